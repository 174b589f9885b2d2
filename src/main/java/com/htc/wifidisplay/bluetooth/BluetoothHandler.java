/*
 * Takes controller messages on the looper passed in and turns each message code into a controller
 * call or a forwarded event. Codes 5 to 9 carry a BluetoothDevice in obj and are dropped silently
 * when obj is missing or of another type. Codes 5 to 8 also pass arg1 and arg2 through unchanged.
 * Codes 14 and 16 call waitForProxy before acting, so their work runs after that wait returns.
 * Unknown codes are ignored.
 */
package com.htc.wifidisplay.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class BluetoothHandler extends Handler {
    final BluetoothController controller;
    
     public BluetoothHandler(BluetoothController controller,Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
         Log.d("BluetoothController", "Non UI Thread:-->handleMessage event "
                    + msg.what);
         BluetoothDevice device;
         switch (msg.what) {
         case 1:
             controller.onConnectFailed();
             break;
         case 2:
            controller.retryConnect();
            break;
         case 5:
             // Skips the message when obj is not a device, so the cast below cannot fail.
             if (msg.obj == null || !(msg.obj instanceof BluetoothDevice)) {
                 break;
             }
             device = (BluetoothDevice) msg.obj;
             controller.handleA2dpConnected(device, msg.arg1, msg.arg2);
             break;
         case 6:
             if (msg.obj == null || !(msg.obj instanceof BluetoothDevice)) {
                 break;
             }
             device = (BluetoothDevice) msg.obj;
             controller.handleA2dpDisconnected(device, msg.arg1, msg.arg2);
             break;
         case 7:
             if (msg.obj == null || !(msg.obj instanceof BluetoothDevice)) {
                 break;
             }
             device = (BluetoothDevice) msg.obj;
             controller.handleBondChanged(device, msg.arg1, msg.arg2);
             break;
         case 8:
             if (msg.obj == null || !(msg.obj instanceof BluetoothDevice)) {
                 break;
             }
             device = (BluetoothDevice) msg.obj;
             controller.handleDeviceFound(device, msg.arg1, msg.arg2);
             break;
         case 9: // device found during discovery
             if (msg.obj == null || !(msg.obj instanceof BluetoothDevice)) {
                 break;
             }
             device = (BluetoothDevice) msg.obj;
             BluetoothUtils.logDeviceInfo(device);
             // Event 25 is delivered only when addDevice returns true, which leaves the device
             // manager to decide whether the device counts as new.
             if (controller.deviceManager.addDevice(device)) {
                 controller.deliverEvent(25);
             }
             break;
         case 10: // discovery started
             controller.deliverEvent(10);
             break;
         case 11: // discovery finished
             controller.deliverEvent(11);
             break;
         case 12:
             controller.deliverEvent(0);
             Log.d("BluetoothController", "BluetoothAdapter Enable....");
             break;
         case 13:
             // Guarded because the device manager may not exist yet. The retry count and connect
             // messages below are reset either way.
             if (controller.deviceManager != null) {
                 controller.deviceManager.clearDevices();
             }
             // Clearing retries and queued connect messages means a later connect starts again
             // from zero retries.
             controller.retryCount = 0;
             controller.clearConnectMessages();
             controller.deliverEvent(1);
             break;
         case 14:
             controller.waitForProxy();
             controller.startA2dpConnection2();
             break;
         case 15:
             // A null address skips connecting. Otherwise obj is taken to be the address string.
             if (msg.obj != null) {
                 String address = (String) msg.obj;
                 controller.connectDevice(address);
             }
             break;
         case 16:
             controller.waitForProxy();
             // Only arg1 equal to 1 saves the Bluetooth preference first. Any other value, 0
             // included, just disconnects devices.
             boolean enable = (msg.arg1 == 1);
             if (enable) {
                 controller.saveBluetoothPref();
             }
             controller.disconnectDevices();
             break;
         case 17:
             controller.doDestroy();
             break;
         case 30: // pairing request
             controller.deliverEvent(30);
             break;
         case 31: // device paired
             controller.deliverEvent(31);
             break;
         default:
        }
    }
}
