package com.htc.wifidisplay.engine.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.Looper;

import com.htc.wifidisplay.engine.service.binder.IAllPlayServiceBinder;
import com.htc.wifidisplay.engine.service.parcelable.IZone;
import com.htc.wifidisplay.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class) @org.robolectric.annotation.Config(application = android.app.Application.class)
public class AllPlayServiceTest {

    private IAllPlayServiceBinder stub;
    private final RecordingCallback events = new RecordingCallback();

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        System.setProperty("stubs.allplay", "spk1=Living room;spk2=Kitchen;spk3=Bedroom");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) AppHost.app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        ShadowAudioRecord.setSource(new FedPcm());
        AppHost.registerServices();
    }

    /**
     * What the remote-submix capture records here: a byte pattern in which each byte is one more
     * (mod 251) than the one before, delivered at the pace of 48 kHz 16-bit stereo.
     */
    static final class FedPcm implements ShadowAudioRecord.AudioRecordSource {
        private long fed;

        @Override
        public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
            for (int i = 0; i < sizeInBytes; i++) {
                buffer.put(i, (byte) (fed++ % 251));
            }
            try {
                Thread.sleep(sizeInBytes * 1000L / 192000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return sizeInBytes;
        }
    }

    /** Binds AllPlayService as AllPlayDeviceDriver does: start and bind its explicit component. */
    private IAllPlayServiceBinder bind() throws Exception {
        Intent intent = new Intent().setComponent(new ComponentName(AllPlayService.PkgName, AllPlayService.ClassName));
        AppHost.app().startService(intent);
        AppHost.app().bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                stub = IAllPlayServiceBinder.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        AppHost.pump();
        assertNotNull(stub);
        stub.registerCallback(events);
        stub.startScan();
        settle(500);
        return stub;
    }

    /**
     * Lets the given time pass on the host's clock, in steps, so that the service's handler
     * threads and the SDK events posted to the main looper run.
     */
    static void settle(long millis) throws InterruptedException {
        for (long passed = 0; passed < millis; passed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            AppHost.pump();
            Thread.sleep(10);
        }
        AppHost.pump();
    }

    /** Lets the host run until the client has received an event that starts with the given text. */
    String await(String start) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            String event = events.find(start);
            if (event != null) {
                return event;
            }
            settle(50);
        }
        throw new AssertionError("no event " + start + " in " + events.events);
    }

    @Test
    public void findsTheSpeakersOfTheSettingAndConnectsOne() throws Exception {
        bind();
        List<IZone> zones = stub.getConfiguredZoneList();
        assertEquals(3, zones.size());
        IZone kitchen = null;
        for (IZone zone : zones) {
            if ("Kitchen".equals(zone.getZoneName())) {
                kitchen = zone;
            }
        }
        assertNotNull(kitchen);
        stub.connect(kitchen.getZoneId());
        assertEquals("onLPCMConnectedResult " + kitchen.getZoneId() + ", 7", await("onLPCMConnectedResult"));
        assertTrue(stub.isLPCMMode(kitchen.getZoneId()));
    }
}
