/*
 * Checks that configuring a dongle reporting an older version skips the name screen and ends in
 * ConfigurationSuccessful. It starts a DongleServer, rewrites the stubs.dongle property so version
 * 2.1.0 reads 1.5.0, and waits for the push-button screen. It then presses the dongle button
 * through the running WfdService, waits for StartConfiguringActivity and advances four seconds.
 */
package com.htc.wifidisplay.activities;

import static com.htc.wifidisplay.activities.DongleRun.await;

import com.htc.server.WfdService;
import com.htc.wifidisplay.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.dongle.DongleServer;

/** Configuring an old dongle ends in the tutorial. */
@RunWith(RobolectricTestRunner.class)
public class OldDongleTest {
    private DongleServer server;

    @After
    public void tearDown() {
        DongleRun.stop(server);
    }

    /** An old dongle skips the name screen and goes to the tutorial. */
    @Test
    public void anOldDongleGoesToTheTutorial() throws Exception {
        server = DongleRun.startDongle("password=12345678", 0);
        // Must come after startDongle and before waitForButton; if the property were unset,
        // getProperty would return null and replace would throw.
        System.setProperty("stubs.dongle", System.getProperty("stubs.dongle").replace("2.1.0", "1.5.0"));
        DongleRun.waitForButton();

        WfdService.running().pushDongleButton();
        await(() -> AppHost.topActivity() != null && AppHost.topActivity().getClass().getSimpleName().equals("StartConfiguringActivity"));
        // Advances simulated time so configuring can complete.
        DongleRun.passSeconds(4);

        await(() -> AppHost.topActivity() != null && AppHost.topActivity().getClass().getSimpleName().equals("ConfigurationSuccessful"));
    }

}
