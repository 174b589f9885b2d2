/*
 * Requests and releases transient music-stream audio focus around a switch from one connection
 * type to another. Both entry points reject a null context, resolve the application context and
 * take the AudioManager from it. Focus is requested only for a move between two non-phone outputs,
 * and not when moving onto a Bluetooth output that is already active. Release does not check
 * whether an earlier request was made or granted.
 */
package com.htc.wifidisplay.utilities;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

/**
 * A single shared listener lets abandonAudioFocus release the same registration that
 * requestAudioFocus made, since AudioManager matches focus by listener.
 */
public class AudioFocusUtil {
    /**
     * Created once per process; its callback only logs, so focus changes delivered to it take no
     * action.
     */
    private static AudioManager.OnAudioFocusChangeListener focusListener =
        new AudioFocusLogListener();

    public static boolean requestAudioFocus(ConnectionType curType,
                                             ConnectionType nextType,
                                             boolean isBTActive,
                                             Context ctx) {
        Log.d("AudioFocusUtil", String.format("requestAudioFocus, %s -> %s", curType, nextType));

        if (null == ctx || null == curType || null == nextType) {
            Log.w("AudioFocusUtil",
                  String.format("requestAudioFocus, invalid  ctx: %s, curType: %s, nextType: %s",
                                ctx, curType, nextType));
            return false;
        }

        Context appCtx = ctx.getApplicationContext();
        if (null == appCtx) {
            Log.w("AudioFocusUtil", "null appCtx");
            return false;
        }

        boolean granted = false;

        // Example: MIRACAST to MY_PHONE, or MY_PHONE to DMR, requests nothing and returns false,
        // so a false result means either skipped or denied.
        if (ConnectionType.MY_PHONE == nextType
         || ConnectionType.MY_PHONE == curType) {
            // no focus request when the phone itself is involved
        } else if ((ConnectionType.BlUETOOTH == nextType) && isBTActive) {
            Log.d("AudioFocusUtil", "change to active BT, skip requestAudioFocus");
        } else {
            AudioManager audioMgr = (AudioManager) appCtx.getSystemService(Context.AUDIO_SERVICE);
            int result = audioMgr.requestAudioFocus(focusListener,
                                                    AudioManager.STREAM_MUSIC,
                                                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // Any result other than AUDIOFOCUS_REQUEST_GRANTED yields false.
            granted = AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result;

            Log.d("AudioFocusUtil", String.format("requestAudioFocus, %d", result));
        }

        return granted;
    }

    public static boolean abandonAudioFocus(Context ctx) {
        Log.d("AudioFocusUtil", "abandonAudioFocus");

        if (null == ctx) {
            Log.w("AudioFocusUtil", String.format("abandonAudioFocus, invalid ctx: %s", ctx));
            return false;
        }

        Context appCtx = ctx.getApplicationContext();
        if (null == appCtx) {
            Log.w("AudioFocusUtil", "null appCtx");
            return false;
        }

        AudioManager audioMgr = (AudioManager) appCtx.getSystemService(Context.AUDIO_SERVICE);
        // Always issued, whether or not a request was made or granted; success is tested against
        // the same granted constant as a request.
        int result = audioMgr.abandonAudioFocus(focusListener);
        boolean released = AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result;

        Log.d("AudioFocusUtil", String.format("abandonAudioFocus, %d", result));

        return released;
    }
}
