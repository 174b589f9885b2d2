/*
 * Implements WirelessDeviceDriver by binding to a remote WFD service and forwarding scan, connect,
 * disconnect and property requests to it. Each call picks the newer AIDL interface when SDK_INT is
 * above 22 and the legacy one otherwise. init binds the service and registers a broadcast
 * receiver. When the service connects, the driver registers a callback, moves output to the
 * foreground, records any dongle already mirroring, and reports service-ready to listeners. That
 * report waits for Wi-Fi to be enabled when required. Service callbacks are posted as Messages to
 * wifiDisplayHandler, which rebroadcasts them and turns selected state codes into listener events,
 * using the shared targetDongle and isConnecting state.
 */
package com.htc.wifidisplay.engine.driver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.htc.service.IWfdService;
import com.htc.service.IWfdServiceCallback;
import com.htc.wifidisplay.TubeApplication;
import com.htc.wifidisplay.engine.ConfigEvent;
import com.htc.wifidisplay.engine.DeviceEventListener;
import com.htc.wifidisplay.engine.WirelessDeviceDriver;
import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.utilities.CustomizationWrap;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.utilities.StateNameUtil;
import com.htc.wifidisplay.utilities.WfdConstants;
import com.htc.wifidisplay.utilities.reflection.DongleInfoWrapper;
import com.htc.wifidisplay.utilities.reflection.HtcWrapWirelessDisplayManager;
import com.htc.wifidisplay.vo.MediaLinkInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Only one of wfdService and wfdService_legacy is ever set for a given SDK level, and
 * isServiceBound() treats either as bound. Every remote call repeats the same SDK_INT > 22 branch
 * to pick the matching binder.
 */
public class MediaLinkDeviceDriver implements WirelessDeviceDriver {
    static String LOG_TAG = "MediaLinkDeviceDriver";
    IWfdService wfdService;
    /**
     * Set only on SDK 22 and below, from onServiceConnected; cleared by deinit and
     * onServiceDisconnected.
     */
    com.htc.wfdservice.IWfdService wfdService_legacy;
    /**
     * True until the first startScan whose remote call returns without a RemoteException, so only
     * that first scan asks for a single channel.
     */
    private boolean scanSingleChannel = true;
    List<DeviceEventListener> listeners = new ArrayList<DeviceEventListener>();
    Context context;
    /**
     * Set by connect just before configuring starts, and cleared by the handler's state codes or
     * by disconnect. disconnect reads it to choose between cancelling the service task and turning
     * mirroring off.
     */
    boolean isConnecting = false;
    /**
     * Records that service-ready was held back because Wi-Fi was off. The receiver releases it on
     * the next live Wi-Fi enabled broadcast.
     */
    boolean pendingServiceReady = false;
    /**
     * Static, so every instance of this driver shares the same dongle. It is set by connect and by
     * onServiceConnected when mirroring is already active, and it is read when building connected
     * and disconnected events.
     */
    static DongleInfoWrapper targetDongle;

    private BroadcastReceiver receiver;

    /**
     * Flips to true on the first startScan and never resets. It decides whether getAvailableList
     * returns only the active device or the full dongle list.
     */
    private boolean triggeredScan = false;

    /**
     * Guards unbindService in deinit, so unbinding only happens after a bind that the system
     * accepted.
     */
    private boolean bindRequested = false;

    /**
     * Throws when MLHD is unsupported, so callers must handle construction failure rather than
     * receive a driver that cannot work.
     */
    public MediaLinkDeviceDriver(Context ctx) throws ClassNotFoundException {
        if (!WirelessDisplayUtils.isMlhdSupported()) {
            throw new ClassNotFoundException("MediaLink not enable");
        }

        this.context = ctx;
    }

