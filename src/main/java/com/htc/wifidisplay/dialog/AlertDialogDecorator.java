/*
 * Wraps an existing HtcAlertDialog so it is tied to a broadcast receiver for close-system-dialogs
 * and screen-off broadcasts. The receiver is registered in the constructor and unregistered from
 * onDismiss, which the decorator installs on the dialog. DismissHandler closes the wrapped dialog
 * when it gets what 116.
 */
package com.htc.wifidisplay.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.htc.lib1.cc.widget.HtcAlertDialog;

public class AlertDialogDecorator implements DialogInterface.OnDismissListener {

    /**
     * Prefix for log tags; the constructor appends the caller's tag, for example "Main" gives
     * "AlertDialogDecorator:Main".
     */
    protected String tag = "AlertDialogDecorator:";

    protected Context context;
    /**
     * The three-argument constructor passes this same default value.
     */
    protected int dialogType = -161510;
    final DismissHandler handler;

    protected HtcAlertDialog dialog;

    protected BroadcastReceiver closeReceiver = new AlertDialogDecoratorReceiver(this);

    public AlertDialogDecorator(Context context, int dialogType, HtcAlertDialog dialog, String tag) {
        this.tag = this.tag + tag;
        this.context = context;
        this.dialogType = dialogType;
        this.dialog = dialog;
        // Replaces any dismiss listener set on the dialog earlier. A listener set later would
        // replace this one and skip the unregistration.
        this.dialog.setOnDismissListener(this);
        handler = new DismissHandler();
        // Registered here, so each decorator has one registration that is matched by one
        // unregistration in onDismiss.
        registerReceiver();

    }

    public AlertDialogDecorator(Context context, HtcAlertDialog dialog, String tag) {
        this(context, -161510, dialog, tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (context != null && closeReceiver != null) {
            try {
                // unregisterReceiver throws for a receiver that is not registered, such as on a
                // second dismiss; the exception is only logged.
                context.unregisterReceiver(closeReceiver);
                Log.d(tag, "unregisterReceiver");
            } catch (Exception e) {
                Log.e(tag, e.toString());
            }

        }

    }

    protected void registerReceiver() {
        Log.d(tag, "registerReceiver");
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        context.registerReceiver(closeReceiver, filter);

    }

    /**
     * Created in the constructor, so it runs on the constructing thread's looper; codes other than
     * 116 are ignored.
     */
    final class DismissHandler extends Handler {
        private DismissHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 116:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            }
        }

    }

    public HtcAlertDialog getDialog() {
        return dialog;
    }

}
