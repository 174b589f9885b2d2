/*
 * Captures stereo 16-bit PCM from the remote-submix audio source through AudioRecord and hands it
 * to callers as byte arrays. getInstatnce returns one shared instance. start creates or reuses the
 * recorder, begins recording and launches a PCMProducer thread, which copies each read from a
 * shared direct ByteBuffer into a fresh array on a bounded queue. read and readWithLittleEndian
 * block taking chunks from that queue. stopAndRelease stops the recorder, ends the producer
 * through the volatile flag and an interrupt, and drops the recorder, queue and buffer, so a later
 * start rebuilds them.
 */
package com.htc.wifidisplay.engine.service.blackfire;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class PCMReader {
	
	static final String LOG_TAG = PCMReader.class.getSimpleName();
	private static final boolean PCM_NORMAL_DEBUG = false;
	/**
	 * Lazily created shared instance; getInstatnce creates it under the class lock, so concurrent
	 * first calls still get one object.
	 */
	private static PCMReader mPCMReaderInstance = null;
	private PCMProducer mPCMProducer;
	/**
	 * Replaced on every start and cleared then nulled by stopAndRelease; read copies the reference
	 * under the lock before blocking on it.
	 */
	private BlockingQueue<byte[]> mPCMQueue;
	static final int MAX_BUFFER_QUEUE_SIZE = 16;
	AudioRecord mPCMRecord;
	/**
	 * Direct buffer of PCM_MIN_BUFFER_SIZE bytes reused for every read, so the producer must copy
	 * each chunk out before its next read overwrites it.
	 */
	ByteBuffer mPCMBuffer;

	private static final int[] PCM_SAMPLE_RATE = { 48000, 44100 };

	static final int PCM_MIN_BUFFER_SIZE;
	private static final int SAMPLE_RATE;

	static {
		// API level 19 captures at 44100 Hz; every other level uses 48000 Hz.
		if (Build.VERSION.SDK_INT == 19) {
			SAMPLE_RATE = PCM_SAMPLE_RATE[1];
		} else {
			SAMPLE_RATE = PCM_SAMPLE_RATE[0];
		}
		// This one size sets the direct buffer capacity, the AudioRecord buffer size and the byte
		// count of each producer read.
		PCM_MIN_BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
	}

	/**
	 * Volatile so the producer thread sees the false written by stopAndRelease on another thread;
	 * isStarted also reports it.
	 */
	volatile boolean mPCMProducerLoop = false;

	private PCMReader() {
		BlackfireLog.d(LOG_TAG, "[PCMReader] PCM_MIN_BUFFER_SIZE = "
				+ PCM_MIN_BUFFER_SIZE + " SAMPLE_RATE:" + SAMPLE_RATE);
	}

	public synchronized static PCMReader getInstatnce() {
		if (mPCMReaderInstance == null)
			mPCMReaderInstance = new PCMReader();
		return mPCMReaderInstance;
	}

	/**
	 * Logging only; does nothing when no recorder exists.
	 */
	private void printPCMRecordState() {
		int state, recordingState;
		if (mPCMRecord != null) {
			recordingState = mPCMRecord.getRecordingState();
			state = mPCMRecord.getState();
			if (state == AudioRecord.STATE_UNINITIALIZED) {
				BlackfireLog
						.w(LOG_TAG,
								"[printPCMRecordState] PCM's State is STATE_UNINITIALIZED");
			} else if (state == AudioRecord.STATE_INITIALIZED) {
				BlackfireLog
						.d(LOG_TAG,
								"[printPCMRecordState] PCM's State is STATE_INITIALIZED");
			} else {
				BlackfireLog.d(LOG_TAG,
						"[printPCMRecordState] PCM's State " + state);
			}

			if (recordingState == AudioRecord.RECORDSTATE_STOPPED) {
				BlackfireLog
						.w(LOG_TAG,
								"[printPCMRecordState] PCM's recording State is RECORDSTATE_STOPPED");
			} else if (recordingState == AudioRecord.RECORDSTATE_RECORDING) {
				BlackfireLog
						.d(LOG_TAG,
								"[printPCMRecordState] PCM's recording State is RECORDSTATE_RECORDING");
			} else {
				BlackfireLog.w(LOG_TAG,
						"[printPCMRecordState] PCM's recording State "
								+ recordingState);
			}
		}
	}

	public synchronized void start() {
		BlackfireLog.d(LOG_TAG,
				"[start] Before PCMReader.start()");
		printPCMRecordState();
		// The buffer survives repeated start calls and is only dropped by stopAndRelease.
		if (mPCMBuffer == null) {
			mPCMBuffer = ByteBuffer.allocateDirect(PCM_MIN_BUFFER_SIZE);
		}

		// A recorder that is already initialized is reused; a missing or uninitialized one is
		// replaced.
		if (mPCMRecord == null
				|| mPCMRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			BlackfireLog.d(LOG_TAG, "[start] new PCMRecord");
			BlackfireLog.d(LOG_TAG,
					"[start] mPCMBuffer.capacity() = "
							+ mPCMBuffer.capacity());

			// Releases the failed recorder's native resources before its reference is overwritten.
			if (mPCMRecord != null) {
				mPCMRecord.release();
			}
			// The record buffer size equals the direct buffer capacity, so one read can fill the
			// whole buffer.
			mPCMRecord = new AudioRecord(MediaRecorder.AudioSource.REMOTE_SUBMIX,
					SAMPLE_RATE, AudioFormat.CHANNEL_IN_STEREO,
					AudioFormat.ENCODING_PCM_16BIT, mPCMBuffer.capacity());

		} else {
			BlackfireLog.w(LOG_TAG,
					"[start] mPcmRecord is not null and state is not STATE_INITIALIZED");
		}
		// If construction failed, recording is not started, but the queue and producer below are
		// still created.
		if (mPCMRecord != null
				&& mPCMRecord.getState() == AudioRecord.STATE_INITIALIZED) {
			mPCMRecord.startRecording();
			if (mPCMRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
				BlackfireLog
						.e(LOG_TAG,
								"[start] PCMReader.start(), RecordingState() != PcmRecord.RECORDSTATE_RECORDING");
			}
		} else {
			BlackfireLog
					.w(LOG_TAG, "[start] Can't start");
		}
		mPCMQueue = new ArrayBlockingQueue<byte[]>(MAX_BUFFER_QUEUE_SIZE);
		mPCMProducer = new PCMProducer(mPCMQueue);
		mPCMProducerLoop = true;
		mPCMProducer.start();
		BlackfireLog.d(LOG_TAG,
				"[start] After PCMReader.start()");
		printPCMRecordState();

	}

	public boolean isStarted() {
		return mPCMProducerLoop;
	}

	/**
	 * Holds the lock only long enough to take the queue reference, so the blocking take runs
	 * unlocked and stopAndRelease can still get the lock. Returns null when not started or when
	 * interrupted.
	 */
	public byte[] read() {
		byte[] pcm_buffer = null;
		BlockingQueue<byte[]> queue = null;
		synchronized (this) {
			if (mPCMRecord == null || mPCMBuffer == null) {

				BlackfireLog.e(LOG_TAG,
						"[read] PCMReader.read(), mPcmRecord == null or mPcmBuffer == null");
			} else {
				queue = mPCMQueue;
			}
		}
		if (queue != null) {
			try {
				pcm_buffer = queue.take();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return pcm_buffer;
	}

	/**
	 * Swaps each adjacent byte pair in place, turning 16-bit little-endian samples big-endian; an
	 * odd trailing byte stays put, e.g. size 5 turns [a,b,c,d,e] into [b,a,d,c,e].
	 */
	private byte[] convertTo2BigEndian(byte[] data, int size) {
		byte temp;
		for (int i = 0; i < size; i += 2) { // convert to 2 big-endian
			if ((i + 1) < size) {
				temp = data[i + 1];
				data[i + 1] = data[i];
				data[i] = temp;
			}
		}
		return data;
	}

	/**
	 * Reports the recorder's actual recording state, unlike isStarted, which only reflects the
	 * loop flag.
	 */
	public boolean isWorking() {
		if (mPCMRecord != null
				&& mPCMRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
			return true;
		BlackfireLog.w(LOG_TAG, "[isWorking] PCMReader is not working");
		return false;
	}

	public synchronized boolean stopAndRelease() {
		boolean result = false;
		BlackfireLog
				.d(LOG_TAG, "[stopAndRelease] PCMReader.stopAndRelease()");
		if (mPCMRecord != null) {
			// stop is only called on an initialized recorder.
			if (mPCMRecord.getState() == AudioRecord.STATE_INITIALIZED) {
				mPCMRecord.stop(); // stop audio read
			}
			BlackfireLog.d(LOG_TAG, "[stopAndRelease] calling stop");

			printPCMRecordState();
			try {
				// The flag is cleared before the interrupt so the loop exits; the interrupt wakes
				// a producer blocked in put, and join waits at most 100 ms.
				mPCMProducerLoop = false;
				mPCMProducer.interrupt();
				mPCMProducer.join(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Released only after the producer has been told to stop and briefly joined, so it is
			// less likely to be inside read.
			mPCMRecord.release(); // release resource
			BlackfireLog.d(LOG_TAG, "[stopAndRelease] calling release");

			printPCMRecordState();
			mPCMRecord = null;
			mPCMProducer = null;
			mPCMQueue.clear();
			mPCMQueue = null;
			mPCMBuffer = null;
			result = true;
		} else {
			BlackfireLog
					.w(LOG_TAG,
							"[stopAndRelease] PCMReader.stopAndRelease(), pcmRecorder has been null ");
		}
		return result;
	}

	/**
	 * The whole method holds the lock while blocked in take, so start and stopAndRelease wait
	 * until a chunk arrives. The chunk is returned as captured, with no byte swapping.
	 */
	public synchronized byte[] readWithLittleEndian() {
		BlackfireLog.d(LOG_TAG, "[readWithLittleEndian] PCMReader.read()");

		byte[] pcm_buffer = null;
		if (mPCMRecord == null || mPCMBuffer == null) {

			BlackfireLog
					.e(LOG_TAG,
							"[readWithLittleEndian] PCMReader.read(), mPCMRecord == null or mPCMBuffer == null");
		} else {
			try {
				pcm_buffer = mPCMQueue.take();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		printPCMRecordState();
		return pcm_buffer;
	}

	/**
	 * Builds a 44-byte WAV header with little-endian fields, at SAMPLE_RATE, 2 channels, 16
	 * bits. data_size is the data chunk length; the RIFF chunk size adds the 36 header bytes.
	 */
	public static byte[] getFakeHeader(long data_size) {
		BlackfireLog.w(LOG_TAG, "[getFakeHeader] DMRMirror getFakeHeader start");
		byte[] fakeHeader = new byte[44];

		long mPcmSampleRate = SAMPLE_RATE;
		long mPcmSampleSize = 16;
		long mPcmChannelNumber = 2;

		long bitPerSample = 16;

		long ch = 2;
		long sampleRate = SAMPLE_RATE;
		short align = (short) (ch * bitPerSample / 8);

		// 2 * sampleRate * 16 / 8 bytes per second; align is 2 * 16 / 8 = 4 bytes per frame.
		long bps = (ch * sampleRate * bitPerSample) / 8;

		long totalSize = data_size * mPcmChannelNumber * mPcmSampleSize / 8 + 36;
		fakeHeader[0] = 'R'; // RIFF
		fakeHeader[1] = 'I';
		fakeHeader[2] = 'F';
		fakeHeader[3] = 'F';
		// RIFF size is data_size + 36, low byte first; e.g. data_size 1000 gives 1036 = 0x40C,
		// written as 0x0C, 0x04, 0x00, 0x00.
		fakeHeader[4] = (byte) ((data_size + 36) & 0xff); // RIFF chunk size
		fakeHeader[5] = (byte) ((data_size + 36) >> 8 & 0xff);
		fakeHeader[6] = (byte) ((data_size + 36) >> 16 & 0xff);
		fakeHeader[7] = (byte) ((data_size + 36) >> 24 & 0xff);
		fakeHeader[8] = 'W'; // WAVE
		fakeHeader[9] = 'A';
		fakeHeader[10] = 'V';
		fakeHeader[11] = 'E';

		fakeHeader[12] = 'f'; // 'fmt '
		fakeHeader[13] = 'm';
		fakeHeader[14] = 't';
		fakeHeader[15] = ' ';

		fakeHeader[16] = (byte) (16 & 0xff); // 4 bytes: size of fmt.chunk
		fakeHeader[17] = (byte) (16 >> 8 & 0xff);
		fakeHeader[18] = (byte) (16 >> 16 & 0xff);
		fakeHeader[19] = (byte) (16 >> 24 & 0xff);

		fakeHeader[20] = (byte) (1 & 0xff); // format code
		fakeHeader[21] = (byte) (0 & 0xff);

		fakeHeader[22] = (byte) (2 & 0xff); // channel number
		fakeHeader[23] = (byte) (0 & 0xff);

		// For example, 48000 = 0xBB80 is written as 0x80, 0xBB, 0x00, 0x00.
		fakeHeader[24] = (byte) (mPcmSampleRate & 0xff); // mPcmSampleRate
		fakeHeader[25] = (byte) (mPcmSampleRate >> 8 & 0xff);
		fakeHeader[26] = (byte) (mPcmSampleRate >> 16 & 0xff);
		fakeHeader[27] = (byte) (mPcmSampleRate >> 24 & 0xff);

		// At 48000 Hz, bps = 192000 = 0x2EE00, written as 0x00, 0xEE, 0x02, 0x00.
		fakeHeader[28] = (byte) (bps & 0xff); // mPcmSampleRate * 16 bit * 2
												// channel
		fakeHeader[29] = (byte) ((bps >> 8) & 0xff);
		fakeHeader[30] = (byte) ((bps >> 16) & 0xff);
		fakeHeader[31] = (byte) ((bps >> 24) & 0xff);

		fakeHeader[32] = (byte) (align & 0xff); // align: 1,2,4
		fakeHeader[33] = (byte) ((align >> 8) & 0xff);

		fakeHeader[34] = (byte) 0x10; // sample size
		fakeHeader[35] = (byte) 0x00;

		fakeHeader[36] = (byte) 'd'; // data
		fakeHeader[37] = (byte) 'a';
		fakeHeader[38] = (byte) 't';
		fakeHeader[39] = (byte) 'a';

		// Only the low 32 bits of data_size are written, so larger values are truncated.
		fakeHeader[40] = (byte) (data_size & 0xff); // total data length
		fakeHeader[41] = (byte) ((data_size >> 8) & 0xff);
		fakeHeader[42] = (byte) ((data_size >> 16) & 0xff);
		fakeHeader[43] = (byte) ((data_size >> 24) & 0xff);

		BlackfireLog.w(LOG_TAG,
				"[getFakeHeader] DMRMirror getFakeHeader end");
		return fakeHeader;
	}

	/**
	 * Inner class that reads the outer recorder, buffer and loop flag directly; only the queue is
	 * passed in.
	 */
	class PCMProducer extends Thread {
		BlockingQueue<byte[]> queue;
		private int read_size = 0;
		private byte[] pcmByteArray;

		PCMProducer(BlockingQueue<byte[]> queue) {
			this.queue = queue;
		}

		@Override
		public void run() {
			while (mPCMProducerLoop) {
				try {
					if (mPCMRecord == null
							|| mPCMBuffer == null) {
						BlackfireLog
								.d(LOG_TAG,
										"[PCMProducer][run] mPCMRecord == null || mPCMBuffer == null");
						break;
					}
					// check mPCMBuffer count size || read mPCMBuffer to
					// pcmArray
					if (queue.size() == MAX_BUFFER_QUEUE_SIZE) {
						// Once the queue is full, every queued chunk is dropped instead of letting
						// put block, so the producer keeps draining AudioRecord and the next
						// reader gets fresh audio.
						BlackfireLog
								.w(LOG_TAG,
										"[PCMProducer][run] queue.clear(): queue.size() == "
												+ queue.size());
						queue.clear();
					}

					// AudioRecord.read(ByteBuffer, int) writes from the buffer's start without
					// moving its position, so read_size bytes from index 0 are valid.
					read_size = mPCMRecord.read(mPCMBuffer,
							PCM_MIN_BUFFER_SIZE);

					if (read_size > 0) {
						pcmByteArray = new byte[read_size];
						// duplicate() copies from a separate cursor at position 0, leaving the
						// shared buffer's position untouched for the next read.
						mPCMBuffer.duplicate().get(pcmByteArray);
						queue.put(pcmByteArray);
					} else if (read_size == 0) {
						BlackfireLog
								.w(LOG_TAG,
										"[PCMProducer][run] read_size is 0. AudioRecord should not happen");
					}
				} catch (InterruptedException e) {
					// An interrupt from stopAndRelease ends the thread even if the flag was
					// checked just before it was cleared.
					BlackfireLog.d(LOG_TAG,
							"[PCMProducer][run] interrupted!");
					e.printStackTrace();
					break;
				} catch (Exception e) {
					// Any other exception is logged and the loop continues while the flag stays
					// true.
					BlackfireLog.d(LOG_TAG,
							"[PCMProducer][run] exception!");
					e.printStackTrace();
				}
			}
			BlackfireLog.d(LOG_TAG, "[PCMProducer][run] exit!");
		}
	}

}
