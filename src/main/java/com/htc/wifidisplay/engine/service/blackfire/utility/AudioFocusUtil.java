/*
 * Requests and releases transient audio focus on the music stream through the system AudioManager,
 * and reports success as a boolean. Both calls pass the same static listener, so abandonAudioFocus
 * releases the focus that requestAudioFocus took. The listener itself only logs focus changes.
 */
package com.htc.wifidisplay.engine.service.blackfire.utility;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

public class AudioFocusUtil{

    private static final String TAG = "AudioFocusUtil";

  
    /**
     * A single shared instance is needed because AudioManager matches an abandon call to the
     * listener that was passed when focus was requested.
     */
    private static AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.d(TAG, String.format("onAudioFocusChange: %d", focusChange));
        }
    };


    public static boolean requestAudioFocus(Context ctx) {
        Log.d(TAG, "requestAudioFocus");
        boolean flag = false;

        Context appCtx = ctx.getApplicationContext();
        if (null == appCtx) {
            Log.w(TAG, "null appCtx");
        } else {
            AudioManager audioManager = (AudioManager)appCtx
                    .getSystemService(Context.AUDIO_SERVICE);

            // AUDIOFOCUS_GAIN_TRANSIENT asks for focus for a short time only, so other players are
            // expected to resume once focus is abandoned.
            int result = audioManager.requestAudioFocus(mAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

            // Only AUDIOFOCUS_REQUEST_GRANTED counts as success; any other result returns false.
            flag = (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result);
            Log.d(TAG, String.format("requestAudioFocus, %d", result));
        }

        return flag;
    }

    public static boolean abandonAudioFocus(Context ctx) {
        Log.d(TAG, "abandonAudioFocus");

        boolean flag = false;
        if (null == ctx) {
            Log.w(TAG, String.format("abandonAudioFocus, invalid ctx: %s", ctx));
        } else {
            Context appCtx = ctx.getApplicationContext();
            if (null == appCtx) {
                Log.w(TAG, "null appCtx");
            } else {
                AudioManager audioManager = (AudioManager)appCtx.getSystemService(Context.AUDIO_SERVICE);

                int result = audioManager.abandonAudioFocus(mAudioFocusChangeListener);
                flag = (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result);
                Log.d(TAG, String.format("abandonAudioFocus, %d", result));
            }
        }

        return flag;
    }


}
