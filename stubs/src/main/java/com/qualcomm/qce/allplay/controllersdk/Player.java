/*
 * Stand-in for the AllPlay controller SDK class of this name (its Java side is missing here); written
 * from the app's calls. One speaker of the simulated network kept by AllPlayControllerSDK.
 */
package com.qualcomm.qce.allplay.controllersdk;

public class Player {
	static final int MAX_VOLUME = 100;

	private final String mID;
	String mDisplayName;
	int mVolume = MAX_VOLUME / 2;

	Player(String id, String displayName) {
		mID = id;
		mDisplayName = displayName;
	}

	public String getID() {
		return mID;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public int getVolume() {
		return mVolume;
	}

	public int getMaxVolume() {
		return MAX_VOLUME;
	}

	public Error setVolume(int volume) {
		if (volume < 0 || volume > MAX_VOLUME) {
			return Error.REQUEST;
		}
		mVolume = volume;
		AllPlayControllerSDK.post(new Runnable() {
			@Override
			public void run() {
				PlayerManager.getInstance().onPlayerVolumeStateChanged(Player.this, mVolume);
			}
		});
		return Error.NONE;
	}

	public boolean isAudioSupported() {
		return true;
	}

	public boolean isPhotoSupported() {
		return false;
	}

	public boolean isVideoSupported() {
		return false;
	}

	public boolean isPartyModeEnabled() {
		return true;
	}
}
