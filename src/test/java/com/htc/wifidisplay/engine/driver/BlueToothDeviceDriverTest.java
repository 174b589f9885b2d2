/*
 * Exercises the Bluetooth audio path through the launcher activity under Robolectric, with a
 * shadowed A2DP proxy wired to the default adapter. Setup grants every permission the manifest
 * requests, enables the adapter and opens the launcher, waiting until discovery runs. The helpers
 * feed the activity system broadcasts. found announces a sink with ACTION_FOUND, and tap waits for
 * a name on screen before tapping its row. bondState answers the pairing with
 * ACTION_BOND_STATE_CHANGED after running the driver's connection looper. The tests then read the
 * toast, the A2DP connection state and the stored last device to judge the outcome.
 */
package com.htc.wifidisplay.engine.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.ParcelUuid;
import android.widget.ListView;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.activities.MediaOutputActivity;
import com.htc.wifidisplay.host.AppHost;
import com.htc.wifidisplay.host.HostBluetoothA2dp;
import com.htc.wifidisplay.utilities.PreferenceUtil;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * From the launcher screen: the Bluetooth sinks that the phone's scan finds are listed; a tap pairs the sink and
 * connects A2DP, the screen reports it connected, and "My Phone" on the reopened screen disconnects it; a refused
 * pairing connects nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostBluetoothA2dp.class)
public class BlueToothDeviceDriverTest {
    /** Class of device of a headset that renders audio, so it offers A2DP. */
    private static final int AUDIO_SINK_CLASS = 0x240404;

    private Application app;
    private BluetoothAdapter adapter;
    /**
     * This proxy is handed out for the A2DP profile, and the tests read a sink's connection state
     * from it.
     */
    private BluetoothA2dp a2dp;
    private MediaOutputActivity launcher;

