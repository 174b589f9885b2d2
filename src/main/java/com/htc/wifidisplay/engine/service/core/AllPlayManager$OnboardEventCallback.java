/*
 * Runnable that reports an onboarding outcome for deviceId and error to AllPlayManager, but only
 * when getPlayerManager returns non-null for the application context.
 */
package com.htc.wifidisplay.engine.service.core;

import com.qualcomm.qce.allplay.controllersdk.Error;
import com.qualcomm.qce.allplay.controllersdk.OnboardingError$OnboardingErrorCode;

class AllPlayManager$OnboardEventCallback implements Runnable {

        public String deviceId;
        public Error error;
        
        private AllPlayManager mAllPlayManager;
        
        AllPlayManager$OnboardEventCallback(AllPlayManager outer) {   
            mAllPlayManager = outer;   
        }  
        
        @Override
        public void run() {

            if (mAllPlayManager.getPlayerManager(AllPlayManager.mAppContext) != null) {

                // The device is looked up by id when the runnable executes, not when it is filled
                // in; the onboarding error code is always NONE and the text empty, so only error
                // carries the outcome.
                mAllPlayManager.onboardEventCallback(
                        mAllPlayManager.queryDeviceById(deviceId)
                        , error
                        , OnboardingError$OnboardingErrorCode.NONE
                        , "");
            }
        }

    }
