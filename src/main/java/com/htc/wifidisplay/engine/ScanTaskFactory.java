/*
 * Builds a ScanTask with its driver, successor and timing set. Name, priority and scanType stay at
 * their defaults, and the task has no children.
 */
package com.htc.wifidisplay.engine;

public class ScanTaskFactory {

    static ScanTask createTask(WirelessDeviceDriver driver, ScanTask scanTask, int duration,
            int delay, boolean repeat) {

        ScanTaskFactory stf = new ScanTaskFactory();
        ScanTask t = new ScanTask(stf);
        t.setDriver(driver);
        t.setSuccessor(scanTask);
        t.setDuration(duration);
        t.setDelay(delay);
        t.setRepeat(repeat);

        return t;
    }

}
