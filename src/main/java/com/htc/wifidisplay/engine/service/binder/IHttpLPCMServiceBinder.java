/*
 * Defines the Binder contract between a client and the HTTP/LPCM service, with one marshalling
 * side and one dispatching side. A client calls a Proxy method, which writes the interface token
 * and then the arguments into a Parcel, sends it with a numeric transaction code, and reads back
 * an exception header and then the result. In the service, Stub.onTransact checks the token, reads
 * the arguments in the same order, calls the abstract method a subclass implements, and writes the
 * reply. Booleans travel as ints 1 or 0, strings may be null, and callbacks travel as binders
 * rebuilt through the callback's own Stub. Every Proxy call passes flags 0, so the caller waits
 * for the reply.
 */
package com.htc.wifidisplay.engine.service.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.htc.wifidisplay.engine.service.callback.IHttpLPCMServiceEventCallback;

/**
 * Interface of HttpLPCMService (its HTTP server, the LPCM stream and the playback notifications) for
 * AllPlayService. Written in the form of callback.IAllPlayServiceEventCallback, with two-way calls.
 */
public interface IHttpLPCMServiceBinder extends IInterface {
	/**
	 * Receiving side: the service's binder extends this class. A caller in the same process gets
	 * the object itself from asInterface, any other caller a Proxy.
	 */
	public static abstract class Stub extends Binder implements IHttpLPCMServiceBinder {
		/**
		 * Each Proxy call writes this token first, and each onTransact case checks it with
		 * enforceInterface, so both processes must build this interface with an identical string.
		 * attachInterface and queryLocalInterface also use it as the lookup key.
		 */
		private static final String DESCRIPTOR = "com.htc.wifidisplay.engine.service.binder.IHttpLPCMServiceBinder";
		/**
		 * These numbers are each method's identity on the wire. Proxy passes the same values as
		 * literals, so renumbering one here without changing the matching transact call would
		 * route that call to a different method.
		 */
		static final int TRANSACTION_startLPCM = 1;
		static final int TRANSACTION_registerCallback = 2;
		static final int TRANSACTION_unregisterCallback = 3;
		static final int TRANSACTION_stopLPCM = 4;
		static final int TRANSACTION_startHttpStreaming = 5;
		static final int TRANSACTION_stopHttpStreaming = 6;
		static final int TRANSACTION_generateURL = 7;
		static final int TRANSACTION_generateP2PURL = 8;
		static final int TRANSACTION_showFirstTimePlayingNotification = 9;
		static final int TRANSACTION_generateThumbnailURL = 10;
		static final int TRANSACTION_getLocalThumbnailURL = 11;
		static final int TRANSACTION_showPausedNotification = 12;
		static final int TRANSACTION_showPlayingNotification = 13;
		static final int TRANSACTION_closeLPCMNotification = 14;
		static final int TRANSACTION_closeNotification = 15;
		static final int TRANSACTION_switchZone = 16;
		static final int TRANSACTION_startP2pLPCM = 17;
		static final int TRANSACTION_isSelfLPCMStreaming = 18;
		static final int TRANSACTION_showLPCMNotification = 19;
		static final int TRANSACTION_generateP2PThumbnailURL = 20;
		static final int TRANSACTION_stopHttpServer = 21;
		static final int TRANSACTION_startHttpServer = 22;
		static final int TRANSACTION_isHttpServerRunning = 23;
		static final int TRANSACTION_isHttpServerRunningForLPCM = 24;
		static final int TRANSACTION_isHttpServerRunningForFileBased = 25;
		static final int TRANSACTION_getZoneId = 26;

		/**
		 * Holds the remote binder and turns each method into one transaction. Both Parcels come
		 * from Parcel.obtain and are recycled in finally, so they are returned even when transact
		 * or readException throws.
		 */
		private static class Proxy implements IHttpLPCMServiceBinder {
			/**
			 * Assigned only in the constructor, from the binder that asInterface could not resolve
			 * locally.
			 */
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			/**
			 * Passing this proxy on to another call hands over the original service binder rather
			 * than a wrapper.
			 */
			public IBinder asBinder() {
				return this.mRemote;
			}

