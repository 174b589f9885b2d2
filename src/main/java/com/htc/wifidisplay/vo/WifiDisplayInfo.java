/*
 * Wraps a WIFI_DISPLAY or MIRACAST target backed by a MediaRouter RouteInfo, a platform
 * WifiDisplay object, or only a plain name and address. The Builder records a type along with each
 * source, and whichever setter ran last decides the type. Each accessor picks its source by type:
 * a route first, then for MIRACAST the WifiDisplay object, then the stored strings. Device
 * addresses and WifiDisplay names are read through reflection, so a failed lookup prints a stack
 * trace and yields null.
 */
package com.htc.wifidisplay.vo;

import android.media.MediaRouter.RouteInfo;
import android.util.Log;

import com.htc.wifidisplay.utilities.ConnectionType;

import java.lang.reflect.Method;

public class WifiDisplayInfo extends WirelessDeviceInfo {
    private static final String TAG = "WifiDisplayInfo";

    public static class Builder {
        private String name = null;
        private String address = null;
        // Wi-Fi Display
        private RouteInfo routeInfo = null;
        // Miracast
        private Object wifiDisplay = null;

        private ConnectionType type = ConnectionType.WIFI_DISPLAY;

        public Builder() {

		}

		/**
		 * Replaces any type chosen by an earlier setter. A route or display set before or after
		 * this call is kept and still takes precedence over these strings in the accessors.
		 */
		public Builder setNameAndAddress(ConnectionType type, String name,
				String address) {
			this.type = type;
			this.name = name;
			this.address = address;
			return this;
		}

		public Builder setRouteInfo(ConnectionType type, RouteInfo routeInfo) {
			this.type = type;
			this.routeInfo = routeInfo;
			return this;
		}

		/**
		 * Forces MIRACAST even if an earlier setter chose WIFI_DISPLAY; a later setNameAndAddress
		 * or setRouteInfo can change the type again.
		 */
		public Builder setWifiDisplay(Object wifiDisplay) {
			this.type = ConnectionType.MIRACAST;
			this.wifiDisplay = wifiDisplay;
			return this;
		}

		public WifiDisplayInfo build() {
			return new WifiDisplayInfo(type, routeInfo, wifiDisplay, name,
					address);
		}
	}

	private String name = null;
	private String address = null;

	private RouteInfo mRouteInfo = null;

	private Object mDisplay;

	private WifiDisplayInfo(ConnectionType type, RouteInfo routeInfo,
			Object display, String name, String address) {
		super(type);

		mRouteInfo = routeInfo;
		mDisplay = display;

		this.name = name;
		this.address = address;
	}

	@Override
	public void finalize() {
		mRouteInfo = null;
		mDisplay = null;
	}

	/**
	 * Returns the raw source object. WIFI_DISPLAY returns the route even when it is null, MIRACAST
	 * prefers the route over the display object, and any other type passed to the builder gets
	 * null with a warning.
	 */
	public Object getDeviceInfo() {
		Object rowObject = null;

		switch (getType()) {
		case WIFI_DISPLAY:
			rowObject = mRouteInfo;
			break;
		case MIRACAST:
			if (mRouteInfo != null)
				rowObject = mRouteInfo;
			else if (mDisplay != null)
				rowObject = mDisplay;
			else
				Log.w(TAG, "getDeviceInfo, null info for MIRACAST");
			break;
		default:
			Log.w(TAG,
					String.format("getDeviceInfo return null for type: %s",
							getType()));
		}

		return rowObject;
	}

	@Override
	public String getAddress() {
		String addr = null;

		switch (getType()) {
		case WIFI_DISPLAY:
			if (mRouteInfo != null)
				addr = getRouteAddress(mRouteInfo);
			else
				addr = address;
			break;
		case MIRACAST:
			if (mRouteInfo != null) {
				// Builtin soft Miracast
				addr = getRouteAddress(mRouteInfo);
			} else if (mDisplay != null) {
				// External true Miracast
				addr = getWifiDisplayAddress(mDisplay);
			} else {
				addr = address;
			}
			break;
		default:
			Log.w(TAG, String.format("getAddress return null for type: %s",
					getType()));
		}
		return addr;
	}

	/**
	 * Looks up getDeviceAddress on MediaRouter.RouteInfo by reflection on every call. Any lookup,
	 * access or invocation failure is caught and turns into a null address.
	 */
	private String getRouteAddress(RouteInfo info) {
		String addr = null;
		try {
			Class<?> clazz = Class
					.forName("android.media.MediaRouter$RouteInfo");
			Method method = clazz.getMethod("getDeviceAddress");
			addr = (String) method.invoke(info);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return addr;
	}

	private String getWifiDisplayAddress(Object display) {
		String addr = null;
		try {
			Class<?> clazz = Class
					.forName("android.hardware.display.WifiDisplay");
			Method method = clazz.getMethod("getDeviceAddress");
			addr = (String) method.invoke(display);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return addr;
	}

	/**
	 * When a route is present but has no name, the result is null; the stored name is not used as
	 * a fallback in that case.
	 */
	@Override
	public String getDeviceName() {
		String name = null;

		switch (getType()) {
		case WIFI_DISPLAY:
			if (mRouteInfo != null) {
				if ((mRouteInfo.getName() != null)) {
					name = mRouteInfo.getName().toString();
				}
			} else
				name = this.name;
			break;
		case MIRACAST:
			if (mRouteInfo != null) {
				// Builtin soft Miracast
				if (mRouteInfo.getName() != null) {
					name = mRouteInfo.getName().toString();
				}
			} else if (mDisplay != null) {
				// External true Miracast
				name = getWifiDisplayName(mDisplay);
			} else {
				name = this.name;
			}
			break;
		default:
			Log.w(TAG, String.format(
					"getDeviceName return null for type: %s", getType()));
		}
		return name;
	}

	private String getWifiDisplayName(Object display) {
		String name = null;
		try {
			Class<?> clazz = Class
					.forName("android.hardware.display.WifiDisplay");
			Method method = clazz.getMethod("getDeviceName");
			name = (String) method.invoke(mDisplay);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	/**
	 * WIFI_DISPLAY always yields a string, "" when there is no route or description. MIRACAST
	 * yields null when there is no route, because it has no fallback here, and other types also
	 * return null.
	 */
	public String getDescription() {
		String desc = null;
		switch (getType()) {
		case WIFI_DISPLAY:
			if (mRouteInfo != null) {
				CharSequence des = mRouteInfo.getDescription();
				if (des != null) {
					desc = des.toString();
				} else {
					desc = "";
				}
			} else {
				desc = "";
			}
			break;
		case MIRACAST:
			if (mRouteInfo != null) {
				
				if (mRouteInfo != null) {
					CharSequence des = mRouteInfo.getDescription();
					if (des != null) {
						desc = des.toString();
					} else {
						desc = "";
					}
				}
			}
			break;
		default:
			Log.w(TAG, String.format(
					"getDeviceName return null for type: %s", getType()));
		}
		return desc;
	}
}
