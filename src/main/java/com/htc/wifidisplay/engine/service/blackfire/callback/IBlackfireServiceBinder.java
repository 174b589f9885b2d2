/*
 * Declares a remote interface for scanning, listing groups as IBlackFireInfo, connecting to and
 * disconnecting from a group number, editing and renaming zones by name, sending device updates,
 * joining a Wi-Fi access point and renaming a player. It also holds the nested Binder classes that
 * carry these calls between processes. A service extends Stub and implements the methods. A client
 * passes a binder to Stub.asInterface and calls the result, which is either the service object
 * itself or a Proxy that parcels each call, transacts with a numeric code, and unpacks the reply
 * that Stub.onTransact writes.
 */
package com.htc.wifidisplay.engine.service.blackfire.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Every method throws RemoteException because a call through a proxy can fail in transport, for
 * example when the service process has died.
 */
public interface IBlackfireServiceBinder extends IInterface {
    /**
     * No arguments and no result: the proxy sends only the interface token and waits for the
     * status header.
     */
    public void startScan() throws RemoteException;
    /**
     * Same shape as startScan under its own code. Nothing in this interface enforces an order
     * between the two calls.
     */
    public void stopScan() throws RemoteException;
    /**
     * The caller receives a list rebuilt through IBlackFireInfo.CREATOR. A null list from the
     * service arrives as null, and every element's groupName arrives empty because IBlackFireInfo
     * does not parcel it.
     */
    public List<IBlackFireInfo> getAvailableList() throws RemoteException;
    /**
     * Sends one int and returns the service's boolean, carried as 1 or 0.
     */
    public boolean connect(int groupNum) throws RemoteException;
    /**
     * Sends one int, like connect, but the reply holds only the status header.
     */
    public void disconnect(int groupNum) throws RemoteException;
    /**
     * Passes the callback as a binder. On the service side it becomes a proxy unless the callback
     * lives in the service's own process.
     */
    public void registerCallback(IBlackfireEventCallback callback) throws RemoteException;
    /**
     * Sent the same way as registerCallback, under a separate code.
     */
    public void unregisterCallback(IBlackfireEventCallback callback) throws RemoteException;
    /**
     * Nullable result: a 0 flag in the reply means no object, and the caller gets null.
     */
    public IBlackFireInfo getActiveDevice() throws RemoteException;
    /**
     * A string followed by a string list, returning a boolean. A null list reaches the service as
     * null, not as an empty list.
     */
    public boolean editZone(String name, List <String> names) throws RemoteException;
    /**
     * One string in, a boolean out.
     */
    public boolean deleteZone(String name) throws RemoteException;
    /**
     * The IDevice argument may be null; it is sent behind a presence flag and comes back as null
     * on the service side.
     */
    public void setModifiedDeviceInfo(IDevice group) throws RemoteException;
    /**
     * Old name then new name. Both are plain strings, so order is the only thing that tells them
     * apart.
     */
    public boolean setZoneName(String oldName, String newName) throws RemoteException;
    /**
     * No arguments, with a boolean result carried as an int.
     */
    public boolean getIsLibReady() throws RemoteException;
    /**
     * Encoded exactly like setModifiedDeviceInfo; the two differ only in the transaction code.
     */
    public void setModifiedDeviceInfoReconnect(IDevice device) throws RemoteException;
    /**
     * Four strings, written and read by position. The service-side names for the last two differ
     * from these parameter names, but the positions line up.
     */
    public void connectToWifiAp(String ssid, String password,
                                                               String authProtocol, String wifiSecurityId) throws RemoteException;
    /**
     * Two strings with no result; the old name goes first.
     */
    public void setPlayerName(String oldName, String newName) throws RemoteException;

    /**
     * Base class for a service implementation. Subclasses supply the methods, and onTransact
     * unpacks each incoming call and invokes them on this object.
     */
    public static abstract class Stub extends Binder implements IBlackfireServiceBinder {

        /**
         * The token every Proxy call writes and every case here enforces. Changing it on one side
         * only makes each call fail with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder";

        /**
         * Numbered from 1 in declaration order. The nested Proxy sends these same constants, and
         * the number alone selects the method here.
         */
        static final int TRANSACTION_startScan      = 0x00000001;
        static final int TRANSACTION_stopScan       = 0x00000002;
        static final int TRANSACTION_getAvailableList       = 0x00000003;
        static final int TRANSACTION_connect        = 0x00000004;
        static final int TRANSACTION_disconnect     = 0x00000005;
        static final int TRANSACTION_registerCallback       = 0x00000006;
        static final int TRANSACTION_unregisterCallback     = 0x00000007;
        static final int TRANSACTION_getActiveDevice        = 0x00000008;
        static final int TRANSACTION_editZone               = 0x00000009;
        static final int TRANSACTION_deleteZone             = 0x0000000A;
        static final int TRANSACTION_setModifiedDeviceInfo  = 0x0000000B;
        static final int TRANSACTION_setZoneName            = 0x0000000C;
        static final int TRANSACTION_getIsLibReady          = 0x0000000D;
        static final int TRANSACTION_setModifiedDeviceInfoReconnect          = 0x0000000E;
        static final int TRANSACTION_connectToWifiAp          = 0x0000000F;
        static final int TRANSACTION_setPlayerName          = 0x00000010;

