/*
 * Exercises the AllPlay service and its device driver end to end. The driver's scan, connect and
 * disconnect go through a recording DeviceEventListener. Zone grouping, renaming, factory reset,
 * queue playback and notification taps, the permission screen, error mapping and idle shutdown go
 * through the service binder held in stub. Every test except the driver one begins with bind()
 * from AllPlayHost, then makes binder calls and compares the result lines that await returns.
 * settle is used where a state change has no awaited callback, or must show up before the next
 * query.
 */
package com.htc.wifidisplay.engine.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.htc.wifidisplay.engine.DeviceEventListener;
import com.htc.wifidisplay.engine.driver.AllPlayDeviceDriver;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;
import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;
import com.htc.wifidisplay.engine.service.utils.PermissionUtils;
import com.htc.wifidisplay.host.AppHost;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The tests use bind, await, settle, zoneNamed, stub, connection and serviceIntent, all inherited
 * from AllPlayHost.
 */
public class AllPlayServiceTest extends AllPlayHost {

    /** Records what the AllPlay driver reports to the device list. */
    static final class DeviceList implements DeviceEventListener {
        /**
         * The three connection callbacks write this under the instance lock, and has reads it
         * under the same lock, so polling from the test thread never sees a half-added entry.
         */
        final List<String> events = new ArrayList<String>();

        synchronized boolean has(String event) {
            return events.contains(event);
        }

        @Override
        public synchronized void onDeviceConnecting(WirelessDeviceInfo info) {
            events.add("connecting " + info.getDeviceName());
        }

        @Override
        public synchronized void onDeviceConnected(WirelessDeviceInfo info) {
            events.add("connected " + info.getDeviceName());
        }

        @Override
        public synchronized void onDeviceDisconnected(WirelessDeviceInfo info) {
            // A disconnect may carry no device, so a null info is recorded as "disconnected null"
            // instead of throwing.
            events.add("disconnected " + (info == null ? null : info.getDeviceName()));
        }

        /**
         * List, readiness and status updates are dropped; the test reads the speaker list from the
         * driver itself and checks only connection events.
         */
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

    /**
     * Runs at most 200 rounds of settle(50) and stops as soon as the line is present. On timeout
     * the assertion message prints every recorded event, which shows what arrived instead.
     */
    private static void awaitDevice(DeviceList list, String event) throws InterruptedException {
        for (int i = 0; i < 200 && !list.has(event); i++) {
            settle(50);
        }
        assertTrue(event + " in " + list.events, list.has(event));
    }

    @Test
    public void theDeviceListFindsTheSpeakersOfTheSettingAndConnectsOne() throws Exception {
        DeviceList deviceList = new DeviceList();
        AllPlayDeviceDriver driver = new AllPlayDeviceDriver(AppHost.app());
        // The listener is registered before init and startScan, so connection events raised by
        // later calls reach it.
        driver.registerStatusUpdateListener(deviceList);
        driver.init();
        AppHost.pump();
        driver.startScan();
        settle(500);
        List<String> names = new ArrayList<String>();
        WirelessDeviceInfo kitchen = null;
        for (WirelessDeviceInfo info : driver.getAvailableList()) {
            names.add(info.getDeviceName());
            // Keeps the info named Kitchen, or null if there is none; in that case the name
            // assertion below fails before connect is reached.
            kitchen = "Kitchen".equals(info.getDeviceName()) ? info : kitchen;
        }
        // getAvailableList gives no guaranteed order, so the names are sorted before comparing.
        assertEquals(Arrays.asList("Bedroom", "Kitchen", "Living room"), sorted(names));

        driver.connect(kitchen);
        awaitDevice(deviceList, "connected Kitchen");
        // While Kitchen is connected, the service's currentLPCMZoneId holds zone-spk2.
        assertEquals("zone-spk2", AllPlayService.currentLPCMZoneId.get());
        driver.disconnect(kitchen);
        awaitDevice(deviceList, "disconnected Kitchen");
        driver.deinit();
    }

    /**
     * Sorts the caller's list in place and returns that same list, not a copy.
     */
    private static List<String> sorted(List<String> names) {
        Collections.sort(names);
        return names;
    }

