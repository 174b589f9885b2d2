/*
 * Reacts to a tap on a network in the Wi-Fi list dialog by marking that row as selected and
 * opening the password dialog for its SSID.
 */
package com.htc.allplaysharemodule.onboarding;

import android.view.View;
import android.widget.AdapterView;

import com.htc.allplaysharemodule.util.AllPlayLog;
import com.htc.allplaysharemodule.util.DialogHelper;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;

class WifiItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final WifiListDialogFragment wifiListFragment;

    WifiItemClickListener(WifiListDialogFragment wifiListFragment) {
        this.wifiListFragment = wifiListFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (AllPlayLog.DEBUG)
            AllPlayLog.w(WifiListDialogFragment.TAG, "onItemClick position is " + position);

        // selectedIndex is static, so every list fragment shares it. invalidateViews redraws the
        // rows after it changes.
        WifiListDialogFragment.selectedIndex = position;
        wifiListFragment.wifiListView.invalidateViews();

        IScanInfo item = (IScanInfo)wifiListFragment.wifiListAdapter.getItem(position);

        wifiListFragment.finishActivity = false;
        // show enter password dialog
        wifiListFragment.pwDialogFragment = EnterPasswordDialogFragment.newInstance(
            wifiListFragment.scanWifiList, item.getSSID(), false);
        // The full scan list is handed on, and the network is always treated as secured, so the
        // new dialog shows the password section.
        DialogHelper.showDialog(wifiListFragment.getFragmentManager(), wifiListFragment.pwDialogFragment);
    }
}
