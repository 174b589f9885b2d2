/*
 * Caches the header row's tile image and text views as the row view's tag.
 */
package com.htc.allplaysharemodule.grouping;

import com.htc.lib1.cc.widget.HtcListItem2LineText;
import com.htc.lib1.cc.widget.HtcListItemTileImage;

class HeaderViewHolder {
    HtcListItemTileImage iconView = null;
    HtcListItem2LineText textView = null;
}
