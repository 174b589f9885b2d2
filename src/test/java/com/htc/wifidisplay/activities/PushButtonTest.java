/*
 * Follows the push-button set-up from countdown to name screen. After waiting for the push-button
 * activity, the test idles three seconds and checks the countdown text. It then presses the dongle
 * button and waits for StartConfiguringActivity, expecting the earlier screen to close. At two
 * seconds the first row's progress is 50; two more seconds lead to DongleSettingActivity started
 * with the show-tutorial extra.
 */
package com.htc.wifidisplay.activities;

import static com.htc.wifidisplay.activities.DongleRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

/** The push-button wait counts down; configuring shows its progress and ends in the name screen. */
@RunWith(RobolectricTestRunner.class)
public class PushButtonTest {
    private DongleServer server;

    @After
    public void tearDown() {
        DongleRun.stop(server);
    }

    /**
     * Builds the expected countdown text: the plural form chosen by seconds, formatted with the
     * dongle's name and the count.
     */
    private String remaining(Activity pbc, int seconds) {
        return String.format(pbc.getResources().getQuantityString(R.plurals.second_remains, seconds),
                pbc.getString(R.string.dongle_name), seconds);
    }

    /** The push-button screen counts down; the button starts configuring, whose progress ends in the name screen. */
    @Test
    public void pushButtonCountsDownThenConfiguringEndsInTheNameScreen() throws Exception {
        server = DongleRun.startDongle("password=12345678", 0);
        Activity pbc = DongleRun.waitForButton();
        TextView countdown = (TextView) pbc.findViewById(R.id.WpsCountDownText);
        // Three idle seconds on the main looper must leave 116 seconds shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(remaining(pbc, 116), countdown.getText().toString());

        WfdService.running().pushDongleButton();
        await(() -> AppHost.topActivity() != null && AppHost.topActivity().getClass().getSimpleName().equals("StartConfiguringActivity"));
        // Starting configuration closes the push-button screen.
        assertTrue(pbc.isFinishing());
        Activity configuring = AppHost.topActivity();
        DongleRun.passSeconds(2);
        ListView rows = (ListView) configuring.findViewById(R.id.listview);
        // Progress is read through the adapter and polled until it reaches 50.
        await(() -> progress(rows) == 50);

        DongleRun.passSeconds(2);
        await(() -> AppHost.topActivity() != null && AppHost.topActivity().getClass().getSimpleName().equals("DongleSettingActivity"));
        Activity name = AppHost.topActivity();
        // The name screen is told to show the tutorial afterwards.
        assertTrue(name.getIntent().getBooleanExtra("com.htc.wifidisplay.intent.extra.EXTRA_SHOW_TUTORIAL", false));
    }

    private static int progress(ListView rows) {
        // A null convertView makes the adapter build a fresh row for position 0, so the value
        // reflects the adapter's current state, not a row drawn earlier.
        View row = rows.getAdapter().getView(0, null, rows);
        return ((HtcListItem1LineTextProgressBar) row.findViewById(R.id.ConfiguringTextProgressBar)).getProgressBar().getProgress();
    }

}
