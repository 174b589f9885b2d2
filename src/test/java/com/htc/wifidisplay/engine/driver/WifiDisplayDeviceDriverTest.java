/*
 * Drives wireless display sinks and cast routes through the launcher activity. Setup publishes two
 * Wi-Fi display sinks through HostWifiDisplays and two live-video user routes on the platform
 * MediaRouter. launch pauses and stops any previous launcher, starts a new one, gives it focus and
 * waits until all four names are on screen. One test taps a sink, then a cast route, then My
 * Phone, each on a fresh launcher, and checks the active display or selected route after each tap.
 * The other test unchecks the cast option in the scan options dialog and waits for the list to
 * show only the sinks.
 */
package com.htc.wifidisplay.engine.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.display.WifiDisplay;
import android.media.MediaRouter;
import android.widget.ListView;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.activities.MediaOutputActivity;
import com.htc.wifidisplay.host.AppHost;
import com.htc.wifidisplay.host.HostWifiDisplays;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Miracast and Chromecast from the launcher: the phone's Chromecast routes and Miracast sinks are listed, a tap
 * connects one of each in turn and "My Phone" disconnects; a kind switched off in the scan options leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWifiDisplays.class)
public class WifiDisplayDeviceDriverTest {
    private static final List<String> CHROMECASTS = Arrays.asList("Lounge Chromecast", "Office Chromecast");
    private static final List<String> MIRACAST_SINKS = Arrays.asList("Bedroom TV", "Hall TV");

    private MediaRouter router;
    private MediaOutputActivity launcher;

    @Before
    public void setUp() {
        shadowOf(AppHost.app()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        AppHost.radiosOn();
        // The two sinks have fixed addresses, and the first address is what the tap test expects
        // to become active.
        HostWifiDisplays.sinks(new WifiDisplay("02:00:00:00:00:01", "Bedroom TV", null, true, true, false),
                new WifiDisplay("02:00:00:00:00:02", "Hall TV", null, true, true, false));
        router = (MediaRouter) AppHost.app().getSystemService(Context.MEDIA_ROUTER_SERVICE);
        // One non-grouped category named Cast holds both routes.
        MediaRouter.RouteCategory cast = router.createRouteCategory("Cast", false);
        for (String name : CHROMECASTS) {
            MediaRouter.UserRouteInfo route = router.createUserRoute(cast);
            route.setName(name);
            // A Chromecast's route carries live video, which no public setter of a user route gives.
            ReflectionHelpers.setField(route, "mSupportedTypes",
                    MediaRouter.ROUTE_TYPE_LIVE_VIDEO | MediaRouter.ROUTE_TYPE_USER);
            router.addUserRoute(route);
        }
    }

    @After
    public void tearDown() {
        stopLauncher();
    }

    @Test
    public void bothKindsAreListedATapConnectsOneOfEachAndMyPhoneDisconnects() throws Exception {
        AppHost.tap((ListView) launch().findViewById(R.id.DongleList), "Bedroom TV");
        // Connecting finishes the launcher, so the wait needs both the active display and
        // isFinishing.
        AppHost.await(() -> HostWifiDisplays.active() != null && launcher.isFinishing());
        assertEquals("02:00:00:00:00:01", HostWifiDisplays.active().getDeviceAddress());

        // The second tap goes to a fresh launcher, and connecting the cast route must also end the
        // display connection, which is why active() has to return to null.
        AppHost.tap((ListView) launch().findViewById(R.id.DongleList), "Office Chromecast");
        AppHost.await(() -> HostWifiDisplays.active() == null && launcher.isFinishing());
        assertEquals("Office Chromecast", router.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO).getName());

        AppHost.tap((ListView) launch().findViewById(R.id.DongleList), "My Phone");
        // Choosing My Phone returns live video to the router's default route.
        AppHost.await(() -> router.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO) == router.getDefaultRoute());
    }

    @Test
    public void aKindSwitchedOffInTheScanOptionsLeavesTheList() throws Exception {
        launch();
        // After the menu item with id 4 is clicked, the latest dialog is taken to be the one it
        // opened.
        shadowOf(launcher).clickMenuItem(4);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // listIn finds the list of kinds inside the dialog's view tree.
        ListView kinds = AppHost.listIn(dialog.getWindow().getDecorView());
        for (int i = 0; i < kinds.getCount(); i++) {
            // Only the row whose text matches the cast option string is clicked, so that single
            // choice changes.
            if (launcher.getString(R.string.menu_chromecast_option).equals(String.valueOf(kinds.getItemAtPosition(i)))) {
                kinds.performItemClick(null, i, i);
            }
        }
        // The positive button applies the choice.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Focus is given again so that the launcher lists devices with the new options.
        launcher.onWindowFocusChanged(true);

        AppHost.await(() -> AppHost.screenTexts().containsAll(MIRACAST_SINKS)
                && !AppHost.screenTexts().contains(CHROMECASTS.get(0))
                && !AppHost.screenTexts().contains(CHROMECASTS.get(1)));
    }

    /** Starts the app from the launcher, as the user does after the one before closed; it lists both kinds. */
    private MediaOutputActivity launch() throws Exception {
        stopLauncher();
        launcher = (MediaOutputActivity) AppHost.launch();
        launcher.onWindowFocusChanged(true);
        // Both kinds are required on screen before the launcher is handed back, so the taps always
        // find their rows.
        AppHost.await(() -> AppHost.screenTexts().containsAll(CHROMECASTS) && AppHost.screenTexts().containsAll(MIRACAST_SINKS));
        return launcher;
    }

    /** What the system does when the launcher goes away: it stops, and releases the engine. */
    private void stopLauncher() {
        if (launcher != null) {
            // onPause and onStop are protected, so they are called by reflection; onDestroy is
            // never sent.
            ReflectionHelpers.callInstanceMethod(launcher, "onPause");
            ReflectionHelpers.callInstanceMethod(launcher, "onStop");
            // The pump lets the work queued by the stop finish before the next launcher starts.
            AppHost.pump();
        }
    }

}
