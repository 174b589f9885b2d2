/*
 * Wires the cancel button of the controller's connect dialog to its DialogCancelListener,
 * disabling the button first so the cancel is delivered once from that button while it stays
 * disabled.
 */
package com.htc.wifidisplay.mediaoutput;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.htc.lib1.cc.app.HtcProgressDialog;

/**
 * Installed as the negative button's View listener after the dialog is shown, so it replaces the
 * button's own click handling and the dialog stays open.
 */
class CancelClickListener implements View.OnClickListener {
    final DialogController controller;
    final HtcProgressDialog dialog;

    CancelClickListener(DialogController controller, HtcProgressDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Log.i("DialogController", "dialog cancel btn onClick");
        // Disabling before notifying stops another tap from reaching onCancel while the cancel is
        // handled.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
        // The listener is optional; with none set, the tap only disables the button.
        if (controller.listener != null) {
            controller.listener.onCancel();
        }
    }
}
