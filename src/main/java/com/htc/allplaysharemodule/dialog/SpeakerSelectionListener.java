/*
 * Copies a preset name picked from the rename dialog's spinner into the name field. It acts only
 * when the pick follows a tap on the default-name button, which is signalled by the owner's
 * spinnerSelectionPending flag. After copying, it places the cursor at the end, clears the flag,
 * and returns the spinner to its first entry.
 */
package com.htc.allplaysharemodule.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.htc.allplaysharemodule.log.Logger;

class SpeakerSelectionListener implements AdapterView.OnItemSelectedListener {
    final RenameSpeakerDialogFragment owner;
    
    SpeakerSelectionListener(RenameSpeakerDialogFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (Logger.debugEnabled) {
            Logger.debug(RenameSpeakerDialogFragment.TAG, "onItemSelected() position : " + position);
        }
        // The parent check ignores events from other adapter views, and the flag check ignores
        // selections not triggered by the button.
        if (parent == owner.speakerSpinner && owner.spinnerSelectionPending) {
            String name = parent.getItemAtPosition(position).toString();
            owner.nameInput.setText(name);
            Logger.info(RenameSpeakerDialogFragment.TAG, "onItemSelected mName is " + name);
            // The cursor goes after the last character, so a 7-character name gives index 7.
            int index = parent.getItemAtPosition(position).toString().length();
            owner.nameInput.setSelection(index);
            // The flag is cleared before the reset below, so a selection event caused by
            // setSelection(0) leaves the text alone.
            owner.spinnerSelectionPending = false;
            // reset spinner to default
            parent.setSelection(0);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if (Logger.debugEnabled) {
            Logger.debug(RenameSpeakerDialogFragment.TAG, "onNothingSelected() parent : " + parent);
        }
    }
};
