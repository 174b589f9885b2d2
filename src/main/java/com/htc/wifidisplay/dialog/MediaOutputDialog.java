/*
 * Runs the media output picker as a single shared instance that binds a WirelessDeviceEngine
 * listener, shows system-alert dialogs, and turns engine events into messages for two handlers.
 * UiHandler runs on the creating thread and owns dialogs, toasts, the list adapter and the scan
 * progress bar, while WorkerHandler runs on a private HandlerThread and makes the connect,
 * disconnect and discovery calls. Service-ready and ALL_DRIVER_INITIALIZED callbacks decide
 * between auto-connecting to the saved device behind a connecting dialog or showing the device
 * list. A tap goes through SelectDeviceTask, which disconnects the active device and queues the
 * new connect; success or failure ends in stop(), which tears everything down and clears the
 * singleton.
 */
package com.htc.wifidisplay.dialog;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.htc.allplaysharemodule.log.UiHelper;
import com.htc.allplaysharemodule.view.widget.ZoneInfoItemView;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib2.configuration.HtcWrapConfiguration;
import com.htc.lib3.medialinksharedmodule.medialinkhd.HtcDLNAServiceManager;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.adapter.FoundDevicesAdapter;
import com.htc.wifidisplay.download.AlbumArtManager;
import com.htc.wifidisplay.download.BitmapCache;
import com.htc.wifidisplay.engine.DeviceEventListener;
import com.htc.wifidisplay.engine.WirelessDeviceEngine;
import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;
import com.htc.wifidisplay.receiver.MhlReceiver;
import com.htc.wifidisplay.scansettings.StatusBarController;
import com.htc.wifidisplay.utilities.BiDataUtils;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.utilities.CustomizationWrap;
import com.htc.wifidisplay.utilities.DeviceListView;
import com.htc.wifidisplay.utilities.FingerGestureUtil;
import com.htc.wifidisplay.utilities.MediaOutputAutoConnectTask;
import com.htc.wifidisplay.utilities.MessageSender;
import com.htc.wifidisplay.utilities.PermissionHelper;
import com.htc.wifidisplay.utilities.PreferenceUtil;
import com.htc.wifidisplay.utilities.SelectPlayerConfig;
import com.htc.wifidisplay.utilities.SkinUtil;
import com.htc.wifidisplay.utilities.WifiDisplayUtils;
import com.htc.wifidisplay.vo.AirplayInfo;
import com.htc.wifidisplay.vo.AllPlayInfo;
import com.htc.wifidisplay.vo.BlackfireInfo;
import com.htc.wifidisplay.vo.DMRInfo;
import com.htc.wifidisplay.vo.MyPhoneInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;
import com.htc.wifidisplay.vo.auto.WirelessAutoConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Holds all session state on one instance. stop() does not reset the flags below; it marks alive
 * false and drops the singleton, so a later getInstance() starts from a freshly built object with
 * fresh defaults.
 */
public class MediaOutputDialog {
    // UI handler messages
    private static final int ACTION_ENABLE_CONNECT_BUTTON = 101;
    private static final int ACTION_DISABLE_CONNECT_BUTTON = 102;
    private static final int ACTION_SCAN_START = 103;
    private static final int ACTION_SCAN_STOP = 104;
    private static final int ACTION_AUTOCONNECT_FAIL = 105;
    private static final int ACTION_EXECUTE_AUTOCONNECT = 106;
    private static final int ACTION_UPDATE_DEVICE_ADAPTER = 107;
    private static final int ACTION_AUTOCONNECT_DEVICE_CONNECTING = 108;
    private static final int ACTION_AUTOCONNECT_DEVICE_NOT_FOUND = 109;
    private static final int ACTION_REFRESH_DEVICE = 110;
    private static final int ACTION_SCAN_TIMEOUT = 111;
    private static final int ACTION_CONNECTING_DEVICE = 112;
    private static final int ACTION_SHOW_DEVICELIST_DIALOG = 113;
    private static final int ACTION_SHOW_TOAST = 114;
    private static final int ACTION_STOP = 115;
    private static final int ACTION_SHOW_MISSING_DRIVER = 117;
    private static final int ACTION_SHOW_MISSING_APP = 123;
    private static final int ACTION_AIRPLAY_SECURITY_ON = 125;

    // worker handler messages
    private static final int ACTION_RESUME_DISCOVERY = 118;
    /**
     * Worker codes 118 to 122 do not overlap any UI code. WorkerHandler handles them one at a time
     * on workerThread, so connect, disconnect and discovery calls run off the UI thread in the
     * order they were queued.
     */
    private static final int ACTION_PAUSE_DISCOVERY = 119;
    private static final int ACTION_CONNECT_DEVICE = 120;
    private static final int ACTION_DISCONNECT_DEVICE = 121;
    private static final int ACTION_RESET_CONNECTION = 122;

    // device adapter update modes
    private static final int UPDATE_ADAPTER_FROM_LOCAL_LIST = 0;
    /**
     * UiHandler reads the mode from the "int" bundle key and falls back to
     * UPDATE_ADAPTER_FROM_LOCAL_LIST. UPDATE_ADAPTER_FROM_CONNECTED_INFO is consumed inside
     * UiHandler and never reaches updateDeviceList().
     */
    private static final int UPDATE_ADAPTER_FROM_DISPLAY_SETTINGS = 1;
    private static final int UPDATE_ADAPTER_FROM_CONNECTED_INFO = 2;

    // dialog ids
    private static final int DIALOG_DEVICELIST = 1;
    /**
     * dismissDialog() acts on DIALOG_DEVICELIST and DIALOG_CONNECTING; any other id only logs.
     */
    private static final int DIALOG_CONNECTING = 2;
    private static final int DIALOG_DOWNLOAD_BLOOMSOUND = 3;

    /**
     * Set by getInstance() and cleared at the end of stop(); isCreated() reports whether it is
     * set.
     */
    private static MediaOutputDialog instance = null;

    private Context context = null;
    private WirelessDeviceEngine engine = null;
    /**
     * Created in initMediaOutput() and set to null in stop(). Engine callbacks, listeners,
     * SelectDeviceTask and the worker post all UI work here.
     */
    UiHandler uiHandler = null;
    /**
     * Non-null only from doAutoConnect() until cancelAutoConnect(); executeAutoConnect() returns
     * at once while it is null.
     */
    private MediaOutputAutoConnectTask autoConnectTask = null;
    /**
     * Source of isHdmiPlugged(); while it is null, no connection counts as blocked by a plugged
     * cable.
     */
    private MhlReceiver hdmiReceiver = null;

    // UI
    HtcAlertDialog deviceListDialog;
    private DisplayProgressDialog connectingDialog;
    /**
     * Kept only so stop() can dismiss the dialog opened for ACTION_AIRPLAY_SECURITY_ON.
     */
    private Dialog securityDialog;
    /**
     * Last list handed to the adapter. onDeviceListUpdate() and
     * UPDATE_ADAPTER_FROM_DISPLAY_SETTINGS replace it with clones, addConnectedDevice() rebuilds
     * it in place, and refreshDevice() changes only a copy and leaves this list as it was.
     */
    private ArrayList<WirelessDeviceInfo> deviceList = new ArrayList<WirelessDeviceInfo>();


    // Listeners
    private EngineCallback engineListener = null;
    /**
     * The device whose connect is in flight. SelectDeviceTask and doAutoConnect() set it;
     * onDeviceConnected() and onDeviceDisconnected() match events against it with
     * isSameDeviceLegacy() and clear it on a match, so events for any other device are only
     * logged.
     */
    private WirelessDeviceInfo connectingDevice = null;
    /**
     * Loaded once in initMediaOutput() and never reassigned; null when no last device was stored.
     */
    private WirelessAutoConfig autoConnectConfig = null;
    /**
     * Built together with the adapter in showDeviceListDialog(). AlbumArtListener fills it after
     * each successful download and updateAlbumArt() reads it to avoid downloading the same URL
     * again.
     */
    private BitmapCache albumArtCache = null;
    private AlbumArtListener albumArtListener = null;
    /**
     * Bound to workerThread's Looper; stop() clears its queue and then sets it to null.
     */
    WorkerHandler workerHandler = null;
    private HandlerThread workerThread = null;


    /**
     * Built lazily by getUiUtil() from engine and cleared by deInitEngine(); every wrapper near
     * the end of the class goes through it.
     */
    private WifiDisplayUtils uiUtil = null;

    PermissionHelper permissionHelper;
    // Views
    FoundDevicesAdapter deviceAdapter = null;
    Button connectButton = null;
    private ProgressBar progressBar = null;

    /**
     * Replaced by a freshly inflated view each time the list dialog is built. updateAdapter()
     * skips work unless it is non-null and shown, and AlbumArtListener skips work while it is
     * null.
     */
    private DeviceListView deviceListView = null;

    /**
     * Limits the hotspot broadcast in doScan() to once per instance.
     */
    private boolean turnOffHotspotSent = false;
    /**
     * When true, the next onDeviceListUpdate() while the list is showing reloads the full list
     * through getDeviceList(true) instead of copying the engine's list. It starts true, is cleared
     * after that reload, and showConnectDialog() sets it again.
     */
    private boolean forceDeviceUpdate = true;

    // flags
    private boolean connectFromAuto = false;
    /**
     * Set by ALL_DRIVER_INITIALIZED and never cleared; isAutoConnectReady() needs it together with
     * the service-ready flag.
     */
    private boolean allDriverInitialized = false;
    /**
     * Set when onServiceReady() finds a device connected on its type. While true,
     * onDeviceListUpdate() ignores scan results so the list keeps showing the connected entry;
     * doServiceReady() clears it when SelectPlayerConfig.enabled.
     */
    boolean deviceConnectedOnReady = false;
    /**
     * Result of the last needsAutoConnect() taken in preAutoConnect(). It can only be true while
     * autoConnectConfig is non-null, because needsAutoConnect() returns false for a null config.
     */
    private boolean autoConnectPrepared = false;

    /**
     * One slot per ConnectionType index, set by onServiceReady() and never cleared. An index past
     * the end is logged and ignored by setServiceReady(), and isServiceReady() reports it as not
     * ready.
     */
    private boolean[] serviceReadyFlags = new boolean[ConnectionType.count()];

    /** keep track of pending waiting BT */
    boolean bluetoothPending = false;

    /** indicate whether this UI is finished */
    boolean alive = true;

    /** indicate whether this UI is cancelled by user */
    boolean userCancelled = false;

    /** track the start time of connect action */
    private long connectStartNanos = -1L;

    /**
     * Stamped by doScan(); BT_SCAN_COMPLETE passes it to isTimeout() with 5000 before it starts
     * the progress cycle.
     */
    private long scanStartNanos = -1L;

