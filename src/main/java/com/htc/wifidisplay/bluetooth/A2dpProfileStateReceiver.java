/*
 * Turns A2DP connection-state broadcasts into messages on the controller's event handler. Each
 * broadcast's new state selects a message code from 5 to 8. The message carries the previous state
 * as arg1, the new state as arg2 and the device as obj.
 */
package com.htc.wifidisplay.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

class A2dpProfileStateReceiver extends BroadcastReceiver {

    private static final String TAG = "BluetoothController";
    
    /**
     * The controller supplies the state-name helper used in logging and the eventHandler, which is
     * read again on every broadcast.
     */
    final BluetoothController controller;
    A2dpProfileStateReceiver(BluetoothController controller) {
        this.controller = controller;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();

        BluetoothDevice btDevice = intent
                .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Devices without a name or address are dropped after logging the action, so they never
        // reach the handler.
        if (btDevice == null || btDevice.getName() == null
                || btDevice.getAddress() == null) {
            Log.e(TAG,
                    "BluetoothDevice infomation is insufficient " + "onReceive mProfileStateReceiver action :"
                            + action);
            return;
        }
        // Integer.MIN_VALUE marks a missing extra; a missing current state ends in the default
        // branch, while a missing previous state is passed on unchanged in arg1.
        int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE,
                Integer.MIN_VALUE);
        int prevState = intent.getIntExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE,
                Integer.MIN_VALUE);
        Log.d(TAG, "Previous state:" +controller.profileStateToString(prevState) + " Current state:" +controller.profileStateToString(state) + " BT:"
                + btDevice.getName());

        // Other actions are only logged above and produce no message.
        if (TextUtils.equals(action, BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
            // For example, a device reaching STATE_CONNECTED from STATE_CONNECTING yields
            // obtainMessage(7, STATE_CONNECTING, STATE_CONNECTED, device).
            switch (state) {
                case BluetoothProfile.STATE_DISCONNECTED:
                    // If the handler is not set yet, the event is dropped without any log.
                    if(controller.eventHandler != null) {
                        Message msg = controller.eventHandler .obtainMessage(5, prevState, state, btDevice);
                        controller.eventHandler.sendMessage(msg);
                    }
                    break;
                case BluetoothProfile.STATE_CONNECTING:
                    if(controller.eventHandler != null) {
                        Message msg = controller.eventHandler .obtainMessage(6, prevState, state, btDevice);
                        controller.eventHandler.sendMessage(msg);
                    }
                        break;
                case BluetoothProfile.STATE_CONNECTED:
                    if(controller.eventHandler != null) {
                        Message msg = controller.eventHandler .obtainMessage(7, prevState, state, btDevice);
                        controller.eventHandler.sendMessage(msg);
                    }
                break;
                case BluetoothProfile.STATE_DISCONNECTING:
                    if(controller.eventHandler != null) {
                        Message msg = controller.eventHandler .obtainMessage(8, prevState, state, btDevice);
                        controller.eventHandler.sendMessage(msg);
                    }
                break;
                // Any state outside the four profile states is logged and sends no message.
                default:
                    Log.d(TAG, "A2dp: unknown state: " + state);
                    break;
            }
        }

    }

}
