/*
 * Reports through a content-provider query whether notifications are enabled, reading the same
 * preferences file and key that MediaLinkSettingActivity reads. Every other operation does
 * nothing: onCreate returns false, delete and update return 0, and insert and getType return null.
 */
package com.htc.wifidisplay.setting;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.htc.wifidisplay.utilities.WfdConstants;

public class MediaLinkProvider extends ContentProvider {
    public static final String authority = WfdConstants.settingsProviderAuthority;

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The URI, projection, selection and sort order are ignored; every query gets a one-row,
        // one-column cursor.
        boolean enabled = false;
        // MODE_MULTI_PROCESS makes the preferences reload from disk, so a value written from
        // another process is seen.
        SharedPreferences prefs =
                getContext().getSharedPreferences("com.htc.wifidisplay_preferences", Context.MODE_MULTI_PROCESS);
        // A missing key counts as enabled, so a device where the setting was never stored reports
        // "1".
        enabled = prefs.getBoolean("pref_notification", true);
        String[] columns = new String[] {
            "notification"
        };
        MatrixCursor matrix = new MatrixCursor(columns);
        // The state is returned as the string "1" or "0" rather than as an integer or boolean.
        if (enabled) {
            matrix.addRow(new Object[] {
                "1"
            });
        } else {
            matrix.addRow(new Object[] {
                "0"
            });
        }
        return matrix;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
