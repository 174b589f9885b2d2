/*
 * Copies a name picked from the default-name spinner into the name input, but only when
 * DefaultNameClickListener has flagged the pick as the user's. Selections on other adapters, or
 * without that flag, are only logged.
 */
package com.htc.allplaysharemodule.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.htc.allplaysharemodule.util.AllPlayLog;

class SpeakerItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener{

    final RenameSpeakerDialogFragment fragment;
    SpeakerItemSelectedListener(RenameSpeakerDialogFragment fragment){
        this.fragment = fragment;

    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (AllPlayLog.DEBUG) {
            AllPlayLog.debug(RenameSpeakerDialogFragment.TAG, "onItemSelected() position : " + position);
        }
        if ( parent == fragment.defaultNameSpinner && fragment.userSelectingDefault ) {
            String name = parent.getItemAtPosition(position).toString();
            fragment.nameInput.setText(name);
            AllPlayLog.info(RenameSpeakerDialogFragment.TAG, "onItemSelected mName is " + name);
            int length = parent.getItemAtPosition(position).toString().length();
            // Places the cursor after the last character; for "Kitchen", length 7 puts it at index
            // 7.
            fragment.nameInput.setSelection(length);

            // The flag is cleared before setSelection(0), so any selection event from that reset
            // is ignored rather than overwriting the input with entry 0.
            fragment.userSelectingDefault = false;
            parent.setSelection(0);

        }

    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if (AllPlayLog.DEBUG) {
            AllPlayLog.debug(RenameSpeakerDialogFragment.TAG, "onNothingSelected() parent : " + parent);
        }
    }

}
