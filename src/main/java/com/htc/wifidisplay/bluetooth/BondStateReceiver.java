/*
 * Turns bond-state and pairing-request broadcasts into numbered messages on the owning
 * controller's event handler, or into direct controller calls. It reads and clears flags that it
 * shares with the controller, pairingStarted and disconnectingA2dp. When a bond completes it posts
 * 14 only if the controller had started pairing, and then always posts 31. When the state falls
 * back to no bond, the previous state separates an unpair, a failed pairing and any other case. A
 * pairing request posts 30.
 */
package com.htc.wifidisplay.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.htc.wifidisplay.vo.BluetoothInfo;

/**
 * Handles bond state change 
 *
 */
class BondStateReceiver extends BroadcastReceiver {
    /**
     * Every effect of this receiver goes through this controller's handler, flags and methods.
     */
    final BluetoothController controller;

    BondStateReceiver(BluetoothController controller) {
        this.controller = controller;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("BluetoothController", String.format("mBondStateReceiver onReceive: %s", intent.getAction()));
        String action = intent.getAction();
        if (TextUtils.equals(action, BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
            // With the ERROR default, a missing extra matches none of the branches below and is
            // only logged.
            int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
            int previousState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE);
            BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Broadcasts without a named and addressed device are logged and otherwise ignored.
            if(btDevice == null || btDevice.getName()== null || btDevice.getAddress() == null) {
                Log.e("BluetoothController", "BluetoothDevice infomation is insufficient "
                        + "onReceive mBondStateReceiver action :"+action);
            } else {

                Log.d("BluetoothController",
                        "Previous state:"+controller.bondStateToString(previousState)+" Current state:"+
                                controller.bondStateToString(state)+" BT:"+btDevice.getName());
                if (state == BluetoothDevice.BOND_BONDED) {
                    Log.d("BluetoothController", btDevice.getName() + " paired, start connecting " + btDevice.getName());
                    // The flag is cleared before posting, so a repeated bonded broadcast does not
                    // post 14 a second time.
                    if(controller.pairingStarted) {
                        controller.pairingStarted = false;
                        Log.d("BluetoothController", btDevice.getName() + " paired, start connecting A2DP");
                        controller.eventHandler.sendEmptyMessage(14);
                    }
                    // Posted on every completed bond, whether or not pairing was started through
                    // the controller.
                    controller.eventHandler.sendEmptyMessage(31);

                }
                else if (state == BluetoothDevice.BOND_BONDING) {
                    Log.d("BluetoothController", btDevice.getName() + " pairing");
                }
                else if (state == BluetoothDevice.BOND_NONE) {

                    previousState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE);

                    if (previousState == BluetoothDevice.BOND_BONDED) {
                        Log.d("BluetoothController", btDevice.getName() + " un-paired");
                    }
                    else if (previousState == BluetoothDevice.BOND_BONDING) {
                        Log.d("BluetoothController", btDevice.getName() + " paring fail...");
                        // A failed pairing posts message 1 only when its address equals the device
                        // the connect runnable is waiting on.
                        BluetoothDevice waitingDevice = controller.connectRunnable.getCurrentDevice();
                        if(waitingDevice != null && waitingDevice.getAddress() != null
                                && btDevice.getAddress().equals(waitingDevice.getAddress())) {
                            controller.eventHandler.sendEmptyMessage(1);
                        }
                        else if(controller.disconnectingA2dp) {
                            int[] deviceStates = new int[2];
                            deviceStates[0] = BluetoothProfile.STATE_CONNECTED;
                            deviceStates[1] = BluetoothProfile.STATE_CONNECTING;
                            // The flag is cleared and state 18 is reported only when the proxy
                            // exists and lists no device as connected or connecting; otherwise the
                            // flag stays set for a later broadcast.
                            if((controller.profile != null && controller.profile.getProfile() != null)&&
                                    (controller.profile.getProfile().getDevicesMatchingConnectionStates(deviceStates).size() == 0)){
                                controller.disconnectingA2dp = false;
                                BluetoothInfo bi = controller.toBluetoothInfo(btDevice);
                                controller.notifyStateChange(18, bi);
                                Log.d("BluetoothController", "Disconnect all A2DP device");
                            }
                        }
                    }
                    else {
                        Log.d("BluetoothController", btDevice.getName() + " bond none, start auto-pairing");
                        // Reached when the previous state is neither bonded nor bonding, which
                        // includes a missing extra that defaulted to BOND_NONE.
                        controller.synchronizedNoop();
                    }
                }
            }
        }
        else if (TextUtils.equals(action, BluetoothDevice.ACTION_PAIRING_REQUEST)) {
            // Posted without checking which device the request is for.
            controller.eventHandler.sendEmptyMessage(30);
        }
    }
}
