/*
 * Routes the group dialog's buttons: the positive button submits the checked selection through
 * submitGroup, while the negative button, or any other, does nothing here beyond the dialog
 * closing itself.
 */
package com.htc.allplaysharemodule.grouping;

import android.content.DialogInterface;

class DialogButtonListener implements DialogInterface.OnClickListener {

    final GroupSpeakerDialog dialog;

    DialogButtonListener(GroupSpeakerDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                this.dialog.submitGroup();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
            default:
                break;
        }
    }
}
