/*
 * Handles taps on the three rows of the screen saver settings list. Row 0 opens a photo picker for
 * a result, row 1 a playback speed chooser, and row 2 a start-in chooser. Each chooser preselects
 * the row matching the stored code and hands the pick to a listener that writes the code back.
 */
package com.htc.wifidisplay.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.wifidisplay.R;

class ScreenSaverItemClickListener implements AdapterView.OnItemClickListener {
    final ScreenSaverSettingActivity activity;

    ScreenSaverItemClickListener(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
        case 0:
            // Asks the picker for at most 30 images. The result returns to the activity under
            // request code 1000.
            Intent photoPickIntent = new Intent();
            photoPickIntent.setAction("com.htc.HTCAlbum.action.MULTIPLE_ITEMS_PICKER_FROM_COLLECTIONS");
            photoPickIntent.setType("image/*");
            photoPickIntent.putExtra("max_pick", 30);
            try {
                activity.startActivityForResult(photoPickIntent, 1000);
            } catch (ActivityNotFoundException e) {
                Log.e("ScreenSaverSettingActivity", "Album picker is not installed.");
                Toast.makeText(activity, "Album picker is not installed.", Toast.LENGTH_SHORT).show();
            }

            break;
        case 1:
            HtcAlertDialog.Builder speedDialogBuild = new HtcAlertDialog.Builder(activity);
            speedDialogBuild.setTitle(R.string.playback_settings_primarytext_playbackspeed);
            // Not cancelable, so only a choice or the Cancel button closes it.
            speedDialogBuild.setCancelable(false);
            int whichSpeed = 0;
            // Turns the stored speed code into a row: 1001 is row 0, 1002 row 1 and 1003 row 2. An
            // unknown code preselects row 0.
            switch(activity.playSpeed) {
            case 1001:
                whichSpeed = 0;
                break;
            case 1002:
                whichSpeed = 1;
                break;
            case 1003:
                whichSpeed = 2;
                break;
            default:
                whichSpeed = 0;
                break;
            }
            // Row order must match ScreenSaverSpeedSelectListener, which maps rows 0, 1 and 2 back
            // to 1001, 1002 and 1003.
            speedDialogBuild.setSingleChoiceItems(new CharSequence[] {
                activity.getString(R.string.playbackspeed_fast),
                activity.getString(R.string.playbackspeed_medium),
                activity.getString(R.string.playbackspeed_slow)
            }, whichSpeed, new ScreenSaverSpeedSelectListener(this));
            // Cancel has no listener, so it just closes the dialog and leaves playSpeed as it was.
            speedDialogBuild.setNeutralButton(R.string.va_cancel, null);
            // The builder is prepared first, but show() is skipped once the activity is finishing.
            if (activity.isFinishing()) {
                Log.w("ScreenSaverSettingActivity", "ID_ITEM_PLAYBACK_SPEED : activity is finishing. skip");
                break;
            }
            speedDialogBuild.create().show();
            break;
        case 2:
            HtcAlertDialog.Builder intervalDialogBuild = new HtcAlertDialog.Builder(activity);
            intervalDialogBuild.setTitle(R.string.playback_settings_primarytext_startscreensaverin);
            intervalDialogBuild.setCancelable(false);
            int whichTime = 0;
            // The same reverse mapping applies to the start-in codes: 2001 to 2005 become rows 0
            // to 4, and anything else becomes row 0.
            switch(activity.startScreenTime) {
            case 2001:
                whichTime = 0;
                break;
            case 2002:
                whichTime = 1;
                break;
            case 2003:
                whichTime = 2;
                break;
            case 2004:
                whichTime = 3;
                break;
            case 2005:
                whichTime = 4;
                break;
            default:
                whichTime = 0;
                break;
            }
            // These five rows are in the order ScreenSaverIntervalSelectListener expects, so any
            // change to order or count here needs the same change there.
            intervalDialogBuild.setSingleChoiceItems(new CharSequence[] {
                activity.getString(R.string.startscreenin_1),
                activity.getString(R.string.startscreenin_5),
                activity.getString(R.string.startscreenin_10),
                activity.getString(R.string.startscreenin_30),
                activity.getString(R.string.startscreenin_N)
            }, whichTime, new ScreenSaverIntervalSelectListener(this));
            intervalDialogBuild.setNeutralButton(R.string.va_cancel, null);
            if (activity.isFinishing()) {
                Log.w("ScreenSaverSettingActivity", "ID_ITEM_PLAY_IN : activity is finishing. skip");
                break;
            }
            intervalDialogBuild.create().show();
            break;
        default:
            // Reached for any position other than 0, 1 or 2.
            Log.e("ScreenSaverSettingActivity", "invalid position received in getView " + position);
        }
    }
};
