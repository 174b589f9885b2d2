/*
 * Holds the state of one playback zone (its identity, member players, current track, playlist,
 * volume, repeat and shuffle modes and LPCM stream details) and carries it across Android IPC as a
 * Parcelable. Getters and setters store and return references directly, with no copying or
 * validation. writeToParcel writes the fields in a fixed sequence, and the Parcel constructor,
 * used by IZoneCreator, reads them back through readFromParcel in that same sequence, so the two
 * methods must change together. toString builds a bracketed summary and adds the WiFi Direct MAC
 * address only when a debug flag or system property is on.
 */
package com.htc.wifidisplay.engine.service.parcelable;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.htc.lib0.htcdebugflag.HtcWrapHtcDebugFlag;
import com.htc.wifidisplay.engine.service.utils.HtcWrapSystemProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Zone model for WifiDisplay
 */
public class IZone implements Parcelable {

	private static String LOG_TAG = IZone.class.getSimpleName();

	/**
	 * Android finds this field by its exact name CREATOR when unparceling; it hands the Parcel to
	 * IZoneCreator, which calls the IZone(Parcel) constructor.
	 */
	public static final Parcelable.Creator<IZone> CREATOR = new IZoneCreator();

	/**
	 * Key under which devices is stored in the wrapper Bundle; writeToParcel and readFromParcel
	 * must use the same key, or devices reads back as null.
	 */
	private static final String MAP_KEY = "map";

	/**
	 * The closing bracket.
	 * */
	private static final String closeBracket = "]";

	private int repeatMode;

	private int shuffleMode;

	/**
	 * Player state
	 */
	private int playerState;

	/**
	 * Zone id
	 */
	private String zoneId;

	/**
	 * Zone name
	 */
	private String zoneName;

	/**
	 * Whether Zone is configured
	 */
	private boolean isConfigured;

	/**
	 * Map of players within zone, key=playerId, value=playerName
	 */
	private HashMap<String, String> devices;

	/**
	 * Is zone playing
	 */
	private boolean isPlaying;

	/**
	 * Is zone connected
	 */
	private boolean isConnected;

	/**
	 * Currently playing lead player ID
	 */
	private String leadPlayerId;

	/**
	 * Currently playing slave players ID
	 */
	private List<String> slavePlayerIds;

	/**
	 * Currently playing lead player
	 */
	private IPlayer leader;

	/**
	 * Currently playing slave players
	 */
	private List<IPlayer> slaves;

	/**
	 * Current title
	 */
	private String title;

	/**
	 * Current artist name
	 */
	private String artist;

	/**
	 * Current album name
	 */
	private String album;

	/**
	 * Playlist items
	 */
	private List<IPlaylistItem> items;

	private IPlaylistItem currentPlayingItem;

	/**
	 * Stored and parceled as given; nothing here checks it against the size of items.
	 */
	private int currentPlayingPos;

	private int volume;

	private int maxVolume;

	/**
	 * WiFi Direct MAC Address
	 */
	private String wifiDirectMacAddress;

	/**
	 * Is LPCM streaming
	 */
	private boolean isLPCM;

	/**
	 * LPCM Audio stream URL
	 */
	private String lpcmStreamUrl;

	/*
	 * Parcelable constructors
	 */

	/**
	 * Public no-arg constructor
	 */
	public IZone() {

	}

	/**
	 * Constructor for Parcelable
	 */
	public IZone(Parcel source) {
		// Delegates all decoding to readFromParcel, so the Parcel must be positioned at the start
		// of a record written by writeToParcel.
		readFromParcel(source);
	}

