/*
 * Enables the dialog's neutral button, used as save, only while the name field holds
 * non-whitespace text. onTextChanged is the only callback with a body.
 */
package com.htc.allplaysharemodule.dialog;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.htc.allplaysharemodule.util.AllPlayLog;
import com.htc.lib1.cc.widget.HtcAlertDialog;

class NameTextWatcher implements TextWatcher{

    final RenameSpeakerDialogFragment fragment;
    private HtcAlertDialog dialog;
    public NameTextWatcher(RenameSpeakerDialogFragment fragment, HtcAlertDialog dialog){
        this.fragment = fragment;
        this.dialog=dialog;
    }
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s==null?null:s.toString().trim();
        // The flag is true when the trimmed text is empty or null. For example, "  " trims to ""
        // and disables the button, while "Den" enables it.
        boolean bClearButtonEnabled = text!=null&&!text.equals("")?false:true;
        if (dialog != null) {
            Button save_button=dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            // When the dialog is null or has no neutral button, nothing changes; in the second
            // case a debug warning is logged.
            if (save_button != null) {
                save_button.setEnabled(!bClearButtonEnabled);
            } else {
                if (AllPlayLog.DEBUG) AllPlayLog.warn(RenameSpeakerDialogFragment.TAG, "save button is null");
            }
        }

    }

}
