/*
 * Client side of the service interface. Each method writes the interface token and its arguments
 * into a pooled Parcel, then makes a blocking transact with the matching code from
 * IBlackfireServiceBinder$Stub. It then rethrows any exception the service reported and unpacks
 * the reply. IBlackfireServiceBinder$Stub.asInterface creates these objects for binders that live
 * in another process. Argument order and encodings must match the reads in that Stub's onTransact
 * exactly, because a Parcel carries no field names. Both parcels are recycled in finally, so every
 * result is read inside the try.
 */
package com.htc.wifidisplay.engine.service.blackfire.callback;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

@SuppressWarnings("all")
class IBlackfireServiceBinder$Stub$Proxy implements IBlackfireServiceBinder {

    /**
     * The service's binder. Every call transacts on it, and asBinder returns it, so passing this
     * proxy on sends the remote binder rather than a new one.
     */
    private IBinder mRemote;

    IBlackfireServiceBinder$Stub$Proxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    /**
     * Returns the same descriptor string that each call writes as its interface token.
     */
    public String getInterfaceDescriptor() {
        return "com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder";
    }

    @Override
    public void startScan() throws RemoteException {
        // Parcels come from a shared pool and must be recycled once each. The finally block does
        // this even when transact or readException throws.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder");
            // Flag 0 makes the call two-way and blocking. The thread waits until the service's
            // onTransact has returned and filled _reply.
            mRemote.transact(IBlackfireServiceBinder$Stub.TRANSACTION_startScan, _data, _reply, 0);
            // Reads the status header the stub writes with writeNoException. If the service side
            // wrote an exception instead, it is rethrown here and no result is read.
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
            mRemote.transact(IBlackfireServiceBinder$Stub.TRANSACTION_stopScan, _data, _reply, 0);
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
            mRemote.transact(IBlackfireServiceBinder$Stub.TRANSACTION_getAvailableList, _data, _reply, 0);
            _reply.readException();
            // createTypedArrayList reads a count, then for each element a presence int followed by
            // the fields, built through IBlackFireInfo.CREATOR. A count of -1, which the stub
            // writes for a null list, returns null rather than an empty list.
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
            // The group number is the only argument, and the stub reads it back with readInt.
            _data.writeInt(groupNum);
            mRemote.transact(IBlackfireServiceBinder$Stub.TRANSACTION_connect, _data, _reply, 0);
            _reply.readException();
            // Booleans travel as ints: the stub writes 1 or 0, and any nonzero value counts as
            // true.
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
            mRemote.transact(IBlackfireServiceBinder$Stub.TRANSACTION_disconnect, _data, _reply, 0);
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
            // The callback is sent as its binder so that the service can call back into this
            // process. A null callback is sent as a null binder.
            _data.writeStrongBinder((null != callback) ? callback.asBinder() : null);
            mRemote.transact(IBlackfireServiceBinder$Stub.TRANSACTION_registerCallback, _data, _reply, 0);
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
            // Encoded the same way as in registerCallback, under the unregister code.
            _data.writeStrongBinder((null != callback) ? callback.asBinder() : null);
            mRemote.transact(IBlackfireServiceBinder$Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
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
            mRemote.transact(IBlackfireServiceBinder$Stub.TRANSACTION_getActiveDevice, _data, _reply, 0);
            _reply.readException();
            // Presence flag: the stub writes 1 followed by the object's fields, or only 0 when the
            // service returned null. A 0 therefore becomes null here without reading further.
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
            // The name goes first and the list second, the order in which the stub reads them.
            _data.writeString(name);
            // writeStringList writes the count and then each string. A null list is written as -1,
            // and the service's createStringArrayList turns it back into null.
            _data.writeStringList(names);
            mRemote.transact(IBlackfireServiceBinder$Stub.TRANSACTION_editZone, _data, _reply, 0);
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
            // A single string in and a 1/0 int out, read the same way as connect's result.
            _data.writeString(name);
            mRemote.transact(IBlackfireServiceBinder$Stub.TRANSACTION_deleteZone, _data, _reply, 0);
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
            // Nullable argument encoding: 1 followed by the device's fields, or a lone 0 for null.
            // Flag 0 passed to writeToParcel marks the object as an argument rather than a return
            // value.
            if (null != group) {
                _data.writeInt(1);
                group.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            // Sent under the code for setModifiedDeviceInfo. setModifiedDeviceInfoReconnect uses
            // the same body layout, and only the code tells the two apart.
            mRemote.transact(IBlackfireServiceBinder$Stub.TRANSACTION_setModifiedDeviceInfo, _data, _reply, 0);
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
            // Old name first, then new name. Both are plain strings, so swapping these lines would
            // swap the values on the service side without any error.
            _data.writeString(oldName);
            _data.writeString(newName);
            mRemote.transact(IBlackfireServiceBinder$Stub.TRANSACTION_setZoneName, _data, _reply, 0);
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
            mRemote.transact(IBlackfireServiceBinder$Stub.TRANSACTION_getIsLibReady, _data, _reply, 0);
            _reply.readException();
            // No arguments are sent; the whole result is the single int after the status header.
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
            // Same presence-flag layout as setModifiedDeviceInfo, with a separate transaction
            // code.
            if (null != device) {
                _data.writeInt(1);
                device.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            mRemote.transact(IBlackfireServiceBinder$Stub.TRANSACTION_setModifiedDeviceInfoReconnect, _data, _reply, 0);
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
            // The stub reads the four strings back in this order and names the last two authName
            // and secToken. Only the position links each value to its parameter.
            _data.writeString(ssid);
            _data.writeString(password);
            _data.writeString(authProtocol);
            _data.writeString(wifiSecurityId);
            mRemote.transact(IBlackfireServiceBinder$Stub.TRANSACTION_connectToWifiAp, _data, _reply, 0);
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
            // Two strings with no result; the stub reads the old name before the new one.
            _data.writeString(oldName);
            _data.writeString(newName);
            mRemote.transact(IBlackfireServiceBinder$Stub.TRANSACTION_setPlayerName, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
