package com.htc.wifidisplay.engine.service.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Events of HttpLPCMService for AllPlayService: onLPCMStart when a speaker starts pulling the LPCM
 * stream. One-way, in the form of IAllPlayServiceEventCallback.
 */
public interface IHttpLPCMServiceEventCallback extends IInterface {
	/**
	 * Receiving side: the service's binder extends this class. A caller in the same process gets
	 * the object itself from asInterface, any other caller a Proxy.
	 */
	public static abstract class Stub extends Binder implements IHttpLPCMServiceEventCallback {
		private static final String DESCRIPTOR = "com.htc.wifidisplay.engine.service.callback.IHttpLPCMServiceEventCallback";
		static final int TRANSACTION_onLPCMStart = 1;

		private static class Proxy implements IHttpLPCMServiceEventCallback {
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

			public void onLPCMStart(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(1, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}
		}

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IHttpLPCMServiceEventCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin == null || !(iin instanceof IHttpLPCMServiceEventCallback)) {
				return new Proxy(obj);
			}
			return (IHttpLPCMServiceEventCallback) iin;
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case TRANSACTION_onLPCMStart /*1*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					onLPCMStart(_zoneId);
					return true;
				}
				case 1598968902:
					// INTERFACE_TRANSACTION: reply with the interface descriptor
					reply.writeString(DESCRIPTOR);
					return true;
				default:
					return super.onTransact(code, data, reply, flags);
			}
		}
	}

	void onLPCMStart(String zoneId) throws RemoteException;
}
