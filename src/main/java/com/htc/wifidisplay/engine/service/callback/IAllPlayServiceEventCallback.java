/*
 * Carries playback, zone, player, playlist, network and setup events from a service to a client
 * over Binder, where the client may live in another process. A sender gets an
 * IAllPlayServiceEventCallback from Stub.asInterface. In the same process that is the receiver's
 * own Stub subclass, called directly. Otherwise it is a Proxy that packs each call's arguments
 * into a Parcel and sends it one-way with a numeric code. On the receiving side Stub.onTransact
 * checks the interface token, unpacks the arguments in the same order the Proxy wrote them, and
 * calls the abstract method that a subclass implements. Proxy and Stub share DESCRIPTOR and the
 * transaction codes, so any change to a method's parameters must change the writer, the reader and
 * the declaration together.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IDevice;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;
import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

/**
 * Every method returns void and only reports an event or result. Parcelable and list arguments can
 * arrive as null on the receiving side when the sender passed null, so implementations should
 * allow for that. For remote calls each method runs on a Binder thread, not on the caller's
 * thread.
 */
public interface IAllPlayServiceEventCallback extends IInterface {
	/**
	 * Receiving side: a subclass implements the callback methods, and the Binder base delivers
	 * incoming transactions to onTransact, which decodes them into those calls.
	 */
	public static abstract class Stub extends Binder implements IAllPlayServiceEventCallback {
		/**
		 * Written first into every outgoing Parcel and checked by enforceInterface on arrival. It
		 * is also the key under which the constructor registers the Stub, so queryLocalInterface
		 * can find it. Both ends must use the identical string.
		 */
		private static final String DESCRIPTOR = "com.htc.wifidisplay.engine.service.callback.IAllPlayServiceEventCallback";
		/**
		 * Codes run from 1 to 44 and each is distinct. The Proxy sends the same numbers as
		 * literals, so renumbering a constant without its literal sends the call to a different
		 * method or into the default branch. For example, onAddItemToEndResult sends 27, which
		 * only the TRANSACTION_onAddItemToEndResult case handles.
		 */
		static final int TRANSACTION_onAddItemToEndResult = 27;
		static final int TRANSACTION_onAddItemToNextResult = 28;
		static final int TRANSACTION_onClearPlaylistResult = 32;
		static final int TRANSACTION_onConnectP2pResult = 37;
		static final int TRANSACTION_onConnectToWifiApResult = 36;
		static final int TRANSACTION_onCreateZoneResult = 24;
		static final int TRANSACTION_onDeleteZoneResult = 25;
		static final int TRANSACTION_onDevicesUpdate = 1;
		static final int TRANSACTION_onDisconnectP2pResult = 38;
		static final int TRANSACTION_onDisconnectResult = 26;
		static final int TRANSACTION_onEditZoneResult = 23;
		static final int TRANSACTION_onFactoryResetResult = 21;
		static final int TRANSACTION_onLPCMConnectedResult = 40;
		static final int TRANSACTION_onLPCMDisconnectedResult = 41;
		static final int TRANSACTION_onNextResult = 17;
		static final int TRANSACTION_onOnboarded = 44;
		static final int TRANSACTION_onP2pLPCMResult = 39;
		static final int TRANSACTION_onPauseResult = 16;
		static final int TRANSACTION_onPlayResult = 15;
		static final int TRANSACTION_onPlayerDisplayNameChanged = 4;
		static final int TRANSACTION_onPlayerUpdateAvailable = 13;
		static final int TRANSACTION_onPlayerUpdateStarted = 6;
		static final int TRANSACTION_onPlayerUpdateStatusChanged = 14;
		static final int TRANSACTION_onPlayerVolumeStateChanged = 2;
		static final int TRANSACTION_onPrevResult = 19;
		static final int TRANSACTION_onScanDeviceWifiListCompleted = 43;
		static final int TRANSACTION_onSeekResult = 18;
		static final int TRANSACTION_onSetGuestModeResult = 35;
		static final int TRANSACTION_onSetPlayerNameResult = 5;
		static final int TRANSACTION_onSetPlayerVolumeResult = 31;
		static final int TRANSACTION_onSetPlaylistPositionResult = 30;
		static final int TRANSACTION_onSetRepeatResult = 34;
		static final int TRANSACTION_onSetShuffleResult = 33;
		static final int TRANSACTION_onSetZoneVolumeResult = 22;
		static final int TRANSACTION_onStopResult = 20;
		static final int TRANSACTION_onUnconfiguredDeviceConnected = 42;
		static final int TRANSACTION_onUpdatePlaylistResult = 29;
		static final int TRANSACTION_onZoneIDChanged = 7;
		static final int TRANSACTION_onZonePlaybackError = 9;
		static final int TRANSACTION_onZonePlayerStateChanged = 10;
		static final int TRANSACTION_onZonePlayersListChanged = 3;
		static final int TRANSACTION_onZonePlaylistChanged = 11;
		static final int TRANSACTION_onZoneRepeatStateChanged = 8;
		static final int TRANSACTION_onZoneShuffleStateChanged = 12;

