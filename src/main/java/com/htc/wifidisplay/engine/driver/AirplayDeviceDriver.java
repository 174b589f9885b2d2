/*
 * Drives AirPlay devices through a bound remote service and reports them to registered
 * DeviceEventListeners through DriverUtility. init starts and binds the service; once it connects,
 * binder is set, serviceCallback is registered, and listeners get a ready event followed by the
 * current device list. Callbacks from the service are turned into AirplayInfo objects before being
 * passed on, and deinit stops any active session, unregisters the callback, clears the listeners
 * and unbinds. Remote calls are wrapped so that failures are printed and not rethrown.
 */
package com.htc.wifidisplay.engine.driver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.htc.wifidisplay.airplay.AirPlayServiceBinder;
import com.htc.wifidisplay.airplay.AirPlayServiceCallback;
import com.htc.wifidisplay.airplay.IAirPlayInfo;
import com.htc.wifidisplay.engine.ConfigEvent;
import com.htc.wifidisplay.engine.DeviceEventListener;
import com.htc.wifidisplay.engine.WirelessDeviceDriver;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.vo.AirplayInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class AirplayDeviceDriver implements WirelessDeviceDriver {
	
	
	
	private static final String LOG_TAG = "AirplayDeviceDriver";
	private static final String AIRPLAY_SERVICE_PACKAGE_NAME = "com.htc.wifidisplay";
	private static final String AIRPLAY_SERVICE_CLASS_NAME = "com.htc.wifidisplay.airplay.AirplayService";

	private Context context = null;
	/**
	 * Listeners receive every event; deinit empties this list.
	 */
	List<DeviceEventListener> statusUpdateListener = new ArrayList<DeviceEventListener>();
	/**
	 * Set when the service connects and cleared when it disconnects; remote calls go through it.
	 */
	AirPlayServiceBinder binder;
	private ServiceConnection serviceConnection = new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.d(LOG_TAG, "onServiceDisconnected");
			binder = null;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.d(LOG_TAG, "onServiceConnected");
			// Registers the callback before notifying listeners, so service events that follow
			// reach the listeners.
			binder = AirPlayServiceBinder.Stub.asInterface(service);
			try {
				binder.registerCallback(serviceCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			
			// Ready is reported before the first device list is pushed.
			DriverUtility.onServiceReady(statusUpdateListener, ConnectionType.AIRPLAY);
			DriverUtility.onDevicesUpdate(statusUpdateListener, getAvailableList(), ConnectionType.AIRPLAY);
		}
	};
	
	/**
	 * Turns service events into listener events for ConnectionType.AIRPLAY.
	 */
	AirPlayServiceCallback serviceCallback = new AirPlayServiceCallback.Stub() {
		
		@Override
		public void onDevicesUpdate(List<IAirPlayInfo> airplayInfoList)
				throws RemoteException {
			
			// The list passed in is not used; the current list is fetched again from the service
			// through getAvailableList.
			DriverUtility.onDevicesUpdate(statusUpdateListener, getAvailableList(), ConnectionType.AIRPLAY);
		}
		
		@Override
		public void onDeviceConnected(IAirPlayInfo info) throws RemoteException {
			Log.d(LOG_TAG, String.format("onDeviceConnected: %s", info));
			// Only name, uid and the security flag are copied; the connected state is not set
			// here.
			DriverUtility.onDeviceConnected(statusUpdateListener, transformInfo(info));
		}
		
		@Override
		public void onDeviceDisconnected(IAirPlayInfo info) throws RemoteException {
			Log.d(LOG_TAG, String.format("onDeviceDisconnected: %s", info));
			DriverUtility.onDeviceDisconnected(statusUpdateListener, transformInfo(info));
		}
	};
	
	public AirplayDeviceDriver(Context context) {
		this.context = context;
	}

	@Override
	public void init() {
		Log.d(LOG_TAG, "init");
		Intent serviceIntent = new Intent();
		serviceIntent.setComponent(new ComponentName(AIRPLAY_SERVICE_PACKAGE_NAME,	AIRPLAY_SERVICE_CLASS_NAME));
		// The service is started as well as bound, so it is not tied only to this binding.
		this.context.startService(serviceIntent);
		// BIND_AUTO_CREATE creates the service if it is not already running.
		this.context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	final AirplayInfo transformInfo(IAirPlayInfo info) {
		// Copies name, uid and security flag, unlike transformInfoList, which copies the active
		// flag.
		AirplayInfo deviceInfo = new AirplayInfo(info.getName(), info.getUid());
		deviceInfo.setSecurityOn(info.isSecurityOn());
		
		return deviceInfo;
	}

	@Override
	public void deinit() {
		Log.d(LOG_TAG, "deinit");
		// The stop call is made only when the service reports a current device.
		if (getActiveDeviceInfo() != null) {
			try {
				binder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.d(LOG_TAG, "no active device, skip stop scan");
		}
		
		try {
			if (binder != null) {
				binder.unregisterCallback(serviceCallback);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		// Listeners are cleared before unbinding, so events that arrive later reach no one.
		statusUpdateListener.clear();
		if (context != null) {
			context.unbindService(serviceConnection);
		}
	}

	@Override
	public void startScan() {
		Log.d(LOG_TAG, "startScan");
		try {
			binder.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stopScan() {
		// Only logs; no request goes to the service, and the timed variants below only log as
		// well.
		Log.d(LOG_TAG, "stopScan");
	} 

	@Override
	public void startScan(int timeout) {
		Log.d(LOG_TAG, String.format("startScan: %d", timeout));
	}

	@Override
	public void stopScan(int timeout) {
		Log.d(LOG_TAG, String.format("stopScan: %d", timeout));
	}
	
	

	@Override
	public void connect(WirelessDeviceInfo device) {
		Log.d(LOG_TAG, String.format("connect: %s", device));
		try {
			// The device is identified to the service by its address.
			binder.connectDevice(device.getAddress());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void disconnect(WirelessDeviceInfo device) {
		Log.d(LOG_TAG, String.format("disconnect: %s", device));
		
		try {
			binder.disconnectDevice(device.getAddress());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public WirelessDeviceInfo getActiveDeviceInfo() {
		AirplayInfo deviceInfo = null;
		// With no binder, null is returned, the same as when no device is active.
		if (binder != null) {
			try {
				IAirPlayInfo airplayInfo = binder.getCurrentDevice();
				if (airplayInfo != null) {
					deviceInfo = new AirplayInfo(airplayInfo.getName(), airplayInfo.getUid());
					// The device the service reports as current is always marked connected.
					deviceInfo.setConnected(true);
					Log.d(LOG_TAG, String.format("getActiveDeviceInfo: %s", deviceInfo));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.d(LOG_TAG, "getActiveDeviceInfo null binder");
		}
		
		
		return deviceInfo;
	}

	@Override
	public void registerStatusUpdateListener(DeviceEventListener listener) {
		Log.d(LOG_TAG, String.format("registerStatusUpdateListener: %s", listener));
		DriverUtility.registerStatusUpdateListener(statusUpdateListener, listener);
	}

	@Override
	public void unregisterStatusUpdateListener(DeviceEventListener listener) {	
		Log.d(LOG_TAG, String.format("unregisterStatusUpdateListener: %s", listener));
		DriverUtility.unregisterStatusUpdateListener(statusUpdateListener, listener);
	}

	@Override
	public ArrayList<WirelessDeviceInfo> getAvailableList() {
		Log.d(LOG_TAG, "getAvailableList");
		// Starts empty, so the result is an empty list when no binder is set or the remote call
		// fails.
		ArrayList<WirelessDeviceInfo> devicesList = new ArrayList<WirelessDeviceInfo>();
		if (binder != null) {
			try {
				List<IAirPlayInfo> availableDevices = binder.getDevices();
				devicesList = transformInfoList(availableDevices);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return devicesList;
	}

	private ArrayList<WirelessDeviceInfo> transformInfoList(
			List<IAirPlayInfo> aiplayInfoList) {
		ArrayList<WirelessDeviceInfo> infoList = new ArrayList<WirelessDeviceInfo>();
		
		for (IAirPlayInfo info : aiplayInfoList) {
			AirplayInfo deviceInfo = new AirplayInfo(info.getName(), info.getUid());
			// The connected flag comes from the remote active flag; the security flag is not
			// copied.
			deviceInfo.setConnected(info.isActive());
			infoList.add(deviceInfo);
		}
		
		return infoList;
	}

	@Override
	public ConfigEvent getProperty(WirelessDeviceInfo info, ConfigEvent config) {
		Log.d(LOG_TAG, String.format("getProperty info: %s, config: %s", info, config));
		
		// Returns null for every property request.
		return null;
	}

	@Override
	public void setProperty(WirelessDeviceInfo info, ConfigEvent config) {
		Log.d(LOG_TAG, String.format("setProperty info: %s, config: %s", info, config));
		
	}

	public boolean isIdentity(WirelessDeviceInfo wifiA, WirelessDeviceInfo wifiB) {
		Log.d(LOG_TAG, String.format("isIdentity A: %s, B: %s", 
				LogUtil.protectObject(wifiA), 
				LogUtil.protectObject(wifiB)));
		// True only when both are non-null and equal by equals.
		return wifiA != null && wifiB != null && wifiA.equals(wifiB);
	}

}
