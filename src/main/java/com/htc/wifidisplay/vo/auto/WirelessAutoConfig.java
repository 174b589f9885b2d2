/*
 * Defines the common shape of a remembered wireless target: each subclass fixes its connection
 * type and supplies timing values, a type-specific object, a device-info factory, a service-ready
 * type and an auto-connect flag. The base keeps type, name and address, masks the address in
 * toString, and decides equality both against other configs and against WirelessDeviceInfo
 * objects.
 */
package com.htc.wifidisplay.vo.auto;

import android.util.Log;

import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.vo.AllPlayInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.List;
import java.util.Set;

public abstract class WirelessAutoConfig {
    public static final boolean AutoConnectAfterDriverInitialzed = true;
    /**
     * Always false, so subclasses that return this report no auto-connect after driver
     * initialization.
     */
    public static final boolean AutoConnectAfterServiceReady = !AutoConnectAfterDriverInitialzed;
    
    private ConnectionType type = ConnectionType.MY_PHONE;
    private String name = null;
    private String address = null;
    
    public WirelessAutoConfig(ConnectionType type, String name, String address){
        this.type = type;
        this.name = name;
        this.address = address;
    }
    
    public ConnectionType getType(){
        return this.type;
    }
    
    public String getName(){
        return this.name;
    }
    
    public String getAddress(){
        return this.address;
    }
    
    public abstract int getScanTimeOut();
    
    public abstract int getDetectInterval();
    
    public abstract Object getSpecificObject();
    
    public abstract WirelessDeviceInfo getDeviceInfo();
    
    public abstract boolean isAutoConnectAfterDriverInitialzed();
    
    public abstract ConnectionType getServiceReadyType();

    @Override
    public String toString() {
        StringBuilder sbBuilder = new StringBuilder();
        // The type appears in both of the first two brackets and the address is masked; equals
        // logs through this on every call.
        sbBuilder.append("[").append(getType()).append("][").
        append(getType()).append("][").
        append(getName()).append("][").
        append( LogUtil.protectString(getAddress())).append("]");
        return sbBuilder.toString();
    }

    private static boolean sameString(String first, String second) {
        // Null-safe equality: two nulls match, one null does not.
        return first == null ? second == null : first.equals(second);
    }

    @Override
    public boolean equals(Object o) {
      final String TAG = "WirelessAutoConfig";
        Log.d(TAG, "equals this "+this+" , another "+o);
        if(o instanceof WirelessDeviceInfo){
          Log.d(TAG, "instanceof WirelessDeviceInfo");
          WirelessDeviceInfo deviceInfo = (WirelessDeviceInfo)o;
          // Types must match exactly, so a MIRACAST config never equals an info whose type is
          // WIFI_DISPLAY.
          if (deviceInfo.getType() == this.getType()) {
            if ((deviceInfo.getDeviceName()!=null && deviceInfo.getDeviceName().equals(this.getName())) && this.getType() != ConnectionType.ALL_PLAY ) {
              // Every other non-AllPlay type needs both names and non-null addresses to match,
              // e.g. a DMR config named TV at address A matches an info named TV at A, but not one
              // with a null address.
              if (ConnectionType.WIFI_DISPLAY != deviceInfo.getType()){
                if (deviceInfo.getAddress()!=null && deviceInfo.getAddress().equals(this.getAddress()))
                  return true;
              }else{
                String TDeviceAddress = deviceInfo.getAddress();
                String myAddress = this.getAddress();
                // The outer check has already matched the names, so two null addresses match;
                // otherwise the info's address must be non-null and equal this one's.
                if ((null == TDeviceAddress) && (null == myAddress)) {
                  // Without addresses, only the device names can be compared.
                  String TDeviceName = deviceInfo.getDeviceName();
                  if ((TDeviceName != null) && TDeviceName.equals(this.getName()))
                    return true;
                }else if ((null != TDeviceAddress) && (TDeviceAddress.equals(myAddress))) {
                  return true;
                }
              }
            }else if ((this.getType() == ConnectionType.ALL_PLAY) && (deviceInfo instanceof AllPlayInfo) ){
              // Identical only if the configured device set matches the device IDs exactly.
              AllPlayInfo allPlayInfo = (AllPlayInfo)deviceInfo;
              // Names and addresses are ignored for ALL_PLAY; the cast relies on AllPlayAutoConfig
              // being the subclass that sets this type.
              AllPlayAutoConfig allPlayConfig = (AllPlayAutoConfig)this;
              List<String> deviceIds = allPlayInfo.getDevicesIDs();
              // An info with no device IDs never matches, even against an empty configured set.
              if ((deviceIds!=null) && (deviceIds.size()> 0)){
                Object input = allPlayConfig.getSpecificObject();
                if ((input != null) && (input instanceof Set)){
                  @SuppressWarnings("unchecked")
                  Set<String> configuredIds = (Set<String>)input;
                  // Equal sizes plus containsAll: configured {a, b} matches IDs [b, a] but not [a]
                  // or [a, b, c].
                  if (( configuredIds.size() == deviceIds.size()) && configuredIds.containsAll(deviceIds)){
                    return true;
                  }
                }
              }
            }
          }
        }else if (o instanceof WirelessAutoConfig){
          WirelessAutoConfig otherConfig = (WirelessAutoConfig)o;
          if (otherConfig.type == this.type){
            // Two AllPlay configs compare only their device sets and ignore names; two null sets
            // match.
            if (otherConfig.type == ConnectionType.ALL_PLAY && otherConfig instanceof AllPlayAutoConfig) {
              // Compare the device sets of both configs.
              Object mine = this.getSpecificObject();
              Object theirs = otherConfig.getSpecificObject();
              return mine == null ? theirs == null : mine.equals(theirs);
            }else if (sameString(otherConfig.getAddress(), this.getAddress()) && sameString(otherConfig.getName(), this.getName()))
              return true;
          }
        }
        // Null, a type mismatch, any other class or a failed field check all end here.
        return false;
    }
}
