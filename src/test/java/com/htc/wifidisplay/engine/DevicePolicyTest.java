/*
 * Checks how WirelessDeviceEngine turns its device policy into drivers: entries switched off
 * remove their devices, entries whose permissions are missing are left out and build no driver,
 * and a devicepolicy.xml in the files folder overrides the defaults and is written back with the
 * missing entries. start gets the engine through getInstance and waits for the recorder to hear
 * that the WIFI_DISPLAY driver is ready. release gives the instance back and waits until
 * DeviceEntry lists nothing, so the next start builds a new engine. tearDown calls release, which
 * does nothing if the test released already.
 */
package com.htc.wifidisplay.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.ServiceConnection;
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

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * The device policy rules the engine builds its drivers by.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePolicyTest {
    private final Application app = AppHost.app();
    /**
     * Shared Recorder class; every access here to its ready set holds the recorder's lock.
     */
    private final WirelessDeviceEngineTest.Recorder recorder = new WirelessDeviceEngineTest.Recorder();
    private WirelessDeviceEngine engine;

    @Before
    public void setUp() {
        // what the launcher screen's permission request gave
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        AppHost.registerServices();
    }

    @After
    public void tearDown() throws Exception {
        release();
    }

    private void start() throws Exception {
        synchronized (recorder) {
            // Cleared first so the wait below sees only this engine's readiness, not that of one
            // released earlier.
            recorder.ready.clear();
        }
        engine = WirelessDeviceEngine.getInstance(app, recorder);
        WirelessDeviceEngineTest.await(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (recorder) {
                    return recorder.ready.contains(ConnectionType.WIFI_DISPLAY);
                }
            }
        });
    }

    private void release() throws Exception {
        if (engine != null) {
            engine.releaseInstance(recorder);
            // Nulled before the wait so a second release, as from tearDown, does nothing.
            engine = null;
            WirelessDeviceEngineTest.await(new Callable<Boolean>() {
                public Boolean call() {
                    // An empty DeviceEntry list is what this test waits on to treat the released
                    // engine as gone.
                    return DeviceEntry.getAll().isEmpty();
                }
            });
        }
    }

    private static boolean listsWifiDisplay(Iterable<WirelessDeviceInfo> devices) {
        for (WirelessDeviceInfo info : devices) {
            // Any WifiDisplayInfo entry counts, whatever its name.
            if (info instanceof WifiDisplayInfo) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void disabledEntriesBuildNoDriver() throws Exception {
        MediaRouter router = (MediaRouter) app.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        // Added before start, so the later scan can list it.
        WirelessDeviceEngineTest.addCastRoute(router, "Bedroom TV");
        AppHost.radiosOn();
        start();
        // the driver lists the kinds that the policy's scan, taken once every driver is ready, is started for
        WirelessDeviceEngineTest.await(engine::isAllReady);
        engine.startScan();
        // Proves a Wi-Fi display device is listed before the policy change, so the assertFalse
        // below shows the change removed it.
        WirelessDeviceEngineTest.await(() -> listsWifiDisplay(engine.listDevices(true)));

        // the scan options switch both kinds of the Wi-Fi display driver off
        HashMap<String, Boolean> policy = engine.getDevicePolicy();
        // Keys are the option strings from resources; the whole map is handed back through
        // setDevicePolicy.
        policy.put(app.getString(com.htc.wifidisplay.R.string.menu_miracast_option), false);
        policy.put(app.getString(com.htc.wifidisplay.R.string.menu_chromecast_option), false);
        engine.setDevicePolicy(policy);

        assertFalse(listsWifiDisplay(engine.listDevices(true)));
        // Afterwards the engine's own policy reads false under the key Chromecast.
        assertEquals(Boolean.FALSE, engine.getDevicePolicy().get("Chromecast"));
        // Removes the saved policy so the next test does not load these switched-off entries.
        new File(app.getFilesDir(), "devicepolicy.xml").delete();
    }

    /** Whether a driver of this class bound its service, as the AirPlay driver does on init. */
    private boolean driverBound(String driver) {
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            // The $ after the class name matches its inner or anonymous classes, e.g.
            // AirplayDeviceDriver$1.
            if (connection.getClass().getName().startsWith("com.htc.wifidisplay.engine.driver." + driver + "$")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void entriesWithoutTheirPermissionBuildNoDriver() throws Exception {
        start();
        HashMap<String, Boolean> policy = engine.getDevicePolicy();
        // With only setUp's Bluetooth permissions, three keys are absent while Chromecast is
        // present.
        assertFalse(policy.containsKey("AirPlay"));
        assertFalse(policy.containsKey("AllPlay"));
        assertFalse(policy.containsKey("Blackfire"));
        assertTrue(policy.containsKey("Chromecast"));
        // No bound connection either, so no AirplayDeviceDriver bound its service.
        assertFalse(driverBound("AirplayDeviceDriver"));
        // Released so the next start builds a new engine that sees the added permissions.
        release();

        // These three permissions are enough for all three keys to appear.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        policy = engine.getDevicePolicy();
        assertTrue(policy.containsKey("AirPlay"));
        assertTrue(policy.containsKey("AllPlay"));
        assertTrue(policy.containsKey("Blackfire"));
        assertTrue(driverBound("AirplayDeviceDriver"));
    }

    @Test
    public void policyFileInTheFilesFolderWinsAndGainsMissingDefaults() throws Exception {
        File file = new File(app.getFilesDir(), "devicepolicy.xml");
        FileOutputStream out = new FileOutputStream(file);
        // The file holds a single entry, switched off; the engine must keep it false and add the
        // others.
        out.write(("<?xml version=\"1.0\" encoding=\"utf-8\"?><DevicePolicy><WirelessDevice>"
                + "<Name>menu_chromecast_option</Name><DriverName>WifiDisplayDeviceDriver</DriverName>"
                + "<DeviceInfo>WifiDisplayInfo</DeviceInfo><IsEnable>false</IsEnable><ScanType>2</ScanType>"
                + "</WirelessDevice></DevicePolicy>").getBytes(StandardCharsets.UTF_8));
        out.close();

        start();
        HashMap<String, Boolean> policy = engine.getDevicePolicy();
        assertEquals(Boolean.FALSE, policy.get("Chromecast"));
        // Not in the file, so it comes from the defaults, enabled.
        assertEquals(Boolean.TRUE, policy.get("Miracast"));

        String saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // split with limit -1 keeps trailing empties, so pieces minus one counts occurrences;
        // exactly one means the file's entry was not duplicated.
        assertEquals(1, saved.split("menu_chromecast_option", -1).length - 1);
        assertTrue(saved.contains("<Name>menu_miracast_option</Name>"));
        // The file gains an AirplayDeviceDriver entry even though this test grants only the
        // Bluetooth permissions.
        assertTrue(saved.contains("<DriverName>AirplayDeviceDriver</DriverName>"));
        // Removed so later tests start from the defaults.
        file.delete();
    }
}
