/*
 * Adapts a bound Android service to the WirelessDeviceDriver interface. init starts and binds the
 * service. When the binding arrives, the connection saves the binder stub, registers eventCallback
 * and sends listeners a ready event and a first device list. Scan, connect, disconnect and
 * setProperty forward to that stub, and events coming back from the service are turned into
 * WirelessDeviceInfo by transfer2WireleeDeviceInfo and sent through DriverUtility to the shared
 * listener list. Calls on the stub sit in try blocks that print the stack trace and return
 * normally.
 */
package com.htc.wifidisplay.engine.driver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.htc.wifidisplay.engine.ConfigEvent;
import com.htc.wifidisplay.engine.DeviceEventListener;
import com.htc.wifidisplay.engine.WirelessDeviceDriver;
import com.htc.wifidisplay.engine.service.blackfire.callback.IBlackFireInfo;
import com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireEventCallback;
import com.htc.wifidisplay.engine.service.blackfire.callback.IBlackfireServiceBinder;
import com.htc.wifidisplay.engine.service.blackfire.callback.IDevice;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.BlackfireInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class BlackfireDeviceDriver implements WirelessDeviceDriver {
	
	static String LOG_TAG = "BlackfireDeviceDriver";
	
	/**
	 * Null until onServiceConnected runs and again after onServiceDisconnected.
	 * getActiveDeviceInfo and getAvailableList check it; the other callers depend on their catch
	 * blocks.
	 */
	private IBlackfireServiceBinder stub = null;
	
    /**
     * Shared by every notification path. Register and unregister change it through DriverUtility,
     * and deinit empties it.
     */
    List<DeviceEventListener> statusUpdateListener = new ArrayList<DeviceEventListener>();
	/**
	 * Holds the device passed to connect, set only after stub.connect returns without throwing.
	 */
	private WirelessDeviceInfo connected ;
	public final String BlackFireServicePkgName = "com.htc.wifidisplay";
    public final String BlackFireServiceClassName = "com.htc.wifidisplay.engine.service.blackfire.BlackfireService";
    /**
     * Decides what getAvailableList returns: only the active device while false, the full service
     * list once true. The first startScan sets it, and nothing shown sets it back.
     */
    private boolean triggeredScan = false;
    
    /** Service connection to blackfire service */
	private class BlackFireServiceConnection implements ServiceConnection {
        
		@Override
        public void onServiceConnected(ComponentName name, IBinder service) {
			Log.d(LOG_TAG, " [onServiceConnected]");
			// Wraps the raw binder in the AIDL proxy so the service methods can be called
			// directly.
			stub = IBlackfireServiceBinder.Stub.asInterface(service);
            try {
            	// Registered before listeners hear that the service is ready, so service events
            	// that follow reach them.
            	stub.registerCallback(eventCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Notify the event
            DriverUtility.onServiceReady(statusUpdateListener, ConnectionType.BLACK_FIRE);
            // Init the device list
		    DriverUtility.onDevicesUpdate(statusUpdateListener, getAvailableList(), 
             		 ConnectionType.BLACK_FIRE);	
        }
        
		@Override
        public void onServiceDisconnected(ComponentName name) {
			Log.d(LOG_TAG, " [onServiceDisconnected]");
            // Listeners get no event here; the stub is only cleared.
            stub = null;
        }
    }
	private BlackFireServiceConnection serviceConn = new BlackFireServiceConnection();
    
	private Context appContext;
	
	/** --------------------------------------------------------------------------------------------
	 * Public Methods
	 */
	public BlackfireDeviceDriver(Context context) {
		Log.d(LOG_TAG, " new BlackfireDeviceDriver with context");
		// A null context leaves appContext null, so deinit then skips unbindService.
		if (context == null) {
			Log.w(LOG_TAG, " context is null");
		} else {
			appContext = context;
		}
	}
	
	@Override
	public void init() {
		Intent i = new Intent();
		// The explicit component names the service directly; the action string repeats the class
		// name.
		i.setAction(BlackFireServiceClassName);
		i.setComponent(new ComponentName(BlackFireServicePkgName, BlackFireServiceClassName));
		// start, keep running
        appContext.startService(i);
        Log.d(LOG_TAG, "start service");
        // The binding completes asynchronously through serviceConn, so the stub stays null until
        // onServiceConnected runs.
        appContext.bindService(i, serviceConn, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void deinit() {
		try {
			// The callback is removed while the binding still exists, before the listeners are
			// cleared and the service unbound.
			if (stub != null)
				stub.unregisterCallback(eventCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		statusUpdateListener.clear();
		if (appContext != null) {
			appContext.unbindService(serviceConn);
		}
	}

	@Override
	public void startScan() {
		Log.d(LOG_TAG, " startScan ");
		try {
			// The flag is set before getAvailableList runs, so this first push already holds the
			// full service list rather than only the active device.
			if (!triggeredScan) {
				triggeredScan = true;
				DriverUtility.onDevicesUpdate(statusUpdateListener, getAvailableList(), 
		             		 ConnectionType.BLACK_FIRE);
			}
			
			stub.startScan();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stopScan() {
		Log.d(LOG_TAG, " stopScan ");
		try {
			stub.stopScan();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void startScan(int type) {
	}

	@Override
	public void stopScan(int type) {
	}

	@Override
	public void connect(WirelessDeviceInfo params) {
		Log.d(LOG_TAG, " connect ");
		// Any other WirelessDeviceInfo type is ignored without a log line.
		if (params instanceof BlackfireInfo) {
			BlackfireInfo bfInfo = (BlackfireInfo) params;
			try {
				Log.d(LOG_TAG, " connect group" + bfInfo.getGroupID());
				stub.connect(bfInfo.getGroupID());
				connected = params;
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}

	@Override
	public void disconnect(WirelessDeviceInfo params) {
		Log.d(LOG_TAG, " disconnect ...");
		if (params instanceof BlackfireInfo) {
			BlackfireInfo bfInfo = (BlackfireInfo) params;
			try {
				Log.d(LOG_TAG, " disconnect group" + bfInfo.getGroupID());
				stub.disconnect(bfInfo.getGroupID());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
	}

	@Override
	public WirelessDeviceInfo getActiveDeviceInfo() {
		if (stub != null) {
			try {
				// The service returns null when nothing is active; that case falls through to
				// return null.
				IBlackFireInfo blackInfo = stub.getActiveDevice();
				if (blackInfo != null) {
					WirelessDeviceInfo deviceInfo =  transfer2WireleeDeviceInfo(blackInfo);
					deviceInfo.setConnected(true);
					Log.d(LOG_TAG, " getActiveDeviceInfo" + deviceInfo.getDeviceName());
					return deviceInfo;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public void registerStatusUpdateListener(DeviceEventListener listener) {
		DriverUtility.registerStatusUpdateListener(statusUpdateListener, listener);
		
	}

	@Override
	public void unregisterStatusUpdateListener(DeviceEventListener listener) {
		DriverUtility.unregisterStatusUpdateListener(statusUpdateListener, listener);
		
	}

	@Override
	public ArrayList<WirelessDeviceInfo> getAvailableList() {
		ArrayList<WirelessDeviceInfo> devicelist = new ArrayList<WirelessDeviceInfo>();
		try {
				
				if (stub != null) {
					// Before the first scan the list is built from the single active device, if
					// there is one.
					if (!triggeredScan) {
						//add this active device when not yet trigger scan
						Log.w(LOG_TAG, "Get active device in list");
						devicelist = DriverUtility.getActiveDeviceInList(getActiveDeviceInfo());
						
					} else {
						List<IBlackFireInfo> bflist = stub.getAvailableList();
						// Fetched once and used to mark which entry in the list is connected.
						IBlackFireInfo blackInfo = stub.getActiveDevice();
						Log.d(LOG_TAG, " getAvailableList " + bflist.size());
						for (IBlackFireInfo item:bflist) {
							WirelessDeviceInfo wInfo = transfer2WireleeDeviceInfo(item);
							if (wInfo != null) {
								// Entries are matched by group number alone. For example, with
								// active group 3 and entries for groups 1 and 3, only the group 3
								// entry is marked connected.
								if (blackInfo != null && (blackInfo.groupNumber == item.groupNumber)) {									
									wInfo.setConnected(true);
								} else {
									wInfo.setConnected(false);
								}
								devicelist.add(wInfo);
							} 
						}
					}
				}
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		return devicelist;
	}

	//***************************************************************************************
    // Using blackfire info
    //***************************************************************************************
	final WirelessDeviceInfo transfer2WireleeDeviceInfo(IBlackFireInfo item) {
		WirelessDeviceInfo device = null;
		if (item.isConfigured) {
			Log.d(LOG_TAG, " transfer2WireleeDeviceInfo blackfire info");
			device = new BlackfireInfo(item.groupNumber, (ArrayList<IDevice>) item.devicelist);
		} else {
			Log.d(LOG_TAG, " transfer2WireleeDeviceInfo wifi info");
			 device = new BlackfireInfo(item.SSID);
		}
		return device;
	}
    
    // Module Callback from BlackfireService
    private IBlackfireEventCallback.Stub eventCallback = new IBlackfireEventCallback.Stub() {
		
		@Override
		public void onDeviceRenameDone() throws RemoteException {
			DriverUtility.onDeviceSpecificStatusUpdate(statusUpdateListener, 
	        		DeviceEventListener.DeviceStatus.BLACK_FIRE_RENAME_DONE, null);
		}
		
		@Override
		public void onDevicesUpdateBlackFireInfo(List<IBlackFireInfo> infolist)
				throws RemoteException {
			Log.d(LOG_TAG, " info size: " + infolist.size());
			// Only logs the incoming groups; the list sent to listeners is fetched again from the
			// stub by getAvailableList, not built from infolist.
			for (IBlackFireInfo item:infolist) {
				Log.d(LOG_TAG, "\n Group: " + item.groupNumber + " list size:" + item.devicelist.size());
				for (IDevice devInfo:item.devicelist) {
					Log.d(LOG_TAG, "Group: " + devInfo.groupNumber + " list id:" + devInfo.uniqueID);
				}
			}
			DriverUtility.onDevicesUpdate(statusUpdateListener, getAvailableList(), 
           		 ConnectionType.BLACK_FIRE);
			
		}
		
		@Override
		public void onDeviceErrorNotify(long uniqueID, int errorCode) throws RemoteException {
			
		}
		
		@Override
		public void onDeviceDisconnected(IBlackFireInfo info) throws RemoteException {
			// A null info is dropped without notifying anyone.
			if (info == null) {
				return ;
			}
			WirelessDeviceInfo deviceInfo = transfer2WireleeDeviceInfo(info);			
			deviceInfo.setConnected(false);
			// Sends the disconnect event first, then a refreshed device list so the disconnected
			// entry's connected flag is updated.
			DriverUtility.onDeviceDisconnected(statusUpdateListener, deviceInfo);
			DriverUtility.onDevicesUpdate(statusUpdateListener, getAvailableList(), 
	           		 ConnectionType.BLACK_FIRE);
		}

		@Override
		public void onDeviceConnected(IBlackFireInfo info)
				throws RemoteException {
			if (info == null) {
				return ;
			}
			WirelessDeviceInfo deviceInfo =  transfer2WireleeDeviceInfo(info);
			deviceInfo.setConnected(true);
			// Only the connect event is sent here; no refreshed device list follows, unlike the
			// disconnect handler.
			DriverUtility.onDeviceConnected(statusUpdateListener, deviceInfo);
		
			
		}
  
     };
	

     
     //***************************************************************************************
     // Using property
     //***************************************************************************************
    @Override
	public ConfigEvent getProperty(WirelessDeviceInfo device, ConfigEvent param) {
		
		// No property is read; every call returns null.
		return null;
	}

	@Override
	public void setProperty(WirelessDeviceInfo device, ConfigEvent param) {
		Log.d(LOG_TAG, String.format("setProperty info: %s, config: %s", device, param));
		// A null config is logged and ignored.
		if (param == null) {
			Log.d(LOG_TAG, "invalid config");
			return;
		}
		switch(param.type) {
			case SET_BLACKFIRE_EDIT_GROUP:
				// For example, group 2 holding devices 10 and 11 is sent as editZone("2", ["10",
				// "11"]). A null or empty device list sends an empty ID list.
				if (param.payload instanceof IBlackFireInfo) {
					Log.d(LOG_TAG, "Dump the blackinfo info");
					IBlackFireInfo groupInfo = (IBlackFireInfo) param.payload;
					dumpBlackFireInfo(groupInfo);
					String groupIdx = Integer.toString(groupInfo.groupNumber);
					List<String> uniqueIdList = new ArrayList<String>();
					if (groupInfo.devicelist != null && groupInfo.devicelist.size() > 0) {
						Log.d(LOG_TAG, "Device list size:" + groupInfo.devicelist.size());
						for (IDevice dev : groupInfo.devicelist) {
							uniqueIdList.add(Long.toString(dev.uniqueID));
						}
					}
					try {
						Log.d(LOG_TAG, "edit zone");
						stub.editZone(groupIdx, uniqueIdList);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.d(LOG_TAG, "Not blackinfo info");
				}
				break;
			case SET_BLACKFIRE_REMOVE_GROUP:
				Log.d(LOG_TAG, "Remove group " + param.value1);
				try {
					Log.d(LOG_TAG, "remove zone");
					// value1 carries the group number, which the service takes as a string.
					stub.deleteZone(Integer.toString(param.value1));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case SET_BLACKFIRE_RENAME_DEVICE:
				// For a rename, the timestamp field carries the device's unique ID and payload
				// carries the new label.
				Log.d(LOG_TAG, "Rename device Id:" + param.timestamp + " New name " + param.payload);
				try {
					List<IBlackFireInfo> infolist = stub.getAvailableList();
					IDevice targetDev = null;
					// Every device with a matching ID gets the new label, and the last match is
					// the one sent to the service.
					for (IBlackFireInfo item: infolist) {
						if (item.devicelist != null && item.devicelist.size() > 0) {
							Log.d(LOG_TAG, "Device list size:" + item.devicelist.size());
							for (IDevice dev : item.devicelist) {
								if (dev.uniqueID == param.timestamp) {
									dev.label = (String)param.payload;
									targetDev = dev;
								}
							}
						}
					}
					if (targetDev != null) {
						// flag selects rename-and-reconnect over rename only. When no device
						// matched, nothing is sent.
						if (param.flag) {
							//rename and reconnect
							 stub.setModifiedDeviceInfoReconnect(targetDev);
						} else {
							//rename only
							stub.setModifiedDeviceInfo(targetDev);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
		
		
	}

	/**
	 * Compares nothing and always returns false.
	 */
	public boolean isIdentity(WirelessDeviceInfo wInfo, WirelessDeviceInfo blackInfo) {
		
		return false;
	}
	
	/**
	 * A logging helper that is static and has no driver state. It skips a null group and skips the
	 * per-device lines when the device list is null or empty.
	 */
	public static void dumpBlackFireInfo(IBlackFireInfo groupInfo) {
		if (groupInfo == null) {
			return;
		}
		Log.d(LOG_TAG, "Group Number:" + groupInfo.groupNumber);
		if (groupInfo.devicelist != null && groupInfo.devicelist.size() > 0) {
			Log.d(LOG_TAG, "Device list size:" + groupInfo.devicelist.size());
			for (IDevice dev : groupInfo.devicelist)
				Log.d(LOG_TAG, dev.toString());
		}
	}
     
}
