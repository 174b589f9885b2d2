/*
 * Logs each audio focus change it receives under the AudioFocusUtil tag, and does nothing else.
 */
package com.htc.wifidisplay.utilities;

import android.media.AudioManager;
import android.util.Log;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

  @Override
  public void onAudioFocusChange(int focusChange) {
    Log.d("AudioFocusUtil", String.format("onAudioFocusChange: %d", focusChange));
  }
}
