// stand-in for HTC's Wi-Fi display platform service
package com.htc.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the Wi-Fi display service reports to a registered client (in-process only).
 */
public interface IWfdServiceCallback extends IInterface {
    void onConfiguringProgressChanged(int progressValue) throws RemoteException;
    void onMirrorDisplayStateChanged(int state) throws RemoteException;
    void onServiceStateChanged(int state) throws RemoteException;

    abstract class Stub extends Binder implements IWfdServiceCallback {
        private static final String DESCRIPTOR = "com.htc.service.IWfdServiceCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A remote binder gives null here, where AIDL-generated code would wrap it in a Proxy.
         */
        public static IWfdServiceCallback asInterface(IBinder binder) {
            return binder == null ? null : (IWfdServiceCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
