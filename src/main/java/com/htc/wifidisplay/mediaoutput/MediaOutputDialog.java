/*
 * Runs a single media-output picker that shows a device list dialog and a connecting dialog as
 * system alerts, and sends scan, connect, disconnect and auto-connect work as numbered messages to
 * a UI handler and to a worker handler on its own HandlerThread. All engine calls go through a
 * UIUtil built lazily around WirelessDeviceEngine, and each wrapper falls back to false, null, an
 * empty string or a no-op once the engine is released. The constructor runs initialize(), which
 * loads the saved auto-connect config, starts the worker thread, acquires the engine, starts its
 * monitor and registers the HDMI receiver. stop() undoes all of that in one pass and clears the
 * singleton, so the next getInstance builds a fresh object. deviceList, connectingDevice and the
 * boolean flags are shared with the handlers and listeners that receive this instance.
 */
package com.htc.wifidisplay.mediaoutput;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib2.configuration.HtcWrapConfiguration;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.adapter.FoundDevicesAdapter;
import com.htc.wifidisplay.download.AllPlayDownloadManager;
import com.htc.wifidisplay.download.BitmapCache;
import com.htc.wifidisplay.dongle.WirelessDisplayUtils;
import com.htc.wifidisplay.engine.WirelessDeviceEngine;
import com.htc.wifidisplay.receiver.MhlReceiver;
import com.htc.wifidisplay.utilities.AutoConnectTask;
import com.htc.wifidisplay.utilities.CustomizationWrap;
import com.htc.wifidisplay.utilities.DeviceListView;
import com.htc.wifidisplay.utilities.DevicePreferences;
import com.htc.wifidisplay.utilities.DisplayType;
import com.htc.wifidisplay.utilities.FingerGestureUtil;
import com.htc.wifidisplay.utilities.MessageUtil;
import com.htc.wifidisplay.utilities.PermissionHelper;
import com.htc.wifidisplay.utilities.SelectPlayerConfig;
import com.htc.wifidisplay.utilities.ThemeUtils;
import com.htc.wifidisplay.utilities.UIUtil;
import com.htc.wifidisplay.vo.AllPlayInfo;
import com.htc.wifidisplay.vo.DMRInfo;
import com.htc.wifidisplay.vo.MyPhoneInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;
import com.htc.wifidisplay.vo.auto.WirelessAutoConfig;
import com.htc.wifidisplay.wrapper.StatusBarHelper;

import java.util.ArrayList;

/**
 * Fields left package-private can be reached by the same-package handler and listener classes that
 * receive this instance, so changing their type or visibility reaches beyond this class.
 */
public class MediaOutputDialog
{
    private static final String TAG = "MediaOutputDialog";

    /**
     * Set by getInstance on first use and reset to null at the end of stop().
     */
    private static MediaOutputDialog instance = null;

    Context context = null;
    private MhlReceiver hdmiReceiver = null;
    ArrayList<WirelessDeviceInfo> deviceList = new ArrayList<WirelessDeviceInfo>();
    private HandlerThread workerThread = null;
    WorkerHandler workerHandler = null;
    HtcAlertDialog deviceListDialog;
    ConnectingDialog connectingDialog;
    private AutoConnectTask autoConnectTask = null;
    WirelessDeviceEngine engine = null;
    private EngineStatusListener engineListener = null;
    WirelessAutoConfig autoConnectConfig = null;
    BitmapCache albumArtCache = null;
    private UIUtil engineHelper = null;
    /**
     * Holds one flag per DisplayType code, sized by DisplayType.getTypeCount(). setServiceReady
     * and isServiceReady index it by type.getCode() and check the bounds first, so an out-of-range
     * code is logged instead of throwing.
     */
    private boolean[] serviceReadyArray = new boolean[DisplayType.getTypeCount()];
    boolean serviceReadyFlag = false;
    PermissionHelper permissionManager;

    //Device list data and view
    FoundDevicesAdapter deviceAdapter = null;

    //Device list components
    Button actionButton = null;
    ProgressBar progressBar = null;
    DeviceListView deviceListView = null;

    boolean scanRunning = false;
    /**
     * showConnectDialog sets this back to true every time it builds a new connecting dialog.
     */
    boolean connectingInProgress = true;
    /**
     * Limits the hotspot check broadcast in doScanTask to at most one per instance, however many
     * scans run.
     */
    private boolean hotspotCheckSent = false;
    boolean resumedFlag = false;
    boolean autoConnectEnabled = false;

    boolean autoConnecting = false;
    private MediaOutputAlbumArtListener albumArtCallback = null;
    UiHandler messageHandler = null;

    /**
     * Lets stop() run its teardown only once; afterwards messageHandler and workerHandler are
     * null.
     */
    boolean alive = true;
    boolean inForeground = false;
    WirelessDeviceInfo connectingDevice = null;
    
    /**
     * Holds a System.nanoTime() stamp, or -1 until doScanTask records the start of a scan.
     */
    long scanStartNanos = -1L;
    /**
     * Holds a System.nanoTime() stamp, or -1 until connectDevice hands a device to the helper.
     */
    long connectStartNanos = -1L;

    //--------------------------------------------------------------------------------------------
    /// Initialization
    //--------------------------------------------------------------------------------------------

