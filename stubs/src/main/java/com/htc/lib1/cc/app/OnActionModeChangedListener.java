// Stand-in for HTC's action-mode listener (com.htc.lib1.cc.app.OnActionModeChangedListener): told when an action
// mode starts in a dialog (HtcAlertDialog.setOnActionModeChangedListener).
package com.htc.lib1.cc.app;

import android.view.ActionMode;

public interface OnActionModeChangedListener {
    void onActionModeStarted(ActionMode mode);
}
