/*
 * Describes one device policy: a name, the names of its driver and device-info classes within
 * their packages, scan delay and duration, looping, and flags for enablement, permission, scan
 * type, group and visibility. driverClassName and infoClassName join the stored names to the
 * driver and vo package prefixes to form fully qualified class names. The two nested enums map the
 * concrete driver and info classes onto a shared set of device kinds. getAll returns the entries
 * held by DevicePolicyLoader. Equality rests on driver type, info type and the name given at
 * construction.
 */
package com.htc.wifidisplay.engine;

import com.htc.wifidisplay.engine.driver.AirplayDeviceDriver;
import com.htc.wifidisplay.engine.driver.AllPlayDeviceDriver;
import com.htc.wifidisplay.engine.driver.BlackfireDeviceDriver;
import com.htc.wifidisplay.engine.driver.BlueToothDeviceDriver;
import com.htc.wifidisplay.engine.driver.DMRDeviceDriver;
import com.htc.wifidisplay.engine.driver.MediaLinkDeviceDriver;
import com.htc.wifidisplay.engine.driver.WifiDisplayDeviceDriver;
import com.htc.wifidisplay.vo.AirplayInfo;
import com.htc.wifidisplay.vo.AllPlayInfo;
import com.htc.wifidisplay.vo.BlackfireInfo;
import com.htc.wifidisplay.vo.BluetoothInfo;
import com.htc.wifidisplay.vo.DMRInfo;
import com.htc.wifidisplay.vo.MediaLinkInfo;
import com.htc.wifidisplay.vo.WifiDisplayInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;

public class DeviceEntry {
	private int scanDelay = 0;
	private int scanDuration = 0;
	private boolean loop = false;
	private boolean enabled = true;
    private boolean hasPermission = true;
    private int scanType = 0;
    private int groupId = 0;
    private boolean display = true;
    private String name;
    /**
     * Prefix joined with driverType in driverClassName; voPackage plays the same role for
     * deviceInfoType.
     */
    private final String driverPackage = "com.htc.wifidisplay.engine.driver";
	private final String voPackage = "com.htc.wifidisplay.vo";
	private String driverType;
	private String deviceInfoType;
    /**
     * Copied from name in the constructor and never changed afterwards, since setName updates only
     * name; equals compares this value.
     */
    private String displayName; 
 
    /**
     * Each constant holds the driver class for one device kind; NONE holds the
     * WirelessDeviceDriver interface itself.
     */
    public enum DriverType {        
        NONE(WirelessDeviceDriver.class),
        MLHD(MediaLinkDeviceDriver.class),
        DMR(DMRDeviceDriver.class),
        BlUETOOTH(BlueToothDeviceDriver.class),
        WIFI_DISPLAY(WifiDisplayDeviceDriver.class),
        ALL_PLAY(AllPlayDeviceDriver.class),
        BLACK_FIRE(BlackfireDeviceDriver.class),
        AIRPLAY(AirplayDeviceDriver.class);
        private Class<? extends WirelessDeviceDriver> driverClass;
        
        private DriverType(Class<? extends WirelessDeviceDriver> driverClass) {
            this.driverClass = driverClass;
	}

        public Class<? extends WirelessDeviceDriver> getDriverClass() {
            return driverClass;
	}
        
