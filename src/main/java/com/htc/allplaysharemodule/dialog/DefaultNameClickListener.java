/*
 * Opens the default-name spinner when the button is clicked. It first sets the fragment's
 * userSelectingDefault flag, which SpeakerItemSelectedListener requires before copying a picked
 * name into the input.
 */
package com.htc.allplaysharemodule.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.htc.allplaysharemodule.util.AllPlayLog;

import java.lang.reflect.Field;

class DefaultNameClickListener implements android.view.View.OnClickListener{

    final RenameSpeakerDialogFragment fragment;
    DefaultNameClickListener(RenameSpeakerDialogFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        if (AllPlayLog.DEBUG) {
            AllPlayLog.debug(RenameSpeakerDialogFragment.TAG, "setOnClickListener, mDefaultNameButton.onClick()");
        }
        fragment.userSelectingDefault = true;
        //Reset old position so that it might happen to trigger OnItemSelected() when users select the same position.
        try {
            Field field = AdapterView.class.getDeclaredField("mOldSelectedPosition");
            field.setAccessible(true);
            field.setInt(fragment.defaultNameSpinner, AdapterView.INVALID_POSITION);
        } catch (Exception ex) {
            AllPlayLog.info(RenameSpeakerDialogFragment.TAG, "setOnClickListener, mDefaultNameButton.onClick()", new Throwable());
        }
        fragment.defaultNameSpinner.performClick();
    }

}
