/*
 * Completion callback that logs the Error name reported when onboarding finishes, under
 * AllPlayManager's log tag.
 */
package com.htc.wifidisplay.engine.service.core;

import android.util.Log;

import com.qualcomm.qce.allplay.controllersdk.Error;
import com.qualcomm.qce.allplay.controllersdk.IControllerCallback;

class OnboardingCallback implements IControllerCallback {

    private AllPlayManager mAllPlayManager;
    
    OnboardingCallback(AllPlayManager outer) {
        mAllPlayManager = outer;
    }
    
    @Override
    public void call(Error err) {
        
        // err.name() needs a non-null Error; a null here throws NullPointerException.
        Log.d(AllPlayManager.LOG_TAG, " [onboarding] Finished, Status : " + err.name());
    }

}
