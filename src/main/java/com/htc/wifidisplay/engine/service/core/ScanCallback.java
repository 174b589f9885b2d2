/*
 * Completion callback for a device Wi-Fi scan: it keeps the scanned Device from construction and,
 * when the SDK calls back, forwards the result to AllPlayManager.scanDeviceWifiListEventCallback.
 */
package com.htc.wifidisplay.engine.service.core;

import android.util.Log;

import com.qualcomm.qce.allplay.controllersdk.Device;
import com.qualcomm.qce.allplay.controllersdk.Error;
import com.qualcomm.qce.allplay.controllersdk.IControllerCallback;

class ScanCallback implements IControllerCallback {

    private AllPlayManager mAllPlayManager;
    private Device mDevice;
    
    ScanCallback(AllPlayManager outer, Device dev) {
        mAllPlayManager = outer;
        mDevice = dev;
    }
    
    @Override
    public void call(Error err) {
        
        Log.d(AllPlayManager.LOG_TAG, " [scanDeviceWifiList] Scan completed, Error : " + err.name());
        /** report the scan result back to AllPlayManager **/
        if (err == Error.NONE) {
            // On success, the list is read from the Device captured at construction, at callback
            // time.
            mAllPlayManager.scanDeviceWifiListEventCallback(mDevice.getScanInfoList(), err);
        } else {
            // Any Error other than NONE sends a null list along with that error, so the receiver
            // must accept null.
            mAllPlayManager.scanDeviceWifiListEventCallback(null, err);
        }
    }

}
