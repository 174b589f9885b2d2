/*
 * Follows the binding to the HTTP LPCM service. On connect it stores the binder proxy on the
 * owning service, registers the service's event callback and gives the binder to the AllPlay
 * manager if one exists. On disconnect it clears only the stored binder.
 */
package com.htc.wifidisplay.engine.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.htc.wifidisplay.engine.service.binder.IHttpLPCMServiceBinder;

class HttpLPCMServiceConnection implements ServiceConnection {

    //Fields
    final AllPlayService service;

    //Constructors
    HttpLPCMServiceConnection(AllPlayService factory) {
        service = factory;
    }

    //Methods
    @Override
    public void onServiceConnected(ComponentName name, IBinder ibinder) {

        Log.d(AllPlayService.LOG_TAG, " [onServiceConnected]+");

        service.httpLPCMServiceBinder = IHttpLPCMServiceBinder.Stub.asInterface(ibinder);

        try {
            // A RemoteException is only printed, so the binder stays stored and is still passed to
            // the manager even if registration failed.
            service.httpLPCMServiceBinder.registerCallback(service.eventCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (service.mAllPlayManager != null) {
            service.mAllPlayManager.setHttpLPCMBinder(service.httpLPCMServiceBinder);
        }

        Log.d(AllPlayService.LOG_TAG, " [onServiceConnected]-");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d(AllPlayService.LOG_TAG, " [onServiceDisconnected]+");

        service.httpLPCMServiceBinder = null;

        Log.d(AllPlayService.LOG_TAG, " [onServiceDisconnected]-");
    }
}
