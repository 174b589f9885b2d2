package com.htc.wifidisplay.lpcm;

/**
 * Callback that receives a volume on the 0 to maxVolume scale.
 */
public interface VolumeListener {
	void onVolumeChanged (int volume);
}
