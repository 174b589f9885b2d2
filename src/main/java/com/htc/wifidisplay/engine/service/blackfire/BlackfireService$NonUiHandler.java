/*
 * Runs the service's Firecast work on the given looper, dispatching each Message by its what code
 * to methods and fields of the shared BlackfireService. ServiceBinder and PrepareBufferBlock send
 * their requests as messages through service.mHandler, and arg1, arg2 and obj carry zone ids,
 * flags, device lists or device objects as each case expects. The connect, rename-reconnect and
 * timeout cases work together through mIgnorePlayEnd. While it is true, a play-ended event is only
 * logged, and a play start, timeout, disconnect or network loss clears it. Some cases queue
 * further, delayed messages on mHandler to sequence a reconnect and its timeout.
 */
package com.htc.wifidisplay.engine.service.blackfire;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renravio.Device;
import com.renravio.MediaController;
import com.htc.wifidisplay.engine.service.blackfire.callback.IDevice;
import com.htc.wifidisplay.engine.service.blackfire.utility.AudioFocusUtil;

import java.util.List;

class BlackfireService$NonUiHandler extends Handler {

    private static final String TAG = "BlackfireService";

    /**
     * These codes must keep the same values as the copies in ServiceBinder and PrepareBufferBlock,
     * because those classes send these numbers to service.mHandler.
     */
    private static final int EVENT_INIT = 1;
    private static final int EVENT_START_SCAN = 2;
    private static final int EVENT_STOP_SCAN = 3;
    private static final int EVENT_DEVICE_FOUND = 4;
    private static final int EVENT_DEVICE_REMOVED = 5;
    private static final int EVENT_DEVICE_ERROR = 6;
    private static final int EVENT_CONNECTING = 7;
    private static final int EVENT_DISCONNECTING = 9;
    private static final int EVENT_NETWORK_DISCONNECT = 11;
    private static final int EVENT_RECONNECTING = 12;
    private static final int EVENT_CONNECT_TIMEOUT = 13;
    private static final int EVENT_EDIT_ZONE = 15;
    private static final int EVENT_EDIT_ZONE_DONE = 16;
    private static final int EVENT_DEL_ZONE_DONE = 18;
    private static final int EVENT_RENAME_RECONNECT = 19;
    private static final int EVENT_RENAME_DONE = 20;
    private static final int EVENT_POST_DEINIT_DELAY = 25;
    private static final int EVENT_WIFI_AP_REFRESH = 31;
    private static final int EVENT_SET_NAME_DONE = 36;
    private static final int EVENT_WIFI_AP_FREQUENCY_NOT_SUPPORT = 37;
    private static final int EVENT_PLAY_STARTED = 1001;
    private static final int EVENT_PLAY_ENDED = 1002;

    /**
     * Shared service whose fields each case reads and writes; the only lock taken here is on
     * mBlackFireList in the AP refresh case.
     */
    final BlackfireService service;

