/*
 * Shares one bound service connection among many listeners, counting binds, and hands each
 * listener a session proxy once a binder exists. bindServices splits a type bitmask into single
 * bind requests. bindService picks an intent, using a metadata version check against the external
 * service package, then starts and binds the service once. Listeners that arrive after the binder
 * exists get a queued connected callback on the main thread. unbindListener decrements the count;
 * at zero it detaches the event dispatcher, posts a stop-and-release task to the scan thread,
 * unbinds and drops the singleton. ServiceHandler then resets the session and shuts down the scan
 * thread.
 */
package com.htc.allplaysharemodule.connect;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.htc.allplaysharemodule.log.Logger;
import com.htc.wifidisplay.engine.service.AllPlayService;
import com.htc.wifidisplay.engine.service.binder.IAllPlayServiceBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/*
 * A connection class to AllPlay service and listener
 */
public class AllPlayConnector {
    static final String logTag = AllPlayConnector.class.getSimpleName();
    /**
     * Lazily created singleton. unbindListener sets it back to null after the last listener
     * leaves, so the next getInstance call builds a connector with fresh fields.
     */
    private static AllPlayConnector instance = null;

    /**
     * Client callback: onConnected receives the session proxy (an AllPlayServiceProxy is passed
     * here), and onDisconnected signals loss of the service.
     */
    public interface ConnectionListener {
        public void onConnected(AllPlayController controller);
        public void onDisconnected();
    }

    // service type bits: 1 = AllPlay service, 2 = Blackfire service
    private static int [] serviceTypes = new int []{
        1,
        2,
    };

    // dispatches service events to the registered listeners
    EventDispatcher bridge = null;
    // the listeners registered on the dispatcher, from the main thread
    private int bridgeListenerCount = 0;
    /**
     * Session handed to listeners. MSG_SERVICE_CONNECTED delivers onConnected only while this is
     * non-null, and stopScan clears it after capturing it in a StopScanTask.
     */
    AllPlayServiceProxy scanSession = null;
    /**
     * Non-null once the service is bound. bindService uses it to choose between issuing a bind and
     * posting a direct connected message, and unregisterBridgeListener keeps the dispatcher alive
     * while it is set.
     */
    IAllPlayServiceBinder binder = null;

    /**
     * Synchronized list of connection listeners. The notify methods iterate over a copy, so a
     * listener may add or remove itself inside its callback without a
     * ConcurrentModificationException.
     */
    private List<ConnectionListener> listeners = Collections.synchronizedList(new ArrayList<ConnectionListener>());
    /**
     * Counts bindService calls that produced a usable intent. unbindListener releases the
     * connection only when it falls to zero or below.
     */
    private AtomicInteger bindCount = new AtomicInteger(0);
    /**
     * Application context captured by the first successful bind and reused for start, bind and
     * unbind. It is cleared after unbinding, so a later bind captures it again.
     */
    private Context appContext = null;
    /**
     * Main-looper ServiceHandler, created by the first bind that yields an intent. It receives
     * connected and release messages.
     */
    private Handler mainHandler = null;
    /**
     * Keeps a second startService/bindService from being issued while a bind is pending and binder
     * is still null. The final unbind resets it to true, and MSG_RELEASE_SERVICE tears down the
     * handlers only while it is true.
     */
    boolean needToBind = true;
    /**
     * Scan thread and its handler. stopScan posts work only when scanHandler is set, and a release
     * message quits the thread and nulls both fields.
     */
    HandlerThread handlerThread = null;
    Handler scanHandler = null;

    /**
     * A single connection instance is used for both bindService and unbindService, as the platform
     * requires the same object to unbind.
     */
    ServiceConnection serviceConnection = new ServiceConnectionHandler(this);

    public static AllPlayConnector getInstance() {
        if (instance == null) {
            instance = new AllPlayConnector();
        }
        return instance;
    }

    // registers a listener for service events
    public void registerBridgeListener(AllPlayListener listener) {
        // The dispatcher is created on demand, so listeners can register before any service bind.
        if (bridge == null) {
            bridge = new EventDispatcher();
        }
        bridge.addListener(listener);
        // Counted separately from bindCount. unregisterBridgeListener compares this with zero to
        // decide whether the dispatcher can be shut down.
        bridgeListenerCount++;
    }

