/*
 * Reaches the controller through holder.owner.scanSession and calls startScan on it, logging first
 * when debug is on.
 */
package com.htc.allplaysharemodule.connect;

import com.htc.allplaysharemodule.log.Logger;

/**
 * Asks the bound controller, if any, to start scanning.
 */
class StartScanTask implements Runnable {
    final ServiceConnectionHandler holder;

    StartScanTask(ServiceConnectionHandler holder) {
        this.holder = holder;
    }

    public void run() {
        // Reading the field once into a local means the null check and the call use the same
        // reference.
        AllPlayController holderScanSession = holder.owner.scanSession;
        if (holderScanSession != null) {
            if (Logger.debugEnabled) Logger.debug(AllPlayConnector.logTag, "startScan...");
            holderScanSession.startScan();
        }
    }
}