    @Test
    public void groupsSpeakersRenamesOneAndResetsAnother() throws Exception {
        // Set before bind and never cleared, so it stays in force for later code in the same JVM;
        // the counts below start from four single-speaker zones.
        System.setProperty("stubs.allplay", "spk1=Living room;spk2=Kitchen;spk3=Bedroom;spk4=Garage");
        bind();
        assertEquals(4, stub.getConfiguredZoneList().size());

        // Grouping spk2 under spk1 merges two zones: 4 becomes 3, and zone-spk1 lists spk2 as its
        // only slave.
        stub.createZone("spk1", Arrays.asList("spk2"));
        assertEquals("onCreateZoneResult 7", await("onCreateZoneResult"));
        // The zone count is read only after settle, which gives the list time to catch up with the
        // result callback.
        settle(500);
        assertEquals(3, stub.getConfiguredZoneList().size());
        assertEquals(Arrays.asList("spk2"), stub.getZoneById("zone-spk1").getSlavePlayerIds());

        // editZone takes the full player list including spk1; afterwards spk3 is the only slave
        // and spk2 is back in its own zone, still named Kitchen.
        stub.editZone("zone-spk1", Arrays.asList("spk1", "spk3"));
        assertEquals("onEditZoneResult zone-spk1, 7", await("onEditZoneResult"));
        settle(500);
        assertEquals(Arrays.asList("spk3"), stub.getZoneById("zone-spk1").getSlavePlayerIds());
        assertEquals("Kitchen", stub.getZoneById("zone-spk2").getZoneName());

        // Deleting the group splits its players back into single zones, 3 back to 4.
        stub.deleteZone("zone-spk1");
        assertEquals("onDeleteZoneResult 7", await("onDeleteZoneResult"));
        settle(500);
        assertEquals(4, stub.getConfiguredZoneList().size());

        stub.setPlayerName("spk3", "Study");
        assertEquals("onPlayerDisplayNameChanged spk3, Study", await("onPlayerDisplayNameChanged"));
        // The rename is checked through the zone now named Study, whose lead player must be spk3.
        assertEquals("spk3", zoneNamed("Study").getLeadPlayerId());

        // A factory reset removes spk4's zone from the configured list, 4 down to 3.
        stub.resetPlayer("spk4");
        assertEquals("onFactoryResetResult spk4, 7", await("onFactoryResetResult"));
        settle(500);
        assertEquals(3, stub.getConfiguredZoneList().size());
    }

    /**
     * Writes the name's UTF-8 bytes to name.mp3 in the app's files dir and returns a playlist item
     * with that path and title; the file holds no real audio.
     */
    private static IPlaylistItem song(String name) throws Exception {
        File file = new File(AppHost.app().getFilesDir(), name + ".mp3");
        FileOutputStream out = new FileOutputStream(file);
        out.write(name.getBytes("UTF-8"));
        out.close();
        IPlaylistItem item = new IPlaylistItem();
        item.setFilePath(file.getAbsolutePath());
        item.setTitle(name);
        return item;
    }

    /** Taps a button of the playback notification as the status bar does. */
    private static void tap(int viewId) {
        // Finds the notification posted under PLAYBACK_NOTIFICATION_ID and inflates its
        // RemoteViews into a throwaway FrameLayout. It then clicks the view; performClick returns
        // true only when a click listener ran, so a button with no click action fails the
        // assertion.
        NotificationManager notifications = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(AllPlayUtils.PLAYBACK_NOTIFICATION_ID);
        View view = notification.contentView.apply(AppHost.app(), new FrameLayout(AppHost.app()));
        assertTrue(view.findViewById(viewId).performClick());
    }

