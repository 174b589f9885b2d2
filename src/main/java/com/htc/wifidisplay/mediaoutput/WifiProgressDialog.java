package com.htc.wifidisplay.mediaoutput;

import android.content.Context;
import android.view.WindowManager;

import com.htc.lib1.cc.app.HtcProgressDialog;
import com.htc.wifidisplay.wrapper.StatusBarHelper;

/**
 * Progress dialog shown as a system alert that cannot be cancelled and keeps
 * the status bar from being expanded while it is visible.
 */
public class WifiProgressDialog extends HtcProgressDialog {

    private Context context;

    @Override
    public void onStart() {
        super.onStart();
        // This pairs with onStop. Every start must be matched by re-enabling, or the status bar
        // stays locked.
        StatusBarHelper.setStatusBarExpandable(context, false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatusBarHelper.setStatusBarExpandable(context, true);
    }

    public WifiProgressDialog(Context context) {
        super(context);
        this.context = context;
        // A system alert window shows without an activity.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // Back key and outside taps do not dismiss it.
        setCancelable(false);
    }

}
