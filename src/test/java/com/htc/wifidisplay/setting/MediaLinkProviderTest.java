/*
 * Checks that the provider's notification row follows the app's shared preference: with nothing
 * stored the query reads "1", and after pref_notification is committed as false a fresh query
 * reads "0". Each query runs through the app's own content resolver, the way another app would
 * reach the provider, and the helper closes every cursor itself.
 */
package com.htc.wifidisplay.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.htc.wifidisplay.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Another app queries the notification setting by the provider's authority. */
@RunWith(RobolectricTestRunner.class)
public class MediaLinkProviderTest {
    @Test
    public void queryReturnsStoredNotificationSetting() {
        Context app = AppHost.app();
        Uri uri = Uri.parse("content://" + MediaLinkProvider.authority + "/notification");
        // Nothing is stored yet, so "1" shows that the provider treats the setting as on by
        // default.
        assertEquals("1", notification(app, uri));
        // commit writes synchronously, so the very next query already sees false.
        app.getSharedPreferences("com.htc.wifidisplay_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("pref_notification", false).commit();
        assertEquals("0", notification(app, uri));
    }

    private static String notification(Context app, Uri uri) {
        Cursor cursor = app.getContentResolver().query(uri, null, null, null, null);
        try {
            // An empty cursor fails the test here; only the first row is ever read.
            assertTrue(cursor.moveToFirst());
            return cursor.getString(cursor.getColumnIndexOrThrow("notification"));
        } finally {
            cursor.close();
        }
    }
}