    public void unregisterBridgeListener(AllPlayListener listener) {
        if (bridge != null) {
            bridge.removeListener(listener);
            bridgeListenerCount--;
            // The dispatcher is shut down only when no service binder is held and no other
            // listener remains. Otherwise it stays alive for the live connection or the others.
            if (binder == null && bridgeListenerCount == 0) {
                bridge.shutdown();
                bridge = null;
            }
        }
    }

    /**
     * Result of checkServiceVersion. getAllPlayServiceIntent returns null for both INCOMPATIBLE
     * values, the external service for COMPATIBLE, and the bundled service for UNKNOWN.
     */
    public enum CompatibilityState {
        COMPATIBLE,
        INCOMPATIBLE_UPDATE_HTC_CONNECT,
        INCOMPATIBLE_UPDATE_HTC_BOOMSOUND_CONNECT,
        UNKNOWN
    }

    /**
     * Gives every bound listener the same session, iterating over a snapshot of the list.
     */
    void notifyListenersSessionReady(AllPlayServiceProxy scanSession) {
        if (listeners.size() > 0) {
            for (ConnectionListener listener : new ArrayList<ConnectionListener>(listeners)) {
                listener.onConnected(scanSession);
            }
        }
    }

    /**
     * Signals onDisconnected to every bound listener, using the same snapshot iteration as
     * notifyListenersSessionReady.
     */
    final void notifyListenersUnbound() {
        if (listeners.size() > 0) {
            for (ConnectionListener listener : new ArrayList<ConnectionListener>(listeners)) {
                listener.onDisconnected();
            }
        }
    }

    /**
     * Explicit intent for the service class bundled with the caller's own package. It is the
     * fallback when the version state is UNKNOWN.
     */
    public static Intent getDefaultServiceIntent(Context context) {
        if (Logger.debugEnabled) 
            Logger.debug(logTag, "getDefaultServiceIntent");  

        Intent serviceIntent = new Intent();
        serviceIntent.setClass(context, AllPlayService.class);
        return serviceIntent;
    }

    /**
     * Combines a group-service action with an explicit component in the external package. The
     * context argument is not used.
     */
    public static Intent getBlackfireServiceIntent(Context context){
        Intent serviceIntent = new Intent("com.htc.wifidisplay.engine.service.blackfire.groupservice");
        serviceIntent.setClassName("com.htc.wifidisplay",
                "com.htc.wifidisplay.engine.service.blackfire.BlackfireService");
        return serviceIntent;
    }
    
    /**
     * Returns null when the context is null, the app info is missing, or the versions are
     * incompatible. Otherwise it targets the external service when the caller is that package or
     * the versions match, and the bundled service when the version cannot be determined.
     */
    public static Intent getAllPlayServiceIntent(Context context) {
        Intent serviceIntent = null;
        if (context == null) {
            if (Logger.debugEnabled) {
                Logger.debug(logTag, "getAllPlayServiceIntent context is null");            
            }                     
        } else {
            ApplicationInfo currentAppInfo = context.getApplicationInfo();
            if (currentAppInfo == null) {
                Logger.error(logTag, "currentAppInfo is null");
            } else {
                String currentPackageName = currentAppInfo.packageName;
                if (Logger.debugEnabled) {
                    Logger.debug(logTag, "getAllPlayServiceIntent currentPackageName = " + currentPackageName);
                }
                // The caller is the service package itself, so the version check is skipped and
                // the external component is used directly.
                if (TextUtils.equals(currentPackageName, "com.htc.wifidisplay")) {
                    serviceIntent = new Intent();
                    serviceIntent.setClassName("com.htc.wifidisplay", "com.htc.wifidisplay.engine.service.AllPlayService");
                    Logger.debug(logTag, "getAllPlayServiceIntent: use external service intent");
                } else {
                    // Every non-matching caller goes through the metadata comparison.
                    CompatibilityState servicestatue = checkServiceVersion(context);
                    switch (servicestatue) {
                    case INCOMPATIBLE_UPDATE_HTC_BOOMSOUND_CONNECT:
                    case INCOMPATIBLE_UPDATE_HTC_CONNECT:
                        serviceIntent = null;
                        break;
                    case COMPATIBLE:
                        serviceIntent = new Intent();
                        serviceIntent.setClassName("com.htc.wifidisplay",
                                "com.htc.wifidisplay.engine.service.AllPlayService");
                        if (Logger.debugEnabled) {
                            Logger.debug(logTag, "getAllPlayServiceIntent: use external service intent");
                        }
                        break;
                    case UNKNOWN:
                        serviceIntent = getDefaultServiceIntent(context);
                        break;
                    default:
                        break;
                    }
                }
            }
        }
        return serviceIntent;
    }

