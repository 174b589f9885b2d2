/*
 * Drives the firmware-update flow through the app. Each test starts a DongleServer through
 * DongleRun with a setting that says whether firmware is available, and registers the app's
 * services. It then sends the firmware-update broadcast carrying that server's address, waits for
 * the dialog it opens, and taps OK. The server is kept in a field so tearDown can stop it after
 * every test. broadcasted searches Robolectric's record of the broadcasts the app has sent.
 */
package com.htc.wifidisplay.activities;

import static com.htc.wifidisplay.activities.DongleRun.NAME;
import static com.htc.wifidisplay.activities.DongleRun.await;
import static com.htc.wifidisplay.activities.DongleRun.awaitText;
import static com.htc.wifidisplay.activities.DongleRun.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.host.AppHost;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.dongle.DongleServer;

/** The firmware update the Wi-Fi display service announces, checked and posted over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {
    /**
     * Assigned by each test before anything else; tearDown hands it to DongleRun.stop, so a test
     * that fails before assigning it passes null.
     */
    private DongleServer server;

    @After
    public void tearDown() {
        DongleRun.stop(server);
    }

    /** The firmware broadcast opens the dialog; an available update is posted to the dongle. */
    @Test
    public void firmwareBroadcastPostsAnAvailableUpdate() throws Exception {
        server = DongleRun.startDongle("firmware=yes", 3);
        AppHost.registerServices();
        AppHost.app().sendBroadcast(firmwareUpdate());
        // Lets the broadcast reach its receiver and the dialog activity start, so topActivity
        // returns the dialog rather than nothing.
        AppHost.pump();
        Activity dialog = AppHost.topActivity();
        assertTrue(AppHost.screenTexts().contains(dialog.getString(R.string.update_available_title)));

        click(dialog, dialog.getString(R.string.va_ok));
        // Both conditions must hold at once: the server has counted exactly one firmware post and
        // the dialog is closing. A second post would keep the count from ever matching 1.
        await(() -> server.firmwareUpdates == 1 && dialog.isFinishing());

        // Besides the post, the app must have broadcast the firmware-upgrade notification.
        assertTrue(broadcasted("com.htc.wifidisplay.NOTIFY_DONGLE_FIRMWARE_UPGRADE"));
    }

    /** When the dongle has no update, the dialog says it is up to date and posts nothing. */
    @Test
    public void firmwareUpToDateIsShown() throws Exception {
        server = DongleRun.startDongle("firmware=no", 3);
        AppHost.registerServices();
        AppHost.app().sendBroadcast(firmwareUpdate());
        AppHost.pump();
        Activity dialog = AppHost.topActivity();

        click(dialog, dialog.getString(R.string.va_ok));
        // The title is a format string filled with the dongle's display name, so the test builds
        // the same text the dialog shows.
        awaitText(String.format(dialog.getString(R.string.up_to_date_title), dialog.getString(R.string.dongle_name)));

        // With no update on offer, tapping OK must not post firmware at all.
        assertEquals(0, server.firmwareUpdates);
    }

    private Intent firmwareUpdate() {
        // Reads the server field, so it must run after startDongle; the address extra points the
        // service at this test's server.
        return new Intent("com.htc.wifidisplay.intent.DONGLE_FIRMWARE_UPDATE")
                .putExtra("com.htc.wifidisplay.intent.extra.DONGLE_IP_ADDR", server.getAddress())
                .putExtra("com.htc.wifidisplay.intent.extra.DONGLE_VERSION", "2.1.0");
    }

    /**
     * Checks every broadcast the app has sent, returning true at the first whose action matches
     * and false when none do, including when nothing was sent.
     */
    private static boolean broadcasted(String action) {
        for (Intent intent : shadowOf(AppHost.app()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

}
