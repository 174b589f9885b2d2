// stand-in for HTC's platform service names
package com.htc.service;

/**
 * Names under which HTC's platform services are found with Context.getSystemService.
 */
public class HtcService {
    public static final String WIRELESS_DISPLAY_SERVICE = "htc_wireless_display";
}
