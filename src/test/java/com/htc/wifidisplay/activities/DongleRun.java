package com.htc.wifidisplay.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.htc.wifidisplay.engine.WirelessDeviceEngine;
import com.htc.wifidisplay.host.AppHost;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Assert;

import stubs.dongle.DongleServer;

/** What the dongle tests share: the run's dongle (its HTTP server and its entry for the Wi-Fi display service). */
final class DongleRun {
    static final String NAME = "MLHD_1";
    static final String BSSID = "aa:bb:cc:00:00:01";

    private DongleRun() {
    }

    /** Starts the dongle's HTTP server with these settings and makes it the dongle the Wi-Fi display service finds. */
    static DongleServer startDongle(String settings, int mode) throws Exception {
        System.setProperty("stubs.dongleserver", "name=" + NAME + ";" + settings);
        DongleServer server = new DongleServer().start();
        System.setProperty("stubs.dongle", NAME + ",2.1.0," + BSSID + "," + server.getAddress() + "," + mode);
        return server;
    }

    static void stop(DongleServer server) {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("stubs.dongleserver");
        System.clearProperty("stubs.dongle");
    }

    /**
     * The launcher starts the engine, which finds the dongle; connecting it mirrors the screen to it. The phone's
     * Wi-Fi is on and the app holds the permissions the launcher asks for.
     */
    static void launchAndMirror() throws Exception {
        shadowOf(AppHost.app()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        AppHost.radiosOn();
        if (MediaOutputActivity.getEngine() == null) {
            MediaOutputActivity launcher = (MediaOutputActivity) AppHost.launch();
            launcher.onWindowFocusChanged(true);
            await(() -> MediaOutputActivity.getEngine() != null);
            // Back in front after its start, the launcher hands its engine to the app.
            launcher.onPause();
            launcher.onResume();
        } else {
            // The engine of an earlier test of this class still runs.
            AppHost.registerServices();
        }
        WirelessDeviceEngine engine = MediaOutputActivity.getEngine();
        engine.startScan();
        await(() -> dongle(engine) != null);
        engine.connectDevice(dongle(engine));
        // For a dongle that is not set up yet (mode 0) the engine's thread opens the push-button screen from the
        // launcher, whose views it walks after the start; the launcher is not laid out until that call is done.
        if (System.getProperty("stubs.dongle").endsWith(",0")) {
            for (int i = 0; i < 200 && shadowOf(AppHost.app()).peekNextStartedActivity() == null; i++) {
                Thread.sleep(10);
            }
            Thread.sleep(100);
        }
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            AppHost.pump();
        }
    }

    /** Connecting a dongle that is not set up yet waits for its button. */
    static Activity waitForButton() throws Exception {
        launchAndMirror();
        Activity pbc = start("com.htc.wifidisplay.PbcOnDongleActivity");
        Assert.assertEquals("PbcOnDongleActivity", pbc.getClass().getSimpleName());
        return pbc;
    }

    /** Time passes; the engine's own thread hands on what comes in meanwhile. */
    static void passSeconds(int seconds) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            AppHost.pump();
        }
    }

    /** The dongle's advanced settings, opened once its languages are read. */
    static Activity openAdvancedSettings() throws Exception {
        launchAndMirror();
        Activity settings = start("com.htc.wifidisplay.AdvancedSetting");
        awaitText("English (United States)");
        return settings;
    }

    /** The run's dongle in the engine's device list, or null. */
    static WirelessDeviceInfo dongle(WirelessDeviceEngine engine) {
        for (WirelessDeviceInfo info : engine.listDevices(false)) {
            if (ConnectionType.MLHD.equals(info.getType()) && NAME.equals(info.getDeviceName())) {
                return info;
            }
        }
        return null;
    }

    static Activity start(String action) {
        AppHost.app().startActivity(new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        AppHost.pump();
        return AppHost.topActivity();
    }

    /** Runs the main looper and what the app starts until the condition holds (requests run on worker threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            AppHost.pump();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out; screen shows " + AppHost.screenTexts());
        }
    }

    static void awaitText(String text) throws InterruptedException {
        await(() -> AppHost.screenTexts().contains(text));
    }

    /** Clicks the visible view whose text is this one, in the activity or a showing dialog. */
    static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && view == null) {
                    view = find(d.getWindow().getDecorView(), text);
                }
            }
        }
        if (view == null) {
            throw new AssertionError("nothing shows " + text + " in " + AppHost.screenTexts());
        }
        view.performClick();
    }

    /** Picks the item with this text in the list of the dialog that shows one. */
    static void choose(String text) {
        AppHost.pump();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.widget.ListView list = d.isShowing() ? AppHost.listIn(d.getWindow().getDecorView()) : null;
            for (int i = 0; list != null && i < list.getCount(); i++) {
                if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                    list.performItemClick(null, i, list.getItemIdAtPosition(i));
                    AppHost.pump();
                    return;
                }
            }
        }
        throw new AssertionError("no list item " + text + " in " + AppHost.screenTexts());
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
