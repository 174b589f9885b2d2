package com.htc.wifidisplay.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.htc.wifidisplay.utilities.DebugLog;

/**
 * Turns the arg1 codes sent by ServiceStatusCallback (1 to 4) and FirmwareUpdateCallback (5 to 8)
 * into activity state changes, finishing the activity after a successful post of either kind. Any
 * other code is only logged.
 */
class SettingsMessageHandler extends Handler{
	
	SettingsMessageHandler(AdvancedSettingActivity activity){
		this.activity = activity;
	}
	
	final AdvancedSettingActivity activity;
	
	@Override
	public void handleMessage(Message msg) {
		DebugLog.trace(activity.logTag);
		
		DebugLog.enter(activity.logTag, "handleMessage()");
		DebugLog.value(activity.logTag, "HttpState", msg.arg1);
		switch(msg.arg1){
		case(1):  //service status changed (init complete)
			activity.setState(0);
			activity.onInitialized();
		break;
		case(2):  //service status changed (get error)
			activity.setState(3);
		break;
		case(3): //service status change (post complete)
			activity.setState(0);
			activity.finish();
			break;
		case(4): //service status change (post error)
			activity.setState(4);

		break;
		
		case(5):	//firmware check complete
			
				// Only an exact, case-sensitive "yes" leads to state 8; any other non-null value
				// gives 9, and null leaves the state as it was.
				if(activity.settingsManager.getUpdateAvailable()!=null){
					String updateAvaliable = activity.settingsManager.getUpdateAvailable();
					if(updateAvaliable!=null){
						if(updateAvaliable.equals("yes")){
							DebugLog.value( activity.logTag, "isFirmwareUpdateAvailable", "yes");
							activity.setState(8);
						}else{
							activity.setState(9);
						}
					}
				}
			
			break;
			
		case(6):	//firmware get error
			activity.setState(12);
			break;
			
		case(7):	//firmware post complete

			DebugLog.info(activity.logTag, "Notify dongle firmware upgrade start.");
			// The upgrade notice is broadcast and the screen then closes; no state is set for this
			// case.
			activity.sendBroadcast(new Intent("com.htc.wifidisplay.NOTIFY_DONGLE_FIRMWARE_UPGRADE"));
			activity.finish();				
		
			break;
			
		case(8):	//Firmware post error
			activity.setState(11);
			break;
			
			default:
			break;
		}
		
		DebugLog.exit(activity.logTag, "handleMessage()");
	}
}
