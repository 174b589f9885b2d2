/*
 * Immutable Bluetooth device entry built through the nested Builder, which is filled either by its
 * three-argument constructor or by chained setters. build then copies those values into final
 * fields. Equality depends only on the type and a non-null matching address, and toString appends
 * the bonded state to the base format.
 */
package com.htc.wifidisplay.vo;

import com.htc.wifidisplay.utilities.ConnectionType;

public class BluetoothInfo extends WirelessDeviceInfo {
	public static class Builder {
		private String name;
		private String address;
		private boolean bonded;

		public Builder() {

		}

		public Builder(String name, String address, boolean bonded) {
			this.name = name;
			this.address = address;
			this.bonded = bonded;
		}

		public Builder name(String name) {
			this.name = name;
			return this;
		}

		public Builder address(String address) {
			this.address = address;
			return this;
		}

		public Builder bonded(boolean bonded) {
			this.bonded = bonded;
			return this;
		}

		public BluetoothInfo build() {
			return new BluetoothInfo(this);
		}
	}

	private final String mName;
	private final String mAddress;
	private final boolean mBonded;

	private BluetoothInfo(Builder builder) {
		super(ConnectionType.BlUETOOTH);
		mName = builder.name;
		mAddress = builder.address;
		mBonded = builder.bonded;
	}

	@Override
	public String getDeviceName() {
		return mName;
	}

	@Override
	public String getAddress() {
		return mAddress;
	}

	public boolean getBondedState() {
		return mBonded;
	}

	@Override
	public String toString() {
		return super.toString() + "[" + getBondedState() + "]";
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o != null && o instanceof WirelessDeviceInfo) {
			WirelessDeviceInfo info = (WirelessDeviceInfo) o;
			if (ConnectionType.BlUETOOTH == info.getType()) {
				if (info.getType() == this.getType()
						&& info.getAddress() != null
						&& info.getAddress().equals(this.getAddress())) {
					result = true;
				}
			}
		}
		return result;
	}
}
