/*
 * Relays DLNA controller callbacks: each override first runs the library's base handler, then logs
 * the event. Only an error is passed on, by calling the device manager's onDMRError with the
 * failing renderer's unique id.
 */
package com.htc.wifidisplay.utilities;

import android.util.Log;

import com.htc.lib3.medialinksharedmodule.medialinkhd.HtcDLNAControllerStatusListener;

class DMRControllerStatusListener extends HtcDLNAControllerStatusListener
{
    private final DMRDeviceManager deviceManager;

    DMRControllerStatusListener(DMRDeviceManager deviceManager)
    {
        this.deviceManager = deviceManager;
    }

	@Override
	public void onError(String uniqueId, int errorId, String errorReason) 
	{
		super.onError(uniqueId, errorId, errorReason);
		Log.d("DMRDeviceManager", String.format("onError(%s, %s, errorReason: %s)", DebugLog.stringForLog(uniqueId), errorId, errorReason));
		// Only the id reaches the manager; errorId and errorReason end up in the log alone.
		this.deviceManager.onDMRError(uniqueId);
	}

	@Override
	public void onPlayStateChanged(int state)
	{
		super.onPlayStateChanged(state);
		Log.d("DMRDeviceManager", String.format("onPlayStateChanged state: %s", state));
	}

	@Override
	public void onResponse(String cmd, int error, String devInfo)
	{
		super.onResponse(cmd, error, devInfo);
		Log.d("DMRDeviceManager", String.format("onResponse: %s", devInfo));
	}
}
