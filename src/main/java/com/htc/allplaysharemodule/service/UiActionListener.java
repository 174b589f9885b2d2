/*
 * Turns each event from the remote AllPlay service callback into a small Runnable that carries the
 * event's arguments, then passes it to the manager's executeTask instead of notifying anyone
 * directly. Each task keeps this listener as its owner. In the task classes shown, the task reads
 * owner.manager.listeners only when it runs, and skips a null or empty list and null entries. So a
 * listener added or removed between the event's arrival and the task's run is judged by the list
 * at run time. The manager must be supplied at construction, since every callback dereferences it.
 */
package com.htc.allplaysharemodule.service;

import com.htc.allplaysharemodule.d.AllPlayLog;
import com.htc.wifidisplay.engine.service.callback.IAllPlayServiceEventCallback;
import com.htc.wifidisplay.engine.service.parcelable.IDevice;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;
import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

/**
 * Receives AllPlay service events and hands each one to the manager as a
 * task that notifies the registered listeners.
 */
class UiActionListener extends IAllPlayServiceEventCallback.Stub {

	/** The manager. */
	final AllPlayManager manager;

	/**
	 * Instantiates a new ui action listener.
	 * 
	 * @param wrapper
	 *            the wrapper
	 */
	UiActionListener(AllPlayManager wrapper) {
		// Final and assigned once. A null wrapper makes every callback throw NullPointerException
		// at executeTask, and the tasks also reach the listener list through this same field.
		this.manager = wrapper;
	}

	/**
	 * ========================= INFORM CALLBACK HANDLE =======================.
	 * 
	 * @param deviceInfos
	 *            the device infos
	 */

	@Override
	public void onDevicesUpdate(List<IZone> deviceInfos) {
		// The enabled check guards the string concatenation, so the list is only turned into text
		// when logging is on.
		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onDevicesUpdate, deviceInfos is " + deviceInfos);
		// The task stores this same List reference without copying it, so listeners see whatever
		// the list holds when the task runs, not a snapshot taken at event time.
		DevicesUpdateTask task = new DevicesUpdateTask(this, deviceInfos);
		// This method returns once the manager has the task and never waits on listeners. Each
		// non-null listener's onDevicesUpdate receives the list only when the task is run.
		this.manager.executeTask(task);
	}

	/**
	 * On player volume state changed.
	 * 
	 * @param player
	 *            the player
	 * @param newState
	 *            the new state
	 */

	@Override
	public void onPlayerVolumeStateChanged(IPlayer player, int newState) {
		// Unlike onDevicesUpdate, this and the later callbacks log only the event name and never
		// their arguments.
		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onPlayerVolumeStateChanged");
		// The player reference and the newState int are captured in final fields, so listeners get
		// the int value from event time. The player object itself is shared, not copied.
		PlayerVolumeStateTask task = new PlayerVolumeStateTask(this, player, newState);
		this.manager.executeTask(task);
	}

	/**
	 * On zone players list changed.
	 * 
	 * @param zone
	 *            the zone
	 * @param coordinator
	 *            the coordinator
	 * @param memberPlayers
	 *            the member players
	 */

	@Override
	public void onZonePlayersListChanged(IZone zone, IPlayer coordinator, List<IPlayer> memberPlayers) {
		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onZonePlayersListChanged");
		// All three arguments go into one task in the order zone, coordinator, memberPlayers, so
		// they reach the manager as a single event.
		NotifyZonePlayerList task = new NotifyZonePlayerList(this, zone, coordinator, memberPlayers);
		this.manager.executeTask(task);
	}

	/**
	 * On player display name changed.
	 * 
	 * @param deviceInfo
	 *            the device info
	 * @param displayName
	 *            the display name
	 */

	@Override
	public void onPlayerDisplayNameChanged(IPlayer deviceInfo, String displayName) {
		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onPlayerDisplayNameChanged");
		NotifyPlayerString task = new NotifyPlayerString(this, deviceInfo, displayName);
		this.manager.executeTask(task);
	}

	/**
	 * On set player name result.
	 * 
	 * @param deviceInfo
	 *            the device info
	 * @param playerDisplayName
	 *            the player display name
	 * @param resultCode
	 *            the result code
	 */

	@Override
	public void onSetPlayerNameResult(IPlayer deviceInfo, String playerDisplayName, int resultCode) {
		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onSetPlayerNameResult");
		// The name string and resultCode are passed in received order alongside the player.
		NotifyPlayerStringInt task = new NotifyPlayerStringInt(this, deviceInfo, playerDisplayName, resultCode);
		this.manager.executeTask(task);
	}

	/**
	 * On player update started.
	 * 
	 * @param deviceInfo
	 *            the device info
	 */

