/*
 * Lets the user rename a connected wireless display dongle, with every step shown through a single
 * tracked dialog. onCreate builds the layout with a name field prefilled from a default string,
 * resolves the dongle's address into a DongleConfig, and has a DongleSettingController fetch its
 * security settings while a progress dialog shows. Saving checks the typed name, sets it on a
 * clone of the config and commits that through a new controller; both controllers are given
 * dongleCallback. switchDialog cancels the current dialog before showing a different one, and
 * onDestroy closes it and stops the controller's tasks.
 */
package com.htc.wifidisplay.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.htc.lib1.cc.app.HtcProgressDialog;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcAutoCompleteTextView;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.TubeApplication;
import com.htc.wifidisplay.activities.tutorial.TutorialActivity;
import com.htc.wifidisplay.dongle.ConnectionEventListener;
import com.htc.wifidisplay.dongle.DongleConfig;
import com.htc.wifidisplay.dongle.DongleSettingController;
import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;
import com.htc.wifidisplay.utilities.CustomizationWrap;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.utilities.ProductStrings;
import com.htc.wifidisplay.utilities.reflection.DongleInfoWrapper;

public class DongleSettingActivity extends TutorialActivity {

    private static final String TAG = "DongleSettingActivity";
    final String logTag = TAG;

    /**
     * Built lazily by applyThemeBackgrounds from the dongle's address and reused after that; it
     * stays null for as long as that lookup fails.
     */
    private DongleConfig dongleSettingInfo;
     
    /**
     * Holds the controller created most recently; stopAllConnectingTask stops only this one.
     */
    private DongleSettingController connectTask;
    private HtcAutoCompleteTextView deviceNameEditText;
    /**
     * Read only in onConfigurationChanged; when it is true, a configuration change calls
     * onSettingsReady.
     */
    boolean needsReload = false;
    /**
     * The one dialog this activity tracks; creating another dialog replaces it, and closing it
     * does not clear the field.
     */
    private Dialog dialog = null;
    /**
     * Id of the dialog last recorded by switchDialog, one of the constants below, starting at
     * NONE.
     */
    private int currentDialogId = DONGLE_SETTING_DIALOG_NONE;
    private static final int DONGLE_SETTING_DIALOG_NONE = 0;
    private static final int DONGLE_SETTING_DIALOG_RETRIEVING = 1;
    private static final int DONGLE_SETTING_DIALOG_SAVING = 2;
    private static final int DONGLE_SETTING_DIALOG_CONNECT_ERROR = 3;
    private static final int DONGLE_SETTING_DIALOG_SAVE_ERROR = 4;
    private static final int DONGLE_SETTING_DIALOG_INVALID_NAME = 5;
    private static final int DONGLE_SETTING_DIALOG_INVALID_PASSWORD = 6;

    private View.OnClickListener backClickListener = new DongleSettingConnectClickListener(this);
    
    /**
     * Attached to the retrieving dialog and both error dialogs.
     */
    protected DialogInterface.OnKeyListener dialogKeyListener = new DongleSettingBackKeyListener(this);
    /**
     * Attached to the saving dialog and both invalid-input warnings.
     */
    protected DialogInterface.OnKeyListener saveKeyListener = new DongleSettingBackKeyDismissListener(
            this);
    
    //Dongle callback for dongle connection, retrieve, save
    private ConnectionEventListener dongleCallback = new DongleSettingConnectionCallback(this);
    
    Handler handler = new DongleSettingMessageHandler(this);
    
