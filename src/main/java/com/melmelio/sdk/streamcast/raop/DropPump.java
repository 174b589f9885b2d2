package com.melmelio.sdk.streamcast.raop;

import android.util.Log;

import com.melmelio.jCommand_RAOPController.awBufferStream;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;

/**
 * PipePump for Android. It feeds awBufferStream from a ReadableByteChannel.
 */
public class DropPump extends Thread {

    private static final String TAG = DropPump.class.getName();

    private static final int DEFAULT_SAMPLE_SIZE = 4;
    /**
     * The default read buffer is 4096 bytes. Writes to the sink are always whole multiples of
     * sampleSize.
     */
    private static final int DEFAULT_BUFFER_SIZE = 4 * 1024;
    private int bufferSize;
    private int sampleSize;

    private ReadableByteChannel source;
    private awBufferStream sink;

    private OnExitListener exitListener = null;

    public interface OnExitListener {
        void onExit(ReadableByteChannel source, awBufferStream sink);
    }
    /**
     * Data is only written to the sink once this is set.
     */
    private volatile boolean sinkReadyToFill = false;

    /**
     * Constructor.
     *
     * @param source a channel to pull data from
     * @param sink   a target we will feed data to
     */
    public DropPump(ReadableByteChannel source, awBufferStream sink) {
        this(source, sink, DEFAULT_BUFFER_SIZE, DEFAULT_SAMPLE_SIZE);
    }

    /**
     * Constructor.
     *
     * @param source a channel to pull data from
     * @param sink   a target we will feed data to
     */
    public DropPump(ReadableByteChannel source, awBufferStream sink, int bufferSize, int sampleSize) {
        this.bufferSize = bufferSize;
        this.sampleSize = sampleSize;
        this.source = source;
        this.sink = sink;
    }

    /**
     * Until this is called, data read from the source is still consumed but discarded rather than
     * written.
     */
    public void notifySinkReady() {
        sinkReadyToFill = true;
    }

    @Override
    public void run() {
        ByteBuffer buffer = ByteBuffer.allocateDirect(bufferSize);
        while (!interrupted()) {
            try {
                //read from the source
                int read = source.read(buffer);
                if (read < 0) {
                    break;
                }
                int position = buffer.position();

                ((Buffer) buffer).position(position);

                // With sampleSize 4 and 10 bytes buffered, 8 bytes count as readable and 2 wait
                // for the next read.
                int readRound = roundToLower(position);
                int availableWriteRound = roundToLower((int) sink.GetAvailableWriteSize());
                //cap the write to the space available in the sink
                if (readRound > availableWriteRound) {
                    Log.w(TAG, "audio overrun");
                    readRound = availableWriteRound;
                }

                // write to the sink
                if (sinkReadyToFill) {
                    sink.FillBuffer(buffer, readRound);
                }
                // Every whole sample read is consumed, even ones that did not fit in the sink or
                // were read before the sink was ready. Excess audio is dropped rather than
                // delayed.
                consume(roundToLower(position), buffer);
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
        }
        // Runs on the pump thread once it has been interrupted or the source has ended or failed.
        if (exitListener != null)
            exitListener.onExit(source, sink);
    }

    private int roundToLower(int drained) {
        return (drained / sampleSize) * sampleSize;
    }

    /**
     * Moves the partial sample after 'from' to the front and makes the rest of the buffer writable
     * again. For example, from 8 with position 10 keeps 2 bytes at index 0.
     */
    private void consume(int from, ByteBuffer buffer) {
        if (from == 0 || from == buffer.position()) {
            ((Buffer) buffer).clear();
        } else {
            byte[] reminder = new byte[buffer.position() - from];
            ((Buffer) buffer).position(from);
            buffer.get(reminder);
            ((Buffer) buffer).clear();
            buffer.put(reminder);
        }
    }

    public void setOnExitListener(OnExitListener listener) {
        exitListener = listener;
    }
}
