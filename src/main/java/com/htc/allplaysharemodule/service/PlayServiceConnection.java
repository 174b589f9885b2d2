/*
 * Tracks the connection to the remote engine service. On connect it wraps the binder, builds a
 * client, registers the event callback, ensures a worker handler exists, queues the connected task
 * and registers the listener. On disconnect it sets a flag and tears state down.
 */
package com.htc.allplaysharemodule.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.htc.allplaysharemodule.util.AllPlayLog;
import com.htc.wifidisplay.engine.service.binder.IAllPlayServiceBinder;

class PlayServiceConnection implements ServiceConnection {
	final PlayService this_;

	@Override
	public void onServiceConnected(ComponentName component, IBinder binder) {
		if (AllPlayLog.DEBUG) {
			AllPlayLog.debug(PlayService.TAG, "onServiceConnected");
		}
		this.this_.serviceBinder = IAllPlayServiceBinder.Stub.asInterface(binder);
		this.this_.serviceClient = new AllPlayServiceClient(this.this_.serviceBinder);
		// The event receiver survives reconnects, so its same callback is registered again with
		// each new client.
		if (this.this_.eventReceiver == null) {
			this.this_.eventReceiver = new EventReceiver();
		}
		this.this_.serviceClient.registerCallback(this.this_.eventReceiver.getCallback());
		// Worker thread and handler are created once and reused across reconnects
		if (this.this_.handlerThread == null) {
			this.this_.handlerThread = new HandlerThread(PlayService.TAG);
			// The thread must be started before getLooper, which returns null for a thread that is
			// not alive.
			this.this_.handlerThread.start();
		}
		if (this.this_.handler == null) {
			this.this_.handler = new Handler(this.this_.handlerThread.getLooper());
		}
		// The task runs later on the worker thread's looper, not inside this callback.
		this.this_.handler.post(new ServiceConnectedTask(this));
		this.this_.registerListener(this.this_.serviceClient);
	}

	@Override
	public void onServiceDisconnected(ComponentName component) {
		if (AllPlayLog.DEBUG) {
			AllPlayLog.debug(PlayService.TAG, "onServiceDisconnected");
		}
		// The flag is set first, so it is already true when cleanup and unregisterListener run.
		this.this_.serviceDisconnected = true;
		this.this_.cleanup();
		this.this_.unregisterListener(false);
	}

	PlayServiceConnection(PlayService paramPlayService) {
		this_ = paramPlayService;
	}
}
