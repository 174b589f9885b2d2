/*
 * Relays the result of the clear-all-settings command post to the manager's task handler as a
 * message, so TaskMessageHandler turns it into onClearComplete or onClearError on the handler's
 * thread.
 */
package com.htc.wifidisplay.screensaver;

import static com.htc.wifidisplay.screensaver.ScreenSaverSettingManager.TAG;
import static com.htc.wifidisplay.screensaver.ScreenSaverSettingManager.TASK_CLEAR_MSG_POST_COMPLETE;
import static com.htc.wifidisplay.screensaver.ScreenSaverSettingManager.TASK_CLEAR_MSG_POST_ERROR;

import android.util.Log;

class ClearSettingsListener implements ScreenSaverCommandPostTask.PostListener {
    final ScreenSaverSettingManager manager;
    ClearSettingsListener(ScreenSaverSettingManager settingManager){
        this.manager=settingManager;
    }
        @Override
        public void onSuccess() {
            Log.d(TAG, "clearSettingTask onPostComplete " + manager.mHandlerTaskMessage);
            // The handler is read from the manager at each callback; when it is null the result is
            // only logged and the manager's listener is never told.
            if (null != manager.mHandlerTaskMessage) {
                manager.mHandlerTaskMessage.sendEmptyMessage(TASK_CLEAR_MSG_POST_COMPLETE);
            }
        }

        @Override
        public void onFailure(int errorCode) {
            Log.d(TAG, "clearSettingTask onError " + manager.mHandlerTaskMessage);
            if (null != manager.mHandlerTaskMessage) {
                manager.mHandlerTaskMessage.sendEmptyMessage(TASK_CLEAR_MSG_POST_ERROR);
            }
        }
    }
