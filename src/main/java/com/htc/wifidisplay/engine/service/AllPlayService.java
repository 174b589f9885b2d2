/*
 * Runs a started and bound Android service that gives clients an AIDL binder for zone discovery,
 * playback, playlists, volume and onboarding. It forwards most calls to AllPlayManager and streams
 * through a companion HttpLPCMService, which it reaches over that service's own binder. A single
 * static LPCM zone id marks the zone receiving the LPCM stream, and connect, disconnect and most
 * playback calls read or change it. Start-command intents become delayed messages on a
 * notification thread that calls the same binder in-process. Events reach clients through a
 * broadcast thread, and a separate queue delays LPCM connects; onDestroy quits these loopers and
 * hands final teardown to a release thread.
 */
package com.htc.wifidisplay.engine.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.htc.wifidisplay.engine.service.binder.IAllPlayServiceBinder;
import com.htc.wifidisplay.engine.service.binder.IHttpLPCMServiceBinder;
import com.htc.wifidisplay.engine.service.callback.EventCallback;
import com.htc.wifidisplay.engine.service.callback.IAllPlayServiceEventCallback;
import com.htc.wifidisplay.engine.service.callback.IHttpLPCMServiceEventCallback;
import com.htc.wifidisplay.engine.service.core.AllPlayManager;
import com.htc.wifidisplay.engine.service.core.adapter.AllPlayControllerEventAdapter;
import com.htc.wifidisplay.engine.service.handler.LPCMSingleQueueHandler;
import com.htc.wifidisplay.engine.service.handler.ServiceCloseSelfHandler;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;
import com.htc.wifidisplay.engine.service.parcelable.IZone;
import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;
import com.htc.wifidisplay.engine.service.utils.PermissionUtils;
import com.htc.wifidisplay.engine.service.utils.PreferenceUtil;
import com.qualcomm.qce.allplay.controllersdk.MediaItem;
import com.qualcomm.qce.allplay.controllersdk.Player;
import com.qualcomm.qce.allplay.controllersdk.Zone;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Service exposing the AllPlay controller API to bound clients.
 */
public class AllPlayService extends Service {

    /**
     * the tag of the class
     */
    private static String LOG_TAG = AllPlayService.class.getSimpleName();

    /**
     * Application context, assigned first in onCreate; startAndBindHttpLPCMService starts and
     * binds through it, so that helper relies on onCreate having run before it.
     */
    private Context appContext;
    /*
    * plugin the lock to synchronize multiusers broadcaster method.
    * */
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Each Handler below uses the Looper of the HandlerThread beside it. Broadcasts, notification
     * actions and LPCM connects run on threads started in onCreate, while the release pair is only
     * created by releaseThread during onDestroy. onDestroy quits the loopers and nulls the
     * handlers, and ReleaseHandler then joins the notification and broadcast threads.
     */
    private Handler broadcastHandler;
    private HandlerThread broadcastThread;
    /**
     * Holds the MSG_CLOSE_SELF messages posted by stopSelfService and receives this service in its
     * constructor. onDestroy nulls it after cancelling, so later calls to stopSelfService or
     * cancelStopSelfService only log.
     */
    private Handler closeSelfHandler;//close service handler
    /**
     * Carries the delayed MSG_CONNECT_LPCM messages. clearAndResentLPCMMessage removes any queued
     * one before posting, so this class keeps at most one of them queued; disconnect, onLPCMStart
     * and onDestroy remove it.
     */
    private Handler lpcmSingleQueueHandler;
    HandlerThread lpcmSingleThread;
    /**
     * Thread for NotifHandler, which turns the delayed messages from onStartCommand into calls on
     * serviceBinder, so those calls run here rather than on the main thread.
     */
    private Handler notifHandler;
    private HandlerThread notifThread;
    /**
     * Created only in releaseThread. ReleaseHandler quits this looper and nulls the handler field
     * when its single teardown message finishes.
     */
    private Handler releaseHandler;
    private HandlerThread releaseThread;
    /**
     * The zone id of the currently playing lpcm.
     */
    public static AtomicReference<String> currentLPCMZoneId = new AtomicReference<String>();
    /**
     * Package and class names of this service and of HttpLPCMService, exposed as public statics.
     * Within this class only INTENT_LPCM_SERVICE is read, as the action on the intent that starts,
     * binds and stops HttpLPCMService.
     */
    public static String LPCMPkgName = "com.htc.wifidisplay";
    public static String LPCMClassName = "com.htc.wifidisplay.engine.service.HttpLPCMService";
    public static String PkgName = "com.htc.wifidisplay";
    public static String ClassName = "com.htc.wifidisplay.engine.service.AllPlayService";
    protected static String INTENT_LPCM_SERVICE = "com.htc.wifidisplay.engine.service.HttpLPCMService";

    /**
     * Extra keys read from start intents. ZONE_ID carries the target zone for every action except
     * DISCONNECT_ACTION. UPDATE_ID becomes arg1 of the PLAY message and NOTSTOP_ID becomes arg1 of
     * the CHECK_ACTIVE_LPCM message, each as 1 for true and 0 for false.
     */
    public static String ZONE_ID = "zoneId";
    public static String UPDATE_ID = "update";
    public static String NOTSTOP_ID = "notstop";


    /**
     * Intent actions compared with equals in onStartCommand; each selects exactly one message code
     * from the block below, for example CHECK_LPCM_ACTION posts CHECK_ACTIVE_LPCM and
     * LPCM_TIMEOUT_ACTION posts LPCM_TIMEOUT. Any other action gets only the bookkeeping that
     * onStartCommand always does.
     */
    public static String PREV_ACTION = "com.htc.wifidisplay.engine.service.PrevAction";
    public static String PLAY_ACTION = "com.htc.wifidisplay.engine.service.PlayAction";
    public static String PAUSE_ACTION = "com.htc.wifidisplay.engine.service.PauseAction";
    public static String NEXT_ACTION = "com.htc.wifidisplay.engine.service.NextAction";
    public static String CLOSE_ACTION = "com.htc.wifidisplay.engine.service.CloseAction";
    public static String LPCM_CLOSE_ACTION = "com.htc.wifidisplay.engine.service.LPCMCloseAction";
    public static String CLEAR_ACTION = "com.htc.wifidisplay.engine.service.ClearAction";
    public static String DISCONNECT_ACTION = "com.htc.wifidisplay.engine.service.DisconnectAction";
    public static String LPCM_TIMEOUT_ACTION = "com.htc.wifidisplay.engine.service.LPCMTimeoutAction";
    public static String SCAN_ACTION = "com.htc.wifidisplay.engine.service.ScanAction";
    public static String CHECK_LPCM_ACTION = "com.htc.wifidisplay.engine.service.CheckLPCMAction";

    /**
     * Message.what codes handled by NotifHandler. They are final compile-time constants because
     * switch case labels require that, whereas the action strings above are plain mutable statics
     * compared with equals.
     */
    public final static int PREV = 1000;
    public final static int PLAY = 1001;
    public final static int PAUSE = 1002;
    public final static int NEXT = 1003;
    public final static int CLOSE = 1004;
    public final static int CLEAR = 1005;
    public final static int DISCONNECT = 1006;
    /**
     * Unlike most codes, CHECK_ACTIVE_LPCM and LPCM_TIMEOUT do not map to one binder call: their
     * handler cases may disconnect and then post a follow-up CLEAR message.
     */
    public final static int CHECK_ACTIVE_LPCM = 1007;
    public final static int LPCM_TIMEOUT = 1008;
    public final static int LPCM_CLOSE = 1009;
    public final static int SCAN = 1010;

    /**
     * Delay applied to every message onStartCommand posts and to the CLEAR follow-ups in
     * NotifHandler. Example: a CHECK_LPCM_ACTION intent runs its check about 200 ms after
     * delivery, and the CLEAR it may post runs at least another 200 ms later, after the disconnect
     * has returned.
     */
    private static final long DelayMillis = 200L;

    /**
     * the flag identify the service was being bound or not.
     */
    private AtomicBoolean mbIsServiceBound = new AtomicBoolean(false);

    /**
     * flag identify onboarding scan state
     */
    private AtomicBoolean mbIsOnboardingScanning = new AtomicBoolean(false);

    /**
     * Latest startId seen by onStartCommand, -1 before the first start. stopSelfService copies it
     * into arg1 of the close-self message at posting time, so a message already queued keeps the
     * id current when it was posted.
     */
    private int serviceStartId = -1;

    /**
     * Codes and delays for the two helper queues: MSG_CLOSE_SELF goes to closeSelfHandler after 0
     * or 30000 ms, and MSG_CONNECT_LPCM goes to lpcmSingleQueueHandler after 2500 ms. The codes
     * live on different handlers, so a removeMessages call on one queue never cancels the other's
     * message.
     */
    private int MSG_CLOSE_SELF = 0;
    private int CLOSE_SELF_AFTER_MILLISECS = 30000;
    private int MSG_CONNECT_LPCM = 1;
    private int TIMEOUT_SERVICE_CONNECT_LPCM_MILLIS = 2500;


    /**
     * the logic layer of AllPlay component.
     */
    AllPlayManager mAllPlayManager;

    /**
     * binder of the HttpLPCMService
     */
    IHttpLPCMServiceBinder httpLPCMServiceBinder;
    /**
     * service connection of the HttpLPCMService
     */
    private ServiceConnection httpLPCMServiceConnection = new HttpLPCMServiceConnection();

    /**
     * local binder of current service
     */
    IAllPlayServiceBinder.Stub serviceBinder = new ServiceProvider();

    /**
     * Callback object handed to HttpLPCMService in onServiceConnected and withdrawn in onDestroy
     * before unbinding; as an AIDL Stub, its onLPCMStart is reached through that service's binder.
     */
    private IHttpLPCMServiceEventCallback.Stub eventCallback = new IHttpLPCMServiceEventCallback.Stub() {

        // Turns a start report from HttpLPCMService into a client broadcast. The zone must still
        // be known to the manager and currentLPCMZoneId must be non-null; otherwise the method
        // returns early and leaves any queued connect message in place. On the normal path the
        // zone id is wrapped in LPCMCallbackOnLPCMStartF and passed through
        // HttpLPCMService.eventAdapter. The resulting builder gets the zone description and is
        // queued for broadcast, and the pending connect message is removed.
        @Override
        public void onLPCMStart(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [LPCM.onLPCMStart]+ LPCM started successfully, zoneId = " + zoneId);

            Zone zone = mAllPlayManager.queryZoneById(zoneId);
            if (zone == null) {
                Log.d(LOG_TAG, " [LPCM.onLPCMStart]- zone==null");
                return;
            }
            Log.d(LOG_TAG, " [LPCM.onLPCMStart] currentLPCMZoneId = " + currentLPCMZoneId.get() + ", zoneId = " + zoneId);
            //if the currentLPCMZoneId value is already missing, someone invoked disconnect. Wait for the disconnect action to finish
            if (isLPCMNotPlaying()) {
                // currentLPCMZoneId is null here, as it is once disconnect, stopCurrentLPCM or a
                // CLEAR message has run, so the start is ignored and no client is told the stream
                // began.
                Log.w(LOG_TAG, " [LPCM.onLPCMStart] Just do Nothing");
                Log.d(LOG_TAG, " [LPCM.onLPCMStart]- zone==" + (httpLPCMServiceBinder == null ? "None" :
                        httpLPCMServiceBinder.getZoneId()));
                return;
            } else {
                EventCallback.Builder eventBuilder = null;
                // Any exception while handling the event is logged and leaves eventBuilder null,
                // so nothing is broadcast, but the connect message is still cleared below.
                try {
                    LPCMCallbackOnLPCMStartF lpcmEvent = new LPCMCallbackOnLPCMStartF(zoneId);
                    // eventAdapter is a static field of HttpLPCMService, also used by onCreate and
                    // onDestroy. The builder is read from lpcmEvent only after the adapter has
                    // handled it.
                    HttpLPCMService.eventAdapter.onLPCMStart(lpcmEvent);
                    eventBuilder = lpcmEvent.getEventBuilder();
                } catch (Exception ex) {
                    Log.w(LOG_TAG, "Parce Event LPCMStartF" + ex);
                }
                if (eventBuilder != null) {
                    // With no HttpLPCMService binder the event is still broadcast, but with a null
                    // zone.
                    eventBuilder.zone = ((httpLPCMServiceBinder == null) ? null :
                            AllPlayUtils.createAllPlayInfo(zone, httpLPCMServiceBinder, mAllPlayManager));
                    broadcast(eventBuilder);
                }
            }
            // Removes the delayed MSG_CONNECT_LPCM, if still queued, so the message scheduled by
            // connect is not delivered after this confirmed start.
            clearConnectLPCMMessage();
            Log.d(LOG_TAG, " [onLPCMStart]- ");
        }
    };

    /**
     * Receives the HttpLPCMService binder asynchronously after bindService. Both callbacks are
     * delivered on the main thread, so neither can run before onCreate has returned.
     */
    private class HttpLPCMServiceConnection implements ServiceConnection {

        /**
         * Wraps the raw IBinder in a proxy, registers eventCallback on it and hands it to the
         * manager. A RemoteException from registration is only printed; the binder is still stored
         * and passed on.
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(LOG_TAG, " [onServiceConnected]+");
            httpLPCMServiceBinder = IHttpLPCMServiceBinder.Stub.asInterface(service);
            try {
                httpLPCMServiceBinder.registerCallback(eventCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // mAllPlayManager is set in onCreate before binding starts, so it is normally present
            // here; after ReleaseHandler nulls it this step is skipped.
            if (mAllPlayManager != null) {
                mAllPlayManager.setHttpLPCMBinder(httpLPCMServiceBinder);
            }
            Log.d(LOG_TAG, " [onServiceConnected]-");
        }

        /**
         * Only the local field is cleared. From then on every binder method that checks
         * httpLPCMServiceBinder returns early or skips its HttpLPCMService step until
         * onServiceConnected runs again.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(LOG_TAG, " [onServiceDisconnected]+");
            httpLPCMServiceBinder = null;
            Log.d(LOG_TAG, " [onServiceDisconnected]-");
        }
    }

    /**
     * True from the end of onCreate until the first onStartCommand clears it. While true,
     * onStartCommand skips starting and binding HttpLPCMService again, because onCreate has just
     * done so. On every later start the service is started and bound again if its binder is null
     * or it is not found running.
     */
    private boolean init = false;