    /**
     * Wraps the caller's context in a theme wrapper that every dialog, inflation and broadcast
     * below uses. A failure to apply the font scale is only logged, and construction continues
     * into initMediaOutput().
     */
    private MediaOutputDialog(Context ctx) {
        context = SkinUtil.createThemeWrapper(ctx);
        try {
            HtcWrapConfiguration.applyHtcFontscale(ctx);
        } catch (Exception e) {
            Log.w(tag(), e);
        }
        initMediaOutput();
    }

    private static String tag() {
        return "MediaOutputDialog";
    }

    /**
     * Returns the one live instance and builds it on first use. stop() clears the instance, so
     * the next call after a stop builds a fresh dialog and runs the whole init again. Building it
     * creates a Handler with no Looper, so the first call must come from a thread that has a
     * Looper.
     */
    public static synchronized MediaOutputDialog getInstance(Context pContext) {
        Log.d(tag(), "getInstance");
        if (instance == null) {
            instance = new MediaOutputDialog(pContext);
        }
        return instance;
    }

    /**
     * Turns false as soon as stop() clears the singleton, even though the stopped object may still
     * be referenced elsewhere.
     */
    public static synchronized boolean isCreated() {
        return instance != null;
    }


    /**
     * Order matters here. Both handlers exist before initEngine() registers the listener, so
     * engine callbacks have somewhere to post. initEngine() also has to come before
     * checkAndTurnOnWifi() and printVersionInfo(), because getUiUtil() returns null while engine
     * is null and those calls would then be skipped.
     */
    private void initMediaOutput() {
        Log.d(tag(), "init");
        FingerGestureUtil.setMediaOutputInForeground(true);
        // check auto connect config
        autoConnectConfig = loadLastAutoConfig();
        Log.d(tag(), "init autoConnectConfig = " + autoConnectConfig);
        permissionHelper= new PermissionHelper(context.getApplicationContext());

        // init handler
        uiHandler = new UiHandler();
        // Each instance starts its own worker thread; stop() ends it with quitSafely().
        workerThread=new HandlerThread("WorkerThread");
        workerThread.start();
        workerHandler=new WorkerHandler(workerThread.getLooper());

        // init engine3
        initEngine();
        // turn on wifi if needed
        checkAndTurnOnWifi();

        // add active state to device engine
        WirelessDisplayUtils.setMediaOutputInForeground(engine, true);

        // The matching disable broadcast is sent in stop().
        context.sendBroadcast(new Intent("com.htc.wifidisplay.scanningList.enable"));

        registerHdmiReceiver();
        printVersionInfo();

        if (CustomizationWrap.isChinaRegion()) {
            CustomizationWrap.showWifiBtToast(context);
        }
        // Paired with the call in stop(), which passes true where this one passes false.
        StatusBarController.expandStatusBar(context, false);
    }

    /**
     * Creates the engine listener and the engine if they do not exist yet.
     */
    private void initEngine() {
        Log.d(tag(), "initEngine()");
        // Both guards make a repeated call reuse the existing listener and engine instead of
        // fetching a second engine or registering a second listener.
        if (engineListener == null) {
            engineListener = new EngineCallback();
        }
        if (engine == null) {
            engine = WirelessDeviceEngine.getInstance(context, engineListener);
            Log.d(tag(), "WirelessDeviceEngine.getInstance");
        }
        // help to check instance
        uiUtil=getUiUtil();
    }

    /**
     * Releases this instance's listener from the engine and nulls engine and uiUtil. After this,
     * getUiUtil() stays null because it needs engine to rebuild, every wrapper becomes a no-op,
     * and UiHandler drops every message it receives.
     */
    private void deInitEngine(){
        Log.d(tag(), "deInitEngine()");
        if (engine != null) {
            Log.d(tag(), "engine.releaseInstance()");
            engine.releaseInstance(engineListener);
            engine = null;
        }
        uiUtil=null;
    }


    /**
     * SelectDeviceTask passes the target's type as current and the active device as newDevice. A
     * MY_PHONE target resets every connection on the worker, which then posts ACTION_STOP, and
     * newDevice may be null only on that path. Otherwise newDevice is disconnected when both types
     * are supported, when both are BlUETOOTH, or when current is BlUETOOTH and newDevice's type is
     * supported; any other pairing queues no disconnect.
     */
    private void disconnectByType(ConnectionType current, WirelessDeviceInfo newDevice) {
        Log.d(tag(), "doDisconnectTask");
        if (ConnectionType.MY_PHONE.equals(current)) {
            MessageSender.sendMessage(ACTION_RESET_CONNECTION, workerHandler);
        } else {
            if (isSupportedType(newDevice.getType()) && isSupportedType(current)) {
                // handle disconnect of connected device
                MessageSender.sendMessage(ACTION_DISCONNECT_DEVICE, newDevice, workerHandler);
            } else if (ConnectionType.BlUETOOTH.equals(newDevice.getType())
                    && ConnectionType.BlUETOOTH.equals(current)) {
                // switch between bt <-> bt
                MessageSender.sendMessage(ACTION_DISCONNECT_DEVICE, newDevice, workerHandler);
            } else if (isSupportedType(newDevice.getType())
                    && ConnectionType.BlUETOOTH.equals(current)) {
                // switch from bt to another supported type
                MessageSender.sendMessage(ACTION_DISCONNECT_DEVICE, newDevice, workerHandler);
            }
        }
    }

    /**
     * Queues, in this order, a discovery pause on the worker, the connecting dialog on the UI
     * thread, and the connect on the worker. Because the worker is a single queue, any disconnect
     * queued earlier by disconnectByType() runs before the pause and the connect. A MY_PHONE
     * target queues nothing here, since the reset path covers it.
     */
    private void doConnect(WirelessDeviceInfo device) {
        ConnectionType type = device.getType();
        Log.d(tag(), String.format("doConnectTask : %s, %s", type, device));
        if (!ConnectionType.MY_PHONE.equals(type)) {
            MessageSender.sendMessage(ACTION_PAUSE_DISCOVERY, workerHandler);
            MessageSender.sendMessage(ACTION_CONNECTING_DEVICE, device.getDeviceName(), uiHandler);
            MessageSender.sendMessage(ACTION_CONNECT_DEVICE, device, workerHandler);
        }
    }

    /**
     * Returns early while the list is already up, so the several places that post
     * ACTION_SHOW_DEVICELIST_DIALOG (service ready, auto-connect failure, preAutoConnect) still
     * produce one dialog.
     */
    private void showDeviceListDialog() {
        Log.d(tag(), "showDeviceListDialog");
        if (deviceListDialog != null && deviceListDialog.isShowing()) {
            Log.d(tag(), "DeviceListDialog is already showing, skip it");
            return;
        }

        // The adapter, album art listener and cache are built once and reused each time the list
        // is shown, until stop() drops the adapter.
        if (deviceAdapter == null) {
            // init album art manager
            AlbumArtManager.getInstance(context);
            albumArtListener = new AlbumArtListener();
            albumArtCache = new BitmapCache(30);
            deviceAdapter = new FoundDevicesAdapter(context, 0);
        }

        // A new list view and title view are inflated for every dialog built. progressBar is
        // rebound to the new title so ACTION_SCAN_START and ACTION_SCAN_STOP act on the bar that
        // is actually visible.
        LayoutInflater dialogInflate = LayoutInflater.from(context);
        deviceListView = (DeviceListView)dialogInflate.inflate(R.layout.main_mediaoutput_dialog, null);
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setOnItemClickListener(new DeviceItemClickListener());
        deviceListView.setDividerController(new MediaOutputDividerController(this));

        View titleView = dialogInflate.inflate(R.layout.specific_mediaoutput_title, null);
        progressBar = (ProgressBar)titleView.findViewById(R.id.progress);

        deviceListDialog = new HtcAlertDialog.Builder(context)
            .setCustomTitle(titleView)
            .setView(deviceListView)
            .setOnCancelListener(new DeviceListCancelListener(this))
            .setNegativeButton(context.getText(R.string.va_cancel),
                    new DeviceListCancelClickListener(this))
            .setPositiveButton(context.getText(R.string.menu_scan), null).create();
        // The system-alert window type lets the dialog show without an activity window token,
        // which the wrapped context here may not have.
        deviceListDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        deviceListDialog.setOnShowListener(new DeviceListShowListener(this));
        deviceListDialog.setOnDismissListener(new DeviceListDismissListener(this));
        deviceListDialog.show();
    }


