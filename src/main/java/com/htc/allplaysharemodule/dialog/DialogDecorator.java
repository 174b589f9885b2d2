/*
 * Forwards each DialogWrapper operation to the wrapped instance, so subclasses override only the
 * calls whose behaviour they change. With a null wrapped dialog, every call does nothing,
 * isShowing returns false and getContext returns null.
 */
package com.htc.allplaysharemodule.dialog;

import android.content.Context;
import android.content.DialogInterface;

public class DialogDecorator extends DialogWrapper {
    private DialogWrapper wrapped = null;
    public DialogDecorator(DialogWrapper wrapped) {
        super();
        this.wrapped = wrapped;
    }
    @Override
    public void show() {
        if (wrapped != null) {
            wrapped.show();
        }
    }
    @Override
    public void dismiss() {
        if (wrapped != null) {
            wrapped.dismiss();
        }
    }
    @Override
    public boolean isShowing() {
        return wrapped != null ? wrapped.isShowing() : false;
    }
    @Override
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        if (wrapped != null) {
            wrapped.setDismissListener(listener);
        }
    }
    @Override
    public void setMessage(CharSequence message) {
        if (wrapped != null) {
            wrapped.setMessage(message);
        }
    }
    @Override
    public Context getContext() {
        // A null result here leaves DialogDelayDismissDecorator without a handler, so its delay
        // never takes effect.
        return wrapped != null ? wrapped.getContext() : null;
    }
    @Override
    public void setCancelableOnTouchOutside(boolean cancel) {
        if (wrapped != null) {
            wrapped.setCancelableOnTouchOutside(cancel);
        }
    }
}
