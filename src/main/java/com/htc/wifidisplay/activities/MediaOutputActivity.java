/*
 * An Android screen that lists wireless output devices and lets the user scan for, connect to and
 * disconnect from them. Every engine call goes through one WirelessDeviceEngine held in a static
 * field, wrapped by a WifiDisplayUtils helper that getEngineHelper() builds lazily. Most wrappers
 * do nothing, or return false or null, while that helper is missing. The lifecycle sets the order:
 * onCreate builds the view, and onStart checks permissions (which may create the engine), makes a
 * UI handler and a worker HandlerThread, then binds the list. Window focus and menu picks start
 * work by posting numbered messages to those two handlers, and onStop clears their queues and
 * releases the engine and list.
 */
package com.htc.wifidisplay.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.adapter.FoundDevicesAdapter;
import com.htc.wifidisplay.dialog.DialogController;
import com.htc.wifidisplay.engine.WirelessDeviceEngine;
import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;
import com.htc.wifidisplay.receiver.MhlReceiver;
import com.htc.wifidisplay.utilities.CustomizationWrap;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.utilities.MessageUtil;
import com.htc.wifidisplay.utilities.PermissionHelper;
import com.htc.wifidisplay.utilities.PreferenceUtil;
import com.htc.wifidisplay.utilities.ProductStrings;
import com.htc.wifidisplay.utilities.SelectPlayerConfig;
import com.htc.wifidisplay.utilities.WfdConstants;
import com.htc.wifidisplay.utilities.WifiDisplayUtils;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The activity registers itself with the DialogController in setupListView, so a cancel on the
 * controller's dialog arrives at onCancel.
 */
public class MediaOutputActivity extends ThemedActivity implements DialogController.CancelListener
{
    /**
     * One engine for the whole process. initEngine creates it only if it is null, and
     * releaseEngine releases it and sets it back to null.
     */
    static WirelessDeviceEngine engine;
    /**
     * Menu item ids. addMenuItems and onOptionsItemSelected use the same values 1 to 4 as
     * literals, so a change here must be made there too.
     */
    private final int menuIdScan;
    private final int menuIdSettings;
    private final int menuIdCertification;
    private final int menuIdScanOption;
    /**
     * Set in onActivityResult for request code 100. The next onStart reads it once to skip the
     * hotspot broadcast, then clears it.
     */
    private boolean returnedFromMlhdSetting;
    private ListSelectionResetReceiver statusBarReceiver;
    private WifiStateReceiver wifiStateReceiver;
    private MhlReceiver hdmiReceiver;
    /**
     * The last full list fetched from the engine. Only updateDeviceList mode 1 replaces it, and it
     * does so with a shallow clone.
     */
    ArrayList<WirelessDeviceInfo> deviceList;
    /**
     * Null means nothing is connecting. hasConnectingDevice and stopConnectingDevice both test it.
     */
    WirelessDeviceInfo connectingDevice;
    Context appContext;
    /**
     * Runs on workerThread's looper. It is created in onStart and set to null in onStop after its
     * queue is cleared.
     */
    MediaOutputWorkerHandler workerHandler;
    private HandlerThread workerThread;
    /**
     * Set by onRestart. onResume then posts messages 102 and 103 to the UI handler if the service
     * is ready.
     */
    private boolean restarted;
    /**
     * A one-shot flag. The next focus gain clears it and does not start the Wi-Fi, Bluetooth and
     * scan sequence.
     */
    private boolean ignoreNextFocusScan;
    boolean connectedFromItemClick;
    /**
     * Set in onStop and cleared in onRestart. While it is set, onWindowFocusChanged does nothing.
     */
    private boolean stopped;
    /**
     * The UI-side handler. It is created in onStart and set to null in onStop after all its
     * messages are removed.
     */
    MediaOutputUiHandler engineCallback;
    boolean scanOnFocus;
    /**
     * Cache for getEngineHelper(). releaseEngine sets it to null, and after that every wrapper
     * does nothing until initEngine runs again.
     */
    private WifiDisplayUtils engineHelper;
    private MediaOutputDeviceListener engineListener;
    HtcListView deviceListView;
    FoundDevicesAdapter listAdapter;
    MenuItem scanMenuItem;
    private DialogController dialogManager;
    MediaOutputPinCodeCallback adapterListener;
    PermissionHelper permissionManager;

    public MediaOutputActivity()
    {
        this.menuIdScan = 1;
        this.menuIdSettings = 2;
        this.menuIdCertification = 3;
        this.menuIdScanOption = 4;
        this.returnedFromMlhdSetting = false;
        this.engineCallback = null;
        this.engineListener = null;
        this.statusBarReceiver = null;
        this.wifiStateReceiver = null;
        this.hdmiReceiver = null;
        this.deviceList = new ArrayList<WirelessDeviceInfo>();
        this.connectingDevice = null;
        this.appContext = null;
        this.workerHandler = null;
        this.workerThread = null;
        this.restarted = false;
        this.ignoreNextFocusScan = false;
        this.connectedFromItemClick = false;
        this.stopped = false;
        this.scanOnFocus = true;
        this.engineHelper = null;
        this.deviceListView = null;
        this.listAdapter = null;
        // Created once per activity instance. setupListView attaches it to each new adapter.
        this.adapterListener = new MediaOutputPinCodeCallback(this);
    }

