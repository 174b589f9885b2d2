/*
 * Receives discovery reports from the streaming SDK, mirrors them into AirplayService.devices,
 * then pushes the new list to all clients through notifyDevicesUpdate.
 */
package com.htc.wifidisplay.airplay;

import android.util.Log;

import com.melmelio.sdk.streamcast.DeviceListener;
import com.melmelio.sdk.streamcast.device.AudioPCMStreamCastDevice;
import com.melmelio.sdk.streamcast.device.StreamCastDevice;
import com.htc.wifidisplay.utilities.LogUtil;

class AirplayDeviceListener implements DeviceListener {

    private static final String TAG = "AirplayService";

    final AirplayService service;

    AirplayDeviceListener(AirplayService service) {
        this.service = service;
    }

    @Override
    public void onDeviceAdded(StreamCastDevice dev) {
        Log.d(TAG, String.format("onDeviceAdded: %s, uid: %s, vol: %d, isMute: %b",
                dev.getName(), LogUtil.protectString(dev.getUID()), dev.getVolume(), dev.getMute()));
        // Only PCM-capable devices are tracked, which is what lets AirplayService.connect cast
        // entries to AudioPCMStreamCastDevice; other devices are only logged.
        if (dev instanceof AudioPCMStreamCastDevice) {
            service.devices.add(dev);
            service.notifyDevicesUpdate();
        }
    }

    @Override
    public void onDeviceRemoved(StreamCastDevice dev) {
        Log.d(TAG, String.format("onDeviceRemoved: %s, uid: %s", dev.getName(), LogUtil.protectString(dev.getUID())));
        if (dev instanceof AudioPCMStreamCastDevice) {
            // Removing the active device here leaves activeDevice set, so getDeviceInfos still
            // lists it as active.
            service.devices.remove(dev);
            service.notifyDevicesUpdate();
        }
    }

}
