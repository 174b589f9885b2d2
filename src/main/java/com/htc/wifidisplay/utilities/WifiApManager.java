/*
 * Queries, switches and watches the Wi-Fi hotspot state by calling WifiManager's access-point
 * methods and reading its access-point constants through reflection. The constructor loads the
 * broadcast action, extra keys and state codes into static fields, and the built-in values stay in
 * place when a lookup fails. startListenStateChange registers a receiver for that action, which
 * compares the previous and new state so that only completed transitions reach the listener;
 * stopListenStateChange unregisters it. Each reflective call returns false or null on any
 * exception instead of throwing.
 */
package com.htc.wifidisplay.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WifiApManager {
    /**
     * These initial values are used until a constructor's loadStateConstants replaces them; being
     * static, they are shared by all instances.
     */
    private static String wifiApStateAction = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    static String extraWifiApState = "wifi_state";
    static String extraPreviousWifiApState = "previous_wifi_state";
    static int stateDisabling = 10;
    static int stateDisabled = 11;
    static int stateEnabling = 12;
    static int stateEnabled = 13;
    private static int stateFailed = 14;

    /**
     * Set by startListenStateChange and cleared by stopListenStateChange.
     */
    private BroadcastReceiver stateReceiver;
    private Context context;
    private WifiManager wifiManager;
    WifiApStateListener listener;

    public WifiApManager(Context ctx) {
        if (null == ctx) {
            Log.e("WifiApManager", "new WifiApManager with null ctx");
            // Fails fast because every later call needs the context and its WifiManager.
            throw new IllegalArgumentException();
        }

        this.wifiManager =  (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);

        this.context = ctx;
        loadStateConstants();
    }

    private void loadStateConstants() {
        try {
            // The fields are static, so the object argument to get and getInt is ignored; the
            // class is passed only to fill that slot.
            Class<?> wifiManagerClass = Class.forName("android.net.wifi.WifiManager");

            Field action = wifiManagerClass.getField("WIFI_AP_STATE_CHANGED_ACTION");
            wifiApStateAction = (String) action.get(wifiManagerClass);

            Field state = wifiManagerClass.getField("EXTRA_WIFI_AP_STATE");
            extraWifiApState = (String) state.get(wifiManagerClass);

            Field previousState = wifiManagerClass.getField("EXTRA_PREVIOUS_WIFI_AP_STATE");
            extraPreviousWifiApState = (String) previousState.get(wifiManagerClass);

            Field disabling = wifiManagerClass.getField("WIFI_AP_STATE_DISABLING");
            stateDisabling = disabling.getInt(wifiManagerClass);

            Field disabled = wifiManagerClass.getField("WIFI_AP_STATE_DISABLED");
            stateDisabled = disabled.getInt(wifiManagerClass);

            Field enabling = wifiManagerClass.getField("WIFI_AP_STATE_ENABLING");
            stateEnabling = enabling.getInt(wifiManagerClass);

            Field enabled = wifiManagerClass.getField("WIFI_AP_STATE_ENABLED");
            stateEnabled = enabled.getInt(wifiManagerClass);

            Field failed = wifiManagerClass.getField("WIFI_AP_STATE_FAILED");
            stateFailed = failed.getInt(wifiManagerClass);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isWifiApEnabled() {
        boolean enabled = false;

        try {
            Class<?> wifiManagerClass = Class.forName("android.net.wifi.WifiManager");

            Method method = wifiManagerClass.getMethod("isWifiApEnabled");
            // invoke returns a boxed Boolean that is unboxed here; any exception, including a
            // missing method, leaves false.
            enabled = (Boolean) method.invoke(wifiManager);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return enabled;
    }

    public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
        Log.d("WifiApManager", String.format("setWifiApEnabled: %s, %b", config, enabled));

        boolean succeeded = false;

        try {
            Class<?> wifiManagerClass = Class.forName("android.net.wifi.WifiManager");

            Method method = wifiManagerClass.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            // Returns false on any exception, so false covers both a refused request and an
            // unavailable method.
            succeeded = (Boolean) method.invoke(wifiManager, config, enabled);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return succeeded;
    }

    public WifiConfiguration getWifiApConfiguration() {
        WifiConfiguration config = null;

        try {
            Class<?> wifiManagerClass = Class.forName("android.net.wifi.WifiManager");

            Method method = wifiManagerClass.getMethod("getWifiApConfiguration");
            config = (WifiConfiguration) method.invoke(wifiManager);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return config;
    }

    public void startListenStateChange(WifiApStateListener l) {
        Log.d("WifiApManager", "startListenStateChange");

        if (l == null) {
            Log.w("WifiApManager", "startListenStateChange null listener");
            return ;
        }

        // Stored before registering so the receiver can read it from its first broadcast.
        listener = l;

        IntentFilter filter = new IntentFilter();
        filter.addAction(wifiApStateAction);

        stateReceiver = new ApStateReceiver();
        context.registerReceiver(stateReceiver, filter);
    }

    public void stopListenStateChange() {
        Log.d("WifiApManager", "stopListenStateChange");

        // unregisterReceiver throws for a receiver that is not registered, so the null check makes
        // a second stop call do nothing.
        listener = null;
        if (stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }

    public interface WifiApStateListener {
        void onWifiApStateChanged(boolean enabled);
    }

    private class ApStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            Log.d("WifiApManager", String.format("onReceive: %s", intent));

            // -1 is the fallback when an extra is missing; it matches no state, so such an intent
            // notifies nothing.
            int previousState = intent.getIntExtra(extraPreviousWifiApState, -1);
            int state = intent.getIntExtra(extraWifiApState, -1);

            Log.d("WifiApManager", String.format("wifi ap state changed: %d -> %d", previousState, state));

            // Only the direct pair disabling to disabled reports false, and only enabling to
            // enabled reports true; for example, a change from enabling to failed notifies
            // nothing.
            if (stateDisabling == previousState && stateDisabled == state) {
                if (null != listener) {
                    listener.onWifiApStateChanged(false);
                } else {
                    Log.d("WifiApManager", "skip notify wifi ap disabled, null listener");
                }
            } else if (stateEnabling == previousState && stateEnabled == state) {
                if (null != listener) {
                    listener.onWifiApStateChanged(true);
                } else {
                    Log.d("WifiApManager", "skip notify wifi ap enabled, null listener");
                }
            }
        }
    }
}
