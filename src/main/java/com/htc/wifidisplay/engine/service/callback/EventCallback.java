/*
 * Builds typed event notifications for the service's client callback. Each concrete event class
 * extends EventCallback, which holds the IAllPlayServiceEventCallback target and an AllPlayManager
 * and requires a broadcast method. Callers fill the public fields of a Builder, set its type and
 * call build. The switch creates the event class for that BROADCAST_TYPE and copies in only the
 * fields that event uses, and the caller then invokes broadcast on the result. Builder fields not
 * read for the chosen type are dropped.
 */
package com.htc.wifidisplay.engine.service.callback;

import com.htc.wifidisplay.engine.service.core.AllPlayManager;
import com.htc.wifidisplay.engine.service.parcelable.IDevice;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;
import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

public abstract class EventCallback {
	/**
	 * Package-private, so build can set it directly on each subclass; every case copies the
	 * Builder's callback here.
	 */
	IAllPlayServiceEventCallback callback;
	/**
	 * Filled only for DEVICE_UPDATE; every other event built here leaves it null.
	 */
	AllPlayManager manager;
	
	/**
	 * Implemented by each event class; build only constructs the object, so nothing is sent until
	 * the caller invokes this.
	 */
	public abstract void broadcast();
	
	
	
	/**
	 * Works as a parameter bag: all fields are public and start as null or 0, and build reads only
	 * the ones its type needs, so a needed field left unset reaches the event as null or 0.
	 */
	public static class Builder {
		/**
		 * Must be set before build, because a switch on a null enum throws NullPointerException.
		 */
		public BROADCAST_TYPE type;
		public IZone zone;
		public IPlayer player;
		public String zoneId;
		public String playerId;
		public String oldZoneId;
		/**
		 * Lists are copied by reference, so slavePlayers, playlist and scanInfoList in an event
		 * are the caller's own list objects, not duplicates.
		 */
		public List<IPlayer> slavePlayers;
		public int index;
		public AllPlayManager manager; 
		public int repeatMode;
		public int shuffleMode;
		public List<IPlaylistItem> playlist;
		public int errorCode;
		public int errorEvent;
		public int volume;
		public String updateStatus;
		public List<IScanInfo> scanInfoList;
		public IDevice device;
		public String displayName;
		public String message;
		public IPlayer leadPlayer;
		public String description;
		public String error;
		public int playerState;
		public IAllPlayServiceEventCallback callback;
		
		public Builder() {
			
		}
		
