/*
 * Logs byte rates for one direction of PCM traffic. recordBytes adds up counts, and once more than
 * 5000 ms have passed since the current window began, it logs the window's rate and the average
 * since the first record after construction or reset, then opens a new window. reset returns the
 * logger to its unstarted state.
 */
package com.htc.wifidisplay.lpcm;

import android.util.Log;

public class ThroughputLogger {
    public enum Direction {
        READ,
        WRITE
    }
    private Direction direction = Direction.READ;
    private long startTimeNanos = -1;
    /**
     * Set only by the first record after construction or reset, so the average covers that whole
     * span.
     */
    private long lastResetNanos = -1;
    private double bytesSinceReport = 0;
    private double totalBytes = 0;
    
    public ThroughputLogger(Direction direction) {
    	this.direction = direction;
    }
    
    public void recordBytes(int bytes) {
        if (startTimeNanos == -1) {
        	Log.d("ThroughputLogger", String.format("start %s", direction));
        	
            startTimeNanos = System.nanoTime();
            lastResetNanos = startTimeNanos;
        }
        bytesSinceReport += bytes;
        totalBytes += bytes;

        long elapsedMillis = elapsedMillis(startTimeNanos);
        if (isReportDue(elapsedMillis)) {
            logThroughput(elapsedMillis);
            bytesSinceReport = 0;
            startTimeNanos = System.nanoTime();
        }
    }
    
    private long elapsedMillis (long startNano) {
    	return (System.nanoTime() - startNano) / 1000000L;
    }
    
    private boolean isReportDue (long elapsedMillis) {
    	return elapsedMillis > 5000;
    }
    
    /**
     * Example: 960000 bytes over 5001 ms give 937.5 KB * 1000 / 5001, about 187.46 KB/sec.
     */
    private void logThroughput(long millis) {
    	Log.d("ThroughputLogger", String.format("%s: %.4f KB/sec, avg: %.4f KB/sec",
                direction,
                (bytesSinceReport / 1024) * 1000.0 / millis,
                (totalBytes / 1024) * 1000.0 / elapsedMillis (lastResetNanos)));
    }
    
    public void reset () {
    	Log.d("ThroughputLogger", String.format("direction: %s, reset", direction));
    	
    	startTimeNanos = -1;
        lastResetNanos = -1;
        bytesSinceReport = 0;
        totalBytes = 0;
    }
}