    public static synchronized MediaOutputDialog getInstance(Context context)
    {
        // The context is used only when no instance exists. Later calls return the existing object
        // whatever context they pass, until stop() clears it.
        Log.d(TAG, "getInstance");
        if (instance == null) {
            instance = new MediaOutputDialog(context);
        }
        return instance;
    }

    public static synchronized boolean hasInstance()
    {
        // Lets callers test for a live instance without calling getInstance, which would build one
        // and with it start the worker thread and the engine.
        return instance != null;
    }

    private MediaOutputDialog(Context context)
    {
        // The themed wrapper is stored first, so every dialog and view inflated later from
        // this.context picks up the theme. The font scale is applied to the raw context argument,
        // and a failure there is only logged so that construction still completes.
        this.context = ThemeUtils.getThemedContext(context);

        try {
            HtcWrapConfiguration.applyHtcFontscale(context);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        initialize();
    }

    /**
     * Order matters here. The worker thread must be started before getLooper() is called, or
     * WorkerHandler would get no looper. initEngine must run before startEngineMonitor,
     * setMediaOutputInForeground and initializeHelper, because those go through getHelper(), which
     * stays null until an engine exists.
     */
    private void initialize()
    {
        Log.d(TAG, "init");
        FingerGestureUtil.setMediaOutputInForeground(true);
        autoConnectConfig = loadLastAutoConfig();
        Log.d(TAG, "init autoConnectConfig = " + autoConnectConfig);
        permissionManager = new PermissionHelper(context.getApplicationContext());
        messageHandler = new UiHandler(this);

        workerThread = new HandlerThread("WorkerThread");
        workerThread.start();
        workerHandler = new WorkerHandler(this, workerThread.getLooper());

        initEngine();

        startEngineMonitor();
        WirelessDisplayUtils.setMediaOutputInForeground(engine, true);
        // Paired with the scanningList.disable broadcast sent in stop().
        context.sendBroadcast(new Intent("com.htc.wifidisplay.scanningList.enable"));
        registerHdmiReceiver();
        initializeHelper();

        if (CustomizationWrap.isChinaRegion()) {
            CustomizationWrap.showChinaToast(context);
        }
        
        // Status bar expansion stays disabled while the picker is alive; stop() turns it back on.
        StatusBarHelper.setStatusBarExpandable(context, false);
    }

    private void initEngine()
    {
        // Safe to call again: the listener and engine are created only when missing. The same
        // listener object must later be handed to releaseInstance, so it must not be replaced
        // while the engine is held.
        Log.d(TAG, "initEngine()");
        if (engineListener == null) {
            engineListener = new EngineStatusListener(this);
        }

        if (engine == null) {
            engine = WirelessDeviceEngine.getInstance(context, engineListener);
            Log.d(TAG, "WirelessDeviceEngine.getInstance");
        }

        // The helper can only be built here, after engine is set, because getHelper needs a
        // non-null engine.
        engineHelper = getHelper();
    }

    private void deInitEngine()
    {
        // After both fields are nulled, getHelper() returns null, so every engine wrapper below
        // turns into a no-op or a default value.
        Log.d(TAG, "deInitEngine()");
        if (engine != null) {
            Log.d(TAG, "engine.releaseInstance()");
            engine.releaseInstance(engineListener);
            engine = null;
        }

        engineHelper = null;
    }

    //--------------------------------------------------------------------------------------------
    /// Connection
    //--------------------------------------------------------------------------------------------

    private void doDisconnectTask(DisplayType currentUsedType, WirelessDeviceInfo connectedDevice)
    {
        // The worker message is chosen from the current and connected types. A MY_PHONE current
        // type posts 122 with no payload. Otherwise 121 with the connected device is posted when
        // both types are supported, when both are Bluetooth, or when the connected type is
        // supported and the current one is Bluetooth. Any other pairing posts nothing.
        // connectedDevice is dereferenced whenever the current type is not MY_PHONE.
        Log.d(TAG, "doDisconnectTask");
        if (DisplayType.MY_PHONE.equals(currentUsedType))
        {
            MessageUtil.sendMessage(122, workerHandler);
        }
        else if (isTypeSupported(connectedDevice.getType()) && isTypeSupported(currentUsedType))
        {
            MessageUtil.sendMessageWithObject(121, connectedDevice, workerHandler);
        }
        else if (DisplayType.BlUETOOTH.equals(connectedDevice.getType())
                && DisplayType.BlUETOOTH.equals(currentUsedType))
        {
            MessageUtil.sendMessageWithObject(121, connectedDevice, workerHandler);
        }
        else if (isTypeSupported(connectedDevice.getType()) && DisplayType.BlUETOOTH.equals(currentUsedType))
        {
            MessageUtil.sendMessageWithObject(121, connectedDevice, workerHandler);
        }
    }

    private void doConnectTask(WirelessDeviceInfo info)
    {
        // A MY_PHONE target posts nothing. For any other type, three messages are sent in order:
        // 119 to the worker, 112 with the device name to the UI handler, then 120 with the device
        // to the worker, so the worker queue gets 119 ahead of 120.
        DisplayType type = info.getType();
        Log.d(TAG, String.format("doConnectTask : %s, %s", type, info));

        if (!DisplayType.MY_PHONE.equals(type))
        {
            MessageUtil.sendMessage(119, workerHandler);
            MessageUtil.sendMessageWithString(112, info.getDeviceName(), messageHandler);
            MessageUtil.sendMessageWithObject(120, info, workerHandler);
        }
    }

    final void showDeviceListDialog()
    {
        // Returns early while the list dialog is showing, so repeated calls do not stack dialogs.
        // The download manager, album-art listener, BitmapCache(30) and adapter are created only
        // when deviceAdapter is null and are reused after that. The list and title views are
        // inflated fresh on every call and bound to the same adapter.
        Log.d(TAG, "showDeviceListDialog");
        if (isDialogShowing(deviceListDialog))
        {
            Log.d(TAG, "DeviceListDialog is already showing, skip it");
            return;
        }

        if (deviceAdapter == null)
        {
            AllPlayDownloadManager.getInstance(context);
            albumArtCallback = new MediaOutputAlbumArtListener(this);
            // init albumArtCache
            albumArtCache = new BitmapCache(30);
            deviceAdapter = new FoundDevicesAdapter(context, 0);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        
        deviceListView = (DeviceListView) inflater.inflate(R.layout.main_mediaoutput_dialog, null);
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setOnItemClickListener(new DeviceItemClickListener(this));
        deviceListView.setDividerController(new DeviceListDividerController(this));

        View titleView = inflater.inflate(R.layout.specific_mediaoutput_title, null);
        // scheduleTimeout reads this bar's visibility to choose its delays, so it must be the bar
        // inside the current title view.
        progressBar = (ProgressBar) titleView.findViewById(R.id.progress);

        deviceListDialog = new HtcAlertDialog.Builder(context)
                .setCustomTitle(titleView)
                .setView(deviceListView)
                .setOnCancelListener(new DeviceListCancelListener(this))
                .setNegativeButton(context.getText(R.string.va_cancel), new DeviceListCancelClickListener(this))
                .setPositiveButton(context.getText(R.string.menu_scan), null)
                .create();

        // The window type is set before show() so the dialog can appear over other apps from a
        // non-activity context; the app needs the system alert window permission for this.
        deviceListDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        deviceListDialog.setOnShowListener(new DeviceListShowListener(this));
        deviceListDialog.setOnDismissListener(new DeviceListDismissListener(this));
        deviceListDialog.show();
    }

    private void showConnectDialog(String deviceName)
    {
        // Does nothing while a connecting dialog is already showing. Otherwise it builds a new
        // ConnectingDialog each time, with the device name inserted into the connecting text and a
        // Reselect negative button.
        Log.d(TAG, String.format("showConnectDialog deviceName: %s", deviceName));
        if (isDialogShowing(connectingDialog))
        {
            Log.d(TAG, "connectingDialog is already showing");
            return;
        }

        connectingInProgress = true;
        connectingDialog = new ConnectingDialog(context);
        connectingDialog.setTitle(context.getString(R.string.action_bar_title));
        connectingDialog.setMessage(String.format(context
                .getString(R.string.wireless_connecting_dialog_content), deviceName));
        connectingDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context
                .getString(R.string.button_reselect), new ReselectClickListener(this));
        // Shown as a system alert for the same reason as the device list dialog.
        connectingDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        connectingDialog.setOnShowListener(new ConnectingDialogShowListener(this));
        connectingDialog.setOnDismissListener(new ConnectingDialogDismissListener(this));
        connectingDialog.show();
    }

    private void doScanTask()
    {
        // Any running scan is cancelled first, so a new scan never overlaps an old one. The start
        // time is then stamped, UI messages 102 and 103 are posted, the hotspot check broadcast is
        // sent at most once per instance and only if the helper reports it is needed, and
        // discovery is refreshed last.
        Log.d(TAG, "doScanTask");
        cancelScan();

        scanStartNanos = System.nanoTime();
        MessageUtil.sendMessage(102, messageHandler);
        MessageUtil.sendMessage(103, messageHandler);
        if (!hotspotCheckSent && needsHotspotTurnOff())
        {
            hotspotCheckSent = true;
            Log.d(TAG, "sendBroadcast::send ACTION_CHECK_FOR_TURN_OFF_HOTSPOT");
            context.sendBroadcast(new Intent("com.htc.wifidisplay.ACTION_CHECK_TURN_OFF_HOTSPOT"));
        }

        refreshDevices();
    }

    //--------------------------------------------------------------------------------------------
    /// Media Output state listener
    //--------------------------------------------------------------------------------------------

    final void stopConnectingDevice()
    {
        // Nothing happens unless connectingDevice is set. stopHelper runs only when the helper is
        // not connecting. MLHD devices are disconnected only when not connecting, while every
        // other type is always disconnected. connectingDevice itself is left unchanged.
        Log.d(TAG, "stopConnectingDevice " + connectingDevice);
        if (connectingDevice != null)
        {
            if (!isConnecting())
            {
                stopHelper();
            }

            if (DisplayType.MLHD.equals(connectingDevice.getType()))
            {
                if (!isConnecting())
                {
                    disconnectDevice(connectingDevice);
                }
            }
            else
            {
                disconnectDevice(connectingDevice);
            }
        }
    }

    private void updateDeviceList(int updateMode, int deviceType)
    {
        // Mode 0 redraws from a copy of the current deviceList and leaves the field alone. Mode 1
        // replaces deviceList with a copy of the engine's full list and then redraws. Any other
        // mode is only logged. For example, mode 1 with the engine returning three devices leaves
        // deviceList holding those three.
        if (updateMode == 0)
        {// refresh from the local list
            if (deviceList != null)
            {
                // ArrayList.clone is shallow: the view gets its own list object, but the device
                // objects are shared with deviceList.
                ArrayList<WirelessDeviceInfo> tmpList = (ArrayList<WirelessDeviceInfo>) deviceList.clone();

                if (tmpList != null)
                {
                    refreshDeviceListView(tmpList, deviceType);
                }
            }
        }
        else if (updateMode == 1)
        {// reload the list from the engine
            ArrayList<WirelessDeviceInfo> tmpList = getAllSupportList(true);

            if (tmpList != null)
            {
                deviceList = (ArrayList<WirelessDeviceInfo>) tmpList.clone();
                refreshDeviceListView(deviceList, deviceType);
            }
            else
            {
                Log.e(TAG, "getAllSupportList(true) == null");
            }
        }
        else
        {
            Log.e(TAG, "can't handle this update mode : " + updateMode);
        }
    }

    private void addConnectedDevice(WirelessDeviceInfo connectedDevice)
    {
        // Resets deviceList to exactly two entries: a new MyPhoneInfo at index 0 and the given
        // device at index 1. The given device object is itself marked connected.
        deviceList.clear();
        Log.d(TAG, "add MyPhoneInfo");
        deviceList.add(0, new MyPhoneInfo(context));
        connectedDevice.setConnected(true);
        Log.d(TAG, "add connected info : " + connectedDevice);
        deviceList.add(1, connectedDevice);
        refreshDeviceListView(deviceList, connectedDevice.getType().getCode());
    }

    private void refreshStatusChangeDevice(WirelessDeviceInfo connectedDevice)
    {
        // Only the first entry matching by isSameDevice is replaced, and only in a copy:
        // deviceList keeps the old object. With no match, or with no helper (isSameDevice then
        // returns false), nothing is redrawn.
        Log.d(TAG, "refreshStatusChangeDevice : " + connectedDevice);

        if (deviceList != null && deviceList.size() > 0)
        {

            ArrayList<WirelessDeviceInfo> tmpList = (ArrayList<WirelessDeviceInfo>) deviceList.clone();
            for (int i = 0; i < tmpList.size(); i++)
            {
                WirelessDeviceInfo changedDevice = tmpList.get(i);
                if (isSameDevice(changedDevice, connectedDevice))
                {
                    Log.d(TAG, "refreshStatusChangeDeviceList find " + changedDevice + " , index =" + i);
                    try
                    {
                        // Removing and re-adding at the same index keeps the device in the same
                        // list position.
                        tmpList.remove(i);
                        tmpList.add(i, connectedDevice);
                    }
                    catch (Exception e)
                    {
                        Log.e(TAG, "refreshStatusChangeDeviceList index error : " + e);
                    }

                    // update deviceListView
                    refreshDeviceListView(tmpList, connectedDevice.getType().getCode());
                    return;
                }
            }
        }
    }

    //--------------------------------------------------------------------------------------------
    /// Life Cycle
    //--------------------------------------------------------------------------------------------

    final void doServiceReadyTask()
    {
        // With an active device, an Output-button launch (selectPlayerFlag) clears
        // serviceReadyFlag and tries a scan. Without that flag, only a DMR device is reconnected.
        // With no active device, UI message 107 with argument 1 is posted and a scan is attempted.
        Log.d(TAG, "doServiceReadyTask");
        WirelessDeviceInfo info = getActiveDevice();
        if (info != null)
        {
            if (SelectPlayerConfig.selectPlayerFlag)
            {
                // click from Output button
                serviceReadyFlag = false;
                startScanIfReady();
            }
            else
            {
                if (DisplayType.DMR.equals(info.getType()))
                {
                    doDMRReconnectTask(info);
                }
            }
        }
        else
        {
            MessageUtil.sendMessageWithInt(107, 1, messageHandler);
            startScanIfReady();
        }
    }

    private void doDMRReconnectTask(WirelessDeviceInfo info)
    {
        if (info == null)
        {
            Log.e(TAG, "info is null, return!");
            return;
        }
        // Only DMRInfo instances are reconnected; any other device type is logged and ignored.
        if (info instanceof DMRInfo)
        {
            Log.d(TAG, String.format("doDMRReconnectTask: %s", info));
            reconnectDmr(info);
        }
        else
        {
            Log.e(TAG, "doDMRReconnectTask info not belone to DMRInfo");
        }
    }

    public void stop()
    {
        // Runs only while alive is true, so it is safe to call twice. Pending messages are removed
        // and both handler fields nulled before anything else, so queued work cannot run against a
        // torn-down instance.
        Log.d(TAG, "stop() isAlive = " + alive);

        if (alive)
        {
            alive = false;
            scanRunning = false;

            MessageUtil.removeAllMessages(messageHandler); 
            messageHandler = null;
            
            MessageUtil.removeAllMessages(workerHandler);
            workerHandler = null;

            if (workerThread != null)
            {
                // quitSafely lets messages that are already due finish, and drops the delayed
                // ones.
                workerThread.quitSafely();
            }

            dismissDialog(1);
            dismissDialog(2);

            if (context != null)
            {
                Log.d(TAG, "stopService in dismissDialog");
                Intent intent = new Intent();
                intent.setClassName("com.htc.wifidisplay",
                        "com.htc.wifidisplay.service.MediaOutputService");
                context.stopService(intent);
            }

            cancelAutoConnect();
            // These engine calls must come before deInitEngine, since each goes through
            // getHelper(), which returns null once the engine is released.
            stopConnectingDevice();
            stopDiscovery();

            stopEngineMonitor();
            setMediaOutputActive(true);

            if (context != null)
            {
                Log.d(TAG, "sendBroadcast::send ACTION_SCANLIST_ON_PAUSE");
                context.sendBroadcast(new Intent("com.htc.wifidisplay.scanningList.disable"));
            }
            
            StatusBarHelper.setStatusBarExpandable(context, true);
            unregisterHdmiReceiver();

            // The download manager instance is released before the album-art listener is
            // unregistered.
            AllPlayDownloadManager.releaseInstance();
            if (albumArtCallback != null)
            {
                AllPlayDownloadManager.unregisterListener(albumArtCallback);
            }

            Log.d(TAG, "setMediaOutputInForeground(false)");
            FingerGestureUtil.setMediaOutputInForeground(false);
            WirelessDisplayUtils.setMediaOutputInForeground(engine, false);
            // Comes after setMediaOutputInForeground(engine, false), which still needs the engine
            // reference.
            deInitEngine();
            deviceAdapter = null;
            // Clears the singleton so the next getInstance builds a new object; this object is not
            // meant to be reused after stop().
            instance = null;
            permissionManager = null;
        }
    }

    // dialog: 1 = device list, 2 = connecting
    private void dismissDialog(int dialog)
    {
        Log.d(TAG, "dismissDialog " + dialog);
        // Each branch checks isShowing first, so dismissing a dialog that is null or already
        // hidden does nothing.
        if ((dialog == 1) && isDialogShowing(deviceListDialog))
        {
            deviceListDialog.dismiss();
            Log.d(TAG, "dismiss DIALOG_DEVICELIST");
        }

        if ((dialog == 2) && isDialogShowing(connectingDialog))
        {
            connectingDialog.dismiss();
            Log.d(TAG, "dismiss DIALOG_CONNECTING");
        }
    }

    //--------------------------------------------------------------------------------------------
    /// Auto connect및 Hdmi Receiver
    //--------------------------------------------------------------------------------------------

    final void doAutoConnectTask()
    {
        // Nothing is scheduled without a saved config. Otherwise an AutoConnectTask is built
        // around the engine and config, and connectingDevice is set to the saved device so
        // stopConnectingDevice can disconnect it if the attempt is abandoned. Message 106 is then
        // posted, either at once or after a delay that depends on the type.
        if (autoConnectConfig != null)
        {
            DisplayType type = autoConnectConfig.getType();
            Log.d(TAG, String.format("doAutoConnectTask: %s", type));
            // connect to last device
            autoConnectTask = new AutoConnectTask(context, engine, autoConnectConfig);
            autoConnectTask.setListener(new DeviceEventForwarder(this));
            connectingDevice = autoConnectConfig.getDeviceInfo();

            if (isTypeSupported(type))
            {
                UIUtil.setSessionFlag();
            }

            // DMR, Bluetooth and BLACK_FIRE wait 2000 ms before message 106 and carry the type
            // code. Bluetooth also cancels any scan and releases the helper first.
            if (type.equals(DisplayType.DMR)
                    || type.equals(DisplayType.BlUETOOTH)
                    || type.equals(DisplayType.BLACK_FIRE))
            {
                if (type.equals(DisplayType.BlUETOOTH))
                {
                    cancelScan();
                    releaseHelper();
                }
                
                MessageUtil.sendDelayedMessageWithInt(106, type.getCode(), messageHandler, 2000);
            }
            else if (DisplayType.MIRACAST.equals(type))
            {
                // Miracast waits out the remaining cooldown, so a cooldown of 1500 posts 106 after
                // 1500 ms, and 0 posts it at once. The immediate message carries no type code.
                long remainCooldownTime = FingerGestureUtil.getRemainingCooldown(context);
                if (remainCooldownTime > 0)
                {
                    MessageUtil.sendDelayedMessageWithInt(106, type.getCode(), messageHandler, (int) remainCooldownTime);
                }
                else
                {
                    MessageUtil.sendMessage(106, messageHandler);
                }
            }
            else
            {
                // All other types post 106 at once, with no type code.
                MessageUtil.sendMessage(106, messageHandler);
            }
        }
        else
        {
            Log.e(TAG, "doAutoConnectTask loadLastDeviceInfo = null ");
        }
    }

    private void registerHdmiReceiver()
    {
        // The null check makes registration happen once. unregisterHdmiReceiver nulls the field,
        // so the receiver can be registered again afterwards.
        if ((hdmiReceiver == null) && (context != null))
        {
            hdmiReceiver = new MhlReceiver();
            IntentFilter filter = new IntentFilter("android.intent.action.HDMI_AUDIO_PLUG");
            context.registerReceiver(hdmiReceiver, filter);
        }
    }

    private void unregisterHdmiReceiver()
    {
        if ((hdmiReceiver != null) && (context != null))
        {
            context.unregisterReceiver(hdmiReceiver);
            hdmiReceiver = null;
        }
    }

    private boolean isAutoConnectReady(DisplayType type)
    {
        // True only when auto-connect is enabled and the service-ready flag for that type's code
        // is set.
        return (autoConnectEnabled && isServiceReady(type));
    }

    //--------------------------------------------------------------------------------------------
    /// Scan Related
    //--------------------------------------------------------------------------------------------

    final void startScanIfReady()
    {
        // In the China region the scan always starts. Elsewhere it starts only when the helper
        // reports it is ready, which is false when no engine is held.
        if (!CustomizationWrap.isChinaRegion())
        {
            if (isScanReady())
            {
                doScanTask();
            }
        }
        else
        {
            doScanTask();
        }
    }

    private void refreshDeviceListView(ArrayList<WirelessDeviceInfo> devices, int type)
    {
        // Updates are dropped unless the list view exists, is shown, and the adapter exists; a
        // dropped list is not applied later. ALL_PLAY or MY_PHONE type codes also start album-art
        // loading for the given devices.
        if ((deviceListView != null) && (deviceListView.isShown()) && (deviceAdapter != null))
        {
            deviceAdapter.setDevices(devices);

            if (deviceListView != null)
            {
                deviceListView.invalidateViews();
            }

            if ((DisplayType.ALL_PLAY.getCode() == type) || (DisplayType.MY_PHONE.getCode() == type))
            {
                doAlbumArtSettingTask(devices);
            }
        }
    }

    private void doAlbumArtSettingTask(ArrayList<WirelessDeviceInfo> devices)
    {
        // Each ALL_PLAY entry that is an AllPlayInfo is handled. A cached bitmap is delivered
        // straight to the callback with a null path. Otherwise a download is requested and the
        // callback receives the result later. With no callback, nothing is done. An empty URL
        // skips the cache lookup but is still passed to the downloader.
        if ((devices != null) && (devices.size() > 0))
        {

            for (int i = 0; i < devices.size(); i++)
            {
                WirelessDeviceInfo info = devices.get(i);
                if (info != null && DisplayType.ALL_PLAY.equals(info.getType()) && info instanceof AllPlayInfo)
                {
                    String thumbnailUrl = ((AllPlayInfo) info).getThumbnailURL();
                    Bitmap albumArtBitmap = null;
                    if ((albumArtCache != null) && !TextUtils.isEmpty(thumbnailUrl))
                    {
                        albumArtBitmap = albumArtCache.get(thumbnailUrl);
                    }

                    if (albumArtCallback != null)
                    {
                        if (albumArtBitmap != null)
                        {
                            albumArtCallback.resultUpdateAlbumArt(thumbnailUrl, null, albumArtBitmap);
                        }
                        else
                        {
                            Log.d(TAG, "doAlbumArtSettingTask set trigger download : " + thumbnailUrl);
                            AllPlayDownloadManager.getAlbumArtPath(thumbnailUrl, albumArtCallback);
                        }
                    }
                }
            }
        }
    }

    final void scheduleTimeout()
    {
        // A visible progress bar posts 104 and then 111 after 2000 ms. A hidden bar posts 103 and
        // then 111 after 10000 ms. With no bar yet, only 111 is posted, after 10000 ms.
        if (progressBar != null)
        {
            if (progressBar.getVisibility() == View.VISIBLE)
            {
                MessageUtil.sendMessage(104, messageHandler);
                MessageUtil.sendDelayedMessage(111, messageHandler, 2000L);
            }
            else
            {
                MessageUtil.sendMessage(103, messageHandler);
                MessageUtil.sendDelayedMessage(111, messageHandler, 10000L);
            }
        }
        else
        {
            MessageUtil.sendDelayedMessage(111, messageHandler, 10000L);
        }
    }

    //--------------------------------------------------------------------------------------------
    /// Auto connect task
    //--------------------------------------------------------------------------------------------

    final void executeAutoConnect()
    {
        // Does nothing until doAutoConnectTask has built a task. Any exception from execute() is
        // logged and swallowed.
        if (autoConnectTask != null)
        {
            Log.d(TAG, "executeAutoConnect");
            try
            {
                autoConnectTask.execute();
            }
            catch (Exception e)
            {
                Log.e(TAG, "executeAutoConnect : " + e.getMessage());
            }
        }
    }

    final void cancelAutoConnect()
    {
        // The task is released before it is cancelled, then dropped. executeAutoConnect does
        // nothing until doAutoConnectTask builds a new task.
        if (autoConnectTask != null)
        {
            Log.d(TAG, "cancelAutoConnect");
            autoConnectTask.release();
            autoConnectTask.cancel(true);
            autoConnectTask = null;
        }
    }

    private boolean isDeviceTypeAvailable(int deviceType)
    {
        // Returns false before the first showDeviceListDialog call, because the adapter does not
        // exist yet.
        if (deviceAdapter != null)
        {
            return deviceAdapter.hasDeviceType(deviceType);
        }
        return false;
    }

    final void preAutoConnectTask()
    {
        // check auto connect conditions
        Log.d(TAG, "preAutoConnectTask");
        // The result is kept in autoConnecting. When true, message 112 carries the saved device
        // name to the UI handler; when false, message 113 is posted instead.
        autoConnecting = needAutoConnect();
        if (autoConnecting)
        {
            Log.d(TAG, "showConnectDialog from preAutoConnectTask");
            MessageUtil.sendMessageWithString(112, autoConnectConfig.getName(),
                    messageHandler);
        }
        else
        {
            Log.d(TAG, "showDeviceListDialog from preAutoConnectTask");
            MessageUtil.sendMessage(113, messageHandler);
        }
    }

    private boolean needAutoConnect()
    {
        // Checks run in order, and the first one that fails gives false: not launched from the
        // Output button, a saved non-MY_PHONE config, permission for its type, and no active
        // device. Outside the China region the result is then true. In that region the saved
        // type's radio must also be on: Bluetooth needs Bluetooth enabled, and every other type
        // needs Wi-Fi enabled. For example, a saved Miracast device with Wi-Fi off gives false.
        boolean result = false;

        if (SelectPlayerConfig.selectPlayerFlag)
        {
            // selectPlayerFlag=true, means user click from Output button
            Log.d(TAG, "no need auto connect => click from Output button");
            result = false;
        }
        else if ((autoConnectConfig == null) || DisplayType.MY_PHONE.equals(autoConnectConfig.getType()))
        {
            Log.d(TAG, "no need auto connect => no last device auto config");
            result = false;
        }
        else if (!hasPermission(autoConnectConfig.getType()))
        {
            Log.d(TAG, "no need auto connect => no permission");
            result = false;
        }
        else
        {
            WirelessDeviceInfo activeDevice = getActiveDevice();
            if (activeDevice != null)
            {
                Log.d(TAG, "no need auto connect => has ActiveDeviceInfo = " + activeDevice);
                result = false;
            }
            else if (!CustomizationWrap.isChinaRegion())
            {
                result = true;
            }
            else
            {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                boolean wifiEnabled = wifiManager.isWifiEnabled();
                boolean btEnabled = btAdapter.isEnabled();
                DisplayType type = autoConnectConfig.getType();
                Log.d(TAG, String.format( "wifi enabled: %b, bt enabled: %b, lastConnectedType: %s", wifiEnabled, btEnabled, type));

                if (((DisplayType.BlUETOOTH == type) && btEnabled) || ((DisplayType.MY_PHONE != type)
                        && (DisplayType.BlUETOOTH != type) && wifiEnabled))
                {
                    result = true;
                }
            }
        }

        return result;
    }

    private boolean hasPermission(DisplayType type) {
        // Delegates the check for the given type to PermissionHelper.
        boolean permitted = permissionManager.isEnabledFor(type);
        Log.d(TAG, String.format("hasPermission: %s, %b", type, permitted));
        return permitted;
    }

    private void openAppSettings(String packageName)
    {
        // Opens the app details screen for the package. FLAG_ACTIVITY_NEW_TASK is needed because
        // the context may not be an Activity. A failure to start the activity is printed and
        // otherwise ignored.
        Uri uri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //--------------------------------------------------------------------------------------------
    /// Engine commands(using UIUtil)
    //--------------------------------------------------------------------------------------------

    private UIUtil getHelper()
    {
        // Built lazily and cached. Once deInitEngine nulls both fields, this returns null, and
        // each wrapper below checks for that and falls back to a default.
        if (engineHelper == null && engine != null) {
            engineHelper = new UIUtil(engine);
        }

        return engineHelper;
    }

    private void reconnectDmr(WirelessDeviceInfo lastDeviceInfo)
    {
        if (getHelper() != null)
        {
            getHelper().reconnectDmr(lastDeviceInfo);
        }
    }

    final void startHelperSession()
    {
        if (getHelper() != null)
        {
            getHelper().startSession(context, 0);
        }
    }

    final void resumeHelper()
    {
        if (getHelper() != null)
        {
            getHelper().resume(context, 0);
        }
    }
    
    private void sendHelperCommand(int command, String args)
    {
        if (getHelper() != null) {
            getHelper().sendCommand(context, 0,
                    command, args);
        }
    }

    final void pauseHelper()
    {
        if (getHelper() != null)
        {
            getHelper().pause(context);
        }
    }

    final void prepareHelper()
    {
        if (getHelper() != null)
        {
            getHelper().prepare(context, 0);
        }
    }

    private void switchMode(DisplayType sourceType, DisplayType targetType)
    {
        if (getHelper() != null)
        {
            getHelper().switchMode(sourceType, targetType, context);
        }
    }

    final void stopHelper()
    {
        if (getHelper() != null)
        {
            getHelper().stop(context);
        }
    }

    /**
     * Returns the stored config even when its name is null; that case is only logged.
     * needAutoConnect and doAutoConnectTask both handle a null config.
     */
    private WirelessAutoConfig loadLastAutoConfig() {
        WirelessAutoConfig config = DevicePreferences.loadLastDeviceInfo(context);
        if (config == null || config.getName() == null)
        {
            Log.d(TAG, "processAutoConnect without last connect record");
        }
        return config;
    }

    private void startDeviceConnection(WirelessDeviceInfo deviceInfo)
    {
        if (getHelper() != null)
        {
            getHelper().startConnection(context, deviceInfo);
        }
    }

    private void releaseHelper()
    {
        if (getHelper() != null)
        {
            getHelper().release();
        }
    }

    private boolean isTypeSupported(DisplayType type)
    {
        if (getHelper() != null)
        {
            return getHelper().isTypeSupported(type);
        }
        return false;
    }

    private boolean needsHotspotTurnOff()
    {
        if (getHelper() != null)
        {
            return getHelper().needsHotspotTurnOff(context);
        }
        return false;
    }

    private boolean isConnecting()
    {
        if (getHelper() != null)
        {
            return getHelper().isConnecting();
        }
        return false;
    }

    final WirelessDeviceInfo getActiveDevice()
    {
        if (getHelper() != null)
        {
            return getHelper().getActiveDevice();
        }
        return null;
    }

    private WirelessDeviceInfo getDeviceOfType(DisplayType type)
    {
        if (getHelper() != null)
        {
            return getHelper().getDeviceOfType(type);
        }
        return null;
    }

    final boolean hasActiveDevice()
    {
        if (getHelper() != null)
        {
            return getHelper().hasActiveDevice();
        }
        return false;
    }

    private ArrayList<WirelessDeviceInfo> getAllSupportList(boolean updateAll)
    {
        if (getHelper() != null)
        {
            return getHelper().getAllSupportList(updateAll);
        }
        return null;
    }

    final void refreshDevices()
    {
        if (getHelper() != null)
        {
            getHelper().refreshDevices();
        }
    }

    final void stopDiscovery()
    {
        if (getHelper() != null)
        {
            getHelper().stopDiscovery();
        }
    }

    private void connectDevice(WirelessDeviceInfo deviceInfo)
    {
        if (getHelper() != null)
        {
            // The connect time is stamped only when a helper exists to receive the connect call.
            connectStartNanos = System.nanoTime();
            getHelper().connect(deviceInfo);
        }
    }

    final void disconnectDevice(WirelessDeviceInfo deviceInfo)
    {
        if (getHelper() != null)
        {
            getHelper().disconnect(deviceInfo);
        }
    }

    final void resetHelper()
    {
        if (getHelper() != null)
        {
            getHelper().reset();
        }
    }

    private boolean isScanReady()
    {
        if (getHelper() != null)
        {
            return getHelper().isScanReady();
        }
        return false;
    }

    private String getDeviceTypeName(int deviceType)
    {
        if (getHelper() != null)
        {
            return getHelper().getDeviceTypeName(deviceType);
        }
        // Returns an empty string when no engine is held.
        return "";
    }

    private void startEngineMonitor()
    {
        if (getHelper() != null)
        {
            getHelper().startEngineMonitor(context);
        }
    }

    private void stopEngineMonitor()
    {
        if (getHelper() != null)
        {
            getHelper().stopEngineMonitor(context);
        }
    }

    final void cancelScan()
    {
        if (getHelper() != null)
        {
            getHelper().cancelScan();
        }
    }

    private void setMediaOutputActive(boolean isActive)
    {
        if (getHelper() != null)
        {
            getHelper().setMediaOutputActive(isActive);
        }
    }

    private boolean isSameDevice(WirelessDeviceInfo firstDevice, WirelessDeviceInfo secondDevice)
    {
        if (getHelper() != null)
        {
            return getHelper().isSameDevice(firstDevice, secondDevice);
        }
        return false;
    }

    final boolean isSameConnection(WirelessDeviceInfo firstDevice, WirelessDeviceInfo secondDevice)
    {
        if (getHelper() != null)
        {
            return getHelper().isSameConnection(firstDevice, secondDevice);
        }
        return false;
    }

    private void initializeHelper()
    {
        if (getHelper() != null)
        {
            getHelper().initialize(context);
        }
    }


    //--------------------------------------------------------------------------------------------
    /// Service check及Plug-in check
    //--------------------------------------------------------------------------------------------

    private void setServiceReady(DisplayType type)
    {
        // Flags in this array are only ever set to true here. For example, if getTypeCount() is 5,
        // codes 0 to 4 set a flag and code 5 is logged.
        if (serviceReadyArray.length > type.getCode())
        {
            serviceReadyArray[type.getCode()] = true;
        }
        else
        {
            Log.e(TAG, "setServiceReady type " + type + " over ready array length : "
                    + serviceReadyArray.length);
        }
    }

    private boolean isServiceReady(DisplayType type)
    {
        // A code beyond the array is logged and reported as not ready.
        if (serviceReadyArray.length > type.getCode())
        {
            return serviceReadyArray[type.getCode()];
        }
        else
        {
            Log.e(TAG, "isServiceReady type " + type + " over ready array length : "
                    + serviceReadyArray.length);
            return false;
        }
    }

    private boolean isExternalTypeReady(DisplayType type)
    {
        // MY_PHONE is never external. Every other type is ready only while the HDMI receiver
        // reports a plug.
        if (DisplayType.MY_PHONE.equals(type))
        {
            return false;
        }
        else
        {
            return isReceiverActive();
        }
    }

    private boolean isReceiverActive()
    {
        // Returns false while no receiver is registered, for example before registration or after
        // stop().
        if (hdmiReceiver != null)
        {
            return hdmiReceiver.getHdmiPlugged();
        }
        return false;
    }

    private boolean isDialogShowing(Dialog dialog)
    {
        // Null-safe, so a dialog that has never been built counts as not showing.
        return (dialog != null) && dialog.isShowing();
    }
}
