/*
 * Drives the engine singleton end to end under Robolectric, against a cast route added to the
 * platform MediaRouter, while the Recorder listener collects every callback the engine makes. Each
 * test starts the same way: it grants the Bluetooth permissions, enables the adapter and registers
 * the app's services. It then waits with await, which pumps the host and polls a condition for up
 * to ten seconds. One test walks through scan, list, connect and disconnect, checking the router's
 * selected live-video route after each step. The other checks that a second listener joining a
 * running engine receives the all-drivers-initialized status.
 */
package com.htc.wifidisplay.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.MediaRouter;

import com.htc.wifidisplay.host.AppHost;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.WifiDisplayInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The engine as the app creates it scans, lists, connects and disconnects a Chromecast that
 * the platform's MediaRouter reports.
 */
@RunWith(RobolectricTestRunner.class)
public class WirelessDeviceEngineTest {

    /** What the engine tells its listener. */
    static class Recorder implements DeviceEventListener {
        /**
         * Service types reported ready, in arrival order; duplicates are kept.
         */
        final List<ConnectionType> ready = new ArrayList<ConnectionType>();
        /**
         * Holds only the latest snapshot, because onDeviceListUpdate clears it before copying the
         * new list in.
         */
        final List<WirelessDeviceInfo> devices = new ArrayList<WirelessDeviceInfo>();
        /**
         * Devices in the order they were reported connected; the tests read element 0 as the
         * first.
         */
        final List<WirelessDeviceInfo> connected = new ArrayList<WirelessDeviceInfo>();
        final List<WirelessDeviceInfo> disconnected = new ArrayList<WirelessDeviceInfo>();
        /**
         * Every status update is kept, repeats included, so a test can ask whether a status ever
         * arrived.
         */
        final List<DeviceStatus> statuses = new ArrayList<DeviceStatus>();

        /**
         * Every callback is synchronized on the recorder because the engine calls in from its own
         * threads while the test thread polls; the await conditions lock the same monitor.
         */
        public synchronized void onDeviceConnecting(WirelessDeviceInfo info) {
        }

        public synchronized void onDeviceConnected(WirelessDeviceInfo info) {
            connected.add(info);
        }

        public synchronized void onDeviceDisconnected(WirelessDeviceInfo info) {
            disconnected.add(info);
        }

        public synchronized void onDeviceListUpdate(ArrayList<WirelessDeviceInfo> list, ConnectionType type) {
            // Clearing first and then copying keeps later changes to the engine's own list from
            // showing here.
            devices.clear();
            devices.addAll(list);
        }

        public synchronized void onServiceReady(ConnectionType type) {
            ready.add(type);
        }

        public synchronized void onDeviceStatusUpdate(DeviceStatus status, WirelessDeviceInfo info) {
            statuses.add(status);
        }

        /**
         * Returns the first listed entry that both is a WifiDisplayInfo and has this name, so
         * entries of other kinds with the same name are skipped; returns null until the list holds
         * one.
         */
        synchronized WirelessDeviceInfo find(String name) {
            for (WirelessDeviceInfo info : devices) {
                if (info instanceof WifiDisplayInfo && name.equals(info.getDeviceName())) {
                    return info;
                }
            }
            return null;
        }
    }

    private MediaRouter router;
    private WirelessDeviceEngine engine;
    /**
     * A single recorder per test instance, and tearDown releases the engine with this same
     * listener.
     */
    private Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        // what the launcher screen's permission request gave
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppHost.registerServices();
        router = (MediaRouter) AppHost.app().getSystemService(Context.MEDIA_ROUTER_SERVICE);
    }

    @After
    public void tearDown() throws Exception {
        // engine is still null if a test failed before getInstance, and then there is nothing to
        // release.
        if (engine != null) {
            engine.releaseInstance(recorder);
            // The release is not taken as complete on return; waiting until DeviceEntry has no
            // entries left keeps this test's devices out of the next test.
            await(new Callable<Boolean>() {
                public Boolean call() {
                    return DeviceEntry.getAll().isEmpty();
                }
            });
        }
    }

    /** A live video route, as a cast provider publishes its receivers to the platform. */
    static MediaRouter.UserRouteInfo addCastRoute(MediaRouter router, String name) {
        // The category is named Cast and created non-grouped (false).
        MediaRouter.UserRouteInfo route = router.createUserRoute(router.createRouteCategory("Cast", false));
        // A user route has no public setter for its supported types, so the field is set by
        // reflection to live video, the type the test later reads with getSelectedRoute.
        ReflectionHelpers.setField(route, "mSupportedTypes", MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
        route.setName(name);
        // The route is published before the engine is created, so the first scan can already see
        // it.
        router.addUserRoute(route);
        return route;
    }

    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // The deadline is checked only after a failed call; for example, a condition that
            // turns true on the third call returns after two pumps and about 40 ms of sleep.
            assertTrue("timed out", System.currentTimeMillis() < end);
            AppHost.pump();
            Thread.sleep(20);
        }
    }

    @Test
    public void scanListsTheRouteAndConnectAndDisconnectReachIt() throws Exception {
        final MediaRouter.UserRouteInfo route = addCastRoute(router, "Living room TV");
        engine = WirelessDeviceEngine.getInstance(AppHost.app(), recorder);
        // a plain scan is taken once every driver built from the policy is ready
        await(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (recorder) {
                    // Scanning waits for both the WIFI_DISPLAY ready callback and isAllReady.
                    return recorder.ready.contains(ConnectionType.WIFI_DISPLAY) && engine.isAllReady();
                }
            }
        });

        engine.startScan();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return recorder.find("Living room TV") != null;
            }
        });
        // The device is read again after the wait because the recorder's list may have been
        // replaced in the meantime.
        WirelessDeviceInfo tv = recorder.find("Living room TV");
        assertEquals(ConnectionType.WIFI_DISPLAY, tv.getType());

        engine.connectDevice(tv);
        await(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (recorder) {
                    return !recorder.connected.isEmpty();
                }
            }
        });
        assertEquals(tv, recorder.connected.get(0));
        // This is an identity check: the engine must select the very route that was added, not
        // merely one with the same name.
        assertTrue(route == router.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO));
        assertNotNull(engine.getActiveDevice());

        engine.disconnectDevice(tv);
        await(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (recorder) {
                    return !recorder.disconnected.isEmpty();
                }
            }
        });
        assertEquals(tv, recorder.disconnected.get(0));
        // After disconnect, the live-video selection falls back to the router's default route.
        assertTrue(router.getDefaultRoute() == router.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO));
    }

    /** A client that joins an engine that another client already runs hears that its drivers are initialized. */
    @Test
    public void aListenerJoiningARunningEngineHearsThatItsDriversAreInitialized() throws Exception {
        engine = WirelessDeviceEngine.getInstance(AppHost.app(), recorder);
        await(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (recorder) {
                    return recorder.statuses.contains(DeviceEventListener.DeviceStatus.ALL_DRIVER_INITIALIZED);
                }
            }
        });

        final Recorder late = new Recorder();
        // The second listener must get the running instance back, not a new engine.
        assertTrue(engine == WirelessDeviceEngine.getInstance(AppHost.app(), late));
        try {
            await(new Callable<Boolean>() {
                public Boolean call() {
                    synchronized (late) {
                        return late.statuses.contains(DeviceEventListener.DeviceStatus.ALL_DRIVER_INITIALIZED);
                    }
                }
            });
        } finally {
            // Only the late listener is released here; tearDown releases the first one and waits
            // for all entries to go.
            engine.releaseInstance(late);
        }
    }
}
