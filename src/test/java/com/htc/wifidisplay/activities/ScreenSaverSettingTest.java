/*
 * Tests the screen-saver settings against a DongleServer. The first test reads the dongle's
 * playback speed and start delay into the list, picks a photo from the Album provider and changes
 * both values. It applies, checks what the server stored, then reopens the screen and clears
 * everything. The second test runs FileConverter on a photo Album cannot supply and expects an end
 * message carrying -1. Album answers queries with a JPEG it writes on demand.
 */
package com.htc.wifidisplay.activities;

import static com.htc.wifidisplay.activities.DongleRun.await;
import static com.htc.wifidisplay.activities.DongleRun.awaitText;
import static com.htc.wifidisplay.activities.DongleRun.click;
import static org.junit.Assert.assertEquals;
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
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.ListView;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.host.AppHost;
import com.htc.wifidisplay.screensaver.FileConverter;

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

/** The dongle's screen saver settings, read, uploaded and cleared over HTTP on the run's stand-in dongle. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSaverSettingTest {
    private DongleServer server;

    @After
    public void tearDown() {
        DongleRun.stop(server);
    }

    /** The playback settings shown are the dongle's; speed, delay and a photo are uploaded; clear all clears. */
    @Test
    public void screenSaverSettingsUploadAndClear() throws Exception {
        // Sets play speed S and start screen 30, which the screen must show as its slow and 30
        // entries.
        server = DongleRun.startDongle("languages=en_US*;playspeed=S;startscreen=30", 3);
        Activity advanced = DongleRun.openAdvancedSettings();
        click(advanced, advanced.getString(R.string.playback_settings_btn));
        AppHost.pump();
        Activity screen = AppHost.topActivity();
        awaitText(screen.getString(R.string.playbackspeed_slow));
        assertTrue(AppHost.screenTexts().contains(screen.getString(R.string.startscreenin_30)));

        // Registers Album under its authority so content URIs built with it resolve in this run.
        Robolectric.setupContentProvider(Album.class, Album.AUTHORITY);
        ListView rows = (ListView) screen.findViewById(R.id.screensaversettinglist);
        rows.performItemClick(null, 0, 0);
        Intent picker = new Intent("com.htc.HTCAlbum.action.MULTIPLE_ITEMS_PICKER_FROM_COLLECTIONS").setType("image/*");
        ArrayList<Uri> photos = new ArrayList<Uri>();
        photos.add(Uri.parse("content://" + Album.AUTHORITY + "/1"));
        // receiveResult looks up the activity the screen started for a result by matching this
        // intent, so action and type must equal what row 0 launched.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Intent.EXTRA_STREAM, photos));
        rows.performItemClick(null, 1, 1);
        DongleRun.choose(screen.getString(R.string.playbackspeed_fast));
        rows.performItemClick(null, 2, 2);
        DongleRun.choose(screen.getString(R.string.startscreenin_5));

        // The button is found by its literal label rather than a resource.
        click(screen, "Apply");
        click(screen, screen.getString(R.string.va_yes));
        await(screen::isFinishing);

        assertEquals("F", server.playSpeed);
        assertEquals("5", server.startScreen);
        assertEquals(1, server.photos.size());
        // One uploaded photo, stored under the key PIC_0.
        assertTrue(server.photos.containsKey("PIC_0"));

        // A new screen must read back the fast speed the server now holds.
        Activity again = DongleRun.start("com.htc.wifidisplay.ScreenSaverActivity");
        awaitText(again.getString(R.string.playbackspeed_fast));
        // Menu item 400 and OK must clear the server's photos and reset its play speed to null.
        shadowOf(again).clickMenuItem(400);
        click(again, again.getString(R.string.va_ok));
        await(() -> server.photos.isEmpty());
        assertNull(server.playSpeed);
    }

    /** A picked photo the album no longer has fails its conversion, and the conversion still reports its end. */
    @Test
    public void aPhotoGoneFromTheAlbumEndsTheConversion() throws Exception {
        Robolectric.setupContentProvider(Album.class, Album.AUTHORITY);
        ArrayList<Uri> photos = new ArrayList<Uri>();
        photos.add(Uri.parse("content://" + Album.AUTHORITY + "/" + Album.GONE));
        ArrayList<Integer> ends = new ArrayList<Integer>();
        // Collects arg1 of every message with code 12342 posted to the main looper; -1 among them
        // is the expected result.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 12342) {
                    ends.add(msg.arg1);
                }
            }
        };
        // run executes on the calling thread; idling the main looper afterwards delivers the
        // messages it posted.
        new FileConverter(AppHost.app(), photos, handler).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The collected list is the failure message, showing what was reported instead.
        assertTrue(ends.toString(), ends.contains(-1));
    }

    /** The album app's part: the picked photo, a JPEG the run made, found through its data column. */
    public static class Album extends ContentProvider {
        static final String AUTHORITY = "com.htc.album.test";
        /**
         * Photo id whose query returns no rows.
         */
        static final String GONE = "2";

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (GONE.equals(uri.getLastPathSegment())) {
                // A cursor with the DATA column but zero rows, so the photo cannot be found.
                return new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
            }
            try {
                // Each query rewrites the same 64x48 RGB JPEG in the cache directory, so the file
                // exists whenever its path is returned.
                File photo = new File(getContext().getCacheDir(), "beach.jpg");
                BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
                ImageIO.write(image, "jpg", photo);
                MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
                cursor.addRow(new Object[] {photo.getAbsolutePath()});
                return cursor;
            } catch (Exception e) {
                // query cannot throw checked exceptions, so an image write failure is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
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
