/*
 * Applies a choice from the start-screensaver-in list. The row index becomes one of the codes 2001
 * to 2005 on the activity, then the dialog closes and the list refreshes.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;
import android.util.Log;

class ScreenSaverIntervalSelectListener implements DialogInterface.OnClickListener {
    final ScreenSaverItemClickListener parent;

    ScreenSaverIntervalSelectListener(ScreenSaverItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("ScreenSaverSettingActivity", "user select playback speed " + which);
        // Row 0 maps to 2001, and each later row adds one, matching the reverse mapping that
        // preselects the row. An index outside 0 to 4 leaves startScreenTime unchanged.
        switch (which) {
        case 0:
            parent.activity.startScreenTime = 2001;
            break;
        case 1:
            parent.activity.startScreenTime = 2002;
            break;
        case 2:
            parent.activity.startScreenTime = 2003;
            break;
        case 3:
            parent.activity.startScreenTime = 2004;
            break;
        case 4:
            parent.activity.startScreenTime = 2005;
            break;
        default:
            break;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (parent.activity.adapter != null) {
            parent.activity.adapter.notifyDataSetChanged();
        }
    }
};