    /**
     * Shows one connecting dialog at a time, with the device name formatted into the message;
     * UiHandler passes an empty string when the "str" key is absent. Setting forceDeviceUpdate
     * makes the next list update after this attempt reload the full list from display settings.
     */
    private void showConnectDialog(String activeName) {
        Log.d(tag(), String.format("showConnectDialog deviceName: %s", activeName));
        if (connectingDialog != null && connectingDialog.isShowing()) {
            Log.d(tag(), "connectingDialog is already showing");
            return;
        }
        forceDeviceUpdate = true;
        connectingDialog = new DisplayProgressDialog(context);
        connectingDialog.setTitle(context.getString(R.string.action_bar_title));
        connectingDialog.setMessage(String.format(
                context.getString(R.string.wireless_connecting_dialog_content), activeName));
        connectingDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                context.getString(R.string.button_reselect),
                new ConnectingCancelClickListener(this));
        connectingDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        connectingDialog.setOnShowListener(new ConnectingShowListener(this));
        connectingDialog.setOnDismissListener(new ConnectingDismissListener(this));
        connectingDialog.show();
    }


    /**
     * Turns BT on if needed, stamps scanStartNanos for the BT_SCAN_COMPLETE check, and disables
     * the scan button and shows the spinner before discovery starts. Discovery is restarted
     * directly through resumeDiscovery(), not through the worker or startScanOrWait().
     */
    private void doScan() {
        Log.d(tag(), "doScanTask");
        checkAndTurnOnBt();

        scanStartNanos = System.nanoTime();

        MessageSender.sendMessage(ACTION_DISABLE_CONNECT_BUTTON, uiHandler);
        MessageSender.sendMessage(ACTION_SCAN_START, uiHandler);

        // ask once to turn off the hotspot
        if (!turnOffHotspotSent && isHotspotOn()) {
            turnOffHotspotSent = true;
            Log.d(tag(), "sendBroadcast::send ACTION_CHECK_FOR_TURN_OFF_HOTSPOT");
            context.sendBroadcast(new Intent("com.htc.wifidisplay.ACTION_CHECK_TURN_OFF_HOTSPOT"));
        }

        resumeDiscovery();
    }

    /**
     * Called from stop() to abandon an attempt still in flight, and calls disconnect directly on
     * the calling thread. Audio focus is released only when isAnyDeviceConnected() is false. An
     * MLHD attempt is disconnected under that same condition, while an attempt of any other type
     * is disconnected in every case.
     */
    final void stopConnectingDevice() {
        Log.d(tag(), "stopConnectingDevice " + connectingDevice);
        if (connectingDevice != null) {

            if (!isAnyDeviceConnected()) {
                releaseAudioFocus();
            }

            if (ConnectionType.MLHD.equals(connectingDevice.getType())) {
                // do not disconnect MLHD if there is any device connected
                if (!isAnyDeviceConnected()) {
                    disconnectDeviceTask(connectingDevice);
                }
            } else {
                disconnectDeviceTask(connectingDevice);
            }
        }
    }

    /**
     * UPDATE_ADAPTER_FROM_LOCAL_LIST pushes a copy of the current deviceList, while
     * UPDATE_ADAPTER_FROM_DISPLAY_SETTINGS first replaces deviceList with a copy of
     * getDeviceList(true). A null display list leaves both deviceList and the adapter unchanged.
     */
    private void updateDeviceList(int msgInt, int typeInt) {
        if (msgInt == UPDATE_ADAPTER_FROM_LOCAL_LIST) {
            if (deviceList != null) {
                // ArrayList.clone() is a shallow copy: the adapter gets its own list object while
                // the device entries stay shared with deviceList.
                ArrayList<WirelessDeviceInfo> tmpList = (ArrayList<WirelessDeviceInfo>)deviceList
                        .clone();
                if (tmpList != null) {
                    updateAdapter(tmpList, typeInt);
                }
            }
        } else if (msgInt == UPDATE_ADAPTER_FROM_DISPLAY_SETTINGS) {
            ArrayList<WirelessDeviceInfo> displayList = getDeviceList(true);
            if (displayList != null) {
                deviceList = (ArrayList<WirelessDeviceInfo>)displayList.clone();
                updateAdapter(deviceList, typeInt);
            } else {
                Log.e(tag(), "getAllSupportList(true) == null");
            }
        } else {
            Log.e(tag(), "can't handle this update mode : " + msgInt);
        }
    }

    /**
     * Rebuilds deviceList in place to exactly two rows: the phone itself at index 0 and the given
     * device at index 1. The passed object is marked connected, so the caller's instance changes
     * too. Its type index decides whether updateAdapter() refreshes album art.
     */
    private void addConnectedDevice(WirelessDeviceInfo newDevice) {
        deviceList.clear();
        Log.d(tag(), "add MyPhoneInfo");
        deviceList.add(0, new MyPhoneInfo(context));
        newDevice.setConnected(true);
        Log.d(tag(), "add connected info : " + newDevice);
        deviceList.add(1, newDevice);
        updateAdapter(deviceList, newDevice.getType().getIndex());
    }

    /**
     * Replaces only the first row that isSameDevice() matches, in a copy, and sends that copy to
     * the adapter; deviceList keeps its old entry. When nothing matches, or the list is empty, the
     * adapter is not touched.
     */
    private void refreshDevice(WirelessDeviceInfo deviceInfo) {
        Log.d(tag(), "refreshStatusChangeDevice : " + deviceInfo);
        // check cur list contains old WirelessDeviceInfo or not
        if (deviceList != null && deviceList.size() > 0) {
            ArrayList<WirelessDeviceInfo> tmpList = (ArrayList<WirelessDeviceInfo>)deviceList
                    .clone();
            for (int i = 0; i < tmpList.size(); i++) {
                WirelessDeviceInfo tmpDeviceInfo = tmpList.get(i);
                if (isSameDevice(tmpDeviceInfo, deviceInfo)) {
                    // replace that one
                    Log.d(tag(), "refreshStatusChangeDeviceList find " + tmpDeviceInfo
                            + " , index =" + i);
                    try {
                        tmpList.remove(i);
                        tmpList.add(i, deviceInfo);
                    } catch (Exception e) {
                        Log.e(tag(), "refreshStatusChangeDeviceList index error : " + e);
                    }
                    updateAdapter(tmpList, deviceInfo.getType().getIndex());
                    break;
                }
            }
        }
    }

    /**
     * Runs from onServiceReady() only when isDeviceConnected() is true. With an active device,
     * SelectPlayerConfig.enabled clears deviceConnectedOnReady so scan results flow into the list
     * again and a scan may start; otherwise a DMR device is asked to refresh its mirror state.
     * Without an active device, the whole list is reloaded from display settings and a scan may
     * start.
     */
    private void doServiceReady() {
        Log.d(tag(), "doServiceReadyTask");
        WirelessDeviceInfo activeDevice = getActiveDevice();
        if (activeDevice != null) {
            if (SelectPlayerConfig.enabled) {
                deviceConnectedOnReady = false;
                startScanOrWait();
            } else if (ConnectionType.DMR.equals(activeDevice.getType())) {
                doDmrReconnect(activeDevice);
            }
        } else {
            // need update whole list
            MessageSender.sendMessage(ACTION_UPDATE_DEVICE_ADAPTER, UPDATE_ADAPTER_FROM_DISPLAY_SETTINGS,
                    uiHandler);
            startScanOrWait();
        }
    }

    /**
     * Only DMRInfo instances reach refreshDeviceStatus(), which calls retrieveMirror() on the
     * util; a null or other kind of info is logged and dropped.
     */
    private void doDmrReconnect(WirelessDeviceInfo info) {
        if (info == null) {
            Log.e(tag(), "info is null, return!");
            return;
        }

        if (info instanceof DMRInfo) {
            Log.d(tag(), String.format("doDMRReconnectTask: %s", info));
            refreshDeviceStatus(info);
        } else {
            Log.e(tag(), "doDMRReconnectTask info not belone to DMRInfo");
        }
    }

    public void stop() {
        Log.d(tag(), "stop() isAlive = " + alive);
        // The alive flag makes stop() idempotent. It is reached from ACTION_STOP, from the BT
        // bonding callback, and from outside callers.
        if (!alive) {
            // already stopped
            return;
        }
        alive = false;
        bluetoothPending = false;
        // stop ui message
        MessageSender.removeAllMessages(uiHandler);
        uiHandler = null;

        // The worker queue is cleared and its thread asked to quit. The disconnect and discovery
        // pause further down therefore call the util directly on this thread instead of going
        // through the worker.
        MessageSender.removeAllMessages(workerHandler);
        workerHandler = null;
        if (workerThread != null) {
            workerThread.quitSafely();
        }

        // Dialogs are dismissed before the service stops and the engine is released;
        // dismissDialog() ignores a dialog that was never built or is already gone.
        dismissDialog(DIALOG_DEVICELIST);
        dismissDialog(DIALOG_CONNECTING);
        dismissDialog(DIALOG_DOWNLOAD_BLOOMSOUND);
        if (isDialogShowing(securityDialog)) {
            securityDialog.dismiss();
        }
        if (context != null) {
            Log.d(tag(), "stopService in dismissDialog");
            Intent stopIntent = new Intent();
            stopIntent.setClassName("com.htc.wifidisplay",
                    "com.htc.wifidisplay.service.MediaOutputService");
            context.stopService(stopIntent);
        }

        // Cancelling the auto-connect task before stopConnectingDevice() keeps the task from
        // starting another connect while the current attempt is being dropped.
        cancelAutoConnect();
        // if there is any pending connectingDevice, stop it
        stopConnectingDevice();
        pauseDiscovery();
        // These two undo, where the util decides it is needed, the Wi-Fi and BT turned on by
        // checkAndTurnOnWifi() and checkAndTurnOnBt() during the session.
        disableWifiIfNeeded();

        checkAndTurnOffBt(true);

        if (context != null) {
            Log.d(tag(), "sendBroadcast::send ACTION_SCANLIST_ON_PAUSE");
            context.sendBroadcast(new Intent("com.htc.wifidisplay.scanningList.disable"));
        }
        StatusBarController.expandStatusBar(context, true);

        unregisterHdmiReceiver();
        AlbumArtManager.releaseInstance();
        if (albumArtListener != null) {
            AlbumArtManager.unregisterListener(albumArtListener);
        }

        Log.d(tag(), "setMediaOutputInForeground(false)");
        FingerGestureUtil.setMediaOutputInForeground(false);

        // remove active state from device engine
        WirelessDisplayUtils.setMediaOutputInForeground(engine, false);
        // Runs after the foreground flag is cleared, because that call takes engine and
        // deInitEngine() sets it to null.
        deInitEngine();

        // With the adapter gone, updateAdapter(), isSeparatorItem() and AlbumArtListener return
        // early for any late call.
        deviceAdapter = null;
        // Clearing the singleton lets the next getInstance() start a new session. This instance
        // keeps alive == false, so stop() on it returns at once.
        instance = null;
        permissionHelper = null;
    }

    /**
     * Each branch checks isDialogShowing(), so calling this for a dialog that was never built or
     * is already closed only logs the id.
     */
    private void dismissDialog(int id) {
        Log.d(tag(), "dismissDialog " + id);
        if (id == DIALOG_DEVICELIST) {
            if (isDialogShowing(deviceListDialog)) {
                deviceListDialog.dismiss();
                Log.d(tag(), "dismiss DIALOG_DEVICELIST");
            }
        }
        if (id == DIALOG_CONNECTING) {
            if (isDialogShowing(connectingDialog)) {
                connectingDialog.dismiss();
                Log.d(tag(), "dismiss DIALOG_CONNECTING");
            }
        }
    }

    /**
     * Builds the auto-connect task from the saved config and points connectingDevice at the saved
     * device, so the engine's connected or disconnected event for it is recognised. The task
     * itself starts later, when ACTION_EXECUTE_AUTOCONNECT reaches executeAutoConnect(). Without a
     * saved config nothing happens beyond a log line.
     */
    private void doAutoConnect() {
        if (autoConnectConfig != null) {
            ConnectionType autoConnectType = autoConnectConfig.getType();
            Log.d(tag(), String.format("doAutoConnectTask: %s", autoConnectType));
            autoConnectTask = new MediaOutputAutoConnectTask(context, engine, autoConnectConfig);

            autoConnectTask.registerListener(new AutoConnectListener());
            connectingDevice = autoConnectConfig.getDeviceInfo();
            // Marks a remote connection in progress for the types the util supports before the
            // task runs.
            if (isSupportedType(autoConnectType)) {
                WifiDisplayUtils.setConnectedToRemoteDevice();
            }
            // DMR, BlUETOOTH and BLACK_FIRE start after a fixed delay of 2000, with BT turned on
            // and recorded first for a BlUETOOTH config. MIRACAST waits out any remaining
            // three-finger cooldown, for example a remaining 1500 becomes a delay of 1500, and
            // starts at once when none is left. Every other type starts at once.
            if (autoConnectType.equals(ConnectionType.DMR)
                    || autoConnectType.equals(ConnectionType.BlUETOOTH)
                    || autoConnectType.equals(ConnectionType.BLACK_FIRE)) {
                if (autoConnectType.equals(ConnectionType.BlUETOOTH)) {
                    checkAndTurnOnBt();
                    setEverConnectedToBt();
                }
                MessageSender.sendDelayedMessageWithInt(ACTION_EXECUTE_AUTOCONNECT, autoConnectType.getIndex(),
                        uiHandler, 2000);
            } else if (ConnectionType.MIRACAST.equals(autoConnectType)) {
                long left = FingerGestureUtil.getThreeFingerCooldown(context);
                if (left > 0) {
                    MessageSender.sendDelayedMessageWithInt(ACTION_EXECUTE_AUTOCONNECT, autoConnectType.getIndex(),
                            uiHandler, (int)left);
                } else {
                    MessageSender.sendMessage(ACTION_EXECUTE_AUTOCONNECT, uiHandler);
                }
            } else {
                MessageSender.sendMessage(ACTION_EXECUTE_AUTOCONNECT, uiHandler);
            }
        } else {
            Log.e(tag(), "doAutoConnectTask loadLastDeviceInfo = null ");
        }
    }

    private void registerHdmiReceiver() {
        // Guarded so the receiver is registered at most once. It is unregistered in stop().
        if (hdmiReceiver == null && context != null) {
            hdmiReceiver = new MhlReceiver();
            context.registerReceiver(hdmiReceiver, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
        }
    }

    /**
     * Nulling the receiver after unregistering also makes isHdmiPlugged() return false and lets
     * registerHdmiReceiver() register a new one.
     */
    private void unregisterHdmiReceiver() {
        if (hdmiReceiver != null && context != null) {
            context.unregisterReceiver(hdmiReceiver);
            hdmiReceiver = null;
        }
    }

    /**
     * Needs both ALL_DRIVER_INITIALIZED and the service-ready flag for the type. Whichever of the
     * two events arrives first only records its flag, and the later one finds both set and calls
     * doAutoConnect().
     */
    private boolean isAutoConnectReady(ConnectionType type) {
        return allDriverInitialized && isServiceReady(type);
    }


    /**
     * In the China region a scan always starts. Elsewhere a scan starts only when the util's
     * getSkipWifiCheck() is true; otherwise nothing is started and the list waits for a later
     * trigger.
     */
    private void startScanOrWait() {
        if (!CustomizationWrap.isChinaRegion()) {
            boolean needScan = getSkipWifiCheck();
            if (needScan) {
                doScan();
            }
        } else {
            doScan();
        }
    }

    @SuppressWarnings("unchecked")
    private void updateAdapter(ArrayList<WirelessDeviceInfo> tmpDeviceList, int type) {
        if (deviceListView != null && deviceListView.isShown() && deviceAdapter != null) {
            deviceAdapter.updateData(tmpDeviceList);
            if (deviceListView != null) {
                deviceListView.invalidateViews();
            }

            if (ConnectionType.ALL_PLAY.getIndex() == type || ConnectionType.MY_PHONE.getIndex() == type) {
                updateAlbumArt(tmpDeviceList);
            }
        }
    }

    /**
     * For each ALL_PLAY row with a thumbnail URL, a cached bitmap is handed straight to the
     * listener, so the row updates without a download. A cache miss, or an empty URL, asks
     * AlbumArtManager to fetch it; the result comes back through onAlbumArtLoaded().
     */
    private void updateAlbumArt(ArrayList<WirelessDeviceInfo> tmpDeviceList) {
        if (tmpDeviceList != null && tmpDeviceList.size() > 0) {
            for (int i = 0; i < tmpDeviceList.size(); i++) {
                WirelessDeviceInfo tmpDeviceInfo = tmpDeviceList.get(i);
                if (tmpDeviceInfo != null && ConnectionType.ALL_PLAY.equals(tmpDeviceInfo.getType())
                        && tmpDeviceInfo instanceof AllPlayInfo) {
                    AllPlayInfo tmpInfo = (AllPlayInfo)tmpDeviceInfo;
                    String thumbnailURL = tmpInfo.getThumbnailURL();
                    Bitmap tmpBitmap = null;
                    if (albumArtCache != null && !TextUtils.isEmpty(thumbnailURL)) {
                        tmpBitmap = albumArtCache.get(thumbnailURL);
                    }
                    if (albumArtListener != null) {
                        if (tmpBitmap != null) {
                            albumArtListener.onAlbumArtLoaded(thumbnailURL, null, tmpBitmap);
                        } else {
                            Log.d(tag(), "doAlbumArtSettingTask set trigger download : "
                                    + thumbnailURL);
                            AlbumArtManager.getAlbumArt(thumbnailURL, albumArtListener);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each ACTION_SCAN_TIMEOUT schedules the next one, so the spinner cycles until stop() clears
     * the queue. Tracing it: a visible bar is hidden and the next check comes after 2000; a hidden
     * bar is shown and the next check comes after 10000. Without a progress bar the check simply
     * repeats every 10000.
     */
    private void updateScanProgress() {
        long interval = 10000L;
        if (progressBar != null) {
            if (progressBar.getVisibility() == View.VISIBLE) {
                MessageSender.sendMessage(ACTION_SCAN_STOP, uiHandler);
                interval = 2000L;
            } else {
                MessageSender.sendMessage(ACTION_SCAN_START, uiHandler);
            }
        }
        MessageSender.sendMessageDelayed(ACTION_SCAN_TIMEOUT, uiHandler, interval);
    }

    /**
     * AsyncTask.execute() throws IllegalStateException for a task that is running or already
     * finished; the catch logs it, so a second execute message for the same task has no further
     * effect.
     */
    private void executeAutoConnect() {
        if (autoConnectTask == null) {
            return;
        }
        Log.d(tag(), "executeAutoConnect");
        try {
            autoConnectTask.execute();
        } catch (Exception e) {
            Log.e(tag(), "executeAutoConnect : " + e.getMessage());
        }
    }

    /**
     * Drops the task's listener before cancelling it, then nulls the field so executeAutoConnect()
     * ignores any execute message still queued.
     */
    final void cancelAutoConnect() {
        if (autoConnectTask == null) {
            return;
        }
        Log.d(tag(), "cancelAutoConnect");
        autoConnectTask.unregisterListener();
        autoConnectTask.cancel(true);
        autoConnectTask = null;
    }

    /**
     * Bridges the task's callbacks to UiHandler. onConnecting leads to
     * ACTION_AUTOCONNECT_DEVICE_CONNECTING, which sets connectFromAuto and calls doConnect().
     * onScanStopped leads to ACTION_AUTOCONNECT_DEVICE_NOT_FOUND, which shows a failure toast and
     * falls back to the device list if the connecting dialog is up.
     */
    private final class AutoConnectListener implements MediaOutputAutoConnectTask.AutoConnectListener {

        @Override
        public void onConnecting(ConnectionType type, WirelessDeviceInfo device) {
            Log.d(tag(), "\033[33m onDeviceConnecting \033[m: " + device);
            MessageSender.sendMessage(ACTION_AUTOCONNECT_DEVICE_CONNECTING, device, uiHandler);
        }

        @Override
        public void onScanStopped(ConnectionType type) {
            Log.d(tag(), "\033[31m onDeviceNotFound \033[m: " + type.name());
            MessageSender.sendMessage(ACTION_AUTOCONNECT_DEVICE_NOT_FOUND, type, uiHandler);
        }
    }

    /**
     * Receives both cached and downloaded art. It walks every adapter position, but only rows
     * currently laid out have child views, so only visible rows whose thumbnail URL matches are
     * updated.
     */
    public class AlbumArtListener implements AlbumArtManager.AlbumArtListener {
        @Override
        public void onAlbumArtLoaded(String url, String path, Bitmap bitmap) {
            Log.i(tag(), "resultUpdateAlbumArt(), url = " + url + ", path = " + path + ", bitmap =  " + bitmap);
            // An empty URL can never match a row, so it is ignored before the loop starts.
            if (!TextUtils.isEmpty(url) && deviceListView != null && deviceAdapter != null) {
                int count = deviceListView.getCount();
                int viewType = -1;
                for (int i = 0; i < count; i++) {
                    try {
                        viewType = deviceAdapter.getItemViewType(i);
                    } catch (Exception e) {
                        Log.e(tag(), "exception @ instance.getItemViewType, i = " + i + " , " + e.toString());
                    }
                    // AllPlay zone item
                    if (viewType == 2) {
                        // ListView children are indexed from the first visible position, so the
                        // offset converts an adapter position into a child index. getChildAt()
                        // returns null for rows that are off screen, and the instanceof check
                        // below then skips them.
                        View childView = deviceListView.getChildAt(i - deviceListView.getFirstVisiblePosition());
                        if (childView instanceof ZoneInfoItemView && deviceAdapter.getItem(i) != null
                                && deviceAdapter.getItem(i) instanceof AllPlayInfo) {
                            AllPlayInfo item = (AllPlayInfo)deviceAdapter.getItem(i);
                            if (item.getThumbnailURL() != null && url.equals(item.getThumbnailURL())) {
                                if (bitmap != null) {
                                    Log.w(tag(), "resultUpdateAlbumArt setAlbumArtBitmap from download success");
                                    ((ZoneInfoItemView)childView).setAlbumArtBitmap(bitmap);
                                    // Storing the bitmap means the next updateAlbumArt() for this
                                    // URL is served from the cache without another download.
                                    albumArtCache.put(url, bitmap);
                                } else {
                                    Log.w(tag(),
                                            "resultUpdateAlbumArt setAlbumArtResource download fail or uri not corrent");
                                    ((ZoneInfoItemView)childView)
                                            .setAlbumArtResource(R.drawable.music_default_albumart_list_item);
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onAlbumArtPending(String url) {
            Log.d(tag(), "updateAlbumArtFromServer: " + url);
        }
    }

    private boolean isSeparatorItem(int position) {
        return deviceAdapter != null && deviceAdapter.isSeparator(position);
    }

    /**
     * Decides the opening screen: the connecting dialog, titled with the saved device name, when
     * needsAutoConnect() is true, or the device list otherwise. It can run again on later
     * service-ready events, and the two show methods return early while their dialog is already
     * up.
     */
    private void preAutoConnect() {
        Log.d(tag(), "preAutoConnectTask");
        autoConnectPrepared = needsAutoConnect();
        if (autoConnectPrepared) {
            Log.d(tag(), "showConnectDialog from preAutoConnectTask");
            MessageSender.sendMessage(ACTION_CONNECTING_DEVICE, autoConnectConfig.getName(), uiHandler);
        } else {
            Log.d(tag(), "showDeviceListDialog from preAutoConnectTask");
            MessageSender.sendMessage(ACTION_SHOW_DEVICELIST_DIALOG, uiHandler);
        }
    }

    /**
     * Guards run in order and the first failing one wins: selection started from the output
     * button, no saved config or a MY_PHONE config, no permission for the saved type, the type
     * switched off in scan options, and an already active device each return false.
     */
    private boolean needsAutoConnect() {
        if (SelectPlayerConfig.enabled) {
            Log.d(tag(), "no need auto connect => click from Output button");
            return false;
        }

        // check if last device config
        if (autoConnectConfig == null || ConnectionType.MY_PHONE.equals(autoConnectConfig.getType())) {
            Log.d(tag(), "no need auto connect => no last device auto config");
            return false;
        }
        // check permission
        if (!checkPermission(autoConnectConfig.getType())) {
            Log.d(tag(), "no need auto connect => no permission");
            return false;
        }

        // check scan list selectable
        if (!isEnabledInScanOption(autoConnectConfig.getType())) {
            Log.d(tag(), String.format(
                    "no need auto connect => %s is not enabled in scan option",
                    autoConnectConfig.getType()));
            return false;
        }

        // check if any still active device
        WirelessDeviceInfo activeDevice = getActiveDevice();
        if (activeDevice != null) {
            Log.d(tag(), "no need auto connect => has ActiveDeviceInfo = " + activeDevice);
            return false;
        }

        // Outside the China region every remaining check is skipped. Inside it, a BlUETOOTH config
        // needs the BT adapter on and any other type needs Wi-Fi on.
        if (!CustomizationWrap.isChinaRegion()) {
            return true;
        }

        WifiManager wifiMAnager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

        boolean isWifiEnabled = wifiMAnager.isWifiEnabled();
        boolean isBtEnabled = btAdapter.isEnabled();
        ConnectionType lastConnectedType = autoConnectConfig.getType();
        Log.d(tag(), String.format("wifi enabled: %b, bt enabled: %b, lastConnectedType: %s",
                isWifiEnabled, isBtEnabled, lastConnectedType));
        if (ConnectionType.BlUETOOTH == lastConnectedType) {
            return isBtEnabled;
        }
        if (ConnectionType.MY_PHONE == lastConnectedType
                || ConnectionType.BlUETOOTH == lastConnectedType) {
            return false;
        }
        return isWifiEnabled;
    }


    private boolean checkPermission(ConnectionType type) {

        boolean hasPermission = permissionHelper.isDevicePermitted(type);
        Log.d(tag(), String.format("hasPermission: %s, %b", type, hasPermission));

        return hasPermission;
    }

    /**
     * Returns true when the util is missing or the policy map is null or empty, and also when no
     * key maps to the type. Otherwise the first matching key, taken in case-insensitive order,
     * decides.
     */
    private boolean isEnabledInScanOption(ConnectionType type) {
        // get scan option policy map
        HashMap<String, Boolean> policyMap = new HashMap<String, Boolean>();
        if (getUiUtil() != null) {
            policyMap = getUiUtil().getStateMap();
        }
        if (policyMap == null || policyMap.size() <= 0) {
            Log.d(tag(), "invalid policy list: " + policyMap);
            return true;
        }

        // order the policy map
        SortedSet<String> keys = new TreeSet<String>(
                String.CASE_INSENSITIVE_ORDER);
        keys.addAll(policyMap.keySet());
        for (String key : keys) {
            Log.d(tag(), String.format("isDeviceEnabled: %s, %s", type, key));

            if (type.equals(mapPolicyToType(context, key))) {
                boolean enabled = policyMap.get(key);
                Log.d(tag(), String.format("isDeviceEnabled: %s, enabled: %b", type, enabled));
                return enabled;
            }
        }

        // default return enabled
        return true;
    }



    /**
     * Returns null without a util; no ConnectionType equals null, so isEnabledInScanOption() then
     * finds no match and returns true.
     */
    private ConnectionType mapPolicyToType(Context context, String policy) {
        if (getUiUtil() != null) {
            return getUiUtil().mapPolicyToDeviceType(context, policy);
        } else {
            Log.w(tag(), "skip mapPolicyToDeviceType, null uiutil");
        }
        return null;
    }


    private void openAppSettings(final String packageNameString){
        Uri packageUri = Uri.parse("package:" + packageNameString);
        Intent intent = new Intent(
                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                packageUri);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not
        // an Activity. A launch failure is only printed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Tap handler for the list. Separators and taps made once the engine or adapter is gone are
     * ignored. Device rows go to SelectDeviceTask unless a plugged HDMI cable blocks them or an
     * ALL_PLAY or BLACK_FIRE device is still unconfigured; permission rows open the matching
     * settings screen and end the session.
     */
    private final class DeviceItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            Log.d(tag(), String.format("onItemClick : %d", position));
            if (engine == null) {
                Log.w(tag(), "engine == null ,skip onItemClick");
                return;
            }

            // no action for separator
            if (isSeparatorItem(position)) {
                Log.w(tag(), "onItemClick SEPARATOR_VIEW_TYPE");
                return;
            }

            if (deviceAdapter == null) {
                Log.w(tag(), "onItemClick adapter == null");
                return;
            }

            // cancel a pending auto connect failure
            MessageSender.removeMessages(ACTION_AUTOCONNECT_FAIL, uiHandler);
            connectFromAuto = false;

            Object item = deviceAdapter.getItem(position);
            if (item instanceof WirelessDeviceInfo) {
                WirelessDeviceInfo selectDevice = (WirelessDeviceInfo)item;

                ConnectionType type = selectDevice.getType();
                // not allow to connect if hdmi cable is plugged
                if (isConnectBlocked(type)) {
                    Log.d(tag(), "Not allow to connect.." + type);
                    notifyHdmiPlug();
                } else if (ConnectionType.ALL_PLAY.equals(type)
                        && selectDevice instanceof AllPlayInfo) {
                    // An unconfigured ALL_PLAY device needs a connected Wi-Fi network: without an
                    // SSID only a toast is shown and the list stays open; with one, the list
                    // closes, onboarding of kind 1 starts for the device name, and the session
                    // stops.
                    if (!((AllPlayInfo)selectDevice).isConfigured()) {
                        String ssid = UiHelper.getConnectedWifiSsid(context);
                        if (ssid == null) {
                            MessageSender.sendMessage(ACTION_SHOW_TOAST, 80,
                                context.getString(R.string.toast_connect_to_wifi_network_error), uiHandler);
                        } else {
                            // for setup play zone
                            dismissDialog(DIALOG_DEVICELIST);
                            // Onboarding kind 1 is used for AllPlay and kind 2 for BLACK_FIRE. The
                            // value reaches startOnboardingActivity() through the "int" bundle key.
                            MessageSender.sendMessage(ACTION_SHOW_MISSING_APP, 1,
                                    selectDevice.getDeviceName(), uiHandler);
                            MessageSender.sendMessage(ACTION_STOP, uiHandler);
                        }
                    } else {
                        new SelectDeviceTask(selectDevice).execute();
                    }
                } else if (ConnectionType.BLACK_FIRE.equals(type)
                        && selectDevice instanceof BlackfireInfo) {
                    if (!((BlackfireInfo)selectDevice).isConfigured()) {
                        // for 2nd settings
                        dismissDialog(DIALOG_DEVICELIST);
                        MessageSender.sendMessage(ACTION_SHOW_MISSING_APP, 2,
                                selectDevice.getDeviceName(), uiHandler);
                        MessageSender.sendMessage(ACTION_STOP, uiHandler);
                    } else {
                        new SelectDeviceTask(selectDevice).execute();
                    }
                } else {
                    new SelectDeviceTask(selectDevice).execute();
                }
            } else if (item instanceof PermissionHelper.PermissionScope) {
                if (PermissionHelper.PermissionScope.HTC_CONNECT == (PermissionHelper.PermissionScope)item) {
                    Log.d(tag(), "click HTC Connect permission item");
                    openAppSettings(context.getPackageName());

                } else {
                    /* DLNA */
                    Log.d(tag(), "click DLNA permission item");
                    if (HtcDLNAServiceManager.supportRequestPermissions(context)) {
                        HtcDLNAServiceManager.requestPermissions(context);
                    } else {
                        openAppSettings("com.htc.htcdlnamiddlelayer");
                    }
                }
                MessageSender.sendMessage(MediaOutputDialog.ACTION_STOP, uiHandler);
            }
        }
    } // end of class

    /**
     * Turns engine events into state changes and uiHandler messages. Views are reached only
     * through those messages, except dismissDialog() and activity starts on the MEDIALINK events
     * and the direct stop() on BT_BONDING.
     */
    private final class EngineCallback implements DeviceEventListener {

        @Override
        public void onServiceReady(ConnectionType type) {
            Log.d(tag(), "\033[33m onServiceReady \033[m: " + type);
            setServiceReady(type);
            // When a scan is waiting on bluetoothPending, the BT service becoming ready restarts
            // discovery.
            if (bluetoothPending && ConnectionType.BlUETOOTH.equals(type)) {
                resumeDiscovery();
            }
            // if need auto connect and driver not initialized, do auto connect as soon as possible
            if (autoConnectConfig != null && (type.equals(autoConnectConfig.getServiceReadyType())
                    && !autoConnectConfig.isAutoConnectAfterDriverInitialzed()
                    || !isEnabledInScanOption(autoConnectConfig.getType()))) {
                // do execute auto connect config
                preAutoConnect();
            }

            // Once auto-connect is prepared, a ready event for the config's service type never
            // reaches the connected-device handling below: it starts doAutoConnect() if drivers
            // are also initialised, and otherwise leaves that start to ALL_DRIVER_INITIALIZED.
            if (autoConnectPrepared && autoConnectConfig != null
                    && type.equals(autoConnectConfig.getServiceReadyType())) {
                Log.d(tag(), "onServiceReady type = " + type + " , isAutoConnectPrepared : "
                        + isAutoConnectReady(type));
                if (isAutoConnectReady(type)) {
                    Log.d(tag(), "onServiceReady doAutoConnectTask : " + autoConnectConfig.getType());
                    doAutoConnect();
                }
                return;
            }

            // device connected on this type
            WirelessDeviceInfo connectedDevice = getDeviceOfType(type);
            if (connectedDevice != null) {
                Log.d(tag(), "onServiceReady device connected : " + connectedDevice);
                // show list dialog firstly if need
                MessageSender.sendMessage(MediaOutputDialog.ACTION_SHOW_DEVICELIST_DIALOG, uiHandler);
                deviceConnectedOnReady = true;
                MessageSender.sendMessage(ACTION_UPDATE_DEVICE_ADAPTER, UPDATE_ADAPTER_FROM_CONNECTED_INFO,
                        connectedDevice, uiHandler);
                // update scan status
                MessageSender.sendMessage(ACTION_ENABLE_CONNECT_BUTTON, uiHandler);
                MessageSender.sendMessage(ACTION_SCAN_STOP, uiHandler);
            }

            if (isDeviceConnected()) {
                doServiceReady();
            }
        }

        @Override
        public void onDeviceConnecting(WirelessDeviceInfo device) {
            Log.d(tag(), String.format("\033[33m onDeviceConnecting \033[m: %s, %s",
                    device.getType(), device));
        }

        @Override
        public void onDeviceConnected(WirelessDeviceInfo info) {
            final ConnectionType type = info.getType();

            Log.d(tag(), String.format("\033[31m onDeviceConnected \033[m: %s, %s", type, info));

            // Only the device this dialog is connecting counts; a match clears connectingDevice so
            // a later disconnect of the same device is not treated as a failed attempt.
            if (isSameDeviceLegacy(connectingDevice, info)) {
                connectingDevice = null;
                releaseAudioFocus();

                // AllPlay connected without the AllPlay app installed
                boolean needCheckApp = type.equals(ConnectionType.ALL_PLAY)
                        && !WifiDisplayUtils.isAppInstalled(context.getPackageManager(),
                                "com.htc.allplay");
                // When the user has cancelled, only the device's row is refreshed and the session
                // stays open. Otherwise a success toast, with wording chosen by type, is queued
                // ahead of ACTION_STOP so it runs before stop() clears the queue.
                if (userCancelled) {
                    Log.d(tag(), "deviceListDialog is showing now");
                    MessageSender.sendMessage(ACTION_REFRESH_DEVICE, info, uiHandler);
                } else {
                    Log.d(tag(), "stop() from onDeviceConnected, isConnectFromAuto = "
                            + connectFromAuto);
                    String toastString = type.equals(ConnectionType.ALL_PLAY)
                            ? context.getString(R.string.connected_to_speaker_successfully)
                            : String.format(
                                    context.getString(R.string.wireless_connecting_dialog_success_content),
                                    info.getDeviceName());
                    MessageSender.sendMessage(ACTION_SHOW_TOAST, toastString, uiHandler);
                    // only send stop command when no app check later
                    if (!needCheckApp) MessageSender.sendMessage(ACTION_STOP, uiHandler);
                }
                // ACTION_SHOW_MISSING_DRIVER is queued before ACTION_STOP, so the download dialog
                // is requested before the session ends.
                if (needCheckApp) {
                    MessageSender.sendMessage(ACTION_SHOW_MISSING_DRIVER, uiHandler);
                    MessageSender.sendMessage(ACTION_STOP, uiHandler);
                }

                BiDataUtils.reportConnected(context, info.getType());
            } else {
                Log.d(tag(), "onDeviceConnected not equal to connecting info : "
                        + String.valueOf(connectingDevice));
            }
        }

        @Override
        public void onDeviceDisconnected(WirelessDeviceInfo deviceInfo) {
            if (deviceInfo == null) {
                Log.e(tag(), "onDeviceDisconnected : deviceInfo == null");
            } else {
                Log.d(tag(), String.format("\033[31m onDeviceDisconnected \033[m: %s, %s",
                        deviceInfo.getType(), deviceInfo));
                // A disconnect only matters when it is the device being connected, meaning the
                // attempt failed. Auto-connect failures take handleAutoConnectFail(); a manual
                // failure releases audio focus and reports through handleConnectionFail() unless
                // the list is showing.
                if (isSameDeviceLegacy(connectingDevice, deviceInfo)) {
                    connectingDevice = null;
                    // only show toast only when NOT auto connect mode
                    if (connectFromAuto) {
                        handleAutoConnectFail(deviceInfo);
                    } else {
                        releaseAudioFocus();
                        // no failure toast while the device list is showing
                        if ( ! isDialogShowing(deviceListDialog)) {
                            handleConnectionFail(deviceInfo);
                        }
                    }
                } else {
                    Log.e(tag(), "onDeviceDisconnected : not connect by auto or user select, connectingDevice : "
                            + String.valueOf(connectingDevice));
                }
            }
        }

        private void handleAutoConnectFail(WirelessDeviceInfo deviceInfo) {
            Log.d(tag(), "handleAutoConnectFail");
            final ConnectionType type = deviceInfo.getType();
            // An AIRPLAY device with security on replaces the failure handling with the security
            // dialog.
            if (ConnectionType.AIRPLAY.equals(type) && ((AirplayInfo)deviceInfo).isSecurityOn()) {
                MessageSender.sendMessage(ACTION_AIRPLAY_SECURITY_ON, uiHandler);
            } else if (connectStartNanos != -1L) {
                if (WifiDisplayUtils.isTimeout(connectStartNanos, 3000)) {
                    MessageSender.sendMessage(ACTION_AUTOCONNECT_FAIL, uiHandler);
                } else {
                    Log.d(tag(), "handleAutoConnectFail delay change dlg");
                    MessageSender.sendMessageDelayed(ACTION_AUTOCONNECT_FAIL, uiHandler, 3000L);
                }
                MessageSender.sendMessage(ACTION_REFRESH_DEVICE, deviceInfo, uiHandler);
            } else {
                // With no connect issued, no fall-back is queued; the failed row is refreshed only
                // if the list is already open.
                Log.d(tag(), "handleAutoConnectFail, not trigger onDeviceConnecting yet");
                if (isDialogShowing(deviceListDialog)) {
                    MessageSender.sendMessage(ACTION_REFRESH_DEVICE, deviceInfo, uiHandler);
                }
            }
        }

        private void handleConnectionFail(WirelessDeviceInfo deviceInfo) {
            Log.d(tag(), "handleConnectionFail");
            final ConnectionType type = deviceInfo.getType();
            // Apart from the AIRPLAY security case, a manual failure shows a toast, worded for
            // ALL_PLAY or with the device name, and ends the session; the toast is queued first so
            // it survives stop().
            if (ConnectionType.AIRPLAY.equals(type) && ((AirplayInfo)deviceInfo).isSecurityOn()) {
                MessageSender.sendMessage(ACTION_AIRPLAY_SECURITY_ON, uiHandler);
            } else {
                Log.d(tag(), "stop() from handleConnectionFail");
                String toastString = ConnectionType.ALL_PLAY.equals(type)
                        ? context.getString(R.string.unable_to_connect_to_speaker)
                        : String.format(
                                context.getString(R.string.wireless_connecting_dialog_failed_content),
                                deviceInfo.getDeviceName());
                MessageSender.sendMessage(ACTION_SHOW_TOAST, toastString, uiHandler);
                MessageSender.sendMessage(ACTION_STOP, uiHandler);
            }
        }

        @Override
        public void onDeviceListUpdate(ArrayList<WirelessDeviceInfo> deviceInfoList,
                ConnectionType type) {
            Log.d(tag(),
                    String.format("onDevicesUpdate size: %d , type : %s",
                            deviceInfoList == null ? 0 : deviceInfoList.size(),
                            type.name()));
            // Scan results are applied only while the list is showing and no connected device was
            // pinned on service ready. The first update after forceDeviceUpdate reloads the full
            // list from display settings; later ones copy the engine's list into deviceList and
            // push it, together with the type index for the album-art check.
            if (isDialogShowing(deviceListDialog) && !deviceConnectedOnReady) {
                if (forceDeviceUpdate) {
                    Log.d(tag(), "onDevicesUpdate FORCE_DEVICE_UPDATE");
                    forceDeviceUpdate = false;
                    MessageSender.sendMessage(ACTION_UPDATE_DEVICE_ADAPTER, UPDATE_ADAPTER_FROM_DISPLAY_SETTINGS,
                            uiHandler);
                } else {
                    if (deviceInfoList != null) {
                        deviceList = (ArrayList<WirelessDeviceInfo>)deviceInfoList.clone();
                        MessageSender.sendMessage(ACTION_UPDATE_DEVICE_ADAPTER,
                                        UPDATE_ADAPTER_FROM_LOCAL_LIST, type.getIndex(), uiHandler);
                    }
                }
            }
        }

        @Override
        public void onDeviceStatusUpdate(DeviceEventListener.DeviceStatus event, WirelessDeviceInfo info) {
            switch(event) {
                case MEDIALINK_PBC_ON:
                    Log.d(tag(),
                            "\033[33m onDeviceSpecificStatusUpdate : MEDIALINK_PBC_ON  \033[m");
                    dismissDialog(DIALOG_CONNECTING);
                    startMediaLinkPbc();
                    break;
                case MEDIALINK_START_CONFIGURING:
                    Log.d(tag(),
                            "\033[33m onDeviceSpecificStatusUpdate : MEDIALINK_START_CONFIGURING  \033[m");
                    dismissDialog(DIALOG_CONNECTING);
                    startMediaLinkConfig();
                    break;
                case BT_BONDING:
                    Log.d(tag(),
                            "\033[33m onDeviceSpecificStatusUpdate : BT_BONDING  \033[m");
                    // Bonding ends the session only when a BlUETOOTH device is the one being
                    // connected; the pending BT turn-on is cleared and audio focus released first.
                    // stop() runs here directly rather than through ACTION_STOP.
                    if (connectingDevice != null
                            && ConnectionType.BlUETOOTH.equals(connectingDevice.getType())) {
                        // clear bt turning on task
                        WifiDisplayUtils.triggerTurnOnBt = false;
                        releaseAudioFocus();
                        // close me
                        Log.d(tag(), "stop() from onBTBonding");
                        stop();
                    }
                    break;
                case BT_SCAN_COMPLETE:
                    Log.d(tag(),
                            "\033[33m onDeviceSpecificStatusUpdate : BT_SCAN_COMPLETE  \033[m");
                    // The scan button is re-enabled and the spinner cycle started only when
                    // isTimeout() reports that the 5000 limit has passed since the last doScan().
                    if (WifiDisplayUtils.isTimeout(scanStartNanos, 5000)) {
                        MessageSender.sendMessage(ACTION_ENABLE_CONNECT_BUTTON, uiHandler);
                        MessageSender.sendMessage(ACTION_SCAN_TIMEOUT, uiHandler);
                    }
                    break;
                case DLNA_ERROR:
                    Log.d(tag(),
                            "\033[33m onDeviceSpecificStatusUpdate : DLNA_ERROR  \033[m");
                    break;

                // Tracing a saved config that does not wait for driver init, with permission
                // granted: its service-ready event came first and ran preAutoConnect(), but
                // isAutoConnectReady() was false. Here allDriverInitialized becomes true,
                // preAutoConnect() is skipped because none of its three conditions hold, and the
                // check below finds both flags set and calls doAutoConnect().
                case ALL_DRIVER_INITIALIZED:
                    Log.d(tag(),
                            "\033[33m onDeviceSpecificStatusUpdate : ALL_DRIVER_INITIALIZED  \033[m");
                    allDriverInitialized = true;

                    // add this for output button on phone to turn on bt
                    if (shouldEnableBluetooth()) {
                        checkAndTurnOnBt();
                    }

                    if (autoConnectConfig == null || autoConnectConfig.isAutoConnectAfterDriverInitialzed() ||
                        !checkPermission(autoConnectConfig.getType())) {
                        preAutoConnect();
                    }

                    // autoConnectPrepared can only be true with a non-null autoConnectConfig, so
                    // the dereference here is covered by the first operand.
                    if (autoConnectPrepared && isAutoConnectReady(autoConnectConfig.getServiceReadyType())) {
                        Log.d(tag(),
                                "ALL_DRIVER_INITIALIZED need auto connect to " + String.valueOf(autoConnectConfig));
                        doAutoConnect();
                    }
                    break;

                default:
                    // do nothing
                    break;
            }
        }


        /**
         * Returns false in the China region and when a permitted, scan-enabled saved config of a
         * type other than MY_PHONE or BlUETOOTH exists, for example a DMR config. Every other case
         * returns true: an output-button launch, no saved config, a MY_PHONE or BlUETOOTH config,
         * a missing permission, or a type disabled in scan options.
         */
        private boolean shouldEnableBluetooth() {
            if (CustomizationWrap.isChinaRegion()) {
                Log.d(tag(), "don't turn on bt for china region");
            } else if (SelectPlayerConfig.enabled) {
                Log.d(tag(), "turn on bt for output btn");
                return true;
            } else if (autoConnectConfig == null
                    || ConnectionType.MY_PHONE.equals(autoConnectConfig.getType())
                    || ConnectionType.BlUETOOTH.equals(autoConnectConfig.getType())) {
                Log.d(tag(), String.format("turn on bt for auto config: %s", autoConnectConfig));
                return true;
            } else if (!checkPermission(autoConnectConfig.getType())) {
                Log.d(tag(), String.format("turn on bt for no permission: %s", autoConnectConfig.getType()));
                return true;
            } else if (!isEnabledInScanOption(autoConnectConfig.getType())) {
                Log.d(tag(), String.format("turn on bt for not enabled: %s", autoConnectConfig.getType()));
                return true;
            }
            return false;
        }
    }

    /**
     * Looks up the active device off the UI thread, then on the UI thread either re-opens the same
     * device or switches to the new one. Each tap creates a new task, since an AsyncTask can run
     * only once.
     */
    private final class SelectDeviceTask extends AsyncTask<Void, Void, WirelessDeviceInfo> {
        WirelessDeviceInfo targetDevice;

        public SelectDeviceTask(WirelessDeviceInfo target) {
            super();
            targetDevice = target;
        }

        @Override
        protected WirelessDeviceInfo doInBackground(Void... params) {
            return loadActiveDevice(params);
        }

        protected WirelessDeviceInfo loadActiveDevice(Void... params) {
            WirelessDeviceInfo active = getActiveDevice();
            return active;
        }

        @Override
        protected void onPostExecute(WirelessDeviceInfo result) {
            onDeviceSelected(result);
        }

        /**
         * @param active the currently connected device, or null
         */
        protected void onDeviceSelected(WirelessDeviceInfo active) {
            // Picking the device that is already active skips the disconnect and connect and only
            // calls openDevice() on it before ending the session.
            if (isSameDeviceLegacy(targetDevice, active)) {
                Log.d(tag(), "stop() from SelectDeviceAsyncTask : select the same device");
                prepareConnect(targetDevice);
                MessageSender.sendMessage(MediaOutputDialog.ACTION_STOP, uiHandler);
            } else {
                // disconnect current one
                ConnectionType current = active == null ? ConnectionType.MY_PHONE : active.getType();
                final ConnectionType type = targetDevice.getType();
                userCancelled = false;
                // The list stays up only when the target is MY_PHONE, since that path ends in a
                // reset and ACTION_STOP rather than the connecting dialog.
                if (!ConnectionType.MY_PHONE.equals(type) && isDialogShowing(deviceListDialog)) {
                    dismissDialog(DIALOG_DEVICELIST);
                }

                requestAudioFocus(current, type);
                Log.d(tag(), String.format("connect from %s to %s", active, targetDevice));
                prepareConnect(targetDevice);
                // connectingDevice is set before any disconnect or connect is queued, so engine
                // events for the target are already recognised when the worker runs them.
                connectingDevice = targetDevice;
                Log.d(tag(), String.format("\033[33m onDeviceConnecting \033[m: %s, %s",
                        targetDevice.getType(), targetDevice));
                // Guarantees a non-null active device on the non-reset path of disconnectByType();
                // with a new target and nothing active, no disconnect is queued and doConnect()
                // runs alone.
                if (ConnectionType.MY_PHONE.equals(type) || active != null) {
                    disconnectByType(type, active);
                }
                doConnect(targetDevice);
            }
        }
    }

    /**
     * Runs on workerThread and handles one message at a time, so a disconnect queued before a
     * connect always finishes its call into the util first.
     */
    final class WorkerHandler extends Handler {
        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d(tag(), describeMessage(msg.what));
            switch (msg.what) {
                case ACTION_CONNECT_DEVICE:
                    WirelessDeviceInfo connect = null;
                    if (msg.obj != null && msg.obj instanceof WirelessDeviceInfo) {
                        connect = (WirelessDeviceInfo)msg.obj;
                    }
                    // A message without a device, or with a device that has no type, is dropped
                    // with a log entry before reaching the util.
                    if (connect == null || connect.getType() == null) {
                        Log.e(tag(), "skip connect info == null");
                        return;
                    }
                    connectDevice(connect);
                    break;
                case ACTION_DISCONNECT_DEVICE:
                    WirelessDeviceInfo newDevice = null;
                    if (msg.obj != null && msg.obj instanceof WirelessDeviceInfo) {
                        newDevice = (WirelessDeviceInfo)msg.obj;
                    }
                    if (newDevice == null || newDevice.getType() == null) {
                        Log.e(tag(), "skip disconnect info == null");
                        return;
                    }
                    disconnectDeviceTask(newDevice);
                    break;
                case ACTION_PAUSE_DISCOVERY:
                    pauseDiscovery();
                    break;
                case ACTION_RESUME_DISCOVERY:
                    startScanOrWait();
                    break;
                // Resetting disconnects every device, then the UI thread is told to end the
                // session; this is the only worker message that ends the session.
                case ACTION_RESET_CONNECTION:
                    resetConnection();
                    MessageSender.sendMessage(MediaOutputDialog.ACTION_STOP, uiHandler);
                    break;
                default:
                    break;
            }
        }
    } // end of worker handler

    /**
     * Runs on the Looper of the thread that built the singleton. Every message is dropped once the
     * engine is released, so nothing queued runs after deInitEngine().
     */
    final class UiHandler extends Handler {
        private UiHandler() {
        }

        @Override
        public void handleMessage(Message msg) {

            // check engine availability
            if (engine == null) {
                Log.d(tag(), String.format("uiHandler null engine, skip msg: %s", msg.what));
                return;
            }
            Log.d(tag(), describeMessage(msg.what));
            switch (msg.what) {

                // The mode comes from the "int" bundle key and the type index from "int2",
                // defaulting to UPDATE_ADAPTER_FROM_LOCAL_LIST and the MY_PHONE index.
                case ACTION_UPDATE_DEVICE_ADAPTER:
                    int mode = UPDATE_ADAPTER_FROM_LOCAL_LIST;
                    int type = ConnectionType.MY_PHONE.getIndex();
                    if (msg.getData() != null) {
                        mode = msg.getData().getInt("int",
                                UPDATE_ADAPTER_FROM_LOCAL_LIST);
                        type = msg.getData().getInt("int2",
                                ConnectionType.MY_PHONE.getIndex());
                    }
                    if (mode == UPDATE_ADAPTER_FROM_CONNECTED_INFO) {
                        if (msg.obj != null && msg.obj instanceof WirelessDeviceInfo) {
                            WirelessDeviceInfo connected = (WirelessDeviceInfo)msg.obj;
                            WirelessDeviceInfo active = getActiveDevice();
                            // a connected bluetooth device gives way to another active device
                            WirelessDeviceInfo listInfo = ConnectionType.BlUETOOTH
                                    .equals(connected.getType())
                                    && active != null
                                    && !ConnectionType.BlUETOOTH.equals(active.getType()) ? active
                                    : connected;
                            addConnectedDevice(listInfo);
                        }
                        break;
                    }
                    updateDeviceList(mode, type);
                    break;
                case ACTION_REFRESH_DEVICE:
                    if (msg.obj != null && msg.obj instanceof WirelessDeviceInfo) {
                        WirelessDeviceInfo activeDeviceInfo = (WirelessDeviceInfo)msg.obj;
                        refreshDevice(activeDeviceInfo);
                    }
                    break;

                // Both button cases act on the positive scan button of the list dialog and do
                // nothing while the list is closed.
                case ACTION_ENABLE_CONNECT_BUTTON:
                    if (isDialogShowing(deviceListDialog)) {
                        Button connectButton = deviceListDialog.getButton(Dialog.BUTTON_POSITIVE);
                        if (connectButton != null) {
                            connectButton.setEnabled(true);
                        }
                    }
                    break;
                case ACTION_DISABLE_CONNECT_BUTTON:
                    if (isDialogShowing(deviceListDialog)) {
                        Button connectButton = deviceListDialog.getButton(Dialog.BUTTON_POSITIVE);
                        if (connectButton != null) {
                            connectButton.setEnabled(false);
                        }
                    }
                    break;
                case ACTION_SCAN_START:
                    if (progressBar != null && isDialogShowing(deviceListDialog)) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    break;
                case ACTION_SCAN_STOP:
                    if (progressBar != null && isDialogShowing(deviceListDialog)) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                    break;
                case ACTION_SCAN_TIMEOUT:
                    updateScanProgress();
                    break;
                case ACTION_EXECUTE_AUTOCONNECT:
                    executeAutoConnect();
                    break;
                case ACTION_CONNECTING_DEVICE:
                    if (msg.getData() != null) {
                        String bundleStr = msg.getData().getString("str", "");
                        showConnectDialog(bundleStr);
                    }
                    break;
                case ACTION_AUTOCONNECT_DEVICE_CONNECTING:
                    WirelessDeviceInfo autoConnectDevice = null;
                    if (msg.obj != null && msg.obj instanceof WirelessDeviceInfo) {
                        autoConnectDevice = (WirelessDeviceInfo)msg.obj;
                    }
                    if (autoConnectDevice == null || autoConnectDevice.getType() == null) {
                        Log.e(tag(), "skip onDeviceConnecting info == null");
                        return;
                    }

                    // connectFromAuto is set before the checks below, so even a skipped attempt
                    // routes a later disconnect of connectingDevice to handleAutoConnectFail().
                    connectFromAuto = true;
                    if (userCancelled) {
                        Log.w(tag(), "skip auto connect, user cancel it");
                        return;
                    }

                    // not allow to auto connect if hdmi cable is plugged
                    if (isConnectBlocked(autoConnectDevice.getType())) {
                        Log.d(tag(), "Not allow to auto connect.." + autoConnectDevice.getType());
                        notifyHdmiPlug();
                    } else if (!alive) {
                        Log.d(tag(), "skip auto connect, service is already closed ");
                    } else {
                        doConnect(autoConnectDevice);
                    }
                    break;
                case ACTION_AUTOCONNECT_DEVICE_NOT_FOUND:
                    ConnectionType types = null;
                    if (msg.obj != null && msg.obj instanceof ConnectionType) {
                        types = (ConnectionType)msg.obj;
                    }
                    if (types == null) {
                        Log.e(tag(), "skip onDeviceNotFound type == null");
                        return;
                    }
                    // The failure toast is formatted with the ConnectionType itself, because no
                    // device name exists when the scan found nothing.
                    String toastString = String
                            .format(context.getString(R.string.wireless_connecting_dialog_failed_content),
                                    types);
                    MessageSender.sendMessage(ACTION_SHOW_TOAST, toastString, uiHandler);
                    if (isDialogShowing(connectingDialog)) {
                        MessageSender.sendMessage(ACTION_AUTOCONNECT_FAIL, uiHandler);
                    }
                    Log.d(tag(), "onDeviceNotFound , set isShowUpdateDevice true");
                    break;
                case ACTION_AUTOCONNECT_FAIL:
                    // Falls back from the connecting dialog to the list: the list is shown, a scan
                    // may start, and the full list is reloaded from display settings.
                    dismissDialog(DIALOG_CONNECTING);

                    // fail to auto connect, to list dialog directly
                    Log.d(tag(), "showDeviceListDialog from ACTION_AUTOCONNECT_FAIL");
                    MessageSender.sendMessage(MediaOutputDialog.ACTION_SHOW_DEVICELIST_DIALOG, uiHandler);
                    startScanOrWait();
                    MessageSender.sendMessage(ACTION_UPDATE_DEVICE_ADAPTER, UPDATE_ADAPTER_FROM_DISPLAY_SETTINGS,
                            uiHandler);
                    break;
                case ACTION_SHOW_DEVICELIST_DIALOG:
                    showDeviceListDialog();
                    break;

                case ACTION_STOP:
                    stop();
                    break;
                case ACTION_SHOW_MISSING_DRIVER:
                    showDownloadBoomSoundDialog();
                    break;

                // The onboarding kind is read from "int", defaulting to 1, and the device name
                // from "str" is passed on as the player id.
                case ACTION_SHOW_MISSING_APP:
                    if (msg.getData() != null) {
                        String toastStringError = msg.getData().getString(
                            "str", "");
                        int intError = msg.getData().getInt("int", 1);
                        startOnboardingActivity(intError, toastStringError);
                    }
                    break;
                case ACTION_SHOW_TOAST:
                    if (msg.getData() != null) {
                        String mStr = msg.getData().getString("str", "");
                        Log.d(tag(), "Show toast.." + mStr);
                        Toast.makeText(context, mStr, Toast.LENGTH_LONG).show();
                    }
                    break;

                case ACTION_AIRPLAY_SECURITY_ON:
                    dismissDialog(DIALOG_CONNECTING);
                    // The returned dialog is kept so stop() can dismiss it.
                    securityDialog = WifiDisplayUtils.showAirplaySecurityOnDialog(context,
                            new AirplaySecurityClickListener(this),
                            new AirplaySecurityCancelListener(this));
                    break;

                default:
            }
        }
    } // end of uiHandler inner class

    /**
     * Builds the util only while engine exists. Before initEngine() and after deInitEngine() it
     * returns null, and each wrapper below then does nothing or returns false or null.
     */
    private WifiDisplayUtils getUiUtil() {
        if (uiUtil == null && engine != null) {
            uiUtil = new WifiDisplayUtils(engine);
        }
        return uiUtil;
    }

    private void refreshDeviceStatus(WirelessDeviceInfo info) {
        if (getUiUtil() != null) {
            getUiUtil().retrieveMirror(info);
        }
    }

    private void startMediaLinkConfig() {
        if (getUiUtil() != null) {
            getUiUtil().startMlhdConfiguringActivity(context, 0);
        }
    }

    private void startMediaLinkPbc() {
        if (getUiUtil() != null) {
            getUiUtil().startMlhdPbcActivity(context, 0);
        }
    }


    private void startOnboardingActivity(int bindServiceType, String playerId) {
        if (getUiUtil() != null) {
            getUiUtil().startOnboardingActivity(context, 0, bindServiceType, playerId);
        }
    }

    private void notifyHdmiPlug() {
        if (getUiUtil() != null) {
            getUiUtil().notifyHdmiPlug(context);
        }
    }

    private void showDownloadBoomSoundDialog() {
        if (getUiUtil() != null) {
            getUiUtil().showDownloadBoomSoundDialog(context, 0);
        }
    }

    private void requestAudioFocus(ConnectionType current, ConnectionType newDevice) {
        if (getUiUtil() != null) {
            getUiUtil().requestAudioFocus(current, newDevice, context);
        }
    }

    private void releaseAudioFocus() {
        if (getUiUtil() != null) {
            getUiUtil().releaseAudioFocus(context);
        }
    }

    /**
     * Returns the stored config even when it has no name; the null name is only logged here.
     */
    private WirelessAutoConfig loadLastAutoConfig() {
        WirelessAutoConfig autoConfig = PreferenceUtil.loadLastDevice(context);
        if (autoConfig == null || autoConfig.getName() == null) {
            Log.d(tag(), "processAutoConnect without last connect record");
        }
        return autoConfig;
    }

    private void prepareConnect(WirelessDeviceInfo info) {
        if (getUiUtil() != null) {
            getUiUtil().openDevice(context, info);
        }
    }

    private void setEverConnectedToBt() {
        if (getUiUtil() != null) {
            getUiUtil().setEverConnectedToBt();
        }
    }

    private boolean isSupportedType(ConnectionType type) {
        if (getUiUtil() != null) {
            return getUiUtil().isSupportedType(type);
        }
        return false;
    }

    private boolean isHotspotOn() {
        if (getUiUtil() != null) {
            return getUiUtil().isNotConnectToDongle(context);
        }
        return false;
    }

    private boolean isAnyDeviceConnected() {
        if (getUiUtil() != null) {
            return getUiUtil().getMlhdActivityStarted();
        }
        return false;
    }

    private WirelessDeviceInfo getActiveDevice() {
        if (getUiUtil() != null) {
            return getUiUtil().getConnectedDevice();
        }
        return null;
    }

    private boolean isDeviceConnected() {
        if (getUiUtil() != null) {
            return getUiUtil().isDeviceConnected();
        }
        return false;
    }
    private WirelessDeviceInfo getDeviceOfType(ConnectionType type) {
        if (getUiUtil() != null) {
            return getUiUtil().getDeviceByType(type);
        }
        return null;
    }

    private ArrayList<WirelessDeviceInfo> getDeviceList(boolean allInfo) {
        if (getUiUtil() != null) {
            return getUiUtil().getDeviceList(allInfo);
        }
        return null;
    }

    private void resumeDiscovery() {
        if (getUiUtil() != null) {
            getUiUtil().startScan();
        }
    }

    private void pauseDiscovery(){
        if (getUiUtil() != null) {
            getUiUtil().stopScan();
        }
    }

    /**
     * Stamps the connect start before calling the util; handleAutoConnectFail() uses the stamp to
     * tell a failed connect from one never started.
     */
    private void connectDevice(WirelessDeviceInfo info) {
        if (getUiUtil() != null) {
            connectStartNanos = System.nanoTime();
            getUiUtil().connect(info);
        }
    }


    private void disconnectDeviceTask(WirelessDeviceInfo info) {
        if (getUiUtil() != null) {
            getUiUtil().disconnect(info);
        }
    }

    private void resetConnection() {
        if (getUiUtil() != null) {
            getUiUtil().disconnectAll();
        }
    }

    private boolean getSkipWifiCheck() {
        if (getUiUtil() != null) {
            return getUiUtil().getSkipWifiCheck();
        }
        return false;
    }

    /**
     * Returns an empty string once the util is gone, so log lines after stop() carry no action
     * name.
     */
    private String describeMessage(int what) {
         return getUiUtil() != null ? getUiUtil().getActionName(what) : "";
    }

    private void checkAndTurnOnWifi() {
        if (getUiUtil() != null) {
            getUiUtil().checkAndTurnOnWifi(context);
        }
    }

    private void disableWifiIfNeeded() {
        if (getUiUtil() != null) {
            getUiUtil().disableWifiIfNeeded(context);
        } else {
            Log.w(tag(), "skip doCheckTurnOffWifiTask, null util");
        }
    }

    private void checkAndTurnOnBt() {
        if (getUiUtil() != null) {
            getUiUtil().checkAndTurnOnBt();
        }
    }

    /**
     * stop() is the only caller and always passes true.
     */
    private void checkAndTurnOffBt(boolean fromScreenOff) {
        if (getUiUtil() != null) {
            getUiUtil().checkAndTurnOffBt(fromScreenOff);
        }
    }

    /**
     * Used to find a list row to replace in refreshDevice(), while isSameDeviceLegacy() matches
     * engine events against connectingDevice. Both return false without a util.
     */
    private boolean isSameDevice(WirelessDeviceInfo listInfo, WirelessDeviceInfo remoteInfo) {
        if (getUiUtil() != null) {
            return getUiUtil().isSameDevice(listInfo, remoteInfo);
        }
        return false;
    }

    private boolean isSameDeviceLegacy(WirelessDeviceInfo d1, WirelessDeviceInfo d2) {
        if (getUiUtil() != null) {
            return getUiUtil().isEquivalentDevice(d1, d2);
        }
        return false;
    }

    private void printVersionInfo() {
        if (getUiUtil() != null) {
            getUiUtil().printVersionInfo(context);
        }
    }

    /**
     * Flags are never cleared, so a type stays ready for the rest of the session once it has
     * reported.
     */
    private void setServiceReady(ConnectionType type) {
        if (serviceReadyFlags.length > type.getIndex()) {
            serviceReadyFlags[type.getIndex()] = true;
        } else {
            Log.e(tag(), "setServiceReady type " + type + " over ready array length : "
                    + serviceReadyFlags.length);
        }
    }

    private boolean isServiceReady(ConnectionType type) {
        if (serviceReadyFlags.length > type.getIndex()) {
            return serviceReadyFlags[type.getIndex()];
        } else {
            Log.e(tag(), "isServiceReady type " + type + " over ready array length : "
                    + serviceReadyFlags.length);
            return false;
        }
    }

    /**
     * MY_PHONE is never blocked; every other type is blocked only while the receiver reports an
     * HDMI cable plugged.
     */
    private boolean isConnectBlocked(ConnectionType type) {
        return !ConnectionType.MY_PHONE.equals(type) && isHdmiPlugged();
    }

    private boolean isHdmiPlugged() {
        return hdmiReceiver != null && hdmiReceiver.getHdmiPlugged();
    }

    /**
     * Null-safe check used for every dialog field, since each stays null until its first show.
     */
    private static boolean isDialogShowing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }
}
