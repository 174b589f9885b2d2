package com.htc.wifidisplay.engine.driver;

import static com.htc.wifidisplay.engine.driver.DriverEvents.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;

import com.htc.wifidisplay.engine.WirelessDeviceEngine;
import com.htc.wifidisplay.host.AppHost;
import com.htc.wifidisplay.host.HostBluetoothA2dp;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.utilities.PreferenceUtil2;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * J7, from the engine's device list: a Bluetooth sink that the host finds is listed; connecting pairs it and
 * connects A2DP; disconnect ends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostBluetoothA2dp.class)
public class BlueToothDeviceDriverTest {
    /** Class of device of a headset that renders audio, so it offers A2DP. */
    private static final int AUDIO_SINK_CLASS = 0x240404;

    private Application app;
    private BluetoothAdapter adapter;
    private BluetoothA2dp a2dp;
    private final DriverEvents events = new DriverEvents();
    private WirelessDeviceEngine engine;

    @Before
    public void startDriver() {
        app = AppHost.app();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        a2dp = Shadow.newInstanceOf(BluetoothA2dp.class);
        ReflectionHelpers.setField(a2dp, "mAdapter", adapter);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp);
        AppHost.registerServices();
        engine = WirelessDeviceEngine.getInstance(app, events);
        await(() -> events.ready.contains(ConnectionType.BlUETOOTH) && engine.isAllReady());
        engine.startScan();
        // the device policy starts the Bluetooth scan 4 s after the others
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return adapter.isDiscovering();
        });
    }

    @After
    public void stopDriver() {
        engine.releaseInstance(events);
    }

    private BluetoothDevice found(String address, String name) {
        BluetoothDevice sink = adapter.getRemoteDevice(address);
        shadowOf(sink).setName(name);
        shadowOf(sink).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, AUDIO_SINK_CLASS)));
        shadowOf(sink).setCreatedBond(true);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, sink));
        await(() -> events.listed(name) != null);
        return sink;
    }

    /** The host answers the pairing once the driver's connection thread has asked for it. */
    private void bondState(BluetoothDevice sink, int state) {
        // Robolectric marks the sink bonded when the driver asks to pair
        await(() -> sink.getBondState() == BluetoothDevice.BOND_BONDED);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("ConnectionThread".equals(looper.getThread().getName()) && looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(sink).setBondState(state);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, sink)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state));
    }

    @Test
    public void pairsAndConnectsTheFoundSinkThenDisconnects() {
        BluetoothDevice sink = found("00:11:22:33:44:55", "Speaker");
        WirelessDeviceInfo info = events.listed("Speaker");
        // The device list saves the chosen device before it asks the engine to connect.
        PreferenceUtil2.saveLastDevice(app, info);

        engine.connectDevice(info);
        bondState(sink, BluetoothDevice.BOND_BONDED);
        await(() -> events.connected.size() == 1);
        assertEquals("00:11:22:33:44:55", events.connected.get(0).getAddress());
        assertEquals("00:11:22:33:44:55", engine.getActiveDevice().getAddress());

        engine.disconnectDevice(info);
        await(() -> events.disconnected.size() == 1);
        assertEquals("00:11:22:33:44:55", events.disconnected.get(0).getAddress());
        assertEquals(BluetoothProfile.STATE_DISCONNECTED, a2dp.getConnectionState(sink));
    }

    @Test
    public void failedPairingIsReportedAsDisconnected() {
        BluetoothDevice sink = found("00:11:22:33:44:66", "Old speaker");

        engine.connectDevice(events.listed("Old speaker"));
        bondState(sink, BluetoothDevice.BOND_NONE);
        await(() -> events.disconnected.size() == 1);
        assertEquals("00:11:22:33:44:66", events.disconnected.get(0).getAddress());
        assertEquals(0, events.connected.size());
    }

    @Test
    public void turningBluetoothOffClearsTheFoundSinks() {
        found("00:11:22:33:44:77", "Kitchen speaker");

        shadowOf(adapter).setEnabled(false);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        await(() -> events.listed("Kitchen speaker") == null);
    }
}