		/**
		 * Creates a new event object on every call, so one Builder can be reused after changing
		 * type and fields; a type with no case yields null, which must be checked before calling
		 * broadcast.
		 */
		public EventCallback build() {
			// Starts null so that an unmatched type reaches the return unchanged.
			EventCallback result = null;
			switch (type) {
			// Command-result events such as this one copy callback, the affected zone and
			// errorEvent.
			case NEXT_EVENT:
				NextCallback next = new NextCallback();
				next.callback = callback;
				next.zone = zone;
				next.errorEvent = errorEvent;
				
				result = next;
				
				break;
			// P2P_CONNECT is keyed to a player, while P2P_LPCM below copies a zone and
			// P2P_DISCONNECT copies only errorEvent.
			case P2P_CONNECT:
				P2PConnectCallback connectionConnectCallback = new P2PConnectCallback();
				connectionConnectCallback.callback = callback;
				connectionConnectCallback.player = player;
				connectionConnectCallback.errorEvent = errorEvent;
				
				result = connectionConnectCallback;
				
				break;	
			case P2P_LPCM:
				P2PLPCMCallback connectionLPCMCallback = new P2PLPCMCallback();
				connectionLPCMCallback.callback = callback;
				connectionLPCMCallback.zone = zone;
				connectionLPCMCallback.errorEvent = errorEvent;
				
				result = connectionLPCMCallback;
				
				break;	
			case P2P_DISCONNECT:
				P2PDisconnectCallback connectionDisconnectCallback = new P2PDisconnectCallback();
				connectionDisconnectCallback.callback = callback;
				connectionDisconnectCallback.errorEvent = errorEvent;
				
				result = connectionDisconnectCallback;
				
				break;	
			case LPCM_CONNECTED:
				LPCMConnectedCallback connectedCallback = new LPCMConnectedCallback();
				connectedCallback.callback = callback;
				connectedCallback.zone = zone;
				connectedCallback.errorEvent = errorEvent;
				
				result = connectedCallback;
				
				break;	
			case LPCM_DISCONNECTED:
				LPCMDisconnectedCallback disconnectedCallback = new LPCMDisconnectedCallback();
				disconnectedCallback.callback = callback;
				disconnectedCallback.zone = zone;
				disconnectedCallback.errorEvent = errorEvent;
				
				result = disconnectedCallback;
				
				break;	
			// ONBOARD and ONBOARDING copy the same five fields, including both errorCode and
			// errorEvent plus the message text; only the event class differs.
			case ONBOARD:
				OnBoardCallback onBoardCallback = new OnBoardCallback();
				onBoardCallback.callback = callback;
				onBoardCallback.player = player;
				onBoardCallback.errorEvent = errorEvent;
				onBoardCallback.errorCode = errorCode;
				onBoardCallback.message = message;
				
				result = onBoardCallback;
			
				break;
			case ONBOARDING:
				OnboardingCallback onboardingCallback = new OnboardingCallback();
				onboardingCallback.callback = callback;
				onboardingCallback.player = player;
				onboardingCallback.errorEvent = errorEvent;
				onboardingCallback.errorCode = errorCode;
				onboardingCallback.message = message;
				
				result = onboardingCallback;
			
				break;	
			// Like CREATE_ZONE further down, this copies neither a zone nor a player, only
			// callback and errorEvent.
			case SET_GUEST_MODE:
				SetGuestModeCallback setGuestModeCallback = new SetGuestModeCallback();
				setGuestModeCallback.callback = callback;
				setGuestModeCallback.errorEvent = errorEvent;
				
				result = setGuestModeCallback;
			
				break;
			case SET_REPEAT:
				SetRepeatCallback setRepeatCallback = new SetRepeatCallback();
				setRepeatCallback.callback = callback;
				setRepeatCallback.zone = zone;
				setRepeatCallback.errorEvent = errorEvent;
				
				result = setRepeatCallback;
				
				break;
			case SET_SHUFFLE:
				SetShuffleCallback setShuffleCallback = new SetShuffleCallback();
				setShuffleCallback.callback = callback;
				setShuffleCallback.zone = zone;
				setShuffleCallback.errorEvent = errorEvent;
				
				result = setShuffleCallback;
			
				break;
			case CLEAR_PLAYLIST:
				ClearPlaylistCallback clearPlaylistCallback = new ClearPlaylistCallback();
				clearPlaylistCallback.callback = callback;
				clearPlaylistCallback.zone = zone;
				clearPlaylistCallback.errorEvent = errorEvent;
				
				result = clearPlaylistCallback;
				
				break;
			// Copies player rather than zone; the ZONE_VOLUME_CHANGE case further down copies zone
			// instead.
			case SET_PLAYER_VOLUME:
				SetPlayerVolumeCallback setPlayerVolumeCallback = new SetPlayerVolumeCallback();
				setPlayerVolumeCallback.callback = callback;
				setPlayerVolumeCallback.player = player;
				setPlayerVolumeCallback.errorEvent = errorEvent;
				
				result = setPlayerVolumeCallback;
				
				break;
			case SET_PLAYLIST_POS:
				SetPlaylistPositionCallback setPlaylistPositionCallback = new SetPlaylistPositionCallback();
				setPlaylistPositionCallback.callback = callback;
				setPlaylistPositionCallback.zone = zone;
				setPlaylistPositionCallback.errorEvent = errorEvent;
				
				result = setPlaylistPositionCallback;
				
				break;
			case UPDATE_PLAYLIST:
				UpdatePlaylistCallback updatePlaylistCallback = new UpdatePlaylistCallback();
				updatePlaylistCallback.callback = callback;
				updatePlaylistCallback.zone = zone;
				updatePlaylistCallback.errorEvent = errorEvent;
				
				result = updatePlaylistCallback;
				
				break;
			case ADD_ITEM_TO_NEXT:
				AddItemToNextCallback addItemToNextCallback = new AddItemToNextCallback();
				addItemToNextCallback.callback = callback;
				addItemToNextCallback.zone = zone;
				addItemToNextCallback.errorEvent = errorEvent;
				
				result = addItemToNextCallback;
				
				break;
			case ADD_ITEM_TO_END:
				AddItemToEndCallback addItemToEndCallback = new AddItemToEndCallback();
				addItemToEndCallback.callback = callback;
				addItemToEndCallback.zone = zone;
				addItemToEndCallback.errorEvent = errorEvent;
				
				result = addItemToEndCallback;
				
				break;
			case DELETE_ZONE:
				DeleteZoneCallback deleteZoneCallback = new DeleteZoneCallback();
				deleteZoneCallback.callback = callback;
				deleteZoneCallback.zone = zone;
				deleteZoneCallback.errorEvent = errorEvent;
				
				result = deleteZoneCallback;
				
				break;
			// Unlike DELETE_ZONE and EDIT_ZONE, no zone is copied, so the event holds only
			// callback and errorEvent.
			case CREATE_ZONE:
				CreateZoneCallback createZoneCallback = new CreateZoneCallback();
				createZoneCallback.callback = callback;
				createZoneCallback.errorEvent = errorEvent;
				
				result = createZoneCallback;
				
				break;
			case EDIT_ZONE:
				EditZoneCallback editZoneCallback = new EditZoneCallback();
				editZoneCallback.callback = callback;
				editZoneCallback.zone = zone;
				editZoneCallback.errorEvent = errorEvent;
				
				result = editZoneCallback;
				
				break;
			case ZONE_VOLUME_CHANGE:
				ZoneVolumeChangedCallback zoneVolumeChangedCallback = new ZoneVolumeChangedCallback();
				zoneVolumeChangedCallback.callback = callback;
				zoneVolumeChangedCallback.zone = zone;
				zoneVolumeChangedCallback.errorEvent = errorEvent;
				
				result = zoneVolumeChangedCallback;
				
				break;
			// Builds a FactoryResetCallback for a player, not for a zone.
			case RESET:
				FactoryResetCallback factoryResetCallback = new FactoryResetCallback();
				factoryResetCallback.callback = callback;
				factoryResetCallback.player = player;
				factoryResetCallback.errorEvent = errorEvent;
				
				result = factoryResetCallback;
				
				break;
			// STOP_EVENT, SEEK_EVENT, PREV_EVENT, PAUSE_EVENT, PLAY_EVENT and NEXT_EVENT share one
			// shape: callback, zone and errorEvent.
			case STOP_EVENT:
				StopCallback stopCallback = new StopCallback();
				stopCallback.callback = callback;
				stopCallback.zone = zone;
				stopCallback.errorEvent = errorEvent;
				
				result = stopCallback;
				
				break;

			case SEEK_EVENT:
				SeekCallback seekCallback = new SeekCallback();
				seekCallback.callback = callback;
				seekCallback.zone = zone;
				seekCallback.errorEvent = errorEvent;
				
				result = seekCallback;
				
				break;
			case PREV_EVENT:
				PrevCallback prevCallback = new PrevCallback();
				prevCallback.callback = callback;
				prevCallback.zone = zone;
				prevCallback.errorEvent = errorEvent;
				
				result = prevCallback;
				
				break;
			case PAUSE_EVENT:
				PauseCallback pauseCallback = new PauseCallback();
				pauseCallback.callback = callback;
				pauseCallback.zone = zone;
				pauseCallback.errorEvent = errorEvent;
				
				result = pauseCallback;
				
				break;
			case PLAY_EVENT:
				PlayCallback playCallback = new PlayCallback();
				playCallback.callback = callback;
				playCallback.zone = zone;
				playCallback.errorEvent = errorEvent;
				
				result = playCallback;
				
				break;
			// Unlike the command cases above, this and most state-change cases below copy no
			// errorEvent; here the player's updateStatus string is the payload.
			case PLAYER_UPDATE_STATUS_CHANGE:
				PlayerUpdateStatusChangeCallback playerUpdateStatusChangeCallback = new PlayerUpdateStatusChangeCallback();
				playerUpdateStatusChangeCallback.callback = callback;
				playerUpdateStatusChangeCallback.player = player;
				playerUpdateStatusChangeCallback.updateStatus = updateStatus;
				
				result = playerUpdateStatusChangeCallback;
				
				break;
			// Only callback and player are copied.
			case PLAYER_UPDATE_AVAILABLE:
				PlayerUpdateAvailableCallback playerUpdateAvailableCallback = new PlayerUpdateAvailableCallback();
				playerUpdateAvailableCallback.callback = callback;
				playerUpdateAvailableCallback.player = player;
				
				result = playerUpdateAvailableCallback;
				
				break;
			// shuffleMode is copied as a raw int; its range is not checked here.
			case ZONE_SHUFFLE_STATE_CHANGE:
				ZoneShuffleStateChangeCallback zoneShuffleStateChangeCallback = new ZoneShuffleStateChangeCallback();
				zoneShuffleStateChangeCallback.callback = callback;
				zoneShuffleStateChangeCallback.zone = zone;
				zoneShuffleStateChangeCallback.shuffleMode = shuffleMode;
				
				result = zoneShuffleStateChangeCallback;
				
				break;
			case ZONE_PLAYLIST_CHANGE:
				ZonePlaylistChangedCallback zonePlaylistChangedCallback = new ZonePlaylistChangedCallback();
				zonePlaylistChangedCallback.callback = callback;
				zonePlaylistChangedCallback.zone = zone;
				zonePlaylistChangedCallback.playlist = playlist;
				
				result = zonePlaylistChangedCallback;
				
				break;
			// playerState is copied as a raw int; the values it may take are not checked here.
			case ZONE_PLAYER_STATE_CHANGE:
				ZonePlayerStateChangeCallback zonePlayerStateChangeCallback = new ZonePlayerStateChangeCallback();
				zonePlayerStateChangeCallback.callback = callback;
				zonePlayerStateChangeCallback.zone = zone;
				zonePlayerStateChangeCallback.playerState = playerState;
				
				result = zonePlayerStateChangeCallback;
				
				break;
			// index and description come from the Builder fields of the same names, but the
			// event's error field is filled from the int errorCode, not from the Builder's String
			// error.
			case ZONE_PLAYBACK_ERROR:
				ZonePlaybackErrorCallback zonePlaybackErrorCallback = new ZonePlaybackErrorCallback();
				zonePlaybackErrorCallback.callback = callback;
				zonePlaybackErrorCallback.zone = zone;
				zonePlaybackErrorCallback.index = index;
				zonePlaybackErrorCallback.error = errorCode;
				zonePlaybackErrorCallback.description = description;
				
				result = zonePlaybackErrorCallback;
				
				break;
			case ZONE_REPEAT_STATE_CHANGE:
				ZoneRepeatStateChangeCallback repeatStateCallback = new ZoneRepeatStateChangeCallback();
				repeatStateCallback.callback = callback;
				repeatStateCallback.zone = zone;
				repeatStateCallback.repeatMode = repeatMode;
				
				result = repeatStateCallback;
				
				break;
			// Copies the zone together with oldZoneId, so the event carries both.
			case ZONE_ID_CHANGE:
				ZoneIDChangeCallback idChangeCallback = new ZoneIDChangeCallback();
				idChangeCallback.callback = callback;
				idChangeCallback.zone = zone;
				idChangeCallback.oldZoneId = oldZoneId;
				
				result = idChangeCallback;
				
				break;
			case PLAYER_UPDATE_START:
				PlayerUpdateStartedCallback playerUpdateStartedCallback = new PlayerUpdateStartedCallback();
				playerUpdateStartedCallback.callback = callback;
				playerUpdateStartedCallback.player = player;
				
				result = playerUpdateStartedCallback;
				
				break;
			case PLAYER_DISPLAY_NAME_CHANGE:
				PlayerDisplayNameChangedCallback playerDisplayNameChangedCallback = new PlayerDisplayNameChangedCallback();
				playerDisplayNameChangedCallback.callback = callback;
				playerDisplayNameChangedCallback.player = player;
				playerDisplayNameChangedCallback.displayName = displayName;
				// Among the state-change cases, this one also copies errorEvent alongside the new
				// displayName.
				playerDisplayNameChangedCallback.errorEvent = errorEvent;
				
				result = playerDisplayNameChangedCallback;
				
				break;
			// The lead player and the slave players travel as separate fields; slavePlayers is the
			// caller's list reference.
			case ZONE_PLAYER_LIST_CHANGE:
				ZonePlayersListChangeCallback zonePlayersListChangeCallback = new ZonePlayersListChangeCallback();
				zonePlayersListChangeCallback.callback = callback;
				zonePlayersListChangeCallback.zone = zone;
				zonePlayersListChangeCallback.leadPlayer = leadPlayer;
				zonePlayersListChangeCallback.slavePlayers = slavePlayers;
				
				result = zonePlayersListChangeCallback;
				
				break;
			// volume is passed through unchanged; no range is enforced here.
			case VOLUME_CHANGE:
				VolumeChangeCallback volumeChangeCallback = new VolumeChangeCallback();
				volumeChangeCallback.callback = callback;
				volumeChangeCallback.player = player;
				volumeChangeCallback.volume = volume;
				
				result = volumeChangeCallback;
				
				break;
			// The only case that sets the manager field of EventCallback, and besides callback it
			// copies nothing else.
			case DEVICE_UPDATE:
				DeviceUpdateCallback deviceUpdateCallback = new DeviceUpdateCallback();
				deviceUpdateCallback.callback = callback;
				deviceUpdateCallback.manager = manager;
				
				result = deviceUpdateCallback;
				break;
			// Connect and scan results copy errorEvent together with the device or the
			// scanInfoList.
			case CONNECT_UNCONFIGURED_DEVICE:
				ConnectDeviceCallback connectDeviceCallback = new ConnectDeviceCallback();
				connectDeviceCallback.callback = callback;
				connectDeviceCallback.device = device;
				connectDeviceCallback.errorEvent = errorEvent;
				
				result = connectDeviceCallback;
				break;
			case SCAN_DEVICE_WIFI_LIST:
				ScanInfosCallback scanInfosCallback = new ScanInfosCallback();
				scanInfosCallback.callback = callback;
				scanInfosCallback.scanInfoList = scanInfoList;
				scanInfosCallback.errorEvent = errorEvent;
				
				result = scanInfosCallback;
				break;
			// Reached for AFTER_EDIT_ZONE, AFTER_EDIT_ZONE_PLAYLIST and UPDATE_PLAYLIST_TRANSFER,
			// which have no case, so result stays null.
			default:
				break;
			}
			
			return result;
		}
	}
	
	
	/**
	 * Selects the event class in Builder.build; a new constant needs a matching case there, or
	 * build returns null for it.
	 */
	public enum BROADCAST_TYPE {
		DEVICE_UPDATE,
		VOLUME_CHANGE,
		ZONE_PLAYER_LIST_CHANGE,
		PLAYER_DISPLAY_NAME_CHANGE,
		PLAYER_UPDATE_START,
		ZONE_ID_CHANGE,
		ZONE_REPEAT_STATE_CHANGE,
		ZONE_PLAYBACK_ERROR,
		ZONE_PLAYER_STATE_CHANGE,
		ZONE_PLAYLIST_CHANGE,
		ZONE_SHUFFLE_STATE_CHANGE,
		PLAYER_UPDATE_AVAILABLE,
		PLAYER_UPDATE_STATUS_CHANGE,
		PLAY_EVENT,
		PAUSE_EVENT,
		PREV_EVENT,
		STOP_EVENT,
		SEEK_EVENT,
		NEXT_EVENT,
		RESET,
		ZONE_VOLUME_CHANGE,
		EDIT_ZONE,
		CREATE_ZONE,
		DELETE_ZONE,
		ADD_ITEM_TO_END,
		ADD_ITEM_TO_NEXT,
		UPDATE_PLAYLIST,
		SET_PLAYLIST_POS,
		SET_PLAYER_VOLUME,
		CLEAR_PLAYLIST,
		SET_SHUFFLE,
		SET_REPEAT,
		SET_GUEST_MODE,
		ONBOARD,
		P2P_CONNECT,
		P2P_LPCM,
		P2P_DISCONNECT,
		LPCM_CONNECTED,
		LPCM_DISCONNECTED,
		AFTER_EDIT_ZONE,
		AFTER_EDIT_ZONE_PLAYLIST,
		UPDATE_PLAYLIST_TRANSFER,
		CONNECT_UNCONFIGURED_DEVICE, SCAN_DEVICE_WIFI_LIST, ONBOARDING
	}
}
