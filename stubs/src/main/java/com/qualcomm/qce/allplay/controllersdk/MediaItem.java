/*
 * Stand-in for the AllPlay controller SDK class of this name (its Java side is missing here); written
 * from the app's calls. The simulated speaker network behind it is AllPlayControllerSDK.
 */
package com.qualcomm.qce.allplay.controllersdk;

public class MediaItem {
	private String mAlbum;
	private String mArtist;
	private String mChannel;
	private String mContentSource;
	private String mCountry;
	private String mDescription;
	private String mGenre;
	private String mStreamUrl;
	private String mSubTitle;
	private String mThumbnailUrl;
	private String mTitle;
	private String mUserData;
	private int mDuration;
	private String mMimeType;
	private boolean mRealTime;

	public MediaItem() {
	}

	public String getAlbum() {
		return mAlbum;
	}

	public void setAlbum(String value) {
		mAlbum = value;
	}

	public String getArtist() {
		return mArtist;
	}

	public void setArtist(String value) {
		mArtist = value;
	}

	public String getChannel() {
		return mChannel;
	}

	public void setChannel(String value) {
		mChannel = value;
	}

	public String getContentSource() {
		return mContentSource;
	}

	public void setContentSource(String value) {
		mContentSource = value;
	}

	public String getCountry() {
		return mCountry;
	}

	public void setCountry(String value) {
		mCountry = value;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String value) {
		mDescription = value;
	}

	public String getGenre() {
		return mGenre;
	}

	public void setGenre(String value) {
		mGenre = value;
	}

	public String getStreamUrl() {
		return mStreamUrl;
	}

	public void setStreamUrl(String value) {
		mStreamUrl = value;
	}

	public String getSubTitle() {
		return mSubTitle;
	}

	public void setSubTitle(String value) {
		mSubTitle = value;
	}

	public String getThumbnailUrl() {
		return mThumbnailUrl;
	}

	public void setThumbnailUrl(String value) {
		mThumbnailUrl = value;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String value) {
		mTitle = value;
	}

	public String getUserData() {
		return mUserData;
	}

	public void setUserData(String value) {
		mUserData = value;
	}

	public int getDuration() {
		return mDuration;
	}

	public void setDuration(int duration) {
		mDuration = duration;
	}

	/** Marks the item as raw 16-bit big-endian PCM (audio/L16) of the given rate and channel count. */
	public void setAudio16MimeType(int sampleRate, int channels) {
		mMimeType = "audio/L16;rate=" + sampleRate + ";channels=" + channels;
	}

	public void setRealTime(boolean realTime) {
		mRealTime = realTime;
	}
}
