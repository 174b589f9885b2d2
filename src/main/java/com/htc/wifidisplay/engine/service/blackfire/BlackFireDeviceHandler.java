/*
 * Bridges device callbacks from the media controller onto an Android Handler, so the events are
 * handled on that Handler's thread. Each callback logs, then posts a Message whose what code comes
 * from BlackfireEvent, but only if a Handler is still registered. The Handler is set at
 * construction and cleared by unRegisterHandler; after that, callbacks still log but post nothing.
 */
package com.htc.wifidisplay.engine.service.blackfire;

import android.os.Handler;
import android.os.Message;

import com.renravio.Device;
import com.renravio.MediaController;
import com.htc.wifidisplay.engine.service.utils.LogUtil;

public class BlackFireDeviceHandler implements  MediaController.DeviceHandler {
    
    private static final String TAG = "BlackFireDeviceHandler";
    private Handler mHandler;
    /**
     * Guards mHandler. Each post and unRegisterHandler take this lock, so a callback on another
     * thread either sees the Handler and finishes sending, or sees null and drops the event.
     */
    private Object lock = new Object();
    public BlackFireDeviceHandler (Handler handler){
        mHandler = handler;
    }
    
    public void unRegisterHandler() {
        synchronized(lock){
            mHandler = null;
        }
    }
    
    @Override
    public void onDeviceDiscovered(Device device, boolean b) {
        BlackfireLog.d(TAG, "onDeviceDiscovered.........");
        // Runs before anything is posted and reads the device's fields, so a null device throws
        // here.
        dumpDeviceInfo(device);
        int data = 0;
        // The flag travels as arg1: true gives 1, false gives 0.
        if (b){
            data = 1;
        }
        synchronized(lock){
            if (mHandler != null){
                Message msg = mHandler.obtainMessage(BlackfireEvent.EVENT_DEVICE_FOUND, data, 0, device);
                mHandler.sendMessage(msg);
            }
        }
    }
    
    @Override
    public void onRemoveDevice(long deviceid) {
        BlackfireLog.d(TAG, "onRemoveDevice......... deviceid = " + deviceid);
        synchronized(lock){
            if (mHandler != null){
                // The removed id is boxed into a Long as obj, and arg1 is fixed at 1.
                Message msg = mHandler.obtainMessage(BlackfireEvent.EVENT_DEVICE_REMOVED, 1, 0, Long.valueOf(deviceid));
                mHandler.sendMessage(msg);
            }
        }
    }
    
    @Override
    public void onDeviceError(long deviceid, int errorCode, String msgError) {
        BlackfireLog.d(TAG, "onDeviceError.........deviceid = " + deviceid +
                      "; message = " + msgError + " errorCode:" + errorCode);
        // The id and message become the payload, and the type field is set to 0.
        BlackfireEvent.DeviceErrorInfo err = new BlackfireEvent.DeviceErrorInfo(deviceid, 0, msgError);
        synchronized(lock){
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage(BlackfireEvent.EVENT_DEVICE_ERROR, 1, 0, err);
                mHandler.sendMessage(msg);
            }
        }
    }
    
    @Override
    public void onNetworkDisconnected() {
        BlackfireLog.d(TAG, "onNetworkDisconnected.........");
        
        synchronized(lock) {
            if (mHandler != null){
                // Carries only the what code, with no args or payload.
                Message msg = mHandler.obtainMessage(BlackfireEvent.EVENT_NETWORK_DISCONNECT);
                mHandler.sendMessage(msg);
            }
        }
    }

    // Helper Functions
    private synchronized void dumpDeviceInfo(Device deviceInfo) {
        BlackfireLog.d(TAG, "get deviceID " + deviceInfo.uniqueID);
        // Synchronized on this object, not on lock. The SSID, key and IP pass through
        // LogUtil.logSensitive before logging; all other fields are logged as they are.
        BlackfireLog.d(TAG, "\n Device ID:" + deviceInfo.uniqueID
                + " protocol:" + deviceInfo.protocol
                + "\n role:" + deviceInfo.role
                + " label:" + deviceInfo.label
                + "\n groupNumber:" + deviceInfo.groupNumber
                + " groupName:" + deviceInfo.groupName
                + "\n ssid:" + LogUtil.logSensitive(deviceInfo.ssid)
                + " key:" + LogUtil.logSensitive(deviceInfo.key)
                + "\n deviceInfo:" + deviceInfo.deviceInfo
                + " newGroupNumber:" + deviceInfo.newGroupNumber
                + "\n updateAvailable:" + deviceInfo.updateAvailable
                + " isPartyMode:" + deviceInfo.isPartyMode
                + "\n Device nError:" + deviceInfo.nError
                + " deviceIp:" + LogUtil.logSensitive(deviceInfo.deviceIp)
                + "\n Device volumeLevel:" + deviceInfo.volumeLevel
                + " priority:" + deviceInfo.priority
                + "\n Device ownerId:" + deviceInfo.ownerId
                + " softwareStatus:" + deviceInfo.softwareStatus);
    }
}
