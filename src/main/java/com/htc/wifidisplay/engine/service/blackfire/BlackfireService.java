package com.htc.wifidisplay.engine.service.blackfire;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.renravio.Device;
import com.renravio.MediaController;
import com.htc.lib1.cc.util.NotificationUtil;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.engine.service.blackfire.callback.IBlackFireInfo;
import com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireEventCallback;
import com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder;
import com.htc.wifidisplay.engine.service.blackfire.callback.IDevice;
import com.htc.wifidisplay.engine.service.blackfire.utility.AudioFocusUtil;
import com.htc.wifidisplay.engine.service.blackfire.utility.AudioVolumeAdjustor;
import com.htc.wifidisplay.engine.service.blackfire.utility.TransferSpeedCalculator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

public class BlackfireService extends Service implements AudioVolumeAdjustor.VolumeController
{
    /**
     * Upper bound for zone numbers. getRandomGroupId counts down from it when it picks a free
     * number, and getCanRandomGroupIdSize subtracts the current zone count from it to decide
     * whether splitting a zone still fits.
     */
    private static final int MAX_GROUP_ID_NUMBER = 31;

    /**
     * Passed to Notification.Builder.setPriority for the ongoing streaming notification.
     */
    private static final int MUSIC_NOTIFICATION_PRIORITY = 6;

    /**
     * Id under which startForeground posts the streaming notification; stopForeground(true) in
     * stopPCMStream removes it again.
     */
    private static final int ONGOING_NOTIFICATION_ID = 199928;

    /**
     * Static, so the bind count belongs to the class and not to one instance. onBind and onRebind
     * increment it and onUnbind decrements it; shutdown is only scheduled once it has dropped to
     * zero or below.
     */
    private static int mCounter = 0;

    /**
     * Tag given to the Wi-Fi lock in createWifiLock.
     */
    private static final String SERVER_NAME = "BlackFireServer";

    private static final String TAG = "BlackfireService";

    private static final String NOTIFICATION_TITLE = "BlackFire";

    private static final boolean IS_ENABLE_CHANGE_GROUPNAME = true;

    /**
     * Byte length of each PCM block handed to MediaController.pcmToFirecast: twice PCMReader's
     * minimum buffer size. PrepareBufferBlock keeps appending reads until its buffer is full and
     * then sends it.
     */
    public static final int FIXED_BLOCK_SIZE = PCMReader.PCM_MIN_BUFFER_SIZE * 2;

    /**
     * Action of the intent behind the notification's close button; handleCommand turns it into
     * EVENT_DISCONNECTING for the active zone.
     */
    public static String CLOSE_ACTION = "com.htc.wifidisplay.engine.service.CloseAction";
    
    /**
     * Class name set explicitly on the close intent in initNotificationIntents.
     */
    public static String ClassName = "com.htc.wifidisplay.engine.service.blackfire.BlackfireService";

    /**
     * Built once by initNotificationIntents and reused for every notification, so the close
     * button's PendingIntent is the same one each time and is refreshed through
     * FLAG_UPDATE_CURRENT.
     */
    private Intent mCloseIntent;

    /**
     * Both library handlers are created on the first EVENT_INIT with mHandler and handed to
     * MediaController. onDestroy detaches them from MediaController before unregistering them.
     */
    private BlackFirePlayStateHandler mPlayStateHandler = null;

    private BlackFireDeviceHandler mDeviceHandler = null;

    /**
     * Remote listeners registered through ServiceBinder. Every notify method walks this list while
     * holding its monitor, and onUnbind clears it once no binding is left.
     */
    private List<IBlackfireEventCallback> mEventCallbackList = new ArrayList<IBlackfireEventCallback>();

    /**
     * Known zones, each with its own device list, guarded by synchronizing on the list itself.
     * Zones are looked up by groupNumber. recycleBlackInfoList drops zones left without devices,
     * unless the zone carries an SSID.
     */
    private ArrayList<IBlackFireInfo> mBlackFireList = new ArrayList<IBlackFireInfo>();

    /**
     * Delay in milliseconds before EVENT_EDIT_ZONE_DONE, EVENT_DEL_ZONE_DONE and EVENT_RENAME_DONE
     * are sent, and before the reconnect after a rename.
     */
    private final int CHANGE_SPEAKER_SETTING = 1000;
    /**
     * Delay in milliseconds used instead of CHANGE_SPEAKER_SETTING when an edit moves every device
     * out of the active zone's list, so removal waits longer and the reconnect flag is set.
     */
    private final int UNGROUP_CURRENT_DELAY = 7000;
    /**
     * Time in milliseconds between the last unbind and stopSelf; any bind or rebind in between
     * removes the pending message.
     */
    private final int DEINIT_DELAY = 10000;
    /**
     * Time in milliseconds a connect waits for EVENT_PLAY_STARTED before EVENT_CONNECT_TIMEOUT
     * treats it as a play end.
     */
    private final int CONNECTION_TIMEOUT = 30000;

    /**
     * Every event that changes service state is handled by this handler, so those changes run one
     * at a time on mNonUiThread.
     */
    private NonUiHandler mHandler;

    private HandlerThread mNonUiThread;

    /**
     * Group number of the connected zone; 0 means no zone is active. notifyConnected and
     * activeGroup set it, and notifyDisconnected resets it to 0.
     */
    private int mActiveGroup = 0;

    /**
     * Keeps the scan thread looping. postStartScan sets it; postScanStop clears it, and so does
     * the scan thread when a probe fails.
     */
    boolean mProbeDevices = false;

    /**
     * True only after EVENT_INIT has finished without an exception. onDestroy clears it, and
     * getIsLibReady reports it.
     */
    private boolean mInit = false;

    /**
     * Monitor the scan thread waits on between probes. postScanStop notifies it so the thread sees
     * mProbeDevices cleared without sitting out the rest of its 2000 ms wait.
     */
    Object mScan = new Object();

    /**
     * Full-mode Wi-Fi lock, created once in onCreate, acquired by startPCMStream and released by
     * stopPCMStream and onDestroy.
     */
    private WifiManager.WifiLock wifiLock;

    private boolean DBG = true;

    /**
     * When true, PrepareBufferBlock measures each block send with a TransferSpeedCalculator.
     */
    private boolean DBG_BUFFER = false;

    /**
     * While true, EVENT_PLAY_ENDED is ignored, so a play end that arrives before playback has
     * started does not disconnect a pending connect. connect and EVENT_RENAME_RECONNECT set it.
     * Play start, disconnect, network loss and the connect timeout clear it.
     */
    private boolean mIgnorePlayEnd = false;

    /**
     * When false, mOnboardingProcess is never created and the onboarding calls in ServiceBinder do
     * nothing.
     */
    private boolean ONBOARDING_FEATURE = false;

    // service intent action
    String BlackFireServiceAction = "com.htc.wifidisplay.engine.service.blackfire.groupservice";

    /**
     * Returned for binds whose action equals BlackFireServiceAction. onBind gives it mBinder, and
     * the handler reports zone edit, zone delete and onboarding results through it.
     */
    AllPlayServiceBinderImp mGroupBinder = new AllPlayServiceBinderImp();

    @Override
    public void onCreate()
    {
        BlackfireLog.d(TAG, "onCreate.........");
        // The same force-stop is repeated in onBind, so it runs again every time a client binds.
        killhkprocess();
        createWifiLock(this);
        // Single worker thread that handles all service events
        mNonUiThread = new HandlerThread("WorkerThread");
        mNonUiThread.start();
        mHandler = new NonUiHandler(mNonUiThread.getLooper());
        // EVENT_INIT is the first message queued on the new looper, so any message a binder posts
        // later runs after library initialization has been attempted.
        mHandler.sendEmptyMessage(NonUiHandler.EVENT_INIT);
        // mOnboardingProcess shares mHandler and the zone list itself, not a copy, so its results
        // come back as handler events and its entries appear in mBlackFireList.
        if (ONBOARDING_FEATURE)
            mOnboardingProcess = new OnboardingProcess(this, mHandler, mBlackFireList);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Only intents that carry an action go to handleCommand. A sticky restart delivers a null
        // intent, which is logged and answered with START_STICKY_COMPATIBILITY.
        if (intent != null && intent.getAction() != null)
        {
            handleCommand(intent);
            return START_STICKY;
        }
        else
        {
            BlackfireLog.e(TAG, "onStartCommand .........null intent");
            return START_STICKY_COMPATIBILITY;
        }

    }

