/*
 * Toggles a player row's checkbox when the row is tapped, and CheckedChangeListener records the
 * resulting change; the header row carries a different holder type, so taps on it are ignored.
 */
package com.htc.allplaysharemodule.grouping;

import android.view.View;
import android.widget.AdapterView;

class ItemClickToggleListener implements AdapterView.OnItemClickListener {
    final GroupSpeakerDialog dialog;

    ItemClickToggleListener(GroupSpeakerDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int index, long id) {
        Object tag = view.getTag();
        if (tag instanceof GroupSpeakerDialog.ItemViewHolder) {
            GroupSpeakerDialog.ItemViewHolder h = (GroupSpeakerDialog.ItemViewHolder)tag;
            if (h != null && h.checkBox != null) {
                h.checkBox.setChecked(!h.checkBox.isChecked());
            }
        }
    }
}
