/*
 * Forwards volume changes reported by LpcmManager to the active device, skipping the call when the
 * device already has that volume.
 */
package com.htc.wifidisplay.airplay;

import android.util.Log;

import com.htc.wifidisplay.lpcm.VolumeListener;

class SystemVolumeListener implements VolumeListener {

    private static final String TAG = "AirplayService";

    final AirplayService service;

    SystemVolumeListener(AirplayService service) {
        this.service = service;
    }

    @Override
    public void onVolumeChanged(int volume) {
        if (service.activeDevice != null) {
            Log.d(TAG, String.format("on system vol changed: %d", volume));

            int prevVol = service.activeDevice.getVolume();
            // Example: with the device at 30, a reported 30 makes no call, and a reported 45 calls
            // setVolume(45). With no active device, the change is dropped.
            if (volume != prevVol) {
                Log.d(TAG, String.format("set device volume: %d -> %d", prevVol, volume));
                service.activeDevice.setVolume(volume);
            } else {
                Log.d(TAG, "skip set device volume to the same value");
            }
        } else {
            Log.w(TAG, "null active device, skip vol change");
        }
    }

}
