package com.htc.wifidisplay.setting;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.util.Log;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;

/**
 * Each of the three queries returns a MatrixCursor built on a column array from android.a.c; row
 * values must follow that array's order.
 */
public class MediaOutputIndexTableProvider extends android.a.d {
    final static String tag = "MediaOutputIndexTableProvider";
    private static android.a.b[] indexEntries = new android.a.b[] {
            new android.a.b(1, R.xml.common_medialink_setting,
                    MediaLinkSettingActivity.class.getName(), R.drawable.icon_launcher_tube_setting)};

    @Override
    public boolean onCreate() {
        Log.d(tag, "onCreate()");
        return true;
    }

    @Override
    public Cursor a(String[] projection) {
        Log.d(tag, "queryXmlResources");
        int length = indexEntries.length;
        MatrixCursor cursor = new MatrixCursor(android.a.c.a);
        Object[] ref = null;

        // One row per indexEntries element, currently a single row for this settings screen.
        for ( int i = 0; i< length; i++ ) {
            // The class-name slot stays null; the row instead names the MAIN action and the
            // "com.htc.wifidisplay" package alongside the target class.
            ref = new Object[] {
                    indexEntries[i].d,                 //COLUMN_INDEX_XML_RES_RANK
                    indexEntries[i].m,                 //COLUMN_INDEX_XML_RES_RESID
                    null,                                   //COLUMN_INDEX_XML_RES_CLASS_NAME
                    indexEntries[i].i,                //COLUMN_INDEX_XML_RES_ICON_RESID
                    "android.intent.action.MAIN",     //COLUMN_INDEX_XML_RES_INTENT_ACTION
                    "com.htc.wifidisplay",            //COLUMN_INDEX_XML_RES_INTENT_TARGET_PACKAGE
                    indexEntries[i].g};                //COLUMN_INDEX_XML_RES_INTENT_TARGET_CLASS
            Log.d(tag, "ref[COLUMN_INDEX_XML_RES_RANK]: " + ref[0]);
            Log.d(tag, "ref[COLUMN_INDEX_XML_RES_RESID]: " + ref[1]);
            Log.d(tag, "ref[COLUMN_INDEX_XML_RES_CLASS_NAME]: " + ref[2]);
            Log.d(tag, "ref[COLUMN_INDEX_XML_RES_ICON_RESID]: " + ref[3]);
            Log.d(tag, "ref[COLUMN_INDEX_XML_RES_INTENT_ACTION]: " + ref[4]);
            Log.d(tag, "ref[COLUMN_INDEX_XML_RES_INTENT_TARGET_PACKAGE]: " + ref[5]);
            Log.d(tag, "ref[COLUMN_INDEX_XML_RES_INTENT_TARGET_CLASS]: " + ref[6]);
            cursor.addRow(ref);
        }

        return cursor;
    }

    @Override
    public Cursor b(String[] projection) {
        Log.d(tag, "queryRawData");
        // Always returns an empty cursor.
        MatrixCursor cursor = new MatrixCursor(android.a.c.b);
        // no raw data entries
        return cursor;
    }

    @Override
    public Cursor c(String[] projection) {
        Log.d(tag, "queryNonIndexableKeys : "+(!WirelessDisplayUtils.isMlhdSupported()));
        MatrixCursor cursor = new MatrixCursor(android.a.c.c);
        // Without MLHD support both keys are listed, and with it the cursor is empty. The keys
        // must match the findPreference keys in MediaLinkSettingActivity.
        if (!WirelessDisplayUtils.isMlhdSupported()) {
            cursor.addRow(new Object[] { "pref_notification" });
            cursor.addRow(new Object[] { "pref_disclaimer" });
        }
        return cursor;
    }
}
