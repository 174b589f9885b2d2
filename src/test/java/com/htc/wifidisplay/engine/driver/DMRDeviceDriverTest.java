/*
 * Checks DLNA renderer handling in two ways: once with a DMRDeviceDriver driven directly and once
 * through the engine singleton. Renderers are offered through the system property stubs.dlna,
 * written as semicolon-separated id,name pairs, and DriverEvents collects what gets reported while
 * its await pumps the host. The first test narrows the property and then sends a connected Wi-Fi
 * broadcast, expecting the renderer that left to drop out of the list. The second test connects
 * and then disconnects a renderer, reading the mirror renderer id from the DLNA service manager
 * after each step.
 */
package com.htc.wifidisplay.engine.driver;

import static com.htc.wifidisplay.engine.driver.DriverEvents.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.htc.lib3.medialinksharedmodule.medialinkhd.HtcDLNAServiceManager;
import com.htc.wifidisplay.engine.WirelessDeviceEngine;
import com.htc.wifidisplay.host.AppHost;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** DLNA renderers of the setting are listed; connecting one turns the mirror on, disconnecting turns it off. */
@RunWith(RobolectricTestRunner.class)
public class DMRDeviceDriverTest {

    @Test
    public void rendererLeavingTheNetworkIsDroppedAtTheNextWifiConnect() {
        // Two renderers, tv-1 and tv-2, are offered at first.
        System.setProperty("stubs.dlna", "uuid:tv-1,Living room TV;uuid:tv-2,Bedroom TV");
        Application app = RuntimeEnvironment.getApplication();
        final DriverEvents events = new DriverEvents();
        DMRDeviceDriver driver = new DMRDeviceDriver(app);
        // The listener is registered before init and startScan so that any list they report
        // reaches events.
        driver.registerStatusUpdateListener(events);
        driver.init();
        driver.startScan();
        await(() -> events.listed("Bedroom TV") != null);

        // From here on only tv-1 is offered, and the connected Wi-Fi broadcast that follows is the
        // event the test expects to prune the list.
        System.setProperty("stubs.dlna", "uuid:tv-1,Living room TV");
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
                .putExtra(WifiManager.EXTRA_WIFI_INFO, ShadowWifiInfo.newInstance()));
        await(() -> events.listed("Bedroom TV") == null);
        // Exactly one renderer remains in the list.
        assertEquals(1, events.list.size());
        // The driver is deinitialized here because no engine owns it in this test.
        driver.deinit();
    }

    @Test
    public void engineListsTheRenderersAndMirrorsToTheConnectedOne() {
        System.setProperty("stubs.dlna", "uuid:tv-1,Living room TV;uuid:tv-2,Bedroom TV");
        Application app = AppHost.app();
        // the DLNA middle layer is installed, and the launcher's permission request was granted
        AppHost.installDlnaMiddleLayer();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppHost.registerServices();
        final DriverEvents events = new DriverEvents();
        WirelessDeviceEngine engine = WirelessDeviceEngine.getInstance(app, events);
        try {
            // Scanning waits until DMR is ready and the engine reports every driver ready.
            await(() -> events.ready.contains(ConnectionType.DMR) && engine.isAllReady());
            engine.startScan();
            await(() -> events.listed("Living room TV") != null && events.listed("Bedroom TV") != null);

            WirelessDeviceInfo tv = events.listed("Bedroom TV");
            engine.connectDevice(tv);
            await(() -> events.connected.size() == 1);
            // Addresses are compared rather than objects.
            assertEquals(tv.getAddress(), events.connected.get(0).getAddress());
            // The connected renderer's address becomes the mirror renderer id.
            assertEquals(tv.getAddress(), HtcDLNAServiceManager.getDMRMirrorRendererID(app));

            engine.disconnectDevice(tv);
            await(() -> events.disconnected.size() == 1);
            assertEquals(tv.getAddress(), events.disconnected.get(0).getAddress());
            // Disconnecting clears the mirror renderer id.
            assertNull(HtcDLNAServiceManager.getDMRMirrorRendererID(app));
        } finally {
            // Releasing in finally detaches events from the singleton even when a wait fails.
            engine.releaseInstance(events);
        }
    }
}
