/*
 * Tries to reconnect to the device described by a saved WirelessAutoConfig, with scanning driven
 * through WirelessDeviceEngine. The background thread starts a scan of the config's connection
 * type, then polls the engine's device list every detect interval. It stops when a device matching
 * the config appears, when the scan time-out passes, or when the task is cancelled. The outcome
 * reaches the registered AutoConnectListener as onConnecting or onScanStopped, and each exit from
 * the polling loops stops the engine scan. For MLHD configs the constructor starts a scan early,
 * so discovery is already under way before the task runs.
 */
package com.htc.wifidisplay.utilities;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.htc.wifidisplay.engine.WirelessDeviceEngine;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;
import com.htc.wifidisplay.vo.auto.WirelessAutoConfig;

import java.util.ArrayList;

public class MediaOutputAutoConnectTask extends AsyncTask<Void, Void, Void> {
    /**
     * The field is volatile so that a listener set or cleared on another thread is seen by the
     * background loop.
     */
    private volatile AutoConnectListener listener = null;
    /**
     * This is the monitor the polling loops wait on between device checks.
     */
    private final Object lock = new Object();
    private WirelessAutoConfig config;
    private WirelessDeviceEngine engine = null;
    /**
     * Holds the nanoTime at which the constructor began the MLHD scan; it stays 0 for other types.
     */
    private long scanStartTime = 0;

    @Override
    protected Void doInBackground(Void... params) {
        return scanInBackground((Void[]) params);
    }

    public MediaOutputAutoConnectTask(Context context, WirelessDeviceEngine engine, WirelessAutoConfig lastConfiguration) {
        context.getApplicationContext();
        this.engine = engine;
        this.config = lastConfiguration;
        // Only MLHD gets this early single-channel scan; other types start scanning in
        // processDevice.
        if (lastConfiguration != null && ConnectionType.MLHD.equals(lastConfiguration.getType())) {
            Log.d("MediaOutputAutoConnect", "start single channel scan");
            startEngineScan(ConnectionType.MLHD);
            this.scanStartTime = System.nanoTime();
        }
    }

