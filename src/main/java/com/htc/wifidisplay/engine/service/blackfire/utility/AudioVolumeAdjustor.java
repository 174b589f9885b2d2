/*
 * Turns system media-volume change broadcasts into 0..100 volume updates for one registered
 * VolumeController. The constructor reads AudioManager and AudioSystem constants through
 * ReflectionUtil. registeryVolumeController stores the controller and registers a receiver keyed
 * on those constants. Each matching broadcast is scaled and forwarded only when its raw level
 * differs from the last one forwarded. The instance and the AudioManager sit in static fields, so
 * all callers share one controller slot and one cached service; unregisteryVolumeController clears
 * the slot and removes the receiver.
 */
package com.htc.wifidisplay.engine.service.blackfire.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Adjust audio volume by using AudioManager.
 */
public class AudioVolumeAdjustor {
    // Permission required from senders of the volume changed broadcast
    public static final String PERMISSION_APP_MEDIA = "com.htc.permission.APP_MEDIA";

    // Debugger
    final static String TAG = AudioVolumeAdjustor.class.getSimpleName();

    private static AudioVolumeAdjustor mInstance = null;
    /**
     * Cached by getAudioManagerInstance from the first non-null Context it receives; later
     * contexts are ignored.
     */
    private static AudioManager mAudioManager = null;
    // AudioManager Reflection Parameters
    String msAudioMnger_Reflection_VOLUME_CHANGED_ACTION;
    /**
     * Extra keys read from AudioManager constants; the receiver looks up the stream type and the
     * new raw stream index under them.
     */
    String msAudioMnger_Reflection_EXTRA_VOLUME_STREAM_TYPE;
    String msAudioMnger_Reflection_EXTRA_VOLUME_STREAM_VALUE;

    // AudioSystem Reflection Parameters
    private int miAudioSystem_Reflection_DEVICE_OUT_SPEAKER = -1;

    private ReflectionUtil mAudioManagerReflection;
    private ReflectionUtil mAudioSystemReflection;

    /**
     * Only one controller is held, so registering again replaces the previous one.
     */
    VolumeController mController = null;

    /**
     * Last raw STREAM_MUSIC index forwarded, on the stream's own scale rather than 0..100;
     * repeated broadcasts at this level are dropped.
     */
    int mPreVol = 0;

    private AudioVolumeAdjustor() {
        initReflectionParms();
    }

    public static AudioVolumeAdjustor getInstance() {
        if (mInstance == null) {
            mInstance = new AudioVolumeAdjustor();
        }
        return mInstance;
    }

    private void initReflectionParms() {
        // One ReflectionUtil serves both lookups: the AudioManager string keys are read first,
        // then loadClass switches it to AudioSystem for the speaker device value.
        ReflectionUtil reflection = new ReflectionUtil();
        reflection.loadClass("android.media.AudioManager");
        msAudioMnger_Reflection_VOLUME_CHANGED_ACTION = (String) reflection.getFieldObject("VOLUME_CHANGED_ACTION", null);
        msAudioMnger_Reflection_EXTRA_VOLUME_STREAM_TYPE = (String) reflection.getFieldObject("EXTRA_VOLUME_STREAM_TYPE", null);
        msAudioMnger_Reflection_EXTRA_VOLUME_STREAM_VALUE = (String) reflection.getFieldObject("EXTRA_VOLUME_STREAM_VALUE", null);

        reflection.loadClass("android.media.AudioSystem");
        miAudioSystem_Reflection_DEVICE_OUT_SPEAKER = reflection.getFieldInt("DEVICE_OUT_SPEAKER", null);
    }

    public int getDeviceOutSpeakerType() {
        return miAudioSystem_Reflection_DEVICE_OUT_SPEAKER;
    }

    private BroadcastReceiver mVolumeChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int preVol = 0;
            int currVol = 0;
            // Any other action is ignored, and so is every broadcast when the reflected action is
            // null, since equals(null) is false.
            if (intent.getAction() == null || !intent.getAction().equals(msAudioMnger_Reflection_VOLUME_CHANGED_ACTION))
                return;
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Only music-stream changes pass; a missing stream type defaults to -1 and is
                // rejected.
                if (bundle.getInt(msAudioMnger_Reflection_EXTRA_VOLUME_STREAM_TYPE, -1) != AudioManager.STREAM_MUSIC)
                    return;
                // With no extras, preVol stays 0 and is still compared with mPreVol below.
                preVol = bundle.getInt(msAudioMnger_Reflection_EXTRA_VOLUME_STREAM_VALUE);
            }
            AudioManager audioManager = getAudioManagerInstance(context);
            if ((mController != null) && (audioManager != null) && (preVol != mPreVol)) {
                // Scale the stream volume to a 0..100 range
                int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Integer division truncates: with a maximum of 15, index 9 gives 900/15 = 60 and
                // index 1 gives 6; a maximum of 0 yields 0 instead of dividing by zero.
                currVol = maxVol > 0 ? preVol * 100 / maxVol : 0;
                mController.setMediaControllerVolume(currVol);
                Log.v(TAG, "<mVolumeChange> set volume mPreVol: " + mPreVol + ", preVol: " + preVol);
                // Updated only after forwarding, so a skipped broadcast leaves the previous
                // baseline in place.
                mPreVol = preVol;
            }
        }
    };


    /*
     * Interface
     */
    public interface VolumeController {
        public void setMediaControllerVolume(int currVol);
    }

    /**
     * Register a receiver for volume changed broadcasts.
     * @param context
     * @param controller Reference of VolumeController who want to know the system volume.
     */
    public void registeryVolumeController(Context context, VolumeController controller) {
        mController = controller;
        IntentFilter volumeChangFilter = new IntentFilter();
        // If the action constant could not be read, the failure is logged and the receiver is
        // still registered with a filter holding no action.
        if (msAudioMnger_Reflection_VOLUME_CHANGED_ACTION != null)
            volumeChangFilter.addAction(msAudioMnger_Reflection_VOLUME_CHANGED_ACTION);
        else
            Log.d(TAG, "Add action failed for msAudioMnger_Reflection_VOLUME_CHANGED_ACTION");

        try {
            // Only senders holding PERMISSION_APP_MEDIA can deliver to this receiver; registration
            // errors are printed and swallowed.
            context.registerReceiver(mVolumeChange, volumeChangFilter, PERMISSION_APP_MEDIA, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregister the VolumeController and its volume changed receiver.
     * @param context
     */
    public void unregisteryVolumeController(Context context) {
        mController = null;
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException on
            // Android, which is caught and printed here.
            context.unregisterReceiver(mVolumeChange);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AudioManager getAudioManagerInstance(Context context) {
        if (mAudioManager == null) {
            if (context != null) {
                mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                Log.d(TAG, "[getAudioManagerInstance]");
            } else
                Log.w(TAG, "[getAudioManagerInstance] Failed. Context is NULL.");
        }

        return mAudioManager;
    }

    public void setInitVolume(int initVolume) {
        // Seeds the baseline with a raw stream index, so a first broadcast at the same level is
        // not forwarded.
        mPreVol = initVolume;
    }
}
