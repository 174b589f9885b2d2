/*
 * Keeps the two views of one scan-list row so a recycled row can be rebound without looking them
 * up again; bindName sets the row's primary text.
 */
package com.htc.allplaysharemodule.onboarding;

import com.htc.lib1.cc.widget.HtcListItem2LineText;
import com.htc.lib1.cc.widget.HtcRadioButton;

class ScanItemHolder {
    final WifiScanAdapter adapter;
    HtcListItem2LineText nameText;
    HtcRadioButton radioButton;

    ScanItemHolder(WifiScanAdapter adapter) {
        this.adapter = adapter;
    }

    final void bindName(String name) {
        nameText.setPrimaryText(name);
    }
    
}
