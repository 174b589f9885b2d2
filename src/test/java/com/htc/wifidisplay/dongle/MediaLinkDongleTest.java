package com.htc.wifidisplay.dongle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.htc.server.WfdService;
import com.htc.wifidisplay.host.AppHost;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J9: the MediaLink HD dongle over HTC's Wi-Fi display service: found, mirrored, remembered, disconnected. */
@RunWith(RobolectricTestRunner.class)
public class MediaLinkDongleTest {

    @After
    public void tearDown() {
        System.clearProperty("stubs.dongle");
    }

    @Test
    public void aDongleOfTheSettingIsFoundMirroredRememberedAndDisconnected() throws Exception {
        System.setProperty("stubs.dongle", "Living Room,2.1.0,aa:bb:cc:00:00:01,127.0.0.1:8080,3");
        AppHost.launch();
        engine("startScan");
        AppHost.pump();

        WirelessDeviceInfo dongle = null;
        for (Object device : (List<?>) engine("listDevices", false)) {
            WirelessDeviceInfo info = (WirelessDeviceInfo) device;
            dongle = ConnectionType.MLHD.equals(info.getType()) && "Living Room".equals(info.getDeviceName()) ? info : dongle;
        }
        engine("connectDevice", dongle);
        AppHost.pump();

        assertTrue(WfdService.running().getMirrorDisplayStatus());
        SharedPreferences last = AppHost.app().getSharedPreferences("last_connected_device", Context.MODE_PRIVATE);
        assertEquals("Living Room", last.getString("lastConnectedName", null));
        assertEquals(ConnectionType.MLHD.getValue(), last.getInt("lastConnectedType", -1));

        engine("disconnectDevice", dongle);
        AppHost.pump();

        assertFalse(WfdService.running().getMirrorDisplayStatus());
    }

    /** Calls the app's engine (TubeApplication.getEngine()), as the launcher does. */
    private static Object engine(String method, Object... args) throws Exception {
        Object engine = Class.forName("com.htc.wifidisplay.TubeApplication").getMethod("getEngine").invoke(null);
        for (Method m : engine.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                return m.invoke(engine, args);
            }
        }
        throw new NoSuchMethodException(method);
    }
}
