/*
 * Waits for the current device to drop before moving to disconnected. Entering arms a 5-second
 * timeout, and connect requests are deferred until the state changes. A device-disconnected event
 * starts a 2-second settle delay, and whichever of the timeout or the delay arrives first moves to
 * disconnected; leaving cancels the timeout.
 */
package com.htc.wifidisplay.engine;

import android.os.Message;

import com.htc.wifidisplay.engine.mediastate.MediaState;

class DisconnectingState extends MediaState {
	/**
	 * 5000 ms upper bound on waiting for the disconnected event.
	 */
	static private final int DISCONNECTING_TIMEOUT = 5 * 1000;
	/**
	 * 2000 ms pause after the disconnected event before leaving.
	 */
	static private final int DISCONNECTING_DELAY = 2 * 1000;

	final MediaStateMachine engine;

	DisconnectingState(MediaStateMachine engine) {
		this.engine = engine;
	}

	@Override
	protected void enter() {
		EngineLog.log("MediaStateMachine", "Prepare Disconnecting time out event......");
		// 102: disconnecting timed out
		this.engine.sendMessageDelayed(
				102,
				DisconnectingState.DISCONNECTING_TIMEOUT);
	}

	@Override
	public boolean processMessage(Message msg) {
		EngineLog.log(String.format("disconnecting state process msg: %s", msg.what));
        boolean isHandled = true;
        switch (msg.what) {
        case 2: // connect a device, handled once disconnected
            EngineLog.log("MediaStateMachine", "wait for the disconnected event..");
            this.engine.deferMessage(msg);
            break;
        case 5: // device disconnected
            EngineLog.log("MediaStateMachine", "switch case and wait 2 seconds");
            this.engine.sendMessageDelayed(
                    107, DisconnectingState.DISCONNECTING_DELAY);
            break;
        case 102:
        case 107:
            // If the 102 timeout arrives while a 107 delay is still pending, this drops the delay.
            // When 107 arrives first, exit drops 102 instead.
            this.engine.removeMessages(107);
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
		EngineLog.log("MediaStateMachine", "Remove Disconnecting time out event when state changed");
		this.engine.removeMessages(102);
	}



	@Override
	public String toString() {
		return DisconnectingState.class.getSimpleName();
	}
}
