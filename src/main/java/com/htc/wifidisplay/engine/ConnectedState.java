/*
 * Handles state-machine messages while a device is connected. A connect request either switches
 * away from the current device through the disconnecting state or connects directly, a disconnect
 * request moves to disconnecting, and every other code goes to the engine's common handler.
 */
package com.htc.wifidisplay.engine;

import android.os.Message;

import com.htc.wifidisplay.engine.mediastate.MediaState;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

public class ConnectedState extends MediaState {

	final MediaStateMachine engine;
	public ConnectedState(MediaStateMachine engine){
		this.engine = engine;

	}

	@Override
	public boolean processMessage(Message msg) {
	    EngineLog.log(String.format("connected state process msg: %s", msg.what));
	    boolean isHandled = true;
		switch (msg.what) {
		case 2: // connect a device
			if (msg.obj instanceof WirelessDeviceInfo) {
			    // With no device manager to ask, this defaults to switching, so the connect
			    // request goes through disconnecting first.
			    boolean disconnectPrevious = true;
			    if (this.engine.deviceManager != null)
	                disconnectPrevious = this.engine.deviceManager.isSwitchNeeded((WirelessDeviceInfo) msg.obj);

			    EngineLog.log("MediaStateMachine", "disconnectPrevious " + disconnectPrevious);
			    if (disconnectPrevious) {
			        if (this.engine.deviceManager != null)
			            this.engine.deviceManager.disconnectDevice(this.engine.deviceManager.getCurrentDevice());
			        // The connect message is deferred before the state changes so it is delivered
			        // again after the transition. DisconnectingState defers it again until the
			        // machine reaches DisconnectedState, which finally connects.
			        this.engine.deferMessage(msg);
			        this.engine.setState(this.engine.disconnectingState);
			    } else {
	                // On the direct path, the current info is cleared here because no pass through
	                // DisconnectedState's enter will do it.
	                MediaConnector.resetCurrentInfo();
	                this.engine.setState(this.engine.connectingState);
	                WirelessDeviceInfo wDeviceInfo = (WirelessDeviceInfo) msg.obj;
	                this.engine.connectDevice(wDeviceInfo);
			    }
		
			}
			break;
		case 4: // disconnect a device
			if (msg.obj instanceof WirelessDeviceInfo) {
				WirelessDeviceInfo wDeviceInfo = (WirelessDeviceInfo) msg.obj;
	            if (this.engine.deviceManager != null)
	                this.engine.deviceManager.disconnectDevice(wDeviceInfo);
	            this.engine.setState(this.engine.disconnectingState);

			}
			break;
		default:
            isHandled = this.engine.processCommonMessage(msg);
			break;
		}
		logPostProcessMessage(msg.what, this.toString(), isHandled);
        return isHandled;
	}

	@Override
	public String toString() {
		return ConnectedState.class.getSimpleName();
	}
}
