/*
 * Receives the message posted by DialogDelayDismissDecorator.show on the looper given at
 * construction. On arrival it allows dismissal again and performs a dismiss requested meanwhile;
 * other message codes are ignored.
 */
package com.htc.allplaysharemodule.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DismissHandler extends Handler {
    final DialogDelayDismissDecorator decorator;
    public DismissHandler(DialogDelayDismissDecorator decorator, Looper looper) {
        super(looper);
        this.decorator = decorator;
    }
    @Override
    public void handleMessage(Message message) {
        switch (message.what){
            case DialogDelayDismissDecorator.DISMISS_DELAY: {
                decorator.canBeDismissed = true;
                if (decorator.needDismiss) {
                    decorator.dismiss();
                }
                break;
            }
        }
    }
}