    @Override
    public void init() {
        if (context == null) {
            Log.w(LOG_TAG, "skip init, null ctx");
            return;
        }

        // Binding is skipped when a binder is already held, which prevents a second connection
        // from being created for the same driver.
        if (WirelessDisplayUtils.isMlhdSupported() &&
                wfdService == null && wfdService_legacy == null) {
            Intent intent = new Intent();
            // Newer platforms expose the service through com.htc.service, older ones through com.htc.wfdservice
            if(Build.VERSION.SDK_INT > 22) {
                intent.setAction(WfdConstants.htcWfdServiceAidl);
            } else {
                intent.setAction(WfdConstants.wfdServiceAidl);
            }
            // The explicit component pins the bind to that service class; the action only selects
            // which AIDL flavour is requested.
            intent.setComponent(new ComponentName("com.htc.framework", "com.htc.server.WfdService"));
            boolean result = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            // The OR keeps the flag true once any bind succeeded, so a later failed init cannot
            // stop deinit from unbinding.
            bindRequested |= result;
            Log.d(LOG_TAG, String.format("bindService:: %b", result));
        } else {
            Log.w(LOG_TAG, String.format("support MLHD: %b, wfdService: %s, %s",
                    WirelessDisplayUtils.isMlhdSupported(), wfdService, wfdService_legacy));
        }

        // The receiver is registered even when binding was skipped, so media-recorder release and
        // Wi-Fi changes are still observed.
        registerReceiver();
        // Clears any deferred ready left from an earlier service connection, so an old Wi-Fi wait
        // cannot fire a stale ready.
        pendingServiceReady = false;
    }

