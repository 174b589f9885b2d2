/*
 * Keeps references to a device row's icon and two-line text widget.
 */
package com.htc.wifidisplay.adapter;

import android.widget.ImageView;

import com.htc.lib1.cc.widget.HtcListItem2LineText;

class DeviceItemHolder {
    ImageView icon;
    HtcListItem2LineText text;

    DeviceItemHolder() {
    }
}
