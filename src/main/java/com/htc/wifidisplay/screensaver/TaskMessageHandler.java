/*
 * Drives the manager's apply sequence and turns command results into listener calls on the thread
 * whose Looper it was created on. Success messages and the initial TASK_SETTING_MSG_APPLY each run
 * exactly one queued task, so the chain moves forward only as each asynchronous step reports back.
 * Error messages stop the chain, and clear results map directly to onClearComplete or
 * onClearError.
 */
package com.htc.wifidisplay.screensaver;

import static com.htc.wifidisplay.screensaver.ScreenSaverSettingManager.TAG;
import static com.htc.wifidisplay.screensaver.ScreenSaverSettingManager.TASK_CLEAR_MSG_POST_COMPLETE;
import static com.htc.wifidisplay.screensaver.ScreenSaverSettingManager.TASK_CLEAR_MSG_POST_ERROR;
import static com.htc.wifidisplay.screensaver.ScreenSaverSettingManager.TASK_SETTING_MSG_APPLY;
import static com.htc.wifidisplay.screensaver.ScreenSaverSettingManager.TASK_SETTING_MSG_CONFIRM_POST_COMPLETE;
import static com.htc.wifidisplay.screensaver.ScreenSaverSettingManager.TASK_SETTING_MSG_CONFIRM_POST_ERROR;
import static com.htc.wifidisplay.screensaver.ScreenSaverSettingManager.TASK_SETTING_MSG_IMAGE_POST_COMPLETE;
import static com.htc.wifidisplay.screensaver.ScreenSaverSettingManager.TASK_SETTING_MSG_IMAGE_POST_ERROR;
import static com.htc.wifidisplay.screensaver.ScreenSaverSettingManager.TASK_SETTING_MSG_SETTING_POST_COMPLETE;
import static com.htc.wifidisplay.screensaver.ScreenSaverSettingManager.TASK_SETTING_MSG_SETTING_POST_ERROR;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Built by the manager's field initializer through Handler's no-argument constructor, so it binds
 * to the Looper of the thread that constructs the manager.
 */
class TaskMessageHandler extends Handler {

    final ScreenSaverSettingManager manager;
    TaskMessageHandler( ScreenSaverSettingManager settingManager){
        this.manager=settingManager;
    }
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "mTaskMessageHandler : receive " + msg.what);
            switch (msg.what) {
                case TASK_SETTING_MSG_IMAGE_POST_COMPLETE:
                case TASK_SETTING_MSG_APPLY:
                case TASK_SETTING_MSG_SETTING_POST_COMPLETE:
                case TASK_SETTING_MSG_CONFIRM_POST_COMPLETE:
                   // performNextTask returns false when the context is gone, the queue is empty,
                   // or the photo upload could not start; each case ends the apply with onError.
                   if (!manager.performNextTask()) {
                        Log.e(TAG, "executeNextTask FAIL!!");
                        if (manager.listener != null) {
                            manager.listener.onError();
                        }
                   }
                    break;
                // No next task is run, so the tasks still queued stay there until the next
                // applySettings clears them.
                case TASK_SETTING_MSG_IMAGE_POST_ERROR:
                case TASK_SETTING_MSG_SETTING_POST_ERROR:
                case TASK_SETTING_MSG_CONFIRM_POST_ERROR:
                    if (manager.listener != null) {
                        manager.listener.onError();
                    }
                    break;

                case TASK_CLEAR_MSG_POST_COMPLETE:

                    if (manager.listener != null) {
                        manager.listener.onClearComplete();
                    }

                    break;

                case TASK_CLEAR_MSG_POST_ERROR:
                    if (manager.listener != null) {
                        manager.listener.onClearError();
                    }
                    break;
                default:
                    Log.e(TAG, "mTaskMessageHandler : receive invalid message " + msg.what);
                    break;
            }
        }
    }
