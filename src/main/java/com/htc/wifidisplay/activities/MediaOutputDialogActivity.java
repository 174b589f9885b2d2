/*
 * Runs a dialog-only flow for choosing where media plays: the phone itself or one of several
 * wireless device types reported by a shared WirelessDeviceEngine. onStart builds a main-thread
 * UiHandler, a WorkerHandler on its own HandlerThread, and the engine with an EngineCallback.
 * Those callbacks then choose, through preAutoConnect and startAutoConnect, between reconnecting
 * the stored last device with an AutoConnectTask and showing the device list. A tapped item goes
 * through SelectDeviceTask, which disconnects the old output and posts the connect to the worker.
 * UI changes travel as UiHandler messages, and ACTION_FINISH runs stopSession, which tears
 * everything down and finishes.
 */
package com.htc.wifidisplay.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.htc.allplaysharemodule.log.UiHelper;
import com.htc.allplaysharemodule.view.widget.ZoneInfoItemView;
import com.htc.lib2.configuration.HtcWrapConfiguration;
import com.htc.lib3.medialinksharedmodule.medialinkhd.HtcDLNAServiceManager;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.adapter.DeviceListAdapter;
import com.htc.wifidisplay.albumart.AlbumArtCache;
import com.htc.wifidisplay.albumart.AlbumArtLoader;
import com.htc.wifidisplay.dialog.ConnectingDialog;
import com.htc.wifidisplay.engine.DeviceEngineListener;
import com.htc.wifidisplay.engine.WirelessDeviceEngine;
import com.htc.wifidisplay.policy.WifiPolicy;
import com.htc.wifidisplay.receiver.HdmiAudioReceiver;
import com.htc.wifidisplay.scanlist.ScanListSettings;
import com.htc.wifidisplay.utilities.AutoConfigStore;
import com.htc.wifidisplay.utilities.AutoConnectTask;
import com.htc.wifidisplay.utilities.ConnectionRecorder;
import com.htc.wifidisplay.utilities.ContextHelper;
import com.htc.wifidisplay.utilities.DeviceListView;
import com.htc.wifidisplay.utilities.DeviceType;
import com.htc.wifidisplay.utilities.LaunchSource;
import com.htc.wifidisplay.utilities.MediaOutputState;
import com.htc.wifidisplay.utilities.MediaOutputUtils;
import com.htc.wifidisplay.utilities.MessageSender;
import com.htc.wifidisplay.utilities.PermissionChecker;
import com.htc.wifidisplay.utilities.RegionUtils;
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
 * Every exit path here either posts ACTION_FINISH or calls stopSession directly. That includes
 * cancel, onStop, failures, success and Bluetooth bonding, so stopSession is the single teardown
 * point and must stay repeatable through isAlive.
 */
public class MediaOutputDialogActivity extends BaseActivity
{
    private static final String TAG = "MediaOutputDialogAct";

    /**
     * Dialog ids passed to dismissDialog; the pending security dialog is dismissed with the
     * literal 3.
     */
    private static final int DIALOG_DEVICELIST = 1;
    private static final int DIALOG_CONNECTING = 2;

    /**
     * True from the list dialog's onShow until its dismissal, or until SelectDeviceTask switches
     * device. While true, an auto-connect's connecting message is skipped, treating the open list
     * as the user cancelling. A successful connect also only refreshes the list row instead of
     * finishing.
     */
    boolean deviceListShowing = false;

    private Context context = null;
    private WirelessDeviceEngine engine = null;
    
    /**
     * Main-thread handler for all UI work; stopSession empties its queue and sets it to null.
     */
    UiHandler handler = null;
    /**
     * Runs connect, disconnect, discovery stop and scan-when-ready off the main thread on
     * workerThread, which stopSession quits.
     */
    private WorkerHandler workerHandler = null;
    private HandlerThread workerThread = null;
    private MediaOutputUtils uiUtil = null;
    
    DeviceListAdapter deviceAdapter = null;
    Button actionButton = null;
    private ProgressBar progressBar = null;
    private DeviceListView deviceListView = null;
    /**
     * Keeps the hotspot check broadcast in startScan to at most one per activity instance, even
     * across rescans.
     */
    private boolean hotspotCheckSent = false;
    /**
     * When true, the next engine device update while the list shows triggers a full rebuild (mode
     * 1) instead of copying the engine's list. It starts true and is set again each time a
     * connecting dialog opens.
     */
    private boolean forceDeviceUpdate = true;
    /**
     * Decides how onDeviceDisconnected treats a failure. It is true after an auto-connect
     * announces its device, and false after a user tap or the Reselect button.
     */
    private boolean connectFromAuto = false;

    /**
     * Set by ALL_DRIVER_INITIALIZED; together with serviceReady it gates the start of an
     * auto-connect in isAutoConnectPrepared.
     */
    private boolean allDriversInitialized = false;
    /**
     * While true, onDevicesUpdate leaves the list alone so the two-row connected view from
     * showConnectedDevice stays. handleServiceReady clears it for output-button launches.
     */
    boolean deviceConnected = false;
    /**
     * Result of shouldAutoConnect from the latest preAutoConnect; because shouldAutoConnect needs
     * a stored config, true here implies autoConfig is non-null.
     */
    private boolean autoConnectPending = false;
    /**
     * One ready flag per device type, indexed by DeviceType.getId(); setServiceReady and
     * isServiceReady bounds-check the id against this length.
     */
    private boolean[] serviceReady = new boolean[DeviceType.count()];
    /**
     * While true, a Bluetooth service-ready callback starts discovery; stopSession clears it.
     */
    boolean btPendingScan = false;
    /**
     * Lets the body of stopSession run once; auto-connect messages also check it before
     * connecting.
     */
    boolean isAlive = true;
    
    AlertDialog deviceListDialog; // DIALOG_DEVICELIST 1
    private ConnectingDialog connectingDialog; // DIALOG_CONNECTING 2
    /**
     * Security dialog created by ACTION_REQUEST_PERMISSION, dismissed as dialog type 3.
     */
    private Dialog pendingDialog;

    private EngineCallback engineListener = null;

    /**
     * Device currently being connected, whether by the user or by auto-connect. Engine connect and
     * disconnect callbacks act only when isConnectingDevice matches it, and then set it back to
     * null.
     */
    private WirelessDeviceInfo connectingDevice = null;

    /**
     * Non-null once startAutoConnect has built a task; onServiceReady starts no second task while
     * it is set, and cancelAutoConnect clears it.
     */
    private AutoConnectTask autoConnectHelper = null;
    /**
     * Last-connected record read once in initUi; null when nothing is stored, which rules out
     * auto-connect in shouldAutoConnect.
     */
    private WirelessAutoConfig autoConfig = null;
    PermissionChecker permissions;
    private AlbumArtCache albumArtCache = null;
    private AlbumArtResultListener albumArtListener = null;

    private HdmiAudioReceiver hdmiReceiver = null;

    
    /**
     * Working copy behind the adapter. It is replaced by clones of engine lists, cut to two rows
     * by showConnectedDevice, and cleared on rescan and on list dismissal.
     */
    private ArrayList<WirelessDeviceInfo> deviceList = new ArrayList<WirelessDeviceInfo>();

    /**
     * System.nanoTime() of the last worker connect. -1 means no connect has started, which
     * handleAutoConnectFail uses to tell an early failure from one after the connect began.
     */
    private long connectStartNanos = -1;

