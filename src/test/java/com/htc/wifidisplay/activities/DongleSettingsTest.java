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

/** J20-J23: the dongle's own settings, read and written over HTTP on the run's stand-in dongle. */
@RunWith(RobolectricTestRunner.class)
public class DongleSettingsTest {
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

    /** J20: the name and language shown are the dongle's; a new name and language are saved on it. */
    @Test
    public void advancedSettingsSaveANewNameAndLanguage() throws Exception {
        server = DongleRun.startDongle("password=12345678;languages=en_US*,de_DE;formats=1080p,720p*", 3);
        Activity settings = openAdvancedSettings();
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

    /** J21: after the first set-up the dongle gets the name typed in, and keeps its password. */
    @Test
    public void dongleSettingSavesTheName() throws Exception {
        server = DongleRun.startDongle("password=12345678", 3);
        DongleRun.launchAndMirror();
        Activity screen = DongleRun.start("com.htc.wifidisplay.DongleSettingActivity");
        await(() -> server.requests.contains("GET /security/security.cgi"));
        AppHost.pump();

        ((EditText) screen.findViewById(R.id.change_device_name_editText)).setText("Den");
        click(screen, screen.getString(R.string.va_save));
        await(screen::isFinishing);

        assertEquals("Den", server.name);
        assertEquals("12345678", server.password);
    }

    /** J22: the firmware broadcast opens the dialog; an available update is posted to the dongle. */
    @Test
    public void firmwareBroadcastPostsAnAvailableUpdate() throws Exception {
        server = DongleRun.startDongle("firmware=yes", 3);
        AppHost.registerServices();
        AppHost.app().sendBroadcast(firmwareUpdate());
        AppHost.pump();
        Activity dialog = AppHost.topActivity();
        assertTrue(AppHost.screenTexts().contains(dialog.getString(R.string.update_available_title)));

        click(dialog, dialog.getString(R.string.va_ok));
        await(() -> server.firmwareUpdates == 1 && dialog.isFinishing());

        assertTrue(broadcasted("com.htc.wifidisplay.NOTIFY_DONGLE_FIRMWARE_UPGRADE"));
    }

    /** J22: when the dongle has no update, the dialog says it is up to date and posts nothing. */
    @Test
    public void firmwareUpToDateIsShown() throws Exception {
        server = DongleRun.startDongle("firmware=no", 3);
        AppHost.registerServices();
        AppHost.app().sendBroadcast(firmwareUpdate());
        AppHost.pump();
        Activity dialog = AppHost.topActivity();

        click(dialog, dialog.getString(R.string.va_ok));
        awaitText(String.format(dialog.getString(R.string.up_to_date_title), dialog.getString(R.string.dongle_name)));

        assertEquals(0, server.firmwareUpdates);
    }

    /** J23: the playback settings shown are the dongle's; speed, delay and a photo are uploaded; clear all clears. */
    @Test
    public void screenSaverSettingsUploadAndClear() throws Exception {
        server = DongleRun.startDongle("languages=en_US*;playspeed=S;startscreen=30", 3);
        Activity advanced = openAdvancedSettings();
        click(advanced, advanced.getString(R.string.playback_settings_btn));
        AppHost.pump();
        Activity screen = AppHost.topActivity();
        awaitText(screen.getString(R.string.playbackspeed_slow));
        assertTrue(AppHost.screenTexts().contains(screen.getString(R.string.startscreenin_30)));

        Robolectric.setupContentProvider(Album.class, Album.AUTHORITY);
        ListView rows = (ListView) screen.findViewById(R.id.screensaversettinglist);
        rows.performItemClick(null, 0, 0);
        Intent picker = new Intent("com.htc.HTCAlbum.action.MULTIPLE_ITEMS_PICKER_FROM_COLLECTIONS").setType("image/*");
        ArrayList<Uri> photos = new ArrayList<Uri>();
        photos.add(Uri.parse("content://" + Album.AUTHORITY + "/1"));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Intent.EXTRA_STREAM, photos));
        rows.performItemClick(null, 1, 1);
        DongleRun.choose(screen.getString(R.string.playbackspeed_fast));
        rows.performItemClick(null, 2, 2);
        DongleRun.choose(screen.getString(R.string.startscreenin_5));

        click(screen, "Apply");
        click(screen, screen.getString(R.string.va_yes));
        await(screen::isFinishing);

        assertEquals("F", server.playSpeed);
        assertEquals("5", server.startScreen);
        assertEquals(1, server.photos.size());
        assertTrue(server.photos.containsKey("PIC_0"));

        Activity again = DongleRun.start("com.htc.wifidisplay.ScreenSaverActivity");
        awaitText(again.getString(R.string.playbackspeed_fast));
        shadowOf(again).clickMenuItem(400);
        click(again, again.getString(R.string.va_ok));
        await(() -> server.photos.isEmpty());
        assertNull(server.playSpeed);
    }

    private Intent firmwareUpdate() {
        return new Intent("com.htc.wifidisplay.intent.DONGLE_FIRMWARE_UPDATE")
                .putExtra("com.htc.wifidisplay.intent.extra.DONGLE_IP_ADDR", server.getAddress())
                .putExtra("com.htc.wifidisplay.intent.extra.DONGLE_VERSION", "2.1.0");
    }

    private static boolean broadcasted(String action) {
        for (Intent intent : shadowOf(AppHost.app()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    /** The album app's part: the picked photo, a JPEG the run made, found through its data column. */
    public static class Album extends ContentProvider {
        static final String AUTHORITY = "com.htc.album.test";

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            try {
                File photo = new File(getContext().getCacheDir(), "beach.jpg");
                BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
                ImageIO.write(image, "jpg", photo);
                MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
                cursor.addRow(new Object[] {photo.getAbsolutePath()});
                return cursor;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
