/*
 * Asks for the password of one Wi-Fi network in an alert dialog and reports it to the host
 * activity through WifiPasswordListener. onCreate reads the SSID, the open-network flag and the
 * scan list from the arguments; onCreateDialog builds the view, hiding the password area for open
 * networks and keeping Next disabled until non-blank text is typed. The network button opens a
 * WifiListDialogFragment to pick another network. The finishActivity flag, cleared by the Next and
 * network-button listeners, decides whether stop, cancel or dismiss finishes the activity.
 */
package com.htc.allplaysharemodule.onboarding;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.htc.allplaysharemodule.ResourceIds;
import com.htc.allplaysharemodule.activity.ThemedActivity;
import com.htc.allplaysharemodule.log.Logger;
import com.htc.allplaysharemodule.log.UiHelper;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcAutoCompleteTextView;
import com.htc.lib1.cc.widget.HtcCheckBox;
import com.htc.lib1.cc.widget.HtcRimButton;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;

import java.util.ArrayList;
import java.util.List;

public class WifiPasswordDialogFragment extends DialogFragment {
	final String tag = WifiPasswordDialogFragment.class.getSimpleName();
	/**
	 * Network the dialog is for; when null it falls back to the first scan entry in
	 * onCreateDialog, and it is also the dialog title.
	 */
	String ssid = null;
	private boolean wifiNoSecurity = false;
	// Input
	HtcAutoCompleteTextView passwordInput = null;
	HtcCheckBox showPasswordCheckBox = null;
	/**
	 * When true, stop, cancel and dismiss finish the host activity.
	 */
	boolean finishActivity = true;
	
	//
	List<IScanInfo> scanInfoList = null;
	private HtcAlertDialog alertDialog = null;
	/**
	 * List dialog opened from the network button, kept so onStop can remove it when the activity
	 * is finished.
	 */
	WifiListDialogFragment wifiListDialog = null;
	private View.OnClickListener showPasswordClickListener = new ShowPasswordToggleListener(this);

	public static WifiPasswordDialogFragment newInstance(List<IScanInfo> wifiInfoList, String ssid, boolean isNoSecurity) {
		WifiPasswordDialogFragment fragment = new WifiPasswordDialogFragment();

		// Supply parameter input.
		Bundle args = new Bundle();
		args.putString("extra_ssid", ssid);
		args.putBoolean("extra_is_wifi_no_security", isNoSecurity);
		args.putParcelableArrayList("extra_scan_wifi_list", (ArrayList<IScanInfo>) wifiInfoList);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			ssid = args.getString("extra_ssid");
			wifiNoSecurity = args.getBoolean("extra_is_wifi_no_security");
			scanInfoList = args.getParcelableArrayList("extra_scan_wifi_list");
		}

		if (Logger.debugEnabled) {
			Logger.debug(tag, "onCreate, mSsid: " + ssid + ", mIsWifiNoSecurity: " + wifiNoSecurity);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Activity activity = getActivity();
		// Without an attached activity no custom view can be inflated, so the plain base dialog is
		// returned.
		if (activity == null) {
			if (Logger.debugEnabled) {
				Logger.warning(tag, "onCreateDialog, activity is null");
			}
			return super.onCreateDialog(savedInstanceState);
		}

		Logger.info(tag,"onCreateDialog");

		HtcAlertDialog.Builder dialogBuilder = new HtcAlertDialog.Builder(activity);
		View contentView = activity.getLayoutInflater().inflate(ResourceIds.LayoutIds.common_enter_pwd_dialog_layout, null);

		contentView.findViewById(ResourceIds.ViewIds.wifi_region).setVisibility(View.VISIBLE);
		TextView wifiLabelTextView = (TextView) contentView.findViewById(ResourceIds.ViewIds.wifi_label);
		HtcRimButton wifiShowButton = (HtcRimButton) contentView.findViewById(ResourceIds.ViewIds.wifi_show);

		if (wifiLabelTextView != null) {
			wifiLabelTextView.setText(ResourceIds.StringIds.wi_fi);
		}

		// BackUp for default wifi.
		if (ssid == null && scanInfoList != null) {
			// First wifi is default.
			try {
				// The catch covers both an empty list (IndexOutOfBoundsException) and a null first
				// entry; ssid then stays null and the button and title show no text.
				ssid = scanInfoList.get(0).getSSID();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (Logger.debugEnabled) {
			Logger.debug(tag, "onCreateDialog, mSsid: " + ssid + ", mScanInfoList is " + scanInfoList);
		}

		if (wifiShowButton != null) {
			wifiShowButton.setText(ssid);
			wifiShowButton.setVisibility(View.VISIBLE);
			wifiShowButton.setOnClickListener(new WifiShowClickListener(this));
		}

		// Password region, need password to add the device into this WIFI.
		View passwordRegion = contentView.findViewById(ResourceIds.ViewIds.password_region);
		// Secured networks start with Next disabled; ConfirmButtonWatcher enables it once the
		// input has non-blank text.
		if (wifiNoSecurity == false) {
			passwordRegion.setVisibility(View.VISIBLE);
			dialogBuilder.setPositiveButtonDisabled(true);

			// Password
			TextView passwordLabelTextView = (TextView) contentView.findViewById(ResourceIds.ViewIds.password_label);
			if (passwordLabelTextView != null) {
				String nameStringId = UiHelper.getUpperCaseString(activity, ResourceIds.StringIds.dialog_msg_password);
				passwordLabelTextView.setText(nameStringId);
			}

			// Checkbox toggling whether the password is shown.
			View showPasswordSection = contentView.findViewById(ResourceIds.ViewIds.show_password_section);
			// Only reached on this branch, so showPasswordCheckBox and passwordInput stay null for
			// open networks.
			showPasswordCheckBox = (HtcCheckBox) showPasswordSection.findViewById(ResourceIds.ViewIds.show_password_checkbox);
			showPasswordCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this, activity));
			// A tap on the whole row toggles the checkbox through ShowPasswordToggleListener.
			showPasswordSection.setOnClickListener(showPasswordClickListener);

			{
				// Password input
				passwordInput = (HtcAutoCompleteTextView) contentView.findViewById(ResourceIds.ViewIds.password_input);
				passwordInput.setTextAppearance(activity, ResourceIds.StyleIds.input_default_m);
			}

		} else {
			// No need pass word input area.
			passwordRegion.setVisibility(View.GONE);
		}

		// positiveClickListener and negativeClickListener are declared later in the class but are
		// already set here, since field initializers run when the instance is constructed.
		alertDialog = dialogBuilder
				.setTitle(ssid)
				.setView(contentView)
				.setPositiveButton(ResourceIds.StringIds.dialog_button_next, positiveClickListener)
				.setNegativeButton(ResourceIds.StringIds.va_cancel, negativeClickListener).create();
		// The watcher needs the built dialog to reach its Next button, so it is attached after
		// create().
		if(passwordInput != null){
			passwordInput.addTextChangedListener(new ConfirmButtonWatcher(alertDialog));
		}
		if(activity instanceof ThemedActivity){
			alertDialog.setOnActionModeChangedListener(((ThemedActivity)activity).actionModeChangedListener);
		}
		return alertDialog;
	}

