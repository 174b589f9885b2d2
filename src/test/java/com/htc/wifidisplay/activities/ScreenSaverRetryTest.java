/*
 * Checks retrying the screen-saver settings once the dongle has gone away. The test opens advanced
 * settings while the server runs, then stops it before opening the playback settings. It waits for
 * the failure dialog, taps Retry and waits for that dialog again. No progress dialog may still be
 * showing at the end.
 */
package com.htc.wifidisplay.activities;

import static com.htc.wifidisplay.activities.DongleRun.await;
import static com.htc.wifidisplay.activities.DongleRun.click;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.htc.lib1.cc.app.HtcProgressDialog;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.dongle.DongleServer;

/** The screen saver settings screen when the dongle can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSaverRetryTest {

    @After
    public void tearDown() {
        // The server lives in a local and is stopped by the test itself, so null is passed.
        DongleRun.stop(null);
    }

    /** A retry on a dongle that can't be reached shows its progress until the retrieve fails again. */
    @Test
    public void aRetriedRetrieveClosesItsProgress() throws Exception {
        DongleServer dongle = DongleRun.startDongle("languages=en_US*;playspeed=S;startscreen=30", 3);
        Activity advanced = DongleRun.openAdvancedSettings();
        // Stopped only after advanced settings open, so the following settings read fails.
        dongle.stop();
        click(advanced, advanced.getString(R.string.playback_settings_btn));
        AppHost.pump();
        ScreenSaverSettingActivity screen = (ScreenSaverSettingActivity) AppHost.topActivity();
        // Reads the screen's failure-dialog field directly and polls until it exists and shows.
        await(() -> screen.getFailDialog != null && screen.getFailDialog.isShowing());
        click(screen, screen.getString(R.string.va_retry));
        AppHost.pump();
        await(() -> screen.getFailDialog != null && screen.getFailDialog.isShowing());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Every dialog shown during the run is checked; a progress dialog left open after the
            // second failure fails the test.
            assertFalse(dialog instanceof HtcProgressDialog && dialog.isShowing());
        }
    }
}
