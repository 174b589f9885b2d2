/*
 * Placeholder DialogInterface listener for the connect dialog's cancel button; it does nothing.
 */
package com.htc.wifidisplay.mediaoutput;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final DialogController controller;

    NoOpClickListener(DialogController controller) {
        this.controller = controller;
    }

    /**
     * Empty on purpose: CancelClickListener, set after show(), handles the actual tap.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
