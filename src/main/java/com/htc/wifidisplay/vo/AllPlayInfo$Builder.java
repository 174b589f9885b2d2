/*
 * Collects AllPlayInfo settings in a single setInfo call, and build creates a new AllPlayInfo from
 * them.
 */
package com.htc.wifidisplay.vo;

import java.util.HashMap;

public class AllPlayInfo$Builder {
	private String groupID = null;
	private HashMap<String,String> deviceNames = null;
	private MusicInfo musicInfo = null;
	private boolean isConfigure = false;
	private boolean isConnected = false;
	private boolean isLPCM = false;
	private boolean isShowOutputIcon = false;
	private String thumbnailURL = null;

	public AllPlayInfo$Builder() {
	}
	/**
	 * Overwrites every field at once and returns this builder for chaining. If it is never called,
	 * build passes null references and false flags.
	 */
	public AllPlayInfo$Builder setInfo( boolean isConfigure, String groupID, HashMap<String,String> deviceNames, MusicInfo musicInfo, boolean isConnected, boolean isLPCM, boolean isShowOutputIcon, String thumbnailURL ) {
		this.isConfigure = isConfigure;
		this.groupID = groupID;
		this.deviceNames = deviceNames;
		this.musicInfo = musicInfo;
		this.isConnected = isConnected;
		this.isLPCM = isLPCM;
		this.isShowOutputIcon = isShowOutputIcon;
		this.thumbnailURL = thumbnailURL;
		return this;
	}
	public AllPlayInfo build() {
		// The group ID, device map and music go through the constructor, and the four flags and
		// thumbnail URL are applied by setters afterwards. Each build shares the same map and
		// MusicInfo references.
		AllPlayInfo aplayInfo = new AllPlayInfo(groupID, deviceNames, musicInfo );
		aplayInfo.setConnected(isConnected);
		aplayInfo.setConfigured(isConfigure);
		aplayInfo.setLPCM(isLPCM);
		aplayInfo.setShowOutputIcon(isShowOutputIcon);
		aplayInfo.setThumbnailURL( thumbnailURL );
		return aplayInfo;
	}
}
