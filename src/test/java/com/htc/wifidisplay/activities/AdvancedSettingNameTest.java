/*
 * Checks that the dongle's advanced settings refuse a name the pattern rejects: it starts the
 * run's dongle server, opens advanced settings, types "Café" and taps Save. It then asserts three
 * things: the screen shows the allowed-characters text, no security POST reached the server, and
 * the server still holds the starting name.
 */
package com.htc.wifidisplay.activities;

import static com.htc.wifidisplay.activities.DongleRun.NAME;
import static com.htc.wifidisplay.activities.DongleRun.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.dongle.DongleServer;

/** A name the dongle's pattern refuses is not sent. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingNameTest {
    private DongleServer server;

    @After
    public void tearDown() {
        // stop accepts null, so teardown works even if startDongle threw before assigning server.
        DongleRun.stop(server);
    }

    /** A name the pattern refuses is not sent; the screen says what a name may hold. */
    @Test
    public void aRefusedNameIsNotSent() throws Exception {
        server = DongleRun.startDongle("password=12345678;languages=en_US*,de_DE", 3);
        Activity settings = DongleRun.openAdvancedSettings();

        ((EditText) settings.findViewById(R.id.editText)).setText("Café");
        click(settings, "Save");
        // Runs what the click posted so the screen texts read below reflect the refusal.
        AppHost.pump();

        assertTrue(AppHost.screenTexts().contains(settings.getString(R.string.name_only_allow)));
        assertFalse(server.requests.contains("POST /security/set_security.cgi"));
        assertEquals(NAME, server.name);
    }

}
