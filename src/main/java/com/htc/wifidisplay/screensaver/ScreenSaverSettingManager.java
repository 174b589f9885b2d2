/*
 * Runs screen-saver configuration against a dongle reached by IP. applySettings queues an ordered
 * list of task ids, and TaskMessageHandler pops and runs one task per success message, so each
 * post or upload starts only after the previous one reports back through its listener class. The
 * dongle IP is looked up again before each network step. getDongleSettings and clearAllSettings
 * issue single requests outside the queue, and photo upload pairs a FileConverter, whose output
 * arrives through ImageConvertHandler, with a SendPhotoFileThread that posts it.
 */
package com.htc.wifidisplay.screensaver;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.htc.wifidisplay.TubeApplication;
import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.utilities.reflection.DongleInfoWrapper;
import com.htc.wifidisplay.vo.MediaLinkInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * A manager to help application get/send settings to dongle
 *
 */
public class ScreenSaverSettingManager {

    /**
     * Package-visible so the listener classes and TaskMessageHandler log under the same tag.
     */
    static final String TAG = "ScreenSaverSettingManager";

    /**
     * Task ids held in TaskManager's queue and dispatched by performNextTask; any other value,
     * including -1 from an empty queue, makes it return false.
     */
    private static final int    TASK_INIT       = 500;
    private static final int    TASK_POSTFILE   = 501;
    private static final int    TASK_CONFIRM    = 502;
    private static final int    TASK_NOTIFYCOMPLETE  = 503;

    /**
     * Message codes sent to mHandlerTaskMessage; the IMAGE, SETTING and CONFIRM complete codes and
     * TASK_SETTING_MSG_APPLY advance the apply queue, while their error codes end it.
     */
    static final int TASK_SETTING_MSG_IMAGE_POST_COMPLETE  = 1000;
    static final int TASK_SETTING_MSG_IMAGE_POST_ERROR     = 1001;
    static final int TASK_SETTING_MSG_APPLY = 1002;
    static final int TASK_SETTING_MSG_SETTING_POST_COMPLETE = 1003;
    static final int TASK_SETTING_MSG_SETTING_POST_ERROR = 1004;
    static final int TASK_SETTING_MSG_CONFIRM_POST_COMPLETE = 1005;
    static final int TASK_SETTING_MSG_CONFIRM_POST_ERROR = 1006;

    /**
     * Results of clearAllSettings, which TaskMessageHandler maps to onClearComplete and
     * onClearError without touching the apply queue.
     */
    static final int TASK_CLEAR_MSG_POST_COMPLETE = 1007;
    static final int TASK_CLEAR_MSG_POST_ERROR = 1008;

    /**
     * Callbacks for the manager's client: the early-failure calls in the public methods run on the
     * caller's thread, the retrieve pair on the retrieve task's callback thread, and the rest
     * arrive through TaskMessageHandler.
     */
    public interface ManagerListener {
       /**
        * On settings retrieved
        *
        * @param screenSaverSettings - retrieved settings
        */
        void onSettingsRetrieved(ScreenSaverSettings screenSaverSettings);
        void onRetrieveError();

        void onClearComplete();
        void onClearError();

        /**
         * On notify complete
         */
        void onNotifyComplete();

        /**
         * On error occurred
         */
        void onError();
    }

    /**
     * FIFO queue of task ids for one apply run; getNextTask removes from the head, so tasks run in
     * the order addTask queued them.
     */
    private class TaskManager {
        private ArrayList<Integer> mlistTask = null;
        public TaskManager() {
            mlistTask = new ArrayList<Integer>();
        }

        public void clear() {
            if (null == mlistTask) {
                mlistTask = new ArrayList<Integer>();
            }
            mlistTask.clear();
        }

        public void addTask(Integer type) {
            if (null == mlistTask) {
                Log.e(TAG, "TaskManager add: invalid mlistTask");
            } else {
                mlistTask.add(type);
                Log.d(TAG, "TaskManager add new task " + type);
            }
        }

        public int getNextTask() {
            // Returns -1 when the queue is empty, which performNextTask treats as an invalid task
            // id and reports as failure.
            int nRet = -1;
            if (mlistTask != null && !mlistTask.isEmpty()) {
                nRet = mlistTask.get(0);
                mlistTask.remove(0);

                Log.d(TAG, "TaskManager getNextTask " + nRet);
            } else {
                Log.e(TAG, "TaskManager getNextTask: invalid mlistTask " + mlistTask);
            }
            return nRet;
        }
    }


