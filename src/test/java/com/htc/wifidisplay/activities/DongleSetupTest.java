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

/** J24, J25, J27: setting up a dongle through HTC's Wi-Fi display service, and its PIN check. */
@RunWith(RobolectricTestRunner.class)
public class DongleSetupTest {
    private DongleServer server;

    @After
    public void tearDown() {
        DongleRun.stop(server);
    }

    /** Connecting a dongle that is not set up yet waits for its button. */
    private Activity waitForButton() throws Exception {
        DongleRun.launchAndMirror();
        Activity pbc = DongleRun.start("com.htc.wifidisplay.PbcOnDongleActivity");
        assertEquals("PbcOnDongleActivity", pbc.getClass().getSimpleName());
        return pbc;
    }

    private String remaining(Activity pbc, int seconds) {
        return String.format(pbc.getResources().getQuantityString(R.plurals.second_remains, seconds),
                pbc.getString(R.string.dongle_name), seconds);
    }

    /** J24 and J25: the push-button screen counts down; the button starts configuring, whose progress ends in the name screen. */
    @Test
    public void pushButtonCountsDownThenConfiguringEndsInTheNameScreen() throws Exception {
        server = DongleRun.startDongle("password=12345678", 0);
        Activity pbc = waitForButton();
        TextView countdown = (TextView) pbc.findViewById(R.id.WpsCountDownText);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(remaining(pbc, 116), countdown.getText().toString());

        WfdService.running().pushDongleButton();
        AppHost.pump();
        assertTrue(pbc.isFinishing());
        Activity configuring = AppHost.topActivity();
        assertEquals("StartConfiguringActivity", configuring.getClass().getSimpleName());
        passSeconds(2);
        ListView rows = (ListView) configuring.findViewById(R.id.listview);
        View progressRow = rows.getAdapter().getView(0, null, rows);
        assertEquals(50, ((HtcListItem1LineTextProgressBar) progressRow.findViewById(R.id.ConfiguringTextProgressBar))
                .getProgressBar().getProgress());

        passSeconds(2);
        Activity name = AppHost.topActivity();
        assertEquals("DongleSettingActivity", name.getClass().getSimpleName());
        assertTrue(name.getIntent().getBooleanExtra("com.htc.wifidisplay.intent.extra.EXTRA_SHOW_TUTORIAL", false));
    }

    private static void passSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        AppHost.pump();
    }

    /** J25: an old dongle skips the name screen and goes to the tutorial. */
    @Test
    public void anOldDongleGoesToTheTutorial() throws Exception {
        server = DongleRun.startDongle("password=12345678", 0);
        System.setProperty("stubs.dongle", System.getProperty("stubs.dongle").replace("2.1.0", "1.5.0"));
        waitForButton();

        WfdService.running().pushDongleButton();
        AppHost.pump();
        passSeconds(4);

        assertEquals("ConfigurationSuccessful", AppHost.topActivity().getClass().getSimpleName());
    }

    /** J24 and J25: when the countdown ends the set-up fails; retry waits for the button again. */
    @Test
    public void timeoutFailsAndRetryWaitsForTheButtonAgain() throws Exception {
        server = DongleRun.startDongle("password=12345678", 0);
        Activity pbc = waitForButton();

        passSeconds(121);
        assertTrue(pbc.isFinishing());
        Activity failed = AppHost.topActivity();
        assertEquals("ConfigureFailedInternalActivity", failed.getClass().getSimpleName());

        click(failed, failed.getString(R.string.va_retry));
        AppHost.pump();

        assertEquals("PbcOnDongleActivity", AppHost.topActivity().getClass().getSimpleName());
    }

    /** J27: the dongle refuses the stored PIN, the entry opens; the PIN typed in is checked on the dongle and mirroring goes on. */
    @Test
    public void aWrongPinOpensTheEntryAndTheRightOneIsCheckedOnTheDongle() throws Exception {
        server = DongleRun.startDongle("pin=1234", 3);
        System.setProperty("stubs.dongle", System.getProperty("stubs.dongle") + ",pin");
        DongleRun.launchAndMirror();
        await(() -> AppHost.topActivity() != null
                && AppHost.topActivity().getClass().getSimpleName().equals("ConfirmLockPassword"));
        assertTrue(server.requests.contains("GET /patternUploading.cgi"));
        assertFalse(WfdService.running().getMirrorDisplayStatus());

        Activity entry = AppHost.topActivity();
        ((TextView) entry.findViewById(R.id.password_entry)).setText("1234");
        click(entry, entry.getString(R.string.lockpattern_tutorial_continue_label));
        await(() -> WfdService.running().getMirrorDisplayStatus());

        assertTrue(checkDone(true));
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
