/*
 * Relays the result of the confirm post (playspeed, startscreen, saveconfirm) to the manager's
 * task handler. A success message makes TaskMessageHandler run the next queued task, which
 * applySettings always queues as TASK_NOTIFYCOMPLETE, and an error message ends the apply with
 * onError.
 */
package com.htc.wifidisplay.screensaver;

import static com.htc.wifidisplay.screensaver.ScreenSaverSettingManager.TAG;
import static com.htc.wifidisplay.screensaver.ScreenSaverSettingManager.TASK_SETTING_MSG_CONFIRM_POST_COMPLETE;
import static com.htc.wifidisplay.screensaver.ScreenSaverSettingManager.TASK_SETTING_MSG_CONFIRM_POST_ERROR;

import android.util.Log;

class ConfirmChangesListener implements ScreenSaverCommandPostTask.PostListener {
    final ScreenSaverSettingManager manager;
    ConfirmChangesListener(ScreenSaverSettingManager settingManager){
        this.manager=settingManager;
    }
        @Override
        public void onSuccess() {
            Log.d(TAG, "confirmChanges onPostComplete " + manager.mHandlerTaskMessage);

            if (null != manager.mHandlerTaskMessage) {
                manager.mHandlerTaskMessage.sendEmptyMessage(TASK_SETTING_MSG_CONFIRM_POST_COMPLETE);
            }
        }

        @Override
        public void onFailure(int errorCode) {
            Log.d(TAG, "confirmChanges onError " + manager.mHandlerTaskMessage);
            if (null != manager.mHandlerTaskMessage) {
                manager.mHandlerTaskMessage.sendEmptyMessage(TASK_SETTING_MSG_CONFIRM_POST_ERROR);
            }

        }
    }
