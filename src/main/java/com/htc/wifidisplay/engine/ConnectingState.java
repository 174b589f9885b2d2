/*
 * Waits for a connection attempt to finish. Entering arms a delayed timeout message 101, the
 * device-connected and device-disconnected events pick the next state, and leaving cancels the
 * timeout so it cannot reach a later state.
 */
package com.htc.wifidisplay.engine;

import android.os.Message;

import com.htc.wifidisplay.engine.mediastate.MediaState;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

public class ConnectingState extends MediaState {
	final MediaStateMachine engine;
	/**
	 * 120 seconds, in milliseconds, before code 101 is delivered.
	 */
	static private final int CONNECTING_TIMEOUT = 120 * 1000;

	public ConnectingState(MediaStateMachine engine) {
		this.engine = engine;
	}

	@Override
	protected void enter() {
		EngineLog.log("MediaStateMachine", "Prepare Connecting time out event......");
		// 101: connecting timed out
		this.engine.sendMessageDelayed(
				101,
				ConnectingState.CONNECTING_TIMEOUT);
	}

	@Override
	public boolean processMessage(Message msg) {
	    EngineLog.log(String.format("connecting state process msg: %s", msg.what));
	    boolean isHandled = true;
		switch (msg.what) {
		case 3: // device connected
			this.engine.setState(this.engine.connectedState);
			break;
		case 5: // device disconnected
			this.engine.setState(this.engine.disconnectedState);
			break;
		case 4: // disconnect a device
			if (msg.obj instanceof WirelessDeviceInfo) {
				WirelessDeviceInfo wDeviceInfo = (WirelessDeviceInfo) msg.obj;
	            if (this.engine.deviceManager != null)
	                this.engine.deviceManager.disconnectDevice(wDeviceInfo);
	            this.engine.setState(this.engine.disconnectingState);
			}
			break;
		// Scan requests are consumed and reported handled here instead of reaching the common
		// handler.
		case 1: // scanning is ignored while connecting
			isHandled = true;
			break;
		case 101: // connecting timed out
	        // No particular device is known on timeout, so disconnectDevice is called with null
	        // before giving up to disconnected.
	        if (this.engine.deviceManager != null)
	                this.engine.deviceManager.disconnectDevice((WirelessDeviceInfo)null);
			this.engine.setState(this.engine.disconnectedState);
			break;
		default:
            isHandled = this.engine.processCommonMessage(msg);
			break;
		}
		logPostProcessMessage(msg.what, this.toString(), isHandled);
        return isHandled;
	}

	@Override
	protected void exit() {
		EngineLog.log("MediaStateMachine", "Remove the Connecting time out event when state changed");
		// This removes the timeout armed in enter, so a connection that succeeds or fails early
		// leaves no stray 101 queued for the next state.
		this.engine.removeMessages(101);
	}

	@Override
	public String toString() {
		return ConnectingState.class.getSimpleName();
	}
}
