/*
 * Reacts to service state messages for the configuring activity, as sent by
 * ConfiguringStateReceiver with what 1. States 60, 54 and 38 each end configuring. Each of them
 * stops configuring, starts the next screen or returns, unregisters the state receiver once and
 * finishes the activity. Any other state is logged and ignored.
 */
package com.htc.wifidisplay.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.htc.wifidisplay.utilities.DebugLog;
import com.htc.wifidisplay.utilities.MessageNames;
import com.htc.wifidisplay.utilities.WfdConstants;

class ConfiguringStateHandler extends Handler {

    final StartConfiguringActivity activity;

    ConfiguringStateHandler(StartConfiguringActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int i = msg.what;
        DebugLog.log(activity.tag, "msg.what", Integer.valueOf(i));

        // Only what 1 is handled, and every other what is logged and dropped.
        if (i == 1) {
            int nState = msg.arg1;
            DebugLog.log(activity.tag, "nState = ", MessageNames.getStateName(i, msg.arg1));
            switch (nState) {
            case 60:
                // Configuring is stopped before the next screen starts.
                activity.stopConfiguring();
                // On reconfigure, the configurationSuccessfulActivity action opens. Otherwise the
                // dongleSettingActivity action opens with the tutorial extra set to true.
                if (activity.isReconfigure()) {
                    activity.startActivity(new Intent(WfdConstants.configurationSuccessfulActivity));
                } else {
                    activity.startActivity((new Intent(WfdConstants.dongleSettingActivity)).putExtra("com.htc.wifidisplay.intent.extra.EXTRA_SHOW_TUTORIAL", true));
                }
                // Unregistering a receiver that is already unregistered throws
                // IllegalArgumentException. Checking for null and then clearing the field makes a
                // second ending message skip this step.
                if (activity.stateReceiver != null) {
                    activity.unregisterReceiver(activity.stateReceiver);
                    activity.stateReceiver = null;
                }
                activity.finish();
                break;
            case 54:
                activity.stopConfiguring();
                // On reconfigure no new screen opens. Otherwise dongle settings opens without the
                // tutorial extra.
                if (activity.isReconfigure()) {
                    activity.finish();
                } else {
                    activity.startActivity(new Intent(WfdConstants.dongleSettingActivity));
                }
                if (activity.stateReceiver != null) {
                    activity.unregisterReceiver(activity.stateReceiver);
                    activity.stateReceiver = null;
                }
                activity.finish();
                break;
            case 38:
                activity.stopConfiguring();
                // State 38 always opens the configureFailedInternalActivity action, whether or not
                // this is a reconfigure.
                activity.startActivity(new Intent(WfdConstants.configureFailedInternalActivity));
                if (activity.stateReceiver != null) {
                    activity.unregisterReceiver(activity.stateReceiver);
                    activity.stateReceiver = null;
                }
                activity.finish();
                break;
            // Any other state leaves configuring running and the receiver registered.
            default:
                break;
            }
        }
    }
}