    @Override
    public void onCreate() {
        Log.d(LOG_TAG, " [onCreate]+ ");

        super.onCreate();

        // Must precede startAndBindHttpLPCMService below, which starts and binds through
        // appContext.
        appContext = getApplicationContext();

        //[init] all play manager
        mAllPlayManager = AllPlayManager.getInstance(getApplication(), this);

        // The SDK is started only when getInstance returned a manager.
        if (mAllPlayManager == null) {
            Log.d(LOG_TAG, "[onCreate] all player manager == null");
        } else {
            //start SDK
            Log.d(LOG_TAG, "[onCreate] startAllPlaySDK");
            mAllPlayManager.startAllPlaySDK();
        }
        // Listeners are registered on the shared static adapter under fixed keys. onDestroy
        // removes them with the same two keys, so the strings must stay identical in both places.
        HttpLPCMService.eventAdapter.addEventListener("CLIENT_KEY_ALLPLAY_SERVICE", mAllPlayManager.getEventListener());
        HttpLPCMService.eventAdapter.addEventListener("CLIENT_KEY_ONBOARD", mAllPlayManager.getOnboardEventListener());
        // Created before any thread that can broadcast is started. broadcastMessage does nothing
        // while this list is null, which is also its state after onDestroy.
        remoteCallbacks = new RemoteCallbackList<IAllPlayServiceEventCallback>();

        // Only the static reference itself is tested; its content is left alone. A zone id stored
        // by an earlier instance of this service in the same process is therefore still seen as an
        // active LPCM connection.
        if(currentLPCMZoneId == null) {
            currentLPCMZoneId = new AtomicReference<String>();
        }

        closeSelfHandler = new ServiceCloseSelfHandler(this);

        // Dedicated thread for the delayed LPCM connect messages. The handler is built on its
        // Looper, so those messages are handled off the main thread.
        lpcmSingleThread = new HandlerThread(AllPlayUtils.ALL_PLAY_LPCM);
        lpcmSingleThread.start();

        lpcmSingleQueueHandler = new LPCMSingleQueueHandler(this, lpcmSingleThread.getLooper());


        //start and bind the HttpLPCMService
        startAndBindHttpLPCMService();

        // NotifHandler must exist before onStartCommand runs, since every recognised action posts
        // to notifHandler; Android calls onCreate before the first onStartCommand.
        notifThread = new HandlerThread(AllPlayUtils.ALL_PLAY_NOTIF_SERVICE);
        notifThread.start();

        notifHandler = new NotifHandler(notifThread.getLooper());

        // BroadcastHandler runs broadcastMessage on this thread; until broadcastHandler is
        // assigned, broadcast drops its builders silently.
        broadcastThread = new HandlerThread(AllPlayUtils.ALL_PLAY_BROADCAST);
        broadcastThread.start();

        broadcastHandler = new BroadcastHandler(broadcastThread.getLooper());

        init = true;


        Log.d(LOG_TAG, " [onCreate]- ");
    }

    /**
     * start and bind the httpLPCM service
     */
    private void startAndBindHttpLPCMService() {
        // Starting as well as binding keeps HttpLPCMService alive after this service unbinds,
        // until stopAndUnbindHttpLPCMService calls stopService. The intent names the class
        // explicitly and also carries INTENT_LPCM_SERVICE as its action.
        Intent httpLocalService = new Intent();
        httpLocalService.setAction(INTENT_LPCM_SERVICE);
        httpLocalService.setClass(this, HttpLPCMService.class);
        appContext.startService(httpLocalService);
        // BIND_AUTO_CREATE creates the service if needed. The binder arrives later through
        // HttpLPCMServiceConnection, so httpLPCMServiceBinder is still null when this returns.
        appContext.bindService(httpLocalService, httpLPCMServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * stop and unbind the httpLPCM service
     */
    private void stopAndUnbindHttpLPCMService() {
        //check if the service is running or not
        if (isHttpLPCMServiceRunning()) {
            // The intent is rebuilt the same way as in startAndBindHttpLPCMService, so stopService
            // targets the same component.
            Intent httpLocalService = new Intent();
            httpLocalService.setAction(INTENT_LPCM_SERVICE);
            httpLocalService.setClass(this, HttpLPCMService.class);
            Log.d(LOG_TAG, " [stopAndUnbindHttpLPCMService] ");
            getApplicationContext().stopService(httpLocalService);
            // unbindService throws IllegalArgumentException when the connection is not bound, for
            // example if binding never completed. The catch turns that into a log line so
            // onDestroy continues.
            try {
                getApplicationContext().unbindService(httpLPCMServiceConnection);
            } catch (Exception e) {
                Log.d(LOG_TAG, " [stopAndUnbindHttpLPCMService] unbindService exception!");
            }

        }
    }

    /**
     * Judge if the httpLPCM server is running or not
     *
     * @return
     */
    private boolean isHttpLPCMServiceRunning() {
        boolean result = isServiceRunning(HttpLPCMService.class);
        Log.d(LOG_TAG, " [isHttpLPCMServiceRunning] result = " + result);
        return result;
    }

    /**
     * Scans every running service reported by ActivityManager and compares fully qualified class
     * names. When no ActivityManager is available it answers true, so stopAndUnbindHttpLPCMService
     * still attempts the stop and onStartCommand skips its rebind on that test.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    Log.d(LOG_TAG, " [isServiceRunning] - true");
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Handles each start request in three steps. It restores the HttpLPCMService binding if
     * needed, then records startId and refreshes the manager's binder, then turns a recognised
     * action into a delayed NotifHandler message. No playback work runs here: the matching binder
     * method runs about 200 ms later on the notification thread. A null intent, an empty action or
     * an unknown action gets only the first two steps and the reset of init.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.d(LOG_TAG, " [onStartCommand]+ startId = " + startId + ", intentName = " + AllPlayUtils.getIntentName(intent));

        if (httpLPCMServiceBinder == null && !init) {
            startAndBindHttpLPCMService();
        } else if (!init && !isHttpLPCMServiceRunning()) {
            startAndBindHttpLPCMService();
        }

        this.serviceStartId = startId;

        if (mAllPlayManager != null) {
            // Passes whatever binder is current, which is null on the first start right after
            // onCreate because binding has not completed yet.
            mAllPlayManager.setHttpLPCMBinder(httpLPCMServiceBinder);
        }

        final String intentName = AllPlayUtils.getIntentName(intent);
        if (AllPlayUtils.isStringNotEmpty(intentName)) {
            if (intent != null) {
                final String zoneId = intent.getStringExtra(ZONE_ID);
                Log.d(LOG_TAG, " [onStartCommand] zoneId = " + zoneId);
                // The zone id from ZONE_ID may be null. The binder methods that NotifHandler
                // reaches for play, pause, prev, next and stop return early for a null or empty
                // id.
                if (intentName.equals(PAUSE_ACTION)) {
                    Log.d(LOG_TAG, " [onStartCommand] pause intent");
                    Message msg = notifHandler.obtainMessage(PAUSE, zoneId);
                    notifHandler.sendMessageDelayed(msg, AllPlayService.DelayMillis);
                } else if (intentName.equals(PLAY_ACTION)) {
                    Log.d(LOG_TAG, " [onStartCommand] play intent");
                    Message msg = notifHandler.obtainMessage(PLAY, zoneId);
                    // arg1 is 1 when UPDATE_ID is true. NotifHandler passes it to play(String,
                    // int), which turns 1 into true for the manager.
                    msg.arg1 = intent.getBooleanExtra(UPDATE_ID, false) ? 1 : 0;
                    notifHandler.sendMessageDelayed(msg, AllPlayService.DelayMillis);
                } else if (intentName.equals(PREV_ACTION)) {
                    Log.d(LOG_TAG, " [onStartCommand] prev intent");
                    Message msg = notifHandler.obtainMessage(PREV, zoneId);
                    notifHandler.sendMessageDelayed(msg, AllPlayService.DelayMillis);
                } else if (intentName.equals(NEXT_ACTION)) {
                    Log.d(LOG_TAG, " [onStartCommand] next intent");
                    Message msg = notifHandler.obtainMessage(NEXT, zoneId);
                    notifHandler.sendMessageDelayed(msg, AllPlayService.DelayMillis);
                } else if (intentName.equals(LPCM_CLOSE_ACTION)) {
                    Log.d(LOG_TAG, " [onStartCommand] lpcm close intent");
                    Message msg = notifHandler.obtainMessage(LPCM_CLOSE, zoneId);
                    notifHandler.sendMessageDelayed(msg, AllPlayService.DelayMillis);
                } else if (intentName.equals(CLOSE_ACTION)) {
                    Log.d(LOG_TAG, " [onStartCommand] close intent");
                    Message msg = notifHandler.obtainMessage(CLOSE, zoneId);
                    notifHandler.sendMessageDelayed(msg, AllPlayService.DelayMillis);
                } else if (intentName.equals(CLEAR_ACTION)) {
                    Log.d(LOG_TAG, " [onStartCommand] clear intent");
                    Message msg = notifHandler.obtainMessage(CLEAR, zoneId);
                    notifHandler.sendMessageDelayed(msg, AllPlayService.DelayMillis);
                } else if (intentName.equals(DISCONNECT_ACTION)) {
                    Log.d(LOG_TAG, " [onStartCommand] disconnect intent");
                    // DISCONNECT ignores the ZONE_ID extra and sends the zone currently streaming
                    // LPCM. That zone is read now, not when the message runs, and the message
                    // carries null when no LPCM is active.
                    String currentZone =currentLPCMZoneId.get();
                    Message msg = notifHandler.obtainMessage(DISCONNECT, currentZone);
                    notifHandler.sendMessageDelayed(msg, AllPlayService.DelayMillis);
                } else if (intentName.equals(CHECK_LPCM_ACTION)) {
                    Log.d(LOG_TAG, " [onStartCommand] check lpcm intent");
                    Message msg = notifHandler.obtainMessage(CHECK_ACTIVE_LPCM, zoneId);
                    // arg1 becomes 1 when NOTSTOP_ID is true, which makes the CHECK_ACTIVE_LPCM
                    // case call disconnectNotStop instead of disconnect.
                    msg.arg1 = intent.getBooleanExtra(NOTSTOP_ID, false) ? 1 : 0;
                    notifHandler.sendMessageDelayed(msg, AllPlayService.DelayMillis);
                } else if (intentName.equals(LPCM_TIMEOUT_ACTION)) {
                    Log.d(LOG_TAG, " [onStartCommand] lpcm timeout intent");
                    Message msg = notifHandler.obtainMessage(LPCM_TIMEOUT, zoneId);
                    notifHandler.sendMessageDelayed(msg, AllPlayService.DelayMillis);
                } else if (intentName.equals(SCAN_ACTION)) {
                    Log.d(LOG_TAG, " [onStartCommand] scan intent");
                    Message msg = notifHandler.obtainMessage(SCAN, zoneId);
                    notifHandler.sendMessageDelayed(msg, AllPlayService.DelayMillis);
                }
            }

        }

        // Cleared after the first start so every later onStartCommand may start or rebind
        // HttpLPCMService.
        init = false;
        Log.d(LOG_TAG, " [onStartCommand]- ");
        return START_NOT_STICKY;//avoid restart by the system
    }

    /**
     * Detaches the controller event listener before stopping the SDK on the manager's worker
     * thread. ReleaseHandler calls it during teardown; with no manager it only logs.
     */
    private void stopAllPlaySDK() {
        Log.d(LOG_TAG, "[stopAllPlaySDK]");

        if (mAllPlayManager != null) {

            if (mAllPlayManager.getPlayerManager(appContext) != null) {
                Log.d(LOG_TAG, "[stopAllPlaySDK] unRegister ControllerEventListener");
                mAllPlayManager.getPlayerManager(appContext).setControllerEventListener(null);
            } else {
                Log.w(LOG_TAG, "[stopAllPlaySDK] unRegister ControllerEventListener Failed");
            }

            Log.d(LOG_TAG, "[stopAllPlaySDK] stopAllPlaySDK");
            mAllPlayManager.stopAllPlaySDKInWorkerThread();
        } else {
            Log.w(LOG_TAG, "[stopAllPlaySDK] Failed. Manager is Null");
        }
    }

    /**
     * schedule stopping the service when it is not bound and no HTTP server is running.
     */
    private void stopSelfServiceIfNeeded() {
        // Self-stop is considered only when no client is bound and both HTTP servers in
        // HttpLPCMService report stopped. An unknown answer counts as running: a missing binder or
        // a RemoteException leaves that flag true and the method returns. Example: unbound, binder
        // present, file-based false and LPCM false; a close is then scheduled after 0 ms if the
        // manager asks for an immediate SDK stop, otherwise after 30000 ms.
        if (mbIsServiceBound.get()) {
            Log.d(LOG_TAG, " [stopSelfServiceIfNeeded] the service is being bound. Not to stop the service. ");
            return;
        }

        //if the HTTP server is still running, not stop the service
        //if the binder is null, regard the server as running, this prevents auto-stop
        boolean resultForFileBased;
        try {
            resultForFileBased = httpLPCMServiceBinder != null ? httpLPCMServiceBinder.isHttpServerRunningForFileBased() : true;
        } catch (RemoteException e) {
            Log.w(LOG_TAG, " [stopSelfServiceIfNeeded] Get IsHttpServerRunningForFileBased result error. Regard it as true" + e);
            resultForFileBased = true;
        }

        // Starts as true so that a missing binder or a failed remote call also blocks the stop.
        boolean resultForLPCM = true;
        try {
            if (httpLPCMServiceBinder != null) {
                resultForLPCM = httpLPCMServiceBinder.isHttpServerRunningForLPCM();
            }
        } catch (RemoteException e) {
            Log.w(LOG_TAG, " [stopSelfServiceIfNeeded] Get IsHttpServerRunningForLPCM result error. Regard it as true" + e);
        }

        if (resultForFileBased || resultForLPCM) {
            Log.d(LOG_TAG, " [stopSelfServiceIfNeeded] HttpServer is Running for File or LPCM. Not stop the service. ");
            Log.d(LOG_TAG, " [stopSelfServiceIfNeeded] HttpServer is Running for File = " + resultForFileBased);
            Log.d(LOG_TAG, " [stopSelfServiceIfNeeded] HttpServer is Running for LPCM = " + resultForLPCM);
            return;
        }

        // Both branches go through stopSelfService, so even the immediate case replaces any
        // earlier close message and is delivered through the handler.
        if (mAllPlayManager.isNeededToStopAllPlaySDKImmediately()) {
            Log.w(LOG_TAG, " [stopSelfServiceIfNeeded] Need to Stop SDK immediately. Close service directly");
            stopSelfService(0);
        } else {
            stopSelfService(CLOSE_SELF_AFTER_MILLISECS);
        }

    }

    /**
     * Stop the service after DelayTime If no other binding exist
     *
     * @param delayTime
     */
    private void stopSelfService(int delayTime) {
        // Removes any earlier close message first, so only the latest request counts and its delay
        // starts over. Example: a 30000 ms close requested at t=0 and another at t=10000 ms result
        // in one close at t=40000 ms.
        if (closeSelfHandler != null) {
            closeSelfHandler.removeMessages(MSG_CLOSE_SELF);
            Message msg = Message.obtain();
            msg.what = MSG_CLOSE_SELF;
            // Carries the startId current at posting time; a later onStartCommand updates
            // serviceStartId but not this already queued message.
            msg.arg1 = this.serviceStartId;
            closeSelfHandler.sendMessageDelayed(msg, delayTime);
            Log.d(LOG_TAG, "[stopSelfService] stop Self Service after " + delayTime + " millisecs.");
        } else {
            Log.w(LOG_TAG, "[stopSelfService] Failed. closeSelfHandler is Null");
        }

    }

    /**
     * stop the close service message
     */
    private void cancelStopSelfService() {
        // Called by onBind, onRebind, connectLPCM, playNow and onDestroy, so a new client or new
        // playback keeps a scheduled close from firing.
        if (closeSelfHandler != null) {
            closeSelfHandler.removeMessages(MSG_CLOSE_SELF);
            Log.d(LOG_TAG, "[cancelStopSelfService] stop Self Service cancelled.");
        } else {
            Log.w(LOG_TAG, "[cancelStopSelfService] Failed. closeSelfHandler is Null");
        }
    }


    /**
     * clear and resent the lpcm message
     *
     * @param zoneId
     */
    private void clearAndResentLPCMMessage(String zoneId) {
        // Debounces connect requests: each call drops any queued MSG_CONNECT_LPCM and posts a new
        // one for zoneId 2500 ms later. Example: connect(A) at t=0 and connect(B) at t=1000 ms
        // leave only B's message, due at t=3500 ms. It does nothing once onDestroy has nulled the
        // handler.
        if (lpcmSingleQueueHandler != null) {
            //clear the queue
            lpcmSingleQueueHandler.removeMessages(MSG_CONNECT_LPCM);
            //send message
            lpcmSingleQueueHandler.sendMessageDelayed(createLPCMMessage(zoneId), TIMEOUT_SERVICE_CONNECT_LPCM_MILLIS);
        }
    }

    /**
     * clear all messages about lpcm
     */
    private void clearLPCMMessage() {
        if (lpcmSingleQueueHandler != null) {
            lpcmSingleQueueHandler.removeMessages(MSG_CONNECT_LPCM);
        }
    }

    /**
     * check if have any lpcm messages
     *
     * @return
     */
    private boolean anyLPCMLPCMMessage() {
        // A queued connect message means connect was called but its delay has not yet elapsed;
        // disconnect uses this to cancel it and report the connection as failed.
        if (lpcmSingleQueueHandler != null) {
            return lpcmSingleQueueHandler.hasMessages(MSG_CONNECT_LPCM);
        } else {
            return false;
        }

    }

    /**
     * create lpcm message
     *
     * @param zoneId
     * @return
     */
    private Message createLPCMMessage(String zoneId) {
        // Uses a pooled Message; its what is the MSG_CONNECT_LPCM code that the remove and has
        // checks in this class filter on, and the zone id travels in obj.
        Message msg = Message.obtain();
        msg.what = MSG_CONNECT_LPCM;
        msg.obj = zoneId;
        return msg;
    }

    /**
     * Every bind returns the same serviceBinder instance. Setting the bound flag and cancelling a
     * pending close keeps a close scheduled after an earlier unbind from stopping the service
     * under a newly bound client.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(LOG_TAG, " [onBind]+ intentName = " + AllPlayUtils.getIntentName(intent));
        this.mbIsServiceBound.set(true);

        cancelStopSelfService();

        Log.d(LOG_TAG, " [onBind]- ");
        return serviceBinder;
    }

    private void clearConnectLPCMMessage() {
        if (lpcmSingleQueueHandler != null) {
            lpcmSingleQueueHandler.removeMessages(MSG_CONNECT_LPCM);
        }
    }

    /**
     * Delivered instead of onBind for later binds because onUnbind returns true, so it repeats
     * onBind's bookkeeping.
     */
    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.d(LOG_TAG, " [onRebind]+ intentName = " + AllPlayUtils.getIntentName(intent));

        this.mbIsServiceBound.set(true);
        cancelStopSelfService();
        Log.d(LOG_TAG, " [onRebind]- serviceBound ");
    }

    /**
     * Marks the service unbound first, because stopSelfServiceIfNeeded returns early while the
     * flag is set. An onboarding scan still flagged as running is then stopped and the flag
     * cleared, and finally a delayed or immediate close may be scheduled.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(LOG_TAG, " [onUnbind]+ intentName = " + AllPlayUtils.getIntentName(intent));
        this.mbIsServiceBound.set(false);
        //stop onboarding if still running
        if (mAllPlayManager != null && mbIsOnboardingScanning != null && true == mbIsOnboardingScanning.get()) {
            mAllPlayManager.stopOnboardingScan();
            mbIsOnboardingScanning.set(false);
        }
        this.stopSelfServiceIfNeeded();
        Log.d(LOG_TAG, " [onUnbind]- ");
        return true;//allow for rebind
    }


    /**
     * Moves final teardown onto a new HandlerThread with one empty message, so the joins of up to
     * 5000 ms per thread in ReleaseHandler happen there instead of on the thread running
     * onDestroy. If creating the thread throws, the exception is printed and no teardown message
     * is sent.
     */
    private void releaseThread() {
        try {

            releaseThread = new HandlerThread(AllPlayUtils.ALL_PLAY_RELEASE_THREAD);
            releaseThread.start();

            releaseHandler = new ReleaseHandler(releaseThread.getLooper());

            releaseHandler.sendEmptyMessage(0);

        } catch (Exception e) {
            Log.d(LOG_TAG, " [releaseThread] Exception");

            e.printStackTrace();
        }
    }

    /**
     * Tears down in a fixed order. It cancels self-stop, kills the client callback list, drops the
     * LPCM queue and detaches from HttpLPCMService. It then quits the notification looper, unhooks
     * the shared adapter listeners, quits the broadcast looper and starts the release thread.
     * Clearing remoteCallbacks early means a broadcast still queued on the broadcast thread finds
     * null and sends nothing.
     */
    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, " [onDestroy]+ ");
        super.onDestroy();

