package com.htc.wifidisplay.engine.service.blackfire;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.htc.wifidisplay.engine.service.blackfire.callback.IBlackFireInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi side of onboarding (OnboardingProcess): joins a speaker's set-up access point, and later
 * returns to the network in use before and forgets the one it added. Nothing in the app tells a
 * speaker's set-up access point from any other, so a Wi-Fi scan lists no unconfigured speaker.
 */
public class BlackfireWifiManager {
    private static final String TAG = "BlackfireWifiManager";

    /** Posted to the handler when the speaker's access point is joined; the list is refreshed then. */
    public static final int CONNECT_TO_WIFI_AP_DONE = BlackfireEvent.EVENT_WIFI_AP_REFRESH;

    private static final int CONNECT_WAIT = 15000;

    public enum ErrorCode {
        ERROR_NONE,
        ERROR_WIFI_OFF,
        ERROR_ADD_NETWORK,
        ERROR_TIME_OUT
    }

    private WifiManager mWifiManager;
    private Handler mHandler;
    private List<IBlackFireInfo> mAvailableList = new ArrayList<IBlackFireInfo>();
    private int mPreviousNetworkId = -1;
    private int mAddedNetworkId = -1;

    public BlackfireWifiManager(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void deinit(Context context) {
        stopScan();
        mAvailableList.clear();
    }

    public void startScan() {
        BlackfireLog.d(TAG, "startScan");
        mWifiManager.startScan();
    }

    public void stopScan() {
        BlackfireLog.d(TAG, "stopScan");
    }

    public List<IBlackFireInfo> getAvailableList() {
        return mAvailableList;
    }

    public boolean isUsing5GigaHzWiFi() {
        WifiInfo info = mWifiManager.getConnectionInfo();
        return info != null && info.getFrequency() > 4900;
    }

    /**
     * Blocks until the access point is the connected network, or CONNECT_WAIT passes.
     */
    public ErrorCode connectToWifiAp(String ssid, String pwd) {
        if (!mWifiManager.isWifiEnabled()) {
            return ErrorCode.ERROR_WIFI_OFF;
        }
        WifiInfo current = mWifiManager.getConnectionInfo();
        mPreviousNetworkId = current != null ? current.getNetworkId() : -1;

        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (pwd == null || pwd.length() == 0) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + pwd + "\"";
        }
        mAddedNetworkId = mWifiManager.addNetwork(config);
        if (mAddedNetworkId < 0) {
            return ErrorCode.ERROR_ADD_NETWORK;
        }
        mWifiManager.enableNetwork(mAddedNetworkId, true);
        for (int waited = 0; waited < CONNECT_WAIT; waited += 500) {
            WifiInfo info = mWifiManager.getConnectionInfo();
            if (info != null && info.getNetworkId() == mAddedNetworkId) {
                return ErrorCode.ERROR_NONE;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return ErrorCode.ERROR_TIME_OUT;
    }

    public void backToCurrentSSID(Context context) {
        if (mPreviousNetworkId >= 0) {
            mWifiManager.enableNetwork(mPreviousNetworkId, true);
        }
    }

    public void forgetAddNeworkID() {
        if (mAddedNetworkId >= 0) {
            mWifiManager.removeNetwork(mAddedNetworkId);
            mAddedNetworkId = -1;
        }
    }
}
