/*
 * Relays the result of the init post (init=Y plus viewnow) to the manager's task handler: success
 * makes TaskMessageHandler start the next queued task, such as the photo upload or the confirm
 * post, and failure ends the apply with onError before any later task runs.
 */
package com.htc.wifidisplay.screensaver;

import static com.htc.wifidisplay.screensaver.ScreenSaverSettingManager.TAG;
import static com.htc.wifidisplay.screensaver.ScreenSaverSettingManager.TASK_SETTING_MSG_SETTING_POST_COMPLETE;
import static com.htc.wifidisplay.screensaver.ScreenSaverSettingManager.TASK_SETTING_MSG_SETTING_POST_ERROR;

import android.util.Log;

class ScreenSaverPostListener implements ScreenSaverCommandPostTask.PostListener {
    final ScreenSaverSettingManager manager;
    ScreenSaverPostListener(ScreenSaverSettingManager settingManager){
        this.manager=settingManager;
    }
        @Override
        public void onSuccess() {
            Log.d(TAG, "ScreenSaverSettingPostTaskListener onPostComplete " + manager.mHandlerTaskMessage);

            if (null != manager.mHandlerTaskMessage) {
                manager.mHandlerTaskMessage.sendEmptyMessage(TASK_SETTING_MSG_SETTING_POST_COMPLETE);
            }
        }

        @Override
        public void onFailure(int errorCode) {

            Log.d(TAG, "ScreenSaverSettingPostTaskListener onError " + manager.mHandlerTaskMessage);

            // With a null handler the outcome is only logged, so the queue stalls and the listener
            // hears nothing.
            if (null != manager.mHandlerTaskMessage) {
                manager.mHandlerTaskMessage.sendEmptyMessage(TASK_SETTING_MSG_SETTING_POST_ERROR);
            }
        }
    }
