package com.htc.wifidisplay.airplay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Calls a client makes on AirplayService once bound: discovery, the device list, connect and
 * disconnect by uid, callback registration and the current device. Each method maps to one Binder
 * transaction code in Stub and waits for its reply.
 */
public interface AirPlayServiceBinder extends IInterface {
	/**
	 * Service side. AirplayBinder extends it; onTransact unpacks each call and dispatches it to the
	 * abstract methods.
	 */
	public static abstract class Stub extends Binder implements AirPlayServiceBinder {
		private static final String DESCRIPTOR = "com.htc.wifidisplay.airplay.AirPlayServiceBinder";
		static final int TRANSACTION_start = 1;
		static final int TRANSACTION_stop = 2;
		static final int TRANSACTION_getDevices = 3;
		static final int TRANSACTION_connectDevice = 4;
		static final int TRANSACTION_disconnectDevice = 5;
		static final int TRANSACTION_registerCallback = 6;
		static final int TRANSACTION_unregisterCallback = 7;
		static final int TRANSACTION_getCurrentDevice = 8;

		/**
		 * Client side, used when the service lives in another process. Every call reads the
		 * reply's exception first, so an exception thrown by the service reaches the caller.
		 */
		private static class Proxy implements AirPlayServiceBinder {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			public String getInterfaceDescriptor() {
				return Stub.DESCRIPTOR;
			}

			public void start() throws RemoteException {
				call(TRANSACTION_start, null, null).recycle();
			}

			public void stop() throws RemoteException {
				call(TRANSACTION_stop, null, null).recycle();
			}

			public List<IAirPlayInfo> getDevices() throws RemoteException {
				Parcel _reply = call(TRANSACTION_getDevices, null, null);
				try {
					return _reply.createTypedArrayList(IAirPlayInfo.CREATOR);
				} finally {
					_reply.recycle();
				}
			}

			public void connectDevice(String uid) throws RemoteException {
				call(TRANSACTION_connectDevice, uid, null).recycle();
			}

			public void disconnectDevice(String uid) throws RemoteException {
				call(TRANSACTION_disconnectDevice, uid, null).recycle();
			}

			public void registerCallback(AirPlayServiceCallback cb) throws RemoteException {
				call(TRANSACTION_registerCallback, null, cb).recycle();
			}

			public void unregisterCallback(AirPlayServiceCallback cb) throws RemoteException {
				call(TRANSACTION_unregisterCallback, null, cb).recycle();
			}

			public IAirPlayInfo getCurrentDevice() throws RemoteException {
				Parcel _reply = call(TRANSACTION_getCurrentDevice, null, null);
				try {
					return _reply.readInt() != 0 ? IAirPlayInfo.CREATOR.createFromParcel(_reply) : null;
				} finally {
					_reply.recycle();
				}
			}

			/**
			 * Writes the token and the call's one argument (a uid or a callback, when given), and
			 * returns the reply positioned after the exception header; the caller recycles it.
			 */
			private Parcel call(int code, String uid, AirPlayServiceCallback cb) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (code == TRANSACTION_connectDevice || code == TRANSACTION_disconnectDevice) {
						_data.writeString(uid);
					} else if (code == TRANSACTION_registerCallback || code == TRANSACTION_unregisterCallback) {
						_data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					}
					this.mRemote.transact(code, _data, _reply, 0);
					_reply.readException();
				} catch (RemoteException | RuntimeException e) {
					_reply.recycle();
					throw e;
				} finally {
					_data.recycle();
				}
				return _reply;
			}
		}

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Null for a null binder, the service's own object in the same process, a Proxy otherwise.
		 */
		public static AirPlayServiceBinder asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin == null || !(iin instanceof AirPlayServiceBinder)) {
				return new Proxy(obj);
			}
			return (AirPlayServiceBinder) iin;
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case TRANSACTION_start:
					data.enforceInterface(DESCRIPTOR);
					start();
					reply.writeNoException();
					return true;
				case TRANSACTION_stop:
					data.enforceInterface(DESCRIPTOR);
					stop();
					reply.writeNoException();
					return true;
				case TRANSACTION_getDevices:
					data.enforceInterface(DESCRIPTOR);
					List<IAirPlayInfo> devices = getDevices();
					reply.writeNoException();
					reply.writeTypedList(devices);
					return true;
				case TRANSACTION_connectDevice:
					data.enforceInterface(DESCRIPTOR);
					connectDevice(data.readString());
					reply.writeNoException();
					return true;
				case TRANSACTION_disconnectDevice:
					data.enforceInterface(DESCRIPTOR);
					disconnectDevice(data.readString());
					reply.writeNoException();
					return true;
				case TRANSACTION_registerCallback:
					data.enforceInterface(DESCRIPTOR);
					registerCallback(AirPlayServiceCallback.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				case TRANSACTION_unregisterCallback:
					data.enforceInterface(DESCRIPTOR);
					unregisterCallback(AirPlayServiceCallback.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				case TRANSACTION_getCurrentDevice:
					data.enforceInterface(DESCRIPTOR);
					IAirPlayInfo info = getCurrentDevice();
					reply.writeNoException();
					if (info != null) {
						reply.writeInt(1);
						info.writeToParcel(reply, 0);
					} else {
						reply.writeInt(0);
					}
					return true;
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				default:
					return super.onTransact(code, data, reply, flags);
			}
		}
	}

	void start() throws RemoteException;

	void stop() throws RemoteException;

	List<IAirPlayInfo> getDevices() throws RemoteException;

	void connectDevice(String uid) throws RemoteException;

	void disconnectDevice(String uid) throws RemoteException;

	void registerCallback(AirPlayServiceCallback cb) throws RemoteException;

	void unregisterCallback(AirPlayServiceCallback cb) throws RemoteException;

	IAirPlayInfo getCurrentDevice() throws RemoteException;
}
