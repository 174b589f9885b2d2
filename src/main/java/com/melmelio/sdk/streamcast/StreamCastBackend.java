package com.melmelio.sdk.streamcast;

public interface StreamCastBackend {

	/**
	 * Start stream backend stack
	 */
	public abstract boolean start();
	
	/**
	 * Stops the stream backend stack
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
	 * Set a device listener for this backend
	 */
	public void setDeviceListener(DeviceListener mListener);

	/**
	 * Called by the manager while the stack is started, when the Wi-Fi IP address changes.
	 */
	public abstract void restartDiscovery();

}
