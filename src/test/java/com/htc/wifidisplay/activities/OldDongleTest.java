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

/** J25: configuring an old dongle ends in the tutorial. */
@RunWith(RobolectricTestRunner.class)
public class OldDongleTest {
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

    /** J25: an old dongle skips the name screen and goes to the tutorial. */
    @Test
    public void anOldDongleGoesToTheTutorial() throws Exception {
        server = DongleRun.startDongle("password=12345678", 0);
        System.setProperty("stubs.dongle", System.getProperty("stubs.dongle").replace("2.1.0", "1.5.0"));
        waitForButton();

        WfdService.running().pushDongleButton();
        await(() -> AppHost.topActivity() != null && AppHost.topActivity().getClass().getSimpleName().equals("StartConfiguringActivity"));
        passSeconds(4);

        await(() -> AppHost.topActivity() != null && AppHost.topActivity().getClass().getSimpleName().equals("ConfigurationSuccessful"));
    }

}
