// Stand-in for HTC's DLNA service manager, the client of HTC's DLNA middle-layer service, which
// can't be had here. It simulates that service in this process: connect() opens a session, the
// renderers (DMRs) it finds are read from the system property "stubs.dlna" at each
// refreshRendererList(), and startDMRMirror()/stopDMRMirror() switch the mirror to the selected
// renderer on and off. Results come back through the listeners and callback the client sets, on
// the main thread, as the service's callbacks would.
//
// Format of "stubs.dlna": renderers separated by ';', each "<id>,<name>", e.g.
//   -Dstubs.dlna="uuid:tv-1,Living room TV;uuid:tv-2,Bedroom TV"
// Every renderer reports the loopback address 127.0.0.1.
package com.htc.lib3.medialinksharedmodule.medialinkhd;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNARendererData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class HtcDLNAServiceManager {
    private static final String TAG = "HtcDLNAServiceManager";
    private static final String RENDERERS_PROPERTY = "stubs.dlna";
    private static final long LOOPBACK_IP = (127L << 24) | 1;

    private static final int RETURN_CODE_OK = -1000;
    private static final int RETURN_CODE_NO_MIRROR = -1003;
    private static final int RETURN_CODE_INVALID_RENDERER = -1006;
    private static final int MIRROR_ON = -999;

    private static final int STATE_CONNECTED = 1;
    private static final int STATE_DISCONNECTED = 9;

    private static final int MISSING_STORAGE = 1;
    private static final int MISSING_RECORD_AUDIO = 2;

    /** Cookies of the open sessions, and the renderer the service mirrors to (null when off). */
    private static final Set<Integer> sessions = new HashSet<Integer>();
    private static String mirrorRendererId = null;

    public static class ControllerInfo {
    }

    public interface DLNAServiceStatusListener {
        void onServiceConnected();

        void onServiceDisconnected();

        void onServiceConnectionError(int errorCode, String errorReason);
    }

    public interface DMRMirrorOutputCallback {
        void onDMRMirrorOn(int ret, String dmrUniqueID);

        void onStartReadingPCMData(String uniqueID);

        void onStopReadingPCMData(int ret, String uniqueID);
    }

    private final int cookie;
    private final Handler handler;
    private int state = STATE_DISCONNECTED;
    private DLNARendererData[] renderers = new DLNARendererData[0];
    private String selectedRendererId = null;
    private HtcDLNARendererStatusListener rendererStatusListener;
    private HtcDLNAControllerStatusListener controllerStatusListener;
    private DLNAServiceStatusListener serviceStatusListener;
    private DMRMirrorOutputCallback mirrorOutputCallback;

    public HtcDLNAServiceManager(Context context, int cookie, int filter) throws CookieException {
        if (cookie <= 0) {
            throw new CookieException("invalid session cookie " + cookie);
        }
        this.cookie = cookie;
        this.handler = new Handler(context.getMainLooper());
    }

    public static boolean isCookieValid(Context context, int cookie) {
        synchronized (sessions) {
            return sessions.contains(cookie);
        }
    }

    /** Returns 0 when granted, else MISSING_RECORD_AUDIO and, unless audioOnly, MISSING_STORAGE bits. */
    public static int checkPermissions(Context context, boolean audioOnly) {
        int missing = 0;
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            missing |= MISSING_RECORD_AUDIO;
        }
        if (!audioOnly && context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missing |= MISSING_STORAGE;
        }
        return missing;
    }

    /** The simulated service has no permission screen of its own. */
    public static boolean supportRequestPermissions(Context context) {
        return false;
    }

    public static void requestPermissions(Context context) {
        Log.w(TAG, "requestPermissions: not supported");
    }

    public static String getDMRMirrorRendererID(Context context) {
        synchronized (sessions) {
            return mirrorRendererId;
        }
    }

    public void setRendererStatusListener(HtcDLNARendererStatusListener listener) {
        rendererStatusListener = listener;
    }

    public void setControllerStatusListener(HtcDLNAControllerStatusListener listener) {
        controllerStatusListener = listener;
    }

    public void setDLNAServiceStatusListener(DLNAServiceStatusListener listener) {
        serviceStatusListener = listener;
    }

    public void setDMRMirrorOutputCallback(DMRMirrorOutputCallback callback) {
        mirrorOutputCallback = callback;
    }

    public int getState() {
        return state;
    }

    public void connect() {
        synchronized (sessions) {
            sessions.add(cookie);
        }
        state = STATE_CONNECTED;
        handler.post(new Runnable() {
            @Override
            public void run() {
                DLNAServiceStatusListener listener = serviceStatusListener;
                if (listener != null) {
                    listener.onServiceConnected();
                }
            }
        });
    }

    public void disconnect() {
        synchronized (sessions) {
            sessions.remove(cookie);
        }
        state = STATE_DISCONNECTED;
        handler.post(new Runnable() {
            @Override
            public void run() {
                DLNAServiceStatusListener listener = serviceStatusListener;
                if (listener != null) {
                    listener.onServiceDisconnected();
                }
            }
        });
    }

    public void refreshRendererList() {
        if (state != STATE_CONNECTED) {
            return;
        }
        final DLNARendererData[] found = readRenderers();
        synchronized (this) {
            renderers = found;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                HtcDLNARendererStatusListener listener = rendererStatusListener;
                if (listener != null) {
                    listener.onRendererListUpdateNotify(found);
                }
            }
        });
    }

    public synchronized DLNARendererData getRendererData(String rendererId) {
        for (DLNARendererData renderer : renderers) {
            if (renderer.getRendererId().equals(rendererId)) {
                return renderer;
            }
        }
        return null;
    }

    public int setRenderer(String rendererId, Object options) {
        if (getRendererData(rendererId) == null) {
            return RETURN_CODE_INVALID_RENDERER;
        }
        selectedRendererId = rendererId;
        return RETURN_CODE_OK;
    }

    public int startDMRMirror(Bundle options) {
        final String rendererId = selectedRendererId;
        if (state != STATE_CONNECTED || rendererId == null) {
            return RETURN_CODE_INVALID_RENDERER;
        }
        synchronized (sessions) {
            mirrorRendererId = rendererId;
        }
        final DMRMirrorOutputCallback callback = mirrorOutputCallback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDMRMirrorOn(MIRROR_ON, rendererId);
                }
            }
        });
        return RETURN_CODE_OK;
    }

    public int stopDMRMirror() {
        final String rendererId;
        synchronized (sessions) {
            rendererId = mirrorRendererId;
            mirrorRendererId = null;
        }
        if (rendererId == null) {
            return RETURN_CODE_NO_MIRROR;
        }
        final DMRMirrorOutputCallback callback = mirrorOutputCallback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStopReadingPCMData(RETURN_CODE_OK, rendererId);
                }
            }
        });
        return RETURN_CODE_OK;
    }

    private static DLNARendererData[] readRenderers() {
        ArrayList<DLNARendererData> found = new ArrayList<DLNARendererData>();
        String value = System.getProperty(RENDERERS_PROPERTY, "");
        for (String entry : value.split(";")) {
            String[] fields = entry.split(",", 2);
            if (fields.length == 2 && !fields[0].trim().isEmpty()) {
                found.add(new DLNARendererData(fields[0].trim(), fields[1].trim(), LOOPBACK_IP, 0, false));
            }
        }
        return found.toArray(new DLNARendererData[0]);
    }
}
