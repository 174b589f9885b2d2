/*
 * Handles the rename dialog's confirm click by clearing the fragment's finishOnStop flag and then
 * asking the fragment to apply the new name.
 */
package com.htc.allplaysharemodule.dialog;

import android.content.DialogInterface;

import com.htc.allplaysharemodule.util.AllPlayLog;

class RenameConfirmListener implements DialogInterface.OnClickListener {
    final RenameSpeakerDialogFragment fragment;
    RenameConfirmListener(RenameSpeakerDialogFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (AllPlayLog.DEBUG) {
            AllPlayLog.debug(RenameSpeakerDialogFragment.TAG, "onClick");
        }

        this.fragment.finishOnStop = false;
        this.fragment.renameSpeaker();
    }
}
