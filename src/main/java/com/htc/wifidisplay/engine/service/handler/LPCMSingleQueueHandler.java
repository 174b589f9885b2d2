/*
 * Runs LPCM connect requests on the given Looper's thread: each message carries a String in obj,
 * which handleMessage passes to connectLPCM on the service's binder. Messages are handled one at a
 * time, so the connects run in order, and a RemoteException is only printed.
 */
package com.htc.wifidisplay.engine.service.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.htc.wifidisplay.engine.service.AllPlayService;

public class LPCMSingleQueueHandler extends Handler {
	private static String LOG_TAG = "ServiceCloseSelfHandler";
	private AllPlayService selfService;

	public LPCMSingleQueueHandler(AllPlayService service, Looper looper) {
		super(looper);
		selfService = service;
	}

	public void handleMessage(Message msg) {
		Log.d(LOG_TAG, " [handleMessage] - connect LPCM " + (String)msg.obj);
		try {
			selfService.getBinder().connectLPCM((String)msg.obj);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		super.handleMessage(msg);
	}

}
