/*
 * Handles each start request by testing l.a on this service. When the test is true it builds an l
 * from au.a of the application context and hands it an a_2 bound to this service. Otherwise it
 * broadcasts a close action with keep-connect true and show-IR false. Either way it then stops
 * itself, and binding is not supported.
 */
package com.htc.wifidisplay.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.htc.wifidisplay.d.l;
import com.htc.wifidisplay.utilities.au;

public class IRControlService extends Service {
	l dialog = null;
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(l.a(this)){
			showIRDialog();
		}else{
			sendDialogCloseBroadcast();
		}
		
		stopSelf();
		return super.onStartCommand(intent, flags, startId);
	}
	
	private boolean showIRDialog(){
		Log.d("IRControlService","showIRDialog");
		dialog = new l(au.a(getApplicationContext()));
		dialog.a(new a_2(this));
		return false;
	}
	
	final void sendDialogCloseBroadcast() {
		Log.d("IRControlService","sendBroadcast::broadcastDialogClose");
		Intent intent = new Intent("com.htc.wifidisplay.IR_CONTROL_CLOSE");
		intent.putExtra("extra_keep_connect", true);
		intent.putExtra("extra_showIR", false);
		sendBroadcast(intent);
	}
	
	
}
