/*
 * Handles taps in the media output device list. A tap is ignored when the engine or adapter is
 * missing or the row is a separator. Otherwise any queued message 105 is dropped, resumedFlag is
 * cleared and the tapped item picks the path. A device of a blocked type pauses the helper, and an
 * unconfigured AllPlay or Blackfire device starts a setup flow through handler messages. Any other
 * device goes to a SelectDeviceTask, and a ConnectMode item opens app settings.
 */
package com.htc.wifidisplay.mediaoutput;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.htc.allplaysharemodule.log.UiHelper;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.utilities.ConnectMode;
import com.htc.wifidisplay.utilities.DisplayType;
import com.htc.wifidisplay.utilities.MessageUtil;
import com.htc.wifidisplay.vo.AllPlayInfo;
import com.htc.wifidisplay.vo.BlackfireInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

final class DeviceItemClickListener implements AdapterView.OnItemClickListener {
        private static final String LOG_TAG = "MediaOutputDialog";

        final MediaOutputDialog dialog;

        DeviceItemClickListener(MediaOutputDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            Log.d(LOG_TAG, String.format("onItemClick : %d", position));
            if (dialog.engine == null) {
                Log.w(LOG_TAG, "engine == null ,skip onItemClick");
                return;
            }

            if (dialog.isSeparatorItem(position)) {
                Log.w(LOG_TAG, "onItemClick SEPARATOR_VIEW_TYPE");
                return;
            }

            if (dialog.deviceAdapter == null) {
                Log.w(LOG_TAG, "onItemClick adapter == null");
                return;
            }

            // Clearing resumedFlag sends a later disconnect of the chosen device down the
            // non-resumed branch of EngineStatusListener.onDeviceDisconnected, which stops the
            // helper and may show a failure toast, instead of the auto-connect branch.
            MessageUtil.removeMessages(105, dialog.messageHandler);
            dialog.resumedFlag = false;

            Object obj = dialog.deviceAdapter.getItem(position);
            if (obj instanceof WirelessDeviceInfo) {
                WirelessDeviceInfo deviceInfo = (WirelessDeviceInfo) obj;
                DisplayType type = deviceInfo.getType();

                if (dialog.isBlockedType(type)) {
                    Log.d(LOG_TAG, "Not allow to connect.." + type);
                    dialog.pauseHelper();
                    return;
                }

                // Setup runs only when the type is ALL_PLAY, the object really is an AllPlayInfo
                // and it reports not configured; a configured AllPlay device falls through to the
                // plain SelectDeviceTask path.
                if (DisplayType.ALL_PLAY.equals(type)
                        && deviceInfo instanceof AllPlayInfo
                        && !((AllPlayInfo) deviceInfo).isConfigured()) {

                    // With no connected Wi-Fi SSID the setup cannot start, so message 114 is sent
                    // with 80 and the error text, and the connect stage is left unchanged.
                    if (UiHelper.getConnectedWifiSsid(dialog.context) == null) {
                        MessageUtil.sendMessageWithIntAndString(
                                114,
                                80,
                                dialog.context.getString(
                                        R.string.toast_connect_to_wifi_network_error

                                ), dialog.messageHandler);
                    } else {

                        // The stage is set synchronously before message 123 (with 1 and the device
                        // name) and message 115 are queued, so it is already in place when the
                        // handler processes them.
                        dialog.setConnectStage(1);

                        MessageUtil.sendMessageWithIntAndString(
                                123,
                                1,
                                deviceInfo.getDeviceName(),
                                dialog.messageHandler
                        );

                        MessageUtil.sendMessage(
                                115,
                                dialog.messageHandler
                        );

                    }

                } else if (DisplayType.BLACK_FIRE.equals(type)
                        && deviceInfo instanceof BlackfireInfo
                        && !((BlackfireInfo) deviceInfo).isConfigured()) {

                    // Same sequence as the AllPlay setup, except that message 123 carries 2
                    // instead of 1 and no Wi-Fi check is made first.
                    dialog.setConnectStage(1);
                    MessageUtil.sendMessageWithIntAndString(123, 2,
                            deviceInfo.getDeviceName(), dialog.messageHandler);
                    MessageUtil.sendMessage(115, dialog.messageHandler);
                } else {
                    new SelectDeviceTask(dialog, deviceInfo).execute();
                }

            } else if (obj instanceof ConnectMode) {
                // HTC_CONNECT opens the settings page for this app's own package, and every other
                // ConnectMode opens the page for the DLNA middle-layer package; both cases then
                // queue 115.
                if (ConnectMode.HTC_CONNECT == ((ConnectMode) obj)) {
                    Log.d(LOG_TAG, "click HTC Connect permission item");
                    dialog.openAppSettings(dialog.context.getPackageName());
                } else {
                    Log.d(LOG_TAG, "click DLNA permission item");
                    dialog.openAppSettings("com.htc.htcdlnamiddlelayer");
                }
                MessageUtil.sendMessage(115,
                        dialog.messageHandler);

            }
        }

    }
