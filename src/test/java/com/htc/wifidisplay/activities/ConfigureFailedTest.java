package com.htc.wifidisplay.activities;

import static com.htc.wifidisplay.activities.DongleRun.await;
import static com.htc.wifidisplay.activities.DongleRun.click;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.dongle.DongleServer;

/** The push-button wait times out, the set-up fails, and retry waits for the button again. */
@RunWith(RobolectricTestRunner.class)
public class ConfigureFailedTest {
    private DongleServer server;

    @After
    public void tearDown() {
        DongleRun.stop(server);
    }

    /** When the countdown ends the set-up fails; retry waits for the button again. */
    @Test
    public void timeoutFailsAndRetryWaitsForTheButtonAgain() throws Exception {
        server = DongleRun.startDongle("password=12345678", 0);
        Activity pbc = DongleRun.waitForButton();

        DongleRun.passSeconds(121);
        await(() -> AppHost.topActivity() != null && AppHost.topActivity().getClass().getSimpleName().equals("ConfigureFailedInternalActivity"));
        assertTrue(pbc.isFinishing());
        Activity failed = AppHost.topActivity();

        click(failed, failed.getString(R.string.va_retry));

        await(() -> AppHost.topActivity() != null && AppHost.topActivity().getClass().getSimpleName().equals("PbcOnDongleActivity"));
    }

}
