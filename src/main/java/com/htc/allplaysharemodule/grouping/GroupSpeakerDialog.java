/*
 * Builds and drives the speaker-selection alert: a list whose first row shows the current track or
 * the LPCM output, and whose other rows are players with checkboxes. updateContent loads the
 * players, marks the leader and slaves checked, and records those ids as a baseline. Checkbox
 * changes, whether from a row tap or from binding, land in the adapter's checkedStates map. When
 * OK is pressed, submitGroup turns the checked ids into a delete-zone or edit-zone message for the
 * fragment's handler, and sends nothing when the selection equals the baseline. An AsyncTask
 * fetches the album art into a field that the header reads.
 */
package com.htc.allplaysharemodule.grouping;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.htc.allplaysharemodule.ResourceIds;
import com.htc.allplaysharemodule.log.Logger;
import com.htc.allplaysharemodule.log.UiHelper;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcCheckBox;
import com.htc.lib1.cc.widget.HtcListItem2LineText;
import com.htc.lib1.cc.widget.HtcListItemTileImage;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IPlaylistItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupSpeakerDialog {
    /**
     * Handler provider for grouping operation
     */
    public interface HandlerProvider {
        /**
         * get handler for this grouping dialog
         * @return handler
         */
        GroupDialogFragment.GroupMessageHandler getMessageHandler();
    }

    /**
     * Callback interface for grouping
     */
    public interface OnGroupOperationListener {
        /**
         * when user press "OK"
         */
        void onGroupOperation();
    }
    
    /**
     * Source of the message handler at submit time; submitGroup does nothing while it is null.
     */
    private HandlerProvider handlerProvider = null;
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Stays null when the constructor gets a null context or inflater, and getDialog then returns
     * null.
     */
    private HtcAlertDialog alertDialog = null;
    private HtcListView listView = null;
    private String firstPlayerId = null;
    private String zoneName = null;
    private String albumArtPath = null;
    private Drawable defaultAlbumArt = null;
    private Fragment fragment = null;
    /**
     * Baseline of ids checked by updateContent, the leader first and then each slave;
     * isSameSelection consumes it while comparing.
     */
    private List<String> selectedIds = null;
    /**
     * When true, the header shows the LPCM text and the default art in place of track info.
     */
    private boolean lpcm = false;


    private DialogInterface.OnClickListener buttonListener = new DialogButtonListener(this);
    /**
     * Latest downloaded thumbnail, written by BitmapLoadTask on the main thread and read by the
     * header row; when it is null the header uses the default art.
     */
    private Bitmap albumArt = null;

    /**
     * Connect and read timeout in milliseconds: 60*1000 = 60 seconds each.
     */
    private final int timeout = 60*1000;
    private final int retries = 3;

    static final String TAG = GroupSpeakerDialog.class.getSimpleName();

    /**
     * the holder to save UI view
     */
    static class ItemViewHolder {
        HtcListItem2LineText textView = null;
        HtcCheckBox checkBox = null;
    }

    private static class HeaderViewHolder {
        HtcListItemTileImage albumArtView = null;
        HtcListItem2LineText primaryTextView = null;
    }

    /**
     * Row 0 is the header and rows 1..n map to players[0..n-1]; the two view types keep each
     * recycled view paired with its own holder class.
     */
    class PlayerListAdapter extends BaseAdapter {
        private List<IPlayer> players = null;
        private IPlaylistItem playlistItem = null;
        /**
         * Maps player id to checked flag, and ids absent from the map render unchecked;
         * CheckedChangeListener and updateContent write it, submitGroup reads it.
         */
        Map<String, Boolean> checkedStates = new HashMap<String, Boolean>();
        private CompoundButton.OnCheckedChangeListener checkListener = new CheckedChangeListener(this);
        private BitmapLoadTask bitmapTask = null;

        private PlayerListAdapter(){
        }

        public List<IPlayer> getPlayers() {
            return players;
        }

        public Map<String, Boolean> getCheckedStates() {
            return checkedStates;
        }

        /**
         * Keeps only the entries whose id is still in the new list, e.g. old {A:true, D:true} with
         * players [A, B] becomes {A:true}; a null or empty list leaves the map empty.
         */
        public void setPlayers(List<IPlayer> players){
            this.players = players;
            Map<String, Boolean> tmpStates = checkedStates;
            checkedStates = new HashMap<String, Boolean>();
            if (players != null && players.size() > 0){
                for (IPlayer p : players){
                    if (p != null && tmpStates.containsKey(p.getId())){
                        checkedStates.put(p.getId(), tmpStates.get(p.getId()));
                    }
                }
            }
        }

        /**
         * Cancelling the older task stops its onPostExecute, so a stale thumbnail cannot overwrite
         * the new one; a missing URL clears albumArt at once.
         */
        public void setPlaylistItem(IPlaylistItem playlistItem){
            this.playlistItem = playlistItem;
            if (bitmapTask != null) {
                bitmapTask.cancel(false);
                bitmapTask = null;
            }
            if (playlistItem == null || playlistItem.getThumbnailURL() == null) {
                albumArt = null;
            } else{
                String url = playlistItem.getThumbnailURL();
                bitmapTask = new BitmapLoadTask();
                bitmapTask.execute(url);
            }
        }

        @Override
        public int getCount() {
            // One extra row holds the header: 3 players give 4 rows, while a null list gives 0
            // rows, header included.
            return (players == null ? 0 : players.size() + 1);
        }

        @Override
        public Object getItem(int pos) {
            // getPlayerView calls this with the row minus one, so row 2 yields players.get(1).
            return pos >= 0 && pos < getCount() ? players.get(pos) : null;
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public int getItemViewType(int pos){
            // 0 marks the header row and 1 every player row; with a view type count of 2, the list
            // only passes back a convertView of the same type, so the holder casts below hold.
            return pos == 0 ? 0 : 1;
        }

        @Override
        public int getViewTypeCount(){
            return 2;
        }


        @Override
        public View getView(int index, View convertView, ViewGroup group) {
            View result = null;
            if (index == 0) {
                result = getHeaderView(convertView);
            } else {
                result = getPlayerView(index, convertView);
            }

            return result;
        }

        private View getHeaderView(View convertView) {
            View result = convertView;
            HeaderViewHolder holder = null;
            // Without an inflater, a blank untagged view is returned and nothing is bound.
            if (result == null) {
                if (inflater != null) {
                    result = inflater.inflate(ResourceIds.LayoutIds.common_group_list_header, null);
                    holder = new HeaderViewHolder();
                    holder.albumArtView =
                            (HtcListItemTileImage)result.findViewById(ResourceIds.ViewIds.list_item_albumart);
                    holder.primaryTextView =
                            (HtcListItem2LineText)result.findViewById(ResourceIds.ViewIds.list_item_text);
                    result.setTag(holder);
                } else {
                    result = new View(context);
                    return result;
                }
            } else {
                holder = (HeaderViewHolder)result.getTag();
            }

            // Priority order: LPCM output first, then an absent playlist item, then the track's
            // title and artist.
            if (lpcm){
                if (defaultAlbumArt != null){
                    holder.albumArtView.setTileImageDrawable(defaultAlbumArt);
                }
                holder.primaryTextView.setPrimaryText(ResourceIds.StringIds.lpcm_audio_output);
                holder.primaryTextView.setSecondaryTextVisibility(View.GONE);

            } else if (playlistItem == null){
                if (defaultAlbumArt != null){
                    holder.albumArtView.setTileImageDrawable(defaultAlbumArt);
                }

                holder.primaryTextView.setPrimaryText(ResourceIds.StringIds.empty_playlist_item_info);
                holder.primaryTextView.setSecondaryTextVisibility(View.GONE);

            } else{
                if (albumArt != null){
                    holder.albumArtView.setTileImageBitmap(albumArt);
                } else if (defaultAlbumArt != null){
                    holder.albumArtView.setTileImageDrawable(defaultAlbumArt);
                }
                String title = playlistItem.getTitle();
                String artist = playlistItem.getArtist();

                // An unknown title or an empty artist falls back to a localized placeholder;
                // without a context the raw values are shown.
                if (UiHelper.isUnknownSsid(title) && context != null){
                    title = context.getString(ResourceIds.StringIds.untitled);
                }
                if (UiHelper.isEmptySsid(artist) && context != null){
                    artist = context.getString(ResourceIds.StringIds.unknown_artist_name);
                }
                holder.primaryTextView.setPrimaryText(title);
                holder.primaryTextView.setSecondaryText(artist);
                holder.primaryTextView.setSecondaryTextVisibility(View.VISIBLE);
            }

            return result;
        }

        private View getPlayerView(int pos, View convertView){
            View result = convertView;
            ItemViewHolder holder = null;
            if (result == null) {
                if (inflater != null) {
                    result = inflater.inflate(ResourceIds.LayoutIds.common_group_list_item, null);
                    holder = new ItemViewHolder();
                    holder.textView = (HtcListItem2LineText)result.findViewById(ResourceIds.ViewIds.list_item_text);
                    holder.checkBox = (HtcCheckBox)result.findViewById(ResourceIds.ViewIds.list_item_checkbox);
                    // The checkbox does not take clicks itself, so a tap reaches the row's
                    // item-click listener, which toggles it.
                    holder.checkBox.setClickable(false);
                    result.setTag(holder);
                } else {
                    result = new View(context);
                    return result;
                }
            } else {
                holder = (ItemViewHolder)result.getTag();
            }

            // Row positions are offset by the header: row 1 shows players.get(0).
            IPlayer player = (IPlayer)getItem(pos - 1);
            if (player != null){
                holder.textView.setPrimaryText(player.getDisplayName());
                holder.textView.setSecondaryText(player.getWifiSSID());
                holder.textView.setSecondaryTextVisibility(View.VISIBLE);
            } else{
                holder.textView.setPrimaryText(ResourceIds.StringIds.unknown_speaker);
                holder.textView.setSecondaryTextVisibility(View.GONE);
            }

            String playerId = player != null ? player.getId() : null;
            // The tag and listener are set before setChecked because setChecked on a recycled box
            // fires CheckedChangeListener, which must write under this row's id rather than the
            // previous row's; the value written equals what the map holds, or false for an absent
            // id.
            holder.checkBox.setTag(playerId);
            holder.checkBox.setOnCheckedChangeListener(checkListener);

            if (checkedStates != null){
                Boolean checked = checkedStates.get(playerId);
                boolean checkedval = checked != null ? checked.booleanValue() : false;
                holder.checkBox.setChecked(checkedval);
            }

            return result;
        }
    }

    /**
     * Loads the playlist thumbnail off the main thread and applies it on the main thread.
     */
    private class BitmapLoadTask extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... urls) {
            return this.loadBitmap(urls);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            applyBitmap(result);
        }

        /**
         * Decodes a local file as RGB_565 without dithering, half the memory per pixel of
         * ARGB_8888; an empty path or a decode failure gives null.
         */
        private Bitmap decodeFromPath(String path) {
            Bitmap bitmap = null;
            if (path != null && path.length() != 0) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        options.inDither = false;
                        bitmap = BitmapFactory.decodeFile(path, options);
                    } catch (Exception e) {
                        Logger.debug(TAG, "decodeBypath failed, " + e);
                    }
            }

            return bitmap;
        }

        /**
         * Only the first URL is used: a string starting with http is downloaded, anything else is
         * treated as a file path, and each failure returns null.
         */
        protected Bitmap loadBitmap(String... urls) {
            Bitmap bitmap = null;
            if (urls == null || urls.length <= 0){
                return bitmap;
            }
            URL url;
            HttpURLConnection conn;
            String urlPath = urls[0];
            if (urlPath == null) {
                return bitmap;
            }
            boolean http = urlPath.startsWith("http");
            if (!http) {
                return decodeFromPath(urlPath);
            }
            try {
                url = new URL(urls[0]);
            } catch (MalformedURLException ex) {
                Logger.info(TAG, "AsyncDownloadTask : Create url exception ");
                ex.printStackTrace();
                return bitmap;
            }

            Logger.info(TAG, "AsyncDownloadTask : openconnection");
            conn = null;
            try {
                conn = (HttpURLConnection)url.openConnection();
                // Both connecting and reading wait at most timeout, 60 seconds.
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
            } catch (IOException ex) {
                ex.printStackTrace();
                Logger.info(TAG, "AsyncDownloadTask : IOException in ex = " + ex);
                if (conn != null) {
                    conn.disconnect();
                }
                return bitmap;
            }
            int httpResponseCode = 0;
            InputStream inputStream = null;
            try {
                Logger.info(TAG, "AsyncDownloadTask : getInputStream");
                inputStream = conn.getInputStream();
            } catch (IOException ioex) {
                Logger.info(TAG, "AsyncDownloadTask : IOException in getInputStream ioex = " + ioex);
                return bitmap;
            } finally {
                try {
                    httpResponseCode = conn.getResponseCode();
                } catch (IOException ioex) {
                    Logger.info(TAG, "AsyncDownloadTask : IOException in getResponseCode ioex = " + ioex);
                    ioex.printStackTrace();
                }
                Logger.info(TAG, "AsyncDownloadTask : httpResponseCode = " + httpResponseCode);
                if (inputStream == null) {
                    conn.disconnect();
                }
            }
            if (inputStream != null) {
                try {
                    // The stream is closed and the connection released whether or not decoding
                    // succeeds.
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException ioex) {
                        Logger.info(TAG, "AsyncDownloadTask : IOException in close ioex = " + ioex);
                    }
                    conn.disconnect();
                }
                return bitmap;
            }
            Logger.debug(TAG, "inputStream is null");
            return bitmap;
        }

        /**
         * Runs on the main thread; the adapter refresh rebinds the header so it picks up the new
         * albumArt, or the default art when the result is null.
         */
        protected void applyBitmap(Bitmap result){
            if (listView != null){
                albumArt = result;
                PlayerListAdapter adapter = (PlayerListAdapter)listView.getAdapter();
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
    

    public GroupSpeakerDialog(Fragment fragment, Context context, LayoutInflater inflater, String albumArtPath, Drawable defaultAlbumArt){
        // With a null context or inflater nothing is built, leaving no list and no dialog.
        if (context != null && inflater != null) {
            this.context = context;
            this.fragment = fragment;
            this.inflater = inflater;
            this.albumArtPath = albumArtPath;
            this.defaultAlbumArt = defaultAlbumArt;
            this.selectedIds = new ArrayList<String>();

            HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(context);
            View view = inflater.inflate(ResourceIds.LayoutIds.specific_speaker_list_dialog_layout, null);
            this.listView = (HtcListView)view.findViewById(ResourceIds.ViewIds.listview);
            if (this.listView != null) {
                // The adapter starts empty until updateContent fills it.
                this.listView.setAdapter(new PlayerListAdapter());
                this.listView.setOnItemClickListener(new ItemClickToggleListener(this));
            }
            builder.setView(view);
            builder.setTitle(ResourceIds.StringIds.dialog_title_group_speaker);
            // Both buttons share one listener, and only the positive button acts, by calling
            // submitGroup.
            this.alertDialog = builder.setPositiveButton(android.R.string.yes, this.buttonListener)
                                      .setNegativeButton(android.R.string.no, this.buttonListener)
                                      .create();
        }
    }

    public void setHandlerProvider(HandlerProvider provider) {
        this.handlerProvider = provider;
    }

    /**
     * Walks the player list in order and collects the ids whose checked state is true, skipping
     * null players and null ids.
     */
    void submitGroup(){
        if (listView == null) {
            return;
        }
        PlayerListAdapter adapter = (PlayerListAdapter)listView.getAdapter();
        if (adapter == null || this.handlerProvider == null) {
            return;
        }
        GroupDialogFragment.GroupMessageHandler handler = this.handlerProvider.getMessageHandler();
        if (handler == null){
            return;
        }

        Map<String, Boolean> states = adapter.getCheckedStates();
        List<IPlayer> players = adapter.getPlayers();
        // An empty or null player list sends nothing at all, not even a delete.
        if (states == null || players == null || players.size() <= 0){
            return;
        }

        Boolean checked = null;
        List<String> selectedIds = new ArrayList<String>();
        for (IPlayer player : players){
            if (player == null){
                continue;
            }
            String id = player.getId();
            checked = states.get(id);
            if (id != null && checked != null && checked.booleanValue()){
                selectedIds.add(id);
            }
        }

        // Nothing checked: the fragment is told an operation started, and the zone is deleted.
        if (selectedIds.size() <= 0){
            if (this.fragment instanceof OnGroupOperationListener){
                OnGroupOperationListener listener = (OnGroupOperationListener)(this.fragment);
                listener.onGroupOperation();
            }
            handler.sendEmptyMessage(20001);
        } else {
            // E.g. baseline [A, C] and checked [C, A]: no message is sent and operationStarted
            // stays false, so dismissal finishes the activity.
            if (isSameSelection(selectedIds)) {
                Logger.info(TAG, "no change for group condition, do nothing.");
            } else {
                if (this.fragment instanceof OnGroupOperationListener){
                    OnGroupOperationListener listener = (OnGroupOperationListener)(this.fragment);
                    listener.onGroupOperation();
                }
                Message msg = handler.obtainMessage(20002, selectedIds);
                // The edit is placed ahead of any messages already queued.
                handler.sendMessageAtFrontOfQueue(msg);
            }
        }
    }

    /**
     * Compares against the baseline without regard to order: sizes must match, then each id is
     * removed from the baseline as it is found. E.g. [C, A] against [A, C] empties the baseline
     * and returns true, while [A, A] against [A, B] fails on the second A. Once the loop runs the
     * baseline stays modified until updateContent rebuilds it.
     */
    private boolean isSameSelection(List<String> selection){
        boolean result = false;
        if (selection == null || this.selectedIds == null || selection.size() != this.selectedIds.size()){
            return result;
        }

        for (String id : selection) {
            if (this.selectedIds.contains(id)){
                this.selectedIds.remove(id);
            } else {
                return result;
            }
        }

        if (this.selectedIds.size() == 0){
            result = true;
        }
        return result;
    }


    /**
     * setPlayers prunes old states to the new list first, and earlier states are then cleared. The
     * leader and selected players are then marked checked and recorded as the new baseline.
     */
    public void updateContent(IPlaylistItem playlistItem,
                              List<IPlayer> players,
                              IPlayer firstPlayer,
                              List<IPlayer> selectedPlayers,
                              String zoneName,
                              boolean lpcm){
        if (listView != null){
            PlayerListAdapter adapter = (PlayerListAdapter)listView.getAdapter();
            if (adapter != null) {
                this.zoneName = zoneName;
                this.lpcm = lpcm;
                adapter.setPlaylistItem(playlistItem);
                adapter.setPlayers(players); //update amount of view at first
                // Any toggles the user made in a previous showing are discarded here.
                adapter.checkedStates.clear();
                if (selectedIds == null) {
                    selectedIds = new ArrayList<String>();
                } else {
                    selectedIds.clear();
                }

                // The leader is checked and recorded first, so a one-player zone still has a
                // baseline of one id.
                if (firstPlayer != null) {
                    firstPlayerId = firstPlayer.getId();
                    adapter.checkedStates.put(firstPlayerId, true);
                    selectedIds.add(firstPlayerId);
                }
                if (selectedPlayers != null && selectedPlayers.size() > 0) {
                    for (IPlayer p : selectedPlayers) {
                        // Slaves are checked next, so the baseline is the leader plus each slave,
                        // which is compared with the checked list when OK is pressed.
                        adapter.checkedStates.put(p.getId(), true);
                        selectedIds.add(p.getId());
                    }
                }
                
                // Rebinds every row so the checkboxes and header reflect the new state.
                adapter.notifyDataSetChanged();
            }
        }
    }
    
    /**
     * The fragment returns this from onCreateDialog.
     */
    public Dialog getDialog(){
        return this.alertDialog;
    }
}
