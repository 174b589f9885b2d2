package com.htc.wifidisplay.lpcm;

/**
 * Passes each volume event to the listener the manager holds at that moment, and drops it when
 * none is set.
 */
class VolumeForwarder implements VolumeListener {
	final LpcmManager manager;
	
	VolumeForwarder (LpcmManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onVolumeChanged(int volume) {
		if (manager.listener != null) {
			manager.listener.onVolumeChanged(volume);
		}
	}
}