    @Override protected void setupLayout3() {
        super.setupLayout3();
        setTitleText(ProductStrings.getStringWithProductName(this, R.string.advanced_settings));
        hideProgress(true);

        setImage(R.drawable.icon_intro_media_link);

        // customize bottom
        View bottomView = this.getLayoutInflater().inflate(
                R.layout.specific_dongle_setting_activity_view, null);

        this.addCustomBottomView(bottomView);

        String name;

        // The default name comes from kddi_ssid when skuId equals featureMask, and from
        // default_ssid otherwise.
        if (CustomizationWrap.skuId == CustomizationWrap.featureMask) {
            name = this.getString(R.string.kddi_ssid);
        } else {
            name = this.getString(R.string.default_ssid);
        }

        // Caps the prefilled name at 31 characters: a 40-character default keeps its first 31, and
        // a shorter one is left as it is.
        int sizeLimit = 31;
        if (name.length() > sizeLimit) {
            name = name.substring(0, sizeLimit);
        }

        deviceNameEditText = (HtcAutoCompleteTextView) bottomView.findViewById(R.id.change_device_name_editText);
        deviceNameEditText.setText(name);
        deviceNameEditText.setOnEditorActionListener(new DongleSettingEditorActionListener(this));
        
        // Only the back button is shown in the footer, and its click goes to backClickListener.
        hideFooter(false);
        hideBackBtn(false);
        hideNextBtn(true);
        setBackBtnOnClickListener(backClickListener);
        // When launched from the tutorial the button is labelled va_next; otherwise it is labelled
        // va_save.
        if (this.getIntent().getBooleanExtra(
                "com.htc.wifidisplay.intent.extra.EXTRA_SHOW_TUTORIAL", false)) {
            setBackBtnText(R.string.va_next);
        } else {
            setBackBtnText(R.string.va_save);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LogUtil.logMessage(TAG, "onConfigurationChanged()");

        // onSettingsReady runs from here only while needsReload is set.
        if (needsReload) {
            onSettingsReady();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built first, then switchStatusBarBackground starts the fetch and puts up
        // the retrieving dialog over it.
        setupLayout3();
        switchStatusBarBackground();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the tracked dialog first, then stops the get and commit tasks of the current
        // controller.
        switchDialog(DONGLE_SETTING_DIALOG_NONE);
        stopAllConnectingTask();
    }

    /**
     * Looks up the engine's target media link and returns its dongle info after
     * getUpdatedDongleInfo has refreshed it. When the link has no dongle info, the null is logged
     * and returned as it is.
     */
    private DongleInfoWrapper isReCreate() {
        DongleInfoWrapper dongleInfoPlus = WirelessDisplayUtils.getTargetMediaLinkInfo(
                TubeApplication.getEngine())
                .getDongleInfo();
        if (dongleInfoPlus == null) {
            Log.e(TAG, "initialConnection : invalid dongle info ");
        } else {
            dongleInfoPlus = WirelessDisplayUtils.getUpdatedDongleInfo(this, dongleInfoPlus);
        }

        return dongleInfoPlus;
    }

    private boolean applyThemeBackgrounds() {
        boolean ok = true;
        if (dongleSettingInfo == null) {
            DongleInfoWrapper dongleInfoPlus = isReCreate();
            if (dongleInfoPlus != null) {
                String dongleInetAddress = dongleInfoPlus.getInetAddress();
                if (dongleInetAddress != null) {
                    LogUtil.logValue(TAG, "getInetAddress", LogUtil.protectString(dongleInetAddress));

                    // Trimming comes before the emptiness check, so an address made only of
                    // whitespace counts as missing.
                    dongleInetAddress = dongleInetAddress.trim();

                    if (!dongleInetAddress.equals("")) {
                        dongleSettingInfo = new DongleConfig(String.format(
                                "%s%s", "http://", dongleInetAddress));

                        LogUtil.logValue(
                                TAG,
                                "mDongleSettingInfo.dongleIP - new",
                                LogUtil.protectString(dongleSettingInfo.baseUrl));
                    } else {
                        LogUtil.logValue(TAG, "getInetAddress",
                                "nothing");
                        ok = false;
                    }
                } else {
                    LogUtil.logValue(TAG, "getInetAddress", "null");
                    ok = false;
                }
            } else {
                LogUtil.logValue(TAG,
                        "WfdServiceInfoBinder.getCurrentDongleConfiguration()",
                        "null");
                ok = false;
            }
        } else {
            LogUtil.logValue(TAG,
                    "mDongleSettingInfo.dongleIP - old",
                            LogUtil.protectString(dongleSettingInfo.baseUrl));
        }

        return ok;
    }

    /**
     * Resolves the config. On failure it shows the connect error dialog. On success it fetches the
     * security settings into it, so that a save sends the dongle's own password back.
     */
    final void switchStatusBarBackground() {
        LogUtil.logMessage(TAG, "connectToRetrieveData()");

        // A failed lookup leaves dongleSettingInfo null; the connect-error dialog replaces any
        // current dialog and no fetch is started.
        if (!applyThemeBackgrounds()) {
            switchDialog(DONGLE_SETTING_DIALOG_CONNECT_ERROR);
            return;
        }

        switchDialog(DONGLE_SETTING_DIALOG_RETRIEVING);
        // The new controller replaces the previous one in connectTask, so later stop calls reach
        // only this one.
        connectTask = new DongleSettingController(
                dongleSettingInfo, dongleCallback);
        connectTask.fetchSecurity();
    }

    /**
     * Puts up the saving dialog first. applyThemeBackgrounds is called to build the config, and
     * its result is not checked. Any exception in the steps below, including one raised when no
     * config exists, is reported to dongleCallback as HTTP_POST_ERROR.
     */
    final void switchActionBarBackground() {
        Log.d(TAG, "connectToSaveDate");
        try {
            switchDialog(DONGLE_SETTING_DIALOG_SAVING);
            applyThemeBackgrounds();
            // Works on a clone, so the name is set on the copy that is handed to the controller.
            DongleConfig config = (DongleConfig) dongleSettingInfo.clone();
            // saveFlag stays 0 when there is no dongle info or no name field and becomes 1 once a
            // valid name is set on the copy; commitSelected receives it in either case.
            int saveFlag = 0;

            if (WirelessDisplayUtils.getTargetMediaLinkInfo(
                    TubeApplication.getEngine()).getDongleInfo() != null) {
                if (deviceNameEditText != null) {
                    String dongleNewName = deviceNameEditText.getText()
                            .toString();
                    // An invalid name replaces the saving dialog with the invalid-name warning and
                    // returns before anything is committed.
                    if (dongleNewName == null
                            || !isValidDongleName(dongleNewName)) {
                        Log.w(TAG, "invalid dongle name");
                        switchDialog(DONGLE_SETTING_DIALOG_INVALID_NAME);
                        return;
                    }
                    saveFlag = 1;
                    config.setSecurityName(deviceNameEditText.getText()
                            .toString());
                }
            } else {
                Log.w(TAG, "null dongle");
            }

            connectTask = new DongleSettingController(
                    config, dongleCallback);

            connectTask.commitSelected(saveFlag);
        } catch (Exception e) {
            LogUtil.logException(TAG, e);
            if (dongleCallback != null) {
                dongleCallback.onCommitError("HTTP_POST_ERROR");
            } else {
                Log.w(TAG,
                        "mDongleSettingManagerCallback is invalid and can not report this error to UI");
            }
        }
    }

    /**
     * Accepts a name only if it is non-empty, not all whitespace, and made entirely of ASCII
     * letters, digits, whitespace and ASCII punctuation. "Living Room-2" passes, "   " fails the
     * trim check, and "Café" fails the pattern because é is outside a-z.
     */
    private boolean isValidDongleName(String password) {
        Log.d(TAG,
                LogUtil.protectString(String
                        .format("checkNameValidation: %s", password)));

        if (password == null) {
            return false;
        }
        if (password.isEmpty()) {
            return false;
        }
        if (password.trim().equals("")) {
            return false;
        }
        return password.matches("[a-zA-Z\\d\\s\\p{Punct}]+");
    }

    /**
     * Stops both kinds of task on the current controller, and does nothing if no controller has
     * been created yet.
     */
    final void stopAllConnectingTask() {
        LogUtil.logMessage(TAG, "stopAllConnectingTask()");

        if (connectTask != null) {
            connectTask.stopAllGetTasks();
            connectTask.stopAllCommitTasks();
        }
    }

    final void onSettingsReady() {

    }

    /**
     * Builds and shows the dialog for an id. Progress dialogs are shown by HtcProgressDialog.show
     * itself, while alert dialogs are created from the builder and then shown. Nothing is shown
     * while the activity is finishing, and an id with no case, such as NONE, leaves dialog
     * unchanged.
     */
    private void createDialog3(int id, Context context) {
        LogUtil.logMessage(TAG, "createDialog()");
        LogUtil.logValue(TAG, "id", id);

        if (isFinishing()) {
            return;
        }

        HtcAlertDialog.Builder adb = new HtcAlertDialog.Builder(context);
        switch (id) {
        case DONGLE_SETTING_DIALOG_RETRIEVING:
            // ProgressDialog
            dialog = HtcProgressDialog
                    .show(this,
                            ProductStrings.getProductName(this),
                            ProductStrings
                                    .getStringWithProductName(
                                            this,
                                            R.string.retirve_dongle_setting),
                            true);
            // Key presses on the retrieving dialog, Back included, go to dialogKeyListener.
            dialog.setOnKeyListener(dialogKeyListener);
            break;
        case DONGLE_SETTING_DIALOG_SAVING:
            dialog = HtcProgressDialog
                    .show(this,
                            ProductStrings.getProductName(this),
                            ProductStrings
                                    .getStringWithProductName(
                                            this,
                                            R.string.save_dongle_setting),
                            true);
            dialog.setOnKeyListener(saveKeyListener);
            break;
        // Non-cancelable, so Back does not dismiss it on its own and reaches dialogKeyListener
        // instead; Retry and Cancel each have their own listener.
        case DONGLE_SETTING_DIALOG_CONNECT_ERROR:
            adb.setTitle(context
                    .getText(R.string.unable_to_connect))
                    .setMessage(
                            ProductStrings.getStringWithProductName(
                                    this,
                                    R.string.retirve_dongle_setting_error, 2
                                    ))
                    .setCancelable(false)
                    .setPositiveButton(context.getText(ProductStrings.retryStringId),
                            new DongleSettingRetryClickListener(this))
                    .setNegativeButton(context.getText(ProductStrings.cancelStringId),
                            new DongleSettingFinishClickListener(this));
            dialog = adb.create();
            dialog.setOnKeyListener(dialogKeyListener);
            dialog.show();
            break;
        // Built the same way as the connect error, but with the save-error message and its own
        // retry and cancel listeners.
        case DONGLE_SETTING_DIALOG_SAVE_ERROR:
            adb.setTitle(context.getText(R.string.unable_to_connect))
                    .setMessage(
                            ProductStrings.getStringWithProductName(
                                    context,
                                    R.string.save_dongle_setting_error))
                    .setCancelable(false)
                    .setPositiveButton(context.getText(ProductStrings.retryStringId),
                            new DongleSettingSaveDataClickListener(this))
                    .setNegativeButton(context.getText(ProductStrings.cancelStringId),
                            new DongleSettingFinishDialogListener(this));
            dialog = adb.create();
            dialog.setOnKeyListener(dialogKeyListener);
            dialog.show();

            break;
        // The invalid-name and invalid-password warnings share one layout: a single OK button plus
        // saveKeyListener.
        case DONGLE_SETTING_DIALOG_INVALID_NAME:
            // AlertDialog
            adb.setTitle(
                    context.getText(
                            ProductStrings.warningStringId))
                    .setMessage(context
                            .getText(R.string.name_only_allow))
                    .setCancelable(false)
                    .setPositiveButton(
                            context.getText(
                                    ProductStrings.okStringId),
                            new DongleSettingCancelDialogListener(this));
            dialog = adb.create();
            dialog.setOnKeyListener(saveKeyListener);
            dialog.show();

            break;
        case DONGLE_SETTING_DIALOG_INVALID_PASSWORD:
            // AlertDialog
            adb.setTitle(
                    context.getText(
                            ProductStrings.warningStringId))
                    .setMessage(context
                            .getText(R.string.pwd_only_allow))
                    .setCancelable(false)
                    .setPositiveButton(
                            context.getText(
                                    ProductStrings.okStringId),
                            new DongleSettingCancelClickListener(this));
            dialog = adb.create();
            dialog.setOnKeyListener(saveKeyListener);
            dialog.show();

            break;
        }
    }

    /**
     * Moving to NONE while a dialog exists cancels it and records NONE without clearing the field.
     * A different id cancels the current dialog and creates the new one, unless the activity is
     * finishing; in that case the recorded id is not updated either. Asking again for the current
     * id does nothing, so a second RETRIEVING request shows no second dialog.
     */
    public void switchDialog(int forNextDialogId) {
        Log.d(TAG, "switchDialog forNextDialogId = "
                + forNextDialogId + ", mClsoeDialogId = " + DONGLE_SETTING_DIALOG_NONE
                + ", currentDialogId = " + currentDialogId
                + ", mDialog = " + dialog);
        if (forNextDialogId == DONGLE_SETTING_DIALOG_NONE && dialog != null) {
            dialog.cancel();
            currentDialogId = forNextDialogId;
            return;
        }

        // For example, going from RETRIEVING (1) to CONNECT_ERROR (3) cancels the progress dialog,
        // shows the error dialog and sets currentDialogId to 3. When no dialog exists, a NONE
        // request falls through to here, creates nothing and just records 0.
        if (currentDialogId != forNextDialogId) {
            if (dialog != null) {
                dialog.cancel();
            }

            if (!isFinishing()) {
                createDialog3(forNextDialogId, DongleSettingActivity.this);
                currentDialogId = forNextDialogId;
            } else {
                Log.d(TAG, "this activity is finishing. skip create dialog request");
            }
        }
    }

}
