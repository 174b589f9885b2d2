/*
 * Builds the configuring screen's list from the activity's static itemViewTypes array, with one
 * row per entry. A type 0 entry becomes a text-plus-progress-bar row and a type 1 entry becomes a
 * single-text row. Each inflated row keeps a ConfiguringViewHolder as its tag so recycled rows
 * skip findViewById. The progress row reads activity.progress every time it is bound. Every row is
 * disabled, so the list only displays status.
 */
package com.htc.wifidisplay.activities;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.htc.lib1.cc.widget.HtcListItem1LineTextProgressBar;
import com.htc.lib1.cc.widget.HtcListItemSingleText;
import com.htc.wifidisplay.R;

class ConfiguringListAdapter extends BaseAdapter {

    final StartConfiguringActivity activity;
    Context context;
    LayoutInflater inflater;    

    /**
     * The inflater comes from the passed context, so context1 must be non-null.
     */
    public ConfiguringListAdapter(StartConfiguringActivity startconfiguringactivity, Context context1) {
        super();
        context = null;
        inflater = null;
        this.activity = startconfiguringactivity;
        context = context1;
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }

    @Override
    public int getItemViewType(int position) {
        // The position indexes itemViewTypes directly, so it must lie within the array's length,
        // which getCount reports.
        return StartConfiguringActivity.itemViewTypes[position];
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts exist, so every value in itemViewTypes has to be 0 or 1 for recycling to
        // stay within range.
        return 2;
    }

    @Override
    public int getCount() {
        return StartConfiguringActivity.itemViewTypes.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return (long)i;
    }

    @Override
    public boolean isEnabled(int i) {
        return false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        Object obj = null;
        Object obj1 = view;
        if (obj1 == null) {
            // A holder is created and the row inflated only when the list has no recycled view to
            // reuse.
            obj = new ConfiguringViewHolder(this);
            int j = getItemViewType(i);
            if (j == 0) {
                obj1 = inflater.inflate(R.layout.common_listitem_1linetext_progressbar, viewgroup, false);
                ((ConfiguringViewHolder) (obj)).progressBarItem = (HtcListItem1LineTextProgressBar)((View) (obj1)).findViewById(R.id.ConfiguringTextProgressBar);
            } else if (j == 1) {
                obj1 = inflater.inflate(R.layout.common_listitem_single_text, viewgroup, false);
                ((ConfiguringViewHolder) (obj)).singleTextItem = (HtcListItemSingleText)((View) (obj1)).findViewById(R.id.single_text);
            } else {
                // An unknown view type logs an error and returns null without inflating anything.
                Log.e(activity.tag, (new StringBuilder()).append("[getView] position=").append(i).toString());
                return null;
            }
            ((View) (obj1)).setTag(obj);
        } else {
            // A recycled view already carries the holder set at inflation, and the list only
            // passes back views of the same view type.
            obj = (ConfiguringViewHolder)((View) (obj1)).getTag();
        }
        // Binding goes by position, not by type: position 0 expects the progress row and position
        // 1 the text row. The null checks skip binding when itemViewTypes puts a different layout
        // at that position.
        if (i == 0) {
            if (((ConfiguringViewHolder) (obj)).progressBarItem != null) {
                ((ConfiguringViewHolder) (obj)).progressBarItem.setPrimaryText(R.string.configuring);
                ((ConfiguringViewHolder) (obj)).progressBarItem.getProgressBar().setProgress(activity.progress);
            }
        } else
        if (i == 1) {
            // The single-text row keeps the text from its inflated layout; nothing is bound here.
            if (((ConfiguringViewHolder) (obj)).singleTextItem != null) {
            }
        } else {
            Log.e(activity.tag, (new StringBuilder()).append("[getView] position=").append(i).toString());
            // Positions beyond 1 return null, even for a freshly inflated view.
            obj1 = null;
        }
        return ((View) (obj1));
    }
}
