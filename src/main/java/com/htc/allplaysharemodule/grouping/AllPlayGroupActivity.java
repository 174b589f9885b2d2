/*
 * Hosts the speaker grouping dialog for one zone and follows up on the grouping result. Setup
 * values come from saved state or the launching intent; once the service connects, a background
 * handler looks up the zone and posts a FragmentShower to the UI thread to show
 * GroupDialogFragment. When that dialog closes a progress dialog appears, and a later delete-zone
 * or edit-zone result goes through the UI handler, which either closes the progress dialog or, for
 * launches from now playing, switches zone on the background handler and opens the playback
 * viewer. Finishing the activity is gated by the stopped and finishOnRestart flags.
 */
package com.htc.allplaysharemodule.grouping;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;

import com.htc.allplaysharemodule.ResourceIds;
import com.htc.allplaysharemodule.activity.ServiceActivity;
import com.htc.allplaysharemodule.connect.AllPlayController;
import com.htc.allplaysharemodule.dialog.DelayDismissDialogWrapper;
import com.htc.allplaysharemodule.dialog.DialogWrapper;
import com.htc.allplaysharemodule.log.Logger;
import com.htc.allplaysharemodule.log.UiHelper;
import com.htc.lib1.cc.app.HtcProgressDialog;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;
import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements GroupHost so the dialog can reach the service through getGroupController and report
 * its closing through onDialogDismissed.
 */
public class AllPlayGroupActivity extends ServiceActivity implements GroupDialogFragment.GroupHost {
    static final String TAG = AllPlayGroupActivity.class.getSimpleName();
    private GroupDialogFragment groupFragment;
    /**
     * Package-private so PlaybackViewerLauncher can dismiss it; set back to null by DismissHandler
     * and by onStop, so the next showLoadingDialog builds a fresh wrapper.
     */
    DelayDismissDialogWrapper progressDialog;
    /**
     * Defaults to true when neither saved state nor intent supplies it; while true, onRestart
     * finishes the activity and onStop dismisses the group fragment.
     */
    private boolean finishOnRestart = true;
    /**
     * When true, a zone result switches to that zone and opens the playback viewer instead of only
     * dismissing the progress dialog.
     */
    private boolean fromNowPlaying = false;
    /**
     * Key for finding the zone in getZones(); while null no zone matches, and the fragment is
     * shown without leader, slaves or current item.
     */
    private String zoneId = null;
    private String albumArtPath = null;
    private int defaultAlbumArtId = -1;
    /**
     * Starts at 0, but onCreate falls back to 1 when the extra is missing. getServiceType
     * returns this value.
     */
    private int serviceType = 0;
    private Handler uiMessageHandler = null;
    private ServiceMessageHandler serviceHandler = null;
    private HandlerThread handlerThread = null;
    /**
     * zoneResultMsg goes to uiMessageHandler; switchZoneMsg and updateServiceMsg go to
     * serviceHandler.
     */
    private final int zoneResultMsg = 10001;
    private final int switchZoneMsg = 20001;
    private final int updateServiceMsg = 20002;
    /**
     * Set in onStop and cleared in onRestart; finishActivityIfInForeground reads it to decide
     * between finishing now and leaving it to onRestart.
     */
    boolean stopped = false;

