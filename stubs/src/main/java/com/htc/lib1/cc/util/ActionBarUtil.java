// Stand-in for HTC's action-bar utility (com.htc.lib1.cc.util.ActionBarUtil): paints the bar of an action mode.
package com.htc.lib1.cc.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.ActionMode;
import android.view.View;

public class ActionBarUtil {
    private ActionBarUtil() {
    }

    /**
     * Sets the background of the bar that shows the action mode: the platform's action-mode bar of the
     * activity's window, or else the parent of the mode's custom view.
     */
    public static void setActionModeBackground(Context context, ActionMode mode, Drawable background) {
        if (mode == null) {
            return;
        }
        View bar = null;
        if (context instanceof Activity && ((Activity) context).getWindow() != null) {
            int id = Resources.getSystem().getIdentifier("action_mode_bar", "id", "android");
            if (id != 0) {
                bar = ((Activity) context).getWindow().getDecorView().findViewById(id);
            }
        }
        if (bar == null && mode.getCustomView() != null && mode.getCustomView().getParent() instanceof View) {
            bar = (View) mode.getCustomView().getParent();
        }
        if (bar != null) {
            bar.setBackground(background);
        }
    }
}
