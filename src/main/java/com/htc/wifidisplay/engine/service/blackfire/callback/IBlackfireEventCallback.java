/*
 * Carries five device events across a Binder from a service to a client. Stub is the receiving
 * end: asInterface turns an IBinder into either the local Stub itself or a Proxy. The Proxy writes
 * the interface token and the arguments into a Parcel and calls transact with a code. onTransact
 * checks the token, reads the arguments in the same order and calls the matching method, so the
 * codes and that order are a contract both ends must share.
 */
package com.htc.wifidisplay.engine.service.blackfire.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Events from the service to a bound client: the device list changed, a group connected or
 * disconnected, a device reported an error, a rename finished.
 */
public interface IBlackfireEventCallback extends IInterface {
    public void onDevicesUpdateBlackFireInfo(List<IBlackFireInfo> infolist) throws RemoteException;
    public void onDeviceConnected(IBlackFireInfo info) throws RemoteException;
    public void onDeviceDisconnected(IBlackFireInfo info) throws RemoteException;
    public void onDeviceErrorNotify(long uniqueID, int errorCode) throws RemoteException;
    public void onDeviceRenameDone() throws RemoteException;

    /**
     * Client-side base class. Subclasses implement the events, and onTransact unpacks each
     * incoming call.
     */
    public static abstract class Stub extends Binder implements IBlackfireEventCallback {

        /**
         * Written as the interface token by every Proxy call and checked by enforceInterface in
         * onTransact; if the two ends use different strings, enforceInterface throws a
         * SecurityException.
         */
        private static final String DESCRIPTOR = "com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireEventCallback";

        /**
         * Codes start at 1, the value of FIRST_CALL_TRANSACTION; both ends must map each code to
         * the same method, and a code outside these falls through to Binder.onTransact.
         */
        static final int TRANSACTION_onDevicesUpdateBlackFireInfo = 0x00000001;
        static final int TRANSACTION_onDeviceConnected            = 0x00000002;
        static final int TRANSACTION_onDeviceDisconnected         = 0x00000003;
        static final int TRANSACTION_onDeviceErrorNotify          = 0x00000004;
        static final int TRANSACTION_onDeviceRenameDone           = 0x00000005;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on it returns the
            // object and a caller in the same process calls the methods directly, with no parcels.
            attachInterface(this, DESCRIPTOR);
        }

        public static IBlackfireEventCallback asInterface(IBinder obj) {
            IBlackfireEventCallback result;
            if ((null == obj)) {
                result = null;
            } else {
                // Non-null only for a local binder that attached this descriptor; a binder from
                // another process gives null and is wrapped in a Proxy.
                IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
                if (null != iface && iface instanceof IBlackfireEventCallback) {
                    result = (IBlackfireEventCallback)iface;
                } else {
                    result = new Proxy(obj);
                }
            }
            return result;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result = true;
            switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                break;
            }
            case TRANSACTION_onDevicesUpdateBlackFireInfo: {
                // Reads the token written by writeInterfaceToken and throws if it does not match,
                // so a parcel built for another interface is never parsed.
                data.enforceInterface(DESCRIPTOR);
                // Reads the size written by writeTypedList and then each element; a null list,
                // written as size -1, comes back as null.
                List<IBlackFireInfo> infolist = data.createTypedArrayList(IBlackFireInfo.CREATOR);
                this.onDevicesUpdateBlackFireInfo(infolist);
                reply.writeNoException();
                break;
            }
            case TRANSACTION_onDeviceConnected: {
                data.enforceInterface(DESCRIPTOR);
                // The leading int is the presence flag written by sendInfo: 0 means the caller
                // passed null, so no IBlackFireInfo is read.
                IBlackFireInfo info = (0 != data.readInt()) ? IBlackFireInfo.CREATOR.createFromParcel(data) : null;
                this.onDeviceConnected(info);
                reply.writeNoException();
                break;
            }
            case TRANSACTION_onDeviceDisconnected: {
                data.enforceInterface(DESCRIPTOR);
                IBlackFireInfo info = (0 != data.readInt()) ? IBlackFireInfo.CREATOR.createFromParcel(data) : null;
                this.onDeviceDisconnected(info);
                reply.writeNoException();
                break;
            }
            case TRANSACTION_onDeviceErrorNotify: {
                data.enforceInterface(DESCRIPTOR);
                // Read in the Proxy's write order, long before int; swapping them would misread
                // both values.
                long uniqueID = data.readLong();
                int errorCode = data.readInt();
                this.onDeviceErrorNotify(uniqueID, errorCode);
                reply.writeNoException();
                break;
            }
            case TRANSACTION_onDeviceRenameDone: {
                data.enforceInterface(DESCRIPTOR);
                this.onDeviceRenameDone();
                reply.writeNoException();
                break;
            }
            // Any other code, such as one of the framework's own, goes to Binder.onTransact, and
            // its result is returned.
            default: {
                result = super.onTransact(code, data, reply, flags);
                break;
            }
            }
            return result;
        }

        /**
         * Service-side proxy of a client's callback: each event is packed into a Parcel and sent
         * through mRemote in the order the matching onTransact case reads it.
         */
        private static class Proxy implements IBlackfireEventCallback {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onDevicesUpdateBlackFireInfo(List<IBlackFireInfo> infolist) throws RemoteException {
                // Both parcels come from a pool and are recycled in finally, also when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(infolist);
                    // Flags 0 makes the call synchronous: this thread blocks until the client's
                    // onTransact has returned, and a dead client process surfaces as a
                    // RemoteException.
                    mRemote.transact(Stub.TRANSACTION_onDevicesUpdateBlackFireInfo, _data, _reply, 0);
                    // Throws here if the reply holds an exception from the receiving side; after
                    // writeNoException it simply returns.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDeviceConnected(IBlackFireInfo info) throws RemoteException {
                // Connected and disconnected carry the same single nullable argument, so both go
                // through sendInfo and differ only in the code.
                sendInfo(Stub.TRANSACTION_onDeviceConnected, info);
            }

            @Override
            public void onDeviceDisconnected(IBlackFireInfo info) throws RemoteException {
                sendInfo(Stub.TRANSACTION_onDeviceDisconnected, info);
            }

            @Override
            public void onDeviceErrorNotify(long uniqueID, int errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(uniqueID);
                    _data.writeInt(errorCode);
                    mRemote.transact(Stub.TRANSACTION_onDeviceErrorNotify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDeviceRenameDone() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; onTransact checks it and calls the method with no
                    // arguments.
                    mRemote.transact(Stub.TRANSACTION_onDeviceRenameDone, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            private void sendInfo(int code, IBlackFireInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The flag lets null cross the binder; onTransact reads it before deciding
                    // whether to build an IBlackFireInfo.
                    if (null != info) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
