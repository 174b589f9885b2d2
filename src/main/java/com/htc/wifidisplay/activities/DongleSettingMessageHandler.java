/*
 * Runs the connection callback's arg1 codes on the activity's thread. A fetch (1) or commit (3)
 * closes the progress with dialog 0, while a fetch error (2) or commit error (4) shows dialog 3 or
 * 4.
 */
package com.htc.wifidisplay.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.utilities.WfdConstants;

class DongleSettingMessageHandler extends Handler {

    final DongleSettingActivity activity;

    DongleSettingMessageHandler(DongleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtil.logSeparator(activity.logTag);
        LogUtil.logBegin(activity.logTag, "handleMessage()");
        LogUtil.logValue(activity.logTag, "HttpState", msg.arg1);
        switch (msg.arg1) {
            case 1:
                activity.switchDialog(0);
                // needsReload is set before onSettingsReady, so the flag is already true when that
                // method runs.
                activity.needsReload = true;
                activity.onSettingsReady();
                break;
            case 3:
                activity.switchDialog(0);

                // The tutorial screen opens only when the launching intent sets this extra to
                // true, and the extra defaults to false. finish() runs either way, so the activity
                // always closes after a commit.
                boolean showTutorial = activity.getIntent().getBooleanExtra(
                        "com.htc.wifidisplay.intent.extra.EXTRA_SHOW_TUTORIAL", false);
                if (showTutorial) {
                    Intent startConfiguringActivity = new Intent(
                            WfdConstants.configurationSuccessfulActivity);
                    activity.startActivity(startConfiguringActivity);
                }

                activity.finish();
                break;
            case 2:
                activity.switchDialog(3);
                break;
            case 4:
                activity.switchDialog(4);
                break;
            // Any other arg1 is logged and otherwise ignored.
            default:
                break;
        }

        LogUtil.logEnd(activity.logTag, "handleMessage()");
    }
};