        cancelStopSelfService();

        // Later calls to stopSelfService or cancelStopSelfService find null and only log.
        closeSelfHandler = null;

        if (remoteCallbacks != null) {
            // kill unregisters every client callback and disables the list.
            remoteCallbacks.kill();
        }
        remoteCallbacks = null;

        if (mbIsServiceBound != null) {
            mbIsServiceBound.set(false);
        }
        mbIsServiceBound = null;
        clearConnectLPCMMessage();

        if (lpcmSingleQueueHandler != null && lpcmSingleQueueHandler.getLooper() != null) {
            // quitSafely still delivers messages that are already due but drops delayed ones, so a
            // connect message still waiting out its 2500 ms is discarded.
            lpcmSingleQueueHandler.getLooper().quitSafely();
        }

        lpcmSingleQueueHandler = null;
        lpcmSingleThread = null;

        try {
            // Unregistering happens before stopAndUnbindHttpLPCMService, while the binder proxy is
            // still connected.
            if (httpLPCMServiceBinder != null) {
                httpLPCMServiceBinder.unregisterCallback(eventCallback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        stopAndUnbindHttpLPCMService();

        if (notifHandler != null) {
            if (notifHandler.getLooper() != null) {
                // quit, unlike quitSafely, discards every pending message, including actions from
                // onStartCommand still inside their 200 ms delay.
                notifHandler.getLooper().quit();
            }
            notifHandler = null;
        }
        // Removes the listeners added in onCreate under the same keys. If the static adapter is
        // null, a fresh one is installed instead, so later readers of HttpLPCMService.eventAdapter
        // find an object.
        if (HttpLPCMService.eventAdapter != null) {
            HttpLPCMService.eventAdapter.removeEventListener("CLIENT_KEY_ALLPLAY_SERVICE");
            HttpLPCMService.eventAdapter.removeEventListener("CLIENT_KEY_ONBOARD");
        } else {
            HttpLPCMService.eventAdapter = new AllPlayControllerEventAdapter();
        }

        if (broadcastHandler != null) {
            if (broadcastHandler.getLooper() != null) {
                // quitSafely lets broadcasts already due still run; broadcastMessage then returns
                // at once because remoteCallbacks is already null.
                broadcastHandler.getLooper().quitSafely();
            }
            broadcastHandler = null;
        }

        // Started last, after the notification and broadcast loopers were asked to quit, so
        // ReleaseHandler's joins wait for those threads to finish their current message and exit.
        releaseThread();

        Log.d(LOG_TAG, " [onDestroy]- ");
    }

    /**
     * get the local binder
     *
     * @return
     */
    public LPCMConnect getBinder() {
        // ServiceProvider implements LPCMConnect, so the cast succeeds; once ReleaseHandler has
        // nulled serviceBinder this returns null.
        return (LPCMConnect) serviceBinder;
    }

    /**
     * AIDL implementation returned to clients. Calls from other processes run on binder-pool
     * threads, and NotifHandler calls the same object in-process on the notification thread, so
     * several methods may run at once; the shared LPCM state lives in the atomic
     * currentLPCMZoneId. Most methods follow one guard: an empty id or a missing manager gives a
     * default such as -1, 0, false, null or an empty list.
     */
    class ServiceProvider extends IAllPlayServiceBinder.Stub implements IDropLPCMNotStopBehaviour, INotifBehaviour, LPCMConnect {

        /**
         * RemoteCallbackList keys entries by the callback's binder and drops them when the client
         * process dies, so a crashed client is removed without calling unregisterCallback.
         */
        @Override
        public void registerCallback(IAllPlayServiceEventCallback callback) throws RemoteException {
            Log.d(LOG_TAG, " [registerCallback]+");
            remoteCallbacks.register(callback);
            Log.d(LOG_TAG, " [registerCallback]-");
        }

        /**
         * Never returns null: a missing manager or a null result becomes an empty list.
         */
        @Override
        public List<IZone> getConfiguredZoneList() throws RemoteException {
            Log.d(LOG_TAG, " [getConfiguredZoneList]+");
            List<IZone> result = null;
            if (mAllPlayManager != null) {
                result = mAllPlayManager.getConfiguredZoneList();
            }
            Log.d(LOG_TAG, " [getConfiguredZoneList]-");
            return result == null ? new ArrayList<IZone>() : result;
        }

        /**
         * Returns -1 when there is no manager, otherwise the manager's value for the zone.
         */
        @Override
        public int getZoneVolume(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [getZoneVolume]+ zoneId = " + zoneId);
            int result = -1;
            if (mAllPlayManager != null) {
                result = mAllPlayManager.getZoneVolume(zoneId);
            }
            Log.d(LOG_TAG, " [getZoneVolume]-");
            return result;
        }

        @Override
        public void setZoneVolume(String zoneId, int volume) throws RemoteException {
            Log.d(LOG_TAG, " [setZoneVolume]+ zoneId = " + zoneId + ", volume = " + volume);
            if (mAllPlayManager != null) {
                mAllPlayManager.setZoneVolume(zoneId, volume);
            }
            Log.d(LOG_TAG, " [setZoneVolume]-");
        }

        @Override
        public int getZoneMaxVolume(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [getZoneMaxVolume]+ zoneId = " + zoneId);
            int maxVolume = -1;
            if (mAllPlayManager != null) {
                maxVolume = mAllPlayManager.getZoneMaxVolume(zoneId);
            }
            Log.d(LOG_TAG, " [getZoneMaxVolume]- ");
            return maxVolume;
        }

        @Override
        public void unregisterCallback(IAllPlayServiceEventCallback callback) throws RemoteException {
            Log.d(LOG_TAG, " [unregisterCallback]+");
            remoteCallbacks.unregister(callback);
            Log.d(LOG_TAG, " [unregisterCallback]-");
        }

        /**
         * The ids in macAddresses are forwarded unchanged; only the manager null check happens
         * here.
         */
        @Override
        public void editZone(String zoneId, List<String> macAddresses) throws RemoteException {
            Log.d(LOG_TAG, " [editZone]+ zoneId = " + zoneId + ", playerIds = " + macAddresses);
            if (mAllPlayManager != null) {
                mAllPlayManager.editZone(zoneId, macAddresses);
            }
            Log.d(LOG_TAG, " [editZone]-");
        }

        @Override
        public void createZone(String leadId, List<String> macAddresses) throws RemoteException {
            Log.d(LOG_TAG, " [createZone]+ leadPlayerId = " + leadId + ", slavePlayerIds = " + macAddresses);
            if (mAllPlayManager != null) {
                mAllPlayManager.createZone(leadId, macAddresses);
            }
            Log.d(LOG_TAG, " [createZone]-");
        }

        @Override
        public void deleteZone(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [deleteZone]+ zoneId = " + zoneId);
            if (mAllPlayManager != null) {
                mAllPlayManager.deleteZone(zoneId);
            }
            Log.d(LOG_TAG, " [deleteZone]-");
        }

        @Override
        public boolean isConnected(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [isConnected]+ zoneId = " + zoneId);
            boolean result = false;
            if (mAllPlayManager != null) {
                result = mAllPlayManager.isConnected(zoneId);
            }
            Log.d(LOG_TAG, " [isConnected]- isConnected = " + result);
            return result;

        }

        @Override
        public boolean isConfigured(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [isConfigured]+ zoneId = " + zoneId);
            boolean result = false;
            if (mAllPlayManager != null) {
                result = mAllPlayManager.isConfigured(zoneId);
            }
            Log.d(LOG_TAG, " [isConfigured]- isConfigured = " + result);
            return result;
        }

        @Override
        public void startScan() throws RemoteException {
            Log.d(LOG_TAG, " [startScan]+ ");
            if (mAllPlayManager != null) {
                mAllPlayManager.startScan();
            } else {
                Log.w(LOG_TAG, " [startScan] all player manager == null");
            }
            Log.d(LOG_TAG, " [startScan]- ");
        }

        /**
         * The flag is set only when a manager exists, and onUnbind reads it to stop a scan left
         * running by the last client.
         */
        @Override
        public void startOnboardingScan() throws RemoteException {
            Log.d(LOG_TAG, "[startOnboardingScan]+ ");
            if (null != mAllPlayManager) {
                mAllPlayManager.startOnboardingScan();
                mbIsOnboardingScanning.set(true);
            } else {
                Log.w(LOG_TAG, "[startOnboardingScan] player manager is null");
            }
            Log.d(LOG_TAG, "[startOnboardingScan]- ");
        }

        @Override
        public void stopScan() throws RemoteException {
            Log.d(LOG_TAG, " [stopScan]+ ");
            if (mAllPlayManager != null) {
                mAllPlayManager.stopScan();
            } else {
                Log.w(LOG_TAG, " [stopScan] all player manager == null");
            }
            Log.d(LOG_TAG, " [stopScan]- ");
        }

        @Override
        public void stopOnboardingScan() throws RemoteException {
            Log.d(LOG_TAG, "[stopOnboardingScan]+ ");
            if (null != mAllPlayManager) {
                mAllPlayManager.stopOnboardingScan();
                mbIsOnboardingScanning.set(false);
            } else {
                Log.w(LOG_TAG, "[stopOnboardingScan] player manager is null");
            }
            Log.d(LOG_TAG, "[stopOnboardingScan]- ");
        }

        /**
         * Schedules an LPCM connection rather than making it: after dealing with any current
         * stream it calls clearAndResentLPCMMessage, which posts the zone to the LPCM queue 2500
         * ms later. With A as the active LPCM zone: connect(A) while A's LPCM item is still in its
         * playlist returns without change, and connect(A) after that item left the playlist
         * disconnects A and schedules a fresh connect. connect(B) disconnects A first, and with no
         * active LPCM the connect is simply scheduled.
         */
        @Override
        public void connect(String zoneId) throws RemoteException {

            Log.d(LOG_TAG, " [connect]+ zoneId = " + zoneId);

            if (AllPlayUtils.isZoneIdEmpty(zoneId) || mAllPlayManager == null) {
                return;
            }

            // isSameLPCM may replace currentLPCMZoneId with zoneId when zoneId names a player
            // whose device matches the current id, so the later checks and the disconnect calls
            // see the updated id.
            if (isLPCMPlaying() && isSameLPCM(zoneId)
                    && mAllPlayManager.isLPCMInPlaylist(zoneId)) {
                Log.d(LOG_TAG, " [connect]- already connected, zoneId = " + zoneId);
                return;
            } else if (isLPCMPlaying() && isSameLPCM(zoneId) &&
                    !mAllPlayManager.isLPCMInPlaylist(zoneId)) {
                Log.d(LOG_TAG, " [connect] reset connection, zoneId = " + zoneId);
                // disconnect receives currentLPCMZoneId rather than zoneId; after a player-id
                // match the two are equal because isSameLPCM rewrote the stored id.
                disconnect(currentLPCMZoneId.get());
            } else if (isLPCMPlaying() && !isSameLPCM(zoneId)) {
                Log.d(LOG_TAG, " [connect] disconnect legacy connection, zoneId = " + zoneId);
                disconnect(currentLPCMZoneId.get());
            }

            // Reached in every case except the already-connected one, including after a
            // disconnect, so a reset or a zone change still ends in a newly scheduled connect.
            clearAndResentLPCMMessage(zoneId);

            Log.d(LOG_TAG, " [connect]- ");

        }

        /**
         * connect LPCM
         *
         * @param zoneId
         * @throws RemoteException
         */
        @Override
        public void connectLPCM(String zoneId) throws RemoteException {

            // Performs the connection that connect scheduled. HttpLPCMService is asked for a
            // stream URI only when the zone is configured. With a URI, currentLPCMZoneId is set
            // and the manager plays an LPCM media item built from it; otherwise the LPCM server is
            // stopped for the zone and clients receive a failed-connection broadcast. A missing
            // binder, empty id or missing manager returns silently, and so does an unknown zone,
            // without a failure broadcast.
            Log.d(LOG_TAG, " [connectLPCM]+ zoneId = " + zoneId);

            if (httpLPCMServiceBinder == null || !AllPlayUtils.isStringNotEmpty(zoneId)
                    || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [connectLPCM]- ");
                return;
            }
            Zone zone = mAllPlayManager.queryZoneById(zoneId);
            if (zone == null) {
                Log.w(LOG_TAG, " [connectLPCM] zone = null");
                return;
            }

            String uri = "";

            if (zone != null && AllPlayUtils.isZoneConfigured(zone, mAllPlayManager)) {
                Log.d(LOG_TAG, " [connectLPCM] same WLAN gen URL ");
                uri = httpLPCMServiceBinder.startLPCM(zoneId);
            }

            Log.d(LOG_TAG, " [connectLPCM] uri = " + uri);

            // Any scheduled close is cancelled whether or not the connection below succeeds.
            cancelStopSelfService();

            if (AllPlayUtils.isZoneConfigured(zone, mAllPlayManager) && AllPlayUtils.isStringNotEmpty(uri)) {

                MediaItem mediaItem = mAllPlayManager.createLPCMMediaItem(uri);
                mediaItem.setDescription(AllPlayUtils.ALL_PLAY_LPCM);
                // Set before delayPlayLPCM so that when HttpLPCMService later reports onLPCMStart,
                // isLPCMNotPlaying is false and the start is broadcast instead of ignored.
                currentLPCMZoneId.set(zoneId);
                mAllPlayManager.delayPlayLPCM(zone, mediaItem, false);

            } else if (mAllPlayManager.isConnected(zone) && AllPlayUtils.isStringNotEmpty(uri)) {
                Log.d(LOG_TAG, " [connectLPCM] zone is connected and uri = " + uri);
                MediaItem mediaItem = mAllPlayManager.createLPCMMediaItem(uri);
                mediaItem.setDescription(AllPlayUtils.ALL_PLAY_LPCM);
                currentLPCMZoneId.set(zoneId);
                mAllPlayManager.delayPlayLPCM(zone, mediaItem, false);
            } else {

                Log.d(LOG_TAG, " [connectLPCM] stopServer");
                // This failure path passes false as the second stopLPCM argument, while disconnect
                // passes true; the broadcast that follows carries the NOT_CONNECTED error.
                httpLPCMServiceBinder.stopLPCM(zoneId, false);

                onLPCMConnectedFailed(zone);
            }
            Log.d(LOG_TAG, " [connectLPCM]- ");
        }

        /**
         * Ends the LPCM stream for zoneId. A connect still waiting in the LPCM queue is cancelled
         * first and reported as failed. Then the device of the current LPCM zone is saved,
         * HttpLPCMService stops streaming, clients are told of the disconnect and the current id
         * is cleared. Finally the LPCM item is removed from the zone's playlist, the manager stops
         * LPCM and the LPCM notification is closed.
         */
        @Override
        public void disconnect(String zoneId) throws RemoteException {

            Log.d(LOG_TAG, " [disconnect]+ zoneId = " + zoneId);

            // The failure event carries no zone when zoneId is unknown, since
            // onLPCMConnectedFailed only describes a non-null zone.
            if (anyLPCMLPCMMessage()) {
                //clean queue
                Log.d(LOG_TAG, " [disconnect]- clean LPCM queue");
                clearLPCMMessage();
                Zone zone = mAllPlayManager.queryZoneById(zoneId);
                onLPCMConnectedFailed(zone);
            }

            if (mAllPlayManager == null) {
                Log.d(LOG_TAG, " [disconnect]- manager is empty");
                return;
            }

            if (httpLPCMServiceBinder == null || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [disconnect]- ");
                return;
            }

            Zone zone = mAllPlayManager.queryZoneById(zoneId);
            if (!AllPlayUtils.isZoneConfigured(zone, mAllPlayManager)) {
                Log.d(LOG_TAG, " [disconnect] UI connecting cancel");
            }


            // The saved device comes from currentLPCMZoneId, which may differ from zoneId, and it
            // has to be read before the id is cleared below.
            if (currentLPCMZoneId.get() != null) {
                PreferenceUtil.saveLastDeviceInfo(AllPlayService.this, mAllPlayManager
                        .queryZoneById(currentLPCMZoneId.get()), mAllPlayManager);
            }

            httpLPCMServiceBinder.stopLPCM(zoneId, true);
            Log.d(LOG_TAG, " [disconnect] stop playing zoneId = " + zoneId);

            // Must come before the reset of currentLPCMZoneId, because onLPCMDisconnected returns
            // without broadcasting when that id is already null.
            onLPCMDisconnected();
            currentLPCMZoneId.set(null);
            // Playlist clearing and the manager's stop need a known zone; for an unknown id only
            // the HttpLPCMService side and the notification are handled.
            if (zone != null && mAllPlayManager.isLPCMInPlaylist(zoneId)) {
                mAllPlayManager.clearPlaylist(zoneId);
            }


            if (zone != null) {
                mAllPlayManager.stopLPCM(zone);
            }

            httpLPCMServiceBinder.closeLPCMNotification();

            Log.d(LOG_TAG, " [disconnect]- ");
        }


        /**
         * A lighter disconnect, used by CHECK_ACTIVE_LPCM when NOTSTOP_ID is set. It saves the
         * device, stops HttpLPCMService streaming, broadcasts the disconnect and clears the
         * current id. It leaves the zone's playlist and the manager's LPCM playback untouched and
         * does not cancel a queued connect.
         */
        @Override
        public void disconnectNotStop(String zoneId) throws RemoteException {

            Log.d(LOG_TAG, " [disconnectNotStop]+ zoneId = " + zoneId);

            if (mAllPlayManager == null) {
                Log.d(LOG_TAG, " [disconnectNotStop]- manager is empty");
                return;
            }

            if (httpLPCMServiceBinder == null || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [disconnectNotStop]- ");
                return;
            }

            PreferenceUtil.saveLastDeviceInfo(AllPlayService.this, mAllPlayManager.
                    queryZoneById(currentLPCMZoneId.get()), mAllPlayManager);

            httpLPCMServiceBinder.stopLPCM(zoneId, true);
            Log.d(LOG_TAG, " [disconnectNotStop] zoneId = " + zoneId);

            onLPCMDisconnected();
            currentLPCMZoneId.set(null);
            httpLPCMServiceBinder.closeLPCMNotification();
            Log.d(LOG_TAG, " [disconnectNotStop]- ");
        }

        /**
         * Returns an empty list, never null, for an empty id, a missing manager or a null manager
         * result.
         */
        @Override
        public List<IPlaylistItem> getPlaylist(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [getPlaylist]+ zoneId = " + zoneId);
            List<IPlaylistItem> result = new ArrayList<IPlaylistItem>();
            if (AllPlayUtils.isStringNotEmpty(zoneId) && mAllPlayManager != null) {
                result = mAllPlayManager.getPlaylist(zoneId);
                if (result == null) {
                    result = new ArrayList<IPlaylistItem>();
                }
                Log.d(LOG_TAG, " [getPlaylist]- size = " + result.size());
            } else {
                Log.d(LOG_TAG, " [getPlaylist]- empty list");
            }
            return result;
        }

        /**
         * Describes the zone now receiving LPCM; currentLPCMZoneId may be null, and that null is
         * passed to the manager unchanged.
         */
        @Override
        public IZone getActiveLPCMDeviceInfo() throws RemoteException {

            Log.d(LOG_TAG, " [getActiveDeviceInfo]+ ");

            if (mAllPlayManager != null) {
                Log.d(LOG_TAG, " [getActiveDeviceInfo] get info");
                IZone result = mAllPlayManager.getActiveDeviceInfo(currentLPCMZoneId.get());
                Log.d(LOG_TAG, " [getActiveDeviceInfo]- ");
                return result;
            }

            Log.d(LOG_TAG, " [getActiveDeviceInfo]- ");
            return null;
        }

        /**
         * Requires the HttpLPCMService binder because the HTTP server is started before any play
         * request. If this zone already carries the active LPCM stream, the manager's
         * three-argument play is used with true as its last argument; otherwise the two-argument
         * form with false is used.
         */
        @Override
        public void play(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [play]+ zoneId = " + zoneId);
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || mAllPlayManager == null
                    || httpLPCMServiceBinder == null) {
                Log.d(LOG_TAG, " [play]- ");
                return;
            }
            httpLPCMServiceBinder.startHttpServer(true);
            if (isLPCMPlaying() && isSameLPCM(zoneId)) {
                Log.d(LOG_TAG, " [play]- already playing LPCM");
                mAllPlayManager.play(zoneId, false, true);
                return;
            }
            Log.d(LOG_TAG, " [play] start");
            mAllPlayManager.play(zoneId, false);
            Log.d(LOG_TAG, " [play]- ");
        }


        /**
         * Drops the LPCM stream without a full disconnect: stopLPCM gets false, no device info is
         * saved and the notification stays open. As in disconnect, clients are notified before
         * currentLPCMZoneId is cleared, and the playlist and manager cleanup need a known zone.
         * Every caller passes currentLPCMZoneId.get(), so the id cleared is the one being stopped.
         */
        private void stopCurrentLPCM(String zoneId) throws RemoteException {
            if (httpLPCMServiceBinder == null || mAllPlayManager == null) {
                return;
            }
            Zone zone = mAllPlayManager.queryZoneById(zoneId);
            httpLPCMServiceBinder.stopLPCM(zoneId, false);
            Log.d(LOG_TAG, " [stopCurrentLPCM] stop playing zoneId = " + zoneId);
            onLPCMDisconnected();
            currentLPCMZoneId.set(null);
            if (zone != null && mAllPlayManager.isLPCMInPlaylist(zoneId)) {
                mAllPlayManager.clearPlaylist(zoneId);
            }
            if (zone != null) {
                mAllPlayManager.stopLPCM(zone);
            }
        }

        @Override
        public void pause(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [pause]+ zoneId = " + zoneId);
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [pause]- ");
                return;
            }
            if (isLPCMPlaying() && isSameLPCM(zoneId)) {
                Log.d(LOG_TAG, " [pause]- pause LPCM");
                mAllPlayManager.pause(zoneId);
                return;
            }
            Log.d(LOG_TAG, " [pause] start");
            mAllPlayManager.pause(zoneId);
            Log.d(LOG_TAG, " [pause]- ");
        }

        /**
         * While this zone carries the LPCM stream, next only drops that stream and leaves the
         * playlist where it is. Otherwise the HTTP server is started, the manager advances, and
         * switchZone forwards the zone id to HttpLPCMService.
         */
        @Override
        public void next(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [next]+ zoneId = " + zoneId);
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [next]-");
                return;
            }
            if (isLPCMPlaying() && isSameLPCM(zoneId)) {
                Log.d(LOG_TAG, " [next]- drop LPCM");
                stopCurrentLPCM(currentLPCMZoneId.get());
                return;
            }
            if (httpLPCMServiceBinder != null) {
                httpLPCMServiceBinder.startHttpServer(true);
            }
            Log.d(LOG_TAG, " [next] start");
            mAllPlayManager.next(zoneId);
            switchZone(zoneId);
            Log.d(LOG_TAG, " [next]-");
        }

