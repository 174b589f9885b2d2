/*
 * Captures the device's remote-submix audio output as 48 kHz stereo 16-bit PCM and feeds it into a
 * new PcmBuffer for each session. One shared PcmReader holds the AudioRecord, a direct read buffer
 * sized to the platform minimum buffer size, and a producer thread. That thread loops while the
 * volatile running flag is set and copies each read into a new byte array. startPcm and stopPcm
 * are synchronized and check running, so a start while running, or a stop while stopped, only
 * logs. getPcmBuffer returns the current session's buffer, which is replaced on each start.
 */
package com.htc.wifidisplay.lpcm;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.htc.wifidisplay.engine.service.utils.HtcWrapSystemProperties;

import java.nio.ByteBuffer;

public class PcmReader {

    /**
     * Dumping is on only when the system property equals 1; the property is read once, when the
     * class loads.
     */
    public static boolean dumpEnabled = (HtcWrapSystemProperties.getInt("htc_connect_lpcm_dump_file", 0) == 1);

    private PcmProducer producer;
    private PcmBuffer pcmBuffer;

    private static PcmReader instance;
    
    private static final int SAMPLE_RATE = 48000;
	private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * At this format the stream carries 48000 * 2 channels * 2 bytes = 192000 bytes, about 187.5
     * KB, per second; the minimum buffer size bounds each read.
     */
    private static final int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
 
    private AudioRecord audioRecord;
    private ByteBuffer readBuffer;

    /**
     * volatile because the producer thread polls it while callers of start and stop write it.
     */
    private volatile boolean running = false;

    private PcmReader() {
        Log.d("PCMReader", String.format("PCM_MIN_BUFFER_SIZE: %d, SAMPLE_RATE: %d", minBufferSize, SAMPLE_RATE));
    }

    public synchronized static PcmReader getInstance() {
        if (instance == null) {
            instance = new PcmReader();
        }
        return instance;
    }

