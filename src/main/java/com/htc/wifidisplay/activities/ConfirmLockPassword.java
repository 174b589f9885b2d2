/*
 * Asks the user for a numeric PIN and broadcasts it for authentication, hosting the entry fragment
 * in an activity that listens for the check result. The activity builds a bare FrameLayout
 * container in onCreate, adds PinCodeEntryFragment to it on first creation, and registers a
 * receiver for the check-done and mirror-state actions. The fragment sends the PIN at most once
 * through a permission-guarded broadcast and then shows a progress dialog that it stores on the
 * activity, which attaches the activity's key listener and lets onDestroy dismiss it. If the
 * fragment stops before any PIN was sent, it broadcasts a failed result and stops an active mirror
 * session.
 */
package com.htc.wifidisplay.activities;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.htc.lib1.cc.app.HtcProgressDialog;
import com.htc.lib1.cc.widget.ActionBarExt;
import com.htc.lib1.cc.widget.ActionBarText;
import com.htc.lib1.cc.widget.HtcFooter;
import com.htc.lib1.cc.widget.HtcFooterButton;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.TubeApplication;
import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.utilities.ProductStrings;
import com.htc.wifidisplay.utilities.SkinUtil;

public class ConfirmLockPassword extends ThemedActivity {

    /**
     * Set only on first creation; after a restore the fragment manager re-adds the fragment itself
     * and this field stays null.
     */
    private Fragment pinFragment;
    /**
     * Created by the fragment's showProgressDialog, so it stays null until a PIN is submitted, and
     * dismissed in onDestroy through switchStatusBarBackground.
     */
    private HtcProgressDialog progressDialog = null;
    /**
     * Registered in onCreate only while null and unregistered and cleared in onDestroy, so each
     * registration has exactly one matching unregister.
     */
    private BroadcastReceiver resultReceiver = null;
    /**
     * Built on the first call that finds an action bar and reused after that.
     */
    private ActionBarExt actionBarExt;
	/**
	 * Attached to every progress dialog the fragment shows, so key presses on that dialog reach
	 * this activity's listener.
	 */
	protected DialogInterface.OnKeyListener progressKeyListener = new ConfirmLockPasswordKeyListener(this);
    
    /**
     * Colors the status bar, then adds a centered title to the action bar if the window has one;
     * the null check on actionBarExt keeps a repeat call from adding a second title view.
     */
    private final void setActionBarAndStatusBarBackground() {
        SkinUtil.enableStatusBarColor(this, this.getWindow());
        
        if (getActionBar() != null) {
            if (actionBarExt == null) {
                actionBarExt = new ActionBarExt(this, getActionBar());
                ActionBarText primaryTv = new ActionBarText(this);
                primaryTv.setPrimaryText(R.string.lockpassword_confirm_your_password_header);
                actionBarExt.getCustomContainer().addCenterView(primaryTv);
            }
        }
    }
    
    
	/**
	 * Collects the PIN with a numeric keyboard and submits it from the Next button or the
	 * keyboard's action key. pinCodeSent records whether the single request went out, and onStop
	 * uses it to choose between leaving quietly and reporting a cancel.
	 */
	public static class PinCodeEntryFragment extends Fragment implements TextWatcher,
            View.OnClickListener, TextView.OnEditorActionListener {
	    
        private static final String TAG = "ConfirmLockPassword";

        private TextView passwordEntry;
        private HtcFooterButton nextButton;
        private HtcFooterButton cancelButton;
        /**
         * Set after the first request broadcast; it blocks further requests and stops onStop from
         * reporting a cancel.
         */
        private boolean pinCodeSent = false;
        private HtcFooter footer;
        
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }
    
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            final Activity activity = getActivity();
            View view = inflater.inflate(R.layout.specific_confirm_lock_password, null);
            view.findViewById(R.id.cancel_button).setOnClickListener(this);
            nextButton =(HtcFooterButton) view.findViewById(R.id.next_button);
            nextButton.setOnClickListener(this);
            nextButton.setText(R.string.lockpattern_tutorial_continue_label);
            // Next starts disabled and afterTextChanged enables it once the field holds at least
            // one character.
            nextButton.setEnabled(false);
            