			public String getInterfaceDescriptor() {
				return Stub.DESCRIPTOR;
			}

			/**
			 * Trace for zoneId "z1": data holds the token then "z1". The service replies with the
			 * no-exception header and then the string from its startLPCM, which may be null
			 * because writeString and readString both carry null.
			 */
			public String startLPCM(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					// Code 1 must stay equal to TRANSACTION_startLPCM so that onTransact reads a
					// single string and calls startLPCM.
					this.mRemote.transact(1, _data, _reply, 0);
					// Reads and, if set, rethrows the exception header that onTransact writes
					// before the result. Reading the string first would misread that header as the
					// result.
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void registerCallback(IHttpLPCMServiceEventCallback cb) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					// A null callback is sent as a null binder. The service side then gets
					// whatever the callback Stub's asInterface makes of null.
					_data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					this.mRemote.transact(2, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void unregisterCallback(IHttpLPCMServiceEventCallback cb) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					this.mRemote.transact(3, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The arguments are written as the string first and then the flag, which is the order
			 * the stopLPCM case in onTransact reads them. Swapping either side would read the flag
			 * as part of a string.
			 */
			public boolean stopLPCM(String zoneId, boolean isViewExpired) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					// For example, true is written as 1 and false as 0.
					_data.writeInt(isViewExpired ? 1 : 0);
					this.mRemote.transact(4, _data, _reply, 0);
					_reply.readException();
					// Any nonzero int counts as true. onTransact writes 1 for true, so a true
					// result comes back as true.
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * No arguments, so data holds only the interface token before transact.
			 */
			public boolean startHttpStreaming() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(5, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void stopHttpStreaming() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(6, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Sends fileName and returns the string the service's generateURL produced, or null if
			 * it produced null.
			 */
			public String generateURL(String fileName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(fileName);
					this.mRemote.transact(7, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public String generateP2PURL(String fileName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(fileName);
					this.mRemote.transact(8, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void showFirstTimePlayingNotification(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(9, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public String generateThumbnailURL(String fileName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(fileName);
					this.mRemote.transact(10, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Same shape as generateURL: one string out, one string back, under code 11.
			 */
			public String getLocalThumbnailURL(String thumbnailURL) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(thumbnailURL);
					this.mRemote.transact(11, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void showPausedNotification(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(12, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void showPlayingNotification(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(13, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void closeLPCMNotification() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(14, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void closeNotification() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(15, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void switchZone(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(16, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public String startP2pLPCM(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(17, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean isSelfLPCMStreaming(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(18, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void showLPCMNotification(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(19, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The parameter is named filePath, unlike fileName in the other URL calls, but it is
			 * marshalled the same way as a single string.
			 */
			public String generateP2PThumbnailURL(String filePath) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(filePath);
					this.mRemote.transact(20, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void stopHttpServer() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(21, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The flag is the only argument, written as 1 or 0 and turned back into a boolean by
			 * the startHttpServer case.
			 */
			public void startHttpServer(boolean refreshPlaylist) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeInt(refreshPlaylist ? 1 : 0);
					this.mRemote.transact(22, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * This and the two checks that follow take no arguments and differ only in transaction
			 * code (23, 24, 25). Mixing up the literals would return the wrong server state
			 * without any error.
			 */
			public boolean isHttpServerRunning() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(23, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean isHttpServerRunningForLPCM() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(24, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean isHttpServerRunningForFileBased() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(25, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Returns the service's current zone id as a string, which may be null.
			 */
			public String getZoneId() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(26, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		/**
		 * Registers this object under DESCRIPTOR. A queryLocalInterface call in the same process
		 * then returns it, which lets asInterface skip the Proxy.
		 */
		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Null input gives null. A binder whose local interface is registered under DESCRIPTOR and
		 * is an IHttpLPCMServiceBinder is returned as is, so its calls run directly with no
		 * parceling. Anything else, including a remote binder, is wrapped in a new Proxy.
		 */
		public static IHttpLPCMServiceBinder asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// The instanceof test keeps an object registered under the same descriptor but of
			// another type from being cast. Such a binder is wrapped in a Proxy instead.
			if (iin == null || !(iin instanceof IHttpLPCMServiceBinder)) {
				return new Proxy(obj);
			}
			return (IHttpLPCMServiceBinder) iin;
		}

		/**
		 * The Stub is itself the binder, so a local caller and the Binder driver reach the same
		 * object.
		 */
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Each case first checks the token, then reads the arguments in the order the matching
		 * Proxy method wrote them. It calls the implementation, writes the no-exception header,
		 * writes any result, and returns true to mark the code as handled. The argument reads must
		 * mirror the Proxy writes exactly.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case TRANSACTION_startLPCM /*1*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					String _result = startLPCM(_zoneId);
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case TRANSACTION_registerCallback /*2*/: {
					data.enforceInterface(DESCRIPTOR);
					// Rebuilds the callback from the binder the Proxy wrote with
					// writeStrongBinder, using the callback interface's own Stub.asInterface.
					IHttpLPCMServiceEventCallback _cb = IHttpLPCMServiceEventCallback.Stub.asInterface(data.readStrongBinder());
					registerCallback(_cb);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_unregisterCallback /*3*/: {
					data.enforceInterface(DESCRIPTOR);
					// The callback passed to unregisterCallback is rebuilt from its binder on this
					// call, separately from the one built for registerCallback. How the
					// implementation matches the two depends on how it compares them.
					IHttpLPCMServiceEventCallback _cb = IHttpLPCMServiceEventCallback.Stub.asInterface(data.readStrongBinder());
					unregisterCallback(_cb);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_stopLPCM /*4*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					// Reads the flag after the zone id, matching the write order in
					// Proxy.stopLPCM. Any nonzero value becomes true.
					boolean _isViewExpired = data.readInt() != 0;
					boolean _result = stopLPCM(_zoneId, _isViewExpired);
					reply.writeNoException();
					// The boolean result goes out as 1 or 0, which Proxy.stopLPCM turns back with
					// a nonzero test.
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_startHttpStreaming /*5*/: {
					data.enforceInterface(DESCRIPTOR);
					// No arguments to read. The only data after the token check is the result
					// written below.
					boolean _result = startHttpStreaming();
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_stopHttpStreaming /*6*/: {
					data.enforceInterface(DESCRIPTOR);
					stopHttpStreaming();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_generateURL /*7*/: {
					data.enforceInterface(DESCRIPTOR);
					String _fileName = data.readString();
					// The name is passed through unchanged, and the implementation's string, null
					// included, is written back.
					String _result = generateURL(_fileName);
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case TRANSACTION_generateP2PURL /*8*/: {
					data.enforceInterface(DESCRIPTOR);
					String _fileName = data.readString();
					String _result = generateP2PURL(_fileName);
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case TRANSACTION_showFirstTimePlayingNotification /*9*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					showFirstTimePlayingNotification(_zoneId);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_generateThumbnailURL /*10*/: {
					data.enforceInterface(DESCRIPTOR);
					String _fileName = data.readString();
					String _result = generateThumbnailURL(_fileName);
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case TRANSACTION_getLocalThumbnailURL /*11*/: {
					data.enforceInterface(DESCRIPTOR);
					String _thumbnailURL = data.readString();
					// The implementation's return value is written as the reply string for
					// Proxy.getLocalThumbnailURL.
					String _result = getLocalThumbnailURL(_thumbnailURL);
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case TRANSACTION_showPausedNotification /*12*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					showPausedNotification(_zoneId);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_showPlayingNotification /*13*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					showPlayingNotification(_zoneId);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_closeLPCMNotification /*14*/: {
					data.enforceInterface(DESCRIPTOR);
					closeLPCMNotification();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_closeNotification /*15*/: {
					data.enforceInterface(DESCRIPTOR);
					closeNotification();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_switchZone /*16*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					switchZone(_zoneId);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_startP2pLPCM /*17*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					// The returned string reaches the caller through Proxy.startP2pLPCM, the same
					// way as for startLPCM.
					String _result = startP2pLPCM(_zoneId);
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case TRANSACTION_isSelfLPCMStreaming /*18*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					// The zone id is the only argument, and the boolean result is sent as 1 or 0.
					boolean _result = isSelfLPCMStreaming(_zoneId);
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_showLPCMNotification /*19*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					showLPCMNotification(_zoneId);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_generateP2PThumbnailURL /*20*/: {
					data.enforceInterface(DESCRIPTOR);
					String _filePath = data.readString();
					String _result = generateP2PThumbnailURL(_filePath);
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case TRANSACTION_stopHttpServer /*21*/: {
					data.enforceInterface(DESCRIPTOR);
					stopHttpServer();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_startHttpServer /*22*/: {
					data.enforceInterface(DESCRIPTOR);
					// Converts the int written by Proxy.startHttpServer back to a boolean before
					// the call.
					boolean _refreshPlaylist = data.readInt() != 0;
					startHttpServer(_refreshPlaylist);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_isHttpServerRunning /*23*/: {
					data.enforceInterface(DESCRIPTOR);
					boolean _result = isHttpServerRunning();
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_isHttpServerRunningForLPCM /*24*/: {
					data.enforceInterface(DESCRIPTOR);
					boolean _result = isHttpServerRunningForLPCM();
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_isHttpServerRunningForFileBased /*25*/: {
					data.enforceInterface(DESCRIPTOR);
					boolean _result = isHttpServerRunningForFileBased();
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_getZoneId /*26*/: {
					data.enforceInterface(DESCRIPTOR);
					// No arguments. The zone id string comes back through Proxy.getZoneId, which
					// reads it after readException.
					String _result = getZoneId();
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				// This case reads nothing from data and skips enforceInterface, replying only with
				// the descriptor string.
				case 1598968902:
					// INTERFACE_TRANSACTION: reply with the interface descriptor
					reply.writeString(DESCRIPTOR);
					return true;
				// Codes not listed above go to Binder.onTransact, so codes of 27 and up are not
				// dispatched to any method here.
				default:
					return super.onTransact(code, data, reply, flags);
			}
		}
	}

	/**
	 * Each method below is implemented by the service's Stub subclass and by Proxy for remote
	 * callers. RemoteException is declared because a Proxy call can fail in transport or rethrow
	 * an exception reported in the reply.
	 */
	String startLPCM(String zoneId) throws RemoteException;

	/**
	 * Handled under code 2. The callback crosses processes as a binder, not as a copied object.
	 */
	void registerCallback(IHttpLPCMServiceEventCallback cb) throws RemoteException;

	void unregisterCallback(IHttpLPCMServiceEventCallback cb) throws RemoteException;

	/**
	 * isViewExpired is sent after zoneId as 1 or 0, and the boolean result comes back the same
	 * way.
	 */
	boolean stopLPCM(String zoneId, boolean isViewExpired) throws RemoteException;

	boolean startHttpStreaming() throws RemoteException;

	void stopHttpStreaming() throws RemoteException;

	String generateURL(String fileName) throws RemoteException;

	String generateP2PURL(String fileName) throws RemoteException;

	void showFirstTimePlayingNotification(String zoneId) throws RemoteException;

	String generateThumbnailURL(String fileName) throws RemoteException;

	String getLocalThumbnailURL(String thumbnailURL) throws RemoteException;

	void showPausedNotification(String zoneId) throws RemoteException;

	void showPlayingNotification(String zoneId) throws RemoteException;

	void closeLPCMNotification() throws RemoteException;

	void closeNotification() throws RemoteException;

	void switchZone(String zoneId) throws RemoteException;

	String startP2pLPCM(String zoneId) throws RemoteException;

	boolean isSelfLPCMStreaming(String zoneId) throws RemoteException;

	void showLPCMNotification(String zoneId) throws RemoteException;

	String generateP2PThumbnailURL(String filePath) throws RemoteException;

	void stopHttpServer() throws RemoteException;

	/**
	 * refreshPlaylist is sent as 1 or 0 under code 22, and no result is returned.
	 */
	void startHttpServer(boolean refreshPlaylist) throws RemoteException;

	boolean isHttpServerRunning() throws RemoteException;

	boolean isHttpServerRunningForLPCM() throws RemoteException;

	boolean isHttpServerRunningForFileBased() throws RemoteException;

	/**
	 * Returns a string under code 26. Over a Proxy it may be null if the service returned null.
	 */
	String getZoneId() throws RemoteException;
}
