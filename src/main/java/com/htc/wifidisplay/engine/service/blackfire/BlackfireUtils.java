/*
 * Static helpers for the speaker-group code. Group and device lookups search lists of
 * IBlackFireInfo groups by group number or device uniqueID. Paired calls adjust the phone's audio
 * through AudioManager and HtcAudioManager: DLNA playing on/off, sound effect off/restore, fixed
 * DLNA volume request/abandon, and speaker-device volume sync/restore. The sync/restore pair
 * shares one static field, systemMediaVolume, which holds the phone volume saved before the first
 * sync. Each audio helper logs failures instead of throwing them.
 */
package com.htc.wifidisplay.engine.service.blackfire;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

import com.renravio.Device;
import com.htc.lib0.HDKLib0Util;
import com.htc.lib3.media.HtcAudioManager;
import com.htc.wifidisplay.engine.service.blackfire.callback.IBlackFireInfo;
import com.htc.wifidisplay.engine.service.blackfire.callback.IDevice;
import com.htc.wifidisplay.engine.service.utils.HtcWrapSystemProperties;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BlackfireUtils {

    private static final String TAG = "BlackfireUtils";
    public static final int SINGLE_DEVICE_PLAY = -1;
    public static final int UNKNOWN_GROUP_ID=0;

    /**
     * These two levels set the volume scale. A speaker volume v in 0..47 becomes v*15/47 on the
     * phone with integer division, so 47 gives 15, 20 gives 6 (300/47 truncated) and 0 gives 0.
     */
    public static final int HTC_DEVICE_VOLUME_LEVEL = 15;
    public static final int BLACKFIRE_DEVICE_VOLUME_LEVEL = 47;

    /**
     * Phone STREAM_MUSIC volume saved by getSystemMediaVolume, or -1 when nothing is saved. Only
     * the first save after a restore counts: later saves return early, and
     * restoreSystemMediaVolume writes the value back and resets it to -1.
     */
    static int systemMediaVolume=-1;

    public static String ALL_PLAY_LPCM_BROADCAST_INTENT_ACTION="com.htc.intent.action.ALL_PLAY_LPCM";
    public static String ALL_PLAY_LPCM_BROADCAST_INTENT_KEY="mirror";
    public static String ALL_PLAY_LPCM_BROADCAST_PERM = "com.htc.permission.APP_PLATFORM";

    /**
     * Returns the first group whose groupNumber equals groupNumber. A null list, an empty list or
     * no match gives null; the flag only decides whether the hit is logged.
     */
    public static IBlackFireInfo findBlackFirebyGroupNumber(List<IBlackFireInfo> blackFireList,int groupNumber)
    {
        IBlackFireInfo groupInfo=null;
        if(blackFireList !=null && blackFireList.size() !=0)
        {
            boolean isExsit=false;
            for(IBlackFireInfo info:blackFireList)
            {
                if(info.groupNumber == groupNumber)
                {
                    groupInfo = info;
                    isExsit = true;
                    break;
                }
            }

            if(isExsit)
                BlackfireLog.d(TAG, "Find the blackFire Info." + groupNumber);
        }
        return groupInfo;
    }

    /**
     * Returns the group whose device list holds a device with this uniqueID, scanning groups in
     * list order and stopping at the first hit. A null or empty list, or no such device, gives
     * null.
     */
    public static IBlackFireInfo findBlackFireByID(List<IBlackFireInfo> blackFireList,long uniqueID)
    {
        if(blackFireList !=null && blackFireList.size() !=0)
        {
            for(IBlackFireInfo info:blackFireList)
            {
                for(IDevice d:info.devicelist)
                {
                    if(d.uniqueID == uniqueID)
                    {
                          return info;
                    }
                }
            }

        }
        return null;
    }

    public static void addBlackFireToGroupNumberByID(List<IBlackFireInfo> blackFireList,int uniqueID,int groupNumber)
    {

    }

    /**
     * Linear search for the first device with a matching uniqueID; null when the list is null,
     * empty or has no match.
     */
    public static IDevice findDeviceByID(List<IDevice> list,long uniqueID)
    {
        if(list !=null && list.size() !=0)
        {
            for(IDevice info:list)
            {
                if(info.uniqueID == uniqueID)
                {
                    return info;
                }
            }

        }
        return null;
    }

    /**
     * Builds a one-device group from a single Device, taking the group name and number from that
     * device. A null device gives null rather than an empty group.
     */
    public static IBlackFireInfo createBlackFireInfo(Device device)
    {
        if(device == null)
            return null;

        IBlackFireInfo info = new IBlackFireInfo();
        info.groupName = device.groupName;
        info.groupNumber = device.groupNumber;
        info.devicelist = new ArrayList<IDevice>();
        info.devicelist.add(createIDevice(device));

        return info;
    }

    /**
     * Assigns the listed fields of the Device one by one onto a new IDevice. The device must not
     * be null, since it is read without a check.
     */
    public static IDevice createIDevice(Device device)
    {
        IDevice idevice = new IDevice();

        idevice.uniqueID=device.uniqueID;
        idevice.protocol=device.protocol;
        idevice.role=device.role;
        idevice.label=device.label;
        idevice.groupNumber=device.groupNumber;
        idevice.groupName=device.groupName;
        idevice.ssid=device.ssid;
        idevice.key=device.key;
        idevice.deviceInfo=device.deviceInfo;
        idevice.newGroupNumber=device.newGroupNumber;
        idevice.updateAvailable=device.updateAvailable;
        idevice.isPartyMode=device.isPartyMode;
        idevice.nError=device.nError;
        idevice.deviceIp=device.deviceIp;
        idevice.volumeLevel=device.volumeLevel;
        idevice.priority=device.priority;
        idevice.ownerId=device.ownerId;
        idevice.softwareStatus=device.softwareStatus;

        return idevice;

    }

    /**
     * Turns DLNA playing on through setDLNAPlayingOn; releaseMediaVoluemControl is the matching
     * call that turns it off. A null context only logs.
     */
    public static void requestMediaVoluemControl(Context ctx)
    {
        BlackfireLog.d(TAG,"[requestMediaVoluemControl]+ ");
        if(ctx == null)
        {
            BlackfireLog.d(TAG,"[requestMediaVoluemControl]- failed ctx == null");
            return;
        }

        setDLNAPlayingOn(ctx,true);
        BlackfireLog.d(TAG,"[requestMediaVoluemControl]- ");
    }

    /**
     * Counterpart of requestMediaVoluemControl; passes false to setDLNAPlayingOn.
     */
    public static void releaseMediaVoluemControl(Context ctx)
    {
        BlackfireLog.d(TAG,"[releaseMediaVoluemControl]+");
        if(ctx == null)
        {
            BlackfireLog.d(TAG,"[releaseMediaVoluemControl]- failed ctx == null");
            return;
        }

        setDLNAPlayingOn(ctx,false);
        BlackfireLog.d(TAG,"[releaseMediaVoluemControl]-");
    }

    /**
     * Calls AudioManager.setDLNAPlayingOn(isplaying) when the audio service exists. Nothing is
     * returned, so a caller cannot tell whether the call took effect.
     */
    private static void setDLNAPlayingOn(Context ctx,boolean isplaying)
    {

        AudioManager audm =(AudioManager)ctx.getSystemService(ctx.AUDIO_SERVICE);
        if(audm == null)
        {
             BlackfireLog.d(TAG,"setDLNAPlayingOn Failed. AudioManager is Null.");
             return;
        }

        try {
            // The method is looked up by name at run time, so the code still loads where
            // AudioManager lacks it. A missing class or method, or a failing invoke, is caught
            // below and only printed.
            Class audioClass = Class.forName("android.media.AudioManager");
            Method mAudioManager_setDLNAPlayingOn = audioClass.getMethod("setDLNAPlayingOn", boolean.class);
            mAudioManager_setDLNAPlayingOn.invoke(audm, isplaying);

            BlackfireLog.d(TAG,"setDLNAPlayingOn: "+isplaying);

        } catch (Exception e) {            // Catch class/method not found exception
            e.printStackTrace();

        }

    }

    /**
     * Forces the global sound effect to GLOBAL_SOUNDEFFECT_NONE; restoreBeatsEffect undoes it with
     * restoreSoundEffect. A null context, a missing audio service or an HDKException only logs.
     */
    public static void turnOffBeatsEffect(Context ctx)
    {
        BlackfireLog.d(TAG,"[turnOffBeatsEffect]+ ");
        if(ctx == null)
        {
            BlackfireLog.d(TAG,"[turnOffBeatsEffect]- failed ctx == null");
            return;
        }

        AudioManager audioService = (AudioManager) ctx.getSystemService(ctx.AUDIO_SERVICE);
        if(audioService == null)
        {
            BlackfireLog.e(TAG,"[turnOffBeatsEffect]- failed audioManager == null");
            return;
        }

        try {
            HtcAudioManager.forceSoundEffect(
                    audioService,
                    HtcAudioManager.GLOBAL_SOUNDEFFECT_NONE);
        } catch (HDKLib0Util.HDKException e) {
            BlackfireLog.e(TAG,"[turnOffBeatsEffect] failed");
        }

        BlackfireLog.d(TAG,"[turnOffBeatsEffect]- ");
    }

    /**
     * Counterpart of turnOffBeatsEffect: asks HtcAudioManager to restore the sound effect that was
     * in force before.
     */
    public static void restoreBeatsEffect(Context ctx)
    {
        BlackfireLog.d(TAG,"[restoreBeatsEffect]+ ");
        if(ctx == null)
        {
            BlackfireLog.d(TAG,"[restoreBeatsEffect]- failed ctx == null");
            return;
        }

        AudioManager audioService = (AudioManager) ctx.getSystemService(ctx.AUDIO_SERVICE);
        if(audioService == null)
        {
            BlackfireLog.e(TAG,"[restoreBeatsEffect]- failed audioManager == null");
            return;
        }

        try {
            HtcAudioManager.restoreSoundEffect(audioService);
        } catch (HDKLib0Util.HDKException e) {
            BlackfireLog.e(TAG,"[restoreBeatsEffect] Failed");
        }

        BlackfireLog.d(TAG,"[restoreBeatsEffect]- ");
    }

    /**
     * Pins the DLNA volume to the speaker volume scaled onto the phone range;
     * abandonFixedSystemVolume releases it.
     */
    public static void requestFixedSystemVolume(Context ctx,int allPlayVolume)
    {
        BlackfireLog.d(TAG,"[requestFixedSystemVolume]+");

        if(ctx == null)
        {
            BlackfireLog.d(TAG,"[requestFixedSystemVolume]- failed ctx == null");
            return;
        }

        BlackfireLog.d(TAG,"[requestFixedSystemVolume] fixed Allplay volume = "+allPlayVolume);

        AudioManager audioService = (AudioManager) ctx.getSystemService(ctx.AUDIO_SERVICE);
        if(audioService == null)
        {
            BlackfireLog.e(TAG,"[requestFixedSystemVolume]- failed audioManager == null");
            return;
        }

        // Multiplying before dividing keeps precision: 30 gives 450/47 = 9, whereas 30/47 first
        // would be 0 for every value below 47.
        int systemVolume = allPlayVolume * HTC_DEVICE_VOLUME_LEVEL / BLACKFIRE_DEVICE_VOLUME_LEVEL;
        BlackfireLog.d(TAG,"[requestFixedSystemVolume] fixed UI volume = "+systemVolume);

        try {
            HtcAudioManager.requestFixedDLNAVolume(audioService, systemVolume);
        } catch (HDKLib0Util.HDKException e) {
            BlackfireLog.e(TAG,"[requestFixedSystemVolume] failed");
        }

        BlackfireLog.d(TAG,"[requestFixedSystemVolume]-");
    }

    /**
     * Releases the fixed DLNA volume set by requestFixedSystemVolume; failures only log.
     */
    public static void abandonFixedSystemVolume(Context ctx)
    {
        BlackfireLog.d(TAG,"[abandonFixedSystemVolume]+ ");
        if(ctx == null)
        {
            BlackfireLog.d(TAG,"[abandonFixedSystemVolume]- failed ctx == null");
            return;
        }

        AudioManager audioService = (AudioManager) ctx.getSystemService(ctx.AUDIO_SERVICE);
        if(audioService == null)
        {
            BlackfireLog.e(TAG,"[abandonFixedSystemVolume]- failed audioManager == null");
            return;
        }

        try {
            HtcAudioManager.abandonFixedDLNAVolume(audioService);
        } catch (HDKLib0Util.HDKException e) {
            BlackfireLog.e(TAG,"[abandonFixedSystemVolume] failed");
        }

        BlackfireLog.d(TAG,"[abandonFixedSystemVolume]-");
    }

    /**
     * Sets the phone's STREAM_MUSIC volume on speakerDevice to the scaled speaker volume. With
     * isSaveSystemVolume true, the current phone volume is first saved for
     * restoreSystemMediaVolume. ctx must not be null here, because it is dereferenced after the
     * save step without a check.
     */
    public static void syncVolToSystemMediaVolume(Context ctx,int speakerDevice,int allPlayVolume,boolean isSaveSystemVolume)
    {
        // The save runs before the scaled volume is written, so the saved value is the phone's own
        // volume and not the synced one.
        if(isSaveSystemVolume)
        {
            getSystemMediaVolume(ctx,speakerDevice);
        }

        AudioManager am = (AudioManager)ctx.getSystemService(ctx.AUDIO_SERVICE);
        if(am == null)
        {
            BlackfireLog.e(TAG,"[syncAllPlayVolToSystemMediaVolume]- failed audioManager == null");
            return;
        }

        // A speakerDevice of -1 stops the sync before any volume is written.
        if(-1 == speakerDevice)
        {
            BlackfireLog.w(TAG,"[syncAllPlayVolToSystemMediaVolume] Failed. Counldn't Reflect DEVICE_OUT_SPEAKER integer");
            return;
        }

        // An allPlayVolume of -1 is skipped with a warning; any other value, for example 47, is
        // scaled (to 15) and written to the speaker device.
        if(allPlayVolume != -1)
        {
            int systemVolume = allPlayVolume * HTC_DEVICE_VOLUME_LEVEL / BLACKFIRE_DEVICE_VOLUME_LEVEL;

            try {
                HtcAudioManager.setDeviceVolume(am, AudioManager.STREAM_MUSIC, speakerDevice, systemVolume);
            } catch (HDKLib0Util.HDKException e) {

                BlackfireLog.e(TAG,"[syncAllPlayVolToSystemMediaVolume] Failed. Exception = "+ Log.getStackTraceString(e));
            }

        }
        else
        {
            BlackfireLog.w(TAG,"[syncAllPlayVolToSystemMediaVolume] ssync Failed.");
        }

    }

    /**
     * Saves the current STREAM_MUSIC volume of speakerDevice into systemMediaVolume, unless a
     * value is already saved.
     */
    private static void getSystemMediaVolume(Context ctx,int speakerDevice)
    {
        // Returning early keeps the first saved volume, so repeated syncs never overwrite it with
        // a synced value.
        if(systemMediaVolume!=-1)
        {
            return;
        }

        if(ctx == null)
        {
            BlackfireLog.d(TAG,"[getSystemMediaVolume]- failed ctx == null");
            return;
        }

        AudioManager am = (AudioManager)ctx.getSystemService(ctx.AUDIO_SERVICE);
        if(am == null)
        {
            BlackfireLog.e(TAG,"[getSystemMediaVolume]- failed audioManager == null");
            return;
        }

        if(-1 == speakerDevice)
        {
            BlackfireLog.w(TAG,"[getSystemMediaVolume] Failed. Counldn't Reflect DEVICE_OUT_SPEAKER integer");
            return;
        }
        try {
            // If getDeviceVolume throws, systemMediaVolume stays -1, and restoreSystemMediaVolume
            // then has nothing to restore.
            systemMediaVolume = HtcAudioManager.getDeviceVolume(am, AudioManager.STREAM_MUSIC, speakerDevice);
        } catch (HDKLib0Util.HDKException e) {
            BlackfireLog.e(TAG,"[getSystemMediaVolume] Failed. Exception = "+ Log.getStackTraceString(e));
        }

        BlackfireLog.i(TAG,"[getSystemMediaVolume] current STREAM_MUSIC volume = " + systemMediaVolume);

    }

    /**
     * Writes the saved volume back to speakerDevice and clears the save. With nothing saved (-1)
     * it returns at once. If the audio service is missing or speakerDevice is -1, the saved value
     * is kept for a later call.
     */
    public static void restoreSystemMediaVolume(Context ctx,int speakerDevice)
    {
        if(systemMediaVolume == -1)
        {
            return;
        }

        AudioManager am = (AudioManager)ctx.getSystemService(ctx.AUDIO_SERVICE);
        if(am == null)
        {
            BlackfireLog.e(TAG,"[restoreSystemMediaVolume]- failed audioManager == null");
            return;
        }
        if(-1 == speakerDevice)
        {
            BlackfireLog.w(TAG,"[restoreSystemMediaVolume] Failed. Counldn't Reflect DEVICE_OUT_SPEAKER integer");
            return;
        }

        BlackfireLog.i(TAG,"[restoreSystemMediaVolume] SystemMediaVol = "+ systemMediaVolume);

        try {
            HtcAudioManager.setDeviceVolume(am, AudioManager.STREAM_MUSIC, speakerDevice, systemMediaVolume);
        } catch (HDKLib0Util.HDKException e) {
            BlackfireLog.w(TAG,"[restoreSystemMediaVolume] Failed. Exception = "+ Log.getStackTraceString(e));

        }

        // Cleared even when setDeviceVolume threw, so a failed restore is not retried and the next
        // sync saves afresh.
        systemMediaVolume = -1;
    }

    /**
     * Parses a decimal device id string, so "12345" gives 12345. A non-numeric string or null
     * makes Long.parseLong throw NumberFormatException, which is logged, and the result is -1.
     */
    public static long parseSpeakerID(String deviceId)
    {
        long devId = -1;

        try {
             devId = Long.parseLong(deviceId);
             BlackfireLog.d(TAG, "setBlackFireInfoGroup  devId = " + devId);
        } catch (NumberFormatException e) {
             BlackfireLog.w(TAG, "setBlackFireInfoGroup(): the deviceId can't convert to int ==> deviceId = "
                                           + deviceId+"; errMsg = "+e.getMessage());
        }

        return devId;
    }

    /**
     * Sends the ALL_PLAY_LPCM broadcast with the "mirror" extra set to true, delivered only to
     * receivers holding ALL_PLAY_LPCM_BROADCAST_PERM. It also sets the system property
     * htc.allplay.mirror to "1"; enableBoomSound sends false and "0".
     */
    public static void disableBoomSound(Context ctx)
    {
        Log.d(TAG,"[disableBoomSound]+ ");
        if(ctx == null)
        {
            Log.d(TAG,"[disableBoomSound]- failed ctx == null");
            return;
        }

        Intent intent = new Intent(ALL_PLAY_LPCM_BROADCAST_INTENT_ACTION);
        intent.putExtra(ALL_PLAY_LPCM_BROADCAST_INTENT_KEY, true);
        ctx.sendBroadcast(intent, ALL_PLAY_LPCM_BROADCAST_PERM);
        HtcWrapSystemProperties.set("htc.allplay.mirror", "1");

        Log.d(TAG,"[disableBoomSound]-");
    }

    /**
     * Counterpart of disableBoomSound: broadcasts mirror false and sets htc.allplay.mirror to "0".
     */
    public static void enableBoomSound(Context ctx)
    {
        Log.d(TAG,"[enableBoomSound]+ ");
        if(ctx == null)
        {
            Log.d(TAG,"[enableBoomSound]- failed ctx == null");
            return;
        }

        Intent intent = new Intent(ALL_PLAY_LPCM_BROADCAST_INTENT_ACTION);
        intent.putExtra(ALL_PLAY_LPCM_BROADCAST_INTENT_KEY, false);
        ctx.sendBroadcast(intent, ALL_PLAY_LPCM_BROADCAST_PERM);
        HtcWrapSystemProperties.set("htc.allplay.mirror", "0");

        Log.d(TAG,"[enableBoomSound]-");
    }

}
