/*
 * Records the never-ask-again checkbox into slot 0 of its checked array.
 * MediaOutputOkClickListener reads slot 0 of its own array, so the two agree only when given the
 * same array.
 */
package com.htc.wifidisplay.activities;

import android.util.Log;
import android.widget.CompoundButton;

class MediaOutputNeverAskCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MediaOutputActivity activity;
    final boolean[] checked;

    MediaOutputNeverAskCheckListener(MediaOutputActivity activity, boolean[] checked) {
        this.activity = activity;
        this.checked = checked;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.d("MediaOutputActivity", "ChinaRegion and never ask me again: " + isChecked);
        checked[0] = isChecked;
    }
}
