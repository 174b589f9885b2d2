/*
 * Watches Wi-Fi scan and connectivity broadcasts to find access points whose SSID ends in six hex
 * digits followed by "_AJ". It keeps them in a map keyed by SSID and reports each addition and
 * removal to the PlayerManager. connect and connectScanInfo move the phone onto an onboardee's
 * network and remember the network it left, so reconnectToPreviousNetwork can return to it. An
 * onboardee moves through three fields, target, connecting and connected, driven by the receiver
 * and by three timeouts posted on a shared handler. State changes reach PlayerManager through
 * runnables posted to that same handler.
 */
package com.qualcomm.qce.allplay.controllersdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Built through getInstance. The constructor registers the Wi-Fi receiver, so broadcasts start
 * arriving as soon as the first instance exists.
 */
class OnboardingManager {

  /**
   * One or more hex digits, matched against the whole string. connectScanInfo uses it to spot a
   * raw 64-digit WPA key, and checkWEP uses it to spot hex WEP keys.
   */
  static final String HEX_PATTERN = "[\\dA-Fa-f]+";
  /**
   * Needs at least one character, then exactly six hex digits, then "_AJ" at the end. For example
   * "Room0A1B2C_AJ" matches, but "0A1B2C_AJ" does not, because nothing comes before the hex
   * digits.
   */
  private static final String _AJ = ".+[\\dA-Fa-f]{6}_AJ$";
  private static final String TAG = "OnboardingManager";

  /**
   * Interval between rescans while isOnboarding holds.
   */
  private static final long WIFI_SCAN_TIMEOUT = 10000; // 10 seconds
  /**
   * Delay after connectScanInfo before mEnableOnboardeeRunnable gives up waiting for the phone to
   * show up on the onboardee network.
   */
  private static final long ENABLE_NETWORK_TIMEOUT = 15000; // 15 seconds
  /**
   * How long the connecting stage may wait for the device to be reported through
   * setConnectedOnboardee or finishOnboarding.
   */
  private static final long DEVICE_DISCOVER_TIMEOUT = 60000; // 60 seconds
  /**
   * How long connect lets a target stay pending before mConnectOnboardeeTimeoutRunnable runs.
   */
  private static final long ONBOARD_CONNECT_TIMEOUT = 60000; // 60 seconds

  /**
   * Assigned once, under the class lock in getInstance.
   */
  private static OnboardingManager sInstance = null;
  private Context mContext = null;
  WifiManager mWifiManager = null;

  private WifiReceiver mWifiReceiver = null;
  private PlayerManager mPlayerManager = null;
  /**
   * A concurrent map, because the receiver removes entries while iterating keySet(). Every entry
   * here has also been passed to PlayerManager.addOnboardee.
   */
  private Map<String, IOnboardee> mOnboardeesMap = null; // SSID, IOnboardee object
  /**
   * Unquoted SSID of the Wi-Fi network the phone is connected to, or null when it is not
   * connected. Only the receiver writes it.
   */
  private String mCurrentSSID = null;

  /**
   * True between startOnboardingScan and stopOnboardingScan. Scan results are processed only while
   * it is set.
   */
  boolean mScan = false;
  /**
   * Set by connect while the phone is trying to join this onboardee's network. Cleared when the
   * phone arrives (it then moves to mConnectingOnboardee), on either timeout, when the onboardee
   * drops out of a scan, or when Wi-Fi turns off.
   */
  IOnboardee mTargetConnectOnboardee;
  /**
   * The phone reached, or gave up on, the onboardee network and is waiting for the device to be
   * discovered. Cleared by setConnectedOnboardee, finishOnboarding or the discovery timeout.
   */
  IOnboardee mConnectingOnboardee;
  private IOnboardee mConnectedOnboardee;
  /**
   * The network the phone was on when connect began. reconnectToPreviousNetwork consumes it and
   * always clears it.
   */
  private WifiConfiguration mPreviousWifiConfiguration = null;
  /**
   * While non-null, isOnboardingInProgress is true, and finishOnboarding(false) reports this id as
   * ONBOARDED.
   */
  String mOnboardingDeviceID = null;
  /**
   * Taken from PlayerManager. All timeouts, rescans and state notifications run on this handler's
   * thread, in the order they are posted.
   */
  Handler mHandler = null;

  /**
   * Keep track of connection state for the new device
   */
  enum ConnectMode {
    /**
     * CONNECT_SOFT_AP onboardees report progress per onboardee through connectionStateChanged and
     * fall back to the previous network on timeouts. CONNECT_ONBOARD_AP onboardees report through
     * onboardingStateChanged with a null id.
     */
    CONNECT_SOFT_AP,
    CONNECT_ONBOARD_AP
  }

