/*
 * Fragment that collects a numeric pin code, broadcasts it for authentication inside the app's own
 * package, and then shows a progress dialog on the hosting ConfirmLockPassword activity while it
 * waits. The Next button is enabled only while the field has text, and it and the keyboard's
 * enter, done and next actions all lead to submitPassword. pinCodeSent links these paths: it lets
 * only one request go out. If the fragment stops before any request was sent, onStop broadcasts a
 * failed check result and disconnects an active mirror session.
 */
package com.htc.wifidisplay.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.htc.lib1.cc.app.HtcProgressDialog;
import com.htc.lib1.cc.widget.HtcFooter;
import com.htc.lib1.cc.widget.HtcFooterButton;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.TubeApplication;
import com.htc.wifidisplay.dongle.WirelessDisplayUtils;
import com.htc.wifidisplay.utilities.DebugLog;
import com.htc.wifidisplay.utilities.ResourceUtils;

public class ConfirmLockPasswordFragment extends Fragment implements TextWatcher, android.view.View.OnClickListener, android.widget.TextView.OnEditorActionListener
{

	private TextView passwordEntry;
	private HtcFooterButton nextButton;
	private HtcFooterButton cancelButton;
	private HtcFooter commandBar;
	/**
	 * Set once the authentication broadcast has gone out; it blocks repeat requests and stops
	 * onStop from reporting a cancel.
	 */
	private boolean pinCodeSent;

