/*
 * A thin wrapper around an HtcAlertDialog that tolerates a null dialog. Each method forwards to
 * the dialog when one is set, and otherwise does nothing or returns false or null. The protected
 * no-argument constructor leaves the dialog null, so subclasses such as ForwardingDialogWrapper
 * can override each method and route calls elsewhere.
 */
package com.htc.allplaysharemodule.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.htc.lib1.cc.widget.HtcAlertDialog;

public class DialogWrapper {

    /**
     * This field is package-private and may be null, so every method below checks it before use.
     */
    HtcAlertDialog dialog;
    
    protected DialogWrapper() {
        
    }
    
    public DialogWrapper(HtcAlertDialog dialog) {
        this.dialog = dialog;
    }
    
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return (dialog != null ? dialog.isShowing() : false);
    }

    public void setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        if (dialog != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
    }

    public void setMessage(CharSequence message) {
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }

    public Context getContext() {
        return (dialog != null ? dialog.getContext() : null);
    }

    public void setCancelableOnTouchOutside(boolean cancelable) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

}
