/*
 * Exercises the launcher screen MediaOutputActivity under Robolectric. setUp builds a new AirPlay
 * receiver address per test through a system property, grants the Bluetooth permissions and turns
 * the radios on. Tests launch the screen through AppHost and wait for texts to appear on or vanish
 * from the screen. tearDown pauses and stops any MediaOutputActivity whose engine is still set.
 * positionOf, find and texts locate a list row by the text inside its views, laying the list out
 * first so its rows exist as children.
 */
package com.htc.wifidisplay.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.host.AppHost;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The launcher screen: from the app's start it asks for the runtime permissions, starts the
 * engine, lists the devices that the stand-ins report, connects the one tapped; scan options switch
 * a device kind off.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaOutputActivityTest {

    /**
     * Granted up front by the scan-options test so the screen finds them already held; the launch
     * test instead grants exactly what the screen requested.
     */
    private static final String[] PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO", "android.permission.ACCESS_COARSE_LOCATION" };
    private static int run = 0;
    private String speaker;

    @Before
    public void setUp() {
        // A fresh AirPlay receiver for each test, since the stand-in's speakers outlive a test.
        run++;
        // The address later compared with the engine's active device after a tap.
        speaker = "livingroom-" + run + "@127.0.0.1";
        // The value is address, a comma, then the display name; "Living Room" is the text both
        // tests wait for on screen.
        System.setProperty("stubs.airplay", speaker + ",Living Room");
        // Bluetooth access is not among the permissions the screen asks for; it is held here.
        shadowOf(AppHost.app()).grantPermissions("android.permission.BLUETOOTH", "android.permission.BLUETOOTH_CONNECT",
                "android.permission.BLUETOOTH_SCAN");
        // The phone's radios: Wi-Fi on, Bluetooth on with its A2DP profile.
        AppHost.radiosOn();
        AppHost.recordSilence();
    }

    @After
    public void tearDown() {
        // What the system does when the screen goes away: it stops, and releases the engine.
        for (Activity activity : AppHost.activities()) {
            // getEngine is static, so the check is on the engine shared by all screens; pause and
            // stop are only driven while it is set.
            if (activity instanceof MediaOutputActivity && MediaOutputActivity.getEngine() != null) {
                ((MediaOutputActivity) activity).onPause();
                ((MediaOutputActivity) activity).onStop();
            }
        }
        // Runs whatever onPause and onStop posted before the next test begins.
        AppHost.pump();
    }

    @Test
    public void launchAsksPermissionsListsDevicesAndConnectsTheTappedOne() throws Exception {
        MediaOutputActivity activity = (MediaOutputActivity) AppHost.launch();
        assertNotNull(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 100 is the request code the screen used; grantPermissions answers with the same code.
        assertEquals(100, request.requestCode);

        grantPermissions(activity, request.requestedPermissions);
        // The device list fills asynchronously, so the test polls the on-screen texts instead of
        // checking once.
        AppHost.await(() -> AppHost.screenTexts().contains("Living Room"));
        // Writes an image of the current screen to target/screen.png; nothing asserts on the file.
        AppHost.saveScreen(new File("target/screen.png"));

        ListView list = (ListView) activity.findViewById(R.id.DongleList);
        int position = positionOf(list, "Living Room");
        // Passes the row's view, position and id as a real tap would, so the list's item-click
        // listener gets the values it expects.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        AppHost.await(activity::isFinishing);

        // The screen closes once the engine reports the tapped speaker connected.
        WirelessDeviceInfo active = MediaOutputActivity.getEngine().getActiveDevice();
        // The connected device must be the one this test's setUp configured, not one from an
        // earlier test.
        assertEquals(speaker, active.getAddress());
    }

    @Test
    public void scanOptionsTurningAKindOffRemoveItsDevices() throws Exception {
        shadowOf(AppHost.app()).grantPermissions(PERMISSIONS);
        MediaOutputActivity activity = (MediaOutputActivity) AppHost.launch();
        // Window focus is delivered explicitly here and again after the dialog closes, before each
        // wait on the list's contents.
        activity.onWindowFocusChanged(true);
        AppHost.await(() -> AppHost.screenTexts().contains("Living Room"));

        // Clicks the menu item with id 4; the latest dialog is then taken as the scan-options
        // list.
        shadowOf(activity).clickMenuItem(4);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView kinds = AppHost.listIn(dialog.getWindow().getDecorView());
        int airplay = positionOf(kinds, activity.getString(R.string.menu_airplay_option));
        // Here the position doubles as the item id.
        kinds.performItemClick(kinds.getChildAt(airplay), airplay, airplay);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work queued by the positive button before the screen is refocused.
        shadowOf(Looper.getMainLooper()).idle();

        activity.onWindowFocusChanged(true);
        AppHost.await(() -> !AppHost.screenTexts().contains("Living Room"));
        // The policy map is keyed by the option's label; after the toggle and confirm, the AirPlay
        // entry must be false.
        assertFalse(MediaOutputActivity.getEngine().getDevicePolicy()
                .get(activity.getString(R.string.menu_airplay_option)));
    }

    /** What the system does when the user allows every permission asked for. */
    private static void grantPermissions(Activity activity, String[] permissions) {
        // Grants in the shadow application first, so permission checks made inside
        // onRequestPermissionsResult see them held.
        shadowOf(AppHost.app()).grantPermissions(permissions);
        // One result per permission, each PERMISSION_GRANTED: four requested permissions give four
        // granted results.
        int[] results = new int[permissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = PackageManager.PERMISSION_GRANTED;
        }
        activity.onRequestPermissionsResult(100, permissions, results);
        // Focus follows the result, in the order the system delivers them.
        activity.onWindowFocusChanged(true);
    }

    private static int positionOf(ListView list, String text) throws Exception {
        // Polls until the row shows up, then searches once more to return its position.
        AppHost.await(() -> find(list, text) >= 0);
        return find(list, text);
    }

    private static int find(ListView list, String text) {
        // A fixed 1080x1920 layout makes the ListView build its visible rows as children;
        // getChildCount counts only those.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                // Child indexes count from the first visible row, so they are shifted to an
                // adapter position: first visible 3 and child 2 give 5.
                return list.getFirstVisiblePosition() + i;
            }
        }
        // No visible row contains the text.
        return -1;
    }

    /**
     * Gathers every TextView's text under the view, depth first, each followed by a newline;
     * callers match with contains, so a longer text that includes the target also counts.
     */
    private static String texts(android.view.View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
