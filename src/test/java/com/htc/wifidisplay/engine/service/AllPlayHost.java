package com.htc.wifidisplay.engine.service;

import static org.junit.Assert.assertNotNull;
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

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.time.Duration;

/**
 * Runs the app's AllPlay service as its clients do (bound by its explicit component), against the
 * speakers of the AllPlay stand-in named in the setting "stubs.allplay", with Wi-Fi at 127.0.0.1
 * and the remote-submix capture fed by FedPcm.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AllPlayHost {

    final Intent serviceIntent = new Intent().setComponent(new ComponentName(AllPlayService.PkgName, AllPlayService.ClassName));
    final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            stub = IAllPlayServiceBinder.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    IAllPlayServiceBinder stub;
    final RecordingCallback events = new RecordingCallback();

    @Before
    public void setUp() throws Exception {
        System.setProperty("stubs.allplay", "spk1=Living room;spk2=Kitchen;spk3=Bedroom");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) AppHost.app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        ShadowAudioRecord.setSource(new FedPcm());
        AppHost.registerServices();
    }

    /** The client ends its stream and leaves, and the services are stopped, as at the end of a run. */
    @After
    public void tearDown() throws Exception {
        if (stub != null) {
            String lpcmZone = AllPlayService.currentLPCMZoneId.get();
            if (lpcmZone != null) {
                stub.disconnect(lpcmZone);
                await("onLPCMDisconnectedResult");
            }
            stub.unregisterCallback(events);
            AppHost.app().unbindService(connection);
        }
        AppHost.app().stopService(serviceIntent);
        AppHost.app().stopService(new Intent(AppHost.app(), HttpLPCMService.class));
        settle(1000);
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
    IAllPlayServiceBinder bind() throws Exception {
        AppHost.app().startService(serviceIntent);
        AppHost.app().bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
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
            Thread.sleep(20);
        }
        AppHost.pump();
    }

    /** Lets the host run until the client has received an event that starts with the given text, and takes it. */
    /** The zone of the speaker with the given name. */
    IZone zoneNamed(String name) throws Exception {
        for (IZone zone : stub.getConfiguredZoneList()) {
            if (name.equals(zone.getZoneName())) {
                return zone;
            }
        }
        throw new AssertionError("no zone " + name);
    }

    String await(String start) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            String event = events.take(start);
            if (event != null) {
                return event;
            }
            settle(50);
        }
        throw new AssertionError("no event " + start + " in " + events.events);
    }
}
