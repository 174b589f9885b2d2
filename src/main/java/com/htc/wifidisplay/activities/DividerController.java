package com.htc.wifidisplay.activities;

import com.htc.lib1.cc.widget.IDividerController;

/**
 * Divider types of the advanced settings list: the same for every row.
 */
class DividerController implements IDividerController {
    final AdvancedSettingActivity activity;
    DividerController(final AdvancedSettingActivity activity_) {
        activity = activity_;
    }
    @Override
    public int getDividerType(int position) {
        return 1;
    }
}
