package com.htc.wifidisplay.engine;

import com.htc.wifidisplay.engine.driver.AllPlayDeviceDriver;
import com.htc.wifidisplay.engine.driver.BlackfireDeviceDriver;
import com.htc.wifidisplay.engine.driver.BlueToothDeviceDriver;
import com.htc.wifidisplay.engine.driver.DMRDeviceDriver;
import com.htc.wifidisplay.engine.driver.MediaLinkDeviceDriver;
import com.htc.wifidisplay.engine.driver.WifiDisplayDeviceDriver;

/**
 * Binds each driver type to its driver class; NONE is bound to the base WirelessDeviceDriver.
 */
public enum DriverType {
	/** No driver **/
	NONE(WirelessDeviceDriver.class),
	/** Connect for MediaLink devices **/
	MLHD(MediaLinkDeviceDriver.class),
	/** Connect for DMR devices **/
	DMR(DMRDeviceDriver.class),
	/** Connect for BlueTooth devices **/
	BlUETOOTH(BlueToothDeviceDriver.class),
	/** Connect for WifiDisplay devices **/
	WIFI_DISPLAY(WifiDisplayDeviceDriver.class),
	/** Connect for AllPlay devices **/
	ALL_PLAY(AllPlayDeviceDriver.class),
	/** Connect for Black Fire devices **/
	BLACK_FIRE(BlackfireDeviceDriver.class);

	/**
	 * A WirelessDeviceDriver class type to indicate the device driver
	 */
	private Class<? extends WirelessDeviceDriver> driverClass;

	/**
	 * DriverType bound to its driver class
	 *
	 * @param driverClass
	 *            driver class
	 */
	private DriverType(Class<? extends WirelessDeviceDriver> driverClass) {
		this.driverClass = driverClass;
	}

	public Class<? extends WirelessDeviceDriver> getDriverClass() {
		return driverClass;
	}

	/**
	 * From driver class type to get the driver type
	 *
	 * @param driverClass
	 *            driver class
	 * @return NONE if no the above driver class; otherwise other driver type
	 */
	public static DriverType fromDriverClass(
			Class<? extends WirelessDeviceDriver> driverClass) {
		// A null argument, the base class or any unlisted class gives NONE. The lookup does not
		// walk values(), so a new constant must also get a branch here.
		DriverType type = NONE;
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