		/**
		 * Sending side for a receiver in another process. Each method writes the token and then
		 * the arguments into a fresh Parcel and hands it to the remote binder with flag 1
		 * (FLAG_ONEWAY).
		 */
		private static class Proxy implements IAllPlayServiceEventCallback {
			/**
			 * Binder of the receiving object. Every method transacts on it, and no other state is
			 * kept.
			 */
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			/**
			 * Returns the remote binder rather than the Proxy, so callers can compare callbacks or
			 * register for death notices on the actual remote object.
			 */
			public IBinder asBinder() {
				return this.mRemote;
			}

			public String getInterfaceDescriptor() {
				return Stub.DESCRIPTOR;
			}

			/**
			 * Every Proxy method follows the same path: obtain a Parcel, write the token and
			 * arguments, transact, then recycle. Because the call is one-way it returns without
			 * waiting for the receiver's method to run, and any exception thrown by that method is
			 * not reported back here.
			 */
			public void onAddItemToEndResult(String deviceID, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(deviceID);
					_data.writeInt(errCode);
					// A one-way transaction carries no reply, which is why null is passed instead
					// of a reply Parcel. transact can still throw RemoteException, for example
					// when the receiving process has died.
					this.mRemote.transact(27, _data, null, 1);
				} finally {
					// Recycling in finally returns the Parcel to the pool even when writing or
					// transact throws.
					_data.recycle();
				}
			}