	/**
	 * Parcelable read from parcel
	 */
	private void readFromParcel(Parcel source) {
		// Each read here must match the write at the same position in writeToParcel, because a
		// Parcel carries no field names; adding, dropping or reordering one call shifts every
		// later value, e.g. inserting an int after album would make readBundle consume it.
		try {
			zoneId = source.readString();
			zoneName = source.readString();

			title = source.readString();
			artist = source.readString();
			album = source.readString();

			Bundle bundle = source.readBundle();
			// The map travels as a Serializable inside a Bundle; if devices was null when written,
			// getSerializable yields null here.
			devices = (HashMap<String, String>) bundle.getSerializable(MAP_KEY);

			// Booleans are sent as one-element arrays, and readBooleanArray needs an array of the
			// written length, so this length-1 buffer is reused for all four flags; each read
			// overwrites element 0 before it is copied out.
			boolean[] bArray = new boolean[1];
			source.readBooleanArray(bArray);
			isPlaying = bArray[0];

			leadPlayerId = source.readString();
			// readStringList fills a caller-supplied list, so a fresh ArrayList is made first and
			// then stored in the field.
			ArrayList<String> slavePlayerIds = new ArrayList<String>();
			source.readStringList(slavePlayerIds);
			this.slavePlayerIds = slavePlayerIds;

			slaves = null;

			// readParcelable returns null when writeParcelable was given a null leader.
			leader = source.readParcelable(IPlayer.class.getClassLoader());
			slaves = source.readArrayList(IPlayer.class.getClassLoader());

			items = source.readArrayList(IPlayer.class.getClassLoader());

			source.readBooleanArray(bArray);
			isConfigured = bArray[0];

			source.readBooleanArray(bArray);
			isConnected = bArray[0];

			currentPlayingItem = source.readParcelable(IPlaylistItem.class.getClassLoader());

			currentPlayingPos = source.readInt();

			source.readBooleanArray(bArray);
			isLPCM = bArray[0];

			lpcmStreamUrl = source.readString();

			playerState = source.readInt();
			wifiDirectMacAddress = source.readString();
			volume = source.readInt();
			maxVolume = source.readInt();
			repeatMode = source.readInt();
			shuffleMode = source.readInt();
		}catch (Exception e) {
			// Reading stops at the first exception, and every field after the failing read keeps
			// its default of null, false or 0, since this method runs only from the constructor.
			e.printStackTrace();
		}
	}

