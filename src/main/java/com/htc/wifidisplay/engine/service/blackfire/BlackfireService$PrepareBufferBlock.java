/*
 * Streams captured PCM audio to the Firecast library on its own thread until service.pcmStream
 * becomes false. It starts PCMReader and configures the session. It then reads chunks into a block
 * buffer of BlackfireService.FIXED_BLOCK_SIZE bytes and hands each full block to
 * MediaController.pcmToFirecast. A short write queues a disconnect for the active group on
 * service.mHandler while the loop keeps running, and an exception stops the loop by clearing
 * pcmStream. When the loop ends, MediaController is stopped and the reader is released.
 */
package com.htc.wifidisplay.engine.service.blackfire;

import com.renravio.MediaController;
import com.htc.wifidisplay.engine.service.blackfire.utility.TransferSpeedCalculator;

import java.util.Arrays;

import org.apache.http.util.ByteArrayBuffer;

public class BlackfireService$PrepareBufferBlock extends Thread {

    private static final String TAG = "BlackfireService";
    /**
     * Must equal the disconnect code that NonUiHandler switches on.
     */
    private static final int EVENT_DISCONNECTING = 9;

    final BlackfireService service;

    public BlackfireService$PrepareBufferBlock(BlackfireService service) {
        super();
        this.service = service;
    }
    /**
     * Number of reads taken toward the current block; it is reset to 0 after each block is sent.
     */
    private int inputStreamTimes = 0;
    /**
     * A block is logged when the time from its first read to its send is at least this many
     * milliseconds.
     */
    private static final long RECODE_TIME_RANGE_GAP = 100;

    @Override
    public void run() {

        PCMReader pcmReader = PCMReader.getInstatnce();


        pcmReader.start();
        TransferSpeedCalculator calculator = null;
        if (service.DBG_BUFFER) {
            calculator = new TransferSpeedCalculator();
        }
        if (pcmReader != null) {

            service.doDeviceToMediaVolumeProcess();

            // Sets 48000 Hz, 16-bit. On failure it clears pcmStream, queues a disconnect for the
            // active group, and returns after stop and stopAndRelease.
            if (!MediaController.setSessionFormat(48000, 16)) {
                BlackfireLog.d(TAG, "setSessionFormat fail");
                service.pcmStream = false;
                service.mHandler.sendMessage(service.mHandler.obtainMessage(EVENT_DISCONNECTING, service.mActiveGroup, 0));
                MediaController.stop();
                pcmReader.stopAndRelease();
                return;
            }

            MediaController.setSessionTimeout(200);
            MediaController.setDelay(500);

            // This array is replaced by whatever array each read returns; only its contents are
            // copied into baf.
            byte[] buffer = new byte[PCMReader.PCM_MIN_BUFFER_SIZE];
            ByteArrayBuffer baf = new ByteArrayBuffer(BlackfireService.FIXED_BLOCK_SIZE);
            long start = 0;
            // pcmStream is the stop flag; each pass reads it, and the catch below clears it.
            while (service.pcmStream) {
                try {

                    // start marks the first read of a block, so the log below measures the whole
                    // block.
                    if (0 == inputStreamTimes) {
                        start = System.currentTimeMillis();
                    }
                    ++inputStreamTimes;

                    int bytesread = 0;
                    if (pcmReader != null) {
                    	buffer = pcmReader.read();
                    	bytesread = (buffer != null) ? buffer.length : 0;

                    	if (bytesread > 0) {
                    		if (buffer != null)
                    			baf.append(buffer , 0 , buffer.length);
                    	}
                    }

                    // call firecast transfer bytearray to speaker
                    if (baf.isFull()) {
                        if (calculator != null) {
                            calculator.processBegin();
                        }

                        // A copy of exactly baf.length() bytes is sent. A return below that length
                        // queues a disconnect, but the block is still cleared and the loop
                        // continues until pcmStream changes.
                        int count = MediaController.pcmToFirecast(Arrays.copyOf(baf.buffer(), baf.length()), baf.length());
                        if (count < baf.length()) {
                        	BlackfireLog.d(TAG, "Fail MediaController.pcmToFirecast " + " return:" + count + " expected:" + baf.length());
                            service.mHandler.sendMessage(service.mHandler.obtainMessage(EVENT_DISCONNECTING, service.mActiveGroup, 0));
                        }
                        baf.clear();
                        if (calculator != null) {
                            calculator.processEnd(BlackfireService.FIXED_BLOCK_SIZE);
                        }
                        long nEnd = System.currentTimeMillis();
                        long nTimeRange = nEnd - start;

                        // Logged only when DBG is off and the block took 100 ms or more; for
                        // example, 5 reads over 120 ms log Time Range = 120 and inputStreamTimes =
                        // 5.
                        if (!service.DBG && RECODE_TIME_RANGE_GAP <= nTimeRange) {
                            BlackfireLog.d(TAG, "PrepareBufferBlock : Out the Stream to BF << Time Range = " + nTimeRange
                                    + "; inputStreamTimes = " + inputStreamTimes);
                        }
                        inputStreamTimes = 0;
                        start = 0;
                    }
                } catch (Exception e) {
                    // Any exception ends streaming by clearing the flag, which ends the loop.
                    service.pcmStream = false;
                    e.printStackTrace();
                }
            }
        }

        // Reached after the loop ends; the setSessionFormat failure path makes the same two calls
        // before it returns.
        MediaController.stop();
        pcmReader.stopAndRelease();
        BlackfireLog.d(TAG, " PrepareBufferBlock exit.......");
    }
}
