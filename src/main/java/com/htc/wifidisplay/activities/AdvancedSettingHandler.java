/*
 * Turns the integer code in each message's arg1 into dialog switches, refreshes, broadcasts and
 * activity finishes on AdvancedSettingActivity. The work runs on the thread the handler is bound
 * to. AdvancedSettingListener sends codes 1 to 4, for settings fetch and commit.
 * AdvancedSettingUiListener sends codes 5 to 8, for the firmware check and upgrade. Any other code
 * is only logged between the begin and end entries.
 */
package com.htc.wifidisplay.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.htc.wifidisplay.utilities.LogUtil;

class AdvancedSettingHandler extends Handler{

        final AdvancedSettingActivity activity;

        AdvancedSettingHandler(final AdvancedSettingActivity activity_) {
            activity = activity_;
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtil.logSeparator(activity.logTag);
            LogUtil.logBegin(activity.logTag, "handleMessage()");
            LogUtil.logValue(activity.logTag, "HttpState", msg.arg1);

            // Only arg1 chooses the branch; what is never read, so both listeners can post bare
            // messages.
            switch (msg.arg1) {
            case 1:
                activity.switchDialog(0);
                activity.refreshFromDongle();
                break;

            case 2:
                activity.switchDialog(3);
                break;

            case 3:
                activity.switchDialog(0);
                activity.finish();
                break;

            case 4:
                activity.switchDialog(4);
                break;

            // Dialog 8 is shown only when the flag is exactly "yes". Any other non-null value
            // shows dialog 9, and a null flag shows nothing and leaves the current dialog open.
            case 5: {
                if (activity.dongleSettings.getFirmwareAvailable() != null) {
                    String result = activity.dongleSettings.getFirmwareAvailable();
                    if (result != null) {
                        if (result.equals("yes")) {
                            LogUtil.logValue(activity.logTag, "isFirmwareUpdateAvailable", "yes");
                            activity.switchDialog(8);
                        } else {
                            activity.switchDialog(9);
                        }
                    }
                }
            }
            break;

            case 6:
                activity.switchDialog(12);
                break;

            // The upgrade notice is broadcast before finish(), and no dialog is switched on this
            // path.
            case 7: {
                LogUtil.logMessage(activity.logTag, "Notify dongle firmware upgrade start.");
                activity.sendBroadcast(new Intent("com.htc.wifidisplay.NOTIFY_DONGLE_FIRMWARE_UPGRADE"));
                activity.finish();
                break;
            }

            case 8:
                activity.switchDialog(11);
                break;

            default:
                break;
            }
            LogUtil.logEnd(activity.logTag, "handleMessage()");
        }
    }
