/*
 * Shows a waiting screen with a countdown and, when the user leaves, gives up audio focus and
 * cancels the engine's running media link task. onCreate reads whether the caller handed over
 * audio focus, sets a 120000 ms (two-minute) timeout, starts a timer that ticks every 1000 ms, and
 * registers a receiver for state changes. Back or the cancel button gives up focus, cancels the
 * task and finishes; onStop also gives up focus unless keepAudioFocus is set. A configuration
 * change restarts the timer, and onDestroy cancels it.
 */
package com.htc.wifidisplay.activities;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.TubeApplication;
import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;
import com.htc.wifidisplay.utilities.AudioFocusUtil;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.utilities.WfdConstants;

public class PbcOnDongleActivity extends ThemedActivity{
     /**
      * True while this screen holds the audio focus passed in by the launching intent; it is
      * cleared only when abandoning focus succeeds.
      */
     boolean hasAudioFocus = false;
     /**
      * Checked in onStop; when it is true, audio focus is kept.
      */
     boolean keepAudioFocus = false;

    static final String TAG = "PbcOnDongleActivity";
     
     private long timeoutMillis;

    private PbcOnDongleCountDownTimer countDownTimer;

    private BroadcastReceiver stateReceiver = new PbcOnDongleReceiver(this);
    
    protected Handler timerHandler = new PbcOnDongleMessageHandler(this);
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.logMessage(TAG, "onConfigurationChanged()");
        // Cancels the running timer and starts a new one, so the countdown begins again from the
        // full timeout.
        setActionBarAndStatusBarBackground();
        switchStatusBarBackground();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // go back to the last menu when BACK press 
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            LogUtil.logMessage(TAG, "~~~BACKKEY: onKeyDown()");
            switchActionBarBackground();

            WirelessDisplayUtils.cancelMediaLinkRunningTask(TubeApplication.getEngine());

            finish();

            return true;
        }

        return false;
    }

    
    @Override protected void setupLayout2() {
        super.setupLayout2();
        setContentView(R.layout.specific_pbc_on_dongle_view);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBarTitle(getString(R.string.action_bar_title), null);
        setupLayout2();
        
        hasAudioFocus = getIntent().getBooleanExtra(
                "extra_has_audio_focus", false);
        setTimeoutMillis(120000);
        switchStatusBarBackground();
        
        //register broadcast
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WfdConstants.wfdStateChangeReceiver);
        registerReceiver(stateReceiver, intentFilter,
                "com.htc.permission.APP_DEFAULT", null);
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // Unregisters after super.onDestroy, then cancels the timer through
        // setActionBarAndStatusBarBackground.
        if (stateReceiver != null) {
            unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
        setActionBarAndStatusBarBackground();
        countDownTimer = null;
    }

    /**
     * A public void method with one View parameter, the shape that an android:onClick attribute
     * needs.
     */
    public void pbcOnDongleCancelHan(View view) {
        Log.d(TAG, "pbcOnDongleCancelHan");
        switchActionBarBackground();

        WirelessDisplayUtils.cancelMediaLinkRunningTask(TubeApplication.getEngine());

        finish();
    }

    @Override protected void onStop() {
        if (false == keepAudioFocus) {
            switchActionBarBackground();
        }
        super.onStop();
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
    
    private void switchStatusBarBackground() {
        LogUtil.logMessage(TAG, "setupAndStartCountDownTimer()");

        countDownTimer = null;
        // Counts down timeoutMillis in 1000 ms steps. This method does not cancel an earlier
        // timer, which is why onConfigurationChanged cancels one first.
        countDownTimer = new PbcOnDongleCountDownTimer(timeoutMillis,
                1 * 1000, this);
        countDownTimer.start();
    }

    
    public void setActionBarAndStatusBarBackground() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    final void switchActionBarBackground() {
        Log.d(TAG, String.format("abandonAudioFocus, has focus: %b",
                hasAudioFocus));
        // Abandons focus only while it is held and clears the flag only on success, so a later
        // call can retry, and a repeat call after success does nothing.
        if (hasAudioFocus) {
            if (AudioFocusUtil.abandonAudioFocus(getApplicationContext())) {
                hasAudioFocus = false;
            }
        }
    }
}
