/*
 * Holds one scheduled scan step: a driver, its timing (delay, duration, repeat) and a successor to
 * run after it. start and stop drive its own driver and then each child's driver, choosing the
 * typed or untyped driver call by scanType. The scan runnables read the timing and successor to
 * chain steps on the scanner's handler.
 */
package com.htc.wifidisplay.engine;

import java.util.ArrayList;
import java.util.List;

public class ScanTask {

    private WirelessDeviceDriver driver;
    /**
     * The task that the stop runnable schedules next when repeat is set; it may be this task
     * itself.
     */
    private ScanTask successor;
    List<ScanTask> children;
    
    private int priority;
    private int delay;
    private int duration;
    private boolean repeat;
    private String name;
    private int scanType;

    final ScanTaskFactory factory;

    public ScanTask(ScanTaskFactory factory) {
        this.factory = factory;
        this.children = new ArrayList<ScanTask>();
    }

    public WirelessDeviceDriver getDriver() {
        return driver;
    }

    public void setDriver(WirelessDeviceDriver driver) {
        this.driver = driver;
    }

    public void setSuccessor(ScanTask scanTask) {
        this.successor = scanTask;
    }

    /**
     * Children share this task's start and stop calls, but only their own drivers run, not their
     * children or successors.
     */
    public void addChild(ScanTask scanTask) {
        this.children.add(scanTask);
    }

    public List<ScanTask> getChildren() {
        return this.children;
    }

    public ScanTask getSuccessor() {
        return successor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void start() {
        startDriverScan();

        for (ScanTask child : children) {
            child.startDriverScan();
        }
    }

    /**
     * A null driver makes this a no-op. scanType 0 selects the no-argument startScan; any other
     * value is passed to startScan(int).
     */
    private void startDriverScan() {
        if (driver != null) {
            if (this.scanType == 0) {
                driver.startScan();
            } else {
                driver.startScan(this.scanType);
            }
        }
    }

    public void stop() {
        stopDriverScan();

        for (ScanTask child : children) {
            child.stopDriverScan();
        }
    }

    private void stopDriverScan() {
        if (driver != null) {
            if (this.scanType == 0) {
                driver.stopScan();
            } else {
                driver.stopScan(this.scanType);
            }
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getDelay() {
        return delay;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setScanType(int type) {
        this.scanType = type;
    }
}