	@Override
	public void onResume() {
		Logger.info(tag, "onResume");
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.info(tag, "onStop,mFinishActivity is " + finishActivity);
		// A stop with the flag still set ends the flow: any list dialog opened from here is
		// removed and the activity finished.
		if (finishActivity) {
			if (wifiListDialog != null) {
				UiHelper.removeDialog(getFragmentManager(),wifiListDialog);
				wifiListDialog = null;
			}
			 Activity activity = getActivity();
			 Logger.info(tag, "onStop,activity is " + activity);
			 activity.finish();
		}
	}

	@Override
	public void onDestroy() {
		Logger.info(tag, "onDestroy");
		super.onDestroy();
	}

	/**
	 * Used on cancel: lets the activity re-initialize its theme drawables and, when the flag is
	 * set, finish; nothing happens if the activity does not implement WifiPasswordListener.
	 */
	private void disconnectUnconfiguredDevice() {
		Logger.info(tag, "disconnectUnconfiguredDevice,mFinishActivity is " + finishActivity);
		Activity activity = getActivity();
		if (activity instanceof WifiPasswordListener) {
			((WifiPasswordListener) activity).initThemeDrawables();
			// finish this fragment
			if (finishActivity) {
				activity.finish();
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		Logger.info(tag, "onCancel");
		disconnectUnconfiguredDevice();
		super.onCancel(dialog);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (Logger.debugEnabled) {

			Logger.warning(tag, "onDismiss");
		}
		// Any dismissal with the flag still set, such as Cancel or back, finishes the activity;
		// the null check covers a fragment already detached.
		if (finishActivity) {
			Activity activity = this.getActivity();
			if (activity != null) {
				activity.finish();
			}
		}
		super.onDismiss(dialog);
	}

	/**
	 * Enables Next only while the trimmed input is non-empty; e.g. "  " trims to "" and keeps it
	 * disabled, while " a " enables it.
	 */
	private class ConfirmButtonWatcher implements TextWatcher {
		private HtcAlertDialog dialog;

		public ConfirmButtonWatcher(HtcAlertDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String text = (s == null) ? null : s.toString().trim();
			boolean empty = (text == null || text.equals(""));
			if (dialog != null) {
				Button n = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
				if (n != null) {
					n.setEnabled(empty ? false : true);
				} else if(Logger.debugEnabled) {
					Logger.warning(tag, "connect button is null");
				}
			}
		}

	}

	private DialogInterface.OnClickListener positiveClickListener = new PositiveClickListener(this);
	private DialogInterface.OnClickListener negativeClickListener = new NegativeClickListener(this);

	/**
	 * Contract the host activity implements to receive the password and the theme reset; every
	 * caller checks instanceof first, so an activity without it gets no callbacks.
	 */
	public static interface WifiPasswordListener {
		/**
		 * <p>
		 * Callback, will trigger when click 'ok' or 'next' button of this
		 * dialog.
		 * </p>
		 */
		public void onPasswordEntered(String wifiPw, String wifiSsid);
		/**
		 * Called from the Cancel button and from the cancel callback, before any finish.
		 */
		public void initThemeDrawables();
	}
	
}
