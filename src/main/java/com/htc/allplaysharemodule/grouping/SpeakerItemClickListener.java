/*
 * Lets a tap anywhere on a speaker row flip that row's checkbox, because the adapter makes the
 * checkbox itself non-clickable; the header row's tag is a different holder, so header taps do
 * nothing.
 */
package com.htc.allplaysharemodule.grouping;

import android.view.View;
import android.widget.AdapterView;

import com.htc.lib1.cc.widget.HtcCheckBox;

class SpeakerItemClickListener implements AdapterView.OnItemClickListener {
    final SpeakerGroupDialog owner;

    SpeakerItemClickListener(SpeakerGroupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Object tag = view.getTag();
        if (tag instanceof SpeakerViewHolder) {
            final HtcCheckBox check = ((SpeakerViewHolder) tag).checkBox;
            if (check != null) {
                check.setChecked(!check.isChecked());
            }
        }
    }
}
