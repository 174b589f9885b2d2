/*
 * Holds a remembered AllPlay target, which is a named set of device IDs rather than one address,
 * so the base address is fixed to an empty string. The set is returned by getSpecificObject, which
 * the base class equals uses for AllPlay matching. getDeviceInfo turns the set into a
 * device-ID-to-name map inside an AllPlayInfo, with isConfig choosing whether every ID is mapped
 * or only one.
 */
package com.htc.wifidisplay.vo.auto;

import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.vo.AllPlayInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AllPlayAutoConfig extends WirelessAutoConfig {
    private Set<String> devices = new HashSet<String>();
    private boolean isConfig = false;
    
    public AllPlayAutoConfig (String name, Set<String> devices, boolean isConfig) {
        super(ConnectionType.ALL_PLAY, name, "");
        this.devices = devices;
        this.isConfig = isConfig;
    }
    
    @Override
    public boolean isAutoConnectAfterDriverInitialzed() {
        return AutoConnectAfterServiceReady;
    }

    @Override
    public int getScanTimeOut() {
        return 10 * 1000;
    }

    @Override
    public int getDetectInterval() {
        return 1500;
    }

    @Override
    public Object getSpecificObject() {
        return devices;
    }

    @Override
    public WirelessDeviceInfo getDeviceInfo() {
    	HashMap<String, String> deviceMap = new HashMap<String, String>();
        String deviceName = getName();
        String deviceID = null;
        // A null or empty set leaves the map empty and keeps the config name as the info's name.
        if(this.devices != null && !this.devices.isEmpty()){
    		// Configured group: each ID maps to the config name, e.g. IDs {a, b} named Living give
    		// {a=Living, b=Living}, and the info keeps the name Living.
    		if(this.isConfig){
    			  for (String deviceId : this.devices) {
    				  deviceMap.put(deviceId, deviceName);
                  }
    		}else{
    			// Otherwise only the first ID the set's iterator yields is used, and that ID also
    			// replaces the name; for a multi-ID set with no defined order, which ID comes
    			// first is not fixed.
    			deviceID = this.devices.iterator().next();
                deviceMap.put(deviceID, deviceName);
                deviceName = deviceID;
    		}
        }
        return new AllPlayInfo.Builder().setInfo(false, deviceName, deviceMap, null, false, false, false, null).build();
    }
    
	@Override
	public String toString() {
		StringBuilder sbBuilder = new StringBuilder();
		sbBuilder.append("[").append(getType()).append("][").
		append(this.isConfig).append("][").
		append(getName()).append("][");
		if(this.devices != null && !this.devices.isEmpty()){
			sbBuilder.append("size:").append(this.devices.size()).
			append("][");
			for(String deviceId : this.devices){
				// IDs are masked with LogUtil.protectString, while the set size is printed in
				// clear.
				sbBuilder.append(LogUtil.protectString(deviceId));
				sbBuilder.append(":");
			}
		}
		sbBuilder.append("]");
		return sbBuilder.toString();
	}

    @Override
    public ConnectionType getServiceReadyType() {
        return ConnectionType.ALL_PLAY;
    }
    
}
