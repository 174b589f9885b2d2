/*
 * Feeds the speaker dialog's list: row 0 is a header describing the source, or the LPCM output
 * label, and each later row is one player with a checkbox. Checked states live in a map keyed by
 * player id rather than in the views, so recycled rows are re-checked from the map. Toggles flow
 * back into the map through SpeakerCheckedChangeListener, and SpeakerGroupDialog seeds the map and
 * later reads it. The header artwork comes from the dialog's thumbnail field, which
 * ThumbnailLoadTask fills asynchronously before calling notifyDataSetChanged.
 */
package com.htc.allplaysharemodule.grouping;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.htc.allplaysharemodule.LayoutResources;
import com.htc.allplaysharemodule.ResIds;
import com.htc.allplaysharemodule.StringIds;
import com.htc.allplaysharemodule.util.DialogHelper;
import com.htc.lib1.cc.widget.HtcCheckBox;
import com.htc.lib1.cc.widget.HtcCompoundButton;
import com.htc.lib1.cc.widget.HtcListItem2LineText;
import com.htc.lib1.cc.widget.HtcListItemTileImage;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class defines the adapter view for speaker listing on a
 * SpeakerGroupDialog
 *
 */
class SpeakerListAdapter extends BaseAdapter {
    /**
     * Dialog that supplies the inflater, context, default icon, LPCM flag and loaded thumbnail
     * used when building rows.
     */
    final SpeakerGroupDialog owner;

    /* the data from the players (aka. targets) */
    private List<IPlayer> players = null;
    /**
     * Source item shown in the header; null selects the empty-item text.
     */
    private IPlaylistItem playlistItem = null;

    /* the item selection flags */
    Map<String, Boolean> checkedStates = new HashMap<String, Boolean>();

    /* for checked state changed */
    private HtcCompoundButton.OnCheckedChangeListener checkListener = new SpeakerCheckedChangeListener(this);

    SpeakerListAdapter(SpeakerGroupDialog owner) {
        this.owner = owner;
    }

    /**
     * Get the players data
     *
     * @return the list of players
     */
    public List<IPlayer> getPlayers() {
        return this.players;
    }

    /**
     * Get the player selection states
     *
     * @return the player selection states
     */
    public Map<String, Boolean> getCheckedStates() {
        // Returns the live map, so callers see later toggles; a reference held across a setPlayers
        // call goes stale, since that call replaces the map.
        return this.checkedStates;
    }

    /**
     * Set the data to this adapter
     *
     * @param results
     *            the data as a list of player
     */
    public void setPlayers(List<IPlayer> results) {
        // store the current checked states
        final Map<String, Boolean> stored = this.checkedStates;
        this.players = results;
        // A fresh map drops ids that are no longer listed, and the loop below carries over states
        // for ids still present. Example: stored {A=true, B=false} with new players [B, C] gives
        // {B=false}, and C starts unchecked.
        this.checkedStates = new HashMap<String, Boolean>();
        if (this.players != null && this.players.size() > 0) {
            for (IPlayer player : this.players) {
                if (player != null) {
                    final String playerId = player.getId();
                    if (stored.containsKey(playerId)) {
                        // make a copy of former checked state for the current
                        // checked states mapping
                        this.checkedStates.put(playerId, stored.get(playerId));
                    }
                }
            }
        }
    }

    /**
     * Set the playlist item to this adapter
     *
     * @param item
     *            the playlist item, ex: the source
     */
    public void setPlaylistItem(IPlaylistItem item) {
        this.playlistItem = item;
        // A non-null thumbnail URL starts a background load, and until it finishes the dialog
        // keeps whatever thumbnail it held before; otherwise the old thumbnail is cleared so the
        // header falls back to the default icon.
        if (this.playlistItem != null && this.playlistItem.getThumbnailURL() != null) {
            new ThumbnailLoadTask(this.owner).execute(this.playlistItem.getThumbnailURL());
        } else {
            this.owner.thumbnail = null;
        }
    }

    /**
     * Counts the header plus one row per player, so 3 players give 4 rows; a null list gives 0,
     * which means not even the header is shown.
     */
    @Override
    public int getCount() {
        // one more for header
        return (this.players == null ? 0 : (players.size() + 1));
    }

