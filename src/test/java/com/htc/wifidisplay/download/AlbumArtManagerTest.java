/*
 * Serves an 8x8 PNG from a local HttpServer on a free port and asks AlbumArtManager for it twice
 * by the same URL. The handler counts requests, so a second answer with the same path while the
 * count stays at one shows the file cache served it. The manager is created before and released
 * after each test, and listener results are awaited by idling the main looper.
 */
package com.htc.wifidisplay.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.htc.wifidisplay.host.AppHost;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Now-playing album art of the media-output dialog: the first request downloads the art from
 * the speaker's URL into the file cache, the next one is served from the cache without a download.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumArtManagerTest {

    private HttpServer server;
    /**
     * Incremented on the server's thread and read on the test thread, hence atomic.
     */
    private final AtomicInteger downloads = new AtomicInteger();
    private String url;

    @Before
    public void startServer() throws Exception {
        Bitmap art = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Compressing to PNG gives the response body the manager has to decode.
        art.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port, read back into url below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/art.png", exchange -> {
            downloads.incrementAndGet();
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // The fixed length sent in the headers must match the body written next.
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/art.png";
        // Creates the instance that the static getAlbumArt calls use; stopServer releases it.
        AlbumArtManager.getInstance(AppHost.app());
    }

    @After
    public void stopServer() {
        AlbumArtManager.releaseInstance();
        server.stop(0);
    }

    @Test
    public void aDownloadIsCachedAndServedAgainWithoutDownloading() throws Exception {
        Result first = new Result();
        AlbumArtManager.getAlbumArt(url, first);
        // path is written after bitmap in onAlbumArtLoaded and both are volatile, so a non-null
        // path means bitmap is set too.
        await(() -> first.path != null);
        assertEquals(1, downloads.get());
        assertNotNull(first.bitmap);

        Result second = new Result();
        AlbumArtManager.getAlbumArt(url, second);
        await(() -> second.path != null);
        assertEquals(first.path, second.path);
        assertNotNull(second.bitmap);
        assertEquals(1, downloads.get());
    }

    private static class Result implements AlbumArtManager.AlbumArtListener {
        volatile String path;
        volatile Bitmap bitmap;

        @Override
        public void onAlbumArtPending(String url) {
        }

        @Override
        public void onAlbumArtLoaded(String url, String path, Bitmap bitmap) {
            this.bitmap = bitmap;
            this.path = path;
        }
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // At most 250 rounds, 25 s of looper time and 5 s of real sleep; unlike the other waits,
        // AppHost is not pumped.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
