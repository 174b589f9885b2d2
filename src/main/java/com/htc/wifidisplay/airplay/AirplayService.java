/*
 * Runs the service that discovers receivers through StreamCastManager and streams PCM audio from
 * LpcmManager to one device at a time. Clients reach it through AirplayBinder. Connect,
 * disconnect, the notification's stop action and the relevant device state reports are all posted
 * to CommandHandler, so connect, disconnect and handleConnectionResult run one after another on
 * its thread. Shared state is the devices list, activeDevice, lpcmStreamer and the callbacks list,
 * whose broadcasts lock on the list itself. A connection ends in handleConnectionResult on
 * STATE_STOPPED, which clears activeDevice and stops the service if no client is bound.
 */
package com.htc.wifidisplay.airplay;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.melmelio.sdk.streamcast.DeviceListener;
import com.melmelio.sdk.streamcast.PlaybackException;
import com.melmelio.sdk.streamcast.StreamCastManager;
import com.melmelio.sdk.streamcast.StreamCastManagerImpl;
import com.melmelio.sdk.streamcast.credential.Credential;
import com.melmelio.sdk.streamcast.credential.CredentialListener;
import com.melmelio.sdk.streamcast.device.AudioPCMStreamCastDevice;
import com.melmelio.sdk.streamcast.device.DeviceState;
import com.melmelio.sdk.streamcast.device.DeviceStateListener;
import com.melmelio.sdk.streamcast.device.StateChangeReason;
import com.melmelio.sdk.streamcast.device.StreamCastDevice;
import com.melmelio.sdk.streamcast.device.VolumeListener;
import com.htc.wifidisplay.lpcm.LpcmManager;
import com.htc.wifidisplay.utilities.LogUtil;