    /**
     * Start time of the latest startScan; BT_SCAN_COMPLETE compares against it before re-enabling
     * the scan button.
     */
    private long scanStartNanos = -1;
    
    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        Log.d(TAG, "lifecycle : attachBaseContext()");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "lifecycle : onCreate()");
        // All later dialogs, strings, broadcasts and receivers use this wrapped context, not the
        // activity itself. The font scale is applied to it, and a failure there is only logged so
        // the UI still builds.
        context = ContextHelper.wrap(this);
        try {
            HtcWrapConfiguration.applyHtcFontscale(context);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        // initUi runs before onStart creates the handlers, so nothing in it may post messages; it
        // only sends broadcasts and registers the HDMI receiver.
        initUi();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "lifecycle : onStart() isReCreate() = " + isReCreate());
        // On a recreation the handlers, engine and device list load are skipped. Otherwise the
        // handlers are built before the engine, because engine callbacks post to them.
        if(!isReCreate()){
            handler = new UiHandler();
            
            workerThread = new HandlerThread("WorkerThread");
            workerThread.start();
            // Bound to the new thread's looper, so worker messages run off the main thread.
            workerHandler = new WorkerHandler(workerThread.getLooper());
            
            initEngine2();
            // The scan list is marked active with the engine here and inactive in stopSession,
            // before the engine is released.
            ScanListSettings.setScanListActive(engine, true);
            loadDeviceList();
        }
        
        if(RegionUtils.isChinaRegion()) {
            RegionUtils.onActivityStart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "lifecycle : onResume");
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "lifecycle : onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "lifecycle : onStop");
        // Leaving the foreground ends the whole session: ACTION_FINISH runs stopSession, which
        // also finishes the activity.
        MessageSender.sendEmpty(UiHandler.ACTION_FINISH, handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "lifecycle : onDestroy");
    }

    private void initUi() {
        Log.d(TAG, "init");
        // Each step here has a counterpart in stopSession: the foreground flag set false, the
        // scanning-list disable broadcast, the receiver unregistered and WifiPolicy.update with
        // true.
        MediaOutputState.setMediaOutputInForeground(true);
        autoConfig = loadAutoConfig();

        Log.d(TAG, "init autoConnectConfig = " + autoConfig);
        permissions = new PermissionChecker(context.getApplicationContext());

        setContentView(R.layout.main_scanning_dongle_complete_internal_dialog);

        context.sendBroadcast(new Intent("com.htc.wifidisplay.scanningList.enable"));
        registerHdmiReceiver();
        WifiPolicy.update(context, false);
    }

    private void initEngine2() {
        Log.d(TAG, "initEngine()");
        // Created once and reused, since releaseEngine must hand the same listener object to
        // releaseInstance.
        if (engineListener == null)
            engineListener = new EngineCallback();

        if (engine == null) {
            engine = WirelessDeviceEngine.getInstance(context, engineListener);
            Log.d(TAG, "WirelessDeviceEngine.getInstance");
        }
        // uiUtil must follow the engine, because getUiUtil builds it from the engine and returns
        // null without one. loadPolicy then loads the policy list later read by isDeviceEnabled.
        uiUtil = getUiUtil();
        loadPolicy();
    }

    private void releaseEngine() {
        Log.d(TAG, "deInitEngine()");
        // Once engine is null, UiHandler drops every message and each getUiUtil-based wrapper
        // below does nothing or returns its default.
        if (engine != null) {
            Log.d(TAG, "engine.releaseInstance()");
            engine.releaseInstance(engineListener);
            engine = null;
        }
        uiUtil = null;
    }

    /**
     * Decides whether the old output is disconnected before the new one connects. Choosing
     * MY_PHONE posts ACTION_DISCONNECT_MYPHONE, which also ends the session. Otherwise the old
     * device is disconnected when both types pass isDeviceTypeActive, when both are Bluetooth, or
     * when the old passes and the new is Bluetooth. For example, old Bluetooth with a new active
     * type leaves the Bluetooth link alone. oldDevice must be non-null unless newDevice is
     * MY_PHONE, which SelectDeviceTask's guard ensures.
     */
    private void disconnectDevice(final DeviceType newDevice, final WirelessDeviceInfo oldDevice) {
        Log.d(TAG, "doDisconnectTask");
        if (DeviceType.MY_PHONE.equals(newDevice)) {
            MessageSender.sendEmpty(WorkerHandler.ACTION_DISCONNECT_MYPHONE, workerHandler);
        } else if (isDeviceTypeActive(oldDevice.getType()) && isDeviceTypeActive(newDevice)) {
            MessageSender.sendObject(WorkerHandler.ACTION_DISCONNECT_DEVICE, oldDevice, workerHandler);
        } else if (DeviceType.BlUETOOTH.equals(oldDevice.getType())
                && DeviceType.BlUETOOTH.equals(newDevice)) {
            MessageSender.sendObject(WorkerHandler.ACTION_DISCONNECT_DEVICE, oldDevice, workerHandler);
        } else if (isDeviceTypeActive(oldDevice.getType())
                && DeviceType.BlUETOOTH.equals(newDevice)) {
            MessageSender.sendObject(WorkerHandler.ACTION_DISCONNECT_DEVICE, oldDevice, workerHandler);
        } 
    }

    private void connectDevice(final WirelessDeviceInfo deviceInfo) {
        // MY_PHONE is never connected here; choosing it is handled entirely by disconnectDevice.
        DeviceType deviceType = deviceInfo.getType();
        Log.d(TAG, String.format("doConnectTask : %s, %s", deviceType, deviceInfo));
        if (!DeviceType.MY_PHONE.equals(deviceType)) {
            // Discovery stop and connect go to the worker queue in that order, so discovery stops
            // before the connect starts. The connecting dialog is posted to the UI thread in
            // between.
            MessageSender.sendEmpty(WorkerHandler.ACTION_STOP_DISCOVERY, workerHandler);
            MessageSender.sendString(UiHandler.ACTION_SHOW_CONNECTDIALOG, deviceInfo.getDeviceName(), handler);
            MessageSender.sendObject(WorkerHandler.ACTION_CONNECT_DEVICE, deviceInfo, workerHandler);
        }
    }

    private void showDeviceListDialog() {
        // Builds a new dialog and list view whenever none is showing. The adapter, album-art cache
        // and listener are made only when deviceAdapter is null, which is the first time and again
        // after stopSession clears it.
        Log.d(TAG, "showDeviceListDialog");
        if (deviceListDialog != null && deviceListDialog.isShowing()) {
            Log.d(TAG, "DeviceListDialog is already showing, skip it");
            return;
        }

        if(deviceAdapter == null){
            AlbumArtLoader.init(context);
            albumArtListener = new AlbumArtResultListener();
            albumArtCache = new AlbumArtCache(30);
            deviceAdapter = new DeviceListAdapter(context, 0);
        }
        
        final LayoutInflater inflater = LayoutInflater.from(context);
        deviceListView = (DeviceListView) inflater.inflate(R.layout.main_mediaoutput_dialog, null);
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setOnItemClickListener(new DeviceItemClickListener());
        // Rows that the adapter reports as separators get no divider line.
        deviceListView.setDividerController(new DeviceListView.DividerController() {

            @Override
            public void retrieveAttr() {
            }

            @Override
            public boolean shouldShowDivider(int index) {
                return !isSeparatorView(index);
            }

        });

        View title = inflater.inflate(R.layout.specific_mediaoutput_title, null);
        progressBar = (ProgressBar)title.findViewById(R.id.progress);
        // Cancelling the dialog and pressing its cancel button both end the session.
        deviceListDialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(deviceListView)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(final DialogInterface dialog) {
                        Log.d(TAG, "stop() from device list cancel");
                        MessageSender.sendEmpty(UiHandler.ACTION_FINISH, handler);
                    }
                })
                .setNegativeButton(context.getText(R.string.va_cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(final DialogInterface dialog,
                                    final int which) {
                                Log.d(TAG, "stop() from device list cancel");
                                MessageSender.sendEmpty(UiHandler.ACTION_FINISH, handler);
                            }
                        })
                .setPositiveButton(context.getText(R.string.menu_scan), null)
                .create();
        
        deviceListDialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog)
            {
                deviceListShowing = true;
                
                // The dialog's buttons exist only once it is shown, which is why the scan button
                // is looked up here.
                Button scanButton = deviceListDialog.getButton(AlertDialog.BUTTON_POSITIVE);                    
                scanButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // A rescan first empties the list and pushes the empty list to the
                        // adapter, so old entries vanish before new results arrive.
                        deviceList.clear();
                        updateDeviceAdapter(deviceList, 0);
                        startScan();
                    }
                });
            }
        });

        deviceListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Nulling these makes isDialogShowing false and lets showDeviceListDialog build a
                // fresh dialog. It also stops updateDeviceAdapter and album-art results from
                // touching a detached view.
                deviceListDialog = null;
                deviceList.clear();
                deviceListView = null;
                deviceListShowing = false;
            }
        });
        
        deviceListDialog.show();
        
    }

    private void showConnectDialog(String deviceName) {
        Log.d(TAG, String.format("showConnectDialog deviceName: %s", deviceName));
        // A second request while the dialog shows is ignored, so repeated
        // ACTION_SHOW_CONNECTDIALOG messages open a single dialog.
        if (connectingDialog != null && connectingDialog.isShowing()) {
            Log.d(TAG, "connectingDialog is already showing");
            return;
        }
        // The next device update after this rebuilds the whole list. A list opened later, for
        // example through Reselect, therefore starts from the engine's current devices.
        forceDeviceUpdate = true;
        connectingDialog = new ConnectingDialog(context);
        connectingDialog.setTitle(context.getString(R.string.action_bar_title));
        connectingDialog.setMessage(String.format(
                context.getString(R.string.wireless_connecting_dialog_content), deviceName));
        connectingDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.button_reselect),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reselect marks later failures as user-driven and opens the list. Opening
                        // the list sets deviceListShowing, so an auto-connect message still on its
                        // way is then skipped.
                        connectFromAuto = false;
                        MessageSender.sendEmpty(UiHandler.ACTION_SHOW_DEVICELIST, handler);
                    }
                });
        connectingDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        connectingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the field lets a later showConnectDialog build a new dialog.
                connectingDialog = null;
            }
        });
        connectingDialog.show();
    }

    private void startScan() {
        Log.d(TAG, "doScanTask");
        // The previous scan is cancelled and the start time recorded first. The button and
        // progress bar changes are posted rather than applied, so this also works when called from
        // the worker thread.
        cancelScan();
        scanStartNanos = System.nanoTime();
        MessageSender.sendEmpty(UiHandler.ACTION_DISABLE_SCAN, handler);
        MessageSender.sendEmpty(UiHandler.ACTION_SHOW_SCAN_PROGRESSBAR, handler);
        // The hotspot broadcast goes out only while a hotspot is active, and at most once.
        if (!hotspotCheckSent) {
            if (isHotspotActive()) {
                hotspotCheckSent = true;
                Log.d(TAG, "sendBroadcast::send ACTION_CHECK_FOR_TURN_OFF_HOTSPOT");
                context.sendBroadcast(new Intent("com.htc.wifidisplay.ACTION_CHECK_TURN_OFF_HOTSPOT"));
            }
        }
        startDiscovery();
    }

    final void stopConnectingDevice() {
        // With no pending connection, the connecting state is cleared and the device disconnected.
        // With one pending, the state is kept; an MLHD device is then left alone, while any other
        // type is still disconnected. stopSession calls this before releaseEngine, since every
        // step needs uiUtil.
        Log.d(TAG, "stopConnectingDevice " + connectingDevice);
        if (connectingDevice != null) {
            if(!hasPendingConnection())
                clearConnectingState();
            if (DeviceType.MLHD.equals(connectingDevice.getType())) {
                if(!hasPendingConnection()) {
                    startDeviceDisconnect(connectingDevice);
                }
            } else {
                startDeviceDisconnect(connectingDevice);
            }
        }
    }

    private void updateDeviceList(int updateMode, int deviceType) {
        // Mode 0 hands the adapter a clone of the current list, so it holds its own list object.
        // Mode 1 rebuilds from the engine and stores that clone as deviceList. Mode 2 is handled
        // in UiHandler before this is reached, and any other mode is only logged. deviceType only
        // decides whether album art loads.
        if (updateMode == 0) { // update from the current list
            if (deviceList != null) {
                ArrayList<WirelessDeviceInfo> list = (ArrayList<WirelessDeviceInfo>)deviceList.clone();
                if (list != null) {
                    updateDeviceAdapter(list, deviceType);
                }
            }
        } else if (updateMode == 1) { // update all
            ArrayList<WirelessDeviceInfo> deviceList2 = getSupportedDevices(true);
            if (deviceList2 != null) {
                deviceList = (ArrayList<WirelessDeviceInfo>)deviceList2.clone();
                updateDeviceAdapter(deviceList, deviceType);
            } else {
                Log.e(TAG, "getAllSupportList(true) == null");
            }
        } else {
            Log.e(TAG, "can't handle this update mode : " + updateMode);
        }
    }

    private void showConnectedDevice(WirelessDeviceInfo deviceInfo) {
        // Replaces the list with exactly two rows: the phone at index 0 and the given device,
        // flagged connected, at index 1.
        deviceList.clear();
        Log.d(TAG, "add MyPhoneInfo");
        deviceList.add(0, new MyPhoneInfo(context));
        deviceInfo.setConnected(true);
        Log.d(TAG, "add connected info : " + deviceInfo);
        deviceList.add(1, deviceInfo);
        updateDeviceAdapter(deviceList, deviceInfo.getType().getId());
    }

    /**
     * Refreshes the list entry that matches the given device.
     */
    private void refreshDeviceStatus(WirelessDeviceInfo deviceInfo) {
        Log.d(TAG, "refreshStatusChangeDevice : " + deviceInfo);
        int index = 0;
        // The search runs over a clone, so deviceList keeps the old entry and only the adapter
        // receives the list with the replacement. Only the first match is replaced: with a match
        // at index 3 of 5, entry 3 becomes deviceInfo and the other four keep their places. No
        // match leaves the adapter unchanged.
        if (deviceList != null && deviceList.size() > 0) {
            ArrayList<WirelessDeviceInfo> list = (ArrayList<WirelessDeviceInfo>)deviceList.clone();
            for (index = 0; index < list.size(); index++) {
                final WirelessDeviceInfo info = list.get(index);
                if (isSameDevice(info, deviceInfo)) {
                    Log.d(TAG, "refreshStatusChangeDeviceList find " + info + " , index =" + index);
                    try {
                        list.remove(index);
                        list.add(index, deviceInfo);
                    } catch (Exception e) {
                        Log.e(TAG, "refreshStatusChangeDeviceList index error : " + e);
                    }
                    updateDeviceAdapter(list, deviceInfo.getType().getId());
                    break;
                }
            }
        }
    }

    private void handleServiceReady() {
        Log.d(TAG, "doServiceReadyTask");
        // With an active device and an output-button launch, deviceConnected is cleared so engine
        // updates reach the list again, and a scan starts. With an active DMR device from any
        // other launch, the engine is told the device changed. Other active types do nothing. With
        // no active device, the list is fully rebuilt and a scan starts.
        WirelessDeviceInfo deviceInfo = getActiveDevice();
        if (deviceInfo != null) {
            if (LaunchSource.fromOutputButton) {
                deviceConnected = false;
                scanWhenReady();
            } else if (DeviceType.DMR.equals(deviceInfo.getType())) {
                reconnectDmr(deviceInfo);
            }
        } else {
            MessageSender.sendInt(UiHandler.ACTION_UPDATE_DEVICELIST, 1, handler);
            scanWhenReady();
        }
    }

    private void reconnectDmr(WirelessDeviceInfo info) {
        if(info == null) {
            Log.e(TAG, "info is null, return!");
            return;
        }
        
        // Only DMRInfo instances are passed on; anything else is logged and ignored.
        if (info instanceof DMRInfo) {
            Log.d(TAG, String.format("doDMRReconnectTask: %s", info));
            notifyDeviceChanged(info);
        } else {
            Log.e(TAG, "doDMRReconnectTask info not belone to DMRInfo");
        }
    }

    public void stopSession() {

        Log.d(TAG, "stop() isAlive = " + isAlive);
        // Repeated calls from onStop, dialog cancels, failures and Bluetooth bonding do nothing
        // after the first, because isAlive is cleared straight away.
        if (isAlive) {
            isAlive = false;
            btPendingScan = false;            
            // release ui handler
            MessageSender.removeAll(handler);
            // Queued UI and worker messages are dropped before any teardown step. Pending delayed
            // work, such as an auto-connect or the scan-timeout loop, therefore never runs
            // afterwards.
            handler = null;
            // release worker handler
            MessageSender.removeAll(workerHandler);
            workerHandler = null;
            
            if (workerThread != null) {
                // quitSafely lets the worker finish messages already due; its queue was just
                // emptied, so the thread ends after whatever message it is running.
                workerThread.quitSafely();
            }
            // Dismissing the list and connecting dialogs fires their dismiss listeners, which null
            // their fields.
            dismissDialog(DIALOG_DEVICELIST);
            dismissDialog(DIALOG_CONNECTING);
            dismissDialog(3);
            
            if (context != null) {
                Log.d(TAG, "stopService in dismissDialogWithType");
                // The output service is stopped by explicit component name, built from this
                // package's service class.
                Intent serviceIntent = new Intent();
                serviceIntent.setClassName("com.htc.wifidisplay",
                        "com.htc.wifidisplay.service.MediaOutputService");
                context.stopService(serviceIntent);
            }
            
            // These steps need the auto-connect task and uiUtil, so they run before releaseEngine
            // below.
            cancelAutoConnect();
            stopConnectingDevice();
            stopDiscovery();
            checkTurnOffWifi();
            setScanEnabled(true);
            if(context != null){
                Log.d(TAG,"sendBroadcast::send ACTION_SCANLIST_ON_PAUSE");
                context.sendBroadcast(new Intent("com.htc.wifidisplay.scanningList.disable"));
            }
            WifiPolicy.update(context, true);
            unregisterHdmiReceiver();
            AlbumArtLoader.deinit();
            if (albumArtListener != null) {
                AlbumArtLoader.removeCallback(albumArtListener);
            }

            // Reset media output state
            Log.d(TAG, "setMediaOutputInForeground(false)");
            MediaOutputState.setMediaOutputInForeground(false);
            // Needs the engine, so it precedes releaseEngine.
            ScanListSettings.setScanListActive(engine, false);

            releaseEngine();

            // With the adapter null, a later showDeviceListDialog recreates the adapter and the
            // album-art helpers.
            deviceAdapter = null;
            permissions = null;

            finish();

        }
    }

    /**
     * Types 1 and 2 are the list and connecting dialogs, and type 3 is the pending dialog.
     * Dismissing the first two fires their own listeners, which null their fields.
     */
    private void dismissDialog(final int dialogType) {
        Log.d(TAG, "dismissDialogWithType " + dialogType);
        if (dialogType == DIALOG_DEVICELIST
                && isDialogShowing(deviceListDialog)) {
            deviceListDialog.dismiss();
            Log.d(TAG, "dismiss DIALOG_DEVICELIST");
        }

        if (dialogType == DIALOG_CONNECTING
                && isDialogShowing(connectingDialog)) {
            connectingDialog.dismiss();
            Log.d(TAG, "dismiss DIALOG_CONNECTING");
        }

        if (dialogType == 3 && isDialogShowing(pendingDialog)) {
            pendingDialog.dismiss();
        }

    }

    private void startAutoConnect() {
        if (autoConfig != null) {
            DeviceType lastConnectedType = autoConfig.getType();
            Log.d(TAG, String.format("doAutoConnectTask: %s", lastConnectedType));

            // connectingDevice is set to the stored device, so the engine's connect and disconnect
            // callbacks for it pass isConnectingDevice.
            autoConnectHelper = new AutoConnectTask(context, engine, autoConfig);
            autoConnectHelper.setCallback(new AutoConnectListener());
            connectingDevice = autoConfig.getDeviceInfo();
            // The connecting mark is set only for types that isDeviceTypeActive accepts.
            if(isDeviceTypeActive(lastConnectedType)){
                MediaOutputUtils.markConnecting();
            }
            // DMR, BlUETOOTH and BLACK_FIRE start 2000 ms later. MIRACAST waits the configured
            // reconnect delay when positive, cast to int, and every other type starts at once. For
            // example, MIRACAST with delay 1500 runs executeAutoConnect 1500 ms later, and with 0
            // it is posted immediately. ACTION_AUTOCONNECT does not read the int argument of the
            // delayed messages.
            if (!lastConnectedType.equals(DeviceType.DMR)
                    && !lastConnectedType.equals(DeviceType.BlUETOOTH)
                    && !lastConnectedType.equals(DeviceType.BLACK_FIRE)){
                if (DeviceType.MIRACAST.equals(lastConnectedType)){
                    long delay = MediaOutputState.getMiracastReconnectDelay(context);
                    if(delay > 0){
                        MessageSender.sendIntDelayed(UiHandler.ACTION_AUTOCONNECT, lastConnectedType.getId(), handler, (int)delay);
                    }else{
                        MessageSender.sendEmpty(UiHandler.ACTION_AUTOCONNECT, handler);
                    }
                }else{
                    MessageSender.sendEmpty(UiHandler.ACTION_AUTOCONNECT, handler);
                }
            }else{
                // For a Bluetooth target, the running scan is cancelled and the auto state reset
                // before the delayed start.
                if (lastConnectedType.equals(DeviceType.BlUETOOTH)) {
                    cancelScan();
                    resetAutoState();
                }
                // auto connect after a 2 second delay
                MessageSender.sendIntDelayed(UiHandler.ACTION_AUTOCONNECT, lastConnectedType.getId(), handler, 2000);
            }

        } else {
            Log.e(TAG, "doAutoConnectTask loadLastDeviceInfo = null ");
        }
    }

    private void registerHdmiReceiver() { 
        // Registers at most once: a non-null field means registered, and unregisterHdmiReceiver
        // undoes it. The receiver's plug state backs isHdmiConnected.
        if(hdmiReceiver == null && context != null) {
            hdmiReceiver = new HdmiAudioReceiver();
            context.registerReceiver(hdmiReceiver, new IntentFilter("android.intent.action.HDMI_AUDIO_PLUG"));
        }
    }

    private void unregisterHdmiReceiver() {
        if(hdmiReceiver != null  && context != null) {
            context.unregisterReceiver(hdmiReceiver);
            hdmiReceiver = null;
        }
    }

    private boolean isAutoConnectPrepared(DeviceType lastConnectDeviceType) {
        // Both the drivers-initialized event and the service-ready event for this type must have
        // arrived. Either can come first, so both callbacks check this.
        return allDriversInitialized && isServiceReady(lastConnectDeviceType);
    }

    private void scanWhenReady() {
        // Outside the China region a scan needs isScanAllowed; in that region it always starts.
        if(!RegionUtils.isChinaRegion()){
            if(isScanAllowed()){
                startScan();
            }
        }else{
            startScan();
        }
    }

    private void updateDeviceAdapter(ArrayList<WirelessDeviceInfo> list, int deviceType) {
        // The adapter is updated only while the list view exists and is on screen; updates at
        // other times are dropped.
        if (deviceListView != null && deviceListView.isShown() && deviceAdapter != null) {
            deviceAdapter.setDeviceList(list);
            if (deviceListView != null)
                deviceListView.invalidateViews();
            
            // Art loads for ALL_PLAY updates and for MY_PHONE's id. MY_PHONE's id is also the
            // default type of an update message that carries none, so full rebuilds load art too.
            if(DeviceType.ALL_PLAY.getId() == deviceType ||
                    DeviceType.MY_PHONE.getId() == deviceType){
                loadAlbumArts(list);
            }
        }
    }

    private void loadAlbumArts(ArrayList<WirelessDeviceInfo> list) {
        // For each AllPlayInfo row, a cached bitmap for its thumbnail URL goes straight to the
        // listener. A cache miss, including an empty URL, starts a download whose result comes
        // back through the same listener. Nothing happens while albumArtListener is null.
        if(list != null && list.size() > 0){
            for (int index = 0; index < list.size(); index++) {
                WirelessDeviceInfo deviceInfo = list.get(index);
                if(deviceInfo != null && DeviceType.ALL_PLAY.equals(deviceInfo.getType())) {
                    if(deviceInfo instanceof AllPlayInfo) {
                        Bitmap bitmap = null;
                        String thumbnailURL = ((AllPlayInfo)deviceInfo).getThumbnailURL();
                        if(albumArtCache != null && !TextUtils.isEmpty(thumbnailURL))
                            bitmap = albumArtCache.get(thumbnailURL);
                        
                        if(albumArtListener != null){
                            if(bitmap != null){ // set AlbumArt if cache exist
                                albumArtListener.resultUpdateAlbumArt(thumbnailURL, null, bitmap);
                            }else{ // trigger download AlbumArt if cache missed
                                Log.d(TAG, "doAlbumArtSettingTask set trigger download : " + thumbnailURL);
                                AlbumArtLoader.download(thumbnailURL, albumArtListener);
                            }
                        }
                    }
                }
            }
        }
    }

    private void scheduleScanTimeout()
    {
        long delay = 10000L;
        
        if (progressBar != null) {
            if (progressBar.getVisibility() == View.VISIBLE) {
                MessageSender.sendEmpty(UiHandler.ACTION_HIDE_SCAN_PROGRESSBAR, handler);
                delay = 2000;
            } else {
                MessageSender.sendEmpty(UiHandler.ACTION_SHOW_SCAN_PROGRESSBAR, handler);
            }
        }
        
        MessageSender.sendEmptyDelayed(UiHandler.ACTION_CHECK_WIFI_SCANTIMEOUT, handler, delay);
    }

    private void executeAutoConnect() {
        if(autoConnectHelper != null){
            Log.d(TAG, "executeAutoConnect");
            try{
                // AsyncTask.execute throws if the task has already run, so a repeated start is
                // caught and logged.
                autoConnectHelper.execute();
            }catch(Exception e){
                Log.e(TAG, "executeAutoConnect : " + e.getMessage());
            }
        }
    }


    final void cancelAutoConnect() {
        if (autoConnectHelper != null) {
            Log.d(TAG, "cancelAutoConnect");
            // The task is aborted and then cancelled with interruption. Nulling it allows
            // onServiceReady to start a new task later.
            autoConnectHelper.abort();
            autoConnectHelper.cancel(true);
            autoConnectHelper = null;
        }
    }


    private boolean isSeparatorView(final int position) {
        // Reports false when there is no adapter yet.
        return (deviceAdapter != null) ? deviceAdapter.isSeparator(position) : false;
    }
    
    private void preAutoConnect(){
        Log.d(TAG, "preAutoConnectTask");
        // When auto-connect is due, the connecting dialog is shown under the stored device's name;
        // otherwise the list is shown. The AutoConnectTask itself starts later, once
        // isAutoConnectPrepared holds.
        autoConnectPending = shouldAutoConnect();        
        if(autoConnectPending){
            Log.d(TAG, "showConnectDialog from preAutoConnectTask");
            MessageSender.sendString(UiHandler.ACTION_SHOW_CONNECTDIALOG, autoConfig.getName(), handler);
        }else{
            Log.d(TAG, "showDeviceListDialog from preAutoConnectTask");
            MessageSender.sendEmpty(UiHandler.ACTION_SHOW_DEVICELIST, handler);
        }
    }

    private boolean shouldAutoConnect() {
        // The checks run in order: output-button launch, no config or a phone config, missing
        // permission, type disabled by policy, and an already active device. Any one of them means
        // no auto-connect. Outside China, passing all of them means yes. In China the needed radio
        // must also be on: a Bluetooth target needs Bluetooth enabled and any other non-phone
        // target needs Wi-Fi. For example, in China with last type DMR and Wi-Fi off, the result
        // is false.
        boolean shouldAutoConnect = false;
        if (LaunchSource.fromOutputButton) {
            Log.d(TAG, "no need auto connect => click from Output button");
        } else if (autoConfig == null || DeviceType.MY_PHONE.equals(autoConfig.getType())) {
            Log.d(TAG, "no need auto connect => no last device auto config");
        } else if(!hasPermission(autoConfig.getType())){
            Log.d(TAG, "no need auto connect => no permission");
        } else if(!isDeviceEnabled(autoConfig.getType())) {
            Log.d(TAG, String.format("no need auto connect => %s is not enabled in scan option", autoConfig.getType()));
        } else {
            WirelessDeviceInfo activeInfo = getActiveDevice();
            if (activeInfo != null) {
                Log.d(TAG, "no need auto connect => has ActiveDeviceInfo = " + activeInfo);
            } else {
                if(!RegionUtils.isChinaRegion()) {
                    shouldAutoConnect = true;
                } else {
                    WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                    BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                    final boolean wifiEnabled = wm.isWifiEnabled();
                    final boolean btEnabled = btAdapter.isEnabled();
                    final DeviceType lastConnectedType = autoConfig.getType();
                    Log.d(TAG, String.format("wifi enabled: %b, bt enabled: %b, lastConnectedType: %s", wifiEnabled,
                            btEnabled, lastConnectedType));
                    shouldAutoConnect = ((DeviceType.BlUETOOTH == lastConnectedType) && btEnabled)
                            || (DeviceType.MY_PHONE != lastConnectedType && DeviceType.BlUETOOTH != lastConnectedType && wifiEnabled);
                }
            }
        }
        
        return shouldAutoConnect;
    }

    private boolean hasPermission(final DeviceType type){
        boolean hasPermission = permissions.hasPermission(type);
        Log.d(TAG,String.format("hasPermission: %s, %b", type, hasPermission));
        return hasPermission;
    }

    private boolean isDeviceEnabled(final DeviceType lastConnectType){
        // The policy map goes from category name to enabled flag. Names are walked in
        // case-insensitive order, and the first one that maps to the type decides. If two names
        // map to the same type with true and false, the alphabetically earlier one wins. A type
        // with no category, or an empty or missing map, counts as enabled.
        HashMap<String, Boolean> list = new HashMap<String,Boolean>();
        if(getUiUtil() != null)
            list = getUiUtil().getPolicyList();
        
        if(list != null && list.size() > 0){
            SortedSet<String> set = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
            set.addAll(list.keySet());
            for(String categoryName : set){
                Log.d(TAG, String.format("isDeviceEnabled: %s, %s", lastConnectType, categoryName));
                if(lastConnectType.equals(mapPolicyToDeviceType(context, categoryName))) {
                    boolean enabled = list.get(categoryName);
                    Log.d(TAG, String.format("isDeviceEnabled: %s, enabled: %b", lastConnectType, enabled));
                    return enabled;
                }
            }
        }else{
            Log.d(TAG, "invalid policy list: " + list);
        }
        return true;
    }

    private DeviceType mapPolicyToDeviceType(final Context context, String pelName){
        // Returns null without uiUtil; null matches no type, so isDeviceEnabled then treats the
        // type as enabled.
        DeviceType deviceType = null;
        if(getUiUtil() != null)
            deviceType = getUiUtil().mapPolicyToDeviceType(context, pelName);
        else
            Log.w(TAG, "skip mapPolicyToDeviceType, null uiutil");
        
        return deviceType;
    }

    private void openAppSettings(String pkgName){
        // Opens the system app-details screen for the package. The context is a plain Context, and
        // starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK. Launch
        // failures are printed and ignored.
        Uri packageUri = Uri.parse("package:" + pkgName);
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                packageUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try{
            context.startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private MediaOutputUtils getUiUtil() {
        // Built lazily from the engine and null while the engine is null; releaseEngine clears it
        // so a new engine gets a new wrapper.
        if (uiUtil == null && engine != null) {
            uiUtil = new MediaOutputUtils(engine);
        }
        return uiUtil;
    }

    /**
     * Reads the active device in the background, then decides on the main thread. For example,
     * with DMR active and an AIRPLAY tap, the list closes and switchDeviceType(DMR, AIRPLAY) runs.
     * AIRPLAY is then saved and made connectingDevice, DMR is disconnected if both types are
     * active, and the connect is posted.
     */
    private class SelectDeviceTask extends AsyncTask<Void, Void, WirelessDeviceInfo> {
        WirelessDeviceInfo targetDevice;
        
        public SelectDeviceTask(WirelessDeviceInfo device) {
            targetDevice = device;
        }

        @Override
        protected WirelessDeviceInfo doInBackground(Void... params) {
            return getActiveDevice();
        }

        @Override
        protected void onPostExecute(WirelessDeviceInfo deviceInfo) {
            
            // Tapping the device already in use only records it as last connected and ends the
            // session.
            if(isConnectingDevice(targetDevice, deviceInfo)){
                Log.d(TAG, "stop() from SelectDeviceAsyncTask : select the same device");
                saveLastConnected(targetDevice);
                MessageSender.sendEmpty(UiHandler.ACTION_FINISH, handler);
            }else{
                // No active device counts as switching away from MY_PHONE.
                DeviceType fromType = (deviceInfo == null)? DeviceType.MY_PHONE : deviceInfo.getType();
                DeviceType type = targetDevice.getType();
                deviceListShowing = false;
                // The list stays open only when the phone is chosen.
                if(!DeviceType.MY_PHONE.equals(type) && isDialogShowing(deviceListDialog))
                    dismissDialog(DIALOG_DEVICELIST);
                
                switchDeviceType(fromType,type);
                Log.d(TAG, String.format("connect from %s to %s", deviceInfo, targetDevice));
                saveLastConnected(targetDevice);
                connectingDevice = targetDevice;
                Log.d(TAG, String.format("\033[33m onDeviceConnecting \033[m: %s, %s", 
                        targetDevice.getType(), targetDevice));
                // This guard gives disconnectDevice a non-null old device unless the phone was
                // chosen. Choosing the phone with nothing active still disconnects the phone
                // output on the worker and finishes, while connectDevice ignores MY_PHONE.
                if(DeviceType.MY_PHONE.equals(type) || deviceInfo != null){
                    disconnectDevice(type, deviceInfo);
                }
                connectDevice(targetDevice);
            }
        }

    }

    /**
     * Callback handler for AlbumArt function
     */
    public class AlbumArtResultListener implements AlbumArtLoader.Callback {

        @Override
        public void resultUpdateAlbumArt(final String url, final String filePath,
                Bitmap bitmap) {
            Log.i(TAG, "resultUpdateAlbumArt(), url = " + url + ", path = " + filePath
                    + ", bitmap =  " + bitmap);
            if (TextUtils.isEmpty(url) || deviceListView == null || deviceAdapter == null) {
                return;
            }
            // Walks every adapter position and acts on rows of item view type 2 that hold an
            // AllPlayInfo with this URL. A bitmap is shown and cached; a null bitmap shows the
            // default art. The child index is the position minus the first visible one, so
            // off-screen rows yield no ZoneInfoItemView and are skipped.
            int count = deviceListView.getCount();
            int itemViewType = -1;
            for (int i = 0; i < count; i++) {
                try {
                    itemViewType = deviceAdapter.getItemViewType(i);
                } catch (Exception e) {
                    Log.e(TAG, "exception @ instance.getItemViewType, i = " + i + " , "
                            + e.toString());
                }

                if (itemViewType == 2) {
                    View zoneInfoItemView = deviceListView.getChildAt(i - deviceListView.getFirstVisiblePosition());
                    if(zoneInfoItemView instanceof ZoneInfoItemView && deviceAdapter.getItem(i) != null 
                            && deviceAdapter.getItem(i) instanceof AllPlayInfo){
                        AllPlayInfo allPlayInfo = (AllPlayInfo) deviceAdapter.getItem(i);
                        if (allPlayInfo.getThumbnailURL() != null
                                && url.equals(allPlayInfo.getThumbnailURL())) {
                            if (bitmap != null) {
                                Log.w(TAG,
                                        "resultUpdateAlbumArt setAlbumArtBitmap from download success");
                                ((ZoneInfoItemView) zoneInfoItemView).setAlbumArtBitmap(bitmap);
                                albumArtCache.put(url, bitmap);
                            } else {
                                Log.w(TAG,
                                        "resultUpdateAlbumArt setAlbumArtResource download fail or uri not corrent");
                                ((ZoneInfoItemView) zoneInfoItemView)
                                        .setAlbumArtResource(R.drawable.music_default_albumart_list_item);
                            }

                        }
                    }
                }
            }

        }

        @Override
        public void updateAlbumArtFromServer(String url) {
            // Only logs; server-side art changes do not refresh any row.
            Log.d(TAG, "updateAlbumArtFromServer: " + url);
        }
    }

    private final class AutoConnectListener implements AutoConnectTask.Callback {

        /**
         * Both callbacks forward to the UI handler, so their handling runs on the main thread.
         */
        @Override
        public void onDeviceConnecting(DeviceType type, WirelessDeviceInfo info) {
            Log.d(TAG, "\033[33m onDeviceConnecting \033[m: " + info);
            MessageSender.sendObject(UiHandler.ACTION_ONDEVICE_CONNECTING, info, handler);
        }

        @Override
        public void onDeviceNotFound(final DeviceType type) {
            Log.d(TAG, "\033[31m onDeviceNotFound \033[m: " + type.name());
            MessageSender.sendObject(UiHandler.ACTION_DEVICE_NOTFOUND, type, handler);
        }

    }

    private final class DeviceItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(final AdapterView<?> parent, final View view,
                final int position, final long id) {
            Log.d(TAG, String.format("onItemClick : %d", position));
            if (engine == null) {
                Log.w(TAG, "engine == null ,skip onItemClick");
                return;
            }
            
            if (isSeparatorView(position)) {
                Log.w(TAG, "onItemClick SEPARATOR_VIEW_TYPE");
                return;
            }

            if (deviceAdapter == null) {
                Log.w(TAG, "onItemClick adapter == null");
                return;
            }
            
            // A delayed auto-connect failure is dropped so it cannot reopen the list over the
            // user's choice. The tap also marks later failures as user-driven.
            MessageSender.removeMessage(UiHandler.ACTION_AUTOCONNECT_FAIL, handler);
            connectFromAuto = false;
            Object item = deviceAdapter.getItem(position);
            if (item instanceof WirelessDeviceInfo) {
                WirelessDeviceInfo info = (WirelessDeviceInfo) item;
                DeviceType newDeviceType = info.getType();
                // While HDMI reports a plug, any non-phone device is refused.
                if (isAutoConnectBlocked(newDeviceType)) {
                    Log.d(TAG, "Not allow to connect.." + newDeviceType);
                    showNotAllowed();
                } else if(DeviceType.ALL_PLAY.equals(newDeviceType) && info instanceof AllPlayInfo 
                        && !((AllPlayInfo) info).isConfigured()) {
                    // For an unconfigured ALL_PLAY device without a Wi-Fi SSID, an error toast is
                    // shown; ACTION_SHOW_TOAST reads only the string, so 80 is not used. With an
                    // SSID, status message type 1 is shown and the session ends.
                    if(UiHelper.getConnectedWifiSsid(context) == null) {
                        MessageSender.sendIntWithString(UiHandler.ACTION_SHOW_TOAST, 80,
                                context.getString(R.string.toast_connect_to_wifi_network_error), handler);
                    } else {
                        dismissDialog(DIALOG_DEVICELIST);
                        MessageSender.sendIntWithString(UiHandler.ACTION_SHOW_STATUS_TOAST, 1, info.getDeviceName(), handler);
                        MessageSender.sendEmpty(UiHandler.ACTION_FINISH, handler);
                    }
                } else if(DeviceType.BLACK_FIRE.equals(newDeviceType) && info instanceof BlackfireInfo 
                        && !((BlackfireInfo) info).isConfigured()) {
                    // An unconfigured BLACK_FIRE device gets status message type 2 and ends the
                    // session.
                    dismissDialog(DIALOG_DEVICELIST);
                    MessageSender.sendIntWithString(UiHandler.ACTION_SHOW_STATUS_TOAST, 2, info.getDeviceName(), handler);
                    MessageSender.sendEmpty(UiHandler.ACTION_FINISH, handler);
                } else {
                    // Every other device goes through SelectDeviceTask.
                    new SelectDeviceTask(info).execute();
                }
            } else if (item instanceof PermissionChecker.PermissionItem) {
                // Permission rows open this app's settings for PermissionItem.HTC_CONNECT. Any
                // other item requests DLNA permissions, or opens a fixed package's settings when
                // requests are unsupported. The session ends either way.
                if (PermissionChecker.PermissionItem.HTC_CONNECT == (PermissionChecker.PermissionItem) item) {
                    Log.d(TAG, "click HTC Connect permission item");
                    openAppSettings(context.getPackageName());
                }else{
                    Log.d(TAG, "click DLNA permission item"); 
                    if(HtcDLNAServiceManager.supportRequestPermissions(context)){
                        HtcDLNAServiceManager.requestPermissions(context);
                    }else{
                        openAppSettings("com.htc.htcdlnamiddlelayer");
                    }
                }
                
                MessageSender.sendEmpty(UiHandler.ACTION_FINISH, handler);
            }
        }
    }

    /**
     * Created in onStart on the main thread, so handleMessage runs there. Its codes do not overlap
     * WorkerHandler's codes 118 to 122.
     */
    final class UiHandler extends Handler
    {
        private static final int ACTION_ENABLE_SCAN = 101;
        private static final int ACTION_DISABLE_SCAN = 102;
        private static final int ACTION_SHOW_SCAN_PROGRESSBAR = 103;
        private static final int ACTION_HIDE_SCAN_PROGRESSBAR = 104;
        private static final int ACTION_AUTOCONNECT_FAIL = 105;
        private static final int ACTION_AUTOCONNECT = 106;
        private static final int ACTION_UPDATE_DEVICELIST = 107;
        private static final int ACTION_ONDEVICE_CONNECTING = 108;
        private static final int ACTION_DEVICE_NOTFOUND = 109;
        private static final int ACTION_REFRESH_STATUS = 110;
        private static final int ACTION_CHECK_WIFI_SCANTIMEOUT = 111;
        private static final int ACTION_SHOW_CONNECTDIALOG = 112;
        private static final int ACTION_SHOW_DEVICELIST = 113;
        private static final int ACTION_SHOW_TOAST = 114;
        private static final int ACTION_FINISH = 115;
        private static final int ACTION_DISPLAY_CONNECTED_NOTICE = 117;
        private static final int ACTION_SHOW_STATUS_TOAST = 123;
        private static final int ACTION_REQUEST_PERMISSION = 125;

        private UiHandler() {}

        @Override
        public void handleMessage(final Message msg) {
            // After releaseEngine every message is dropped, which also ends self-rescheduling
            // loops such as the scan timeout.
            if (engine == null) {
                Log.d(TAG, String.format("uiHandler null engine, skip msg: %s", msg.what));
                return;
            }

            Log.d(TAG, getMessageName(msg.what));
            switch (msg.what) {
            case ACTION_ENABLE_SCAN:
                if(isDialogShowing(deviceListDialog)){
                    Button positiveBtn = deviceListDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    if(positiveBtn != null)
                        positiveBtn.setEnabled(true);
                }
                break;
            case ACTION_DISABLE_SCAN:
                if(isDialogShowing(deviceListDialog)){
                    Button positiveBtn = deviceListDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    if(positiveBtn != null)
                        positiveBtn.setEnabled(false);            
                }
                break;
            case ACTION_SHOW_SCAN_PROGRESSBAR:
                if (progressBar != null && isDialogShowing(deviceListDialog))
                    progressBar.setVisibility(View.VISIBLE);
                break;
            case ACTION_HIDE_SCAN_PROGRESSBAR:
                if (progressBar != null && isDialogShowing(deviceListDialog))
                    progressBar.setVisibility(View.INVISIBLE);
                break;
                
            case ACTION_AUTOCONNECT_FAIL:
                // Auto-connect fallback: close the connecting dialog, queue the list, scan, and
                // queue a full rebuild. Both the list and the rebuild are posted, so the rebuild
                // runs after the dialog exists.
                dismissDialog(DIALOG_CONNECTING);
                Log.d(TAG, "showDeviceListDialog from ACTION_AUTOCONNECT_FAIL");
                MessageSender.sendEmpty(ACTION_SHOW_DEVICELIST, handler);
                scanWhenReady();
                MessageSender.sendInt(ACTION_UPDATE_DEVICELIST, 1, handler);
                break;
            case ACTION_AUTOCONNECT:
                // With an active hotspot the session ends with a toast instead of connecting; the
                // same check guards showing the list.
                if (getUiUtil().shouldTurnOffHotspot(context)) {
                    Toast.makeText(context, context.getString(R.string.turn_off_hotspot),
                            Toast.LENGTH_SHORT).show();
                    MessageSender.sendEmpty(ACTION_FINISH, handler);
                    return;
                } else {
                    executeAutoConnect();
                }
                break;
            case ACTION_UPDATE_DEVICELIST: {
                int updateMode = 0;
                int updateArg = DeviceType.MY_PHONE.getId();
                // The mode comes from "int" (default 0) and the type from "int2" (default
                // MY_PHONE's id). Mode 2 shows the two-row connected view for msg.obj.
                if(msg.getData() != null){
                    updateMode = msg.getData().getInt("int", 0);
                    updateArg = msg.getData().getInt("int2", DeviceType.MY_PHONE.getId());
                }
                if(updateMode == 2){
                    if(msg.obj != null && msg.obj instanceof WirelessDeviceInfo){
                        WirelessDeviceInfo newInfo = (WirelessDeviceInfo) msg.obj;
                        WirelessDeviceInfo oldInfo = getActiveDevice();
                        // keep a non-Bluetooth active device instead of a Bluetooth one
                        if(DeviceType.BlUETOOTH.equals(newInfo.getType()) && oldInfo != null &&
                                !DeviceType.BlUETOOTH.equals(oldInfo.getType())){
                            // For example, a Bluetooth device arriving while DMR is active shows
                            // the DMR device.
                            newInfo = oldInfo;
                        }
                        showConnectedDevice(newInfo);
                    }
                }else{
                    updateDeviceList(updateMode, updateArg);
                }
                break;
            }
            case ACTION_ONDEVICE_CONNECTING: {
                WirelessDeviceInfo info = null;
                if (msg.obj != null && msg.obj instanceof WirelessDeviceInfo) {
                    info = (WirelessDeviceInfo) msg.obj;
                }
                if (info == null || info.getType() == null) {
                    Log.e(TAG, "skip onDeviceConnecting info == null");
                    return;
                }

                // Set before the checks below, so it stays true even when one returns early. A
                // later disconnect of this device then takes the auto-failure path.
                connectFromAuto = true;
                // An open list means the user took over, so the auto-connect is not carried out.
                if(deviceListShowing){
                    Log.w(TAG, "skip auto connect, user cancel it");
                    return;
                }
                
                DeviceType type = info.getType();
                if(isAutoConnectBlocked(type)){
                    Log.d(TAG, "Not allow to auto connect.." + type);
                    showNotAllowed();
                    return;
                }
                
                // Connects only while the session is alive.
                if(isAlive){
                    connectDevice(info);
                }else{
                    Log.d(TAG, "skip auto connect, service is already closed ");
                }
                break;
            }
            case ACTION_DEVICE_NOTFOUND: {
                DeviceType notFoundDeviceType = null;
                if(msg.obj != null && msg.obj instanceof DeviceType){
                    notFoundDeviceType = (DeviceType)msg.obj;
                }
                if(notFoundDeviceType == null){
                    Log.e(TAG, "skip onDeviceNotFound type == null");
                    return;
                }
                    
                // The toast names the device type rather than a device. If the connecting dialog
                // is up, the failure also falls back to the list.
                String message = String.format(
                        context.getString(R.string.wireless_connecting_dialog_failed_content),
                        notFoundDeviceType);
                MessageSender.sendString(ACTION_SHOW_TOAST, message, handler);
                if (isDialogShowing(connectingDialog)) {
                    MessageSender.sendEmpty(ACTION_AUTOCONNECT_FAIL, handler);
                }
                
                Log.d(TAG, "onDeviceNotFound , set isShowUpdateDevice true");
                break;
            }

            case ACTION_REFRESH_STATUS:
                if(msg.obj != null && msg.obj instanceof WirelessDeviceInfo){
                    WirelessDeviceInfo deviceInfo = (WirelessDeviceInfo)msg.obj;
                    // Swaps the matching row for the updated device; see refreshDeviceStatus.
                    refreshDeviceStatus(deviceInfo);
                }
                break;
                
            case ACTION_CHECK_WIFI_SCANTIMEOUT:
                scheduleScanTimeout();
                break;
            case ACTION_SHOW_CONNECTDIALOG:
                if(msg.getData() != null){
                    // The dialog shows an empty name when "str" is missing.
                    String deviceName = msg.getData().getString("str", "");
                    showConnectDialog(deviceName);
                }
                break;
            case ACTION_SHOW_DEVICELIST:
                if (getUiUtil().shouldTurnOffHotspot(context)) {
                    Toast.makeText(context, context.getString(R.string.turn_off_hotspot),
                            Toast.LENGTH_SHORT).show();
                    MessageSender.sendEmpty(ACTION_FINISH, handler);
                } else {
                    showDeviceListDialog();
                }
                break;
            case ACTION_SHOW_TOAST:
                if(msg.getData() != null){
                    String message1 = msg.getData().getString("str", "");
                    Log.d(TAG, "Show toast.." + message1);
                    Toast.makeText(context, message1, Toast.LENGTH_LONG).show();
                }
                break;
                
            case ACTION_FINISH:
                stopSession();
                break;
            case ACTION_DISPLAY_CONNECTED_NOTICE:
                showConnectedNotice();
                break;
            case ACTION_REQUEST_PERMISSION:
                // The connecting dialog is replaced by a security dialog. Its first listener posts
                // scan-when-ready to the worker; its second opens this app's settings and ends the
                // session.
                dismissDialog(DIALOG_CONNECTING);
                pendingDialog = MediaOutputUtils.showSecurityDialog(context, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        MessageSender.sendEmpty(WorkerHandler.ACTION_SCAN_WHEN_READY, workerHandler);
                    }
                    
                }, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        openAppSettings(context.getPackageName());
                        MessageSender.sendEmpty(ACTION_FINISH, handler);
                    }
                });
                break;
            case ACTION_SHOW_STATUS_TOAST:
                if(msg.getData() != null){
                    String message1 = msg.getData().getString("str", "");
                    // The type comes from "int", default 1; item taps post 1 for ALL_PLAY and 2
                    // for BLACK_FIRE.
                    int type1 = msg.getData().getInt("int", 1);
                    showStatusMessage(type1,message1);
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Runs on workerThread, so engine connect, disconnect and discovery calls stay off the main
     * thread. Results and UI changes return as UiHandler messages.
     */
    final class WorkerHandler extends Handler {
        private static final int ACTION_CONNECT_DEVICE = 120;
        private static final int ACTION_DISCONNECT_DEVICE = 121;
        private static final int ACTION_DISCONNECT_MYPHONE = 122;
        private static final int ACTION_SCAN_WHEN_READY = 118;
        private static final int ACTION_STOP_DISCOVERY = 119;
        
        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            Log.d(TAG, getMessageName(msg.what));
            switch (msg.what) {
                case ACTION_SCAN_WHEN_READY:
                    scanWhenReady();
                    break;
                case ACTION_STOP_DISCOVERY:
                    stopDiscovery();
                    break;
                case ACTION_CONNECT_DEVICE:
                    WirelessDeviceInfo connectDeviceInfo = null;
                    // Messages without a device carrying a type are logged and dropped.
                    if (msg.obj != null && msg.obj instanceof WirelessDeviceInfo)
                        connectDeviceInfo = (WirelessDeviceInfo)msg.obj;
                    if (connectDeviceInfo == null || connectDeviceInfo.getType() == null) {
                        Log.e(TAG, "skip connect info == null");
                        return;
                    }
                    startDeviceConnect(connectDeviceInfo);
                    break;
                case ACTION_DISCONNECT_DEVICE:
                    WirelessDeviceInfo disconnectDeviceInfo = null;
                    if (msg.obj != null && msg.obj instanceof WirelessDeviceInfo)
                        disconnectDeviceInfo = (WirelessDeviceInfo)msg.obj;
                    if (disconnectDeviceInfo == null || disconnectDeviceInfo.getType() == null) {
                        Log.e(TAG, "skip disconnect info == null");
                        return;
                    }
                    startDeviceDisconnect(disconnectDeviceInfo);
                    break;
                case ACTION_DISCONNECT_MYPHONE:
                    // Switching back to the phone ends the session once the phone disconnect
                    // returns.
                    disconnectMyPhone();
                    MessageSender.sendEmpty(UiHandler.ACTION_FINISH, handler);
                    break;
                default:
                    break;
            }
        }
    }
    
    private final class EngineCallback implements DeviceEngineListener {

        @Override
        public void onServiceReady(final DeviceType deviceType) {
            Log.d(TAG, "\033[33m onServiceReady \033[m: " + deviceType);
            // Recorded first so isAutoConnectPrepared below already sees this type as ready.
            setServiceReady(deviceType);
            // A Bluetooth scan waiting on btPendingScan starts as soon as Bluetooth is ready.
            if(btPendingScan && DeviceType.BlUETOOTH.equals(deviceType)){
                startDiscovery();
            }
            // preAutoConnect runs for the config's own service-ready type unless the config waits
            // for driver initialization. It also runs on every ready service while the stored type
            // is disabled by policy; repeated list requests find the dialog showing and return.
            // Without a config nothing runs here, and ALL_DRIVER_INITIALIZED handles that case.
            if(autoConfig != null &&
                    ((deviceType.equals(autoConfig.getServiceReadyType()) &&
                    !autoConfig.isAutoConnectAfterDriverInitialzed()) || 
                    !isDeviceEnabled(autoConfig.getType()))){ 
                preAutoConnect();
            }

            // For a pending auto-connect on this type, a task is started if the drivers are also
            // ready and none exists yet. Otherwise ALL_DRIVER_INITIALIZED starts it later.
            if(autoConnectPending && autoConfig != null && deviceType.equals(autoConfig.getServiceReadyType())){
                Log.d(TAG, "onServiceReady type = " + deviceType + " , isAutoConnectPrepared : "
                        + isAutoConnectPrepared(deviceType));
                if (isAutoConnectPrepared(deviceType)) {
                    if(autoConnectHelper == null){
                        Log.d(TAG, "onServiceReady doAutoConnectTask : " + autoConfig.getType());
                        startAutoConnect();
                    }else{
                        Log.d(TAG, "skip auto connect, autoConnectHelper is not null");
                    }
                }
            }else{
                // Otherwise, a device of this type that is already connected switches the list
                // into the two-row connected view. The scan button is enabled and progress hidden,
                // and deviceConnected freezes engine updates.
                WirelessDeviceInfo info = getDeviceOfType(deviceType);
                if(info != null){
                    Log.d(TAG, "onServiceReady device connected : " + info);
                    MessageSender.sendEmpty(UiHandler.ACTION_SHOW_DEVICELIST, handler);
                    deviceConnected = true;
                    MessageSender.sendIntWithObject(UiHandler.ACTION_UPDATE_DEVICELIST, 2, info, handler);
                    MessageSender.sendEmpty(UiHandler.ACTION_ENABLE_SCAN, handler);
                    MessageSender.sendEmpty(UiHandler.ACTION_HIDE_SCAN_PROGRESSBAR, handler);
                }
                // handleServiceReady then runs when uiUtil reports a pending auto-connect and no
                // task exists.
                if(autoConnectHelper == null && hasPendingAutoConnect())
                    handleServiceReady();
            }
        }



        @Override
        public void onDeviceDisconnected(WirelessDeviceInfo info) {
            if(info == null){
                Log.e(TAG, "onDeviceDisconnected : deviceInfo == null");
                return;
            }
            
            DeviceType disconnectDeviceType = info.getType();
            Log.d(TAG, String.format( "\033[31m onDeviceDisconnected \033[m: %s, %s",
                    disconnectDeviceType, info));
            // Only the device being connected counts; disconnects of any other device are logged
            // and ignored.
            if (isConnectingDevice(connectingDevice, info)) {
                connectingDevice = null;
                if (connectFromAuto) {
                    handleAutoConnectFail(info);
                } else {
                    // User-driven failure: the connecting state is cleared, and while the list is
                    // open the failure is left for the list to show.
                    clearConnectingState();
                    if (!isDialogShowing(deviceListDialog))
                        handleConnectionFail(info);
                }
            } else {
                Log.e(TAG, "onDeviceDisconnected : not connect by auto or user select, connectingDevice : "
                                + String.valueOf(connectingDevice));
            }
        }

        private void handleAutoConnectFail(final WirelessDeviceInfo deviceInfo) {
            Log.d(TAG, "handleAutoConnectFail");

            // A secured AIRPLAY device opens the security dialog instead of the list.
            if (DeviceType.AIRPLAY.equals(deviceInfo.getType()) &&
                    ((AirplayInfo)deviceInfo).isSecurityOn()) {
                MessageSender.sendEmpty(UiHandler.ACTION_REQUEST_PERMISSION, handler);
            } else if (connectStartNanos != -1) {
                if (MediaOutputUtils.isTimeElapsed(connectStartNanos, 3000)) {
                    MessageSender.sendEmpty(UiHandler.ACTION_AUTOCONNECT_FAIL, handler);
                } else {
                    Log.d(TAG, "handleAutoConnectFail delay change dlg");
                    MessageSender.sendEmptyDelayed(UiHandler.ACTION_AUTOCONNECT_FAIL, handler, 3000L);
                }
                MessageSender.sendObject(UiHandler.ACTION_REFRESH_STATUS, deviceInfo, handler);
            } else {
                // Without a started connect, only an open list is refreshed and no fallback is
                // posted.
                Log.d(TAG, "handleAutoConnectFail, not trigger onDeviceConnecting yet");
                if (isDialogShowing(deviceListDialog)) {
                    MessageSender.sendObject(UiHandler.ACTION_REFRESH_STATUS, deviceInfo, handler);
                }
            }
        }

        private void handleConnectionFail(final WirelessDeviceInfo deviceInfo) {
            Log.d(TAG, "handleConnectionFail");
            DeviceType disconnectDeviceType = deviceInfo.getType();
            // A secured AIRPLAY device opens the security dialog. Any other failure shows a toast,
            // with the speaker message for ALL_PLAY and the device name otherwise, and ends the
            // session.
            if (DeviceType.AIRPLAY.equals(disconnectDeviceType) &&
                    ((AirplayInfo)deviceInfo).isSecurityOn()) {
                MessageSender.sendEmpty(UiHandler.ACTION_REQUEST_PERMISSION, handler);
            } else {
                Log.d(TAG, "stop() from handleConnectionFail");
                String message = DeviceType.ALL_PLAY.equals(disconnectDeviceType) ? context.getString(R.string.unable_to_connect_to_speaker)
                                : String.format(context.getString(R.string.wireless_connecting_dialog_failed_content),
                                deviceInfo.getDeviceName());
                MessageSender.sendString(UiHandler.ACTION_SHOW_TOAST, message, handler);
                MessageSender.sendEmpty(UiHandler.ACTION_FINISH, handler);
            }
        }

        @Override
        public void onDeviceConnected(WirelessDeviceInfo info) {
            DeviceType type = info.getType();
            Log.d(TAG, String.format( "\033[31m onDeviceConnected \033[m: %s, %s", type, info));
            if (isConnectingDevice(connectingDevice, info)) {
                connectingDevice = null;
                clearConnectingState();
                
                boolean managed = false;
                // managed is true only for ALL_PLAY when isPackageInstalled finds its fixed
                // package missing.
                if (type.equals(DeviceType.ALL_PLAY)) {
                    managed = !MediaOutputUtils.isPackageInstalled(context.getPackageManager(), "com.htc.allplay");
                }
                
                // With the list open, the row is refreshed instead of finishing. Otherwise a
                // success toast shows, and the session ends there unless managed.
                if (deviceListShowing) {
                    Log.d(TAG, "deviceListDialog is showing now");
                    MessageSender.sendObject(UiHandler.ACTION_REFRESH_STATUS, info, handler);
                } else {
                    Log.d(TAG, "stop() from onDeviceConnected, isConnectFromAuto = " + connectFromAuto);
                    String message = type.equals(DeviceType.ALL_PLAY) ? context.getString(R.string.connected_to_speaker_successfully)
                                    : String.format(context.getString(R.string.wireless_connecting_dialog_success_content),
                                    info.getDeviceName());
                    MessageSender.sendString(UiHandler.ACTION_SHOW_TOAST, message, handler);
                    if (!managed)
                        MessageSender.sendEmpty(UiHandler.ACTION_FINISH, handler);
                }
                
                // For managed devices, the connected notice is posted before ending. For example,
                // ALL_PLAY without its package and the list hidden shows the toast, then the
                // notice, then finishes once.
                if (managed) {
                    MessageSender.sendEmpty(UiHandler.ACTION_DISPLAY_CONNECTED_NOTICE, handler);
                    MessageSender.sendEmpty(UiHandler.ACTION_FINISH, handler);
                }
                
                // The connected type is recorded only for the device that was being connected.
                ConnectionRecorder.record(context, info.getType());
            } else {
                Log.d(TAG, "onDeviceConnected not equal to connecting info : "
                        + String.valueOf(connectingDevice));
            }

        }

        @Override
        public void onDeviceConnecting(WirelessDeviceInfo info) {
            Log.d(TAG, String.format("\033[33m onDeviceConnecting \033[m: %s, %s", info.getType(), info));
        }


        @Override
        public void onDevicesUpdate(final ArrayList<WirelessDeviceInfo> list, final DeviceType type) {
            Log.d(TAG, String.format("onDevicesUpdate size: %d , type : %s", list == null ? 0 : list.size(), type.name()));
            // Updates are ignored unless the list shows and no connected view is frozen.
            if(isDialogShowing(deviceListDialog) && !deviceConnected) {
                // The first update after forceDeviceUpdate rebuilds everything from the engine.
                // Later ones copy the engine's list and send mode 0 with the update's type.
                if (forceDeviceUpdate) {
                    Log.d(TAG, "onDevicesUpdate FORCE_DEVICE_UPDATE");
                    forceDeviceUpdate = false;
                    MessageSender.sendInt(UiHandler.ACTION_UPDATE_DEVICELIST, 1, handler);
                } else {
                    if (list != null) {
                        deviceList = (ArrayList<WirelessDeviceInfo>)list.clone();
                        MessageSender.sendTwoInts(UiHandler.ACTION_UPDATE_DEVICELIST, 0, type.getId(), handler);
                    }
                }
            }
        }

        @Override
        public void onDeviceSpecificStatusUpdate(DeviceEngineListener.DeviceStatus status, WirelessDeviceInfo deviceInfo) {
            Log.d(TAG, "onDeviceSpecificStatusUpdate : status : " + status);
            switch (status) {
                case  BT_BONDING :
                    Log.d(TAG, "\033[33m onDeviceSpecificStatusUpdate : BT_BONDING  \033[m");
                    // A bonding Bluetooth connect ends the session directly, after clearing the
                    // static connecting flag and the connecting state.
                    if(connectingDevice != null && DeviceType.BlUETOOTH.equals(connectingDevice.getType())){
                        MediaOutputUtils.connecting = false;
                        clearConnectingState();
                        Log.d(TAG, "stop() from onBTBonding");
                        stopSession();
                    }
                    break;
                case  BT_SCAN_COMPLETE :
                    Log.d(TAG, "\033[33m onDeviceSpecificStatusUpdate : BT_SCAN_COMPLETE  \033[m");
                    // The scan button is re-enabled and the progress-bar loop started only if
                    // isTimeElapsed reports 5000 since startScan. An earlier completion changes
                    // nothing here.
                    if(MediaOutputUtils.isTimeElapsed(scanStartNanos, 5000)){
                        MessageSender.sendEmpty(UiHandler.ACTION_ENABLE_SCAN, handler);
                        MessageSender.sendEmpty(UiHandler.ACTION_CHECK_WIFI_SCANTIMEOUT, handler);
                    }
                    break;
                case MEDIALINK_START_CONFIGURING :
                    Log.d(TAG, "\033[33m onDeviceSpecificStatusUpdate : MEDIALINK_START_CONFIGURING  \033[m");
                    // Both MediaLink states close the connecting dialog and show their own status
                    // instead.
                    dismissDialog(DIALOG_CONNECTING);
                    showConfiguringStatus();
                    break;
                case  MEDIALINK_PBC_ON :
                    Log.d(TAG, "\033[33m onDeviceSpecificStatusUpdate : MEDIALINK_PBC_ON  \033[m");
                    dismissDialog(DIALOG_CONNECTING);
                    showPbcStatus();
                    break;
                case  ALL_DRIVER_INITIALIZED :
                    Log.d(TAG, "\033[33m onDeviceSpecificStatusUpdate : ALL_DRIVER_INITIALIZED  \033[m");
                    // The drivers flag is set first so isAutoConnectPrepared below can pass.
                    allDriversInitialized = true;
                    if(shouldTurnOnBluetooth()){
                        cancelScan();
                    }
                    // preAutoConnect runs here with no config, for configs that wait for drivers,
                    // or when the stored type lacks permission. The other configs were already
                    // handled in onServiceReady.
                    if (autoConfig == null || autoConfig.isAutoConnectAfterDriverInitialzed()
                            || !hasPermission(autoConfig.getType())) {
                        preAutoConnect();
                    }
                    
                    // autoConnectPending implies autoConfig is non-null, because shouldAutoConnect
                    // returns true only with a stored config.
                    if (autoConnectPending && isAutoConnectPrepared(autoConfig.getServiceReadyType())){
                        Log.d(TAG, "ALL_DRIVER_INITIALIZED need auto connect to " + String.valueOf(autoConfig));
                        startAutoConnect();
                    }
    
                    break;
                case  DLNA_ERROR :
                    Log.d(TAG, "\033[33m onDeviceSpecificStatusUpdate : DLNA_ERROR  \033[m");
                    break;
                default :
                    break;
            }
        }
        
        /**
         * Always false in the China region, and true for an output-button launch. With a stored
         * type other than phone or Bluetooth, it is true only when that type lacks permission or
         * is disabled; with no config or a phone or Bluetooth config it is true. For example, a
         * stored DMR that is permitted and enabled gives false, so the scan is not cancelled.
         */
        private boolean shouldTurnOnBluetooth(){
            boolean turnOnBT = false;
            if(RegionUtils.isChinaRegion()) {
                Log.d(TAG, "don't turn on bt for china region");
            }else{
                if (LaunchSource.fromOutputButton) {
                    Log.d(TAG, "turn on bt for output btn");
                    turnOnBT = true;
                }else if(autoConfig != null && !DeviceType.MY_PHONE.equals(autoConfig.getType()) && 
                        !DeviceType.BlUETOOTH.equals(autoConfig.getType())) {
                    if(!hasPermission(autoConfig.getType())) {
                        Log.d(TAG, String.format("turn on bt for no permission: %s", autoConfig.getType()));
                        turnOnBT = true;
                    }else if(!isDeviceEnabled(autoConfig.getType())){
                        Log.d(TAG, String.format("turn on bt for not enabled: %s", autoConfig.getType()));
                        turnOnBT = true;
                    }
                }else {
                    Log.d(TAG, String.format("turn on bt for auto config: %s", autoConfig));
                    turnOnBT = true;
                }
            }
            return turnOnBT;
        }
    }

    private void notifyDeviceChanged(final WirelessDeviceInfo info) {
        // Each wrapper from here down calls through getUiUtil and, once the engine is released,
        // does nothing or returns false, null or an empty string.
        if (getUiUtil() != null) {
            getUiUtil().notifyDeviceChanged(info);
        }
    }

    private void showConfiguringStatus() {
        if (getUiUtil() != null) {
            getUiUtil().showConfiguringStatus(context,0);
        }
    }
    
    private void showPbcStatus() {
        if (getUiUtil() != null) {
            getUiUtil().showPbcStatus(context,0);
        }
    }

    private void showStatusMessage(int type, String message) {
        if (getUiUtil() != null) {
            getUiUtil().showStatusMessage(context,0,type,message);
        }
    }

    private void showNotAllowed() {
        if (getUiUtil() != null) {
            getUiUtil().showNotAllowed(context);
        }
    }

    private void showConnectedNotice() {
        if (getUiUtil() != null) {
            getUiUtil().showConnectedNotice(context,0);
        }
    }

    private void switchDeviceType(final DeviceType oldType, final DeviceType newType) {
        if (getUiUtil() != null) {
            getUiUtil().switchDeviceType(oldType, newType, context);
        }
    }

    private void clearConnectingState() {
        if (getUiUtil() != null) {
            getUiUtil().clearConnectingState(context);
        }
    }

    private WirelessAutoConfig loadAutoConfig() {
        WirelessAutoConfig info = AutoConfigStore.load(context);
        // A record with a null name is still returned and used as autoConfig; only the log
        // differs.
        if(info == null || info.getName() == null){
            Log.d(TAG, "processAutoConnect without last connect record");
        }
        return info;
    }

    private void saveLastConnected(final WirelessDeviceInfo deviceInfo) {
        if (getUiUtil() != null) {
            getUiUtil().saveLastConnected(context, deviceInfo);
        }
    }

    private void resetAutoState() {
        if (getUiUtil() != null) {
            getUiUtil().resetAutoState();
        }
    }
    
    private boolean isDeviceTypeActive(DeviceType type) {
        return ((getUiUtil() != null) ? getUiUtil().isDeviceTypeActive(type) : false);
    }
    
    private boolean isHotspotActive() {
        return ((getUiUtil() != null) ? getUiUtil().isHotspotActive(context) : false);
    }

    private boolean hasPendingConnection(){
        return ((getUiUtil() != null) ? getUiUtil().hasPendingConnection() : false);
    }
    
    private WirelessDeviceInfo getActiveDevice() {
        // Null means no active device or no uiUtil; SelectDeviceTask treats null as the phone
        // being the output.
        return ((getUiUtil() != null) ? getUiUtil().getActiveDevice() : null);
    }

    private WirelessDeviceInfo getDeviceOfType(DeviceType type){
        return ((getUiUtil() != null) ? getUiUtil().getDeviceOfType(type) : null);
    }
    
    private boolean hasPendingAutoConnect() {
        return ((getUiUtil() != null) ? getUiUtil().hasPendingAutoConnect() : false);
    }

    private ArrayList<WirelessDeviceInfo> getSupportedDevices(boolean rebuild) {
        return ((getUiUtil() != null) ? getUiUtil().getSupportedDevices(rebuild) : null);
    }

    private void startDiscovery() {
        if (getUiUtil() != null) {
            getUiUtil().startDiscovery();
        }
    }

    private void stopDiscovery() {
        if (getUiUtil() != null) {
            getUiUtil().stopDiscovery();
        }
    }

    private void startDeviceConnect(WirelessDeviceInfo info) {
        if (getUiUtil() != null) {
            // The start time is recorded only when a connect is actually issued.
            connectStartNanos = System.nanoTime();
            getUiUtil().connect(info);
        }
    }

    private void startDeviceDisconnect(WirelessDeviceInfo info) {
        if (getUiUtil() != null) {
            getUiUtil().disconnect(info);
        }
    }

    private void disconnectMyPhone() {
        if (getUiUtil() != null) {
            getUiUtil().disconnectMyPhone();
        }
    }

    private boolean isScanAllowed() {
        return ((getUiUtil() != null) ? getUiUtil().isScanAllowed() : false);
    }

    private String getMessageName(int what) {
        // Used only for log lines, so an empty name after release is harmless.
        return ((getUiUtil() != null) ? getUiUtil().getMessageName(what) : "");
    }

    private void loadPolicy() {
        if (getUiUtil() != null) {
            getUiUtil().loadPolicy(context);
        }
    }

    private void checkTurnOffWifi() {
        if (getUiUtil() != null) {
            getUiUtil().checkTurnOffWifi(context);
        } else {
            Log.w(TAG, "skip doCheckTurnOffWifiTask, null util");
        }
    }

    private void cancelScan() {
        if (getUiUtil() != null) {
            getUiUtil().cancelScan();
        }
    }
    
    private void setScanEnabled(boolean enable) {
        if (getUiUtil() != null) {
            getUiUtil().setScanEnabled(enable);
        }
    }

    private boolean isSameDevice(WirelessDeviceInfo device1, WirelessDeviceInfo device2) {
        return ((getUiUtil() != null) ? getUiUtil().isSameDevice(device1, device2) : false);
    }
    
    private boolean isConnectingDevice(WirelessDeviceInfo device1, WirelessDeviceInfo device2) {
        return ((getUiUtil() != null) ? getUiUtil().isConnectingDevice(device1, device2) : false);
    }
    private void loadDeviceList() {
        if (getUiUtil() != null) {
            getUiUtil().loadDeviceList(context);
        }
    }

    private void setServiceReady(final DeviceType deviceType) {
        // Ids at or past the array length are logged and ignored; isServiceReady then reports
        // false for them.
        if (serviceReady.length > deviceType.getId()) {
            serviceReady[deviceType.getId()] = true;
        } else {
            Log.e(TAG, "setServiceReady type " + deviceType + " over ready array length : "
                    + serviceReady.length);
        }
    }

    private boolean isServiceReady(final DeviceType deviceType) {
        boolean ready = false;
        if (serviceReady.length > deviceType.getId()) {
            ready = serviceReady[deviceType.getId()];
        } else {
            Log.e(TAG, "isServiceReady type " + deviceType + " over ready array length : "
                    + serviceReady.length);
        }

        return ready;
    }

    private boolean isAutoConnectBlocked(DeviceType type) {
        // Any non-phone target is blocked while the HDMI receiver reports a plug; with no receiver
        // registered, nothing is blocked.
        return (!DeviceType.MY_PHONE.equals(type)) && isHdmiConnected();
    }

    private boolean isHdmiConnected() {
        boolean ret = ((hdmiReceiver != null) ? hdmiReceiver.isHdmiPlugged() : false);
        return ret;
    }

    private boolean isDialogShowing(final Dialog dialog) {
        // Treats a null dialog as not showing, so callers need no separate null check.
        return dialog != null && dialog.isShowing();
    }
}