    /**
     * Package-visible because the listener classes and TaskMessageHandler read it at callback
     * time; a null listener silently drops every notification.
     */
    ManagerListener listener = null;

    private TaskManager mTaskManager = null;

    // Screen saver setting information user wants to update to dongle
    private ScreenSaverSettings mInfo = null;

    /**
     * Last known dongle IP; refreshDongleIp only overwrites it with a non-empty value, so a failed
     * lookup keeps the previous address.
     */
    private String mStrIP = null;

    /**
     * Sent as viewnow in the init post; applySettings sets it before posting
     * TASK_SETTING_MSG_APPLY, so the init task sees the current value.
     */
    private boolean mbPreview = false;

    // Context reference
    private WeakReference<Context> mRefContext = null;

    // Task to send photo file
    private SendPhotoFileThread mSendPhotoFileThread = null;

    /**
     * A Constructor
     *
     * @param context  the context
     */
    public ScreenSaverSettingManager(Context context) {
        // Only a weak reference is held; performNextTask fails once the context has been
        // collected.
        mRefContext = new WeakReference<Context>(context);
        mTaskManager = new TaskManager();
    }

    /**
     * Apply settings to dongle
     *
     * @param screenSaverSettings  the settings to apply
     * @param bPreview  true to show the screen saver on the dongle right away
     * @return false if the settings are invalid, true otherwise
     */
    public boolean applySettings(ScreenSaverSettings screenSaverSettings,boolean bPreview) {
        Log.d(TAG, "applySettings info = " + screenSaverSettings + ", bPreview = "+ bPreview);
        // A null settings object reports onError synchronously and leaves any queue from an
        // earlier call untouched.
        if (null == screenSaverSettings) {
            Log.e(TAG, "applySettings : invalid info");
            if (listener != null) {
                listener.onError();
            }
            return false;
        }

        mInfo = screenSaverSettings;
        if (null == mTaskManager) {
            mTaskManager = new TaskManager();
        }
        // Clearing first discards tasks left from an earlier run, for example one that stopped on
        // an error message.
        mTaskManager.clear();
            int state = mInfo.getState();
            // Queue shape follows the state bits: with FLAG_BIT_1 and FLAG_BIT_2 both set it is
            // INIT, POSTFILE, CONFIRM, NOTIFYCOMPLETE; with only FLAG_BIT_2 it is INIT, CONFIRM,
            // NOTIFYCOMPLETE; with neither it is INIT, NOTIFYCOMPLETE.
            mTaskManager.addTask(TASK_INIT);
            if ((ScreenSaverSettings.FLAG_BIT_1 & state) == ScreenSaverSettings.FLAG_BIT_1) {
                mTaskManager.addTask(TASK_POSTFILE);
            }

            if ((ScreenSaverSettings.FLAG_BIT_2 & state) == ScreenSaverSettings.FLAG_BIT_2) {
                mTaskManager.addTask(TASK_CONFIRM);
            }
            mbPreview = bPreview;
            mTaskManager.addTask(TASK_NOTIFYCOMPLETE);

        // The first task runs from the handler, not inline, so applySettings returns before any
        // task starts.
        mHandlerTaskMessage.sendEmptyMessage(TASK_SETTING_MSG_APPLY);

        return true;
    }

    /**
     * Pops one task and starts it. INIT and CONFIRM start a command post and return true at once;
     * the post's listener later sends the message that brings the handler back here.
     * NOTIFYCOMPLETE sends no message, so the chain ends after it.
     */
    final boolean performNextTask() {
        Context context = mRefContext.get();
        if (null == context) {
            Log.e(TAG, "performNextTask : invalid context");
            return false;
        }
        if (null == mTaskManager) {
            Log.e(TAG, "performNextTask : invalid mTaskManager");
            return false;
        }
        int nCurTask = mTaskManager.getNextTask();
        boolean bRet = false;
        switch (nCurTask) {
            case TASK_INIT:
                bRet = true;
                initScreenSaverSettingChanges();

                break;

            case TASK_POSTFILE:
                // Returns false when there are no photo Uris or no dongle IP, which
                // TaskMessageHandler reports as onError.
                bRet = startSendPhotoTask(context, mInfo);
                break;

            case TASK_CONFIRM:
                bRet = true;
                confirmChanges();
                break;

            case TASK_NOTIFYCOMPLETE:
                bRet = true;
                Log.d(TAG, "TASK_NOTIFYCOMPLETE");
                if (listener != null) {
                    listener.onNotifyComplete();
                }

                break;
            default :
                Log.e(TAG, "executeNextTask : invalid task id");
                break;
        }

        return bRet;
    }

