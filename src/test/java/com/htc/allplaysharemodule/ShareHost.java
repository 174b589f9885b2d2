package com.htc.allplaysharemodule;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.util.Pair;

import com.htc.wifidisplay.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the share module's screens as the app opens them, against the app's own AllPlay service and
 * the speakers of the AllPlay stand-in named in the setting "stubs.allplay"; the phone is on the Wi-Fi
 * network HOME at 127.0.0.1 and holds the permissions the service asks for. The phone's Wi-Fi is the
 * host's part: it joins the network that the app enables last (see followWifi). As on a device, an
 * activity that finishes is stopped and destroyed, and at the end the app's services are stopped.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShareHost {

    protected static final String HOME = "HomeNet";

    private static String joined;
    private static Pair<Integer, Boolean> followed;

    /**
     * Each test is a new app process. Robolectric gives each test a new Application but keeps static
     * fields, and the AllPlay SDK's singletons (with the engine's static reference to one) hold the
     * Application, and the Wi-Fi receiver, of the test that made them; so they start anew.
     */
    private static void newProcess() throws Exception {
        clear("com.qualcomm.qce.allplay.controllersdk.PlayerManager", "sInstance");
        clear("com.qualcomm.qce.allplay.controllersdk.OnboardingManager", "sInstance");
        clear("com.htc.wifidisplay.engine.service.core.AllPlayManager", "mPlayerManager");
    }

    private static void clear(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Before
    public void setUpHost() throws Exception {
        newProcess();
        System.setProperty("stubs.allplay", "spk1=Living room;spk2=Kitchen;spk3=Bedroom");
        WifiConfiguration home = new WifiConfiguration();
        home.SSID = "\"" + HOME + "\"";
        followed = null;
        join(HOME, wifiManager().addNetwork(home));
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppHost.registerServices();
    }

    @After
    public void tearDownHost() throws Exception {
        for (Activity activity : new ArrayList<Activity>(AppHost.activities())) {
            activity.finish();
        }
        settle(100);
        AppHost.app().stopService(new Intent().setClassName(AppHost.app(), "com.htc.wifidisplay.engine.service.AllPlayService"));
        AppHost.app().stopService(new Intent().setClassName(AppHost.app(), "com.htc.wifidisplay.engine.service.HttpLPCMService"));
        settle(1000);
    }

    /** Android stops and destroys the activities that have finished. */
    private static void destroyFinished() {
        for (Activity activity : new ArrayList<Activity>(AppHost.activities())) {
            if (activity.isFinishing() && !activity.isDestroyed()) {
                Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
                instrumentation.callActivityOnPause(activity);
                instrumentation.callActivityOnStop(activity);
                instrumentation.callActivityOnDestroy(activity);
            }
        }
    }

    protected static WifiManager wifiManager() {
        return (WifiManager) AppHost.app().getSystemService(Context.WIFI_SERVICE);
    }

    /** The networks that the phone's Wi-Fi scan sees: SSID and capabilities, pairwise. */
    protected static void scanShows(String... ssidsAndCapabilities) {
        List<ScanResult> results = new ArrayList<ScanResult>();
        for (int i = 0; i + 1 < ssidsAndCapabilities.length; i += 2) {
            ScanResult result = new ScanResult();
            result.SSID = ssidsAndCapabilities[i];
            result.capabilities = ssidsAndCapabilities[i + 1];
            results.add(result);
        }
        shadowOf(wifiManager()).setScanResults(results);
        AppHost.app().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    /** The network the phone is connected to. */
    protected static String joined() {
        return joined;
    }

    /** Called when the phone has joined a network, before the app hears of it. */
    protected void onJoin(String ssid) {
    }

    /** The phone's Wi-Fi connects to a network, as Android announces it. */
    private static void join(String ssid, int networkId) throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setSSID(ssid);
        shadowOf(wifi).setNetworkId(networkId);
        shadowOf(wifiManager()).setConnectionInfo(wifi);
        announce(NetworkInfo.State.CONNECTED);
        joined = ssid;
    }

    private static void announce(NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state);
        ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        shadowOf(cm).setActiveNetworkInfo(state == NetworkInfo.State.CONNECTED ? info : null);
        // Sticky, as Android sends it: a receiver registered later hears the current state.
        AppHost.app().sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
    }

    /**
     * The phone's Wi-Fi follows the app: when the app enables another configured network, the phone
     * leaves the current one and joins it.
     */
    private void followWifi() throws Exception {
        Pair<Integer, Boolean> enabled = shadowOf(wifiManager()).getLastEnabledNetwork();
        if (enabled == null || enabled.equals(followed)) {
            return;
        }
        followed = enabled;
        for (WifiConfiguration conf : wifiManager().getConfiguredNetworks()) {
            String ssid = conf.SSID == null ? null : conf.SSID.replace("\"", "");
            if (conf.networkId == enabled.first && ssid != null && !ssid.equals(joined)) {
                announce(NetworkInfo.State.DISCONNECTED);
                shadowOf(Looper.getMainLooper()).idle();
                onJoin(ssid);
                join(ssid, conf.networkId);
                return;
            }
        }
    }

    /**
     * Lets the given time pass on the host's clock, in steps, so that the handler threads of the
     * screens and of the service, and what they post to the main looper, run. Each step also waits
     * as long in real time, so the main looper's timeouts never run ahead of the threads that work
     * in real time (a device's clock is the same for both).
     */
    protected void settle(long millis) throws Exception {
        for (long passed = 0; passed < millis; passed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            AppHost.pump();
            destroyFinished();
            followWifi();
            Thread.sleep(50);
        }
        AppHost.pump();
    }
}
