/*
 * Service side of the interface: a concrete service extends this class and implements the methods,
 * and onTransact turns each incoming transaction code into a call on them. The constructor
 * registers the object under the descriptor, so asInterface in the same process returns the object
 * itself, while other processes get an IBlackfireServiceBinder$Stub$Proxy. Each case checks the
 * interface token, reads the arguments in the proxy's write order, calls the method, and writes
 * the no-exception header before any result.
 */
package com.htc.wifidisplay.engine.service.blackfire.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

@SuppressWarnings("all")
public abstract class IBlackfireServiceBinder$Stub extends Binder implements IBlackfireServiceBinder {
    
    /**
     * The proxy writes this string as its interface token and enforceInterface checks it, so both
     * ends must use the same string.
     */
    private static final String DESCRIPTOR = "com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder";

    /**
     * The codes sent by IBlackfireServiceBinder$Stub$Proxy. The value a caller sends selects the
     * method here, so both ends must be built with the same numbering; changing or reusing a value
     * routes calls to the wrong method.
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

    public IBlackfireServiceBinder$Stub() {
        // attachInterface lets queryLocalInterface find this object under DESCRIPTOR, and
        // asInterface relies on that.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder gives null. A binder from this process yields the stub object itself, so calls
     * run directly without parceling. Any other binder is wrapped in a proxy that transacts.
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
                result = new IBlackfireServiceBinder$Stub$Proxy(obj);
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
        // The Binder query for the descriptor is answered without checking a token.
        case INTERFACE_TRANSACTION: {
            reply.writeString(DESCRIPTOR);
            break;
        }
        case TRANSACTION_startScan: {
            // enforceInterface throws a SecurityException before any argument is read when the
            // caller's token names a different interface.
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
            // writeTypedList writes the count, or -1 for a null list, then each element behind a
            // presence int. This is the layout the proxy's createTypedArrayList expects.
            reply.writeTypedList(_result);
            break;
        }
        case TRANSACTION_connect: {
            data.enforceInterface(DESCRIPTOR);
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
            // Turns the received binder back into a callback: the object itself if it lives in
            // this process, otherwise a proxy.
            IBlackfireEventCallback callback = IBlackfireEventCallback$Stub.asInterface(data.readStrongBinder());
            this.registerCallback(callback);
            reply.writeNoException();
            break;
        }
        case TRANSACTION_unregisterCallback: {
            data.enforceInterface(DESCRIPTOR);
            IBlackfireEventCallback callback = IBlackfireEventCallback$Stub.asInterface(data.readStrongBinder());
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
                // Flag 1 marks a return value. IBlackFireInfo.writeToParcel ignores flags, so the
                // bytes are the same as for an argument.
                _result.writeToParcel(reply, 1);
            } else {
                reply.writeInt(0);
            }
            break;
        }
        case TRANSACTION_editZone: {
            data.enforceInterface(DESCRIPTOR);
            String name = data.readString();
            // Reads the count the proxy wrote before the strings, so a -1 count gives the method a
            // null list.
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
            // Reads the presence int the proxy writes before the device. Zero means the caller
            // passed null, and no device fields follow.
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
            // The third and fourth strings are the proxy's authProtocol and wifiSecurityId; the
            // local names differ, but the read order is what binds them.
            String authName = data.readString();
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
            // Any other code goes to Binder.onTransact, which returns false for codes it does not
            // know.
            result = super.onTransact(code, data, reply, flags);
            break;
        }
        }
        return result;
    }
}