	/**
	 * Parcelable write to parcel
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The sequence below is the wire format that readFromParcel decodes; keep the two methods
		// in step.
		try {
			dest.writeString(zoneId);
			dest.writeString(zoneName);

			dest.writeString(title);
			dest.writeString(artist);
			dest.writeString(album);

			Bundle bundle = new Bundle();
			// devices is wrapped in a Bundle under MAP_KEY so the HashMap can travel as a
			// Serializable value.
			bundle.putSerializable(MAP_KEY, devices);
			dest.writeBundle(bundle);
			// Wrapped in a one-element array to match the readBooleanArray call on the reading
			// side.
			dest.writeBooleanArray(new boolean[] { isPlaying });
			dest.writeString(leadPlayerId);
			dest.writeStringList(slavePlayerIds);

			// A null leader or currentPlayingItem is written as a null marker and read back as
			// null.
			dest.writeParcelable(leader, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			// writeList records each element's type so readArrayList can rebuild it with the
			// supplied class loader.
			dest.writeList(slaves);
			dest.writeList(items);

			dest.writeBooleanArray(new boolean[] { isConfigured });
			dest.writeBooleanArray(new boolean[] { isConnected });
			dest.writeParcelable(currentPlayingItem, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);

			dest.writeInt(currentPlayingPos);

			dest.writeBooleanArray(new boolean[] { isLPCM });
			dest.writeString(lpcmStreamUrl);

			dest.writeInt(playerState);
			dest.writeString(wifiDirectMacAddress);
			dest.writeInt(volume);
			dest.writeInt(maxVolume);
			dest.writeInt(repeatMode);
			dest.writeInt(shuffleMode);
		}catch (Exception e) {
			// A failure partway through leaves a partial record in dest; the exception is only
			// printed.
			e.printStackTrace();
		}
	}

	public boolean isConnected() {
		return isConnected;
	}

	public void setConnected(boolean isConnected) {
		this.isConnected = isConnected;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public int getPlayerState() {
		return playerState;
	}

	public void setPlayerState(int playerState) {
		this.playerState = playerState;
	}

	public boolean isLPCM() {
		return isLPCM;
	}

	public void setLPCM(boolean isLPCM) {
		this.isLPCM = isLPCM;
	}

	public String getLpcmStreamUrl() {
		return lpcmStreamUrl;
	}

	public void setLpcmStreamUrl(String lpcmStreamUrl) {
		this.lpcmStreamUrl = lpcmStreamUrl;
	}

	public String getCurrentTitle() {
		return title;
	}

	public void setCurrentTitle(String title) {
		this.title = title;
	}

	public String getCurrentArtist() {
		return artist;
	}

	public void setCurrentArtist(String artist) {
		this.artist = artist;
	}

	public String getCurrentAlbum() {
		return album;
	}

	public void setCurrentAlbum(String album) {
		this.album = album;
	}

	public HashMap<String, String> getDevices() {
		return devices;
	}

	public void setDevices(HashMap<String, String> devices) {
		this.devices = devices;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	public String getLeadPlayerId() {
		return leadPlayerId;
	}

	public void setLeadPlayerId(String leadPlayerId) {
		this.leadPlayerId = leadPlayerId;
	}

	public List<String> getSlavePlayerIds() {
		return slavePlayerIds;
	}

	public void setSlavePlayerIds(List<String> slavePlayerIds) {
		this.slavePlayerIds = slavePlayerIds;
	}

	public IPlayer getLeadPlayer() {
		return leader;
	}

	public void setLeadPlayer(IPlayer leader) {
		this.leader = leader;
	}

	public List<IPlayer> getSlavePlayers() {
		return slaves;
	}

	public void setSlavePlayers(List<IPlayer> slaves) {
		this.slaves = slaves;
	}

	public List<IPlaylistItem> getPlaylistItems() {
		return items;
	}

	public void setPlaylistItems(List<IPlaylistItem> items) {
		this.items = items;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public boolean isConfigured() {
		return isConfigured;
	}

	public void setConfigured(boolean isConfigured) {
		this.isConfigured = isConfigured;
	}

	public IPlaylistItem getCurrentPlayingItem() {
		return currentPlayingItem;
	}

	public void setCurrentPlayingItem(IPlaylistItem currentPlayingItem) {
		this.currentPlayingItem = currentPlayingItem;
	}

	public int getCurrentPlayingPos() {
		return currentPlayingPos;
	}

	public void setCurrentPlayingPos(int currentPlayingPos) {
		this.currentPlayingPos = currentPlayingPos;
	}

	public String getWifiDirectMacAddress() {
		return this.wifiDirectMacAddress;
	}

	public void setWifiDirectMacAddress(String wifiDirectMacAddress) {
		this.wifiDirectMacAddress = wifiDirectMacAddress;
	}

	public int getVolume() {
		return volume;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public int getMaxVolume() {
		return maxVolume;
	}

	public void setMaxVolume(int maxVolume) {
		this.maxVolume = maxVolume;
	}

	public int getRepeatMode() {
		return repeatMode;
	}

	public void setRepeatMode(int repeatMode) {
		this.repeatMode = repeatMode;
	}

	public int getShuffleMode() {
		return shuffleMode;
	}

	public void setShuffleMode(int shuffleMode) {
		this.shuffleMode = shuffleMode;
	}

	@Override
	public int describeContents() {
		// 0 declares that the parceled data contains no special objects such as file descriptors.
		return 0;
	}

	@Override
	public String toString() {
		// Each value is appended as [name=value] with no separator, e.g. zoneId z1 and zoneName
		// Kitchen give [zoneId=z1][zoneName=Kitchen]; null values print as null.
		StringBuilder toString = new StringBuilder();

		toString.append("[zoneId=").append(zoneId).append(closeBracket).append("[zoneName=").append(zoneName).append(closeBracket)

		.append("[title=").append(title).append(closeBracket).append("[artist=").append(artist).append(closeBracket).append("[album=").append(album)
				.append(closeBracket)

				.append("[isPlaying=").append(isPlaying).append(closeBracket).append("[isConfigured=").append(isConfigured).append(closeBracket)
				.append("[isConnected=").append(isConnected).append(closeBracket)

				.append("[leadPlayerId=").append(leadPlayerId).append(closeBracket).append("[slavePlayerIds=").append(slavePlayerIds).append(closeBracket)
				.append("[leadPlayer=").append(leader).append(closeBracket).append("[slavePlayers=").append(slaves).append(closeBracket)

				.append("[isLPCM=").append(isLPCM).append(closeBracket).append("[lpcmStreamUrl=").append(lpcmStreamUrl).append(closeBracket)

				.append("[playerState=").append(playerState).append(closeBracket)

				.append("[volume=").append(volume).append(closeBracket)
				.append("[maxVolume=").append(maxVolume).append(closeBracket)
				
				.append("[repeatMode=").append(repeatMode).append(closeBracket)
				.append("[shuffleMode=").append(shuffleMode).append(closeBracket)

				.append("[playlistItems=").append(items).append(closeBracket);

		// The MAC address is only printed in debug builds or when the debug property is set
		if(HtcWrapHtcDebugFlag.Htc_DEBUG_flag
				|| HtcWrapSystemProperties.getInt("Allplay.debugflag", 0) == 1)
		{
			// Reached only when Htc_DEBUG_flag is true or the Allplay.debugflag property reads 1;
			// the property defaults to 0 when unset.
			toString.append("[wifiDirectMacAddress=").append(wifiDirectMacAddress).append(closeBracket);
		}
		
		// Skipped entirely for a null map; an empty map gives [deviceNames=].
		if (devices != null) {
			toString.append("[deviceNames=");
			for (Map.Entry<String, String> entry : devices.entrySet()) {
				// Entries are appended back to back in HashMap iteration order, e.g.
				// (playerId=p1,playerName=Speaker)(playerId=p2,playerName=Sub).
				toString.append("(").append("playerId=").append(entry.getKey()).append(",").append("playerName=").append(entry.getValue()).append(")");
			}
			toString.append(closeBracket);
		}

		return toString.toString();
	}
}