    private void registerReceiver() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    Log.d(LOG_TAG, String.format("onReceive: %s", action));
                    // notifyDisconnected reads targetDongle, so it must run before the field is
                    // cleared, or the event would carry a null dongle.
                    if ("com.htc.intent.action.NOTIFY_MEDIARECORDER_RELEASED".equals(action)) {
                        notifyDisconnected();
                        targetDongle = null;
                    } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                        // The sticky Wi-Fi state delivered at registration is ignored. Only a
                        // fresh transition to enabled releases a pending ready.
                        boolean isUptodate = isInitialStickyBroadcast() ? false : true;
                        Log.d(LOG_TAG, String.format("WifiStateRcvr rcv state: %d, up to date: %b", state, isUptodate));
                        if (WifiManager.WIFI_STATE_ENABLED == state &&
                                isUptodate && pendingServiceReady) {
                            Log.d(LOG_TAG, "wifi enabled, notify srvc ready");
                            pendingServiceReady = false;
                            DriverUtility.onServiceReady(listeners, ConnectionType.MLHD);
                        }
                    }
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.htc.intent.action.NOTIFY_MEDIARECORDER_RELEASED");
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            // Only broadcasters holding com.htc.permission.APP_PLATFORM can reach this receiver.
            context.registerReceiver(receiver, filter, "com.htc.permission.APP_PLATFORM", null);
        } else {
            Log.d(LOG_TAG, "skip register rcvr again");
        }
    }

    /**
     * Listeners first get the refreshed device list, then a disconnected event wrapping
     * targetDongle. That dongle may be null if nothing was targeted.
     */
    final void notifyDisconnected() {
        DriverUtility.onDevicesUpdate(listeners, getAvailableList(), ConnectionType.MLHD);
        DriverUtility.onDeviceDisconnected(listeners, new MediaLinkInfo.Builder().setWrapper(targetDongle).build());
    }

    @Override
    public void deinit() {
        // Runs cleanup only while a binder is held; the callback to unregister is chosen by the
        // same SDK check used at registration.
        if (wfdService != null || wfdService_legacy != null) {
            try {
                if(Build.VERSION.SDK_INT > 22) {
                    wfdService.unregisterCallback(callback);
                } else {
                    wfdService_legacy.unregisterCallback(callback_legacy);
                }
            } catch (Exception e) {
                LogUtil.logException(LOG_TAG, e);
            }

            // Must run before the binders are nulled, because setMediaOutputInForeground returns
            // early when the service is not bound.
            setMediaOutputInForeground(false);

            wfdService = null;
            wfdService_legacy = null;
        }

        if (bindRequested) {
            bindRequested = false;
            context.unbindService(connection);
        }

        // Dropping the handler reference stops this driver from dispatching further messages.
        wifiDisplayHandler = null;

        // Has to run before context is cleared, since unregisterReceiver calls through context.
        // After this, every method guarded on a null context returns early.
        unregisterReceiver();

        context = null;
    }

    /**
     * Foreground true disables finger gestures and marks WHDMI as foreground; false reverses both.
     * Nothing happens without a context and a bound service.
     */
    final void setMediaOutputInForeground(boolean isInForeground) {
        if (context == null) {
            Log.w(LOG_TAG, "skip setMediaOutputInForeground, null context");
            return;
        }

        if (!isServiceBound()) {
            Log.d(LOG_TAG, String.format("service not bound, skip setMediaOutputInForeground: %b", isInForeground));
            return;
        }

        Log.d(LOG_TAG, String.format("setMediaOutputInForeground: %b", isInForeground));
        if (isInForeground) {
            setFingerGestureEnable(false);
            setWhdmiForeground(true);
        } else {
            setFingerGestureEnable(true);
            setWhdmiForeground(false);
        }
    }

    private boolean isServiceBound() {
        return wfdService != null || wfdService_legacy != null;
    }

    /**
     * Uses the display manager from WirelessDisplayUtils; a null manager is only logged.
     */
    private void setFingerGestureEnable(boolean enable) {
        if (!WirelessDisplayUtils.isMlhdSupported()) {
            Log.d(LOG_TAG, "Not support MLHD, skip setFingerGestureEnable");
            return;
        }

        HtcWrapWirelessDisplayManager wdMgr = WirelessDisplayUtils.getWdManager(context);
        if (wdMgr != null) {
            Log.d(LOG_TAG, String.format("setFingerGestureEnable: %b", enable));
            wdMgr.setFingerGestureEnable(enable);
        } else {
            Log.w(LOG_TAG, "skip setFingerGestureEnable null wdMgr");
        }
    }

    private void setWhdmiForeground(boolean isInForeground) {
        try {
            if (isServiceBound()) {
                Log.d(LOG_TAG, String.format("setWhdmiForeground: %b", isInForeground));
                if(Build.VERSION.SDK_INT > 22) {
                    wfdService.setWhdmiForeground(isInForeground);
                } else {
                    wfdService_legacy.setWhdmiForeground(isInForeground);
                }
            } else {
                Log.w(LOG_TAG, "null wfdService, skip setWhdmiForeground");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling receiver lets registerReceiver register a fresh one on a later init.
     */
    private void unregisterReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Has three outcomes. With Wi-Fi on, ready is reported now. With Wi-Fi off and isChinaRegion()
     * false, pendingServiceReady is set and the receiver reports later. With Wi-Fi off and
     * isChinaRegion() true, ready is reported immediately anyway.
     */
    final void processServiceReady() {
        if (context == null) {
            return;
        }

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        if (wifiManager.isWifiEnabled()) {
            DriverUtility.onServiceReady(listeners, ConnectionType.MLHD);
        } else if (!CustomizationWrap.isChinaRegion()) {
            Log.d(LOG_TAG, "wifi not enabled, pending srvc ready");
            pendingServiceReady = true;
        } else {
            DriverUtility.onServiceReady(listeners, ConnectionType.MLHD);
        }
    }

    /**
     * Receives the binder from the bind started in init and completes service setup.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(LOG_TAG, "WfdService onServiceConnected");
            if(Build.VERSION.SDK_INT > 22) {
                wfdService = IWfdService.Stub.asInterface(service);
            } else {
                wfdService_legacy = com.htc.wfdservice.IWfdService.Stub.asInterface(service);
            }

            // asInterface can return null; in that case no callback or ready is issued, and the
            // driver stays unbound.
            if (wfdService == null && wfdService_legacy == null) {
                Log.e(LOG_TAG, "onServiceConnected : invalide wfdService");
            } else {
                try {
                    if(Build.VERSION.SDK_INT > 22) {
                        wfdService.registerCallback(callback);
                    } else {
                        wfdService_legacy.registerCallback(callback_legacy);
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, e.toString());
                }

                // Order matters. The callback is registered before configure mode so state changes
                // reach the handler. targetDongle is filled from the current mirror before ready,
                // so later connected or disconnected events refer to that dongle.
                setMediaOutputInForeground(true);
                setConfigureMode();
                if (WirelessDisplayUtils.getMirrorStatus(context)) {
                    targetDongle = WirelessDisplayUtils.getCurrentDongle(context);
                    Log.d(LOG_TAG, String.format("connected dongle: %s", LogUtil.protectObject(targetDongle)));
                }

                processServiceReady();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The callback registration and bindRequested are left as they are; only the binders
            // are cleared, so isServiceBound() turns false.
            Log.d(LOG_TAG, "WfdService onServiceDisconnected");
            wfdService = null;
            wfdService_legacy = null;
        }
    };

    /**
     * These methods run on a binder thread. They hand each value to wifiDisplayHandler as arg1,
     * with what 3 for progress, 2 for mirror state and 1 for service state, so handling happens on
     * the handler's looper thread.
     */
    IWfdServiceCallback callback = new IWfdServiceCallback.Stub() {
        @Override
        public void onConfiguringProgressChanged(int progressValue) throws RemoteException {
            Log.d(LOG_TAG, "WfdServiceCallback onConfiguringProgressChanged " + progressValue);
            Message message = wifiDisplayHandler.obtainMessage(3);
            message.arg1 = progressValue;
            wifiDisplayHandler.sendMessage(message);
        }

        @Override
        public void onMirrorDisplayStateChanged(int state) throws RemoteException {
            Log.d(LOG_TAG, "WfdServiceCallback onMirrorDisplayStateChanged " + state);
            Message message = wifiDisplayHandler.obtainMessage(2);
            message.arg1 = state;
            wifiDisplayHandler.sendMessage(message);
        }

        @Override
        public void onServiceStateChanged(int state) throws RemoteException {
            Log.d(LOG_TAG, "WfdServiceCallback onServiceStateChanged " + state);
            Message message = wifiDisplayHandler.obtainMessage(1);
            message.arg1 = state;
            wifiDisplayHandler.sendMessage(message);
        }
    };

    /**
     * Mirrors the newer callback for the legacy interface, posting the same what codes so the
     * handler treats both alike.
     */
    com.htc.wfdservice.IWfdServiceCallback callback_legacy = new com.htc.wfdservice.IWfdServiceCallback.Stub() {
        @Override
        public void onConfiguringProgressChanged(int progressValue) throws RemoteException {
            Log.d(LOG_TAG, "WfdServiceCallback onConfiguringProgressChanged " + progressValue);
            Message message = wifiDisplayHandler.obtainMessage(3);
            message.arg1 = progressValue;
            wifiDisplayHandler.sendMessage(message);
        }

        @Override
        public void onMirrorDisplayStateChanged(int state) throws RemoteException {
            Log.d(LOG_TAG, "WfdServiceCallback onMirrorDisplayStateChanged " + state);
            Message message = wifiDisplayHandler.obtainMessage(2);
            message.arg1 = state;
            wifiDisplayHandler.sendMessage(message);
        }

        @Override
        public void onServiceStateChanged(int state) throws RemoteException {
            Log.d(LOG_TAG, "WfdServiceCallback onServiceStateChanged " + state);
            Message message = wifiDisplayHandler.obtainMessage(1);
            message.arg1 = state;
            wifiDisplayHandler.sendMessage(message);
        }
    };

    /**
     * Passes mode 0, the value this code logs as configure mode, and is called once the service
     * connects.
     */
    final void setConfigureMode() {
        try {
            if (isServiceBound()) {
                Log.d(LOG_TAG, "set mode configure");
                if(Build.VERSION.SDK_INT > 22) {
                    wfdService.setMode(0);
                } else {
                    wfdService_legacy.setMode(0);
                }
            } else {
                Log.w(LOG_TAG, "null wfdService, skip setConfigureMode");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * triggeredScan is set before getAvailableList runs. Because of that, the first list pushed to
     * listeners is the full dongle list, not just the active device.
     */
    @Override
    public void startScan() {
        if (!triggeredScan) {
            triggeredScan = true;
            DriverUtility.onDevicesUpdate(listeners, getAvailableList(), ConnectionType.MLHD);
        }

        // When isChinaRegion() is true and Wi-Fi is off, no remote scan is started, though the
        // initial list push above still happens.
        if (CustomizationWrap.isChinaRegion() && !isWifiEnabled()) {
            Log.d(LOG_TAG, "skip startScan for China region when wifi not enabled");
        } else if (isServiceBound()) {
            try {
                Log.d(LOG_TAG, String.format("startScan: %b", scanSingleChannel));
                if(Build.VERSION.SDK_INT > 22) {
                    wfdService.startScanDongles(scanSingleChannel);
                } else {
                    wfdService_legacy.startScanDongles(scanSingleChannel);
                }
                // Reached only when the remote call did not throw. On a RemoteException the flag
                // stays true and the next scan again requests a single channel.
                scanSingleChannel = false;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.w(LOG_TAG, "null wfdService, skip startScan");
        }
    }

    /**
     * Reads Wi-Fi state through context, so it needs a context that deinit has not cleared.
     */
    private boolean isWifiEnabled() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    @Override
    public void stopScan() {
        if (isServiceBound()) {
            try {
                Log.d(LOG_TAG, "stopScan");
                if(Build.VERSION.SDK_INT > 22) {
                    wfdService.stopScanDongles();
                } else {
                    wfdService_legacy.stopScanDongles();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.w(LOG_TAG, "null wfdService, skip stopScan");
        }
    }

    /**
     * The info must be a MediaLinkInfo that carries dongle info; the dongle is refreshed through
     * WirelessDisplayUtils before use.
     */
    @Override
    public void connect(WirelessDeviceInfo info) {
        Log.d(LOG_TAG, String.format("connect: %s", info));
        if (!(info instanceof MediaLinkInfo)) {
            Log.w(LOG_TAG, "invalid info");
            return;
        }

        DongleInfoWrapper dongleInfo = ((MediaLinkInfo) info).getDongleInfo();
        if (dongleInfo == null) {
            Log.e(LOG_TAG, "connect: invalid dongle");
            return;
        }

        dongleInfo = WirelessDisplayUtils.getUpdatedDongleInfo(context, dongleInfo);

        if (isServiceBound()) {
            try {
                Log.d(LOG_TAG, String.format("attemptToConfigure: %s", LogUtil.protectObject(dongleInfo)));
                // targetDongle and isConnecting are set before configuring starts, so state
                // messages from the service already see the new target.
                targetDongle = dongleInfo;
                isConnecting = true;
                if(Build.VERSION.SDK_INT > 22) {
                    HtcWrapWirelessDisplayManager.attemptToConfigure(dongleInfo, wfdService);
                } else {
                    HtcWrapWirelessDisplayManager.attemptToConfigure(dongleInfo, wfdService_legacy);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(LOG_TAG, "null wfdService, skip connect");
        }
    }

    /**
     * The info argument is only logged. While connecting, the service task is cancelled;
     * cancelRunningTask notifies disconnected before targetDongle is cleared, so the event still
     * names the dongle. Otherwise, mirroring is switched off through a new display manager.
     */
    @Override
    public void disconnect(WirelessDeviceInfo info) {
        Log.d(LOG_TAG, String.format("disconnect: %s, connecting: %b", info, isConnecting));
        if (isConnecting) {
            isConnecting = false;
            cancelRunningTask();
            targetDongle = null;
        } else {
            HtcWrapWirelessDisplayManager wfdMgr = null;
            try {
                wfdMgr = new HtcWrapWirelessDisplayManager(context);
            } catch (Exception e) {
                Log.d(LOG_TAG, String.format("disconnect invalid disp mgr, context: %s", context));
                e.printStackTrace();
            }

            if (wfdMgr != null) {
                Log.d(LOG_TAG, "turn off mirror");
                wfdMgr.setMirrorEnabled(false);
            } else {
                Log.w(LOG_TAG, "disconnect null wdMgr");
            }
        }
    }

    @Override
    public void registerStatusUpdateListener(DeviceEventListener listener) {
        DriverUtility.registerStatusUpdateListener(listeners, listener);
    }

    @Override
    public void unregisterStatusUpdateListener(DeviceEventListener listener) {
        DriverUtility.unregisterStatusUpdateListener(listeners, listener);
    }

    /**
     * Before any startScan, the list holds at most the active device, as built by
     * getActiveDeviceInList. After a scan, it holds every dongle WirelessDisplayUtils reports.
     */
    @Override
    public ArrayList<WirelessDeviceInfo> getAvailableList() {
        ArrayList<WirelessDeviceInfo> list;
        if (!triggeredScan) {
            Log.w(LOG_TAG, "Get active device in list");
            WirelessDeviceInfo activeDevice = getActiveDeviceInfo();
            list = DriverUtility.getActiveDeviceInList(activeDevice);
        } else {
            list = DriverUtility.transfer2WirelessDeviceInfoList(WirelessDisplayUtils.getDongleInfoPlusList(context));
        }

        return list;
    }

    /**
     * Returns null when mirroring is off. Otherwise it returns a MediaLinkInfo for the current
     * dongle, marked as connected.
     */
    @Override
    public WirelessDeviceInfo getActiveDeviceInfo() {
        WirelessDeviceInfo info = null;

        boolean isActive = WirelessDisplayUtils.getMirrorStatus(context);
        if (isActive) {
            DongleInfoWrapper dongle = WirelessDisplayUtils.getCurrentDongle(context);
            info = new MediaLinkInfo.Builder().setWrapper(dongle).build();
            info.setConnected(true);
        }

        return info;
    }

    /**
     * Every message is logged by name first. Service state messages (what 1) are rebroadcast under
     * wfdStateChangeReceiver and then mapped to listener events. Progress messages (what 3) are
     * rebroadcast. Any other what value, including the 2 from onMirrorDisplayStateChanged, is only
     * logged.
     */
    Handler wifiDisplayHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            Log.d(LOG_TAG, String.format("+wifiDisplayHandler, %s, %s",
                    StateNameUtil.wfdMessageNames[message.what],
                    StateNameUtil.getStateName(message.what, message.arg1)));

            switch (message.what) {
            case 1:
                sendBroadcast(new Intent(WfdConstants.wfdStateChangeReceiver)
                        .putExtra(WfdConstants.wfdStateChangeAction, message.arg1));

                switch (message.arg1) {
                // States 41 and 48 raise device-specific statuses and end the connecting phase, so
                // a later disconnect turns mirroring off instead of cancelling.
                case 41:
                    DriverUtility.onDeviceSpecificStatusUpdate(listeners,
                            DeviceEventListener.DeviceStatus.MEDIALINK_PBC_ON, null);
                    isConnecting = false;
                    break;

                case 48:
                    DriverUtility.onDeviceSpecificStatusUpdate(listeners,
                            DeviceEventListener.DeviceStatus.MEDIALINK_START_CONFIGURING, null);
                    isConnecting = false;
                    break;

                // State 31 refreshes the list and reports a connected event built from
                // targetDongle, which connect or onServiceConnected set earlier.
                case 31:
                    DriverUtility.onDevicesUpdate(listeners, getAvailableList(), ConnectionType.MLHD);
                    DriverUtility.onDeviceConnected(listeners, new MediaLinkInfo.Builder().setWrapper(targetDongle).build());
                    isConnecting = false;
                    break;

                // States 34 and 36 report a disconnect and then clear the target. State 38 below
                // reports a disconnect but keeps targetDongle.
                case 34:
                case 36:
                    notifyDisconnected();
                    targetDongle = null;
                    isConnecting = false;
                    break;

                case 54:
                    handleConfigurationComplete(54);
                    break;

                case 60:
                    handleConfigurationComplete(60);
                    break;

                // States 8, 10 and 11 only refresh the device list.
                case 8:
                case 10:
                case 11:
                    DriverUtility.onDevicesUpdate(listeners, getAvailableList(), ConnectionType.MLHD);
                    break;

                case 38:
                    notifyDisconnected();
                    break;
                }
                break;

            case 3:
                sendBroadcast(new Intent(WfdConstants.configuringProgressReceiver)
                        .putExtra(WfdConstants.configuringProgressNumberKey, message.arg1));
                break;
            }

            Log.d(LOG_TAG, "-wifiDisplayHandler");
            super.handleMessage(message);
        }
    };

    /**
     * The target is refreshed first. If there is no target, or its version lookup throws, nothing
     * else happens. A dongle version of 2 or more closes the application through
     * TubeApplication.closeAll. For example, version 1 leaves the app running, while version 2
     * closes it.
     */
    final void handleConfigurationComplete(int state) {
        Log.d(LOG_TAG, "handleConfigurationComplete " + state);
        DongleInfoWrapper dongleInfo = getTargetDongleInfo();

        if (dongleInfo == null) {
            Log.e(LOG_TAG, "handleConfigurationComplete : invalid dongleInfo");
            return;
        }

        int nVersion = 0;
        try {
            nVersion = WirelessDisplayUtils.getDongleVersion(dongleInfo);
            Log.d(LOG_TAG, "nVersion = " + nVersion);
        } catch (Exception e) {
            Log.e(LOG_TAG, "handleConfigurationComplete can not get dongle version " + e);
            return;
        }

        if (nVersion >= 2) {
            Log.d(LOG_TAG, "configuration complete.... close app");
            TubeApplication.closeAll();
        }
    }

    /**
     * Does nothing without a context. Receivers must hold com.htc.permission.APP_DEFAULT to get
     * these broadcasts.
     */
    final void sendBroadcast(Intent intent) {
        if (intent == null || context == null) {
            return;
        }

        Log.d(LOG_TAG, "sendBroadcast::" + intent.getAction());
        context.sendBroadcast(intent, "com.htc.permission.APP_DEFAULT");
    }

    /**
     * Writes the refreshed info back into the static targetDongle, so every later event uses the
     * updated copy.
     */
    private DongleInfoWrapper getTargetDongleInfo() {
        targetDongle = WirelessDisplayUtils.getUpdatedDongleInfo(context, targetDongle);
        Log.d(LOG_TAG, String.format("getTargetDongleInfo: %s", LogUtil.protectObject(targetDongle)));
        return targetDongle;
    }

    private void finishService() {
        if (isServiceBound()) {
            try {
                Log.d(LOG_TAG, "finishService");
                if(Build.VERSION.SDK_INT > 22) {
                    wfdService.finishService();
                } else {
                    wfdService_legacy.finishService();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.w(LOG_TAG, "null wfdService, skip finishService");
        }
    }

    private void wpsTimeout() {
        if (isServiceBound()) {
            try {
                Log.d(LOG_TAG, "wpsTimeout");
                if(Build.VERSION.SDK_INT > 22) {
                    wfdService.wpsTimeout();
                } else {
                    wfdService_legacy.wpsTimeout();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.w(LOG_TAG, "null wfdService, skip wpsTimeout");
        }
    }

    /**
     * The disconnected notification is sent even when no service is bound, so listeners always
     * learn that the running task ended.
     */
    private void cancelRunningTask() {
        if (isServiceBound()) {
            try {
                Log.d(LOG_TAG, "cancelRunningTask");
                if(Build.VERSION.SDK_INT > 22) {
                    wfdService.cancel();
                } else {
                    wfdService_legacy.cancel();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(LOG_TAG, "null wfdService, skip cancelRunningTask");
        }

        notifyDisconnected();
    }

    /**
     * Only GET_MLHD_TARGET_INFO yields a response, carrying the refreshed target dongle. A null
     * event or any other type returns null, and info is never read.
     */
    @Override
    public ConfigEvent getProperty(WirelessDeviceInfo info, ConfigEvent configEvent) {
        Log.d(LOG_TAG, String.format("getProperty info: %s, config: %s", info, configEvent));
        ConfigEvent response = null;

        if (configEvent == null) {
            Log.d(LOG_TAG, "invalid config");
            return response;
        }

        switch (configEvent.type) {
        case GET_MLHD_TARGET_INFO:
            MediaLinkInfo wirelessDeviceInfo = new MediaLinkInfo.Builder().setWrapper(getTargetDongleInfo()).build();
            response = new ConfigEvent(ConfigEvent.ConfigEventType.GET_MLHD_TARGET_INFO, wirelessDeviceInfo);
            break;

        default:
            break;
        }

        return response;
    }

    /**
     * Each handled type maps to one private service call. configEvent.flag is read only for
     * SET_MLHD_FOREGROUND, and unknown types are ignored.
     */
    @Override
    public void setProperty(WirelessDeviceInfo info, ConfigEvent configEvent) {
        Log.d(LOG_TAG, String.format("setProperty info: %s, config: %s", info, configEvent));
        if (configEvent == null) {
            Log.d(LOG_TAG, "invalid config");
            return;
        }

        switch (configEvent.type) {
        case SET_MLHD_CANCEL_RUNNING_TASK:
            cancelRunningTask();
            break;

        case SET_MLHD_FOREGROUND:
            setMediaOutputInForeground(configEvent.flag);
            break;

        case SET_MLHD_FINISH_SERVICE:
            finishService();
            break;

        case SET_MLHD_WPS_TIMEOUT:
            wpsTimeout();
            break;

        default:
            break;
        }
    }

    @Override
    public void startScan(int channel) {
        // do nothing
    }

    @Override
    public void stopScan(int channel) {
        // do nothing
    }

    /**
     * Either argument being null gives false; otherwise the result rests entirely on
     * WirelessDeviceInfo.equals.
     */
    public boolean isIdentity(WirelessDeviceInfo inputInfo, WirelessDeviceInfo targetInfo) {
        return inputInfo != null && targetInfo != null && inputInfo.equals(targetInfo);
    }

}
