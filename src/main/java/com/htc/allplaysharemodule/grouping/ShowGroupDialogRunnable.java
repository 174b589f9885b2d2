/*
 * Builds the argument bundle for the activity's group dialog fragment and shows the dialog. The
 * constructor only captures the zone data it is given, while run reads the activity's zone id,
 * album art path and default art id at run time, so it must run where the fragment manager may be
 * used. Nothing happens if the fragment is already added, so repeated posts don't show it twice.
 */
package com.htc.allplaysharemodule.grouping;

import android.os.Bundle;

import com.htc.allplaysharemodule.util.AllPlayLog;
import com.htc.allplaysharemodule.util.DialogHelper;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;

import java.util.ArrayList;
import java.util.List;

class ShowGroupDialogRunnable implements Runnable {

    final AllPlayGroupActivity activity;
    private IPlaylistItem playlistItem = null;
    private IPlayer leadPlayer = null;
    private List<IPlayer> slavePlayers = null;
    private List<IPlayer> availablePlayers = null;
    private boolean lpcm = false;

    /**
     * The raw List parameters are stored into IPlayer-typed fields without element checks.
     */
    ShowGroupDialogRunnable(AllPlayGroupActivity activity, IPlaylistItem playlistItem, IPlayer leadPlayer,
            List slavePlayers, List availablePlayers, boolean lpcm) {
        this.activity = activity;

        this.playlistItem = playlistItem;
        this.leadPlayer = leadPlayer;
        this.slavePlayers = slavePlayers;
        this.availablePlayers = availablePlayers;
        this.lpcm = lpcm;
    }

    @Override
    public void run() {
        // The fragment is created once and then reused across runs through the activity field.
        if (activity.groupDialog == null) {
            activity.groupDialog = new GroupDialogFragment();
        }

        if (!activity.groupDialog.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_zone_id", activity.zoneId);
            bundle.putString("extra_albumart_path", activity.albumArtPath);
            bundle.putInt("extra_default_albumart_id", activity.defaultAlbumArtId);

            bundle.putParcelable("extra_current_playlist_item", playlistItem);
            bundle.putParcelable("extra_leader_player", leadPlayer);
            if (AllPlayLog.enabled) {
                AllPlayLog.debug(AllPlayGroupActivity.TAG, "mSlavePlayers = " + slavePlayers);
            }
            // Bundles accept only ArrayList, so an ArrayList is passed as is and any other list is
            // copied; a null list leaves the key absent.
            if (slavePlayers instanceof ArrayList)
                bundle.putParcelableArrayList("extra_slave_players", (ArrayList) slavePlayers);
            else if (slavePlayers != null)
                bundle.putParcelableArrayList("extra_slave_players",
                        new ArrayList<IPlayer>(slavePlayers));

            if (AllPlayLog.enabled) {
                AllPlayLog.debug(AllPlayGroupActivity.TAG, "mAvailablePlayers = " + availablePlayers);
            }
            if (availablePlayers instanceof ArrayList)
                bundle.putParcelableArrayList("extra_available_players",
                        (ArrayList) availablePlayers);
            else if (availablePlayers != null)
                bundle.putParcelableArrayList("extra_available_players",
                        new ArrayList<IPlayer>(availablePlayers));

            // Always stored, unlike the player lists.
            bundle.putBoolean("extra_is_lpcm", lpcm);

            // Arguments are replaced on each show, so a reused fragment gets fresh zone data.
            activity.groupDialog.setArguments(bundle);
            DialogHelper.showDialog(activity.getFragmentManager(), activity.groupDialog);
        }
    }
}
