/*
 * Records each checkbox toggle in the adapter's checked-state map, keyed by the player id stored
 * in the checkbox tag; submitGroup later reads that map to build the selection.
 */
package com.htc.allplaysharemodule.grouping;

import android.widget.CompoundButton;

import com.htc.allplaysharemodule.log.Logger;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final GroupSpeakerDialog.PlayerListAdapter adapter;

    CheckedChangeListener(GroupSpeakerDialog.PlayerListAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        String id = (String)checkBox.getTag();
        adapter.checkedStates.put(id, isChecked);
        Logger.debug(GroupSpeakerDialog.TAG, "robin, onCheckedChanged");
    }

}
