/*
 * setUp opens a loopback socket as Kitchen's audio receiver and lists Kitchen (101) and Den (102)
 * in group 1 and Bedroom (103) in group 2 through the stubs.blackfire property. It starts the
 * driver, waits for the ready event and starts the scan. Streaming tests go through connectZone1,
 * which feeds a known byte pattern to the recorder and checks that Kitchen's socket receives it,
 * then check the notification, volume or stop path. Grouping tests bind the service with the group
 * action and record edit and delete results. All waiting goes through waitFor, and tearDown stops
 * any live stream, the driver and the service.
 */
package com.htc.wifidisplay.engine.service.blackfire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.IBinder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.engine.DeviceEventListener;
import com.htc.wifidisplay.engine.driver.BlackfireDeviceDriver;
import com.htc.wifidisplay.engine.service.binder.IAllPlayServiceBinder;
import com.htc.wifidisplay.engine.service.blackfire.callback.IDevice;
import com.htc.wifidisplay.engine.service.callback.IAllPlayServiceEventCallback;
import com.htc.wifidisplay.host.AppHost;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.BlackfireInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.DataInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Blackfire speakers through BlackfireDeviceDriver as the engine runs it, and their zones
 * edited from the grouping screen's binder, over the simulated speaker network of the speaker
 * SDK's stand-in; Kitchen's audio goes to a listener of this test on loopback. Starting and stopping
 * a stream holds and gives back the phone's volume and audio effect through HtcAudioManager, whose
 * calls report HDKException here and the service goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackfireServiceTest {
    /**
     * Names the service class inside package com.htc.wifidisplay; used to stop the service and to
     * target the group intent.
     */
    private static final String SERVICE = "com.htc.wifidisplay.engine.service.blackfire.BlackfireService";

    private ServerSocket kitchen;
    private BlackfireDeviceDriver driver;
    /**
     * A copy-on-write list lets listener callbacks add entries while waitFor lambdas on the test
     * thread call contains.
     */
    private final List<String> events = new CopyOnWriteArrayList<String>();
    /**
     * The pattern most recently fed to the recorder; the audio source reads from it by position.
     */
    private byte[] fed;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port, and a backlog of 1 fits the single connection expected. The
        // 15 s timeout makes accept throw instead of hanging if the service never connects.
        kitchen = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        kitchen.setSoTimeout(15000);
        System.setProperty("stubs.blackfire", "101,Kitchen,1,Downstairs,30,127.0.0.1:" + kitchen.getLocalPort()
                + ";102,Den,1,Downstairs,20;103,Bedroom,2,Bedroom,10");
        AppHost.registerServices();
        // as the engine runs its Blackfire driver
        driver = new BlackfireDeviceDriver(AppHost.app());
        driver.registerStatusUpdateListener(new DeviceEventListener() {
            public void onDeviceConnecting(WirelessDeviceInfo info) {
            }

            public void onDeviceConnected(WirelessDeviceInfo info) {
                // Entries are keyed by getAddress; for zone 1 that is "1", as the waits for
                // "connected 1" rely on.
                events.add("connected " + info.getAddress());
            }

            public void onDeviceDisconnected(WirelessDeviceInfo info) {
                events.add("disconnected " + info.getAddress());
            }

            public void onDeviceListUpdate(ArrayList<WirelessDeviceInfo> list, ConnectionType type) {
            }

            public void onServiceReady(ConnectionType type) {
                events.add("ready " + type);
            }

            public void onDeviceStatusUpdate(DeviceStatus status, WirelessDeviceInfo info) {
            }
        });
        driver.init();
        // startScan is called only after the service reports ready for BLACK_FIRE.
        waitFor("service ready", () -> events.contains("ready " + ConnectionType.BLACK_FIRE));
        driver.startScan();
    }

    @After
    public void tearDown() throws Exception {
        // a stream still running is stopped as the user would, then the service ends (its threads and the speakers)
        if (events.contains("connected 1") && !events.contains("disconnected 1")) {
            driver.disconnect(zone(1));
            waitFor("disconnected", () -> events.contains("disconnected 1"));
        }
        driver.deinit();
        AppHost.app().stopService(new Intent().setClassName("com.htc.wifidisplay", SERVICE));
        AppHost.pump();
        // Clearing the source keeps this test's fed pattern away from the next test's recorder.
        ShadowAudioRecord.clearSource();
        kitchen.close();
    }

    @Test
    public void speakersOfTheSettingAreListedAsZones() throws Exception {
        // TreeMap prints groups in number order; each group's labels keep the device list's order.
        waitFor("three speakers", () -> zones().toString().equals("{1=[Kitchen, Den], 2=[Bedroom]}"));
    }

    @Test
    public void connectStreamsTheCapturedAudioToTheZoneAndShowsTheNotification() throws Exception {
        Socket audio = connectZone1();
        try {
            BlackfireService service = AppHost.created(BlackfireService.class);
            // The foreground notification is checked while the stream is still running, before the
            // finally block closes the socket.
            Notification n = shadowOf(service).getLastForegroundNotification();
            assertNotNull(n);
            View view = n.contentView.apply(AppHost.app(), new FrameLayout(AppHost.app()));
            // The track line holds the fixed text "Audio output", and the artist line holds zone
            // 1's name, Downstairs, from the setting.
            assertEquals("Audio output", ((TextView) view.findViewById(R.id.trackname)).getText().toString());
            assertEquals("Downstairs", ((TextView) view.findViewById(R.id.artistzone)).getText().toString());
        } finally {
            audio.close();
        }
    }

    @Test
    public void theNotificationsCloseButtonStopsTheStream() throws Exception {
        Socket audio = connectZone1();
        BlackfireService service = AppHost.created(BlackfireService.class);
        Notification n = shadowOf(service).getLastForegroundNotification();
        View view = n.contentView.apply(AppHost.app(), new FrameLayout(AppHost.app()));
        // The click runs the close button's action, and pump lets it be handled before
        // assertStopped looks at the socket.
        view.findViewById(R.id.close_button).performClick();
        AppHost.pump();
        assertStopped(audio);
    }

    @Test
    public void disconnectStopsTheStream() throws Exception {
        Socket audio = connectZone1();
        // Disconnecting through the driver must end the stream the same way the close button does.
        driver.disconnect(zone(1));
        assertStopped(audio);
    }

    @Test
    public void aVolumeChangeReachesTheSpeakers() throws Exception {
        Socket audio = connectZone1();
        try {
            // The volume is scaled with integer division in the same order as the code under test.
            // For example, with a maximum of 15 the broadcast value is 9. That gives 9*100/15 =
            // 60, then 60*47/100 = 28 for both speakers of group 1.
            AudioManager am = (AudioManager) AppHost.app().getSystemService(Context.AUDIO_SERVICE);
            int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // what the platform broadcasts when the music volume is set to 3/5 of its range
            AppHost.app().sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                    .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC)
                    .putExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", max * 3 / 5));
            AppHost.pump();
            int expected = (max * 3 / 5) * 100 / max * 47 / 100;
            waitFor("speaker volume " + expected, () -> volumes(1).equals(Arrays.asList(expected, expected)));
        } finally {
            audio.close();
        }
    }

    @Test
    public void editingAZoneFromTheGroupingScreenMovesTheSpeaker() throws Exception {
        List<String> results = groupResults();
        waitFor("three speakers", () -> zones().size() == 2);
        // The new member list for zone 2 is 103 then 102, which moves Den out of group 1.
        groupBinder.editZone("2", new ArrayList<String>(Arrays.asList("103", "102")));
        // The result line carries the zone id 2 and the code 0 as passed to onEditZoneResult.
        waitFor("edit result", () -> results.contains("edit 2 0"));
        // Kitchen is left alone in group 1, and Den follows Bedroom in group 2.
        waitFor("Den in Bedroom's zone", () -> zones().toString().equals("{1=[Kitchen], 2=[Bedroom, Den]}"));
    }

    @Test
    public void deletingAZoneFromTheGroupingScreenSplitsItsSpeakers() throws Exception {
        List<String> results = groupResults();
        waitFor("three speakers", () -> zones().size() == 2);
        // Deleting zone 1 gives Kitchen and Den zones of their own, so there are three groups and
        // none numbered 1.
        groupBinder.deleteZone("1");
        waitFor("delete result", () -> results.contains("delete 0"));
        waitFor("one zone a speaker", () -> zones().size() == 3 && !zones().containsKey(1));
    }

    /**
     * Set by groupResults; the grouping tests use it only after calling that.
     */
    private IAllPlayServiceBinder groupBinder;

    /** Binds the group binder as the grouping screen does, with a callback that records the results. */
    private List<String> groupResults() throws Exception {
        // Binds with the groupservice action on the same component, as the grouping screen does,
        // and uses the returned binder as IAllPlayServiceBinder.
        Intent group = new Intent("com.htc.wifidisplay.engine.service.blackfire.groupservice")
                .setClassName("com.htc.wifidisplay", SERVICE);
        groupBinder = IAllPlayServiceBinder.Stub.asInterface(bind(group));
        final List<String> results = new CopyOnWriteArrayList<String>();
        // A dynamic proxy implements the callback without writing every method. equals and
        // hashCode behave by identity, so the proxy acts as one distinct object, and every other
        // method returns null. Only the edit and delete results are recorded, as "edit zone code"
        // and "delete code".
        groupBinder.registerCallback((IAllPlayServiceEventCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IAllPlayServiceEventCallback.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("equals")) {
                        return proxy == args[0];
                    } else if (method.getName().equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    } else if (method.getName().equals("onEditZoneResult")) {
                        results.add("edit " + args[0] + " " + args[1]);
                    } else if (method.getName().equals("onDeleteZoneResult")) {
                        results.add("delete " + args[0]);
                    }
                    return null;
                }));
        return results;
    }

    /** Feeds PCM to the capture, connects zone 1 and checks that Kitchen receives that PCM. */
    private Socket connectZone1() throws Exception {
        int block = BlackfireService.FIXED_BLOCK_SIZE;
        // Two fixed blocks are fed, which is exactly what connectZone1 later reads from the
        // socket.
        fed = new byte[block * 2];
        for (int i = 0; i < fed.length; i++) {
            // i*7 alone would repeat every 256 bytes; adding i/251 shifts each run of 251, so a
            // dropped or shifted block shows up. For example, i = 1 gives 7, and i = 251 gives
            // 1758, stored as the byte 222.
            fed[i] = (byte) (i * 7 + i / 251);
        }
        // Hands out fed in pieces of at most size bytes. Once fed is used up, it sleeps 20 ms and
        // returns 0, so the recording thread idles instead of spinning.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int pos;

            @Override
            public synchronized int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
                if (pos >= fed.length) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return 0;
                }
                int n = Math.min(size, fed.length - pos);
                buffer.put(fed, pos, n);
                pos += n;
                return n;
            }
        });
        // Both groups must be listed before zone(1) can find the zone to connect.
        waitFor("three speakers", () -> zones().size() == 2);
        driver.connect(zone(1));
        // accept waits up to 15 s for the service's connection; the same timeout is then set for
        // reads.
        Socket audio = kitchen.accept();
        audio.setSoTimeout(15000);
        byte[] got = new byte[fed.length];
        // readFully needs exactly two blocks; a stream that ends early throws EOFException, and a
        // stalled one times out.
        new DataInputStream(audio.getInputStream()).readFully(got);
        assertArrayEquals(fed, got);
        // The connected event may come after the audio, so it is awaited separately.
        waitFor("connected", () -> events.contains("connected 1"));
        return audio;
    }

    private void assertStopped(Socket audio) throws Exception {
        InputStream in = audio.getInputStream();
        // A read of -1 means the service closed its end of the stream.
        assertEquals(-1, in.read());
        audio.close();
        waitFor("disconnected", () -> events.contains("disconnected 1"));
        BlackfireService service = AppHost.created(BlackfireService.class);
        // After stopping, the service must have left the foreground, and the driver must report no
        // active device.
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals(null, driver.getActiveDeviceInfo());
    }

    private IBinder bind(Intent intent) throws Exception {
        // The one-element array lets the anonymous connection hand the binder back to the waiting
        // test thread.
        final IBinder[] bound = new IBinder[1];
        AppHost.app().bindService(intent, new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound[0] = service;
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        waitFor("bound " + intent, () -> bound[0] != null);
        return bound[0];
    }

    /** The zones of the driver's device list by group number, each with its speakers' labels. */
    private TreeMap<Integer, List<String>> zones() {
        TreeMap<Integer, List<String>> zones = new TreeMap<Integer, List<String>>();
        for (WirelessDeviceInfo info : driver.getAvailableList()) {
            List<String> labels = new ArrayList<String>();
            // Each listed info is cast to BlackfireInfo, so any other type throws
            // ClassCastException.
            for (IDevice d : ((BlackfireInfo) info).devicelist) {
                labels.add(d.label);
            }
            // If two infos share a group number, the later one replaces the earlier.
            zones.put(((BlackfireInfo) info).getGroupID(), labels);
        }
        return zones;
    }

    /**
     * Returns the first zone with that group number, or null; volumes would then throw
     * NullPointerException.
     */
    private BlackfireInfo zone(int group) {
        for (WirelessDeviceInfo info : driver.getAvailableList()) {
            if (((BlackfireInfo) info).getGroupID() == group) {
                return (BlackfireInfo) info;
            }
        }
        return null;
    }

    private List<Integer> volumes(int group) {
        List<Integer> volumes = new ArrayList<Integer>();
        // Lists the speakers' volume levels in device-list order, which is the order the volume
        // test compares against.
        for (IDevice d : zone(group).devicelist) {
            volumes.add(d.volumeLevel);
        }
        return volumes;
    }

    /** Runs the app's main thread and lets its clock go on with real time while waiting. */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The condition is checked before each step, so one that is already true returns at once,
        // and any exception it throws ends the test. Each round sleeps 20 ms of real time,
        // advances the shadow clock by the same 20 ms and pumps the main thread. After 20 s of
        // wall time it fails with the given text.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            AppHost.pump();
        }
    }
}
