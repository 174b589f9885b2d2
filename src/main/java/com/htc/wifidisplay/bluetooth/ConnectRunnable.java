/*
 * Runs one connection attempt for the device that a profile manager has marked as connecting. That
 * device is held by the profile manager, not here, so setConnectingDevice must come before run.
 * run calls the controller's connect2 and sends message 1 to the controller's event handler when
 * no device is set or the result is not NO_ERROR. onConnected resets retries, clears pending
 * connect messages, delivers event 16 with the device info, and then marks the device connected on
 * the profile.
 */
package com.htc.wifidisplay.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.htc.wifidisplay.utilities.DebugLog;
import com.htc.wifidisplay.vo.BluetoothInfo;

class ConnectRunnable implements Runnable {

    private String tag;
    BluetoothProfileManager profile;
    final BluetoothController controller;
    
    public ConnectRunnable(BluetoothController bluetoothController, BluetoothProfileManager profileManager) {
        this.controller = bluetoothController;
        this.tag = "ConnectRunnable";
        this.profile = profileManager;
    }

    public void setConnectingDevice(BluetoothDevice device) {
        // With no profile manager, the call is ignored and getConnectingDevice returns null.
        if (profile != null) {
            if (device != null) {
                Log.d(tag, "setCurrentConnectingDevice () " + device.getName());
            }
            profile.setConnectingDevice(device);
        }
    }

    public BluetoothDevice getConnectingDevice() {
        return profile != null ? profile.getConnectingDevice() : null;
    }

    public boolean isCurrentDevice(BluetoothDevice device) {
        try {
            BluetoothDevice currentDev = getConnectingDevice();
            // Matches by address only. It is false when either device or its address is null, and
            // any exception is printed and also gives false.
            if (currentDev != null && currentDev.getAddress() != null
                    && device != null && device.getAddress() != null) {
                if (currentDev.getAddress().equals(
                        device.getAddress())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void run() {
        connectNextDevice();
    }

    /**
     * Starts connecting to the current device and reports a failed
     * connection if it could not be started.
     */
    protected void connectNextDevice() {
        Log.d(tag, "connectNextDevice() ");
        BluetoothDevice device = getConnectingDevice();
        // Stays null when no device is set, which sends control to the failure message below.
        ConnectResult result = null;
        if (device != null) {
            result = controller.connect2(device, profile);
        }

        if (DebugLog.isDebug) {
            Log.d("BluetoothController", " connect to " + (device) + " result " + result);
        }
        if (result == ConnectResult.NO_ERROR) {
            if (DebugLog.isDebug) {
                Log.d("BluetoothController", " Trigger to connect to " + (device));
            }
        } else {
            controller.eventHandler.sendEmptyMessage(1);
        }
    }

    protected void onConnected(BluetoothDevice connDev) {
        Log.d(tag, "onConnected()");
        controller.retryCount = 0;
        controller.clearConnectMessages();
        BluetoothInfo info = controller.BuildBluetoothInfo(connDev);
        controller.deliverDeviceEvent(16, info);
        // The profile is updated last, after the event goes out, which clears its connecting
        // device.
        if (profile != null) {
            profile.onDeviceConnected(connDev);
        }
    }
    
    protected void setTag(String tag) {
        this.tag = tag;
    }
}
