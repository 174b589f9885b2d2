/*
 * Runs one dongle through the whole engine: the stubs.dongle property describes it, the launched
 * MediaOutputActivity provides the WirelessDeviceEngine, and the test scans, connects, checks
 * WfdService's mirror status and the saved last device, then disconnects. Every wait is a loop of
 * at most 500 rounds of a 10 ms sleep and an AppHost pump, and the assert after each loop is what
 * reports a timeout.
 */
package com.htc.wifidisplay.dongle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.htc.server.WfdService;
import com.htc.wifidisplay.activities.MediaOutputActivity;
import com.htc.wifidisplay.engine.WirelessDeviceEngine;
import com.htc.wifidisplay.host.AppHost;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The MediaLink HD dongle over HTC's Wi-Fi display service: found, mirrored, remembered, disconnected. */
@RunWith(RobolectricTestRunner.class)
public class MediaLinkDongleTest {

    @After
    public void tearDown() {
        // Cleared so the property does not reach later tests in the same JVM.
        System.clearProperty("stubs.dongle");
    }

    @Test
    public void aDongleOfTheSettingIsFoundMirroredRememberedAndDisconnected() throws Exception {
        // Comma-separated fields; of these the test checks only the name, Living Room.
        System.setProperty("stubs.dongle", "Living Room,2.1.0,aa:bb:cc:00:00:01,127.0.0.1:8080,3");
        shadowOf(AppHost.app()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        AppHost.radiosOn();
        AppHost.launch().onWindowFocusChanged(true);
        // getEngine stays null until the activity has made the engine, so the loop polls it.
        for (int i = 0; i < 500 && MediaOutputActivity.getEngine() == null; i++) {
            Thread.sleep(10);
            AppHost.pump();
        }
        WirelessDeviceEngine engine = MediaOutputActivity.getEngine();
        engine.startScan();
        WirelessDeviceInfo dongle = null;
        for (int i = 0; i < 500 && dongle == null; i++) {
            Thread.sleep(10);
            AppHost.pump();
            for (WirelessDeviceInfo info : engine.listDevices(false)) {
                // Keeps the last match of each listing, and a dongle once found stays chosen even
                // if a later listing lacks it.
                dongle = ConnectionType.MLHD.equals(info.getType()) && "Living Room".equals(info.getDeviceName()) ? info : dongle;
            }
        }
        engine.connectDevice(dongle);
        for (int i = 0; i < 500 && !WfdService.running().getMirrorDisplayStatus(); i++) {
            Thread.sleep(10);
            AppHost.pump();
        }

        assertTrue(WfdService.running().getMirrorDisplayStatus());
        // The last connection is stored in the last_connected_device preferences: the name as a
        // string, the type as the int value of ConnectionType.
        SharedPreferences last = AppHost.app().getSharedPreferences("last_connected_device", Context.MODE_PRIVATE);
        assertEquals("Living Room", last.getString("lastConnectedName", null));
        assertEquals(ConnectionType.MLHD.getValue(), last.getInt("lastConnectedType", -1));

        engine.disconnectDevice(dongle);
        for (int i = 0; i < 500 && WfdService.running().getMirrorDisplayStatus(); i++) {
            Thread.sleep(10);
            AppHost.pump();
        }

        assertFalse(WfdService.running().getMirrorDisplayStatus());
    }
}
