// stand-in for HTC's Wi-Fi display platform service
package com.htc.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;


/**
 * The Wi-Fi display service's binder interface (in-process only: a bind hands the service object
 * itself, so no transactions are marshalled).
 */
public interface IWfdService extends IInterface {
    void registerCallback(IWfdServiceCallback callback) throws RemoteException;
    void unregisterCallback(IWfdServiceCallback callback) throws RemoteException;
    void setMode(int mode) throws RemoteException;
    void setWhdmiForeground(boolean foreground) throws RemoteException;
    void startScanDongles(boolean singleChannel) throws RemoteException;
    void stopScanDongles() throws RemoteException;
    void attemptToConfigure(DongleInfo dongle) throws RemoteException;
    void cancel() throws RemoteException;
    void finishService() throws RemoteException;
    void wpsTimeout() throws RemoteException;

    abstract class Stub extends Binder implements IWfdService {
        private static final String DESCRIPTOR = "com.htc.service.IWfdService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder with no local interface gives null here, unlike AIDL-generated code, which
         * wraps such a binder in a Proxy.
         */
        public static IWfdService asInterface(IBinder binder) {
            return binder == null ? null : (IWfdService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
