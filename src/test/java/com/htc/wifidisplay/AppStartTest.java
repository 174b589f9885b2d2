package com.htc.wifidisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.htc.wifidisplay.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * The app's start, and README's start command: the app is started from its manifest, its launcher screen is
 * shown with the devices that the run's stand-ins report, its texts are printed and a picture of it is saved to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void startsFromLauncher() throws Exception {
        assertTrue(AppHost.app() instanceof TubeApplication);
        // The phone: Wi-Fi and Bluetooth on, its DLNA middle layer installed; the user allows what the app asks for.
        AppHost.radiosOn();
        AppHost.installDlnaMiddleLayer();
        String[] requested = AppHost.app().getPackageManager()
                .getPackageInfo(AppHost.app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(AppHost.app()).grantPermissions(requested);

        Activity launcher = AppHost.launch();
        assertNotNull("the manifest has no launcher activity", launcher);
        assertTrue(TubeApplication.activities.contains(launcher));
        assertEquals(TubeApplication.getAppContext(), AppHost.app());
        launcher.onWindowFocusChanged(true);
        List<String> texts = settle();
        System.out.println("Screen of " + launcher.getClass().getName() + ":");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        AppHost.saveScreen(new File("target/screen.png"));
    }

    /** Lets the scan run until the screen has not changed for two seconds (at most 20 seconds). */
    private static List<String> settle() throws InterruptedException {
        List<String> texts = AppHost.screenTexts();
        long stableSince = System.currentTimeMillis();
        long end = stableSince + 20000;
        while (System.currentTimeMillis() - stableSince < 2000 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AppHost.pump();
            Thread.sleep(20);
            List<String> now = AppHost.screenTexts();
            if (!now.equals(texts)) {
                texts = now;
                stableSince = System.currentTimeMillis();
            }
        }
        return texts;
    }
}
