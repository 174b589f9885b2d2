/*
 * Shows the fragment's scanned network list as rows that each have a radio button. The adapter
 * keeps no copy of the data: every call reads scanWifiList and the static selectedIndex straight
 * from WifiListDialogFragment, so rows only change after the list is redrawn. getView inflates a
 * row only when no recycled view is given, stores a ScanItemHolder in the view's tag, and then
 * rebinds the name and check state on every call.
 */
package com.htc.allplaysharemodule.onboarding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.htc.allplaysharemodule.LayoutResources;
import com.htc.allplaysharemodule.ResIds;
import com.htc.allplaysharemodule.util.AllPlayLog;
import com.htc.lib1.cc.widget.HtcListItem;
import com.htc.lib1.cc.widget.HtcListItem2LineText;
import com.htc.lib1.cc.widget.HtcRadioButton;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;

class WifiScanAdapter extends BaseAdapter {
    final WifiListDialogFragment fragment;
    private LayoutInflater inflater = null;
    
    WifiScanAdapter(WifiListDialogFragment frag) {
        fragment = frag;
        inflater = fragment.getActivity().getLayoutInflater();
        
        // Without a default network the first row starts selected; selectedIndex is static, so
        // this resets the choice that every fragment instance shares.
        if(fragment.defaultWifi == null) {
            WifiListDialogFragment.selectedIndex = 0;
        }
    }
    
    public int getCount() {
        return fragment.scanWifiList != null ? fragment.scanWifiList.size() : 0;
    }

    public Object getItem(int position) {
        return fragment.scanWifiList != null ? fragment.scanWifiList.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (AllPlayLog.enabled) {
            AllPlayLog.debug(WifiListDialogFragment.TAG, "getView position = " + position);
        }

        // Views are inflated and looked up only once per row; a recycled convertView already
        // carries its holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutResources.specific_scan_info_wifi_list_item, parent, false);
            ScanItemHolder holder = new ScanItemHolder(this);
            holder.nameText = (HtcListItem2LineText) convertView
                    .findViewById(ResIds.wifi_name_text);
            holder.radioButton = (HtcRadioButton) convertView.findViewById(ResIds.radio_button);
            holder.radioButton.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        }

        ScanItemHolder holder = (ScanItemHolder) convertView.getTag();
        holder.nameText.setSecondaryTextVisibility(View.GONE);

        // A null list gives a count of 0, so getView is never asked for a position and this cast
        // never sees a missing list.
        IScanInfo scanInfo = (IScanInfo) getItem(position);
        holder.bindName(scanInfo.getSSID());
        // Both branches set the check state because a recycled row may still show the check of the
        // position it held before.
        if (position == WifiListDialogFragment.selectedIndex) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
        ((HtcListItem) convertView).setLastComponentAlign(true);
        return convertView;
    }

}
