package com.htc.wifidisplay.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.htc.wifidisplay.host.AppHost;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.BooleanSupplier;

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

    /** The launcher starts the engine, which finds the dongle; connecting it mirrors the screen to it. */
    static void launchAndMirror() throws Exception {
        AppHost.launch();
        engine("startScan");
        AppHost.pump();
        for (Object device : (List<?>) engine("listDevices", false)) {
            WirelessDeviceInfo info = (WirelessDeviceInfo) device;
            if (ConnectionType.MLHD.equals(info.getType()) && NAME.equals(info.getDeviceName())) {
                engine("connectDevice", info);
            }
        }
        AppHost.pump();
    }

    /** Calls the app's engine (TubeApplication.getEngine()) as the screens do. */
    static Object engine(String method, Object... args) throws Exception {
        Object engine = Class.forName("com.htc.wifidisplay.TubeApplication").getMethod("getEngine").invoke(null);
        for (Method m : engine.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                return m.invoke(engine, args);
            }
        }
        throw new NoSuchMethodException(method);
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
            android.widget.ListView list = d.isShowing() ? findList(d.getWindow().getDecorView()) : null;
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

    static android.widget.ListView findList(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