			/**
			 * Same layout as code 27, a string followed by an int, but sent as 28. Case 28 reads
			 * readString and then readInt, matching this order.
			 */
			public void onAddItemToNextResult(String deviceID, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(deviceID);
					_data.writeInt(errCode);
					this.mRemote.transact(28, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * A null zoneID is written as a null string and read back as null by case 32, so the
			 * receiver can get null here.
			 */
			public void onClearPlaylistResult(String zoneID, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneID);
					_data.writeInt(errCode);
					this.mRemote.transact(32, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * A parcelable argument is preceded by a presence marker. For a non-null player the
			 * Parcel holds the token, 1, the object's fields and then errCode. For null it holds
			 * the token, 0 and errCode, and case 37 passes null.
			 */
			public void onConnectP2pResult(IPlayer p2pSessionZone, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (p2pSessionZone != null) {
						_data.writeInt(1);
						// Flag 0 writes the object as a plain argument, not as a return value.
						p2pSessionZone.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeInt(errCode);
					this.mRemote.transact(37, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Four values are written in order string, int, int, string. Case 36 reads them back
			 * in that same order, relying on Java evaluating call arguments left to right.
			 */
			public void onConnectToWifiApResult(String ssid, int status, int error, String message)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(ssid);
					_data.writeInt(status);
					_data.writeInt(error);
					_data.writeString(message);
					this.mRemote.transact(36, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Carries only the error code, so the receiver gets no zone identity with this result.
			 */
			public void onCreateZoneResult(int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeInt(errCode);
					this.mRemote.transact(24, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Same single-int layout as code 24, sent as 25, so the two results differ only by
			 * their code.
			 */
			public void onDeleteZoneResult(int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeInt(errCode);
					this.mRemote.transact(25, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * writeTypedList writes the element count followed by each element.
			 * createTypedArrayList in case 1 rebuilds the list from that count. A null list is
			 * written as count -1 and arrives as null. An empty list arrives as an empty list. For
			 * example, two zones are sent as 2 followed by the two zones' data.
			 */
			public void onDevicesUpdate(List<IZone> zones) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeTypedList(zones);
					this.mRemote.transact(1, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Only the error code is sent; the other P2P results also carry a player or zone.
			 */
			public void onDisconnectP2pResult(int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeInt(errCode);
					this.mRemote.transact(38, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * String-then-int layout like the other deviceID results; the receiver tells them
			 * apart only by code 26.
			 */
			public void onDisconnectResult(String deviceID, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(deviceID);
					_data.writeInt(errCode);
					this.mRemote.transact(26, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Sent as code 23 with the same string-then-int layout as codes 22 and 26 to 34.
			 */
			public void onEditZoneResult(String deviceID, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(deviceID);
					_data.writeInt(errCode);
					this.mRemote.transact(23, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * The player goes with its presence marker before errCode, so case 21 must read the
			 * marker and the player's fields before reading the int.
			 */
			public void onFactoryResetResult(IPlayer player, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (player != null) {
						_data.writeInt(1);
						player.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeInt(errCode);
					this.mRemote.transact(21, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Same layout as onLPCMDisconnectedResult (41) and onP2pLPCMResult (39). Only the code
			 * distinguishes them, so swapping codes would not fail, only misroute.
			 */
			public void onLPCMConnectedResult(IZone lpcmZone, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (lpcmZone != null) {
						_data.writeInt(1);
						lpcmZone.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeInt(errCode);
					this.mRemote.transact(40, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Marked zone followed by errCode, sent as 41.
			 */
			public void onLPCMDisconnectedResult(IZone lpcmZone, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (lpcmZone != null) {
						_data.writeInt(1);
						lpcmZone.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeInt(errCode);
					this.mRemote.transact(41, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Marked zone followed by errCode, sent as 17. Play, pause, seek, prev and stop share
			 * this layout under codes 15 to 20.
			 */
			public void onNextResult(IZone zone, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (zone != null) {
						_data.writeInt(1);
						zone.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeInt(errCode);
					this.mRemote.transact(17, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Same string, int, int, string layout as onConnectToWifiApResult, sent as 44; case 44
			 * reads it back in that order.
			 */
			public void onOnboarded(String zoneName, int status, int error, String message) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(zoneName);
					_data.writeInt(status);
					_data.writeInt(error);
					_data.writeString(message);
					this.mRemote.transact(44, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Sends an IZone, unlike onConnectP2pResult (37), which sends an IPlayer. The
			 * receiving cases rebuild them with different CREATORs, so the types must not be
			 * swapped.
			 */
			public void onP2pLPCMResult(IZone zone, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (zone != null) {
						_data.writeInt(1);
						zone.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeInt(errCode);
					this.mRemote.transact(39, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Marked zone then errCode, sent as 16.
			 */
			public void onPauseResult(IZone zone, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (zone != null) {
						_data.writeInt(1);
						zone.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeInt(errCode);
					this.mRemote.transact(16, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Marked zone then errCode, sent as 15.
			 */
			public void onPlayResult(IZone zone, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (zone != null) {
						_data.writeInt(1);
						zone.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeInt(errCode);
					this.mRemote.transact(15, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Marked player followed by the new name. There is no error code, and a null name
			 * arrives as null.
			 */
			public void onPlayerDisplayNameChanged(IPlayer player, String newDisplayName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (player != null) {
						_data.writeInt(1);
						player.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeString(newDisplayName);
					this.mRemote.transact(4, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Only the marked player is sent. With a null player the Parcel holds just the token
			 * and 0.
			 */
			public void onPlayerUpdateAvailable(IPlayer player) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (player != null) {
						_data.writeInt(1);
						player.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					this.mRemote.transact(13, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Same layout as code 13, sent as 6.
			 */
			public void onPlayerUpdateStarted(IPlayer player) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (player != null) {
						_data.writeInt(1);
						player.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					this.mRemote.transact(6, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Marked player then the status string, sent as 14.
			 */
			public void onPlayerUpdateStatusChanged(IPlayer player, String newStatus) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (player != null) {
						_data.writeInt(1);
						player.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeString(newStatus);
					this.mRemote.transact(14, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Marked player then volumeState. Case 2 reads the int only after the player's fields
			 * have been fully consumed.
			 */
			public void onPlayerVolumeStateChanged(IPlayer player, int volumeState) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (player != null) {
						_data.writeInt(1);
						player.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeInt(volumeState);
					this.mRemote.transact(2, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Marked zone then errCode, sent as 19.
			 */
			public void onPrevResult(IZone zone, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (zone != null) {
						_data.writeInt(1);
						zone.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeInt(errCode);
					this.mRemote.transact(19, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * The list is written before status, and case 43 reads the list first as well. Putting
			 * status first on one side only would make the count be read as the status.
			 */
			public void onScanDeviceWifiListCompleted(List<IScanInfo> lstInfo, int status) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeTypedList(lstInfo);
					_data.writeInt(status);
					this.mRemote.transact(43, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Marked zone then errCode, sent as 18.
			 */
			public void onSeekResult(IZone zone, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (zone != null) {
						_data.writeInt(1);
						zone.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeInt(errCode);
					this.mRemote.transact(18, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Single errCode, sent as 35.
			 */
			public void onSetGuestModeResult(int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeInt(errCode);
					this.mRemote.transact(35, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Worked layout for a present player named "Kitchen" with errCode 0: token, 1, the
			 * player's fields, "Kitchen", 0. Case 5 reads the marker, the player, the string and
			 * then the int, in that order.
			 */
			public void onSetPlayerNameResult(IPlayer player, String displayName, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (player != null) {
						_data.writeInt(1);
						player.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeString(displayName);
					_data.writeInt(errCode);
					this.mRemote.transact(5, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * String-then-int, sent as 31.
			 */
			public void onSetPlayerVolumeResult(String deviceID, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(deviceID);
					_data.writeInt(errCode);
					this.mRemote.transact(31, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * String-then-int, sent as 30.
			 */
			public void onSetPlaylistPositionResult(String deviceID, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(deviceID);
					_data.writeInt(errCode);
					this.mRemote.transact(30, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * String-then-int, sent as 34.
			 */
			public void onSetRepeatResult(String deviceID, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(deviceID);
					_data.writeInt(errCode);
					this.mRemote.transact(34, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * String-then-int, sent as 33.
			 */
			public void onSetShuffleResult(String deviceID, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(deviceID);
					_data.writeInt(errCode);
					this.mRemote.transact(33, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * String-then-int, sent as 22.
			 */
			public void onSetZoneVolumeResult(String deviceID, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(deviceID);
					_data.writeInt(errCode);
					this.mRemote.transact(22, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Marked zone then errCode, sent as 20.
			 */
			public void onStopResult(IZone zone, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (zone != null) {
						_data.writeInt(1);
						zone.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeInt(errCode);
					this.mRemote.transact(20, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * The only method carrying an IDevice. Case 42 rebuilds it with IDevice.CREATOR after
			 * reading the marker.
			 */
			public void onUnconfiguredDeviceConnected(IDevice unconfiguredInfo, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (unconfiguredInfo != null) {
						_data.writeInt(1);
						unconfiguredInfo.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeInt(errCode);
					this.mRemote.transact(42, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * String-then-int, sent as 29.
			 */
			public void onUpdatePlaylistResult(String deviceID, int errCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(deviceID);
					_data.writeInt(errCode);
					this.mRemote.transact(29, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Marked zone followed by the new ID string, sent as 7.
			 */
			public void onZoneIDChanged(IZone zone, String newZoneID) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (zone != null) {
						_data.writeInt(1);
						zone.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeString(newZoneID);
					this.mRemote.transact(7, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Marked zone, then playerType, errorType and errorMessage. Case 9 reads the two ints
			 * and the string in exactly this order.
			 */
			public void onZonePlaybackError(IZone zone, int playerType, int errorType, String errorMessage)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (zone != null) {
						_data.writeInt(1);
						zone.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeInt(playerType);
					_data.writeInt(errorType);
					_data.writeString(errorMessage);
					this.mRemote.transact(9, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			public void onZonePlayerStateChanged(IZone zone, int newState) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (zone != null) {
						_data.writeInt(1);
						zone.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeInt(newState);
					this.mRemote.transact(10, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Two independent presence markers precede the list. For example, a null zone and a
			 * present player give 0, then 1 and the player's fields, then the list count and its
			 * elements.
			 */
			public void onZonePlayersListChanged(IZone zone, IPlayer player, List<IPlayer> players)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (zone != null) {
						_data.writeInt(1);
						zone.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					if (player != null) {
						_data.writeInt(1);
						player.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeTypedList(players);
					this.mRemote.transact(3, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Marked zone followed by a typed list, whose count is -1 when the playlist is null.
			 */
			public void onZonePlaylistChanged(IZone zone, List<IPlaylistItem> playlist) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (zone != null) {
						_data.writeInt(1);
						zone.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeTypedList(playlist);
					this.mRemote.transact(11, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Marked zone then the new repeat state, sent as 8.
			 */
			public void onZoneRepeatStateChanged(IZone zone, int newRepeatState) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (zone != null) {
						_data.writeInt(1);
						zone.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeInt(newRepeatState);
					this.mRemote.transact(8, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}

			/**
			 * Marked zone then the new shuffle state, sent as 12.
			 */
			public void onZoneShuffleStateChanged(IZone zone, int newShuffleState) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (zone != null) {
						_data.writeInt(1);
						zone.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeInt(newShuffleState);
					this.mRemote.transact(12, _data, null, 1);
				} finally {
					_data.recycle();
				}
			}
		}

		/**
		 * Registering the Stub under DESCRIPTOR lets queryLocalInterface return this object to
		 * callers in the same process.
		 */
		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder, this process's own Stub when the binder is local, and a
		 * new Proxy otherwise. Local callers therefore call the implementation directly with no
		 * packing.
		 */
		public static IAllPlayServiceEventCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// A local interface registered under this descriptor but of a different type is not
			// cast; it is wrapped in a Proxy instead.
			if (iin == null || !(iin instanceof IAllPlayServiceEventCallback)) {
				return new Proxy(obj);
			}
			return (IAllPlayServiceEventCallback) iin;
		}

		/**
		 * The Stub is its own binder, so passing it to the service sends this object.
		 */
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Each handled case returns true and writes nothing to reply, because the sender's calls
		 * are one-way. The case for a code must read values in exactly the order the matching
		 * Proxy method wrote them.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case TRANSACTION_onDevicesUpdate /*1*/:
					// The token is the first item in the Parcel, so this check must come before
					// any argument is read. enforceInterface throws SecurityException when the
					// token does not match.
					data.enforceInterface(DESCRIPTOR);
					onDevicesUpdate(data.createTypedArrayList(IZone.CREATOR));
					return true;
				case TRANSACTION_onPlayerVolumeStateChanged /*2*/:
					// Declared before the token check but assigned only after it, once the marker
					// shows a player follows.
					IPlayer iPlayer = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						iPlayer = IPlayer.CREATOR.createFromParcel(data);
					}
					// readInt here depends on createFromParcel having consumed exactly the fields
					// that writeToParcel wrote. Otherwise volumeState would be read from the
					// middle of the player's data.
					onPlayerVolumeStateChanged(iPlayer, data.readInt());
					return true;
				case TRANSACTION_onZonePlayersListChanged /*3*/:
					data.enforceInterface(DESCRIPTOR);
					// Both markers are read in sequence. A 0 leaves the value null and skips
					// straight to the next item.
					IZone zone = data.readInt() != 0 ? IZone.CREATOR.createFromParcel(data) : null;
					IPlayer player = data.readInt() != 0 ? IPlayer.CREATOR.createFromParcel(data) : null;
					List<IPlayer> players = data.createTypedArrayList(IPlayer.CREATOR);
					onZonePlayersListChanged(zone, player, players);
					return true;
				case TRANSACTION_onPlayerDisplayNameChanged /*4*/:
					IPlayer renamedPlayer = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						renamedPlayer = IPlayer.CREATOR.createFromParcel(data);
					}
					onPlayerDisplayNameChanged(renamedPlayer, data.readString());
					return true;
				case TRANSACTION_onSetPlayerNameResult /*5*/:
					IPlayer namedPlayer = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						namedPlayer = IPlayer.CREATOR.createFromParcel(data);
					}
					// Java evaluates arguments left to right, so the name is read before errCode,
					// matching the Proxy's write order.
					onSetPlayerNameResult(namedPlayer, data.readString(), data.readInt());
					return true;
				case TRANSACTION_onPlayerUpdateStarted /*6*/:
					IPlayer updatingPlayer = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						updatingPlayer = IPlayer.CREATOR.createFromParcel(data);
					}
					onPlayerUpdateStarted(updatingPlayer);
					return true;
				case TRANSACTION_onZoneIDChanged /*7*/:
					IZone idChangedZone = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						idChangedZone = IZone.CREATOR.createFromParcel(data);
					}
					onZoneIDChanged(idChangedZone, data.readString());
					return true;
				case TRANSACTION_onZoneRepeatStateChanged /*8*/:
					IZone repeatZone = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						repeatZone = IZone.CREATOR.createFromParcel(data);
					}
					onZoneRepeatStateChanged(repeatZone, data.readInt());
					return true;
				case TRANSACTION_onZonePlaybackError /*9*/:
					IZone failedZone = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						failedZone = IZone.CREATOR.createFromParcel(data);
					}
					// The two ints are read as playerType and then errorType, followed by the
					// message, matching the order of code 9.
					onZonePlaybackError(failedZone, data.readInt(), data.readInt(), data.readString());
					return true;
				case TRANSACTION_onZonePlayerStateChanged /*10*/:
					IZone stateZone = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						stateZone = IZone.CREATOR.createFromParcel(data);
					}
					onZonePlayerStateChanged(stateZone, data.readInt());
					return true;
				case TRANSACTION_onZonePlaylistChanged /*11*/:
					IZone playlistZone = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						playlistZone = IZone.CREATOR.createFromParcel(data);
					}
					// Any of the zone marker, the zone and the list can signal absence. The list
					// arrives as null when its count was written as -1.
					onZonePlaylistChanged(playlistZone, data.createTypedArrayList(IPlaylistItem.CREATOR));
					return true;
				case TRANSACTION_onZoneShuffleStateChanged /*12*/:
					IZone shuffleZone = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						shuffleZone = IZone.CREATOR.createFromParcel(data);
					}
					onZoneShuffleStateChanged(shuffleZone, data.readInt());
					return true;
				case TRANSACTION_onPlayerUpdateAvailable /*13*/:
					IPlayer updatablePlayer = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						updatablePlayer = IPlayer.CREATOR.createFromParcel(data);
					}
					onPlayerUpdateAvailable(updatablePlayer);
					return true;
				case TRANSACTION_onPlayerUpdateStatusChanged /*14*/:
					IPlayer updateStatusPlayer = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						updateStatusPlayer = IPlayer.CREATOR.createFromParcel(data);
					}
					onPlayerUpdateStatusChanged(updateStatusPlayer, data.readString());
					return true;
				case TRANSACTION_onPlayResult /*15*/:
					IZone playZone = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						playZone = IZone.CREATOR.createFromParcel(data);
					}
					onPlayResult(playZone, data.readInt());
					return true;
				case TRANSACTION_onPauseResult /*16*/:
					IZone pauseZone = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						pauseZone = IZone.CREATOR.createFromParcel(data);
					}
					onPauseResult(pauseZone, data.readInt());
					return true;
				case TRANSACTION_onNextResult /*17*/:
					IZone nextZone = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						nextZone = IZone.CREATOR.createFromParcel(data);
					}
					onNextResult(nextZone, data.readInt());
					return true;
				case TRANSACTION_onSeekResult /*18*/:
					IZone seekZone = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						seekZone = IZone.CREATOR.createFromParcel(data);
					}
					onSeekResult(seekZone, data.readInt());
					return true;
				case TRANSACTION_onPrevResult /*19*/:
					IZone prevZone = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						prevZone = IZone.CREATOR.createFromParcel(data);
					}
					onPrevResult(prevZone, data.readInt());
					return true;
				case TRANSACTION_onStopResult /*20*/:
					IZone stopZone = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						stopZone = IZone.CREATOR.createFromParcel(data);
					}
					onStopResult(stopZone, data.readInt());
					return true;
				case TRANSACTION_onFactoryResetResult /*21*/:
					IPlayer resetPlayer = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						resetPlayer = IPlayer.CREATOR.createFromParcel(data);
					}
					onFactoryResetResult(resetPlayer, data.readInt());
					return true;
				// From here to code 35 the payloads hold only strings and ints, so there are no
				// markers to read.
				case TRANSACTION_onSetZoneVolumeResult /*22*/:
					data.enforceInterface(DESCRIPTOR);
					onSetZoneVolumeResult(data.readString(), data.readInt());
					return true;
				case TRANSACTION_onEditZoneResult /*23*/:
					data.enforceInterface(DESCRIPTOR);
					onEditZoneResult(data.readString(), data.readInt());
					return true;
				case TRANSACTION_onCreateZoneResult /*24*/:
					data.enforceInterface(DESCRIPTOR);
					onCreateZoneResult(data.readInt());
					return true;
				case TRANSACTION_onDeleteZoneResult /*25*/:
					data.enforceInterface(DESCRIPTOR);
					onDeleteZoneResult(data.readInt());
					return true;
				case TRANSACTION_onDisconnectResult /*26*/:
					data.enforceInterface(DESCRIPTOR);
					onDisconnectResult(data.readString(), data.readInt());
					return true;
				case TRANSACTION_onAddItemToEndResult /*27*/:
					data.enforceInterface(DESCRIPTOR);
					onAddItemToEndResult(data.readString(), data.readInt());
					return true;
				case TRANSACTION_onAddItemToNextResult /*28*/:
					data.enforceInterface(DESCRIPTOR);
					onAddItemToNextResult(data.readString(), data.readInt());
					return true;
				case TRANSACTION_onUpdatePlaylistResult /*29*/:
					data.enforceInterface(DESCRIPTOR);
					onUpdatePlaylistResult(data.readString(), data.readInt());
					return true;
				case TRANSACTION_onSetPlaylistPositionResult /*30*/:
					data.enforceInterface(DESCRIPTOR);
					onSetPlaylistPositionResult(data.readString(), data.readInt());
					return true;
				case TRANSACTION_onSetPlayerVolumeResult /*31*/:
					data.enforceInterface(DESCRIPTOR);
					onSetPlayerVolumeResult(data.readString(), data.readInt());
					return true;
				case TRANSACTION_onClearPlaylistResult /*32*/:
					data.enforceInterface(DESCRIPTOR);
					onClearPlaylistResult(data.readString(), data.readInt());
					return true;
				case TRANSACTION_onSetShuffleResult /*33*/:
					data.enforceInterface(DESCRIPTOR);
					onSetShuffleResult(data.readString(), data.readInt());
					return true;
				case TRANSACTION_onSetRepeatResult /*34*/:
					data.enforceInterface(DESCRIPTOR);
					onSetRepeatResult(data.readString(), data.readInt());
					return true;
				case TRANSACTION_onSetGuestModeResult /*35*/:
					data.enforceInterface(DESCRIPTOR);
					onSetGuestModeResult(data.readInt());
					return true;
				case TRANSACTION_onConnectToWifiApResult /*36*/:
					data.enforceInterface(DESCRIPTOR);
					// Reads the string, the status int, the error int and the message string in
					// that order.
					onConnectToWifiApResult(data.readString(), data.readInt(), data.readInt(), data.readString());
					return true;
				case TRANSACTION_onConnectP2pResult /*37*/:
					IPlayer p2pPlayer = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						p2pPlayer = IPlayer.CREATOR.createFromParcel(data);
					}
					onConnectP2pResult(p2pPlayer, data.readInt());
					return true;
				case TRANSACTION_onDisconnectP2pResult /*38*/:
					data.enforceInterface(DESCRIPTOR);
					onDisconnectP2pResult(data.readInt());
					return true;
				case TRANSACTION_onP2pLPCMResult /*39*/:
					IZone lpcmZone = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						lpcmZone = IZone.CREATOR.createFromParcel(data);
					}
					onP2pLPCMResult(lpcmZone, data.readInt());
					return true;
				case TRANSACTION_onLPCMConnectedResult /*40*/:
					IZone connectedZone = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						connectedZone = IZone.CREATOR.createFromParcel(data);
					}
					onLPCMConnectedResult(connectedZone, data.readInt());
					return true;
				case TRANSACTION_onLPCMDisconnectedResult /*41*/:
					IZone disconnectedZone = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						disconnectedZone = IZone.CREATOR.createFromParcel(data);
					}
					onLPCMDisconnectedResult(disconnectedZone, data.readInt());
					return true;
				case TRANSACTION_onUnconfiguredDeviceConnected /*42*/:
					IDevice iDevice = null;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						iDevice = IDevice.CREATOR.createFromParcel(data);
					}
					onUnconfiguredDeviceConnected(iDevice, data.readInt());
					return true;
				case TRANSACTION_onScanDeviceWifiListCompleted /*43*/:
					data.enforceInterface(DESCRIPTOR);
					// Rebuilds the list before reading status, matching the Proxy's order.
					onScanDeviceWifiListCompleted(data.createTypedArrayList(IScanInfo.CREATOR), data.readInt());
					return true;
				case TRANSACTION_onOnboarded /*44*/:
					data.enforceInterface(DESCRIPTOR);
					onOnboarded(data.readString(), data.readInt(), data.readInt(), data.readString());
					return true;
				case 1598968902:
					// INTERFACE_TRANSACTION: reply with the interface descriptor
					reply.writeString(DESCRIPTOR);
					return true;
				default:
					// Codes not listed above go to Binder's own handling, which returns false for
					// codes it does not recognize.
					return super.onTransact(code, data, reply, flags);
			}
		}
	}

	/**
	 * Reports the result of adding an item at the end, identified by deviceID, with errCode from
	 * the sender.
	 */
	void onAddItemToEndResult(String deviceID, int errCode) throws RemoteException;

	void onAddItemToNextResult(String deviceID, int errCode) throws RemoteException;

	void onClearPlaylistResult(String zoneID, int errCode) throws RemoteException;

	/**
	 * For remote calls this arrives on a Binder thread and the player may be null.
	 */
	void onConnectP2pResult(IPlayer player, int errCode) throws RemoteException;

	void onConnectToWifiApResult(String ssid, int status, int error, String message) throws RemoteException;

	void onCreateZoneResult(int errCode) throws RemoteException;

	void onDeleteZoneResult(int errCode) throws RemoteException;

	/**
	 * The list may be null or empty, depending on what the sender passed.
	 */
	void onDevicesUpdate(List<IZone> zones) throws RemoteException;

	void onDisconnectP2pResult(int errCode) throws RemoteException;

	void onDisconnectResult(String deviceID, int errCode) throws RemoteException;

	void onEditZoneResult(String deviceID, int errCode) throws RemoteException;

	void onFactoryResetResult(IPlayer player, int errCode) throws RemoteException;

	void onLPCMConnectedResult(IZone zone, int errCode) throws RemoteException;

	void onLPCMDisconnectedResult(IZone zone, int errCode) throws RemoteException;

	void onNextResult(IZone zone, int errCode) throws RemoteException;

	/**
	 * Carries the same four kinds of values as onConnectToWifiApResult but arrives under its own
	 * code.
	 */
	void onOnboarded(String zoneName, int status, int error, String message) throws RemoteException;

	void onP2pLPCMResult(IZone zone, int errCode) throws RemoteException;

	void onPauseResult(IZone zone, int errCode) throws RemoteException;

	void onPlayResult(IZone zone, int errCode) throws RemoteException;

	void onPlayerDisplayNameChanged(IPlayer player, String newDisplayName) throws RemoteException;

	void onPlayerUpdateAvailable(IPlayer player) throws RemoteException;

	void onPlayerUpdateStarted(IPlayer player) throws RemoteException;

	void onPlayerUpdateStatusChanged(IPlayer player, String newStatus) throws RemoteException;

	void onPlayerVolumeStateChanged(IPlayer player, int volumeState) throws RemoteException;

	void onPrevResult(IZone zone, int errCode) throws RemoteException;

	/**
	 * Parameter named scanInfos here and lstInfo in the Proxy; only the position in the Parcel
	 * matters to the receiver.
	 */
	void onScanDeviceWifiListCompleted(List<IScanInfo> scanInfos, int status) throws RemoteException;

	void onSeekResult(IZone zone, int errCode) throws RemoteException;

	void onSetGuestModeResult(int errCode) throws RemoteException;

	void onSetPlayerNameResult(IPlayer player, String displayName, int errCode) throws RemoteException;

	void onSetPlayerVolumeResult(String deviceID, int errCode) throws RemoteException;

	void onSetPlaylistPositionResult(String deviceID, int errCode) throws RemoteException;

	void onSetRepeatResult(String deviceID, int errCode) throws RemoteException;

	void onSetShuffleResult(String deviceID, int errCode) throws RemoteException;

	void onSetZoneVolumeResult(String deviceID, int errCode) throws RemoteException;

	void onStopResult(IZone zone, int errCode) throws RemoteException;

	void onUnconfiguredDeviceConnected(IDevice device, int errCode) throws RemoteException;

	void onUpdatePlaylistResult(String deviceID, int errCode) throws RemoteException;

	void onZoneIDChanged(IZone zone, String newZoneID) throws RemoteException;

	/**
	 * Receives the zone, then playerType, errorType and errorMessage, in the same order as they
	 * were written.
	 */
	void onZonePlaybackError(IZone zone, int playerType, int errorType, String errorMessage) throws RemoteException;

	void onZonePlayerStateChanged(IZone zone, int newState) throws RemoteException;

	/**
	 * zone and player can each be null on their own, and players can be null or empty.
	 */
	void onZonePlayersListChanged(IZone zone, IPlayer player, List<IPlayer> players) throws RemoteException;

	void onZonePlaylistChanged(IZone zone, List<IPlaylistItem> playlist) throws RemoteException;

	void onZoneRepeatStateChanged(IZone zone, int newRepeatState) throws RemoteException;

	/**
	 * Receives the zone, possibly null, and the new shuffle state as a raw int.
	 */
	void onZoneShuffleStateChanged(IZone zone, int newShuffleState) throws RemoteException;
}
