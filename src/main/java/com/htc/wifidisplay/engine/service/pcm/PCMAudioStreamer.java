/*
 * Moves captured PCM audio from the PCMReader singleton to an output stream using two threads.
 * startStreaming starts PrepareBufferBlock, which gathers PCMReader.read() chunks into blocks of
 * FIXED_QUEUE_BLOCK_SIZE bytes. It puts each block on a bounded queue and releases one semaphore
 * permit. HttpStreamer acquires a permit, takes a block and writes it to the stream given to
 * setPCMAudioStreamer; if that stream is null when HttpStreamer starts, the thread does nothing.
 * Both threads loop while isRunning is true, and either one clears the flag on an error, which
 * stops the other's loop at its next check.
 */
package com.htc.wifidisplay.engine.service.pcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.htc.lib0.htcdebugflag.HtcWrapHtcDebugFlag;
import com.htc.wifidisplay.engine.service.AllPlayService;
import com.htc.wifidisplay.engine.service.utils.HtcWrapSystemProperties;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Semaphore;

import org.apache.http.util.ByteArrayBuffer;

public class PCMAudioStreamer {
    private final String LOG_TAG = "PCMAudioStreamer";

    private static PCMAudioStreamer mInstance = null;
    private boolean isRunning = false;
    private OutputStream pipedOut;
    private HttpStreamer mhttpSteamer = null;
    private PrepareBufferBlock mPrepareBuffer = null;
    private boolean DBG_INFO = true;
    private Context context;
    /**
     * True when the debug flag is set or the system property Allplay.debugflag is 1; it is read
     * once when the instance is built, and then each thread copies what it handles into its own
     * dump file.
     */
    private boolean DUMP_FILE = HtcWrapHtcDebugFlag.Htc_DEBUG_flag
            || HtcWrapSystemProperties.getInt("Allplay.debugflag", 0) == 1;
    /**
     * When true, HttpStreamer skips the disconnect request as it exits.
     */
    private boolean isSwitch = false;


    public static final int FIXED_BLOCK_SIZE = PCMReader.PCM_MIN_BUFFER_SIZE * 16;
    /**
     * Capacity of the gathering buffer, so a queued block normally holds one PCMReader chunk size
     * of bytes.
     */
    public static final int FIXED_QUEUE_BLOCK_SIZE = PCMReader.PCM_MIN_BUFFER_SIZE;
    /**
     * Counts queued blocks: PrepareBufferBlock releases one permit per block and HttpStreamer
     * acquires one before each take, so the take normally finds data waiting. HttpStreamer reads
     * this field on every loop, so resetSemaphore affects it.
     */
    public Semaphore mSem = new Semaphore(0);
    private final int MAX_QUEUE_SIZES = 10;

    /**
     * Bounded to 10 blocks, so PrepareBufferBlock blocks in put whenever HttpStreamer falls that
     * far behind.
     */
    private BlockingQueue<byte[]> mPCMDataQueue = new ArrayBlockingQueue<byte[]>(MAX_QUEUE_SIZES);

    private PCMAudioStreamer(Context ctx) {
        context = ctx;
    }

    public boolean isStarted() {
        return isRunning;
    }

    public void setSwitchLPCM(boolean isSwitch) {
        this.isSwitch = isSwitch;
    }