    /**
     * Get current settings from dongle
     */
    public void getDongleSettings() {
        Log.d(TAG, "getDongleSettings");
        refreshDongleIp();
        if (mStrIP == null || mStrIP.isEmpty()) {
            Log.e(TAG, "getDongleSettings : invalid mStrIP");
            if (listener != null) {
                listener.onRetrieveError();
            }

            return;
        }

        GetScreenSaverSettingTask task = new GetScreenSaverSettingTask(mStrIP, new DongleSettingsListener(this));
        task.execute();
    }

    /**
     * Clear all settings from dongle
     */
    public void clearAllSettings() {
        Log.d(TAG, "clearAllSettings");
        refreshDongleIp();
        if (mStrIP == null || mStrIP.isEmpty()) {
            Log.e(TAG, "getDongleSettings : invalid mStrIP");
            if (listener != null) {
                listener.onClearError();
            }

            return;
        }
        // Asks the dongle to delete both photos and settings in one post; the result comes back
        // through ClearSettingsListener and the handler.
        ScreenSaverCommandPostTask task = new ScreenSaverCommandPostTask(new ClearSettingsListener(this), mStrIP);
        task.execute(new BasicNameValuePair("delphoto", "Y"),
                new BasicNameValuePair("delsetting", "Y"));
    }

    /**
     * Start sending photo file to dongle
     *
     * @param context  the context
     * @param info  the settings holding the photos to send
     * @return true if the sending was started, false otherwise
     */
    private boolean startSendPhotoTask(Context context, ScreenSaverSettings info) {
        refreshDongleIp();
        Log.d(TAG, "startSendPhotoTask dongle ip = " + LogUtil.protectString(mStrIP));
        ArrayList<Uri> listFiles = info.getUris();
        if (null == listFiles || listFiles.size() < 1) {
            Log.e(TAG, "invalid mFileUriList " + listFiles);
            return false;
        }

        // Any still-running upload from an earlier run is stopped before the IP check, so it stops
        // even when that check then fails.
        stopActiveSendPhotoFileThread();

        if (mStrIP == null || mStrIP.isEmpty()) {
            Log.e(TAG, "startSendPhotoTask : invalid mStrIP");
            return false;
        }

        // The worker is started before the converter so it waits on its empty queue; the converter
        // then feeds it each converted file through ImageConvertHandler, and only the
        // all-converted message lets it finish.
        mSendPhotoFileThread = new SendPhotoFileThread(mFilePostTaskListener, mStrIP);
        mSendPhotoFileThread.start();

        FileConverter converter = new FileConverter(context, listFiles, new ImageConvertHandler());
        converter.start();
        return true;
    }

    private void stopActiveSendPhotoFileThread() {
        Log.d(TAG, "stopActiveSendPhotoFileThread");
        if (mSendPhotoFileThread != null && mSendPhotoFileThread.isAlive()) {
            // The listener is detached before terminate so the stopped thread's abort error does
            // not post an image error into the current run.
            mSendPhotoFileThread.setListener(null);
            mSendPhotoFileThread.terminate();
            mSendPhotoFileThread = null;
        }
    }

    private SendPhotoFileThread.FilePostTaskListener mFilePostTaskListener = new FilePostListener(this);

