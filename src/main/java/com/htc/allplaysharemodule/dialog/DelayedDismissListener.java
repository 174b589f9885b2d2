/*
 * Dismiss listener that DialogDelayDismissDecorator installs in place of the caller's own. It
 * forwards the callback to that listener, then cancels any pending delay message and resets the
 * decorator's flags.
 */
package com.htc.allplaysharemodule.dialog;

import android.content.DialogInterface;

import com.htc.allplaysharemodule.util.AllPlayLog;

class DelayedDismissListener implements DialogInterface.OnDismissListener {
    final DialogDelayDismissDecorator decorator;
    DelayedDismissListener(DialogDelayDismissDecorator decorator) {
        this.decorator = decorator;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (decorator.userDismissListener != null) decorator.userDismissListener.onDismiss(dialog);
        if (decorator.dismissHandler != null) {
            if (decorator.dismissHandler.hasMessages(DialogDelayDismissDecorator.DISMISS_DELAY)) decorator.dismissHandler.removeMessages(DialogDelayDismissDecorator.DISMISS_DELAY);
        }
        // Resetting here means a dismiss() made after the dialog has closed is forwarded at once
        // instead of being queued.
        decorator.canBeDismissed = true;
        decorator.needDismiss = false;
        if (AllPlayLog.DEBUG) AllPlayLog.debug("DialogDelayDismissDecorator", "onDismiss = " + decorator.canBeDismissed + " mNeedDismiss = " + decorator.needDismiss);
    }
}
