/*
 * Shows the onboarding dialog in which the user picks a Wi-Fi network and types its password, then
 * reports the outcome to the host activity through PasswordDialogCallback. newInstance stores the
 * SSID, the open-network flag and the scan list as arguments. onCreate reads them back, and
 * onCreateDialog builds the view and wires the separate listener classes, which reach into this
 * fragment's package-private fields. The finishActivity flag, true by default, decides whether
 * stopping, cancelling or dismissing finishes the host activity. The positive button clears it, so
 * the activity stays alive to use the password.
 */
package com.htc.allplaysharemodule.onboarding;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.htc.allplaysharemodule.LayoutResources;
import com.htc.allplaysharemodule.ResIds;
import com.htc.allplaysharemodule.ResStyles;
import com.htc.allplaysharemodule.StringIds;
import com.htc.allplaysharemodule.base.ActionModeHost;
import com.htc.allplaysharemodule.util.AllPlayLog;
import com.htc.allplaysharemodule.util.DialogHelper;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcAutoCompleteTextView;
import com.htc.lib1.cc.widget.HtcCheckBox;
import com.htc.lib1.cc.widget.HtcRimButton;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;

import java.util.ArrayList;
import java.util.List;

public class EnterPasswordDialogFragment extends DialogFragment {
    final String TAG = EnterPasswordDialogFragment.class.getSimpleName();

    /**
     * Used as the dialog title and the button text. If no SSID is passed in, onCreateDialog falls
     * back to the first scan result, and the positive button passes this value to the callback.
     */
    String ssid = null;

    private boolean isWifiNoSecurity = false;

    /**
     * Stays null for an open network because the password section is never wired; the listeners
     * check it for null before using it.
     */
    HtcAutoCompleteTextView passwordInput = null;

    HtcCheckBox showPasswordCheckBox = null;

    /**
     * While true, onStop, onDismiss and cancellation finish the host activity.
     * PasswordPositiveClickListener sets it to false before dismissing, so the activity can go on
     * with the entered password.
     */
    boolean finishActivity = true;

    List<IScanInfo> scanInfoList = null;

    private HtcAlertDialog dialog = null;

    /**
     * Here it is only dismissed and cleared in onStop, when the activity is being finished.
     */
    WifiListDialogFragment wifiListDialog = null;

    private View.OnClickListener passwordSectionClickListener = new PasswordSectionClickListener(this);

    private android.content.DialogInterface.OnClickListener positiveClickListener = new PasswordPositiveClickListener(
            this);

    private android.content.DialogInterface.OnClickListener negativeClickListener = new PasswordNegativeClickListener(
            this);