    public synchronized void startPcm() {
        Log.d("PCMReader", "[start+]");
        
        if (isRunning()) {
            Log.w("PCMReader", "pcm already started");
        }
        else {
        	logRecorderState();
        	
        	// The direct buffer is kept across starts until stopPcm drops it; reading into a
        	// ByteBuffer from AudioRecord needs a direct buffer.
        	if (readBuffer == null) {
        		readBuffer = ByteBuffer.allocateDirect(minBufferSize);
        	}
        	
            // A record is reused only if it is still initialized; otherwise a new one is built on
            // the remote-submix source with a buffer of the minimum size.
            if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            	Log.d("PCMReader", String.format("init AudioRecord, capacity %d", readBuffer.capacity()));
            	audioRecord = new AudioRecord(MediaRecorder.AudioSource.REMOTE_SUBMIX,
                                      SAMPLE_RATE,
                                      CHANNEL_CONFIG,
                                      AUDIO_FORMAT,
                                      readBuffer.capacity());
            }
            
            if (audioRecord != null && (audioRecord.getState() == AudioRecord.STATE_INITIALIZED)) {
                audioRecord.startRecording();
            }

            // Each session gets a new buffer of 16 chunks, so consumers must fetch it again
            // through getPcmBuffer after every start.
            pcmBuffer = new PcmBuffer(16);
            if(dumpEnabled)
                pcmBuffer.initFileDump();
            
            producer = new PcmProducer(pcmBuffer);
            // running is set before the thread starts, so the loop condition is true on its first
            // check.
            running = true;
            producer.start();
            
            logRecorderState();
            Log.d("PCMReader", "[start-]");
        }
    }

    private void logRecorderState() {
    	if (audioRecord != null) {
    		Log.d("PCMReader", String.format("AudioRecord state: %s, recording state: %s",
    				stateToString(audioRecord.getState()), 
    				recordingStateToString(audioRecord.getRecordingState())));
    	}
    }
    
    private String stateToString (int state) {
    	String str = null;
    	switch(state) {
    	case AudioRecord.STATE_UNINITIALIZED:
    		str = "STATE_UNINITIALIZED";
    		break;
    	case AudioRecord.STATE_INITIALIZED:
    		str = "STATE_INITIALIZED";
    		break;
    	default:
    		str = String.valueOf(state);
    	}
    	return str;
    }
    
    private String recordingStateToString (int recordingState) {
    	String str = null;
    	switch(recordingState) {
    	case AudioRecord.RECORDSTATE_STOPPED:
    		str = "RECORDSTATE_STOPPED";
    		break;
    	case AudioRecord.RECORDSTATE_RECORDING:
    		str = "RECORDSTATE_RECORDING";
    		break;
    	default:
    		str = String.valueOf(recordingState);
    	}
    	return str;
    }
    
    public boolean isRunning() {
    	return this.running;
    }

    public synchronized void stopPcm() {
        Log.d("PCMReader", "[stop+]");

        if (!isRunning()) {
            Log.w("PCMReader", "pcm not started");
        }
        else {
        	logRecorderState();
        	
        	if (audioRecord != null) { 
        		// Recording is stopped before the producer is ended and the record is released.
        		// join waits at most 100 ms, and release goes ahead even if the thread is still
        		// running.
        		if (AudioRecord.RECORDSTATE_RECORDING == audioRecord.getRecordingState()){
        			audioRecord.stop();
        		}
        		
        		logRecorderState();
        		
        		try {
        			running = false;
        			producer.interrupt();
        			producer.join(100);
        		} catch (InterruptedException e) {
        			e.printStackTrace();
        		}

        		if (AudioRecord.STATE_INITIALIZED == audioRecord.getState()){
        			audioRecord.release();
        		}
        		
        		logRecorderState();
        		
        		audioRecord = null;
        		producer = null;
        		// getPcmBuffer still returns this buffer after stop; only its contents and its
        		// dump files are cleared.
        		pcmBuffer.clear();
        		pcmBuffer.deinitFileDump();
        		
        		readBuffer = null;
        	}
        	else {
        		Log.w("PCMReader", "[stop] null audioRecord");
        	}

        	Log.d("PCMReader", "[stop-]");
        }
    }
    
    public PcmBuffer getPcmBuffer() {
        return pcmBuffer;
    }

    /**
     * Returns the platform minimum buffer size, which is also the largest size of each read, not
     * the queue's chunk count.
     */
    public int getPcmBufferSize() {
        Log.d("PCMReader", String.format("getPCMBufferSize: %d", minBufferSize));
        return minBufferSize;
    }

    private class PcmProducer extends Thread {
        PcmBuffer buffer = null;
        private int readSize = 0;
        
        PcmProducer(PcmBuffer buffer) {
            this.buffer = buffer;
        }

        public void run() {
            while(running) {
                try {
                    if (audioRecord != null && readBuffer != null) {
                        // Reads at most minBufferSize bytes; a zero or negative result, including
                        // an error code, is only logged, and the loop tries again.
                        readSize = audioRecord.read(readBuffer, minBufferSize);

                        if (readSize > 0) {
                        	byte[] pcmData = new byte[readSize];
                        	// The read leaves the buffer's position unchanged, so a duplicate
                        	// copies the first readSize bytes without moving the shared buffer.
                        	readBuffer.duplicate().get(pcmData);
                        	
                        	buffer.enqueuePcm(pcmData);                   	
                        }
                        else {
                        	Log.w("PCMReader", String.format("[PCMProducer] read_size: %d", readSize));
                        }
                    } else {
                        // Reached when stopPcm has already nulled these after its join timed out;
                        // the loop then ends.
                        Log.d("PCMReader", "[PCMProducer] audioRecord == null || byteBuffer == null");
                        break;
                    }
                } catch (Exception e) {
                    Log.d("PCMReader", "[PCMProducer] exception!");
                    e.printStackTrace();
                }
            }
            Log.d("PCMReader", "[PCMProducer] exit!");
        }
    }
}
