/*
 * Wraps an HtcAlertDialog so that a receiver for close-system-dialogs and screen-off broadcasts is
 * registered when the wrapper is built and unregistered when the dialog is dismissed. The
 * constructor makes the wrapper the dialog's dismiss listener, creates a DialogWatcher over it and
 * then registers the receiver. As a result, each wrapper holds one registration that lasts as long
 * as its dialog is up.
 */
package com.htc.wifidisplay.mediaoutput;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.htc.lib1.cc.widget.HtcAlertDialog;

public class AlertDialogDecorator implements DialogInterface.OnDismissListener {

    protected HtcAlertDialog dialog;
    protected Context context;
    /**
     * Same default that the three-argument constructor passes on; the four-argument constructor
     * always overwrites it.
     */
    protected int color = -161510;
    protected BroadcastReceiver closeReceiver = new DialogCloseReceiver(this);
    protected String logTag = "AlertDialogDecorator:";

    final DialogWatcher dialogWatcher;

    public AlertDialogDecorator(Context context, HtcAlertDialog alertDialog,
            String tag) {
        this(context, -161510, alertDialog, tag);
    }

    public AlertDialogDecorator(Context context, int color,
                                HtcAlertDialog alertDialog, String tag) {
        // The tag is appended, so the log tag reads "AlertDialogDecorator:" followed by the
        // caller's tag.
        logTag += tag;
        this.context = context;
        this.color = color;
        this.dialog = alertDialog;
        this.dialog.setOnDismissListener(this);
        dialogWatcher = new DialogWatcher(this);
        registerReceiver();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (null == context || null == closeReceiver) {
            return;
        }

        // Unregistering a receiver that is no longer registered, as on a second dismiss, throws on
        // Android; the exception is logged and swallowed so dismissal carries on.
        try {
            context.unregisterReceiver(closeReceiver);
            Log.d(logTag, "unregisterReceiver");
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        }
    }

    protected void registerReceiver() {
        Log.d(logTag, "registerReceiver");
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(closeReceiver, filter);
    }

    public HtcAlertDialog getDialog() {
        return dialog;
    }
}
