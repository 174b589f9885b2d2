/*
 * Base for scan runnables: holds the scanner whose handler posts them and the task they act on.
 */
package com.htc.wifidisplay.engine;

public abstract class BaseScanRunnable implements Runnable {

    final Scanner scanner;
    
    final ScanTask task;
    
    public BaseScanRunnable(Scanner scanner, ScanTask task){
        this.scanner = scanner;
        this.task = task;
    }
}
