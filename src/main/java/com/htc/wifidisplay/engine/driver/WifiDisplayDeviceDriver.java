/*
 * Serves the Wi-Fi display connection type to the device engine through the WirelessDeviceDriver
 * calls, and reports to the registered DeviceEventListeners through DriverUtility. init fetches
 * the media router and display manager, registers the route callback and the status broadcast
 * receiver, and records the display already connected; deinit stops both scans and undoes these
 * registrations. Route additions, removals and changes, every status broadcast and every startScan
 * rebuild the whole available list and push it as one WIFI_DISPLAY update. Miracast connection
 * changes are found by comparing each broadcast's connected display with connectedDisplay, while
 * Chromecast connections come from route selection callbacks.
 */
package com.htc.wifidisplay.engine.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.media.MediaRouter;
import android.media.MediaRouter.RouteInfo;
import android.os.Build;
import android.util.Log;

import com.htc.wifidisplay.engine.ConfigEvent;
import com.htc.wifidisplay.engine.DeviceEventListener;
import com.htc.wifidisplay.engine.WirelessDeviceDriver;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.vo.WifiDisplayInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Chromecast and Miracast. Chromecast devices are the MediaRouter's live video routes; Miracast
 * devices are the displays of the platform's Wi-Fi display status, reached by reflection on
 * DisplayManager and WifiDisplay. The policy's scan type picks the kind a scan task scans for, and
 * only the kinds scanned for are listed.
 */
public class WifiDisplayDeviceDriver implements WirelessDeviceDriver {

	private static final String LOG_TAG = "WifiDisplayDeviceDriver";
	/** scan types of the device policy */
	public static final int SCAN_TYPE_MIRACAST = 1;
	public static final int SCAN_TYPE_CHROMECAST = 2;
	/**
	 * Matched by the receiver that init registers; the platform's Wi-Fi display status changes
	 * arrive as this broadcast.
	 */
	private static final String ACTION_WIFI_DISPLAY_STATUS_CHANGED = "android.hardware.display.action.WIFI_DISPLAY_STATUS_CHANGED";
	/**
	 * The only active display state that getActiveDisplay treats as connected; with any other
	 * state it returns null.
	 */
	private static final int DISPLAY_STATE_CONNECTED = 2;

	private Context context = null;
	private MediaRouter mediaRouter = null;
	private DisplayManager displayManager = null;
	/**
	 * Set by init and cleared by deinit, so a second call of either does nothing.
	 */
	private boolean initialized = false;
	/**
	 * miracastScanning keeps repeated startScan and stopScan calls from calling the display
	 * manager twice; chromecastScanning guards only stopScan, since the Chromecast start branch
	 * runs on each call.
	 */
	private boolean miracastScanning = false;
	private boolean chromecastScanning = false;
	/** the scan types that the policy started; only their kinds are listed */
	private Set<Integer> scanTypes = new CopyOnWriteArraySet<Integer>();
	/** the Miracast display last seen connected, or null */
	private WifiDisplayInfo connectedDisplay = null;
	/**
	 * Passed to every DriverUtility call as the listeners to act on; deinit empties it.
	 */
	List<DeviceEventListener> statusUpdateListener = new ArrayList<DeviceEventListener>();

	/**
	 * Registered for live video routes in init; startScan adds the active scan flag and stopScan
	 * registers it again without. Selection changes are reported only for Chromecast routes, while
	 * any other route change just refreshes the list.
	 */
	private MediaRouter.Callback routerCallback = new MediaRouter.SimpleCallback() {

		@Override
		public void onRouteSelected(MediaRouter router, int type, RouteInfo info) {
			Log.d(LOG_TAG, String.format("onRouteSelected: %s", info));
			if (isChromecastRoute(info)) {
				DriverUtility.onDeviceConnected(statusUpdateListener, toDeviceInfo(info, true));
			}
		}

		@Override
		public void onRouteUnselected(MediaRouter router, int type, RouteInfo info) {
			Log.d(LOG_TAG, String.format("onRouteUnselected: %s", info));
			if (isChromecastRoute(info)) {
				DriverUtility.onDeviceDisconnected(statusUpdateListener, toDeviceInfo(info, false));
			}
		}

		@Override
		public void onRouteAdded(MediaRouter router, RouteInfo info) {
			notifyDevicesUpdate();
		}

		@Override
		public void onRouteRemoved(MediaRouter router, RouteInfo info) {
			notifyDevicesUpdate();
		}

		@Override
		public void onRouteChanged(MediaRouter router, RouteInfo info) {
			notifyDevicesUpdate();
		}
	};