import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public class AirplayService extends Service {

    private static final String TAG = "AirplayService";
    private StreamCastManager streamCastManager;

    /**
     * Raised by onBind and onRebind and lowered by onUnbind. onUnbind and handleConnectionResult
     * read it to decide whether the service may stop itself.
     */
    private int bindCount = 0;

    private class DeviceVolumeListener implements VolumeListener {

        @Override
        public void onVolumeChange(int volume) {
            Log.d(TAG, String.format("on device vol changed: %d", volume));
        }

        @Override
        public void onMuteChange(boolean bMute) {
            Log.d(TAG, String.format("onMuteChange: %b", bMute));
        }
    }

    private class DeviceStateChangeListener implements DeviceStateListener {

        @Override
        public void onDeviceStateChange(DeviceState state, StateChangeReason reason) {
            Log.d(TAG, String.format("onDeviceStateChange: %s, reason: %s, this: %s", state, reason, this));

            // Only STATE_STOPPED and STATE_STREAMING are forwarded, wrapped in a
            // StateChangeResult, so handleConnectionResult runs on the handler thread in order
            // with connect and disconnect. Other states, and reports while no device is active,
            // are dropped.
            if (activeDevice != null) {
                if (DeviceState.STATE_STOPPED == state || DeviceState.STATE_STREAMING == state) {
                    Message msg = handler.obtainMessage(CommandHandler.MSG_STATE_CHANGE);
                    msg.obj = new StateChangeResult(state, reason);
                    handler.sendMessage(msg);
                }
            } else {
                Log.d(TAG, "skip state change for null activeDevice");
            }
        }
    }

    private class DeviceCredentialListener implements CredentialListener {

        @Override
        public void credentialRequest(Credential credential) {
            Log.d(TAG, String.format("credentialRequest: %s", credential));
        }
    }

    /**
     * Registered with the manager in onCreate and detached first in onDestroy.
     */
    private DeviceListener deviceListener = new AirplayDeviceListener(this);

    /**
     * Non-null only between startLpcm and stopLpcm; each connection gets a new instance whose PCM
     * buffer feeds the device's read channel.
     */
    private LpcmManager lpcmStreamer;

    /**
     * Every broadcast, register and unregister synchronizes on this object, since
     * RemoteCallbackList allows only one beginBroadcast/finishBroadcast pass at a time.
     */
    RemoteCallbackList<AirPlayServiceCallback> callbacks = new RemoteCallbackList<AirPlayServiceCallback>();
    /**
     * Holds only AudioPCMStreamCastDevice instances, as filtered by AirplayDeviceListener.
     */
    List<StreamCastDevice> devices = new ArrayList<StreamCastDevice>();

    /**
     * The device being streamed to, or null. It is set in connect and cleared only by
     * disconnectActive, so it stays set after disconnect until the STATE_STOPPED report arrives.
     */
    StreamCastDevice activeDevice;

    private final AirPlayServiceBinder.Stub binder = new AirplayBinder(this);

    Handler handler = new CommandHandler(this);

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "onCreate");

        // startScan and stopScan need this manager, so they are valid only between onCreate and
        // onDestroy.
        streamCastManager = StreamCastManagerImpl.getInstance();
        streamCastManager.start();
        streamCastManager.setDeviceListener(deviceListener);
        streamCastManager.setWifiService((WifiManager) this.getSystemService(Context.WIFI_SERVICE));

        Log.d(TAG, "streamCastManager: " + streamCastManager);
    }

    /**
     * Builds the list once outside the lock, then sends that same list to every client; a client
     * whose binder has died raises RemoteException and is skipped.
     */
    final void notifyDevicesUpdate() {

        final List<IAirPlayInfo> infos = getDeviceInfos();

        synchronized (callbacks) {
            // Broadcast to all clients the new value.
            final int N = callbacks.beginBroadcast();
            for (int i = 0; i < N; i++) {
                try {
                    callbacks.getBroadcastItem(i).onDevicesUpdate(infos);
                } catch (RemoteException e) {
                    // The RemoteCallbackList will take care of removing
                    // the dead object for us.
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        }
    }

    final List<IAirPlayInfo> getDeviceInfos() {
        List<IAirPlayInfo> infos = new ArrayList<IAirPlayInfo>();
        for (StreamCastDevice dev : devices) {
            IAirPlayInfo di = new IAirPlayInfo(dev.getName(), dev.getUID());
            di.setActive(DeviceState.STATE_STREAMING == dev.getState());
            infos.add(di);
            Log.d(TAG, String.format("add airplay: %s", di));
        }

        // Appends the active device, always flagged active, when it is no longer in devices.
        // Example: devices holds A streaming and B idle, and activeDevice C is absent; the result
        // is A active, B inactive, C active.
        if (activeDevice != null && !devices.contains(activeDevice)) {
            IAirPlayInfo di = new IAirPlayInfo(activeDevice.getName(), activeDevice.getUID());
            di.setActive(true);
            infos.add(di);
            Log.d(TAG, String.format("add active airplay: %s", di));
        }

        return infos;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent, as on a sticky restart, is logged as the text null intent and matches no
        // action.
        String action = intent == null ? "null intent" : intent.getAction();
        Log.d(TAG, String.format("onStartCommand id: %d, action: %s", startId, action));

        // The stop action comes from the intent LpcmStopNotification builds. It becomes the same
        // MSG_DISCONNECT a client would send, carrying the active device's uid.
        if ("com.htc.wifidisplay.airplay.stop_lpcm".equals(action)) {
            if (activeDevice != null) {
                Message msg = handler.obtainMessage(CommandHandler.MSG_DISCONNECT);
                msg.obj = activeDevice.getUID();
                handler.sendMessage(msg);
            } else {
                Log.w(TAG, "no active device, skip it");
            }
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");

        // The device listener is detached before discovery and the manager stop, and the manager
        // is nulled afterward.
        streamCastManager.setDeviceListener(null);
        stopScan();
        streamCastManager.stop();
        streamCastManager = null;

        stopLpcm();

        devices.clear();

        synchronized (callbacks) {
            callbacks.kill();
        }

        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.d(TAG, String.format("onRebind count: %d", ++bindCount));
    }

    @Override
    public IBinder onBind(Intent intent) {
        ++bindCount;
        Log.d(TAG, String.format("onBind count: %d", bindCount));
        return binder;
    }
    
    @Override
    public boolean onUnbind(Intent intent) {
        // Example: the single client unbinding takes bindCount from 1 to 0. With no stream
        // running, the service stops. A running stream keeps it alive until handleConnectionResult
        // sees STATE_STOPPED.
        --bindCount;
        Log.d(TAG, String.format("onUnbind count: %d, LPCM streaming: %b", bindCount, isLpcmStreaming()));
        if (bindCount <= 0 && !isLpcmStreaming()) {
            stopSelf();
        }
        return true;
    }

    /**
     * Runs on the handler thread for MSG_CONNECT. It looks the uid up in devices, and a null or
     * unknown uid is only logged. On a match it attaches listeners, retires any other active
     * device, starts a new LPCM session and feeds its buffer to playPCM at 48 kHz.
     */
    void connect(String deviceUid) {

        Log.d(TAG, String.format("connect: %s", LogUtil.protectString(deviceUid)));

        if (deviceUid != null) {

            StreamCastDevice targetDevice = null;
            for (StreamCastDevice dev : devices) {
                if (deviceUid.equals(dev.getUID())) {
                    targetDevice = dev;
                    break;
                }
            }
            if (targetDevice != null) {
                // add before play internal
                targetDevice.setDeviceStateListener(new DeviceStateChangeListener(), false);
                targetDevice.setVolumeListener(new DeviceVolumeListener(), false);
                targetDevice.setCredentialListener(new DeviceCredentialListener());
                // Reconnecting to the already active device skips this block. For a different
                // device, disconnectActive broadcasts its disconnect and clears its listeners
                // before stop() is called. This keeps its stop report from being handled as a
                // state change of the new activeDevice.
                if (activeDevice != null && activeDevice != targetDevice) {
                    StreamCastDevice previousDevice = activeDevice;
                    disconnectActive(null);
                    Log.d(TAG, "previous device -> stop");
                    previousDevice.stop();
                }
                // Must be set before startLpcm, which reads its volume.
                activeDevice = targetDevice;

                startLpcm(activeDevice.getName());

                ((AudioPCMStreamCastDevice) targetDevice).setReadBufferSize(lpcmStreamer.getPcmBufferSize());
                ReadableByteChannel readChannel = new PcmReadChannel(lpcmStreamer.getPcmBuffer());
                Log.d(TAG, String.format("device -> playPCM: %s, state: %s, vol: %d, mute: %b",
                        targetDevice.getName(), targetDevice.getState(), targetDevice.getVolume(), targetDevice.getMute()));
                try {
                    ((AudioPCMStreamCastDevice) targetDevice).playPCM(readChannel,
                            AudioPCMStreamCastDevice.SampleRate.RATE_48000);
                } catch (PlaybackException e) {
                    e.printStackTrace();
                    // If playback cannot start, the connection is unwound at once: the stream
                    // stops and clients get onDeviceDisconnected with security off.
                    disconnectActive(null);
                }
            } else {
                Log.w(TAG, "target device not found, skip connect");
            }
        } else {
            Log.w(TAG, "skip connect for null uid");
        }
    }

    /**
     * Requires activeDevice to be set. Each call creates a new LpcmManager, builds a notification
     * named after the device, subscribes SystemVolumeListener and starts the stream. It then seeds
     * the stream with the device's current volume.
     */
    private void startLpcm(String name) {
        Log.d(TAG, String.format("startLPCM: %s", name));
        Notification notification = LpcmStopNotification.getInstance(this).createNotification(name);

        lpcmStreamer = new LpcmManager(this);

        // set volume listener
        lpcmStreamer.setListener(new SystemVolumeListener(this));
        lpcmStreamer.startLpcm(notification);
        lpcmStreamer.setDeviceInitVolume(activeDevice.getVolume());
    }

    /**
     * Runs on the handler thread for MSG_DISCONNECT and acts only when uid matches the active
     * device. activeDevice is cleared later, when the STATE_STOPPED report reaches
     * handleConnectionResult.
     */
    final void disconnect(String uid) {

        Log.d(TAG, String.format("disconnect: %s", LogUtil.protectString(uid)));

        if (uid == null) {
            Log.w(TAG, "skip disconnect for null uid");
        } else {
            if (activeDevice != null && activeDevice.getUID().equals(uid)) {
                stopLpcm();
                Log.d(TAG, "device -> stop");
                activeDevice.stop();
            } else {
                Log.d(TAG, "active uid not match");
            }
        }
    }

    /**
     * Reports that arrive after activeDevice was cleared, for example after a playPCM failure, are
     * ignored.
     */
    final void handleConnectionResult(DeviceState state, StateChangeReason reason) {

        Log.d(TAG, String.format("handleConnectionResult: %s, reason: %s", state, reason));

        if (activeDevice == null) {
            Log.w(TAG, "skip handleConnectionResult for null activeDevice");
        } else {
            if (DeviceState.STATE_STREAMING == state) {
                Log.d(TAG, String.format("connected to %s, vol: %d, mute: %b",
                        activeDevice.getName(), activeDevice.getVolume(), activeDevice.getMute()));

                final IAirPlayInfo ai = new IAirPlayInfo(activeDevice.getName(), activeDevice.getUID());
                ai.setActive(true);

                synchronized (callbacks) {
                    // Broadcast to all clients the new value.
                    final int N = callbacks.beginBroadcast();
                    for (int i = 0; i < N; i++) {
                        try {
                            callbacks.getBroadcastItem(i).onDeviceConnected(ai);
                        } catch (RemoteException e) {
                            // The RemoteCallbackList will take care of removing
                            // the dead object for us.
                            e.printStackTrace();
                        }
                    }
                    callbacks.finishBroadcast();
                }
                // Only startScan restarts discovery, so clients must call start again to see new
                // devices.
                stopScan();
            } else if (DeviceState.STATE_STOPPED == state) {
                // This runs before disconnectActive, so the list is built while activeDevice is
                // still set and shows it as active if it has left devices.
                notifyDevicesUpdate();
                disconnectActive(reason);

                if (bindCount == 0) {
                    Log.d(TAG, "stop AirplayService, not bound");
                    stopSelf();
                }
            }
        }
    }

    final void startScan() {
        Log.d(TAG, "startScan");
        streamCastManager.startDiscovery();
    }

    final void stopScan() {
        Log.d(TAG, "stopScan");
        streamCastManager.stopDiscovery();
    }

    /**
     * Requires a non-null activeDevice. Stops any stream, clears the device's state and volume
     * listeners, drops activeDevice, then tells every client which device went away.
     */
    private void disconnectActive(StateChangeReason reason) {
        stopLpcm();

        // Only an authentication failure sets securityOn; the null reason passed from connect
        // gives false.
        boolean isSecurityOn = StateChangeReason.REASON_AUTHENTICATION_FAILURE == reason;

        final IAirPlayInfo ai = new IAirPlayInfo(activeDevice.getName(), activeDevice.getUID());
        ai.setSecurityOn(isSecurityOn);

        Log.d(TAG, "clear listener");
        activeDevice.setDeviceStateListener(null, false);
        activeDevice.setVolumeListener(null, false);

        activeDevice = null;

        synchronized (callbacks) {
            // Broadcast to all clients the new value.
            final int N = callbacks.beginBroadcast();
            for (int i = 0; i < N; i++) {
                try {
                    callbacks.getBroadcastItem(i).onDeviceDisconnected(ai);
                } catch (RemoteException e) {
                    // The RemoteCallbackList will take care of removing
                    // the dead object for us.
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        }
    }

    /**
     * Does nothing when no stream exists, so disconnect followed by disconnectActive stops the
     * stream only once.
     */
    private void stopLpcm() {
        if (lpcmStreamer != null) {
            lpcmStreamer.clearListener();
            lpcmStreamer.stopLpcm();
            lpcmStreamer = null;
        }
    }

    private boolean isLpcmStreaming() {
        return lpcmStreamer != null && lpcmStreamer.isPcmStarted();
    }

    /**
     * Carries a device state and its reason through Message.obj from DeviceStateChangeListener to
     * CommandHandler.
     */
    class StateChangeResult {

        private DeviceState state;
        private StateChangeReason reason;

        public StateChangeResult(DeviceState s, StateChangeReason r) {
            this.state = s;
            this.reason = r;
        }

        public DeviceState getState() {
            return state;
        }

        public StateChangeReason getReason() {
            return reason;
        }
    }

    /**
     * Adapts the LPCM chunk queue to the ReadableByteChannel that playPCM reads. Each read blocks
     * until a chunk is available and copies at most that one chunk.
     */
    class PcmReadChannel implements ReadableByteChannel {

        private ArrayBlockingQueue<byte[]> queue;
        private boolean open = true;

        public PcmReadChannel(ArrayBlockingQueue<byte[]> queue) {
            this.queue = queue;
        }

        @Override
        public boolean isOpen() {
            return open;
        }

        @Override
        public void close() {
            Log.d(TAG, "close channel");
            open = false;
        }

        @Override
        public int read(ByteBuffer buf) {
            int size;
            try {
                final byte[] tmp = queue.take();
                int capacity = buf.remaining();
                // Example: with 3000 bytes remaining and a 4096-byte chunk, 3000 bytes are copied
                // and returned. The last 1096 bytes are lost, since the chunk has already left the
                // queue.
                if (capacity >= tmp.length) {
                    buf.put(tmp);
                    size = tmp.length;
                } else {
                    Log.w(TAG, String.format("buffer remaining size too small: %d, data size: %d, drop some data",
                            capacity, tmp.length));
                    buf.put(tmp, 0, capacity);
                    size = capacity;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Keeps the interrupt for the reading pump, which stops on it.
                Thread.currentThread().interrupt();
                size = 0;
            }
            return size;
        }
    }
}
