/*
 * A decorator base that overrides every DialogWrapper method to forward to another DialogWrapper.
 * The inherited dialog field is left null through the protected superclass constructor. A null
 * delegate turns each call into a no-op, and queries then return false or null. Subclasses such as
 * DelayDismissDialogWrapper override selected methods and call super to reach the delegate, so
 * wrappers can be stacked.
 */
package com.htc.allplaysharemodule.dialog;

import android.content.Context;
import android.content.DialogInterface;

public class ForwardingDialogWrapper extends DialogWrapper {
    private DialogWrapper delegate = null;

    public ForwardingDialogWrapper(DialogWrapper delegate) {
        this.delegate = delegate;
    }

    @Override
    public void show() {
        if (delegate != null) {
            delegate.show();
        }
    }

    @Override
    public void dismiss() {
        if (delegate != null) {
            delegate.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return (delegate != null ? delegate.isShowing() : false);
    }

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        if (delegate != null) {
            delegate.setDismissListener(onDismissListener);
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        if (delegate != null) {
            delegate.setMessage(message);
        }
    }

    @Override
    public Context getContext() {
        return (delegate != null ? delegate.getContext() : null);
    }

    @Override
    public void setCancelableOnTouchOutside(boolean cancelable) {
        if (delegate != null) {
            delegate.setCancelableOnTouchOutside(cancelable);
        }
    }

}