	private BroadcastReceiver displayStatusReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context ctx, Intent intent) {
			Log.d(LOG_TAG, "onReceive: " + intent.getAction());
			WifiDisplayInfo active = getConnectedDisplay();
			// A display not equal to the remembered one, for instance a switch from display A to
			// display B between two broadcasts, is reported only as a new connection; no
			// disconnect is sent for A.
			if (active != null && !active.equals(connectedDisplay)) {
				connectedDisplay = active;
				DriverUtility.onDeviceConnected(statusUpdateListener, active);
			} else if (active == null && connectedDisplay != null) {
				WifiDisplayInfo last = connectedDisplay;
				connectedDisplay = null;
				DriverUtility.onDeviceDisconnected(statusUpdateListener, last);
			}
			// Runs for every broadcast, also when the connection did not change, so changes in the
			// available displays are pushed as well.
			notifyDevicesUpdate();
		}
	};

	public WifiDisplayDeviceDriver(Context context) {
		this.context = context;
	}

	/**
	 * Runs once even when the policy's Miracast and Chromecast entries both init this driver.
	 */
	@Override
	public void init() {
		Log.d(LOG_TAG, "init");
		if (initialized) {
			return;
		}
		initialized = true;
		mediaRouter = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
		displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
		// Without a media router Chromecast scans do nothing and a Chromecast connect reports the
		// device disconnected at once.
		if (mediaRouter != null) {
			mediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, routerCallback);
		}
		IntentFilter filter = new IntentFilter(ACTION_WIFI_DISPLAY_STATUS_CHANGED);
		// From API 33 an export flag can be passed; RECEIVER_EXPORTED lets the status broadcast
		// sent by the system reach this receiver.
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(displayStatusReceiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			context.registerReceiver(displayStatusReceiver, filter);
		}
		// Seeded before any broadcast, so a display already connected at init is not announced as
		// a new connection by the first broadcast.
		connectedDisplay = getConnectedDisplay();
		DriverUtility.onServiceReady(statusUpdateListener, ConnectionType.WIFI_DISPLAY);
	}

	@Override
	public void deinit() {
		Log.d(LOG_TAG, "deinit");
		if (!initialized) {
			return;
		}
		initialized = false;
		// stopScan runs while the callback is still registered: stopping the Chromecast scan
		// registers routerCallback again, so removing it only afterwards leaves it unregistered.
		stopScan();
		if (mediaRouter != null) {
			mediaRouter.removeCallback(routerCallback);
		}
		// unregisterReceiver throws when the receiver is not registered; the error is printed and
		// deinit carries on.
		try {
			context.unregisterReceiver(displayStatusReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A later init starts with no listeners, so they must be registered again.
		statusUpdateListener.clear();
	}

	@Override
	public void startScan() {
		startScan(SCAN_TYPE_MIRACAST);
		startScan(SCAN_TYPE_CHROMECAST);
	}

	@Override
	public void startScan(int scanType) {
		Log.d(LOG_TAG, String.format("startScan: %d", scanType));
		// Recorded before the kind checks, so an unknown scan type is stored too but starts
		// nothing; the set ignores duplicates.
		scanTypes.add(scanType);
		if (scanType == SCAN_TYPE_MIRACAST && !miracastScanning) {
			miracastScanning = true;
			invokeDisplayManager("startWifiDisplayScan");
		} else if (scanType == SCAN_TYPE_CHROMECAST && mediaRouter != null) {
			chromecastScanning = true;
			// Adding the same callback again adds the active scan flag to its registration.
			mediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, routerCallback,
					MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
		}
		// Pushes the current list at once; it holds only the kinds recorded in scanTypes.
		notifyDevicesUpdate();
	}

	@Override
	public void stopScan() {
		stopScan(SCAN_TYPE_MIRACAST);
		stopScan(SCAN_TYPE_CHROMECAST);
	}

	@Override
	public void stopScan(int scanType) {
		Log.d(LOG_TAG, String.format("stopScan: %d", scanType));
		if (scanType == SCAN_TYPE_MIRACAST && miracastScanning) {
			miracastScanning = false;
			invokeDisplayManager("stopWifiDisplayScan");
		} else if (scanType == SCAN_TYPE_CHROMECAST && mediaRouter != null && chromecastScanning) {
			// Flags only add up, so the callback is registered again without the active scan.
			chromecastScanning = false;
			mediaRouter.removeCallback(routerCallback);
			mediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, routerCallback);
		}
	}

	@Override
	public void connect(WirelessDeviceInfo deviceInfo) {
		Log.d(LOG_TAG, String.format("connect: %s", deviceInfo));
		// Other device info types are ignored and no event is sent.
		if (!(deviceInfo instanceof WifiDisplayInfo)) {
			return;
		}
		// Listeners hear connecting before the request is made; the outcome comes later through
		// the status receiver or onRouteSelected.
		DriverUtility.onDeviceConnecting(statusUpdateListener, deviceInfo);
		// Devices typed MIRACAST connect by address through the display manager; any other
		// WifiDisplayInfo is looked up among the current Chromecast routes.
		if (ConnectionType.MIRACAST.equals(deviceInfo.getType())) {
			invokeDisplayManager("connectWifiDisplay", deviceInfo.getAddress());
		} else {
			RouteInfo route = findRoute(deviceInfo);
			if (route != null) {
				mediaRouter.selectRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, route);
			} else {
				Log.w(LOG_TAG, "connect: no route for " + deviceInfo);
				// Reported disconnected right away so listeners leave the connecting state.
				DriverUtility.onDeviceDisconnected(statusUpdateListener, deviceInfo);
			}
		}
	}

	@Override
	public void disconnect(WirelessDeviceInfo deviceInfo) {
		Log.d(LOG_TAG, String.format("disconnect: %s", deviceInfo));
		if (!(deviceInfo instanceof WifiDisplayInfo)) {
			return;
		}
		if (ConnectionType.MIRACAST.equals(deviceInfo.getType())) {
			// Takes no address: it ends whatever Miracast connection is active.
			invokeDisplayManager("disconnectWifiDisplay");
		} else if (mediaRouter != null) {
			// Selecting the default route unselects the device's route.
			mediaRouter.selectRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, mediaRouter.getDefaultRoute());
		}
	}

	@Override
	public WirelessDeviceInfo getActiveDeviceInfo() {
		// An active Miracast display wins; the selected Chromecast route is checked only when none
		// is connected.
		WifiDisplayInfo deviceInfo = getConnectedDisplay();
		if (deviceInfo == null && mediaRouter != null) {
			RouteInfo route = mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
			if (isChromecastRoute(route)) {
				deviceInfo = toDeviceInfo(route, true);
			}
		}
		return deviceInfo;
	}

	@Override
	public ArrayList<WirelessDeviceInfo> getAvailableList() {
		ArrayList<WirelessDeviceInfo> devicesList = new ArrayList<WirelessDeviceInfo>();
		// Miracast displays that are in reach
		Object status = scanTypes.contains(SCAN_TYPE_MIRACAST) ? invokeDisplayManager("getWifiDisplayStatus") : null;
		Object displays = invoke(status, "getDisplays");
		Object active = getActiveDisplay(status);
		// displays is an array reached by reflection, so its length and elements are read through
		// java.lang.reflect.Array.
		for (int i = 0; displays != null && i < Array.getLength(displays); i++) {
			Object display = Array.get(displays, i);
			// Boolean.TRUE.equals also treats a null from a failed reflective call as not
			// available.
			if (Boolean.TRUE.equals(invoke(display, "isAvailable"))) {
				WifiDisplayInfo info = new WifiDisplayInfo.Builder().setWifiDisplay(display).build();
				// Connected only when the address equals the active display's address: with
				// displays X and Y listed and X active, only X's entry is marked connected.
				info.setConnected(active != null && info.getAddress() != null
						&& info.getAddress().equals(invoke(active, "getDeviceAddress")));
				devicesList.add(info);
			}
		}
		// Chromecast routes
		if (mediaRouter != null && scanTypes.contains(SCAN_TYPE_CHROMECAST)) {
			RouteInfo selected = mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
			for (int i = 0; i < mediaRouter.getRouteCount(); i++) {
				RouteInfo route = mediaRouter.getRouteAt(i);
				if (isChromecastRoute(route)) {
					// Identity with the selected route marks at most one Chromecast entry as
					// connected.
					devicesList.add(toDeviceInfo(route, route == selected));
				}
			}
		}
		Log.d(LOG_TAG, "getAvailableList: " + devicesList.size());
		return devicesList;
	}

	@Override
	public void registerStatusUpdateListener(DeviceEventListener listener) {
		Log.d(LOG_TAG, String.format("registerStatusUpdateListener: %s", listener));
		// Both policy entries of this driver register the same listener; it is kept once.
		if (!statusUpdateListener.contains(listener)) {
			DriverUtility.registerStatusUpdateListener(statusUpdateListener, listener);
		}
	}

	@Override
	public void unregisterStatusUpdateListener(DeviceEventListener listener) {
		Log.d(LOG_TAG, String.format("unregisterStatusUpdateListener: %s", listener));
		DriverUtility.unregisterStatusUpdateListener(statusUpdateListener, listener);
	}

	@Override
	public void setProperty(WirelessDeviceInfo deviceInfo, ConfigEvent event) {
		Log.d(LOG_TAG, String.format("setProperty info: %s, config: %s", deviceInfo, event));
	}

	@Override
	public ConfigEvent getProperty(WirelessDeviceInfo deviceInfo, ConfigEvent event) {
		Log.d(LOG_TAG, String.format("getProperty info: %s, config: %s", deviceInfo, event));
		return null;
	}

	private void notifyDevicesUpdate() {
		DriverUtility.onDevicesUpdate(statusUpdateListener, getAvailableList(), ConnectionType.WIFI_DISPLAY);
	}

	/**
	 * A live video route other than the phone's own; the platform's own Wi-Fi display routes,
	 * which carry a device address, are Miracast displays and listed as such.
	 */
	private boolean isChromecastRoute(RouteInfo route) {
		// getDeviceAddress is reached by reflection; where the route class has no such public
		// method, invoke gives null and the route counts as Chromecast.
		return route != null && mediaRouter != null && route != mediaRouter.getDefaultRoute()
				&& (route.getSupportedTypes() & MediaRouter.ROUTE_TYPE_LIVE_VIDEO) != 0
				&& route.isEnabled() && invoke(route, "getDeviceAddress") == null;
	}

	private WifiDisplayInfo toDeviceInfo(RouteInfo route, boolean connected) {
		WifiDisplayInfo info = new WifiDisplayInfo.Builder().setRouteInfo(ConnectionType.WIFI_DISPLAY, route).build();
		info.setConnected(connected);
		return info;
	}

	private RouteInfo findRoute(WirelessDeviceInfo deviceInfo) {
		if (mediaRouter != null) {
			for (int i = 0; i < mediaRouter.getRouteCount(); i++) {
				RouteInfo route = mediaRouter.getRouteAt(i);
				// Matching relies on WifiDisplayInfo.equals between an info built fresh from the
				// route and the requested device.
				if (isChromecastRoute(route) && toDeviceInfo(route, false).equals(deviceInfo)) {
					return route;
				}
			}
		}
		return null;
	}

	private WifiDisplayInfo getConnectedDisplay() {
		// Reads the status directly, regardless of scanTypes, so a connection is found even while
		// no Miracast scan is recorded.
		Object display = getActiveDisplay(invokeDisplayManager("getWifiDisplayStatus"));
		if (display == null) {
			return null;
		}
		WifiDisplayInfo info = new WifiDisplayInfo.Builder().setWifiDisplay(display).build();
		info.setConnected(true);
		return info;
	}

	private Object getActiveDisplay(Object status) {
		Object state = invoke(status, "getActiveDisplayState");
		// The instanceof test also turns a null state from a failed or missing call into no active
		// display.
		if (state instanceof Integer && (Integer) state == DISPLAY_STATE_CONNECTED) {
			return invoke(status, "getActiveDisplay");
		}
		return null;
	}

	private Object invokeDisplayManager(String method, String... args) {
		if (displayManager == null) {
			return null;
		}
		try {
			// Every argument is a String, so each parameter type is String.class; with no
			// arguments getMethod looks up the no-argument method.
			Class<?>[] types = new Class<?>[args.length];
			for (int i = 0; i < args.length; i++) {
				types[i] = String.class;
			}
			return DisplayManager.class.getMethod(method, types).invoke(displayManager, (Object[]) args);
		} catch (Exception e) {
			Log.w(LOG_TAG, String.format("%s failed: %s", method, e));
			return null;
		}
	}

	/**
	 * Calls a public no-argument method; null when the object or the method is missing.
	 */
	private static Object invoke(Object target, String method) {
		if (target == null) {
			return null;
		}
		try {
			// getMethod finds only public methods, inherited ones included.
			return target.getClass().getMethod(method).invoke(target);
		} catch (Exception e) {
			return null;
		}
	}
}
