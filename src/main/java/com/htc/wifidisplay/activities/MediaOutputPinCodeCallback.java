package com.htc.wifidisplay.activities;

/**
 * Forwards PIN results to the callback the activity holds at call time; with none, the result is
 * dropped.
 */
class MediaOutputPinCodeCallback
  implements PinCodeCallback
{
  final MediaOutputActivity activity;

  MediaOutputPinCodeCallback(MediaOutputActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResult(String deviceName, String deviceAddress, String pinCode, boolean accepted)
  {
    if (this.activity.getPinCodeCallback() != null)
      this.activity.getPinCodeCallback().onResult(deviceName, deviceAddress, pinCode, accepted);
  }
}
