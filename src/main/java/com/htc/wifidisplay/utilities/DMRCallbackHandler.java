/*
 * Dispatches manager events on this handler's thread. Each message's what code selects the event,
 * obj carries the affected DMRInfo, and arg1 equal to 1 marks a mirror retrieval. Codes 0, 9, 10
 * and 12 first refresh DMRDeviceManager's device status and then notify every registered
 * DMRCallback. Codes 11 and 13 only notify, and unknown codes are dropped.
 */
package com.htc.wifidisplay.utilities;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.htc.wifidisplay.vo.DMRInfo;

class DMRCallbackHandler extends Handler {
    final DMRDeviceManager manager;

    DMRCallbackHandler(DMRDeviceManager dmrDeviceManager) {
        this.manager = dmrDeviceManager;
    }

    @Override
    public void handleMessage(Message msg) {
        int type = msg.what;
        // The cast assumes any non-null obj is a DMRInfo; codes 0, 11 and 13 never use it.
        DMRInfo info = (DMRInfo) msg.obj;
        boolean isRetrieveMirror = msg.arg1 == 1;
        Log.d("DMRDeviceManager", String.format("handleMessage type: %d, info: %s, isRetrieveMirror: %b", type, info, isRetrieveMirror));
        switch (type) {
            case 0:
                // Code 0 carries no device of its own, so the status update uses whichever DMRInfo
                // the manager reports as active.
                DMRInfo activeDmr = this.manager.getActiveDMRInfo();
                this.manager.updateDeviceStatus(activeDmr);
                // Callbacks are invoked while this handler holds the callbacks list's monitor, so
                // each callback runs with that lock held.
                synchronized (this.manager.callbacks) {
                    for (DMRDeviceManager.DMRCallback callback : this.manager.callbacks) {
                        callback.onDMRDeviceUpdate();
                    }
                }
                return;
            case 9:
                // A null info skips the flag but is still passed to updateDeviceStatus and
                // onDMRConnected.
                if (info != null) {
                    info.setConnected(true);
                }
                this.manager.updateDeviceStatus(info);
                synchronized (this.manager.callbacks) {
                    for (DMRDeviceManager.DMRCallback callback : this.manager.callbacks) {
                        callback.onDMRConnected(info, isRetrieveMirror);
                    }
                }
                return;
            // Codes 10 and 12 are handled identically: the device is marked disconnected before
            // listeners hear of it.
            case 10:
            case 12:
                if (info != null) {
                    info.setConnected(false);
                }
                this.manager.updateDeviceStatus(info);
                synchronized (this.manager.callbacks) {
                    for (DMRDeviceManager.DMRCallback callback : this.manager.callbacks) {
                        callback.onDMRDisconnected(info);
                    }
                }
                return;
            case 11:
                synchronized (this.manager.callbacks) {
                    for (DMRDeviceManager.DMRCallback callback : this.manager.callbacks) {
                        callback.onDMRServiceReady();
                    }
                }
                return;
            case 13:
                synchronized (this.manager.callbacks) {
                    for (DMRDeviceManager.DMRCallback callback : this.manager.callbacks) {
                        callback.onDMRServiceError();
                    }
                }
                return;
            default:
                return;
        }
    }
}
