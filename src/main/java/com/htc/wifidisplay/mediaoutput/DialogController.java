/*
 * Keeps one app-wide dialog holder that builds, shows and dismisses progress-style dialogs of type
 * 2001 (connecting) or 2002 (connect, optionally cancellable). showDialog packs its arguments into
 * an Intent and handleDialog unpacks them, dismissing any visible dialog before building the new
 * one. The current dialog and lastDialogType are the shared state: the type recorded at show time
 * decides whether a hide request for a type may close what is on screen.
 */
package com.htc.wifidisplay.mediaoutput;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.htc.lib1.cc.app.HtcProgressDialog;
import com.htc.wifidisplay.utilities.DebugLog;
import com.htc.wifidisplay.utilities.ThemeUtils;

/**
 * Shows and hides the connect dialogs according to the requested state.
 */

public class DialogController {

    private static final String TAG = "DialogController";

    /**
     * Dialog currently tracked; dismissDialog clears it only when it was showing, so a dialog that
     * is no longer showing keeps its reference until replaced.
     */
    private Dialog dialog = null;

    /**
     * Themed context refreshed on every getInstance call, used to build the dialogs and load the
     * cancel label.
     */
    private Context context = null;

    /**
     * Single shared instance, created lazily in getInstance.
     */
    private static DialogController instance = null;

    // type of the last dialog shown
    private static int lastDialogType = 2000;

    /**
     * Set through setListener and read by CancelClickListener; may be null.
     */
    DialogCancelListener listener;

    /**
     * Synchronized so two callers cannot create two instances; every call replaces the stored
     * context with the caller's, so the most recent caller's context is used for later dialogs.
     */
    public static synchronized DialogController getInstance(Context context) {
        if (instance == null) {
            instance = new DialogController();
        }

        instance.updateContext(context);
        return instance;
    }

    public DialogController() {
    }

    private void updateContext(Context context) {
        this.context = ThemeUtils.getThemedContext(context);
    }

    public void setListener(DialogCancelListener listener2) {
        listener = listener2;
    }

    /**
     * Requests always carry visible=true, so each call replaces the current dialog with a new one
     * of the given type.
     */
    public void showDialog(int type, String contentText, String titleText, boolean cancelable) {
        Log.d(TAG, String.format("show dlg: %d, title: %s, content: %s", type, titleText,
                DebugLog.formatForLog(contentText)));

        Intent intent = new Intent();
        intent.putExtra("dialog_type", type);
        intent.putExtra("visible", true);
        intent.putExtra("dialog_content", contentText);
        intent.putExtra("dialog_title", titleText);
        intent.putExtra("cancelable", cancelable);
        handleDialog(intent);
    }

    /**
     * Closes whatever dialog is showing, regardless of its type.
     */
    public void hideDialog() {
        Log.d(TAG, "hide dlg");

        dismissDialog();
    }

    /**
     * Synchronized with handleDialog so a dismiss cannot interleave with building and assigning a
     * new dialog.
     */
    private synchronized void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            Log.d(TAG, "dismiss dlg");
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Unpacks the request; a missing type reads as 0, which falls to the default branch and does
     * nothing.
     */
    private synchronized void handleDialog(Intent intent) {
        String titleStr = null;
        String contentStr = null;
        int dType = intent.getIntExtra("dialog_type", 0);
        boolean visible = intent.getBooleanExtra("visible", false);
        boolean cancelable = intent.getBooleanExtra("cancelable", false);
        titleStr = intent.getStringExtra("dialog_title");
        Log.d(TAG, String.format("handleDialog type: %d,  visible: %b, title: %s, cancelable: %b",
                dType, visible, titleStr, cancelable));

        // Any shown dialog is closed first, so at most one tracked dialog is on screen even when
        // the type is unknown.
        if (visible) {
            dismissDialog();
        }
        switch (dType) {
            // connecting dialog
            case 2001:
                contentStr = intent.getStringExtra("dialog_content");
                // The constructed instance is unused on the hide path; only the visible branch
                // shows it.
                HtcProgressDialog connectingDialog = new WifiProgressDialog(context);

                if (visible) {
                    connectingDialog.setTitle(titleStr);
                    connectingDialog.setMessage(contentStr);
                    lastDialogType = dType;

                    dialog = connectingDialog;
                    dialog.show();
                } else {
                    // A hide for type 2001 closes the current dialog only if the last shown dialog
                    // was also a connecting dialog.
                    if (lastDialogType == 2001) {
                        dismissDialog();
                    }
                }
                break;

            // connect dialog with an optional cancel button
            case 2002:
                if (visible) {
                    contentStr = intent.getStringExtra("dialog_content");
                    HtcProgressDialog alertDialog = new WifiProgressDialog(context);
                    alertDialog.setTitle(titleStr);
                    alertDialog.setMessage(contentStr);
                    // The negative button is added only for cancellable requests; its
                    // DialogInterface listener does nothing, since the real handling is attached
                    // after show().
                    if (cancelable) {
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                                new NoOpClickListener(this));
                    }

                    alertDialog.setOnShowListener(new ConnectShowListener(this));
                    lastDialogType = dType;
                    dialog = alertDialog;
                    dialog.show();
                    // getButton is queried after show(); the View listener then takes over the
                    // tap, disabling the button and notifying the DialogCancelListener without
                    // closing the dialog.
                    if (cancelable) {
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(
                                new CancelClickListener(this, alertDialog));
                    }
                } else {
                    // Types must match, e.g. a hide for 2002 while lastDialogType is 2001 only
                    // logs and leaves the connecting dialog up.
                    if (lastDialogType == dType) {
                        dismissDialog();
                    } else {
                        Log.d(TAG,
                                String.format(
                                        "cur dlg type: %d, not %d, skip close dlg",
                                        lastDialogType, dType));
                    }
                }
                break;
            // Unknown types are ignored, though a visible request has already dismissed the
            // current dialog.
            default:
                break;
        }
    }

}