    /**
     * Lazily builds the single instance; only the first call's context is kept, and later contexts
     * are ignored.
     */
    public synchronized static PCMAudioStreamer getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new PCMAudioStreamer(ctx);
        }
        return mInstance;
    }

    public void setPCMAudioStreamer(OutputStream out) {
        pipedOut = out;
    }

    /**
     * Returns true when both threads were started. New thread objects are made on every call, and
     * the queue is cleared first so blocks left from an earlier session are not sent.
     */
    public boolean startStreaming() {
        try {
            isRunning = true;
            mPCMDataQueue.clear();
            Log.d(LOG_TAG, " [startStreaming] streaming start..");
            mPrepareBuffer = new PrepareBufferBlock();
            mPrepareBuffer.start();
            mhttpSteamer = new HttpStreamer();
            mhttpSteamer.setPriority(Thread.MAX_PRIORITY);
            mhttpSteamer.start();
        } catch (IllegalThreadStateException e) {
            isRunning = false;
            e.printStackTrace();
        }
        return isRunning;
    }

    /**
     * Order matters. isRunning is cleared first so both loops stop at their next check. The queue
     * is cleared so a PrepareBufferBlock blocked in put can continue, and the stream is closed so
     * a pending write fails. Each thread is interrupted and waited on for at most 100 ms. The
     * final release hands HttpStreamer a permit in case it is still waiting in acquire.
     */
    public void stopStreaming() {
        try {
            Log.d(LOG_TAG, " [stopSteaming] streaming stop..");
            isRunning = false;
            mPCMDataQueue.clear();
            if (pipedOut != null)
                pipedOut.close();
            if (mPrepareBuffer != null) {
                mPrepareBuffer.interrupt();
                mPrepareBuffer.join(100);
            }
            if (mhttpSteamer != null) {
                mhttpSteamer.interrupt();
                mhttpSteamer.join(100);
            }
            mSem.release();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks until a block is available; returns null if the take is interrupted or fails.
     */
    private byte[] getPCMdata() {
        byte[] Byte = null;
        try {
            if (mPCMDataQueue != null ) {
                Log.d(LOG_TAG, " Current queue size: Before = " + mPCMDataQueue.size());
                Byte = mPCMDataQueue.take();
                Log.d(LOG_TAG, " Current queue size: After = " + mPCMDataQueue.size());
            } else {
                Byte = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Byte;
    }

    /**
     * Swaps in a semaphore with no permits, dropping permits left from an earlier session; a
     * thread already waiting on the old semaphore is not woken by releases on the new one.
     */
    public void resetSemaphore() {
        this.mSem = new Semaphore(0);
    }

    /**
     * Sends DISCONNECT_ACTION to AllPlayService. The zone id extra is added only when the holder
     * exists, and it is an empty string when the holder contains null.
     */
    private void sendLPCMDisconnect() {
        Intent intent = new Intent();
        intent.setAction(AllPlayService.DISCONNECT_ACTION);
        if (AllPlayService.currentLPCMZoneId != null)
            intent.putExtra(AllPlayService.ZONE_ID,
                    AllPlayService.currentLPCMZoneId.get() != null ? AllPlayService.currentLPCMZoneId
                            .get() : "");
        if (context != null) {
            intent.setClass(context, AllPlayService.class);
            context.startService(intent);
        }
    }

    public class PrepareBufferBlock extends Thread {
        @Override
        public void run() {

            PCMReader instatnce = PCMReader.getInstatnce(context);
            if (instatnce != null) {
                byte[] bytes = null;
                bytes = new byte[instatnce.PCM_MIN_BUFFER_SIZE];

                DumpFile madumpFile = null;
                ByteArrayBuffer mbuff = new ByteArrayBuffer(FIXED_QUEUE_BLOCK_SIZE);

                if (DUMP_FILE)
                    madumpFile = new DumpFile("pcm_buffer.dump");

                while (isRunning) {
                    try {
                        if (instatnce != null)
                            bytes = instatnce.read();
                        // A null chunk, which the reader returns when it is not running or is
                        // interrupted, adds nothing, and the loop polls again.
                        int bytesLen = (bytes != null) ? bytes.length : 0;
                        if (bytesLen > 0 && bytes != null) {
                            mbuff.append(bytes, 0, bytes.length);
                            if (madumpFile != null)
                                madumpFile.dumptoFile(bytes);
                        }

                        // Example: with a chunk size of N bytes, one read of N bytes fills the
                        // N-byte buffer and queues one block; two reads of N/2 bytes queue one
                        // block after the second read. The copy is needed because the buffer is
                        // cleared and reused.
                        if (mbuff.isFull()) {
                            mPCMDataQueue.put(Arrays.copyOf(mbuff.buffer(), mbuff.length()));
                            mbuff.clear();
                            mSem.release();
                        }
                    } catch (InterruptedException e) {
                        isRunning = false;
                        e.printStackTrace();
                    } catch (Exception e) {
                        isRunning = false;
                        e.printStackTrace();
                    }
                }

                if (madumpFile != null)
                    madumpFile.finishDumpFile();
            }
            Log.d(LOG_TAG, " PrepareBufferBlock exit...");
        }

    }


    public class HttpStreamer extends Thread {
        @Override
        public void run() {
            DumpFile madumpFile = null;
            byte[] bytes;
            TransferSpeedCalculator sCal = null;

            if (pipedOut != null) {
                bytes = new byte[PCMReader.PCM_MIN_BUFFER_SIZE];

                if (DBG_INFO) {
                    sCal = new TransferSpeedCalculator();
                }

                if (DUMP_FILE)
                    madumpFile = new DumpFile("sending.dump");

                try {
                    while (isRunning) {

                        // Waits for a permit released for each queued block or by stopStreaming;
                        // an interrupt during the wait goes to the catch below.
                        mSem.acquire();
                        byte[] buff = null;
                        buff = getPCMdata();
                        if (buff != null && buff.length > 0) {

                            if (sCal != null) {
                                sCal.processBegin();
                            }

                            long startTS = System.currentTimeMillis();
                            pipedOut.write(buff, 0, buff.length);
                            long endTS = System.currentTimeMillis();
                            if (sCal != null) {
                                sCal.processEnd(buff.length);
                            }

                            if (madumpFile != null)
                                madumpFile.dumptoFile(buff);
                        } else {
                            // Reached when the take in getPCMdata is interrupted, as stopStreaming
                            // does; the loop then sees isRunning cleared and ends.
                            Log.d(LOG_TAG, " bytes = null (no data)");
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as a write to the stream closed by stopStreaming, ends
                    // streaming for both threads.
                    Log.d(LOG_TAG, " Exception = " + e);
                    e.printStackTrace();
                    isRunning = false;
                }

                try {
                    // The stream is closed here as well as in stopStreaming, so it is closed
                    // however this loop ends.
                    if (pipedOut != null)
                        pipedOut.close();

                    if (madumpFile != null)
                        madumpFile.finishDumpFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The disconnect request is skipped while a switch is flagged through
                // setSwitchLPCM.
                if (context != null && !isSwitch) {
                    Log.d(LOG_TAG, " [run] send Disconnect");
                    sendLPCMDisconnect();
                }

                Log.d(LOG_TAG, " HttpStreamer exit..");
            }
        }
    }

}