        /**
         * Get define DriverType with input driverClass
         * @param driverClass
         * @return DriverType
         */
        public static DriverType fromDriverClass(Class<? extends WirelessDeviceDriver> driverClass) {
            // Compares against each concrete driver class by exact class. A null argument, a
            // subclass or WirelessDeviceDriver itself matches none of them and yields NONE.
            DriverType driverType = DriverType.NONE;

            if(MediaLinkDeviceDriver.class.equals(driverClass)) {
                driverType = DriverType.MLHD;
            }
            else if(DMRDeviceDriver.class.equals(driverClass)) {
                driverType = DriverType.DMR;
            }
            else if(BlueToothDeviceDriver.class.equals(driverClass
                            )) {
                driverType = DriverType.BlUETOOTH;
            }
            else if(WifiDisplayDeviceDriver.class.equals(driverClass)) {
                driverType = DriverType.WIFI_DISPLAY;
            }
            else if(AllPlayDeviceDriver.class.equals(driverClass)) {
                driverType = DriverType.ALL_PLAY;
	}
            else if(BlackfireDeviceDriver.class.equals(driverClass)) {
                driverType = DriverType.BLACK_FIRE;
            }
            else if(AirplayDeviceDriver.class.equals(driverClass)) {
                driverType = DriverType.AIRPLAY;
            }
            return driverType;
        }
            }
    /**
     * Lists the same constant names as DriverType, each paired with the device-info class of that
     * kind, so a shared name links a driver to its info type.
     */
    public enum DeviceInfoType {
        NONE (WirelessDeviceInfo.class),
        MLHD (MediaLinkInfo.class),
        DMR (DMRInfo.class),
        BlUETOOTH (BluetoothInfo.class),
        WIFI_DISPLAY (WifiDisplayInfo.class),
        ALL_PLAY (AllPlayInfo.class),
        BLACK_FIRE (BlackfireInfo.class),
        AIRPLAY (AirplayInfo.class);
        private Class<? extends WirelessDeviceInfo> infoClass;
        
        private DeviceInfoType(Class<? extends WirelessDeviceInfo> infoClass) {
            this.infoClass = infoClass;
        }
                    
        /**
         * Get define deviceInfo with input wirelessDeviceInfo class
         * @param infoClass Class<? extends WirelessDeviceInfo>
         * @return InfoType
         */
        public static DeviceInfoType fromInfoClass(Class<? extends WirelessDeviceInfo> infoClass) {
            // Exact class match, as in DriverType.fromDriverClass: DMRInfo.class yields DMR, and
            // any other class, or null, yields NONE.
            DeviceInfoType infoType = DeviceInfoType.NONE;

            if(MediaLinkInfo.class.equals(infoClass)) {
                infoType = DeviceInfoType.MLHD;
            }
            else if(DMRInfo.class.equals(infoClass)) {
                infoType = DeviceInfoType.DMR;
            }
            else if(BluetoothInfo.class.equals(infoClass)) {
                infoType = DeviceInfoType.BlUETOOTH;
            }
            else if(WifiDisplayInfo.class.equals(infoClass)) {
                infoType = DeviceInfoType.WIFI_DISPLAY;
            }
            else if(AllPlayInfo.class.equals(infoClass)) {
                infoType = DeviceInfoType.ALL_PLAY;
            }
            else if(BlackfireInfo.class.equals(infoClass)) {
                infoType = DeviceInfoType.BLACK_FIRE;
            }
            else if(AirplayInfo.class.equals(infoClass)) {
                infoType = DeviceInfoType.AIRPLAY;
            }
            return infoType;
        }

     /**
      * Get InfoType with input driver type
      * @param driverClass Class<? extends WirelessDeviceDriver>
      * @return InfoType
      */
        public static DeviceInfoType fromDriverClass(Class<? extends WirelessDeviceDriver> driverClass) {
            // Bridges the two enums. For example, BlackfireDeviceDriver.class yields BLACK_FIRE,
            // whose info class is BlackfireInfo; unmatched classes yield NONE.
            DeviceInfoType deviceInfoType = DeviceInfoType.NONE;

            if(MediaLinkDeviceDriver.class.equals(driverClass)) {
                deviceInfoType = DeviceInfoType.MLHD;
            }
            else if(DMRDeviceDriver.class.equals(driverClass)) {
                deviceInfoType = DeviceInfoType.DMR;
            }
            else if(BlueToothDeviceDriver.class.equals(driverClass)) {
                deviceInfoType = DeviceInfoType.BlUETOOTH;
            }
            else if(WifiDisplayDeviceDriver.class.equals(driverClass)) {
                deviceInfoType = DeviceInfoType.WIFI_DISPLAY;
            }
            else if(AllPlayDeviceDriver.class.equals(driverClass)) {
                deviceInfoType = DeviceInfoType.ALL_PLAY;
            }
            else if(BlackfireDeviceDriver.class.equals(driverClass)) {
                deviceInfoType = DeviceInfoType.BLACK_FIRE;
            }
            else if(AirplayDeviceDriver.class.equals(driverClass)) {
                deviceInfoType = DeviceInfoType.AIRPLAY;
            }
            return deviceInfoType;
        }
    }   
    
