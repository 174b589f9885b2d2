/*
 * Keeps a checked array in step with a multi-choice list by writing each toggled item's new state
 * at its index.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

class MediaOutputChoiceChangeListener implements DialogInterface.OnMultiChoiceClickListener {
    final MediaOutputActivity activity;
    final boolean[] checked;

    MediaOutputChoiceChangeListener(MediaOutputActivity activity, boolean[] checked) {
        this.activity = activity;
        this.checked = checked;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean on) {
        // which is the item index, so the array must be at least as long as the list.
        checked[which] = on;
    }
}
