/*
 * Shows at most one progress dialog at a time through a process-wide singleton. showDialog packs
 * its arguments into an Intent that is used only as a container. handleDialog unpacks it,
 * dismisses the current dialog and builds the new one. Type 2001 is a plain progress dialog, and
 * type 2002 can add a cancel button that calls the registered CancelListener. hideDialog dismisses
 * whatever is showing, regardless of type.
 */
package com.htc.wifidisplay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.htc.lib1.cc.app.HtcProgressDialog;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.utilities.SkinUtil;

public class DialogController {

	private static final String LOG_TAG = "DialogController";
	private Dialog dialog = null;
	private Context context = null;

	/**
	 * Static and set each time a dialog is shown; dismissing does not reset it. Its start value
	 * 2000 matches neither handled type.
	 */
	private static int currentType = 2000;
	/**
	 * Package-private because CancelButtonListener reads it when the cancel button is tapped.
	 */
	CancelListener listener;

	public interface CancelListener {
		void onCancel();
	}

	private static DialogController instance = null;

	/**
	 * Each call rewraps the given context, so the most recent caller's context themes the next
	 * dialog.
	 */
	public static synchronized DialogController getInstance(Context context) {

		if (instance == null) {
			instance = new DialogController();
		}

		instance.updateContext(context);

		return instance;
	}

	private void updateContext(Context context) {
		this.context = SkinUtil.createThemeWrapper(context);
	}

	public void setListener(CancelListener listener) {
		this.listener = listener;
	}

	/**
	 * Always requests visible=true; the Intent is never sent, only handed to handleDialog.
	 */
	public void showDialog(int type, String content, String title,boolean cancelable) {
		Log.d(LOG_TAG,
				String.format(
						"show dlg: %d, title: %s, content: %s", type, title, LogUtil.protectString(content)));

		Intent intent = new Intent();
		intent.putExtra("dialog_type", type);
		intent.putExtra("visible", true);
		intent.putExtra("dialog_content", content);
		intent.putExtra("dialog_title", title);
		intent.putExtra("cancelable",cancelable);

		handleDialog(intent);
	}

	public void hideDialog() {
		Log.d(LOG_TAG, "hide dlg");
		dismissDialog();
	}

	private synchronized void dismissDialog() {

		// A dialog that is no longer showing is left alone here; the next shown dialog replaces
		// the reference.
		if (dialog != null && dialog.isShowing()) {
			Log.d(LOG_TAG, "dismiss dlg");
			dialog.dismiss();
			dialog = null;
		}

	}

	private synchronized void handleDialog(Intent intent) {
		// Missing extras fall back to 0 and false; type 0 matches no case.
		int type = intent.getIntExtra("dialog_type", 0);
		boolean visible = intent.getBooleanExtra(
				"visible", false);
		boolean cancelable = intent.getBooleanExtra(
				"cancelable", false);
		String title = intent.getStringExtra("dialog_title");

		Log.d(LOG_TAG, String.format(
				"handleDialog type: %d,  visible: %b, title: %s, cancelable: %b",
				type, visible, title, cancelable));

		if (visible) {
			// Runs before the switch, so any visible request, even for an unknown type, closes the
			// current dialog.
			dismissDialog();
		}

		switch (type) {
		case 2001:
			String content = intent
					.getStringExtra("dialog_content");
			HtcProgressDialog progressDlg = new DisplayProgressDialog(
					context);

			if (visible) {
				progressDlg.setTitle(title);
				progressDlg.setMessage(content);
				currentType = type;
				dialog = progressDlg;
				dialog.show();

			} else if (currentType == 2001) {
				dismissDialog();
			}
			break;
		case 2002:

			if (visible) {
				content = intent
						.getStringExtra("dialog_content");
				HtcProgressDialog connectProgressDlg = new DisplayProgressDialog(
						context);
				connectProgressDlg.setTitle(title);
				connectProgressDlg.setMessage(content);

				// CancelClickListener does nothing; the button is created here only so it can be
				// fetched after show().
				if (cancelable) {
				connectProgressDlg
						.setButton(DialogInterface.BUTTON_NEGATIVE, context
								.getString(android.R.string.cancel),
								new CancelClickListener(DialogController.this));
				}
				connectProgressDlg.setOnShowListener(new ConnectShowListener(DialogController.this));

				currentType = type;
				dialog = connectProgressDlg;
				dialog.show();

				if(cancelable){
					// Set after show(), so CancelButtonListener handles the taps: it disables the
					// button and calls listener.onCancel.
					connectProgressDlg.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(
							new CancelButtonListener(DialogController.this, connectProgressDlg));
				}

			} else if (currentType == type) {
				dismissDialog();
			} else {
				Log.d(LOG_TAG, String.format(
						"cur dlg type: %d, not %d, skip close dlg",
						currentType, type));
			}

			break;
		}
	}



}