    /**
     * enabled, hasPermission and display start true, and scanType and groupId start at 0; only the
     * setters change them.
     */
    public DeviceEntry(String name, String driverType, String deviceInfoType, int scanDelay,
                       int scanDuration, boolean isLoop) {
        this.name = name;
		this.driverType = driverType;
		this.deviceInfoType = deviceInfoType;
		this.scanDelay = scanDelay;
		this.scanDuration = scanDuration;
		this.loop = isLoop;
        this.displayName = name; 
	}

    /**
     * Get DeviceEntry info.
     * @return String
     */
	@Override
	public String toString() {
		return " Name: " + name + ", DriverType: " + driverType + ", DeviceInfo: " + deviceInfoType + ", Scan Delay: " + scanDelay
				+ ", Scan Duration :"	+ scanDuration + ", IsLoop: " + loop + ", hasPermission: " + hasPermission + ", IsEnable: "
			+ enabled	+ ", scanType: " + scanType + ", GroupID: " + groupId + ", isDisplay: " + display;
	}
	
    /**
     * If DeviceType && DisplayName && DeviceInfoType are equal,return ture; otherwise return false. 
     * @param o Object
     * @return boolean
     */
	@Override
	public boolean equals(Object o) {
	    // A null driverType, displayName or deviceInfoType on the other entry throws; the
	    // exception is caught and printed, and the entries count as unequal. A null on this entry
	    // only makes that comparison false.
	    boolean bEquals = false;
		if(o != null && o instanceof DeviceEntry)
		{
		    try
		    {
                            DeviceEntry de = (DeviceEntry)o;
		        if(de.getDriverType().equals(getDriverType()) &&
		           de.getDisplayName().equals(getDisplayName()) &&
		           de.getDeviceInfoType().equals(getDeviceInfoType())) bEquals = true;
		    }catch(Exception e) {
		        e.printStackTrace();
                    }
		}
        return bEquals ;
	}

	/**
	 * Delegates to the DevicePolicyLoader singleton's getPolicies, so the entries come from that
	 * loader.
	 */
	public static ArrayList<DeviceEntry> getAll() {
		return DevicePolicyLoader.getInstance().getPolicies();
	}    

    /**
     * Define DriverClass Name
     * @return String
     */
    public String driverClassName() {
        // For example, driverType "DMRDeviceDriver" gives
        // "com.htc.wifidisplay.engine.driver.DMRDeviceDriver". Nothing checks that such a class
        // exists.
        return driverPackage + '.' + driverType;
}
   
    /**
     * Define InfoClass name
     * @return String
     */
    public String infoClassName() {
        // For example, deviceInfoType "DMRInfo" gives "com.htc.wifidisplay.vo.DMRInfo".
        return voPackage + '.' + deviceInfoType;
    }

    public String getDriverType() {
        return driverType;
    }

    public String getDeviceInfoType() {
        return deviceInfoType;
    }

    public int getScanDelay() {
        return scanDelay;
    }
    
    public int getScanDuration() {
        return scanDuration;
    }

    public boolean isLoop() {
        return loop;
    }
    
    /**
     * Changes only the name that toString prints; displayName, and with it equals, keeps the value
     * passed to the constructor.
     */
    public void setName(String name) {
        this.name = name;
    }
    
    public String getName() {
        return name;
    }

    public void setScanDelay(int scanDelay) {
        this.scanDelay = scanDelay;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setHasPermission(boolean hasPermission) {
         this.hasPermission = hasPermission;
    }

    public boolean hasPermission() {
        return hasPermission;
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
    }

    public int getScanType() {
        return scanType;
     }

    public void setGroupId(int groupId) {
        this.groupId =  groupId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public boolean isDisplay() {
        return display;
    }

    public String getDisplayName() {
        return displayName;
    }
}
