/*
 * Owns a driver factory and builds the working set of wireless drivers from the device policy
 * entries. From those drivers it then builds the device list and a chain of scan tasks for a scan
 * controller on the given looper. initialize loads policies, applies permission settings and
 * rebuilds, and stop undoes this; a policy change saves, stops and rebuilds again. Connect and
 * disconnect go through the static MediaConnector, which each rebuild fills with a connector per
 * info class, while device, readiness and property queries go to the factory's drivers. Most
 * operations lock the helper object, so a rebuild and a query do not overlap.
 */
package com.htc.wifidisplay.engine;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.htc.wifidisplay.engine.DeviceEntry.DeviceInfoType;
import com.htc.wifidisplay.engine.DeviceEntry.DriverType;
import com.htc.wifidisplay.engine.ScanTasks.ScanTask;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.utilities.PermissionHelper;
import com.htc.wifidisplay.vo.BluetoothInfo;
import com.htc.wifidisplay.vo.MyPhoneInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WirelessDeviceHelper {
	final String TAG = "WirelessDeviceHelper";
	
	private Context context = null;
	private DeviceEventListener listener = null;
	private DeviceListManager deviceList = null;
	private ScanController scanScheduler = null;
	private Looper looper = null;
	
	private WirelessDeviceDriverFactory driverFactory;
	
	public WirelessDeviceHelper(Context applicationContext, DeviceEventListener callback, Looper looper) {
		// With a null context every field stays null, so methods that check the factory return
		// null or false, and scan calls do nothing.
		if (applicationContext != null) {
			context = applicationContext;
			listener = callback;
			driverFactory = new WirelessDeviceDriverFactory();
			this.looper = looper;
		}
	}

	public synchronized void initialize() {
		// Policies are loaded and permissions applied before rebuildDrivers builds drivers from
		// the entries.
		DevicePolicyLoader.getInstance().loadPolicies(context);
		
		PermissionHelper helper = new PermissionHelper(context);
		helper.applyPermissionSettings();

		rebuildDrivers();
	}

	public synchronized void stop() {
		// Order: scans are reset and the connector cleared first, then the listener is removed
		// from every driver before releaseAll deinits them, and last the policy loader singleton
		// is reset. scanScheduler and deviceList keep their old objects until the next rebuild.
		if (scanScheduler != null) {
			scanScheduler.reset();
		}
		MediaConnector.reset();

		if (driverFactory == null) {
			Log.e(TAG, " WirelessDeviceDriverFactory is null");
			return;
		}
		
		for (Map.Entry<DriverType, WirelessDeviceDriver> entry : driverFactory.getDrivers()) {
			WirelessDeviceDriver driver = entry.getValue();
			if (driver != null)
				driver.unregisterStatusUpdateListener(listener);
		}
		driverFactory.releaseAll();
		DevicePolicyLoader.resetInstance();
	}
	
	public synchronized void connectDevice(WirelessDeviceInfo info) {
		
		MediaConnector.connectDevice(info);
	}
	
	public synchronized void disconnectDevice(WirelessDeviceInfo info) {
		
		MediaConnector.disconnectDevice(info);
	}
	
	public synchronized boolean hasDriverFor(WirelessDeviceInfo info) {

		return MediaConnector.canSwitchTo(info);
	}

	public synchronized WirelessDeviceInfo getCurrentDevice() {

		return MediaConnector.getCurrentInfo();
	}

	public synchronized void startScan() {

		Log.d(TAG, "startScan..");
		// Does nothing until initialize has built a scan controller.
		if (scanScheduler != null) scanScheduler.startScan();
	}
	
	public synchronized void selectServiceType(ConnectionType type) {

		// The type is mapped to a driver type first, so MIRACAST and WIFI_DISPLAY start the same
		// target scan.
		if (scanScheduler != null) scanScheduler.startScanForTarget(toDriverType(type));
	}
	
	public synchronized void cancelScan() {

		if (scanScheduler != null) scanScheduler.stopScan();
	}
	
	public synchronized void stopScan() {

		// Calls the controller's P2P stop, whereas cancelScan calls its general stop.
		if (scanScheduler != null) scanScheduler.stopP2pScan();
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////////
	// internal operations
	////////////////////////////////////////////////////////////////////////////////////////////////////
	private void rebuildDrivers() {

		if (driverFactory == null) {
			Log.e(TAG, " WirelessDeviceDriverFactory is null");
			return;
		}

		// A new controller is made on each rebuild, and buildScanTasks at the end hands it the
		// tasks.
		scanScheduler = new ScanController(looper);
		List<DeviceEntry> entries = DeviceEntry.getAll();
		Log.d(TAG, "Create WirelessDeviceDriver: " + entries.size());

		HashMap<DeviceEntry, WirelessDeviceDriver> activeDrivers = new HashMap<DeviceEntry, WirelessDeviceDriver>();
		for (DeviceEntry entry : entries) {
			// An entry needs both permission and an enabled policy. Otherwise it gets no driver,
			// scan task or connector.
			if (entry.hasPermission() && entry.isEnabled()) {
				try {
					Log.d(TAG, "Create WirelessDeviceDriver: " + entry.driverClassName());
					Class<?> driverClass = Class.forName(entry.driverClassName());
					Class<?> infoClass = Class.forName(entry.infoClassName());
					// Entries whose driver classes map to the same type share one driver object,
					// because the factory returns the one it already built.
					WirelessDeviceDriver driver = driverFactory.getOrCreateDriver(DriverType.fromDriverClass(driverClass.asSubclass(WirelessDeviceDriver.class)), context);
					// An entry counts as active only when a listener exists. Without one, no
					// driver is registered, initialised or given a connector.
					if (driver != null && listener != null) {
						driverFactory.registerDriver(driver, DeviceInfoType.fromInfoClass(infoClass.asSubclass(WirelessDeviceInfo.class)));
						activeDrivers.put(entry, driver);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Log.d(TAG, String.format("skip Create WirelessDeviceDriver: %s, hasPermission: %b, isEnabled: %b", entry.driverClassName(), entry.hasPermission(), entry.isEnabled()));
			}
		}
		
		deviceList = new DeviceListManager();
		deviceList.registerTypes(driverFactory.getDriversByKind());
		deviceList.getDeviceList().clear();

		Log.d(TAG, " mDeviceList add MyPhoneInfo");
		// The phone's own entry is always first in the device list, ahead of any device.
		deviceList.getDeviceList().add(new MyPhoneInfo(context));

		
		
		// Second pass, in entry order. The device list already holds every registered kind before
		// any driver's init runs, and each listener is attached before that driver's init.
		for (DeviceEntry entry : entries) {
			if (entry != null && activeDrivers.containsKey(entry)) {
				WirelessDeviceDriver driver = activeDrivers.get(entry);
				if (driver != null && listener != null) {
					driver.registerStatusUpdateListener(listener);
					driver.init();
				}
				
				// Every active entry adds a connector for its info class, even when several
				// entries share one driver.
				registerDriver(driver, entry);
			}
		}

		// Reads the entries again and applies the same enabled and permission check.
		buildScanTasks(DeviceEntry.getAll());
	}

	/**
	 * A task that is neither looping nor grouped (group id 0) goes into the list by itself. The
	 * first looping or grouped task becomes the head, points to itself, and is the only chain
	 * member put in the list. Each later one either joins the chain task with the same group id as
	 * a subtask or is appended after the last chain task. Example: A(loop, group 1), B(group 1),
	 * C(group 2) gives A→A, then B as a subtask of A, then A→C, and the end closes C→A.
	 */
	List<ScanTask> buildScanTasks(List<DeviceEntry> configs) {
		List<ScanTask> list = new ArrayList<ScanTask>();
		// First grouped/looping task; the chain of successors starts here.
		ScanTask headTask = null;
		// Last task appended to the successor chain.
		ScanTask previousTask = null;
		for (DeviceEntry config : configs) {
			try {
				if (config.isEnabled() && config.hasPermission()) {
					EngineLog.log(TAG, "create scanner: " + config.driverClassName());
					// Returns the driver the rebuild already built for that type, or tries to
					// create one if there is none.
					WirelessDeviceDriver driver = getDriverFor((Class<? extends WirelessDeviceDriver>)Class.forName(config.driverClassName()));
					if (driver != null) {
						ScanTask currentTask = createScanTask(driver, config);
						// createScanTask sets the priority from the entry's group id, so priority
						// here means group id.
						if (currentTask.isLoop() || currentTask.getPriority() != 0) {
							if (previousTask != null) {
								int groupId = currentTask.getPriority();
								// The search runs from the head along successors and only checks
								// task priorities, so a matching group can be anywhere in the
								// chain.
								ScanTask temp = findScanGroup(headTask, groupId);
								if (temp != null) {
									EngineLog.log(TAG, "Same ancessor Scan task ID .. " + groupId + " group " + temp.getDriver());
									temp.addSubTask(currentTask);
								} else {
									EngineLog.log(TAG, "Not the Same ancessor GroupID or not Group .. " + currentTask.getPriority());	
									previousTask.setSuccessor(currentTask);
									previousTask = currentTask;
								}
							} else {
								headTask = currentTask;
								previousTask = currentTask;
								currentTask.setSuccessor(currentTask);
								list.add(currentTask);									
								EngineLog.log(TAG, "Scan task ID .. " + currentTask.getPriority() + " group " + currentTask.getDriver());
							}
						} else {
							list.add(currentTask);
						}
					} else {
						EngineLog.log(TAG, "Driver not found " + config.driverClassName());
					}
				} else {
					Log.d(TAG, String.format("skip create scanner: %s, enabled: %b, hasPermission: %b", config.driverClassName(), config.isEnabled(), config.hasPermission()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			
		// Close the chain back to its head.
		if (previousTask != null && previousTask.getSuccessor() == null && list.size() > 0) {
				previousTask.setSuccessor(headTask);
		}
		// The same list is handed to the controller and returned.
		if (scanScheduler != null) scanScheduler.setTasks(list);
		return list;
	}

	private ScanTask createScanTask(WirelessDeviceDriver driver, DeviceEntry config) {
		ScanTask task = ScanTasks.createTask(driver, null, config.getScanDuration(), config.getScanDelay(), config.isLoop());
		task.setPriority(config.getGroupId());
		task.setScanType(config.getScanType());
		task.setName(config.getName());
		
		return task;
	}
	
	private void registerDriver(WirelessDeviceDriver driver, DeviceEntry config) {
		try {
			// Connectors are keyed by the entry's info class. A class that fails to load only
			// prints a trace and leaves that entry without a connector.
			MediaConnector.addConnector((Class<? extends WirelessDeviceInfo>) Class.forName(config.infoClassName()), driver);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	public synchronized boolean hasActiveDevice() {
		
		if (getActiveDevice() != null) return true;
		return false;
	}
	
	synchronized WirelessDeviceInfo getActiveDevice() {
		WirelessDeviceInfo devInfo = null;
		if (driverFactory == null) {
			Log.e(TAG, " WirelessDeviceDriverFactory is null");
			return devInfo;
		}
		
		// A Bluetooth device is only returned when no other device is active.
		for (Map.Entry<DriverType, WirelessDeviceDriver> entry : driverFactory.getDrivers()) {
			// Drivers come in HashMap order, so when several non-Bluetooth drivers have an active
			// device the winner is not fixed. When more than one Bluetooth device is active, the
			// last one seen is kept.
			WirelessDeviceDriver driver = entry.getValue();
			if (driver != null) {
				WirelessDeviceInfo activeInfo = driver.getActiveDeviceInfo();
				if (activeInfo instanceof BluetoothInfo) {
					devInfo = activeInfo;
					continue;
				}
				if (activeInfo != null) return activeInfo;
			}
		}

		return devInfo;
	}
	
	synchronized WirelessDeviceInfo getDeviceByType(ConnectionType type) {
		WirelessDeviceInfo devInfo = null;
		if (driverFactory == null) {
			Log.e(TAG, " WirelessDeviceDriverFactory is null");
			return devInfo;
		}

		// A type with no built driver gets one created and stored here, with its readiness flag
		// set to false.
		WirelessDeviceDriver driver = driverFactory.getOrCreateDriver(toDriverType(type),context);
		if (driver != null) devInfo = driver.getActiveDeviceInfo();
		return devInfo;
	}
	
	synchronized ArrayList<WirelessDeviceInfo> listDevices(boolean forceRefresh) {
		ArrayList<WirelessDeviceInfo> devList = null;
		if (driverFactory == null) {
			Log.e(TAG, " WirelessDeviceDriverFactory is null");
			return devList;
		}

		// For each driver, a non-empty list is merged through updateDeviceList with false, an
		// empty list passes that driver's info kind to processDeviceType, and a null list is only
		// logged. An exception ends the loop for the remaining drivers, but the current list is
		// still returned.
		if (forceRefresh) {
			try {
				for (Map.Entry<DriverType, WirelessDeviceDriver> entry : driverFactory.getDrivers()) {
					WirelessDeviceDriver driver = (WirelessDeviceDriver) entry.getValue();
					ArrayList<WirelessDeviceInfo> currentList = driver.getAvailableList();
					if (currentList != null) {
						if (deviceList != null) {
							if (currentList.size() > 0)
							{
								deviceList.updateDeviceList(currentList, false);
							}
							else
							{
								DriverType type = DriverType.fromDriverClass(driver.getClass());
								deviceList.processDeviceType(DeviceInfoType.fromDriverClass(driver.getClass()));
							}
						} else {
							Log.d(TAG, "null device list");
						}
					} else {
						Log.w(TAG, String.format("null devices for: %s", driver));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Null before initialize.
		if (deviceList != null) devList = deviceList.getDeviceList();

		return devList;
	}

	synchronized void disconnectAll() {
		if (driverFactory == null) {
			Log.e(TAG, " WirelessDeviceDriverFactory is null");
			return;
		}

		for (Map.Entry<DriverType, WirelessDeviceDriver> entry : driverFactory.getDrivers()) {
			WirelessDeviceDriver driver = (WirelessDeviceDriver) entry.getValue();
			
			// Each driver is asked to disconnect its active info, which may be null when it has
			// none, and then the connector's current device is cleared.
			driver.disconnect(driver.getActiveDeviceInfo());
		}
		MediaConnector.clearCurrentInfo();
	}
	
	synchronized void disconnectType(ConnectionType type) {
		if (driverFactory == null) {
			Log.e(TAG, " WirelessDeviceDriverFactory is null");
			return;
		}

		// Only marks the mapped driver type ready in the factory, which ignores a type with no
		// built driver.
		driverFactory.markReady(toDriverType(type));
	}
	
	synchronized boolean isAllReadyState() {
		boolean ready = false;
		
		if (driverFactory == null) {
			Log.e(TAG, " WirelessDeviceDriverFactory is null");
			// Without a factory this gives false, even though the factory answers true when it has
			// no drivers.
			return ready;
		} else {
			ready = driverFactory.isAllReady();
		}

		return ready;
	}
	
	synchronized boolean isNonBluetoothReady() {
		boolean ready = false;
		
		if (driverFactory == null) {
			Log.e(TAG, " WirelessDeviceDriverFactory is null");
			return ready;
		} else {
			ready = driverFactory.isNonBluetoothReady();
		}

		return ready;
	}
	
	synchronized boolean isBluetoothReady() {
		boolean ready = false;
		
		if (driverFactory == null) {
			Log.e(TAG, " WirelessDeviceDriverFactory is null");
			return ready;
		} else {
			ready = driverFactory.isBluetoothReady();
		}

		return ready;
	}

	
	DriverType toDriverType(ConnectionType type) {
		// A null type throws NullPointerException at the switch. WIFI_DISPLAY and MIRACAST both
		// map to WIFI_DISPLAY, and any unlisted type maps to NONE.
		switch (type)
		{
		case MLHD:
			return DriverType.MLHD;
		case WIFI_DISPLAY: case MIRACAST:
			return DriverType.WIFI_DISPLAY;
		case DMR:
			return DriverType.DMR;
		case BlUETOOTH:
			return DriverType.BlUETOOTH;
		case AIRPLAY:
			return DriverType.AIRPLAY;
		case ALL_PLAY:
			return DriverType.ALL_PLAY;
		case BLACK_FIRE:
			return DriverType.BLACK_FIRE;
		default:
			return DriverType.NONE;
		}
	}

	
	DeviceInfoType toDriverKind(ConnectionType type) {
		// Same mapping as toDriverType, but it gives device-info kinds.
		switch (type)
		{
		case MLHD:
			return DeviceInfoType.MLHD;
		case WIFI_DISPLAY: case MIRACAST:
			return DeviceInfoType.WIFI_DISPLAY;
		case DMR:
			return DeviceInfoType.DMR;
		case BlUETOOTH:
			return DeviceInfoType.BlUETOOTH;
		case AIRPLAY:
			return DeviceInfoType.AIRPLAY;
		case ALL_PLAY:
			return DeviceInfoType.ALL_PLAY;
		case BLACK_FIRE:
			return DeviceInfoType.BLACK_FIRE;
		default:
			return DeviceInfoType.NONE;
		}
	}

	
	synchronized HashMap<String,Boolean> getDevicePolicy() {
		HashMap<String,Boolean> policy = null;
		
		DevicePolicyLoader loader = DevicePolicyLoader.getInstance();
		ArrayList<DeviceEntry> policies = loader.getPolicies();
		// Returns null, not an empty map, when no policies are loaded. Entries without permission
		// are left out, and a repeated name keeps the later entry's value.
		if (policies.size() > 0) {
			policy = new HashMap<String,Boolean>(policies.size());
			for (DeviceEntry entry : policies) {
				if (entry.hasPermission()) policy.put(entry.getName(), entry.isEnabled());
			}
		}
		
		return policy;
	}
	
	synchronized void setDevicePolicy(HashMap<String, Boolean> policy) {
		DevicePolicyLoader loader = DevicePolicyLoader.getInstance();
		ArrayList<DeviceEntry> policies = loader.getPolicies();
		
		if (policies.size() > 0) 
		{
			for (DeviceEntry config : policies) {
				String name = config.getName();
				// policy must not be null when any entry exists. Names missing from it keep their
				// current setting.
				Boolean enabled = policy.get(name);
				
				if (enabled != null)
				{
					Log.d(TAG, String.format("setDeviceEnabledPolicy: (%s, %b)", name, enabled.booleanValue()));
					config.setEnabled(enabled.booleanValue());
				}
			}
			
		}
		
		// Saves and rebuilds even when nothing changed or no entries exist.
		savePolicyAndReinit();
	}

	private void savePolicyAndReinit() {
		Log.d(TAG, "save Policy And Reinit");
		DevicePolicyLoader loader = DevicePolicyLoader.getInstance();
		
		ArrayList<DeviceEntry> policies = loader.getPolicies();
		Log.d(TAG, "current policy: " + policies);
		
		loader.dumpPolicies(context);
		
		// re-init again.
		stop();
		
		// stop resets the loader singleton, so the list captured before stop is set again on the
		// loader returned after that reset.
		DevicePolicyLoader.getInstance().setPolicies(policies);
		rebuildDrivers();
	}
	
	public synchronized ConfigEvent getProperty(WirelessDeviceInfo info, ConfigEvent config) {
		// findDriverFor matches the info's class to a kind and returns the first driver registered
		// for that kind. A null info or no match gives null, so get returns null and set does
		// nothing.
		WirelessDeviceDriver driver = findDriverFor(info);
		if (driver != null) {
			return driver.getProperty(info, config);
		}
		return null;
	}

	public synchronized void setProperty(WirelessDeviceInfo info, ConfigEvent config) {
		WirelessDeviceDriver driver = findDriverFor(info);
		if (driver != null) {
			driver.setProperty(info, config);
		}
	}

	private WirelessDeviceDriver findDriverFor(WirelessDeviceInfo info) {
		WirelessDeviceDriver driver= null;
		if (info == null) return driver;
		
		if (driverFactory != null) {
			
			for (Map.Entry<DeviceInfoType, WirelessDeviceDriver> entry : driverFactory.getDriversByKind()) {
				DeviceInfoType type = entry.getKey();
				
				if (DeviceInfoType.fromInfoClass(info.getClass()).equals(type)) {
					
					return entry.getValue();
				}
			}
		} else {
			Log.e(TAG, " WirelessDeviceDriverFactory is null");
		}
		
		return driver;
	}
	

	private ScanTask findScanGroup(ScanTask head, int groupId) {
		if (head.getPriority() == groupId) {
			Log.d(TAG, "find current ..");
			return head;
		} else if (head.getSuccessor() == null || head.getSuccessor() == head) {
			return null;
		}
		
		return findScanGroup(head.getSuccessor(), groupId);
	}

	synchronized WirelessDeviceDriver getDriverFor(Class<? extends WirelessDeviceDriver> driverType) {
		WirelessDeviceDriver matchedDriver = null;
		if (driverFactory == null) {
			Log.e(TAG, " WirelessDeviceDriverFactory is null");
			return matchedDriver;
		}


		// Reuses the built driver for the type, or creates and stores one through the factory.
		matchedDriver = driverFactory.getOrCreateDriver(DriverType.fromDriverClass(driverType), context);
			
		return matchedDriver;
	}
	
    
	public DeviceListManager getDeviceList() {
		// Not locked, and null until initialize.
		return deviceList;
	}
}