    /**
     * Clearing the field lets the next showLoadingDialog build a new wrapper; whether the activity
     * finishes follows finishActivityIfInForeground's rules.
     */
    private class DismissHandler implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            AllPlayGroupActivity.this.progressDialog = null;
            if (Logger.debugEnabled) {
                Logger.info(AllPlayGroupActivity.TAG, "onDismiss GroupProgressDialog, finish AllPlayGroupActivity.");
            }
            AllPlayGroupActivity.this.finishActivityIfInForeground();
        }
    }

    /**
     * Built on the service thread with a snapshot of the zone data and run on the UI thread, where
     * the fragment is shown.
     */
    private class FragmentShower implements Runnable {
        private boolean lpcm = false;
        private IPlayer leaderPlayer = null;
        private IPlaylistItem playlistItem = null;
        private List<IPlayer> slavePlayers = null;
        private List<IPlayer> availablePlayers = null;

        FragmentShower(IPlaylistItem item, IPlayer leader, List<IPlayer> slavePlayers, List<IPlayer> availablePlayers, boolean lpcm) {
            this.playlistItem = item;
            this.leaderPlayer = leader;
            this.slavePlayers = slavePlayers;
            this.availablePlayers = availablePlayers;
            this.lpcm = lpcm;
        }

        @Override
        public void run() {
            // The fragment is created once and reused, and arguments are only set while it is not
            // added, so a repeated update message while the dialog is up does nothing.
            if (AllPlayGroupActivity.this.groupFragment == null) {
                AllPlayGroupActivity.this.groupFragment = new GroupDialogFragment();
            }
            if (!AllPlayGroupActivity.this.groupFragment.isAdded()) {
                Bundle args = new Bundle();
                args.putString("extra_zone_id", AllPlayGroupActivity.this.zoneId);
                args.putString("extra_albumart_path", AllPlayGroupActivity.this.albumArtPath);
                args.putInt("extra_default_albumart_id", AllPlayGroupActivity.this.defaultAlbumArtId);
                args.putParcelable("extra_current_playlist_item", this.playlistItem);
                args.putParcelable("extra_leader_player", this.leaderPlayer);
                if (Logger.debugEnabled) {
                    Logger.debug(AllPlayGroupActivity.TAG, "mSlavePlayers = " + this.slavePlayers);
                }
                // The Bundle needs an ArrayList, so other List types are copied; a null list
                // leaves the key out of the arguments instead of storing null.
                if (this.slavePlayers instanceof ArrayList) {
                    args.putParcelableArrayList("extra_slave_players", (ArrayList) this.slavePlayers);
                } else if (this.slavePlayers != null) {
                    args.putParcelableArrayList("extra_slave_players", new ArrayList<>(this.slavePlayers));
                }
                if (Logger.debugEnabled) {
                    Logger.debug(AllPlayGroupActivity.TAG, "mAvailablePlayers = " + this.availablePlayers);
                }
                if (this.availablePlayers instanceof ArrayList) {
                    args.putParcelableArrayList("extra_available_players", (ArrayList) this.availablePlayers);
                } else if (this.availablePlayers != null) {
                    args.putParcelableArrayList("extra_available_players", new ArrayList<>(this.availablePlayers));
                }
                args.putBoolean("extra_is_lpcm", this.lpcm);
                AllPlayGroupActivity.this.groupFragment.setArguments(args);
                UiHelper.showDialog(AllPlayGroupActivity.this.getFragmentManager(), AllPlayGroupActivity.this.groupFragment);
            }
        }
    }

    /**
     * Bound to handlerThread's looper, so the service calls here stay off the main thread.
     */
    class ServiceMessageHandler extends Handler {
        // Outer activity, used by PlaybackViewerLauncher.
        final AllPlayGroupActivity activity = AllPlayGroupActivity.this;

        /**
         * Receives handlerThread's looper from onCreate, so every message here runs on that
         * background thread.
         */
        public ServiceMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Read afresh on each message, and each branch checks it for null before use.
            AllPlayController allPlaySevice = AllPlayGroupActivity.this.allPlayService;
            switch (msg.what) {
                case switchZoneMsg: {
                    if (allPlaySevice == null) {
                        if (Logger.debugEnabled) {
                            Logger.warning(AllPlayGroupActivity.TAG, "NONUI_MSG_SWITCH_ZONE, service is null");
                        }
                        return;
                    }
                    // A null or non-IZone obj is ignored without switching.
                    IZone iZone = msg.obj instanceof IZone ? (IZone) msg.obj : null;
                    if (iZone != null) {
                        if (Logger.debugEnabled) {
                            Logger.debug(AllPlayGroupActivity.TAG, "service.switchZone(), zoneId: " + iZone.getZoneId());
                        }
                        // The switch runs here on the background thread; only the UI part, closing
                        // the progress dialog and starting the viewer, is posted to the UI thread.
                        allPlaySevice.switchZone(iZone.getZoneId());
                        AllPlayGroupActivity.this.runOnUiThread(new PlaybackViewerLauncher(this, iZone));
                    }
                    return;
                }
                case updateServiceMsg: {
                    if (allPlaySevice != null) {
                        IZone zone = null;
                        IPlayer leader = null;
                        List<IPlayer> slavePlayers = null;
                        List<IPlaylistItem> itemList = null;
                        boolean islpcm = false;
                        IPlaylistItem currentItem = null;
                        List<IZone> allZones = allPlaySevice.getZones();
                        if (allZones != null && allZones.size() > 0) {
                            for (IZone candidate : allZones) {
                                // Takes the first zone whose id equals zoneId; with a null zoneId
                                // nothing matches.
                                if (candidate != null && AllPlayGroupActivity.this.zoneId != null && AllPlayGroupActivity.this.zoneId.equals(candidate.getZoneId())) {
                                    zone = candidate;
                                    break;
                                }
                            }
                            // With no match, leader and slaves stay null and lpcm false, yet the
                            // fragment is still shown with the player list below.
                            if (zone != null) {
                                islpcm = zone.isLPCM();
                                leader = zone.getLeadPlayer();
                                slavePlayers = zone.getSlavePlayers();
                                itemList = zone.getPlaylistItems();
                            }
                        }
                        // Example: a zone with 3 playlist items leads to a getCurrentPlaylistItem
                        // call for zoneId; with 0 items or no zone found, the current item stays
                        // null.
                        int itemCount = itemList != null ? itemList.size() : 0;
                        if (itemCount > 0) {
                            currentItem = allPlaySevice.getCurrentPlaylistItem(AllPlayGroupActivity.this.zoneId);
                        }
                        // getPlayers() is passed as the available players whether or not a zone
                        // was found.
                        AllPlayGroupActivity.this.runOnUiThread(new FragmentShower(currentItem, leader, slavePlayers, allPlaySevice.getPlayers(), islpcm));
                    }
                    return;
                }
                default:
                    return;
            }
        }
    }

    @Override
    public void onConnected(AllPlayController service) {
        super.onConnected(service);
        if (Logger.debugEnabled) {
            Logger.warning(TAG, "onAllPlayServiceConnected()");
        }
        if (this.serviceHandler != null) {
            this.serviceHandler.sendEmptyMessage(updateServiceMsg);
        }
    }

    @Override
    public void onDisconnected() {
        super.onDisconnected();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState == null) {
            if (Logger.debugEnabled) {
                Logger.warning(TAG, "onSaveInstanceState(), icicle == null");
            }
        } else {
            outState.putString("extra_zone_id", this.zoneId);
            outState.putString("extra_albumart_path", this.albumArtPath);
            outState.putInt("extra_default_albumart_id", this.defaultAlbumArtId);
            outState.putBoolean("extra_from_allplay_now_playing", this.fromNowPlaying);
            outState.putBoolean("extra_finish_activity_in_onrestart", this.finishOnRestart);
            outState.putInt("extra_bind_service_type", this.serviceType);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the intent, and both branches share the defaults: album art id -1,
        // not from now playing, finish on restart, service type 1. With neither present, the field
        // initializers stay, so serviceType remains 0.
        if (savedInstanceState != null) {
            this.zoneId = savedInstanceState.getString("extra_zone_id");
            this.albumArtPath = savedInstanceState.getString("extra_albumart_path");
            this.defaultAlbumArtId = savedInstanceState.getInt("extra_default_albumart_id", -1);
            this.fromNowPlaying = savedInstanceState.getBoolean("extra_from_allplay_now_playing", false);
            this.finishOnRestart = savedInstanceState.getBoolean("extra_finish_activity_in_onrestart", true);
            this.serviceType = savedInstanceState.getInt("extra_bind_service_type", 1);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                this.zoneId = intent.getStringExtra("extra_zone_id");
                this.albumArtPath = intent.getStringExtra("extra_albumart_path");
                this.defaultAlbumArtId = intent.getIntExtra("extra_default_albumart_id", -1);
                this.fromNowPlaying = intent.getBooleanExtra("extra_from_allplay_now_playing", false);
                this.finishOnRestart = intent.getBooleanExtra("extra_finish_activity_in_onrestart", true);
                this.serviceType = intent.getIntExtra("extra_bind_service_type", 1);
            }
        }
        if (Logger.debugEnabled) {
            Logger.debug(TAG, "[onCreate] mServiceType = " + this.serviceType);
        }
        // The no-argument Handler binds to the looper of the thread running onCreate; start must
        // come before getLooper, which returns null for a thread that is not alive.
        this.uiMessageHandler = new UiMessageHandler();
        this.handlerThread = new HandlerThread(TAG);
        this.handlerThread.start();
        this.serviceHandler = new ServiceMessageHandler(this.handlerThread.getLooper());
        requestWindowFeature(1);
        setContentView(ResourceIds.layout.main_allplay_group_activity_layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(17170445);
            getWindow().addFlags(67108864);
        }
    }

    @Override
    protected void onRestart() {
        // stopped is cleared first; with finishOnRestart the activity finishes with no transition
        // animation, completing a finish that finishActivityIfInForeground left pending while
        // stopped.
        this.stopped = false;
        super.onRestart();
        if (this.finishOnRestart) {
            this.enabled = false;
            finish();
            overridePendingTransition(0, 0);
        }
        if (Logger.debugEnabled) {
            Logger.debug(TAG, "onRestart");
        }
    }

    @Override
    protected void onStart() {
        if (Logger.debugEnabled) {
            Logger.debug(TAG, "onStart");
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        if (Logger.debugEnabled) {
            Logger.debug(TAG, "onResume");
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        if (Logger.debugEnabled) {
            Logger.debug(TAG, "onStop");
        }
        // Set before the dialog is dropped, so if that dismissal reaches DismissHandler,
        // finishActivityIfInForeground already sees the activity as stopped.
        this.stopped = true;
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismissImmediately();
            this.progressDialog = null;
        }
        if (this.finishOnRestart && this.groupFragment != null) {
            this.groupFragment.dismissAllowingStateLoss();
        }
        // Removing all queued messages and runnables on both handlers drops any pending update,
        // zone result or switch; runnables posted through runOnUiThread are not on these handlers
        // and are not removed.
        if (this.serviceHandler != null) {
            this.serviceHandler.removeCallbacksAndMessages(null);
        }
        if (this.uiMessageHandler != null) {
            this.uiMessageHandler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (Logger.debugEnabled) {
            Logger.debug(TAG, "onDestroy");
        }
        if (this.handlerThread != null) {
            // quitSafely lets messages already due run before the looper stops; later messages
            // sent to serviceHandler are not delivered.
            this.handlerThread.quitSafely();
        }
        super.onDestroy();
    }

    /**
     * Finishes now unless both finishOnRestart and stopped are true, in which case onRestart
     * finishes it later. Example: finishOnRestart false and stopped true still finishes
     * immediately.
     */
    protected void finishActivityIfInForeground() {
        if (Logger.debugEnabled) {
            Logger.debug(TAG, "finishActivityIfInForeground: mStop = " + this.stopped + ", mNeedFinishInOnrestart = " + this.finishOnRestart);
        }
        if (!this.finishOnRestart || !this.stopped) {
            finish();
        }
    }

    @Override
    protected int getServiceType() {
        return this.serviceType;
    }

    /**
     * Does nothing once the activity is destroyed. The wrapper is built once and reused while
     * progressDialog is non-null; the message is set on every call, and a null Resources only
     * skips the message.
     */
    private void showLoadingDialog() {
        if (!isDestroyed()) {
            if (this.progressDialog == null) {
                HtcProgressDialog progressdialog = new HtcProgressDialog(this);
                progressdialog.setProgressStyle(0);
                this.progressDialog = new DelayDismissDialogWrapper(new DialogWrapper(progressdialog));
                this.progressDialog.setCancelableOnTouchOutside(false);
                this.progressDialog.setDismissListener(new DismissHandler());
            }
            Resources res = getResources();
            if (res != null) {
                this.progressDialog.setMessage(res.getText(ResourceIds.string.progress_dialog_updating_speaker_status));
            } else if (Logger.debugEnabled) {
                Logger.warning(TAG, "showLoadingDialog, res is null.");
            }
            this.progressDialog.show();
        }
    }

    @Override
    public void deleteZoneResult(int errorCode) {
        if (Logger.debugEnabled) {
            Logger.debug(TAG, "onDeleteZoneResult(), errorEvent: " + errorCode);
        }
        IZone zone = null;
        AllPlayController allPlaySevice = this.allPlayService;
        if (allPlaySevice != null) {
            List<IZone> zoneList = allPlaySevice.getZoneList();
            if (zoneList != null && zoneList.size() > 0) {
                zone = zoneList.get(0);
            }
        }
        if (this.uiMessageHandler != null) {
            this.uiMessageHandler.sendMessage(this.uiMessageHandler.obtainMessage(zoneResultMsg, zone));
        }
    }

    @Override
    public void editZoneResult(String editedZoneId, int errorCode) {
        if (Logger.debugEnabled) {
            Logger.debug(TAG, "onEditZoneResult(), errorEvent: " + errorCode + ", zoneId: " + editedZoneId);
        }
        IZone zone = null;
        AllPlayController allPlaySevice = this.allPlayService;
        if (allPlaySevice != null) {
            List<IZone> allZones = allPlaySevice.getZones();
            if (editedZoneId != null && allZones != null) {
                for (IZone z : allZones) {
                    if (editedZoneId.equals(z.getZoneId())) {
                        zone = z;
                        if (Logger.debugEnabled) {
                            Logger.debug(TAG, "onEditZoneResult(), find zone in getAllZoneList(), zoneId: " + editedZoneId);
                        }
                    }
                }
            } else if (allZones != null && allZones.size() > 0) {
                zone = allZones.get(0);
            }
        }
        if (this.uiMessageHandler != null) {
            this.uiMessageHandler.sendMessage(this.uiMessageHandler.obtainMessage(zoneResultMsg, zone));
        }
    }

    @Override
    public void onDialogDismissed() {
        showLoadingDialog();
    }

    @Override
    public AllPlayController getGroupController() {
        return this.allPlayService;
    }

    /**
     * Runs on the looper of the thread that ran onCreate and handles only zoneResultMsg.
     */
    private class UiMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msgUI) {
            switch (msgUI.what) {
                case zoneResultMsg:
                    IZone zone = null;
                    // A null or non-Parcelable obj leaves zone null.
                    if (msgUI.obj instanceof Parcelable) {
                        zone = (IZone) msgUI.obj;
                    }
                    // A progress dialog that is no longer showing is taken as cancelled by the
                    // user, and the activity finishes under finishActivityIfInForeground's rules.
                    if (AllPlayGroupActivity.this.progressDialog != null && AllPlayGroupActivity.this.progressDialog.isShowing()) {
                        // On this path the progress dialog stays open and PlaybackViewerLauncher
                        // closes it after the switch; otherwise it is dismissed below, which leads
                        // to DismissHandler.
                        if (AllPlayGroupActivity.this.fromNowPlaying && zone != null && AllPlayGroupActivity.this.serviceHandler != null) {
                            if (Logger.debugEnabled) {
                                Logger.info(AllPlayGroupActivity.TAG, "mIsFromAllPlayNowPlaying, switchZone and enter now playing view, zoneId: " + zone.getZoneId());
                            }
                            Message attMsg = AllPlayGroupActivity.this.serviceHandler.obtainMessage(switchZoneMsg, zone);
                            AllPlayGroupActivity.this.serviceHandler.sendMessage(attMsg);
                            return;
                        }
                        AllPlayGroupActivity.this.progressDialog.dismiss();
                        return;
                    }
                    if (Logger.debugEnabled) {
                        Logger.info(AllPlayGroupActivity.TAG, "user has cancel progress dialog");
                    }
                    AllPlayGroupActivity.this.finishActivityIfInForeground();
                    return;
                default:
                    return;
            }
        }
    }
}
