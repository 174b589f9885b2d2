/*
 * Starts a task's scans and, for a positive duration, posts the matching stop after that many
 * milliseconds. A task that is its own successor gets no stop, so it keeps scanning.
 */
package com.htc.wifidisplay.engine;

import android.util.Log;

public class ScanStartRunnable extends BaseScanRunnable {

    final Scanner scanner;
    
    public ScanStartRunnable(Scanner scanner, ScanTask task) {
        super(scanner, task);
        this.scanner = scanner;
    }

    @Override
    public void run() {
        task.start();


        if( task.getDuration() > 0 && task != task.getSuccessor() ){
            Log.d("Scanner", "stopscan at ..."+task.getDuration());
            ScanStopRunnable scanStopRunnable = new ScanStopRunnable(scanner, task);
            scanner.handler.postDelayed(scanStopRunnable, task.getDuration());
        }
    }

}
