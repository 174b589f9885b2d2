/*
 * Tracks DLNA renderers found by an HtcDLNAServiceManager and starts or stops mirroring to one of
 * them. initHtcDLNAServiceManager must run first: it saves a session cookie, builds the service
 * manager, attaches the renderer, controller and service listeners, connects, and registers for
 * Wi-Fi network broadcasts. resetHtcDLNAServiceManager undoes all of this and empties the device
 * lists. Renderer events from the library are turned into messages for rendererHandler. Connection
 * state changes are queued through notifyStateChange onto notifyHandler for the registered
 * DMRCallback objects. The lock object keeps resetHtcDLNAServiceManager from clearing dlnaManager
 * while WifiStateReceiver is using it.
 */
package com.htc.wifidisplay.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNARendererData;
import com.htc.lib3.medialinksharedmodule.medialinkhd.CookieException;
import com.htc.lib3.medialinksharedmodule.medialinkhd.HtcDLNAControllerStatusListener;
import com.htc.lib3.medialinksharedmodule.medialinkhd.HtcDLNARendererStatusListener;
import com.htc.lib3.medialinksharedmodule.medialinkhd.HtcDLNAServiceManager;
import com.htc.wifidisplay.scansettings.WifiManagerWrapper;
import com.htc.wifidisplay.vo.DMRInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;
import com.htc.wifidisplay.vo.auto.WirelessAutoConfig;

import java.util.ArrayList;

public class DMRDeviceManager {
    static final String TAG = "DMRDeviceManager";
	private Context context;

	private static final String PREFS_NAME = "MyPrefsFile";
	private static final String PRESIOUS_DLNA_SESSION_COOKIE = "previousDlnaSessionCookie";
    /**
     * Value getCookie returns when nothing is stored. setCookie refuses to store -1, so -1 from
     * getCookie only ever means no cookie was saved.
     */
    private static int defaultCookie = -1;

	/**
	 * Listeners added through registerCallback are kept in callbacks. Reporting to them goes
	 * through notifyStateChange as queued messages, not direct calls.
	 */
	public interface DMRCallback {
		public void onDMRDeviceUpdate();
		public void onDMRServiceReady();
		public void onDMRServiceError();
		public void onDMRConnected(DMRInfo dmr, boolean bRetrieveMirror);
		public void onDMRDisconnected(DMRInfo dmr);
	}
	
		
	HtcDLNAServiceManager dlnaManager = null;
	RendererListener rendererListener = null;
	/**
	 * deviceList is the live renderer list. getDMRList hands out cachedDeviceList as a snapshot of
	 * it. tempDeviceList is only cleared here.
	 */
	ArrayList<DMRInfo> deviceList = new ArrayList<DMRInfo>();
	ArrayList<DMRInfo> tempDeviceList = new ArrayList<DMRInfo>();
	private ArrayList<DMRInfo> cachedDeviceList = new ArrayList<DMRInfo>();
	/**
	 * Holds the latest full renderer array from onRendererListUpdateNotify until message 6 on
	 * rendererHandler is processed.
	 */
	DLNARendererData[] rendererDatas = null;  
    /**
     * Guards dlnaManager between resetHtcDLNAServiceManager and WifiStateReceiver.onReceive.
     */
    Object lock = new Object();
	ArrayList<DMRCallback> callbacks = new ArrayList<DMRCallback>();

	/**
	 * These Handlers use the no-argument Handler constructor, which binds to the constructing
	 * thread's Looper, so the manager must be created on a thread that has one.
	 */
	Handler refreshHandler = new RefreshHandler(this);
	BroadcastReceiver wifiStateReceiver = new WifiStateReceiver(this);
    Handler rendererHandler = new DMRMessageHandler(this);
    private final HtcDLNAServiceManager.DLNAServiceStatusListener serviceStatusListener = new DMRServiceStatusListener(this);
	private ControllerListener controllerListener = new ControllerListener();