	@Override
	public void onPlayerUpdateStarted(IPlayer deviceInfo) {
		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onPlayerUpdateStarted");
		NotifyPlayerOnly task = new NotifyPlayerOnly(this, deviceInfo);
		this.manager.executeTask(task);
	}

	/**
	 * On zone id changed.
	 * 
	 * @param zone
	 *            the zone
	 * @param zoneId
	 *            the zone id
	 */

	@Override
	public void onZoneIDChanged(IZone zone, String zoneId) {
		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onZoneIDChanged");
		NotifyZoneString task = new NotifyZoneString(this, zone, zoneId);
		this.manager.executeTask(task);
	}

	/**
	 * On zone repeat state changed.
	 * 
	 * @param zone
	 *            the zone
	 * @param newState
	 *            the new state
	 */

	@Override
	public void onZoneRepeatStateChanged(IZone zone, int newState) {
		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onZoneRepeatStateChanged");
		// Repeat state uses NotifyZoneIntM, while shuffle state further down uses ZoneShuffleTask.
		// The two int states therefore travel as separate task types even though they share the
		// same IZone,int shape.
		NotifyZoneIntM task = new NotifyZoneIntM(this, zone, newState);
		this.manager.executeTask(task);
	}

	/**
	 * On zone playback error.
	 * 
	 * @param zone
	 *            the zone
	 * @param errorCode
	 *            the error code
	 * @param positionOfItem
	 *            the position of item
	 * @param item
	 *            the item
	 */
	@Override
	public void onZonePlaybackError(IZone zone, int errorCode, int positionOfItem, String item) {
		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onZonePlaybackError");
		// errorCode and positionOfItem are both int, so swapping them here would still compile.
		// Their order must match the task's constructor.
		NotifyZoneIntStringLabel task = new NotifyZoneIntStringLabel(this, zone, errorCode, positionOfItem, item);
		this.manager.executeTask(task);
	}

	/**
	 * On zone player state changed.
	 * 
	 * @param zone
	 *            the zone
	 * @param newState
	 *            the new state
	 */

	@Override
	public void onZonePlayerStateChanged(IZone zone, int newState) {
		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onZonePlayerStateChanged");
		// ZonePlayerStateTask forwards newState unchanged to each non-null listener's
		// onZonePlayerStateChanged.
		ZonePlayerStateTask task = new ZonePlayerStateTask(this, zone, newState);
		this.manager.executeTask(task);
	}

	/**
	 * On zone playlist changed.
	 * 
	 * @param zone
	 *            the zone
	 * @param playlistInfos
	 *            the playlist infos
	 */

	@Override
	public void onZonePlaylistChanged(IZone zone, List<IPlaylistItem> playlistInfos) {
		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onZonePlaylistChanged");
		// ZonePlaylistTask stores the playlist by reference and hands it to onZonePlaylistChanged
		// with the zone.
		ZonePlaylistTask task = new ZonePlaylistTask(this, zone, playlistInfos);
		this.manager.executeTask(task);
	}

	/**
	 * On zone shuffle state changed.
	 * 
	 * @param zone
	 *            the zone
	 * @param newState
	 *            the new state
	 */

	@Override
	public void onZoneShuffleStateChanged(IZone zone, int newState) {
		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onZoneShuffleStateChanged");
		// ZoneShuffleTask keeps newState in its field named shuffle and passes it to
		// onZoneShuffleStateChanged.
		ZoneShuffleTask task = new ZoneShuffleTask(this, zone, newState);
		this.manager.executeTask(task);
	}

	/**
	 * On player update available.
	 * 
	 * @param player
	 *            the player
	 */
	@Override
	public void onPlayerUpdateAvailable(IPlayer player) {

		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onPlayerUpdateAvailable");
		// The task carries only the player. Listeners receive it through onPlayerUpdateAvailable.
		PlayerUpdateAvailableTask task = new PlayerUpdateAvailableTask(this, player);
		this.manager.executeTask(task);

	}

	@Override
	public void onPlayerUpdateStatusChanged(IPlayer player, String status) {

		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onPlayerUpdateStatusChanged");
		// Player and status string are delivered together through onPlayerUpdateStatusChanged. A
		// null status is passed on as is.
		PlayerUpdateStatusTask task = new PlayerUpdateStatusTask(this, player, status);
		this.manager.executeTask(task);
	}

	@Override
	public void onPlayResult(IZone zone, int result) {

		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onPlayResult");

		// Play, pause, next, seek, prev and stop results each have their own task class. Each of
		// those classes calls the matching result method on every non-null listener, with zone and
		// result untouched.
		PlayResultTask task = new PlayResultTask(this, zone, result);
		this.manager.executeTask(task);

	}

	@Override
	public void onPauseResult(IZone zone, int result) {

		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onPauseResult");
		PauseResultTask task = new PauseResultTask(this, zone, result);
		this.manager.executeTask(task);

	}

