/*
 * Runs a bound service through which a client drives a wireless device engine using Messenger
 * messages. The client binds and gets the binder of serviceMessenger. It then sends what 1 with a
 * replyTo to record itself, start the engine and set the media-output foreground flag. What 2
 * undoes those steps, and what 4 asks for the active device to be disconnected. Replies go back
 * through notifyClient as bare what codes: 3 when the engine's ready callback finds isEngineReady
 * true, and 5 when a disconnect finds no active device or when the recorded device reports its
 * disconnection. IncomingHandler and ServiceEngineCallback share clientMessenger, engine and
 * connectedDevice.
 */
package com.htc.wifidisplay.customization;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.htc.wifidisplay.engine.DeviceEventListener;
import com.htc.wifidisplay.engine.WirelessDeviceEngine;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.utilities.FingerGestureUtil;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;

/**
 * for KDDI Link
 */
public class KDDIShareLinkService extends Service {

    private static final String LOG_TAG = "KDDIShareLinkService";
    /**
     * Set only by fetchConnectedDevice during a what 4 request and cleared when that same device
     * reports a disconnection, so it links the request to its later reply.
     */
    WirelessDeviceInfo connectedDevice;
    private WirelessDeviceEngine engine = null;
    /**
     * Receives engine events; of its callbacks, only onServiceReady and onDeviceDisconnected send
     * anything to the client.
     */
    private ServiceEngineCallback engineListener = new ServiceEngineCallback();
    /**
     * Reply target; null until a what 1 arrives, and reset by what 2 or by a failed send, and
     * notifyClient skips replies while it is null.
     */
    Messenger clientMessenger = null;
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that created the service; every onBind hands out this one binder.
     */
    private final Messenger serviceMessenger = new Messenger(new IncomingHandler());

    class IncomingHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            Log.d(LOG_TAG, String.format("IncomingHandler: %d", msg.what));

            // Codes 1, 2 and 4 are acted on; any other code goes to Handler's default handling.
            switch (msg.what) {
            case 1:
                // A later what 1 overwrites this, so only the most recent sender receives replies.
                clientMessenger = msg.replyTo; // save client info
                initEngine(); // start engine only
                FingerGestureUtil.setMediaOutputInForeground(true);

                break;

            case 2:
                // Once cleared, replies caused by later engine callbacks are logged and dropped by
                // notifyClient.
                clientMessenger = null;
                deInitEngine(); // stop engine
                FingerGestureUtil.setMediaOutputInForeground(false);
                break;

            case 4:
                disconnectDevice();
                break;

            default:
                super.handleMessage(msg);
                break;
            }
        }
    }

    /**
     * If no active device is found, or the engine is not started, the reply 5 is sent at once.
     * Otherwise the engine is asked to disconnect, and the 5 arrives later from
     * onDeviceDisconnected when the recorded device reports.
     */
    void disconnectDevice() {
        if (fetchConnectedDevice()) {
            Log.d(LOG_TAG, String.format("disconnect: %s", connectedDevice));
            engine.disconnectDevice(connectedDevice);
        } else {
            Log.d(LOG_TAG, "no connection exist");
            notifyClient(5);
        }
    }

    private boolean fetchConnectedDevice() {
        // A null engine, before what 1 or after what 2, yields null and therefore false.
        connectedDevice = engine != null ? engine.getActiveDevice() : null;
        return connectedDevice != null;
    }

    /**
     * False whenever the engine has not been obtained or has been released.
     */
    boolean isEngineReady() {
        if (engine != null) {
            return engine.isAllReady();
        }

        return false;
    }

    void notifyClient(int status) {
        if (clientMessenger != null) {
            Log.w(LOG_TAG, String.format("notifyClient: %d", status));

            try {
                // The message carries only the status as its what code, with no arguments or data.
                clientMessenger.send(Message.obtain(null, status));
            } catch (RemoteException e) {
                e.printStackTrace();
                // A RemoteException means the client's side of the Messenger is gone; dropping it
                // stops further send attempts until a new what 1.
                clientMessenger = null;
            }

        } else {

            Log.w(LOG_TAG, String.format("notifyClient null client, skip: %d", status));
        }
    }

    @Override
    public void onCreate() {
        Log.d(LOG_TAG, "onCreate");
        super.onCreate();

    }

    /**
     * Only obtains the engine; readiness is reported later through engineListener.onServiceReady.
     */
    void initEngine() {
        Log.d(LOG_TAG, "initEngine()");
        // releaseInstance in deInitEngine gets the same engineListener object, so that field must
        // not be replaced while the engine is held.
        engine = WirelessDeviceEngine.getInstance(KDDIShareLinkService.this, engineListener);

    }

    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, "onDestroy");

        // Covers clients that never sent what 2; deInitEngine returns without action when the
        // engine was already released.
        deInitEngine();
        FingerGestureUtil.setMediaOutputInForeground(false);

        super.onDestroy();
    }

    void deInitEngine() {
        Log.d(LOG_TAG, "deInitEngine()");
        // The same listener object given to getInstance is released, then the field is nulled so
        // fetchConnectedDevice and isEngineReady report nothing.
        if (engine != null) {
            engine.releaseInstance(engineListener);
            engine = null;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(LOG_TAG, String.format("onUnbind", intent));
        return super.onUnbind(intent);

    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(LOG_TAG, String.format("onBind: %s", intent));

        return serviceMessenger.getBinder();
    }

    /**
     * Only the readiness and disconnect callbacks reach the client; the list, status, connecting
     * and connected events are ignored or only logged.
     */
    private final class ServiceEngineCallback implements DeviceEventListener {

        @Override
        public void onDeviceListUpdate(ArrayList<WirelessDeviceInfo> devices, ConnectionType type) {
        }

        @Override
        public void onServiceReady(ConnectionType type) {
            Log.d(LOG_TAG, String.format("onServiceReady: %s", type));

            // Readiness may be reported per connection type; the client gets 3 only on a call
            // where engine.isAllReady() is true.
            if (isEngineReady()) {
                notifyClient(3);
            }
        }

        @Override
        public void onDeviceStatusUpdate(DeviceStatus deviceDetectStatus, WirelessDeviceInfo p) {
        }

        @Override
        public void onDeviceConnecting(WirelessDeviceInfo p) {
            Log.d(LOG_TAG, String.format("onDeviceConnecting: %s", p));
        }

        @Override
        public void onDeviceConnected(WirelessDeviceInfo p) {
            Log.d(LOG_TAG, String.format("onDeviceConnected: %s", p));
        }

        @Override
        public void onDeviceDisconnected(WirelessDeviceInfo p) {
            Log.d(LOG_TAG, String.format("onDeviceDisconnected: %s, target: %s", p, connectedDevice));

            // Disconnections of other devices are ignored, and clearing the field after replying
            // keeps a repeated event for the same device from sending a second 5.
            if (connectedDevice != null) {
                if (connectedDevice.equals(p)) {
                    notifyClient(5);
                    connectedDevice = null;
                }
            }
        }
    }

}
