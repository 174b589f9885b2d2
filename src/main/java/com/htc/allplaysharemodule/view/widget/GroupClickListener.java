/*
 * Callback that gets the clicked view and its zone's id.
 */
package com.htc.allplaysharemodule.view.widget;

import android.view.View;

public interface GroupClickListener {
    void onGroupClick(View v, String zoneId);
}
