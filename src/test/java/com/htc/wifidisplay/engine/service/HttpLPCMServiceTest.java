/*
 * Checks the HTTP side of LPCM streaming against the bound AllPlay service. Connecting Kitchen's
 * zone yields a loopback stream URL whose GET returns captured audio as 48 kHz stereo L16, and a
 * wrong token gets no stream. A queued local file and its art are served under music and thumbnail
 * paths, and disconnecting ends the stream and removes the LPCM notification. The helper get reads
 * a body up to a byte limit, so an open-ended stream can be sampled and a closed one drained.
 */
package com.htc.wifidisplay.engine.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;
import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;
import com.htc.wifidisplay.host.AppHost;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class HttpLPCMServiceTest extends AllPlayHost {

    /**
     * Reads until max bytes are held or a read returns 0 or -1; each read asks for at most what is
     * left. For max 48000 that is eleven full 4096-byte reads (45056) and then at most 2944, and
     * short reads only add rounds.
     */
    private static byte[] get(HttpURLConnection connection, int max) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = connection.getInputStream();
        byte[] buffer = new byte[4096];
        int n;
        while (body.size() < max && (n = in.read(buffer, 0, Math.min(buffer.length, max - body.size()))) > 0) {
            body.write(buffer, 0, n);
        }
        return body.toByteArray();
    }

    @Test
    public void theSpeakerPullsThePhoneAudioAndAFileUntilDisconnect() throws Exception {
        bind();
        String zoneId = zoneNamed("Kitchen").getZoneId();
        stub.connect(zoneId);
        await("onLPCMConnectedResult " + zoneId);
        String url = stub.getZoneById(zoneId).getLpcmStreamUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:"));

        // The speaker's GET gets the captured PCM as big-endian L16: every sample's bytes swapped.
        HttpURLConnection lpcm = (HttpURLConnection) new URL(url).openConnection();
        assertEquals("audio/L16;rate=48000;channels=2", lpcm.getContentType());
        // 48000 bytes is 12000 stereo frames of 2-byte samples, a quarter of a second at 48 kHz.
        byte[] pcm = get(lpcm, 48000);
        assertEquals(48000, pcm.length);
        for (int i = 0; i < pcm.length; i += 2) {
            // For each pair, the first byte must equal the second plus one, modulo 251: a second
            // byte of 10 needs 11, and 250 needs 0.
            assertEquals("sample at " + i, ((pcm[i + 1] & 0xff) + 1) % 251, pcm[i] & 0xff);
        }
        // HttpLPCMService announces the start of the pull, and the client hears of it.
        assertEquals("onLPCMConnectedResult " + zoneId + ", 7", await("onLPCMConnectedResult " + zoneId));

        // A wrong token gets no stream.
        HttpURLConnection wrong = (HttpURLConnection) new URL(url.substring(0, url.lastIndexOf('/') + 1) + "wrong-token").openConnection();
        assertTrue(wrong.getContentType() == null || !wrong.getContentType().startsWith("audio/L16;rate"));
        // A wrong token must yield an empty body.
        assertEquals(0, get(wrong, 1000).length);

        // A local file and its album art queued on another zone are served under /music/<token> and
        // /thumbnail/<token>.
        File song = new File(AppHost.app().getFilesDir(), "song.pcm");
        byte[] content = "not really a song".getBytes("UTF-8");
        FileOutputStream out = new FileOutputStream(song);
        out.write(content);
        out.close();
        String bedroom = zoneNamed("Bedroom").getZoneId();
        IPlaylistItem item = new IPlaylistItem();
        item.setFilePath(song.getAbsolutePath());
        item.setTitle("Song");
        File art = new File(AppHost.app().getFilesDir(), "art.png");
        out = new FileOutputStream(art);
        out.write(new byte[] { 1, 2, 3 });
        out.close();
        item.setThumbnailURL(art.getAbsolutePath());
        stub.addItemToEndOfPlaylist(bedroom, item);
        await("onAddItemToEndResult");
        // The queued item's stream URL is a music URL served by the phone, not the file path that
        // was given.
        String musicUrl = stub.getPlaylist(bedroom).get(0).getStreamURL();
        assertTrue(musicUrl, musicUrl.contains("/music/"));
        // The served bytes must match the file exactly; the 1000-byte cap is well above the 17
        // bytes of content.
        assertTrue(Arrays.equals(content, get((HttpURLConnection) new URL(musicUrl).openConnection(), 1000)));
        // Clients see the art's local path again; the speaker is handed the URL that HttpLPCMService made.
        assertEquals(art.getAbsolutePath(), stub.getPlaylist(bedroom).get(0).getThumbnailURL());
        // The thumbnail URL comes from the binder of the created HttpLPCMService, because the
        // playlist still reports the local path.
        String thumbnailUrl = AppHost.created(HttpLPCMService.class).serviceBinder.generateThumbnailURL(art.getAbsolutePath());
        assertTrue(thumbnailUrl, thumbnailUrl.contains("/thumbnail/"));
        assertTrue(Arrays.equals(new byte[] { 1, 2, 3 }, get((HttpURLConnection) new URL(thumbnailUrl).openConnection(), 1000)));

        // Disconnect ends the stream and the LPCM notification.
        stub.disconnect(zoneId);
        await("onLPCMDisconnectedResult");
        // Asks for up to ten million bytes; getting fewer shows that the server closed the stream
        // after disconnect, so the read hit end of stream before the cap.
        byte[] rest = get(lpcm, 10 * 1000 * 1000);
        assertTrue(rest.length < 10 * 1000 * 1000);
        NotificationManager notifications = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // After disconnect, no notification remains under LPCM_NOTIFICATION_ID.
        assertNull(shadowOf(notifications).getNotification(AllPlayUtils.LPCM_NOTIFICATION_ID));
    }
}
