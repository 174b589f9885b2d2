package com.htc.wifidisplay.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.htc.server.WfdService;
import com.htc.service.HtcService;
import com.htc.service.WirelessDisplayManager;

/**
 * The platform's part for HTC's Wi-Fi display service, as an HTC device provides it: the service
 * runs, a bind to it reaches its binder, and getSystemService finds its manager.
 */
public final class WfdHost {
    private WfdHost() {
    }

    /** Starts the platform's Wi-Fi display service, or attaches this run of the app to the one running. */
    public static WfdService start() {
        Application app = AppHost.app();
        WfdService service = WfdService.running();
        if (service == null) {
            service = new WfdService(app);
        } else {
            service.attach(app);
        }
        shadowOf(app).setSystemService(HtcService.WIRELESS_DISPLAY_SERVICE, new WirelessDisplayManager());
        ComponentName cn = new ComponentName("com.htc.framework", "com.htc.server.WfdService");
        for (String action : new String[] {"com.htc.service.IWfdService", "com.htc.wfdservice.IWfdService"}) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent(action).setComponent(cn), cn, service);
        }
        return service;
    }
}
