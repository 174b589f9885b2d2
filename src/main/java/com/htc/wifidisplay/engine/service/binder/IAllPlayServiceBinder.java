/*
 * Declares the AllPlayService control calls and carries them across processes as Binder
 * transactions. A client turns the service's IBinder into an IAllPlayServiceBinder with
 * Stub.asInterface, which yields the service object itself in-process or a Proxy that writes the
 * interface token and arguments into a Parcel, sends them under a numbered code and reads the
 * reply. Stub.onTransact checks the token, reads the arguments in the same order, calls the
 * implementation and writes an exception header followed by any result. Proxy and onTransact must
 * agree on every code, argument order and encoding.
 */
package com.htc.wifidisplay.engine.service.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.htc.wifidisplay.engine.service.callback.IAllPlayServiceEventCallback;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;
import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

/**
 * Control interface of AllPlayService for its clients (the device list driver, the share module).
 * Written in the form of callback.IAllPlayServiceEventCallback; each call is a two-way transaction,
 * so results and exceptions come back in the reply parcel.
 */
public interface IAllPlayServiceBinder extends IInterface {
	/**
	 * Receiving side: the service's binder extends this class. A caller in the same process gets
	 * the object itself from asInterface, any other caller a Proxy.
	 */
	public static abstract class Stub extends Binder implements IAllPlayServiceBinder {
		/**
		 * Written first into every request by Proxy and checked by enforceInterface in onTransact;
		 * attachInterface and queryLocalInterface also use it as the key, so both sides must hold
		 * the same string.
		 */
		private static final String DESCRIPTOR = "com.htc.wifidisplay.engine.service.binder.IAllPlayServiceBinder";
		/**
		 * Codes run from 1 upward in declaration order and must match the literal numbers that
		 * Proxy passes to transact; renumbering one side alone makes a call reach a different
		 * method or none.
		 */
		static final int TRANSACTION_registerCallback = 1;
		static final int TRANSACTION_getConfiguredZoneList = 2;
		static final int TRANSACTION_getZoneVolume = 3;
		static final int TRANSACTION_setZoneVolume = 4;
		static final int TRANSACTION_getZoneMaxVolume = 5;
		static final int TRANSACTION_unregisterCallback = 6;
		static final int TRANSACTION_editZone = 7;
		static final int TRANSACTION_createZone = 8;
		static final int TRANSACTION_deleteZone = 9;
		static final int TRANSACTION_isConnected = 10;
		static final int TRANSACTION_isConfigured = 11;
		static final int TRANSACTION_startScan = 12;
		static final int TRANSACTION_startOnboardingScan = 13;
		static final int TRANSACTION_stopScan = 14;
		static final int TRANSACTION_stopOnboardingScan = 15;
		static final int TRANSACTION_connect = 16;
		static final int TRANSACTION_disconnect = 17;
		static final int TRANSACTION_getPlaylist = 18;
		static final int TRANSACTION_getActiveLPCMDeviceInfo = 19;
		static final int TRANSACTION_play = 20;
		static final int TRANSACTION_pause = 21;
		static final int TRANSACTION_next = 22;
		static final int TRANSACTION_prev = 23;
		static final int TRANSACTION_stop = 24;
		static final int TRANSACTION_addItemToEndOfPlaylist = 25;
		static final int TRANSACTION_addItemToNextOfPlaylist = 26;
		static final int TRANSACTION_getCurrentPlaylistItem = 27;
		static final int TRANSACTION_getPlaylistPosition = 28;
		static final int TRANSACTION_updatePlaylist = 29;
		static final int TRANSACTION_setPlaylistPosition = 30;
		static final int TRANSACTION_getPlayerVolume = 31;
		static final int TRANSACTION_setPlayerVolume = 32;
		static final int TRANSACTION_getPlayerMaxVolume = 33;
		static final int TRANSACTION_playAt = 34;
		static final int TRANSACTION_clearPlaylist = 35;
		static final int TRANSACTION_isPlaying = 36;
		static final int TRANSACTION_getCurrentPlaylistItemDuration = 37;
		static final int TRANSACTION_seek = 38;
		static final int TRANSACTION_setShuffleMode = 39;
		static final int TRANSACTION_getShuffleMode = 40;
		static final int TRANSACTION_setRepeatMode = 41;
		static final int TRANSACTION_getRepeatMode = 42;
		static final int TRANSACTION_getPlayerPosition = 43;
		static final int TRANSACTION_getUnconfiguredZoneList = 44;
		static final int TRANSACTION_getPlayState = 45;
		static final int TRANSACTION_connectToWifiAp = 46;
		static final int TRANSACTION_setPlayerName = 47;
		static final int TRANSACTION_startRescan = 48;
		static final int TRANSACTION_resetPlayer = 49;
		static final int TRANSACTION_getAvailablePlayers = 50;
		static final int TRANSACTION_isLPCMMode = 51;
		static final int TRANSACTION_setGuestMode = 52;
		static final int TRANSACTION_isGuestMode = 53;
		static final int TRANSACTION_getGuestModeType = 54;
		static final int TRANSACTION_getAllZoneList = 55;
		static final int TRANSACTION_switchZone = 56;
		static final int TRANSACTION_getZoneById = 57;
		static final int TRANSACTION_getAvailableP2PPlayers = 58;
		static final int TRANSACTION_connectToP2p = 59;
		static final int TRANSACTION_disconnectToP2p = 60;
		static final int TRANSACTION_checkIfTheSameZone = 61;
		static final int TRANSACTION_playNow = 62;
		static final int TRANSACTION_getNextIndex = 63;
		static final int TRANSACTION_getNextItem = 64;
		static final int TRANSACTION_grantPermissions = 65;
		static final int TRANSACTION_connectToUnconfiguredDevice = 66;
		static final int TRANSACTION_scanDeviceWifiList = 67;
		/**
		 * onboarding is the only call whose request puts a nullable Parcelable between two
		 * strings, so its read order on the service side matters most.
		 */
		static final int TRANSACTION_onboarding = 68;
		static final int TRANSACTION_disconnectFromUnconfiguredDevice = 69;

