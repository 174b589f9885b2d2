/*
 * Alert dialog that offers to open an app's store page. The constructor sets the text and buttons
 * for the given type, makes the dialog its own dismiss listener, and registers a receiver for
 * close-system-dialogs and screen-off broadcasts. The positive button calls openDownloadPage, and
 * onDismiss unregisters the receiver. DownloadDismissHandler closes the dialog when it gets what
 * 116.
 */
package com.htc.wifidisplay.dialog;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.wifidisplay.R;

public class DownloadBoomSoundDialog extends HtcAlertDialog implements
		DialogInterface.OnDismissListener {

	private static final String LOG_TAG = "DownloadBoomSoundDialog";
	private Context context;
	/**
	 * Starts as the reminder text; configureForType replaces it for type 2.
	 */
	int messageRes;
	private HtcAlertDialog dialog;
	/**
	 * Created with this during field initialization, before the constructor body; it is registered
	 * only at the end of the constructor.
	 */
	private BroadcastReceiver closeReceiver = new DownloadBoomSoundDialogReceiver(this);

	final DownloadDismissHandler handler;

	public DownloadBoomSoundDialog(Context context, final int type) {
		super(context);
		this.messageRes = R.string.download_htcconnect_content_reiminder;
		// Must be set before configureForType, which reads strings through context.
		this.context = context;
		configureForType(type);
		// Points at this object itself, so the handler dismisses this same dialog.
		this.dialog = DownloadBoomSoundDialog.this;
		this.dialog.setOnDismissListener(this);
		// Created in the constructor, so it runs on the constructing thread's looper.
		handler = new DownloadDismissHandler();

		registerReceiver();
	}

	private void registerReceiver() {
		Log.d(LOG_TAG, "registerReceiver");
		final IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		context.registerReceiver(closeReceiver, filter);
	}

	final class DownloadDismissHandler extends Handler {
		private DownloadDismissHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			// Codes other than 116 are ignored.
			switch (msg.what) {
			case 116:
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			}
		}
	}

	/**
	 * Type 1 keeps the reminder text with Yes/No, and type 2 uses the settings text with
	 * OK/Cancel. Any other type logs an error and keeps the reminder text with Yes/No.
	 */
	private void configureForType(final int type) {
		int positiveRes = R.string.va_yes;
		int negativeRes = R.string.va_no;

		switch (type) {
		case 1:
			messageRes = R.string.download_htcconnect_content_reiminder;

			break;
		case 2:
			messageRes = R.string.download_htcconnect_content_settings;
			positiveRes = R.string.va_ok;
			negativeRes = R.string.va_cancel;

			break;
		default:
			Log.e(LOG_TAG, "not defined type in createDialog");
			break;
		}

		setTitle(R.string.download_htcconnect_title);
		setMessage(context.getText(messageRes));
		setButton(DialogInterface.BUTTON_POSITIVE,
				context.getText(positiveRes), new DownloadPositiveListener(

				DownloadBoomSoundDialog.this));
		setButton(DialogInterface.BUTTON_NEGATIVE,
				context.getText(negativeRes),
				new DownloadNegativeListener(DownloadBoomSoundDialog.this));

	}

	/**
	 * open google or boom sound download page.
	 * */
	final void openDownloadPage() {
		Log.d(LOG_TAG, "tirggerDownloadHtcConnect....");

		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=com.htc.allplay"));
			// FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			// No market app to handle the link: fall back to the web page.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://play.google.com/store/apps/details?id=com.htc.allplay"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (context != null && closeReceiver != null) {
			try {
				// A second dismiss would unregister a receiver that is already gone; that
				// exception is only logged.
				context.unregisterReceiver(closeReceiver);
				Log.d(LOG_TAG, "unregisterReceiver");
			} catch (Exception e) {
				Log.e(LOG_TAG, e.toString());
			}
		}

	}

}
