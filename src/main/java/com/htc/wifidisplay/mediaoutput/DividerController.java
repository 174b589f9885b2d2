/*
 * Supplies list divider types for the device list by asking the dialog's device adapter where
 * dividers go.
 */
package com.htc.wifidisplay.mediaoutput;

import com.htc.lib1.cc.widget.IDividerController;

class DividerController implements IDividerController {
    final MediaOutputDialog dialog;

    DividerController(MediaOutputDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Returns 1 where the adapter reports a divider and 0 otherwise, including while deviceAdapter
     * is still null.
     */
    public int getDividerType(int position) {
        int dividerType = 0;
        if (dialog.deviceAdapter != null && dialog.deviceAdapter.hasDividerAt(position)) {
            dividerType = 1;
        }
        return dividerType;
    }
}
