/*
 * A bounded queue of PCM chunks between the capture thread and a consumer, overriding add and take
 * so that both go through enqueuePcm and dequeuePcm. Enqueueing never blocks: on overflow the
 * whole backlog is dropped and the new chunk is kept. Each direction feeds its own
 * ThroughputLogger. After initFileDump, optional dump files record chunks as they are written and
 * as they are read.
 */
package com.htc.wifidisplay.lpcm;

import android.util.Log;

import com.htc.wifidisplay.engine.service.pcm.DumpFile;

import java.util.concurrent.ArrayBlockingQueue;

public class PcmBuffer extends ArrayBlockingQueue<byte[]> {
    DumpFile pcmInputDump;
    DumpFile pcmOutputDump;
    private ThroughputLogger writeThroughput;
    private ThroughputLogger readThroughput;
    

    @Override
	public boolean add(byte[] e) {
		return enqueuePcm(e);
	}

	@Override
	public byte[] take() throws InterruptedException {
		return dequeuePcm();
	}

	public PcmBuffer(int capacity) {
        super(capacity);
        Log.d("PCMBuffer", String.format("capacity: %d", capacity));
        writeThroughput = new ThroughputLogger(ThroughputLogger.Direction.WRITE);
        readThroughput = new ThroughputLogger(ThroughputLogger.Direction.READ);
    }

    public boolean enqueuePcm(byte[] buffer) {
        boolean result = false;
        
        int availableSize = this.remainingCapacity();
        // Warns when fewer than 3 slots remain, before the queue overflows.
        if (availableSize < 3) {
            Log.w("PCMBuffer", String.format("PCMBuffer available size: %d", availableSize));
        }

        try{
            // super.add rather than add, because add is overridden to call back into this method.
            result = super.add(buffer);
            if(pcmInputDump != null) {
                pcmInputDump.dumptoFile(buffer);
            }
            writeThroughput.recordBytes(buffer.length);
        } catch (IllegalStateException e) {
            //clear the buffer
            Log.w("PCMBuffer", "PCMBuffer is full, clear it");
            // super.clear leaves the throughput counters running, unlike this class's clear.
            // Example: with capacity 16 and 16 chunks queued, all 16 are discarded and the new
            // chunk becomes the only one.
            super.clear();
            result = super.add(buffer);
            if(pcmInputDump != null) {
                pcmInputDump.dumptoFile(buffer);
            }
            writeThroughput.recordBytes(buffer.length);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } finally {
            return result;
        }
    }

    public byte[] dequeuePcm() throws InterruptedException {
        // Blocks until a chunk is queued; InterruptedException propagates to the caller.
        byte[] result = super.take();

        int size = (result == null) ? 0 : result.length;
        readThroughput.recordBytes(size);
        
        if(pcmOutputDump != null) {
            pcmOutputDump.dumptoFile(result);
        }        
        return result;
    }

    /**
     * Also resets both throughput loggers, so the averages restart from the next chunk.
     */
    public void clear() {
    	Log.d("PCMBuffer", "clear");
        super.clear();
        writeThroughput.reset();
        readThroughput.reset();
    }
    
    public void initFileDump() {
        Log.d("PCMBuffer", "init file dump");
        pcmInputDump= new DumpFile("pcm_from_audio_record.dump");
        pcmOutputDump = new DumpFile("pcm_to_network.dump");
    }
    public void deinitFileDump() {
        Log.d("PCMBuffer", "deinit file dump");
        if(pcmOutputDump != null) {
            pcmOutputDump.finishDumpFile();
        }
        if(pcmInputDump != null) {
            pcmInputDump.finishDumpFile();
        }
    }
}
