/*
 * Tests the PIN path on a DongleServer configured with PIN 1234 and ",pin" appended to the
 * stubs.dongle property. After launch and mirroring, the app must show ConfirmLockPassword, have
 * sent GET /patternUploading.cgi and keep mirroring off. Typing 1234 and continuing must turn
 * mirroring on, broadcast a successful PIN-check result and store the PIN for the BSSID. checkDone
 * searches the app's sent broadcasts for that result.
 */
package com.htc.wifidisplay.activities;

import static com.htc.wifidisplay.activities.DongleRun.BSSID;
import static com.htc.wifidisplay.activities.DongleRun.await;
import static com.htc.wifidisplay.activities.DongleRun.awaitText;
import static com.htc.wifidisplay.activities.DongleRun.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.htc.server.WfdService;
import com.htc.lib1.cc.widget.HtcListItem1LineTextProgressBar;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.host.AppHost;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.dongle.DongleServer;

/** The dongle's PIN, checked over HTTP on the run's stand-in dongle. */
@RunWith(RobolectricTestRunner.class)
public class PinCheckTest {
    private DongleServer server;

    @After
    public void tearDown() {
        DongleRun.stop(server);
    }

    /**
     * Advances the main looper's clock by the given seconds, running what falls due, then pumps
     * the app host.
     */
    private static void passSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        AppHost.pump();
    }

    /** The dongle refuses the stored PIN, the entry opens; the PIN typed in is checked on the dongle and mirroring goes on. */
    @Test
    public void aWrongPinOpensTheEntryAndTheRightOneIsCheckedOnTheDongle() throws Exception {
        server = DongleRun.startDongle("pin=1234", 3);
        // Appended after startDongle, which the property read relies on.
        System.setProperty("stubs.dongle", System.getProperty("stubs.dongle") + ",pin");
        DongleRun.launchAndMirror();
        await(() -> AppHost.topActivity() != null
                && AppHost.topActivity().getClass().getSimpleName().equals("ConfirmLockPassword"));
        // The server records each request line, so the exact method and path are matched.
        assertTrue(server.requests.contains("GET /patternUploading.cgi"));
        assertFalse(WfdService.running().getMirrorDisplayStatus());

        Activity entry = AppHost.topActivity();
        // The entry lies below the action bar that overlays the screen.
        int[] at = new int[2];
        entry.findViewById(R.id.password_entry).getLocationInWindow(at);
        // The bar's height must be positive so the check cannot pass trivially; the entry's top in
        // window coordinates must then sit at or below it.
        assertTrue(entry.getActionBar().getHeight() > 0 && at[1] >= entry.getActionBar().getHeight());
        ((TextView) entry.findViewById(R.id.password_entry)).setText("1234");
        click(entry, entry.getString(R.string.lockpattern_tutorial_continue_label));
        // Mirroring starts only after the typed PIN is accepted.
        await(() -> WfdService.running().getMirrorDisplayStatus());

        assertTrue(checkDone(true));
        // The accepted PIN is stored under the network's BSSID.
        assertEquals("1234", WfdService.running().getDonglePattern(BSSID));
    }

    private static boolean checkDone(boolean result) {
        for (Intent intent : shadowOf(AppHost.app()).getBroadcastIntents()) {
            if ("com.htc.wifidisplay.INTENT_PINCODE_CHECK_DONE".equals(intent.getAction())
                    && intent.getBooleanExtra("extra_pincode_check_result", !result) == result) {
                return true;
            }
        }
        return false;
    }
}
