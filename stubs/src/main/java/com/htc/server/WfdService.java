// stand-in for HTC's Wi-Fi display platform service (the component com.htc.framework/com.htc.server.WfdService)
package com.htc.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.htc.service.DongleInfo;
import com.htc.service.IWfdService;
import com.htc.service.IWfdServiceCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain simulated Wi-Fi display service. The platform runs one per device, across runs of the
 * app: the host creates it once, attaches each run's app to it, binds the driver to it and offers
 * WirelessDisplayManager, which reads it.
 *
 * Its dongles come from the system property {@code stubs.dongle}, read at each scan: entries
 * separated by ';', each {@code name,version,staBssid,address[,mode[,pin]]}; address is
 * "host:port" of the dongle's HTTP server on this machine, mode 3 marks a configured dongle
 * (default 0), and a sixth field "pin" makes mirroring wait for the app's PIN check.
 * Example: {@code MLHD_1,2.1.0,aa:bb:cc:00:00:01,127.0.0.1:8080,3}
 *
 * States reported to the callbacks (the numbers the app switches on): 8 scan results, 41 push
 * the dongle's button, 48 configuring started, 38 configuring failed, 60 configured, 31 mirroring,
 * 34 mirroring stopped, 36 cancelled. Mirror states: 1 disabled, 2 enabling, 3 enabled.
 */
public class WfdService extends IWfdService.Stub {
    public static final int STATE_SCAN_RESULT = 8;
    public static final int STATE_CONNECTED = 31;
    public static final int STATE_DISCONNECTED = 34;
    public static final int STATE_CANCELLED = 36;
    public static final int STATE_CONFIGURE_FAILED = 38;
    public static final int STATE_PBC_ON = 41;
    public static final int STATE_CONFIGURING = 48;
    public static final int STATE_CONFIGURED = 60;

    private static WfdService running;

    private Context context;
    private final List<IWfdServiceCallback> callbacks = new ArrayList<IWfdServiceCallback>();
    private final List<DongleInfo> dongles = new ArrayList<DongleInfo>();
    private final List<String> pinDongles = new ArrayList<String>();
    private final Map<String, String> patterns = new HashMap<String, String>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DongleInfo current;
    private DongleInfo configuring;
    private int mirrorState = 1;

    public WfdService(Context context) {
        attach(context);
    }

