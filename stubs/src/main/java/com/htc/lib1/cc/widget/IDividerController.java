// Stand-in for HTC's divider controller (com.htc.lib1.cc.widget.IDividerController): tells an HtcListView which
// kind of divider a row gets.
package com.htc.lib1.cc.widget;

public interface IDividerController {
    int getDividerType(int position);
}