  /**
   * playerManager must be non-null and already own a handler, since every timer later posts to it.
   */
  OnboardingManager(Context context, WifiManager wifiManager, PlayerManager playerManager) {
    mContext = context;
    mWifiManager = wifiManager;
    mPlayerManager = playerManager;
    mOnboardeesMap = new ConcurrentHashMap<String, IOnboardee>();
    mHandler = playerManager.getHandler();

    mWifiReceiver = new WifiReceiver();

    // Scan results feed the onboardee map. The other four actions all lead to the same connection
    // check in the receiver.
    IntentFilter filter = new IntentFilter();
    // Status info
    filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION); // Scan result available
    filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION); // Overall connection state
    filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION); // On/off
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); // Connectivity.
    filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION); // Connection state between supplicant

    mContext.registerReceiver(mWifiReceiver, filter);
  }

  /**
   * Only the first call's arguments are used. Later calls return the existing instance and ignore
   * what they are passed.
   */
  static OnboardingManager getInstance(Context context, WifiManager wifiManager, PlayerManager playerManager) {
    synchronized (OnboardingManager.class) {
      if (sInstance == null) {
        sInstance = new OnboardingManager(context, wifiManager, playerManager);
      }
    }

    return sInstance;
  }

  /**
   * Returns null until the three-argument getInstance has run.
   */
  static OnboardingManager getInstance() {
    return sInstance;
  }

  Context getContext() {
    return mContext;
  }

  WifiManager getWifiManager() {
    return mWifiManager;
  }

  String getCurrentSSID() {
    return mCurrentSSID;
  }

  /**
   * Being true keeps mScanWifiRunnable rescanning. It holds while scanning, while any connection
   * stage field is set, or while a device id is recorded.
   */
  boolean isOnboarding() {
    return isInConnection() || isOnboardingInProgress() || (mScan == true);
  }

  /**
   * The first scan starts at once, and results arrive through WifiReceiver. mScanWifiRunnable then
   * repeats the scan every 10 seconds.
   */
  void startOnboardingScan() {
    mScan = true;
    mWifiManager.startScan();
    mHandler.postDelayed(mScanWifiRunnable, WIFI_SCAN_TIMEOUT);
  }

  void stopOnboardingScan() {
    mScan = false;

    // Clearing mScan alone would not end the rescan loop while a connection stage keeps
    // isOnboarding true, so the pending post is removed too.
    mHandler.removeCallbacks(mScanWifiRunnable);
  }

  /**
   * Re-posts itself every 10 seconds. The chain ends on the first run where isOnboarding is false,
   * or when stopOnboardingScan removes the pending post.
   */
  final Runnable mScanWifiRunnable = new Runnable() {
    @Override
    public void run() {
      if (isOnboarding()) {
        mWifiManager.startScan();
        mHandler.postDelayed(mScanWifiRunnable, WIFI_SCAN_TIMEOUT);
      }
    }
  };

  /**
   * Every known onboardee is withdrawn from PlayerManager before the map is cleared. Timeout
   * runnables still pending afterwards find their stage field null and only log.
   */
  void stop() {
    stopOnboardingScan();

    for (IOnboardee onboardee : mOnboardeesMap.values()) {
      mPlayerManager.removeOnboardee(onboardee);
    }

    mOnboardeesMap.clear();

    mTargetConnectOnboardee = null;
    mConnectingOnboardee = null;
    mConnectedOnboardee = null;
    mOnboardingDeviceID = null;
  }

  /**
   * A non-null onboardee is reported CONNECTED. Null reports the previously connected one as
   * DISCONNECTED, or WIFI_OFF if Wi-Fi is disabled. In both cases the connecting stage ends and
   * the discovery timeout is cancelled.
   */
  void setConnectedOnboardee(IOnboardee onboardee){
    if (onboardee != null) {
      connectionStateChanged(onboardee, ConnectionState.CONNECTED);
    } else if (mConnectedOnboardee != null){
      connectionStateChanged(mConnectedOnboardee,
          mWifiManager.isWifiEnabled()?
                ConnectionState.DISCONNECTED : ConnectionState.WIFI_OFF);
    }
    mConnectingOnboardee = null;
    mHandler.removeCallbacks(mDeviceDiscoverTimeoutRunnable);
    mConnectedOnboardee = onboardee;
  }

  /**
   * With timeout true it reports WAITING_TIMEOUT, or WIFI_OFF if Wi-Fi is disabled, with a null
   * id. With false it cancels all three connection timers and reports ONBOARDED. Either way the
   * connecting stage and device id are cleared.
   */
  void finishOnboarding(boolean timeout) {
    if (timeout) {
      onboardingStateChanged(null,
          mWifiManager.isWifiEnabled()?
          OnboardingState.WAITING_TIMEOUT : OnboardingState.WIFI_OFF);
    } else {
      mHandler.removeCallbacks(mEnableOnboardeeRunnable);
      mHandler.removeCallbacks(mConnectOnboardeeTimeoutRunnable);
      mHandler.removeCallbacks(mDeviceDiscoverTimeoutRunnable);
      // The id is copied into the posted runnable here, so clearing mOnboardingDeviceID on the
      // next lines does not change what is reported.
      onboardingStateChanged(mOnboardingDeviceID, OnboardingState.ONBOARDED);
    }
    mConnectingOnboardee = null;
    mOnboardingDeviceID = null;
  }

  boolean isConnected(IOnboardee onboardee) {
    return mConnectedOnboardee != null && mConnectedOnboardee.equals(onboardee);
  }

  /**
   * Checks the onboardee's own isConnected, not mConnectedOnboardee. mConnectedOnboardee is reset
   * later, when the receiver sees no current SSID and calls setConnectedOnboardee(null).
   */
  Error disconnect(IOnboardee onboardee) {
    Error result = Error.NONE;

    if (!onboardee.isConnected()) {
      result = Error.NOT_CONNECTED;
    } else {
      mWifiManager.disconnect();

      // Rejoins the saved network if connect recorded one; otherwise this call only leaves Wi-Fi
      // disconnected.
      reconnectToPreviousNetwork();
    }

    return result;
  }

  /**
   * Searches the configured networks in order, and the first match wins. Stored SSIDs are compared
   * without their quotes, so a stored "\"Room0A1B2C_AJ\"" matches "Room0A1B2C_AJ". A null or empty
   * SSID, or a null list, gives null.
   */
  final WifiConfiguration findConfiguration(String SSID) {
    WifiConfiguration result = null;

    if (SSID != null && !SSID.isEmpty()) {
      List<WifiConfiguration> wifiConfigurations = mWifiManager.getConfiguredNetworks();
      if (wifiConfigurations != null) {
        for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
          if (SSID.equals(stripSSIDQuotes(wifiConfiguration.SSID))) {
            result = wifiConfiguration;
            break;
          }
        }
      }
    }

    return result;
  }

  /**
   * Captures id and state when it is created, so later changes to the manager's fields do not
   * alter a notification already queued. Delivery goes through PlayerManager.getInstance().
   */
  class OnboardingStateRunnable implements Runnable {

    private OnboardingState mState = null;
    private String mID = null;
    OnboardingStateRunnable(String id, OnboardingState state) {
      mState = state;
      mID = id;
    }
    @Override
    public void run() {
      Log.e(TAG, "[OnboardingStateRunnable] state="+mState);
      PlayerManager.getInstance().onboardingStateChanged(mID, mState);
    }
  }

  /**
   * Skips delivery when the onboardee is null.
   */
  class ConnectionStateRunnable implements Runnable {

    private IOnboardee mOnboardee = null;
    private ConnectionState mState = null;

    ConnectionStateRunnable(IOnboardee onboardee, ConnectionState state) {
      mOnboardee = onboardee;
      mState = state;
    }

    @Override
    public void run() {
      if (mOnboardee != null) {
        Log.e(TAG, "[ConnectionStateRunnable] SSID="+mOnboardee.getScanInfo().SSID);
        PlayerManager.getInstance().connectionStateChanged(mOnboardee, mState);
      }
    }
  }

  void onboardingStateChanged(String id, OnboardingState state) {
    // Posted rather than called directly, so listeners run on the handler thread after the current
    // work finishes, in posting order.
    mHandler.post(new OnboardingStateRunnable(id, state));
  }

  void connectionStateChanged(IOnboardee onboardee, ConnectionState state) {
    mHandler.post(new ConnectionStateRunnable(onboardee, state));
  }

  /*
   * These are several predefined time-out behaviors according onboard case
   *
   * 1. mEnablewOnboardeeRunnable
   * When connectScanInfo return true which means it has been launched connecting
   * floe to device's wifi . Set a timeout to make applicaion reconnect the
   * previous network to reconnect the phone's ap in order to make sure the
   * onboarding phone is under control
   *
   * 2. mConnectOnboardeeTimeoutRunnable
   * Because user have long enough to put the password in phone it's given
   * the 60 sec to wait. If over 60 sec application will called
   * connectionStateChangd(mTargetConnectOnboardee, ConnectionState.CONNECTING_TIMEOUT)
   * and set mTargetConnectOnboardee to null.
   *
   * 3. mDeviceDiscoverTimeoutRunnable
   * After connect to the AP 's SSID that the controller wants to connect to it
   * will take some time to discovery the alljoyn Device. The timeout will called
   * if it takes over 60 sec.
   */

  private final Runnable mConnectOnboardeeTimeoutRunnable = new Runnable() {

    @Override
    public void run() {
      // Runs 60 seconds after connect succeeded in starting a join, unless the receiver cancelled
      // it because the phone arrived, the target vanished from a scan, or Wi-Fi went off.
      Log.e(TAG, "[ConnectOnboardeeTimeout]");

      // Cancelled first, so the 15-second fallback cannot also act on this same target.
      mHandler.removeCallbacks(mEnableOnboardeeRunnable);

      if (mTargetConnectOnboardee == null) {
        Log.e(TAG, "[ConnectOnboardeeTimeout] null target");
      } else {
        if (mTargetConnectOnboardee.getConnectMode() == ConnectMode.CONNECT_SOFT_AP) {
          connectionStateChanged(mTargetConnectOnboardee, ConnectionState.CONNECTING_TIMEOUT);
          reconnectToPreviousNetwork();
        } else {
          onboardingStateChanged(null, OnboardingState.CONNECTING_TIMEOUT);
          // Only the onboard-AP path drops the device id. The soft-AP path instead returns the
          // phone to its previous network.
          mOnboardingDeviceID = null;
        }
        mTargetConnectOnboardee = null;
      }
    }
  };

  /**
   * Runs 15 seconds after connectScanInfo if the receiver has not yet seen the phone on the
   * target's network. It returns to the previous network, enables the onboardee through another
   * route, and starts the discovery wait.
   */
  final Runnable mEnableOnboardeeRunnable = new Runnable() {

    @Override
    public void run() {
      Log.e(TAG, "[mEnableOnboardeeRunnable]");

      if (mTargetConnectOnboardee == null) {
        Log.e(TAG, "[mEnableOnboardeeRunnable] null target");
      } else {
        /* disable the onboarding network and connect to previous network */
        reconnectToPreviousNetwork();

        // Soft-AP targets get enableConnection called only when they are SoftAPOnboardee
        // instances. ENABLING is reported either way.
        if (mTargetConnectOnboardee.getConnectMode() == ConnectMode.CONNECT_SOFT_AP) {
          if (mTargetConnectOnboardee instanceof SoftAPOnboardee) {
            SoftAPOnboardee softApOnboardee = (SoftAPOnboardee)mTargetConnectOnboardee;
            boolean result = softApOnboardee.enableConnection();
            Log.e(TAG, "[mEnableOnboardeeRunnable] enableconnection result="+result);
          }
          connectionStateChanged(mTargetConnectOnboardee, ConnectionState.ENABLING);
        } else {
          // For onboard-AP targets the work is handed to PlayerManager, and WAITING_TIMEOUT is
          // reported right away.
          boolean result = PlayerManager.getInstance().enableConnection(mTargetConnectOnboardee);
          Log.e(TAG, "[mEnableOnboardeeRunnable] enableconnection error="+result);
          onboardingStateChanged(null, OnboardingState.WAITING_TIMEOUT);
          Log.v(TAG, "[mEnableOnboardeeRunnable] ONBOARDING DEVICE id="+mOnboardingDeviceID);
        }

        // The target is promoted to connecting even though the phone never joined its network.
        // This lets the discovery timeout cover both this path and the receiver's arrival path.
        mConnectingOnboardee = mTargetConnectOnboardee;
        mTargetConnectOnboardee = null;

        /* set a timer to discover the new device's AllJoyn service via wifi */
        mHandler.postDelayed(mDeviceDiscoverTimeoutRunnable, DEVICE_DISCOVER_TIMEOUT);
      }
    }
  };

  /**
   * Runs 60 seconds after the connecting stage began, unless setConnectedOnboardee or
   * finishOnboarding(false) cancelled it first.
   */
  private final Runnable mDeviceDiscoverTimeoutRunnable = new Runnable() {

    @Override
    public void run() {
      Log.e(TAG, "[DeviceDiscoverTimeout]");

      if (mConnectingOnboardee == null) {
        Log.e(TAG, "[DeviceDiscoverTimeout] null connecting target");
      } else {
        if (mConnectingOnboardee.getConnectMode() == ConnectMode.CONNECT_SOFT_AP) {
          connectionStateChanged(mConnectingOnboardee, ConnectionState.DISCOVERING_DEVICE_TIMEOUT);
          // Soft-AP onboardees get DISCOVERING_DEVICE_TIMEOUT and the phone is sent back to its
          // earlier network. Onboard-AP ones end through finishOnboarding(true), which also clears
          // the device id.
          reconnectToPreviousNetwork();
        } else {
          finishOnboarding(true);
        }
        mConnectingOnboardee = null;
      }
    }
  };

  /**
   * Registered without a handler, so onReceive runs on the app's main thread. Scan results are
   * handled only while mScan is set and Wi-Fi is on. Scan results at any other time match neither
   * branch and are ignored.
   */
  class WifiReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();

      if (mScan && mWifiManager.isWifiEnabled()
            && action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {

        List<ScanResult> list = null;

        try {
          // If reading scan results is not permitted, the SecurityException is logged and this
          // batch is skipped, leaving the map unchanged.
          list = mWifiManager.getScanResults();
        } catch (SecurityException ex) {
          Log.e(TAG, "[WifiReceiver::onReceive] " + ex);
          return;
        }

        if (list == null) {
          Log.e(TAG, "[WifiReceiver::onReceive] null list");
          return;
        }

        /* add the AJ onboarding network to Onboardee manager */
        for (ScanResult result : list) {
          String SSID = stripSSIDQuotes(result.SSID);
          if (SSID != null && !SSID.isEmpty() && SSID.matches(_AJ)) {
            Log.d(TAG, "NAME="+SSID);
            if (!mOnboardeesMap.containsKey(SSID)) {
              Log.d(TAG, " ADD NAME="+SSID);
              WifiOnboardee onboardee = new WifiOnboardee(SSID,
                  ScanInfo.capabilitiesToAuthType(result.capabilities), false);
              mOnboardeesMap.put(SSID, onboardee);
              mPlayerManager.addOnboardee(onboardee);
            }
          }
        }

        /* removed not existing AJOB SSID */
        for (String SSID : mOnboardeesMap.keySet()) {
          boolean found = false;
          /* try to find if the SSID exists in the current */
          for (ScanResult result : list) {
            if (stripSSIDQuotes(result.SSID).equals(SSID)) {
              found = true;
              break;
            }
          }

          if (found == false) {
              Log.d(TAG, " REMOVE NAME="+SSID);
              IOnboardee onboardee = mOnboardeesMap.get(SSID);

              // If the vanished onboardee was the pending target, its two connect timers are
              // cancelled and the target is dropped. No state change is reported.
              if (mTargetConnectOnboardee != null
                  && mTargetConnectOnboardee.equals(onboardee)) {
                mTargetConnectOnboardee = null;
                mHandler.removeCallbacks(mEnableOnboardeeRunnable);
                mHandler.removeCallbacks(mConnectOnboardeeTimeoutRunnable);
              }

              mPlayerManager.removeOnboardee(mOnboardeesMap.remove(SSID));
          }
        }

      }
      else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)
          || action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)
          || action.equals(ConnectivityManager.CONNECTIVITY_ACTION)
          || action.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {

        // These branches only log. The decision below reads the live WifiManager and
        // ConnectivityManager state, not the intent extras.
        if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
          Log.e(TAG, "[onReceive] wifi state = " + intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN));
        } else if (action.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
          SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
          Log.e(TAG, "[onReceive] supplicant state = " + state);
          int errorCode = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1); // ERROR_AUTHENTICATING = 1
          Log.e(TAG, "[onReceive] supplicate error=" + errorCode);
        } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
          NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
          if (info != null) {
            Log.e(TAG, "[onReceive] info=" + info.getDetailedState() + " reason=" + info.getReason());
          }
        }

        // With Wi-Fi enabled and connected, the current SSID is recorded and compared with the
        // pending target's SSID.
        if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
          ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
          NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
          if (wifiInfo != null && wifiInfo.isConnected()) {
            /* connected successfully */
            WifiInfo info = mWifiManager.getConnectionInfo();
            // Quotes are stripped so the value compares directly with ScanInfo.SSID and the map
            // keys, which carry no quotes.
            mCurrentSSID = (info != null? stripSSIDQuotes(info.getSSID()) : null);

            if (mTargetConnectOnboardee != null) {
              ScanInfo scanInfo = mTargetConnectOnboardee.getScanInfo();

              Log.e(TAG, "[onReceive] connected? current="+mCurrentSSID+" and scan="+scanInfo.SSID);
              // On a match the target becomes connecting, both connect timers stop, and the
              // 60-second discovery timer starts. Only onboard-AP reports WAITING_FOR_DEVICE;
              // soft-AP waits for setConnectedOnboardee.
              if (scanInfo.SSID.equals(mCurrentSSID)) {
                Log.d(TAG, "[onReceive] waiting for alljoyn device");
                mConnectingOnboardee = mTargetConnectOnboardee;
                mTargetConnectOnboardee = null;
                if (mConnectingOnboardee.getConnectMode() == ConnectMode.CONNECT_ONBOARD_AP) {
                  onboardingStateChanged(null, OnboardingState.WAITING_FOR_DEVICE);
                }
                mHandler.removeCallbacks(mEnableOnboardeeRunnable);
                mHandler.removeCallbacks(mConnectOnboardeeTimeoutRunnable);
                mHandler.postDelayed(mDeviceDiscoverTimeoutRunnable, DEVICE_DISCOVER_TIMEOUT);
              }
            }
          } else {
            mCurrentSSID = null; // not connected to any network.
          }
        } else {

          // With Wi-Fi not enabled, every onboardee is withdrawn and a pending stage is aborted.
          // Because of the else-if, one broadcast aborts either the target or the connecting
          // onboardee, never both.
          mCurrentSSID = null;

          for (String SSID : mOnboardeesMap.keySet()) {
            mPlayerManager.removeOnboardee(mOnboardeesMap.remove(SSID));
          }

          if (mTargetConnectOnboardee != null) {
            mHandler.removeCallbacks(mEnableOnboardeeRunnable);
            mHandler.removeCallbacks(mConnectOnboardeeTimeoutRunnable);
            if (mTargetConnectOnboardee.getConnectMode() == ConnectMode.CONNECT_ONBOARD_AP) {
              onboardingStateChanged(null, OnboardingState.WIFI_OFF);
            }
            mTargetConnectOnboardee = null;
          } else if (mConnectingOnboardee != null) {
            mHandler.removeCallbacks(mDeviceDiscoverTimeoutRunnable);
            if (mConnectingOnboardee.getConnectMode() == ConnectMode.CONNECT_ONBOARD_AP) {
              onboardingStateChanged(null, OnboardingState.WIFI_OFF);
            }
            mConnectingOnboardee = null;
          }
        }

        // With no current SSID, a connected onboardee is reported gone and a running native
        // manager is stopped.
        if (mCurrentSSID == null) {
          if (mConnectedOnboardee != null) {
            setConnectedOnboardee(null);
          }

          if (mPlayerManager.isStartedNative()) {
            Log.e(TAG, "[onReceive] stopping PlayerManager");
            mPlayerManager.stopManager();
          }
        } else {
          // With an SSID, the manager is restarted only when startedByCalls allows it and it is
          // not already running.
          if (mPlayerManager.startedByCalls()) {
            if (!mPlayerManager.isStartedNative()) {
              Log.e(TAG, "[onReceive] starting PlayerManager");
              mPlayerManager.startManager();
            } else {
              Log.e(TAG, "[onReceive] already started PlayerManager");
            }
          } else {
            Log.e(TAG, "[onReceive] starting startedByCalls is false");
          }
        }

        Log.d(TAG, "[onReceive] currentssid = " + mCurrentSSID);

      }
    }
  }

  /*
   * Connect the device to the network
   *
   * Obtain the WifiConfiguration from the configured network list. Remove it
   * from the list and save it again to remove any cached wrong information.
   */
  boolean connectScanInfo(ScanInfo scanInfo, String password) {
    // Returns false early when Wi-Fi is off or the SSID is missing. Otherwise it writes a
    // configuration for the auth type, adds or updates it, saves it, confirms it is stored,
    // enables it, and posts the 15-second fallback. True means a join was started, not that it
    // succeeded.
    boolean result = false;

    if (!mWifiManager.isWifiEnabled()) {
      return false;
    }

    if (scanInfo == null
        || scanInfo.SSID == null
        || scanInfo.SSID.isEmpty()) {
      return false;
    }

    Log.e(TAG, "[connectScanInfo] scanInfo SSID="+scanInfo.SSID);

    boolean update = false;
    int networkId = -1;

    // Below Lollipop, an existing entry is removed and saved away, and a fresh configuration is
    // built. From Lollipop on, the existing object is edited and updated in place, keeping its
    // networkId.
    WifiConfiguration conf = findConfiguration(scanInfo.SSID);
    if (conf != null) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        Log.d(TAG, "[connectScanInfo] removeNetwork status=" + mWifiManager.removeNetwork(conf.networkId));
        Log.d(TAG, "[connectScanInfo] save configuration status=" + mWifiManager.saveConfiguration());

        // after removing existing saved configuration allocate a new one, don't reuse.
        conf = new WifiConfiguration();
      } else {
        update = true;
      }
    } else {
      conf = new WifiConfiguration();
    }

    // WifiConfiguration expects an ASCII SSID wrapped in double quotes.
    conf.SSID = "\"" + scanInfo.SSID +"\"";
    conf.hiddenSSID = scanInfo.isHiddenNetwork;

    // Auth types with no case here leave only the SSID set, and the add or update below decides
    // the result.
    switch (scanInfo.authType) {
    case OPEN:
      conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
      result = true;
      break;

    case WEP:
      // For example "hello" (length 5) gives (true,false) and is stored quoted. "A1B2C3D4E5"
      // (length 10, hex) gives (true,true) and is stored raw. "A1B2C3D4EG" is rejected, so the
      // method returns false before touching the network list.
      Pair<Boolean, Boolean> weptype = checkWEP(password);

      if (weptype.first == true) {
        if (weptype.second == false) {
          conf.wepKeys[0] = "\"" + password + "\"";
        } else {
          conf.wepKeys[0] = password;
        }
        conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
        conf.wepTxKeyIndex = 0;
        result = true;
      } else {
        return false;
      }
      break;

    case WPA_AUTO:
    case WPA_CCMP:
    case WPA_TKIP:
    case WPA2_AUTO:
    case WPA2_CCMP:
    case WPA2_TKIP:

      // password must be non-null here. A 64-digit hex string is used as the raw key. Anything
      // else, such as "mypassword", is stored quoted as "\"mypassword\"".
      if (password.length() == 64 && password.matches(HEX_PATTERN)) {
        /* passphrase can be specified either as an
         * ASCII string with double quotes or as a
         * hexadecimal string without quotes
         */
        conf.preSharedKey = password;
      } else {
        conf.preSharedKey = "\"" + password + "\"";
      }

      conf.priority = 40;
      conf.status = WifiConfiguration.Status.ENABLED; // indicate this network is enabled (not disabled).
      conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
      conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
      conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
      conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
      conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
      conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
      conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
      result =  true;
      break;
    }

    /* either add or update network */
    if (update) {
      // From Marshmallow on, a refused update falls back to the configuration's existing id so the
      // join can still go ahead. On older versions a negative id fails below.
      networkId = mWifiManager.updateNetwork(conf);
      if (networkId < 0) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          // keep the existing network id when the update is refused
          networkId = conf.networkId;
        }
      }
      Log.d(TAG, "[connectScanInfo] update network SSID=" + scanInfo.SSID + " networkid="+networkId);
    } else {
      networkId = mWifiManager.addNetwork(conf);
      Log.d(TAG, "[connectScanInfo] add network SSID=" + scanInfo.SSID + " networkid="+networkId);
    }

    if (networkId < 0) {
      Log.e(TAG, "[connectScanInfo] networkId < 0");
      result = false;
    } else {

      // After saving, the stored list is searched again. If the network did not persist, false is
      // returned and no fallback timer is posted.
      mWifiManager.saveConfiguration();

      if (findConfiguration(scanInfo.SSID) == null) {
        Log.e(TAG, "[connectScanInfo] null wifi configuration");
        return false;
      } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

        // On Lollipop and later, disconnect and enable the network twice.
        Log.d(TAG, "[connectScanInfo] lollipop disconnect status=" + mWifiManager.disconnect());
        // From Lollipop on, the phone disconnects, then the network is enabled with others
        // disabled twice, one second apart. Thread.sleep blocks the calling thread during that
        // second.
        Log.d(TAG, "[connectScanInfo] lollipop enableNetwork networkID=" + networkId + " [true] status=" + mWifiManager.enableNetwork(networkId, true));
        try {
          Thread.sleep(1000);
        } catch (Exception ex) {}
        Log.d(TAG, "[connectScanInfo] lollipop enableNetwork again networkID=" + networkId + " [true] status=" + mWifiManager.enableNetwork(networkId, true));

      } else {

        // Below Lollipop the sequence is: enable without disabling others, disconnect, enable
        // exclusively, wait one second, enable again, then reconnect.
        WifiInfo info = mWifiManager.getConnectionInfo();
        if (info.getSupplicantState() == SupplicantState.DISCONNECTED) {
          Log.d(TAG, "[connectScanInfo] supplicant is disconnect status=" + mWifiManager.disconnect());
        }
        Log.d(TAG, "[connectScanInfo] enableNetwork networkID=" + networkId + " [false] status=" + mWifiManager.enableNetwork(networkId, false));
        Log.d(TAG, "[connectScanInfo] disconnect status=" + mWifiManager.disconnect());
        Log.d(TAG, "[connectScanInfo] enableNetwork networkID=" + networkId + " [true] status=" + mWifiManager.enableNetwork(networkId, true));
        try {
          Thread.sleep(1000);
        } catch (Exception ex) {}
        Log.d(TAG, "[connectScanInfo] enableNetwork again networkID=" + networkId + " [true] status=" + mWifiManager.enableNetwork(networkId, true) );
        Log.d(TAG, "[connectScanInfo] reconnect networkID=" + networkId + " status=" + mWifiManager.reconnect());
      }

      // Removed by the receiver if the phone arrives first. Otherwise mEnableOnboardeeRunnable
      // takes over after 15 seconds.
      mHandler.postDelayed(mEnableOnboardeeRunnable, ENABLE_NETWORK_TIMEOUT);
      result = true;
    }

    return result;
  }

  /*
   * Remove the former timer, disable the SoftAP and connect to this SoftAP
   */
  Error connect(IOnboardee onboardee, String password) {
    // Asking again for the onboardee that is already target or connecting returns NONE without
    // doing anything. Any other request during a connection returns CONNECTION_IN_PROGRESS. Asking
    // for the connected onboardee re-reports CONNECTED, and asking for a different one first
    // disconnects the current one.
    Error result = Error.NONE;

    if (onboardee == null) {
      result = Error.INVALID_PLAYER;
    } else if (mTargetConnectOnboardee != null
        || mConnectingOnboardee != null) { // already connecting to an onboardee

        if (mTargetConnectOnboardee != null
            && mTargetConnectOnboardee.equals(onboardee)) {
          return Error.NONE;
        } else if (mConnectingOnboardee != null
            && mConnectingOnboardee.equals(onboardee)) {
          return Error.NONE;
        } else {
          if (onboardee.getConnectMode() == ConnectMode.CONNECT_ONBOARD_AP) {
            onboardingStateChanged(null, OnboardingState.CONNECTING_ERROR);
          }
          result = Error.CONNECTION_IN_PROGRESS;
        }
    } else if (mConnectedOnboardee != null) { // it's connected

        if (mConnectedOnboardee.equals(onboardee)) {
          connectionStateChanged(onboardee, ConnectionState.CONNECTED);
          return Error.NONE;
        } else {
          // Cleared before disconnect, so its reconnectToPreviousNetwork call only drops Wi-Fi
          // rather than rejoining an old network, since a new join follows right after.
          mPreviousWifiConfiguration = null;
          disconnect(mConnectedOnboardee); // NOTE: change the back ground connection target
        }
    }

    if (result == Error.NONE) {
      ScanInfo scanInfo = onboardee.getScanInfo();

      if (scanInfo == null
          || scanInfo.SSID == null
          || scanInfo.SSID.isEmpty()) {
        if (onboardee.getConnectMode() == ConnectMode.CONNECT_ONBOARD_AP) {
          onboardingStateChanged(null, OnboardingState.CONNECTING_ERROR);
        }
        return Error.INVALID_PLAYER;
      }

      if (mWifiManager.isWifiEnabled()) {
        // Set before connectScanInfo, so a connectivity broadcast arriving during the join can
        // already match this target.
        mTargetConnectOnboardee = onboardee;

        if (mTargetConnectOnboardee.getConnectMode() == ConnectMode.CONNECT_SOFT_AP) {
          connectionStateChanged(mTargetConnectOnboardee, ConnectionState.CONNECTING);
        } else {
          onboardingStateChanged(null, OnboardingState.CONNECTING_TO_NETWORK);
        }

        mPreviousWifiConfiguration = null;

        int networkId = -1;

        // A previous network is captured only when the phone is currently connected. Otherwise
        // networkId stays -1 and no configuration matches.
        if (mCurrentSSID != null) {
          WifiInfo info = mWifiManager.getConnectionInfo();
          networkId = info.getNetworkId();
        }

        List<WifiConfiguration> wifiConfigurations = mWifiManager.getConfiguredNetworks();

        if (wifiConfigurations != null) {
          for (WifiConfiguration c : wifiConfigurations) {
            if (networkId >= 0 && c.networkId == networkId) {
              mPreviousWifiConfiguration = c;
              break;
            }
          }
        }

        // connect to the network
        if (connectScanInfo(scanInfo, password) == false) {

          if (mTargetConnectOnboardee.getConnectMode() == ConnectMode.CONNECT_SOFT_AP) {
            connectionStateChanged(mTargetConnectOnboardee,
                mWifiManager.isWifiEnabled()?
                    ConnectionState.CONNECTING_ERROR : ConnectionState.WIFI_OFF);
          } else {
            onboardingStateChanged(null,
                mWifiManager.isWifiEnabled()?
                    OnboardingState.CONNECTING_ERROR : OnboardingState.WIFI_OFF);
            mOnboardingDeviceID = null;
          }

          mTargetConnectOnboardee = null;
          result = Error.NETWORK;
        } else {

          /* set a timer to check onboarding result */
          mHandler.postDelayed(mConnectOnboardeeTimeoutRunnable, ONBOARD_CONNECT_TIMEOUT); // closed in onReceiver
        }
      } else { // onboarding but wifi is disabled
        // Wi-Fi is disabled, so nothing is attempted. Only onboard-AP onboardees get a state
        // report.
        if (onboardee.getConnectMode() == ConnectMode.CONNECT_ONBOARD_AP) {
          onboardingStateChanged(null, OnboardingState.CONNECTING_ERROR);
        }
        result = Error.NETWORK;
      }
    }

    return result;
  }


  /*
   * Some status checking methods
   */

  boolean isOnboardingInProgress() {
    return mOnboardingDeviceID != null;
  }

  boolean isInConnection() {
    // True at any of the three stages: pending target, waiting for discovery, or connected.
    return mTargetConnectOnboardee != null
        || mConnectingOnboardee != null
        || mConnectedOnboardee != null;
  }

  String getOnboardingDeviceID() {
    return mOnboardingDeviceID;
  }

  void setOnboardingDeviceID(String id) {
    mOnboardingDeviceID = id;
  }

  /*
   * Connect to previous network.
   */
  final void reconnectToPreviousNetwork() {
    // When nothing was saved, the method only clears the field. Otherwise it disconnects and
    // enables the saved network with others disabled. From Lollipop on it waits 500 ms and enables
    // again; below, it calls reconnect. Because the field is always cleared, a second call does
    // nothing.
    Log.d(TAG, "[reconnectToPreviousNetwork]");

    if (mPreviousWifiConfiguration != null) {
      mWifiManager.disconnect();

      Log.e(TAG, "[reconnectToPreviousNetwork] ssid=" + mPreviousWifiConfiguration.SSID);
      boolean result = mWifiManager.enableNetwork(mPreviousWifiConfiguration.networkId, true);
      Log.e(TAG, "[reconnectToPreviousNetwork] ssid=" + mPreviousWifiConfiguration.SSID + " enable status=" + result);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // On Lollipop and later, enable the network a second time.
        try {
          Thread.sleep(500);
        } catch (Exception ex) {}
        result = mWifiManager.enableNetwork(mPreviousWifiConfiguration.networkId, true);
        Log.d(TAG, "[reconnectToPreviousNetwork] enableNetwork again networkID=" + mPreviousWifiConfiguration.networkId + " [true] status=" + result);
      } else {
        boolean status = mWifiManager.reconnect();
        Log.d(TAG, "[reconnectToPreviousNetwork] reconnect networkID=" + mPreviousWifiConfiguration.networkId + " status=" + status);
      }

    }

    mPreviousWifiConfiguration = null;
  }

  /**
   * Check if String is an valid WEP key
   *
   * @param key String of the WEP Key
   * @return pair.first is whether or not the WEP key is valid
   * @return pair.second is whether or not the String for the key doesn't include quotes
   */
  private Pair<Boolean, Boolean> checkWEP(String key) {
    // key must be non-null. For example "A1B2C3D4E5" gives (true,true), "A1B2C3D4EG" gives
    // (false,false), "hello" gives (true,false), and any 12-character key gives (false,false).
    Pair<Boolean, Boolean> res;
    switch (key.length()) {
    // Without quotes
    case 10: // Standard hexadecimal length
    case 26: // Standard hexadecimal length
    case 32: // Non-standard hexadecimal length for 128 bit encryption
    case 58: // Non-standard hexadecimal length for 256 bit encryption
      if (key.matches(HEX_PATTERN)) {
        res = new Pair<Boolean, Boolean>(true, true);
      } else {
        res = new Pair<Boolean, Boolean>(false, false);
      }
      break;
    // With quotes
    case 5: // Standard ASCII length
    case 13: // Standard ASCII length
    case 16: // Non-standard ASCII length for 128 bit encryption
    case 29: // Non-standard ASCII length for 256 bit encryption
      res = new Pair<Boolean, Boolean>(true, false);
      break;
    default:
      res = new Pair<Boolean, Boolean>(false, false);
    }
    return res;
  }

  /**
   * Strips quotes only when the string is longer than two characters and both ends are quotes. So
   * "\"x\"" becomes "x", while "\"\"" and null come back unchanged.
   */
  private String stripSSIDQuotes(String ssid) {
    if (ssid != null && ssid.length()> 2
        && ssid.startsWith("\"")
        && ssid.endsWith("\"")) {
      return ssid.substring(1, ssid.length() - 1);
    } else {
      return ssid;
    }
  }
}
