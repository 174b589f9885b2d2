/*
 * Adapts a BluetoothController to the WirelessDeviceDriver interface so the engine can scan for,
 * connect and disconnect A2DP devices, and can query or toggle the Bluetooth radio. Calls from the
 * engine go straight to the controller. The controller reports back through mBTActionHandler: each
 * message carries a state code in arg1 and sometimes a BluetoothInfo in obj. The handler turns
 * those codes into DeviceEventListener callbacks via DriverUtility, and it drops connect events
 * for devices other than the last one saved in preferences. Most calls fall back to a default or
 * skip the controller while it is null, so init must run first; deinit drops the controller again.
 */
package com.htc.wifidisplay.engine.driver;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.htc.wifidisplay.bluetooth.BluetoothController;
import com.htc.wifidisplay.engine.ConfigEvent;
import com.htc.wifidisplay.engine.ConfigEvent.ConfigEventType;
import com.htc.wifidisplay.engine.DeviceEventListener;
import com.htc.wifidisplay.engine.WirelessDeviceDriver;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.utilities.CustomizationWrap;
import com.htc.wifidisplay.utilities.PreferenceUtil;
import com.htc.wifidisplay.vo.BluetoothInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;
import com.htc.wifidisplay.vo.auto.WirelessAutoConfig;

import java.util.ArrayList;
import java.util.List;

public class BlueToothDeviceDriver implements WirelessDeviceDriver {
    private Context context;
	
	/**
	 * Set when the handler gets code 32 while the radio is off, so the service-ready notice waits
	 * for the next STATE_BT_STATE_ENABLE message; init and that message clear it.
	 */
	boolean pendingServiceReady = false;
	/**
	 * True until readiness has been announced. Every announcement path checks it and clears it, so
	 * listeners get onServiceReady at most once between init calls.
	 */
	boolean notifyServiceReady = true;
	
	static String LOG_TAG = "BlueToothDeviceDriver";
	
	/**
	 * Turns a handler state code into the name used in log lines. Codes without a case come back
	 * as their decimal string; for example, 32 logs as "32".
	 */
	static String messageToString(int msg) {
		String s = "";
		switch (msg) {
		case 11:
			s = "STATE_ACTION_DISCOVERY_FINISHED";
			break;
			
		case 0:
			s = "STATE_BT_STATE_ENABLE";
			break;
			
		case 1:
			s = "STATE_BT_STATE_DISABLE";
			break;
			
		case 25:
			s = "STATE_LIST_UPDATE";
			break;
			
		case 30:
			s = "STATE_BT_BOND_BONDING";
			break;
			
		case 16:
			s = "STATE_TARGET_A2DP_STATE_CONNECTED";
			break;
			
		case 21:
			s = "STATE_A2DP_STATE_CONNECTED";
			break;
			
		case 18:
			s = "STATE_TARGET_A2DP_STATE_DISCONNECTED";
			break;
			
		case 19:
			s = "STATE_TARGET_A2DP_FAIL_TO_CONNECT";
			break;
			
		case 23:
			s = "STATE_A2DP_STATE_DISCONNECTED";
			break;
			

		default:
			s = String.valueOf(msg);
			break;
		} 
		return s;
	}

