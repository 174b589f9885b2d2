/*
 * Decides, on each message it receives, whether the service's engine should be released, using the
 * current Bluetooth and Wi-Fi state and the engine's readiness checks. It works on the service's
 * shared engine and callback fields. Messages come from MultiFingerSwipeListener. Apart from
 * logging, the message code is ignored, so every message triggers the same check.
 */
package com.htc.wifidisplay.service;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.htc.wifidisplay.engine.ConfigEvent;
import com.htc.wifidisplay.vo.BluetoothInfo;

/**
 * Handler of multi-finger-swipe service.
 *
 */
class MultiFingerSwipeHandler extends Handler {
    private static final String TAG = "MultiFingerSwipeService";

    /** message for engine init. */
    private static final int MSG_ENGINE_INIT = 0;


    private final MultiFingerSwipeService service;


    MultiFingerSwipeHandler(MultiFingerSwipeService service) {
        this.service = service;
    }


    @Override
    public void handleMessage(Message msg) {
        Log.d(TAG, String.format("handle msg: %d", msg.what));

        // Once the engine has been released and nulled, later messages do nothing; this also
        // guards the engine calls below.
        if (service.engine == null) {
            return;
        }

        // Each radio state needs its own readiness check before release: Bluetooth and Wi-Fi both
        // on needs isAllReady, Bluetooth only needs isBluetoothReady, and Wi-Fi only needs
        // isNonBluetoothReady; with both off the engine is kept.
        if (isBluetoothEnabled()) {
            if (isWifiEnabled()) {
                if (service.engine.isAllReady()) {
                    releaseEngine();
                }
            } else if (service.engine.isBluetoothReady()) {
                releaseEngine();
            }
        } else if (isWifiEnabled()) {
            if (service.engine.isNonBluetoothReady()) {
                releaseEngine();
            }
        }
    }


    private boolean isBluetoothEnabled() {
        boolean isBluetoothOn = false;

        // Bluetooth state is asked of the engine through a GET_IS_BT_ENABLE config event, not read
        // from the system; a null reply counts as off.
        ConfigEvent event = service.engine.getProperty(
                new BluetoothInfo.Builder().name("").address("").build(),
                new ConfigEvent(ConfigEvent.ConfigEventType.GET_IS_BT_ENABLE));

        if (event != null) {
            Log.d(TAG, String.format("isBluetoothEnabled: %b", event.flag));

            isBluetoothOn = event.flag;
        }

        return isBluetoothOn;
    }

    private boolean isWifiEnabled() {
        WifiManager manager = (WifiManager) service
                .getSystemService(Context.WIFI_SERVICE);
        boolean isWifiOn = manager.isWifiEnabled();

        Log.d(TAG, String.format("isWifiEnabled: %b", isWifiOn));

        return isWifiOn;
    }

    /**
     * The engine is reset, then released with the service callback, and then nulled, so later
     * messages stop at the null check in handleMessage.
     */
    private void releaseEngine() {
        if (service.engine != null) {
            service.engine.resetEngine();
            service.engine.releaseInstance(service.callback);
            service.engine = null;
        }
    }

}