		/**
		 * Used by callers in other processes. Each method obtains two Parcels, writes the
		 * interface token and its arguments, sends them with transact and blocks until the reply
		 * arrives, then reads the exception header and any result.
		 */
		private static class Proxy implements IAllPlayServiceBinder {
			/**
			 * The IBinder handed to asInterface; every call goes through it and it is never
			 * replaced.
			 */
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			/**
			 * Returns the remote binder, not the Proxy, so callers that compare binders or
			 * register a death recipient work with the underlying connection.
			 */
			public IBinder asBinder() {
				return this.mRemote;
			}

			/**
			 * Reports the same descriptor the service side checks, without asking the remote for
			 * it.
			 */
			public String getInterfaceDescriptor() {
				return Stub.DESCRIPTOR;
			}

			/**
			 * Sends the callback as a live binder rather than a copy, so the service can later
			 * call back into this process through it; a null callback goes over as a null binder.
			 */
			public void registerCallback(IAllPlayServiceEventCallback callback) throws RemoteException {
				// Parcels come from a shared pool and must be recycled exactly once; the finally
				// block returns both even when transact throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					// Flags 0 make this a two-way call: the calling thread waits until the service
					// has run the method and written a reply, so a slow service blocks the caller,
					// a main thread included.
					this.mRemote.transact(1, _data, _reply, 0);
					// Reads the header written by writeNoException; when the service reported an
					// exception, readException rethrows it here and no result is read.
					_reply.readException();
				} finally {
					// Recycling in finally also covers a RemoteException from transact, such as
					// when the service process has died.
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The result list is rebuilt in this process from the reply; the service's own list is
			 * not shared.
			 */
			public List<IZone> getConfiguredZoneList() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(2, _data, _reply, 0);
					_reply.readException();
					// createTypedArrayList returns null when the service wrote a null list, and
					// otherwise a new ArrayList of zones read with IZone.CREATOR.
					return _reply.createTypedArrayList(IZone.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The int result is read only after the exception header has passed.
			 */
			public int getZoneVolume(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(3, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Writes zoneId then volume; the setZoneVolume case in onTransact reads them in that
			 * same order, so changing the order on one side misreads both values.
			 */
			public void setZoneVolume(String zoneId, int volume) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					_data.writeInt(volume);
					this.mRemote.transact(4, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int getZoneMaxVolume(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(5, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Sends callback.asBinder() exactly as registerCallback does, so the service receives
			 * the binder it got at registration.
			 */
			public void unregisterCallback(IAllPlayServiceEventCallback callback) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					this.mRemote.transact(6, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * writeStringList sends a null list as a length of -1, which createStringArrayList on
			 * the service side turns back into null.
			 */
			public void editZone(String zoneId, List<String> macAddresses) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					_data.writeStringList(macAddresses);
					this.mRemote.transact(7, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Same layout as editZone under a different code: the lead id string, then the MAC
			 * address list.
			 */
			public void createZone(String leadId, List<String> macAddresses) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(leadId);
					_data.writeStringList(macAddresses);
					this.mRemote.transact(8, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * One string argument and no result; the reply holds only the exception header.
			 */
			public void deleteZone(String zoneId) throws RemoteException {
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

			/**
			 * Booleans travel as ints: onTransact writes 1 for true and 0 for false, and any
			 * non-zero value reads as true here.
			 */
			public boolean isConnected(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(10, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Same encoding as isConnected, under code 11.
			 */
			public boolean isConfigured(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(11, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Carries no arguments: the request holds only the interface token.
			 */
			public void startScan() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(12, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Like startScan, only the token is sent; the two calls are told apart by their codes
			 * alone.
			 */
			public void startOnboardingScan() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(13, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void stopScan() throws RemoteException {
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

			public void stopOnboardingScan() throws RemoteException {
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

			/**
			 * connect sends only the zone id; no connection result comes back in the reply, only a
			 * possible exception.
			 */
			public void connect(String zoneId) throws RemoteException {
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

			/**
			 * Same one-string layout as connect, under code 17.
			 */
			public void disconnect(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(17, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * A null list from the service comes back as null and an empty one as an empty list.
			 */
			public List<IPlaylistItem> getPlaylist(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(18, _data, _reply, 0);
					_reply.readException();
					return _reply.createTypedArrayList(IPlaylistItem.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * A result that may be null is sent as a presence int followed by the zone: 0 means
			 * null and nothing else is read, non-zero means IZone.CREATOR reads the zone from the
			 * rest of the reply.
			 */
			public IZone getActiveLPCMDeviceInfo() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(19, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0 ? IZone.CREATOR.createFromParcel(_reply) : null;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * play, pause, next, prev and stop share one layout, a single zone id string, and
			 * differ only in their codes, 20 to 24.
			 */
			public void play(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(20, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void pause(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(21, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void next(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(22, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void prev(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(23, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void stop(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(24, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * A nullable Parcelable argument is sent as 1 followed by the item's own fields, or as
			 * a lone 0 for null; case 25 in onTransact reads the flag before deciding whether to
			 * call IPlaylistItem.CREATOR.
			 */
			public void addItemToEndOfPlaylist(String zoneId, IPlaylistItem item) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					if (item != null) {
						_data.writeInt(1);
						// Flags 0 marks the item as an argument, unlike the return values
						// onTransact writes with flag 1.
						item.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					this.mRemote.transact(25, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Identical layout to addItemToEndOfPlaylist; only the code 26 sets the two apart.
			 */
			public void addItemToNextOfPlaylist(String zoneId, IPlaylistItem item) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					if (item != null) {
						_data.writeInt(1);
						item.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					this.mRemote.transact(26, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Uses the same presence-int layout as getActiveLPCMDeviceInfo, so a null result from
			 * the service comes back as null.
			 */
			public IPlaylistItem getCurrentPlaylistItem(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(27, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0 ? IPlaylistItem.CREATOR.createFromParcel(_reply) : null;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * A plain int result; no range is checked on this side.
			 */
			public int getPlaylistPosition(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(28, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * writeTypedList writes the element count, then each item behind its own presence
			 * flag: a two-item playlist goes as 2, then 1 and the first item's fields, then 1 and
			 * the second's; a null list goes as -1.
			 */
			public void updatePlaylist(String zoneId, List<IPlaylistItem> playlist) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					_data.writeTypedList(playlist);
					this.mRemote.transact(29, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The position goes as a plain int; neither side shown here checks its range.
			 */
			public void setPlaylistPosition(String zoneId, int position) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					_data.writeInt(position);
					this.mRemote.transact(30, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Player calls take a player id where the zone calls take a zone id; both are plain
			 * strings, and the Parcel does not tell them apart.
			 */
			public int getPlayerVolume(String playerId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(playerId);
					this.mRemote.transact(31, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * player id then volume, read back in that order by case 32.
			 */
			public void setPlayerVolume(String playerId, int volume) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(playerId);
					_data.writeInt(volume);
					this.mRemote.transact(32, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int getPlayerMaxVolume(String playerId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(playerId);
					this.mRemote.transact(33, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * zone id then position, read back in that order by case 34.
			 */
			public void playAt(String zoneId, int position) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					_data.writeInt(position);
					this.mRemote.transact(34, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * One string and no result, like the playback calls.
			 */
			public void clearPlaylist(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(35, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The boolean result is read as an int, non-zero meaning true.
			 */
			public boolean isPlaying(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(36, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int getCurrentPlaylistItemDuration(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(37, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * time is sent as a 32-bit int as given; its unit is set by the service
			 * implementation.
			 */
			public void seek(String zoneId, int time) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					_data.writeInt(time);
					this.mRemote.transact(38, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Shuffle and repeat modes cross as plain ints, so any value reaches the service
			 * unchanged.
			 */
			public void setShuffleMode(String zoneId, int shuffleMode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					_data.writeInt(shuffleMode);
					this.mRemote.transact(39, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The mode comes back as the plain int the service wrote.
			 */
			public int getShuffleMode(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(40, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setRepeatMode(String zoneId, int repeatMode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					_data.writeInt(repeatMode);
					this.mRemote.transact(41, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int getRepeatMode(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(42, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int getPlayerPosition(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(43, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Same reply layout as getConfiguredZoneList, under code 44.
			 */
			public List<IZone> getUnconfiguredZoneList() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(44, _data, _reply, 0);
					_reply.readException();
					return _reply.createTypedArrayList(IZone.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int getPlayState(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(45, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Four strings in the order player id, SSID, password, player name; case 46 reads them
			 * back by position, so swapping two arguments on one side swaps their values on the
			 * other.
			 */
			public void connectToWifiAp(String playerId, String ssid, String passwd, String playerName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(playerId);
					_data.writeString(ssid);
					_data.writeString(passwd);
					_data.writeString(playerName);
					this.mRemote.transact(46, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setPlayerName(String playerId, String newName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(playerId);
					_data.writeString(newName);
					this.mRemote.transact(47, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * No arguments; only the token and code 48 go out.
			 */
			public void startRescan() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(48, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void resetPlayer(String playerId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(playerId);
					this.mRemote.transact(49, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The player list is read with IPlayer.CREATOR; a null list passes through as null, as
			 * for the zone lists.
			 */
			public List<IPlayer> getAvailablePlayers() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(50, _data, _reply, 0);
					_reply.readException();
					return _reply.createTypedArrayList(IPlayer.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Boolean result as an int, like isConnected.
			 */
			public boolean isLPCMMode(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(51, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The boolean is sent as 1 or 0 and read back on the service side as readInt() != 0.
			 */
			public void setGuestMode(String playerId, boolean setGuest) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(playerId);
					_data.writeInt(setGuest ? 1 : 0);
					this.mRemote.transact(52, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean isGuestMode(String playerId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(playerId);
					this.mRemote.transact(53, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * An int result, read after the exception header like the other int calls.
			 */
			public int getGuestModeType(String playerId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(playerId);
					this.mRemote.transact(54, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Same reply layout as the other zone lists, under code 55.
			 */
			public List<IZone> getAllZoneList() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(55, _data, _reply, 0);
					_reply.readException();
					return _reply.createTypedArrayList(IZone.CREATOR);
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
					this.mRemote.transact(56, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Nullable result like getActiveLPCMDeviceInfo, so the service can answer null without
			 * an exception.
			 */
			public IZone getZoneById(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(57, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0 ? IZone.CREATOR.createFromParcel(_reply) : null;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Same layout as getAvailablePlayers under code 58.
			 */
			public List<IPlayer> getAvailableP2PPlayers() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(58, _data, _reply, 0);
					_reply.readException();
					return _reply.createTypedArrayList(IPlayer.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * One name string and no result; disconnectToP2p uses the same layout under code 60.
			 */
			public void connectToP2p(String name) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(name);
					this.mRemote.transact(59, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void disconnectToP2p(String name) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(name);
					this.mRemote.transact(60, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Two ids in argument order; the boolean answer is read as an int.
			 */
			public boolean checkIfTheSameZone(String zoneId1, String zoneId2) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId1);
					_data.writeString(zoneId2);
					this.mRemote.transact(61, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The list goes first, then position and playIndex; onTransact reads the list with
			 * createTypedArrayList before the two ints, matching this order.
			 */
			public void playNow(String zoneId, List<IPlaylistItem> list, int position, int playIndex) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					_data.writeTypedList(list);
					_data.writeInt(position);
					_data.writeInt(playIndex);
					this.mRemote.transact(62, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int getNextIndex(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(63, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Nullable item result, sent as a presence int before the item.
			 */
			public IPlaylistItem getNextItem(String zoneId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneId);
					this.mRemote.transact(64, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0 ? IPlaylistItem.CREATOR.createFromParcel(_reply) : null;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * No arguments; only the int result comes back.
			 */
			public int grantPermissions() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(65, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * One string in, one int out, the same layout as scanDeviceWifiList and
			 * disconnectFromUnconfiguredDevice.
			 */
			public int connectToUnconfiguredDevice(String displayName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(displayName);
					this.mRemote.transact(66, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int scanDeviceWifiList(String ssid) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(ssid);
					this.mRemote.transact(67, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The SSID string, the scan info as presence flag plus fields, then the psd string;
			 * case 68 reads these three in the same order, and a null scanInfo is sent as a lone
			 * 0.
			 */
			public int onboarding(String ssid, IScanInfo scanInfo, String psd) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(ssid);
					if (scanInfo != null) {
						_data.writeInt(1);
						scanInfo.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeString(psd);
					this.mRemote.transact(68, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Last call in the table, code 69; a call added after it takes the next free code on
			 * both sides.
			 */
			public int disconnectFromUnconfiguredDevice(String deviceId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(deviceId);
					this.mRemote.transact(69, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		/**
		 * attachInterface records this object under DESCRIPTOR, which is what lets
		 * queryLocalInterface find it for callers in the same process.
		 */
		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder gives null; a binder from this process whose local interface is an
		 * IAllPlayServiceBinder is returned as is, so calls become plain method calls with no
		 * Parcels; anything else is wrapped in a Proxy.
		 */
		public static IAllPlayServiceBinder asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// Non-null only for a Binder object living in this process that attached an interface
			// under DESCRIPTOR.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin == null || !(iin instanceof IAllPlayServiceBinder)) {
				// A new Proxy is made on each call; callers that want one instance must keep it.
				return new Proxy(obj);
			}
			return (IAllPlayServiceBinder) iin;
		}

		/**
		 * The Stub is itself the binder the service hands to clients.
		 */
		public IBinder asBinder() {
			return this;
		}

		/**
		 * For a remote caller this runs on a binder thread of the service process, not its main
		 * thread, and several calls can run at once, so implementations must allow concurrent use.
		 * Each case reads the arguments in the order Proxy wrote them.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case TRANSACTION_registerCallback /*1*/: {
					// Throws SecurityException when the request does not start with this
					// interface's token, before any argument is read.
					data.enforceInterface(DESCRIPTOR);
					// The binder read here is the one Proxy.registerCallback wrote; wrapping it
					// gives an interface object the service can call back through.
					IAllPlayServiceEventCallback _callback = IAllPlayServiceEventCallback.Stub.asInterface(data.readStrongBinder());
					registerCallback(_callback);
					// Written only after the method returned; when it throws, this line is skipped
					// and the binder framework reports the exception to the caller instead.
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getConfiguredZoneList /*2*/: {
					data.enforceInterface(DESCRIPTOR);
					List<IZone> _result = getConfiguredZoneList();
					reply.writeNoException();
					// The exception header comes before the result, matching Proxy, which reads
					// the header before the list.
					reply.writeTypedList(_result);
					return true;
				}
				case TRANSACTION_getZoneVolume /*3*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					int _result = getZoneVolume(_zoneId);
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				// Reads the string before the int, mirroring Proxy.setZoneVolume.
				case TRANSACTION_setZoneVolume /*4*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					int _volume = data.readInt();
					setZoneVolume(_zoneId, _volume);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getZoneMaxVolume /*5*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					int _result = getZoneMaxVolume(_zoneId);
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_unregisterCallback /*6*/: {
					data.enforceInterface(DESCRIPTOR);
					IAllPlayServiceEventCallback _callback = IAllPlayServiceEventCallback.Stub.asInterface(data.readStrongBinder());
					unregisterCallback(_callback);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_editZone /*7*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					// Reads the list written by writeStringList; a length of -1 gives null, which
					// is passed to editZone unchanged.
					List<String> _macAddresses = data.createStringArrayList();
					editZone(_zoneId, _macAddresses);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_createZone /*8*/: {
					data.enforceInterface(DESCRIPTOR);
					String _leadId = data.readString();
					// createZone reads the same string-then-list layout as editZone.
					List<String> _macAddresses = data.createStringArrayList();
					createZone(_leadId, _macAddresses);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_deleteZone /*9*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					deleteZone(_zoneId);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_isConnected /*10*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					boolean _result = isConnected(_zoneId);
					reply.writeNoException();
					// A boolean result is written as 1 or 0.
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_isConfigured /*11*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					boolean _result = isConfigured(_zoneId);
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_startScan /*12*/: {
					data.enforceInterface(DESCRIPTOR);
					// Nothing to read beyond the token.
					startScan();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_startOnboardingScan /*13*/: {
					data.enforceInterface(DESCRIPTOR);
					startOnboardingScan();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_stopScan /*14*/: {
					data.enforceInterface(DESCRIPTOR);
					stopScan();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_stopOnboardingScan /*15*/: {
					data.enforceInterface(DESCRIPTOR);
					stopOnboardingScan();
					reply.writeNoException();
					return true;
				}
				// Reads the single zone id; connect and disconnect write no result, only the
				// header.
				case TRANSACTION_connect /*16*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					connect(_zoneId);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_disconnect /*17*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					disconnect(_zoneId);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getPlaylist /*18*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					List<IPlaylistItem> _result = getPlaylist(_zoneId);
					reply.writeNoException();
					reply.writeTypedList(_result);
					return true;
				}
				case TRANSACTION_getActiveLPCMDeviceInfo /*19*/: {
					data.enforceInterface(DESCRIPTOR);
					IZone _result = getActiveLPCMDeviceInfo();
					reply.writeNoException();
					if (_result != null) {
						reply.writeInt(1);
						// Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, which tells the zone's
						// writeToParcel that it is writing a return value.
						_result.writeToParcel(reply, 1);
					} else {
						// 0 tells Proxy there is no zone to read.
						reply.writeInt(0);
					}
					return true;
				}
				case TRANSACTION_play /*20*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					play(_zoneId);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_pause /*21*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					pause(_zoneId);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_next /*22*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					next(_zoneId);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_prev /*23*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					prev(_zoneId);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_stop /*24*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					stop(_zoneId);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_addItemToEndOfPlaylist /*25*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					// The presence flag decides whether IPlaylistItem.CREATOR reads an item; a 0
					// passes null to the implementation.
					IPlaylistItem _item = data.readInt() != 0 ? IPlaylistItem.CREATOR.createFromParcel(data) : null;
					addItemToEndOfPlaylist(_zoneId, _item);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_addItemToNextOfPlaylist /*26*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					IPlaylistItem _item = data.readInt() != 0 ? IPlaylistItem.CREATOR.createFromParcel(data) : null;
					addItemToNextOfPlaylist(_zoneId, _item);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getCurrentPlaylistItem /*27*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					IPlaylistItem _result = getCurrentPlaylistItem(_zoneId);
					reply.writeNoException();
					if (_result != null) {
						reply.writeInt(1);
						// Same return-value flag as for the active LPCM zone.
						_result.writeToParcel(reply, 1);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
				case TRANSACTION_getPlaylistPosition /*28*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					int _result = getPlaylistPosition(_zoneId);
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_updatePlaylist /*29*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					// Null, or a fresh list of items read with IPlaylistItem.CREATOR.
					List<IPlaylistItem> _playlist = data.createTypedArrayList(IPlaylistItem.CREATOR);
					updatePlaylist(_zoneId, _playlist);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_setPlaylistPosition /*30*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					int _position = data.readInt();
					setPlaylistPosition(_zoneId, _position);
					reply.writeNoException();
					return true;
				}
				// Player calls read a player id string where zone calls read a zone id; the wire
				// layout is the same.
				case TRANSACTION_getPlayerVolume /*31*/: {
					data.enforceInterface(DESCRIPTOR);
					String _playerId = data.readString();
					int _result = getPlayerVolume(_playerId);
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_setPlayerVolume /*32*/: {
					data.enforceInterface(DESCRIPTOR);
					String _playerId = data.readString();
					int _volume = data.readInt();
					setPlayerVolume(_playerId, _volume);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getPlayerMaxVolume /*33*/: {
					data.enforceInterface(DESCRIPTOR);
					String _playerId = data.readString();
					int _result = getPlayerMaxVolume(_playerId);
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_playAt /*34*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					int _position = data.readInt();
					playAt(_zoneId, _position);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_clearPlaylist /*35*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					clearPlaylist(_zoneId);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_isPlaying /*36*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					boolean _result = isPlaying(_zoneId);
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_getCurrentPlaylistItemDuration /*37*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					int _result = getCurrentPlaylistItemDuration(_zoneId);
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_seek /*38*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					int _time = data.readInt();
					seek(_zoneId, _time);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_setShuffleMode /*39*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					int _shuffleMode = data.readInt();
					setShuffleMode(_zoneId, _shuffleMode);
					reply.writeNoException();
					return true;
				}
				// The int the implementation returns goes back unchanged.
				case TRANSACTION_getShuffleMode /*40*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					int _result = getShuffleMode(_zoneId);
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_setRepeatMode /*41*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					int _repeatMode = data.readInt();
					setRepeatMode(_zoneId, _repeatMode);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getRepeatMode /*42*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					int _result = getRepeatMode(_zoneId);
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_getPlayerPosition /*43*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					int _result = getPlayerPosition(_zoneId);
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_getUnconfiguredZoneList /*44*/: {
					data.enforceInterface(DESCRIPTOR);
					List<IZone> _result = getUnconfiguredZoneList();
					reply.writeNoException();
					reply.writeTypedList(_result);
					return true;
				}
				case TRANSACTION_getPlayState /*45*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					int _result = getPlayState(_zoneId);
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_connectToWifiAp /*46*/: {
					data.enforceInterface(DESCRIPTOR);
					String _playerId = data.readString();
					String _ssid = data.readString();
					String _passwd = data.readString();
					String _playerName = data.readString();
					// Reads the four strings in Proxy's write order.
					connectToWifiAp(_playerId, _ssid, _passwd, _playerName);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_setPlayerName /*47*/: {
					data.enforceInterface(DESCRIPTOR);
					String _playerId = data.readString();
					String _newName = data.readString();
					setPlayerName(_playerId, _newName);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_startRescan /*48*/: {
					data.enforceInterface(DESCRIPTOR);
					startRescan();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_resetPlayer /*49*/: {
					data.enforceInterface(DESCRIPTOR);
					String _playerId = data.readString();
					resetPlayer(_playerId);
					reply.writeNoException();
					return true;
				}
				// A null list is written as -1 and read by Proxy as null.
				case TRANSACTION_getAvailablePlayers /*50*/: {
					data.enforceInterface(DESCRIPTOR);
					List<IPlayer> _result = getAvailablePlayers();
					reply.writeNoException();
					reply.writeTypedList(_result);
					return true;
				}
				case TRANSACTION_isLPCMMode /*51*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					boolean _result = isLPCMMode(_zoneId);
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_setGuestMode /*52*/: {
					data.enforceInterface(DESCRIPTOR);
					String _playerId = data.readString();
					// Any non-zero int counts as true.
					boolean _setGuest = data.readInt() != 0;
					setGuestMode(_playerId, _setGuest);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_isGuestMode /*53*/: {
					data.enforceInterface(DESCRIPTOR);
					String _playerId = data.readString();
					boolean _result = isGuestMode(_playerId);
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_getGuestModeType /*54*/: {
					data.enforceInterface(DESCRIPTOR);
					String _playerId = data.readString();
					int _result = getGuestModeType(_playerId);
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_getAllZoneList /*55*/: {
					data.enforceInterface(DESCRIPTOR);
					List<IZone> _result = getAllZoneList();
					reply.writeNoException();
					reply.writeTypedList(_result);
					return true;
				}
				case TRANSACTION_switchZone /*56*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					switchZone(_zoneId);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getZoneById /*57*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					IZone _result = getZoneById(_zoneId);
					reply.writeNoException();
					if (_result != null) {
						reply.writeInt(1);
						// Same presence-int and return-value layout as the other nullable results.
						_result.writeToParcel(reply, 1);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
				case TRANSACTION_getAvailableP2PPlayers /*58*/: {
					data.enforceInterface(DESCRIPTOR);
					List<IPlayer> _result = getAvailableP2PPlayers();
					reply.writeNoException();
					reply.writeTypedList(_result);
					return true;
				}
				case TRANSACTION_connectToP2p /*59*/: {
					data.enforceInterface(DESCRIPTOR);
					String _name = data.readString();
					connectToP2p(_name);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_disconnectToP2p /*60*/: {
					data.enforceInterface(DESCRIPTOR);
					String _name = data.readString();
					disconnectToP2p(_name);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_checkIfTheSameZone /*61*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId1 = data.readString();
					String _zoneId2 = data.readString();
					// The ids are read in the order Proxy wrote them, first zoneId1, then zoneId2.
					boolean _result = checkIfTheSameZone(_zoneId1, _zoneId2);
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_playNow /*62*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					List<IPlaylistItem> _list = data.createTypedArrayList(IPlaylistItem.CREATOR);
					int _position = data.readInt();
					// Read after the list, in the order Proxy wrote position and playIndex.
					int _playIndex = data.readInt();
					playNow(_zoneId, _list, _position, _playIndex);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getNextIndex /*63*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					int _result = getNextIndex(_zoneId);
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_getNextItem /*64*/: {
					data.enforceInterface(DESCRIPTOR);
					String _zoneId = data.readString();
					IPlaylistItem _result = getNextItem(_zoneId);
					reply.writeNoException();
					if (_result != null) {
						reply.writeInt(1);
						_result.writeToParcel(reply, 1);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
				case TRANSACTION_grantPermissions /*65*/: {
					data.enforceInterface(DESCRIPTOR);
					// No argument is read; the int result follows the header.
					int _result = grantPermissions();
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_connectToUnconfiguredDevice /*66*/: {
					data.enforceInterface(DESCRIPTOR);
					String _displayName = data.readString();
					int _result = connectToUnconfiguredDevice(_displayName);
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_scanDeviceWifiList /*67*/: {
					data.enforceInterface(DESCRIPTOR);
					String _ssid = data.readString();
					int _result = scanDeviceWifiList(_ssid);
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_onboarding /*68*/: {
					data.enforceInterface(DESCRIPTOR);
					String _ssid = data.readString();
					// The flag between the two strings must be consumed here, or psd would be read
					// from the wrong place.
					IScanInfo _scanInfo = data.readInt() != 0 ? IScanInfo.CREATOR.createFromParcel(data) : null;
					String _psd = data.readString();
					int _result = onboarding(_ssid, _scanInfo, _psd);
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_disconnectFromUnconfiguredDevice /*69*/: {
					data.enforceInterface(DESCRIPTOR);
					String _deviceId = data.readString();
					int _result = disconnectFromUnconfiguredDevice(_deviceId);
					reply.writeNoException();
					// The int result follows the exception header, as Proxy expects.
					reply.writeInt(_result);
					return true;
				}
				case 1598968902:
					// INTERFACE_TRANSACTION: reply with the interface descriptor
					reply.writeString(DESCRIPTOR);
					return true;
				// Other codes go to Binder.onTransact, which answers the framework's built-in
				// transactions and returns false for codes it does not know.
				default:
					return super.onTransact(code, data, reply, flags);
			}
		}
	}

	/**
	 * Implemented by the service's Stub subclass; a Proxy forwards each call as one transaction.
	 * Every method declares RemoteException, which a Proxy throws when the transaction fails, for
	 * example DeadObjectException once the service process is gone.
	 */
	void registerCallback(IAllPlayServiceEventCallback callback) throws RemoteException;

	List<IZone> getConfiguredZoneList() throws RemoteException;

	int getZoneVolume(String zoneId) throws RemoteException;

	void setZoneVolume(String zoneId, int volume) throws RemoteException;

	int getZoneMaxVolume(String zoneId) throws RemoteException;

	/**
	 * Only the binder crosses the process boundary, so the service gets the binder that the
	 * matching registerCallback sent.
	 */
	void unregisterCallback(IAllPlayServiceEventCallback callback) throws RemoteException;

	void editZone(String zoneId, List<String> macAddresses) throws RemoteException;

	void createZone(String leadId, List<String> macAddresses) throws RemoteException;

	void deleteZone(String zoneId) throws RemoteException;

	boolean isConnected(String zoneId) throws RemoteException;

	boolean isConfigured(String zoneId) throws RemoteException;

	void startScan() throws RemoteException;

	void startOnboardingScan() throws RemoteException;

	void stopScan() throws RemoteException;

	void stopOnboardingScan() throws RemoteException;

	void connect(String zoneId) throws RemoteException;

	void disconnect(String zoneId) throws RemoteException;

	List<IPlaylistItem> getPlaylist(String zoneId) throws RemoteException;

	/**
	 * May return null; the reply then carries only the presence int 0.
	 */
	IZone getActiveLPCMDeviceInfo() throws RemoteException;

	void play(String zoneId) throws RemoteException;

	void pause(String zoneId) throws RemoteException;

	void next(String zoneId) throws RemoteException;

	void prev(String zoneId) throws RemoteException;

	void stop(String zoneId) throws RemoteException;

	void addItemToEndOfPlaylist(String zoneId, IPlaylistItem item) throws RemoteException;

	void addItemToNextOfPlaylist(String zoneId, IPlaylistItem item) throws RemoteException;

	IPlaylistItem getCurrentPlaylistItem(String zoneId) throws RemoteException;

	int getPlaylistPosition(String zoneId) throws RemoteException;

	/**
	 * The list may reach the service as null when the caller passed null.
	 */
	void updatePlaylist(String zoneId, List<IPlaylistItem> playlist) throws RemoteException;

	void setPlaylistPosition(String zoneId, int position) throws RemoteException;

	int getPlayerVolume(String playerId) throws RemoteException;

	void setPlayerVolume(String playerId, int volume) throws RemoteException;

	int getPlayerMaxVolume(String playerId) throws RemoteException;

	void playAt(String zoneId, int position) throws RemoteException;

	void clearPlaylist(String zoneId) throws RemoteException;

	boolean isPlaying(String zoneId) throws RemoteException;

	int getCurrentPlaylistItemDuration(String zoneId) throws RemoteException;

	void seek(String zoneId, int time) throws RemoteException;

	void setShuffleMode(String zoneId, int shuffleMode) throws RemoteException;

	int getShuffleMode(String zoneId) throws RemoteException;

	void setRepeatMode(String zoneId, int repeatMode) throws RemoteException;

	int getRepeatMode(String zoneId) throws RemoteException;

	int getPlayerPosition(String zoneId) throws RemoteException;

	List<IZone> getUnconfiguredZoneList() throws RemoteException;

	int getPlayState(String zoneId) throws RemoteException;

	void connectToWifiAp(String playerId, String ssid, String passwd, String playerName) throws RemoteException;

	void setPlayerName(String playerId, String newName) throws RemoteException;

	void startRescan() throws RemoteException;

	void resetPlayer(String playerId) throws RemoteException;

	List<IPlayer> getAvailablePlayers() throws RemoteException;

	boolean isLPCMMode(String zoneId) throws RemoteException;

	void setGuestMode(String playerId, boolean setGuest) throws RemoteException;

	boolean isGuestMode(String playerId) throws RemoteException;

	int getGuestModeType(String playerId) throws RemoteException;

	List<IZone> getAllZoneList() throws RemoteException;

	void switchZone(String zoneId) throws RemoteException;

	IZone getZoneById(String zoneId) throws RemoteException;

	List<IPlayer> getAvailableP2PPlayers() throws RemoteException;

	void connectToP2p(String name) throws RemoteException;

	void disconnectToP2p(String name) throws RemoteException;

	boolean checkIfTheSameZone(String zoneId1, String zoneId2) throws RemoteException;

	/**
	 * position and playIndex reach the service as given; neither side shown here checks them
	 * against the list size.
	 */
	void playNow(String zoneId, List<IPlaylistItem> list, int position, int playIndex) throws RemoteException;

	int getNextIndex(String zoneId) throws RemoteException;

	IPlaylistItem getNextItem(String zoneId) throws RemoteException;

	int grantPermissions() throws RemoteException;

	int connectToUnconfiguredDevice(String displayName) throws RemoteException;

	int scanDeviceWifiList(String ssid) throws RemoteException;

	/**
	 * scanInfo may arrive as null when the caller passed null.
	 */
	int onboarding(String ssid, IScanInfo scanInfo, String psd) throws RemoteException;

	int disconnectFromUnconfiguredDevice(String deviceId) throws RemoteException;
}
