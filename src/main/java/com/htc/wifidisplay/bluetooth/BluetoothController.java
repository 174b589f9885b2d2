/*
 * Manages A2DP Bluetooth connections and reports their progress to a caller-supplied UI Handler as
 * messages with what 5, arg1 a numeric state code and obj a BluetoothInfo or null. Most public
 * requests post a message to EventHandler, which runs on its own HandlerThread, so connecting,
 * retrying, disconnecting and teardown run one at a time on that thread. A connect request goes
 * from connectDevice to connectToAddress, which resolves the address, drops other A2DP devices and
 * records the target, then either starts pairing or sends message 14; that waits for the proxy and
 * posts connectRunnable with an 8-second retry check that allows one retry before onConnectFailed.
 * The retry count, the disconnect-in-progress flag and the target device are shared by these
 * steps, and uiHandler is guarded by lock. The constructor runs init, and requestDestroy queues a
 * teardown that unregisters the receivers and quits the thread's looper.
 */
package com.htc.wifidisplay.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.htc.wifidisplay.utilities.BluetoothToggle;
import com.htc.wifidisplay.utilities.CustomizationWrap;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.utilities.PreferenceUtil;
import com.htc.wifidisplay.vo.BluetoothInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class BluetoothController {

	private static final String TAG = "BluetoothController";

	/**
	 * Picks all known devices or only paired ones in getDeviceList, and gates startDiscovery; it
	 * starts true and has no setter in this class.
	 */
	boolean discoveryAllowed = true;

	/**
	 * Read and written only while holding lock, so clearUiHandler on another thread cannot null it
	 * between notifyStateChange's check and its send.
	 */
	private Handler uiHandler;

	private BluetoothAdapter adapter;

	private HandlerThread handlerThread;

	/**
	 * Holds no device of its own: the current target lives in the profile's device slot, which
	 * this runnable reads and writes.
	 */
	ConnectRunnable connectRunnable;

	EventHandler eventHandler;

	BluetoothProfileBase profile;

	private Context context;

	/**
	 * Set by startPairing unless createBond reported false.
	 */
	boolean pairingStarted;

	BluetoothDeviceManager deviceRegistry;

	/**
	 * When true, Bluetooth is turned off in doDestroy instead of right away; enableBluetooth
	 * clears it.
	 */
	private boolean disablePending = false;

	private Object lock = new Object();

	/**
	 * Counts retries for the current target; retryConnect allows one (0 to 1), and it goes back to
	 * 0 on a new connect, success, failure, disconnect or message 13.
	 */
	private int retryCount = 0;

	private BroadcastReceiver adapterStateReceiver = new AdapterStateReceiver(this);

	private BroadcastReceiver a2dpStateReceiver = new A2dpProfileStateReceiver(this);

	private final BroadcastReceiver bondStateReceiver = new BondStateReceiver(this);

	/**
	 * Monitor that waitForProxy waits on for at most 2000 ms.
	 */
	final Object proxyWaitLock = new Object();

	/**
	 * True from disconnectDevices asking devices to drop until onA2dpDisconnected sees none
	 * connected or connecting; while it is set, the per-device code 23 is replaced by a single
	 * code 18.
	 */
	boolean disconnectingA2dp = false;

	private final BroadcastReceiver discoveryReceiver = new DiscoveryReceiver(this);

	/**
	 * Outcome of connectProfile; connectNextDevice treats any value but NO_ERROR, including null,
	 * as failure.
	 */
	private enum ConnectResult {
		NO_ERROR, NULL_PROXY, DEVICE_MISSING, REMOTE_EXCEPTION, ALREADY_CONNECTED
	}

	/**
	 * init runs here, so building the controller already starts the connection thread and
	 * registers the receivers.
	 */
	public BluetoothController(Context context, android.os.Handler uiHandler) {
		this.context = context;
		setUiHandler(uiHandler);
		init();
	}

	public void setUiHandler(android.os.Handler handler) {
		synchronized (lock) {
			this.uiHandler = handler;
		}
	}

	public void clearUiHandler() {
		synchronized (lock) {
			this.uiHandler = null;
		}
	}

	private void notifyState(int state) {
		notifyStateChange(state, null);
	}

	/**
	 * Holding lock across the send keeps the null check and the use of uiHandler consistent; with
	 * no handler the state is only logged and dropped.
	 */
	void notifyStateChange(int state, Object arg) {

		synchronized (lock) {

			if (uiHandler != null) {
				Log.d(TAG, " NotifyStateChange " + state);
				Message msg = new Message();
				msg.what = 5;
				msg.arg1 = state;
				msg.obj = arg;
				uiHandler.sendMessage(msg);
			} else {
				Log.d(TAG, " NotifyStateChange  null " + state);
			}
		}
	}

	/**
	 * Removes only the retry check (message 2) and any queued connectRunnable, so at most one
	 * 8-second check is outstanding once a new attempt is scheduled.
	 */
	private void cancelPendingMessages() {

		if (eventHandler != null) {
			eventHandler.removeMessages(2);
			eventHandler.removeCallbacks(connectRunnable);
		}

	}

	/**
	 * Matches by address through connectRunnable; with no runnable or no target it is false.
	 */
	private boolean isCurrentTarget(BluetoothDevice device) {
		return connectRunnable != null ? connectRunnable.isCurrentDevice(device) : false;
	}

	String profileStateToString(int state) {
		String name = null;
		switch (state) {
		case BluetoothProfile.STATE_DISCONNECTED:
			name = "BluetoothProfile.STATE_DISCONNECTED(" + state + ")";
			break;
		case BluetoothProfile.STATE_CONNECTING:
			name = "BluetoothProfile.STATE_CONNECTING(" + state + ")";
			break;
		case BluetoothProfile.STATE_CONNECTED:
			name = "BluetoothProfile.STATE_CONNECTED(" + state + ")";
			break;
		case BluetoothProfile.STATE_DISCONNECTING:
			name = "BluetoothProfile.STATE_DISCONNECTING(" + state + ")";
			break;
		default:
			name = "Unknown(" + state + ")";
		}

		return name;
	}

	/**
	 * bonded is true only for BOND_BONDED, so a device still in BOND_BONDING counts as not bonded;
	 * connected is left unset here.
	 */
	BluetoothInfo toBluetoothInfo(BluetoothDevice device) {
		if (device == null) {
			return null;
		}

		BluetoothInfo info = new BluetoothInfo.Builder().name(device.getName()).address(device.getAddress())
				.bonded(device.getBondState() == BluetoothDevice.BOND_BONDED).build();

		return info;
	}

	/**
	 * A target device finishes the connect flow through onConnected (code 16); any other device
	 * gets code 21, and if no target is set it is also kept as the profile's pending device.
	 */
	private void onA2dpConnected(BluetoothDevice device, int oldState, int newState) {

		if (device == null) {
			return;
		}

		BluetoothInfo info = toBluetoothInfo(device);

		if (isCurrentTarget(device)) {
			Log.d(TAG, "A2dp: notfity target connected " + device.getName());

			if (connectRunnable != null) {
				connectRunnable.onConnected(device);
			}

		} else {

			// No target is set, so remember the device that just connected
			if (profile != null && profile.getDevice() == null) {
				Log.d(TAG, "Current target is null, and got connected info:" + device);
				profile.setPendingDevice(device);
			}

			notifyStateChange(21, info);
		}
	}

	/**
	 * Handle the A2dp Disconnected
	 * 
	 * @param device
	 *            Who's connection state is changed
	 * @param oldState
	 *            previous BluetoothProfile state
	 * @param newState
	 *            new BluetoothProfile state
	 */
	private void onA2dpDisconnected(BluetoothDevice device, int oldState, int newState) {
		if (device == null) {
			return;
		}

		BluetoothInfo info = toBluetoothInfo(device);

		// The target dropped while still connecting: treat it as a failed connection.
		if (oldState == BluetoothProfile.STATE_CONNECTING && profile != null) {

			// A match needs the same address as the target and a live connectRunnable; then
			// message 1 runs onConnectFailed and neither code 18 nor 23 is sent.
			BluetoothDevice target = profile.getDevice();

			if (target != null && TextUtils.equals(device.getAddress(), target.getAddress())
					&& connectRunnable != null) {

				if (eventHandler != null) {
					eventHandler.sendEmptyMessage(1);
				}
				return;
			}
		}

		Log.d(TAG, "A2dp disconnected: " + device.getName());

		// Code 18 goes out once, when the last device drops: with two devices being dropped, the
		// first event still finds one connected and sends nothing, the second finds none and sends
		// 18.
		if (disconnectingA2dp) {

			int connectionState[] = { BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_CONNECTING };
			if (profile != null && profile.getProfile() != null) {
				if (profile.getProfile().getDevicesMatchingConnectionStates(connectionState).size() == 0) {
					disconnectingA2dp = false;
					notifyStateChange(18, info);
					Log.d(TAG, "Disconnect all A2DP device");
				}
			}
		} else {
			notifyStateChange(23, info);
		}
	}

	/**
	 * Notify the bond state change of a device, distinguishing the current target from others.
	 */
	private void onBondStateChanged(BluetoothDevice device, int oldState, int newState) {
		if (device == null) {
			return;
		}

		BluetoothInfo info = toBluetoothInfo(device);
		if (isCurrentTarget(device)) {
			notifyStateChange(15, info);
		} else {
			notifyStateChange(20, info);
		}
	}

	/**
	 * Same split as onBondStateChanged: code 17 for the current target, 22 for any other device.
	 */
	private void onDeviceStateChanged(BluetoothDevice device, int oldState, int newState) {
		if (device == null) {
			return;
		}

		BluetoothInfo info = toBluetoothInfo(device);
		if (isCurrentTarget(device)) {
			notifyStateChange(17, info);
		} else {
			notifyStateChange(22, info);
		}
	}

	String bondStateToString(int state) {
		String name = null;
		switch (state) {
		case BluetoothDevice.BOND_NONE:
			name = "BluetoothDevice.BOND_NONE:" + state;
			break;
		case BluetoothDevice.BOND_BONDING:
			name = "BluetoothDevice.BOND_BONDING:" + state;
			break;
		case BluetoothDevice.BOND_BONDED:
			name = "BluetoothDevice.BOND_BONDED:" + state;
			break;
		default:
			name = "Unknown:" + state;

		}
		return name;
	}

	/**
	 * 
	 * New a HandlerThread
	 */
	public void init() {

		// Order matters: the thread is started before EventHandler takes its looper, and profile
		// exists before connectRunnable captures it.
		Log.d(TAG, "init()");
		// Get BluetoothAdapter
		adapter = BluetoothAdapter.getDefaultAdapter();

		deviceRegistry = new BluetoothDeviceManager(adapter);

		handlerThread = new HandlerThread("ConnectionThread");
		handlerThread.start();
		eventHandler = new EventHandler(handlerThread.getLooper());

		// Get a2dp profile
		profile = new A2dpProxy();

		connectRunnable = new DefaultConnectRunnable(profile);

		registerReceivers();

		// Binding is skipped here only when isChinaRegion() is true and Bluetooth is off.
		if (!(CustomizationWrap.isChinaRegion()) || isBluetoothEnabled()) {
			updateProfile();
		}
	}

	/**
	 * Start Enable bluetooth process.
	 */
	public void enableBluetooth() {
		// Clearing the flag cancels any delayed turn-off, so a later doDestroy leaves Bluetooth
		// on.
		disablePending = false;
		BluetoothToggle.turnOnBT(adapter);
	}

	/**
	 * Disable bluetooth
	 * 
	 * @param delay
	 *            whether need to delay when disable bluetooth.
	 */
	public void disableBluetooth(boolean delay) {
		// With delay true nothing is switched off now; doDestroy performs the turn-off at
		// teardown.
		Log.d(TAG, String.format("disableBluetooth pending: %b", delay));
		disablePending = delay;
		if (!delay) {
			BluetoothToggle.turnOffBT(adapter);
		}
	}

	private void registerReceivers() {

		// One try covers all four registrations, so a failure skips the remaining ones and is only
		// printed.
		try {

			if (context != null) {
				IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);

				context.registerReceiver(adapterStateReceiver, filter);

				final IntentFilter a2dpStateFilter = new IntentFilter();
				// The A2DP connection action is given as a literal string, not a constant.
				a2dpStateFilter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");

				context.registerReceiver(a2dpStateReceiver, a2dpStateFilter);

				final IntentFilter bondStateFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
				bondStateFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
				context.registerReceiver(bondStateReceiver, bondStateFilter);

				final IntentFilter discoveryFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
				discoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
				discoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

				context.registerReceiver(discoveryReceiver, discoveryFilter);

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Update profile by binding the service.
	 */
	final void updateProfile() {

		Log.d(TAG, "updateProfile");
		// Each call binds with a new ProfileBindListener tied to this controller.
		profile.bind(context, new ProfileBindListener(this));
	}

	/**
	 * Chooses by the target's current A2DP state: connecting only restarts the 8-second check,
	 * connected finishes at once through onConnected, and disconnected or disconnecting posts
	 * connectRunnable plus a new check; with no target it sends code 18.
	 */
	private void startA2dpConnection2() {

		if (profile == null || profile.getProfile() == null) {
			Log.d(TAG, "a2dp service == null");
			return;
		}

		Log.d(TAG, "startA2dpConnection()....");

		BluetoothDevice device = null;
		if (connectRunnable != null) {
			device = connectRunnable.getCurrentDevice();
		}

		if (device != null) {

			int connectionState = profile.getProfile().getConnectionState(device);

			if (connectionState == BluetoothProfile.STATE_CONNECTING) {
				Log.d(TAG, "state is connecting..... skip...");

				cancelPendingMessages();

				if (eventHandler != null) {
					eventHandler.sendEmptyMessageDelayed(2, 8000L);
				}
			} else if (connectionState == BluetoothProfile.STATE_CONNECTED) {

				Log.d(TAG, "state is connected.... post finish");
				if (connectRunnable != null) {
					connectRunnable.onConnected(device);
				}

			} else if ((connectionState == BluetoothProfile.STATE_DISCONNECTED)
					|| (connectionState == BluetoothProfile.STATE_DISCONNECTING)) {

				// Cancelling first keeps an earlier queued runnable or check from running
				// alongside the new ones.
				cancelPendingMessages();

				// schedule the connect runnable and a retry check
				eventHandler.post(connectRunnable);

				if (eventHandler != null) {
					eventHandler.sendEmptyMessageDelayed(2, 8000L);
				}

			}

		} else {
			Log.d(TAG, "No connecting device.....");
			notifyState(18);

		}

	}

	/**
	 * Returns null for a null profile, NULL_PROXY without a proxy, otherwise the connectDevice
	 * outcome; a false from it becomes DEVICE_MISSING if the device is unbonded, else
	 * REMOTE_EXCEPTION. The adapter-wide state is read only for the log line, and device must not
	 * be null.
	 */
	private ConnectResult connectProfile(BluetoothDevice device, BluetoothProfileBase profile) {
		ConnectResult result = null;

		if (profile == null) {
			Log.d(TAG, "profile == null");
			return null;
		}

		int state = adapter.getProfileConnectionState(profile.getProfileType());

		if (profile.getProfile() == null) {
			Log.d(TAG, profile + " proxy == null");
			result = ConnectResult.NULL_PROXY;
		} else {

			Log.d(TAG, profile + ": connect " + device.getName() + "profile State:" + state);

			if (!profile.connectDevice(device)) {
				Log.d(TAG, profile + " connect() returns false");

				// The device is not bonded
				if (device.getBondState() == BluetoothDevice.BOND_NONE) {
					result = ConnectResult.DEVICE_MISSING;
				} else {
					result = ConnectResult.REMOTE_EXCEPTION;
				}

			} else {
				result = ConnectResult.NO_ERROR;
			}

		}

		return result;
	}

	final synchronized void synchronizedNoop() {

	}

	/**
	 * Indicate the exit of bluetooth controller
	 */
	public void requestDestroy() {
		Log.d(TAG, "onDestroy....");

		if (eventHandler != null) {
			Message msg = eventHandler.obtainMessage(17);
			eventHandler.sendMessage(msg);
		} else {
			Log.e(TAG, "No event handler..");
		}
	}

	/**
	 * Steps run on the connection thread: clear the target, remove queued work, unregister
	 * receivers, stop discovery, quit the looper, unbind, then any delayed Bluetooth turn-off.
	 */
	private void doDestroy() {

		Log.d(TAG, "doDestroy....");

		if (connectRunnable != null) {
			connectRunnable.setCurrentDevice((BluetoothDevice) null);
		}

		eventHandler.removeCallbacksAndMessages(connectRunnable);

		unregisterReceivers();

		Log.d(TAG, "cancelDiscovery");

		if (adapter.isDiscovering()) {
			adapter.cancelDiscovery();
		}

		if (handlerThread != null) {
			// Quitting the looper drops messages still queued, so no connect work runs after this.
			handlerThread.getLooper().quit();
		}

		if (profile != null) {
			profile.unbind();
		}

		if (disablePending) {
			disablePending = false;
			Log.d(TAG, "execute pending turn off bt cmd");
			disableBluetooth(false);
		}
	}

	/**
	 * 
	 * Get current connected blue tooth device.
	 * 
	 * @return current connected bluetooth device
	 */
	private BluetoothDevice getActiveDevice() {

		if (profile != null && profile.getProfile() != null) {
			List<BluetoothDevice> deviceList = profile.getProfile().getConnectedDevices();

			for (BluetoothDevice d : deviceList) {
				if (d != null && d.getName() != null && d.getAddress() != null) {
					return d;
				}
			}

		} else {

			if (profile == null) {
				Log.w(TAG, "getActiveBluetoothDevice null profile");
			} else {
				Log.w(TAG, "getActiveBluetoothDevice null proxy");
			}
		}

		return null;
	}

	public BluetoothInfo getActiveBluetoothInfo() {

		BluetoothInfo result = null;
		BluetoothDevice device = getActiveDevice();
		if (device != null) {
			result = toBluetoothInfo(device);
			if (result != null) {
				result.setConnected(true);
			}
			Log.d(TAG, String.format("getActiveBT: %s", result));
		} else {
			Log.d(TAG, "getActiveBT: null");
		}

		return result;
	}

	/**
	 * Address match is an exact, case-sensitive String.equals; a null address never matches.
	 */
	public boolean isDeviceConnected(String address) {
		boolean result = false;

		if (profile != null && profile.getProfile() != null) {
			List<BluetoothDevice> deviceList = profile.getProfile().getConnectedDevices();
			for (BluetoothDevice d : deviceList) {
				if (d != null && d.getName() != null && d.getAddress() != null) {
					if (d.getAddress().equals(address)) {
						return true;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Disconnect connected devices....
	 */
	public void disconnectDevices() {

		Log.d(TAG, "disconnectDevices ..A2DP");

		if (profile == null || profile.getProfile() == null) {
			Log.d(TAG, "No mA2dpProfile ");
			return;
		}

		int[] activeStates = new int[] { BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_CONNECTING };
		if (profile.getProfile().getDevicesMatchingConnectionStates(activeStates).isEmpty()) {
			notifyState(18);
		} else {
			disconnectA2dpExcept(null);

			disconnectingA2dp = true;
		}

		if (connectRunnable != null) {
			connectRunnable.setCurrentDevice((BluetoothDevice) null);
		}

		retryCount = 0;
		cancelPendingMessages();
	}

	/**
	 * A null exceptDevice drops every connected or connecting device; devices without a name are
	 * skipped, as in getActiveDevice.
	 */
	private void disconnectA2dpExcept(BluetoothDevice exceptDevice) {

		if (profile == null || profile.getProfile() == null) {
			Log.d(TAG, "No a2dp proxy, skip disconnect");
			return;
		}

		int[] connectionStates = new int[] { BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_CONNECTING };

		List<BluetoothDevice> devices = profile.getProfile().getDevicesMatchingConnectionStates(connectionStates);

		for (BluetoothDevice device : devices) {
			if (device != null && device.getName() != null && device.getAddress() != null) {
				if (exceptDevice != null && exceptDevice.getAddress() != null
						&& exceptDevice.getAddress().equals(device.getAddress())) {
					Log.d(TAG, "Not to disconnect A2dpProfile:" + exceptDevice.getName());
					continue;
				}

				Log.d(TAG, "disconnect A2dpProfile:" + device.getName());
				profile.disconnectDevice(device);
			}
		}
	}

	/**
	 * One try covers all four; if one call throws, the ones after it are not unregistered.
	 */
	private void unregisterReceivers() {
		try {

			context.unregisterReceiver(adapterStateReceiver);
			context.unregisterReceiver(a2dpStateReceiver);
			context.unregisterReceiver(bondStateReceiver);
			context.unregisterReceiver(discoveryReceiver);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Paired devices are searched first, then the registry's full collection only if none matched;
	 * the last matching entry wins. A null paired set returns null without that second search.
	 */
	private BluetoothDevice findDeviceByAddress(String address) {
		BluetoothDevice found = null;

		if (address != null && deviceRegistry != null) {
			Set<BluetoothDevice> pairedDevices = deviceRegistry.getPairedDevices();

			if (pairedDevices == null) {
				Log.d(TAG, "no paired device...");
			} else {
				for (BluetoothDevice bt : pairedDevices) {
					Log.d(TAG, "device name:" + bt.getName() + " Connectiong state...."
							+ (profile != null && profile.getProfile() != null
									? String.valueOf(profile.getProfile().getConnectionState(bt)) : "no proxy"));

					if (bt.getAddress().equals(address)) {
						found = bt;
					}
				}

				if (found == null && deviceRegistry != null) {
					Collection<BluetoothDevice> allDevices = deviceRegistry.getDevices();

					for (BluetoothDevice bt : allDevices) {
						if (bt.getAddress().equals(address)) {
							found = bt;
						}
					}
				}

			}
		}

		return found;
	}

	/**
	 * An address that cannot be resolved does nothing and sends no notification.
	 */
	public void connectToAddress(String address) {

		Log.d(TAG, "Connect to BT address. " + LogUtil.protectString(address));

		BluetoothDevice device = findDeviceByAddress(address);

		if (device != null) {
			if (adapter.isDiscovering()) {
				adapter.cancelDiscovery();
			}

			// Every other connected or connecting device is dropped; the requested one is kept if
			// already connected.
			disconnectA2dpExcept(device);

			retryCount = 0;

			cancelPendingMessages();

			// Set current device
			if (connectRunnable != null) {
				connectRunnable.setCurrentDevice(device);
			}

			// Unbonded devices go to pairing, and a refused bond is reported through
			// onConnectFailed with code 19; bonded devices go to message 14 on the connection
			// thread.
			if (device.getBondState() == BluetoothDevice.BOND_NONE) {
				Log.d(TAG, "Start paring....");
				if (!startPairing(device)) {
					Log.d(TAG, "Fail to paring....");
					onConnectFailed();
				}
			} else {
				Log.d(TAG, "Connect to  profile");
				eventHandler.sendEmptyMessage(14);
			}

		}

	}

	/**
	 * Runs when the 8-second check (message 2) fires. First time: retryCount 0 becomes 1 and
	 * message 14 starts a new attempt. Next time: a target still connecting is left alone,
	 * otherwise onConnectFailed reports code 19.
	 */
	private void retryConnect() {
		cancelPendingMessages();

		if (retryCount < 1) {
			retryCount++;
			Log.d(TAG, " Retry Connect to A2DP again: " + retryCount);

			if (adapter.isDiscovering()) {
				adapter.cancelDiscovery();
			}

			eventHandler.sendEmptyMessage(14);

		} else {

			BluetoothDevice current = connectRunnable.getCurrentDevice();

			if (current != null && profile != null && profile.getProfile() != null
					&& profile.getProfile().getConnectionState(current) == BluetoothProfile.STATE_CONNECTING) {
				// No new check is scheduled on this path, because cancelPendingMessages already
				// ran above.
				Log.d(TAG, " Device still in connecting........");
			} else {
				Log.d(TAG, " Fail to connect... ");
				onConnectFailed();
			}

		}
	}

	/**
	 * Sends code 19 with the target's info, then clears the target so later events for it no
	 * longer count as the target.
	 */
	private void onConnectFailed() {

		cancelPendingMessages();

		retryCount = 0;

		if (connectRunnable != null) {

			BluetoothDevice current = connectRunnable.getCurrentDevice();

			if (current != null) {
				notifyStateChange(19, toBluetoothInfo(current));
			}

			connectRunnable.setCurrentDevice((BluetoothDevice) null);
		}
	}

	/**
	 * createBond is called through reflection; this returns false only when that call reports
	 * false, and true on every other path.
	 */
	private boolean startPairing(BluetoothDevice device) {

		Log.d(TAG, "startPairing to  " + device);
		if (device != null) {
			try {
				Method createBond = Class.forName("android.bluetooth.BluetoothDevice").getMethod("createBond");

				boolean isCreatingBond = (Boolean) createBond.invoke(device);

				if (!isCreatingBond) {
					return false;
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			pairingStarted = true;
		} else {
			Log.d(TAG, "Device not found.");
		}

		return true;
	}

	/**
	 * Return BT device list: all devices if discovery is allowed, otherwise paired devices.
	 * 
	 * @return bluetooth device list.
	 */
	public ArrayList<BluetoothInfo> getDeviceList() {

		ArrayList<BluetoothInfo> bList = new ArrayList<BluetoothInfo>();

		HashMap<String, BluetoothInfo> map = new HashMap<String, BluetoothInfo>();

		if (deviceRegistry != null) {
			if (discoveryAllowed) {
				deviceRegistry.collectAllDevices(profile, map);
			} else {
				deviceRegistry.collectPairedDevices(profile, map);
			}
		}

		if (map.size() > 0) {
			bList.addAll(map.values());
		}

		return bList;
	}

	/**
	 * Start discovery if bluetooth discovery is allowed
	 */
	public void startDiscovery() {

		if (adapter == null) {
			return;
		}

		if (adapter.isDiscovering()) {
			adapter.cancelDiscovery();
		}

		if (!discoveryAllowed) {
			Log.d(TAG, "Not allow to discovery ");
			return;
		}

		Log.d(TAG, "startDiscovery ");
		adapter.startDiscovery();
	}

	/**
	 * Indicate the blue tooth adapter whether current enabled.
	 * 
	 * @return blue tooth enabled or not?
	 */
	public boolean isBluetoothEnabled() {

		if (adapter != null) {
			return adapter.isEnabled();
		} else {
			Log.w(TAG, "isBluetoothEnabled null bt adapter");
		}

		return false;
	}

	/**
	 * Cancel the active discovery if it is running
	 */
	public void cancelDiscovery() {

		if (adapter != null) {

			Log.d(TAG, "cancelDiscovery " + adapter.isDiscovering());

			if (adapter.isDiscovering()) {
				adapter.cancelDiscovery();
			}

		}
	}

	/**
	 * Blocks the connection thread for up to 2000 ms when no proxy is bound, returning early if
	 * proxyWaitLock is notified; callers proceed either way and recheck the proxy themselves.
	 */
	private void waitForProxy() {

		if (profile == null || profile.getProfile() == null) {
			synchronized (proxyWaitLock) {
				try {
					Log.d(TAG, "wait for a2dp proxy.....");
					proxyWaitLock.wait(2000L);
				} catch (InterruptedException itx) {
					itx.printStackTrace();
				}
			}
		}
	}

	/**
	 * Connect to the specified bluetooth device.
	 * 
	 * @param address
	 *            of the bluetooth device
	 */
	public void connectDevice(String address) {

		Log.d(TAG, "connectBlueTooth.." + LogUtil.protectString(address));

		if (eventHandler != null) {
			Message msg = eventHandler.obtainMessage(15);
			msg.obj = address;
			eventHandler.sendMessage(msg);
		} else {
			Log.e(TAG, "No event handler..");
		}
	}

	/**
	 * Disconnect connected A2DP devices.
	 * 
	 */
	public void disconnectA2dpDevices() {
		Log.d(TAG, "disconnectA2DPDevices...");

		if (eventHandler != null) {
			Message msg = eventHandler.obtainMessage(16);
			eventHandler.sendMessage(msg);
		} else {
			Log.e(TAG, "No event handler..");
		}
	}

	/**
	 * Return the scanning state of bluetooth
	 * 
	 * @return bluetooth scanning or not
	 */
	public boolean isScanning() {
		if (adapter != null) {
			Log.e(TAG, "isBTScanning.." + adapter.isDiscovering());
			return adapter.isDiscovering();
		}

		return false;
	}

	/**
	 * Runs before disconnectDevices in message 16, so the device being saved is still reported as
	 * connected.
	 */
	private void saveBluetoothPref() {

		Log.d(TAG, "saveBTPref");

		BluetoothInfo activeInfo = getActiveBluetoothInfo();
		if (activeInfo != null) {
			PreferenceUtil.saveLastDevice(context, activeInfo);
		} else {
			Log.w(TAG, "null bt info");
		}
	}

	/**
	 * 
	 * Disconnect A2DP device and save bluetooth info
	 * 
	 * @param beacon
	 *            whether the active device info is saved before disconnecting
	 */
	public void disconnectA2dpAndSave(boolean beacon) {
		Log.d(TAG, "disconnectA2DPDevicesAndSave...");

		if (eventHandler != null) {
			Message msg = eventHandler.obtainMessage(16);
			msg.arg1 = beacon ? 1 : 0;
			eventHandler.sendMessage(msg);
		} else {
			Log.e(TAG, "No event handler..");
		}
	}

	/**
	 * Runnable for connecting devices.
	 */
	class ConnectRunnable implements Runnable {

		private String tag = "ConnectRunnable";

		/**
		 * Bluetooth Profile
		 */
		BluetoothProfileBase profile;

		public ConnectRunnable(BluetoothProfileBase profile) {
			this.profile = profile;
		}

		/**
		 * Set the currently connecting device.
		 * 
		 * @param device
		 *            to be connected
		 */
		public void setCurrentDevice(BluetoothDevice device) {

			if (profile != null) {
				if (device != null) {
					Log.d(tag, "setCurrentConnectingDevice () " + device.getName());
				}
				profile.setDevice(device);
			}
		}

		/**
		 * 
		 * Get the currently connecting device
		 * @return device to be connected
		 */
		public BluetoothDevice getCurrentDevice() {
			return profile != null ? profile.getDevice() : null;
		}

		/**
		 * Exceptions while comparing are printed and give false, as do a null device, a null
		 * target or null addresses.
		 */
		public boolean isCurrentDevice(BluetoothDevice device) {

			try {

				BluetoothDevice current = getCurrentDevice();

				if (current != null && current.getAddress() != null && device != null && device.getAddress() != null
						&& current.getAddress().equals(device.getAddress())) {
					return true;
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return false;
		}

		@Override
		public void run() {
			connectNextDevice();
		}

		/**
		 * A null or non-NO_ERROR result sends message 1, which runs onConnectFailed; on NO_ERROR
		 * the outcome comes from a later state event or the retry check.
		 */
		protected void connectNextDevice() {

			Log.d(tag, "connectNextDevice() ");

			BluetoothDevice device = getCurrentDevice();

			ConnectResult result = null;

			if (device != null) {
				result = connectProfile(device, profile);
			}


			if (LogUtil.debugEnabled) {
				Log.d(TAG, " connect to " + device + " result " + result);
			}

			if (result == null || result != ConnectResult.NO_ERROR) {

				// post finish connecting
				eventHandler.sendEmptyMessage(1);
			} else {

				if (LogUtil.debugEnabled) {
					Log.d(TAG, " Trigger to connect to " + device);
				}
			}
		}

		/**
		 * 
		 * Callback function when an device is connected.
		 * 
		 * @param device
		 *            which is just connected.
		 */
		protected void onConnected(BluetoothDevice device) {

			Log.d(tag, "onConnected()");

			retryCount = 0;

			cancelPendingMessages();

			BluetoothInfo info = toBluetoothInfo(device);

			notifyStateChange(16, info);

			if (profile != null) {
				profile.setPendingDevice(device);
			}
		}

		/**
		 * Set a tag of the runnable
		 * 
		 * @param tag
		 *            for runnable
		 */
		protected void setTag(String tag) {
			this.tag = tag;
		}

	}

	/**
	 * Default implementation of connect runnable.
	 */
	private class DefaultConnectRunnable extends ConnectRunnable {

		public DefaultConnectRunnable(BluetoothProfileBase profile) {
			super(profile);

			// The log tag becomes this subclass's simple name.
			setTag(getClass().getSimpleName());
		}

	}

	/**
	 * Handles controller events on the connection thread.
	 */
	class EventHandler extends Handler {

		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {

			Log.d(TAG, "Non UI Thread:-->handleMessage event " + msg.what);


			switch (msg.what) {

			case 1:

				onConnectFailed();

				break;

			case 2:
				retryConnect();
				break;

			case 5: {

				// instanceof is also false for null, so messages without a BluetoothDevice are
				// ignored.
				if (msg.obj != null && msg.obj instanceof BluetoothDevice) {
					BluetoothDevice device = (BluetoothDevice) msg.obj;
					onA2dpDisconnected(device, msg.arg1, msg.arg2);
				}
			}
				break;
			case 6:

				if (msg.obj != null && msg.obj instanceof BluetoothDevice) {
					BluetoothDevice device = (BluetoothDevice) msg.obj;
					onBondStateChanged(device, msg.arg1, msg.arg2);
				}

				break;

			case 7:

				if (msg.obj != null && msg.obj instanceof BluetoothDevice) {
					BluetoothDevice device = (BluetoothDevice) msg.obj;
					onA2dpConnected(device, msg.arg1, msg.arg2);
				}

				break;
			case 8:

				if (msg.obj != null && msg.obj instanceof BluetoothDevice) {
					BluetoothDevice device = (BluetoothDevice) msg.obj;
					onDeviceStateChanged(device, msg.arg1, msg.arg2);
				}

				break;
			case 9: {

				if (msg.obj != null && msg.obj instanceof BluetoothDevice) {
					BluetoothDevice device = (BluetoothDevice) msg.obj;

					BluetoothUtils.logDeviceInfo(device);

					// Code 25 is sent only when addDevice returns true.
					if (deviceRegistry.addDevice(device)) {
						notifyState(25);
					}

				}
			}
				break;
			case 10: {
				notifyState(10);
			}
				break;
			case 11: {
				notifyState(11);
			}
				break;

			case 12:

				notifyState(0);
				Log.d(TAG, "BluetoothAdapter Enable....");

				break;

			// Clears known devices, the retry count and queued connect work before sending code 1.
			case 13: {

				if (deviceRegistry != null) {
					deviceRegistry.clearDevices();
				}

				retryCount = 0;
				cancelPendingMessages();
				notifyState(1);
			}
				break;

			case 14:

				// Waiting first gives the proxy a chance to bind, because startA2dpConnection2
				// returns right away when there is none.
				waitForProxy();
				startA2dpConnection2();
				break;

			case 15:
				if (msg.obj != null) {
					String address = (String) msg.obj;
					connectToAddress(address);
				}
				break;

			case 16:

				waitForProxy();
				// Only arg1 equal to 1 saves; disconnectA2dpDevices leaves it at 0.
				boolean save = msg.arg1 == 1 ? true : false;
				if (save) {
					saveBluetoothPref();
				}

				disconnectDevices();

				break;

			case 17:

				doDestroy();
				break;

			case 30:
				notifyState(30);
				break;

			case 31:
				notifyState(31);
				break;

			}
		}

	}

}
