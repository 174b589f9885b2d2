/*
 * Caches the widgets of one configuring list row. Only the widget matching the row's inflated
 * layout gets set; the other stays null, and the adapter checks for that null.
 */
package com.htc.wifidisplay.activities;

import com.htc.lib1.cc.widget.HtcListItem1LineTextProgressBar;
import com.htc.lib1.cc.widget.HtcListItemSingleText;

class ConfiguringViewHolder {

    final ConfiguringListAdapter adapter;
    HtcListItem1LineTextProgressBar progressBarItem;
    HtcListItemSingleText singleTextItem;

    ConfiguringViewHolder(ConfiguringListAdapter adapter) {
        this.adapter = adapter;
        progressBarItem = null;
        singleTextItem = null;
    }
}
