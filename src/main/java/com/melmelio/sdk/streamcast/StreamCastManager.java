package com.melmelio.sdk.streamcast;

import android.net.wifi.WifiManager;

/**
 * Entry point for streaming device discovery. Discovery calls do nothing until start() succeeds. A
 * Wifi service must be set for multicast locking and IP change detection.
 */
public interface StreamCastManager {

	/**
	 * Start StreamCast stack
	 * 
	 * @return true if every backend started
	 */
	public abstract boolean start();
	
	/**
	 * Stops StreamCast stack
	 * 
	 * @return true if every backend stopped
	 */
	public abstract boolean stop();

	/**
	 * Starts streaming devices discovery
	 */
	public abstract void startDiscovery();

	/**
	 * Stops streaming devices discovery
	 */
	public abstract void stopDiscovery();

	/**
	 * Set a device listener for the streaming devices found by the stream cast
	 * backend
	 * 
	 * @param mListener
	 *            a device listener
	 */
	public void setDeviceListener(DeviceListener mListener);

	/**
	 * This method needs to be called to enable the stream cast manager to
	 * function properly.
	 * 
	 * @param mWifiService
	 *            handle to the WifiService
	 */
	public void setWifiService(WifiManager mWifiService);

}
