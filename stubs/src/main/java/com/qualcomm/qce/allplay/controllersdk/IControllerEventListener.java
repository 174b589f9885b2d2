/*
 * Stand-in for the AllPlay controller SDK class of this name (its Java side is missing here); written
 * from the app's calls. The simulated speaker network behind it is AllPlayControllerSDK.
 */
package com.qualcomm.qce.allplay.controllersdk;

public interface IControllerEventListener {
	void onDeviceAdded(Device device);
	void onDeviceAutoUpdateChanged(Device device, boolean newAutoUpdate);
	void onDeviceBatteryStatusChanged(Device device, boolean charging, int level, int status, int health);
	void onDeviceConnectionStateChanged(Device device, ConnectionState connectionState);
	void onDeviceDisplayNameChanged(Device device, String newDisplayName);
	UserPassword onDevicePasswordRequested(Device device);
	void onDeviceRemoved(Device device);
	void onDeviceUpdateAvailable(Device device);
	void onDeviceUpdatePhysicalRebootRequired(Device device);
	void onDeviceUpdateProgressChanged(Device device, double progressPercent);
	void onDeviceUpdateStarted(Device device);
	void onDeviceUpdateStatusChanged(Device device, UpdateStatus updateStatus);
	void onOnboardingStateChanged(String deviceID, OnboardingState onboardingState);
	void onPlayerDisplayNameChanged(Player player, String newDisplayName);
	void onPlayerInterruptibleChanged(Player player, boolean newInterruptible);
	void onPlayerPartyModeEnabledChanged(Player player, boolean newPartyModeEnabled);
	void onPlayerVolumeEnabledChanged(Player player, boolean newVolumeEnabled);
	void onPlayerVolumeStateChanged(Player player, int newVolume);
	void onZoneAdded(Zone zone);
	void onZoneControlsEnabledChanged(Zone zone);
	void onZoneIDChanged(Zone zone, String oldZoneID);
	void onZoneLoopStateChanged(Zone zone, LoopMode newLoopMode);
	void onZonePlaybackError(Zone zone, int errorCode, Error error, String errorMessage);
	void onZonePlayerStateChanged(Zone zone, PlayerState newState);
	void onZonePlayersListChanged(Zone zone);
	void onZonePlaylistChanged(Zone zone, Playlist newPlaylist);
	void onZoneRemoved(Zone zone);
	void onZoneShuffleStateChanged(Zone zone, ShuffleMode newShuffleMode);
}