	public BlueToothDeviceDriver(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Created by init, set to null by deinit; each method that uses it checks for null first.
	 */
	BluetoothController bluetoothController ;
	/**
	 * Shared with DriverUtility, which locks on this list for registration and for every
	 * broadcast.
	 */
	List<DeviceEventListener> listeners = new ArrayList<DeviceEventListener>();

	@Override
	public void init() {
		Log.d(LOG_TAG, "init");
		
		// Resetting both flags lets a re-init announce readiness again.
		pendingServiceReady = false;
		notifyServiceReady = true;
		
		if (bluetoothController == null) {
			// An existing controller is reused; the new one posts its state messages to
			// mBTActionHandler.
			bluetoothController = new BluetoothController(context, mBTActionHandler);
		}
		
		// In the China region with the radio off, readiness is announced at once instead of
		// waiting for the radio. notifyServiceReady is cleared first, so the handler's later paths
		// stay silent.
		if (CustomizationWrap.isChinaRegion() && !isBluetoothEnabled()) {
			notifyServiceReady = false;
			DriverUtility.onServiceReady(listeners, ConnectionType.BlUETOOTH);
		}
	}

	@Override
	public void deinit() {
		Log.d(LOG_TAG, "deinit");
		// Dropping the reference makes the null-guarded methods fall back to defaults until init
		// runs again. triggeredScan is left as it is, so after a re-init getAvailableList keeps
		// returning the controller's full list.
		if (bluetoothController != null) {
			bluetoothController.clearUiHandler();
			bluetoothController.requestDestroy();
			bluetoothController = null;
		}
	}

	// until the first scan, only the active device is listed
	private boolean triggeredScan = false;
	
	@Override
	public void startScan() {
		Log.d(LOG_TAG, "startScan");
		// The first call pushes a list at once. It is built after the flag is set, so it is the
		// controller's full list rather than the active-device-only list. With no controller that
		// list is null. Later calls only restart discovery.
		if (!triggeredScan) {
			triggeredScan = true;
			DriverUtility.onDevicesUpdate(listeners, getAvailableList(), ConnectionType.BlUETOOTH);
		}
			
		if (bluetoothController != null) {
			bluetoothController.startDiscovery();
		}
	}

	@Override
	public void stopScan() {
		Log.d(LOG_TAG, "stopScan");
		if (bluetoothController != null) {
			bluetoothController.cancelDiscovery();
		}
	}

	@Override
	public void connect(WirelessDeviceInfo info) {
		Log.d(LOG_TAG, String.format("connect info: %s", info));
		// Only the address is passed on; a null info, a null address or a missing controller is
		// logged and ignored.
		if (info != null && info.getAddress() != null && bluetoothController != null) {
			bluetoothController.connectDevice(info.getAddress());
		} else {
			Log.w(LOG_TAG, String.format("skip connect, controller: %s info: %s", bluetoothController, info));
		}
	}

	@Override
	public void disconnect(WirelessDeviceInfo info) {
		Log.d(LOG_TAG, String.format("disconnect info: %s", info));
		// info is only logged; the controller disconnects its A2DP devices as a whole, not just
		// the one passed.
		if (bluetoothController != null) {
			bluetoothController.disconnectA2dpDevices();
		} else {
			Log.w(LOG_TAG, "skip disconnect, invalid bluetoothController");
		}
	}

	@Override
	public void registerStatusUpdateListener(DeviceEventListener listener) {
		DriverUtility.registerStatusUpdateListener(listeners, listener);
		
	}

	@Override
	public void unregisterStatusUpdateListener(DeviceEventListener listener) {
		DriverUtility.unregisterStatusUpdateListener(listeners, listener);
	}

	@Override
	public ArrayList<WirelessDeviceInfo> getAvailableList() {
		// Returns null without a controller. Before the first startScan the list holds only the
		// active device, or is empty when there is none. After that, the controller's own list
		// object is returned, cast to the common type.
		ArrayList<WirelessDeviceInfo> list = null;
		if (bluetoothController != null) {
			if (!triggeredScan) {
				Log.w(LOG_TAG, "Get active device in list");
				 list = DriverUtility.getActiveDeviceInList(getActiveDeviceInfo());
			} else {
				list = DriverUtility.transfer2WirelessDeviceInfoList(bluetoothController.getDeviceList());
			}
		}
		
		return list;

	}

	@Override
	public WirelessDeviceInfo getActiveDeviceInfo() {
		return (bluetoothController != null) ? bluetoothController.getActiveBluetoothInfo() : null;
	}
	
	
    public void enableBluetooth(){
		if (bluetoothController != null) {
			bluetoothController.enableBluetooth();
		}
    }

    public void disableBluetooth(boolean saveConnState){
		if (bluetoothController != null) {
			bluetoothController.disableBluetooth(saveConnState);
		}
    }
    
    public boolean isBluetoothEnabled(){
    	boolean result = false;
    	
    	if (bluetoothController != null) {
    		result = bluetoothController.isBluetoothEnabled();
    	} else {
    		Log.d(LOG_TAG, "isBTEnabled null controller");
    	}
    	
    	return result;
    }
    
    public boolean isBTActive() {
    	// True only when the controller's active device is a BluetoothInfo and the controller
    	// reports that address as connected; a null or non-Bluetooth active device gives false.
    	boolean active = false;
    	if (bluetoothController != null) {
    		WirelessDeviceInfo wirelessInfo = bluetoothController.getActiveBluetoothInfo();
    		if (wirelessInfo instanceof BluetoothInfo) {
    			active = bluetoothController.isDeviceConnected(wirelessInfo.getAddress());
    		}
    	}
    	
    	return active;
    }
    
    public boolean isBTDeviceActive(String address) {
    	boolean active = false;
    	if (bluetoothController != null) {
			active = bluetoothController.isDeviceConnected(address);
    	}
    	
    	return active;
    }
    
    public boolean isBTScanning() {
        boolean result = false;
        
        if (bluetoothController != null) {
            result = bluetoothController.isScanning();
        }
        
        return result;
    }

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the driver, and
	 * handleMessage runs there. Codes with no case below are logged and dropped.
	 */
	private Handler mBTActionHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Log.d(LOG_TAG, "Handle BT EVENT: " + messageToString(msg.arg1));
			BluetoothInfo info = null;
			switch (msg.arg1) {
			case 0:
				// A ready notice held back by code 32 is released here, once. Whether or not that
				// happens, execution continues into the list refresh below.
				if (pendingServiceReady) {
					Log.d(LOG_TAG, "bt enabled, notify srvc ready");
					pendingServiceReady = false;
					
					if (notifyServiceReady) {
						DriverUtility.onServiceReady(listeners, ConnectionType.BlUETOOTH);
						notifyServiceReady = false;
					} else {
						Log.d(LOG_TAG, "already notify service ready");
					}
				}
				// fall through 
			case 1:
			// Enable, disable and STATE_LIST_UPDATE all push a fresh device list to listeners.
			case 25:
				DriverUtility.onDevicesUpdate(listeners, getAvailableList(), ConnectionType.BlUETOOTH);
				break;
	
			case 30:
				DriverUtility.onDeviceSpecificStatusUpdate(listeners, DeviceEventListener.DeviceStatus.BT_BONDING, null);
				break;
				
			case 16:
			case 21:
				// When obj is missing or is not a BluetoothInfo, the target check is skipped: info
				// stays null and listeners get the list plus onDeviceConnected(null).
				if (msg.obj != null && msg.obj instanceof BluetoothInfo) {
					info = (BluetoothInfo) msg.obj;

					// ignore connections to devices other than the last chosen one
					if (!isTargetBTConnected(info)) {
						break;
					} else {
						Log.d(LOG_TAG, "A2DP_CONNECT connect to..." + info.getDeviceName());
					}
				}
				
				DriverUtility.onDevicesUpdate(listeners, getAvailableList(), ConnectionType.BlUETOOTH);	
				DriverUtility.onDeviceConnected(listeners, info); 
				break;
			case 18:
				// Unlike the failure case, this notifies even when obj is not a BluetoothInfo,
				// passing null as the device.
				if (msg.obj != null && msg.obj instanceof BluetoothInfo) {
					info = (BluetoothInfo) msg.obj;
					Log.d(LOG_TAG, "A2DP_DISCONNECT disconnect from..." + info.getDeviceName());
				}
				
				DriverUtility.onDevicesUpdate(listeners, getAvailableList(), ConnectionType.BlUETOOTH);
				DriverUtility.onDeviceDisconnected(listeners, info);
				
				break;
				
			case 19:

				// Listeners hear about the failure only when obj carries a BluetoothInfo, and it
				// reaches them as a disconnect of that device.
				if (msg.obj != null && msg.obj instanceof BluetoothInfo) {
					info = (BluetoothInfo) msg.obj;
					Log.d(LOG_TAG, "STATE_TARGET_A2DP_FAIL_TO_CONNECT..." + info.getDeviceName());
					DriverUtility.onDevicesUpdate(listeners, getAvailableList(), ConnectionType.BlUETOOTH);
					DriverUtility.onDeviceDisconnected(listeners, info);
				}
				
				break;
				
			case 23:
				// Disconnects of devices that are not the target reach listeners the same way as
				// target disconnects, with info null when obj is absent.
				if (msg.obj != null && msg.obj instanceof BluetoothInfo) {
					info = (BluetoothInfo) msg.obj;
					Log.d(LOG_TAG, "A2DP_DISCONNECT disconnect from non-target bt..." + info.getDeviceName());
				}
				
				DriverUtility.onDevicesUpdate(listeners, getAvailableList(), ConnectionType.BlUETOOTH);
				DriverUtility.onDeviceDisconnected(listeners, info);
				
				break;
				
			case 11:
				DriverUtility.onDeviceSpecificStatusUpdate(listeners, DeviceEventListener.DeviceStatus.BT_SCAN_COMPLETE, null);
				break;
				
			case 32:	
				// Announces readiness now if the radio is on, otherwise defers it. Example: after
				// init outside China, code 32 arrives with the radio off, so pending becomes true.
				// The radio then comes on: code 0 clears pending, calls onServiceReady, clears
				// notifyServiceReady and pushes the list. Without a controller this code does
				// nothing.
				if (bluetoothController != null) {
					if (bluetoothController.isBluetoothEnabled()) {
						if (notifyServiceReady) {
							DriverUtility.onServiceReady(listeners, ConnectionType.BlUETOOTH);
							notifyServiceReady = false;
						} else {
							Log.d(LOG_TAG, "already notify service ready");
						}
					} else {
						Log.d(LOG_TAG, "proxy ready, bt not enabled");
						pendingServiceReady = true;
					}
				}
				
				break;
			}
		}
	};

	/**
	 * Whether the given device is the last connected Bluetooth device saved in preferences.
	 */
	final boolean isTargetBTConnected(WirelessDeviceInfo connected) {
		
		
		// True only when the device and its address are non-null, the saved last device exists
		// with type BLUETOOTH, and its address equals this one exactly. A last device saved with
		// another type gives false even when the address matches.
		boolean isTarget = false;
		if (connected == null) {
			Log.w(LOG_TAG, "isTargetBTConnected, null info");
		} else {
			String connectedAddress = connected.getAddress();
			if (connectedAddress == null) {
				Log.w(LOG_TAG, "isTargetBTConnected, null addr");
			} else {
				Log.d(LOG_TAG, "isTargetBTConnected, " + connected);
				// Preferences are read on every call, so a newly saved target applies to the next
				// connect event.
				WirelessAutoConfig lastbluetoothinfo = PreferenceUtil.loadLastDevice(context);
				
				if (lastbluetoothinfo != null && ConnectionType.BlUETOOTH.equals(lastbluetoothinfo.getType())) {
					String lastTarget = lastbluetoothinfo.getAddress();
					if (lastTarget != null && connectedAddress.equals(lastTarget)) {
						Log.d(LOG_TAG, "isTargetBTConnected, addr matched");
						isTarget = true;
					} else {
						Log.d(LOG_TAG, "isTargetBTConnected, addr not matched");
					}
				
				} else {
					Log.w(LOG_TAG, "isTargetBTConnected, last device is null or not bt device");
				}
			}
		}
		
		return isTarget;
	}

	@Override
	public ConfigEvent getProperty(WirelessDeviceInfo info, ConfigEvent config) {
		Log.d(LOG_TAG, String.format("getProperty info: %s, config: %s", info, config));
		// Answers only the three GET_IS_BT_* queries, each with a ConfigEvent of the same type
		// carrying a boolean. SET types, other types and a null config give null. Without a
		// controller, each query answers false.
		ConfigEvent response = null;
		if (config == null) {
			Log.d(LOG_TAG, "invalid config");
		} else {
			switch (config.type) {
			case GET_IS_BT_ENABLE:
				response = new ConfigEvent(ConfigEventType.GET_IS_BT_ENABLE, isBluetoothEnabled());
				break;
			
			case GET_IS_BT_CONNECTED:
				response = new ConfigEvent(ConfigEventType.GET_IS_BT_CONNECTED, isBTActive());
				break;
				
			case GET_IS_BT_SCANNING:
                response = new ConfigEvent(ConfigEventType.GET_IS_BT_SCANNING, isBTScanning());
                break;
				
			case SET_BT_ENABLE:
			case SET_BT_DISABLE:
			default:
				break;
			}
			
	
		}
		
		return response;
	}

	@Override
	public void setProperty(WirelessDeviceInfo info, ConfigEvent config) {
		Log.d(LOG_TAG, String.format("setProperty info: %s, config: %s", info, config));
		// Only SET_BT_ENABLE and SET_BT_DISABLE act; the disable request passes config.flag on as
		// saveConnState. info is only logged.
		if (config == null) {
			Log.d(LOG_TAG, "invalid config");
		} else {
			switch (config.type) {
			case GET_IS_BT_ENABLE:
			case GET_IS_BT_CONNECTED:
			case GET_IS_BT_SCANNING:
				break;
			case SET_BT_ENABLE:
				enableBluetooth();
				break;
				
			case SET_BT_DISABLE:
				disableBluetooth(config.flag);
				break;
			default:
				break;
			}
			
	
		}
	}

	public boolean isIdentity(WirelessDeviceInfo info, WirelessDeviceInfo other) {
		// A null on either side counts as different; otherwise equals on the first argument
		// decides.
		boolean identity = false;
		if (info != null && other != null) {
			identity = info.equals(other);
		}
		
		return identity;
	}

	public void disconnectA2DPDevicesAndSaveInfo(boolean saveInfo) {
		if (bluetoothController != null) {
			bluetoothController.disconnectA2dpAndSave(saveInfo);
		}
	}

	@Override
	public void startScan(int flags) {
		
	}

	@Override
	public void stopScan(int flags) {
		
	}

}
