/*
 * Talks to KDDIShareLinkService through a Messenger as a client would, checking reply codes and
 * the service's private engine field, which is read by reflection. The first test binds the
 * service and sends codes 1, 4 and 2, expecting replies 3 and 5 and the engine set after 1 and
 * cleared after 2. Replies reach a main-looper Handler and are collected in replies; awaitReply
 * advances the looper and pumps AppHost until the wanted code arrives. The second test creates the
 * service without binding and sends code 4 first.
 */
package com.htc.wifidisplay.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.htc.wifidisplay.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A client of the share-link service gets the engine, asks for a disconnect, and releases it. */
@RunWith(RobolectricTestRunner.class)
public class KDDIShareLinkServiceTest {
    /**
     * Reply codes in arrival order, appended by the client Handler on the main looper.
     */
    private final List<Integer> replies = new ArrayList<Integer>();
    /**
     * Set when the bind completes; send uses it, so it must be set before the first send.
     */
    private Messenger service;

    @Test
    public void clientGetsEngineDisconnectsAndReleases() throws Exception {
        // The phone: Wi-Fi and Bluetooth on, the app's permissions allowed.
        AppHost.radiosOn();
        // Grants every permission the manifest requests, read back from the package info.
        shadowOf(AppHost.app()).grantPermissions(AppHost.app().getPackageManager().getPackageInfo(
                AppHost.app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        AppHost.registerServices();

        AppHost.app().bindService(new Intent().setComponent(
                new ComponentName(AppHost.app(), KDDIShareLinkService.class)), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = new Messenger(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Completes the bind, so service is set before the first send.
        AppHost.pump();
        Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.what);
            }
        });

        // Only code 1 carries the reply Messenger; reply 5 still arrives after a send with none,
        // so the service keeps this client from the first message.
        send(1, client);
        awaitReply(3);
        KDDIShareLinkService created = AppHost.created(KDDIShareLinkService.class);
        assertNotNull(fieldEngine(created));

        // No device is active, so the disconnect is answered at once.
        send(4, null);
        awaitReply(5);

        send(2, null);
        // Checked right after send's pump, with no wait.
        assertNull(fieldEngine(created));
    }

    @Test
    public void disconnectBeforeInitIsIgnored() throws Exception {
        KDDIShareLinkService created = Robolectric.buildService(KDDIShareLinkService.class).create().get();
        // onBind is called directly on the created service instead of going through a bind.
        service = new Messenger(created.onBind(new Intent()));

        // The client asks for a disconnect before it has asked for the engine.
        send(4, null);
        // Without code 1 no engine was made, and the early disconnect does not make one.
        assertNull(fieldEngine(created));
    }

    private void send(int what, Messenger replyTo) throws Exception {
        Message msg = Message.obtain(null, what);
        msg.replyTo = replyTo;
        service.send(msg);
        AppHost.pump();
    }

    private void awaitReply(int what) throws Exception {
        // At most 300 rounds, each 100 ms of looper time and 20 ms of real sleep.
        for (int i = 0; i < 300 && !replies.contains(what); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AppHost.pump();
            Thread.sleep(20);
        }
        // The message lists every code received, so a wrong reply shows what came instead.
        assertEquals("replies " + replies, true, replies.contains(what));
    }

    private static Object fieldEngine(KDDIShareLinkService service) throws Exception {
        java.lang.reflect.Field field = KDDIShareLinkService.class.getDeclaredField("engine");
        field.setAccessible(true);
        return field.get(service);
    }
}
