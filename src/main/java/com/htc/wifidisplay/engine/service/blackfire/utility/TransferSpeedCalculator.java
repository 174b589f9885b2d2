package com.htc.wifidisplay.engine.service.blackfire.utility;

import com.htc.wifidisplay.engine.service.blackfire.BlackfireLog;

/**
 * Logs per-packet time and the average KB/s since this object was created.
 */
public class TransferSpeedCalculator {
	private String TAG = "TransferSpeedCalculator";

	private static final long KILOBYTES = 1024;

	private long totalSendBytes = 0;
	private long startTime = 0;
	private long beforeTime = 0;

	private int packet = 0;

	public TransferSpeedCalculator() {
		startTime = System.currentTimeMillis();
	}

	public void processBegin() {
		beforeTime = System.currentTimeMillis();
		BlackfireLog.d(TAG , " [Start] packet: " + (packet + 1));
	}
	
	public void changeTAG() {
		TAG = "PCM output throughput";
	}

	public void processEnd(int sendBytes) {
		try {
			// Raw bytes are accumulated; conversion to KB happens when the average is computed.
			totalSendBytes += sendBytes;
			long endTime = System.currentTimeMillis();
			// Whole seconds since construction. While this is 0 during the first second, nothing
			// is logged.
			long totalMilliseconds = (endTime - startTime) / 1000;
			++packet;
			if (totalMilliseconds != 0) {
				BlackfireLog.d(TAG, " [End] packet: " + String.valueOf(packet)
						+ " send: " + (sendBytes/KILOBYTES) + " Kbytes take: "
						+ (endTime - beforeTime) + " ms. total: "
						+ totalSendBytes / KILOBYTES / totalMilliseconds
						+ " Kbytes/seconds.");

			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
