/*
 * Records each checkbox toggle in the adapter's checkedStates map, keyed by the player id the
 * adapter stored as the checkbox tag; submitSelection later reads that map.
 */
package com.htc.allplaysharemodule.grouping;

import static com.htc.allplaysharemodule.grouping.SpeakerGroupDialog.TAG;

import com.htc.allplaysharemodule.util.AllPlayLog;
import com.htc.lib1.cc.widget.HtcCompoundButton;

class SpeakerCheckedChangeListener implements HtcCompoundButton.OnCheckedChangeListener {
    final SpeakerListAdapter owner;

    SpeakerCheckedChangeListener(SpeakerListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(HtcCompoundButton buttonView, boolean isChecked) {
        final String key = (String) buttonView.getTag();
        // Reads the field on every call because setPlayers swaps in a new map instance.
        this.owner.checkedStates.put(key, isChecked);
        AllPlayLog.e(TAG, "jordan, onCheckedChanged");
    }
}
