/*
 * Feeds the system settings search index for this app. It serves one XML resource entry that sends
 * search results to MediaLinkSettingActivity, and no raw entries. When WirelessDisplayUtils
 * reports no support, it marks both of that screen's preference keys as non-indexable. The static
 * entry array is copied field by field into cursor rows, so adding an entry there adds a row to
 * queryXmlResources.
 */
package com.htc.wifidisplay.setting;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.SearchIndexableResource;
import android.provider.SearchIndexablesContract;
import android.provider.SearchIndexablesProvider;
import android.util.Log;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;

/**
 * Each of the three queries returns a MatrixCursor built on a column array from SearchIndexablesContract; row
 * values must follow that array's order.
 */
public class MediaOutputIndexTableProvider extends SearchIndexablesProvider {
    final static String tag = "MediaOutputIndexTableProvider";
    /**
     * One entry: rank 1, the settings XML, the activity's class name and an icon.
     */
    private static SearchIndexableResource[] indexEntries = new SearchIndexableResource[] {
            new SearchIndexableResource(1, R.xml.common_medialink_setting,
                    MediaLinkSettingActivity.class.getName(), R.drawable.icon_launcher_tube_setting)};

    @Override
    public boolean onCreate() {
        Log.d(tag, "onCreate()");
        // Returns true so the provider counts as loaded; it has no state to set up.
        return true;
    }

    @Override
    public Cursor queryXmlResources(String[] projection) {
        Log.d(tag, "queryXmlResources");
        int length = indexEntries.length;
        MatrixCursor cursor = new MatrixCursor(SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS);
        Object[] ref = null;

        for ( int i = 0; i< length; i++ ) {
            // The class-name column is left null, so search results reach the screen through the
            // explicit intent action, package and target class columns instead.
            ref = new Object[] {
                    indexEntries[i].rank,                   //COLUMN_INDEX_XML_RES_RANK
                    indexEntries[i].xmlResId,               //COLUMN_INDEX_XML_RES_RESID
                    null,                                   //COLUMN_INDEX_XML_RES_CLASS_NAME
                    indexEntries[i].iconResId,              //COLUMN_INDEX_XML_RES_ICON_RESID
                    "android.intent.action.MAIN",     //COLUMN_INDEX_XML_RES_INTENT_ACTION
                    "com.htc.wifidisplay",            //COLUMN_INDEX_XML_RES_INTENT_TARGET_PACKAGE
                    indexEntries[i].className};             //COLUMN_INDEX_XML_RES_INTENT_TARGET_CLASS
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
    public Cursor queryRawData(String[] projection) {
        Log.d(tag, "queryRawData");
        MatrixCursor cursor = new MatrixCursor(SearchIndexablesContract.INDEXABLES_RAW_COLUMNS);
        // no raw data entries
        return cursor;
    }

    @Override
    public Cursor queryNonIndexableKeys(String[] projection) {
        Log.d(tag, "queryNonIndexableKeys : "+(!WirelessDisplayUtils.isMlhdSupported()));
        MatrixCursor cursor = new MatrixCursor(SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS);
        // Without support, the XML entry stays indexed but both of its preference keys are
        // excluded, so neither item appears in search results.
        if (!WirelessDisplayUtils.isMlhdSupported()) {
            cursor.addRow(new Object[] { "pref_notification" });
            cursor.addRow(new Object[] { "pref_disclaimer" });
        }
        return cursor;
    }
}
