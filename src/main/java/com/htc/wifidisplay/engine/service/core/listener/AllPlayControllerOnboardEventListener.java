/*
 * Forwards the AllPlay events that matter for onboarding an unconfigured speaker to the held
 * AllPlayManager, translating SDK connection and onboarding states into Error codes. Every other
 * event is a no-op, and a null manager makes both active handlers return without a callback.
 * Connection events map CONNECTED to NONE, and disconnect, connecting error or timeout, Wi-Fi off
 * and discovery timeout to NOT_CONNECTED. Onboarding events map ONBOARDED to NONE, connecting
 * failures to NETWORK, and sending error, waiting timeout or Wi-Fi off to REQUEST, each passed
 * with the device's last onboarding error code and message.
 */
package com.htc.wifidisplay.engine.service.core.listener;

import android.util.Log;

import com.htc.wifidisplay.engine.service.core.AllPlayManager;
import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;
import com.qualcomm.qce.allplay.controllersdk.ConnectionState;
import com.qualcomm.qce.allplay.controllersdk.Device;
import com.qualcomm.qce.allplay.controllersdk.Error;
import com.qualcomm.qce.allplay.controllersdk.IControllerEventListener;
import com.qualcomm.qce.allplay.controllersdk.LoopMode;
import com.qualcomm.qce.allplay.controllersdk.OnboardingState;
import com.qualcomm.qce.allplay.controllersdk.Player;
import com.qualcomm.qce.allplay.controllersdk.PlayerState;
import com.qualcomm.qce.allplay.controllersdk.Playlist;
import com.qualcomm.qce.allplay.controllersdk.ShuffleMode;
import com.qualcomm.qce.allplay.controllersdk.UpdateStatus;
import com.qualcomm.qce.allplay.controllersdk.UserPassword;
import com.qualcomm.qce.allplay.controllersdk.Zone;

public class AllPlayControllerOnboardEventListener implements IControllerEventListener {
	
	private static final String LOG_TAG = "AllPlayControllerOnboardEventListener";
	/**
	 * Public and assigned from outside; it must be set before events arrive, or they are dropped.
	 */
	public AllPlayManager manager;
	
	@Override
	public void onDeviceConnectionStateChanged(Device device, ConnectionState state) {
		//Only check the status which need to tell the control AP
		AllPlayUtils.printOnDeviceConnectionStateChangedLog(LOG_TAG, device, state);
		// A null device is logged and dropped before the manager is checked, so no callback is
		// made with a null device.
		if(device == null) {
			Log.w(LOG_TAG, " [onDeviceConnectionStateChanged] device is null, state = " + state);
			return;
		}else if(manager == null) {
			return;
		}
		Log.d(LOG_TAG, " [onDeviceConnectionStateChanged] state = " + state);
	    // Connection states outside these branches are logged but produce no callback.
	    if(state == ConnectionState.CONNECTED) {
	        manager.connectToUnconfiguredDeviceEventCallback(device, Error.NONE);
	    }else if(state == ConnectionState.DISCONNECTED || 
	            state == ConnectionState.CONNECTING_ERROR || 
	            state == ConnectionState.CONNECTING_TIMEOUT ||
	            state == ConnectionState.WIFI_OFF) {
	        manager.connectToUnconfiguredDeviceEventCallback(device, Error.NOT_CONNECTED);
	    }else if(state == ConnectionState.DISCOVERING_DEVICE_TIMEOUT) {
	        manager.connectToUnconfiguredDeviceEventCallback(device, Error.NOT_CONNECTED);
	    }
	}
	
	@Override
	public void onZoneLoopStateChanged(Zone zone, LoopMode state) {
	}

	@Override
	public void onDeviceUpdateAvailable(Device device) {
	}

	@Override
	public void onOnboardingStateChanged(String deviceID,
			OnboardingState state) {
		AllPlayUtils.printOnOnboardingStateChangedLog(LOG_TAG, deviceID, state);
		if (this.manager != null) {
			Log.d(LOG_TAG, " [onOnboardingStateChanged] deviceID = " + deviceID);
			// The event carries only a device ID, so the device is looked up through the manager;
			// an unknown ID logs a warning and produces no callback.
			Device device = this.manager.queryDeviceById(deviceID);
			if(device == null) {
				Log.w(LOG_TAG, " [onOnboardingStateChanged] Device is Null. Not callback to Client AP");
			}
			else {
				Log.d(LOG_TAG, " [onOnboardingStateChanged] OnboardingErrorCode = " + device.getLastOnboardingError().errorCode);
				Log.d(LOG_TAG, " [onOnboardingStateChanged] OnboardingErrorMessage = " + device.getLastOnboardingError().errorMessage);
				// Example: CONNECTING_TIMEOUT reaches the NETWORK branch and passes the device
				// plus its last onboarding error code and message. States outside these five
				// branches only produce the two logs above.
				if (state == OnboardingState.ONBOARDED) {
					this.manager.onboardingEventCallback(device, Error.NONE, device.getLastOnboardingError().errorCode, device.getLastOnboardingError().errorMessage);
					
					Log.d(LOG_TAG, " [onOnboardingStateChanged] Onboarded Successfully");
				} else if (state == OnboardingState.SENDING_ERROR) {
					this.manager.onboardingEventCallback(device, Error.REQUEST, device.getLastOnboardingError().errorCode, device.getLastOnboardingError().errorMessage);
					Log.d(LOG_TAG, " [onOnboardingStateChanged] Error sending credential");
				} else if (state == OnboardingState.CONNECTING_ERROR || state == OnboardingState.CONNECTING_TIMEOUT) {
					this.manager.onboardingEventCallback(device, Error.NETWORK, device.getLastOnboardingError().errorCode, device.getLastOnboardingError().errorMessage);
					Log.d(LOG_TAG, " [onOnboardingStateChanged] Mobile could not connect to the AP which speaker connected");
				} else if (state == OnboardingState.WAITING_TIMEOUT) {
					this.manager.onboardingEventCallback(device, Error.REQUEST, device.getLastOnboardingError().errorCode, device.getLastOnboardingError().errorMessage);
					Log.d(LOG_TAG, " [onOnboardingStateChanged] Search device timeout");
				} else if (state == OnboardingState.WIFI_OFF) {
					this.manager.onboardingEventCallback(device, Error.REQUEST, device.getLastOnboardingError().errorCode, device.getLastOnboardingError().errorMessage);
					Log.d(LOG_TAG, " [onOnboardingStateChanged] WIFI OFF");
				}
			}
				
		}
	}

	@Override
	public void onPlayerDisplayNameChanged(Player player, String displayName) {
	}

	@Override
	public void onZoneAdded(Zone zone) {
	}

	@Override
	public void onZoneIDChanged(Zone zone, String zoneID) {
	}

	@Override
	public void onZonePlaybackError(Zone zone, int index,
			Error errorEventCode, String errorEventMessage) {
	}

	@Override
	public void onZonePlayerStateChanged(Zone zone, PlayerState state) {
	}

	@Override
	public void onZonePlayersListChanged(Zone zone) {
	}

	@Override
	public void onZonePlaylistChanged(Zone zone, Playlist playlist) {
	}

	@Override
	public void onZoneRemoved(Zone zone) {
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
	}

	@Override
	public void onDeviceDisplayNameChanged(Device device, String displayName) {
	}

	@Override
	public UserPassword onDevicePasswordRequested(Device device) {
		// No credentials are supplied when a device asks for a password.
		return null;
	}

	@Override
	public void onDeviceRemoved(Device device) {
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
	public void onZoneControlsEnabledChanged(Zone zone) {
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
}
