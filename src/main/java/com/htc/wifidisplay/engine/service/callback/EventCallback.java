package com.htc.wifidisplay.engine.service.callback;

import com.htc.wifidisplay.engine.service.core.AllPlayManager;
import com.htc.wifidisplay.engine.service.parcelable.IDevice;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;
import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

/**
 * One-shot event object made by Builder; each subclass delivers itself through broadcast().
 */
public abstract class EventCallback {
	IAllPlayServiceEventCallback callback;
	/**
	 * Only DEVICE_UPDATE sets this; it stays null for every other type.
	 */
	AllPlayManager manager;
	
	public abstract void broadcast();
	
	
	
	/**
	 * A bag of public fields shared by every event type; build copies only the subset the chosen
	 * type uses and ignores the rest. Fields keep their values between builds, so a reused Builder
	 * carries stale data into the next event.
	 */
	public static class Builder {
		/**
		 * Must be set before build; a null type makes the switch throw NullPointerException.
		 */
		public BROADCAST_TYPE type;
		public IZone zone;
		public IPlayer player;
		public String zoneId;
		public String playerId;
		public String oldZoneId;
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
		 * Returns a new object each call. Types with no case here, AFTER_EDIT_ZONE,
		 * AFTER_EDIT_ZONE_PLAYLIST and UPDATE_PLAYLIST_TRANSFER, produce null, so callers must
		 * check before calling broadcast().
		 */
		public EventCallback build() {
			EventCallback result = null;
			switch (type) {
			// Result-style types carry errorEvent plus their zone or player; state-change types
			// further down carry the new value instead of errorEvent.
			case NEXT_EVENT:
				NextCallback next = new NextCallback();
				// Objects and lists are assigned by reference, so later changes by the caller show
				// through in the built event.
				next.callback = callback;
				next.zone = zone;
				next.errorEvent = errorEvent;
				
				result = next;
				
				break;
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
			// Carries no zone or player, only the result.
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
			case ONBOARD:
				// Onboarding results also carry errorCode and message, unlike the other result
				// types.
				OnBoardCallback callback2 = new OnBoardCallback();
				callback2.callback = callback;
				callback2.player = player;
				callback2.errorEvent = errorEvent;
				callback2.errorCode = errorCode;
				callback2.message = message;
				
				result = callback2;
			
				break;
			case ONBOARDING:
				OnboardingCallback callback3 = new OnboardingCallback();
				callback3.callback = callback;
				callback3.player = player;
				callback3.errorEvent = errorEvent;
				callback3.errorCode = errorCode;
				callback3.message = message;
				
				result = callback3;
			
				break;	
			case SET_GUEST_MODE:
				SetGuestModeCallback callback5 = new SetGuestModeCallback();
				callback5.callback = callback;
				callback5.errorEvent = errorEvent;
				
				result = callback5;
			
				break;
			case SET_REPEAT:
				SetRepeatCallback setRepeatCallback = new SetRepeatCallback();
				setRepeatCallback.callback = callback;
				setRepeatCallback.zone = zone;
				setRepeatCallback.errorEvent = errorEvent;
				
				result = setRepeatCallback;
				
				break;
			case SET_SHUFFLE:
				SetShuffleCallback callback6 = new SetShuffleCallback();
				callback6.callback = callback;
				callback6.zone = zone;
				callback6.errorEvent = errorEvent;
				
				result = callback6;
			
				break;
			case CLEAR_PLAYLIST:
				ClearPlaylistCallback ret = new ClearPlaylistCallback();
				ret.callback = callback;
				ret.zone = zone;
				ret.errorEvent = errorEvent;
				
				result = ret;
				
				break;
			case SET_PLAYER_VOLUME:
				SetPlayerVolumeCallback setPlayerVolumeCallback = new SetPlayerVolumeCallback();
				setPlayerVolumeCallback.callback = callback;
				setPlayerVolumeCallback.player = player;
				setPlayerVolumeCallback.errorEvent = errorEvent;
				
				result = setPlayerVolumeCallback;
				
				break;
			case SET_PLAYLIST_POS:
				SetPlaylistPositionCallback ret1 = new SetPlaylistPositionCallback();
				ret1.callback = callback;
				ret1.zone = zone;
				ret1.errorEvent = errorEvent;
				
				result = ret1;
				
				break;
			case UPDATE_PLAYLIST:
				UpdatePlaylistCallback ret2 = new UpdatePlaylistCallback();
				ret2.callback = callback;
				ret2.zone = zone;
				ret2.errorEvent = errorEvent;
				
				result = ret2;
				
				break;
			case ADD_ITEM_TO_NEXT:
				AddItemToNextCallback ret3 = new AddItemToNextCallback();
				ret3.callback = callback;
				ret3.zone = zone;
				ret3.errorEvent = errorEvent;
				
				result = ret3;
				
				break;
			case ADD_ITEM_TO_END:
				AddItemToEndCallback ret4 = new AddItemToEndCallback();
				ret4.callback = callback;
				ret4.zone = zone;
				ret4.errorEvent = errorEvent;
				
				result = ret4;
				
				break;
			case DELETE_ZONE:
				DeleteZoneCallback ret5 = new DeleteZoneCallback();
				ret5.callback = callback;
				ret5.zone = zone;
				ret5.errorEvent = errorEvent;
				
				result = ret5;
				
				break;
			// No zone is passed; only the result is reported.
			case CREATE_ZONE:
				CreateZoneCallback ret6 = new CreateZoneCallback();
				ret6.callback = callback;
				ret6.errorEvent = errorEvent;
				
				result = ret6;
				
				break;
			case EDIT_ZONE:
				EditZoneCallback ret7 = new EditZoneCallback();
				ret7.callback = callback;
				ret7.zone = zone;
				ret7.errorEvent = errorEvent;
				
				result = ret7;
				
				break;
			case ZONE_VOLUME_CHANGE:
				ZoneVolumeChangedCallback ret8 = new ZoneVolumeChangedCallback();
				ret8.callback = callback;
				ret8.zone = zone;
				ret8.errorEvent = errorEvent;
				
				result = ret8;
				
				break;
			case RESET:
				FactoryResetCallback ret9 = new FactoryResetCallback();
				ret9.callback = callback;
				ret9.player = player;
				ret9.errorEvent = errorEvent;
				
				result = ret9;
				
				break;
			case STOP_EVENT:
				StopCallback ret10 = new StopCallback();
				ret10.callback = callback;
				ret10.zone = zone;
				ret10.errorEvent = errorEvent;
				
				result = ret10;
				
				break;

			case SEEK_EVENT:
				SeekCallback ret11 = new SeekCallback();
				ret11.callback = callback;
				ret11.zone = zone;
				ret11.errorEvent = errorEvent;
				
				result = ret11;
				
				break;
			case PREV_EVENT:
				PrevCallback ret12 = new PrevCallback();
				ret12.callback = callback;
				ret12.zone = zone;
				ret12.errorEvent = errorEvent;
				
				result = ret12;
				
				break;
			case PAUSE_EVENT:
				PauseCallback ret13 = new PauseCallback();
				ret13.callback = callback;
				ret13.zone = zone;
				ret13.errorEvent = errorEvent;
				
				result = ret13;
				
				break;
			case PLAY_EVENT:
				PlayCallback ret14 = new PlayCallback();
				ret14.callback = callback;
				ret14.zone = zone;
				ret14.errorEvent = errorEvent;
				
				result = ret14;
				
				break;
			// Status change passes the status string and no errorEvent.
			case PLAYER_UPDATE_STATUS_CHANGE:
				PlayerUpdateStatusChangeCallback ret15 = new PlayerUpdateStatusChangeCallback();
				ret15.callback = callback;
				ret15.player = player;
				ret15.updateStatus = updateStatus;
				
				result = ret15;
				
				break;
			case PLAYER_UPDATE_AVAILABLE:
				// Carries the player alone, with no result or value.
				PlayerUpdateAvailableCallback ret16 = new PlayerUpdateAvailableCallback();
				ret16.callback = callback;
				ret16.player = player;
				
				result = ret16;
				
				break;
			case ZONE_SHUFFLE_STATE_CHANGE:
				ZoneShuffleStateChangeCallback ret17 = new ZoneShuffleStateChangeCallback();
				ret17.callback = callback;
				ret17.zone = zone;
				ret17.shuffleMode = shuffleMode;
				
				result = ret17;
				
				break;
			case ZONE_PLAYLIST_CHANGE:
				ZonePlaylistChangedCallback ret18 = new ZonePlaylistChangedCallback();
				ret18.callback = callback;
				ret18.zone = zone;
				ret18.playlist = playlist;
				
				result = ret18;
				
				break;
			case ZONE_PLAYER_STATE_CHANGE:
				ZonePlayerStateChangeCallback ret19 = new ZonePlayerStateChangeCallback();
				ret19.callback = callback;
				ret19.zone = zone;
				ret19.playerState = playerState;
				
				result = ret19;
				
				break;
			case ZONE_PLAYBACK_ERROR:
				ZonePlaybackErrorCallback zonePlaybackErrorCallback = new ZonePlaybackErrorCallback();
				zonePlaybackErrorCallback.callback = callback;
				zonePlaybackErrorCallback.zone = zone;
				zonePlaybackErrorCallback.index = index;
				// The playback error is filled from the int errorCode; the String field error is
				// not read by build.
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
			// Keeps the previous id so receivers can match the zone they knew before the change.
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
				playerDisplayNameChangedCallback.errorEvent = errorEvent;
				
				result = playerDisplayNameChangedCallback;
				
				break;
			// The lead player and the rest of the group are passed separately.
			case ZONE_PLAYER_LIST_CHANGE:
				ZonePlayersListChangeCallback zonePlayersListChangeCallback = new ZonePlayersListChangeCallback();
				zonePlayersListChangeCallback.callback = callback;
				zonePlayersListChangeCallback.zone = zone;
				zonePlayersListChangeCallback.leadPlayer = leadPlayer;
				zonePlayersListChangeCallback.slavePlayers = slavePlayers;
				
				result = zonePlayersListChangeCallback;
				
				break;
			// Reports the new volume, while SET_PLAYER_VOLUME reports only the result of a
			// request.
			case VOLUME_CHANGE:
				VolumeChangeCallback volumeChangeCallback = new VolumeChangeCallback();
				volumeChangeCallback.callback = callback;
				volumeChangeCallback.player = player;
				volumeChangeCallback.volume = volume;
				
				result = volumeChangeCallback;
				
				break;
			case DEVICE_UPDATE:
				// Passes the manager itself instead of a zone or player.
				DeviceUpdateCallback deviceUpdateCallback = new DeviceUpdateCallback();
				deviceUpdateCallback.callback = callback;
				deviceUpdateCallback.manager = manager;
				
				result = deviceUpdateCallback;
				break;
			case CONNECT_UNCONFIGURED_DEVICE:
				ConnectDeviceCallback connectDeviceCallback = new ConnectDeviceCallback();
				connectDeviceCallback.callback = callback;
				connectDeviceCallback.device = device;
				connectDeviceCallback.errorEvent = errorEvent;
				
				result = connectDeviceCallback;
				break;
			// The scanned network list goes with the result code.
			case SCAN_DEVICE_WIFI_LIST:
				ScanInfosCallback scanInfosCallback = new ScanInfosCallback();
				scanInfosCallback.callback = callback;
				scanInfosCallback.scanInfoList = scanInfoList;
				scanInfosCallback.errorEvent = errorEvent;
				
				result = scanInfosCallback;
				break;
			default:
				break;
			}
			
			return result;
		}
	}
	
	
	/**
	 * Names every event build may receive; three constants have no case in build and give null.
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
