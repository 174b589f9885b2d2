/*
 * Handles taps on the rename dialog's default-name button. It marks a spinner pick as pending on
 * the owning fragment, clears the spinner's remembered previous position through reflection, and
 * then opens the spinner so that SpeakerSelectionListener can copy the chosen preset name into the
 * text field.
 */
package com.htc.allplaysharemodule.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.htc.allplaysharemodule.log.Logger;

import java.lang.reflect.Field;

class DefaultNameButtonClickListener implements View.OnClickListener {
    final RenameSpeakerDialogFragment owner;
    
    DefaultNameButtonClickListener(RenameSpeakerDialogFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (Logger.debugEnabled) {
            Logger.debug(RenameSpeakerDialogFragment.TAG, "setOnClickListener, mDefaultNameButton.onClick()");
        }

        // This is set before the spinner opens because SpeakerSelectionListener only copies a name
        // while the flag is true.
        owner.spinnerSelectionPending = true;
        // Reset the spinner's remembered selection so that picking the same entry again is still reported
        try {
            Field field = AdapterView.class.getDeclaredField("mOldSelectedPosition");
            field.setAccessible(true);
            field.setInt(owner.speakerSpinner, -1);
        } catch (Exception e) {
            // A failed field lookup is only logged, and the spinner still opens below.
            Logger.errorWithThrowable(RenameSpeakerDialogFragment.TAG, "setOnClickListener, mDefaultNameButton.onClick()", new Throwable());
        }

        owner.speakerSpinner.performClick();
    }
};
