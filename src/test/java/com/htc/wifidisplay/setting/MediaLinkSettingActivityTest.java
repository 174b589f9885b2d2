/*
 * Drives the settings screen and its search index through the app host. The first test starts the
 * screen from the launcher action and takes the top activity as the screen. It then taps the
 * notification box and checks both the stored preference and the last broadcast, and opens and
 * dismisses the disclaimer. The second test reads the three tables of the Settings search provider
 * by URI and checks their columns by position.
 */
package com.htc.wifidisplay.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.Preference;

import com.htc.lib1.cc.widget.preference.HtcCheckBoxPreference;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.host.AppHost;
import com.htc.wifidisplay.utilities.WfdConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The MediaLink settings screen from the launcher menu's action; the Settings search index. */
@RunWith(RobolectricTestRunner.class)
public class MediaLinkSettingActivityTest {
    @Test
    public void togglingNotificationStoresItAndAnnouncesIt() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context,
        // not from an activity.
        AppHost.app().startActivity(new Intent(WfdConstants.medialinkSettingAction)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        AppHost.pump();
        MediaLinkSettingActivity activity = (MediaLinkSettingActivity) AppHost.topActivity();
        HtcCheckBoxPreference notification = (HtcCheckBoxPreference) activity.findPreference("pref_notification");
        // Checked at first, matching the default that the provider test reads as "1".
        assertTrue(notification.isChecked());

        // One tap flips the box from checked to unchecked. The getBoolean default of true below
        // means a missing key also fails the check.
        click(activity, notification);
        assertFalse(AppHost.app().getSharedPreferences("com.htc.wifidisplay_preferences", Context.MODE_PRIVATE)
                .getBoolean("pref_notification", true));
        // Only the last broadcast is checked, so the toggle's announcement must be the latest one
        // sent.
        List<Intent> sent = shadowOf(AppHost.app()).getBroadcastIntents();
        assertEquals("com.htc.wifidisplay.NOTIFICATION_STATUS_UPDATE", sent.get(sent.size() - 1).getAction());

        click(activity, activity.findPreference("pref_disclaimer"));
        // getLatestDialog gives the most recent dialog Robolectric saw created, here the one the
        // disclaimer tap opened.
        AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        assertEquals(activity.getString(R.string.disclaimer), shadowOf(disclaimer).getTitle().toString());
        // The positive button dismisses the dialog; pump runs before isShowing is checked again.
        disclaimer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.pump();
        assertFalse(disclaimer.isShowing());
    }

    @Test
    public void searchIndexAnswersTheSettingsQueries() {
        // Each table of the index is a path under this authority.
        String base = "content://com.htc.wifidisplay.indexables/settings/";
        Cursor xml = query(base + "indexables_xml_res");
        assertTrue(xml.moveToFirst());
        // Columns are read by position: column 1 must hold the preference XML resource and column
        // 6 the screen's class name.
        assertEquals(R.xml.common_medialink_setting, xml.getInt(1));
        assertEquals(MediaLinkSettingActivity.class.getName(), xml.getString(6));
        // No raw entries: the screen is indexed only through its XML.
        assertEquals(0, query(base + "indexables_raw").getCount());
        // Without the MediaLink HD platform service both keys are kept out of the search.
        Cursor keys = query(base + "non_indexables_key");
        // Two keys are excluded, and pref_notification comes first; the second key is not checked.
        assertEquals(2, keys.getCount());
        keys.moveToFirst();
        assertEquals("pref_notification", keys.getString(0));
    }

    private static Cursor query(String uri) {
        Cursor cursor = AppHost.app().getContentResolver().query(Uri.parse(uri), null, null, null, null);
        // The URI is the failure message, so a table that answers with a null cursor is named in
        // the report.
        assertNotNull(uri, cursor);
        return cursor;
    }

    /** What a tap on a preference row does. */
    private static void click(MediaLinkSettingActivity activity, Preference preference) {
        // performClick with the screen runs the same preference-click handling as a tap. pump then
        // lets its dialogs and broadcasts take effect before the caller asserts.
        preference.performClick(activity.getPreferenceScreen());
        AppHost.pump();
    }
}