    private void handleCommand(Intent intent)
    {
        BlackfireLog.d(TAG, "intent......" + intent);
        String action = intent.getAction();
        // CLOSE_ACTION is the only action that does anything. The disconnect carries the current
        // mActiveGroup as arg1 and runs on the worker thread like any other disconnect.
        if (action.equals(CLOSE_ACTION))
        {
            BlackfireLog.e(TAG, "Disconnect active group" + mActiveGroup);
            mHandler.sendMessage(mHandler.obtainMessage(NonUiHandler.EVENT_DISCONNECTING, mActiveGroup, 0));
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        BlackfireLog.d(TAG, "[onDestroy]");
        // Cleared first, so getIsLibReady reports false while teardown runs.
        mInit = false;
        // Stops the scan loop and wakes the scan thread so it stops probing before the library is
        // deinitialized below.
        postScanStop();
        // The library handlers are detached from MediaController before they are unregistered and
        // before MediaController.deinitialize runs.
        MediaController.setHandler(null);
        MediaController.setDeviceHandler(null);
        if (mPlayStateHandler != null)
            mPlayStateHandler.unRegisterHandler();
        if (mDeviceHandler != null)
            mDeviceHandler.unRegisterHandler();
        releaseWifiLock(this);
        BlackfireLog.d(TAG, "[onDestroy] deinitialize Blackfire");
        MediaController.deinitialize();
        if (ONBOARDING_FEATURE)
            mOnboardingProcess.deinit(BlackfireService.this);
        // Quitting the HandlerThread's looper drops every pending message, including a delayed
        // EVENT_POST_DEINIT_DELAY or EVENT_CONNECT_TIMEOUT, so no handler work runs after
        // destruction.
        mNonUiThread.quit();
    }

    /**
     * Calls ActivityManager.forceStopPackage through reflection on one fixed package name. Any
     * failure, such as the method being missing or the call being refused, is printed and
     * otherwise ignored, so creating or binding the service goes on.
     */
    private void killhkprocess()
    {
        ActivityManager mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);

        try
        {
            Class<?> activityManagerNative = Class.forName("android.app.ActivityManager");
            Method destroy =
                    activityManagerNative.getMethod("forceStopPackage", String.class);
            destroy.invoke(mActivityManager, new String("com.harman.hkconnect"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Counts the bind before anything else, so onUnbind's decrement stays balanced even when a
        // group binder is returned.
        BlackfireLog.d(TAG, "onBind " + intent + " Counter:" + (++mCounter));
        IBinder ret = null;
        killhkprocess();
        // A new bind cancels any shutdown scheduled by onUnbind or stopPCMStream.
        mHandler.removeMessages(NonUiHandler.EVENT_POST_DEINIT_DELAY);
        // The bind intent's action chooses the binder: the group binder, wired to mBinder first,
        // or mBinder itself for any other intent or a null one.
        if (intent != null && BlackFireServiceAction.equals(intent.getAction()))
        {
            BlackfireLog.d(TAG, "Group binder !");
            if (mGroupBinder != null)
                mGroupBinder.setBlackFireBinder(mBinder);
            ret = mGroupBinder;
        }
        else
        {
            ret = mBinder;
        }
        return ret;
    }

    @Override
    public void onRebind(Intent intent)
    {
        BlackfireLog.d(TAG, "onRebind " + intent + " Counter:" + (++mCounter));
        // A rebind also counts as a binding and cancels a pending shutdown, just as onBind does.
        mHandler.removeMessages(NonUiHandler.EVENT_POST_DEINIT_DELAY);
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        // Example: two clients bound makes the count 2. The first unbind brings it to 1 and
        // schedules nothing. The second brings it to 0; with no stream, stopSelf is queued for
        // 10000 ms later, and with a stream running, a scan is started instead.
        BlackfireLog.d(TAG, "[onUnbind] " + intent + " Counter:" + (--mCounter));
        boolean ret = true;
        // While streaming, shutdown is not scheduled here. stopPCMStream queues stopSelf later if
        // the count is still zero or below when the stream ends.
        if (!pcmStream && mCounter <= 0)
        {
            BlackfireLog.d(TAG, "[onUnbind] stopSelf...delay...");
            mHandler.sendEmptyMessageDelayed(NonUiHandler.EVENT_POST_DEINIT_DELAY, DEINIT_DELAY);
        }
        else
        {
            BlackfireLog.d(TAG, "[onUnbind] keep alive...");
            if (pcmStream)
            {
                BlackfireLog.d(TAG, "[onUnbind] trigger start scan");
                mHandler.sendEmptyMessage(NonUiHandler.EVENT_START_SCAN);
            }
        }

        // At zero bindings the callbacks are dropped whether or not audio is streaming, so a
        // client that binds again must call registerCallback again.
        if (mCounter <= 0)
        {
            synchronized (mEventCallbackList)
            {
                mEventCallbackList.clear();
            }
            BlackfireLog.d(TAG, "[onUnbind] clear all mEventCallbackList");
        }
        // Returning true makes Android call onRebind, not onBind, when a client binds again with
        // the same intent. onRebind then counts that bind.
        return ret;
    }

    /**
     * Returns true when a zone is active and none of its devices' ids appear in devicelist; it
     * returns false when no zone is active or at least one active device is kept. Example: active
     * zone with devices 11 and 12 and a list ["13"] gives true, while ["12","13"] gives false.
     * editZone passes the result as arg2 of EVENT_EDIT_ZONE.
     */
    private boolean needDelayRemove(int groupId, List<String> devicelist)
    {
        boolean result = false;
        IBlackFireInfo activedBlackInfo = getActivedBlackFiredInfo();
        if (activedBlackInfo != null)
        {
            result = true;
            for (IDevice d : activedBlackInfo.devicelist)
            {
                if (devicelist.contains(Long.toString(d.uniqueID)))
                {
                    result = false;
                    break;
                }
            }
        }
        else
        {
            BlackfireLog.d(TAG, "editZone  null acitve ");
        }
        BlackfireLog.d(TAG, "editZone  isNeedDisconnect = " + result);
        return result;
    }

    /**
     * Brings the SSID entries of listNeedToBeSetupInfo in line with the onboarding process's
     * available list. Entries available there but missing by SSID are appended to mBlackFireList,
     * and entries with a non-empty SSID that are no longer available are removed through the
     * iterator. Callers pass mBlackFireList itself while holding its monitor. It reads
     * mOnboardingProcess, which only exists when ONBOARDING_FEATURE is set.
     */
    private void setupUnConfigureDeviceToGroupList(List<IBlackFireInfo> listNeedToBeSetupInfo)
    {
        List<IBlackFireInfo> listUnconfigDevices = mOnboardingProcess.getAvailableList();
        BlackfireLog.d(TAG, "listUnconfigDevices size = " + listUnconfigDevices.size());
        BlackfireLog.d(TAG, "listNeedToBeSetupInfo size = " + listNeedToBeSetupInfo.size());
        /* 1. Add new device found to GroupList */
        for (IBlackFireInfo infoUnconfig : listUnconfigDevices)
        {
            boolean foundSSID = false;
            for (IBlackFireInfo GroupInfo : listNeedToBeSetupInfo)
            {
                if (GroupInfo.SSID.equals(infoUnconfig.SSID))
                    foundSSID = true;
            }

            if (false == foundSSID)
            {
                BlackfireLog.d(TAG, "add infoUnconfig.SSID = " + infoUnconfig.SSID);
                mBlackFireList.add(infoUnconfig);
            }
        }

        /* 2. remove old device from GroupList */
        for (Iterator<IBlackFireInfo> iterator = listNeedToBeSetupInfo.iterator(); iterator.hasNext();)
        {
            boolean foundSSID = false;
            IBlackFireInfo GroupInfo = iterator.next();
            for (IBlackFireInfo infoUnconfig : listUnconfigDevices)
            {
                if (GroupInfo.SSID.equals(infoUnconfig.SSID))
                    foundSSID = true;
            }

            // Entries without an SSID are ordinary speaker zones and are kept by this removal
            // pass.
            if (false == foundSSID && (GroupInfo.SSID != null && !GroupInfo.SSID.equals("")))
            {
                BlackfireLog.d(TAG, "remove GroupInfo.SSID = " + GroupInfo.SSID);
                iterator.remove();
            }
        }

        BlackfireLog.d(TAG, "After add and remove SSID listNeedToBeSetupInfo size = "
                + listNeedToBeSetupInfo.size());
    }

    /**
     * Base name an onboarded speaker takes: the phone's model name.
     */
    static String createPlayerName()
    {
        return Build.MODEL;
    }

    /**
     * Backs ServiceBinder.getIsLibReady; it only reads the flag set at the end of EVENT_INIT.
     */
    private boolean isInitBlackFireLib()
    {
        BlackfireLog.d(TAG, "isInitBlackFireLib() mInit = " + mInit);
        return mInit;
    }

    /**
     * Room left for new zones: MAX_GROUP_ID_NUMBER minus the current zone count. For example, 20
     * zones leave 31 − 20 = 11, and a null list leaves 31. editZone and deleteZone refuse a split
     * whose number of separated devices exceeds this.
     */
    private int getCanRandomGroupIdSize(List<IBlackFireInfo> infoList)
    {
        int retGroupSize = BlackfireService.MAX_GROUP_ID_NUMBER;
        if (infoList == null)
        {
            return retGroupSize;
        }

        retGroupSize -= infoList.size();
        BlackfireLog.d(TAG, "getCanRandomGroupIdSize() nSize = " + retGroupSize);

        return retGroupSize;
    }

    /**
     * Picks a number deterministically: it counts down from 31 and returns the first number that
     * no zone in infoList uses and that is not in givenIDList. Example: zones 31 and 30 exist and
     * givenIDList holds 29, so the result is 28. An empty or null infoList returns 31 without
     * looking at givenIDList.
     */
    public static int getRandomGroupId(List<IBlackFireInfo> infoList, List<Integer> givenIDList)
    {
        int nRet = BlackfireService.MAX_GROUP_ID_NUMBER;
        if (infoList == null)
        {
            return nRet;
        }

        if (infoList.size() > 0)
        {
            // The loop stops at 1, so if every number from 31 down to 2 is taken, 1 is returned
            // without being checked.
            for (; nRet > 1; nRet--)
            {
                IBlackFireInfo info = BlackfireUtils.findBlackFirebyGroupNumber(infoList, nRet);
                if (info == null)
                {
                    if (false == isFoundinGroupList(nRet, givenIDList))
                        break;
                }
            }
            BlackfireLog.d(TAG, "getCanRandomGroupIdSize() = " + nRet);
        }

        return nRet;
    }

    /**
     * Linear search. The callers build givenIDList as they hand out numbers in a loop, so one
     * caller never gives the same number to two devices.
     */
    private static boolean isFoundinGroupList(int nNumber, List<Integer> givenIDList)
    {
        boolean foundInGroupIDList = false;
        for (Integer integer : givenIDList)
        {
            if (integer.intValue() == nNumber)
            {
                BlackfireLog.d(TAG, "found in group list:" + nNumber);
                foundInGroupIDList = true;
                break;
            }
        }
        return foundInGroupIDList;
    }

    /**
     * Renames every device of the zone and pushes each change with setMediaControllerSetting; a
     * device whose push failed gets its old name back. Returns true whenever the zone has devices,
     * even if some pushes failed, and false for an unknown or empty zone. Runs on the calling
     * binder thread under the mBlackFireList lock.
     */
    private boolean setGroupNameByGroupId(int groupId, String groupName)
    {
        boolean isSet = false;
        synchronized (mBlackFireList)
        {
            IBlackFireInfo info = BlackfireUtils.findBlackFirebyGroupNumber(mBlackFireList, groupId);
            if (info == null)
            {
                BlackfireLog.d(TAG, "setGroupNameByGroupId(): there are not the list by groupId = "
                        + groupId + " , so it can change the groupname!!");
            }
            else
            {
                int nDevNum = info.devicelist == null ? 0 : info.devicelist.size();
                if (nDevNum <= 0)
                {
                    BlackfireLog
                    .d(TAG,
                            "setGroupNameByGroupId(): there are not any device by groupId = "
                                    + groupId + " , so it can change the groupname!!");
                }
                else
                {
                    for (IDevice devObj : info.devicelist)
                    {
                        String tempName = devObj.groupName;
                        devObj.groupName = groupName;
                        boolean isCorrectSet = setMediaControllerSetting(devObj);
                        if (!isCorrectSet)
                        {
                            BlackfireLog.d(TAG,
                                    "setGroupNameByGroupId() >> setDeviceSettings isSet = "
                                            + isCorrectSet + "  group:" + devObj.uniqueID);
                            devObj.groupName = tempName;
                        }
                    }
                    isSet = true;
                }
            }
        }
        // Called after the lock is released; recycleBlackInfoList takes the same monitor itself.
        recycleBlackInfoList();

        return isSet;
    }

    /**
     * Compares the requested id list with the zone's stored devices: a different count, or an id
     * the zone lacks, means changed. Example: zone {11,12} with ["11","13"] is changed, while
     * ["12","11"] is unchanged because order does not matter. An unknown zone returns false, and
     * so does a non-numeric id, which makes setBlackFireInfoGroup do nothing.
     */
    private boolean isChangedAnyBlackInfoValue(int groupId, List<String> devicelist)
    {
        boolean bChanged = false;
        List<IBlackFireInfo> orgLists = getBlackFireInfoList();

        IBlackFireInfo info = BlackfireUtils.findBlackFirebyGroupNumber(orgLists, groupId);
        if (info == null)
        {
            BlackfireLog
            .d(TAG,
                    "isChangedAnyBlackInfoValue(): can not find any group id from set groupId = "
                            + groupId);
        }
        else
        {
            int userDevNum = devicelist == null ? 0 : devicelist.size();
            int origDevNum = info.devicelist == null ? 0 : info.devicelist.size();
            BlackfireLog.i(
                    TAG,
                    "isChangedAnyBlackInfoValue(): oriDeviceNum = " + origDevNum + "; userDeviceNum = " + userDevNum);
            if (origDevNum != userDevNum)
            {
                BlackfireLog
                .d(TAG,
                        "isChangedAnyBlackInfoValue(): user setting num is not same as original, so this is changed");
                bChanged = true;
                return bChanged;
            }
            else
            {
                List<IDevice> orgDevList = info.devicelist;
                for (String tempID : devicelist)
                {
                    long devId = 0;
                    try
                    {
                        devId = Long.parseLong(tempID);
                        BlackfireLog.d(TAG, "isChangedAnyBlackInfoValue  devId = " + devId);
                    }
                    catch (NumberFormatException e)
                    {
                        BlackfireLog
                        .w(TAG,
                                "isChangedAnyBlackInfoValue(): the deviceId can't convert to int ==> "
                                        + e.getMessage());
                        return bChanged;
                    }

                    IDevice findDevice = BlackfireUtils.findDeviceByID(orgDevList, devId);
                    if (findDevice == null)
                    {
                        BlackfireLog
                        .d(TAG,
                                "isChangedAnyBlackInfoValue(): user's some id cann't find from original, so this is changed");
                        bChanged = true;
                        break;
                    }
                }
            }
        }

        return bChanged;
    }

    /**
     * Order matters: the entry is removed first, listeners then see the reduced list, and
     * refreshActiveDevice then decides from the updated list whether the active zone still exists.
     */
    private void removeDeviceProcess(long uniqueID)
    {
        removeBlackFireInfoListByID(uniqueID);
        notifyDeviceChange();
        refreshActiveDevice();
    }

    /**
     * Only logs and forwards the error to the registered callbacks; the zone list is not touched.
     */
    private void postDeviceError(BlackfireEvent.DeviceErrorInfo devErr)
    {
        long devId = devErr.mDevId;
        String errMsg = devErr.mErrMsg;
        BlackfireLog.d(TAG, "postDeviceError() << devId = " + devId + "; error msg = " + errMsg);
        notifyDeviceError(devErr);
        BlackfireLog.d(TAG, "postDeviceError() >>");
    }

    /**
     * isUpdate comes from arg1 of EVENT_DEVICE_FOUND, where 1 means replace an already-known
     * entry.
     */
    private void postDeviceFound(Device devObj, boolean bUpdate)
    {
        BlackfireLog.d(TAG, "postDeviceFound() <<");
        addBlackfireDeviceList(devObj, bUpdate);
    }

    /**
     * Calls setActiveDevice for each device of the active zone. setActiveDevice skips devices that
     * are already active, so repeated reconnects only reach devices that dropped out.
     */
    private void postReconnect()
    {
        BlackfireLog.d(TAG, "postReconnect() <<");
        IBlackFireInfo activeInfo = getActivedBlackFiredInfo();
        if (activeInfo == null)
        {
            BlackfireLog.d(TAG, "postReconnect() >> No Actived device");
        }
        else
        {
            if (activeInfo != null && activeInfo.devicelist != null)
            {
                for (IDevice devObj : activeInfo.devicelist)
                {
                    BlackfireLog.d(TAG, "postReconnect() << setActiveDevice ");
                    setActiveDevice(devObj.uniqueID);
                }
            }
            BlackfireLog.d(TAG, "postReconnect() >>");
        }
    }

    /**
     * On playback start, the active zone's average device volume becomes the fixed system volume
     * and is synced to media volume for the adjustor's speaker type. Listeners are then told the
     * zone is connected, and any pending rename-reconnect cycle is finished.
     */
    private void postPlayStart()
    {
        BlackfireLog.d(TAG, "postPlayStart() <<");
        int setVol = getActivedGroupVolume();
        BlackfireUtils.requestFixedSystemVolume(this, setVol);
        AudioVolumeAdjustor adjustor = AudioVolumeAdjustor.getInstance();
        if (adjustor == null)
        {
            BlackfireLog.d(TAG, "doDeviceToMediaVolumeProcess() : the adjustor is null");
        }
        else
        {
            BlackfireUtils.syncVolToSystemMediaVolume(this,
                    adjustor.getDeviceOutSpeakerType(), setVol, true);
            // Re-reading the active zone and calling notifyConnected also writes its group number
            // back into mActiveGroup.
            IBlackFireInfo connActiveInfo = getActivedBlackFiredInfo();
            if (connActiveInfo != null)
            {
                notifyConnected(connActiveInfo);
            }
            checkRenameReconnect();
            BlackfireLog.d(TAG, "postPlayStart() >>");
        }
    }

    /**
     * Queues a scan stop and then a disconnect of the active zone's number. Both run after the
     * current message, in that order. Nothing is queued when no zone is active.
     */
    private void postPlayEnd()
    {
        BlackfireLog.d(TAG, "postPlayEnd() <<");
        IBlackFireInfo activeInfo = getActivedBlackFiredInfo();
        if (activeInfo == null)
        {
            BlackfireLog.d(TAG, "postPlayEnd() >> currently is not any active device!!");
        }
        else
        {
            int tempGroupNumber = activeInfo.groupNumber;
            if (mHandler != null)
            {
                mHandler.sendEmptyMessage(NonUiHandler.EVENT_STOP_SCAN);
                mHandler
                .sendMessage(mHandler.obtainMessage(NonUiHandler.EVENT_DISCONNECTING, tempGroupNumber, 0));
            }
            checkRenameReconnect();
            BlackfireLog.d(TAG, "postPlayEnd() >>");
        }
    }

    /**
     * zoneReconnect is set only by setModifiedDeviceInfoReconnect. The first play start or play
     * end afterwards clears it, gives back the audio focus taken by EVENT_RENAME_RECONNECT, and
     * reports onDeviceRenameDone.
     */
    private void checkRenameReconnect()
    {
        if (zoneReconnect)
        {
            zoneReconnect = false;
            AudioFocusUtil.abandonAudioFocus(this);
            notifyRenameActionDone();
        }
    }

    /**
     * On network loss the stream and the active zone's devices are torn down. Then the whole zone
     * list is emptied with the forced recycle, whether or not a zone was active, and listeners are
     * sent the empty list.
     */
    private void postNetworkDisconnect()
    {
        BlackfireLog.d(TAG, "postNetworkDisconnect() <<");
        IBlackFireInfo activeInfo = getActivedBlackFiredInfo();
        if (activeInfo == null)
        {
            BlackfireLog.d(TAG, "postNetworkDisconnect() >> No Actived device");
        }
        else
        {
            int tempGroupNumber = activeInfo.groupNumber;
            unregisterPCMReceiver();
            stopPCMStream();
            deactiveGroup(tempGroupNumber);
        }
        recycleBlackInfoList(true);
        notifyDeviceChange();
        BlackfireLog.d(TAG, "postNetworkDisconnect() >>");
    }

    private void postRemoveDevice(long uniqueID)
    {
        BlackfireLog.d(TAG, "postRemoveDevice() <<");
        removeDeviceProcess(uniqueID);
        BlackfireLog.d(TAG, "postRemoveDevice() >> ");
    }

    /**
     * Normal recycle: removes only empty zones and keeps zones with an SSID.
     */
    private void recycleBlackInfoList()
    {
        recycleBlackInfoList(false);
    }

    /**
     * If the active zone disappeared with the removed device, a disconnect of the old mActiveGroup
     * is queued. Otherwise a reconnect is queued so the remaining devices are activated again.
     */
    private void refreshActiveDevice()
    {
        BlackfireLog.d(TAG, "refreshActiveDevice() <<");
        IBlackFireInfo activeInfo = getActivedBlackFiredInfo();
        if (activeInfo == null)
        {
            BlackfireLog.d(TAG,
                    "refreshActiveDevice() : the all device is remove , so disconnect");
            if (mHandler != null)
                mHandler
                .sendMessage(mHandler.obtainMessage(NonUiHandler.EVENT_DISCONNECTING, mActiveGroup, 0));
        }
        else
        {
            if (mHandler != null)
                mHandler.sendMessage(mHandler.obtainMessage(NonUiHandler.EVENT_RECONNECTING));
        }
        BlackfireLog.d(TAG, "refreshActiveDevice() >>");
    }

    /**
     * Only one scan thread runs at a time, because the flag is checked and set on the worker
     * thread. The thread probes, then waits up to 2000 ms or until postScanStop notifies it. A
     * failed probe clears the flag and ends the thread, and the next EVENT_START_SCAN starts a new
     * one.
     */
    private void postStartScan()
    {
        BlackfireLog.d(TAG, "postStartScan() <<");
        if (mProbeDevices)
        {
            BlackfireLog
            .d(TAG,
                    "postStartScan() : it has started to scan, so directly return!!");
        }
        else
        {
            BlackfireLog.d(TAG, "postStartScan() : start to post thread to scan");
            mProbeDevices = true;
            new Thread(new Runnable()
            {
                public void run()
                {
                    boolean bRet = false;
                    while (mProbeDevices)
                    {
                        BlackfireLog.v(TAG, "ProbeDevices");
                        bRet = MediaController.probeDevices();
                        BlackfireLog.v(TAG, "probeDevices:" + bRet);
                        if (!bRet)
                        {
                            BlackfireLog.d(TAG, "stop probeDevices run:" + bRet);
                            mProbeDevices = false;
                            break;
                        }
                        try
                        {
                            synchronized (mScan)
                            {
                                mScan.wait(2000);
                            }
                        }
                        catch (InterruptedException e)
                        {
                            BlackfireLog.d(TAG, "Interrupted wait");
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Clears the flag before notifying, so the woken thread leaves its loop instead of probing
     * again. MediaController.pauseDeviceProbe is called even when no scan thread is running.
     */
    private void postScanStop()
    {
        BlackfireLog.d(TAG, "postScanStop() <<");
        mProbeDevices = false;
        synchronized (mScan)
        {
            mScan.notifyAll();
        }

        MediaController.pauseDeviceProbe();
        BlackfireLog.d(TAG, "postScanStop() >>");
    }

    /**
     * Consumes the match: the first entry equal to devId is removed from validDevIDList, so a
     * duplicate id in the zone matches at most once per list entry. Example: ["x","12","13"] with
     * devId 12 logs and skips "x", removes "12" and returns true, leaving ["x","13"].
     */
    private boolean isFoundDeviceInfoWithUserList(long devId, List<String> validDevIDList)
    {
        boolean isFound = false;
        for (String tempDevId : validDevIDList)
        {
            long longDevID = 0;
            try
            {
                longDevID = Long.parseLong(tempDevId);
                BlackfireLog.d(TAG, "isFoundDeviceInfoWithUserList  devId = " + longDevID);
            }
            catch (NumberFormatException e)
            {
                BlackfireLog.w(TAG, "isFoundDeviceInfoWithUserList(): the deviceId can't convert to int" +
                            " ==> deviceId = " + tempDevId + "; errMsg = " + e.getMessage());
                continue;
            }

            if (devId == longDevID)
            {
                // The loop breaks right after the removal, so iteration does not go on over the
                // changed list.
                validDevIDList.remove(tempDevId);
                isFound = true;
                break;
            }
        }

        return isFound;
    }

    /**
     * First phase of a zone edit, run for EVENT_EDIT_ZONE. Requested devices missing from the zone
     * are added now. Devices to drop are handled later by processRemoveSetting when
     * EVENT_EDIT_ZONE_DONE arrives. An empty request splits the whole zone instead, and an
     * unchanged request does nothing, with no done event.
     */
    private void setBlackFireInfoGroup(int groupId, List<String> zoneDeviceIds, boolean isDelayReconnect)
    {
        if (!isChangedAnyBlackInfoValue(groupId, zoneDeviceIds))
        {
            BlackfireLog.w(TAG, "modifyBlackFireInfoGroup(): user is not changed any setting");
        }
        else
        {
            int nSizeNum = zoneDeviceIds == null ? 0 : zoneDeviceIds.size();
            if (nSizeNum <= 0)
            {
                BlackfireLog
                .d(TAG,
                        "setBlackFireInfoGroup(): user set null list, this is like to deleteZone");
                destroyBlackFireInofGroupByGroupId(groupId);
            }
            else
            {
                synchronized (mBlackFireList)
                {
                    IBlackFireInfo target = BlackfireUtils.findBlackFirebyGroupNumber(mBlackFireList, groupId);
                    if (target == null)
                    {
                        BlackfireLog
                        .d(TAG,
                                "setBlackFireInfoGroup() >> this can't find any group from current list!!");
                        return;
                    }

                    BlackfireLog.d(TAG, "setBlackFireInfoGroup() >>   target.devicelist.size() "
                            + target.devicelist.size());

                    // Add the speakers that are not in the target group yet
                    for (String tempID : zoneDeviceIds)
                    {
                        long tempDevId = 0;
                        // parseSpeakerID turns each requested id into the numeric form used by
                        // findDeviceByID.
                        tempDevId = BlackfireUtils.parseSpeakerID(tempID);

                        if (BlackfireUtils.findDeviceByID(target.devicelist, tempDevId) == null)
                        {
                            // Devices that are already members are left alone; only newcomers are
                            // pushed to the library with the target's number and name.
                            addSpeakerToGroup(tempDevId, groupId, target);
                        }
                        else
                        {
                            BlackfireLog.d(TAG, "setBlackFireInfoGroup() >>   existed " + tempDevId);
                        }
                    }
                }

                recycleBlackInfoList();
                notifyDeviceChange();
            }

            // Example: a normal edit sends EVENT_EDIT_ZONE_DONE after 1000 ms with reconnect 0. An
            // edit flagged by needDelayRemove waits 7000 ms with reconnect 1, and that handler
            // then gives back the audio focus requested by EVENT_EDIT_ZONE.
            int nDelayTime = CHANGE_SPEAKER_SETTING;
            int nReconnectValue = 0;
            if (isDelayReconnect)
            {
                nDelayTime = UNGROUP_CURRENT_DELAY;
                nReconnectValue = 1;
            }

            BlackfireLog.d(TAG, "setBlackFireInfoGroup() >>   EVENT_EDIT_ZONE_DONE delay "
                    + nDelayTime + " reconnect:" + nReconnectValue);

            // msg.obj is the same list passed in here; processRemoveSetting later consumes
            // matching entries from it.
            Message message =
                    mHandler.obtainMessage(NonUiHandler.EVENT_EDIT_ZONE_DONE, groupId, nReconnectValue,
                            zoneDeviceIds);
            mHandler.sendMessageDelayed(message, nDelayTime);
        }
    }

    /**
     * Splits a zone so each of its devices gets its own new zone number. Example: zone 5 holds
     * devices A and B and only zone numbers 31 and 5 exist, so A gets 30 and B gets 29, because 30
     * is already in givenpreIDList. If the zone is active, a disconnect is queued before any
     * change.
     */
    private void destroyBlackFireInofGroupByGroupId(int groupId)
    {
        BlackfireLog.w(TAG, "destroyBlackFireInofGroupByGroupId() << groupId = " + groupId);

        if (groupId == mActiveGroup)
        {
            BlackfireLog
            .d(TAG,
                    "destroyBlackFireInofGroupByGroupId() : the all device is destroy the group , so disconnect");
            if (mHandler != null)
                mHandler
                .sendMessage(mHandler.obtainMessage(NonUiHandler.EVENT_DISCONNECTING, mActiveGroup, 0));
        }

        synchronized (mBlackFireList)
        {
            IBlackFireInfo target = BlackfireUtils.findBlackFirebyGroupNumber(mBlackFireList, groupId);
            if (target == null)
            {
                BlackfireLog
                .d(TAG,
                        "destroyBlackFireInofGroupByGroupId() >> this can't find any group from current list!!");
                return;
            }

            int nDevNum = target.devicelist == null ? 0 : target.devicelist.size();
            BlackfireLog.d(TAG, "destroyBlackFireInofGroupByGroupId() <<  nDevNum = " + nDevNum);

            if (nDevNum <= 0)
            {
                BlackfireLog
                .d(TAG,
                        "destroyBlackFireInofGroupByGroupId() << there are any device, so non-action");
            }
            else
            {
                // Collects the numbers handed out in this loop so getRandomGroupId does not give
                // the same number to two devices of the split.
                List<Integer> givenpreIDList = new ArrayList<Integer>();
                for (IDevice devInfo : target.devicelist)
                {
                    devInfo.newGroupNumber = getRandomGroupId(mBlackFireList, givenpreIDList);
                    BlackfireLog.d(TAG,
                            "destroyBlackFireInofGroupByGroupId() << device.groupNumber = "
                                    + devInfo.groupNumber);

                    boolean isSet = setMediaControllerSetting(devInfo);
                    if (!isSet)
                    {
                        BlackfireLog
                        .d(TAG,
                                "destroyBlackFireInofGroupByGroupId() << set error device.groupNumber = "
                                        + devInfo.groupNumber);
                        // On a failed push, the device's newGroupNumber is reset and no zone is
                        // created for it, so it keeps its place in the old zone's list.
                        devInfo.newGroupNumber = 0;
                        continue;
                    }
                    givenpreIDList.add(devInfo.newGroupNumber);

                    IBlackFireInfo newGroup =
                            BlackfireUtils.createBlackFireInfo(devInfo.convertToDeviceInfo());
                    if (newGroup != null)
                        mBlackFireList.add(newGroup);
                    else
                    {
                        BlackfireLog.d(TAG,
                                "destroyBlackFireInofGroupByGroupId() << Not create blackfire Info");
                    }
                }// for list
            }
        }// mBlackFireList

        // Runs after the lock is released; recycleBlackInfoList locks the list itself.
        recycleBlackInfoList();
        notifyDeviceChange();
    }

    /**
     * Sends a library Device unchanged. Used where addBlackFireInfoListByIDevice corrects a newly
     * reported device's group name.
     */
    private boolean setMediaControllerSetting(Device devInfo)
    {
        boolean isSet = false;
        if (devInfo == null)
        {
            BlackfireLog
            .w(TAG,
                    "setMediaControllerSetting() >> deviceInfo is null !!");
        }
        else
        {
            isSet = MediaController.setDeviceSettings(devInfo);
            if (!isSet)
            {
                BlackfireLog.d(TAG, "setMediaControllerSetting() >> setDeviceSettings isSet = "
                        + isSet + " group:" + devInfo.groupNumber);
            }
        }

        return isSet;
    }

    /**
     * Converts the stored IDevice with convertToDeviceInfo before sending, so the library receives
     * the pending groupName and newGroupNumber set on it.
     */
    private boolean setMediaControllerSetting(IDevice devInfo)
    {
        boolean isSet = false;
        if (devInfo == null)
        {
            BlackfireLog
            .w(TAG,
                    "setMediaControllerSetting() >> deviceInfo is null !!");
        }
        else
        {
            Device tempDevObj = devInfo.convertToDeviceInfo();

            isSet = MediaController.setDeviceSettings(tempDevObj);
            if (!isSet)
            {
                BlackfireLog.d(TAG,
                        "setMediaControllerSetting() >> setDeviceSettings isSet = "
                                + isSet + " group:" + tempDevObj.groupNumber + " newGroupNumber = "
                                + tempDevObj.newGroupNumber);
            }
        }

        return isSet;
    }

    /**
     * Pushes the change first. Only on success is the stored entry with the same uniqueID replaced
     * by deviceInfo and listeners notified, after which a reconnect is queued. Called from a
     * binder thread by setModifiedDeviceInfo and from the worker thread by EVENT_RENAME_RECONNECT.
     */
    private void modifyDeviceInfo(IDevice deviceInfo)
    {
        boolean isDone = setMediaControllerSetting(deviceInfo);
        if (!isDone)
        {
            BlackfireLog.w(TAG,
                    "modifyDeviceInfo() >> set device change error for device id is "
                            + deviceInfo.uniqueID);
        }
        else
        {
            synchronized (mBlackFireList)
            {
                IBlackFireInfo findInfo = BlackfireUtils.findBlackFireByID(mBlackFireList, deviceInfo.uniqueID);
                IDevice findDev = BlackfireUtils.findDeviceByID(findInfo.devicelist, deviceInfo.uniqueID);
                boolean isRemovedDevice = findInfo.devicelist.remove(findDev);
                BlackfireLog.d(TAG, "modifyDeviceInfo() << isRemovedDevice = " + isRemovedDevice);

                // The replacement is appended, so the edited device moves to the end of its zone's
                // list.
                findInfo.devicelist.add(deviceInfo);
                notifyDeviceChange();
            }
            if (mHandler != null)
                mHandler.sendMessage(mHandler.obtainMessage(NonUiHandler.EVENT_RECONNECTING));

            BlackfireLog.d(TAG, "modifyDeviceInfo() >> ");
        }
    }

    /**
     * Merges one reported device into the zone list. If the zone already holds it, the entry is
     * replaced only when update is set. If the zone exists but the device is new, the device takes
     * the zone's name and is added. If no zone has its number, a new zone is created. In each case
     * the device is activated when its zone is the active one, and it returns whether the list
     * changed.
     */
    private boolean addBlackFireInfoListByIDevice(Device newDevice, boolean update)
    {
        boolean isAdded = false;
        BlackfireLog.d(TAG, "addBlackFireInfoListByIDevice() << ");

        synchronized (mBlackFireList)
        {
            // Computed before any change: whether the id already sits in any zone, not only in the
            // zone it now reports.
            boolean isExistedDevice = BlackfireUtils.findBlackFireByID(mBlackFireList, newDevice.uniqueID) != null;
            IBlackFireInfo find =
                    BlackfireUtils.findBlackFirebyGroupNumber(mBlackFireList, newDevice.groupNumber);
            if (find != null)
            {
                if (DBG)
                    BlackfireLog.d(TAG, "Group found " + find.groupNumber + " device.uniqueID:"
                            + newDevice.uniqueID);

                IDevice findDev = BlackfireUtils.findDeviceByID(find.devicelist, newDevice.uniqueID);
                if (findDev != null)
                {
                    if (update)
                    {
                        if (DBG)
                            BlackfireLog.d(TAG, "Update device :" + newDevice.uniqueID
                                    + " group:" + findDev.groupNumber);
                        boolean isRemovedDevice = find.devicelist.remove(findDev);
                        BlackfireLog.d(TAG, "addBlackFireInfoListByIDevice() << isRemovedDevice = " + isRemovedDevice);

                        find.devicelist.add(BlackfireUtils.createIDevice(newDevice));
                        // The stored zone name wins. A device reporting a different name is
                        // corrected locally and the corrected name is pushed back to the library.
                        if (!newDevice.groupName.equals(find.groupName))
                        {
                            newDevice.groupName = find.groupName;
                            setMediaControllerSetting(newDevice);
                        }
                        isAdded = true;
                    }
                    else
                    {
                        if (DBG)
                            BlackfireLog.d(TAG, "Not update device :" + newDevice.uniqueID
                                    + " group:" + findDev.groupNumber);
                    }
                }
                else
                {
                    if (DBG)
                        BlackfireLog.d(TAG, "Add device :" + newDevice.uniqueID + " group:"
                                + newDevice.groupNumber);
                    // Force update the group name as same as
                    // original
                    if (!newDevice.groupName.equals(find.groupName))
                    {
                        newDevice.groupName = find.groupName;
                        setMediaControllerSetting(newDevice);
                    }
                    find.devicelist.add(BlackfireUtils.createIDevice(newDevice));
                    isAdded = true;
                    // Only a device that appears for the first time is activated here. One moving
                    // in from another zone was already handled by addSpeakerToGroup.
                    if (newDevice.groupNumber == mActiveGroup && !isExistedDevice)
                    {
                        BlackfireLog.d(TAG, "addBlackFireInfoListByIDevice() << new found device and active group, so set actived===>" 
                                + newDevice.uniqueID + "; group number = " + newDevice.groupNumber);
                        BlackfireLog.d(TAG, "addBlackFireInfoListByIDevice() <<  setActiveDevice ---1 ");
                        setActiveDevice(newDevice.uniqueID);
                    }
                }
            }
            else
            {
                if (DBG)
                    BlackfireLog.d(TAG, "Add and creat group device :" + newDevice.uniqueID
                            + " group:" + newDevice.groupNumber);
                IBlackFireInfo newGroup = BlackfireUtils.createBlackFireInfo(newDevice);
                // A reported number equal to mActiveGroup but with no zone entry gets its device
                // activated before the new zone is added.
                if (newDevice.groupNumber == mActiveGroup)
                {
                    BlackfireLog.d(TAG, "addBlackFireInfoListByIDevice() << new found device and active group, so set actived===>" 
                            + newDevice.uniqueID + "; group number = " + newDevice.groupNumber);
                    BlackfireLog.d(TAG, "postReconnect() << setActiveDevice -- 2 ");
                    setActiveDevice(newDevice.uniqueID);
                    // If it is active group
                }
                if (newGroup != null)
                {
                    mBlackFireList.add(newGroup);
                    isAdded = true;
                }
                else
                {
                    BlackfireLog.d(TAG, "Not create blackfire Info");
                }
            }
        }

        // During onboarding, a configured speaker that shows up is reported to the group binder
        // with fixed result codes and the onboarding player id.
        if (ONBOARDING_FEATURE && mOnboardingProcess.isSpeakerConfigure(newDevice))
        {
            if (mGroupBinder != null)
            {
                BlackfireLog.d(TAG, "onConnectToWifiApResult " + newDevice.uniqueID);
                mGroupBinder.onConnectToWifiApResult(mOnboardingProcess.getPlayerID(), 7, 2, "");
            }
        }
        BlackfireLog.d(TAG, "addBlackFireInfoListByIDevice() >> isAdded = " + isAdded);

        // Drops entries for the same device under any other zone number. Example: device 11 moves
        // from zone 5 to zone 9; once it is reported with group 9 it is added to zone 9, its
        // zone-5 entry is removed, and the recycle below deletes zone 5 if nothing else is left in
        // it.
        if (isAdded)
        {
            BlackfireLog.d(TAG, "check all device list and remove it");
            synchronized (mBlackFireList)
            {
                for (int nLoopInfo = 0; nLoopInfo < mBlackFireList.size(); nLoopInfo++)
                {
                    IBlackFireInfo tempInfo = mBlackFireList.get(nLoopInfo);
                    for (int nLoopDev = 0; nLoopDev < tempInfo.devicelist.size(); nLoopDev++)
                    {
                        IDevice findDev = tempInfo.devicelist.get(nLoopDev);
                        if (findDev.uniqueID == newDevice.uniqueID
                                && findDev.groupNumber != newDevice.groupNumber)
                        {
                            BlackfireLog.d(TAG, "remove previous group change");
                            tempInfo.devicelist.remove(nLoopDev);
                        }
                    }
                }
            }// !mBlackFireList

            recycleBlackInfoList();
            // A speaker whose Wi-Fi AP connection has finished onboarding is removed from the list
            // again right after being merged.
            if (ONBOARDING_FEATURE && mOnboardingProcess.isconnectToWifiApDone(newDevice))
            {
                removeBlackFireInfoListByID(newDevice.uniqueID);
            }
        }

        return isAdded;
    }

    /**
     * Removes one device from whichever zone holds it. When it is the last device of the active
     * zone, the library deactivates it and listeners are told the zone disconnected, which also
     * resets mActiveGroup to 0. Then the device is dropped from its zone, and zones left empty are
     * recycled away.
     */
    private void removeBlackFireInfoListByID(long uniqueID)
    {
        BlackfireLog.d(TAG, "removeBlackFireInfoToList() << ");
        synchronized (mBlackFireList)
        {
            IBlackFireInfo findInfo = BlackfireUtils.findBlackFireByID(mBlackFireList, uniqueID);
            if (findInfo == null)
            {
                BlackfireLog.d(TAG, "removeBlackFireInfoToList() >> there are any black info in list");
                return;
            }
            if (findInfo.groupNumber == mActiveGroup)
            {
                if (findInfo.devicelist.size() == 1)
                {
                    BlackfireLog.d(TAG, "removeBlackFireInfoToList() >> ready to remove, so firstly send the disconnect info");
                    removeActiveDevice(uniqueID);
                    notifyDisconnected(findInfo);
                }
            }
            IDevice findDev = BlackfireUtils.findDeviceByID(findInfo.devicelist, uniqueID);
            boolean isRemovedDevice = findInfo.devicelist.remove(findDev);
            BlackfireLog.d(TAG, "removeBlackFireInfoToList() << isRemovedDevice = " + isRemovedDevice);
        }
        recycleBlackInfoList();
        BlackfireLog.d(TAG, "removeBlackFireInfoToList() >> ");
    }

    /**
     * With forceRecycleAll, every zone is emptied and removed. Otherwise zones with an SSID are
     * kept and trigger an onboarding resync, and zones with no devices are removed. The caller
     * must not already be iterating mBlackFireList.
     */
    private void recycleBlackInfoList(boolean forceRecycleAll)
    {
        BlackfireLog.d(TAG, "recycleBlackInfoList(), isForceRecycleAll = " + forceRecycleAll);
        synchronized (mBlackFireList)
        {
            for (Iterator<IBlackFireInfo> iterator = mBlackFireList.iterator(); iterator.hasNext();)
            {
                IBlackFireInfo GroupInfo = iterator.next();
                int nDevNum = (GroupInfo == null ? 0 : GroupInfo.devicelist.size());

                // Forced recycling ignores SSIDs, so onboarding entries are dropped too.
                if (forceRecycleAll)
                {
                    if (nDevNum > 0)
                        GroupInfo.devicelist.clear();
                    iterator.remove();
                    continue;
                }

                BlackfireLog.d(TAG, "recycleBlackInfoList() GroupInfo groupNo = "
                        + GroupInfo.groupNumber + ", nDevNum = " + nDevNum);

                boolean isExistSSID = (GroupInfo.SSID != null && !GroupInfo.SSID.equals("")) ? true : false;
                if (isExistSSID)
                {
                    BlackfireLog.d(TAG, "recycleBlackInfoList() GroupInfo.SSID = " + GroupInfo.SSID);
                    setupUnConfigureDeviceToGroupList(mBlackFireList);
                    continue;
                }

                if (nDevNum <= 0)
                    iterator.remove();
            } // for blackInfoList
        } // !mBlackFireList
        BlackfireLog.d(TAG, "recycleBlackInfoList() exit");
    }

    /**
     * Returns the shared list itself, not a copy; the lock is held only for the size logging.
     * Callers that iterate the result need their own synchronization, and
     * ServiceBinder.getAvailableList clones it before handing it out.
     */
    private List<IBlackFireInfo> getBlackFireInfoList()
    {
        BlackfireLog.d(TAG, "getBlackFireInfoList() << ");
        synchronized (mBlackFireList)
        {
            BlackfireLog.d(TAG, "getBlackFireInfoList() >> mBlackFireList.size = " + mBlackFireList.size());
            Iterator<IBlackFireInfo> iterator = mBlackFireList.iterator();
            while(iterator.hasNext())
            {
                IBlackFireInfo info = (IBlackFireInfo)iterator.next();
                BlackfireLog.d(TAG, "getBlackFireInfoList() >> info.size = " + info.devicelist.size());
            }
            return mBlackFireList;
        }
    }

    /**
     * Returns null when mActiveGroup is 0 or when no zone with that number is in the list any
     * more.
     */
    private IBlackFireInfo getActivedBlackFiredInfo()
    {
        BlackfireLog.d(TAG, "getActivedBlackFiredInfo() << ");
        IBlackFireInfo retInfo = null;
        if (mActiveGroup != 0)
        {
            retInfo =
                    BlackfireUtils.findBlackFirebyGroupNumber(getBlackFireInfoList(),
                            mActiveGroup);
            BlackfireLog.d(TAG, "getActivedBlackFiredInfo() >> mActiveGroup = " + mActiveGroup);
        }
        else
            BlackfireLog.d(TAG, "getActivedBlackFiredInfo() >> mActiveGroup == 0 ");
        return retInfo;
    }

    /**
     * Plain assignment with no notification; notifyConnected, notifyDisconnected and activeGroup
     * are the callers that keep it in step with the library.
     */
    private void setActivedGroupId(int activeGroupId)
    {
        BlackfireLog.d(TAG, "setActivedGroupId() << activeGroupId = " + activeGroupId);
        mActiveGroup = activeGroupId;
        BlackfireLog.d(TAG, "setActivedGroupId() >> ");
    }

    /**
     * Synchronized on the service instance, so two device-found merges never interleave. Listeners
     * are notified only when the merge changed the list.
     */
    private synchronized void addBlackfireDeviceList(Device device, boolean isUpdate)
    {
        if (DBG)
            BlackfireLog.d(TAG, "isUpdate " + isUpdate + " " + device);
        boolean add = addBlackFireInfoListByIDevice(device, isUpdate);
        if (add == false)
        {
            return;
        }
        else
        {
            notifyDeviceChange();
        }
    }

    /**
     * Besides returning the active zone's average volume, it seeds AudioVolumeAdjustor with it as
     * the initial volume. It returns 0, without touching the adjustor, when no zone is active.
     */
    private int getActivedGroupVolume()
    {
        BlackfireLog.d(TAG, "getActivedGroupVolume() << ");
        int retVol = 0;
        if (mActiveGroup == 0)
            BlackfireLog.d(TAG, "getActivedGroupVolume() : there is any actived group");
        else
        {
            retVol = getGroupVolume(mActiveGroup);
            AudioVolumeAdjustor.getInstance().setInitVolume(retVol);
            BlackfireLog.d(TAG, "getActivedGroupVolume() >> retVol = " + retVol);
        }

        return retVol;
    }

    /**
     * Goes foreground first, then starts the streaming thread only if none is running, then takes
     * the Wi-Fi lock. A second connect while streaming refreshes the notification but starts no
     * second thread.
     */
    private void startPCMStream()
    {
        BlackfireLog.d(TAG, "startPCMStream");

        startForegroundService();

        if (!pcmStream)
        {
            pcmStream = true;
            mPrepareBuffer = new PrepareBufferBlock();
            // The streaming thread runs at the highest Java priority.
            mPrepareBuffer.setPriority(Thread.MAX_PRIORITY);
            mPrepareBuffer.start();
        }
        // isHeld is checked because a Wi-Fi lock is reference-counted by default, so acquiring it
        // twice would need two releases.
        if (wifiLock != null && !wifiLock.isHeld())
        {
            BlackfireLog.d(TAG, " [startThread] Request wifi lock ");
            wifiLock.acquire();
        }
    }

    /**
     * Clearing pcmStream ends the streaming loop. The thread is interrupted and waited on until it
     * exits. With no bound clients left, stopSelf is queued at once rather than after
     * DEINIT_DELAY.
     */
    private void stopPCMStream()
    {
        BlackfireLog.d(TAG, "[stopPCMStream]");

        // Removes the foreground state and its notification before the stream is torn down.
        stopForeground(true);

        // Cleared before the join below; without this the streaming loop would never see the stop
        // and join would not return.
        pcmStream = false;

        // Hands volume control back to the system and restores the media volume, the fixed volume
        // and the audio effects changed when streaming began.
        doMediaToDeviceVolumeProcess();

        try
        {
            if (mPrepareBuffer != null)
            {
                mPrepareBuffer.interrupt();
                // interrupt wakes the thread if it is blocked, and join waits until it has stopped
                // MediaController and released the reader.
                mPrepareBuffer.join();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        releaseWifiLock(this);

        // With no bindings left, stopSelf is queued at once instead of after DEINIT_DELAY.
        if (mCounter <= 0)
        {
            BlackfireLog.d(TAG, "[stopPCMStream] stopSelf...no any other binder");
            mHandler.sendEmptyMessage(NonUiHandler.EVENT_POST_DEINIT_DELAY);
        }
    }

    /**
     * Without an active zone no notification is built and startForeground is not called, so the
     * service streams without being in the foreground.
     */
    private void startForegroundService()
    {
        IBlackFireInfo activeinfo = getActivedBlackFiredInfo();
        if (activeinfo != null)
            startForeground(ONGOING_NOTIFICATION_ID,
                    createLPCMNotification(Integer.toString(activeinfo.groupNumber),
                            activeinfo.groupName));
        else
            BlackfireLog.d(TAG, "startForegroundService fail << ");
    }

    /**
     * Removes the library's active state from each device of the given zone but sends no
     * disconnect callback; activeGroup uses it when switching to another zone.
     */
    private void deactiveActivedCurrentGroup(IBlackFireInfo srcInfo)
    {
        BlackfireLog.d(TAG, "deactiveActivedCurrentGroup << ");
        int nDevNum = srcInfo.devicelist == null ? 0 : srcInfo.devicelist.size();
        if (nDevNum <= 0)
        {
            BlackfireLog.d(TAG, "deactiveActivedCurrentGroup >> the actived device number is 0");
            return;
        }

        for (IDevice devInfo : srcInfo.devicelist)
        {
            BlackfireLog.d(TAG, "deactiveActivedCurrentGroup << remove actived device id = " + devInfo.uniqueID);
            removeActiveDevice(devInfo.uniqueID);
        }
        BlackfireLog.d(TAG, "deactiveActivedCurrentGroup >> ");
    }

    /**
     * When switching zones, the old zone's devices are deactivated first. Then every device of the
     * requested zone is activated and mActiveGroup is set to its number. If the zone is unknown or
     * has no list, the method returns after the deactivation and mActiveGroup keeps its old value.
     */
    private void activeGroup(int groupNumber)
    {
        BlackfireLog.d(TAG, "set activeGroup " + groupNumber);
        IBlackFireInfo activeInfo = getActivedBlackFiredInfo();
        if (groupNumber != mActiveGroup && activeInfo != null)
        {
            deactiveActivedCurrentGroup(activeInfo);
        }
        IBlackFireInfo find =
                BlackfireUtils.findBlackFirebyGroupNumber(getBlackFireInfoList(), groupNumber);
        if (find == null)
            return;
        if (find.devicelist == null)
            return;
        for (IDevice devInfo : find.devicelist)
        {
            BlackfireLog.d(TAG, "activeGroup() << setActiveDevice ");
            setActiveDevice(devInfo.uniqueID);
        }
        if (find != null)
        {
            setActivedGroupId(find.groupNumber);
        }
        BlackfireLog.d(TAG, "set activeGroup done." + groupNumber);
    }

    /**
     * Deactivates each device of the zone and tells listeners it disconnected, which also resets
     * mActiveGroup to 0. An unknown zone produces no callback and leaves mActiveGroup unchanged.
     */
    private void deactiveGroup(int groupNumber)
    {
        BlackfireLog.d(TAG, "deactiveGroup " + groupNumber);
        IBlackFireInfo find =
                BlackfireUtils.findBlackFirebyGroupNumber(getBlackFireInfoList(), groupNumber);
        if (find == null)
            return;
        if (find.devicelist == null)
            return;
        BlackfireLog.d(TAG, "deactiveGroup list " + groupNumber);
        for (IDevice devInfo : find.devicelist)
        {
            removeActiveDevice(devInfo.uniqueID);
        }
        notifyDisconnected(find);
    }

    /**
     * Each listener receives the live zone list. Exceptions are caught per listener, so one
     * failing listener does not stop the others from being called.
     */
    private void notifyDeviceChange()
    {
        synchronized (mEventCallbackList)
        {
            for (IBlackfireEventCallback callback : mEventCallbackList)
            {
                BlackfireLog.d(TAG, "Call back to driver parts.");
                try
                {
                    List<IBlackFireInfo> tmpBlackFireList = getBlackFireInfoList();
                    BlackfireLog.d(TAG, "notifyDeviceChange() : tmpBlackFireList = " + tmpBlackFireList.size());
                    callback.onDevicesUpdateBlackFireInfo(tmpBlackFireList);
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Tells every listener that a rename has finished; per-listener exceptions are caught so the
     * loop continues.
     */
    private void notifyRenameActionDone()
    {
        synchronized (mEventCallbackList)
        {
            for (IBlackfireEventCallback callback : mEventCallbackList)
            {
                try
                {
                    BlackfireLog.d(TAG, "Call back to driver onRenameActionDone.");
                    callback.onDeviceRenameDone();
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Registers this service as AudioVolumeAdjustor's VolumeController, so volume changes reach
     * setMediaControllerVolume while a zone is connected.
     */
    private void registerPCMReceiver()
    {
        AudioVolumeAdjustor.getInstance().registeryVolumeController(
                getApplicationContext(),
                this);
    }

    /**
     * Called on disconnect and network loss so volume changes stop reaching the speakers.
     */
    private void unregisterPCMReceiver()
    {
        AudioVolumeAdjustor.getInstance().unregisteryVolumeController(getApplicationContext());
    }

    /**
     * Records the zone as active before calling the listeners, so getActiveDevice already returns
     * it during their callbacks.
     */
    private void notifyConnected(IBlackFireInfo activingInfo)
    {
        setActivedGroupId(activingInfo.groupNumber);
        if (activingInfo != null)
        {
            BlackfireLog.d(TAG, "Notify connected");
            synchronized (mEventCallbackList)
            {
                for (IBlackfireEventCallback callback : mEventCallbackList)
                {
                    try
                    {
                        callback.onDeviceConnected(activingInfo);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * mActiveGroup is reset to 0 before the callbacks, so getActiveDevice returns null while
     * listeners handle the disconnect.
     */
    private void notifyDisconnected(IBlackFireInfo activedInfo)
    {
        setActivedGroupId(0);
        synchronized (mEventCallbackList)
        {
            for (IBlackfireEventCallback callback : mEventCallbackList)
            {
                try
                {
                    callback.onDeviceDisconnected(activedInfo);
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Null error info is logged and dropped. Otherwise each listener gets the device id and error
     * type, and each listener's exceptions are caught.
     */
    private void notifyDeviceError(BlackfireEvent.DeviceErrorInfo devErr)
    {
        if (devErr == null)
        {
            BlackfireLog.d(TAG, "notifyDeviceError() : devErr == null");
            return;
        }

        synchronized (mEventCallbackList)
        {
            for (IBlackfireEventCallback callback : mEventCallbackList)
            {
                try
                {
                    callback.onDeviceErrorNotify(devErr.mDevId, devErr.mErrType);
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * WIFI_MODE_FULL lock tagged with SERVER_NAME. It is only created here; acquiring it is left
     * to startPCMStream.
     */
    private void createWifiLock(Context context)
    {
        if (context == null)
        {
            BlackfireLog.e(TAG, " [createWifiLock] fail to createWifiLock ");
            return;
        }
        WifiManager mManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiLock = mManager.createWifiLock(WifiManager.WIFI_MODE_FULL, SERVER_NAME);
    }

    /**
     * Releases only a held lock, so calling it repeatedly, as stopPCMStream and onDestroy both do,
     * causes no error.
     */
    private void releaseWifiLock(Context context)
    {
        if (wifiLock != null && wifiLock.isHeld())
        {
            BlackfireLog.d(TAG, " [stopThread] Release wifi lock...");
            wifiLock.release();
        }
    }

    /**
     * Run when streaming begins: takes over media volume control and turns off two audio effects.
     * doMediaToDeviceVolumeProcess reverses each step.
     */
    private void doDeviceToMediaVolumeProcess()
    {
        BlackfireLog.d(TAG, "doDeviceToMediaVolumeProcess() << ");
        BlackfireUtils.requestMediaVoluemControl(this);
        BlackfireUtils.turnOffBeatsEffect(this);
        BlackfireUtils.disableBoomSound(this);
        BlackfireLog.d(TAG, "doDeviceToMediaVolumeProcess() >> ");
    }

    /**
     * Run from stopPCMStream: gives back media volume control, restores the system media volume
     * for the adjustor's speaker type, drops the fixed volume and turns the two audio effects back
     * on.
     */
    private void doMediaToDeviceVolumeProcess()
    {
        BlackfireLog.d(TAG, "doMediaToDeviceVolumeProcess() << ");
        BlackfireUtils.releaseMediaVoluemControl(this);
        AudioVolumeAdjustor mAdjustor = AudioVolumeAdjustor.getInstance();
        if (mAdjustor == null)
        {
            BlackfireLog.d(TAG, "stopPCMStream() : the adjustor is null");
        }
        BlackfireUtils
                .restoreSystemMediaVolume(this, mAdjustor.getDeviceOutSpeakerType());
        BlackfireUtils.abandonFixedSystemVolume(this);
        BlackfireUtils.restoreBeatsEffect(this);
        BlackfireUtils.enableBoomSound(this);
        BlackfireLog.d(TAG, "doMediaToDeviceVolumeProcess() >> ");
    }

    /**
     * VolumeController callback from AudioVolumeAdjustor; forwards the local volume to the
     * connected speakers through MediaController.
     */
    @Override
    public void setMediaControllerVolume(int localVolume)
    {
        BlackfireLog.d(TAG, "setMediaControllerVolume.." + localVolume);
        MediaController.volumeChangeDevice(localVolume);
    }

    /**
     * Streaming thread started by startPCMStream. It reads PCM from PCMReader, collects it into
     * FIXED_BLOCK_SIZE blocks and sends each full block to MediaController until pcmStream is
     * cleared or an exception occurs. It then stops MediaController and releases the reader.
     */
    public class PrepareBufferBlock extends Thread
    {
        /**
         * Number of reads gathered into the current block; reset after each send.
         */
        private int inputStreamTimes = 0;

        /**
         * A block that took at least this many milliseconds to gather is logged, but only when DBG
         * is false.
         */
        private static final long RECODE_TIME_RANGE_GAP = 100;

        @Override
        public void run()
        {

            PCMReader audio = PCMReader.getInstatnce();
            audio.start();

            TransferSpeedCalculator tsc = null;
            if (DBG_BUFFER)
                tsc = new TransferSpeedCalculator();
            if (audio != null)
            {
                doDeviceToMediaVolumeProcess();
                // If MediaController refuses the session format, streaming is abandoned: the flag
                // is cleared, a disconnect of the active zone is queued, and the library and
                // reader are stopped before returning.
                if (MediaController.setSessionFormat(48000, 16) != true)
                {
                    BlackfireLog.d(TAG, "setSessionFormat fail");
                    pcmStream = false;
                    mHandler
                    .sendMessage(mHandler.obtainMessage(NonUiHandler.EVENT_DISCONNECTING,
                            mActiveGroup, 0));
                    MediaController.stop();
                    audio.stopAndRelease();
                    return;
                }

                MediaController.setSessionTimeout(200);
                MediaController.setDelay(500);
                byte[] data;

                // Starts with FIXED_BLOCK_SIZE capacity; isFull turns true once the stored length
                // reaches that capacity.
                ByteArrayBuffer dataBufffer = new ByteArrayBuffer(FIXED_BLOCK_SIZE);
                long startTime = 0;

                while (pcmStream)
                {
                    try
                    {
                        // Timestamp of the first read of each block, used for the gap log below.
                        if (inputStreamTimes == 0)
                            startTime = System.currentTimeMillis();
                        inputStreamTimes++;

                        if (audio != null)
                        {
                            data = audio.read();
                            // A null or empty read is skipped, and the loop simply reads again.
                            final int length = data != null ? data.length : 0;
                            if (length > 0)
                            {
                                if (data != null)
                                {
                                    dataBufffer.append(data, 0, length);
                                }
                            }
                        }
                        if (dataBufffer.isFull())
                        {
                            if (DBG_BUFFER)
                                tsc.processBegin();

                            // Sends a copy holding exactly the bytes stored so far, not the whole
                            // backing array.
                            int ret =
                                    MediaController.pcmToFirecast(Arrays.copyOf(
                                            dataBufffer.buffer(),
                                            dataBufffer.length()),
                                            dataBufffer.length());

                            // Fewer bytes sent than buffered counts as a failure: a disconnect is
                            // queued for the worker thread, and this loop keeps going until
                            // stopPCMStream clears pcmStream.
                            if (ret < dataBufffer.length())
                            {
                                BlackfireLog.d(TAG, "Fail MediaController.pcmToFirecast "
                                        + " return:" + ret + " expected:" + dataBufffer.length());
                                mHandler
                                .sendMessage(mHandler.obtainMessage(NonUiHandler.EVENT_DISCONNECTING,
                                        mActiveGroup, 0));
                            }
                            // Cleared whether or not the send succeeded, so a failed block is not
                            // resent.
                            dataBufffer.clear();

                            if (DBG_BUFFER)
                                tsc.processEnd(FIXED_BLOCK_SIZE);

                            long durTime;
                            durTime = System.currentTimeMillis() - startTime;
                            if (!DBG && RECODE_TIME_RANGE_GAP <= durTime)
                            {
                                BlackfireLog
                                .d(TAG,
                                        "PrepareBufferBlock : Out the Stream to BF << Time Range = "
                                                + durTime + "; inputStreamTimes = "
                                                + inputStreamTimes);
                            }
                            startTime = 0;
                            inputStreamTimes = 0;

                            startTime = 0;
                        }
                    }
                    catch (Exception e)
                    {
                        pcmStream = false;
                        e.printStackTrace();
                    }
                }
            }
            MediaController.stop();
            audio.stopAndRelease();
            BlackfireLog.d(TAG, " PrepareBufferBlock exit.......");
        }
    }

    /**
     * Builds the ongoing notification shown while streaming: a custom small layout with a fixed
     * title and the zone name, a close button that sends CLOSE_ACTION to this service, and a tap
     * that opens the media output activity. The id parameter is only logged.
     */
    private Notification createLPCMNotification(String id, String name)
    {
        Notification mNotification_LPCM = null;
        BlackfireLog.d(TAG, "[createLPCMNotification]+ zoneId = " + id + " , displayName = "
                + name);
        // Text colors are resolved from styles and cached, so they are looked up once per service
        // instance and only applied if nonzero.
        initNotificationTextColor(this);

        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.specific_small_statusbar);
        if (mNotificationPrimaryTextColor != 0) {
            rv.setInt(R.id.trackname, "setTextColor", mNotificationPrimaryTextColor);
        }
        if (mNotificationSecondaryTextColor != 0) {
            rv.setInt(R.id.artistzone, "setTextColor", mNotificationSecondaryTextColor);
        }

        rv.setTextViewText(R.id.trackname, getString(R.string.audio_output));
        rv.setTextViewText(R.id.artistzone, name);

        initNotificationIntents(getApplicationContext());
        setDefaultNotificationAlbum(rv, false);

        // The close button starts this service with mCloseIntent, so the tap arrives in
        // onStartCommand and handleCommand.
        rv.setOnClickPendingIntent(R.id.close_button, PendingIntent.getService(
                getApplicationContext(), 0, mCloseIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        mNotification_LPCM = new Notification.Builder(getApplicationContext())
                .setOngoing(true)
                .setPriority(MUSIC_NOTIFICATION_PRIORITY)
                .setAutoCancel(false)
                .build();
        // The custom view and FLAG_NO_CLEAR are set on the built Notification directly, so the
        // notification cannot be swiped away.
        mNotification_LPCM.contentView = rv;
        mNotification_LPCM.flags |= Notification.FLAG_NO_CLEAR;

        Intent mNotificationIntent = new Intent();
        BlackfireLog.d(TAG, "[createLPCMNotification] prepare content Intent");
        mNotificationIntent.setClassName("com.htc.wifidisplay",
                                "com.htc.wifidisplay.activities.MediaOutputActivity");
        mNotification_LPCM.icon = R.drawable.stat_notify_media_link_play;
        mNotificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TOP brings an existing media output activity to the front instead of stacking a
        // new one.
        mNotification_LPCM.contentIntent = PendingIntent.getActivity(this, 0, mNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationUtil.enableNotificationFeatures(mNotification_LPCM,
                "EXTRA_HTC_FEATURE_SPECIAL_PRIORITY");
        BlackfireLog.d(TAG, "[createLPCMNotification]-");
        return mNotification_LPCM;
    }

    /**
     * Resolves the primary and secondary text colors by applying each style to a throwaway
     * TextView and reading its default color. A value of 0 counts as not yet resolved, so a style
     * that resolves to 0 is looked up again on every call.
     */
    private void initNotificationTextColor(Context context) {
        if (mNotificationPrimaryTextColor == 0) {
            TextView btn = new TextView(context);
            btn.setTextAppearance(context, R.style.fixed_list_primary_m);
            mNotificationPrimaryTextColor = btn.getTextColors().getDefaultColor();
            BlackfireLog.d(TAG, "mNotificationPrimaryTextColor: " + mNotificationPrimaryTextColor);

            if (mNotificationSecondaryTextColor == 0) {
                btn.setTextAppearance(context, R.style.fixed_list_secondary_m);
                mNotificationSecondaryTextColor = btn.getTextColors().getDefaultColor();
                BlackfireLog.d(TAG, "mNotificationSecondaryTextColor: " + mNotificationSecondaryTextColor);
            }
        }

        if (mNotificationSecondaryTextColor == 0) {

            TextView btn = new TextView(context);
            btn.setTextAppearance(context, R.style.fixed_list_secondary_m);
            mNotificationSecondaryTextColor = btn.getTextColors().getDefaultColor();
            BlackfireLog.d(TAG, "mNotificationSecondaryTextColor: " + mNotificationSecondaryTextColor);
        }
    }

    /**
     * Puts the default album art in the icon view: the detail version for a big notification and
     * the list version otherwise.
     */
    private void setDefaultNotificationAlbum(RemoteViews rv, boolean bigNotification) {
        if (rv != null) {
            if (bigNotification) {
                rv.setImageViewResource(R.id.icon, R.drawable.music_default_albumart_detail);
            }
            else {
                rv.setImageViewResource(R.id.icon, R.drawable.music_default_albumart_list_item);
            }
        }
        else {
            BlackfireLog.i(TAG, "RemoteViews is null, bigNotification: " + bigNotification);
        }
    }

    /**
     * Built once and kept in mCloseIntent; later calls reuse the same intent.
     */
    private void initNotificationIntents(Context context) {
        if (mCloseIntent == null) {
            mCloseIntent = new Intent(context, BlackfireService.class);
            mCloseIntent.setAction(CLOSE_ACTION);
            mCloseIntent.setClassName(this, ClassName);
        }
    }

    /**
     * Averages volumeLevel over the zone's devices using integer division. Example: volumes 40 and
     * 61 sum to 101, and 101 / 2 = 50. A zone that is missing or has no devices gives 0.
     */
    private int getGroupVolume(int groupNo)
    {
        int retVol = 0;
        int nNumDev = 0;
        synchronized (mBlackFireList)
        {
            for (IBlackFireInfo info : mBlackFireList)
            {
                if (info.groupNumber != groupNo)
                    continue;
                if (info.devicelist == null)
                    continue;
                nNumDev = info.devicelist.size();
                for (IDevice dev : info.devicelist)
                    retVol += dev.volumeLevel;
            }
        }
        if (nNumDev > 0)
            retVol = retVol / nNumDev;

        BlackfireLog.d(TAG, "getGroupVolume() >> retVol = " + retVol);
        return retVol;
    }

    /**
     * Asks MediaController to activate the device only if it is not already active, so callers may
     * repeat it for a whole zone.
     */
    private void setActiveDevice(long l)
    {
        if (!MediaController.isDeviceIdActive(l))
        {
            BlackfireLog.d(TAG, "setActiveDevice() >> " + l);
            MediaController.setActiveDevice(l);
        }
        else
        {
            BlackfireLog.d(TAG, "setActiveDevice() already active >>" + l);
        }
    }

    /**
     * The mirror of setActiveDevice: the library call is made only for a device that is currently
     * active.
     */
    private void removeActiveDevice(long l)
    {
        if (MediaController.isDeviceIdActive(l))
        {
            BlackfireLog.d(TAG, "removeActiveDevice() >> " + l);
            MediaController.removeActiveDevice(l);
        }
        else
        {
            BlackfireLog.d(TAG, "removeActiveDevice() already deactive >>" + l);
        }
    }

    /**
     * Moves one speaker into the target zone through the library. Its stored entry gets the
     * target's number as newGroupNumber and the target's name, and the change is pushed. On
     * failure both fields are restored. The entry stays in its old zone's list until
     * addBlackFireInfoListByIDevice sees the device reported with the new number. Returns false
     * for an unknown id or a failed push.
     */
    private boolean addSpeakerToGroup(long tempDevId, int groupId, IBlackFireInfo target)
    {
        boolean bAdded = false;
        BlackfireLog.d(TAG, "setBlackFireInfoGroup() >>   addSpeakerToGroup " + tempDevId);
        // Group level find the decive first
        IBlackFireInfo find = BlackfireUtils.findBlackFireByID(mBlackFireList, tempDevId);
        if (find == null)
        {
            BlackfireLog
                    .d(TAG,
                            "setBlackFireInfoGroup  can't find the devId = "
                                    + tempDevId + " from current list");
            return bAdded;
        }

        // Check the speaker found from source group
        // And add this speaker to target group
        IDevice targetDev = BlackfireUtils.findDeviceByID(find.devicelist, tempDevId);
        int targetIndex = find.devicelist.indexOf(targetDev);
        String orgGroupName = targetDev.groupName;

        targetDev.newGroupNumber = groupId;
        targetDev.groupName = target.groupName;

        BlackfireLog.d(TAG, "setBlackFireInfoGroup  setMediaControllerSetting " + tempDevId);
        boolean isSet = setMediaControllerSetting(targetDev);
        if (!isSet)
        {
            BlackfireLog.w(TAG,
                    "modifyDeviceInfo() >> set device change error for device id is "
                            + targetDev.uniqueID);
            // Restore back as original value
            targetDev.newGroupNumber = 0;
            targetDev.groupName = orgGroupName;
            return bAdded;
        }
        bAdded = true;

        // A speaker joining the active group is activated as well
        if (groupId == mActiveGroup)
        {
            BlackfireLog.d(TAG, "setBlackFireInfoGroup() << setActiveDevice "
                    + tempDevId);
            setActiveDevice(tempDevId);
        }

        return bAdded;
    }

    /**
     * Second phase of a zone edit, run for EVENT_EDIT_ZONE_DONE: every zone member whose id is not
     * in devicelist gets a free zone number and has it pushed to the library, and members of the
     * active zone are deactivated. devicelist entries that match members are consumed by
     * isFoundDeviceInfoWithUserList as the loop runs.
     */
    private void processRemoveSetting(int groupId, List<String> devicelist)
    {
        BlackfireLog.d(TAG, "setBlackFireInfoGroup() >> processRemoveSetting");

        if (devicelist == null)
            return;

        IBlackFireInfo target =
                BlackfireUtils.findBlackFirebyGroupNumber(mBlackFireList, groupId);
        if (target == null)
        {
            BlackfireLog
                    .d(TAG,
                            "setBlackFireInfoGroup() >> this can't find any group from current list!!");
            return;
        }

        List<Integer> givenpreIDList = new ArrayList<Integer>();
        // Real process, check the remove device first
        for (int i = 0; i < target.devicelist.size(); i++)
        {
            IDevice dev = target.devicelist.get(i);

            BlackfireLog.d(TAG, "setBlackFireInfoGroup() >>  process index:" + i);

            if (isFoundDeviceInfoWithUserList(dev.uniqueID, devicelist))
                continue;

            // Numbers handed out earlier in this loop are in givenpreIDList, so each removed
            // device gets its own new zone.
            dev.newGroupNumber = getRandomGroupId(mBlackFireList, givenpreIDList);
            givenpreIDList.add(dev.newGroupNumber);
            BlackfireLog.d(TAG, "setBlackFireInfoGroup() >> create random id "
                    + dev.newGroupNumber);

            boolean isSet = setMediaControllerSetting(dev);
            if (!isSet)
            {
                BlackfireLog.d(TAG,
                        "setBlackFireInfoGroup() >> setDeviceSettings isSet = " + isSet
                                + "  group:" + dev.groupNumber);
                continue;
            }

            BlackfireLog.d(TAG, "setBlackFireInfoGroup() >> add new group number to list"
                    + dev.newGroupNumber);
            givenpreIDList.add(dev.newGroupNumber);

            // Devices leaving the active zone stop receiving its stream.
            if (groupId == mActiveGroup)
            {
                removeActiveDevice(dev.uniqueID);
            }
        }
    }

    /**
     * Dispatcher for every service event on mNonUiThread. arg1 usually carries a zone number and
     * obj a device, id list or result, and messages are handled strictly one after another, so
     * their order of posting is the order of their effects.
     */
    private class NonUiHandler extends Handler
    {
        private static final int EVENT_INIT = 1;

        private static final int EVENT_START_SCAN = 2;

        private static final int EVENT_STOP_SCAN = 3;

        private static final int EVENT_DEVICE_FOUND = 4;

        private static final int EVENT_DEVICE_REMOVED = 5;

        private static final int EVENT_DEVICE_ERROR = 6;

        private static final int EVENT_CONNECTING = 7;

        private static final int EVENT_DISCONNECTING = 9;

        private static final int EVENT_RECONNECTING = 12;

        private static final int EVENT_PLAY_STARTED = 1001;

        private static final int EVENT_PLAY_ENDED = 1002;

        private static final int EVENT_NETWORK_DISCONNECT = 11;

        private static final int EVENT_EDIT_ZONE = 15;

        private static final int EVENT_EDIT_ZONE_DONE = 16;

        private static final int EVENT_DEL_ZONE_DONE = 18;

        private static final int EVENT_RENAME_RECONNECT = 19;

        private static final int EVENT_RENAME_DONE = 20;

        private static final int EVENT_POST_DEINIT_DELAY = 25;

        private static final int EVENT_CONNECT_TIMEOUT = 13;
        
        private static final int EVENT_WIFI_AP_REFRESH = 31;
        private static final int EVENT_WIFI_AP_F_LINK_DOWN = 32;
        private static final int EVENT_WIFI_AP_ASSOC_FILED_NO_DHCP_RESP = 33;
        private static final int EVENT_WIFI_AP_NO_SSIDS = 34;
        private static final int EVENT_WIFI_AP_ASSOC_REJECT = 35;
        private static final int EVENT_SET_NAME_DONE = 36;
        private static final int EVENT_WIFI_AP_FREQUENCY_NOT_SUPPORT = 37;

        public NonUiHandler(Looper looper)
        {
            super(looper);
        }

        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case EVENT_INIT:
                {
                    BlackfireLog.d(TAG, "[Handler] EVENT_INIT : Before init Firecast <<");

                    // Cleared first, so getIsLibReady stays false if initialization throws.
                    mInit = false;
                    try
                    {
                        BlackfireLog.d(TAG,
                                "[Handler] EVENT_INIT : Initialize with retry = "
                                        + false);
                        // A first initialize without retry is followed by a second one with retry
                        // only when the first returns false. The result of the second attempt is
                        // not checked.
                        if (!MediaController.initialize(getApplicationContext(), false))
                        {
                            BlackfireLog.d(
                                    TAG,
                                    "[Handler] EVENT_INIT : Initialize again with retry = "
                                            + true);
                            MediaController.initialize(getApplicationContext(), true);
                        }
                        BlackfireLog.d(TAG, "[Handler] EVENT_INIT : Init Firecast done");
                        if (mPlayStateHandler == null)
                            mPlayStateHandler = new BlackFirePlayStateHandler(mHandler);
                        MediaController.setHandler(mPlayStateHandler);
                        if (mDeviceHandler == null)
                            mDeviceHandler = new BlackFireDeviceHandler(mHandler);
                        MediaController.setDeviceHandler(mDeviceHandler);
                        // Reached only when no exception was thrown, and regardless of what the
                        // second initialize returned.
                        mInit = true;
                    }
                    catch (Exception e)
                    {
                        BlackfireLog.w(TAG,
                                "[Handler] EVENT_INIT : FireCast has the exception");
                        e.printStackTrace();
                    }
                    BlackfireLog.d(TAG, "[Handler] EVENT_INIT : Before init Firecast >>");
                    break;
                }
                case EVENT_START_SCAN:
                {
                    BlackfireLog.d(TAG, "[Handler] EVENT_START_SCAN");
                    postStartScan();
                    break;
                }
                case EVENT_STOP_SCAN:
                {
                    BlackfireLog.d(TAG, "[Handler] EVENT_STOP_SCAN");
                    postScanStop();
                    break;
                }
                case EVENT_DEVICE_FOUND:
                {
                    BlackfireLog.d(TAG, "[Handler] EVENT_DEVICE_FOUND");
                    if (msg.obj != null && msg.obj instanceof Device)
                    {
                        // arg1 == 1 marks an update, so an already-known device entry is replaced
                        // instead of kept.
                        boolean isUpdate = (msg.arg1 == 1 ? true : false);
                        Device device = (Device) msg.obj;
                        postDeviceFound(device, isUpdate);
                    }
                    break;
                }
                case EVENT_DEVICE_REMOVED:
                {
                    BlackfireLog
                    .d(TAG, "[Handler] EVENT_DEVICE_REMOVED : device removed");
                    if (msg.obj != null)
                    {
                        // obj holds a boxed Long device id.
                        long uniqueID = (Long) msg.obj;
                        postRemoveDevice(uniqueID);
                    }
                    break;
                }
                case EVENT_DEVICE_ERROR:
                {
                    BlackfireLog.d(TAG, "[Handler] EVENT_DEVICE_ERROR : device error");
                    if (msg.obj != null && msg.obj instanceof BlackfireEvent.DeviceErrorInfo)
                        postDeviceError((BlackfireEvent.DeviceErrorInfo) msg.obj);
                    break;
                }
                case EVENT_CONNECTING:
                {
                    BlackfireLog.d(TAG, "[Handler] EVENT_CONNECTING");
                    // Connect sequence: activate the zone's devices and make it mActiveGroup,
                    // route volume changes to the speakers, then start the stream and the
                    // foreground notification.
                    activeGroup(msg.arg1);

                    registerPCMReceiver();

                    startPCMStream();
                    break;
                }
                case EVENT_DISCONNECTING:
                {
                    BlackfireLog.d(TAG, "[Handler] EVENT_DISCONNECTING");
                    // Drops any further queued disconnects, so several failures reported at once
                    // tear down only once.
                    mHandler.removeMessages(NonUiHandler.EVENT_DISCONNECTING);
                    mIgnorePlayEnd = false;
                    unregisterPCMReceiver();
                    stopPCMStream();
                    deactiveGroup(msg.arg1);
                    break;
                }
                case EVENT_RECONNECTING:
                {
                    BlackfireLog.d(TAG, "[Handler] EVENT_RECONNECTING");
                    postReconnect();
                    break;
                }
                case EVENT_NETWORK_DISCONNECT:
                {
                    BlackfireLog.d(TAG, "[Handler] EVENT_NETWORK_DISCONNECT");
                    mIgnorePlayEnd = false;
                    postNetworkDisconnect();
                    break;
                }
                case EVENT_EDIT_ZONE:
                {
                    BlackfireLog.d(TAG, "[Handler] EVENT_EDIT_ZONE");
                    boolean bNeedReconnect;
                    // arg2 == 1 is needDelayRemove's verdict; audio focus is held until
                    // EVENT_EDIT_ZONE_DONE gives it back.
                    bNeedReconnect = msg.arg2 == 1 ? true : false;

                    if (bNeedReconnect)
                        AudioFocusUtil.requestAudioFocus(BlackfireService.this);

                    setBlackFireInfoGroup(msg.arg1, (List) msg.obj, bNeedReconnect);
                    break;
                }
                case EVENT_RENAME_RECONNECT:
                {
                    BlackfireLog.d(TAG, "[Handler] " + "EVENT_RENAME_RECONNECT : Handle edit zone and reconnect");
                    // Captured before modifyDeviceInfo, so the reconnect below targets the zone
                    // that was active when the rename started.
                    int groupNumberId = mActiveGroup;
                    AudioFocusUtil.requestAudioFocus(BlackfireService.this);
                    BlackfireLog.d(TAG, "[Handler] " + "EVENT_RENAME_RECONNECT : setModifiedDeviceInfo ");
                    modifyDeviceInfo((IDevice)msg.obj);
                    mIgnorePlayEnd = true;
                    // Example: rename handled at t = 0 ms reconnects at 1000 ms and gives up at
                    // 31000 ms unless EVENT_PLAY_STARTED removes the timeout first. Play-end
                    // events before then are ignored because of mIgnorePlayEnd.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(NonUiHandler.EVENT_CONNECTING, groupNumberId, 0),
                            CHANGE_SPEAKER_SETTING);
                    
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(NonUiHandler.EVENT_CONNECT_TIMEOUT),
                            CONNECTION_TIMEOUT + CHANGE_SPEAKER_SETTING);
                    break;
                }
                case EVENT_CONNECT_TIMEOUT:
                {
                    // Clears the flag and then ends playback the same way a play end would.
                    mIgnorePlayEnd = false;
                    BlackfireLog.d(TAG, "[Handler] " + "EVENT_CONNECT_TIMEOUT : Handle connect timeout.." + mIgnorePlayEnd);

                    postPlayEnd();
                    break;
                }
                case EVENT_RENAME_DONE:
                {
                    BlackfireLog.d(TAG, "[Handler] EVENT_RENAME_DONE");
                    notifyRenameActionDone();
                    break;
                }
                case EVENT_EDIT_ZONE_DONE:
                {
                    // Nothing is done without a group binder, not even processRemoveSetting. The
                    // result is always reported as 0.
                    if (mGroupBinder != null)
                    {
                        BlackfireLog.d(TAG, "[Handler] EVENT_EDIT_ZONE_DONE : call back edit zone done");
                        boolean bNeedReconnect = msg.arg2 == 1 ? true : false;

                        if (bNeedReconnect)
                            AudioFocusUtil.abandonAudioFocus(BlackfireService.this);
                        processRemoveSetting(msg.arg1, (List) msg.obj);
                        mGroupBinder.onEditZoneResult(Integer.toString(msg.arg1), 0);
                    }
                    break;
                }
                case EVENT_DEL_ZONE_DONE:
                {
                    if (mGroupBinder != null)
                    {
                        BlackfireLog.d(TAG, "[Handler] EVENT_DEL_ZONE_DONE : call back del zone done");
                        mGroupBinder.onDeleteZoneResult(0);
                    }
                    break;
                }
                case EVENT_WIFI_AP_REFRESH:
                {
                    BlackfireLog.d(TAG, "[Handler] EVENT_WIFI_AP_REFRESH");
                    // Resyncs onboarding entries under the list lock. Listeners are notified even
                    // when onboarding is off.
                    if(null != mOnboardingProcess)
                    {
                        BlackfireLog.d(TAG, "[Handler] EVENT_WIFI_AP_REFRESH : null != mOnboardingProcess");
                        synchronized (mBlackFireList)
                        {
                            setupUnConfigureDeviceToGroupList(mBlackFireList);
                        }
                        BlackfireLog.d(TAG, "[Handler] EVENT_WIFI_AP_REFRESH : leave mBlackFireList lock");
                    }
                    notifyDeviceChange();
                    break;
                }                
                case EVENT_WIFI_AP_FREQUENCY_NOT_SUPPORT:
                {
                    BlackfireLog.d(TAG, "[Handler] EVENT_WIFI_AP_FREQUENCY_NOT_SUPPORT");
                    if (mGroupBinder != null)
                    {
                        // Fixed result codes tell the group binder that the Wi-Fi AP frequency is
                        // not supported.
                        mGroupBinder.onConnectToWifiApResult(mOnboardingProcess.getPlayerID(), 6, 9, "");
                    }
                    break;
                }                  
                case EVENT_POST_DEINIT_DELAY:
                {
                    BlackfireLog.d(TAG, "[Handler] EVENT_POST_DEINIT_DELAY");
                    // Reached after the delay following the last unbind, or at once from
                    // stopPCMStream with no bindings.
                    stopSelf();
                    break;
                }
                case EVENT_PLAY_STARTED:
                {
                    BlackfireLog.d(TAG, "[Handler] EVENT_PLAY_STARTED");
                    // Playback began, so the pending connect timeout is cancelled and later
                    // play-end events are honored again.
                    mHandler.removeMessages(NonUiHandler.EVENT_CONNECT_TIMEOUT);
                    mIgnorePlayEnd = false;
                    BlackfireLog.d(TAG, "[Handler] EVENT_PLAY_STARTED : Remove connect timeout " + mIgnorePlayEnd);
                    postPlayStart();
                    break;
                }
                case EVENT_PLAY_ENDED:
                {
                    BlackfireLog.d(TAG, "[Handler] EVENT_PLAY_ENDED : IgnorePlayEnd = " + mIgnorePlayEnd);
                    // While a connect or rename-reconnect is pending, a play end is ignored and
                    // the connect timeout stays queued as the fallback.
                    if (mIgnorePlayEnd)
                    {
                        BlackfireLog.d(TAG, "[Handler] EVENT_PLAY_ENDED : For hijack fail case, wait if play start later");
                        break;
                    }

                    postPlayEnd();
                    break;
                }
                case EVENT_SET_NAME_DONE:
                {
                    BlackfireLog.d(TAG, "[Handler] EVENT_SET_NAME_DONE");
                    // obj is the onboarding record whose device, player id and label are reported.
                    BlackfireOnboarding at = (BlackfireOnboarding)msg.obj;
                    if (mGroupBinder != null)
                    {
                        BlackfireLog.d(TAG, "[Handler] EVENT_SET_NAME_DONE : onSetPlayerNameResult  " + msg.what);
                        mGroupBinder.onSetPlayerNameResult(at.getDevice(), at.getPlayerID(), at.getDevice().label);
                    }
                    break;
                }                
                // Each of these Wi-Fi AP failures resets onboarding and reports the same fixed
                // failure codes through the group binder.
                case NonUiHandler.EVENT_WIFI_AP_F_LINK_DOWN:
                case NonUiHandler.EVENT_WIFI_AP_ASSOC_FILED_NO_DHCP_RESP:
                case NonUiHandler.EVENT_WIFI_AP_NO_SSIDS:
                case NonUiHandler.EVENT_WIFI_AP_ASSOC_REJECT:
                {
                    BlackfireLog.w(TAG, "[Handler] Not handle event " + msg.what);
                    if(null != mOnboardingProcess)
                    {
                        mOnboardingProcess.resetOnboarding();
                    }
                    if (mGroupBinder != null && mOnboardingProcess != null)
                    {
                        BlackfireLog.d(TAG, "[Handler] EVENT_WIFI_AP_TIME_OUT");
                        mGroupBinder.onConnectToWifiApResult(mOnboardingProcess.getPlayerID(), 6, 9, "");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Remote interface handed to clients. Its methods run on binder threads; most only post
     * handler messages, while modifyDeviceInfo, setZoneName and deleteZone's zone split act on the
     * zone list directly under its lock.
     */
    class ServiceBinder extends IBlackfireServiceBinder.Stub
    {
        /**
         * Registration is not de-duplicated, so registering the same callback twice makes it
         * receive every event twice.
         */
        public void registerCallback(IBlackfireEventCallback eventCb)
        {
            BlackfireLog.d(TAG, "[ServiceBinder] registerCallback.......");
            synchronized (mEventCallbackList)
            {
                mEventCallbackList.add(eventCb);
            }
        }

        public void unregisterCallback(IBlackfireEventCallback eventCb)
        {
            BlackfireLog.d(TAG, "[ServiceBinder] unregisterCallback...");
            synchronized (mEventCallbackList)
            {
                mEventCallbackList.remove(eventCb);
            }
        }

        /**
         * Scanning itself runs on the worker thread; onboarding scanning starts directly on this
         * binder thread.
         */
        public void startScan()
        {
            BlackfireLog.d(TAG, "[ServiceBinder] start scan");
            mHandler.sendEmptyMessage(NonUiHandler.EVENT_START_SCAN);
            if (ONBOARDING_FEATURE)
                mOnboardingProcess.startScan();
        }

        public void stopScan()
        {
            BlackfireLog.d(TAG, "[ServiceBinder] stopScan");
            mHandler.sendEmptyMessage(NonUiHandler.EVENT_STOP_SCAN);
            if (ONBOARDING_FEATURE)
                mOnboardingProcess.stopScan();
        }

        public List<IBlackFireInfo> getAvailableList()
        {
            BlackfireLog.d(TAG, "[ServiceBinder] getAvailableList() ");

            // ArrayList.clone makes a shallow copy, so the caller gets its own list but shares the
            // zone objects with the service.
            final List<IBlackFireInfo> tmpBlackFireList = (List<IBlackFireInfo>) ((ArrayList<IBlackFireInfo>)getBlackFireInfoList()).clone();
            
            return tmpBlackFireList;
        }

        /**
         * Returns false only when the zone is unknown. Otherwise it ignores play ends until play
         * starts, queues the connect, and schedules a give-up after CONNECTION_TIMEOUT.
         */
        public boolean connect(int id)
        {
            BlackfireLog.d(TAG, "[ServiceBinder] connect " + id);

            IBlackFireInfo info =
                    BlackfireUtils.findBlackFirebyGroupNumber(getBlackFireInfoList(), id);
            if (info == null)
            {
                return false;
            }
            mIgnorePlayEnd = true;
            mHandler.sendMessage(mHandler.obtainMessage(NonUiHandler.EVENT_CONNECTING, id, 0));

            mHandler.sendMessageDelayed(mHandler.obtainMessage(NonUiHandler.EVENT_CONNECT_TIMEOUT),
                    CONNECTION_TIMEOUT);
            return true;
        }

        public void disconnect(int id)
        {
            BlackfireLog.d(TAG, "[ServiceBinder] disconnect " + id);
            // A pending connect and its timeout are cancelled first, so a queued connect cannot
            // reopen the zone after this disconnect.
            mHandler.removeMessages(NonUiHandler.EVENT_CONNECTING);
            mHandler.removeMessages(NonUiHandler.EVENT_CONNECT_TIMEOUT);
            mHandler.sendMessage(mHandler.obtainMessage(NonUiHandler.EVENT_DISCONNECTING, id, 0));
        }

        /**
         * The settings change is pushed on this binder thread, and listeners get
         * onDeviceRenameDone 1000 ms later through EVENT_RENAME_DONE, even if the push failed.
         */
        public void setModifiedDeviceInfo(IDevice deviceInfo)
        {
            BlackfireLog.d(TAG, "[ServiceBinder] setModifiedDeviceInfo ");
            modifyDeviceInfo(deviceInfo);
            mHandler.sendMessageDelayed(
                    mHandler.obtainMessage(NonUiHandler.EVENT_RENAME_DONE),
                    CHANGE_SPEAKER_SETTING);
        }

        public IBlackFireInfo getActiveDevice()
        {
            return getActivedBlackFiredInfo();
        }

        /**
         * Validates an edit and queues it: it parses the zone number, copies the requested ids,
         * and counts zone members that the request leaves out. The edit is refused when that count
         * exceeds the free zone numbers. Otherwise needDelayRemove picks the reconnect flag and
         * EVENT_EDIT_ZONE is posted with the copy.
         */
        public boolean editZone(String id, List<String> zoneDeviceIds)
        {
            boolean ret = false;
            BlackfireLog.d(TAG, "[ServiceBinder] editZone  groupId = " + id);

            int orgGroupNo = 0;
            // Change the id data type from text to int
            try
            {
                orgGroupNo = Integer.valueOf(id);
                BlackfireLog.d(TAG, "[ServiceBinder] editZone  zoneId = " + orgGroupNo);
            }
            catch (NumberFormatException e)
            {
                BlackfireLog
                        .w(TAG,
                                "[ServiceBinder] editZone(): the deviceId can't convert to int ==> "
                                        + e.getMessage());
                return ret;
            }

            // The copy is what travels in the message, so later changes to the caller's list do
            // not affect the queued edit.
            final List<String> tmpDevices = new ArrayList<String>();
            if (zoneDeviceIds != null)
            {
                for (final String devicId : zoneDeviceIds)
                {
                    tmpDevices.add(new String(devicId));
                }
            }

            // Check the devices
            int nDeleteSize = 0;
            synchronized (mBlackFireList)
            {
                IBlackFireInfo info =
                        BlackfireUtils.findBlackFirebyGroupNumber(mBlackFireList, orgGroupNo);
                if (info == null)
                {
                    BlackfireLog
                            .d(TAG,
                                    "[ServiceBinder] editZone() >> this can't find any group from current list!!");
                    return ret;
                }

                BlackfireLog.d(TAG, "[ServiceBinder] editZone() >>   target.devicelist.size() "
                        + info.devicelist.size());

                List<IDevice> destroyList = new ArrayList<IDevice>();
                // Real process, check the remove device first
                for (int i = 0; i < info.devicelist.size(); i++)
                {
                    IDevice dev = info.devicelist.get(i);
                    BlackfireLog.d(TAG, "[ServiceBinder] editZone() >>  process index:" + i);

                    // When the caller supplied a list, the matching is done against it, so matched
                    // ids are removed from the caller's list while tmpDevices stays whole for the
                    // message.
                    if (isFoundDeviceInfoWithUserList(dev.uniqueID,
                            zoneDeviceIds != null ? zoneDeviceIds : tmpDevices))
                        continue;

                    destroyList.add(dev);
                }

                // Check if we have enough Group number to split the group or not
                nDeleteSize = destroyList.size();

            }// synchronized (mBlackFireList)

            // Example: 25 zones leave 31 − 25 = 6 free numbers, so an edit that drops 7 members
            // returns false.
            int nCanRandomGroupSize = getCanRandomGroupIdSize(mBlackFireList);
            if (nDeleteSize > nCanRandomGroupSize)
            {
                // Not enough Group number
                BlackfireLog
                        .d(TAG,
                                "[ServiceBinder] editZone  removeSize = " + nDeleteSize
                                        + " >  nCanRandomGroupSize ="
                                        + nCanRandomGroupSize);
            }
            else
            {
                boolean isNeedDisconnect = needDelayRemove(orgGroupNo, tmpDevices);
                int nDisplayValue = (isNeedDisconnect ? 1 : 0);

                BlackfireLog.d(TAG, "[ServiceBinder] editZone  delay remove "
                        + nDisplayValue);
                mHandler.sendMessage(mHandler.obtainMessage(NonUiHandler.EVENT_EDIT_ZONE, orgGroupNo,
                        nDisplayValue, tmpDevices));

                ret = true;
            }

            return ret;
        }

        /**
         * Splits a zone right away on this binder thread, after checking that every member can get
         * a free zone number, and reports onDeleteZoneResult 1000 ms later. An id that does not
         * parse, an unknown zone or too few free numbers returns false.
         */
        public boolean deleteZone(String id)
        {
            boolean ret = false;

            BlackfireLog.d(TAG, "[ServiceBinder] deleteZone  groupId = " + id);

            int orgGroupNo = 0;
            // Change the id data type from text to int
            try
            {
                orgGroupNo = Integer.valueOf(id);
                BlackfireLog.d(TAG, "[ServiceBinder] deleteZone  groupId = " + orgGroupNo);
            }
            catch (NumberFormatException e)
            {
                BlackfireLog
                        .w(TAG,
                                "[ServiceBinder] deleteZone(): the zoneId can't convert to int ==> "
                                        + e.getMessage());
                return ret;
            }

            int nDestroySize = 0;
            synchronized (mBlackFireList)
            {
                IBlackFireInfo target =
                        BlackfireUtils
                                .findBlackFirebyGroupNumber(mBlackFireList, orgGroupNo);
                if (target == null)
                    return ret;
                nDestroySize = target.devicelist.size();

                // Check destroy group can be put in the mBlackFireList? IF not,
                // return false;
                int nCanRandomGroupSize = getCanRandomGroupIdSize(mBlackFireList);

                BlackfireLog.d(TAG, "[ServiceBinder] deleteZone  nDestroySize = "
                        + nDestroySize);

                // Example: 20 zones leave 11 free numbers, so deleting a zone of 12 speakers is
                // refused.
                if (nDestroySize > nCanRandomGroupSize)
                {
                    BlackfireLog.d(TAG, "[ServiceBinder] deleteZone  nDestroySize = "
                            + nDestroySize + " >  nCanRandomGroupSize ="
                            + nCanRandomGroupSize);
                    return ret;
                }
            }

            destroyBlackFireInofGroupByGroupId(orgGroupNo);
            mHandler.sendEmptyMessageDelayed(
                    NonUiHandler.EVENT_DEL_ZONE_DONE,
                    CHANGE_SPEAKER_SETTING);

            ret = true;

            return ret;
        }

        @Override
        public boolean setZoneName(String id, String name)
        {
            BlackfireLog.d(TAG, "[ServiceBinder] setZoneName  groupId = " + id + " zoneName = "
                    + name);

            int orgGroupNo = 0;
            // Change the id data type from text to int
            try
            {
                orgGroupNo = Integer.valueOf(id);
                BlackfireLog.d(TAG, "[ServiceBinder] setZoneName  groupId = " + orgGroupNo);
            }
            catch (NumberFormatException e)
            {
                BlackfireLog
                        .w(TAG,
                                "[ServiceBinder] setZoneName(): the deviceId can't convert to int ==> "
                                        + e.getMessage());
                return false;
            }

            return setGroupNameByGroupId(orgGroupNo, name);
        }

        @Override
        public boolean getIsLibReady()
        {
            return isInitBlackFireLib();
        }

        @Override
        public void setModifiedDeviceInfoReconnect(IDevice deviceInfo)
        {
            int nOriActive = mActiveGroup;
            if (nOriActive != 0)
            {
                zoneReconnect = true;
                mHandler.sendMessage(mHandler.obtainMessage(
                                NonUiHandler.EVENT_RENAME_RECONNECT, 0, 0, deviceInfo));
                BlackfireLog.d(TAG, "[ServiceBinder] setModifiedDeviceInfoReconnect Rename and reconnect");
            }
            else
            {
                setModifiedDeviceInfo(deviceInfo);
                BlackfireLog.d(TAG, "[ServiceBinder] setModifiedDeviceInfoReconnect Rename and not need to reconnect");
            }
        }

        @Override
        public void connectToWifiAp(String SSID, String groupName, String password, String deviceId)
        {
            BlackfireLog.d(TAG, "[ServiceBinder] configureSpeaker: " + SSID + ", with name: " 
                    + groupName + ", device ID: " + deviceId);
            if (ONBOARDING_FEATURE)
            {
                boolean bIs5GWiFi = mOnboardingProcess.isUsing5GigaHzWiFi();
                BlackfireLog.d(TAG, "[ServiceBinder] connectToWifiAp bIs5GWiFi = " + bIs5GWiFi);
                if (true == bIs5GWiFi)
                {
                    mHandler.sendEmptyMessage(NonUiHandler.EVENT_WIFI_AP_FREQUENCY_NOT_SUPPORT);
                }
                else
                {
                    mOnboardingProcess.connectToWifiAp(SSID, groupName, password, deviceId);
                }
            }
        }

        @Override
        public void setPlayerName(String PlayerID, String strPlayName)
        {
            BlackfireLog.d(TAG, "[ServiceBinder] setPlayerName.. " + strPlayName);
            if (ONBOARDING_FEATURE)
            {
                mOnboardingProcess.setPlayerName(PlayerID, strPlayName);
            }
        }

    }

    /**
     * Binder returned for ordinary binds and wrapped by mGroupBinder for group binds.
     */
    public ServiceBinder mBinder = new ServiceBinder();

    /**
     * Written by the worker thread and the streaming thread and read by both plus onUnbind, so it
     * is volatile to make a clear on one thread visible to the streaming loop.
     */
    volatile boolean pcmStream = false;

    /**
     * The current or last streaming thread; stopPCMStream interrupts and joins it.
     */
    PrepareBufferBlock mPrepareBuffer = null;
    
    /**
     * Set when a rename needs a reconnect; checkRenameReconnect clears it on the next play start
     * or play end.
     */
    private boolean zoneReconnect = false;
    
    /**
     * Cached notification text colors; 0 means not resolved yet.
     */
    private int mNotificationPrimaryTextColor = 0;
    private int mNotificationSecondaryTextColor = 0;    
    
    /**
     * Created in onCreate only when ONBOARDING_FEATURE is true; otherwise it stays null.
     */
    private OnboardingProcess mOnboardingProcess = null;
}
