package com.htc.allplaysharemodule;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.htc.wifidisplay.host.AppHost;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;

/**
 * Runs the share module's screens as the app opens them, against the app's own AllPlay service and
 * the speakers of the AllPlay stand-in named in the setting "stubs.allplay"; the phone is on Wi-Fi at
 * 127.0.0.1 and holds the permissions the service asks for.
 */
@RunWith(RobolectricTestRunner.class) @org.robolectric.annotation.Config(application = android.app.Application.class)
public abstract class ShareHost {

    @Before
    public void setUpHost() throws Exception {
        System.setProperty("stubs.allplay", "spk1=Living room;spk2=Kitchen;spk3=Bedroom");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifiManager()).setConnectionInfo(wifi);
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppHost.registerServices();
    }

    protected static WifiManager wifiManager() {
        return (WifiManager) AppHost.app().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Lets the given time pass on the host's clock, in steps, so that the handler threads of the
     * screens and of the service, and what they post to the main looper, run.
     */
    protected static void settle(long millis) throws InterruptedException {
        for (long passed = 0; passed < millis; passed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            AppHost.pump();
            Thread.sleep(10);
        }
        AppHost.pump();
    }

    /** Lets the host run until a dialog of the given class shows, and returns it. */
    protected static <T extends Dialog> T awaitDialog(Class<T> cls) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Dialog latest = ShadowDialog.getLatestDialog();
            if (cls.isInstance(latest) && latest.isShowing()) {
                return cls.cast(latest);
            }
            settle(50);
        }
        throw new AssertionError("no " + cls.getSimpleName() + " showing; latest " + ShadowDialog.getLatestDialog());
    }
}
