/*
 * Dispatches background requests from the onboarding activity, keyed by message code, to the
 * activity's AllPlayService2. The requests are setting up an unconfigured zone, scanning a
 * device's Wi-Fi list, onboarding a device onto a network, renaming it, and disconnecting an
 * unconfigured device. Most cases read their inputs from the activity's fields when the message is
 * handled, not when it is sent, so those fields must be set first. A case skips or logs when the
 * service is null, and a negative service return is logged as a failure.
 */
package com.htc.allplaysharemodule.onboarding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.htc.allplaysharemodule.StringIds;
import com.htc.allplaysharemodule.util.AllPlayLog;
import com.htc.allplaysharemodule.util.DialogHelper;
import com.htc.allplaysharemodule.service.AllPlayService2;
import com.htc.wifidisplay.engine.service.parcelable.IDevice;

/**
 * handleMessage runs on the thread of the Looper passed in, so the service calls run there rather
 * than on the sender's thread.
 */
class NonUiHandler extends Handler {

    /**
     * Shared with the activity: the handler reads its service, IDs, credentials and scan results,
     * and may finish it.
     */
    final AllPlayOnboardingActivity activity;

    public NonUiHandler(AllPlayOnboardingActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        String str;
        IDevice iDevice;
        String id;
        switch(message.what) {
        case 10002: {
            str = message.obj instanceof String ? (String) message.obj : null;
            AllPlayService2 service = activity.service;
            AllPlayLog.debug(AllPlayOnboardingActivity.TAG, "NONUI_MSG_SETUP_UNCONFIGURED, service is "
                            + service + ",ZoneName is " + str);

            // A missing or non-String payload ends the case before anything is sent.
            if (str == null) {
                break;
            }

            // An empty zone name or a null service also does nothing. Otherwise message 20002 goes
            // to the UI handler before the setup call, so it is sent even if setup then fails.
            if (!str.isEmpty() && service != null) {
                Handler uiHandler = activity.uiHandler;
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(20002);
                }

                if (service.setupUnconfigured(str) < 0) {
                    AllPlayLog.error(AllPlayOnboardingActivity.TAG, "NONUI_MSG_SETUP_UNCONFIGURED,setup unconfigured fail ");
                }
            }
            break;
        }
        case 10003: {
            // The object is checked as an IDevice and then cast to it.
            iDevice = message.obj instanceof IDevice ? (IDevice) message.obj : null;
            AllPlayLog.debug(AllPlayOnboardingActivity.TAG, "NONUI_MSG_SCANNND_DEVICE_WIFILIST, deviceID is " + (iDevice != null ? iDevice.getId() : null));
            AllPlayService2 service = activity.service;
            // Scans only with a service and a non-null device ID; otherwise control reaches the
            // error log below.
            if (service != null && iDevice != null && iDevice.getId() != null) {
                if (service.scanDeviceWifiList(iDevice.getId()) < 0) {
                    AllPlayLog.error(AllPlayOnboardingActivity.TAG, "NONUI_MSG_SCANNND_DEVICE_WIFILIST,  No scanned wifi");
                }
                break;
            }
            AllPlayLog.error(AllPlayOnboardingActivity.TAG, "NONUI_MSG_SCANNND_DEVICE_WIFILIST, service is null or deviceID is invalid");
            break;
        }
        case 10004: {
            AllPlayService2 service = activity.service;
            id = activity.playerId;
            String ssid = activity.ssid;
            // A null or empty password is passed on as an empty string.
            String password = TextUtils.isEmpty(activity.password) ? "" : activity.password;
            String newPlayerName = activity.playerName;
            AllPlayLog.debug(AllPlayOnboardingActivity.TAG, "NONUI_MSG_ONBOARDING, playerId: " 
                            + id + ", ssid: " + ssid + ", newPlayerName: " + newPlayerName + ", service: " + service
                            + ", connectScanInfo is " + String.valueOf(activity.connectScanInfo));

            // Without a service, player ID, SSID or new name, onboarding cannot go ahead, so the
            // user gets an error toast and the activity closes.
            if (service == null || TextUtils.isEmpty(id) || TextUtils.isEmpty(ssid) 
                                || TextUtils.isEmpty(newPlayerName)) {
                AllPlayLog.warn(AllPlayOnboardingActivity.TAG, "NONUI_MSG_ONBOARDING, cannot do onboarding.");
                DialogHelper.showToast(activity.getApplicationContext(), StringIds.toast_connect_to_wifi_network_error);
                activity.finish();
                break;
            }
            // When no scan entry has been chosen yet, the first entry in scanInfoList whose SSID
            // equals activity.ssid is used.
            if (activity.connectScanInfo == null) {
                for (int i = 0; i < activity.scanInfoList.size(); i++) {
                    if (activity.scanInfoList.get(i).getSSID().equals(activity.ssid)) {
                        activity.connectScanInfo = activity.scanInfoList.get(i);
                        break;
                    }
                }
            }
            activity.connectScanInfo.setSSID(ssid);
            // The device is addressed by deviceId; playerId and playerName are only checked and
            // logged here.
            if (service.onboard(activity.deviceId, activity.connectScanInfo, password) < 0) {
                AllPlayLog.error(AllPlayOnboardingActivity.TAG, "NONUI_MSG_ONBOARDING, onboarding failed");
            }
            break;
        }
        case 10005: {
            // The new name comes from the "msg_new_speaker_name" key of a Bundle payload; any
            // other payload gives null, and the rename is skipped.
            str = message.obj instanceof Bundle ? ((Bundle) message.obj).getString("msg_new_speaker_name") : null;
            AllPlayLog.info(AllPlayOnboardingActivity.TAG, "NONUI_MSG_RENAME_SPEAKER newName is " + str);
            AllPlayService2 service = activity.service;
            if (service != null && str != null) {
                service.renamePlayer(activity.deviceId, str);
                AllPlayLog.info(AllPlayOnboardingActivity.TAG, "renamePlayer, player id: " + activity.deviceId + ", newPlayerName: " + str);
            }
            break;
        }
        case 10006: {
            AllPlayService2 service = activity.service;
            AllPlayLog.info(AllPlayOnboardingActivity.TAG, "NONUI_MSG_DISCONNECT_UNCONFIGURED_DEVICE, service is " + service + ", deviceID id: " + activity.deviceId);
            // Disconnects only when both the service and deviceId are present; otherwise the
            // message is ignored.
            if (service != null && activity.deviceId != null) {
                service.disconnectUnconfiguredDevice(activity.deviceId);
            }
            break;
        }
        default:
            break;
        }
    }

}
