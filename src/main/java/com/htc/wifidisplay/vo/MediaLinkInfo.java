/*
 * MLHD-type device entry created through its Builder from a name and address, a DongleInfoWrapper,
 * or both. Whenever a wrapper is present, its name and address take precedence, and the stored
 * strings serve only as the fallback when the wrapper is null.
 */
package com.htc.wifidisplay.vo;

import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.utilities.reflection.DongleInfoWrapper;

public class MediaLinkInfo extends WirelessDeviceInfo {
	public static class Builder {
		private String name = null;
		private String address = null;
		private DongleInfoWrapper wrapper = null;

		public Builder() {

		}

		public Builder setNameAndAddress(String name, String address) {
			this.name = name;
			this.address = address;
			return this;
		}

		public Builder setWrapper(DongleInfoWrapper wrapper) {
			this.wrapper = wrapper;
			return this;
		}

		public MediaLinkInfo build() {
			return new MediaLinkInfo(wrapper, name, address);
		}
	}

	private String name = null;
	private String address = null;
	private DongleInfoWrapper wrapper = null;

	private MediaLinkInfo(DongleInfoWrapper wrapper, String name, String address) {
		super(ConnectionType.MLHD);
		this.wrapper = wrapper;
		this.name = name;
		this.address = address;
	}

	public DongleInfoWrapper getDongleInfo() {
		return wrapper;
	}

	@Override
	public void finalize() {
		this.wrapper = null;
	}

	@Override
	public String getDeviceName() {
		return wrapper != null ? wrapper.getName() : name;
	}

	@Override
	public String getAddress() {
		return wrapper != null ? wrapper.getAddress() : address;
	}
}
