/*
 * Terminal state. Entering stops scanning and releases the device manager when there is one, then
 * quits the state machine and releases all drivers.
 */
package com.htc.wifidisplay.engine;

import com.htc.wifidisplay.engine.mediastate.MediaState;

class EndState extends MediaState {

	final MediaStateMachine engine;
	EndState(MediaStateMachine engine){
		this.engine = engine;
	}

	@Override
	protected void enter() {
		EngineLog.log("MediaStateMachine", "Enter " + this.toString() + " state");
        if (this.engine.deviceManager != null) {
            EngineLog.log("MediaStateMachine", "Prepare deinit......");
            this.engine.deviceManager.stopScan();
            this.engine.deviceManager.release();
        }
		// quit and releaseAllDrivers run even when deviceManager is null.
		this.engine.quit();
		this.engine.releaseAllDrivers();
	}

	@Override
	public String toString() {
		return "endState";
	}
}
