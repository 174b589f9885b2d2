/*
 * Opens the media-output dialog once for each of four closing intents and waits until no list is
 * shown and MediaOutputService is no longer created, using the helpers shared from
 * MediaOutputDialogTest. prepare runs before the test and close after it.
 */
package com.htc.wifidisplay.dialog;

import static com.htc.wifidisplay.dialog.MediaOutputDialogTest.*;

import android.content.Intent;

import com.htc.wifidisplay.host.AppHost;
import com.htc.wifidisplay.service.MediaOutputService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each closing broadcast closes the media-output dialog and stops its service. */
@RunWith(RobolectricTestRunner.class)
public class MediaOutputDialogCloseTest {

    @Before
    public void setUp() {
        prepare();
    }

    @After
    public void tearDown() {
        close();
    }

    @Test
    public void eachClosingBroadcastClosesTheDialog() throws Exception {
        // Only the swipe intent needs an extra, Direction 3.
        Intent[] closing = {
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS),
                new Intent(Intent.ACTION_SCREEN_OFF),
                new Intent("com.htc.wifidisplay.dismissmediaoutputdialog"),
                new Intent("com.htc.action.MULTIPLE_FINGER_SWIPE_EVENT").putExtra("Direction", 3) };
        for (Intent intent : closing) {
            // Each intent is sent to a freshly opened dialog, waited for through its My Phone
            // entry.
            AppHost.sendBroadcast(new Intent("com.htc.mediaoutput.choosedevice"));
            awaitList("My Phone");
            AppHost.sendBroadcast(intent);
            // Both must hold, so the dialog has to close and the service has to stop as well.
            await(() -> shownList() == null && AppHost.created(MediaOutputService.class) == null);
        }
    }

}
