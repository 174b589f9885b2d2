/*
 * Reacts to AllPlay zone and device events where an LPCM stream on a speaker may be affected.
 * Playlist, playback-error, zone-removal and disconnect events send CHECK_LPCM_ACTION or
 * CLEAR_ACTION intents to AllPlayService through the held HttpLPCMService, while zone-added and
 * player-state events update the music notification. The public fields manager, notifManager and
 * service are assigned from outside; while service is null no intent is sent, and isServiceRunning
 * reports a null service as running. The class is also the completion callback for
 * clearPlaylistAsync, whose result is only logged in call. A zone removal whose current item is
 * LPCM sets a flag that the next playback error consumes.
 */
package com.htc.wifidisplay.engine.service.core.listener;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.htc.wifidisplay.engine.service.AllPlayService;
import com.htc.wifidisplay.engine.service.HttpLPCMService;
import com.htc.wifidisplay.engine.service.core.AllPlayHttpLPCMManager;
import com.htc.wifidisplay.engine.service.notification.MusicNotificationManager;
import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;
import com.htc.wifidisplay.engine.service.utils.TokenGenerator;
import com.qualcomm.qce.allplay.controllersdk.ConnectionState;
import com.qualcomm.qce.allplay.controllersdk.Device;
import com.qualcomm.qce.allplay.controllersdk.Error;
import com.qualcomm.qce.allplay.controllersdk.IControllerCallback;
import com.qualcomm.qce.allplay.controllersdk.IControllerEventListener;
import com.qualcomm.qce.allplay.controllersdk.LoopMode;
import com.qualcomm.qce.allplay.controllersdk.MediaItem;
import com.qualcomm.qce.allplay.controllersdk.OnboardingState;
import com.qualcomm.qce.allplay.controllersdk.Player;
import com.qualcomm.qce.allplay.controllersdk.PlayerState;
import com.qualcomm.qce.allplay.controllersdk.Playlist;
import com.qualcomm.qce.allplay.controllersdk.ShuffleMode;
import com.qualcomm.qce.allplay.controllersdk.UpdateStatus;
import com.qualcomm.qce.allplay.controllersdk.UserPassword;
import com.qualcomm.qce.allplay.controllersdk.Zone;

public class AllPlayControllerHttpLPCMEventListener implements IControllerCallback, IControllerEventListener {

	private static final String LOG_TAG = "AllPlayControllerHttpLPCMEventListener";
	public AllPlayHttpLPCMManager manager;
	public MusicNotificationManager notifManager;
	public HttpLPCMService service;
	/**
	 * Set to true by onZoneRemoved when the removed zone's current item is LPCM. The next
	 * onZonePlaybackError reads it, clears the playlist only for an UNKNOWN error, and resets it
	 * to false whatever the error code was.
	 */
	boolean isPlaylistRemovedOrNot = false;

	@Override
	public void onOnboardingStateChanged(String deviceID,
			OnboardingState state) {
	}

	@Override
	public void onPlayerDisplayNameChanged(Player player, String displayName) {
	}

	@Override
	public void onZoneAdded(Zone zone) {
		AllPlayUtils.printOnZoneAddedLog(LOG_TAG, zone, manager);
		if (notifManager != null) {
			notifManager.onGroupOrPlayListChanged(zone);
		}
	}

	@Override
	public void onZoneIDChanged(Zone zone, String zoneID) {
	}

	@Override
	public void onZoneLoopStateChanged(Zone zone, LoopMode state) {
	}

	@Override
	public void onZonePlaybackError(Zone zone, int index,
			Error errorEventCode, String errorEventMessage) {
		AllPlayUtils.printOnZonePlaybackErrorLog(LOG_TAG, zone, index, errorEventCode, errorEventMessage);
		// A configured zone is identified by its zone ID; otherwise the ID is derived from the
		// lead player and its device, and that ID is what AllPlayService receives.
		String zoneOrP2pinId = (AllPlayUtils.isZoneConfigured(zone, this.manager)) ? zone.getID()
				: AllPlayUtils.getPlayerId(zone.getLeadPlayer(), this.manager.playerToDevice(zone.getLeadPlayer()));
		// The check intent is sent for every playback error, with the stop flag false, before the
		// removal flag is looked at.
		startAllPlayServiceToCheckCurrentActiveLPCM(zoneOrP2pinId, false);
		if(isPlaylistRemovedOrNot){
			if (errorEventCode == Error.UNKNOWN) {
				if(zone != null) {
					Log.d(LOG_TAG,
							"clear playback erro LPCM Playlist");
					// Passing this makes call(Error) receive the outcome of the asynchronous
					// clear.
					zone.clearPlaylistAsync(this);
				}
			}
			isPlaylistRemovedOrNot = false;
		}
	}