	/**
	 * Turns library callbacks into messages on rendererHandler, so they are handled on that
	 * handler's Looper thread rather than on the thread the library calls back on.
	 */
	private class RendererListener extends HtcDLNARendererStatusListener {
		@Override
		public void onRendererListUpdateNotify(DLNARendererData[] rendererList) {
			if (rendererList == null) {
				Log.d(TAG, "[rendererListUpdateNotify] no renderer list.");
			} else {
                Log.d(TAG, String.format("[rendererListUpdateNotify] Renderer count: %s", rendererList.length));
                // An empty list clears deviceList right away with no message. A non-empty array is
                // stored in rendererDatas before message 6 is sent, so the handler reads the new
                // array.
                if (rendererList.length == 0) {
                	deviceList.clear();
                } else {
					rendererDatas = rendererList;
					rendererHandler.sendMessage(rendererHandler.obtainMessage(6));
                }
            }
        }

		@Override    
		public void onRendererAdded(DLNARendererData rendererData) {
			if (rendererData == null) {
				Log.d(TAG, "[RendererListener][onRendererAdded]rendererData == null");
			} else {
				// The renderer fields are copied into the message Bundle, so the handler works
				// from plain values rather than the DLNARendererData object.
				final String uniqueID = rendererData.getRendererId();
				final String rendererName = rendererData.getRendererName();
				final int rendererType = rendererData.getThumbIconType();
				final long ipAddress = rendererData.getIpAddress();
				final Boolean isbSupportDTCPIP = rendererData.isbSupportDTCPIP();
				
				Log.w(TAG, String.format("[RendererListener][onRendererAdded DLNARendererData] uniqueID = %s , rendererName = %s", LogUtil.protectString(uniqueID), LogUtil.protectString(rendererName)));
				// renderer added
				Message msg = rendererHandler.obtainMessage(4);
				msg.getData().putString("uniqueID", uniqueID);
				msg.getData().putString("rendererName", rendererName);
				msg.getData().putInt("rendererType", rendererType);
				msg.getData().putLong("ipAddress", ipAddress);
				msg.getData().putBoolean("isbSupportDTCPIP", isbSupportDTCPIP);
				rendererHandler.sendMessage(msg);
			}
		}

		@Override
		public void onRendererRemoved(String uniqueID, int reasonID, String reason) {
			Log.w(TAG, String.format("[RendererListener][onRendererRemoved] uniqueID = %s, errorID = %s, errorReason = %s", LogUtil.protectString(uniqueID), reasonID, reason));
			// renderer removed
			Message msg = rendererHandler.obtainMessage(3);
			msg.getData().putString("uniqueID", uniqueID);
            rendererHandler.sendMessage(msg);
		}
	}

	public DMRDeviceManager(Context context) {
		setContext(context);
	}
	
	public void registerCallback(DMRCallback callback) {
		Log.d(TAG, String.format("registerCallback: %s", callback));
		
		// Synchronizing on the list itself keeps concurrent register and unregister calls from
		// corrupting it.
		synchronized (callbacks) {
			callbacks.add(callback);
		}
	}

	public void unregisterCallback(DMRCallback callback) {
		Log.d(TAG, String.format("unregisterCallback: %s", callback));
		
		synchronized (callbacks) {
			callbacks.remove(callback);
		}
	}

	/**
	 * A null argument leaves context as it was. It is null on the first call, and then the context
	 * checks in init and reset skip the receiver work.
	 */
	private void setContext(Context context) {
		if (context != null) {
			this.context = context;
		}
	}

