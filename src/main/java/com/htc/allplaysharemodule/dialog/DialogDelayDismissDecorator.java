/*
 * Keeps a shown dialog on screen for at least dismissDelay milliseconds (1000). show() posts a
 * delayed message and clears canBeDismissed. A dismiss() arriving before then only sets
 * needDismiss, and DismissHandler carries it out when the message fires. DelayedDismissListener
 * resets both flags once the dialog really closes, and dismissImmediately skips the wait. Example:
 * show at 0 ms, dismiss at 300 ms, so needDismiss is set; at 1000 ms the handler re-enables
 * dismissal and closes the dialog.
 */
package com.htc.allplaysharemodule.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.htc.allplaysharemodule.util.AllPlayLog;

public class DialogDelayDismissDecorator extends DialogDecorator {
    private final String logTag = "DialogDelayDismissDecorator";
    private static int dismissDelay = 1000;
    /**
     * This is the message code, not a duration; the wait comes from dismissDelay.
     */
    static final int DISMISS_DELAY = 20000;
    DismissHandler dismissHandler = null;
    boolean canBeDismissed = true;
    boolean needDismiss = false;
    DialogInterface.OnDismissListener userDismissListener = null;

    public DialogDelayDismissDecorator(DialogWrapper dialog) {
        super(dialog);
        Context context = getContext();
        if (context != null) dismissHandler = new DismissHandler(this, context.getMainLooper());
    }

    @Override
    public void show() {
        super.show();
        if (dismissHandler != null) {
            // Dropping an earlier pending message makes a repeated show restart the full wait
            // rather than let the old timer end it early.
            if (dismissHandler.hasMessages(DISMISS_DELAY)) {
                dismissHandler.removeMessages(DISMISS_DELAY);
            }
            dismissHandler.sendEmptyMessageDelayed(DISMISS_DELAY, dismissDelay);
            canBeDismissed = false;
            needDismiss = false;
        }
        if (AllPlayLog.DEBUG) AllPlayLog.debug(logTag, "show canBeDismiss = " + canBeDismissed + " mNeedDismiss = " + needDismiss);
    }

    @Override
    public void dismiss() {
        if (canBeDismissed) {
            super.dismiss();
        }
        else {
            needDismiss = true;
        }
        if (AllPlayLog.DEBUG) AllPlayLog.debug(logTag, "dismiss canBeDismiss = " + canBeDismissed + " mNeedDismiss = " + needDismiss);
    }

    public void dismissImmediately(){
        if (dismissHandler != null) {
            if (dismissHandler.hasMessages(DISMISS_DELAY)) {
                dismissHandler.removeMessages(DISMISS_DELAY);
            }
        }
        canBeDismissed = true;
        needDismiss = false;
        // canBeDismissed was just set, so this call forwards straight to the wrapped dialog.
        dismiss();
        if (AllPlayLog.DEBUG) AllPlayLog.debug(logTag, "dismissImmediately = " + canBeDismissed + " mNeedDismiss = " + needDismiss);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        userDismissListener = listener;
        super.setOnDismissListener(new DelayedDismissListener(this));
    }
}