    /**
     * Created in startSendPhotoTask with Handler's no-argument constructor, so the converter's
     * messages are handled on the thread that ran that method, the task handler's thread when
     * reached from performNextTask.
     */
    private class ImageConvertHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "mImageConvertHandler receive msg " + msg);
            switch (msg.what) {
                // a converted file is ready to be sent
                case 12341 : {
                    String strFileName = (String)msg.obj;
                    Log.d(TAG, "mInfo = " + mInfo + ", strFileName = " + strFileName);
                    if (null != mInfo && null != strFileName) {
                        mSendPhotoFileThread.addFile(strFileName);
                    }
                    break;
                }
                // all files are converted
                case 12342 : {
                    // no more files will follow, let the thread finish once its queue is empty
                    mSendPhotoFileThread.setFinishWhenEmpty(true);
                    // A failed conversion is only logged: the worker still finishes with whichever
                    // files were queued, and its completion advances the apply.
                    if (msg.arg1 == -1) {
                        Log.e(TAG, "MSG_FILE_CONVERTED_COMPLETE : result RESULT_CONVERT_FAIL");
                    }
                    break;
                }
                default :
                    Log.e(TAG, "mImageConvertHandler receive invalid message");
                    break;
            }
        }
    }

    /**
     * Confirm the changes of settings
     */
    private void confirmChanges() {
        Log.d(TAG, "confirmChanges");

        refreshDongleIp();
        ScreenSaverCommandPostTask task = new ScreenSaverCommandPostTask(new ConfirmChangesListener(this), mStrIP);
        // Defaults used when mInfo is null or a code matches no case.
        String strPlaySpeed = "M";
        String strStartScreen = "10";
        if (mInfo != null) {
            // Maps speed codes 1001, 1002 and 1003 to F, M and S; for example speed 1003 with
            // start screen 2004 posts playspeed=S, startscreen=30, saveconfirm=Y.
            switch (mInfo.getPlaybackSpeed()) {
                case 1001:
                    strPlaySpeed = "F";
                    break;

                case 1002:
                    strPlaySpeed = "M";
                    break;

                case 1003:
                    strPlaySpeed = "S";
                default:
                    break;
            }
            switch (mInfo.getStartScreen()) {
                case 2001:
                    strStartScreen = "1";
                    break;

                case 2002:
                    strStartScreen = "5";
                    break;

                case 2003:
                    strStartScreen = "10";
                    break;

                case 2004:
                    strStartScreen = "30";
                    break;

                case 2005:
                    strStartScreen = "-1";
                    break;
                default:
                    break;
            }
        }
        task.execute(new BasicNameValuePair("playspeed", strPlaySpeed),
                new BasicNameValuePair("startscreen", strStartScreen),
                new BasicNameValuePair("saveconfirm", "Y"));

    }

    /**
     * Init screen saver settings
     */
    private void initScreenSaverSettingChanges() {
        Log.d(TAG, "initScreenSaverSettingChanges");
        refreshDongleIp();
        ScreenSaverCommandPostTask task = new ScreenSaverCommandPostTask(new ScreenSaverPostListener(this), mStrIP);
        task.execute(new BasicNameValuePair("init", "Y"),
                new BasicNameValuePair("viewnow", mbPreview ? "Y" : "N"));
    }

    /**
     * Update dongle IP from dongle library
     */
    private void refreshDongleIp() {
        Context context = null;
        if (mRefContext != null) {
            context = mRefContext.get();
        }
        MediaLinkInfo linkinfo = WirelessDisplayUtils.getTargetMediaLinkInfo(TubeApplication.getEngine());
        // Each early return leaves mStrIP at its earlier value, which stays null if no lookup has
        // ever succeeded.
        if(null == linkinfo) {
            Log.w(TAG, "getDongleIP null MLHD info");
            return;
        }

        DongleInfoWrapper dongle = WirelessDisplayUtils.getUpdatedDongleInfo(context, linkinfo.getDongleInfo());
        Log.d(TAG, "dongleUpdated = " + LogUtil.protectObject(dongle));

        if (dongle == null) {
            return;
        }

        String strIP = dongle.getIpAddress();
        if (strIP == null || strIP.isEmpty()) {
            return;
        }

        // Trimmed before use, since the upload thread builds its URL by plain concatenation with
        // this value.
        mStrIP = strIP.trim();
        Log.d(TAG, "mStrIP = " + LogUtil.protectString(mStrIP));
    }

    /**
     * Set the listener
     * @param listener    the listener
     */
    public void setListener(ManagerListener listener) {
        this.listener = listener;
    }

    /**
     * TaskMessageHandler uses Handler's no-argument constructor, so the manager must be
     * constructed on a thread with a Looper, and every queued task runs on that thread.
     * mFilePostTaskListener is created before this field but only reads it at callback time.
     */
    Handler mHandlerTaskMessage = new TaskMessageHandler(this);

}
