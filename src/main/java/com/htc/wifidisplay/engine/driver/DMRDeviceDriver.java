/*
 * Adapts a DMRDeviceManager to the WirelessDeviceDriver interface. Calls from the engine go to the
 * manager, and the manager reports back through dmrListener. dmrListener passes connection, list,
 * service-ready and error events to the registered listeners, partly through DriverUtility and
 * partly with its own locked loops. Connect, disconnect and list queries skip the manager or
 * return null while it is null, so init must come first; deinit unregisters the callback and drops
 * the manager.
 */
package com.htc.wifidisplay.engine.driver;

import android.content.Context;
import android.util.Log;

import com.htc.wifidisplay.engine.ConfigEvent;
import com.htc.wifidisplay.engine.DeviceEventListener;
import com.htc.wifidisplay.engine.WirelessDeviceDriver;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.utilities.DMRDeviceManager;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.vo.DMRInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DMRDeviceDriver implements WirelessDeviceDriver {
	
	static String LOG_TAG = "DMRDeviceDriver";
	private DMRDeviceManager mDMRDeviceManager;
	
	private Context mContext;
	
	 /**
     * Constructor
     */
	public DMRDeviceDriver(Context context) {
        Log.d(LOG_TAG, " new DMRDeviceDriver with context");
        mContext = context;
    }

	List<DeviceEventListener> listeners = new ArrayList<DeviceEventListener>();
	
	@Override
	public void init() {
		 // The manager is built only once, but the service-manager setup and the callback
		 // registration run on every init call.
		 if (mDMRDeviceManager == null)
             mDMRDeviceManager = new DMRDeviceManager(mContext);
		  mDMRDeviceManager.initHtcDLNAServiceManager();
         mDMRDeviceManager.registerCallback(dmrListener);
	}

	@Override
	public void deinit() {
		
		 // After the reference is dropped, the null-guarded methods fall back to defaults until
		 // init runs again; triggeredScan is left unchanged.
		 if (mDMRDeviceManager != null) {
             Log.d(LOG_TAG, "deinitHtcDLNA");
             mDMRDeviceManager.unregisterCallback(dmrListener);
             mDMRDeviceManager.resetHtcDLNAServiceManager();
             mDMRDeviceManager = null;
         } else {
        	 Log.e(LOG_TAG, "deinitHtcDLNA null drm mgr");
         }
	}

	private boolean triggeredScan = false;
	@Override
	public void startScan() {
		 Log.d(LOG_TAG, " DMRDeviceDriver startScan ");
		 // No discovery is started here. The first call only switches getAvailableList to the
		 // manager's full list and pushes that list; later calls just log.
		 if (!triggeredScan) {
				triggeredScan = true;
				DriverUtility.onDevicesUpdate(listeners, getAvailableList(), ConnectionType.DMR);
		 }
	}

	@Override
	public void stopScan() {
		 Log.d(LOG_TAG, " DMRDeviceDriver stopScan ");
	}

	@Override
	public void connect(WirelessDeviceInfo info) {
		// Only DMRInfo instances reach the manager, with false as the second argument; setProperty
		// makes the same call with true.
		if (mDMRDeviceManager != null && (info instanceof DMRInfo)) {
        	mDMRDeviceManager.connectToDMR(info, false);
            
        } else {
            Log.w(LOG_TAG, "skip connectDMR, invalid dmrMgr" );
        }		
	}

	@Override
	public void disconnect(WirelessDeviceInfo info) {
		// info is ignored; the manager stops its current connection whichever device was passed.
		if (mDMRDeviceManager != null) {
        	mDMRDeviceManager.stopDMRConnection();
        } else {
            Log.w(LOG_TAG, "skip disconnectDMR, invalid mDMRDeviceManager" );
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
		// Null without a manager. Before the first startScan the list holds only the active
		// device, or is empty; after that it is the manager's own list, cast to the common type.
		ArrayList<WirelessDeviceInfo> list = null;
		 if (mDMRDeviceManager != null) {
			if (!triggeredScan) {
				Log.w(LOG_TAG, "Get active device in list");
				 list = DriverUtility.getActiveDeviceInList(getActiveDeviceInfo());
			} else {
				list = DriverUtility.transfer2WirelessDeviceInfoList(mDMRDeviceManager.getDMRList());	
			}
        	
		}
		return list;
	}

	@Override
	public WirelessDeviceInfo getActiveDeviceInfo() {
		return (mDMRDeviceManager == null) ? null : mDMRDeviceManager.getActiveDMRInfo();
	}
	
	private DMRDeviceManager.DMRCallback dmrListener = new DMRDeviceManager.DMRCallback() {

		@Override
		public void onDMRConnected(DMRInfo dmrInfo, boolean isReconnect) {
			Log.d(LOG_TAG, String.format("onDMRConnected: %s, isReconnect: %b", LogUtil.protectObject(dmrInfo), isReconnect));
			// A reconnect is not announced again, so onDeviceConnected fires only for a fresh
			// connection.
			if (!isReconnect) {
				DriverUtility.onDeviceConnected(listeners, dmrInfo);
			}
		}

		@Override
		public void onDMRDisconnected(DMRInfo dmrInfo) {
			Log.d(LOG_TAG, String.format("onDMRDisconnected: %s", LogUtil.protectObject(dmrInfo)));
			// Listeners get the refreshed list first and the disconnect callback second.
			DriverUtility.onDevicesUpdate(listeners, getAvailableList(), ConnectionType.DMR);
			DriverUtility.onDeviceDisconnected(listeners, dmrInfo);
		}

		@Override
		public void onDMRServiceReady() {
			Log.d(LOG_TAG, "onDMRServiceReady");
			
			// Holds the lock on listeners, the same lock DriverUtility takes, so registration
			// cannot interleave with this loop.
			synchronized (listeners) {
				for (DeviceEventListener listener : listeners) {
					listener.onServiceReady(ConnectionType.DMR);
				}	
			}
		}

		@Override
		public void onDMRDeviceUpdate() {
			Log.d(LOG_TAG, "onDMRDeviceUpdate");
			DriverUtility.onDevicesUpdate(listeners, getAvailableList(), ConnectionType.DMR);
		}

		@Override
		public void onDMRServiceError() {
			Log.d(LOG_TAG, "onDMRServiceError");
			// The error is broadcast as DLNA_ERROR with no device attached.
			synchronized (listeners) {
				for (DeviceEventListener listener : listeners) {
					listener.onDeviceStatusUpdate(DeviceEventListener.DeviceStatus.DLNA_ERROR, null);
				}	
			}
			
		}

	};

	@Override
	public ConfigEvent getProperty(WirelessDeviceInfo info, ConfigEvent config) {
		// Returns null for every config; only its type is logged.
		Log.d(LOG_TAG, "getProperty..... " + config.type);
		return null;
	}

	@Override
	public void setProperty(WirelessDeviceInfo info, ConfigEvent config) {
		Log.d(LOG_TAG, "setProperty..... " + config.type);
		// Only SET_DMR_RETRIEVE_MIRROR acts, connecting to info again with true as the second
		// argument; other types are ignored.
		switch (config.type) {
		case SET_DMR_RETRIEVE_MIRROR:
			if(mDMRDeviceManager != null) {
				Log.d(LOG_TAG, "retrieve mirror...");
				mDMRDeviceManager.connectToDMR(info, true);
			}
			break;
		default:
			break;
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

	@Override
	public void startScan(int flags) {
		
	}

	@Override
	public void stopScan(int flags) {
		
	}


	
}
