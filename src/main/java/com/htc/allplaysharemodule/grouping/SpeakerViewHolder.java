package com.htc.allplaysharemodule.grouping;

import com.htc.lib1.cc.widget.HtcCheckBox;
import com.htc.lib1.cc.widget.HtcListItem2LineText;

/**
 * Cached views of a speaker row, kept as the row's tag. The click listener finds the checkbox
 * through it.
 */
class SpeakerViewHolder {
    HtcListItem2LineText nameText = null;
    HtcCheckBox checkBox = null;
}
