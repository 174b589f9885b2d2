/*
 * Idle state with no connection. Entering clears the current connection info, and a connect
 * request carrying a WirelessDeviceInfo moves to connecting and starts the connection. Every other
 * code goes to the engine's common handler.
 */
package com.htc.wifidisplay.engine;

import android.os.Message;

import com.htc.wifidisplay.engine.mediastate.MediaState;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

class DisconnectedState extends MediaState {

	final MediaStateMachine engine;

	DisconnectedState(MediaStateMachine engine) {
		this.engine = engine;
	}

	@Override
	protected void enter() {
		EngineLog.log("MediaStateMachine", "Reset the info");
		// Every transition into this state, whether from connecting, disconnecting or init, drops
		// the current info here.
		MediaConnector.resetCurrentInfo();
	}

	@Override
	public boolean processMessage(Message msg) {
		EngineLog.log(String.format("disconnected state process msg: %s", msg.what));

		boolean isHandled = true;
        switch (msg.what) {
        case 2: // connect a device
            // A connect message whose obj is not a WirelessDeviceInfo is still reported as handled
            // and otherwise ignored.
            if (msg.obj instanceof WirelessDeviceInfo) {
                this.engine.setState(this.engine.connectingState);
                WirelessDeviceInfo wDeviceInfo = (WirelessDeviceInfo) msg.obj;
                this.engine.connectDevice(wDeviceInfo);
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
		return DisconnectedState.class.getSimpleName();
	}

}
