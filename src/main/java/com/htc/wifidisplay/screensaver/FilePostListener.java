/*
 * Receives results from the SendPhotoFileThread worker and posts them to the manager's task
 * handler, moving the upload outcome off the worker thread; a complete message advances the apply
 * queue to its next task and an error message reports onError.
 */
package com.htc.wifidisplay.screensaver;

import static com.htc.wifidisplay.screensaver.ScreenSaverSettingManager.TAG;
import static com.htc.wifidisplay.screensaver.ScreenSaverSettingManager.TASK_SETTING_MSG_IMAGE_POST_COMPLETE;
import static com.htc.wifidisplay.screensaver.ScreenSaverSettingManager.TASK_SETTING_MSG_IMAGE_POST_ERROR;

import android.util.Log;

class FilePostListener implements SendPhotoFileThread.FilePostTaskListener {
       final ScreenSaverSettingManager manager;
    FilePostListener(ScreenSaverSettingManager settingManager){
        this.manager=settingManager;
    }
        @Override
        public void onPostComplete() {
            Log.d(TAG, "FilePostTaskListener onPostComplete " + manager.mHandlerTaskMessage);
            if (null != manager.mHandlerTaskMessage) {
                manager.mHandlerTaskMessage.sendEmptyMessage(TASK_SETTING_MSG_IMAGE_POST_COMPLETE);
            }
        }

        @Override
        public void onError(int nErrorIndex) {
            Log.d(TAG, "FilePostTaskListener onError " + manager.mHandlerTaskMessage);
            if (null != manager.mHandlerTaskMessage) {
                manager.mHandlerTaskMessage.sendEmptyMessage(TASK_SETTING_MSG_IMAGE_POST_ERROR);
            }
        }
    }
