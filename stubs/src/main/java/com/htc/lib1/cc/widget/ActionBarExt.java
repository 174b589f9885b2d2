// Stand-in for HTC's action-bar extension (com.htc.lib1.cc.widget.ActionBarExt): puts an ActionBarContainer as
// the custom view of an activity's platform ActionBar (one per bar, found again on later calls) and sets the
// bar's background.
package com.htc.lib1.cc.widget;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

public class ActionBarExt {
    private final ActionBar actionBar;

    public ActionBarExt(Activity activity, ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setBackgroundDrawable(Drawable drawable) {
        actionBar.setBackgroundDrawable(drawable);
    }

    /** The container in the bar that holds the back-up button, the centre views and the progress indicator. */
    public ActionBarContainer getCustomContainer() {
        if (actionBar.getCustomView() instanceof ActionBarContainer) {
            return (ActionBarContainer) actionBar.getCustomView();
        }
        ActionBarContainer container = new ActionBarContainer(actionBar.getThemedContext());
        actionBar.setCustomView(container, new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME
                        | ActionBar.DISPLAY_HOME_AS_UP);
        return container;
    }
}
