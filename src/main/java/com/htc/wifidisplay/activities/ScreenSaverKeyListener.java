/*
 * On a Back key-down in its dialog, closes the dialog when one is given and finishes the screen
 * saver settings activity. Key-up and other keys pass through.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ScreenSaverKeyListener implements DialogInterface.OnKeyListener {
    final ScreenSaverSettingActivity activity;

    ScreenSaverKeyListener(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (null != dialog) {
                dialog.dismiss();
            }
            activity.finish();
        }
        // Returns false so the dialog still gets its default key handling.
        return false;
    }
};
