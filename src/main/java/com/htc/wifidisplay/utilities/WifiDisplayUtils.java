/*
 * Fronts a WirelessDeviceEngine for UI code: device lookups, scans, connects and property reads or
 * writes all pass through it. Each engine-backed call first checks that an engine exists and
 * otherwise falls back to null, false, an empty list or a no-op. It also switches radios around a
 * session. checkAndTurnOnWifi turns Wi-Fi on, first turning off an active hotspot and letting
 * WifiEnableListener enable Wi-Fi once the hotspot reports off; disableWifiIfNeeded later undoes
 * this and restores the hotspot. Bluetooth follows the same on/off pairing through
 * checkAndTurnOnBt and checkAndTurnOffBt, and the static flags are shared by every instance.
 */
package com.htc.wifidisplay.utilities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.htc.allplaysharemodule.log.UiHelper;
import com.htc.lib0.htcdebugflag.HtcWrapHtcDebugFlag;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;
import com.htc.wifidisplay.engine.ConfigEvent;
import com.htc.wifidisplay.engine.ConfigEvent.ConfigEventType;
import com.htc.wifidisplay.engine.WirelessDeviceEngine;
import com.htc.wifidisplay.dialog.DownloadBoomSoundDialog;
import com.htc.wifidisplay.vo.AllPlayInfo;
import com.htc.wifidisplay.vo.BlackfireInfo;
import com.htc.wifidisplay.vo.BluetoothInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class WifiDisplayUtils {

	/**
	 * Created by checkAndTurnOnWifi whenever it gets past the skip and region checks, and dropped
	 * by disableWifiIfNeeded after it stops listening.
	 */
	WifiApManager wifiApManager;
	/**
	 * Hotspot settings saved just before the hotspot is turned off; non-null means
	 * disableWifiIfNeeded should turn the hotspot back on with them, after which restoreWifiAp
	 * clears it.
	 */
	WifiConfiguration wifiApConfig;
	/**
	 * Written here and by WifiEnableListener; disableWifiIfNeeded cancels whichever toast was
	 * stored last.
	 */
	Toast enablingToast;
	private WirelessDeviceEngine engine;
	/**
	 * True only after a successful focus request, so releaseAudioFocus abandons focus only when it
	 * is held.
	 */
	private boolean hasAudioFocus;
	/**
	 * Static, so a connect on any instance blocks shouldDisableWifi for all of them; nothing in
	 * this class sets it back to false.
	 */
	private static boolean sessionFlag;
	/**
	 * Set by connecting a Bluetooth device; once true, checkAndTurnOffBt leaves Bluetooth on.
	 */
	private boolean everConnectedToBt;
	/**
	 * Set when either dongle activity is launched and never cleared in this class; while true,
	 * Wi-Fi is kept on.
	 */
	private boolean mlhdActivityStarted;
	/**
	 * True when Wi-Fi was already on or this code turned it on, which makes checkAndTurnOnWifi do
	 * nothing.
	 */
	private boolean skipWifiCheck;
	private BluetoothInfo btInfo;
	/**
	 * Set only when this code's own setWifiEnabled(true) succeeds; shouldDisableWifi turns Wi-Fi
	 * off only while it is true, so Wi-Fi the user enabled is left on.
	 */
	public static boolean wifiEnabledByApp;
	/**
	 * Records that enableBt asked for Bluetooth; shouldDisableBt only turns off Bluetooth that was
	 * requested this way.
	 */
	public static boolean triggerTurnOnBt;

	/**
	 * The engine may be null; every engine call below goes through isEngineReady or a null check
	 * instead of failing.
	 */
	public WifiDisplayUtils(WirelessDeviceEngine engine) {
		enablingToast = null;
		this.engine = null;
		hasAudioFocus = false;
		everConnectedToBt = false;
		mlhdActivityStarted = false;
		skipWifiCheck = false;
		btInfo = null;
		this.engine = engine;
	}

	/**
	 * Logs versionCode and versionName of this app's own package; a missing package only prints
	 * the stack trace.
	 */
	public void printVersionInfo(Context ctx) {
		if (ctx == null) {
			Log.w("UIUtil", "printVersionInfo null ctx");
			return;
		}
		PackageManager pm = ctx.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
			Log.d("UIUtil", String.format("HTC Connect vCode: %d, vName: %s",
					new Object[] { Integer.valueOf(pi.versionCode),
							pi.versionName }));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes the current Bluetooth connection state along; a refused request leaves hasAudioFocus
	 * unchanged rather than setting it false.
	 */
	public void requestAudioFocus(ConnectionType diplayType,
			ConnectionType tryConnectRole, Context ctx) {
		if (AudioFocusUtil.requestAudioFocus(diplayType, tryConnectRole,
				isBtConnected(), ctx))
			hasAudioFocus = true;
	}

	/**
	 * If abandoning fails the flag stays true, so a later call tries again.
	 */
	public void releaseAudioFocus(Context ctx) {
		if (hasAudioFocus && ctx != null
				&& AudioFocusUtil.abandonAudioFocus(ctx))
			hasAudioFocus = false;
	}

	public static boolean isDebugFlagOn() {
		return HtcWrapHtcDebugFlag.Htc_DEBUG_flag;
	}

	/**
	 * True only when mirroring is off and the active device is not Miracast; a null context yields
	 * false, so callers treat it as connected.
	 */
	public boolean isNotConnectToDongle(Context ctx) {
		if (ctx != null) {
			boolean isMirrorOn = WirelessDisplayUtils.getMirrorStatus(ctx);
			WirelessDeviceInfo deviceinfo = getConnectedDevice();
			boolean isMiracastOn = deviceinfo != null
					&& ConnectionType.MIRACAST.equals(deviceinfo.getType());
			Log.d("UIUtil", "isNotConnectToDongle isMirrorOn = " + isMirrorOn
					+ " , isMiracastOn = " + isMiracastOn);
			return !isMirrorOn && !isMiracastOn;
		} else {
			Log.e("UIUtil", "isConnectToDongle null ctx");
			return false;
		}
	}

	public boolean isWifiDisplayCertification(Context ctx) {
		if (ctx == null) {
			Log.w("UIUtil", "isWifiDisplayCertification null ctx");
			return false;
		} else {
			// An absent setting reads as the default 0, giving false.
			return Settings.Global.getInt(
					ctx.getContentResolver(), "wifi_display_certification_on",
					0) != 0;
		}
	}

	public boolean getMlhdActivityStarted() {
		return mlhdActivityStarted;
	}

	private boolean isSessionFlagSet() {
		return sessionFlag;
	}

	public static void setConnectedToRemoteDevice() {
		sessionFlag = true;
	}

	private boolean isEverConnectedToBt() {
		return everConnectedToBt;
	}

	public void setEverConnectedToBt() {
		everConnectedToBt = true;
	}

	/**
	 * startTime must be a System.nanoTime value; elapsed nanoseconds are cut to whole milliseconds
	 * and compared strictly, e.g. 1,500,000,000 ns elapsed is 1500 ms and times out against 1000,
	 * while exactly 1000 ms does not.
	 */
	public static boolean isTimeout(long startTime, int timeoutInMs) {
		return (System.nanoTime() - startTime) / 1000000L > timeoutInMs;
	}

	public boolean isSupportedType(ConnectionType dt) {
		// Throws on a null dt. BlUETOOTH and MY_PHONE are not in the list, so connect() sends
		// Bluetooth to setEverConnectedToBt instead.
		return dt.equals(ConnectionType.MLHD) || dt.equals(ConnectionType.MIRACAST)
				|| dt.equals(ConnectionType.DMR)
				|| dt.equals(ConnectionType.WIFI_DISPLAY)
				|| dt.equals(ConnectionType.ALL_PLAY)
				|| dt.equals(ConnectionType.BLACK_FIRE);
	}

	public void startMlhdPbcActivity(Context ctx, int fromType) {
		Log.d("UIUtil", "startMLHDPBCOnActivity");
		// Set before the launch so shouldDisableWifi keeps Wi-Fi on while the dongle flow runs.
		mlhdActivityStarted = true;
		Intent intent = new Intent(WfdConstants.pbcOnDongleActivity);
		intent.putExtra("extra_has_audio_focus", hasAudioFocus);
		// fromType 0 asks the target to dismiss the media output dialog and starts it in a new,
		// cleared task (FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK); other values add
		// neither.
		if (fromType == 0) {
			intent.putExtra("com.htc.wifidisplay.dismissmediaoutputdialog",
					true);
			intent.setFlags(0x10008000);
		}
		ctx.startActivity(new Intent(intent));
	}

	public void startMlhdConfiguringActivity(Context ctx, int fromType) {
		Log.d("UIUtil", "startMLHDConfiguringActivity");
		mlhdActivityStarted = true;
		Intent intent = new Intent(WfdConstants.startConfiguringActivity);
		intent.putExtra("extra_has_audio_focus", hasAudioFocus);
		// Same fromType handling as startMlhdPbcActivity.
		if (fromType == 0) {
			intent.putExtra("com.htc.wifidisplay.dismissmediaoutputdialog",
					true);
			intent.setFlags(0x10008000);
		}
		ctx.startActivity(intent);
	}

	public void startOnboardingActivity(Context ctx, int fromType,
			int bindServiceType, String playerId) {
		Log.d("UIUtil", "startOnboardingActivity");
		// The SSID of the network the phone is currently on is sent along with the player.
		String ssid = UiHelper.getConnectedWifiSsid(ctx);
		Intent it = new Intent(WfdConstants.onboardingAction);
		// playerId fills both the name and the id extras.
		it.putExtra("extra_player_name", playerId);
		it.putExtra("extra_player_id", playerId);
		it.putExtra("extra_ssid", ssid);
		it.putExtra("extra_bind_service_type", bindServiceType);
		// fromType 0 behaves as in the dongle activities, 1 adds only FLAG_ACTIVITY_NEW_TASK, and
		// other values add no flags.
		if (fromType == 0) {
			it.putExtra("com.htc.wifidisplay.dismissmediaoutputdialog", true);
			it.setFlags(0x10008000);
		} else if (fromType == 1)
			it.setFlags(0x10000000);
		ctx.startActivity(it);
	}

	public void notifyHdmiPlug(Context ctx) {
		// Duration 0 is Toast.LENGTH_SHORT; a null context shows nothing.
		if (ctx != null)
			Toast.makeText(ctx,
					ctx.getString(R.string.notify_user_hdmi_plug), 0).show();
	}

	public void showDownloadBoomSoundDialog(Context activity, int countDown) {
		Log.d("UIUtil", "startDownloadBoomSoundDialog");
		DownloadBoomSoundDialog bsDialog = new DownloadBoomSoundDialog(
				activity, 1);
		// Window type 2003 is TYPE_SYSTEM_ALERT, so the dialog is shown over other apps.
		bsDialog.getWindow().setType(2003);
		bsDialog.show();
	}

	/**
	 * Only Bluetooth has a device info here; every other type gives null, and a null type throws
	 * when switched on.
	 */
	private WirelessDeviceInfo getInfoForType(ConnectionType deviceType) {
		WirelessDeviceInfo info = null;
		switch (deviceType) {
		case BlUETOOTH:
			info = getDefaultBluetoothInfo();
			break;
		}
		return info;
	}

	private BluetoothInfo getDefaultBluetoothInfo() {
		// Built once and reused for all Bluetooth property calls.
		if (btInfo == null)
			btInfo = (new BluetoothInfo.Builder()).name("").address("").build();
		return btInfo;
	}

	private boolean isEngineReady() {
		if (engine != null)
			return true;
		// Logs the method name of stack frame 3 so the log shows where the missing engine was met;
		// stacks of four or fewer frames log nothing.
		StackTraceElement trace[] = Thread.currentThread().getStackTrace();
		if (trace != null && trace.length > 4)
			Log.e("UIUtil", trace[3].getMethodName() + " , engine == null");
		return false;
	}

	/**
	 * Null means either no engine or no reply from the engine; the Bluetooth checks read both as
	 * false.
	 */
	private ConfigEvent getEngineProperty(WirelessDeviceInfo deviceInfo,
			ConfigEvent configure) {
		if (isEngineReady()) {
			ConfigEvent result = engine.getProperty(deviceInfo,
					configure);
			if (result != null)
				return result;
			Log.e("UIUtil", "getProperty Configuration == null ,configure = "
					+ String.valueOf(configure));
		}
		return null;
	}

	private void setEngineProperty(WirelessDeviceInfo deviceInfo,
			ConfigEvent configure) {
		// Without an engine the write is dropped, apart from isEngineReady's log.
		if (isEngineReady())
			engine.setProperty(deviceInfo, configure);
	}

	public WirelessDeviceInfo getConnectedDevice() {
		return isEngineReady() ? engine.getActiveDevice() : null;
	}

	public WirelessDeviceInfo getDeviceByType(ConnectionType displayType) {
		return isEngineReady() ? engine.getDeviceByType(displayType) : null;
	}

	public boolean isBtConnected() {
		ConfigEvent result = getEngineProperty(
				getInfoForType(ConnectionType.BlUETOOTH),
				new ConfigEvent(ConfigEventType.GET_IS_BT_CONNECTED));
		boolean ret = false;
		if (result != null) {
			ret = result.flag;
			Log.d("UIUtil", "isBTConnected : " + result.flag);
		}
		return ret;
	}

	public boolean isDeviceConnected() {
		return isEngineReady() ? engine.isAllReady() : false;
	}

	public ArrayList<WirelessDeviceInfo> getDeviceList(boolean scanFlag) {
		// Unlike the single-device lookups, a missing engine gives an empty list, not null, so
		// callers can iterate directly.
		return isEngineReady() ? engine.listDevices(scanFlag)
				: new ArrayList<WirelessDeviceInfo>();
	}

	private boolean isBtEnabled() {
		ConfigEvent result = getEngineProperty(
				getInfoForType(ConnectionType.BlUETOOTH),
				new ConfigEvent(ConfigEventType.GET_IS_BT_ENABLE));
		return result == null ? false : result.flag;
	}

	private void enableBt() {
		setEngineProperty(getInfoForType(ConnectionType.BlUETOOTH),
				new ConfigEvent(ConfigEventType.SET_BT_ENABLE));
		// Set even when there is no engine to pass the request to.
		triggerTurnOnBt = true;
	}

	private void disableBt(boolean fromScreenOff) {
		setEngineProperty(
				getInfoForType(ConnectionType.BlUETOOTH),
				new ConfigEvent(ConfigEventType.SET_BT_DISABLE,
						fromScreenOff));
		triggerTurnOnBt = false;
	}

	public void startScan() {
		if (isEngineReady()) {
			Log.d("UIUtil", "startscan()");
			engine.startScan();
		}
	}

	public void stopScan() {
		if (isEngineReady()) {
			Log.d("UIUtil", "stopscan()");
			engine.stopScan();
		}
	}

	public void connect(WirelessDeviceInfo deviceinfo) {
		if (isEngineReady()) {
			Log.d("UIUtil", "connect : " + deviceinfo);
			engine.connectDevice(deviceinfo);
			// Runs after engine.connect. A supported display type sets the session flag, which
			// keeps disableWifiIfNeeded from turning Wi-Fi off.
			if (isSupportedType(deviceinfo.getType()))
				setConnectedToRemoteDevice();
			else if (ConnectionType.BlUETOOTH.equals(deviceinfo.getType()))
				setEverConnectedToBt();
		}
	}

	public void disconnect(WirelessDeviceInfo deviceinfo) {
		if (isEngineReady()) {
			Log.d("UIUtil", "disconnect : " + deviceinfo);
			engine.disconnectDevice(deviceinfo);
		}
	}

	public void disconnectAll() {
		if (isEngineReady()) {
			Log.d("UIUtil", "disconnectAllConnection");
			// Clears connections with a single resetEngine call rather than disconnectDevice per
			// device.
			engine.resetEngine();
		}
	}

	public void retrieveMirror(WirelessDeviceInfo deviceInfo) {
		setEngineProperty(deviceInfo, new ConfigEvent(
				ConfigEventType.SET_DMR_RETRIEVE_MIRROR));
	}

	/**
	 * Copies the current Wi-Fi state into skipWifiCheck; with a null manager the old value stays.
	 */
	private void checkWifiEnabled(WifiManager wifiManager) {
		if (wifiManager != null)
			setSkipWifiCheck(wifiManager.isWifiEnabled());
		else
			Log.e("UIUtil", "isWifiEnable , wifiManager == null ");
	}

	/**
	 * Package-private so WifiEnableListener can call it; both flags change only if the system
	 * accepts the request.
	 */
	void enableWifi(WifiManager wifiManager) {
		if (wifiManager != null) {
			if (wifiManager.setWifiEnabled(true)) {
				setSkipWifiCheck(true);
				wifiEnabledByApp = true;
			}
		} else {
			Log.e("UIUtil", "enableWifi , wifiManager == null ");
		}
	}

	public void disableWifi(WifiManager wifiManager) {
		if (wifiManager != null) {
			// Clearing wifiEnabledByApp on success means a repeated disableWifiIfNeeded call will
			// not try again.
			if (wifiManager.setWifiEnabled(false)) {
				setSkipWifiCheck(false);
				wifiEnabledByApp = false;
			}
		} else {
			Log.e("UIUtil", "disableWifi , wifiManager == null ");
		}
	}

	public boolean getSkipWifiCheck() {
		return skipWifiCheck;
	}

	public void setSkipWifiCheck(boolean skip) {
		skipWifiCheck = skip;
	}

	/**
	 * Turns Wi-Fi off only when this code enabled it, no supported session was recorded, no dongle
	 * activity was started, and the active device is absent or of an unsupported type; e.g. an
	 * active Bluetooth device still allows it, an active Miracast device does not.
	 */
	private boolean shouldDisableWifi() {
		if (wifiEnabledByApp && !isSessionFlagSet() && !getMlhdActivityStarted()
				&& isEngineReady()) {
			WirelessDeviceInfo oldInfo = engine.getActiveDevice();
			return oldInfo == null || !isSupportedType(oldInfo.getType());
		} else {
			return false;
		}
	}

	private boolean shouldDisableBt() {
		Log.d("UIUtil",
				(new StringBuilder("isDisableBT : isTriggerTurnOnBT = "))
						.append(triggerTurnOnBt).append(
								" , isEverConnectToBT ? ")
						.append(isEverConnectedToBt()).toString());
		// All three must hold: this code turned Bluetooth on, no Bluetooth device was ever
		// connected, and none is connected now.
		return triggerTurnOnBt && !isEverConnectedToBt() && !isBtConnected();
	}

	/**
	 * Two nulls compare as different.
	 */
	public boolean isSameDevice(WirelessDeviceInfo deviceinfo1,
			WirelessDeviceInfo deviceinfo2) {
		if (deviceinfo1 != null && deviceinfo2 != null)
			return deviceinfo1.equals(deviceinfo2);
		else
			return false;
	}

	/**
	 * Blackfire pairs compare by address and AllPlay pairs by isDevicesEquals; mixed or other
	 * types fall back to equals.
	 */
	public boolean isEquivalentDevice(WirelessDeviceInfo deviceinfo1,
			WirelessDeviceInfo deviceinfo2) {
		if (deviceinfo1 != null && deviceinfo2 != null) {
			if (ConnectionType.BLACK_FIRE.equals(deviceinfo1.getType())
					&& ConnectionType.BLACK_FIRE.equals(deviceinfo2.getType()))
				return isSameBlackfireDevice(deviceinfo1, deviceinfo2);
			if (ConnectionType.ALL_PLAY.equals(deviceinfo1.getType())
					&& ConnectionType.ALL_PLAY.equals(deviceinfo2.getType()))
				return isSameAllPlayDevice(deviceinfo1, deviceinfo2);
			else
				return deviceinfo1.equals(deviceinfo2);
		} else {
			return false;
		}
	}

	private boolean isSameBlackfireDevice(WirelessDeviceInfo deviceinfo1,
			WirelessDeviceInfo deviceinfo2) {
		// Throws if the first device's address is null.
		return deviceinfo1.getAddress().equals(deviceinfo2.getAddress());
	}

	private boolean isSameAllPlayDevice(WirelessDeviceInfo deviceinfo1,
			WirelessDeviceInfo deviceinfo2) {
		// An ALL_PLAY type without an AllPlayInfo object counts as a different device.
		if ((deviceinfo1 instanceof AllPlayInfo)
				&& (deviceinfo2 instanceof AllPlayInfo)) {
			AllPlayInfo aplayerinfo1 = (AllPlayInfo) deviceinfo1;
			AllPlayInfo aplayerinfo2 = (AllPlayInfo) deviceinfo2;
			return aplayerinfo1.isDevicesEquals(aplayerinfo2);
		} else {
			return false;
		}
	}

	public void openDevice(Context ctx, WirelessDeviceInfo deviceinfo) {
		// Remembers the device as the last one used unless it is the phone itself; null is
		// ignored.
		if (deviceinfo != null
				&& !ConnectionType.MY_PHONE.equals(deviceinfo.getType()))
			PreferenceUtil.saveLastDevice(ctx, deviceinfo);
	}

	public void checkAndTurnOnWifi(Context ctx) {
		Log.d("UIUtil", "doCheckTurnOnWifiTask");
		WifiManager wifiManager = (WifiManager) ctx
				.getSystemService("wifi");
		// skipWifiCheck becomes true if Wi-Fi is already on, which ends the task at the next
		// check.
		checkWifiEnabled(wifiManager);
		if (!getSkipWifiCheck()) {
			// In the China region neither Wi-Fi nor the hotspot is switched here.
			if (!CustomizationWrap.isChinaRegion()) {
				wifiApManager = new WifiApManager(ctx);
				if (wifiApManager.isWifiApEnabled()) {
					// Turn the hotspot off first; Wi-Fi is enabled once the AP reports disabled
					saveWifiApConfig(wifiApManager);
					// Listening starts before the hotspot is told to turn off, so the disabled
					// broadcast cannot arrive before a listener exists.
					wifiApManager.startListenStateChange(new WifiEnableListener(
							this, ctx, wifiManager));
					wifiApManager.setWifiApEnabled(wifiApConfig, false);
				} else {
					Log.d("UIUtil", "wifi disable, turn on wifi...");
					// Duration 1 is Toast.LENGTH_LONG; the toast is kept so disableWifiIfNeeded
					// can cancel it.
					enablingToast = Toast.makeText(ctx, ctx
							.getString(R.string.wifi_enabling), 1);
					enablingToast.show();
					enableWifi(wifiManager);
				}
			} else {
				Log.w("UIUtil",
						"skip doCheckTurnOnWifiTask for China region");
			}
		}
	}

	private void saveWifiApConfig(WifiApManager apManager) {
		wifiApConfig = apManager.getWifiApConfiguration();
		Log.d("UIUtil", String.format("getWifiApInfo , configuration: %s",
				new Object[] { wifiApConfig }));
	}

	public void disableWifiIfNeeded(Context ctx) {
		if (shouldDisableWifi()) {
			Log.d("UIUtil", "disable wifi...");
			disableWifi((WifiManager) ctx.getSystemService("wifi"));
			// wifiApManager is also set when no hotspot was on; then wifiApConfig is null and only
			// the listening stops.
			if (wifiApManager != null) {
				wifiApManager.stopListenStateChange();
				if (wifiApConfig != null)
					restoreWifiAp(wifiApManager);
				wifiApManager = null;
			}
		}
		// The toast is cancelled even when Wi-Fi is left on.
		if (enablingToast != null)
			enablingToast.cancel();
	}

	private void restoreWifiAp(WifiApManager apManager) {
		Log.d("UIUtil", String.format("turnOnWifiAp configuration: %s",
				new Object[] { wifiApConfig }));
		apManager.setWifiApEnabled(wifiApConfig, true);
		// Cleared so the same settings are not restored twice.
		wifiApConfig = null;
	}

	public void checkAndTurnOnBt() {
		Log.d("UIUtil", "doCheckTurnOnBTTask");
		// Without an engine isBtEnabled reads false, so enableBt still runs and sets
		// triggerTurnOnBt.
		if (!isBtEnabled()) {
			Log.d("UIUtil", "bt disable, turn on bt...");
			enableBt();
		} else {
			Log.d("UIUtil", "skip doCheckTurnOnBTTask, bt is on");
		}
	}

	public void checkAndTurnOffBt(boolean fromScreenOff) {
		Log.d("UIUtil", String.format("doCheckTurnOffBTTask pending: %b",
				new Object[] { Boolean.valueOf(fromScreenOff) }));
		if (shouldDisableBt()) {
			Log.d("UIUtil", "disable bt...");
			// fromScreenOff reaches the engine inside the SET_BT_DISABLE event.
			disableBt(fromScreenOff);
		}
	}

	/**
	 * Turns a message code from 101 to 124 into its action name; any other code gives "undefined".
	 */
	public String getActionName(int msg) {
		String result;
		switch (msg) {
		case 101:
			result = "ACTION_SCANBUTTON_ENABLE";
			break;
		case 102:
			result = "ACTION_SCANBUTTON_DISABLE";
			break;
		case 103:
			result = "ACTION_PROGRESS_SHOW";
			break;
		case 104:
			result = "ACTION_PROGRESS_GONE";
			break;
		case 111:
			result = "ACTION_SCAN_REPEAT";
			break;
		case 105:
			result = "ACTION_AUTOCONNECT_FAIL";
			break;
		case 106:
			result = "ACTION_AUTOCONNECT";
			break;
		case 107:
			result = "ACTION_REFRESH_DEVICELIST";
			break;
		case 108:
			result = "ACTION_DEVICE_CONNECTING";
			break;
		case 109:
			result = "ACTION_DEVICE_NOT_FOUND";
			break;
		case 110:
			result = "ACTION_DEVICE_STATUS_CHANGE";
			break;
		case 112:
			result = "ACTION_SHOW_CONNECT_DIALOG";
			break;
		case 113:
			result = "ACTION_SHOW_DEVICELIST_DIALOG";
			break;
		case 114:
			result = "ACTION_SHOW_TOAST";
			break;
		case 115:
			result = "ACTION_STOP";
			break;
		case 116:
			result = "ACTION_HIDE_DIALOG";
			break;
		case 117:
			result = "ACTION_SHOW_DOWNLOAD_BOOMSOUND_DIALOG";
			break;
		case 118:
			result = "ACTION_TRY_TO_SACN";
			break;
		case 119:
			result = "ACTION_STOP_SCAN";
			break;
		case 120:
			result = "ACTION_CONNECT";
			break;
		case 121:
			result = "ACTION_DISSCONNECT";
			break;
		case 122:
			result = "ACTION_DISSCONNECT_ALL";
			break;
		case 123:
			result = "ACTION_START_ONBOARDING_ACTIVITY";
			break;
		case 124:
			result = "ACTION_DLNA_SERVICE_ERROR";
			break;
		default:
			result = "undefined";
			break;
		}
		return result;
	}

	public HashMap<String, Boolean> getStateMap() {
		// Unlike getDeviceList, a missing engine gives null here.
		return engine != null ? engine.getDevicePolicy() : null;
	}

	public void setStateMap(HashMap<String, Boolean> map) {
		// Without an engine the map is dropped.
		if (engine != null)
			engine.setDevicePolicy(map);
	}

	public void renameBlackfireDevice(String groupId, String deviceId,
			String alias, boolean persist) {
		Log.d("UIUtil", "renameTo group+" + groupId + " ID:" + deviceId
				+ " name:" + alias);
		// groupId and deviceId must be decimal numbers; otherwise parseInt or parseLong throws
		// NumberFormatException before anything reaches the engine.
		WirelessDeviceInfo deviceInfo = new BlackfireInfo(
				Integer.parseInt(groupId));
		ConfigEvent ce = new ConfigEvent(
				ConfigEventType.SET_BLACKFIRE_RENAME_DEVICE);
		// The event's generic fields carry the request: timestamp holds the device id, payload the
		// new name, and flag whether to persist it.
		ce.timestamp = Long.parseLong(deviceId);
		ce.payload = alias;
		ce.flag = persist;
		setEngineProperty(deviceInfo, ce);
	}

	/**
	 * Maps a scan-option name (a resolved menu_*_option string of the device policy) to its
	 * device kind; an unknown name gives null.
	 */
	public ConnectionType mapPolicyToDeviceType(Context ctx, String policy) {
		if (ctx == null || policy == null)
			return null;
		// Each name is compared exactly against the resource string from the context, in this
		// order, and the first match wins.
		if (policy.equals(ctx.getString(R.string.menu_medialink_HD_option)))
			return ConnectionType.MLHD;
		if (policy.equals(ctx.getString(R.string.menu_miracast_option)))
			return ConnectionType.MIRACAST;
		if (policy.equals(ctx.getString(R.string.menu_dlna_option)))
			return ConnectionType.DMR;
		if (policy.equals(ctx.getString(R.string.menu_chromecast_option)))
			return ConnectionType.WIFI_DISPLAY;
		if (policy.equals(ctx.getString(R.string.menu_allplay_option)))
			return ConnectionType.ALL_PLAY;
		if (policy.equals(ctx.getString(R.string.menu_blackfire_option)))
			return ConnectionType.BLACK_FIRE;
		if (policy.equals(ctx.getString(R.string.menu_airplay_option)))
			return ConnectionType.AIRPLAY;
		// Bluetooth alone is matched against a fixed literal, ignoring case.
		if (policy.equalsIgnoreCase("BlueTooth"))
			return ConnectionType.BlUETOOTH;
		return null;
	}

	/**
	 * Tells that the picked AirPlay speaker asks for a password; shown over other apps, like the
	 * download dialog.
	 */
	public static Dialog showAirplaySecurityOnDialog(Context ctx,
			DialogInterface.OnClickListener okListener,
			DialogInterface.OnCancelListener cancelListener) {
		// There is no negative button; a cancel such as the back key goes to cancelListener.
		Dialog dialog = new HtcAlertDialog.Builder(ctx)
				.setTitle(R.string.list_item_airplay_device)
				.setMessage(R.string.airplay_security_on)
				.setPositiveButton(R.string.va_ok, okListener)
				.setOnCancelListener(cancelListener).create();
		dialog.getWindow().setType(2003);
		dialog.show();
		// The shown dialog is returned so the caller can dismiss it later.
		return dialog;
	}

	public static boolean isAppInstalled(PackageManager packageManager,
			String packagename) {
		boolean result = false;
		// A null manager logs an error and reports false.
		if (packageManager == null)
			Log.e("UIUtil", (new StringBuilder("isAppInstalled : +"))
					.append(packagename).append(" , PackageManager == null")
					.toString());
		else {
			try {
				// Flag 1 is PackageManager.GET_ACTIVITIES; only whether the lookup throws
				// NameNotFoundException matters, and the returned info is ignored.
				packageManager.getPackageInfo(packagename, 1);
				result = true;
			} catch (PackageManager.NameNotFoundException e) {
				result = false;
			}
			Log.d("UIUtil", (new StringBuilder("isAppInstalled : +"))
					.append(packagename).append(" : ").append(result)
					.toString());
		}
		return result;
	}

}
