/*
 * Holds a remembered Bluetooth target for automatic connection. It reports fixed scan timeout and
 * detect interval values and waits for service readiness instead of driver initialization. It
 * rebuilds a BluetoothInfo from the stored name and address through BluetoothInfo's builder,
 * logging each call.
 */
package com.htc.wifidisplay.vo.auto;

import android.util.Log;

import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.BluetoothInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

public class BluetoothAutoConfig extends WirelessAutoConfig {

	public BluetoothAutoConfig(String name, String address) {
		super(ConnectionType.BlUETOOTH, name, address);
	}

	@Override
	public boolean isAutoConnectAfterDriverInitialzed() {
		return WirelessAutoConfig.AutoConnectAfterServiceReady;
	}

	@Override
	public int getScanTimeOut() {
		return 12 * 1000;
	}

	@Override
	public int getDetectInterval() {
		return 1500;
	}

	@Override
	public Object getSpecificObject() {
		return null;
	}

	@Override
	public WirelessDeviceInfo getDeviceInfo() {
		Log.d("BluetoothAutoConfig", "getDeviceInfo()");
		return new BluetoothInfo.Builder().name(getName()).address(getAddress()).build();
	}

	@Override
	public ConnectionType getServiceReadyType() {
		return ConnectionType.BlUETOOTH;
	}

}
