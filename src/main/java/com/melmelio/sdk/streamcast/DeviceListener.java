/*
 * Callbacks a backend invokes when a streaming device is added or removed.
 */
package com.melmelio.sdk.streamcast;

import com.melmelio.sdk.streamcast.device.StreamCastDevice;

public interface DeviceListener {
	public void onDeviceAdded(StreamCastDevice device);
	
	public void onDeviceRemoved(StreamCastDevice device);
}
