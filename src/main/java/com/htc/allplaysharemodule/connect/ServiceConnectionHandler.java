/*
 * Drives the owning connector through service binding: on connect it wraps the binder in a proxy,
 * hooks up the event bridge, schedules scanning on a background thread and announces the session;
 * on disconnect it flags a rebind and notifies listeners.
 */
package com.htc.allplaysharemodule.connect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.htc.allplaysharemodule.log.Logger;
import com.htc.wifidisplay.engine.service.binder.IAllPlayServiceBinder;

class ServiceConnectionHandler implements ServiceConnection {
    final AllPlayConnector owner;
    ServiceConnectionHandler(AllPlayConnector owner) {
        this.owner = owner;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (Logger.debugEnabled)
            Logger.debug(AllPlayConnector.logTag, "onServiceConnected");
        owner.binder = IAllPlayServiceBinder.Stub.asInterface(binder);
        owner.scanSession = new AllPlayServiceProxy(owner.binder);
        // Created only once and reused on later connects, so listeners already registered with it
        // stay in place.
        if(owner.bridge==null)
            owner.bridge = new EventDispatcher();
        // Registered before the scan is posted, so events the scan produces have a callback to
        // reach.
        owner.scanSession.addCallback(owner.bridge.getServiceCallback());
        if(owner.handlerThread==null){
            owner.handlerThread = new HandlerThread(AllPlayConnector.logTag);
            owner.handlerThread.start();
        }
        if(owner.scanHandler==null){
            owner.scanHandler = new Handler(owner.handlerThread.getLooper());
        }
        // The scan runs on the handler thread; listeners hear the session is ready right after
        // posting, possibly before the scan has started.
        owner.scanHandler.post(new StartScanTask(this));
        owner.notifyListenersSessionReady(owner.scanSession);
    }
    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (Logger.debugEnabled)
            Logger.debug(AllPlayConnector.logTag, "onServiceDisconnected");
        // Only sets the flag; nothing here binds again.
        owner.needToBind = true;
        owner.notifyListenersUnbound();
        owner.stopScan(false);
    }
}
