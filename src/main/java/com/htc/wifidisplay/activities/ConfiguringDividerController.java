/*
 * Tells the configuring list which divider to draw under each row: position 1 gets type 0, and
 * every other position gets type 1.
 */
package com.htc.wifidisplay.activities;

import com.htc.lib1.cc.widget.IDividerController;

class ConfiguringDividerController implements IDividerController {

    final StartConfiguringActivity activity;

    ConfiguringDividerController(StartConfiguringActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getDividerType(int position) {
        // The default of 1 covers every position except 1, so positions 0 and 2 both return 1.
        int ret = 1;
        if (position == 1) {
            ret = 0;
        }
        return ret;
    }
}
