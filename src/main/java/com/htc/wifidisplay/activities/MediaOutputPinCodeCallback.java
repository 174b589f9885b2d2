package com.htc.wifidisplay.activities;

/**
 * Hands a speaker rename from the device list to the engine helper the activity holds at call
 * time; with none, the rename is dropped.
 */
class MediaOutputPinCodeCallback
  implements MediaOutputActivity.MediaOutputListener
{
  final MediaOutputActivity activity;

  MediaOutputPinCodeCallback(MediaOutputActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void showRenameDialog(String deviceName, String deviceAddress, String pinCode, boolean accepted)
  {
    if (this.activity.getEngineHelper() != null)
      this.activity.getEngineHelper().renameBlackfireDevice(deviceName, deviceAddress, pinCode, accepted);
  }
}