	@Override
	public void onNextResult(IZone zone, int result) {

		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onNextResult");
		NextResultTask task = new NextResultTask(this, zone, result);
		this.manager.executeTask(task);
	}

	@Override
	public void onSeekResult(IZone zone, int result) {

		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onSeekResult");
		SeekResultTask task = new SeekResultTask(this, zone, result);
		this.manager.executeTask(task);
	}

	@Override
	public void onPrevResult(IZone zone, int result) {

		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onPrevResult");
		PrevResultTask task = new PrevResultTask(this, zone, result);
		this.manager.executeTask(task);

	}

	@Override
	public void onStopResult(IZone zone, int result) {

		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onStopResult");
		StopResultTask task = new StopResultTask(this, zone, result);
		this.manager.executeTask(task);

	}

	@Override
	public void onFactoryResetResult(IPlayer player, int result) {

		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onFactoryResetResult");
		// The player and int result are passed in received order.
		FactoryResetResultTask task = new FactoryResetResultTask(this, player, result);
		this.manager.executeTask(task);
	}

	@Override
	public void onSetZoneVolumeResult(String arg0, int arg1) {

		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onSetZoneVolumeResult");
		// Here the first argument is a String, where the transport results above carry an IZone.
		// Both values are forwarded unchanged.
		SetZoneVolumeResultTask task = new SetZoneVolumeResultTask(this, arg0, arg1);
		this.manager.executeTask(task);
	}

	@Override
	public void onEditZoneResult(String arg0, int arg1) {

		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onEditZoneResult");
		EditZoneResultTask task = new EditZoneResultTask(this, arg0, arg1);
		this.manager.executeTask(task);
	}

	@Override
	public void onCreateZoneResult(int arg0) {

		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onCreateZoneResult");
		// Create-zone, delete-zone, guest-mode and P2P-disconnect results arrive as a single int
		// with no accompanying object, and are wrapped that way.
		CreateZoneResultTask task = new CreateZoneResultTask(this, arg0);
		this.manager.executeTask(task);
	}

	@Override
	public void onDeleteZoneResult(int arg0) {

		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onDeleteZoneResult");
		DeleteZoneResultTask task = new DeleteZoneResultTask(this, arg0);
		this.manager.executeTask(task);
	}

	@Override
	public void onDisconnectResult(String arg0, int arg1) {

		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onDisconnectResult");
		// From here through onSetRepeatResult, each String,int result gets its own task class,
		// with arg0 and arg1 passed in received order.
		NotifyStringIntC task = new NotifyStringIntC(this, arg0, arg1);
		this.manager.executeTask(task);
	}

	@Override
	public void onAddItemToEndResult(String arg0, int arg1) {

		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onAddItemToEndResult");
		NotifyStringIntD task = new NotifyStringIntD(this, arg0, arg1);
		this.manager.executeTask(task);
	}

	@Override
	public void onAddItemToNextResult(String arg0, int arg1) {

		if (AllPlayLog.enabled)
			AllPlayLog.log(AllPlayManager.TAG, "onAddItemToNextResult");
		NotifyStringIntE task = new NotifyStringIntE(this, arg0, arg1);
		this.manager.executeTask(task);
	}

	@Override
	public void onUpdatePlaylistResult(String arg0, int arg1) {

		if (AllPlayLog.enabled)

			AllPlayLog.log(AllPlayManager.TAG, "onUpdatePlaylistResult");
		// As in the neighbouring result callbacks, the blank line inside the if does not change
		// the logic; only the log call is guarded.
		NotifyStringIntF task = new NotifyStringIntF(this, arg0, arg1);
		this.manager.executeTask(task);
	}

	@Override
	public void onSetPlaylistPositionResult(String arg0, int arg1) {

		if (AllPlayLog.enabled)

			AllPlayLog.log(AllPlayManager.TAG, "onSetPlaylistPositionResult");
		NotifyStringIntG task = new NotifyStringIntG(this, arg0, arg1);
		this.manager.executeTask(task);
	}

	@Override
	public void onSetPlayerVolumeResult(String arg0, int arg1) {

		if (AllPlayLog.enabled)

			AllPlayLog.log(AllPlayManager.TAG, "onSetPlayerVolumeResult");
		NotifyStringIntH task = new NotifyStringIntH(this, arg0, arg1);
		this.manager.executeTask(task);
	}

	@Override
	public void onClearPlaylistResult(String arg0, int arg1) {

		if (AllPlayLog.enabled)

			AllPlayLog.log(AllPlayManager.TAG, "onClearPlaylistResult");
		NotifyStringIntI task = new NotifyStringIntI(this, arg0, arg1);
		this.manager.executeTask(task);
	}

