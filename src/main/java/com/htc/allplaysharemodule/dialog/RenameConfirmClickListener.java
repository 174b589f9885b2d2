/*
 * Handles the rename dialog's confirm button. It first clears the owner's finishOnStop flag so
 * that the fragment's onStop no longer finishes the activity, and then asks the owner to rename
 * the speaker.
 */
package com.htc.allplaysharemodule.dialog;

import android.content.DialogInterface;

import com.htc.allplaysharemodule.log.Logger;

class RenameConfirmClickListener implements DialogInterface.OnClickListener {
    
    final RenameSpeakerDialogFragment owner;
    
    RenameConfirmClickListener(RenameSpeakerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (Logger.debugEnabled) {
            Logger.debug(RenameSpeakerDialogFragment.TAG, "onClick");
        }
        owner.finishOnStop = false;
        owner.renameSpeaker();
    }

}
