package com.htc.wifidisplay.host;

import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.DisplayManagerGlobal;
import android.hardware.display.WifiDisplay;
import android.hardware.display.WifiDisplayStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDisplayManagerGlobal;

/**
 * The phone's Wi-Fi display (Miracast) part: its status holds the sinks in reach and the one connected; a connect
 * or disconnect changes it and is broadcast with the new status, as the platform does (Robolectric's shadow
 * reports no sinks).
 */
@Implements(value = DisplayManagerGlobal.class, isInAndroidSdk = false)
public class HostWifiDisplays extends ShadowDisplayManagerGlobal {
    private volatile WifiDisplay[] sinks = WifiDisplay.EMPTY_ARRAY;
    private volatile WifiDisplay active;

    /** The Miracast sinks in reach of the phone. */
    public static void sinks(WifiDisplay... sinks) {
        HostWifiDisplays host = Shadow.extract(DisplayManagerGlobal.getInstance());
        host.sinks = sinks;
    }

    /** The sink the phone mirrors to, or null. */
    public static WifiDisplay active() {
        HostWifiDisplays host = Shadow.extract(DisplayManagerGlobal.getInstance());
        return host.active;
    }

    @Implementation
    @Override
    protected WifiDisplayStatus getWifiDisplayStatus() {
        WifiDisplay display = active;
        return new WifiDisplayStatus(WifiDisplayStatus.FEATURE_STATE_ON, WifiDisplayStatus.SCAN_STATE_NOT_SCANNING,
                display == null ? WifiDisplayStatus.DISPLAY_STATE_NOT_CONNECTED
                        : WifiDisplayStatus.DISPLAY_STATE_CONNECTED, display, sinks, null);
    }

    @Implementation
    protected void connectWifiDisplay(String address) {
        for (WifiDisplay sink : sinks) {
            if (sink.getDeviceAddress().equals(address)) {
                active = sink;
            }
        }
        changed();
    }

    @Implementation
    protected void disconnectWifiDisplay() {
        active = null;
        changed();
    }

    private void changed() {
        AppHost.app().sendBroadcast(new Intent(DisplayManager.ACTION_WIFI_DISPLAY_STATUS_CHANGED)
                .putExtra(DisplayManager.EXTRA_WIFI_DISPLAY_STATUS, getWifiDisplayStatus()));
    }
}
