/*
 * Integer what codes for the Messages passed through Handlers in this package, plus the payload
 * class used for device errors. The codes must stay distinct, because a Handler dispatches on the
 * what value alone.
 */
package com.htc.wifidisplay.engine.service.blackfire;

public class BlackfireEvent {
    /**
     * 0x3E8 is 1000. This code and the two playback codes at 1001 and 1002 sit well apart from the
     * 0x01 to 0x25 block.
     */
    public static final int EVENT_DE_ININIT = 0x3E8;
    
    public static final int EVENT_INIT                     = 0x01;
    public static final int EVENT_START_SCAN               = 0x02;
    public static final int EVENT_STOP_SCAN                = 0x03;
    public static final int EVENT_DEVICE_FOUND             = 0x04;
    public static final int EVENT_DEVICE_REMOVED           = 0x05;
    public static final int EVENT_DEVICE_ERROR             = 0x06;
    public static final int EVENT_CONNECTING               = 0x07;
    public static final int EVENT_CONNECTED                = 0x08;
    public static final int EVENT_DISCONNECTING            = 0x09;
    public static final int EVENT_DISCONNECTED             = 0x0A;
    public static final int EVENT_NETWORK_DISCONNECT       = 0x0B;
    public static final int EVENT_RECONNECTING             = 0x0C;
    public static final int EVENT_CONNECT_TIMEOUT          = 0x0D;
     
    /**
     * 0x0E has no code; the zone codes run from 0x0F to 0x12.
     */
    public static final int EVENT_EDIT_ZONE                = 0x0F;
    public static final int EVENT_EDIT_ZONE_DONE           = 0x10;
    public static final int EVENT_DEL_ZONE                 = 0x11;
    public static final int EVENT_DEL_ZONE_DONE            = 0x12;

    public static final int EVENT_RENAME_RECONNECT         = 0x13;
    public static final int EVENT_RENAME_DONE              = 0x14;
    /**
     * Jumps from 0x14 to 0x19; 0x15 to 0x18 and 0x1A to 0x1E carry no code here.
     */
    public static final int EVENT_POST_DEINIT_DELAY        = 0x19;
    
    public static final int EVENT_WIFI_AP_REFRESH          = 0x1F;
    public static final int EVENT_WIFI_AP_FAIL_CONNECT     = 0x20;
    public static final int EVENT_SPEAKER_NOT_FOUND        = 0x21;
    public static final int EVENT_MODIFY_SPEAKER_FAIL     = 0x22;
    public static final int EVENT_WIFI_AP_TIME_OUT         = 0x23;
    public static final int EVENT_SET_NAME_DONE            = 0x24;
    public static final int EVENT_WIFI_AP_FREQUENCY_NOT_SUPPORT = 0x25;

    public static final int EVENT_PLAY_STARTED             = 0x3E9;
    public static final int EVENT_PLAY_ENDED               = 0x3EA;
    
    /**
     * Payload for EVENT_DEVICE_ERROR Messages. The device callback handler fills in the id and
     * message and sets the type to 0.
     */
    public static class DeviceErrorInfo {
        public long mDevId = 0;
        public int  mErrType = 0;
        public String mErrMsg ="";
        
        public DeviceErrorInfo(long devId, int errType, String errMsg){
            mDevId = devId;
            mErrMsg = errMsg;
            mErrType = errType;
        }
    }
}
