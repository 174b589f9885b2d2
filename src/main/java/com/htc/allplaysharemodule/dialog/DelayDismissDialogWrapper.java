/*
 * Wraps another DialogWrapper so that a dismiss requested within DISMISS_DELAY_MILLIS of show() is
 * deferred instead of performed. show() posts MSG_ALLOW_DISMISS to a handler on the context's main
 * looper and clears canBeDismissed. A dismiss() inside that window only records needsDismiss, and
 * when the message arrives the handler re-enables dismissal and carries out the pending dismiss.
 * An internal dismiss listener forwards to the caller's listener and resets the flags, and
 * dismissImmediately() skips the wait. If the delegate has no context, no handler exists and
 * dismissals happen at once.
 */
package com.htc.allplaysharemodule.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.htc.allplaysharemodule.log.Logger;

public class DelayDismissDialogWrapper extends ForwardingDialogWrapper {
    private static final int MSG_ALLOW_DISMISS = 20000;

    /**
     * This is the deferral window after show(). For example, a dismiss() 300 ms after show() takes
     * effect about 700 ms later, when the message arrives.
     */
    private static int DISMISS_DELAY_MILLIS = 1000; // 1s

    private final String logTag = "DialogDelayDismissDecorator";

    private boolean canBeDismissed; // true if it can be canceled already;
                                    // false, otherwise
    private boolean needsDismiss; // true if dismiss call is pending

    private DialogInterface.OnDismissListener userDismissListener; // user registered listener;
                                                                    // internal cleanup needed

    private DelayHandler dismissHandler = null;

    private class DelayHandler extends Handler {

        public DelayHandler(Looper l) {
            super(l);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_ALLOW_DISMISS:
                canBeDismissed = true;
                if (needsDismiss) {
                    // canBeDismissed is now true, so this call forwards to the delegate instead of
                    // deferring again.
                    dismiss();
                }
                break;
            default:
                break;
            }
        }
    }

    private class InternalDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (userDismissListener != null) {
                userDismissListener.onDismiss(dialog);
            }
            // The dialog is already gone, so a still-queued allow message is dropped.
            if (dismissHandler != null) {
                if (dismissHandler.hasMessages(MSG_ALLOW_DISMISS)) {
                    dismissHandler.removeMessages(MSG_ALLOW_DISMISS);
                }
            }
            canBeDismissed = true;
            needsDismiss = false;

            if (Logger.debugEnabled) {
                Logger.debug(logTag, "onDismiss = " + canBeDismissed + " mNeedDismiss = " + needsDismiss);
            }
        }

    }

    public DelayDismissDialogWrapper(DialogWrapper delegate) {
        super(delegate);
        this.userDismissListener = null;
        this.canBeDismissed = true;
        this.needsDismiss = false;

        Context context = getContext();
        if (context != null) {
            // The handler stays null when there is no context. In that case show() never clears
            // canBeDismissed, and every dismiss() goes straight through.
            dismissHandler = new DelayHandler(context.getMainLooper());
        }
    }

    @Override
    public void show() {
        super.show();
        if (dismissHandler != null) {
            // Removing the old message restarts the timer, so the window always counts from the
            // latest show().
            if (dismissHandler.hasMessages(MSG_ALLOW_DISMISS)) {
                dismissHandler.removeMessages(MSG_ALLOW_DISMISS);
            }
            dismissHandler.sendEmptyMessageDelayed(MSG_ALLOW_DISMISS,
                    DISMISS_DELAY_MILLIS);
            // The flags are cleared after posting and only when a handler exists to set them back.
            canBeDismissed = false;
            needsDismiss = false;
        }
        if (Logger.debugEnabled) {
            Logger.debug(logTag, "show canBeDismiss = " + canBeDismissed + " mNeedDismiss = " + needsDismiss);
        }
    }

    @Override
    public void dismiss() {
        if (canBeDismissed) {
            super.dismiss();
        } else {
            // The dismiss is only recorded here. DelayHandler performs it once the window ends.
            needsDismiss = true;
        }

        if (Logger.debugEnabled) {
            Logger.debug(logTag, "dismiss canBeDismiss = " + canBeDismissed + " mNeedDismiss = " + needsDismiss);
        }
    }

    public void dismissImmediately() {
        if (dismissHandler != null) {
            if (dismissHandler.hasMessages(MSG_ALLOW_DISMISS)) {
                dismissHandler.removeMessages(MSG_ALLOW_DISMISS);
            }
        }
        this.canBeDismissed = true;
        this.needsDismiss = false;
        // With the flags reset just above, this dismiss() forwards to the delegate at once.
        this.dismiss();

        if (Logger.debugEnabled) {
            Logger.debug(logTag, "dismissImmediately = " + canBeDismissed + " mNeedDismiss = " + needsDismiss);
        }
    }

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.userDismissListener = onDismissListener;
        // The delegate always receives the internal listener, which calls the caller's listener
        // first. Passing null still installs it, so the flags are reset on every dismissal.
        super.setDismissListener(new InternalDismissListener());
    }

}
