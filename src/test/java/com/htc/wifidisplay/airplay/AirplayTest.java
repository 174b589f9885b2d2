/*
 * Drives AirplayDeviceDriver end to end under Robolectric: setUp publishes two receivers through
 * the stubs.airplay system property, makes every audio capture read PcmSource's counting bytes,
 * and leaves the driver initialised and scanning with both receivers listed. Each test then
 * connects, changes the volume or disconnects, and checks what jCommand_RAOPControllerJNI reports
 * as played or set for each receiver uid. The Recorder listener collects connect and disconnect
 * callbacks into the connected and disconnected lists, which the tests poll through await. await
 * advances the main looper, pumps AppHost and also sleeps in real time, since results arrive both
 * through the looper and from live threads such as DropPump.
 */
package com.htc.wifidisplay.airplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.engine.DeviceEventListener;
import com.htc.wifidisplay.engine.driver.AirplayDeviceDriver;
import com.htc.wifidisplay.host.AppHost;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.AirplayInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;
import com.melmelio.jCommand_RAOPController.jCommand_RAOPControllerJNI;
import com.melmelio.sdk.streamcast.raop.DropPump;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * AirPlay speakers: the driver binds AirplayService, which finds the receivers of the setting
 * through the StreamCast SDK and the RAOP library's stand-in, streams the captured PCM, follows the
 * system volume and disconnects.
 */
@RunWith(RobolectricTestRunner.class)
public class AirplayTest {

    private static int run = 0;

    private String kitchen;
    private String office;
    private AirplayDeviceDriver driver;
    /**
     * Filled by Recorder; connect() clears connected, and the disconnect test clears disconnected
     * between its two halves.
     */
    private final List<WirelessDeviceInfo> connected = new ArrayList<WirelessDeviceInfo>();
    private final List<WirelessDeviceInfo> disconnected = new ArrayList<WirelessDeviceInfo>();

    @Before
    public void setUp() throws Exception {
        // Fresh receivers for each test, since the stand-in's speakers outlive a test.
        run++;
        kitchen = "kitchen-" + run + "@127.0.0.1";
        office = "office-" + run + "@127.0.0.1";
        // Entries are separated by ';' and start with the uid and name; the protected-receiver
        // test expects the Office entry, the one with a third field, to report security on.
        System.setProperty("stubs.airplay", kitchen + ",Kitchen;" + office + ",Office,1234");
        // From here on every capture read gets PcmSource's counting bytes, which
        // connectStreamsTheCapturedPcm checks on the receiver side.
        ShadowAudioRecord.setSource(new PcmSource());
        // The notification singleton would keep the context of an earlier test's service.
        java.lang.reflect.Field instance = LpcmStopNotification.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting a static field with a null target clears it, so the next service builds a fresh
        // notification.
        instance.set(null, null);

        AppHost.registerServices();
        driver = new AirplayDeviceDriver(AppHost.app());
        driver.registerStatusUpdateListener(new Recorder());
        driver.init();
        AppHost.pump();
        driver.startScan();
        // A test can rely on exactly these two receivers being listed when setUp returns.
        await(() -> driver.getAvailableList().size() == 2);
    }

    @After
    public void tearDown() {
        // Taken before deinit and stopped after it; null when no test created the service.
        AirplayService service = AppHost.created(AirplayService.class);
        driver.deinit();
        if (service != null) {
            service.stopSelf();
        }
        AppHost.pump();
    }

    @Test
    public void receiversOfTheSettingAreListed() {
        List<String> names = new ArrayList<String>();
        for (WirelessDeviceInfo info : driver.getAvailableList()) {
            names.add(info.getDeviceName() + "=" + info.getAddress());
        }
        assertTrue(names.toString(), names.contains("Kitchen=" + kitchen));
        assertTrue(names.toString(), names.contains("Office=" + office));
    }

    @Test
    public void connectStreamsTheCapturedPcm() throws Exception {
        connect(kitchen);

        assertEquals(kitchen, driver.getActiveDeviceInfo().getAddress());
        // Waits for more than four chunks, i.e. over 7680 bytes (4 * 1920), so the order check
        // spans several capture reads.
        await(() -> jCommand_RAOPControllerJNI.played(kitchen).length > 4 * PcmSource.CHUNK);
        byte[] played = jCommand_RAOPControllerJNI.played(kitchen);
        // The speaker gets the fed PCM in order, without gaps.
        for (int i = 1; i < played.length; i++) {
            // Each byte must be its predecessor plus one modulo 251, e.g. 250 is followed by 0; a
            // dropped or repeated byte breaks the step.
            assertEquals("byte " + i, ((played[i - 1] & 0xff) + 1) % PcmSource.PERIOD, played[i] & 0xff);
        }
    }