            cancelButton = (HtcFooterButton) view.findViewById(R.id.cancel_button);
            cancelButton.setOnClickListener(this);
            cancelButton.setEnabled(true);
            cancelButton.setText(R.string.lockpattern_tutorial_cancel_label);

            passwordEntry = (TextView) view.findViewById(R.id.password_entry);
            passwordEntry.setOnEditorActionListener(this);
            passwordEntry.addTextChangedListener(this);
            
            footer = (HtcFooter) view.findViewById(R.id.command_bar2);
            footer.SetDisplayMode(0);
            footer.ReverseLandScapeSequence(true);
            setHasOptionsMenu(false);

            footer.setVisibility(View.VISIBLE);

            // Asks for the soft keyboard to show when the window gains focus and for the window to
            // resize around it rather than be covered by it.
            final Window window = activity.getWindow();
            final WindowManager.LayoutParams params = window.getAttributes();
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            window.setAttributes(params);
            
            int inputType = passwordEntry.getInputType();
            // The entry is switched to the plain number class, whatever type the layout gave it,
            // so the keyboard offers digits.
            inputType = InputType.TYPE_CLASS_NUMBER;
            passwordEntry.setInputType(inputType);
            // Together with SOFT_INPUT_STATE_VISIBLE above, focusing the entry brings the keyboard
            // up on first display.
            passwordEntry.requestFocus();
            
