/*
 * Passes a click on the view it is attached to on to the zone view's group listener, with that
 * zone's id; while no listener is set, nothing happens.
 */
package com.htc.allplaysharemodule.view.widget;

import android.view.View;

class GroupClickForwarder implements View.OnClickListener {
    final ZoneInfoItemView zoneView;
    GroupClickForwarder(ZoneInfoItemView zoneView) {
        this.zoneView = zoneView;
    }

    public void onClick(View v) {
        if (null != zoneView.mGroupClickListener) {
            zoneView.mGroupClickListener.onGroupClick(v, zoneView.mZoneId);
        }
    }
}