	/**
	 * Resolves the renderer id the library reports for the current mirror through dlnaManager and
	 * wraps it in a new DMRInfo marked connected. It returns null when there is no manager or the
	 * id does not resolve. The cookie is read only for the log line.
	 */
	public DMRInfo getActiveDMRInfo() {
		DMRInfo rtn = null;
		if (dlnaManager != null) {
			int cookie = getCookie(context);
			String rendererID = HtcDLNAServiceManager.getDMRMirrorRendererID(context);
			DLNARendererData dlnaData = dlnaManager.getRendererData(rendererID);
			Log.d(TAG, String.format("getActiveDRMInfo,  cookie: %d, render id: %s, data: %s", cookie, LogUtil.protectString(rendererID), dlnaData));
			if (dlnaData != null) {
				rtn = new DMRInfo(dlnaData.getRendererName(), dlnaData.getRendererId());
				rtn.setConnected(true);
			}
		} else {
			Log.w(TAG, "getActiveDMRInfo null DLNA mgr");
		}
		return rtn;
	}
    
    private int getDLNAManagerState(){
        // 9: disconnected
        int state = 9;
        if(dlnaManager != null){
        Log.d(TAG, String.format("[getDLNAManagerState] state = %s", dlnaManager.getState()));
            state = dlnaManager.getState();
        }
        return state;
    }
    
	/**
	 * Only onError acts: it passes the failing renderer id to onDMRDisconnected2. That method
	 * reports a disconnect only if the id matches the last saved DMR device.
	 */
	class ControllerListener extends HtcDLNAControllerStatusListener
	{
        @Override
        public void onResponse(String uniqueID, int errorID, String errorReason) {
            super.onResponse(uniqueID,errorID,errorReason);
            Log.d(TAG, String.format("onResponse: %s", errorReason));
        }

		@Override
		public void onPlayStateChanged(int newState) {
			super.onPlayStateChanged(newState);
			Log.d(TAG, String.format("onPlayStateChanged state: %s", newState));
		}

        @Override
        public void onError(String uniqueID, int errorID, String errorReason) {
            super.onError(uniqueID,errorID,errorReason);
            Log.d(TAG, String.format("onError(%s, %s, errorReason: %s)", LogUtil.protectString(uniqueID), errorID, errorReason));
            onDMRDisconnected2(uniqueID);
            return;
        }

	}
    /**
     * The cookie is saved before the manager is built. If the constructor throws CookieException,
     * the method returns with no listeners and no Wi-Fi receiver registered. All listeners are
     * attached before connect() so that early events have somewhere to go.
     */
    public void initHtcDLNAServiceManager() {
        Log.d(TAG, "initHtcDLNAServiceManager()");
        int cookie = 3003;
        setCookie(context, cookie);
        // -1 marks the filter as unset; it is filled with the combination of three flag bits only
        // once and is not overwritten later.
        if(SelectPlayerConfig.filter == -1){
            SelectPlayerConfig.filter = 0x00000001 | 0x00000002 | 0x00000004;
        }
        Log.d(TAG, String.format("[initHtcDLNAServiceManager] cookie : %s", cookie));
        Log.d(TAG, String.format("SelectPlayerConfig.mFilter: %s", SelectPlayerConfig.filter));
        try {  
            dlnaManager = new HtcDLNAServiceManager(context, cookie, SelectPlayerConfig.filter);
        } catch (CookieException e) {
            Log.e(TAG, String.format("[initHtcDLNAServiceManager] error msg: %s", e.getMessage()));
            e.printStackTrace();
            return;
        }
        rendererListener = new RendererListener();
        dlnaManager.setRendererStatusListener(rendererListener);
        dlnaManager.setControllerStatusListener(controllerListener);
        dlnaManager.setDLNAServiceStatusListener(serviceStatusListener);
                      
        // connect() is called only when the state is 9 (disconnected), so an already-connected
        // manager is not connected a second time.
        if(dlnaManager != null && getDLNAManagerState() == 9){
            Log.d(TAG, "[initHtcDLNAServiceManager] DLNAManager.connect()");
            dlnaManager.connect();
        }
        
        if(context != null){
            IntentFilter intentFilter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            context.registerReceiver(wifiStateReceiver, intentFilter);
        }
    }

