/*
 * Hosts the speaker-grouping dialog and carries out the chosen zone change. onCreate reads the
 * zone, playlist item and players from the arguments and starts a background looper.
 * onCreateDialog builds a GroupSpeakerDialog once and feeds it that data. On OK, the dialog's
 * submitGroup calls onGroupOperation and then posts a delete or edit message, which
 * GroupMessageHandler runs off the main thread against the host activity's controller. On
 * dismissal the operationStarted flag picks the path: after a change the host is told to refresh,
 * otherwise the activity is finished through DismissRunnable.
 */
package com.htc.allplaysharemodule.grouping;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;

import com.htc.allplaysharemodule.connect.AllPlayController;
import com.htc.allplaysharemodule.log.Logger;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;

import java.util.List;

/**
 * group speakers dialog
 */
public class GroupDialogFragment extends DialogFragment
                                 implements GroupSpeakerDialog.OnGroupOperationListener {
    /**
     * this is the fragment host
     */
    public interface GroupHost {
        /**
         * get the group controller
         * @return the controller
         */
        public AllPlayController getGroupController();
        /**
         * when dialog dismissed, it is time for host to update UI.
         */
        public void onDialogDismissed();
    }

    private static final String TAG = GroupDialogFragment.class.getSimpleName();

    /**
     * Background thread whose looper runs GroupMessageHandler, so controller calls stay off the
     * main thread; it is started in onCreate and quit in onDestroy.
     */
    private HandlerThread handlerThread = null;
    GroupMessageHandler messageHandler = null;
    String zoneId;
    /**
     * Set by onGroupOperation when a submit changes the group; onDismiss uses it to choose between
     * notifying the host and finishing the activity.
     */
    private boolean operationStarted = false;

    private boolean lpcmAudio = false;
    private IPlaylistItem currentPlaylistItem = null;
    private IPlayer leaderPlayer = null;
    private List<IPlayer> slavePlayers = null;
    private List<IPlayer> availablePlayers = null;
    String albumArtPath = null;
    Drawable defaultAlbumArt = null;
    GroupSpeakerDialog speakerDialog = null;
    Handler mainHandler = new Handler();

    /**
     * Returns null when the fragment is detached or the activity is not a GroupHost, and the
     * message handler then drops the request; it is called on the background thread.
     */
    private AllPlayController getGroupController() {
        AllPlayController controller = null;
        Activity activity = getActivity();
        if (activity instanceof GroupHost) {
            controller = ((GroupHost) activity).getGroupController();
        }
        return controller;
    }

    /**
     * the message handler when group/ungroup speakers
     */
    public class GroupMessageHandler extends Handler {

        public GroupMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // The codes come from submitGroup: 20001 when no player is checked, 20002 carrying the
            // list of checked player ids.
            switch(msg.what) {
                case 20001: {
                    AllPlayController ctlr = getGroupController();
                    if (ctlr != null) {
                        ctlr.deleteZone(zoneId);
                        if (Logger.debugEnabled) {
                            Logger.debug(TAG, "delete zone, zoneId: " + zoneId);
                        }
                    }
                    break;
                }
                case 20002: {
                    AllPlayController ctlr = getGroupController();
                    if (ctlr != null) {
                        List<String> playerList = null;
                        // Anything other than a List in obj leaves playerList null, so no edit is
                        // made.
                        if (msg.obj instanceof List) {
                            try {
                                playerList = (List<String>) msg.obj;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        if (playerList != null) {
                            // Passes the checked ids, in player-list order, together with the zone
                            // id from the arguments.
                            ctlr.editZone(zoneId, playerList);
                            if (Logger.debugEnabled) {
                                Logger.debug(TAG, "edit zone, zoneId: " + zoneId);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * empty constructor
     */
    public GroupDialogFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity activity = getActivity();
        if (activity == null) {
            if (Logger.debugEnabled){
                Logger.warning(TAG, "onCreate(), cannot get activity.");
            }
            return;
        }

        // With no arguments every field keeps its default, so the adapter gets a null player list
        // and shows no rows.
        Bundle args = getArguments();
        if (args != null) {
            zoneId = args.getString("extra_zone_id");
            albumArtPath = args.getString("extra_albumart_path");
            // Defaults to -1 when absent; only ids above zero are looked up, so an absent or zero
            // id leaves defaultAlbumArt null.
            int defAlbumArtId = args.getInt("extra_default_albumart_id", -1);
            // These keys must hold objects of the cast types, otherwise the cast throws
            // ClassCastException.
            currentPlaylistItem =
                (IPlaylistItem)args.get("extra_current_playlist_item");
            leaderPlayer = (IPlayer)args.get("extra_leader_player");
            slavePlayers = (List<IPlayer>)args.get("extra_slave_players");
            availablePlayers = (List<IPlayer>)args.get("extra_available_players");
            lpcmAudio = args.getBoolean("extra_is_lpcm");

            if (defAlbumArtId > 0) {
                try {
                    Resources res = activity.getResources();
                    defaultAlbumArt = res.getDrawable(defAlbumArtId);
                } catch (Resources.NotFoundException nfe) {
                    if (Logger.debugEnabled){
                        Logger.debug(TAG, "onCreate: resource not found exception: " + nfe);
                    }
                }
            }
        } else {
            if (Logger.debugEnabled){
                Logger.warning(TAG, "onCreate() bundle is null");
            }
        }

        // getLooper blocks until the thread's looper exists, so messageHandler is ready when
        // onCreate returns.
        this.handlerThread = new HandlerThread(GroupDialogFragment.TAG);
        this.handlerThread.start();
        this.messageHandler = new GroupMessageHandler(this.handlerThread.getLooper());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built once and reused if the fragment recreates its dialog, but its
        // content is reloaded from the argument fields on every call, which resets the checkmarks
        // to the leader and slaves.
        if (speakerDialog == null) {
            Activity activity = getActivity();
            if (activity == null) {
                if (Logger.debugEnabled){
                    Logger.warning(TAG, "onCreateDialog(), getActivity() is null");
                }
                return super.onCreateDialog(savedInstanceState);
            }
            LayoutInflater inflater = activity.getLayoutInflater();
            speakerDialog = new GroupSpeakerDialog(this, activity, inflater, albumArtPath, defaultAlbumArt);
        }
        Dialog dlg = speakerDialog.getDialog();
        // The provider reads messageHandler at submit time rather than capturing it now.
        speakerDialog.setHandlerProvider(new GroupHandlerProvider(this));
        speakerDialog.updateContent(currentPlaylistItem, availablePlayers,
                                    leaderPlayer, slavePlayers, zoneId, lpcmAudio);
        return dlg;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        Activity activity = getActivity();
        if (activity == null) {
            if (Logger.debugEnabled){
                Logger.warning(TAG, "onDismiss(), activity is null.");
            }
        } else if (this.operationStarted) {
            if (activity instanceof GroupHost) {
                GroupHost host = (GroupHost)activity;
                host.onDialogDismissed();
            }
        } else {
            // No change was made (cancel, or OK with the same selection), so the activity is
            // finished on a later turn of the main looper instead of inside the dismiss callback.
            Handler handler = new Handler();
            Runnable run = new DismissRunnable(this, activity);
            handler.postDelayed(run, 0);
        }
    }

    @Override
    public void onDestroy() {
        if (this.handlerThread != null) {
            // quitSafely lets messages that are already due, such as an edit posted just before
            // dismissal, run before the looper stops.
            this.handlerThread.quitSafely();
        }
        super.onDestroy();
    }

    @Override
    public void onGroupOperation() {
        if (Logger.debugEnabled){
            Logger.debug(TAG, "onServiceGroupOperation");
        }
        // Called by submitGroup just before it posts the delete or edit message.
        this.operationStarted = true;
    }
}