            return view;
        }
        
        /**
         * Runs whenever the activity leaves the screen, including after the Cancel button's
         * finish() and when the app goes to the background; if no PIN went out by then, the entry
         * is reported as cancelled.
         */
        @Override public void onStop() {
            super.onStop();
            if (!pinCodeSent) {
                notifyUserCancel();
            }
        }
        
        /**
         * Broadcasts a failed check result. If mirroring is active, it then disconnects the
         * media link to stop it.
         */
        private void notifyUserCancel() {
            Log.d(TAG, "notifyUserCancel ");
            
            //Notify that the user cancelled pin code entry
            Intent intent = new Intent("com.htc.wifidisplay.INTENT_PINCODE_CHECK_DONE");
            intent.putExtra(
                    "extra_pincode_check_result", false);
            Log.d(TAG, "sendBroadcast::" + intent.getAction());
            getActivity().sendBroadcast(intent);
            //Stop mirror while user not input correct pin code
            boolean bMirror = WirelessDisplayUtils
                    .getMirrorStatus(getActivity());
            
            Log.d(TAG, "notifyUserCancel bMirror = " + bMirror);
            if (bMirror) {
                Log.d(TAG, "stop mirror due to pin code check fail");
                WirelessDisplayUtils.disconnectMediaLink(TubeApplication.getEngine());
            }
        }
        
        /**
         * Restores focus to the entry after returning to the screen, so typing resumes without a
         * tap.
         */
        @Override public void onResume() {
            super.onResume();
            passwordEntry.requestFocus();
        }
        
        /**
         * The dialog is stored on the hosting activity so that the activity can dismiss it in
         * onDestroy. If the fragment is detached, getActivity() returns null and nothing is shown.
         */
        private void showProgressDialog() {
            Log.d(TAG, "createProgressBar");
            //Show progress dialog
            ConfirmLockPassword activity = ((ConfirmLockPassword) getActivity());
            if (activity != null) {
                activity.progressDialog = HtcProgressDialog
                        .show(getActivity(),
                                ProductStrings.getProductName(getActivity().getApplicationContext()),
                                getText(R.string.pincode_progress_auth), true);
                activity.progressDialog.setOnKeyListener(activity.progressKeyListener);
            }
        }
        
        private void submitPassword() {
            String password = passwordEntry.getText().toString();
            // Only text that is non-blank after trimming is submitted: "1234" is sent, while "   "
            // is dropped with no request and no dialog.
            if (password != null && (password == null || !password.trim().equals(""))) {
                // The request is broadcast before the progress dialog appears.
                sendPinCodeCheckRequest(password);
                showProgressDialog();
            }
        }
        
        @Override
        public void onClick(View v) {
            // Cancel only finishes the activity; the onStop that follows is what broadcasts the
            // failed result when no PIN was sent.
            switch (v.getId()) {
            case R.id.cancel_button:
                Log.d(TAG, "handle cancel_button");
                getActivity().finish();
                break;

            case R.id.next_button:
                Log.d(TAG, "handle next_button");
                submitPassword();
                break;
            default:
                break;
            }
        }
        
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            // The Enter key (reported as IME_NULL), Done and Next all submit; any other action
            // returns false so the editor handles it itself.
            if (actionId == EditorInfo.IME_NULL
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_NEXT) {
                submitPassword();
                handled = true;
            }
            return handled;
        }
    
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            
        }
    
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            
        }
    
        @Override
        public void afterTextChanged(Editable s) {
            // Any character enables Next, spaces included; submitPassword still drops input that
            // is blank after trimming.
            nextButton.setEnabled((passwordEntry.getText().length() > 0));
        }
        
        
        
        
        /**
         * synchronized together with the pinCodeSent check lets only the first call broadcast, so
         * later presses of Next or the keyboard action only log and return. The code is passed
         * through LogUtil.protectString before it is logged.
         */
        private synchronized void sendPinCodeCheckRequest(String authCode) {
            Log.d(TAG, "sendPinCodeCheckRequest " + LogUtil.protectString(authCode));
            if (pinCodeSent == true) {
                Log.d(TAG, "sendPinCodeCheckRequest: has sent before");
                return;
            }

             //Send out pincode
            Intent intent = new Intent(
                    "com.htc.intent.action.INTENT_NOTIFY_PINCODE_AUTHENTICATION");
            intent.putExtra("pin_code_check_caller",
                    "pincodefromuser");
            intent.putExtra("pin_code_check_code", authCode);
            Log.d(TAG, "sendBroadcast::" + intent.getAction());
            // The broadcast reaches only receivers that hold the named permission, and the caller
            // extra marks the code as typed by the user.
            getActivity().sendBroadcast(intent, "com.htc.permission.APP_PLATFORM");

            // From here on, onStop no longer reports a cancel.
            pinCodeSent = true;
        }
    }

    /**
     * FEATURE_ACTION_BAR_OVERLAY is requested before super.onCreate and setContentView, because a
     * window feature can't be requested once content has been added.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setActionBarAndStatusBarBackground();
        
        FrameLayout contentLayout = new FrameLayout(this);
        // The fixed id 10000 names the container, so the transaction below and the fragment
        // manager on recreation can place the fragment in it.
        contentLayout.setId(10000);
        setContentView(contentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // On recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second copy on top.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                try {
                    // A reflection failure is printed and leaves pinFragment null; in that case
                    // nothing is added and the container stays empty.
                    pinFragment = (Fragment) Class
                            .forName(PinCodeEntryFragment.class.getName()).newInstance();
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                if (pinFragment != null && fragmentTransaction != null) {
                    Bundle bundle = getIntent().getExtras();
                    // The launching intent's extras become the fragment's arguments, or an empty
                    // Bundle when there are none.
                    pinFragment.setArguments(bundle != null ? bundle : new Bundle());
                    fragmentTransaction.add(contentLayout.getId(), pinFragment);
                    fragmentTransaction.commit();
                }
            }
        }
        
        /*
         *  register boradcast receiver
         */
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.htc.wifidisplay.INTENT_PINCODE_CHECK_DONE");
        //for mirror state change listener
        intentFilter.addAction("com.htc.MIRROR_DISPLAY_STATE_CHANGED");
        // Registered with a permission, so only broadcasters that hold it can deliver the
        // check-done and mirror-state actions.
        if (resultReceiver == null) {
            resultReceiver = new ConfirmLockPasswordReceiver(this);
            registerReceiver(resultReceiver, intentFilter, "com.htc.permission.APP_PLATFORM", null);    
        }
    }
    
    /**
     * Unregisters the receiver before super.onDestroy, then closes a progress dialog that is still
     * showing so it does not outlive the window.
     */
    @Override protected void onDestroy() {
        if (resultReceiver != null) {
            unregisterReceiver(resultReceiver);
            resultReceiver = null; 
        }        
        
        switchStatusBarBackground();
        super.onDestroy();
    }
    
    /**
     * Dismisses the progress dialog only if one was created and is still on screen, and does
     * nothing otherwise.
     */
    final void switchStatusBarBackground() {
         if (progressDialog != null && progressDialog.isShowing()) {
             progressDialog.dismiss();
         }
     }
}
