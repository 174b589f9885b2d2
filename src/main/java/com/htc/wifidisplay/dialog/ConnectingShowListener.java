/*
 * Shown listener for the connecting dialog; it only writes a log line.
 */
package com.htc.wifidisplay.dialog;

import android.content.DialogInterface;
import android.util.Log;

class ConnectingShowListener implements DialogInterface.OnShowListener {
        ConnectingShowListener(MediaOutputDialog dialog) {
            this.dialog = dialog;
        }

        final MediaOutputDialog dialog;

        @Override
        public void onShow(DialogInterface dialog) {
            Log.d("MediaOutputDialog", "onShow connectingDialog");
        }
    }
