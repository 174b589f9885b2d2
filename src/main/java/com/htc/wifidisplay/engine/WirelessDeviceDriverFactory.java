/*
 * Keeps one driver per driver type, built on first request by reflection, and a readiness flag per
 * type that starts false and is set by markReady. The readiness queries combine those flags into
 * yes or no answers. A second map, which is static and so shared by every factory object, links
 * each device-info kind to the first driver registered for it. Every method locks the factory
 * object, and releaseAll deinits each driver and then empties all three maps, the static one
 * included.
 */
package com.htc.wifidisplay.engine;

import android.content.Context;
import android.util.Log;

import com.htc.wifidisplay.engine.DeviceEntry.DeviceInfoType;
import com.htc.wifidisplay.engine.DeviceEntry.DriverType;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WirelessDeviceDriverFactory {
	private static String TAG = "WirelessDeviceDriverFactory";
	
	/**
	 * Filled only by getOrCreateDriver. A failed construction stores nothing, so a later call for
	 * the same type tries again.
	 */
	private HashMap<DriverType, WirelessDeviceDriver> driversByType = new HashMap<DriverType, WirelessDeviceDriver>();
	/**
	 * A key is put here together with each driver in driversByType and both are cleared together,
	 * so markReady ignores a type that was never built.
	 */
	private HashMap<DriverType, Boolean> readyByType = new HashMap<DriverType, Boolean>();

	private static HashMap<DeviceInfoType, WirelessDeviceDriver> driversByKind = new HashMap<DeviceInfoType, WirelessDeviceDriver>();
	
	public synchronized WirelessDeviceDriver getOrCreateDriver(DriverType type, Context context) {
		WirelessDeviceDriver driver = null;
		if (driversByType.containsKey(type))
		{
			Log.d(TAG, "ready start available services");
			driver = driversByType.get(type);
		}
		else
		{
			try {
				// The driver class must declare a constructor taking a single Context. Any
				// reflection or constructor failure is caught below, and null is returned.
				driver = (WirelessDeviceDriver) type.getDriverClass().getDeclaredConstructor(Context.class).newInstance(context.getApplicationContext());
			
				if (driver != null)
				{
					driversByType.put(type, driver);
					readyByType.put(type, false);
					Log.d(TAG, "Init available services" + driver.getClass().getSimpleName());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return driver;
	}
	
	public synchronized void releaseAll()
	{
		for (Map.Entry<DriverType, WirelessDeviceDriver> entry : driversByType.entrySet())
		{
			DriverType type = entry.getKey();
			Log.d(TAG, " release the driver.." + type);
			try {
				WirelessDeviceDriver driver = entry.getValue();
				// Each deinit runs in its own try, so one driver that fails does not stop the rest
				// from being released.
				if (driver != null) driver.deinit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		driversByType.clear();
		driversByKind.clear();
		readyByType.clear();
	}

	public synchronized Set<Map.Entry<DriverType, WirelessDeviceDriver>> getDrivers() {
		// The returned set is a live view of the map, so drivers created later, or a releaseAll,
		// show through to a caller still holding it.
		return driversByType.entrySet();
	}

	public synchronized void registerDriver(WirelessDeviceDriver driver, DeviceInfoType type) {
		// A second driver for a kind already registered is ignored, and the first one stays until
		// releaseAll.
		if (!driversByKind.containsKey(type))
			driversByKind.put(type, driver);
	}


	public synchronized Set<Map.Entry<DeviceInfoType, WirelessDeviceDriver>> getDriversByKind() {
		return driversByKind.entrySet();
	}

	public synchronized void markReady(DriverType type) {
		if(readyByType.containsKey(type))
			readyByType.put(type, true);
	}
	
	public synchronized boolean isAllReady() {
		// With no drivers built the loop never runs and the answer is true. Example:
		// {WIFI_DISPLAY=true, BlUETOOTH=false} gives false here but true from isNonBluetoothReady.
		for (Map.Entry<DriverType, Boolean> entry : readyByType.entrySet())
		{
			// Just check if there's any driver not ready.
			Log.d(TAG, String.format("isServiceReady, %s, %b", entry.getKey(), entry.getValue()));
			boolean ready = entry.getValue();
			if (ready == false){
				return false;
			}
		}
						
		return true;
	}
	
	public synchronized boolean isNonBluetoothReady() {
		for (Map.Entry<DriverType, Boolean> entry : readyByType.entrySet())
		{
			// Just check if there's any driver not ready.
			Log.d(TAG, String.format("isNonBTServiceReady, %s, %b", entry.getKey(), entry.getValue()));
			if (DriverType.BlUETOOTH == entry.getKey())
				continue;
			boolean ready = entry.getValue();
			if (ready == false){
				return false;
			}
		}

		return true;
	}

	
	public synchronized boolean isBluetoothReady() {
		// Starts as true, so a Bluetooth driver that was never built counts as ready.
		boolean isBTReady = true;
		
		// Bluetooth may be disabled.
		if (!readyByType.containsKey(DriverType.BlUETOOTH)) {
			Log.d(TAG, "isBTServiceReady, bt service disabled");
		} else {
			Boolean bluetoothReady = readyByType.get(DriverType.BlUETOOTH);
			isBTReady  = bluetoothReady.booleanValue();
			Log.d(TAG, String.format("isBTServiceReady, %b", isBTReady));
		}
		return isBTReady;
	}
}