	@Override
	public void onZonePlayerStateChanged(Zone zone, PlayerState state) {
		AllPlayUtils.printOnZonePlayerStateChangedLog(LOG_TAG, zone, state);
		if (zone == null)
			return;

		// Only these four states reach the notification; any other state, for example BUFFERING,
		// is only logged.
		if (notifManager != null
				&& (state == PlayerState.PAUSED
						|| state == PlayerState.STOPPED
						|| state == PlayerState.PLAYING
						|| state == PlayerState.TRANSITIONING)) {
			// A zone without a lead player passes an empty player ID instead of a null one.
			notifManager.updatePlayerState(zone.getID(), state,
					(zone.getLeadPlayer() == null) ? "" : zone.getLeadPlayer()
							.getID());
		}
	}

	@Override
	public void onZonePlayersListChanged(Zone zone) {
	}

	@Override
	public void onZonePlaylistChanged(Zone zone, Playlist playlist) {
		AllPlayUtils.printOnZonePlaylistChangedLog(LOG_TAG, zone, playlist);
		String zoneOrP2pinId = (AllPlayUtils.isZoneConfigured(zone, this.manager)) ? zone.getID()
						: AllPlayUtils.getPlayerId(zone.getLeadPlayer(), this.manager.playerToDevice(zone.getLeadPlayer()));
		
		// Decision table: more than one item sends a check with stop true and returns; one
		// non-LPCM item sends a check with stop true; one LPCM item whose channel differs from the
		// current token does the same; one LPCM item whose channel equals the token sends nothing
		// here; an empty playlist refreshes the notification. Example: a playlist of 3 items takes
		// the first branch and never reaches the empty-playlist check below.
		if(playlist != null){
			if(playlist.getSize() > 0){
				if(playlist.getSize() > 1){
					Log.d(LOG_TAG, "playlists changed possibly from another device");
					startAllPlayServiceToCheckCurrentActiveLPCM(zoneOrP2pinId, true);
					return;
				} else {
					MediaItem item = playlist.getItemAt(0);
					if (!AllPlayUtils.isLPCMItem(item)) {
						Log.d(LOG_TAG, "playlist changed possibly from another device");
						startAllPlayServiceToCheckCurrentActiveLPCM(zoneOrP2pinId, true);
					} else {
						String token = TokenGenerator.getToken();
						// An empty token skips the channel comparison, so any single LPCM item is
						// then left alone.
						if (AllPlayUtils.isStringNotEmpty(token) && !token.equals(item.getChannel())) {
							Log.d(LOG_TAG, "diff channel");
							startAllPlayServiceToCheckCurrentActiveLPCM(zoneOrP2pinId, true);
						}
					}
				}
			} else if(playlist.getSize() == 0) {
				if(notifManager != null)
					notifManager.onGroupOrPlayListChanged(zone);
			}
		}
		
		// For an empty playlist this runs after the notification refresh above, and sends a check
		// with stop false only when AllPlayService does not appear to be running.
		if (playlist != null && playlist.getSize() == 0 && !isAllPlayServiceRunning()) {
			Log.d(LOG_TAG, " [onZonePlaylistChanged] checking the active LPCM device");
			startAllPlayServiceToCheckCurrentActiveLPCM(zoneOrP2pinId, false);
		}
	}

	@Override
	public void onZoneRemoved(Zone zone) {
		AllPlayUtils.printOnZoneRemovedLog(LOG_TAG, zone, this.manager);
		if(zone != null){
			// The flag is recorded before the running check, so it is set even when no intent is
			// sent.
			if(AllPlayUtils.isLPCMItem(zone.getCurrentItem())){
				isPlaylistRemovedOrNot = true;
				Log.d(LOG_TAG, " [onZoneRemoved] isPlaylistRemovedOrNot ");
			}
			if (!isAllPlayServiceRunning()) {
				Log.d(LOG_TAG, " [onZoneRemoved] checking current active LPCM device");
				startAllPlayServiceToCheckCurrentActiveLPCM(zone.getID(), false);
			}
		}
		
	}
	
