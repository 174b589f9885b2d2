/*
 * Watches a text field's editor actions and calls switchActionBarBackground on the dongle setting
 * activity for the three handled action ids.
 */
package com.htc.wifidisplay.activities;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class DongleSettingEditorActionListener implements TextView.OnEditorActionListener {
    final DongleSettingActivity activity;

    DongleSettingEditorActionListener(DongleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView tv, int nActionId, KeyEvent event) {
        Log.d(activity.logTag, String.format("onEditorAction id: %d, event: %s", nActionId, event));

        switch (nActionId) {
            // IME_NULL is what a hardware Enter key reports, so Enter, Done and Next all lead to
            // the same call. Other ids are only logged.
            case EditorInfo.IME_NULL:
            case EditorInfo.IME_ACTION_DONE:
            case EditorInfo.IME_ACTION_NEXT:
                activity.switchActionBarBackground();
                break;
        }

        // Returning false lets the field still apply its default action.
        return false;
    }
};