    @Before
    public void launch() throws Exception {
        app = AppHost.app();
        String[] requested = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Granting exactly the permissions the manifest requests keeps permission checks out of
        // the way.
        shadowOf(app).grantPermissions(requested);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // BluetoothA2dp has no public constructor, so Robolectric builds the object, and its
        // mAdapter field is pointed at the default adapter before the proxy is registered.
        a2dp = Shadow.newInstanceOf(BluetoothA2dp.class);
        ReflectionHelpers.setField(a2dp, "mAdapter", adapter);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp);
        // open waits for discovery, so every test starts with the scan already running.
        launcher = open((MediaOutputActivity) AppHost.launch());
    }

    @After
    public void leave() {
        close(launcher);
    }

    /** The screen in front: the device policy starts the Bluetooth scan 4 s after the others. */
    private MediaOutputActivity open(MediaOutputActivity activity) {
        // Focus is given by calling the callback directly, and AppHost.await then runs the host
        // until the adapter reports that it is discovering.
        activity.onWindowFocusChanged(true);
        AppHost.await(adapter::isDiscovering);
        return activity;
    }

    /** What the system does when the screen goes away. */
    private static void close(MediaOutputActivity activity) {
        // An activity that is already destroyed is not paused, stopped and destroyed again, but
        // the host is pumped either way so pending work can finish.
        if (!activity.isDestroyed()) {
            Instrumentation system = ShadowInstrumentation.getInstrumentation();
            // The lifecycle calls go in the system's order: pause, stop, destroy.
            system.callActivityOnPause(activity);
            system.callActivityOnStop(activity);
            system.callActivityOnDestroy(activity);
        }
        AppHost.pump();
    }

    private BluetoothDevice found(String address, String name) {
        // The shadow is given its name, class and bond behaviour before the broadcast, so the
        // receiver sees a named audio sink.
        BluetoothDevice sink = adapter.getRemoteDevice(address);
        shadowOf(sink).setName(name);
        shadowOf(sink).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, AUDIO_SINK_CLASS)));
        // With this set, the shadow's createBond succeeds when the driver asks to pair, which is
        // what bondState waits on.
        shadowOf(sink).setCreatedBond(true);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, sink));
        return sink;
    }

    /** The user taps the device once the launcher lists it. */
    private void tap(String name) {
        // Tapping before the row appears would find nothing, because the list is filled from
        // broadcasts handled on the host.
        AppHost.await(() -> AppHost.screenTexts().contains(name));
        AppHost.tap((ListView) launcher.findViewById(R.id.DongleList), name);
    }

    /** The phone answers the pairing once the driver's connection thread has asked for it. */
    private void bondState(BluetoothDevice sink, int state) {
        // Robolectric marks the sink bonded when the driver asks to pair
        AppHost.await(() -> sink.getBondState() == BluetoothDevice.BOND_BONDED);
        // Idles each live looper whose thread is named ConnectionThread, so work the driver queued
        // there after asking to pair runs before the answer arrives.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("ConnectionThread".equals(looper.getThread().getName()) && looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
        // This overrides the bonded state the shadow set, so BOND_NONE reads as a refused pairing.
        shadowOf(sink).setBondState(state);
        if (state == BluetoothDevice.BOND_BONDED) {
            // a paired headset is among the phone's bonded devices, with its audio sink service
            shadowOf(sink).setUuids(new ParcelUuid[] {ParcelUuid.fromString("0000110B-0000-1000-8000-00805F9B34FB")});
            // Afterwards this sink is the only bonded device.
            shadowOf(adapter).setBondedDevices(Collections.singleton(sink));
        }
        // The previous state is given as BOND_BONDING, which is the transition of a pairing in
        // progress.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, sink)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state));
    }

    @Test
    public void tappedSinkIsPairedConnectedAndDisconnectedByMyPhone() {
        // A second sink is found first, so the tap has to pick the right row by name.
        found("00:11:22:33:44:88", "Bedroom headset");
        BluetoothDevice sink = found("00:11:22:33:44:55", "Speaker");
        tap("Speaker");
        bondState(sink, BluetoothDevice.BOND_BONDED);
        // The launcher finishes after a successful connect, and only then are the toast, the A2DP
        // state and the stored last device checked.
        AppHost.await(launcher::isFinishing);
        assertEquals("Connected to Speaker", ShadowToast.getTextOfLatestToast());
        assertEquals(BluetoothProfile.STATE_CONNECTED, a2dp.getConnectionState(sink));
        assertEquals("Speaker", PreferenceUtil.loadLastDevice(app).getName());

        close(launcher);
        // A fresh launcher is started from the old one's context and read back as the top
        // activity, and open waits for its scan as well.
        launcher.startActivity(new Intent(app, MediaOutputActivity.class));
        AppHost.pump();
        launcher = open((MediaOutputActivity) AppHost.topActivity());
        // The reopened list must show the sink together with its connected state and kind, in
        // exactly this text.
        AppHost.await(() -> AppHost.screenTexts().toString().contains("Speaker, Connected (Bluetooth audio)"));
        // Tapping the phone's own entry is how the user disconnects, so the test waits for A2DP to
        // drop the sink.
        tap(launcher.getString(R.string.list_item_my_phone));
        AppHost.await(() -> a2dp.getConnectionState(sink) == BluetoothProfile.STATE_DISCONNECTED);
    }

    @Test
    public void refusedPairingConnectsNothing() {
        BluetoothDevice sink = found("00:11:22:33:44:66", "Old speaker");
        tap("Old speaker");
        // Waiting for the connecting text ensures the attempt has begun before the refusal is
        // sent.
        AppHost.await(() -> AppHost.screenTexts().contains("Connecting to Old speaker…"));
        bondState(sink, BluetoothDevice.BOND_NONE);
        // The connecting text disappearing marks the end of the attempt.
        AppHost.await(() -> !AppHost.screenTexts().contains("Connecting to Old speaker…"));
        assertEquals(BluetoothProfile.STATE_DISCONNECTED, a2dp.getConnectionState(sink));
        // The engine behind the activity is left with no active device.
        assertNull(MediaOutputActivity.getEngine().getActiveDevice());
    }

    @Test
    public void turningBluetoothOffClearsTheFoundSinks() {
        found("00:11:22:33:44:77", "Kitchen speaker");
        AppHost.await(() -> AppHost.screenTexts().contains("Kitchen speaker"));

        // The shadow is disabled before the broadcast is sent, so the adapter state and the
        // broadcast agree.
        shadowOf(adapter).setEnabled(false);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        AppHost.await(() -> !AppHost.screenTexts().contains("Kitchen speaker"));
    }
}
