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

/** J20: a name the dongle's pattern refuses is not sent. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingNameTest {
    private DongleServer server;

    @After
    public void tearDown() {
        DongleRun.stop(server);
    }

    private Activity openAdvancedSettings() throws Exception {
        DongleRun.launchAndMirror();
        Activity settings = DongleRun.start("com.htc.wifidisplay.AdvancedSetting");
        awaitText("English (United States)");
        return settings;
    }

    /** J20: a name the pattern refuses is not sent; the screen says what a name may hold. */
    @Test
    public void aRefusedNameIsNotSent() throws Exception {
        server = DongleRun.startDongle("password=12345678;languages=en_US*,de_DE", 3);
        Activity settings = openAdvancedSettings();

        ((EditText) settings.findViewById(R.id.editText)).setText("Café");
        click(settings, "Save");
        AppHost.pump();

        assertTrue(AppHost.screenTexts().contains(settings.getString(R.string.name_only_allow)));
        assertFalse(server.requests.contains("POST /security/set_security.cgi"));
        assertEquals(NAME, server.name);
    }

}