    public BlackfireService$NonUiHandler(BlackfireService service ,Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case EVENT_INIT:
                BlackfireLog.d(TAG, "[Handler] EVENT_INIT : Before init Firecast <<");
                // Cleared first, so a failure anywhere in the try leaves it false; it becomes true
                // only after both handlers are installed.
                service.mInit = false;
                try {
                    MediaController.initialize(service.getApplicationContext(), true);
                    BlackfireLog.d(TAG, "[Handler] EVENT_INIT : Init Firecast done");

                    // Each handler is built only once and reused on a later init, and both are
                    // built around service.mHandler.
                    if (service.mPlayStateHandler == null) {
                        service.mPlayStateHandler = new BlackFirePlayStateHandler(service.mHandler);
                    }
                    MediaController.setHandler(service.mPlayStateHandler);

                    if (service.mDeviceHandler == null) {
                        service.mDeviceHandler = new BlackFireDeviceHandler(service.mHandler);
                    }
                    MediaController.setDeviceHandler(service.mDeviceHandler);
                    service.mInit = true;
                } catch (Exception e) {
                    BlackfireLog.w(TAG, "[Handler] EVENT_INIT : FireCast has the exception");
                    e.printStackTrace();
                }
                BlackfireLog.d(TAG, "[Handler] EVENT_INIT : Before init Firecast >>");
                break;

            case EVENT_START_SCAN:
                BlackfireLog.d(TAG, "[Handler] EVENT_START_SCAN");
                service.postStartScan();
                break;
            case EVENT_STOP_SCAN:
                BlackfireLog.d(TAG, "[Handler] EVENT_STOP_SCAN");
                service.postScanStop();
                break;

            case EVENT_DEVICE_FOUND:
                BlackfireLog.d(TAG, "[Handler] EVENT_DEVICE_FOUND");
                if (msg.obj != null && msg.obj instanceof Device) {
                    // An arg1 of 1 marks a newly added device; any other value is passed on as
                    // false.
                    boolean bNewAdd = (1 == msg.arg1);
                    // it is found and notify device to all binder
                    final Device device = (Device) msg.obj;
                    service.postDeviceFound(device, bNewAdd);

                }
                break;
            case EVENT_DEVICE_REMOVED:
                BlackfireLog.d(TAG, "[Handler] EVENT_DEVICE_REMOVED : device removed");
                // obj must be a boxed Long device id, because it is unboxed directly.
                if (msg.obj != null) {
                    final long deviceId = (Long) msg.obj;
                    service.postRemoveDevice(deviceId);
                }
                break;
            case EVENT_DEVICE_ERROR:
                BlackfireLog.d(TAG, "[Handler] EVENT_DEVICE_ERROR : device error");
                if (msg.obj != null && msg.obj instanceof BlackfireEvent$DeviceErrorInfo) {
                    final BlackfireEvent$DeviceErrorInfo deviceErrorInfo = (BlackfireEvent$DeviceErrorInfo) msg.obj;
                    service.postDeviceError(deviceErrorInfo);
                }
                break;
            case EVENT_EDIT_ZONE:
                BlackfireLog.d(TAG, "[Handler] EVENT_EDIT_ZONE");
                // arg1 is the zone id, arg2 is the delay-remove flag from editZone, and obj is the
                // copied device id list. Audio focus taken here is released in EDIT_ZONE_DONE when
                // that message's arg2 is also 1.
                boolean bDelayRemove = (1 == msg.arg2);
                if (bDelayRemove) {
                    AudioFocusUtil.requestAudioFocus(service);
                }
                service.setBlackFireInfoGroup(msg.arg1, (List<String>) msg.obj, bDelayRemove);
                break;
            case EVENT_EDIT_ZONE_DONE:
                // Without a group binder, this whole case is skipped, including
                // processRemoveSetting and the audio focus release.
                if (null != service.mGroupBinder) {
                    BlackfireLog.d(TAG, "[Handler] EVENT_EDIT_ZONE_DONE : call back edit zone done");
                    bDelayRemove = (1 == msg.arg2);
                    if (bDelayRemove) {
                        AudioFocusUtil.abandonAudioFocus(service);
                    }
                    service.processRemoveSetting(msg.arg1, (List<String>) msg.obj);
                    service.mGroupBinder.onEditZoneResult(Integer.toString(msg.arg1), 0);
                }
                break;
            case EVENT_DEL_ZONE_DONE:
                if (service.mGroupBinder != null) {
                    BlackfireLog.d(TAG, "[Handler] EVENT_DEL_ZONE_DONE : call back del zone done");
                    service.mGroupBinder.onDeleteZoneResult(0);
                }
                break;
            case EVENT_RENAME_RECONNECT:
                BlackfireLog.d(TAG, "[Handler] EVENT_RENAME_RECONNECT : Handle edit zone and reconnect");
                // Read before modifyDeviceInfo runs, so the reconnect targets the zone that was
                // active when this message was handled.
                int oldZone= service.mActiveGroup;
                AudioFocusUtil.requestAudioFocus(service);
                BlackfireLog.d(TAG, "[Handler] EVENT_RENAME_RECONNECT : setModifiedDeviceInfo ");
                service.modifyDeviceInfo((IDevice) msg.obj);
                // Play-ended events are ignored from here until play starts or the timeout below
                // fires.
                service.mIgnorePlayEnd = true;
                // The connect runs after 1000 ms and the timeout after 31000 ms, so the timeout
                // still fires 30 s after the connect, the same window connect() uses.
                service.mHandler.sendMessageDelayed(service.mHandler.obtainMessage(EVENT_CONNECTING, oldZone, 0), 1000);
                service.mHandler.sendMessageDelayed(service.mHandler.obtainMessage(EVENT_CONNECT_TIMEOUT), 31*1000);
                break;
            case EVENT_RENAME_DONE:
                BlackfireLog.d(TAG, "[Handler] EVENT_RENAME_DONE");
                service.notifyRenameActionDone();
                break;
            case EVENT_CONNECTING:
                BlackfireLog.d(TAG, "[Handler] EVENT_CONNECTING");
                // The group is activated before the PCM receiver is registered and the stream is
                // started.
                service.activeGroup(msg.arg1);
                service.registerPCMReceiver();
                service.startPCMStream();
                break;

            case EVENT_DISCONNECTING:
                BlackfireLog.d(TAG, "[Handler] EVENT_DISCONNECTING");
                // Drops any further queued disconnects, such as the one PrepareBufferBlock queues
                // on each short write, so only one teardown runs.
                service.mHandler.removeMessages(EVENT_DISCONNECTING);
                service.mIgnorePlayEnd = false;
                service.unregisterPCMReceiver();
                service.stopPCMStream(); //stop pcm receiver and stream then deactivegroup
                service.deactiveGroup(msg.arg1);
                break;
            case EVENT_CONNECT_TIMEOUT:
                // Play never started within the window, so the flag is reset and the session is
                // ended directly with postPlayEnd.
                service.mIgnorePlayEnd = false;
                BlackfireLog.d(TAG, "[Handler] EVENT_CONNECT_TIMEOUT : Handle connect timeout.." + service.mIgnorePlayEnd);
                service.postPlayEnd();
                break;
            case EVENT_RECONNECTING:
                BlackfireLog.d(TAG, "[Handler] EVENT_RECONNECTING");
                service.postReconnect();
                break;
            case EVENT_POST_DEINIT_DELAY:
                BlackfireLog.d(TAG, "[Handler] EVENT_POST_DEINIT_DELAY");
                service.stopSelf();
                break;
            case EVENT_NETWORK_DISCONNECT:
                BlackfireLog.d(TAG, "[Handler] EVENT_NETWORK_DISCONNECT");
                service.mIgnorePlayEnd = false;
                service.postNetworkDisconnect();
                break;
            case EVENT_PLAY_STARTED:
                BlackfireLog.d(TAG, "[Handler] EVENT_PLAY_STARTED");
                // A play start cancels the pending connect timeout and ends the window in which
                // play-ended events are ignored.
                service.mHandler.removeMessages(EVENT_CONNECT_TIMEOUT);
                service.mIgnorePlayEnd = false;
                BlackfireLog.d(TAG, "[Handler] EVENT_PLAY_STARTED : Remove connect timeout " + service.mIgnorePlayEnd);
                service.postPlayStart();
                break;
            case EVENT_PLAY_ENDED:
                BlackfireLog.d(TAG, "[Handler] EVENT_PLAY_ENDED : IgnorePlayEnd = " + service.mIgnorePlayEnd);
                // While a connect or rename-reconnect is pending, a play-ended event is only
                // logged; the timeout ends the session if play never starts.
                if (service.mIgnorePlayEnd) {
                    BlackfireLog.d(TAG, "[Handler] EVENT_PLAY_ENDED : For hijack fail case, wait if play start later");
                } else {
                    service.postPlayEnd();
                }
                break;

            case EVENT_WIFI_AP_REFRESH:
                BlackfireLog.d(TAG, "[Handler] EVENT_WIFI_AP_REFRESH");
                if (null != service.mOnboardingProcess) {
                    BlackfireLog.d(TAG, "[Handler] EVENT_WIFI_AP_REFRESH : null != mOnboardingProcess");
                    // The device list is locked while unconfigured devices are merged into it, the
                    // same lock ServiceBinder holds when it reads the list.
                    synchronized (service.mBlackFireList) {
                        service.setupUnConfigureDeviceToGroupList(service.mBlackFireList);
                    }
                    BlackfireLog.d(TAG, "[Handler] EVENT_WIFI_AP_REFRESH : leave mBlackFireList lock");

                }
                // Listeners are notified whether or not onboarding is running.
                service.notifyDeviceChange();
                break;

            case EVENT_SET_NAME_DONE:
                BlackfireLog.d(TAG, "[Handler] EVENT_SET_NAME_DONE");
                // obj must be the BlackfireOnboarding that finished; its device supplies both the
                // device and the label that are reported.
                BlackfireOnboarding b = (BlackfireOnboarding) msg.obj;
                if (null != service.mGroupBinder) {
                    BlackfireLog.d(TAG, "[Handler] EVENT_SET_NAME_DONE : onSetPlayerNameResult  " + msg.what);
                    service.mGroupBinder.onSetPlayerNameResult(b.getDevice(), b.getPlayerID(), b.getDevice().label);
                }
                break;
            // Wi-Fi AP onboarding failures
            case 32:
            case 33:
            case 34:
            case 35:
                BlackfireLog.w(TAG, "[Handler] Not handle event " + msg.what);
                // Onboarding is reset before the result is reported. These four codes report with
                // the same arguments as the frequency case below.
                if (service.mOnboardingProcess != null) {
                    service.mOnboardingProcess.resetOnboarding();
                }
                if (null != service.mGroupBinder && service.mOnboardingProcess != null) {
                    BlackfireLog.d(TAG, "[Handler] EVENT_WIFI_AP_TIME_OUT");
                    service.mGroupBinder.onConnectToWifiApResult(service.mOnboardingProcess.getPlayerID(), 6, 9, "");
                }
                break;
            case EVENT_WIFI_AP_FREQUENCY_NOT_SUPPORT:
                BlackfireLog.d(TAG, "[Handler] EVENT_WIFI_AP_FREQUENCY_NOT_SUPPORT");
                if (null != service.mGroupBinder) {
                    service.mGroupBinder.onConnectToWifiApResult(service.mOnboardingProcess.getPlayerID(), 6, 9, "");
                }
                break;

            // Codes not listed here are ignored.
            default:
                break;
        }
    }


}
