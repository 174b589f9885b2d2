package com.htc.wifidisplay.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.htc.wifidisplay.airplay.AirPlayServiceBinder;
import com.htc.wifidisplay.airplay.AirplayService;
import com.htc.wifidisplay.airplay.IAirPlayInfo;
import com.htc.wifidisplay.host.AppHost;
import com.htc.wifidisplay.service.MediaOutputService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The media-output dialog over any app: the choosedevice broadcast opens it, it lists "My Phone"
 * and the stand-in's speaker, a tap connects and "My Phone" disconnects.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaOutputDialogTest {

    private static int run = 0;
    private String speaker;

    @Before
    public void setUp() {
        speaker = prepare();
    }

    /** The phone of these tests, with one AirPlay speaker "Den" from the stand-in; returns its address. */
    static String prepare() {
        run++;
        String speaker = "den-" + run + "@127.0.0.1";
        System.setProperty("stubs.airplay", speaker + ",Den");
        // The phone: the app holds its permissions and may draw over other apps; Wi-Fi and
        // Bluetooth are on.
        shadowOf(AppHost.app()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        ShadowSettings.setCanDrawOverlays(true);
        AppHost.radiosOn();
        AppHost.recordSilence();
        AppHost.registerServices();
        return speaker;
    }

    @After
    public void tearDown() throws Exception {
        close();
    }

    static void close() {
        AppHost.sendBroadcast(new Intent("com.htc.wifidisplay.dismissmediaoutputdialog"));
        AppHost.pump();
    }

    @Test
    public void chooseDeviceOpensTheListAndTapsConnectAndDisconnect() throws Exception {
        AppHost.sendBroadcast(new Intent("com.htc.mediaoutput.choosedevice"));
        ListView list = awaitList("Den");
        assertTrue(texts(list).contains("My Phone"));

        click(list, "Den");
        // Connected, the dialog closes and its service stops.
        await(() -> speaker.equals(currentSpeaker()) && AppHost.created(MediaOutputService.class) == null);

        AppHost.sendBroadcast(new Intent("com.htc.mediaoutput.choosedevice"));
        click(awaitList("My Phone"), "My Phone");
        await(() -> currentSpeaker() == null);
    }

    /** The speaker the app's AirPlay service plays to, or null. */
    static String currentSpeaker() throws Exception {
        AirplayService service = AppHost.created(AirplayService.class);
        if (service == null) {
            return null;
        }
        Field binder = AirplayService.class.getDeclaredField("binder");
        binder.setAccessible(true);
        IAirPlayInfo info = ((AirPlayServiceBinder) binder.get(service)).getCurrentDevice();
        return info == null ? null : info.getUid();
    }

    static ListView awaitList(String text) throws Exception {
        await(() -> shownList() != null && texts(shownList()).contains(text));
        return shownList();
    }

    /** The device list of the dialog that is showing, or null. */
    static ListView shownList() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                ListView list = AppHost.listIn(dialog.getWindow().getDecorView());
                if (list != null) {
                    list.measure(0, 0);
                    list.layout(0, 0, 1080, 1920);
                    return list;
                }
            }
        }
        return null;
    }

    static void click(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AppHost.pump();
            if (condition.call()) {
                return;
            }
            // as long in real time, so the main looper's timeouts never run ahead of the app's threads
            Thread.sleep(100);
        }
        throw new AssertionError("timed out; screen: " + AppHost.screenTexts());
    }
}
