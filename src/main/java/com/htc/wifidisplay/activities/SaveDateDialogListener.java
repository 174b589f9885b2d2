/*
 * Dialog button handler that logs and calls connectToSaveData on AdvancedSettingActivity for any
 * button. It does not dismiss the dialog itself.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

import com.htc.wifidisplay.utilities.LogUtil;

class SaveDateDialogListener implements DialogInterface.OnClickListener{

        final AdvancedSettingActivity activity;

        SaveDateDialogListener(final AdvancedSettingActivity activity_) {
            activity = activity_;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            LogUtil.logMessage(activity.logTag, "connectToSaveDate()");
            activity.connectToSaveData();
        }
    }
