/*
 * Reacts to engine callbacks for the media output dialog, mostly by updating dialog fields and
 * posting numbered messages to its handler. onServiceReady records the service state and may
 * refresh Bluetooth devices, prepare or run auto-connect, or report an already connected device.
 * onDeviceConnected and onDeviceDisconnected act only when the reported device matches the
 * dialog's connectingDevice, which they then clear. Scan results replace the dialog's device list
 * while the list dialog shows. Device-specific events drive auto-connect after driver
 * initialisation, as well as scan completion, Bluetooth bonding and the setup stages.
 */
package com.htc.wifidisplay.mediaoutput;

import android.util.Log;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.engine.EngineCallback;
import com.htc.wifidisplay.engine.EngineEvent;
import com.htc.wifidisplay.utilities.BIDataUtils;
import com.htc.wifidisplay.utilities.CustomizationWrap;
import com.htc.wifidisplay.utilities.DisplayType;
import com.htc.wifidisplay.utilities.MessageUtil;
import com.htc.wifidisplay.utilities.SelectPlayerConfig;
import com.htc.wifidisplay.utilities.UIUtil;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;

final class EngineStatusListener implements EngineCallback {
        private static final String LOG_TAG = "MediaOutputDialog";

        final MediaOutputDialog dialog;

        EngineStatusListener(MediaOutputDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onServiceReady(DisplayType type) {
            Log.d(LOG_TAG, "\u001B[33m onServiceReady \u001B[m: " + type);
            dialog.updateServiceState(type);

            // Only a Bluetooth service that becomes ready during a running scan triggers
            // refreshDevices; readiness of any other type does not.
            if (dialog.scanRunning
                    && DisplayType.BlUETOOTH.equals(type)) {
                dialog.refreshDevices();
            }

            // Prepares auto-connect here only when the config waits for this service type and not
            // for driver initialisation; configs that wait for drivers are prepared in the
            // ALL_DRIVER_INITIALIZED case instead.
            if (dialog.autoConnectConfig != null && type.equals(dialog.autoConnectConfig.getServiceReadyType())
                    && !dialog.autoConnectConfig.isAutoConnectAfterDriverInitialzed()) {
                dialog.preAutoConnectTask();
            }

            // While auto-connect is under way for this type, it runs once isAutoConnectReady(type)
            // holds, and the connected-device report in the else branch is skipped entirely.
            if (dialog.autoConnecting && dialog.autoConnectConfig != null
                    && type.equals(dialog.autoConnectConfig.getServiceReadyType())) {
                Log.d(LOG_TAG, "onServiceReady type = " + type + " , isAutoConnectPrepared : "
                        + dialog.isAutoConnectReady(type));
                if (dialog.isAutoConnectReady(type)) {
                    Log.d(LOG_TAG, "onServiceReady doAutoConnectTask : " + dialog.autoConnectConfig.getType());
                    dialog.doAutoConnectTask();
                }
            } else {

                // A device already connected for this type is announced with 113, then
                // serviceReadyFlag is set, then 107 is sent with 2 and the device, then 101 and
                // 104. Once serviceReadyFlag is true, onDevicesScanned ignores scan results.
                WirelessDeviceInfo connectedDevice = dialog.getDeviceOfType(type);

                if (connectedDevice != null) {
                    Log.d(LOG_TAG, "onServiceReady device connected : " + connectedDevice);
                    MessageUtil.sendMessage(113, dialog.messageHandler);

                    dialog.serviceReadyFlag = true;
                    MessageUtil.sendMessageWithIntAndObject(107, 2,
                            connectedDevice, dialog.messageHandler);

                    MessageUtil.sendMessage(101, dialog.messageHandler);
                    MessageUtil.sendMessage(104, dialog.messageHandler);
                }

                // doServiceReadyTask runs whenever hasActiveDevice is true, whether or not a
                // device was found for this particular type.
                if (dialog.hasActiveDevice()) {
                    dialog.doServiceReadyTask();
                }
            }
        }

        @Override
        public void onDeviceConnecting(WirelessDeviceInfo deviceInfo) {
            Log.d(LOG_TAG,
                    String.format("\u001B[33m onDeviceConnecting \u001B[m: %s, %s",
                            deviceInfo.getType(), deviceInfo));

        }

        @Override
        public void onDeviceConnected(WirelessDeviceInfo wirelessDeviceInfo) {
            DisplayType type = wirelessDeviceInfo.getType();
            Log.d(LOG_TAG, String.format("\u001B[31m onDeviceConnected \u001B[m: %s, %s", type,
                    wirelessDeviceInfo));

            // Connections of devices other than connectingDevice are only logged, so an unrelated
            // engine connection triggers none of the toasts or handler messages below.
            if (dialog.isSameConnection(dialog.connectingDevice, wirelessDeviceInfo)) {
                dialog.connectingDevice = null;
                dialog.stopHelper();

                // Computed before the branch because both paths need it; in the background it
                // holds back the early 115 so that 117 is queued before 115 below.
                boolean shouldInstallAllPlay = type.equals(DisplayType.ALL_PLAY)
                        && !UIUtil.isAppInstalled(dialog.context.getPackageManager(), "com.htc.allplay");
                // In the foreground the list dialog receives 110 with the device. In the
                // background a success toast is queued as 114, with the speaker text for AllPlay
                // and the device-name text for other types.
                if (dialog.inForeground) {
                    Log.d(LOG_TAG, "deviceListDialog is showing now");
                    MessageUtil.sendMessageWithObject(110, wirelessDeviceInfo,
                            dialog.messageHandler);

                } else {
                    Log.d(LOG_TAG,
                            "stop() from onDeviceConnected, isConnectFromAuto = " + dialog.resumedFlag);

                    // show connected toast
                    MessageUtil.sendMessageWithString(114,
                            type.equals(DisplayType.ALL_PLAY)
                                    ? dialog.context.getString(R.string.connected_to_speaker_successfully)
                                    : String.format(
                                    dialog.context.getString(R.string.wireless_connecting_dialog_success_content),
                                    wirelessDeviceInfo.getDeviceName()),
                            dialog.messageHandler);

                    if (!shouldInstallAllPlay) {
                        MessageUtil.sendMessage(115, dialog.messageHandler);
                    }
                }

                // When the AllPlay app is not installed, 117 and then 115 are queued, in that
                // order, whether or not the dialog is in the foreground.
                if (shouldInstallAllPlay) {
                    MessageUtil.sendMessage(117, dialog.messageHandler);
                    MessageUtil.sendMessage(115, dialog.messageHandler);
                }

                BIDataUtils.reportConnected(dialog.context, wirelessDeviceInfo.getType());
            } else {
                Log.d(LOG_TAG, "onDeviceConnected not equal to connecting info : " + dialog.connectingDevice);
            }
        }

        @Override
        public void onDeviceDisconnected(WirelessDeviceInfo wirelessDeviceInfo) {
            if (wirelessDeviceInfo == null) {
                Log.e(LOG_TAG, "onDeviceDisconnected : deviceInfo == null");
                return;
            }

            Log.d(LOG_TAG, String.format("\u001B[31m onDeviceDisconnected \u001B[m: %s, %s",
                    wirelessDeviceInfo.getType(), wirelessDeviceInfo));

            // As with connections, only a disconnect of connectingDevice is handled. Clearing it
            // first means a repeated callback for the same device reaches the else branch and is
            // only logged.
            if (dialog.isSameConnection(dialog.connectingDevice, wirelessDeviceInfo)) {
                dialog.connectingDevice = null;
                // resumedFlag stays true only on the auto-connect path, since
                // DeviceItemClickListener clears it on taps that pass its guards. A
                // connectStartNanos of -1 skips scheduling 105 and sends 110 only if the list
                // dialog is showing.
                if (dialog.resumedFlag) {
                    if (dialog.connectStartNanos != -1L) {
                        // When UIUtil.isTimeout says the 3000 limit since connectStartNanos has
                        // passed, 105 is sent at once. Otherwise it is posted with a full 3000 ms
                        // delay rather than the remainder, so a disconnect shortly after the start
                        // still waits 3000 ms.
                        if (UIUtil.isTimeout(dialog.connectStartNanos, 3000)) {
                            MessageUtil.sendMessage(105, dialog.messageHandler);
                        } else {
                            Log.d(LOG_TAG, "onDeviceDisconnected from auto connect abnormally");
                            MessageUtil.sendDelayedMessage(105, dialog.messageHandler, 3000L);
                        }
                        Log.d(LOG_TAG,
                                "onDeviceDisconnected last auto connecting device, set isShowUpdateDevice true");
                        MessageUtil.sendMessageWithObject(110, wirelessDeviceInfo,
                                dialog.messageHandler);
                    } else {
                        Log.d(LOG_TAG,
                                "onDeviceDisconnected auto connect abnormally, not trigger onDeviceConnecting yet");
                        if (dialog.isDialogShowing(dialog.deviceListDialog)) {
                            MessageUtil.sendMessageWithObject(110, wirelessDeviceInfo,
                                    dialog.messageHandler);
                        }
                    }
                } else {
                    // For a user-chosen device the helper is always stopped, but the failure toast
                    // and 115 are sent only when the device list dialog is not showing.
                    dialog.stopHelper();
                    if (!dialog.isDialogShowing(dialog.deviceListDialog)) {
                        Log.d(LOG_TAG, "stop() from onDeviceDisconnected");

                        String deviceName = DisplayType.ALL_PLAY.equals(wirelessDeviceInfo.getType())
                                ? dialog.context.getString(R.string.unable_to_connect_to_speaker)
                                : String.format(dialog.context
                                .getString(R.string.wireless_connecting_dialog_failed_content),
                                wirelessDeviceInfo.getDeviceName());
                        MessageUtil.sendMessageWithString(114, deviceName,
                                dialog.messageHandler);

                        MessageUtil.sendMessage(115, dialog.messageHandler);

                    }
                }
            } else {
                Log.e(LOG_TAG,
                        "onDeviceDisconnected : not connect by auto or user select, connectingDevice : "
                                + dialog.connectingDevice);
            }
        }

        @Override
        public void onDevicesScanned(ArrayList<WirelessDeviceInfo> devices,
                DisplayType type) {
            Log.d(LOG_TAG, String.format("onDevicesUpdate size: %d , type : %s",
                    devices == null ? 0 : devices.size(), type.name()));
            // Scan results count only while the list dialog shows and onServiceReady has not
            // reported a connected device. With connectingInProgress set, the first such scan
            // clears the flag and forces an update (107 with 1) without touching deviceList.
            if (dialog.isDialogShowing(dialog.deviceListDialog) && !dialog.serviceReadyFlag) {
                if (dialog.connectingInProgress) {
                    Log.d(LOG_TAG, "onDevicesUpdate FORCE_DEVICE_UPDATE");
                    dialog.connectingInProgress = false;
                    MessageUtil.sendMessageWithInt(107,
                            1, dialog.messageHandler);

                } else if (devices != null) {
                    // ArrayList.clone gives the dialog its own list, so later changes to the
                    // engine's list leave it alone; the copy is shallow, so the device objects
                    // themselves are shared. 107 then carries 0 and the type code.
                    dialog.deviceList = (ArrayList<WirelessDeviceInfo>) devices.clone();
                    MessageUtil.sendMessageWithTwoInts(107,
                            0, type.getCode(), dialog.messageHandler);

                }
            }
        }

        @Override
        public void onDeviceSpecificStatus(EngineEvent status,
                WirelessDeviceInfo deviceInfo) {
            switch (status) {
                case ALL_DRIVER_INITIALIZED:
                    Log.d(LOG_TAG,
                            "\u001B[33m onDeviceSpecificStatusUpdate : ALL_DRIVER_INITIALIZED  \u001B[m");

                    // Driver initialisation enables auto-connect and cancels any scan when
                    // shouldTurnOnBluetooth is true. It then prepares auto-connect when there is
                    // no config, when the config waits for driver initialisation, or when the
                    // config's type lacks permission.
                    dialog.autoConnectEnabled = true;
                    if (shouldTurnOnBluetooth()) {
                        dialog.cancelScan();
                    }

                    if (dialog.autoConnectConfig == null
                            || dialog.autoConnectConfig.isAutoConnectAfterDriverInitialzed()
                            || !dialog.hasPermission(dialog.autoConnectConfig.getType())) {
                        dialog.preAutoConnectTask();
                    }

                    // Runs the auto-connect task once isAutoConnectReady holds for the config's
                    // service-ready type; the other place that starts it is onServiceReady for
                    // that same type.
                    if (dialog.autoConnecting && dialog.isAutoConnectReady(dialog.autoConnectConfig.getServiceReadyType())) {
                        Log.d(LOG_TAG, "ALL_DRIVER_INITIALIZED need auto connect to " + dialog.autoConnectConfig);
                        dialog.doAutoConnectTask();
                    }
                    break;
                case BT_SCAN_COMPLETE:
                    Log.d(LOG_TAG,
                            "\u001B[33m onDeviceSpecificStatusUpdate : BT_SCAN_COMPLETE  \u001B[m");
                    // 101 and 111 are sent only when UIUtil.isTimeout says the 5000 limit since
                    // scanStartNanos has passed; a completion that arrives earlier is ignored.
                    if (UIUtil.isTimeout(dialog.scanStartNanos, 5000)) {
                        MessageUtil.sendMessage(101, dialog.messageHandler);
                        MessageUtil.sendMessage(111, dialog.messageHandler);
                    }
                    break;
                case DLNA_ERROR:
                    Log.d(LOG_TAG, "\u001B[33m onDeviceSpecificStatusUpdate : DLNA_ERROR  \u001B[m");
                    break;
                case BT_BONDING:
                    Log.d(LOG_TAG, "\u001B[33m onDeviceSpecificStatusUpdate : BT_BONDING  \u001B[m");
                    // Bonding matters only while a Bluetooth device is the connecting device.
                    // btTurnOnTriggered is then reset, and stopHelper and stop2 run in that order.
                    if (dialog.connectingDevice != null &&
                            DisplayType.BlUETOOTH.equals(dialog.connectingDevice.getType())) {
                        UIUtil.btTurnOnTriggered = false;
                        dialog.stopHelper();
                        Log.d(LOG_TAG, "stop() from onBTBonding");
                        dialog.stop2();
                    }
                    break;
                case MEDIALINK_PBC_ON:
                    Log.d(LOG_TAG,
                            "\u001B[33m onDeviceSpecificStatusUpdate : MEDIALINK_PBC_ON  \u001B[m");
                    // Both setup events move to stage 2; PBC_ON resumes the helper, while
                    // START_CONFIGURING starts a new helper session.
                    dialog.setConnectStage(2);
                    dialog.resumeHelper();
                    break;
                case MEDIALINK_START_CONFIGURING:
                    Log.d(LOG_TAG,
                            "\u001B[33m onDeviceSpecificStatusUpdate : MEDIALINK_START_CONFIGURING  \u001B[m");
                    dialog.setConnectStage(2);
                    dialog.startHelperSession();
                    break;
                default:
                    break;
            }
        }

        /**
         * Checks its conditions in order. China region gives false; selectPlayerFlag gives true;
         * no config, or a MY_PHONE or Bluetooth config, gives true; a config type without
         * permission gives true; anything else gives false. For example, outside China without the
         * flag, an AllPlay config that has permission gives false.
         */
        private boolean shouldTurnOnBluetooth() {
            boolean turnOnBT = true;

            if (CustomizationWrap.isChinaRegion()) {
                Log.d(LOG_TAG, "don't turn on bt for china region");
                turnOnBT = false;
            } else if (SelectPlayerConfig.selectPlayerFlag) {
                Log.d(LOG_TAG, "turn on bt for output btn");
            } else if (dialog.autoConnectConfig == null
                    || DisplayType.MY_PHONE.equals(dialog.autoConnectConfig.getType())
                    || DisplayType.BlUETOOTH.equals(dialog.autoConnectConfig.getType())) {
                Log.d(LOG_TAG, String.format("turn on bt for auto config: %s", dialog.autoConnectConfig));
            } else if (!dialog.hasPermission(dialog.autoConnectConfig.getType())) {
                Log.d(LOG_TAG, String.format("turn on bt for no permission: %s", dialog.autoConnectConfig.getType()));
            } else {
                turnOnBT = false;
            }
            return turnOnBT;
        }
    }