    @Test
    public void protectedReceiverGivesTheSecurityMessage() throws Exception {
        // Calls the driver directly rather than connect(), because this receiver never reports
        // connected.
        driver.connect(new AirplayInfo("Office", office));
        await(() -> !disconnected.isEmpty());

        assertTrue(((AirplayInfo) disconnected.get(0)).isSecurityOn());
        assertTrue(connected.isEmpty());
        assertEquals(0, jCommand_RAOPControllerJNI.played(office).length);
    }

    @Test
    public void systemVolumeReachesTheReceiver() throws Exception {
        connect(kitchen);

        Intent volume = new Intent(AudioManager.VOLUME_CHANGED_ACTION)
                .putExtra(AudioManager.EXTRA_VOLUME_STREAM_TYPE, AudioManager.STREAM_MUSIC)
                .putExtra(AudioManager.EXTRA_VOLUME_STREAM_VALUE, 9);
        AppHost.app().sendBroadcast(volume);
        // Stream index 9 of 15 is 60 on the 0..100 scale.
        await(() -> jCommand_RAOPControllerJNI.volume(kitchen) == 60);
    }

    @Test
    public void disconnectAndTheNotificationsStopEndTheStream() throws Exception {
        connect(kitchen);
        driver.disconnect(new AirplayInfo("Kitchen", kitchen));
        awaitStreamEnded();
        // A plain disconnect reports the security flag off, unlike the protected receiver.
        assertFalse(((AirplayInfo) disconnected.get(0)).isSecurityOn());

        // Cleared so the second awaitStreamEnded waits for the close button's disconnect, not the
        // first one.
        disconnected.clear();
        connect(kitchen);
        Notification notification = shadowOf(AppHost.created(AirplayService.class)).getLastForegroundNotification();
        // Applying the notification's RemoteViews to a parent builds real views, so its close
        // button can be clicked.
        View view = notification.contentView.apply(AppHost.app(), new FrameLayout(AppHost.app()));
        view.findViewById(R.id.close_button).performClick();
        awaitStreamEnded();
    }

    private void connect(String uid) throws Exception {
        connected.clear();
        // The name is null, so only the uid picks the receiver.
        driver.connect(new AirplayInfo(null, uid));
        await(() -> !connected.isEmpty());
    }

    private void awaitStreamEnded() throws Exception {
        // All three must hold: a disconnect was reported, no device is active, and no DropPump
        // thread is alive.
        await(() -> !disconnected.isEmpty() && driver.getActiveDeviceInfo() == null && !pumpRunning());
        int played = jCommand_RAOPControllerJNI.played(kitchen).length;
        // The played count must not grow over 100 ms of real time, showing nothing still reaches
        // the kitchen receiver.
        Thread.sleep(100);
        assertEquals(played, jCommand_RAOPControllerJNI.played(kitchen).length);
    }

    private static boolean pumpRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof DropPump && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper (and what the app starts) until the condition holds, 10 s at most. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // 500 rounds with a 20 ms real sleep give the 10 s of waiting; each round also moves
        // looper time on by 100 ms.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AppHost.pump();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private class Recorder implements DeviceEventListener {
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
        }

        @Override
        public void onServiceReady(ConnectionType type) {
        }

        @Override
        public void onDeviceStatusUpdate(DeviceStatus status, WirelessDeviceInfo info) {
        }
    }

    /** The phone's audio as the capture reads it: bytes counting up modulo PERIOD, paced like 48 kHz stereo. */
    private static class PcmSource implements ShadowAudioRecord.AudioRecordSource {
        static final int PERIOD = 251;
        /**
         * At most 1920 bytes per read with a 10 ms sleep makes 192000 bytes a second, which is 48
         * kHz stereo at two bytes a sample (48000 * 2 * 2).
         */
        static final int CHUNK = 1920;
        /**
         * Carried across reads so each read continues the count where the last one stopped.
         */
        private long offset = 0;

        @Override
        public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
            // Writes the smallest of the request, the buffer's free space and CHUNK, e.g. a
            // 4096-byte request into a large buffer fills 1920.
            int size = Math.min(Math.min(sizeInBytes, buffer.remaining()), CHUNK);
            for (int i = 0; i < size; i++) {
                // Absolute puts leave the buffer's position unchanged.
                buffer.put(buffer.position() + i, (byte) (offset++ % PERIOD));
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the reading thread can still see it.
                Thread.currentThread().interrupt();
            }
            return size;
        }
    }
}