    @Override
    protected void onCreate(final Bundle bundle)
    {
        super.onCreate(bundle);
        Log.d("MediaOutputActivity", "onCreate()");
        this.permissionManager = new PermissionHelper(this.getApplicationContext());
        this.initView();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        Log.d("MediaOutputActivity", "onRestart()");
        this.restarted = true;
        this.stopped = false;
        this.scanOnFocus = true;
    }

    /**
     * Three outcomes. In the China region, unless the user asked not to be asked again, a
     * confirmation dialog is shown and the engine is not set up on this path. If the permissions
     * are already granted, initEngine runs at once. Otherwise a request starts, but only when none
     * is already pending, and its answer comes back in onRequestPermissionsResult.
     */
    private void checkPermissions()
    {
        if (CustomizationWrap.isChinaRegion() && !PreferenceUtil.isNeverAskMeAgain(this.getAppContext()))
        {
            Log.d("MediaOutputActivity", "ChinaRegion and no preference!");
            // A one-element array, so the checkbox listener and the OK listener share one mutable
            // checkbox state. It starts true to match the checkbox's initial checked value.
            final boolean[] array = { true };
            new HtcAlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.htc_connect_app_name)
                .setMessage(R.string.permission_location)
                .setCheckBox(this.getString(R.string.permission_checkbox_label), true, 
                    new MediaOutputCheckedChangeListener(this, array), true)
                .setPositiveButton(R.string.va_yes, new MediaOutputChinaOkListener(this, array))
                .setNegativeButton(R.string.va_exit, new MediaOutputCancelListener(this))
                .show();
        }
        else if (this.permissionManager.hasRequiredPermissions())
        {
            this.initEngine();
        }
        else if (!this.permissionManager.isRequesting())
        {
            this.permissionManager.requestPermissions(this);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        Log.d("MediaOutputActivity", "onStart() isReCreate() = " + super.isRecreateNeeded());
        if (!super.isRecreateNeeded())
        {
            this.checkPermissions();
            if (this.isHotspotCheckNeeded())
            {
                // Coming back from the MLHD settings screen uses up the flag and skips exactly one
                // hotspot broadcast.
                if (!this.returnedFromMlhdSetting)
                {
                    Log.d("MediaOutputActivity", "send ACTION_CHECK_FOR_TURN_OFF_HOTSPOT since dongle list resume and mirror state is off");
                    this.sendBroadcast(new Intent("com.htc.wifidisplay.ACTION_CHECK_TURN_OFF_HOTSPOT"));
                }
                else
                {
                    Log.d("MediaOutputActivity", "skip send ACTION_CHECK_FOR_TURN_OFF_HOTSPOT, back from MLHD setting");
                    this.returnedFromMlhdSetting = false;
                }
            }
            // The handlers are created before setupListView, so list callbacks can post to them.
            // Each onStart starts a new worker thread, and onStop quits it.
            this.engineCallback = new MediaOutputUiHandler(this);
            this.workerThread = new HandlerThread("WorkerThread");
            this.workerThread.start();
            this.workerHandler = new MediaOutputWorkerHandler(this, this.workerThread.getLooper());
            this.setupListView();
        }
        if (CustomizationWrap.isChinaRegion())
        {
            CustomizationWrap.showWifiBtToast(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults)
    {
        Log.d("MediaOutputActivity", String.format("onRequestPermissionsResult req code: %d", new Object[] { requestCode }));
        if (100 == requestCode)
        {
            this.permissionManager.onRequestDone();
            this.initEngine();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Log.d("MediaOutputActivity", "onResume()");
        this.sendBroadcast(new Intent("com.htc.wifidisplay.scanningList.enable"));
        this.registerStatusBarReceiver();
        this.registerHdmiReceiver();
        // After a restart the list refresh messages are posted only if the engine reports the
        // service ready; otherwise onServiceReady posts them later.
        if (this.restarted && this.isServiceReady())
        {
            MessageUtil.sendMessage(102, this.engineCallback);
            MessageUtil.sendMessage(103, this.engineCallback);
        }
        this.printVersionInfo();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Log.d("MediaOutputActivity", "onPause()");
        this.stopScanning();
        MessageUtil.removeMessages(107, this.engineCallback);
        this.sendBroadcast(new Intent("com.htc.wifidisplay.scanningList.disable"));
        this.unregisterStatusBarReceiver();
        this.unregisterHdmiReceiver();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Log.d("MediaOutputActivity", "onDestroy()");
    }

    /**
     * The teardown order matters. disableWifiIfNeeded() and checkAndTurnOffBt() go through
     * getEngineHelper(), and releaseEngine() sets the helper to null. Called after
     * releaseEngine(), both would silently do nothing.
     */
    @Override
    protected void onStop()
    {
        Log.d("MediaOutputActivity", "onStop()");
        this.stopped = true;
        // Each queue is emptied before its handler is set to null, so no queued message can run
        // later against torn-down state.
        MessageUtil.removeAllMessages(this.engineCallback);
        this.engineCallback = null;
        MessageUtil.removeAllMessages(this.workerHandler);
        this.workerHandler = null;
        if (this.workerThread != null)
        {
            // quitSafely lets messages that are already due finish, then stops the looper.
            this.workerThread.quitSafely();
        }
        this.disableWifiIfNeeded();
        this.checkAndTurnOffBt(true);
        if (MediaOutputActivity.engine != null)
        {
            // stopConnectingDevice uses the engine helper, so it must run before releaseEngine
            // sets the helper to null.
            this.stopConnectingDevice();
            this.releaseEngine();
        }
        this.releaseListView();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        Log.d("MediaOutputActivity", "onCreateOptionsMenu");
        this.addMenuItems(menu);
        return true;
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus)
    {
        Log.d("MediaOutputActivity", "onWindowFocusChanged: " + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        if (this.stopped)
        {
            Log.d("MediaOutputActivity", "already stop, not process onWindowFocusChanged");
        }
        else if (hasFocus)
        {
            if (this.ignoreNextFocusScan)
            {
                Log.d("MediaOutputActivity", "IR Dialog dismiss, not trigger scan");
                this.ignoreNextFocusScan = false;
            }
            else if (this.connectedFromItemClick)
            {
                Log.d("MediaOutputActivity", "Connected from item click, not trigger scan");
                this.connectedFromItemClick = false;
            }
            else
            {
                this.registerWifiReceiver();
                this.checkAndTurnOnWifi();
                this.checkAndTurnOnBt();
                MessageUtil.sendMessage(118, this.workerHandler);
            }
        }
        else
        {
            this.unregisterWifiReceiver();
            MessageUtil.sendMessage(119, this.workerHandler);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem)
    {
        // Every case falls through to the super call, so true is never returned directly.
        switch (menuItem.getItemId())
        {
            case 1:
            {
                // Manual scan: posts 118 to the worker, cancels a pending 111 so a delayed rescan
                // from scheduleScan does not run twice, then posts 102 and 103.
                MessageUtil.sendMessage(118, this.workerHandler);
                MessageUtil.removeMessages(111, this.engineCallback);
                MessageUtil.sendMessage(102, this.engineCallback);
                MessageUtil.sendMessage(103, this.engineCallback);
                break;
            }
            case 2:
            {
                try
                {
                    // Started for a result with request code 58. Any failure to start it, such as
                    // no activity handling the action, is logged and the screen stays as it is.
                    this.startActivityForResult(new Intent(WfdConstants.medialinkSettingAction), 58);
                    break;
                }
                catch (Exception ex)
                {
                    Log.e("MediaOutputActivity", "setting exception " + Log.getStackTraceString(ex));
                    break;
                }
            }
            case 3:
            {
                try
                {
                    this.startActivity(new Intent("android.settings.WIFI_DISPLAY_SETTINGS"));
                    break;
                }
                catch (Exception ex2)
                {
                    Log.e("MediaOutputActivity", "certification exception " + Log.getStackTraceString(ex2));
                    break;
                }
            }
            case 4:
            {
                this.showScanOptionsDialog();
                break;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Safe to call more than once. The listener and the engine are created only when missing, so a
     * second call reuses both. Since the engine is static, a second activity instance also reuses
     * one made earlier.
     */
    final void initEngine()
    {
        Log.d("MediaOutputActivity", "initEngine()");
        if (this.engineListener == null)
        {
            this.engineListener = new MediaOutputDeviceListener(this);
        }
        if (MediaOutputActivity.engine == null)
        {
            // The listener is passed here, and releaseEngine passes the same object to
            // releaseInstance.
            MediaOutputActivity.engine = WirelessDeviceEngine.getInstance(this.getAppContext(), this.engineListener);
            Log.d("MediaOutputActivity", "WirelessDeviceEngine.getInstance");
        }
        this.engineHelper = this.getEngineHelper();
    }

    final void releaseEngine()
    {
        // After this, getEngineHelper() returns null until initEngine runs again, because the
        // engine and the cached helper are both null.
        Log.d("MediaOutputActivity", "deInitEngine()");
        if (MediaOutputActivity.engine != null)
        {
            Log.d("MediaOutputActivity", "engine.releaseInstance()");
            MediaOutputActivity.engine.releaseInstance(this.engineListener);
            MediaOutputActivity.engine = null;
        }
        this.engineHelper = null;
    }

    private void initView()
    {
        // Runs once from onCreate. The adapter and click listeners are attached later, in
        // setupListView, on each start.
        Log.d("MediaOutputActivity", "initalView()");
        this.setContentView(R.layout.main_scanning_dongle_complete_internal_view);
        super.setupActionBar(this.getString(R.string.action_bar_title), this.getString(R.string.title_choose_a_device), new MediaOutputTubeClickListener(this));
        this.deviceListView = (HtcListView)this.findViewById(R.id.DongleList);
        this.showListView();
        this.dialogManager = DialogController.getInstance((Context)this);
    }

    private void setupListView()
    {
        Log.d("MediaOutputActivity", "setupViewParameter");
        // A static flag set globally each time the list is set up.
        SelectPlayerConfig.enabled = false;
        if (this.listAdapter == null)
        {
            // releaseListView sets the adapter to null in onStop, so in practice each start
            // creates a new one.
            this.listAdapter = new FoundDevicesAdapter(this, 1);
        }
        this.deviceListView.setAdapter(this.listAdapter);
        this.deviceListView.setOnItemClickListener(new MediaOutputItemClickListener(this));
        this.deviceListView.setDividerController(new MediaOutputDividerController(this));
        this.listAdapter.setListener(this.adapterListener);
        this.dialogManager.setListener(this);
    }

    private void releaseListView()
    {
        Log.d("MediaOutputActivity", "releaseViewParameter");
        // The dialog is hidden before the controller's listener is removed, so a cancel during
        // teardown still reaches onCancel.
        this.dismissDialog();
        this.dialogManager.setListener(null);
        this.deviceListView.setAdapter(null);
        if (this.listAdapter != null)
        {
            this.listAdapter.setListener(null);
        }
        this.listAdapter = null;
    }

    /**
     * Scan and scan options are always added. Settings needs MLHD support. Certification needs the
     * engine helper, so it appears only if the engine exists when the menu is built.
     */
    private void addMenuItems(final Menu menu)
    {
        Log.d("MediaOutputActivity", "setupMenu");
        menu.add(0, 1, 0, R.string.menu_scan);
        // Kept so other code can change the scan item after the menu is built.
        this.scanMenuItem = menu.findItem(1);
        if (WirelessDisplayUtils.isMlhdSupported())
        {
            menu.add(0, 2, 0, ProductStrings.settingsStringId);
        }
        if (this.isCertificationAvailable())
        {
            menu.add(0, 3, 0, R.string.menu_certification);
        }
        menu.add(0, 4, 0, R.string.menu_scan_option);
    }

    /**
     * Starts a scan only when isScanReady allows it; otherwise this does nothing.
     */
    final void scanIfReady()
    {
        if (this.isScanReady())
        {
            this.startScanning();
        }
    }

    /**
     * False when the service is not ready, whatever the Wi-Fi state. With the service ready, Wi-Fi
     * on gives true, and Wi-Fi off gives true only in the China region.
     */
    private boolean isScanReady()
    {
        boolean b = true;
        if (!this.isServiceReady())
        {
            Log.d("MediaOutputActivity", "Scan Not Ready , isServiceReady() : " + this.isServiceReady());
            b = false;
        }
        else if (this.isWifiEnabled())
        {
            Log.d("MediaOutputActivity", "ScanReady");
        }
        else if (!CustomizationWrap.isChinaRegion())
        {
            Log.d("MediaOutputActivity", "Scan Not Ready , isWifiEnable = " + this.isWifiEnabled());
            b = false;
        }
        else
        {
            // In the China region scanning may start with Wi-Fi off
            Log.d("MediaOutputActivity", "ScanReady for China region");
        }
        return b;
    }

    private void registerStatusBarReceiver()
    {
        // The receiver object is reused if present. The unregister method sets it to null, so a
        // second unregister is a no-op.
        if (this.statusBarReceiver == null)
        {
            this.statusBarReceiver = new ListSelectionResetReceiver(this);
        }
        // Registered with a required permission, so only senders holding
        // com.htc.permission.APP_PLATFORM can reach it.
        this.registerReceiver(this.statusBarReceiver, new IntentFilter("com.htc.intent.action.STATUS_BAR_TAP_EVENT"), "com.htc.permission.APP_PLATFORM", null);
    }

    private void unregisterStatusBarReceiver()
    {
        if (this.statusBarReceiver != null)
        {
            this.unregisterReceiver(this.statusBarReceiver);
            this.statusBarReceiver = null;
        }
    }

    private void registerHdmiReceiver()
    {
        if (this.hdmiReceiver == null)
        {
            this.hdmiReceiver = new MhlReceiver();
        }
        // MhlReceiver tracks the HDMI plug state; isHdmiPlugged reads it while this receiver is
        // registered.
        this.registerReceiver(this.hdmiReceiver, new IntentFilter("android.intent.action.HDMI_AUDIO_PLUG"));
    }

    private void unregisterHdmiReceiver()
    {
        if (this.hdmiReceiver != null)
        {
            this.unregisterReceiver(this.hdmiReceiver);
            this.hdmiReceiver = null;
        }
    }

    private void registerWifiReceiver()
    {
        if (this.wifiStateReceiver == null)
        {
            this.wifiStateReceiver = new WifiStateReceiver(this);
        }
        // Registered on focus gain and removed on focus loss, so Wi-Fi state changes are only
        // heard while the window has focus.
        this.registerReceiver(this.wifiStateReceiver, new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED"));
    }

    private void unregisterWifiReceiver()
    {
        if (this.wifiStateReceiver != null)
        {
            this.unregisterReceiver(this.wifiStateReceiver);
            this.wifiStateReceiver = null;
        }
    }

    /**
     * Mode 0 redraws a clone of the cached list without asking the engine. Mode 1 fetches a new
     * list with scanFlag true, stores a clone as the cache, and shows it. A null result keeps the
     * old cache, and any other mode is only logged.
     */
    final void updateDeviceList(final int mode)
    {
        if (mode == 0)
        {
            if (this.deviceList != null)
            {
                final ArrayList<WirelessDeviceInfo> list = (ArrayList<WirelessDeviceInfo>)this.deviceList.clone();
                if (list != null)
                {
                    this.showDeviceList(list);
                }
            }
        }
        else if (mode == 1)
        {
            final ArrayList<WirelessDeviceInfo> allSupportList = this.getAllSupportList(true);
            if (allSupportList != null)
            {
                // clone() is shallow: the list object is new, but the WirelessDeviceInfo entries
                // are shared with the engine's list.
                this.deviceList = (ArrayList<WirelessDeviceInfo>)allSupportList.clone();
                this.showDeviceList(this.deviceList);
            }
            else
            {
                Log.e("MediaOutputActivity", "getAllSupportList(true) == null");
            }
        }
        else
        {
            Log.e("MediaOutputActivity", "can't handle this update mode : " + mode);
        }
    }

    private void showDeviceList(final ArrayList<WirelessDeviceInfo> devices)
    {
        // Does nothing after releaseListView, because the adapter is null then. invalidateViews
        // makes rows that are already visible redraw with the new data.
        if (this.listAdapter != null)
        {
            this.listAdapter.updateData(devices);
            if (this.deviceListView != null)
            {
                this.deviceListView.invalidateViews();
            }
        }
    }

    /**
     * Replaces the first cached entry that isSameDevice matches with the new object, at the same
     * index, in a copy that is then shown. For example, with [A, B, C] and an update B2 that
     * matches B, the list shown is [A, B2, C]. An empty cache, no match, or no engine helper
     * (where isSameDevice is false) leaves the list alone.
     */
    final void refreshDevice(final WirelessDeviceInfo wirelessDeviceInfo)
    {
        Log.d("MediaOutputActivity", "refreshStatusChangeDevice : " + wirelessDeviceInfo);
        if (this.deviceList != null && this.deviceList.size() > 0)
        {
            final ArrayList<WirelessDeviceInfo> list = (ArrayList<WirelessDeviceInfo>)this.deviceList.clone();
            for (int index = 0; index < list.size(); ++index)
            {
                final WirelessDeviceInfo wirelessDeviceInfo2 = list.get(index);
                if (this.isSameDevice(wirelessDeviceInfo2, wirelessDeviceInfo))
                {
                    Log.d("MediaOutputActivity", "refreshStatusChangeDeviceList find " + wirelessDeviceInfo2 + " , index =" + index);
                    try
                    {
                        list.remove(index);
                        list.add(index, wirelessDeviceInfo);
                    }
                    catch (Exception ex)
                    {
                        Log.e("MediaOutputActivity", "refreshStatusChangeDeviceList index error : " + ex);
                    }
                    this.showDeviceList(list);
                    return;
                }
            }
        }
    }

    @Override
    protected void setProgressVisibility(final int progressVisibility)
    {
        super.setProgressVisibility(progressVisibility);
    }

    @Override
    protected int getProgressVisibility()
    {
        return super.getProgressVisibility();
    }

    /**
     * A progress visibility of 0 is View.VISIBLE. When progress shows, 104 is posted and 111
     * follows after 2000 ms; otherwise 103 is posted and 111 follows after 10000 ms.
     */
    final void scheduleScan()
    {
        long n = 10000L;
        if (this.getProgressVisibility() == 0)
        {
            MessageUtil.sendMessage(104, this.engineCallback);
            n = 2000L;
        }
        else
        {
            MessageUtil.sendMessage(103, this.engineCallback);
        }
        MessageUtil.sendDelayedMessage(111, this.engineCallback, n);
    }

    final void openAppDetails(final String packageName)
    {
        // The package: URI names the app whose details page opens. A failure to start it is
        // printed and otherwise ignored.
        final Uri uri = Uri.parse("package:" + packageName);
        final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
        try
        {
            this.startActivity(intent);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * MY_PHONE shows the turn-off dialog and posts 122 to the worker. Otherwise 121 with the
     * device is posted when device and display are both supported types, both Bluetooth, or a
     * supported device with a Bluetooth display. Any other pair sends nothing, and without an
     * engine helper only the Bluetooth pair can match.
     */
    final void doDisconnectTask(final ConnectionType displayType, final WirelessDeviceInfo wirelessDeviceInfo)
    {
        Log.d("MediaOutputActivity", "doDisconnectTask");
        if (ConnectionType.MY_PHONE.equals(displayType))
        {
            this.dialogManager.showDialog(2001, this.getString(R.string.wireless_turn_off_dialog_text), this.getString(R.string.action_bar_title), false);
            MessageUtil.sendMessage(122, this.workerHandler);
        }
        else if (this.isSupportedType(wirelessDeviceInfo.getType()) && this.isSupportedType(displayType))
        {
            MessageUtil.sendMessageWithObject(121, wirelessDeviceInfo, this.workerHandler);
        }
        else if (ConnectionType.BlUETOOTH.equals(wirelessDeviceInfo.getType()) && ConnectionType.BlUETOOTH.equals(displayType))
        {
            MessageUtil.sendMessageWithObject(121, wirelessDeviceInfo, this.workerHandler);
        }
        else if (this.isSupportedType(wirelessDeviceInfo.getType()) && ConnectionType.BlUETOOTH.equals(displayType))
        {
            MessageUtil.sendMessageWithObject(121, wirelessDeviceInfo, this.workerHandler);
        }
    }

    /**
     * Connecting to MY_PHONE does nothing. For other types, the pick is saved as the last device, then
     * 119 and the 112 carrying the device name are queued before the 120 carrying the device.
     */
    final void connectDevice(final WirelessDeviceInfo wirelessDeviceInfo)
    {
        final ConnectionType type = wirelessDeviceInfo.getType();
        Log.d("MediaOutputActivity", String.format("doConnectTask : %s, %s", type, wirelessDeviceInfo));
        if (!ConnectionType.MY_PHONE.equals(type))
        {
            this.startDeviceService(wirelessDeviceInfo);
            MessageUtil.sendMessage(119, this.workerHandler);
            MessageUtil.sendMessageWithString(112, wirelessDeviceInfo.getDeviceName(), this.engineCallback);
            MessageUtil.sendMessageWithObject(120, wirelessDeviceInfo, this.workerHandler);
        }
    }

    /**
     * Posts the same 102 and 103 refresh messages as a manual scan, then starts a scan only if
     * isScanReady allows it.
     */
    final void onServiceReady()
    {
        Log.d("MediaOutputActivity", "doServiceReadyTask");
        MessageUtil.sendMessage(102, this.engineCallback);
        MessageUtil.sendMessage(103, this.engineCallback);
        this.scanIfReady();
    }

    /**
     * The application context is fetched once and cached; later calls return the same object.
     */
    final Context getAppContext()
    {
        if (this.appContext == null)
        {
            this.appContext = this.getApplicationContext();
        }
        return this.appContext;
    }

    /**
     * False when there is no adapter, such as after releaseListView.
     */
    final boolean isSeparatorView(final int position)
    {
        return this.listAdapter != null && this.listAdapter.isSeparator(position);
    }

    final boolean hasConnectingDevice()
    {
        return this.connectingDevice != null;
    }

    final void showConnectingDialog(final String deviceName)
    {
        if (this.dialogManager != null)
        {
            // The device name is placed into the localized text with String.format.
            this.dialogManager.showDialog(2002, String.format(this.getString(R.string.wireless_connecting_dialog_content), deviceName), this.getString(R.string.action_bar_title), true);
        }
    }

    final void dismissDialog()
    {
        if (this.dialogManager != null)
        {
            this.dialogManager.hideDialog();
        }
    }

    /**
     * Wraps the static engine on first use and keeps that wrapper until releaseEngine sets it to
     * null. It returns null while the engine does not exist, and every guarded wrapper below
     * depends on that.
     */
    final WifiDisplayUtils getEngineHelper()
    {
        if (this.engineHelper == null && MediaOutputActivity.engine != null)
        {
            Log.d("MediaOutputActivity", "getUtil()");
            this.engineHelper = new WifiDisplayUtils(MediaOutputActivity.engine);
        }
        return this.engineHelper;
    }

    /**
     * The certification menu entry needs all three: an engine helper, certification support, and
     * the debug flag on.
     */
    private boolean isCertificationAvailable()
    {
        return this.getEngineHelper() != null && this.getEngineHelper().isWifiDisplayCertification(this.getAppContext()) && WifiDisplayUtils.isDebugFlagOn();
    }

    final void requestAudioFocus(final ConnectionType fromType, final ConnectionType toType)
    {
        if (this.getEngineHelper() != null)
        {
            this.getEngineHelper().requestAudioFocus(fromType, toType, this.getAppContext());
        }
    }

    @Override
    public void onCancel()
    {
        // The dialog's cancel stops the device being connected, using the same path as onStop.
        Log.d("MediaOutputActivity", "onCancelButtonClicked");
        this.stopConnectingDevice();
    }

    final void releaseAudioFocus()
    {
        if (this.getEngineHelper() != null)
        {
            this.getEngineHelper().releaseAudioFocus(this.getAppContext());
        }
    }

    final void startMlhdConfiguringActivity()
    {
        if (this.getEngineHelper() != null)
        {
            this.getEngineHelper().startMlhdConfiguringActivity(this, 1);
        }
    }

    final void startMlhdPbcActivity()
    {
        if (this.getEngineHelper() != null)
        {
            this.getEngineHelper().startMlhdPbcActivity(this, 1);
        }
    }

    final void startOnboardingActivity(final int bindServiceType, final String playerId)
    {
        if (this.getEngineHelper() != null)
        {
            this.getEngineHelper().startOnboardingActivity(this.getAppContext(), 1, bindServiceType, playerId);
        }
    }

    final void notifyHdmiPlug()
    {
        this.getEngineHelper().notifyHdmiPlug(this.getAppContext());
    }

    final void showDownloadBoomSoundDialog()
    {
        if (this.getEngineHelper() != null)
        {
            this.getEngineHelper().showDownloadBoomSoundDialog(this.appContext, 1);
        }
    }

    private void startDeviceService(final WirelessDeviceInfo wirelessDeviceInfo)
    {
        if (this.getEngineHelper() != null)
        {
            this.getEngineHelper().openDevice(this.getAppContext(), wirelessDeviceInfo);
        }
    }

    private boolean isSupportedType(final ConnectionType displayType)
    {
        return this.getEngineHelper() != null && this.getEngineHelper().isSupportedType(displayType);
    }

    private boolean isHotspotCheckNeeded()
    {
        return this.getEngineHelper() != null && this.getEngineHelper().isNotConnectToDongle(this.getAppContext());
    }

    private boolean getMlhdActivityStarted()
    {
        return this.getEngineHelper() != null && this.getEngineHelper().getMlhdActivityStarted();
    }

    final WirelessDeviceInfo getCurrentDevice()
    {
        WirelessDeviceInfo connectedDevice;
        if (this.getEngineHelper() != null)
        {
            connectedDevice = this.getEngineHelper().getConnectedDevice();
        }
        else
        {
            connectedDevice = null;
        }
        return connectedDevice;
    }

    final boolean isServiceReady()
    {
        return this.getEngineHelper() != null && this.getEngineHelper().isDeviceConnected();
    }

    private ArrayList<WirelessDeviceInfo> getAllSupportList(final boolean scanFlag)
    {
        ArrayList<WirelessDeviceInfo> devices;
        if (this.getEngineHelper() != null)
        {
            devices = this.getEngineHelper().getDeviceList(scanFlag);
        }
        else
        {
            devices = null;
        }
        return devices;
    }

    private void startScanning()
    {
        if (this.getEngineHelper() != null)
        {
            this.getEngineHelper().startScan();
        }
    }

    final void stopScanning()
    {
        if (this.getEngineHelper() != null)
        {
            this.getEngineHelper().stopScan();
        }
    }

    final void selectDevice(final WirelessDeviceInfo wirelessDeviceInfo)
    {
        if (this.getEngineHelper() != null)
        {
            this.getEngineHelper().connect(wirelessDeviceInfo);
        }
    }

    final void disconnectDevice(final WirelessDeviceInfo wirelessDeviceInfo)
    {
        if (this.getEngineHelper() != null)
        {
            this.getEngineHelper().disconnect(wirelessDeviceInfo);
        }
    }

    final void disconnectAll()
    {
        if (this.getEngineHelper() != null)
        {
            this.getEngineHelper().disconnectAll();
        }
    }

    private boolean isWifiEnabled()
    {
        return ((WifiManager)this.appContext.getSystemService("wifi")).isWifiEnabled();
    }

    final void setSkipWifiCheck(final boolean skip)
    {
        if (this.getEngineHelper() != null)
        {
            this.getEngineHelper().setSkipWifiCheck(skip);
        }
    }

    /**
     * Returns an empty string, not null, when there is no engine helper, so callers can log the
     * result directly.
     */
    final String getActionName(final int what)
    {
        return this.getEngineHelper() != null ? this.getEngineHelper().getActionName(what) : "";
    }

    private void checkAndTurnOnWifi()
    {
        if (this.getEngineHelper() != null)
        {
            this.getEngineHelper().checkAndTurnOnWifi(this.getAppContext());
        }
    }

    private void disableWifiIfNeeded()
    {
        if (this.getEngineHelper() != null)
        {
            this.getEngineHelper().disableWifiIfNeeded(this.getAppContext());
        }
    }

    private void checkAndTurnOnBt()
    {
        if (this.getEngineHelper() != null)
        {
            this.getEngineHelper().checkAndTurnOnBt();
        }
    }

    private void checkAndTurnOffBt(final boolean fromScreenOff)
    {
        if (this.getEngineHelper() != null)
        {
            this.getEngineHelper().checkAndTurnOffBt(fromScreenOff);
        }
    }

    /**
     * isSameDevice and matchesDevice call different helper checks; both return false without an
     * engine helper.
     */
    final boolean isSameDevice(final WirelessDeviceInfo wirelessDeviceInfo, final WirelessDeviceInfo wirelessDeviceInfo2)
    {
        return this.getEngineHelper() != null && this.getEngineHelper().isSameDevice(wirelessDeviceInfo, wirelessDeviceInfo2);
    }

    final boolean matchesDevice(final WirelessDeviceInfo wirelessDeviceInfo, final WirelessDeviceInfo wirelessDeviceInfo2)
    {
        return this.getEngineHelper() != null && this.getEngineHelper().isEquivalentDevice(wirelessDeviceInfo, wirelessDeviceInfo2);
    }

    private void printVersionInfo()
    {
        if (this.getEngineHelper() != null)
        {
            this.getEngineHelper().printVersionInfo(this.getAppContext());
        }
    }

    private void showListView()
    {
        if (this.deviceListView != null)
        {
            this.deviceListView.setVisibility(0);
        }
    }

    /**
     * With nothing connecting, this does nothing. An MLHD device is left alone while
     * getMlhdActivityStarted() reports a start in progress. Any other type is always disconnected.
     */
    private void stopConnectingDevice()
    {
        Log.d("MediaOutputActivity", String.format("stopConnectingDevice: %s", this.connectingDevice));
        if (this.connectingDevice != null)
        {
            if (!this.getMlhdActivityStarted())
            {
                this.releaseAudioFocus();
            }
            if (ConnectionType.MLHD.equals(this.connectingDevice.getType()))
            {
                if (!this.getMlhdActivityStarted())
                {
                    this.disconnectDevice(this.connectingDevice);
                }
            }
            else
            {
                this.disconnectDevice(this.connectingDevice);
            }
        }
    }

    /**
     * MY_PHONE never uses HDMI. For other types the answer comes from the HDMI receiver, and it is
     * false between onPause and onResume, when that receiver is unregistered.
     */
    final boolean canUseHdmi(final ConnectionType displayType)
    {
        return !ConnectionType.MY_PHONE.equals(displayType) && this.isHdmiPlugged();
    }

    private boolean isHdmiPlugged()
    {
        return this.hdmiReceiver != null && this.hdmiReceiver.getHdmiPlugged();
    }

    /**
     * A null or empty status map shows no dialog. Labels are sorted case-insensitively, so the
     * order does not depend on HashMap iteration. checked is shared with the listeners, which
     * collect the user's checks in it.
     */
    private void showScanOptionsDialog()
    {
        // Starts as an empty map, so with no engine helper the size check fails and no dialog is
        // shown.
        HashMap<String, Boolean> deviceStatusMap = new HashMap<String, Boolean>();
        if (this.getEngineHelper() != null)
        {
            deviceStatusMap = this.getEngineHelper().getStateMap();
        }
        if (deviceStatusMap != null && deviceStatusMap.size() > 0)
        {
            int index = 0;
            // names and checked are filled in the same sorted order, so index i in each refers to
            // the same option.
            final String[] names = new String[deviceStatusMap.size()];
            final boolean[] checked = new boolean[deviceStatusMap.size()];
            final SortedSet<String> set = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
            set.addAll(deviceStatusMap.keySet());
            final Iterator<String> iterator = set.iterator();
            while (iterator.hasNext())
            {
                names[index] = iterator.next();
                checked[index] = deviceStatusMap.get(names[index]);
                Log.d("MediaOutputActivity", "entry.getKey() " + names[index] + " value:" + checked[index]);
                ++index;
            }
            new HtcAlertDialog.Builder(this).setTitle(R.string.menu_scan_option).setMultiChoiceItems(names, checked, new MediaOutputMultiChoiceListener(this, checked)).setPositiveButton(R.string.bt_done_str, new MediaOutputScanDoneListener(this, checked, names)).setNegativeButton(R.string.va_cancel, new MediaOutputScanCancelListener(this)).show();
        }
    }

    /**
     * Null before initEngine has run and after releaseEngine.
     */
    public static WirelessDeviceEngine getEngine()
    {
        return MediaOutputActivity.engine;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent)
    {
        Log.d("MediaOutputActivity", String.format("onActivityResult req: %d, res: %d", new Object[] { requestCode, resultCode }));
        // Request code 100 marks a return from MLHD settings, so the next onStart skips one
        // hotspot broadcast.
        if (100 == requestCode)
        {
            this.returnedFromMlhdSetting = true;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * What the device list hands back to its screen: a speaker rename (group, device, new name,
     * whether to persist it).
     */
    public interface MediaOutputListener
    {
        void showRenameDialog(String groupId, String deviceId, String name, boolean persist);
    }

    static
    {
        // The engine stays null until initEngine creates it.
        MediaOutputActivity.engine = null;
    }
}
