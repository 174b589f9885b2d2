/*
 * Keeps references to a group row's icon and two-line text widget.
 */
package com.htc.wifidisplay.adapter;

import android.widget.ImageView;

import com.htc.lib1.cc.widget.HtcListItem2LineText;

class GroupItemHolder {
    ImageView icon;
    HtcListItem2LineText text;

    GroupItemHolder() {
    }
}