	/**
	 * The receiver is unregistered and pending refresh messages are dropped before teardown, so no
	 * scheduled refresh runs against a manager being removed. Inside the lock, the manager is
	 * disconnected only if its state is not 9. Its listeners are then detached before the field is
	 * nulled, so WifiStateReceiver sees either a live manager or null.
	 */
	public void resetHtcDLNAServiceManager() {
		Log.d(TAG, "resetHtcDLNAServiceManager()");

		if (context != null) {
			context.unregisterReceiver(wifiStateReceiver);
		}
        if(refreshHandler != null){
            refreshHandler.removeCallbacksAndMessages(null);
        }
		synchronized (lock) {
			if (dlnaManager != null) {
				if (getDLNAManagerState() != 9) {
					Log.d(TAG, "disconnect DLNA manager");
					dlnaManager.disconnect();
				} else {
					Log.d(TAG, "[resetHtcDLNAServiceManager] release() can not be called when STATE_DISCONNECTED");
				}
				
				dlnaManager.setRendererStatusListener(null);
				dlnaManager.setControllerStatusListener(null);
				dlnaManager.setDLNAServiceStatusListener(null);
				dlnaManager = null;
			}
		}

		deviceList.clear();
		tempDeviceList.clear();
		cachedDeviceList.clear();
	}

