/*
 * Acts on the result codes posted in arg1 to the activity's handler, turning each firmware-check
 * or HTTP result into the next dialog state or action. Every message is logged with its code;
 * codes other than 5 to 8 are only logged.
 */
package com.htc.wifidisplay.activities.releasenote;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.htc.wifidisplay.utilities.DebugLog;

class UpdateStateHandler extends Handler {
		private final ReleaseNoteDialogActivity activity;
		
		/**
		 * The implicit no-argument Handler constructor binds to the Looper of the constructing
		 * thread, so messages are handled there.
		 */
		UpdateStateHandler(ReleaseNoteDialogActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void handleMessage(Message msg) {
			DebugLog.logStack(activity.logTag);
			DebugLog.logDebug(activity.logTag, "handleMessage()");
			DebugLog.logValue(activity.logTag, "HttpState", msg.arg1);
							
			switch (msg.arg1) {
				
				// firmware check complete
				case 5:
					if (activity.firmwareRequest.getDeviceName() != null) {
						String isFirmwareUpdateAvailable = null;
						if ((isFirmwareUpdateAvailable = activity.firmwareRequest.getDeviceName()) != null) {
						    // The update decision rests on getDeviceName() returning exactly
						    // "yes"; any other non-null value, such as "no", leads to
						    // updateDialogState(9).
						    boolean firmwareUpdateAvailable = "yes".equals(activity.firmwareRequest.getDeviceName());
							DebugLog.logValue(activity.logTag, "isFirmwareUpdateAvailable", isFirmwareUpdateAvailable);
							Log.d(activity.logTag, "firmware available ? "+firmwareUpdateAvailable);				
							
							if(firmwareUpdateAvailable) {
								activity.connectToUpdate();
							} else {
								activity.updateDialogState(9);
							}
						}
					}
					break;
					

				// GET error
				case 6:
					// Codes 6 and 8 both end in dialog state 12, so GET and POST failures look the
					// same to the dialog.
					activity.updateDialogState(12);
					break;
				// POST complete
				case 7:		
					DebugLog.logInfo(activity.logTag, "Notify dongle firmware upgrade start.");
					activity.sendBroadcast(new Intent("com.htc.wifidisplay.NOTIFY_DONGLE_FIRMWARE_UPGRADE"));					
					Log.d(activity.logTag, "message_firmware_connect_to_update_complete finish ");
					activity.updateDialogState(0);
					break;				
				// POST error
				case 8:						
					activity.updateDialogState(12);
					break;
			}
			DebugLog.logExit(activity.logTag, "handleMessage()");
		}		
	}
