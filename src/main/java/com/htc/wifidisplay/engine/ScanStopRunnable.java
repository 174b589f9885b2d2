/*
 * Stops a task's scans and, for a repeating task with a successor, posts the successor's start
 * after the successor's delay. Together with the start runnable, this forms the scan cycle.
 */
package com.htc.wifidisplay.engine;

public class ScanStopRunnable extends BaseScanRunnable {

    final Scanner scanner;
    
    public ScanStopRunnable(Scanner scanner, ScanTask task) {
        super(scanner, task);
        this.scanner = scanner;
    }

    @Override
    public void run() {
        task.stop();

        if (task.isRepeat()) {
            final ScanTask successor = task.getSuccessor();

            if (successor != null) {
                final ScanStartRunnable scanStartRunnable = new ScanStartRunnable(scanner,
                        successor); 
                scanner.handler.postDelayed(scanStartRunnable, successor.getDelay());
            }
        }
    }

}
