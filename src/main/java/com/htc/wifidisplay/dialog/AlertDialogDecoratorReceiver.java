package com.htc.wifidisplay.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.htc.wifidisplay.utilities.MessageSender;

/**
 * Close receiver of AlertDialogDecorator: a close-system-dialogs or screen-off broadcast posts
 * 116 to the decorator's handler, which dismisses the wrapped dialog.
 */
class AlertDialogDecoratorReceiver extends BroadcastReceiver {

    final AlertDialogDecorator decorator;

    AlertDialogDecoratorReceiver(AlertDialogDecorator decorator) {
        this.decorator = decorator;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(decorator.tag, "onReceive: " + intent.getAction());
        MessageSender.sendMessage(116, decorator.handler);
    }
}
