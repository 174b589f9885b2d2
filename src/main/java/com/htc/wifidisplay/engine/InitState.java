/*
 * Startup state. Code 0 registers an EngineCallback passed in msg.obj, initializes the device
 * manager and then notifies listeners that all drivers are initialized. Code 104 moves to
 * connected or disconnected depending on whether the engine reports a service as ready, code 103
 * moves to the end state, and scan, connect and disconnect-all requests are also served here.
 */
package com.htc.wifidisplay.engine;

import android.os.Message;

import com.htc.wifidisplay.engine.mediastate.MediaState;
import com.htc.wifidisplay.utilities.DisplayType;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

class InitState extends MediaState {

	final MediaStateMachine engine;
	InitState(MediaStateMachine engine){
		this.engine = engine;
	}

    @Override
    public boolean processMessage(Message msg) {
        EngineLog.log(String.format("init state process msg: %s", msg.what));
        boolean isHandled = true;
        switch (msg.what) {
        case 1: // scan
            EngineLog.log("Scan for auto...");
            // msg.obj must be a DisplayType; a null obj makes the scan a no-op that still counts
            // as handled.
            if (msg.obj != null) {
                DisplayType ddType = (DisplayType) msg.obj;
                this.engine.deviceManager.scanDeviceType(ddType);
            }
            break;
        case 2: // connect a device
            isHandled = true;
            if (msg.obj instanceof WirelessDeviceInfo) {
                EngineLog.log("Auto Connecting..");
                this.engine.setState(this.engine.connectingState);
                WirelessDeviceInfo wDeviceInfo = (WirelessDeviceInfo) msg.obj;
                this.engine.connectDevice(wDeviceInfo);
            }
            break;
        case 7: // disconnect all
            isHandled = true;
            this.engine.disconnectAllConnection();
            break;
        case 104: // all services ready
            // Any other queued 104 is dropped before leaving, so duplicates are not delivered to
            // the next state.
            this.engine.removeMessages(104);
            processInit();
            break;
        case 0: // initialize
            try {
                if (this.engine.deviceManager != null) {
                    // The callback is registered before initialize runs and before the
                    // ALL_DRIVER_INITIALIZED notice below.
                    if(msg.obj != null && msg.obj instanceof EngineCallback){
                        EngineLog.log("Register calllback...");
                        this.engine.registerCallback((EngineCallback) msg.obj);
                    }
                    this.engine.deviceManager.initialize();
                    if (this.engine.callbacks != null)
                        this.engine.callbacks.notifyDeviceSpecificStatus(
                                EngineEvent.ALL_DRIVER_INITIALIZED, null);
                }
            } catch (Exception e) {
                // An exception from registration, initialization or the notice is printed, the
                // message still counts as handled, and the state does not change.
                e.printStackTrace();
            }
            break;
        case 103: // quit
            this.engine.setState(this.engine.endState);
            break;
        default:
            isHandled = this.engine.processCommonMessage(msg);
            break;
        }
        logPostProcessMessage(msg.what, this.toString(), isHandled);
        return isHandled;
    }

    private void processInit() {
        EngineLog.log("processInit.....");
        if (this.engine.isServiceReady()) {
            if (this.engine.deviceManager != null) {
                // The device the manager reports as active is recorded as the current info before
                // moving to connected.
                MediaConnector.setCurrentInfo(this.engine.deviceManager.getActiveDevice());
            }
            this.engine.setState(this.engine.connectedState);
        } else {
            this.engine.setState(this.engine.disconnectedState);
        }
    }

    @Override
    public String toString() {
        return InitState.class.getSimpleName();
    }

}
