/*
 * Runnable that shows a short toast with the given text. UiHelper posts it to the main looper for
 * display.
 */
package com.htc.allplaysharemodule.log;

import android.content.Context;
import android.widget.Toast;

final class ToastTextTask implements Runnable {
        final Context context;
        final String text;
        
        ToastTextTask(Context context, String text) {
            this.context = context;
            this.text = text;
        }
        
        @Override
        public void run() {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