	@Override
	public void onSetShuffleResult(String arg0, int arg1) {

		if (AllPlayLog.enabled)

			AllPlayLog.log(AllPlayManager.TAG, "onSetShuffleResult");
		NotifyStringIntJ task = new NotifyStringIntJ(this, arg0, arg1);
		this.manager.executeTask(task);
	}

	@Override
	public void onSetRepeatResult(String arg0, int arg1) {

		if (AllPlayLog.enabled)

			AllPlayLog.log(AllPlayManager.TAG, "onSetRepeatResult");
		NotifyStringIntK task = new NotifyStringIntK(this, arg0, arg1);
		this.manager.executeTask(task);
	}

	@Override
	public void onSetGuestModeResult(int arg0) {

		if (AllPlayLog.enabled)

			AllPlayLog.log(AllPlayManager.TAG, "onSetGuestModeResult");
		NotifyIntC task = new NotifyIntC(this, arg0);
		this.manager.executeTask(task);
	}

	@Override
	public void onConnectToWifiApResult(String arg0, int arg1, int arg2, String arg3) {

		if (AllPlayLog.enabled)

			AllPlayLog.log(AllPlayManager.TAG, "onConnectToWifiApResult");
		// Two ints sit between two Strings. Swapping either pair would still compile, so the order
		// must match the task's constructor.
		NotifyStringIntStringLabel task = new NotifyStringIntStringLabel(this, arg0, arg1, arg2, arg3);
		this.manager.executeTask(task);
	}

	@Override
	public void onConnectP2pResult(IPlayer arg0, int arg1) {

		if (AllPlayLog.enabled)

			AllPlayLog.log(AllPlayManager.TAG, "onConnectP2pResult");
		// The IPlayer and int are forwarded as received.
		NotifyPlayerInt task = new NotifyPlayerInt(this, arg0, arg1);
		this.manager.executeTask(task);
	}

	@Override
	public void onDisconnectP2pResult(int arg0) {

		if (AllPlayLog.enabled)

			AllPlayLog.log(AllPlayManager.TAG, "onDisconnectP2pResult");
		NotifyIntD task = new NotifyIntD(this, arg0);
		this.manager.executeTask(task);
	}

	@Override
	public void onP2pLPCMResult(IZone arg0, int arg1) {

		if (AllPlayLog.enabled)

			AllPlayLog.log(AllPlayManager.TAG, "onP2pLPCMResult");
		// The three LPCM results share the IZone,int shape but use distinct task classes, which
		// keeps the events apart.
		NotifyZoneIntJ task = new NotifyZoneIntJ(this, arg0, arg1);
		this.manager.executeTask(task);
	}

	@Override
	public void onLPCMConnectedResult(IZone arg0, int arg1) {

		if (AllPlayLog.enabled)

			AllPlayLog.log(AllPlayManager.TAG, "onLPCMConnectedResult");
		NotifyZoneIntK task = new NotifyZoneIntK(this, arg0, arg1);
		this.manager.executeTask(task);
	}

	@Override
	public void onLPCMDisconnectedResult(IZone arg0, int arg1) {

		if (AllPlayLog.enabled)

			AllPlayLog.log(AllPlayManager.TAG, "onLPCMDisconnectedResult");
		NotifyZoneIntL task = new NotifyZoneIntL(this, arg0, arg1);
		this.manager.executeTask(task);
	}

	@Override
	public void onUnconfiguredDeviceConnected(IDevice arg0, int arg1) {

		if (AllPlayLog.enabled)

			AllPlayLog.log(AllPlayManager.TAG, "onUnconfiguredDeviceConnected");
		// The device reference and int are handed to the task unchanged.
		NotifyDeviceInt task = new NotifyDeviceInt(this, arg0, arg1);
		this.manager.executeTask(task);
	}

	@Override
	public void onScanDeviceWifiListCompleted(List<IScanInfo> arg0, int arg1) {

		if (AllPlayLog.enabled)

			AllPlayLog.log(AllPlayManager.TAG, "onScanDeviceWifiListCompleted");
		// The scan list is passed by reference, like the other List payloads, so its contents at
		// run time are what listeners get.
		NotifyListInt task = new NotifyListInt(this, arg0, arg1);
		this.manager.executeTask(task);
	}

	@Override
	public void onOnboarded(String arg0, int arg1, int arg2, String arg3) {

		if (AllPlayLog.enabled)

			AllPlayLog.log(AllPlayManager.TAG, "onOnboarded");
		// This has the same String,int,int,String shape as onConnectToWifiApResult but a separate
		// task class. The argument order matters here for the same reason.
		NotifyStringIntStringLabelB task = new NotifyStringIntStringLabelB(this, arg0, arg1, arg2, arg3);
		this.manager.executeTask(task);
	}

}
