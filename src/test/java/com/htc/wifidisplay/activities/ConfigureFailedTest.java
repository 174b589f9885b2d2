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

/** J24, J25: the push-button wait times out, the set-up fails, and retry waits for the button again. */
@RunWith(RobolectricTestRunner.class)
public class ConfigureFailedTest {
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

    /** Time passes; the engine's own thread hands on what comes in meanwhile. */
    private static void passSeconds(int seconds) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            AppHost.pump();
        }
    }

    /** J24 and J25: when the countdown ends the set-up fails; retry waits for the button again. */
    @Test
    public void timeoutFailsAndRetryWaitsForTheButtonAgain() throws Exception {
        server = DongleRun.startDongle("password=12345678", 0);
        Activity pbc = waitForButton();

        passSeconds(121);
        await(() -> AppHost.topActivity() != null && AppHost.topActivity().getClass().getSimpleName().equals("ConfigureFailedInternalActivity"));
        assertTrue(pbc.isFinishing());
        Activity failed = AppHost.topActivity();

        click(failed, failed.getString(R.string.va_retry));

        await(() -> AppHost.topActivity() != null && AppHost.topActivity().getClass().getSimpleName().equals("PbcOnDongleActivity"));
    }

}
