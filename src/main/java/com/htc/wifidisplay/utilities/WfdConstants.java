/*
 * Shared string and integer constants for the Wi-Fi display app. They cover fully qualified
 * component class names, intent action strings, key names, service interface names, a content
 * provider authority and request codes. All fields are public static but not final, so they are
 * not compile-time constants and each use reads the field at run time.
 */
package com.htc.wifidisplay.utilities;

public class WfdConstants {
    /**
     * Component class names are listed alphabetically by field. Most name activities or dialogs in
     * the com.htc.wifidisplay package, with tutorial screens in its tutorial subpackage.
     */
    public static String advancedSettingActivity = "com.htc.wifidisplay.AdvancedSetting";
    public static String closeAllActivitiesReceiver = "com.htc.wifidisplay.CloseAllActivitiesReceiver";
    public static String configurationSuccessfulActivity = "com.htc.wifidisplay.tutorial.ConfigurationSuccessful";
    public static String configureFailedExternalActivity = "com.htc.wifidisplay.ConfigureFailedExternalActivity";
    public static String configureFailedInternalActivity = "com.htc.wifidisplay.ConfigureFailedInternalActivity";
    /**
     * Action strings take the package prefix plus an upper-case suffix, for example
     * CONFIGURE_MODE_DLNA.
     */
    public static String configureModeDlnaAction = "com.htc.wifidisplay.CONFIGURE_MODE_DLNA";
    public static String configureModeNotificationConfigAction = "com.htc.wifidisplay.CONFIGURE_MODE_NOTIFICATION_CONFIG";
    public static String configureModeNotificationMirrorAction = "com.htc.wifidisplay.CONFIGURE_MODE_NOTIFICATION_MIRROR";
    /**
     * Key fields hold short identifiers rather than qualified class names, and their casing
     * varies, for example Dialog_ID versus mirror_display_status.
     */
    public static String configuringProgressNumberKey = "Configuring_Progress_Number";
    public static String configuringProgressReceiver = "com.htc.wifidisplay.ConfiguringProgressReciver";
    public static String confirmLockPasswordActivity = "com.htc.wifidisplay.ConfirmLockPassword";
    public static String connectionTimeoutInternalDialog = "com.htc.wifidisplay.ConnectiontimeoutInternalDialog";
    public static String dialogActivityDlna = "com.htc.wifidisplay.DialogActivityDLNA";
    public static String dialogActivityNotificationConfig = "com.htc.wifidisplay.DialogActivityNotificationConfig";
    public static String dialogActivityNotificationMirror = "com.htc.wifidisplay.DialogActivityNotificationMirror";
    public static String dialogIdKey = "Dialog_ID";
    public static String dialogStateKey = "Dialog_State";
    public static String disclaimerDialog = "com.htc.wifidisplay.DisclaimerDialog";
    public static String dongleConfigureFailInternalDialog = "com.htc.wifidisplay.DongleConfigureFailInternalDialog";
    public static String dongleIpKey = "DONGLE_IP";
    public static String dongleMacKey = "DONGLE_MAC";
    public static String donglePairedActivity = "com.htc.wifidisplay.DonglePairedActivity";
    public static String dongleSettingActivity = "com.htc.wifidisplay.DongleSettingActivity";
    public static String gesturesDownActivity = "com.htc.wifidisplay.tutorial.GesturesDown";
    public static String gesturesUpActivity = "com.htc.wifidisplay.tutorial.GesturesUp";
    /**
     * Two distinct service interface names are kept, this one and wfdServiceAidl, under different
     * packages.
     */
    public static String htcWfdServiceAidl = "com.htc.service.IWfdService";
    /**
     * Holds the same string as Android's standard Intent.ACTION_MAIN.
     */
    public static String mainAction = "android.intent.action.MAIN";
    public static String medialinkSettingAction = "com.htc.wifidisplay.MEDIALINK_SETTING";
    public static String mirrorDisplayStatusKey = "mirror_display_status";
    public static String mirrorModeStatusKey = "Mirror_Mode_Status";
    public static String notificationStartConnectingActivity = "com.htc.wifidisplay.NotificationStartConnectingActivity";
    public static String notificationStartConfiguringDialog = "com.htc.wifidisplay.NotificationStartConfiguringDialog";
    public static String notificationsActivity = "com.htc.wifidisplay.tutorial.Notifications";
    /**
     * Unlike the other actions, this one sits under the allplaysharemodule namespace.
     */
    public static String onboardingAction = "com.htc.allplaysharemodule.ONBOARDING";
    public static String pbcOnDongleActivity = "com.htc.wifidisplay.PbcOnDongleActivity";
    public static String pbcOnDongleDialog = "com.htc.wifidisplay.PbcOnDongleDialog";
    /**
     * The request codes run from 101 to 103. Their fields are declared alphabetically, so Three
     * comes before Two.
     */
    public static int requestCodeOne = 101;
    public static int requestCodeThree = 103;
    public static int requestCodeTwo = 102;
    public static String releaseNoteDialogAction = "com.htc.wifidisplay.RELEASE_NOTE_DIALOG";
    public static String screenSaverActivity = "com.htc.wifidisplay.ScreenSaverActivity";
    public static String scanningDongleCompleteActivity = "com.htc.wifidisplay.ScanningDongleCompleteActivity";
    public static String scanningDongleDialog = "com.htc.wifidisplay.ScanningDongleDialog";
    public static String scanningDongleMultipleDialog = "com.htc.wifidisplay.ScanningDongleMultipleDialog";
    public static String scanningDongleNoneDialog = "com.htc.wifidisplay.ScanningDongleNoneDialog";
    /**
     * Authority string for a content provider in the app's package namespace.
     */
    public static String settingsProviderAuthority = "com.htc.wifidisplay.provider.setting";
    public static String startConfiguringActivity = "com.htc.wifidisplay.StartConfiguringActivity";
    public static String startConfiguringDialog = "com.htc.wifidisplay.StartConfiguringDialog";
    public static String startConnectingDialog = "com.htc.wifidisplay.StartConnectingDialog";
    public static String startPairingDialog = "com.htc.wifidisplay.StartPairingDialog";
    /**
     * The value is compared as an exact string, so callers should reference this field rather than
     * retype the value.
     */
    public static String startSettingConfirmDialog = "com.htc.wifidiaplay.startSettingConfirmDialog";
    public static String unsupportSecurityTypeExternalActivity = "com.htc.wifidisplay.UnsupportSecurityTypeExternal";
    public static String wfdServiceAidl = "com.htc.wfdservice.IWfdService";
    /**
     * Unlike most entries, this action has no package prefix.
     */
    public static String wfdStateChangeAction = "wfd_service_state_change";
    /**
     * Component name of a receiver; closeAllActivitiesReceiver and configuringProgressReceiver are
     * the other receiver entries.
     */
    public static String wfdStateChangeReceiver = "com.htc.wifidisplay.wfdStateChangeReceiver";
}
