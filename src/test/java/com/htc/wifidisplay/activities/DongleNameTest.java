package com.htc.wifidisplay.activities;

import static com.htc.wifidisplay.activities.DongleRun.await;
import static com.htc.wifidisplay.activities.DongleRun.click;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.htc.wifidisplay.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.dongle.DongleServer;

/** The dongle's name after its first set-up, saved over HTTP on the run's stand-in dongle. */
@RunWith(RobolectricTestRunner.class)
public class DongleNameTest {
    private DongleServer server;

    @After
    public void tearDown() {
        DongleRun.stop(server);
    }

    /** After the first set-up the dongle gets the name typed in, and keeps its password. */
    @Test
    public void dongleSettingSavesTheName() throws Exception {
        server = DongleRun.startDongle("password=12345678", 3);
        DongleRun.launchAndMirror();
        Activity screen = DongleRun.start("com.htc.wifidisplay.DongleSettingActivity");
        await(() -> server.requests.contains("GET /security/security.cgi"));
        // The user types once the retrieving dialog is gone.
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        ((EditText) screen.findViewById(R.id.change_device_name_editText)).setText("Den");
        click(screen, screen.getString(R.string.va_save));
        await(screen::isFinishing);

        assertEquals("Den", server.name);
        assertEquals("12345678", server.password);
    }

}
