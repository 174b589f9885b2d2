/*
 * Runnable that shows a short toast from a string resource id. UiHelper posts it to the main
 * looper for display.
 */
package com.htc.allplaysharemodule.log;

import android.content.Context;
import android.widget.Toast;

final class ResToastTask implements Runnable {
        final Context context;
        final int resId;
        
        ResToastTask(Context context, int resId) {
            this.context = context;
            this.resId = resId;
        }
        
        @Override
        public void run() {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
