/*
 * Exposes AirplayService to bound clients over binder. Scanning and device queries call the
 * service directly on the calling binder thread. Connect and disconnect are queued as messages on
 * the service's CommandHandler, so they run one at a time on its thread. Callback registration
 * uses the service's callback list and locks on it.
 */
package com.htc.wifidisplay.airplay;

import android.os.Message;
import android.util.Log;

import java.util.List;

class AirplayBinder extends AirPlayServiceBinder.Stub {

    private static final String TAG = "AirplayService";

    final AirplayService service;

    AirplayBinder(AirplayService service) {
        this.service = service;
    }

    @Override
    public void start() {
        service.startScan();
    }

    @Override
    public void stop() {
        service.stopScan();
    }

    @Override
    public List<IAirPlayInfo> getDevices() {
        return service.getDeviceInfos();
    }

    @Override
    public void connectDevice(String uid) {
        // Only the uid travels in the message; the service logs and ignores a null or unknown uid.
        Message msg = service.handler.obtainMessage(CommandHandler.MSG_CONNECT);
        msg.obj = uid;
        service.handler.sendMessage(msg);
    }

    @Override
    public void disconnectDevice(String uid) {
        Message msg = service.handler.obtainMessage(CommandHandler.MSG_DISCONNECT);
        msg.obj = uid;
        service.handler.sendMessage(msg);
    }

    @Override
    public void registerCallback(AirPlayServiceCallback cb) {
        Log.d(TAG, String.format("registerCallback: %s", cb));
        synchronized (service.callbacks) {
            service.callbacks.register(cb);
        }
    }

    @Override
    public void unregisterCallback(AirPlayServiceCallback cb) {
        Log.d(TAG, String.format("unregisterCallback: %s", cb));
        boolean bRet = true;
        synchronized (service.callbacks) {
            bRet = service.callbacks.unregister(cb);
        }
        Log.d(TAG, String.format("unregisterCallback ret: %b", bRet));
    }

    @Override
    public IAirPlayInfo getCurrentDevice() {
        // Returns a new info object whose active flag keeps its default of false, or null when
        // nothing is connected.
        return service.activeDevice != null
                ? new IAirPlayInfo(service.activeDevice.getName(), service.activeDevice.getUID())
                : null;
    }

}
