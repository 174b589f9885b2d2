/*
 * Forwards discovery broadcasts to the controller's event handler. A found device that has a name
 * and an address becomes message 9 carrying that device, while discovery start and finish post
 * messages 10 and 11. A found device is forwarded only while the controller's discoveryAllowed
 * flag is set and its deviceRegistry is non-null. discoveredCount is reset at each start and
 * counts every found broadcast, including ones dropped for missing data, and it is used only in
 * logs.
 */
package com.htc.wifidisplay.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.htc.wifidisplay.utilities.LogUtil;

class DiscoveryReceiver extends BroadcastReceiver {
    final BluetoothController controller;
    private int discoveredCount = 0;

    DiscoveryReceiver(BluetoothController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (TextUtils.equals(action, BluetoothDevice.ACTION_FOUND)) {
            discoveredCount++;
            BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if(btDevice == null || btDevice.getName()== null || btDevice.getAddress() == null) {
                Log.e("BluetoothController", "BluetoothDevice infomation is insufficient "
                        + "onReceive mDiscoveryReceiver action :"+action);

            } else {

                if (LogUtil.debugEnabled)
                    Log.d("BluetoothController", "ACTION_FOUND  " +btDevice+" Name:"+btDevice.getName()+" counter:"+discoveredCount);
                if (controller.discoveryAllowed && controller.deviceRegistry != null) {
                    // arg1 and arg2 are zero, and the device travels as the message's obj for the
                    // handler to read.
                    Message message = controller.eventHandler.obtainMessage(9, 0, 0, btDevice);
                    controller.eventHandler.sendMessage(message);
                }
            }

        } else if (TextUtils.equals(action, BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
            Log.d("BluetoothController", "action_start_discovery");

            // Reset before the start message is posted, so the finish log covers only this
            // discovery run.
            discoveredCount = 0;
            Message message = controller.eventHandler.obtainMessage(10);
            controller.eventHandler.sendMessage(message);
        }  else if (TextUtils.equals(action, BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
            Log.d("BluetoothController", "BT discovery finish. Found:"+discoveredCount);
            Message message = controller.eventHandler.obtainMessage(11);
            controller.eventHandler.sendMessage(message);
        }
    }
}
