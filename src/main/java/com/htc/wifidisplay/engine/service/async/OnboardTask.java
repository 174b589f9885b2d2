/*
 * Runs a device onboarding off the main thread. doInBackground asks the Device to onboard onto the
 * network described by the ScanInfo, using the given password, and onPostExecute handles the
 * returned Error on the main thread. On failure it reads the device's last onboarding error to get
 * a code and message, disconnects the device, tells the AllPlayManager that the ONBOARD connection
 * is finished, and reports the failure through the manager's onboard event callback. On success it
 * marks the queued ONBOARD DeviceConnection as onboarded and has the manager start a new scan.
 */
package com.htc.wifidisplay.engine.service.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.htc.wifidisplay.engine.service.core.AllPlayManager;
import com.htc.wifidisplay.engine.service.utils.DeviceConnection;
import com.qualcomm.qce.allplay.controllersdk.Device;
import com.qualcomm.qce.allplay.controllersdk.Error;
import com.qualcomm.qce.allplay.controllersdk.OnboardingError;
import com.qualcomm.qce.allplay.controllersdk.ScanInfo;

public class OnboardTask extends AsyncTask<Void, Void, Error>
{
  private static String LOG_TAG = "OnboardTask";
  private final String mDeviceName;
  private final Device mDevice;
  private final String mPassword;
  private final ScanInfo mScanInfo;
  AllPlayManager manager;
  Context ctx;

  public OnboardTask(Device device, ScanInfo scanInfo, String password, AllPlayManager manager, String deviceName)
  {
    this.mDevice = device;
    this.mPassword = password;
    this.mScanInfo = scanInfo;
    this.manager = manager;
    this.mDeviceName = deviceName;
    // Captures whatever AllPlayManager's static application context holds at the moment the task
    // is constructed.
    this.ctx = AllPlayManager.mAppContext;
  }

  protected void onPreExecute()
  {
  }

  protected Error doInBackground(Void[] params)
  {
    Error result;
    // A null device short-circuits to INVALID_PLAYER without calling onboard; a null password is
    // sent as an empty string.
    if (this.mDevice == null) {
      Log.d(LOG_TAG, " mDevice == null");
      result = Error.INVALID_PLAYER;
    }
    else
      result = this.mDevice.onboard(this.mScanInfo, this.mPassword == null ? "" : this.mPassword);


    return result;
  }

  protected void onPostExecute(Error error)
  {
    // These defaults are what the callback receives when the device is null or reports no last
    // onboarding error.
    String str = "";

    OnboardingError.OnboardingErrorCode errorCode = OnboardingError.OnboardingErrorCode.NONE;
    DeviceConnection deviceConnection;
    if (error != Error.NONE)
    {

      Log.e(LOG_TAG, "onboarding error! error = " + error.name());
      Log.d(LOG_TAG, "onboarding error! ssid = " + mScanInfo.SSID);
      Log.d(LOG_TAG, "onboarding error! type = " + mScanInfo.authType.name());

      if (mDevice != null)
      {
        if (this.mDevice.getLastOnboardingError() != null)
        {
        	errorCode = this.mDevice.getLastOnboardingError().errorCode;
        	str = this.mDevice.getLastOnboardingError().errorMessage;

          Log.e(LOG_TAG, "onboarding error is " + errorCode + ", errorMsg = " + str + " !");
        }
      }

      // On failure the device is disconnected, then its ONBOARD connection is finished in the
      // manager, and only then are listeners told, with the library error plus the detailed code
      // and message.
      if (this.mDevice != null)
        this.mDevice.disconnect();
      this.manager.finishedDeviceConnection(AllPlayManager.CONNECTING_TYPE.ONBOARD, this.mDevice);
      this.manager.onboardEventCallback(this.mDevice, error, errorCode, str);

    }
    else
    {
      // The device is never null in this branch, because a null device yields INVALID_PLAYER in
      // doInBackground.
      Log.d(LOG_TAG, "onboarding is done !");
      Log.d(LOG_TAG, "user rename to " + this.mDeviceName + " and device id = " + this.mDevice.getID());

      // If no ONBOARD connection for this device is queued, the onboarded flag is simply not set;
      // the scan starts either way.
      deviceConnection = this.manager.returnDeviceConnectionInQueueByType(AllPlayManager.CONNECTING_TYPE.ONBOARD, this.mDevice);
      if (deviceConnection != null)
        deviceConnection.isOnboarded = true;
      this.manager.startScan();
    }
  }
}
