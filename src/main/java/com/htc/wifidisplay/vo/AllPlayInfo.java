/*
 * Describes an AllPlay group of speakers: a group ID, a copied map from device ID to device name,
 * optional music metadata and two display flags. Instances come only from the nested Builder,
 * which gathers every value in one setInfo call and then applies them through private setters and
 * the inherited connected and configured flags. The display name is the first device's name with a
 * "(+n)" suffix counting the other members. Two entries are equal either when both are
 * unconfigured and share a group ID, or when their music, LPCM flag and device-ID sets all match.
 * compareTo orders entries by the output-icon flag alone.
 */
package com.htc.wifidisplay.vo;

import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.utilities.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AllPlayInfo extends WirelessDeviceInfo implements Comparable<AllPlayInfo> {
	private final static String openBracket = "[";
	private final static String closeBracket = "]";

	/**
	 * All values start as null or false, so calling build without setInfo yields an entry with a
	 * null group ID and an empty device map.
	 */
	public static class Builder {
		private String groupID = null;
		private HashMap<String, String> deviceNames = null;
		private MusicInfo musicInfo = null;
		private boolean isConfigure = false;
		private boolean isConnected = false;
		private boolean isLPCM = false;
		private boolean isShowOutputIcon = false;
		private String thumbnailURL = null;

		public Builder setInfo(boolean isConfig, String id,
				HashMap<String, String> deviceNames, MusicInfo minfo,
				boolean isConnected, boolean isLPCM, boolean isShowOutputIcon, String thumbnailURL) {
			isConfigure = isConfig;
			groupID = id;
			this.deviceNames = deviceNames;
			musicInfo = minfo;
			this.isConnected = isConnected;
			this.isLPCM = isLPCM;
			this.isShowOutputIcon = isShowOutputIcon;
			this.thumbnailURL = thumbnailURL;
			return this;
		}

		public AllPlayInfo build() {
			// The connected and configured flags are applied after construction because the
			// constructor only takes the group ID, the device map and the music info.
			AllPlayInfo info = new AllPlayInfo(groupID, deviceNames, musicInfo);
			info.setConnected(this.isConnected);
			info.setConfigured(this.isConfigure);
			info.setLPCM(isLPCM);
			info.setShowOutputIcon(isShowOutputIcon);
			info.setThumbnailURL(thumbnailURL);
			return info;
		}
	}

	private String groupID = null;
	private HashMap<String, String> deviceNames = null;
	private MusicInfo musicInfo = null;
	private boolean isLPCM = false;
	private boolean isShowOutputIcon = false;
	private String thumbnailURL = null;

	private AllPlayInfo(String id, HashMap<String, String> deviceNames,
			MusicInfo minfo) {
		super(ConnectionType.ALL_PLAY);
		groupID = id;
		// Takes a shallow copy, so later puts or removes on the caller's map do not change this
		// entry. A null map becomes an empty one, so getDeviceName(String) and getDeviceCount
		// never dereference null.
		if (deviceNames != null)
			this.deviceNames = (HashMap<String, String>) deviceNames.clone();
		else
			this.deviceNames = new HashMap<String, String>();
		musicInfo = minfo;
	}

	public boolean isLPCM() {
		return isLPCM;
	}

	private void setLPCM(boolean isLPCM) {
		this.isLPCM = isLPCM;
	}

	public boolean isShowOutputIcon() {
		return isShowOutputIcon;
	}

	private void setShowOutputIcon(boolean isShowOutputIcon) {
		this.isShowOutputIcon = isShowOutputIcon;
	}

	public String getThumbnailURL() {
		return thumbnailURL;
	}

	private void setThumbnailURL(String thumbnailURL) {
		this.thumbnailURL = thumbnailURL;
	}

	public String getGroupID() {
		return groupID;
	}

	public String getDeviceName(String deviceID) {
		return deviceNames.get(deviceID);
	}

	/**
	 * Only configured groups report their map size. Unconfigured entries report 1 no matter how
	 * many names they hold, so an unconfigured entry with three names gets no "(+n)" suffix in its
	 * display name.
	 */
	public int getDeviceCount() {
		if (super.isConfigured())
			return deviceNames.size();
		else
			return 1;
	}

	/**
	 * Builds a new list in HashMap iteration order, so which device counts as "first" for
	 * getDisplayName depends on that order.
	 */
	public List<String> getDevicesIDs() {
		List<String> list = new ArrayList<String>();
		if (deviceNames.keySet() != null) {
			Iterator<String> it = deviceNames.keySet().iterator();
			if (it != null) {
				while (it.hasNext())
					list.add(it.next());
			}
		}
		return list;
	}

	public MusicInfo getMusicInfo() {
		return musicInfo;
	}

	@Override
	public String getDeviceName() {
		return getDisplayName(this);
	}

	@Override
	public String getAddress() {
		return groupID;
	}

	@Override
	public String toString() {

		StringBuilder strBuilder = new StringBuilder();
		// This placeholder is returned as-is when the group has no device IDs, so an empty group
		// does not even print the "[AllPlay]" prefix.
		String str = "toString fail";

		strBuilder.append(openBracket + "AllPlay" + closeBracket);
		List<String> ids = getDevicesIDs();
		if (ids != null && ids.size() > 0) {

			strBuilder.append(openBracket + LogUtil.protectString(groupID)
					+ closeBracket);
			strBuilder.append(openBracket + thumbnailURL + closeBracket);
			strBuilder.append(openBracket + "size:" + getDeviceCount()
					+ closeBracket);
			if (ids != null && ids.size() > 0) {
				strBuilder.append("(");
				for (String id : ids) {
					strBuilder.append(openBracket + id + closeBracket);
					strBuilder.append(openBracket + getDeviceName(id)
							+ closeBracket);
				}
				strBuilder.append(")");
			}
			if (this.isConfigured())
				strBuilder.append("[Configured]");
			if (this.isConnected())
				strBuilder.append("[Connected]");
		
			if (isLPCM)
				strBuilder.append("[LPCM]");
			if (isShowOutputIcon)
				strBuilder.append("[icon]");

			if (this.getMusicInfo() != null) {
				strBuilder.append(openBracket
						+ this.getMusicInfo().getAlbumName() + closeBracket);
				strBuilder.append(openBracket
						+ this.getMusicInfo().getArtistName() + closeBracket);
				strBuilder.append(openBracket
						+ this.getMusicInfo().getSongTitle() + closeBracket);
			}

			str = strBuilder.toString();
		}

		return str;
	}

	@Override
	public int compareTo(AllPlayInfo another) {
		int result = 0;
		if (this.isShowOutputIcon() && !another.isShowOutputIcon())
			result = -1;
		else if (!this.isShowOutputIcon() && another.isShowOutputIcon())
			result = 1;
		return result;
	}

	@Override
	public boolean equals(Object data) {
		if (data != null && (data instanceof AllPlayInfo)) {
			AllPlayInfo another = (AllPlayInfo) data;

			// Two separate paths lead to true. For example, two configured groups with different
			// group IDs but the same device IDs {a, b}, the same LPCM flag and no music on either
			// side are equal through the second path.
			if ((this.isUnconfigured(another)
					&& this.groupID != null
					&& another.groupID != null && this.groupID.equals(another.groupID))
					|| (this.isMusicEquals(another)
							&& this.isStateEquals(another) && this.isDevicesEquals(another)))
				return true;
		}
		return false;
	}

	private boolean isUnconfigured(AllPlayInfo another) {
		// isConfigured default is false
		return !(this.isConfigured()) && !(another.isConfigured());
	}

	/**
	 * Compares only key sets, not names: equal sizes plus every key of this map being present in
	 * the other means the sets match. Empty maps never match, so groups with no devices can only
	 * be equal through the unconfigured group-ID path.
	 */
	public boolean isDevicesEquals(AllPlayInfo another) {
		HashMap<String, String> anotherNames = another.deviceNames;

		if (this.deviceNames == null || anotherNames == null
				|| this.deviceNames.size() != anotherNames.size()
				|| this.deviceNames.size() == 0) {
			return false;
		}
		Iterator<String> iterator = this.deviceNames.keySet().iterator();
		while (iterator.hasNext()) {
			if (!anotherNames.containsKey(iterator.next()))
				return false;
		}
		return true;
	}

	private boolean isStateEquals(AllPlayInfo another) {
		return this.isLPCM == another.isLPCM;
	}

	/**
	 * Returns true when both sides have no music and false when only one side has some. Otherwise
	 * it defers to MusicInfo.equals.
	 */
	private boolean isMusicEquals(AllPlayInfo another) {
		MusicInfo info = this.musicInfo;
		MusicInfo anotherInfo = another.getMusicInfo();

		if (info == null && anotherInfo == null) {
			return true; // all empty
		}

		if (info != null) {
			return info.equals(anotherInfo);
		} else {
			return false;
		}
	}

    /**
     * Appends " (+n)" with n = deviceCount - 1 only when the count is above 1. For example,
     * ("Kitchen", 3) gives "Kitchen (+2)", while a count of 0 or 1 leaves the name unchanged.
     */
    public static String getDisplayName(String deviceName , int deviceCount) {
        StringBuffer sb = new StringBuffer(deviceName);
        if(deviceCount > 1){
            sb.append(" (+").append(deviceCount-1 + ")");
        }
        return  sb.toString();
    }
	
	
    /**
     * A null or empty group falls back to the name "" with a count of 1, so the result is "".
     * Otherwise it uses the first listed device's name, or "" when the map holds null for that ID,
     * together with getDeviceCount.
     */
    public static String getDisplayName(AllPlayInfo info) {
        String name = "";
        int count = 1;
        if(info != null) {
            List<String> deviceIDs = info.getDevicesIDs();
            if(deviceIDs != null && deviceIDs.size() > 0){
                count = info.getDeviceCount();
                name = (info.getDeviceName(deviceIDs.get(0)) != null ) ?  info.getDeviceName(deviceIDs.get(0)):"";
            }
        }
        return  getDisplayName(name,count);
    }
}
