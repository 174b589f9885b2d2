package com.htc.wifidisplay.airplay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Callback contract for events sent back from AirplayService to its bound clients. Each method maps
 * to one one-way Binder transaction code in Stub.
 */
public interface AirPlayServiceCallback extends IInterface {
	/**
	 * Receiving side. A client extends this class and registers it with the service, which calls it
	 * through a RemoteCallbackList.
	 */
	public static abstract class Stub extends Binder implements AirPlayServiceCallback {
		private static final String DESCRIPTOR = "com.htc.wifidisplay.airplay.AirPlayServiceCallback";
		static final int TRANSACTION_onDevicesUpdate = 1;
		static final int TRANSACTION_onDeviceConnected = 2;
		static final int TRANSACTION_onDeviceDisconnected = 3;

		/**
		 * Sending side, used when the client lives in another process. Each call writes the token
		 * and its arguments and fires a one-way transaction.
		 */
		private static class Proxy implements AirPlayServiceCallback {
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

			public void onDevicesUpdate(List<IAirPlayInfo> airplayInfoList) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeTypedList(airplayInfoList);
					this.mRemote.transact(TRANSACTION_onDevicesUpdate, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			public void onDeviceConnected(IAirPlayInfo info) throws RemoteException {
				sendInfo(TRANSACTION_onDeviceConnected, info);
			}

			public void onDeviceDisconnected(IAirPlayInfo info) throws RemoteException {
				sendInfo(TRANSACTION_onDeviceDisconnected, info);
			}

			/**
			 * A presence int (0 for null) goes before the info, as onTransact reads it.
			 */
			private void sendInfo(int code, IAirPlayInfo info) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (info != null) {
						_data.writeInt(1);
						info.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					this.mRemote.transact(code, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
		}

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Null for a null binder, the local object in the same process, a Proxy otherwise.
		 */
		public static AirPlayServiceCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin == null || !(iin instanceof AirPlayServiceCallback)) {
				return new Proxy(obj);
			}
			return (AirPlayServiceCallback) iin;
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case TRANSACTION_onDevicesUpdate:
					data.enforceInterface(DESCRIPTOR);
					onDevicesUpdate(data.createTypedArrayList(IAirPlayInfo.CREATOR));
					return true;
				case TRANSACTION_onDeviceConnected:
					data.enforceInterface(DESCRIPTOR);
					onDeviceConnected(data.readInt() != 0 ? IAirPlayInfo.CREATOR.createFromParcel(data) : null);
					return true;
				case TRANSACTION_onDeviceDisconnected:
					data.enforceInterface(DESCRIPTOR);
					onDeviceDisconnected(data.readInt() != 0 ? IAirPlayInfo.CREATOR.createFromParcel(data) : null);
					return true;
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				default:
					return super.onTransact(code, data, reply, flags);
			}
		}
	}

	void onDevicesUpdate(List<IAirPlayInfo> airplayInfoList) throws RemoteException;

	void onDeviceConnected(IAirPlayInfo info) throws RemoteException;

	void onDeviceDisconnected(IAirPlayInfo info) throws RemoteException;
}