        public Stub() {
            // Registers this object under DESCRIPTOR, which is what lets asInterface skip the
            // Proxy for callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * For example, a binder received from another process has no local interface, so
         * queryLocalInterface returns null and the caller gets a Proxy whose every call becomes a
         * transact. The instanceof check guards against a local interface registered under this
         * descriptor but of another type.
         */
        public static IBlackfireServiceBinder asInterface(IBinder obj) {
            IBlackfireServiceBinder result;
            if ((null == obj)) {
                result = null;
            } else {
                IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
                if (null != iface && iface instanceof IBlackfireServiceBinder) {
                    result = (IBlackfireServiceBinder)iface;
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

        /**
         * Returns true when the code is handled here. Arguments are read in exactly the order the
         * Proxy wrote them, and the status header goes out before any result because the Proxy
         * calls readException first.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result = true;
            switch (code) {
            // Answers the Binder descriptor query with DESCRIPTOR and does not check a token.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                break;
            }
            case TRANSACTION_startScan: {
                // The token check runs before the method, so a mismatched caller never reaches
                // startScan.
                data.enforceInterface(DESCRIPTOR);
                startScan();
                reply.writeNoException();
                break;
            }
            case TRANSACTION_stopScan: {
                data.enforceInterface(DESCRIPTOR);
                stopScan();
                reply.writeNoException();
                break;
            }
            case TRANSACTION_getAvailableList: {
                data.enforceInterface(DESCRIPTOR);
                List<IBlackFireInfo> _result = this.getAvailableList();
                reply.writeNoException();
                // A null list is written as count -1, which the Proxy turns back into null.
                reply.writeTypedList(_result);
                break;
            }
            case TRANSACTION_connect: {
                data.enforceInterface(DESCRIPTOR);
                // The int the Proxy wrote, passed unchanged to connect.
                int groupNum = data.readInt();
                boolean _result = this.connect(groupNum);
                reply.writeNoException();
                reply.writeInt((_result) ? 1 : 0);
                break;
            }
            case TRANSACTION_disconnect: {
                data.enforceInterface(DESCRIPTOR);
                int groupNum = data.readInt();
                this.disconnect(groupNum);
                reply.writeNoException();
                break;
            }
            case TRANSACTION_registerCallback: {
                data.enforceInterface(DESCRIPTOR);
                // Converts the received binder into a callback object: the local object if it is
                // in this process, otherwise a proxy to it.
                IBlackfireEventCallback callback = IBlackfireEventCallback.Stub.asInterface(data.readStrongBinder());
                this.registerCallback(callback);
                reply.writeNoException();
                break;
            }
            case TRANSACTION_unregisterCallback: {
                data.enforceInterface(DESCRIPTOR);
                IBlackfireEventCallback callback = IBlackfireEventCallback.Stub.asInterface(data.readStrongBinder());
                this.unregisterCallback(callback);
                reply.writeNoException();
                break;
            }
            case TRANSACTION_getActiveDevice: {
                data.enforceInterface(DESCRIPTOR);
                IBlackFireInfo _result = this.getActiveDevice();
                reply.writeNoException();
                if (null != _result) {
                    reply.writeInt(1);
                    // Flag 1 marks a return value. IBlackFireInfo ignores flags, so the layout
                    // matches an argument's.
                    _result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                break;
            }
            case TRANSACTION_editZone: {
                data.enforceInterface(DESCRIPTOR);
                String name = data.readString();
                // Reads the count and then the strings; a count of -1 yields null.
                List<String> names = data.createStringArrayList();
                boolean _result = this.editZone(name, names);
                reply.writeNoException();
                reply.writeInt((_result) ? 1 : 0);
                break;
            }
            case TRANSACTION_deleteZone: {
                data.enforceInterface(DESCRIPTOR);
                String name = data.readString();
                boolean _result = this.deleteZone(name);
                reply.writeNoException();
                reply.writeInt((_result) ? 1 : 0);
                break;
            }
            case TRANSACTION_setModifiedDeviceInfo: {
                data.enforceInterface(DESCRIPTOR);
                IDevice device;
                // Reads the presence int; 0 means the caller passed null and no device fields
                // follow.
                if (0 != data.readInt()) {
                    device = IDevice.CREATOR.createFromParcel(data);
                } else {
                    device = null;
                }
                this.setModifiedDeviceInfo(device);
                reply.writeNoException();
                break;
            }
            case TRANSACTION_setZoneName: {
                data.enforceInterface(DESCRIPTOR);
                String oldName = data.readString();
                String newName = data.readString();
                boolean _result = this.setZoneName(oldName, newName);
                reply.writeNoException();
                reply.writeInt((_result) ? 1 : 0);
                break;
            }
            case TRANSACTION_getIsLibReady: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = this.getIsLibReady();
                reply.writeNoException();
                reply.writeInt((_result) ? 1 : 0);
                break;
            }
            case TRANSACTION_setModifiedDeviceInfoReconnect: {
                data.enforceInterface(DESCRIPTOR);
                IDevice device;
                if (0 != data.readInt()) {
                    // Builds the device through IDevice.CREATOR from the bytes after the flag.
                    device = IDevice.CREATOR.createFromParcel(data);
                } else {
                    device = null;
                }
                this.setModifiedDeviceInfoReconnect(device);
                reply.writeNoException();
                break;
            }

            case TRANSACTION_connectToWifiAp: {
                data.enforceInterface(DESCRIPTOR);
                String ssid = data.readString();
                String password = data.readString();
                String authName = data.readString();
                // The fourth string is the Proxy's wifiSecurityId, read by position.
                String secToken = data.readString();
                this.connectToWifiAp(ssid, password, authName, secToken);
                reply.writeNoException();
                break;
            }

            case TRANSACTION_setPlayerName: {
                data.enforceInterface(DESCRIPTOR);
                String oldName = data.readString();
                String newName = data.readString();
                this.setPlayerName(oldName, newName);
                reply.writeNoException();
                break;
            }

            default: {
                // Unhandled codes go to Binder.onTransact, which returns false for unknown codes.
                result = super.onTransact(code, data, reply, flags);
                break;
            }
            }
            return result;
        }

        /**
         * Client-side implementation that asInterface creates for binders in another process. Each
         * call mirrors one case of onTransact.
         */
        private static class Proxy implements IBlackfireServiceBinder {

            /**
             * The remote binder. asBinder returns it, so passing the Proxy along sends the
             * original service binder.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder";
            }

            @Override
            public void startScan() throws RemoteException {
                // Parcels come from a pool and are returned in finally, including when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder");
                    // Flag 0 makes the transact blocking until the service's onTransact has filled
                    // the reply.
                    mRemote.transact(Stub.TRANSACTION_startScan, _data, _reply, 0);
                    // Rethrows an exception the service wrote in place of the no-exception header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopScan() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder");
                    mRemote.transact(Stub.TRANSACTION_stopScan, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<IBlackFireInfo> getAvailableList() throws RemoteException {
                List<IBlackFireInfo> _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder");
                    mRemote.transact(Stub.TRANSACTION_getAvailableList, _data, _reply, 0);
                    _reply.readException();
                    // A count of -1 in the reply gives null; otherwise each element is built
                    // through IBlackFireInfo.CREATOR.
                    _result = _reply.createTypedArrayList(IBlackFireInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean connect(int groupNum) throws RemoteException {
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder");
                    _data.writeInt(groupNum);
                    mRemote.transact(Stub.TRANSACTION_connect, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true; the stub writes 1 or 0.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void disconnect(int groupNum) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder");
                    _data.writeInt(groupNum);
                    mRemote.transact(Stub.TRANSACTION_disconnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(IBlackfireEventCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder");
                    // A null callback is sent as a null binder.
                    _data.writeStrongBinder((null != callback) ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(IBlackfireEventCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder");
                    _data.writeStrongBinder((null != callback) ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBlackFireInfo getActiveDevice() throws RemoteException {
                IBlackFireInfo _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder");
                    mRemote.transact(Stub.TRANSACTION_getActiveDevice, _data, _reply, 0);
                    _reply.readException();
                    // A 0 flag means the service returned null and no fields follow.
                    if (0 != _reply.readInt()) {
                        _result = IBlackFireInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean editZone(String name, List<String> names) throws RemoteException {
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder");
                    _data.writeString(name);
                    // A null list is written as -1.
                    _data.writeStringList(names);
                    mRemote.transact(Stub.TRANSACTION_editZone, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean deleteZone(String name) throws RemoteException {
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder");
                    _data.writeString(name);
                    mRemote.transact(Stub.TRANSACTION_deleteZone, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setModifiedDeviceInfo(IDevice group) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder");
                    // Writes the presence flag, then the device's fields only when it is non-null.
                    if (null != group) {
                        _data.writeInt(1);
                        group.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setModifiedDeviceInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setZoneName(String oldName, String newName) throws RemoteException {
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder");
                    _data.writeString(oldName);
                    _data.writeString(newName);
                    mRemote.transact(Stub.TRANSACTION_setZoneName, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean getIsLibReady() throws RemoteException {
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder");
                    mRemote.transact(Stub.TRANSACTION_getIsLibReady, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setModifiedDeviceInfoReconnect(IDevice device) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder");
                    if (null != device) {
                        _data.writeInt(1);
                        device.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setModifiedDeviceInfoReconnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void connectToWifiAp(String ssid, String password,
                                                                       String authProtocol, String wifiSecurityId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder");
                    // Written in parameter order, matching the stub's four sequential reads.
                    _data.writeString(ssid);
                    _data.writeString(password);
                    _data.writeString(authProtocol);
                    _data.writeString(wifiSecurityId);
                    mRemote.transact(Stub.TRANSACTION_connectToWifiAp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setPlayerName(String oldName, String newName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder");
                    // The old name goes first, matching the order the stub reads them.
                    _data.writeString(oldName);
                    _data.writeString(newName);
                    mRemote.transact(Stub.TRANSACTION_setPlayerName, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