	public ConfirmLockPasswordFragment()
	{
		super();
		pinCodeSent = false;

	}

	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
	}

	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
	{
		final Activity CurrentActivity = getActivity();

		// Inflated with a null parent, so the root's layout params are not resolved against any
		// container.
		View rootView = paramLayoutInflater.inflate(R.layout.specific_confirm_lock_password, null);
		View localHtcFooter = rootView.findViewById(R.id.cancel_button);

		((View) localHtcFooter).setOnClickListener(this);

		nextButton = (HtcFooterButton) rootView.findViewById(R.id.next_button);
		nextButton.setOnClickListener(this);
		nextButton.setText(R.string.lockpattern_tutorial_continue_label);
		// Starts disabled because the field is empty; afterTextChanged enables it once at least
		// one character is typed.
		nextButton.setEnabled(false);

		cancelButton = (HtcFooterButton) rootView.findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(this);
		cancelButton.setEnabled(true);
		cancelButton.setText(R.string.lockpattern_tutorial_cancel_label);

		passwordEntry = (TextView) rootView.findViewById(R.id.password_entry);
		passwordEntry.setOnEditorActionListener(this);
		passwordEntry.addTextChangedListener(this);

		commandBar = (HtcFooter) rootView.findViewById(R.id.command_bar2);

		commandBar.SetDisplayMode(0);
		commandBar.ReverseLandScapeSequence(true);

		setHasOptionsMenu(false);
		commandBar.setVisibility(View.VISIBLE);

		Window localWindow = CurrentActivity.getWindow();
		WindowManager.LayoutParams lp = localWindow.getAttributes();
		// Asks for the soft keyboard to be shown and for the window to be resized, rather than
		// covered, when the keyboard appears.
		lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		localWindow.setAttributes(lp);

		passwordEntry.getInputType();
		// Numeric input class, so the keyboard offers digits for the pin.
		passwordEntry.setInputType(InputType.TYPE_CLASS_NUMBER);

		passwordEntry.requestFocus();

		return rootView;
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Stopping with no request sent counts as the user cancelling the check, whether it came
		// from the Cancel button finishing the activity or from leaving the screen.
		if (!pinCodeSent)
			notifyUserCancel();
	}

	private void notifyUserCancel()
	{
		boolean bl;
		Log.d("ConfirmLockPassword", "notifyUserCancel ");
		// The result extra is false, which reports to receivers that the pin check did not pass.
		Intent intent = new Intent("com.htc.wifidisplay.INTENT_PINCODE_CHECK_DONE");
		intent.putExtra("extra_pincode_check_result", false);
		Log.d("ConfirmLockPassword", "sendBroadcast::" + intent.getAction());
		getActivity().sendBroadcast(intent);
		// If mirroring is currently on, it is torn down through the engine because the check did
		// not succeed.
		bl = WirelessDisplayUtils.getMirrorStatus(getActivity());
		Log.d("ConfirmLockPassword", "notifyUserCancel bMirror = " + bl);
		if (bl)
		{
			Log.d("ConfirmLockPassword", "stop mirror due to pin code check fail");
			WirelessDisplayUtils.disconnectMediaLink(TubeApplication.getEngine());
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		passwordEntry.requestFocus();
	}

	/**
	 * showProgressDialog
	 */
	private void showProgressDialog()
	{
		// show progress bar for waiting response
		Log.d("ConfirmLockPassword", "createProgressBar");
		// Assumes the host is ConfirmLockPassword; a detached fragment yields null, and then no
		// dialog is shown.
		final ConfirmLockPassword activity = (ConfirmLockPassword) getActivity();
		if (activity != null)
		{
			activity.progressDialog = HtcProgressDialog.show(getActivity(), ResourceUtils.getDialogTitle(getActivity().getApplicationContext()),
					getText(R.string.pincode_progress_auth), true);

			// The dialog is stored on the activity, and key presses on it go to the activity's
			// keyListener.
			activity.progressDialog.setOnKeyListener(activity.keyListener);

		}

	}

	// ///////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////
	// android.view.View.OnClickListener implementation
	// ///////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.next_button:
			Log.d("ConfirmLockPassword", "handle next_button");
			submitPassword();
			break;

		case R.id.cancel_button:
			Log.d("ConfirmLockPassword", "handle cancel_button");
			// Finishing the activity leads to onStop, which reports the cancel because no pin has
			// been sent.
			getActivity().finish();
			break;

		default:
			break;
		}
	}

	/**
	 * submitPassword
	 */
	private void submitPassword()
	{
		String value = passwordEntry.getText().toString();

		// Null, empty or whitespace-only text is ignored; for example "  " trims to "" and nothing
		// is sent. Otherwise the untrimmed text is sent.
		if (!(value == null || (value != null && value.trim().equals(""))))
		{
			sendPinCodeCheckRequest(value);

			showProgressDialog();

		}

	}

	// ///////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////
	// android.widget.TextView.OnEditorActionListener implementation
	// ///////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////
	@Override
	public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2)
	{
		boolean handled = false;
		switch (actionId)
		{
		// IME_NULL is what the enter key delivers, so enter, done and next all submit, and the
		// event is reported as handled.
		case EditorInfo.IME_NULL:
		case EditorInfo.IME_ACTION_DONE:
		case EditorInfo.IME_ACTION_NEXT:
			handled = true;
			submitPassword();
			break;

		}
		return handled;
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////
	// android.text.TextWatcher implementation
	// ///////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////
	@Override
	public void beforeTextChanged(CharSequence s, int start, int before, int count)
	{
	// nothing

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	// nothing
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Next follows the field length: 0 characters disables it, and 1 or more enables it.
		nextButton.setEnabled(passwordEntry.getText().length() > 0);

	}

	/**
	 * Broadcasts the entered pin code for authentication; sent only once.
	 */
	synchronized private void sendPinCodeCheckRequest(String pinCode)
	{
		Log.d("ConfirmLockPassword", "sendPinCodeCheckRequest " + DebugLog.toLogString(pinCode));

		// The synchronized method and this flag together let at most one authentication broadcast
		// leave per fragment instance.
		if (pinCodeSent)
		{
			Log.d("ConfirmLockPassword", "sendPinCodeCheckRequest: has sent before");
			return;
		}

		Intent intent = new Intent("com.htc.intent.action.INTENT_NOTIFY_PINCODE_AUTHENTICATION");
		intent.putExtra("pin_code_check_caller", "pincodefromuser");
		intent.putExtra("pin_code_check_code", pinCode);
		// setPackage limits delivery to receivers in this app's own package.
		intent.setPackage(getActivity().getPackageName());
		Log.d("ConfirmLockPassword", "sendBroadcast::" + intent.getAction());
		getActivity().sendBroadcast(intent);
		pinCodeSent = true;

	}

}