	private boolean isAllPlayServiceRunning() {
		boolean isRunning = isServiceRunning(AllPlayService.class);
		Log.d(LOG_TAG, " [isAllPlayServiceRunning] result = " + isRunning);
		return isRunning;
	}
	
	private boolean isServiceRunning(Class<?> serviceClass) {
		// A missing service or ActivityManager counts as running, which makes callers skip sending
		// the check intent.
		if (null == service)
			return true;
        ActivityManager manager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        if (null == manager)
        	return true;
        
        // The loop variable shadows the service field, so service.service here is the
        // ComponentName of each running entry, compared by fully qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
            	Log.d(LOG_TAG, " [isServiceRunning] - true");
                return true;
            }
        }
        return false;
    }

	@Override
	public void onZoneShuffleStateChanged(Zone zone, ShuffleMode state) {
	}

	@Override
	public void onDeviceAdded(Device device) {
	}

	@Override
	public void onDeviceAutoUpdateChanged(Device device, boolean enabled) {
	}

	@Override
	public void onDeviceBatteryStatusChanged(Device device, boolean charging,
			int level, int scale, int temperature) {
		AllPlayUtils.printOnDeviceBatteryStatusChanged(LOG_TAG, device, charging, level, scale, temperature);
	}

	@Override
	public void onDeviceConnectionStateChanged(Device device,
			ConnectionState state) {
		AllPlayUtils.printOnDeviceConnectionStateChangedLog(LOG_TAG, device, state);
		// Only a disconnect is acted on. It is passed as isDisconnect, so stopLPCMStreaming also
		// acts while the zone is TRANSITIONING or BUFFERING.
		if (state == ConnectionState.DISCONNECTED && this.manager != null) {
			// The disconnected device is mapped to its player and then to the zone holding that
			// player; with no zone there is nothing to stop.
			Player disconnectedPlayer = this.manager.deviceToPlayer(device);
			Zone currentZone = this.manager.queryZoneByPlayer(disconnectedPlayer);
			if(currentZone != null) {
				this.stopLPCMStreaming(currentZone, currentZone.getPlayerState(), false, true);
			}
		}
	}

	@Override
	public void onDeviceDisplayNameChanged(Device device, String displayName) {
	}

	@Override
	public UserPassword onDevicePasswordRequested(Device device) {
		return null;
	}

	@Override
	public void onDeviceRemoved(Device device) {
	}

	@Override
	public void onDeviceUpdateAvailable(Device device) {
	}

	@Override
	public void onDeviceUpdateStarted(Device device) {
	}

	@Override
	public void onDeviceUpdateStatusChanged(Device device, UpdateStatus status) {
	}

	@Override
	public void onDeviceUpdatePhysicalRebootRequired(Device device) {
	}

	@Override
	public void onDeviceUpdateProgressChanged(Device device, double progress) {
	}

	@Override
	public void onPlayerInterruptibleChanged(Player player, boolean interruptible) {
		
	}

	@Override
	public void onPlayerPartyModeEnabledChanged(Player player, boolean enabled) {
	}
	
	@Override
	public void onPlayerVolumeStateChanged(Player player, int volume) {
	}
	
	@Override
	public void onPlayerVolumeEnabledChanged(Player player, boolean enabled) {
	}
	
	@Override
	public void onZoneControlsEnabledChanged(Zone zone) {
		
	}
	
	/**
	 * Stops streaming only when the zone still plays the LPCM URL this app last started. mustStop
	 * or isDisconnect bypass the TRANSITIONING/BUFFERING guard, and a null state only logs. When
	 * the manager reports an LPCM item and mustStop is false, the first playlist item's stream URL
	 * must equal the previous URL saved in the service; a zone or p2p variant is chosen by
	 * isZoneConfigured. Only with isDisconnect does a match stop streaming, clear the playlist and
	 * send CLEAR_ACTION.
	 */
	public void stopLPCMStreaming(Zone currentZone, PlayerState state, boolean mustStop, boolean isDisconnect) {
		// Example: mustStop false, isDisconnect false and state BUFFERING skips the whole method;
		// the same call with state PLAYING continues.
		if ((mustStop || isDisconnect) || (!(state == PlayerState.TRANSITIONING) && !(state == PlayerState.BUFFERING))) {
			if (null != state) {
				if (currentZone != null) {
					if (this.manager != null
							&& this.manager.queryLPCMItem(currentZone)
							&& !mustStop) {
						// Only the first playlist item is examined, matching the single-item LPCM
						// playlist checked in onZonePlaylistChanged.
						MediaItem currentItem = currentZone.getPlaylist().getItemAt(0);
						if (null == currentItem) {
							Log.d(LOG_TAG, "[stopLPCMStreaming] item is null");
						} else if (AllPlayUtils.isLPCMItem(currentItem)) {
							String lpcmUrl = currentItem.getStreamUrl();
							if (null == service) {
								Log.d(LOG_TAG, "[stopLPCMStreaming] service is null");
							} else {
								String previousUrl = null;
								if (AllPlayUtils.isZoneConfigured(currentZone, this.manager)) {
									previousUrl = service.getPreviousLPCMUrl();
								} else {
									previousUrl = service.getPreviousP2pLPCMUrl();
								}
								// An empty saved URL means this app has no stream to stop, so the
								// method returns without touching the zone.
								if (AllPlayUtils.isStringEmpty(previousUrl)) {
									Log.d(LOG_TAG, "[stopLPCMStreaming] previousUrl is null");
									return;
								} else if (AllPlayUtils.isStringNotEmpty(previousUrl)) {
									// Example: a saved URL that differs from the item's stream URL
									// means another stream is playing, so it returns without
									// stopping it.
									if (!previousUrl.equals(lpcmUrl)) {
										Log.d(LOG_TAG, "[stopLPCMStreaming] not matched");
										return;
									}
								}
								if (null != service) {
									Log.d(LOG_TAG,
											"[stopLPCMStreaming] stopLPCMStreaming");
									// With isDisconnect false, a matching URL leads only to the
									// log above.
									if (isDisconnect) {
										service.stopLPCMStreaming();
										currentZone.clearPlaylistAsync(this);
										startAllPlayServiceToClearLPCMId();
									}
								}
							}
						}
					} else {
						Log.d(LOG_TAG, "[stopLPCMStreaming] state = " + state
								+ ", not LPCMItem");
						// Every mustStop call lands in this branch because the first branch needs
						// !mustStop, so the current LPCM state is re-checked through
						// AllPlayService instead of being stopped directly.
						if (mustStop) {
							startAllPlayServiceToCheckCurrentActiveLPCM(currentZone.getID(), false);
						}
					}
				}
			} else {
				Log.d(LOG_TAG, "[stopLPCMStreaming] state = " + state);
			}
		}
	}
	
	@Override
	public void call(Error error) {
		// The clear result is only logged; a failed clear is not retried.
		Log.d(LOG_TAG, "[call] clearPlaylist error = " + error.name());
	}
	
	private void startAllPlayServiceToClearLPCMId() {
		if (null != this.service) {
			Intent intent = new Intent();
	        // The clear request carries no zone ID or other extras.
	        intent.setAction(AllPlayService.CLEAR_ACTION);
	        intent.setClass(this.service, AllPlayService.class);
	        this.service.startService(intent);
		}
	}
	
	private void startAllPlayServiceToCheckCurrentActiveLPCM(String id, boolean stop) {
		if (null != this.service) {
			Log.d(LOG_TAG, "[startAllPlayServiceToCheckCurrentActiveLPCM]");
			Intent intent = new Intent();
	        intent.setAction(AllPlayService.CHECK_LPCM_ACTION);
	        intent.setClass(this.service, AllPlayService.class);
	        // ZONE_ID holds either a zone ID or a player-derived ID. The stop argument is stored
	        // under NOTSTOP_ID unchanged: playlist changes pass true, while errors, removals and
	        // empty playlists pass false.
	        intent.putExtra(AllPlayService.ZONE_ID, id);
	        intent.putExtra(AllPlayService.NOTSTOP_ID, stop);
	        this.service.startService(intent);
		}
	}
}