    /** The service outlives a run of the app: a new run of the app reaches the same service. */
    public void attach(Context context) {
        this.context = context;
        running = this;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onPinChecked(intent.getBooleanExtra("extra_pincode_check_result", false));
            }
        }, new IntentFilter("com.htc.wifidisplay.INTENT_PINCODE_CHECK_DONE"), Context.RECEIVER_EXPORTED);
    }

    /** The service the platform runs now, or null before the host started one. */
    public static WfdService running() {
        return running;
    }

    @Override
    public synchronized void registerCallback(IWfdServiceCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public synchronized void unregisterCallback(IWfdServiceCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void setMode(int mode) {
    }

    @Override
    public void setWhdmiForeground(boolean foreground) {
    }

    @Override
    public void startScanDongles(boolean singleChannel) {
        synchronized (this) {
            dongles.clear();
            pinDongles.clear();
            for (String entry : System.getProperty("stubs.dongle", "").split(";")) {
                String[] f = entry.split(",");
                if (f.length >= 4) {
                    int mode = f.length > 4 ? Integer.parseInt(f[4].trim()) : 0;
                    DongleInfo d = new DongleInfo(f[0].trim(), mode, f[1].trim(), f[3].trim(), f[2].trim());
                    dongles.add(d);
                    if (f.length > 5 && "pin".equals(f[5].trim())) {
                        pinDongles.add(d.getStaBssid());
                    }
                }
            }
        }
        serviceState(STATE_SCAN_RESULT);
    }

    @Override
    public void stopScanDongles() {
    }

    /** A configured dongle starts mirroring; another one waits for its button to be pushed. */
    @Override
    public void attemptToConfigure(DongleInfo dongle) {
        DongleInfo d = find(dongle == null ? null : dongle.getStaBssid());
        if (d == null) {
            serviceState(STATE_CONFIGURE_FAILED);
        } else if (d.getStatus() == 3) {
            startMirror(d);
        } else {
            configuring = d;
            serviceState(STATE_PBC_ON);
        }
    }

    /**
     * The user pushes the button on the dongle that waits for it: configuring starts, reports its
     * progress each second, and the configured dongle is mirrored.
     */
    public void pushDongleButton() {
        final DongleInfo d = configuring;
        if (d == null) {
            return;
        }
        serviceState(STATE_CONFIGURING);
        for (int step = 1; step <= 4; step++) {
            final int progress = step * 25;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (configuring != d) {
                        return;
                    }
                    for (IWfdServiceCallback cb : callbacks()) {
                        try {
                            cb.onConfiguringProgressChanged(progress);
                        } catch (RemoteException e) {
                            unregisterCallback(cb);
                        }
                    }
                    if (progress == 100) {
                        configured(d);
                    }
                }
            }, step * 1000L);
        }
    }

    private void configured(DongleInfo d) {
        DongleInfo configured = new DongleInfo(d.getName(), 3, d.getVersion(), d.getInetAddress(), d.getStaBssid());
        synchronized (this) {
            dongles.set(dongles.indexOf(d), configured);
            configuring = null;
        }
        serviceState(STATE_CONFIGURED);
        startMirror(configured);
    }

    @Override
    public void cancel() {
        configuring = null;
        serviceState(STATE_CANCELLED);
    }

    @Override
    public void finishService() {
        configuring = null;
    }

    @Override
    public void wpsTimeout() {
        if (configuring != null) {
            configuring = null;
            serviceState(STATE_CONFIGURE_FAILED);
        }
    }

    // What WirelessDisplayManager reads and sets.

    public synchronized int getMirrorModeState() {
        return mirrorState;
    }

    public synchronized DongleInfo getCurrentDongle() {
        return current;
    }

    public synchronized boolean getMirrorDisplayStatus() {
        return mirrorState == 3;
    }

    public synchronized List<DongleInfo> getDiscoveryDongleList() {
        return new ArrayList<DongleInfo>(dongles);
    }

    public synchronized String getDonglePattern(String staBssid) {
        return patterns.get(staBssid);
    }

    public synchronized void setDonglePattern(String staBssid, String pattern) {
        patterns.put(staBssid, pattern);
    }

    public boolean mirrorModeStartStop(boolean enable) {
        if (enable) {
            if (current == null) {
                return false;
            }
            startMirror(current);
        } else if (mirrorState != 1) {
            mirror(1);
            serviceState(STATE_DISCONNECTED);
        }
        return true;
    }

    private void startMirror(DongleInfo d) {
        synchronized (this) {
            current = d;
        }
        mirror(2);
        if (pinDongles.contains(d.getStaBssid())) {
            Intent check = new Intent("com.htc.intent.action.INTENT_NOTIFY_PINCODE_AUTHENTICATION")
                    .putExtra("pin_code_check_caller", "pincodefromwds");
            context.sendBroadcast(check, "com.htc.permission.APP_PLATFORM");
        } else {
            onPinChecked(true);
        }
    }

    /** The app's answer to a PIN check: the mirror goes on, or off. */
    private void onPinChecked(boolean pass) {
        if (current == null || mirrorState != 2) {
            return;
        }
        if (pass) {
            mirror(3);
            serviceState(STATE_CONNECTED);
        } else {
            mirror(1);
            serviceState(STATE_DISCONNECTED);
        }
    }

    private void mirror(int state) {
        synchronized (this) {
            mirrorState = state;
        }
        for (IWfdServiceCallback cb : callbacks()) {
            try {
                cb.onMirrorDisplayStateChanged(state);
            } catch (RemoteException e) {
                unregisterCallback(cb);
            }
        }
        context.sendBroadcast(new Intent("com.htc.MIRROR_DISPLAY_STATE_CHANGED")
                .putExtra("mirror_display_status", state == 3));
    }

    private void serviceState(int state) {
        for (IWfdServiceCallback cb : callbacks()) {
            try {
                cb.onServiceStateChanged(state);
            } catch (RemoteException e) {
                unregisterCallback(cb);
            }
        }
    }

    private synchronized List<IWfdServiceCallback> callbacks() {
        return new ArrayList<IWfdServiceCallback>(callbacks);
    }

    private synchronized DongleInfo find(String staBssid) {
        for (DongleInfo d : dongles) {
            if (d.getStaBssid().equals(staBssid)) {
                return d;
            }
        }
        return null;
    }
}
