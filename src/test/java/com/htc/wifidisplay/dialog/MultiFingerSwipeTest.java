/*
 * Sends the MultiFingerSwipeService broadcast twice: Direction 1 must open the device list, where
 * tapping Den connects, and Direction 3, sent after the dialog's service and engine thread have
 * ended, must leave no list shown and no current speaker. prepare supplies the speaker address and
 * close dismisses any dialog after the test.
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

/** A three-finger swipe up opens the media-output dialog, a swipe down resets the engine. */
@RunWith(RobolectricTestRunner.class)
public class MultiFingerSwipeTest {

    private String speaker;

    @Before
    public void setUp() {
        speaker = prepare();
    }

    @After
    public void tearDown() {
        close();
    }

    @Test
    public void swipeUpOpensTheDialogAndSwipeDownResetsTheEngine() throws Exception {
        // Direction and AbsoluteDirection are both 1; the test expects the list with Den to
        // appear.
        AppHost.sendBroadcast(new Intent("com.htc.wifidisplay.MultiFingerSwipeService")
                .putExtra("Direction", 1).putExtra("AbsoluteDirection", 1));
        click(awaitList("Den"), "Den");
        await(() -> speaker.equals(currentSpeaker()));
        // The user swipes down once the dialog is gone and its engine has ended.
        await(() -> AppHost.created(MediaOutputService.class) == null && !engineRunning());

        AppHost.sendBroadcast(new Intent("com.htc.wifidisplay.MultiFingerSwipeService")
                .putExtra("Direction", 3).putExtra("AbsoluteDirection", 3));
        // currentSpeaker is null once the AirplayService is gone or has no current device.
        await(() -> shownList() == null && currentSpeaker() == null);
    }

    private static boolean engineRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // A live thread with this name is the only sign of the engine that the test checks.
            if (thread.isAlive() && "UpdateUIWorkerThread".equals(thread.getName())) {
                return true;
            }
        }
        return false;
    }
}
