// stand-in for HTC's Wi-Fi display manager (the client side of the Wi-Fi display platform service)
package com.htc.service;

import com.htc.server.WfdService;

import java.util.ArrayList;
import java.util.List;

/**
 * What Context.getSystemService(HtcService.WIRELESS_DISPLAY_SERVICE) returns: reads and sets the
 * state of the Wi-Fi display service that the platform runs (com.htc.server.WfdService). Called by
 * reflection only. Before a service runs it reports no dongle and no mirror.
 */
public class WirelessDisplayManager {

    public int getMirrorModeState() {
        WfdService s = WfdService.running();
        return s == null ? 1 : s.getMirrorModeState();
    }

    public DongleInfo getCurrentDongle() {
        WfdService s = WfdService.running();
        return s == null ? null : s.getCurrentDongle();
    }

    public boolean getMirrorDisplayStatus() {
        WfdService s = WfdService.running();
        return s != null && s.getMirrorDisplayStatus();
    }

    public List<DongleInfo> getDiscoveryDongleList() {
        WfdService s = WfdService.running();
        return s == null ? new ArrayList<DongleInfo>() : s.getDiscoveryDongleList();
    }

    public String getDonglePattern(String staBssid) {
        WfdService s = WfdService.running();
        return s == null ? null : s.getDonglePattern(staBssid);
    }

    public void setDonglePattern(String staBssid, String pattern) {
        WfdService s = WfdService.running();
        if (s != null) {
            s.setDonglePattern(staBssid, pattern);
        }
    }

    public boolean mirrorModeStartStop(boolean enable) {
        WfdService s = WfdService.running();
        return s != null && s.mirrorModeStartStop(enable);
    }

    public void setFingerGestureEnable(boolean enable) {
    }
}