    @Test
    public void playsAQueueOnAZoneAndTheNotificationButtonsControlIt() throws Exception {
        bind();
        String zone = zoneNamed("Bedroom").getZoneId();
        // Two items replace the queue and a third is appended, so the playlist holds 3.
        stub.updatePlaylist(zone, Arrays.asList(song("one"), song("two")));
        assertEquals("onUpdatePlaylistResult " + zone + ", 7", await("onUpdatePlaylistResult"));
        stub.addItemToEndOfPlaylist(zone, song("three"));
        assertEquals("onAddItemToEndResult " + zone + ", 7", await("onAddItemToEndResult"));
        assertEquals(3, stub.getPlaylist(zone).size());

        stub.play(zone);
        assertEquals("onPlayResult " + zone + ", 7", await("onPlayResult"));
        assertTrue(stub.isPlaying(zone));
        stub.pause(zone);
        assertEquals("onPauseResult " + zone + ", 7", await("onPauseResult"));
        // Starting from the first item, next makes "two" the current title.
        stub.next(zone);
        assertEquals("onNextResult " + zone + ", 7", await("onNextResult"));
        assertEquals("two", stub.getCurrentPlaylistItem(zone).getTitle());
        stub.seek(zone, 5000);
        assertEquals("onSeekResult " + zone + ", 7", await("onSeekResult"));
        assertEquals(5000, stub.getPlayerPosition(zone));
        stub.stop(zone);
        assertEquals("onStopResult " + zone + ", 7", await("onStopResult"));

        // The volume result is not awaited, so settle comes before reading it back.
        stub.setZoneVolume(zone, 30);
        settle(500);
        assertEquals(30, stub.getZoneVolume(zone));
        // Repeat and shuffle modes are passed as raw ints; only shuffle is read back.
        stub.setRepeatMode(zone, 0);
        assertEquals("onSetRepeatResult " + zone + ", 7", await("onSetRepeatResult"));
        stub.setShuffleMode(zone, 1);
        assertEquals("onSetShuffleResult " + zone + ", 7", await("onSetShuffleResult"));
        assertEquals(1, stub.getShuffleMode(zone));

        // The playback notification's buttons reach the service's start actions.
        stub.play(zone);
        // This play's result is awaited and dropped, so the pause result checked next comes from
        // the tap.
        await("onPlayResult");
        settle(500);
        // Tapping play/pause while the zone is playing must produce a pause result for the same
        // zone.
        tap(R.id.playpauseimagebtn);
        assertEquals("onPauseResult " + zone + ", 7", await("onPauseResult"));
        settle(500);
        tap(R.id.nextbtn);
        assertEquals("onNextResult " + zone + ", 7", await("onNextResult"));

        // Clearing empties the playlist to size 0.
        stub.clearPlaylist(zone);
        assertEquals("onClearPlaylistResult " + zone + ", 7", await("onClearPlaylistResult"));
        assertEquals(0, stub.getPlaylist(zone).size());
    }

    @Test
    public void grantPermissionsAsksForTheMissingOnes() throws Exception {
        bind();
        // Without any of the three permissions granted, all three bits are set, and the call also
        // opens RequestPermissionsActivity.
        assertEquals(PermissionUtils.NO_RECORD_AUDIO | PermissionUtils.NO_WRITE_EXTERNAL_STORAGE | PermissionUtils.NO_LOCATION,
                stub.grantPermissions());
        AppHost.pump();
        Activity asking = AppHost.topActivity();
        assertTrue(asking instanceof RequestPermissionsActivity);
        // A single request carries all three permissions at once.
        assertEquals(3, shadowOf(asking).getLastRequestedPermission().requestedPermissions.length);

        // After granting through the shadow application, the first screen is finished by hand. The
        // same call then returns GRANTED, and topActivity being null shows that no new screen
        // opened.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        asking.finish();
        assertEquals(PermissionUtils.GRANTED, stub.grantPermissions());
        AppHost.pump();
        assertNull(AppHost.topActivity());
    }

    /** A request the system cancels answers with no results: the screen closes, no settings dialog. */
    @Test
    public void aCancelledPermissionRequestClosesWithoutTheSettingsDialog() throws Exception {
        bind();
        stub.grantPermissions();
        AppHost.pump();
        Activity asking = AppHost.topActivity();
        // isFinishing is checked with no pump in between, so the activity must call finish inside
        // the results callback itself.
        asking.onRequestPermissionsResult(1000, new String[0], new int[0]);
        assertTrue(asking.isFinishing());
    }

    /** An SDK error reaches the client as the client's error code (AllPlayUtils' mapping). */
    @Test
    public void aRefusedRequestReachesTheClientAsItsErrorCode() throws Exception {
        bind();
        // Seeking on Kitchen's zone is expected to fail here, and the code in the result line is
        // the ordinal of REQUEST in AllPlayUtils.ErrorModes.
        String zone = zoneNamed("Kitchen").getZoneId();
        stub.seek(zone, 1000);
        assertEquals("onSeekResult " + zone + ", " + AllPlayUtils.ErrorModes.REQUEST.ordinal(), await("onSeekResult"));
    }

    /** Android calls onUnbind when the last client unbinds; 30 s later the idle service stops itself. */
    @Test
    public void theServiceStopsItselfAfterTheLastUnbind() throws Exception {
        bind();
        // The instance is captured before unbinding so the same object can be compared after the
        // looper runs.
        AllPlayService service = AppHost.created(AllPlayService.class);
        AppHost.app().unbindService(connection);
        service.onUnbind(serviceIntent);
        // stub is dropped so that nothing in the test holds the old binder.
        stub = null;
        // 29 s of main-looper time must not stop the service, so the same instance is still
        // reported as created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        AppHost.pump();
        assertSame(service, AppHost.created(AllPlayService.class));
        // 2 s more makes 31 s in all, past the 30 s limit, and created then returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppHost.pump();
        assertNull(AppHost.created(AllPlayService.class));
    }
}
