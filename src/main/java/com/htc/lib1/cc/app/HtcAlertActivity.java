/*
 * Hosts an HtcAlertController-built alert in an activity window, with the activity acting as its
 * own DialogInterface. onCreate applies the HTC font scale first, then creates the controller and
 * its params; subclasses fill mAlertParams and then call setupAlert. onResume compares the current
 * scale with the one recorded at creation and, on a change, relayouts the title, divider and
 * content panel. Key events reach the controller before the default Activity handling.
 */
package com.htc.lib1.cc.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.htc.lib1.cc.R;
import com.htc.lib1.cc.htcjavaflag.HtcBuildFlag;
import com.htc.lib1.cc.util.HtcWrapConfigurationUtil;

public abstract class HtcAlertActivity extends Activity implements DialogInterface 
{
	private static final String TAG = "HtcAlertActivity";

	protected HtcAlertController mAlert;
    protected HtcAlertController.AlertParams mAlertParams;
    private float mAfterFontScale;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records mAfterFontScale, which onResume later uses as the baseline to detect a font
        // scale change.
        applyHtcFontscale();
        mAlert = new HtcAlertController(this, this, getWindow());
        mAlertParams = new HtcAlertController.AlertParams(this);
    }
    
    protected void applyHtcFontscale() {
    	boolean applied = HtcWrapConfigurationUtil.applyHtcFontscale(this);
        mAfterFontScale = getResources().getConfiguration().fontScale;
        if(HtcBuildFlag.Htc_DEBUG_flag){
        	Log.d(TAG, "applyHtcFontscale: applied=" + applied + " mAfterFontScale=" + mAfterFontScale);
        }
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	checkHtcFontscaleChanged();
    }

    protected void checkHtcFontscaleChanged() {
    	if(HtcWrapConfigurationUtil.checkHtcFontscaleChanged(this, mAfterFontScale)) {
            View decorView = getWindow().getDecorView();
            // Posting to the next animation frame defers the relayout of the alert panels until
            // the decor view's next frame.
            decorView.postOnAnimation(new Runnable() {
    			
    			@Override
    			public void run() {
    				findViewById(R.id.alertTitle).requestLayout();
    	        	findViewById(R.id.titleDivider).requestLayout();
    	        	findViewById(R.id.contentPanel).requestLayout();
    			}
    		});
    	}
    }
    
    @Override
    public void cancel() {
    	finish();
    }
    
    @Override
    public void dismiss() {
        // Checking isFinishing skips a second finish when dismiss runs twice or after cancel.
        if (!isFinishing()) {
            finish();
        }
    }
    
    protected void setupAlert() {
        mAlertParams.apply(mAlert);
        mAlert.installContent();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true when the controller consumes the key stops it from reaching Activity's
        // default handling.
        if (mAlert.onKeyDown(keyCode, event)) return true;
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mAlert.onKeyUp(keyCode, event)) return true;
        return super.onKeyUp(keyCode, event);
    }
}