    /**
     * Compares the major.minor version in the service package's metadata with the compatible
     * version in the caller's own metadata. The result starts as COMPATIBLE. It becomes UNKNOWN
     * when app info or service metadata is missing, or when the service package is not installed.
     */
    public static CompatibilityState checkServiceVersion(Context context) {
        CompatibilityState serviceStatue = CompatibilityState.COMPATIBLE;
        ApplicationInfo currentAppInfo = context.getApplicationInfo();
        String currentPackageName = "";
        if (currentAppInfo == null) {
            serviceStatue = CompatibilityState.UNKNOWN;
            Logger.error(logTag, "currentAppInfo is null");
        } else {
            currentPackageName = currentAppInfo.packageName;
            if (Logger.debugEnabled) {
                Logger.debug(logTag, "checkAllPlayServiceVersion currentPackageName = " + currentPackageName);
            }
            if (TextUtils.equals(currentPackageName, "com.htc.wifidisplay")) {
                serviceStatue = CompatibilityState.COMPATIBLE;
            } else {
                String serviceVersion = null;
                String selfVersion = null;
                try {
                    // Throws NameNotFoundException when the service package is absent; the catch
                    // at the end maps that to UNKNOWN.
                    ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.htc.wifidisplay",
                            PackageManager.GET_META_DATA);
                    if (applicationInfo == null) {
                        serviceStatue = CompatibilityState.UNKNOWN;
                        Logger.error(logTag, "alllication info is null");
                    } else {
                        Bundle metaData = applicationInfo.metaData;
                        if (metaData == null) {
                            if (Logger.debugEnabled) {
                                Logger.debug(logTag, "getAllPlayServiceIntent: metaData is null");
                            }
                            serviceStatue = CompatibilityState.UNKNOWN;
                        } else {
                            // Reads the service's own version string from its manifest metadata; a
                            // missing key gives null.
                            serviceVersion = metaData.getString("htc_allplay_service_version", null);
                            if (Logger.debugEnabled) {
                                Logger.debug(logTag, "checkAllPlayServiceVersion: service version = " + serviceVersion);
                            }
                            // A missing service version counts as INCOMPATIBLE_UPDATE_HTC_CONNECT,
                            // not UNKNOWN.
                            if (serviceVersion != null) {
                                if (serviceVersion.contains(".")) {
                                    // Removes every 'v' and splits on a literal dot, because split
                                    // takes a regex. For example "v2.3.1" gives [2, 3, 1], so
                                    // major is 2 and minor is 3; extra parts are ignored.
                                    String[] versions = serviceVersion.replace("v", "").split(Pattern.quote("."));
                                    int major = 1;
                                    int minor = 0;
                                    if (versions.length >= 2) {
                                        // A non-numeric part keeps the 1.0 default. Because major
                                        // is assigned first, "4.x" leaves major 4 with minor 0.
                                        try {
                                            major = Integer.valueOf(versions[0]);
                                            minor = Integer.valueOf(versions[1]);
                                        } catch (NumberFormatException e) {
                                            Logger.error(logTag, "NumberFormatException cannot find version set as 1.0");
                                        }
                                    } else {
                                        Logger.error(logTag, "Wrong version format find version set as 1.0");
                                    }

                                    // The caller's own metadata is read from its package, looked
                                    // up by the name taken from getApplicationInfo.
                                    ApplicationInfo current = context.getPackageManager().getApplicationInfo(currentPackageName,
                                            PackageManager.GET_META_DATA);

                                    if (current == null) {
                                        Logger.error(logTag, "Cannot get current package info");
                                        serviceStatue = CompatibilityState.UNKNOWN;
                                    } else {
                                        Bundle metaCurrentData = current.metaData;
                                        if (metaCurrentData != null) {
                                            selfVersion = metaCurrentData.getString("htc_allplay_service_compatible_version",
                                                    null);
                                            if (Logger.debugEnabled) {
                                                Logger.debug(logTag, "checkAllPlayServiceVersion: self service version = "
                                                        + selfVersion);
                                            }
                                        } else {
                                            if (Logger.debugEnabled) {
                                                Logger.debug(logTag, "checkAllPlayServiceVersion: selfMetaData is null");
                                            }
                                        }
                                        // self version defaults to 1.0 when missing or malformed
                                        int selfMajor = 1;
                                        int selfMinor = 0;
                                        if (selfVersion != null) {
                                            if (selfVersion.contains(".")) {
                                                // Parsed the same way as the service version; for
                                                // example "v3.0" gives selfMajor 3 and selfMinor 0.
                                                String[] selfVersions = selfVersion.replace("v", "").split(Pattern.quote("."));
                                                Logger.error(logTag, "versions size = " + selfVersions.length);
                                                if (selfVersions.length >= 2) {
                                                    try {
                                                        selfMajor = Integer.valueOf(selfVersions[0]);
                                                        selfMinor = Integer.valueOf(selfVersions[1]);
                                                    } catch (NumberFormatException e) {
                                                        Logger.error(logTag,
                                                                "NumberFormatException cannot find self version set as 1.0");
                                                    }
                                                } else {
                                                    Logger.error(logTag, "Wrong self version format find version set as 1.0");
                                                }
                                            } else {
                                                if (Logger.debugEnabled) {
                                                    Logger.debug(logTag, "wrong self version and set as 1.0");
                                                }
                                            }
                                        } else {
                                            Logger.error(logTag, "cannot find self version set as 1.0");
                                        }

                                        // The majors decide first: a larger service major yields
                                        // INCOMPATIBLE_UPDATE_HTC_BOOMSOUND_CONNECT, and a smaller
                                        // one yields INCOMPATIBLE_UPDATE_HTC_CONNECT. Minors are
                                        // compared only when the majors are equal. For example,
                                        // service 2.1 against self 2.3 is
                                        // INCOMPATIBLE_UPDATE_HTC_CONNECT, while 2.5 against 2.3
                                        // is COMPATIBLE.
                                        if (major > selfMajor) {
                                            if (Logger.debugEnabled) {
                                                Logger.debug(logTag, "INCOMPATIBLE_UPDATE_HTC_BOOMSOUND_CONNECT");
                                            }
                                            serviceStatue = CompatibilityState.INCOMPATIBLE_UPDATE_HTC_BOOMSOUND_CONNECT;
                                        } else if (major < selfMajor) {
                                            if (Logger.debugEnabled) {
                                                Logger.debug(logTag, "INCOMPATIBLE_UPDATE_HTC_CONNECT");
                                            }
                                            serviceStatue = CompatibilityState.INCOMPATIBLE_UPDATE_HTC_CONNECT;
                                        } else if (minor < selfMinor) {
                                            serviceStatue = CompatibilityState.INCOMPATIBLE_UPDATE_HTC_CONNECT;
                                        } else {
                                            if (Logger.debugEnabled) {
                                                Logger.debug(logTag, "COMPATIBLE");
                                            }
                                            serviceStatue = CompatibilityState.COMPATIBLE;
                                        }
                                    }

                                } else {
                                    // A service version without any dot is treated as the earliest
                                    // release and reported as INCOMPATIBLE_UPDATE_HTC_CONNECT.
                                    if (Logger.debugEnabled) {
                                        Logger.debug(logTag, "this is first rom version and notify update Htc connect");
                                    }
                                    serviceStatue = CompatibilityState.INCOMPATIBLE_UPDATE_HTC_CONNECT;
                                }
                            } else {
                                Logger.error(logTag, "cannot find version set as 1.0");
                                serviceStatue = CompatibilityState.INCOMPATIBLE_UPDATE_HTC_CONNECT;
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Covers either getApplicationInfo lookup failing.
                    e.printStackTrace();
                    serviceStatue = CompatibilityState.UNKNOWN;
                }
            }
        }
        return serviceStatue;
    }

    /**
     * Calls bindService once for each serviceTypes entry whose bit is set in the mask, in array
     * order. For example, 3 tries type 1 then type 2, 2 tries only type 2, and 4 tries nothing.
     * Zero and negative masks are ignored.
     */
    public void bindServices(Context context, ConnectionListener listener, int serviceType){
        if (Logger.debugEnabled) {
            Logger.debug(logTag, "serviceType = " + serviceType);
        }

        if (serviceType > 0) {
            for (int index = 0; index < serviceTypes.length; index++) {
                switch (serviceTypes[index] & serviceType) {
                    case 1:
                        if(Logger.debugEnabled) {
                            Logger.debug(logTag,"bindService: ServiceType.ALLPLAY_SERVICE");
                        }
                        bindService(context, listener, 1);
                        break;
                    case 2:
                        if(Logger.debugEnabled) {
                            Logger.debug(logTag,"bindService: ServiceType.BLACKFIRE_SERVICE");
                        }
                        bindService(context, listener, 2);
                        break;
                    default:
                        break;
                } 
            }
        }
    }

    /**
     * A null context, a null listener or an already registered listener returns with no state
     * change. The listener is added, and bindCount incremented, only when an intent is produced.
     */
    private void bindService(Context context, ConnectionListener listener, int serviceType) {
        if (context == null) {
            if (Logger.debugEnabled) Logger.debug(logTag, "bindService: context is null");
            return;
        }
        if (listener == null) {
            if (Logger.debugEnabled) Logger.debug(logTag, "bindService: listener is null");
            return;
        }

        if (listeners.contains(listener)) {
            if (Logger.debugEnabled) Logger.debug(logTag, "bindService: the listener exists");
            return;
        }

        // Keeps the process-wide application context rather than the passed one; only the first
        // caller's context is captured until unbindListener clears it.
        if(appContext == null) {
            appContext = context.getApplicationContext();
        }
        Intent serviceIntent = null;
        // Any type other than 1 or 2 falls back to the AllPlay intent, like type 1.
        switch (serviceType) {
            case 1:
                serviceIntent = getAllPlayServiceIntent(appContext);
                break;
            case 2:
                serviceIntent = getBlackfireServiceIntent(appContext);
                break;
            default:
                serviceIntent = getAllPlayServiceIntent(appContext);
                break;
        }

        if (serviceIntent == null) {
            if (Logger.debugEnabled) {
                Logger.debug(logTag, "bindService: intent is null");
            }
        } else {
            if(mainHandler == null) {
                mainHandler = new ServiceHandler(appContext.getMainLooper());
            }

            if (Logger.debugEnabled) Logger.debug(logTag, "bindService: add listener: " + listener);
            /** add listener holder */
            listeners.add(listener);

            // With no binder yet, only the first request starts the service and binds it with
            // auto-create. Later requests just wait in listeners until notifyListenersSessionReady
            // delivers the session.
            if (binder == null) {
                if (Logger.debugEnabled) {
                    Logger.debug(logTag, "bindService: service never bind, start to bind service, mIsNeedToBind = "
                            + needToBind);
                }
                if (needToBind) {
                    appContext.startService(serviceIntent);
                    appContext.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                    needToBind = false;
                }
            } else {
                // notify the listener that the session is ready
                Message msg = mainHandler.obtainMessage(MSG_SERVICE_CONNECTED, listener);
                // Posting makes onConnected run on the main thread after bindService returns. The
                // handler drops the message if scanSession is null when it runs.
                mainHandler.sendMessage(msg);
            }
            // Incremented once per accepted listener, whether the bind was issued now, earlier or
            // is already complete.
            bindCount.incrementAndGet();
        }
    }

    /**
     * Null or unknown listeners return without touching bindCount. Removing the last counted
     * listener releases the whole connection.
     */
    public void unbindListener(ConnectionListener listener) {
        if (listener == null) {
            if (Logger.debugEnabled) Logger.debug(logTag, "unbindService: listener is null");
            return;
        }

        if (!listeners.remove(listener)) {
            if (Logger.debugEnabled) Logger.debug(logTag, "unbindService: listener can't be found, listener: " + listener);
            return;
        }

        if (Logger.debugEnabled) Logger.debug(logTag, "unbindService: remove listener: " + listener);
        bindCount.decrementAndGet();
        // With one listener bound the count goes from 1 to 0 and everything below runs; with two
        // bound it goes from 2 to 1 and the service stays bound.
        if (bindCount.get() <= 0) {
            if (Logger.debugEnabled) {
                Logger.debug(logTag, "unbindService: no binder, so unbinder service");
            }
            // allow the service to be bound again later
            needToBind = true;
            // Detaches the dispatcher's callback before stopScan captures the session, posts its
            // stop-and-release task and clears the field.
            if (scanSession != null) {
                if (bridge != null) {
                    scanSession.removeCallback(bridge.getServiceCallback());
                }
                stopScan(true);
            }
            if (appContext != null) {
                // Uses the same serviceConnection passed to bindService; appContext is then
                // cleared so a later bind captures it again.
                appContext.unbindService(serviceConnection);
                appContext = null;
            }

            if (bridge != null) {
                bridge.shutdown();
                bridge = null;
            }
            binder = null;
            // Later getInstance callers get a new connector, while this one still finishes the
            // posted release on its own handlers.
            instance = null;
        } else {
            if (Logger.debugEnabled) {
                Logger.debug(logTag, "don't unbind service someone is binding");
            }
        }
    }

    /**
     * These values only need to be distinct message ids within ServiceHandler.
     */
    static final int MSG_RELEASE_SERVICE = 10001;
    static final int MSG_SERVICE_CONNECTED = 10000;

    /**
     * Runs on the main looper. It delivers late connected callbacks and finishes a release that
     * StopScanTask posts from the scan thread.
     */
    private class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_SERVICE_CONNECTED:
                // A queued connect is dropped if the session was cleared in the meantime, for
                // example by an unbind right after binding.
                if (scanSession != null && msg.obj instanceof ConnectionListener) {
                    ((ConnectionListener) msg.obj).onConnected(scanSession);
                }
                break;
            case MSG_RELEASE_SERVICE:
                if (Logger.debugEnabled)
                    Logger.debug(logTag, "MSG_RELEASE_SERVICE mIsNeedToBind = " + needToBind);
                // The message carries the session captured when stopScan ran, not the current
                // field.
                if (msg.obj instanceof AllPlayServiceProxy) {
                    AllPlayServiceProxy service = (AllPlayServiceProxy) msg.obj;
                    if (service != null) {
                        service.onReset();
                        if (Logger.debugEnabled)
                            Logger.debug(logTag, "service release");
                    }
                }
                // Teardown happens only while needToBind is still true, meaning this connector has
                // issued no bind since its final unbind.
                if (needToBind) {
                    if (mainHandler != null) {
                        // Drops every pending message on this handler, including any queued
                        // MSG_SERVICE_CONNECTED.
                        mainHandler.removeCallbacksAndMessages(null);
                    }
                    if (scanHandler != null) {
                        scanHandler.removeCallbacksAndMessages(null);
                        scanHandler = null;
                    }
                    if (handlerThread != null) {
                        // quitSafely lets messages that are already due finish before the scan
                        // looper stops, then both references are cleared.
                        handlerThread.quitSafely();
                        handlerThread = null;
                    }
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Does nothing without a scan handler. Otherwise the stop runs on the scan thread using the
     * session captured before the field is cleared.
     */
    void stopScan(boolean release) {
        if (scanHandler != null) {
            if (Logger.debugEnabled)
                Logger.debug(logTag, "stopScan");
            scanHandler.post(new StopScanTask(scanSession, release));
            scanSession = null;
        }
    }

    /**
     * Runs on the scan thread. It stops the captured session, then, if release is set, sends it to
     * the main handler as MSG_RELEASE_SERVICE for onReset and thread cleanup.
     */
    class StopScanTask implements Runnable {
        
        private AllPlayServiceProxy session = null;
        private boolean release = false;

        StopScanTask(AllPlayServiceProxy session, boolean release) {
            this.session = session;
            this.release = release;
        }

        @Override
        public void run() {
            if (session != null) {
                session.stopScan();
                if (Logger.debugEnabled) {
                    Logger.debug(logTag, "service stopScan");
                }
            }
            // With release false only the scan stops; the session and the threads are left alone.
            if (release) {
                if (mainHandler != null) {
                    Message msg = mainHandler.obtainMessage(MSG_RELEASE_SERVICE);
                    msg.obj = session;
                    mainHandler.sendMessage(msg);
                }
            }
        }
    }
}
