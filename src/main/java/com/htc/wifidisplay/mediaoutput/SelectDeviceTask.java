/*
 * Connects to a device picked in the list. The current active device is fetched on a background
 * thread, then compared with the pick in onPostExecute on the UI thread. Picking the device that
 * is already active reconnects it and queues 115. Otherwise the dialog switches mode from the
 * active type (MY_PHONE when there is none) to the picked type, connects and records
 * connectingDevice. It may then run the disconnect task, and it always finishes with
 * startDeviceConnection.
 */
package com.htc.wifidisplay.mediaoutput;

import android.os.AsyncTask;
import android.util.Log;

import com.htc.wifidisplay.utilities.DisplayType;
import com.htc.wifidisplay.utilities.MessageUtil;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

class SelectDeviceTask extends AsyncTask<Void, Void, WirelessDeviceInfo> {
        private static final String LOG_TAG = "MediaOutputDialog";

        final MediaOutputDialog dialog;

        WirelessDeviceInfo device;

        public SelectDeviceTask(MediaOutputDialog dialog, WirelessDeviceInfo device) {
            this.dialog = dialog;
            this.device = device;
        }

        @Override
        protected WirelessDeviceInfo doInBackground(Void... params) {

            // get current device out of UI thread
            return dialog.getActiveDevice();
        }

        @Override
        protected void onPostExecute(WirelessDeviceInfo activeDevice) {
            connectToDevice(activeDevice);
        }

        protected void connectToDevice(WirelessDeviceInfo destination) {
            if (dialog.isSameConnection(device, destination)) {
                Log.d(LOG_TAG, "stop() from SelectDeviceAsyncTask : select the same device");
                dialog.connectDevice(device);

                MessageUtil.sendMessage(115, dialog.messageHandler);
            } else {
                DisplayType source = destination == null ? DisplayType.MY_PHONE
                        : destination.getType();
                DisplayType dest = device.getType();
                // Clearing inForeground makes EngineStatusListener.onDeviceConnected queue a
                // success toast instead of sending 110 when this connection completes.
                dialog.inForeground = false;

                // The dialog enters connect stage 1 only when the target is an external device and
                // the list dialog is showing.
                if (!DisplayType.MY_PHONE.equals(dest)) {
                    if (dialog.isDialogShowing(dialog.deviceListDialog)) {
                        dialog.setConnectStage(1);

                    }

                }
                dialog.switchMode(source, dest);

                Log.d(LOG_TAG, String.format("connect from %s to %s", destination,
                        device));

                dialog.connectDevice(device);
                dialog.connectingDevice = device;
                Log.d(LOG_TAG,
                        String.format("\u001B[33m onDeviceConnecting \u001B[m: %s, %s",
                                device.getType(), device));

                // The disconnect task runs when switching back to the phone or when some device
                // was active; moving from the phone to an external device with nothing active
                // skips it.
                if (DisplayType.MY_PHONE.equals(dest)
                        || destination != null) {
                    dialog.doDisconnectTask(dest, destination);
                }

                dialog.startDeviceConnection(device);
            }
        }
    }
