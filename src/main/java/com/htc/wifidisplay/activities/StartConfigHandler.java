/*
 * Reacts to configuration state messages for StartConfiguringActivity; only what 1 is acted on.
 * Within it, each of the states 38, 60 and 54 resets the status bar background, may start a
 * follow-up screen, unregisters the state receiver and finishes the activity. For 60 and 54, the
 * result of applyThemeBackgrounds chooses the follow-up screen. Other states and what values only
 * reach the log.
 */
package com.htc.wifidisplay.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.utilities.StateNameUtil;
import com.htc.wifidisplay.utilities.WfdConstants;

class StartConfigHandler extends Handler {

    final StartConfiguringActivity activity;

    StartConfigHandler(StartConfiguringActivity activity_) {
        activity = activity_;
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtil.logValue(activity.tag, "msg.what", msg.what);

        switch (msg.what) {
        case 1: { // state change sent by ConfigStateReceiver

            Intent startIntent;

            int nState = msg.arg1;

            LogUtil.logValue(activity.tag, "nState = ",
                    StateNameUtil.getStateName(msg.what, msg.arg1));

            switch (nState) {
            // State 38 always opens the configure-failed screen, whatever applyThemeBackgrounds
            // would return.
            case 38:
                activity.switchStatusBarBackground();
                startIntent = new Intent(WfdConstants.configureFailedInternalActivity);
                activity.startActivity(startIntent);

                if (activity.stateReceiver != null) {
                    activity.unregisterReceiver(activity.stateReceiver);
                    // The field is nulled after unregistering, so a second terminal message skips
                    // the cleanup. Calling unregisterReceiver again on the same receiver would
                    // throw IllegalArgumentException.
                    activity.stateReceiver = null;
                }
                activity.finish();
                break;

            case 60:
                activity.switchStatusBarBackground();
                // A true result opens the success screen. A false result opens the dongle settings
                // screen with the tutorial extra set to true.
                if (activity.applyThemeBackgrounds() == true) {
                    startIntent = new Intent(WfdConstants.configurationSuccessfulActivity);
                    activity.startActivity(startIntent);
                } else {
                    startIntent = new Intent(WfdConstants.dongleSettingActivity)
                            .putExtra("com.htc.wifidisplay.intent.extra.EXTRA_SHOW_TUTORIAL", true);
                    activity.startActivity(startIntent);
                }

                if (activity.stateReceiver != null) {
                    activity.unregisterReceiver(activity.stateReceiver);
                    activity.stateReceiver = null;
                }
                activity.finish();
                break;

            case 54:
                activity.switchStatusBarBackground();
                // For state 54, a true result starts no new screen. A false result opens the
                // dongle settings screen without the tutorial extra.
                if (activity.applyThemeBackgrounds() == true) {
                    activity.finish();
                } else {
                    startIntent = new Intent(WfdConstants.dongleSettingActivity);
                    activity.startActivity(startIntent);
                }

                if (activity.stateReceiver != null) {
                    activity.unregisterReceiver(activity.stateReceiver);
                    activity.stateReceiver = null;
                }
                activity.finish();
                break;

            default:
                break;
            }
            break;
        }
        default:
            break;
        }
    }
}
