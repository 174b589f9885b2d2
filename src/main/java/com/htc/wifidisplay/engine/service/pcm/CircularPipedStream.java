/*
 * Moves bytes between threads through one byte array used as a ring, with readPos and count
 * marking the unread region and the write position derived as (readPos + count) modulo the
 * capacity. Every change happens under the ring's monitor and ends with notifyAll, which wakes the
 * other side blocked in waitOnRing.
 */
package com.htc.wifidisplay.engine.service.pcm;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A pipe between two threads over a ring buffer of fixed capacity: PCMAudioStreamer writes the
 * PCM blocks into its output stream and the HTTP worker sends what it reads from its input stream.
 * A write waits while the ring is full and a read while it is empty. Closing the output ends the
 * reader's stream once the ring is drained; closing the input makes every later write fail.
 */
public class CircularPipedStream {

    private final byte[] ring;
    private int readPos = 0;
    private int count = 0;
    private boolean outputClosed = false;
    private boolean inputClosed = false;

    private final InputStream inputStream = new InputStream() {
        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            // Masking gives 0 to 255, so a 0xFF byte is not taken for the -1 end of stream.
            return (read(one, 0, 1) < 0) ? -1 : (one[0] & 0xff);
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            synchronized (ring) {
                while (count == 0 && !outputClosed && !inputClosed) {
                    waitOnRing();
                }
                // Checked before count, so a read after the input is closed throws even with bytes
                // left.
                if (inputClosed) {
                    throw new IOException("pipe closed");
                }
                // Empty after the wait means the output was closed and drained: end of stream.
                if (count == 0) {
                    return -1;
                }
                // With capacity 8, readPos 6, count 4 and len 10, n is 4, indices 6, 7, 0 and 1
                // are copied, readPos becomes 2 and count 0.
                int n = Math.min(len, count);
                for (int i = 0; i < n; i++) {
                    b[off + i] = ring[(readPos + i) % ring.length];
                }
                readPos = (readPos + n) % ring.length;
                count -= n;
                ring.notifyAll();
                return n;
            }
        }

        @Override
        public int available() {
            synchronized (ring) {
                return count;
            }
        }

        @Override
        public void close() {
            synchronized (ring) {
                inputClosed = true;
                ring.notifyAll();
            }
        }
    };

    private final OutputStream outputStream = new OutputStream() {
        @Override
        public void write(int b) throws IOException {
            write(new byte[] { (byte) b }, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            synchronized (ring) {
                while (len > 0) {
                    while (count == ring.length && !inputClosed && !outputClosed) {
                        waitOnRing();
                    }
                    // When a close ends the wait, the part of this buffer copied in earlier rounds
                    // stays in the ring and the rest is not written.
                    if (inputClosed || outputClosed) {
                        throw new IOException("pipe closed");
                    }
                    int n = Math.min(len, ring.length - count);
                    int writePos = (readPos + count) % ring.length;
                    for (int i = 0; i < n; i++) {
                        ring[(writePos + i) % ring.length] = b[off + i];
                    }
                    count += n;
                    off += n;
                    len -= n;
                    // Notifying each round lets the reader drain a full ring while the rest of a
                    // long buffer waits.
                    ring.notifyAll();
                }
            }
        }

        @Override
        public void close() {
            synchronized (ring) {
                outputClosed = true;
                ring.notifyAll();
            }
        }
    };

    public CircularPipedStream(Context context, int capacity) {
        // With capacity 0 the ring is always full, so every write of one or more bytes blocks
        // until either end closes.
        ring = new byte[capacity];
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    private void waitOnRing() throws IOException {
        try {
            ring.wait();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted", e);
        }
    }
}
