/*
 * Turns renderer discovery callbacks from the DLNA library into messages on the device manager's
 * handler, so the list work runs on that handler's thread. Additions and removals carry their
 * details in the message's data Bundle, while a full list update is first stored on the manager.
 * An empty list is the exception: it clears the manager's device list at once, on the calling
 * thread, and sends no message.
 */
package com.htc.wifidisplay.utilities;

import android.os.Message;
import android.util.Log;

import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNARendererData;
import com.htc.lib3.medialinksharedmodule.medialinkhd.HtcDLNARendererStatusListener;

class DMRRendererStatusListener extends HtcDLNARendererStatusListener
{
    private final DMRDeviceManager deviceManager;

    DMRRendererStatusListener(DMRDeviceManager deviceManager)
    {
        this.deviceManager = deviceManager;
    }

	@Override
	public void onRendererListUpdateNotify(DLNARendererData[] listUncompleted)
	{
		// A null array is only logged; the current device list and the stored renderer data stay
		// as they are.
		if(listUncompleted == null)
		{
			Log.d("DMRDeviceManager", "[rendererListUpdateNotify] no renderer list.");
		}
		else
		{
			Log.d("DMRDeviceManager", String.format("[rendererListUpdateNotify] Renderer count: %s", listUncompleted.length));
			
			// If the renderer count is zero, clear the device list.
			// Otherwise keep the list and let the handler process it.
			if(listUncompleted.length == 0)
			{
			    deviceManager.dmrDeviceList.clear();
			}
			else
			{
			    // The array is stored on the manager before message 6 is posted, so the field
			    // already holds it when the message goes out.
			    deviceManager.rendererDataList = listUncompleted;
			    deviceManager.handler.sendMessage(deviceManager.handler.obtainMessage(6));
			}
		}
	}

	@Override
	public void onRendererAdded(DLNARendererData rendererData)
	{
		if(rendererData != null)
		{
			String uniqueId = rendererData.getRendererId();
			String rendererName = rendererData.getRendererName();
			int rendererType = rendererData.getThumbIconType();
			long ipAddress = rendererData.getIpAddress();
			Boolean isbSupportDTCPIP = rendererData.isbSupportDTCPIP();
			
			Log.w("DMRDeviceManager", String.format("[RendererListener][onRendererAdded DLNARendererData] uniqueID = %s , rendererName = %s", DebugLog.stringForLog(uniqueId), DebugLog.stringForLog(rendererName))); 	

			// Message 4 carries each renderer field under its own Bundle key; a null rendererData
			// sends nothing.
			Message msg = deviceManager.handler.obtainMessage(4);
			msg.getData().putString("uniqueID", uniqueId);
			msg.getData().putString("rendererName", rendererName);
			msg.getData().putInt("rendererType", rendererType);
			msg.getData().putLong("ipAddress", ipAddress);
			msg.getData().putBoolean("isbSupportDTCPIP",isbSupportDTCPIP);
			deviceManager.handler.sendMessage(msg);
		}
		else
		{
			Log.d("DMRDeviceManager", "[RendererListener][onRendererAdded]rendererData == null");
		}
	}

	@Override
	public void onRendererRemoved(String uniqueId, int errorId, String errorReason) 
	{
		Log.w("DMRDeviceManager", String.format("[RendererListener][onRendererRemoved] uniqueID = %s, errorID = %s, errorReason = %s", DebugLog.stringForLog(uniqueId), errorId, errorReason));

		// Only the id is forwarded in message 3; the error details stay in the log.
		Message msg = deviceManager.handler.obtainMessage(3);
		msg.getData().putString("uniqueID", uniqueId);			
		deviceManager.handler.sendMessage(msg);
	}
}
