package com.htc.wifidisplay.activities;

import static com.htc.wifidisplay.activities.DongleRun.NAME;
import static com.htc.wifidisplay.activities.DongleRun.await;
import static com.htc.wifidisplay.activities.DongleRun.click;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.htc.wifidisplay.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.dongle.DongleServer;

/** The dongle's name and language, read and saved over HTTP on the run's stand-in dongle. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingSaveTest {
    private DongleServer server;

    @After
    public void tearDown() {
        DongleRun.stop(server);
    }

    /** The name and language shown are the dongle's; a new name and language are saved on it. */
    @Test
    public void advancedSettingsSaveANewNameAndLanguage() throws Exception {
        server = DongleRun.startDongle("password=12345678;languages=en_US*,de_DE;formats=1080p,720p*", 3);
        Activity settings = DongleRun.openAdvancedSettings();
        EditText name = (EditText) settings.findViewById(R.id.editText);
        assertEquals(NAME, name.getText().toString());

        name.setText("Living Room 2");
        click(settings, "English (United States)");
        DongleRun.choose("German (Germany)");
        click(settings, "Save");
        await(settings::isFinishing);

        assertEquals("Living Room 2", server.name);
        assertEquals("12345678", server.password);
        assertEquals("de_DE", server.language);
    }

}
