/*
 * Captures PCM audio with AudioRecord on a background thread and hands it out in chunks. start
 * builds the recorder and starts PCMProducer, which reads up to PCM_MIN_BUFFER_SIZE bytes at a
 * time into a shared direct buffer. The producer copies each read into its own array and puts it
 * on a bounded queue. read and readWithLittleEndian take chunks from that queue, and read also
 * swaps the bytes of each sample. stopAndRelease ends the producer and drops the recorder, queue
 * and buffer, so start must run again before reading. getFakeHeader separately builds a 44-byte
 * WAV header.
 */
package com.htc.wifidisplay.engine.service.pcm;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;

import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class PCMReader {
    private static final String LOG_TAG = "PCMReader";

    private AudioRecord mPCMRecord;

    /**
     * Direct buffer of PCM_MIN_BUFFER_SIZE bytes that the producer reads into; it is allocated by
     * the first start and dropped by stopAndRelease.
     */
    private ByteBuffer mPCMBuffer;
    /**
     * Keeps PCMProducer looping and is what isStarted reports; start sets it, and stopAndRelease
     * or the producer itself clears it. It is volatile so that changes made on one thread are seen
     * by the others.
     */
    private volatile boolean mPCMProducerLoop = false;

    private Context ctx = null;

    /**
     * Replaced by start, so each producer fills its own queue.
     */
    private BlockingQueue<byte[]> mPCMQueue;
    private PCMProducer mPCMProducer;

    private static final int[] PCM_SAMPLE_RATE = new int[]{48000, 44100};
    /**
     * The platform's minimum recorder buffer for 48000 Hz, computed once when the class loads; it
     * sizes the direct buffer, each recorder read and the streamer's blocks.
     */
    static final int PCM_MIN_BUFFER_SIZE = AudioRecord.getMinBufferSize(
            PCM_SAMPLE_RATE[0],
            AudioFormat.CHANNEL_IN_STEREO,
            AudioFormat.ENCODING_PCM_16BIT);
    private static PCMReader mPCMReaderInstance = null;
    /**
     * When the queue holds this many chunks, the producer empties it instead of blocking.
     */
    static final int MAX_BUFFER_QUEUE_SIZE = 16;
    /**
     * These values are passed straight to the AudioRecord constructor in start.
     */
    private final int SOURCE_REMOTE_SUBMIX = 8;
    private final int CHANNEL_IN_STEREO = 12;
    private final int ENCODING_PCM_16BIT = 2;
    private PCMReader(Context ctx) {
        this.ctx = ctx;
        Log.d(LOG_TAG, "[PCMReader] PCM_MIN_BUFFER_SIZE = " + PCM_MIN_BUFFER_SIZE);
    }

    /**
     * Lazily built singleton; only the first call's context is kept.
     */
    public synchronized static PCMReader getInstatnce(Context ctx) {
        if (mPCMReaderInstance == null) {
            mPCMReaderInstance = new PCMReader(ctx);
        }
        return mPCMReaderInstance;
    }

    private void printPCMRecordState() {
        if (mPCMRecord != null) {
            int pcmState = mPCMRecord.getState();
            int pcmRecState = mPCMRecord.getRecordingState();
            if (pcmState == AudioRecord.STATE_UNINITIALIZED)
                Log.w(LOG_TAG, "[printPCMRecordState] PCM's State is STATE_UNINITIALIZED");
            else if (pcmState == AudioRecord.STATE_INITIALIZED)
                Log.d(LOG_TAG, "[printPCMRecordState] PCM's State is STATE_INITIALIZED");
            else
                Log.d(LOG_TAG, "[printPCMRecordState] PCM's State " + pcmState);
            if (pcmRecState == AudioRecord.RECORDSTATE_STOPPED)
                Log.w(LOG_TAG, "[printPCMRecordState] PCM's recording State is RECORDSTATE_STOPPED");
            else if (pcmRecState == AudioRecord.RECORDSTATE_RECORDING)
                Log.d(LOG_TAG, "[printPCMRecordState] PCM's recording State is RECORDSTATE_RECORDING");
            else
                Log.w(LOG_TAG, "[printPCMRecordState] PCM's recording State " + pcmRecState);
        }
    }

    /**
     * Two paths count as failure. If a recorder already exists and is initialized, it is not
     * rebuilt and start fails; otherwise any old recorder is released and a new one sized to the
     * direct buffer is built. An initialized recorder then gets startRecording, and failure is
     * also set if it is not recording afterwards or if the new recorder did not initialize. Every
     * failure calls the three AllPlayUtils restore helpers with the stored context.
     */
    public synchronized void start() {
        Log.d(LOG_TAG, "[start] Before PCMReader.start()");
        printPCMRecordState();

        boolean isFailed = false;
        if (mPCMBuffer == null) {
            mPCMBuffer = ByteBuffer.allocateDirect(PCM_MIN_BUFFER_SIZE);
        }

        if (mPCMRecord != null && mPCMRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            Log.w(LOG_TAG, "[start] mPcmRecord is not null and state is not STATE_INITIALIZED");

            AllPlayUtils.restoreBeatsEffect(ctx);
            AllPlayUtils.enableBoomSound(ctx);
            AllPlayUtils.releaseMediaVoluemControl(ctx);

            isFailed = true;
        } else {
            Log.d(LOG_TAG, "[start] new PCMRecord");
            Log.d(LOG_TAG, "[start] mPCMBuffer.capacity() = " + mPCMBuffer.capacity());

            if (mPCMRecord != null) {
                mPCMRecord.release();
            }
            mPCMRecord = new AudioRecord(SOURCE_REMOTE_SUBMIX, PCM_SAMPLE_RATE[0], CHANNEL_IN_STEREO, ENCODING_PCM_16BIT, mPCMBuffer.capacity());
        }

        if (mPCMRecord != null && mPCMRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            mPCMRecord.startRecording();
            if (mPCMRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                Log.w(LOG_TAG, "[start] PCMReader.start(), RecordingState() != PcmRecord.RECORDSTATE_RECORDING");

                AllPlayUtils.restoreBeatsEffect(ctx);
                AllPlayUtils.enableBoomSound(ctx);
                AllPlayUtils.releaseMediaVoluemControl(ctx);
                isFailed = true;
            }
        } else {
            AllPlayUtils.restoreBeatsEffect(ctx);
            AllPlayUtils.enableBoomSound(ctx);
            AllPlayUtils.releaseMediaVoluemControl(ctx);
            Log.w(LOG_TAG, "[start] Can't start");
            isFailed = true;
        }

        // A new queue is made on every call, even after a failure, unless a producer from an
        // earlier call is still running, so chunks from an earlier session are never read.
        if (!isFailed || mPCMProducer == null || !mPCMProducer.isAlive()) {
            mPCMQueue = new ArrayBlockingQueue<byte[]>(MAX_BUFFER_QUEUE_SIZE);
            mPCMProducer = new PCMProducer(mPCMQueue);
        }

        Log.d(LOG_TAG, "[start] isFailed = " + isFailed);
        // A Thread may be started only once; on this success path the condition above always
        // builds a fresh PCMProducer, so this start call gets an unstarted thread.
        if (!isFailed) {
            mPCMProducerLoop = true;
            mPCMProducer.start();
            Log.d(LOG_TAG, "[start] After PCMReader.start()");
        }

        printPCMRecordState();
    }

    public boolean isStarted() {
        return mPCMProducerLoop;
    }

    /**
     * Returns one chunk with its sample bytes swapped, or null when the recorder, buffer or queue
     * is missing, the producer is not alive, or the wait is interrupted. The wait holds this
     * object's lock, so start and stopAndRelease, which are also synchronized, cannot run until a
     * chunk arrives.
     */
    public synchronized byte[] read() {
        Log.d(LOG_TAG, "[read] PCMReader.read()");

        byte[] pcmArray = null;
        if (mPCMRecord != null && mPCMBuffer != null && mPCMQueue != null
                && mPCMProducer != null && mPCMProducer.isAlive()) {
            try {
                pcmArray = mPCMQueue.take();
                pcmArray = convertTo2BigEndian(pcmArray, pcmArray.length);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(LOG_TAG, "[read] PCMReader.read(), mPcmRecord == null or mPcmBuffer == null");
        }

        printPCMRecordState();
        return pcmArray;
    }

    // Swaps the two bytes of every 16-bit sample in place.
    private byte[] convertTo2BigEndian(byte[] pcmArray, int readSize) {
        // Example: {0x01, 0x02, 0x03, 0x04} becomes {0x02, 0x01, 0x04, 0x03}; with a readSize of
        // 5, the fifth byte has no partner and is left as it is.
        for (int i = 0; i < readSize; i = i + 2) {
            if (i + 1 < readSize) {
                byte temp = pcmArray[i + 1];
                pcmArray[i + 1] = pcmArray[i];
                pcmArray[i] = temp;
            }
        }
        return pcmArray;
    }

    /**
     * True only while a recorder exists and reports RECORDSTATE_RECORDING; the producer thread is
     * not checked.
     */
    public boolean isWorking() {
        boolean isWorking = false;
        if (mPCMRecord != null && mPCMRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
            isWorking = true;
        else
            Log.w(LOG_TAG, "[isWorking] PCMReader is not working");

        return isWorking;
    }

    /**
     * The recorder is stopped first, if initialized. Then the loop flag is cleared and the
     * producer is interrupted and waited on for at most 100 ms. Only after that is the recorder
     * released and every field nulled, so the next start builds everything anew. Returns false,
     * changing nothing, when there is no recorder.
     */
    public synchronized boolean stopAndRelease() {
        Log.d(LOG_TAG, "[stopAndRelease] PCMReader.stopAndRelease()");
        boolean ret = true;

        if (mPCMRecord != null) {
            if(mPCMRecord.getState() ==  AudioRecord.STATE_INITIALIZED) {
                mPCMRecord.stop();
                Log.d(LOG_TAG, "[stopAndRelease] calling stop");
            }

            printPCMRecordState();
            try{
                mPCMProducerLoop = false;
                if (mPCMProducer != null){
                    mPCMProducer.interrupt();
                    mPCMProducer.join(100);
                }
            }catch(InterruptedException e){
                e.printStackTrace();
            }
            mPCMRecord.release();
            Log.d(LOG_TAG, "[stopAndRelease] calling release");

            printPCMRecordState();
            mPCMRecord = null;
            mPCMProducer = null;
            if (mPCMQueue != null)
                mPCMQueue.clear();
            mPCMQueue = null;
            mPCMBuffer = null;
        } else {
            ret = false;
            Log.w(LOG_TAG, "[stopAndRelease] PCMReader.stopAndRelease(), pcmRecorder has been null ");
        }
        return ret;
    }

    /**
     * Same wait as read, but the bytes are not swapped and the producer is not checked for being
     * alive; samples come back in the recorder's byte order.
     */
    public synchronized byte[] readWithLittleEndian() {
        Log.d(LOG_TAG, "[readWithLittleEndian] PCMReader.read()");

        byte[] pcmArray = null;
        if (mPCMRecord != null && mPCMBuffer != null && mPCMQueue != null) {
            try {
                pcmArray = mPCMQueue.take();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else
            Log.e(LOG_TAG, "[readWithLittleEndian] PCMReader.read(), mPCMRecord == null or mPCMBuffer == null");

        printPCMRecordState();

        return pcmArray;
    }

    /**
     * Builds a 44-byte RIFF/WAVE header with fixed values of 44100 Hz, 16 bits and 2 channels,
     * whatever rate the recorder captures at; multi-byte fields are written low byte first.
     */
    public static byte[] getFakeHeader(long pcmAudioByteCount) {
        Log.w(LOG_TAG, "[getFakeHeader] DMRMirror getFakeHeader start");
        byte[] header = new byte[44];
        int longSampleRate = 44100;
        int pcmEncodeBit = 16;
        int channels = 2;
        // 44100 * 16 * 2 / 8 = 176400 bytes per second, stored at bytes 28 to 31 as 0x10, 0xB1,
        // 0x02, 0x00.
        long byteRate = longSampleRate * pcmEncodeBit * channels / 8;
        // sample size
        int blockAlign = pcmEncodeBit / 8 * channels;
        // audio data size ;
        long totalAudioLen = pcmAudioByteCount;
        // The RIFF size counts everything after its own 8 bytes: the remaining 36 header bytes
        // plus the data. Example: 1000 data bytes give 1036, written as 0x0C, 0x04, 0x00, 0x00;
        // only the low 32 bits of either size are stored.
        long totalDataLen = totalAudioLen + 36;
        //header[0] ~ header[3] : canType(RIFF)
        header[0] = 'R';
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        //header[4] ~ header[7] : size
        //header[4] is the lower byte of integer,
        //So we need to use a byte operation of "AND" to get correct bit value.
        header[4] = (byte) (totalDataLen & 0xff);
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        //header[8] ~ header[11] : canType(WAVE)
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        //header[12] ~ header[15] : sub-block canType : [fmt ]
        header[12] = 'f';  // 'fmt '
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        //Bytes Allocated to chunk data : [16]
        header[16] = (byte) (16 & 0xff);
        header[17] = (byte) ((16 >> 8) & 0xff);
        header[18] = (byte) ((16 >> 16) & 0xff);
        header[19] = (byte) ((16 >> 24) & 0xff);
        //PCM coding : 0x0001
        header[20] = 1;
        header[21] = 0;
        //Channel number : 0x0001 Mono, 0x0002 Stereo
        header[22] = (byte) 2;
        header[23] = 0;
        //Sampling rate
        header[24] = (byte) (longSampleRate & 0xff);
        header[25] = (byte) ((longSampleRate >> 8) & 0xff);
        header[26] = (byte) ((longSampleRate >> 16) & 0xff);
        header[27] = (byte) ((longSampleRate >> 24) & 0xff);
        //Bytes/sec : Sample Bytes * Sample rate * Channel number
        header[28] = (byte) (byteRate & 0xff);
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        //header[32,33] : sample size * channel;
        header[32] = (byte) (blockAlign & 0xff);
        header[33] = (byte) ((blockAlign >> 8) & 0xff);
        //header[34,35] : pcm bit
        header[34] = (byte) pcmEncodeBit;
        header[35] = 0;
        //header[36] ~ header[39] : canType : [data]
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        //header[40] ~ header[43] : audio data size
        header[40] = (byte) (totalAudioLen & 0xff);
        header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
        Log.w(LOG_TAG, "[getFakeHeader] DMRMirror getFakeHeader end");
        return header;
    }


    /**
     * Runs until the loop flag is cleared, until the recorder or buffer is gone or leaves
     * STATE_INITIALIZED, or until it is interrupted.
     */
    private class PCMProducer extends Thread {
        BlockingQueue<byte[]> queue;
        private byte[] pcmByteArray;
        private int read_size = 0;

        PCMProducer(BlockingQueue<byte[]> queue) {
            this.queue = queue;
        }

        @Override
        public void run() {
            while (mPCMProducerLoop) {
                try {
                    if (mPCMRecord != null && mPCMBuffer != null && (mPCMRecord.getState() == AudioRecord.STATE_INITIALIZED)) {
                        // A full queue is emptied, dropping all 16 waiting chunks, so the put
                        // below does not block the capture loop when readers fall behind.
                        if (queue.size() == MAX_BUFFER_QUEUE_SIZE) {
                            Log.w(LOG_TAG, "[PCMProducer][run] queue.clear(): queue.size() == " + queue.size());
                            queue.clear();
                        }

                        // AudioRecord.read with a ByteBuffer writes from the start of the buffer
                        // without moving its position. The duplicate below therefore begins at
                        // position 0 and copies exactly the read_size bytes just read. Negative
                        // results, which are error codes, are skipped.
                        read_size = mPCMRecord.read(mPCMBuffer, PCM_MIN_BUFFER_SIZE);
                        Log.d(LOG_TAG, "[PCMProducer][run] PCMReader.read(), read_size is " + read_size);
                        if (read_size > 0) {
                            pcmByteArray = new byte[read_size];
                            mPCMBuffer.duplicate().get(pcmByteArray);
                            queue.put(pcmByteArray);
                        } else if (read_size == 0){
                            Log.w(LOG_TAG,"[PCMProducer][run] read_size is 0. AudioRecord should not happen");
                        }
                    } else {
                        // Ending the loop here also makes isStarted report false.
                        mPCMProducerLoop = false;
                        Log.d(LOG_TAG, "[PCMProducer][run] mPCMRecord == null || mPCMBuffer == null");
                    }
                } catch (InterruptedException e) {
                    // An interrupt, such as the one stopAndRelease sends, ends the thread; any
                    // other exception is logged and the loop tries again.
                    Log.d(LOG_TAG, "[PCMProducer][run] interrupted!");
                    e.printStackTrace();
                    break;
                } catch (Exception e) {
                    Log.d(LOG_TAG, "[PCMProducer][run] exception!");
                    e.printStackTrace();
                    continue;
                }
            }
            Log.d(LOG_TAG, "[PCMProducer][run] exit!");
        }

    }
}