	/**
	 * Removes the first entry whose getAddress equals _uniqueID and skips null entries. It returns
	 * true only when something was removed. A null id, a null list or an empty list returns false.
	 * Because it stops at the first match, any later entries with the same address stay.
	 */
	boolean removePlayerInfo(ArrayList<DMRInfo> list, String _uniqueID) {
		boolean rst = false;
		if (_uniqueID == null) {
			Log.d(TAG, "[removePlayerInfo]no uniqueID");
			return rst;
		}
		if (list == null) {
			Log.d(TAG, "[removePlayerInfo]no list");
			return rst;
		}
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) != null) {
					if (list.get(i).getAddress().equals(_uniqueID)) {// remove
																	 // player
					// info
						list.remove(i);
						rst = true;
						break;
					}

				} else {
					continue;
				}
			}
			if (!rst) {
				Log.d(TAG, "[removePlayerInfo]no match");
			}
		} else {
			Log.d(TAG, "[removePlayerInfo]no size");
		}
		return rst;
	}

	/**
	 * Needs a manager and a non-empty address. The setRenderer result is only logged, and
	 * mirroring starts whatever code it returns. The MirrorOutputCallback is installed before
	 * startDMRMirror, so the start result has a receiver.
	 */
	public void connectToDMR(WirelessDeviceInfo dmr, boolean bRetrieveMirror) {
        if(dmr == null){
            Log.w(TAG, "DMRToCallerAndFinish null info");
            return;
        }
        final String rendererID = dmr.getAddress();
        
		Log.d(TAG, String.format("DMRToCallerAndFinish(%s, %s)", dmr, bRetrieveMirror));
		if(dlnaManager != null && rendererID != null && !TextUtils.isEmpty(rendererID)){
			Log.d(TAG, "mDLNAManager.setRenderer");
			int ret = dlnaManager.setRenderer(rendererID, null);
			if(ret == -1000){
				Log.d(TAG, "setRenderer(), HtcDLNAServiceManager.RETURN_CODE_OK");
			}else if (ret == -1006){
				Log.d(TAG, "Renderer id became invalid, need to select another one.");
			}else{
				Log.d(TAG, String.format("Set renderer fail. error code: %s", Integer.toString(ret)));
			}
            Log.d(TAG, String.format("DLNA state: %s", dlnaManager.getState()));
			
			dlnaManager.setDMRMirrorOutputCallback(new MirrorOutputCallback(this, rendererID, dmr, bRetrieveMirror));
            // When SelectPlayerConfig.enabled is set, mirroring starts with
            // KEY_DISABLE_SEND_LPCM_URI set to true; otherwise it starts with no options.
            if (SelectPlayerConfig.enabled){
                Log.d(TAG, "startDMRMirror(Disable_Send_LPCM_Uri)");
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_DISABLE_SEND_LPCM_URI", true);
                dlnaManager.startDMRMirror(bundle);
            }else{
                Log.d(TAG, "startDMRMirror(null)");
                dlnaManager.startDMRMirror(null);
            }
        }else{
            if(dlnaManager == null){
                Log.e(TAG, String.format("mDLNAManager is null!"));
            }else if(rendererID == null || TextUtils.isEmpty(rendererID)){
                Log.e(TAG, String.format("rendererID is null or empty!")); 
            }else{
                Log.e(TAG, String.format("Unknown error: mDLNAManager: %s", dlnaManager));
            }
		}
	}
    
	public void stopDMRConnection() {
		Log.d(TAG, "stopDMRConnection()");
		if (dlnaManager != null) {
			// The active renderer is captured before stopDMRMirror, so the notification describes
			// the renderer mirrored at the time of the call; it may be null. Codes -1001 and -1003
			// are only logged. Any other code posts 12.
			DMRInfo dmrInfo = getActiveDMRInfo();
			int ret = dlnaManager.stopDMRMirror();
			if ((-1001 == ret) || (-1003 == ret)) {
				Log.w(TAG, String.format("stopDMRMirror ret: %d", ret));
			} else {
				// 12: DMR disconnected
				notifyStateChange(12, dmrInfo, false);
			}
		}
	}
    
	/**
	 * Precondition: dmr must be a DMRInfo, because it is cast to one for the notification.
	 */
	protected void onMirrorOn(String target, WirelessDeviceInfo dmr, boolean bRetrieveMirror) {
		Log.d(TAG, "notifyStateChange(MIRROR_ON_OK)");
		// 9: DMR connected
		notifyStateChange(9, (DMRInfo) dmr, bRetrieveMirror);
	}

    /**
     * Devices match by getAddress alone, not by equals.
     */
    boolean containsDevice(ArrayList<DMRInfo> list, DMRInfo device) {
        boolean ret = false;
        
        for (DMRInfo d : list) {
            if (d.getAddress().equals(device.getAddress())) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Order is ignored: equal sizes plus each address of list1 found in list2. For example, [A,B]
     * against [B,A] gives true, and [A,B] against [A,C] gives false.
     */
    boolean isSameDeviceList(ArrayList<DMRInfo> list1, ArrayList<DMRInfo> list2) {
        boolean ret = true;
        
        if (list1.size() != list2.size()) 
            ret = false;
        else {
            for (DMRInfo device : list1) {
                if (!containsDevice(list2, device)) {
                    ret = false;
                    break;
                }
            }
        }
        
        return ret;
    }

	/**
	 * Returns true when Wi-Fi is enabled or enabling. Otherwise it returns true when
	 * WifiManagerWrapper reports the hotspot as enabled. Without a context it returns false.
	 */
	final boolean isWifiEnabled() {
		if (context != null) {
			WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);      
			int wifiState = wifimanager.getWifiState();
			Log.d(TAG, String.format("isWifiEnabled() wifiState = %s", wifiState));

			boolean ret = (wifiState == android.net.wifi.WifiManager.WIFI_STATE_ENABLED) || (wifiState == android.net.wifi.WifiManager.WIFI_STATE_ENABLING);
			if (ret) {
				return ret;
			} else {
				// Check for Wifi Ap Enable
				boolean isApEnabled = WifiManagerWrapper.queryWifiApEnabled(wifimanager);
                if(isApEnabled){
                    Log.d(TAG, "Wifi Ap Enabled");
                    return true;
                }else{
					return false;
				}                
			}
		} else {
			return false;
		}
	}
        
    /**
     * ArrayList.equals compares elements in order. When it finds a difference, the snapshot is
     * replaced by a shallow clone of deviceList. Callers keep a stable list until their next call,
     * but the DMRInfo objects are shared with deviceList.
     */
    public ArrayList<DMRInfo> getDMRList() {
        Log.d(TAG, String.format("GET DMR list count: %s", cachedDeviceList != null ? cachedDeviceList.size() : 0));
        if (cachedDeviceList != null && !cachedDeviceList.equals(deviceList) && deviceList != null) {
            cachedDeviceList = (ArrayList<DMRInfo>) deviceList.clone();
            Log.d(TAG, String.format("Update DMR list, count = %s", cachedDeviceList != null ? cachedDeviceList.size() : 0));
        }
        
		return cachedDeviceList;
	}
    
    void requestRefresh(int dmrUpdate) {
        notifyStateChange(dmrUpdate, null, false);
	}

	/**
	 * type becomes msg.what, dmrInfo becomes msg.obj, and the retrieve flag goes into arg1 as 1 or
	 * 0. Delivery happens later on notifyHandler's thread.
	 */
	private void notifyStateChange(int type, DMRInfo dmrInfo, boolean isRetrieveMirror) {
		Log.d(TAG, String.format("notifyStateChange type: %d, info: %s, isRetrieveMirror: %b", type, dmrInfo, isRetrieveMirror));
        Message msg = notifyHandler.obtainMessage(type, dmrInfo);
        msg.arg1 = isRetrieveMirror?1:0;
        notifyHandler.sendMessage(msg);
	}
    
    /**
     * Field initializers run in textual order before the constructor body, so notifyHandler is
     * already set before any method can call notifyStateChange.
     */
    private Handler notifyHandler = new DMRCallbackHandler(this);
    /**
     * The device equal to info takes info's configured and connected flags; every other device has
     * both cleared. A null info clears all devices. For example, with [A,B] and info equal to B
     * and connected, A becomes false/false and B becomes connected.
     */
    void updateDeviceStatus(DMRInfo info) {
        for (int i = 0; i < deviceList.size(); i++) {
            DMRInfo device = deviceList.get(i);
            if (info != null && info.equals(device)) {
                device.setConfigured(info.isConfigured());
                device.setConnected(info.isConnected());
            } else {
                device.setConfigured(false);
                device.setConnected(false);
            }
        }
    }

	/**
	 * Posts 12 only when the saved last device is of DMR type and its address equals rendererID
	 * ignoring case. The info sent is rebuilt from the saved name and address.
	 */
	void onDMRDisconnected2(String rendererID) {
		WirelessAutoConfig lastDevice;
		lastDevice = PreferenceUtil.loadLastDevice(context);
		if (null != lastDevice) {
			String address = lastDevice.getAddress();

			if (ConnectionType.DMR.equals(lastDevice.getType()) 
					&& address != null && rendererID.equalsIgnoreCase(address)) {
				Log.d(TAG, String.format("onDMRDisconnected(%s)", address));
				notifyStateChange(12, new DMRInfo(lastDevice.getName(), address), false);
			}
		}
	}

	/**
	 * apply() updates the in-memory preferences at once and writes to disk later, so a getCookie
	 * call right after sees the new value.
	 */
	private static void setCookie(Context context, int cookie) {
        Log.d(TAG, "setCookie");
		if(cookie != -1){
			SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(PRESIOUS_DLNA_SESSION_COOKIE, cookie);
			editor.apply();
			Log.d(TAG, String.format("Save previous session cookie to Preferences: %d", cookie));
		}else{
			Log.d(TAG, "Invalid presious Dlna SessionCookie(-1)!");
		}
	}

	public static int getCookie(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int dlnaSeesionCookie = prefs.getInt(PRESIOUS_DLNA_SESSION_COOKIE, defaultCookie);
        Log.d(TAG, String.format("getCookie: %d", dlnaSeesionCookie));
		return dlnaSeesionCookie;
	}

}
