// Stand-in for the speaker SDK's controller (the SDK's Java side and its native part are missing): a plain simulated
// network of Blackfire speakers. Only the members that the app calls are here.
//
// The speakers come from the Java system property "stubs.blackfire", which the run supplies; it is read when the
// app initializes the controller:
//
//     stubs.blackfire = speaker[;speaker...]
//     speaker         = uniqueID,label,groupNumber,groupName,volumeLevel[,host:port]
//
// e.g. "101,Kitchen,1,Downstairs,30,127.0.0.1:5601;102,Den,2,Den,20". volumeLevel is the speaker's scale, 0..47.
// host:port, if given, is where the speaker takes its audio: a TCP listener on this machine that receives the PCM
// bytes of a session as they are sent. Without it the speaker takes the audio and plays it nowhere.
//
// What the network does: probeDevices() reports to the DeviceHandler each speaker that it has not reported yet
// (update false) or whose state changed since (update true). setDeviceSettings() writes a speaker's group number
// (from newGroupNumber, when not 0), group name, label, ssid and key. Active speakers make the session's group: once
// a session format is set and PCM arrives for at least one active speaker, the PlayStateHandler hears onPlayStarted;
// stop() ends the session with onPlayEnded. volumeChangeDevice() sets the active speakers' volume.
package com.renravio;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class MediaController {

    public interface PlayStateHandler {
        void onSourceError(int deviceid, String msgError);

        void onPlayEnded(boolean b);

        void onPlayStarted();

        void alert(String title, String msg);

        void onMoveNext();

        void useLocalDevice(boolean b);

        void Play();

        void Update();

        void Stop();

        void Unload();

        int LoadTrack(MediaItem mediaitem);

        boolean IsLoaded(boolean b);

        void onPlayRecovered();
    }

    public interface DeviceHandler {
        void onDeviceDiscovered(Device device, boolean update);

        void onRemoveDevice(long deviceid);

        void onDeviceError(long deviceid, int errorCode, String msgError);

        void onNetworkDisconnected();
    }

    private static final String TAG = "MediaController";
    private static final String SETTING = "stubs.blackfire";
    private static final int MAX_VOLUME = 47;
    private static final int CONNECT_TIMEOUT = 2000;

    private static final Object lock = new Object();
    private static final List<Speaker> speakers = new ArrayList<Speaker>();
    private static PlayStateHandler playStateHandler;
    private static DeviceHandler deviceHandler;
    private static boolean initialized;
    private static boolean sessionOpen;
    private static boolean playing;

    /** One speaker of the network: its state, whether that was reported, and its audio connection. */
    private static final class Speaker {
        final Device state = new Device();
        boolean reported;
        boolean everReported;
        boolean active;
        String host;
        int port;
        Socket socket;
        OutputStream out;

        void closeAudio() {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    Log.w(TAG, "close " + state.uniqueID + ": " + e);
                }
            }
            socket = null;
            out = null;
        }
    }

    private MediaController() {
    }

    public static boolean initialize(Context context, boolean retry) {
        synchronized (lock) {
            if (initialized) {
                return true;
            }
            speakers.clear();
            String setting = System.getProperty(SETTING, "").trim();
            for (String entry : setting.split(";")) {
                if (entry.trim().length() > 0) {
                    speakers.add(parse(entry.trim()));
                }
            }
            initialized = true;
            Log.d(TAG, "initialize: " + speakers.size() + " speakers");
            return true;
        }
    }

    public static void deinitialize() {
        synchronized (lock) {
            for (Speaker s : speakers) {
                s.closeAudio();
            }
            speakers.clear();
            initialized = false;
            sessionOpen = false;
            playing = false;
        }
    }

    public static void setHandler(PlayStateHandler handler) {
        playStateHandler = handler;
    }

    public static void setDeviceHandler(DeviceHandler handler) {
        deviceHandler = handler;
    }

    public static boolean probeDevices() {
        List<Device> found = new ArrayList<Device>();
        List<Boolean> updates = new ArrayList<Boolean>();
        synchronized (lock) {
            if (!initialized) {
                return false;
            }
            for (Speaker s : speakers) {
                if (!s.reported) {
                    found.add(copy(s.state));
                    updates.add(s.everReported);
                    s.reported = true;
                    s.everReported = true;
                }
            }
        }
        DeviceHandler handler = deviceHandler;
        for (int i = 0; handler != null && i < found.size(); i++) {
            handler.onDeviceDiscovered(found.get(i), updates.get(i));
        }
        return true;
    }

    /** Probing runs only when probeDevices() is called, so there is no background probe to pause. */
    public static void pauseDeviceProbe() {
    }

    public static boolean setDeviceSettings(Device device) {
        synchronized (lock) {
            Speaker s = find(device.uniqueID);
            if (s == null) {
                return false;
            }
            if (device.newGroupNumber != 0) {
                s.state.groupNumber = device.newGroupNumber;
            }
            s.state.groupName = device.groupName;
            s.state.label = device.label;
            s.state.ssid = device.ssid;
            s.state.key = device.key;
            s.reported = false;
            Log.d(TAG, "settings of " + device.uniqueID + ": group " + s.state.groupNumber + " '"
                    + s.state.groupName + "' label '" + s.state.label + "'");
            return true;
        }
    }

    public static boolean isDeviceIdActive(long id) {
        synchronized (lock) {
            Speaker s = find(id);
            return s != null && s.active;
        }
    }

    public static void setActiveDevice(long id) {
        synchronized (lock) {
            Speaker s = find(id);
            if (s != null) {
                s.active = true;
            }
        }
    }

    public static void removeActiveDevice(long id) {
        synchronized (lock) {
            Speaker s = find(id);
            if (s != null) {
                s.active = false;
                s.closeAudio();
            }
        }
    }

    /** volume is 0..100; the active speakers take it on their own scale, 0..47. */
    public static void volumeChangeDevice(int volume) {
        synchronized (lock) {
            for (Speaker s : speakers) {
                if (s.active) {
                    s.state.volumeLevel = Math.max(0, Math.min(100, volume)) * MAX_VOLUME / 100;
                    s.reported = false;
                }
            }
        }
    }

    public static boolean setSessionFormat(int sampleRate, int bitsPerSample) {
        synchronized (lock) {
            sessionOpen = initialized && bitsPerSample == 16 && (sampleRate == 48000 || sampleRate == 44100);
            return sessionOpen;
        }
    }

    /** The simulated network delivers at once, so there is no timeout or delay to apply. */
    public static void setSessionTimeout(int ms) {
    }

    public static void setDelay(int ms) {
    }

    /** Sends len bytes of PCM to the active speakers; returns the bytes taken, 0 without a session or speaker. */
    public static int pcmToFirecast(byte[] data, int len) {
        boolean started = false;
        synchronized (lock) {
            int taken = 0;
            for (Speaker s : speakers) {
                if (!sessionOpen || !s.active) {
                    continue;
                }
                taken = len;
                if (s.host == null) {
                    continue;
                }
                try {
                    if (s.out == null) {
                        s.socket = new Socket();
                        s.socket.connect(new InetSocketAddress(s.host, s.port), CONNECT_TIMEOUT);
                        s.out = s.socket.getOutputStream();
                    }
                    s.out.write(data, 0, len);
                    s.out.flush();
                } catch (IOException e) {
                    Log.w(TAG, "speaker " + s.state.uniqueID + " at " + s.host + ":" + s.port + ": " + e);
                    s.closeAudio();
                }
            }
            if (taken == 0) {
                return 0;
            }
            if (!playing) {
                playing = true;
                started = true;
            }
        }
        PlayStateHandler handler = playStateHandler;
        if (started && handler != null) {
            handler.onPlayStarted();
        }
        return len;
    }

    public static void stop() {
        boolean ended;
        synchronized (lock) {
            ended = playing;
            sessionOpen = false;
            playing = false;
            for (Speaker s : speakers) {
                s.closeAudio();
            }
        }
        PlayStateHandler handler = playStateHandler;
        if (ended && handler != null) {
            handler.onPlayEnded(false);
        }
    }

    private static Speaker find(long id) {
        for (Speaker s : speakers) {
            if (s.state.uniqueID == id) {
                return s;
            }
        }
        return null;
    }

    private static Speaker parse(String entry) {
        String[] f = entry.split(",");
        if (f.length < 5) {
            throw new IllegalArgumentException(SETTING + ": bad speaker '" + entry + "'");
        }
        Speaker s = new Speaker();
        s.state.uniqueID = Long.parseLong(f[0].trim());
        s.state.label = f[1].trim();
        s.state.groupNumber = Integer.parseInt(f[2].trim());
        s.state.groupName = f[3].trim();
        s.state.volumeLevel = Integer.parseInt(f[4].trim());
        if (f.length > 5) {
            String address = f[5].trim();
            int colon = address.lastIndexOf(':');
            s.host = address.substring(0, colon);
            s.port = Integer.parseInt(address.substring(colon + 1));
            try {
                byte[] ip = InetAddress.getByName(s.host).getAddress();
                if (ip.length == 4) {
                    s.state.deviceIp = (ip[0] & 0xff) | (ip[1] & 0xff) << 8 | (ip[2] & 0xff) << 16 | (ip[3] & 0xff) << 24;
                }
            } catch (IOException e) {
                Log.w(TAG, "address of " + s.state.uniqueID + ": " + e);
            }
        }
        return s;
    }

    private static Device copy(Device from) {
        Device d = new Device();
        d.uniqueID = from.uniqueID;
        d.protocol = from.protocol;
        d.role = from.role;
        d.label = from.label;
        d.groupNumber = from.groupNumber;
        d.groupName = from.groupName;
        d.ssid = from.ssid;
        d.key = from.key;
        d.deviceInfo = from.deviceInfo;
        d.newGroupNumber = from.newGroupNumber;
        d.updateAvailable = from.updateAvailable;
        d.isPartyMode = from.isPartyMode;
        d.nError = from.nError;
        d.deviceIp = from.deviceIp;
        d.volumeLevel = from.volumeLevel;
        d.priority = from.priority;
        d.ownerId = from.ownerId;
        d.softwareStatus = from.softwareStatus;
        return d;
    }
}