    protected Void scanInBackground(Void... params) {
        // A task cancelled before it runs makes no listener callbacks; onCancelled stops the MLHD scan.
        if (isCancelled()) {
            Log.d("MediaOutputAutoConnect", "already cancel.. .do disconnect or..");
        } else {
            checkAutoConnect();
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        Log.d("MediaOutputAutoConnect", "unlock all the locks.");
        // Clears the listener so no callback fires after cancel, and wakes any thread waiting on
        // lock. Also stops the MLHD scan started in the constructor.
        this.listener = null;
        if (this.config != null && ConnectionType.MLHD.equals(this.config.getType())) {
            stopEngineScan();
        }
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }

    private void checkAutoConnect() {
        Log.d("MediaOutputAutoConnect", "checkAutoConnect....");
        if (this.config == null) {
            Log.d("MediaOutputAutoConnect", "checkAutoConnect with null config");
            return;
        }
        // Every listed type other than MLHD shares the generic scan loop in processDevice.
        switch (this.config.getType()) {
            case MLHD:
                processMLHD(this.config);
                return;

            case DMR:
            case BlUETOOTH:
            case WIFI_DISPLAY:
            case ALL_PLAY:
            case AIRPLAY:
            case BLACK_FIRE:
            case MIRACAST:
                processDevice(this.config);
                return;
            default:
                Log.d("MediaOutputAutoConnect", "checkAutoConnect with unknow type " + this.config.getType());
                return;
        }
    }

    private void processMLHD(WirelessAutoConfig lastConfiguration) {
        Log.d("MediaOutputAutoConnect", "processMLHD : Last connected config:" + lastConfiguration);
        // give the single channel scan started in the constructor at least one second
        long elapsedTime = (System.nanoTime() - this.scanStartTime) / 1000000;
        if (elapsedTime < 1000) {
            try {
                Log.d("MediaOutputAutoConnect", String.format("processMLHD : wait single channel scan: %d ms", 1000 - elapsedTime));
                Thread.sleep(1000 - elapsedTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        boolean startDiscover = false;
        long startTime = System.nanoTime();
        synchronized (this.lock) {
            // wait() inside this block releases lock while the loop sleeps. An interrupt ends the
            // wait early, and the loop then re-checks isCancelled().
            while (!isCancelled()) {
                WirelessDeviceInfo info = findAvailableDevice(lastConfiguration);
                if (info != null) {
                    Log.d("MediaOutputAutoConnect", "processMLHD : Connecting " + info);
                    notifyConnecting(info);
                    stopEngineScan();
                    return;
                }
                // The first miss selects MLHD again to begin the full scan. startDiscover keeps
                // that scan from being restarted on later iterations.
                if (!startDiscover) {
                    Log.d("MediaOutputAutoConnect", "processMLHD : start full scan");
                    startEngineScan(ConnectionType.MLHD);
                    startDiscover = true;
                }
                // The time-out is tested only after the device check, so a device found on the
                // final pass still connects.
                if (!WifiDisplayUtils.isTimeout(startTime, lastConfiguration.getScanTimeOut())) {
                    try {
                        Log.d("MediaOutputAutoConnect", "processMLHD : wait(" + lastConfiguration.getDetectInterval() + ")");
                        this.lock.wait(lastConfiguration.getDetectInterval());
                    } catch (InterruptedException e) {
                        Log.e("MediaOutputAutoConnect", "handleMessage SCAN, occur InterruptedException: " + e);
                    }
                } else {
                    Log.d("MediaOutputAutoConnect", "processMLHD : discovery expire");
                    notifyScanStopped(ConnectionType.MLHD);
                    stopEngineScan();
                    return;
                }
            }
            // This is reached only when cancellation ends the loop; a listener that is still
            // registered hears onScanStopped.
            Log.d("MediaOutputAutoConnect", "processMLHD : cancel");
            notifyScanStopped(ConnectionType.MLHD);
            stopEngineScan();
        }
    }

    private void processDevice(WirelessAutoConfig lastConfiguration) {
        Log.d("MediaOutputAutoConnect", "processDevice :" + lastConfiguration);
        ConnectionType type = lastConfiguration.getType();
        // Unlike MLHD, the scan starts here, and the time-out clock starts with it.
        startEngineScan(type);
        long startTime = System.nanoTime();
        synchronized (this.lock) {
            while (!isCancelled()) {
                WirelessDeviceInfo info = findAvailableDevice(lastConfiguration);
                if (info != null) {
                    Log.d("MediaOutputAutoConnect", "processDevice : Connecting " + info);
                    notifyConnecting(info);
                    stopEngineScan();
                    return;
                } else if (WifiDisplayUtils.isTimeout(startTime, lastConfiguration.getScanTimeOut())) {
                    Log.d("MediaOutputAutoConnect", "processDevice : discovery expire");
                    notifyScanStopped(type);
                    stopEngineScan();
                    return;
                } else {
                    try {
                        Log.d("MediaOutputAutoConnect", "processDevice : wait : " + lastConfiguration.getDetectInterval());
                        this.lock.wait(lastConfiguration.getDetectInterval());
                    } catch (InterruptedException e) {
                        Log.e("MediaOutputAutoConnect", "handleMessage SCAN, occur InterruptedException: " + e);
                    }
                }
            }
            Log.d("MediaOutputAutoConnect", "processDevice : cancel");
            notifyScanStopped(type);
            stopEngineScan();
        }
    }

    private void notifyConnecting(WirelessDeviceInfo foundDevice) {
        // The volatile field is read once, so a concurrent unregister between the null check and
        // the call cannot cause a NullPointerException.
        AutoConnectListener l = this.listener;
        if (l != null) {
            l.onConnecting(foundDevice.getType(), foundDevice);
        }
    }

    private void notifyScanStopped(ConnectionType currentScanningType) {
        AutoConnectListener l = this.listener;
        if (l != null) {
            l.onScanStopped(currentScanningType);
        }
    }

    /**
     * The listener can be replaced at any time; only the most recently registered one receives
     * callbacks.
     */
    public void registerListener(AutoConnectListener l) {
        Log.d("MediaOutputAutoConnect", "registerListener...");
        this.listener = l;
    }

    public void unregisterListener() {
        this.listener = null;
    }

    private WirelessDeviceInfo findAvailableDevice(WirelessAutoConfig lastConfiguration) {
        ArrayList<WirelessDeviceInfo> devices = getDeviceList();
        // Devices are checked in list order, and the first one that WirelessAutoConfig.equals
        // accepts wins; null entries are skipped.
        if (!(devices == null || devices.size() <= 0)) {
            for (WirelessDeviceInfo device : devices) {
                if (device != null) {
                    Log.d("MediaOutputAutoConnect", "getDeviceIfAvailable : " + device);
                    if (lastConfiguration.equals(device)) {
                        return device;
                    }
                }
            }
        }
        return null;
    }

    private void stopEngineScan() {
        if (this.engine != null) {
            this.engine.stopScan();
        }
    }

    private void startEngineScan(ConnectionType type) {
        if (this.engine != null) {
            this.engine.selectServiceType(type);
        }
    }

    private ArrayList<WirelessDeviceInfo> getDeviceList() {
        ArrayList<WirelessDeviceInfo> devices = null;
        if (this.engine != null) {
            // A null list from the engine, or a missing engine, becomes an empty list, so callers
            // never see null.
            devices = this.engine.listDevices(true);
        } else {
            Log.w("MediaOutputAutoConnect", "getDeviceList null engine");
        }
        return devices == null ? new ArrayList<>() : devices;
    }

    /**
     * Both callbacks are invoked from the thread running doInBackground, not from the main thread.
     */
    public interface AutoConnectListener {
        void onScanStopped(ConnectionType type);

        void onConnecting(ConnectionType type, WirelessDeviceInfo device);
    }
}
