package com.htc.wifidisplay.engine;

import com.htc.wifidisplay.engine.driver.AllPlayDeviceDriver;
import com.htc.wifidisplay.engine.driver.BlackfireDeviceDriver;
import com.htc.wifidisplay.engine.driver.BlueToothDeviceDriver;
import com.htc.wifidisplay.engine.driver.DMRDeviceDriver;
import com.htc.wifidisplay.engine.driver.MediaLinkDeviceDriver;
import com.htc.wifidisplay.engine.driver.WifiDisplayDeviceDriver;
import com.htc.wifidisplay.vo.AllPlayInfo;
import com.htc.wifidisplay.vo.BlackfireInfo;
import com.htc.wifidisplay.vo.BluetoothInfo;
import com.htc.wifidisplay.vo.DMRInfo;
import com.htc.wifidisplay.vo.MediaLinkInfo;
import com.htc.wifidisplay.vo.WifiDisplayInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

/**
 * Mirrors DriverType: the same constant names in the same order, each bound to its value-object
 * class; NONE uses the base WirelessDeviceInfo.
 */
public enum InfoType {
	/** No device info **/
	NONE(WirelessDeviceInfo.class),
	/** Connect for MediaLink devices **/
	MLHD(MediaLinkInfo.class),
	/** Connect for DMR devices **/
	DMR(DMRInfo.class),
	/** Connect for BlueTooth devices **/
	BlUETOOTH(BluetoothInfo.class),
	/** Connect for WifiDisplay devices **/
	WIFI_DISPLAY(WifiDisplayInfo.class),
	/** Connect for AllPlay devices **/
	ALL_PLAY(AllPlayInfo.class),
	/** Connect for Black Fire devices **/
	BLACK_FIRE(BlackfireInfo.class);

	/**
	 * A WirelessDeviceInfo class type to indicate the device info
	 */
	private Class<? extends WirelessDeviceInfo> infoClass;

	/**
	 * InfoType bound to its device info class
	 *
	 * @param infoClass
	 *            device info class
	 */
	private InfoType(Class<? extends WirelessDeviceInfo> infoClass) {
		this.infoClass = infoClass;
	}

	/**
	 * From device info class type to get the info type
	 *
	 * @param infoClass
	 *            device info class
	 * @return NONE if no the above info class; otherwise other info type
	 */
	public static InfoType fromInfoClass(Class<? extends WirelessDeviceInfo> infoClass) {
		// A null argument, the base class or any unlisted class gives NONE; a new constant needs
		// its own branch, since values() is not walked.
		InfoType type = NONE;
		if (MediaLinkInfo.class.equals(infoClass))
			type = MLHD;
		else if (DMRInfo.class.equals(infoClass))
			type = DMR;
		else if (BluetoothInfo.class.equals(infoClass))
			type = BlUETOOTH;
		else if (WifiDisplayInfo.class.equals(infoClass))
			type = WIFI_DISPLAY;
		else if (AllPlayInfo.class.equals(infoClass))
			type = ALL_PLAY;
		else if (BlackfireInfo.class.equals(infoClass))
			type = BLACK_FIRE;

		return type;
	}

	/**
	 * Matches the argument against the driver classes, not the info classes, and maps each to the
	 * info type of the same name. Anything unmatched, including null, gives NONE.
	 */
	public static InfoType fromDriverClass(Class<? extends WirelessDeviceDriver> driverClass) {
		InfoType type = NONE;
		if (MediaLinkDeviceDriver.class.equals(driverClass))
			type = MLHD;
		else if (DMRDeviceDriver.class.equals(driverClass))
			type = DMR;
		else if (BlueToothDeviceDriver.class.equals(driverClass))
			type = BlUETOOTH;
		else if (WifiDisplayDeviceDriver.class.equals(driverClass))
			type = WIFI_DISPLAY;
		else if (AllPlayDeviceDriver.class.equals(driverClass))
			type = ALL_PLAY;
		else if (BlackfireDeviceDriver.class.equals(driverClass))
			type = BLACK_FIRE;

		return type;
	}
}
