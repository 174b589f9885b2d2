/*
 * Dialog button handler that logs and finishes AdvancedSettingActivity for any button. It does not
 * dismiss the dialog itself, and the which argument is ignored.
 */
package com.htc.wifidisplay.activities;

import android.content.DialogInterface;

import com.htc.wifidisplay.utilities.LogUtil;

class FinishDialogListener implements DialogInterface.OnClickListener{

        final AdvancedSettingActivity activity;

        FinishDialogListener(final AdvancedSettingActivity activity_) {
            activity = activity_;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            LogUtil.logMessage(activity.logTag, "finish()");
            activity.finish();
        }
    }
