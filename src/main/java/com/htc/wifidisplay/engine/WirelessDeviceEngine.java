/*
 * Gives callers a reference-counted shared engine that turns connect, disconnect, scan and reset
 * requests into messages for a state machine on its own worker thread. The first getInstance
 * builds the engine, its state machine and a helper that shares the thread's looper. The first
 * listener goes out with an init message and later ones with a register message. Status, device,
 * policy and property calls skip the state machine and call the helper directly on the caller's
 * thread. When the last reference is released the engine sends a finalize message and drops its
 * handler and helper; the next getInstance then waits for the old worker thread to end before
 * starting a new one.
 */
package com.htc.wifidisplay.engine;

import android.content.Context;
import android.os.HandlerThread;

import com.htc.wifidisplay.engine.statemachine.EngineMessage;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class WirelessDeviceEngine {
	final String TAG = "WirelessDeviceEngine";

	private static WirelessDeviceEngine instance = null;
	private static int refCount = 0;
	/**
	 * Static so that a new engine can join the thread of the engine before it.
	 */
	private static HandlerThread workerThread = null;
	private MediaStateMachine handler = null;
	private WirelessDeviceHelper helper = null;
	private Context appContext;
	/**
	 * Set by the first attachListener and never cleared. It decides between the init and register
	 * messages and whether shutdown does anything.
	 */
	private boolean started = false;

	private WirelessDeviceEngine(Context context) {
		appContext = context.getApplicationContext();
		// The previous engine's end state resets the shared driver and policy state on its own
		// thread, so it must be over before this engine loads its drivers.
		if (workerThread != null) {
			try {
				workerThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		workerThread = new HandlerThread("UpdateUIWorkerThread");
		workerThread.start();
		handler = new MediaStateMachine(appContext, TAG, workerThread.getLooper());
		// The helper takes the state machine's callbacks as its listener and the same looper, and
		// the state machine is given the helper back, so both work on the one worker thread.
		helper = new WirelessDeviceHelper(appContext.getApplicationContext(), handler.getCallbacks(), workerThread.getLooper());
		handler.setDeviceManager(helper);
	}
	
	public synchronized static WirelessDeviceEngine getInstance(Context context, DeviceEventListener callback) {
		if (instance == null && context != null) {
			instance = new WirelessDeviceEngine(context);
		}
		
		// The count rises on every call, even when context is null and no engine exists, so every
		// call needs a matching releaseInstance.
		refCount++;
		EngineLog.logDefault("getInstance counter = " + refCount);
		
		if (instance != null) {
			instance.attachListener(callback);
		}
		
		return instance;
	}

	/**
	 * The count never drops below zero. At zero the engine shuts down, and the next getInstance
	 * builds a new one with a new worker thread once the old one has ended.
	 */
	public synchronized void releaseInstance(DeviceEventListener callback) {
		// The class lock orders this with the static getInstance, which also locks the class; the
		// method's own lock is only on the engine object.
		synchronized (WirelessDeviceEngine.class) {
		if (refCount > 0) refCount--;
		EngineLog.logDefault("releaseInstance counter = " + refCount);
		
		if (instance != null) {
			// The listener is detached on every release, not only on the last one.
			if (callback != null) instance.removeListener(callback);
			
			if (refCount == 0)
			{
				instance.shutdown();
				instance = null;
				EngineLog.logDefault("releaseInstance Done");
			}
		}
		}
	}
		
	void attachListener(DeviceEventListener callback) {
		if (!started) {
			started = true;
			// The first listener travels with the init message rather than in a separate register
			// message.
			if (handler != null) handler.sendCommand(EngineMessage.EVENT_INIT, callback);
		}
		else {
			if (handler != null) handler.sendCommand(EngineMessage.EVENT_REGISTER_CALLBACK, callback);
		}
	}
	
	void shutdown() {
		if(started) {
			// Handler and helper are dropped right after the finalize message is queued. From then
			// on any call on this object does nothing or returns null or false.
			if (handler !=null) handler.sendCommand(EngineMessage.EVENT_FINALIZE);
			handler = null;
			helper = null;
			instance = null;
		}
	}
	
	public void connectDevice(WirelessDeviceInfo info) {
		if (handler !=null) handler.sendCommand(EngineMessage.EVENT_CONNECT, info);
	}
	
	public void disconnectDevice(WirelessDeviceInfo info) {
		if (handler !=null) handler.sendCommand(EngineMessage.EVENT_DISCONNECT, info);
	}
	
	public void startScan() {
		if (handler !=null) handler.sendCommand(EngineMessage.EVENT_SCAN);
	}
	
	public void selectServiceType(ConnectionType type) {
		// Uses the same scan message as startScan, with the connection type as its payload.
		if (handler !=null) handler.sendCommand(EngineMessage.EVENT_SCAN, type);
	}
	
	public void stopScan() {
		if (handler !=null) handler.sendCommand(EngineMessage.EVENT_CANCEL_SCAN);
	}
	
	public ArrayList<WirelessDeviceInfo> listDevices(boolean rescan) {
		// Runs on the caller's thread and returns null once the engine has shut down.
		if (helper != null) return helper.listDevices(rescan);
		return null;
	}
	
	void removeListener(DeviceEventListener callback) {
		if (handler != null) handler.removeCallback(callback);
	}

	public void resetEngine() {
		// Only sends the deinit message; the engine, its count and its worker thread stay as they
		// are.
		if (handler !=null) handler.sendCommand(EngineMessage.EVENT_DEINIT);
	}
	
	
	public boolean isAllReady() {
		if (helper != null) return helper.isAllReadyState();
		return false;
	}
	
	public boolean isNonBluetoothReady() {
		if (helper != null) return helper.isNonBluetoothReady();
		return false;
	}
	
	public boolean isBluetoothReady() {
		if (helper != null) return helper.isBluetoothReady();
		return false;
	}
	
	public WirelessDeviceInfo getActiveDevice() {
		if (helper !=null) return helper.getActiveDevice();
		return null;
	}
	
	public WirelessDeviceInfo getDeviceByType(ConnectionType type) {
		if (helper !=null) return helper.getDeviceByType(type);
		return null;
	}
	
	public HashMap<String, Boolean> getDevicePolicy() {
		if (helper !=null) return helper.getDevicePolicy();
		return null;
	}
	
	public void setDevicePolicy(HashMap<String,Boolean> policy) {
		if (helper !=null) helper.setDevicePolicy(policy);
	}
	
    public ConfigEvent getProperty(WirelessDeviceInfo device, ConfigEvent config) {
    	if (helper !=null) return helper.getProperty(device, config);
    	return null;
    }

    public void setProperty(WirelessDeviceInfo device, ConfigEvent config) {
    	if (helper !=null) helper.setProperty(device, config);
    }
}
