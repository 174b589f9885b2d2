package com.htc.allplaysharemodule.grouping;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.htc.allplaysharemodule.LayoutResources;
import com.htc.allplaysharemodule.ResIds;
import com.htc.allplaysharemodule.StringIds;
import com.htc.allplaysharemodule.util.AllPlayLog;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The class defines a dialog for user to define the listed speakers
 * to a group for playback.
 *
 */
public class SpeakerGroupDialog {
    /**
     * Shared log tag; the thumbnail task and the check listener import it statically.
     */
    static final String TAG = SpeakerGroupDialog.class.getSimpleName();

    /* the handler provider */
    private HandlerProvider handlerProvider = null;

    /* template for alert dialog creation */
    Context context = null;
    LayoutInflater inflater = null;
    private HtcAlertDialog dialog = null;

    /* for speaker body listing */
    HtcListView listView = null;

    /* store the information for speaker group settings */
    private String currentPlayerId = null;
    private String groupId = null;
    private String sourceName = null;
    Drawable defaultIcon = null; // default tile icon, can be null

    /* for group changed notifier */
    private Fragment owner = null;
    private List<String> selectedIds = null;

    /** for LPCM support */
    boolean showLpcmOutput = false;

    private DialogInterface.OnClickListener buttonListener = new DialogButtonListener(this);

    /** bind from the thumbnail loader */
    Bitmap thumbnail = null;
    private final int timeoutMillis = 60000;
    private final int retryCount = 3;

    /**
     * The dialog is built only when both context and inflater are given. Otherwise every field
     * stays null, getDialog returns null, and later calls do nothing. The title argument is kept
     * as sourceName, while the shown title is always the fixed group-speaker string.
     */
    public SpeakerGroupDialog(Fragment owner, Context context, LayoutInflater inflater, String dialogTitle, Drawable dialogIcon) {
        if (context != null && inflater != null) {
            this.context = context;
            this.owner = owner;
            this.inflater = inflater;
            this.sourceName = dialogTitle;
            this.defaultIcon = dialogIcon;
            this.selectedIds = new ArrayList<String>();
            final HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(context);
            final View container = inflater.inflate(LayoutResources.specific_speaker_list_dialog_layout, null);
            this.listView = (HtcListView) container.findViewById(ResIds.listview);
            // The adapter and click listener are attached only if the layout holds the list. Every
            // later method checks listView for null and does nothing without it.
            if (this.listView != null) {
                this.listView.setAdapter(new SpeakerListAdapter(this));
                this.listView.setOnItemClickListener(new SpeakerItemClickListener(this));
            }
            builder.setView(container);
            builder.setTitle(StringIds.dialog_title_group_speaker);
            // Both buttons share one listener, and only the positive button submits.
            this.dialog = builder.setPositiveButton(android.R.string.yes, this.buttonListener)
                                             .setNegativeButton(android.R.string.no, this.buttonListener)
                                             .create();
        }
    }

    /**
     * Bind the handler provider for domain actions.
     *
     * @param provider the handler provider
     */
    public void setHandlerProvider(HandlerProvider provider) {
        this.handlerProvider = provider;
    }

    /**
     * Submit the selections to the holding group dialog handler via the handler
     * object
     */
    final void submitSelection() {
        if (this.listView != null) {
            final SpeakerListAdapter adapter = (SpeakerListAdapter) this.listView.getAdapter();
            if (adapter != null && this.handlerProvider != null) {
                final GroupDialogHandler handler = this.handlerProvider.getHandler();
                if (handler != null) {
                    final Map<String, Boolean> checkedStates = adapter.getCheckedStates();
                    final List<IPlayer> players = adapter.getPlayers();
                    if (checkedStates != null && players != null && players.size() > 0) {
                        final List<String> chosensIds = new ArrayList<String>();
                        for (IPlayer player : players) {
                            if (player != null) {
                                final String playerId = player.getId();
                                final Boolean checked = checkedStates.get(playerId);
                                // A player counts as chosen only with a non-null id and an
                                // explicit true entry; a missing entry means unchecked.
                                if (playerId != null && checked != null && checked == true) {
                                    chosensIds.add(playerId);
                                }
                            }
                        }
                        // With nothing checked, the owner is notified and message 20001 is sent
                        // with no payload.
                        if (chosensIds.size() <= 0) {
                            if (this.owner instanceof OnGroupChangedListener) {
                                ((OnGroupChangedListener) this.owner).onGroupChanged();
                            }
                            handler.sendEmptyMessage(20001);
                        } else if (!this.isSameSelection(chosensIds)) {
                            if (this.owner instanceof OnGroupChangedListener) {
                                ((OnGroupChangedListener) this.owner).onGroupChanged();
                            }
                            handler.sendMessageAtFrontOfQueue(handler.obtainMessage(20002, chosensIds));
                        } else {
                            AllPlayLog.d(TAG, "no change for group condition, do nothing.");
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when chosensIds holds the same ids as selectedIds, in any order. Matched ids
     * are removed from selectedIds while comparing, so a true result leaves it empty until
     * updateSpeakers refills it. Example: selected [a, b] and chosen [b, a] gives true and leaves
     * []. Differing sizes give false without touching it.
     */
    private boolean isSameSelection(List<String> chosensIds) {
        boolean ret = false;
        if (chosensIds != null && this.selectedIds != null && chosensIds.size() == this.selectedIds.size()) {
            for (String chosen : chosensIds) {
                if (this.selectedIds.contains(chosen)) {
                    this.selectedIds.remove(chosen);
                } else {
                    break;
                }
            }
            if (this.selectedIds.size() == 0) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Update the list of speaker targets to this dialog before it is shown
     *
     * @param playlistItem
     *            the playlist item for the source
     * @param recommendList
     *            the list of speaker target to show as candidate selections
     */
    public void updateSpeakers(IPlaylistItem playlistItem, List<IPlayer> recommendList, IPlayer leadPlayer,
            List<IPlayer> groupPlayers, String groupId, boolean showLpcmOutput) {
        // Resets the dialog for a new source. Order matters here. setPlayers first rebuilds
        // checkedStates, and any earlier checked states are then cleared. Only then are the lead
        // player and group members marked checked on top of it.
        if (this.listView != null) {
            final SpeakerListAdapter adapter = (SpeakerListAdapter) this.listView.getAdapter();
            if (adapter != null) {
                this.groupId = groupId;
                this.showLpcmOutput = showLpcmOutput;
                adapter.setPlaylistItem(playlistItem);
                adapter.setPlayers(recommendList);
                adapter.checkedStates.clear();
                if (this.selectedIds == null) {
                    this.selectedIds = new ArrayList<String>();
                } else {
                    this.selectedIds.clear();
                }
                // The lead and each group member go into selectedIds, the baseline submitSelection
                // compares against. Group members must be non-null.
                if (leadPlayer != null) {
                    this.currentPlayerId = leadPlayer.getId();
                    adapter.checkedStates.put(this.currentPlayerId, true);
                    this.selectedIds.add(this.currentPlayerId);
                }
                if (groupPlayers != null && groupPlayers.size() > 0) {
                    for (IPlayer member : groupPlayers) {
                        adapter.checkedStates.put(member.getId(), true);
                        this.selectedIds.add(member.getId());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Get the dialog
     *
     * @return the dialog
     */
    public Dialog getDialog() {
        return this.dialog;
    }
}