    @Override
    public Object getItem(int position) {
        // buildSpeakerView subtracts one before calling this, to skip the header row.
        return (position >= 0 && position < this.getCount() ? players.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 0 is the header and type 1 is a speaker, and getViewTypeCount reports 2, so the list
     * recycles the two kinds separately and each builder gets back views carrying its own holder
     * class.
     */
    @Override
    public int getItemViewType(int position) {
        return (position == 0 ? 0 : 1);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return (position == 0 ? buildHeaderView(convertView) : buildSpeakerView(position, convertView));
    }

    private View buildHeaderView(View convertView) {
        HeaderViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            // Without an inflater a blank view with no holder is returned, and all binding is
            // skipped.
            if (this.owner.inflater != null) {
                view = this.owner.inflater.inflate(LayoutResources.common_group_list_header, null);
                holder = new HeaderViewHolder();
                holder.iconView = (HtcListItemTileImage) view.findViewById(ResIds.list_item_albumart);
                holder.textView = (HtcListItem2LineText) view.findViewById(ResIds.list_item_text);
                view.setTag(holder);
            } else {
                view = new View(this.owner.context);
                return view;
            }
        } else {
            // A recycled header view already carries the holder set in the inflate branch.
            holder = (HeaderViewHolder) view.getTag();
        }
        // LPCM mode ignores the playlist item and shows a fixed label with no secondary line.
        if (this.owner.showLpcmOutput) {
            if (this.owner.defaultIcon != null) {
                holder.iconView.setTileImageDrawable(this.owner.defaultIcon);
            }
            holder.textView.setPrimaryText(StringIds.lpcm_audio_output);
            holder.textView.setSecondaryTextVisibility(View.GONE);
        } else {
            if (this.playlistItem == null) {
                // default icon for empty title
                if (this.owner.defaultIcon != null) {
                    holder.iconView.setTileImageDrawable(this.owner.defaultIcon);
                }
                holder.textView.setPrimaryText(StringIds.empty_playlist_item_info);
                holder.textView.setSecondaryTextVisibility(View.GONE);
            } else {
                // Prefers the loaded thumbnail, then the default icon; if both are null, the image
                // view keeps whatever it showed last.
                if (this.owner.thumbnail != null) {
                    holder.iconView.setTileImageBitmap(this.owner.thumbnail);
                } else if (this.owner.defaultIcon != null) {
                    // default icon when no thumbnail is loaded
                    holder.iconView.setTileImageDrawable(this.owner.defaultIcon);
                }
                // prepare text to show for unknown or empty metadata
                final String title = this.playlistItem.getTitle();
                final String artist = this.playlistItem.getArtist();
                // Substitutes the localized untitled text when DialogHelper flags the title and a
                // context exists; otherwise the raw title is shown. The artist line works the same
                // way.
                final String titleString = (DialogHelper.isUntitled(title) && this.owner.context != null ? this.owner.context.getString(StringIds.untitled) : title);
                final String artistString = (DialogHelper.isUnknownArtist(artist) && this.owner.context != null ? this.owner.context.getString(StringIds.unknown_artist_name) : artist);
                holder.textView.setPrimaryText(titleString);
                holder.textView.setSecondaryText(artistString);
                holder.textView.setSecondaryTextVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    private View buildSpeakerView(int position, View convertView) {
        SpeakerViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            if (this.owner.inflater != null) {
                view = this.owner.inflater.inflate(LayoutResources.common_group_list_item, null);
                holder = new SpeakerViewHolder();
                holder.nameText = (HtcListItem2LineText) view.findViewById(ResIds.list_item_text);
                holder.checkBox = (HtcCheckBox) view.findViewById(ResIds.list_item_checkbox);
                // The checkbox ignores direct taps, so toggling goes through the row click handled
                // by SpeakerItemClickListener.
                holder.checkBox.setClickable(false);
                view.setTag(holder);
            } else {
                view = new View(this.owner.context);
                return view;
            }
        } else {
            holder = (SpeakerViewHolder) view.getTag();
        }
        // Row position 1 maps to player index 0, because row 0 is the header.
        final IPlayer player = (IPlayer) this.getItem(position - 1);
        if (player != null) {
            holder.nameText.setPrimaryText(player.getDisplayName());
            holder.nameText.setSecondaryText(player.getWifiSSID());
            holder.nameText.setSecondaryTextVisibility(View.VISIBLE);
        } else {
            // A null entry in the player list shows a placeholder name and gets a null id below.
            holder.nameText.setPrimaryText(StringIds.unknown_speaker);
            holder.nameText.setSecondaryTextVisibility(View.GONE);
        }
        final String playerId = (player != null ? player.getId() : null);
        // The tag is set before the listener and setChecked, so any callback fired while the state
        // is restored records it under this row's player id and not under the id a recycled view
        // held before.
        holder.checkBox.setTag(playerId);
        holder.checkBox.setOnCheckedChangeListener(this.checkListener);
        boolean isCheckedState = false;
        if (this.checkedStates != null) {
            final Boolean checked = this.checkedStates.get(playerId);
            // A player with no map entry, such as a new one left out by setPlayers, shows
            // unchecked.
            isCheckedState = (checked != null ? checked.booleanValue() : false);
            holder.checkBox.setChecked(isCheckedState);
        }
        return view;
    }
}