    /**
     * Packs the values into the fragment arguments so they survive fragment re-creation. The cast
     * needs scanWifiList to be an ArrayList or null.
     */
    public static EnterPasswordDialogFragment newInstance(List<IScanInfo> scanWifiList,
            String defaultWifi, boolean isNoSecurity) {
        EnterPasswordDialogFragment f = new EnterPasswordDialogFragment();
        Bundle args = new Bundle();
        args.putString("extra_ssid", defaultWifi);
        args.putBoolean("extra_is_wifi_no_security", isNoSecurity);
        args.putParcelableArrayList("extra_scan_wifi_list", (ArrayList<? extends Parcelable>)scanWifiList);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When there are no arguments, ssid, the security flag and the list keep their defaults of
        // null, false and null.
        Bundle data = getArguments();
        if (data != null) {
            ssid = data.getString("extra_ssid");
            isWifiNoSecurity = data.getBoolean("extra_is_wifi_no_security");
            scanInfoList = data.getParcelableArrayList("extra_scan_wifi_list");
        }
        if (AllPlayLog.DEBUG)
            AllPlayLog.i(TAG, "onCreate, mSsid: " + ssid + ", mIsWifiNoSecurity: "
                    + isWifiNoSecurity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no host activity there is nothing to inflate against, so the plain DialogFragment
        // dialog is returned.
        Activity activity = getActivity();
        if (activity == null) {
            if (AllPlayLog.DEBUG)
                AllPlayLog.w(TAG, "onCreateDialog, activity is null");
            return super.onCreateDialog(savedInstanceState);
        }
        AllPlayLog.d(TAG, "onCreateDialog");

        HtcAlertDialog.Builder confirmDialogbuilder = new HtcAlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();

        View dialogLayout = inflater.inflate(LayoutResources.common_enter_pwd_dialog_layout, null);

        View wifiView = dialogLayout.findViewById(ResIds.wifi_region);
        wifiView.setVisibility(View.VISIBLE);
        TextView wifiLabelTextView = (TextView)dialogLayout.findViewById(ResIds.wifi_label);
        HtcRimButton wifiListButton = (HtcRimButton)dialogLayout.findViewById(ResIds.wifi_show);
        if (wifiLabelTextView != null)
            wifiLabelTextView.setText(StringIds.wi_fi);

        // An empty list makes get(0) throw. The exception is caught and ssid stays null.
        if (ssid == null && scanInfoList != null) {
            try {
                ssid = scanInfoList.get(0).getSSID();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (AllPlayLog.DEBUG)
            AllPlayLog.i(TAG, "onCreateDialog, mSsid: " + ssid + ", mScanInfoList is "
                    + scanInfoList);
        if (wifiListButton != null) {
            wifiListButton.setText(ssid);
            wifiListButton.setVisibility(View.VISIBLE);
            // The button shows the chosen SSID, and a tap on it is handled by
            // WifiShowClickListener with this fragment.
            wifiListButton.setOnClickListener(new WifiShowClickListener(this));
        }

        View passwordView = dialogLayout.findViewById(ResIds.password_region);
        // Open networks hide the password section, leave the positive button enabled, and leave
        // passwordInput and showPasswordCheckBox null.
        if (isWifiNoSecurity) {
            passwordView.setVisibility(View.GONE);
        } else {
            passwordView.setVisibility(View.VISIBLE);
            // the positive button stays disabled until a password is entered.
            confirmDialogbuilder.setPositiveButtonDisabled(true);
            TextView passwordLabel = (TextView)dialogLayout.findViewById(ResIds.password_label);
            if (passwordLabel != null)
                passwordLabel.setText(DialogHelper.getLabelText(activity, StringIds.dialog_msg_password));
            View showPasswordSection = dialogLayout.findViewById(ResIds.show_password_section);
            // The checkbox switches the password between hidden and visible text. A tap anywhere
            // in its section flips the checkbox through PasswordSectionClickListener.
            showPasswordCheckBox = (HtcCheckBox)showPasswordSection.findViewById(ResIds.show_password_checkbox);
            showPasswordCheckBox.setOnCheckedChangeListener(new ShowPasswordCheckedListener(this,
                    activity));
            showPasswordSection.setOnClickListener(passwordSectionClickListener);

            passwordInput = (HtcAutoCompleteTextView)dialogLayout.findViewById(ResIds.password_input);
            passwordInput.setTextAppearance(activity, ResStyles.input_default_m);
        }

        // The next button reports the password to the host activity, and the cancel button reports
        // a cancellation.
        dialog = confirmDialogbuilder.setTitle(ssid)
                .setView(dialogLayout)
                .setPositiveButton(StringIds.dialog_button_next, positiveClickListener)
                .setNegativeButton(StringIds.va_cancel, negativeClickListener).create();
        // The watcher is added after create() because it needs the built dialog in order to enable
        // the positive button once text is typed.
        if (passwordInput != null)
            passwordInput.addTextChangedListener(new PasswordTextWatcher(this, dialog));

        if (activity instanceof ActionModeHost)
            dialog.setOnActionModeChangedListener(((ActionModeHost)activity).actionModeChangedListener);

        return dialog;
    }

    @Override
    public void onResume() {
        AllPlayLog.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        AllPlayLog.d(TAG, "onStop,mFinishActivity is " + finishActivity);
        // Leaving the screen with the flag still set closes the Wi-Fi list dialog first and then
        // finishes the activity.
        if (finishActivity) {
            if (wifiListDialog != null) {
                DialogHelper.dismissDialog(getFragmentManager(), wifiListDialog);
                wifiListDialog = null;
            }
            Activity activity = getActivity();
            AllPlayLog.d(TAG, "onStop,activity is " + activity);
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        AllPlayLog.d(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Tells the host that the dialog was cancelled, then finishes the host if finishActivity is
     * set. A host that does not implement PasswordDialogCallback gets neither call.
     */
    private void disconnectUnconfiguredDevice() {
        AllPlayLog.d(TAG, "disconnectUnconfiguredDevice,mFinishActivity is " + finishActivity);
        Activity a = getActivity();
        if (a instanceof PasswordDialogCallback) {
            PasswordDialogCallback callback = (PasswordDialogCallback)a;
            callback.onDialogCancelled();
            if (finishActivity) {
                a.finish();
            }
        }
    }

    @Override
    public void onCancel(DialogInterface i) {
        AllPlayLog.d(TAG, "onCancel");
        // Cancelling, for example with the back key, reports to the host through
        // disconnectUnconfiguredDevice.
        disconnectUnconfiguredDevice();
        super.onCancel(i);
    }

    @Override
    public void onDismiss(DialogInterface i) {
        if (AllPlayLog.DEBUG) {
            AllPlayLog.w(TAG, "onDismiss");
        }
        // Any dismissal while the flag is set finishes the activity; the null check covers a
        // fragment that is already detached.
        if (finishActivity) {
            Activity a = getActivity();
            if (a != null) {
                a.finish();
            }
        }
        super.onDismiss(i);
    }
}
