/*
 * Tells a list which divider to draw for each row, based on the media output adapter.
 */
package com.htc.wifidisplay.activities;

import com.htc.lib1.cc.widget.IDividerController;

class MediaOutputDividerController implements IDividerController {
    final MediaOutputActivity activity;

    MediaOutputDividerController(MediaOutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getDividerType(int position) {
        // Returns type 1 for separator rows and 0 otherwise, including while listAdapter is still
        // null.
        return activity.listAdapter != null && activity.listAdapter.isSeparator(position) ? 1 : 0;
    }
}
