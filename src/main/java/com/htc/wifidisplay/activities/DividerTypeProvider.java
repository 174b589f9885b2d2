/*
 * Supplies list divider types by row position: position 1 gets type 0, and every other position,
 * including 0, gets type 1.
 */
package com.htc.wifidisplay.activities;

import com.htc.lib1.cc.widget.IDividerController;

class DividerTypeProvider implements IDividerController {
    final StartConfiguringActivity activity;

    DividerTypeProvider(final StartConfiguringActivity activity_) {
        activity = activity_;
    }

    @Override
    public int getDividerType(int position) {
        if (position == 1) {
            return 0;
        }
        return 1;
    }
}
