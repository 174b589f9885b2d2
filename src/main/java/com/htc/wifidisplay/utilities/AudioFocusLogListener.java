/*
 * Audio-focus callback that only logs each focus change code it receives and never acts on it.
 */
package com.htc.wifidisplay.utilities;

import android.media.AudioManager;
import android.util.Log;

final class AudioFocusLogListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.d("AudioFocusUtil", String.format("onAudioFocusChange: %d", focusChange));
    }
}
