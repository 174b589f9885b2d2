/*
 * Applies a playback speed choice. Rows 0, 1 and 2 become codes 1001, 1002 and 1003 on the
 * activity, then the dialog closes and the list refreshes to show the new value.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;
import android.util.Log;

class ScreenSaverSpeedSelectListener implements DialogInterface.OnClickListener {
    final ScreenSaverItemClickListener parent;

    ScreenSaverSpeedSelectListener(ScreenSaverItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("ScreenSaverSettingActivity", "user select playback speed " + which);
        switch (which) {
        case 0:
            parent.activity.playSpeed = 1001;
            break;
        case 1:
            parent.activity.playSpeed = 1002;
            break;
        case 2:
            parent.activity.playSpeed = 1003;
            break;
        // An index outside 0 to 2 leaves playSpeed unchanged, but the dialog still closes.
        default:
            break;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        // The null check covers a pick made before the activity's adapter exists.
        if (parent.activity.adapter != null) {
            parent.activity.adapter.notifyDataSetChanged();
        }
    }
};
