/*
 * Reacts to display state changes forwarded by the dongle broadcast receiver. A what 1 message
 * carries the new state in arg1, and two states end this screen by launching the next one.
 */
package com.htc.wifidisplay.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.utilities.StateNameUtil;
import com.htc.wifidisplay.utilities.WfdConstants;

class PbcOnDongleMessageHandler extends Handler {

    final PbcOnDongleActivity activity;

    PbcOnDongleMessageHandler(PbcOnDongleActivity activity) {

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int messageType = msg.what;
        LogUtil.logValue(activity.logTag, "msg.what", messageType);
        switch (messageType) {

            case 1:
                int nState = msg.arg1;
                LogUtil.logValue(activity.logTag, "nState = ",
                        StateNameUtil.getStateName(messageType, msg.arg1));

                switch (nState) {
                    // State 48 opens the configuring screen and passes on whether audio focus is
                    // held. keepAudioFocus is set before finish(), so the flag is in place while
                    // the activity closes.
                    case 48:
                        Intent connecting2DongleActivity = new Intent(
                                WfdConstants.startConfiguringActivity);
                        connecting2DongleActivity.putExtra("extra_has_audio_focus",
                                activity.hasAudioFocus);
                        activity.startActivity(connecting2DongleActivity);
                        activity.keepAudioFocus = true;
                        activity.finish();
                        break;
                    case 38:
                        // State 38 opens the internal configure-failed screen and then finishes
                        // this one.
                        activity.switchActionBarBackground();
                        Intent intent = new Intent(WfdConstants.configureFailedInternalActivity);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    // Any other state is only logged.
                    default:
                        break;
                }
                break;
            // Other what values are logged and ignored.
            default:
                break;
        }
    }

}
