/*
 * Receives action-mode start callbacks for a ThemedActivity. It stores the started mode in the
 * activity's actionMode field. When the activity has theme changes enabled, it also applies the
 * themed action-mode background; otherwise it only logs.
 */
package com.htc.allplaysharemodule.activity;

import android.view.ActionMode;

import com.htc.allplaysharemodule.log.Logger;
import com.htc.lib1.cc.app.OnActionModeChangedListener;

class ActionModeChangeListener implements OnActionModeChangedListener {
	final ThemedActivity activity;
	ActionModeChangeListener(ThemedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onActionModeStarted(ActionMode mode) {
		if (Logger.debugEnabled)
			Logger.debug(ThemedActivity.logTag, "mActionModeChangedListener, onActionModeStarted: "
							+ mode);

		activity.actionMode = mode;
		if (activity.themeChangeEnabled) {
			activity.applyActionModeBackground(mode);
		} else {
			if (Logger.debugEnabled)
				Logger.debug(ThemedActivity.logTag, "mActionModeChangedListener, Do not theme change.");
		}
	}
}