        /**
         * Mirrors next: an active LPCM stream on this zone is dropped instead of moving back.
         */
        @Override
        public void prev(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [prev]+ zoneId = " + zoneId);
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [prev]- ");
                return;
            }
            if (isLPCMPlaying() && isSameLPCM(zoneId)) {
                Log.d(LOG_TAG, " [prev]- drop LPCM");
                stopCurrentLPCM(currentLPCMZoneId.get());
                return;
            }
            if (httpLPCMServiceBinder != null) {
                httpLPCMServiceBinder.startHttpServer(true);
            }
            Log.d(LOG_TAG, " [prev] start");
            mAllPlayManager.prev(zoneId);
            switchZone(zoneId);
            Log.d(LOG_TAG, " [prev]- ");
        }

        /**
         * Stopping the zone that carries the LPCM stream drops that stream through stopCurrentLPCM
         * instead of calling the manager's stop.
         */
        @Override
        public void stop(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [stop]+ zoneId = " + zoneId);
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [stop]- ");
                return;
            }
            if (isLPCMPlaying() && isSameLPCM(zoneId)) {
                Log.d(LOG_TAG, " [stop]- drop LPCM");
                stopCurrentLPCM(currentLPCMZoneId.get());
                return;
            }
            Log.d(LOG_TAG, " [stop] start ");
            mAllPlayManager.stop(zoneId);
            Log.d(LOG_TAG, " [stop]- ");
        }

        /**
         * Turns a local file into a playable playlist entry. An LPCM stream on this zone is
         * dropped first and the add continues. The file must exist, HttpLPCMService must be bound
         * and the zone must be known. Configured zones get URLs from generateURL and
         * generateThumbnailURL, others from the P2P variants. The item is modified in place: its
         * thumbnail changes only when the current one is a local file and a non-empty URL came
         * back, and nothing is added when the stream URL is empty.
         */
        @Override
        public void addItemToEndOfPlaylist(String zoneId, IPlaylistItem item) throws RemoteException {
            Log.d(LOG_TAG, " [addItemToEndOfPlaylist]+ zoneId = " + zoneId);
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || item == null || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [addItemToEndOfPlaylist]-");
                return;
            }
            if (isLPCMPlaying() && isSameLPCM(zoneId)) {
                Log.d(LOG_TAG, " [addItemToEndOfPlaylist]- drop LPCM");
                stopCurrentLPCM(currentLPCMZoneId.get());
            }
            Log.d(LOG_TAG, " [addItemToEndOfPlaylist] start");
            String filePath = item.getFilePath();
            Log.d(LOG_TAG, " [addItemToEndOfPlaylist] filePath = " + filePath);
            if (!AllPlayUtils.doesFileExisted(filePath) || httpLPCMServiceBinder == null) {
                Log.d(LOG_TAG, " [addItemToEndOfPlaylist] file not found");
                Log.d(LOG_TAG, " [addItemToEndOfPlaylist]-");
                return;
            }

            Zone zone = mAllPlayManager.queryZoneById(zoneId);
            if (zone == null) {
                Log.d(LOG_TAG, " [addItemToEndOfPlaylist]- zone == null");
                return;
            }
            String uri;
            if (AllPlayUtils.isZoneConfigured(zone, mAllPlayManager)) {
                uri = httpLPCMServiceBinder.generateURL(filePath);
            } else {
                uri = httpLPCMServiceBinder.generateP2PURL(filePath);
            }

            Log.d(LOG_TAG, " [addItemToEndOfPlaylist] url = " + uri);
            if (AllPlayUtils.isLocalFile(item.getThumbnailURL())) {
                String thumbnailUrl;
                if (AllPlayUtils.isZoneConfigured(zone, mAllPlayManager)) {
                    thumbnailUrl = httpLPCMServiceBinder.generateThumbnailURL(item
                            .getThumbnailURL());
                } else {
                    thumbnailUrl = httpLPCMServiceBinder.generateP2PThumbnailURL(item .getThumbnailURL());
                }

                Log.d(LOG_TAG, " [addItemToEndOfPlaylist] thumbnail url = " + thumbnailUrl);
                if (AllPlayUtils.isStringNotEmpty(thumbnailUrl)) {
                    item.setThumbnailURL(thumbnailUrl);
                }
            }
            if (AllPlayUtils.isStringNotEmpty(uri)) {
                item.setStreamURL(uri);
                mAllPlayManager.addItemToEndOfPlaylist(zoneId, item);
            } else {
                Log.d(LOG_TAG, " [addItemToEndOfPlaylist] uri is empty");
            }
            Log.d(LOG_TAG, " [addItemToEndOfPlaylist]-");

        }

        /**
         * Same steps as addItemToEndOfPlaylist, ending in the manager's addItemToNextOfPlaylist,
         * with the URL choice computed once into p2p. An unknown zone is not rejected here: p2p is
         * then false, a normal URL is generated and the manager is still asked to add the item.
         */
        @Override
        public void addItemToNextOfPlaylist(String zoneId, IPlaylistItem item) throws RemoteException {
            Log.d(LOG_TAG, " [addItemToNextOfPlaylist]+ zoneId = " + zoneId);
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || item == null || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [addItemToNextOfPlaylist]-");
                return;
            }

            if (isLPCMPlaying() && isSameLPCM(zoneId)) {
                Log.d(LOG_TAG, " [addItemToNextOfPlaylist]- drop LPCM");
                stopCurrentLPCM(currentLPCMZoneId.get());
            }

            Log.d(LOG_TAG, " [addItemToNextOfPlaylist] start");
            String filePath = item.getFilePath();
            Log.d(LOG_TAG, " [addItemToNextOfPlaylist] filePath = " + filePath);

            if (!AllPlayUtils.doesFileExisted(filePath) || httpLPCMServiceBinder == null) {
                Log.d(LOG_TAG, " [addItemToEndOfPlaylist] file not found");
                Log.d(LOG_TAG, " [addItemToNextOfPlaylist]-");
                return;
            }

            Zone zone = mAllPlayManager.queryZoneById(zoneId);
            boolean p2p = zone != null && !AllPlayUtils.isZoneConfigured(zone, mAllPlayManager);
            String uri;
            // Unconfigured zones get a P2P URL; others get a normal URL. A local thumbnail is
            // rewritten the same way.
            if (p2p) {
                uri = httpLPCMServiceBinder.generateP2PURL(filePath);
            } else {
                uri = httpLPCMServiceBinder.generateURL(filePath);
            }

            Log.d(LOG_TAG, " [addItemToNextOfPlaylist] uri = " + uri);
            if (AllPlayUtils.isLocalFile(item.getThumbnailURL())) {
                String thumbnailUrl = p2p ? httpLPCMServiceBinder.generateP2PThumbnailURL(item
                        .getThumbnailURL()) : httpLPCMServiceBinder.generateThumbnailURL(item
                        .getThumbnailURL());
                Log.d(LOG_TAG, " [addItemToNextOfPlaylist] thumbnail url = " + thumbnailUrl);
                if (AllPlayUtils.isStringNotEmpty(thumbnailUrl)) {
                    item.setThumbnailURL(thumbnailUrl);
                }
            }
            if (AllPlayUtils.isStringNotEmpty(uri)) {
                item.setStreamURL(uri);
                mAllPlayManager.addItemToNextOfPlaylist(zoneId, item);
            } else {
                Log.d(LOG_TAG, " [addItemToNextOfPlaylist] uri is empty");
            }
            Log.d(LOG_TAG, " [addItemToNextOfPlaylist]-");

        }

        @Override
        public IPlaylistItem getCurrentPlaylistItem(String zoneId) throws RemoteException {

            Log.d(LOG_TAG, " [getCurrentPlaylistItem]+ zoneId = " + zoneId);
            IPlaylistItem result = null;
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [getCurrentPlaylistItem]-");
                return result;
            }
            Log.d(LOG_TAG, " [getCurrentPlaylistItem] start");
            result = mAllPlayManager.getCurrentPlaylistItem(zoneId);
            Log.d(LOG_TAG, " [getCurrentPlaylistItem]-");
            return result;
        }

        @Override
        public int getPlaylistPosition(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [getPlaylistPosition]+ zoneId = " + zoneId);
            int result = 0;
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [getPlaylistPosition]- ");
                return result;
            }
            Log.d(LOG_TAG, " [getPlaylistPosition] start");
            result = mAllPlayManager.getPlaylistPosition(zoneId);
            return result;
        }

        /**
         * Drops an active LPCM stream on this zone, then rewrites each item's URLs in place
         * through the manager before replacing the playlist: convertHttpUrl for a configured zone,
         * convertP2pHttpUrl otherwise. An unknown zone returns after the LPCM drop without
         * changing the playlist.
         */
        @Override
        public void updatePlaylist(String zoneId, List<IPlaylistItem> playlist) throws RemoteException {
            Log.d(LOG_TAG, " [updatePlaylist]+ zoneId = " + zoneId);
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || playlist == null || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [updatePlaylist]- ");
                return;
            }
            if (isLPCMPlaying() && isSameLPCM(zoneId)) {
                Log.d(LOG_TAG, " [updatePlaylist]- drop LPCM");
                stopCurrentLPCM(currentLPCMZoneId.get());
            }
            Log.d(LOG_TAG, " [updatePlaylist] start");
            Zone zone = mAllPlayManager.queryZoneById(zoneId);
            if (zone == null) {
                Log.d(LOG_TAG, " [updatePlaylist] zone is null");
                return;
            }
            if (AllPlayUtils.isZoneConfigured(zone, mAllPlayManager)) {
                for (IPlaylistItem item : playlist) {
                    mAllPlayManager.convertHttpUrl(item);
                }
            } else if (!AllPlayUtils.isZoneConfigured(zone, mAllPlayManager)) {
                for (IPlaylistItem item : playlist) {
                    mAllPlayManager.convertP2pHttpUrl(item);
                }
            }

            mAllPlayManager.updatePlaylist(zoneId, playlist);
            Log.d(LOG_TAG, " [updatePlaylist]- ");
        }

        /**
         * Forwards without checking the zone id and does not touch an active LPCM stream.
         */
        @Override
        public void setPlaylistPosition(String zoneId, int position) throws RemoteException {
            Log.d(LOG_TAG, " [setPlaylistPosition]+ zoneId = " + zoneId + ", index = " + position);
            if (mAllPlayManager != null) {
                Log.d(LOG_TAG, " [setPlaylistPosition] start");
                mAllPlayManager.setPlaylistPosition(zoneId, position);
            }
            Log.d(LOG_TAG, " [setPlaylistPosition]- ");
        }

        /**
         * Returns -1 for an empty player id or a missing manager, otherwise the manager's value.
         */
        @Override
        public int getPlayerVolume(String playerId) throws RemoteException {
            Log.d(LOG_TAG, " [getPlayerVolume]+ playerId = " + playerId);
            int volume = -1;
            if (!AllPlayUtils.isStringNotEmpty(playerId)) {
                Log.d(LOG_TAG, " [getPlayerVolume]- ");
                return volume;
            }
            if (mAllPlayManager != null) {
                Log.d(LOG_TAG, " [getPlayerVolume] start");
                volume = mAllPlayManager.getPlayerVolume(playerId);
                Log.d(LOG_TAG, " [getPlayerVolume]- ");
            } else {
                Log.d(LOG_TAG, " [getPlayerVolume]- ");
            }
            return volume;
        }

        @Override
        public void setPlayerVolume(String playerId, int volume) throws RemoteException {
            Log.d(LOG_TAG, " [setPlayerVolume]+ playerId = " + playerId + ", volume = " + volume);
            if (!AllPlayUtils.isStringNotEmpty(playerId)) {
                Log.d(LOG_TAG, " [setPlayerVolume]- ");
                return;
            }
            if (mAllPlayManager != null) {
                Log.d(LOG_TAG, " [setPlayerVolume] start");
                mAllPlayManager.setPlayerVolume(playerId, volume);
            }
            Log.d(LOG_TAG, " [setPlayerVolume]- ");
        }

        @Override
        public int getPlayerMaxVolume(String playerId) throws RemoteException {
            Log.d(LOG_TAG, " [getPlayerMaxVolume]+ playerId = " + playerId);
            int maxOlume = -1;
            if (!AllPlayUtils.isStringNotEmpty(playerId)) {
                Log.d(LOG_TAG, " [getPlayerMaxVolume]- ");
                return maxOlume;
            }
            if (mAllPlayManager != null) {
                Log.d(LOG_TAG, " [getPlayerMaxVolume] start");
                maxOlume = mAllPlayManager.getPlayerMaxVolume(playerId);
                Log.d(LOG_TAG, " [getPlayerMaxVolume]- ");
            } else {
                Log.d(LOG_TAG, " [getPlayerMaxVolume]- ");
            }
            return maxOlume;
        }

        /**
         * Negative positions are rejected. While the zone carries the LPCM stream the requested
         * position is ignored and index 0 is played; for example, playAt(zone, 3) during LPCM
         * becomes playAt(zone, 0).
         */
        @Override
        public void playAt(String zoneId, int position) throws RemoteException {
            Log.d(LOG_TAG, " [playAt]+ zoneId = " + zoneId + ", index = " + position);
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || mAllPlayManager == null || position < 0) {
                Log.d(LOG_TAG, " [playAt]- ");
                return;
            }
            if (isLPCMPlaying() && isSameLPCM(zoneId)) {
                mAllPlayManager.playAt(zoneId, 0);
                Log.d(LOG_TAG, " [playAt]- already playing");
                return;
            }
            Log.d(LOG_TAG, " [playAt] start");
            mAllPlayManager.playAt(zoneId, position);
            Log.d(LOG_TAG, " [playAt]- ");

        }

        /**
         * An LPCM stream on this zone is dropped through stopCurrentLPCM before the manager clears
         * the playlist.
         */
        @Override
        public void clearPlaylist(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [clearPlaylist]+ zoneId = " + zoneId);
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [clearPlaylist]- ");
                return;
            }
            if (isLPCMPlaying() && isSameLPCM(zoneId)) {
                Log.d(LOG_TAG, " [clearPlaylist]- already playing");
                stopCurrentLPCM(currentLPCMZoneId.get());
            }
            Log.d(LOG_TAG, " [clearPlaylist] start");
            mAllPlayManager.clearPlaylist(zoneId);
            Log.d(LOG_TAG, " [clearPlaylist]- ");
        }

        @Override
        public boolean isPlaying(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [isPlaying]+ zoneId = " + zoneId);
            boolean result = false;
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [isPlaying]- ");
                return result;
            }
            result = mAllPlayManager.isPlaying(zoneId);
            Log.d(LOG_TAG, " [isPlaying] isPlaying = " + result);
            Log.d(LOG_TAG, " [isPlaying]- ");
            return result;
        }

        @Override
        public int getCurrentPlaylistItemDuration(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [getCurrentPlaylistItemDuration]+ zoneId = " + zoneId);
            int duration = 0;
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [getCurrentPlaylistItemDuration]- ");
                return duration;
            }
            duration = mAllPlayManager.getCurrentPlaylistItemDuration(zoneId);
            Log.d(LOG_TAG, " [getCurrentPlaylistItemDuration] duration = " + duration);
            Log.d(LOG_TAG, " [getCurrentPlaylistItemDuration]- ");
            return duration;
        }

        /**
         * Seeking the zone that carries the LPCM stream drops the stream and returns without
         * seeking.
         */
        @Override
        public void seek(String zoneId, int time) throws RemoteException {
            Log.d(LOG_TAG, " [seek]+ zoneId = " + zoneId + ", positionInMilliseconds = " + time);
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [seek]- ");
                return;
            }
            if (isLPCMPlaying() && isSameLPCM(zoneId)) {
                Log.d(LOG_TAG, " [seek]- already playing");
                stopCurrentLPCM(currentLPCMZoneId.get());
                return;
            }
            Log.d(LOG_TAG, " [seek] start");
            mAllPlayManager.seek(zoneId, time);
            Log.d(LOG_TAG, " [seek]- ");
        }

        /**
         * Shuffle changes are ignored while this zone carries the LPCM stream, so the stream keeps
         * playing.
         */
        @Override
        public void setShuffleMode(String zoneId, int shuffleMode) throws RemoteException {
            Log.d(LOG_TAG, " [setShuffleMode]+ zoneId = " + zoneId + ", shuffleMode = " + shuffleMode);
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [setShuffleMode]- ");
                return;
            }
            if (isLPCMPlaying() && isSameLPCM(zoneId)) {
                Log.d(LOG_TAG, " [setShuffleMode]- already playing");
                return;
            }
            Log.d(LOG_TAG, " [setShuffleMode] start");
            mAllPlayManager.setShuffleMode(zoneId, shuffleMode);
            Log.d(LOG_TAG, " [setShuffleMode]- ");
        }

        @Override
        public int getShuffleMode(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [getShuffleMode]+ zoneId = " + zoneId);
            int shuffleMode = 0;
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [getShuffleMode]- ");
                return shuffleMode;
            }
            shuffleMode = mAllPlayManager.getShuffleMode(zoneId);
            Log.d(LOG_TAG, " [getShuffleMode] mode = " + shuffleMode);
            Log.d(LOG_TAG, " [getShuffleMode]- ");
            return shuffleMode;
        }

        /**
         * As with shuffle, repeat changes are ignored during an LPCM stream on this zone.
         */
        @Override
        public void setRepeatMode(String zoneId, int repeatMode) throws RemoteException {
            Log.d(LOG_TAG, " [setRepeatMode]+ zoneId = " + zoneId + ", repeatMode = " + repeatMode);
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [setRepeatMode]-");
                return;
            }
            if (isLPCMPlaying() && isSameLPCM(zoneId)) {
                Log.d(LOG_TAG, " [setRepeatMode]- already playing");
                return;
            }
            Log.d(LOG_TAG, " [setRepeatMode] start");
            mAllPlayManager.setRepeatMode(zoneId, repeatMode);
            Log.d(LOG_TAG, " [setRepeatMode]-");
        }

        @Override
        public int getRepeatMode(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [getRepeatMode]+ zoneId = " + zoneId);
            int repeatMode = 0;
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [getRepeatMode]- ");
                return repeatMode;
            }
            repeatMode = mAllPlayManager.getRepeatMode(zoneId);
            Log.d(LOG_TAG, " [getRepeatMode] mode = " + repeatMode);
            Log.d(LOG_TAG, " [getRepeatMode]- ");
            return repeatMode;
        }

        @Override
        public int getPlayerPosition(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [getPlayerPosition]+ zoneId = " + zoneId);
            int position = 0;
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [getPlayerPosition]- ");
                return position;
            }
            position = mAllPlayManager.getPlayerPosition(zoneId);
            Log.d(LOG_TAG, " [getPlayerPosition] pos = " + position);
            Log.d(LOG_TAG, " [getPlayerPosition]- ");
            return position;
        }

        @Override
        public List<IZone> getUnconfiguredZoneList() throws RemoteException {
            Log.d(LOG_TAG, " [getUnconfiguredZoneList]+");
            List<IZone> result = null;
            if (mAllPlayManager != null) {
                result = mAllPlayManager.getUnconfiguredZoneList();
            }
            Log.d(LOG_TAG, " [getUnconfiguredZoneList]-");
            return result == null ? new ArrayList<IZone>() : result;
        }

        @Override
        public int getPlayState(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [getPlayState]+ zoneId = " + zoneId);
            int playState = 0;
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [getPlayState]-");
                return playState;
            }
            playState = mAllPlayManager.getPlayerState(zoneId);
            Log.d(LOG_TAG, " [getPlayState] playState = " + playState);
            Log.d(LOG_TAG, " [getPlayState]- ");
            return playState;
        }

        /**
         * playerId and ssid must be non-empty; passwd is forwarded without a check, so an empty or
         * null value reaches the manager as is.
         */
        @Override
        public void connectToWifiAp(String playerId, String ssid, String passwd, String playerName)
                throws RemoteException {
            Log.d(LOG_TAG, " [connectToWifiAp]+ playerId = " + playerId + ", ssid = " + ssid
                    + ", playerName = " + playerName);
            if (AllPlayUtils.isStringNotEmpty(playerId) && AllPlayUtils.isStringNotEmpty(ssid) && mAllPlayManager != null) {
                mAllPlayManager.connectToWifiAp(playerId, ssid, passwd, playerName);
            } else {
                Log.w(LOG_TAG, " [connectToWifiAp] missing params ");
            }
            Log.d(LOG_TAG, " [connectToWifiAp]- ");

        }

        @Override
        public void setPlayerName(String playerId, String newName) throws RemoteException {
            Log.d(LOG_TAG, " [setPlayerName]+ playerId = " + playerId + ", name = " + newName);
            if (AllPlayUtils.isStringNotEmpty(playerId) && AllPlayUtils.isStringNotEmpty(newName) && mAllPlayManager != null) {
                mAllPlayManager.setPlayerName(playerId, newName);
            }
            Log.d(LOG_TAG, " [setPlayerName]- ");
        }

        /**
         * Forwards to the manager's refreshPlayers, not to startScan.
         */
        @Override
        public void startRescan() throws RemoteException {
            Log.d(LOG_TAG, " [startRescan]+ ");
            if (mAllPlayManager != null) {
                mAllPlayManager.refreshPlayers();
            }
            Log.d(LOG_TAG, " [startRescan]- ");
        }

        @Override
        public void resetPlayer(String playerId) throws RemoteException {
            Log.d(LOG_TAG, " [resetPlayer]+ playerId = " + playerId);
            if (AllPlayUtils.isStringNotEmpty(playerId) && mAllPlayManager != null) {
                mAllPlayManager.resetPlayer(playerId);
            }
            Log.d(LOG_TAG, " [resetPlayer]- ");
        }

        /**
         * An empty list is returned only when there is no manager; otherwise the manager's own
         * result is returned unchanged.
         */
        @Override
        public List<IPlayer> getAvailablePlayers() throws RemoteException {
            Log.d(LOG_TAG, " [getAvailablePlayers]+ ");
            if (mAllPlayManager != null) {
                Log.d(LOG_TAG, " [getAvailablePlayers]- ");
                return mAllPlayManager.getAvailablePlayers();
            }
            Log.d(LOG_TAG, " [getAvailablePlayers]- ");
            return new ArrayList<IPlayer>();
        }

        @Override
        public boolean isLPCMMode(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [isLPCMMode]+ zoneId = " + zoneId);
            boolean result = false;
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [isLPCMMode]- ");
                return result;
            }
            result = mAllPlayManager.isLPCMMode(zoneId);
            Log.d(LOG_TAG, " [isLPCMMode] isLPCMMode = " + result);
            Log.d(LOG_TAG, " [isLPCMMode]- ");
            return result;
        }

        @Override
        public void setGuestMode(String playerId, boolean setGuest) throws RemoteException {
            Log.d(LOG_TAG, " [setGuestMode]+ playerId = " + playerId + ", enable = " + setGuest);
            if (!AllPlayUtils.isStringNotEmpty(playerId) || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [setGuestMode]- ");
                return;
            }
            Log.d(LOG_TAG, " [setGuestMode] start");
            mAllPlayManager.setGuestMode(playerId, setGuest);
            Log.d(LOG_TAG, " [setGuestMode]- ");
        }

        @Override
        public boolean isGuestMode(String playerId) throws RemoteException {
            Log.d(LOG_TAG, " [isGuestMode]+ playerId = " + playerId);
            boolean result = false;
            if (mAllPlayManager != null) {
                result = mAllPlayManager.isGuestMode(playerId);
                Log.d(LOG_TAG, " [isGuestMode] GuestMode = " + result);
            } else {
                Log.d(LOG_TAG, " [isGuestMode]- ");
            }
            return result;
        }

        @Override
        public int getGuestModeType(String playerId) throws RemoteException {
            Log.d(LOG_TAG, " [getGuestModeType]+ playerId = " + playerId);
            int type = 0;
            if (mAllPlayManager != null) {

            }
            Log.d(LOG_TAG, " [getGuestModeType]- ");
            return type;
        }

        @Override
        public List<IZone> getAllZoneList() throws RemoteException {
            Log.d(LOG_TAG, " [getAllZoneList]+");
            List<IZone> result = null;
            if (mAllPlayManager != null) {
                result = mAllPlayManager.getAllZoneList();
            }
            result = result == null ? new ArrayList<IZone>() : result;
            Log.d(LOG_TAG, " [getAllZoneList]-");
            return result;
        }


        /**
         * Overload used by NotifHandler for PLAY messages: updateNotif 1 becomes true for the
         * manager and any other value false. Unlike play(String), it does not check for an active
         * LPCM stream. It still plays when the HttpLPCMService binder is missing, just without
         * starting the HTTP server.
         */
        @Override
        public void play(String zoneId, int updateNotif) throws RemoteException {
            Log.d(LOG_TAG, " [play]+ zoneId = " + zoneId + ", notifUpdate = " + updateNotif);
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [play]- ");
                return;
            }
            if (httpLPCMServiceBinder != null) {
                httpLPCMServiceBinder.startHttpServer(true);
            }
            Log.d(LOG_TAG, " [play] start");
            mAllPlayManager.play(zoneId, updateNotif == 1 ? true : false);
            Log.d(LOG_TAG, " [play]- ");
        }


        /**
         * Closes only the LPCM notification in HttpLPCMService; streaming state and
         * currentLPCMZoneId are not changed.
         */
        @Override
        public void closeLPCM() throws RemoteException {
            Log.d(LOG_TAG, " [closeLPCM]+ ");
            if (httpLPCMServiceBinder != null) {
                httpLPCMServiceBinder.closeLPCMNotification();
            }
            Log.d(LOG_TAG, " [closeLPCM]-");
        }

        /**
         * Stops the HTTP server and closes the notification in HttpLPCMService; NotifHandler's
         * CLOSE case follows it with a pause and a self-stop check.
         */
        @Override
        public void close() throws RemoteException {
            Log.d(LOG_TAG, " [close]+ ");
            if (httpLPCMServiceBinder != null) {
                httpLPCMServiceBinder.stopHttpServer();
                httpLPCMServiceBinder.closeNotification();
            }
            Log.d(LOG_TAG, " [close]-");
        }

        @Override
        public void switchZone(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [switchZone]+ zoneId = " + zoneId);
            if (httpLPCMServiceBinder == null || !AllPlayUtils.isStringNotEmpty(zoneId)) {
                Log.d(LOG_TAG, " [switchZone]- ");
                return;
            }
            httpLPCMServiceBinder.switchZone(zoneId);
            Log.d(LOG_TAG, " [switchZone]- ");
        }

        /**
         * Builds the client description from the manager's zone; the HttpLPCMService binder is
         * passed even when it is null.
         */
        @Override
        public IZone getZoneById(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [getZoneById]+ zoneId = " + zoneId);
            if (!AllPlayUtils.isStringNotEmpty(zoneId) || mAllPlayManager == null) {
                Log.d(LOG_TAG, " [getZoneById]-");
                return null;
            }
            Zone zone = mAllPlayManager.queryZoneById(zoneId);
            if (zone != null) {
                IZone result = AllPlayUtils.createAllPlayInfo(zone, httpLPCMServiceBinder, mAllPlayManager);
                Log.d(LOG_TAG, " [getZoneById]-");
                return result;
            }
            Log.d(LOG_TAG, " [getZoneById]-");
            return null;
        }

        @Override
        public List<IPlayer> getAvailableP2PPlayers() throws RemoteException {
            Log.d(LOG_TAG, " [getAvailableP2PPlayers]+ ");

            if (mAllPlayManager != null) {
                List<IPlayer> result = mAllPlayManager.getAvailableP2PPlayers();
                Log.d(LOG_TAG, " [getAvailableP2PPlayers]- ");
                return result;
            }

            Log.d(LOG_TAG, " [getAvailableP2PPlayers]- ");
            return new ArrayList<IPlayer>();
        }

        @Override
        public void connectToP2p(String name) throws RemoteException {
            Log.d(LOG_TAG, " [connectToP2p]+ playerId = " + name);
            Log.d(LOG_TAG, " [connectToP2p]- ");
        }

        @Override
        public void disconnectToP2p(String name) throws RemoteException {
            Log.d(LOG_TAG, " [disconnectToP2p]+ playerId = " + name);
            Log.d(LOG_TAG, " [disconnectToP2p]- ");
        }

        /**
         * Decides whether two ids name the same zone. Both ids must be non-empty and resolve to
         * zones. A configured first zone equal to the second matches at once; otherwise the lead
         * players' ids are derived through AllPlayUtils.getPlayerId and compared. Example: two ids
         * that resolve to different Zone objects but share a lead player give equal player ids and
         * return true, while an empty derived id on either side returns false.
         */
        @Override
        public boolean checkIfTheSameZone(String zoneId1, String zoneId2) throws RemoteException {
            Log.d(LOG_TAG, " [checkIfTheSameZone]+ zoneId1 = " + zoneId1 + ", zoneId2 = " + zoneId2);
            if (AllPlayUtils.isStringEmpty(zoneId1) || AllPlayUtils.isStringEmpty(zoneId2)) {
                return false;
            }
            if (mAllPlayManager == null) {
                Log.d(LOG_TAG, " [checkIfTheSameZone]- not matched");
                return false;
            }

            //real zone
            Zone zone1 = mAllPlayManager.queryZoneById(zoneId1);
            Zone zone2 = mAllPlayManager.queryZoneById(zoneId2);

            // If either id does not resolve to a known zone, the two are reported as not the same.
            // Only resolved zones fall through to the real comparisons.
            if (zone1 == null || zone2 == null) {
                Log.d(LOG_TAG, " [checkIfTheSameZone]- zone1 = " + zone1 + ", zone2 = " + zone2);
                return false;
            }
            if (AllPlayUtils.isZoneConfigured(zone1, mAllPlayManager)) {
                if (zone1.equals(zone2)) {
                    Log.d(LOG_TAG, " [checkIfTheSameZone]- zone1 = zone2 ");
                    return true;
                }
            }

            String playerId1 = AllPlayUtils.getPlayerId(zone1.getLeadPlayer(), mAllPlayManager.playerToDevice(zone1.getLeadPlayer()));
            String playerId2 = AllPlayUtils.getPlayerId(zone2.getLeadPlayer(), mAllPlayManager.playerToDevice(zone2.getLeadPlayer()));
            if (AllPlayUtils.isStringEmpty(playerId1) || AllPlayUtils.isStringEmpty(playerId2)) {
                Log.d(LOG_TAG, " [checkIfTheSameZone]- not matched player1 = " + playerId1 + ", player2 = " + playerId2);
                return false;
            }

            if (playerId1.equals(playerId2)) {
                Log.d(LOG_TAG, " [checkIfTheSameZone]- player1 = player2");
                return true;
            } else {
                Log.d(LOG_TAG, " [checkIfTheSameZone]- not matched");
                return false;
            }

        }

        /**
         * Rejects a null list, a negative playIndex or an empty zone id; position is passed
         * through unchecked. Each item's URLs are rewritten in place for a configured or a P2P
         * zone, the manager starts playback, and any scheduled close is cancelled. With no manager
         * or an unknown zone nothing is played.
         */
        @Override
        public void playNow(String zoneId, List<IPlaylistItem> list, int position, int playIndex) throws RemoteException {
            Log.d(LOG_TAG, " [playNow]+ zoneId = " + zoneId + ", startPos = " + position + ", playIndex = " + playIndex);
            if (list == null || playIndex < 0 || AllPlayUtils.isStringEmpty(zoneId)) {
                //don't play the zone for error situation
                return;
            }

            if (mAllPlayManager != null) {
                Zone zone = mAllPlayManager.queryZoneById(zoneId);
                if (zone == null) {
                    Log.d(LOG_TAG, " [playNow] zone is null");
                    return;
                }
                if (AllPlayUtils.isZoneConfigured(zone, mAllPlayManager)) {
                    Log.d(LOG_TAG, " [playNow] zone is configured");
                    for (IPlaylistItem item : list) {
                        mAllPlayManager.convertHttpUrl(item);
                    }
                } else if (!AllPlayUtils.isZoneConfigured(zone, mAllPlayManager)) {
                    Log.d(LOG_TAG, " [playNow] zone is not configured");
                    for (IPlaylistItem item : list) {
                        mAllPlayManager.convertP2pHttpUrl(item);
                    }
                }

                mAllPlayManager.playNow(zone, list, position, playIndex);
                cancelStopSelfService();
            }
            Log.d(LOG_TAG, " [playNow]-");
        }

        /**
         * Returns -1 for an empty id, a missing manager or an unknown zone, otherwise the zone's
         * own next index.
         */
        @Override
        public int getNextIndex(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [getNextIndex]+ zoneId = " + zoneId);
            if (AllPlayUtils.isStringEmpty(zoneId)) {
                return -1;
            }
            if (mAllPlayManager != null) {
                Zone zone = mAllPlayManager.queryZoneById(zoneId);
                if (zone != null) {
                    int nextIndex = zone.getNextIndex();
                    Log.d(LOG_TAG, " [getNextIndex] next index = " + nextIndex);
                    return nextIndex;
                }
            } else {
                Log.d(LOG_TAG, " [getNextIndex]- ");
                return -1;
            }
            return -1;
        }

        /**
         * The zone's next item is converted with the current HttpLPCMService binder; null is
         * returned for an empty id, a missing manager or an unknown zone.
         */
        @Override
        public IPlaylistItem getNextItem(String zoneId) throws RemoteException {
            Log.d(LOG_TAG, " [getNextItem]+ zoneId = " + zoneId);
            if (AllPlayUtils.isStringEmpty(zoneId)) {
                return null;
            }
            if (mAllPlayManager != null) {
                Zone zone = mAllPlayManager.queryZoneById(zoneId);
                if (zone != null) {
                    //convert the SDK playlist item to an IPlaylistItem
                    IPlaylistItem nextItem = AllPlayUtils.createPlaylistItem(zone.getNextItem(), httpLPCMServiceBinder);
                    Log.d(LOG_TAG, " [getNextItem] next item = " + nextItem);
                    Log.d(LOG_TAG, " [getNextItem]- ");
                    return nextItem;
                }
            } else {
                Log.d(LOG_TAG, " [getNextItem]- ");
                return null;
            }
            return null;
        }


        /**
         * FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context;
         * CLEAR_TASK clears the task the activity would start in before it is launched.
         */
        private void startGrantPermissionActivity(int value) {

            Intent intent = new Intent(AllPlayService.this, RequestPermissionsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            AllPlayService.this.startActivity(intent);
        }

        /**
         * Returns the permission check result directly. Any value other than PERMISSION_GRANTED
         * also opens the permission request activity, and the call returns without waiting for the
         * user.
         */
        @Override
        public int grantPermissions() throws RemoteException {
            int result = PermissionUtils.checkPermissions(AllPlayService.this);

            Log.d(LOG_TAG, String.format("grantPermissions: %d", result));
            if (result != PackageManager.PERMISSION_GRANTED) {
                startGrantPermissionActivity(result);
            }
            return result;
        }

        /**
         * Returns -1 only for an empty display name; 0 means the request passed this check,
         * including when no manager exists and nothing was sent.
         */
        @Override
        public int connectToUnconfiguredDevice(String displayName) throws RemoteException {
            Log.d(LOG_TAG, " [connectToUnconfiguredDevice]+ Device displayName = " + displayName);
            if (AllPlayUtils.isStringEmpty(displayName)) {
                Log.w(LOG_TAG, " [connectToUnconfiguredDevice] invalid display name");
                return -1;
            }
            if (mAllPlayManager != null) {
                mAllPlayManager.connectToUnconfiguredDevice(displayName);
            }
            Log.d(LOG_TAG, " [connectToUnconfiguredDevice]- ");
            return 0;
        }

        /**
         * Same contract as connectToUnconfiguredDevice: -1 for an empty ssid, otherwise 0 whether
         * or not a manager received the request.
         */
        @Override
        public int scanDeviceWifiList(String ssid) throws RemoteException {
            Log.d(LOG_TAG, " [scanDeviceWifiList]+ Device ID = " + ssid);
            if (AllPlayUtils.isStringEmpty(ssid)) {
                Log.w(LOG_TAG, " [scanDeviceWifiList] invalid device ID");
                return -1;
            }
            if (mAllPlayManager != null) {
                mAllPlayManager.scanDeviceWifiList(ssid);
            }
            Log.d(LOG_TAG, " [scanDeviceWifiList]- ");
            return 0;
        }

        /**
         * -1 for an empty ssid, otherwise 0; scanInfo and psd are forwarded without checks.
         */
        @Override
        public int onboarding(String ssid, IScanInfo scanInfo, String psd) throws RemoteException {
            Log.d(LOG_TAG, " [onboarding]+ Device ID = " + ssid);
            if (AllPlayUtils.isStringEmpty(ssid)) {
                Log.w(LOG_TAG, " [onboarding] invalid display ID");
                return -1;
            }
            if (null != mAllPlayManager) {
                mAllPlayManager.onboarding(ssid, scanInfo, psd);
            }
            Log.d(LOG_TAG, " [onboarding]- ");
            return 0;
        }

        /**
         * Always returns 0; the device id is forwarded unchecked.
         */
        @Override
        public int disconnectFromUnconfiguredDevice(String deviceId) throws RemoteException {
            Log.d(LOG_TAG, " [disconnectFromUnconfiguredDevice]+ device ID = " + deviceId);
            if (mAllPlayManager != null) {
                mAllPlayManager.disconnectFromUnconfiguredDevice(deviceId);
            }
            Log.d(LOG_TAG, " [disconnectFromUnconfiguredDevice]- ");
            return 0;
        }
    }


    /**
     * Extra views of ServiceProvider that are not part of the AIDL interface. NotifHandler casts
     * serviceBinder to these to reach disconnectNotStop, the int play overload, closeLPCM and
     * close, and getBinder casts to LPCMConnect. The casts hold only because ServiceProvider
     * implements all three.
     */
    public interface IDropLPCMNotStopBehaviour {
        void disconnectNotStop(String currentZoneId) throws RemoteException;
    }

    public interface INotifBehaviour {
        void play(String zoneId, int i) throws RemoteException;

        void closeLPCM() throws RemoteException;

        void close() throws RemoteException;
    }


    public interface LPCMConnect {
        void connectLPCM(String zoneId) throws RemoteException;
    }

    /**
     * Broadcasts LPCM_DISCONNECTED with no error for the zone in currentLPCMZoneId, then checks
     * whether the service can stop itself. It does nothing when that id is null, so callers must
     * invoke it before clearing the id; disconnect, disconnectNotStop, stopCurrentLPCM and
     * NotifHandler's CLEAR case all do.
     */
    public void onLPCMDisconnected() {

        Log.d(LOG_TAG, " [onLPCMDisconnected]+ ");
        if (currentLPCMZoneId.get() == null) {
            Log.d(LOG_TAG, " [onLPCMDisconnected] LPCM not connected");
            Log.d(LOG_TAG, " [onLPCMDisconnected]- ");
            return;
        }

        IZone zone = mAllPlayManager.getActiveDeviceInfo(currentLPCMZoneId.get());
        EventCallback.Builder builder = new EventCallback.Builder();
        builder.type = EventCallback.BROADCAST_TYPE.LPCM_DISCONNECTED;
        builder.zone = zone;
        builder.errorEvent = AllPlayUtils.convertToClientErrorMode(com.qualcomm.qce.allplay.controllersdk.Error.NONE);
        broadcast(builder);

        Log.d(LOG_TAG, " [onLPCMDisconnected] Try to Stop the service");
        stopSelfServiceIfNeeded();

        Log.d(LOG_TAG, " [onLPCMDisconnected]- ");
    }


    /**
     * Failure is reported as an LPCM_CONNECTED event carrying the NOT_CONNECTED error rather than
     * as a separate event type; the zone description is attached only when a zone was passed.
     */
    public void onLPCMConnectedFailed(Zone zoneTemp) {
        Log.d(LOG_TAG, " [onLPCMConnectedFailed]+ ");
        EventCallback.Builder builder = new EventCallback.Builder();
        builder.type = EventCallback.BROADCAST_TYPE.LPCM_CONNECTED;
        if (zoneTemp != null) {
            builder.zone = AllPlayUtils.createAllPlayInfo(zoneTemp, httpLPCMServiceBinder, mAllPlayManager);
        }
        builder.errorEvent = AllPlayUtils.convertToClientErrorMode(com.qualcomm.qce.allplay.controllersdk.Error.NOT_CONNECTED);
        broadcast(builder);
        Log.d(LOG_TAG, " [onLPCMConnectedFailed]- ");
    }

    /**
     * handling reply callback
     */
    protected class BroadcastHandler extends Handler {
        public BroadcastHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on the broadcast thread. msg.obj must be an EventCallback.Builder, which is what
         * broadcast posts, and a null builder is skipped.
         */
        @Override
        public void handleMessage(Message msg) {

            if (msg != null) {
                EventCallback.Builder builder = (EventCallback.Builder) msg.obj;
                if (builder != null) {
                    Log.d(LOG_TAG, " [broadcast] [handleMessage] - msg = " + builder.type.name());
                    broadcastMessage(builder);
                }
            }
        }
    }

    /**
     * Executes start-command actions on the notification thread by calling serviceBinder
     * in-process, so the RemoteException catches cover only remote calls those methods make
     * themselves. Each case logs or prints failures instead of propagating them.
     */
    protected class NotifHandler extends Handler {

        public NotifHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            Log.d(LOG_TAG, "[NotifHandler][handleMessage] - msg = " + msg.what);

            switch (msg.what) {
                case NEXT: {
                    Log.d(LOG_TAG, "[NotifHandler][handleMessage] NEXT ");
                    try {
                        serviceBinder.next((String) msg.obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case PLAY: {
                    Log.d(LOG_TAG, "[NotifHandler][handleMessage] PLAY ");
                    try {
                        ((INotifBehaviour) serviceBinder).play((String) msg.obj, msg.arg1);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case PAUSE: {
                    Log.d(LOG_TAG, "[NotifHandler][handleMessage] PAUSE ");
                    try {
                        serviceBinder.pause((String) msg.obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case PREV: {
                    Log.d(LOG_TAG, "[NotifHandler][handleMessage] PREV ");
                    try {
                        serviceBinder.prev((String) msg.obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case DISCONNECT: {
                    Log.d(LOG_TAG, "[NotifHandler][handleMessage] DISCONNECT ");
                    try {
                        serviceBinder.disconnect((String) msg.obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // LPCM_CLOSE closes the LPCM notification, then calls stop on the zone, which
                // drops the LPCM stream if that zone carries it.
                case LPCM_CLOSE: {
                    Log.d(LOG_TAG, "[NotifHandler][handleMessage] LPCM_CLOSE ");
                    try {
                        ((INotifBehaviour) serviceBinder).closeLPCM();
                        serviceBinder.stop((String) msg.obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // CLOSE stops the HTTP server and closes the notification, pauses the zone, then
                // asks stopSelfServiceIfNeeded whether the service can go away. A RemoteException
                // from close skips both the pause and the check.
                case CLOSE: {
                    Log.d(LOG_TAG, "[NotifHandler][handleMessage] CLOSE ");
                    try {
                        ((INotifBehaviour) serviceBinder).close();
                        serviceBinder.pause((String) msg.obj);

                        Log.d(LOG_TAG, "[NotifHandler][handleMessage] CLOSE, Try to stop the service.");
                        stopSelfServiceIfNeeded();

                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // CLEAR announces the disconnect only if currentLPCMZoneId is still set, closes
                // the LPCM notification, and then clears the id. When it follows a disconnect that
                // already cleared the id, only the notification step and the reset have any
                // effect.
                case CLEAR: {
                    Log.d(LOG_TAG, "[NotifHandler][handleMessage] CLEAR ");
                    onLPCMDisconnected();

                    try {
                        ((INotifBehaviour) serviceBinder).closeLPCM();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    currentLPCMZoneId.set(null);
                    break;
                }

                // Disconnects only when the intent's zone equals the active LPCM zone. Example:
                // zone A requested while A is active disconnects A, through disconnectNotStop when
                // arg1 is 1, and queues CLEAR 200 ms later. Zone B while A is active, or an empty
                // id, does nothing.
                case CHECK_ACTIVE_LPCM: {
                    Log.d(LOG_TAG, "[NotifHandler][handleMessage] CHECK_ACTIVE_LPCM ");

                    String zoneId = (String) msg.obj;
                    boolean notStop = msg.arg1 == 1 ? true : false;
                    String activeZoneId = currentLPCMZoneId.get();

                    Log.d(LOG_TAG, " [checkActiveLPCM] zoneId = " + zoneId + ", notStop = " + notStop + ", activeZoneId = " + activeZoneId);

                    if (AllPlayUtils.isStringNotEmpty(zoneId)) {
                        if (zoneId.equals(activeZoneId)) {
                            try {
                                if (notStop) {
                                    Log.d(LOG_TAG, " [checkActiveLPCM] notStop");
                                    ((IDropLPCMNotStopBehaviour) serviceBinder).disconnectNotStop((String) msg.obj);
                                } else {
                                    serviceBinder.disconnect((String) msg.obj);
                                }
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            final Message newMsg = notifHandler.obtainMessage(CLEAR, zoneId);
                            // This handler's own sendMessageDelayed uses the same queue as
                            // notifHandler, so CLEAR runs after the disconnect above has returned.
                            sendMessageDelayed(newMsg, DelayMillis);
                        }
                    } else {
                        Log.d(LOG_TAG, " [checkActiveLPCM] doNothing");
                    }
                    break;
                }
                // A timeout always disconnects the given zone, queues a CLEAR with an empty zone
                // and shows a short toast; the notification thread has a Looper, which Toast needs
                // when created off the main thread.
                case LPCM_TIMEOUT: {
                    Log.d(LOG_TAG, "[NotifHandler][handleMessage] LPCM_TIMEOUT ");
                    try {
                        serviceBinder.disconnect((String) msg.obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    final Message newMsg = notifHandler.obtainMessage(CLEAR, "");
                    sendMessageDelayed(newMsg, DelayMillis);
                    Toast.makeText(getApplicationContext(), R.string.streaming_interrupt, Toast.LENGTH_SHORT).show();
                    break;
                }
                case SCAN: {
                    Log.d(LOG_TAG, "[NotifHandler][handleMessage] SCAN ");
                    try {
                        serviceBinder.startScan();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Final teardown, run once on the release thread. It interrupts the notification and broadcast
     * threads, whose loopers onDestroy already asked to quit, and waits up to 5000 ms for each. It
     * then stops the SDK, releases and drops the manager and the binder, and finally quits its own
     * looper. The fields nulled here make later ServiceProvider calls return defaults and
     * getBinder return null.
     */
    protected class ReleaseHandler extends Handler {
        public ReleaseHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d(LOG_TAG, " [ReleaseHandler] [handleMessage]");

            if (notifThread != null) {
                notifThread.interrupt();
                try {
                    Log.d(LOG_TAG, " [ReleaseHandler] [notifThread] finishing");
                    // join is bounded, so a thread still busy after 5000 ms does not hold up the
                    // rest of the teardown.
                    notifThread.join(5000);
                    Log.d(LOG_TAG, " [ReleaseHandler] [notifThread] finished");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (broadcastThread != null) {
                broadcastThread.interrupt();
                try {
                    Log.d(LOG_TAG, " [ReleaseHandler] [broadcastThread] finishing");
                    broadcastThread.join(5000);
                    Log.d(LOG_TAG, " [ReleaseHandler] [broadcastThread] finished");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }


            stopAllPlaySDK();
            if (mAllPlayManager != null) {
                mAllPlayManager.release();
            }
            // ServiceProvider methods check mAllPlayManager for null, so after this they return
            // defaults instead of reaching a released manager.
            mAllPlayManager = null;
            serviceBinder = null;

            Log.d(LOG_TAG, " [ReleaseHandler] Stop ReleaseThread Self");
            //release all play thread
            if (releaseHandler != null) {
                if (releaseHandler.getLooper() != null) {
                    releaseHandler.getLooper().quit();
                }
                releaseHandler = null;
            }
            Log.d(LOG_TAG, " [ReleaseHandler] Finished");
        }
    }


    /**
     * Queues an event for all clients on the broadcast thread with a 100 ms delay, and callers on
     * any thread return at once. The builder object itself is queued, not a copy, so changes made
     * to it after this call may still be seen when it is sent. When broadcastHandler is null,
     * before onCreate assigns it or after onDestroy, the event is dropped.
     */
    public synchronized void broadcast(EventCallback.Builder eventBuilder) {
        lock.lock();
        Message msg = Message.obtain();
        msg.obj = eventBuilder;
        if (broadcastHandler != null) {
            Log.d(LOG_TAG, " [broadcastHandler] builder " + eventBuilder.type);
            broadcastHandler.sendMessageDelayed(msg, 100);
        }
        lock.unlock();
    }

    /**
     * Created in onCreate, then killed and set to null in onDestroy; registerCallback and
     * unregisterCallback use it directly, while broadcastMessage checks it for null.
     */
    protected RemoteCallbackList<IAllPlayServiceEventCallback> remoteCallbacks;

    /**
     * broadCast to all registered clients
     *
     * @param eventBuilder
     */
    public void broadcastMessage(EventCallback.Builder eventBuilder) {
        // beginBroadcast and finishBroadcast must be paired and not nested; in this class only
        // BroadcastHandler calls this method, on its single thread. The same builder is reused for
        // every client: callback and manager are set per client before build, so each
        // EventCallback targets one registered client.
        if (null == eventBuilder || null == remoteCallbacks) {
            return;
        }

        remoteCallbacks.beginBroadcast();

        // The loop bound comes from getRegisteredCallbackCount; with no clients the loop body
        // never runs, but the broadcast is still begun and finished.
        final int nCount = remoteCallbacks.getRegisteredCallbackCount();

        for (int i = 0; i < nCount; i++) {
            eventBuilder.callback = remoteCallbacks.getBroadcastItem(i);
            eventBuilder.manager = mAllPlayManager;
            EventCallback eventBean = eventBuilder.build();
            eventBean.broadcast();
        }
        remoteCallbacks.finishBroadcast();
    }


    /**
     * True whenever currentLPCMZoneId, a static reference shared by every instance in the process,
     * holds an id, whether or not audio is actually flowing; connectLPCM sets the id before
     * playback is confirmed.
     */
    private boolean isLPCMPlaying() {
        Log.d(LOG_TAG, " [isLPCMPlaying] isPlaying = " + (currentLPCMZoneId.get() != null) + ", currentLPCMId = " + currentLPCMZoneId.get());
        return currentLPCMZoneId.get() != null;
    }

    /**
     * Used by onLPCMStart to ignore a start report that arrives after the id was cleared.
     */
    private boolean isLPCMNotPlaying() {
        Log.d(LOG_TAG, " [isLPCMNotPlaying] isNotPlaying = " + (currentLPCMZoneId.get() == null) + ", currentLPCMId = " + currentLPCMZoneId.get());

        return currentLPCMZoneId.get() == null;
    }


    /**
     * check if the zone is the current connected lpcm
     *
     * @param newZoneId
     * @return
     */
    private boolean isSameLPCM(String newZoneId) {

        // Matches newZoneId against the active LPCM zone. An exact string match wins. Otherwise
        // newZoneId is looked up as a player, and when
        // AllPlayUtils.doesPlayerContainsThisMacAddress accepts the current id for that player's
        // device, the stored id is replaced by newZoneId and true is returned. With no active LPCM
        // or no manager the answer is false.
        Log.d(LOG_TAG, " [isSameLPCM] request zoneId = " + newZoneId);

        if (currentLPCMZoneId.get() != null) {
            // The id is read once into currentId, so the comparisons below use one value even if
            // another thread changes the reference meanwhile.
            String currentId = currentLPCMZoneId.get();
            Log.d(LOG_TAG, " [isSameLPCM] currentLPCMId = " + currentId);
            if (currentId != null && currentId.equals(newZoneId)) {

                Log.d(LOG_TAG, " [isSameLPCM] LPCMId matched ");
                return true;
            }

            //newZoneId may be a player id, so compare by mac address

            if (mAllPlayManager == null) {
                return false;
            }

            Player player = mAllPlayManager.queryPlayerById(newZoneId);

            if (AllPlayUtils.doesPlayerContainsThisMacAddress(currentId, mAllPlayManager.playerToDevice(player))) {
                Log.d(LOG_TAG, " [isSameLPCM] LPCMId macAddress matched ");

                // Side effect: later calls with the same id now match exactly, and disconnect or
                // stopCurrentLPCM called with currentLPCMZoneId.get() act on newZoneId.
                currentLPCMZoneId.set(newZoneId);
                return true;
            }


        }

        return false;
    }
}
