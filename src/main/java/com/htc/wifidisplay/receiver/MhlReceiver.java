/*
 * Tracks whether an HDMI audio sink is connected by listening for the HDMI_AUDIO_PLUG broadcast
 * and caching the latest plug state, which callers read through getHdmiPlugged.
 */
package com.htc.wifidisplay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MhlReceiver extends BroadcastReceiver {

	private final String TAG = "MHLReceiver";	
	/**
	 * Held per receiver instance and stays false until a matching broadcast arrives.
	 */
	private boolean hdmiPlugged = false;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(intent == null){
			Log.e(TAG, "Empty intent:");
			return;
		}
		String action = intent.getAction();
		Log.d(TAG, "MHLReceiver atcion:" + action);
		if(action != null){
				
			if(action.equals("android.intent.action.HDMI_AUDIO_PLUG")){
		        int state = intent.getIntExtra("state", 0);             
								
	            // Only a state extra of exactly 1 counts as plugged; a missing extra defaults to
	            // 0, so it clears the flag like any other value.
	            if (state == 1) {   
	                Log.d(TAG, "MHLReceiver: HDMI is plugged");
	                hdmiPlugged = true;  
	            }          
	            else {
		                Log.d(TAG, "MHLReceiver: HDMI is un-plugged or state unknow : " + state);
		                hdmiPlugged = false;
	            }   
			}
		}
	}
	
	public boolean getHdmiPlugged(){
		return hdmiPlugged;
	}

}
