/*
 * Collects driver reports for the driver tests: ready types, connected and disconnected devices,
 * and the latest device list. await runs the host until a condition holds. Lists written from
 * driver threads are synchronized lists, and the device list is held through a volatile reference,
 * so the polling test thread sees each update.
 */
package com.htc.wifidisplay.engine.driver;

import com.htc.wifidisplay.engine.DeviceEventListener;
import com.htc.wifidisplay.host.AppHost;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Records what a driver reports to the engine's listener. */
class DriverEvents implements DeviceEventListener {
    final List<ConnectionType> ready = Collections.synchronizedList(new ArrayList<ConnectionType>());
    final List<WirelessDeviceInfo> connected = Collections.synchronizedList(new ArrayList<WirelessDeviceInfo>());
    final List<WirelessDeviceInfo> disconnected = Collections.synchronizedList(new ArrayList<WirelessDeviceInfo>());
    /**
     * Replaced wholesale on each update; it keeps the sender's list object rather than a copy.
     */
    volatile ArrayList<WirelessDeviceInfo> list = new ArrayList<WirelessDeviceInfo>();

    @Override
    public void onDeviceConnecting(WirelessDeviceInfo info) {
    }

    @Override
    public void onDeviceConnected(WirelessDeviceInfo info) {
        connected.add(info);
    }

    @Override
    public void onDeviceDisconnected(WirelessDeviceInfo info) {
        disconnected.add(info);
    }

    @Override
    public void onDeviceListUpdate(ArrayList<WirelessDeviceInfo> deviceList, ConnectionType type) {
        // The reference is swapped instead of the old list being edited, so a reader holding the
        // old list never sees it half updated.
        list = deviceList;
    }

    @Override
    public void onServiceReady(ConnectionType type) {
        ready.add(type);
    }

    @Override
    public void onDeviceStatusUpdate(DeviceStatus status, WirelessDeviceInfo info) {
    }

    /** The listed device of that name, or null. */
    WirelessDeviceInfo listed(String name) {
        // Iterating a copy keeps the loop off the list object the driver passed in.
        for (WirelessDeviceInfo info : new ArrayList<WirelessDeviceInfo>(list)) {
            if (name.equals(info.getDeviceName())) {
                return info;
            }
        }
        return null;
    }

    /** Runs the main looper and what the app starts until the condition holds; the drivers' own threads run meanwhile. */
    static void await(BooleanSupplier condition) {
        // Runs up to 500 rounds of pump, check and 10 ms sleep, which is about 5 s plus pumping
        // time; because the check follows the pump, a condition met by pending work passes in the
        // first round.
        for (int i = 0; i < 500; i++) {
            AppHost.pump();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
