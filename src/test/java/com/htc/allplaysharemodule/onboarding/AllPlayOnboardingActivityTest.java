package com.htc.allplaysharemodule.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.htc.allplaysharemodule.R;
import com.htc.allplaysharemodule.ShareHost;
import com.htc.allplaysharemodule.dialog.RenameSpeakerDialogFragment;
import com.htc.allplaysharemodule.log.UiHelper;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.wifidisplay.engine.service.binder.IAllPlayServiceBinder;
import com.htc.wifidisplay.host.AppHost;
import com.htc.wifidisplay.utilities.WfdConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Setting up an unconfigured speaker that the device list shows; the rename dialog of that
 * set-up.
 */
public class AllPlayOnboardingActivityTest extends ShareHost {

    /**
     * The unconfigured speaker, one that no earlier test has set up (the stand-in's network lasts
     * the whole run), and the SoftAP it hosts: the stand-in's speakers have MAC addresses made from
     * their IDs.
     */
    private static int speakers;
    private final String SPEAKER = "spk" + (9 + speakers++);
    private final String SOFT_AP = softApOf(SPEAKER);

    private IAllPlayServiceBinder deviceList;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            deviceList = IAllPlayServiceBinder.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private static String softApOf(String id) {
        int hash = id.hashCode();
        return String.format("AllPlay_%02X%02X%02X_AJ", (hash >> 16) & 0xff, (hash >> 8) & 0xff, hash & 0xff);
    }

    /** On its SoftAP the phone sees the one speaker that hosts it. */
    @Override
    protected void onJoin(String ssid) {
        if (SOFT_AP.equals(ssid)) {
            System.setProperty("stubs.allplay", SPEAKER + "=AllPlay speaker");
        }
    }

    /**
     * The device list scans with the app's AllPlay service, the phone's scan shows the home network
     * and the speaker's SoftAP, and the list is closed as the user picks the speaker.
     */
    @Before
    public void showTheUnconfiguredSpeaker() throws Exception {
        Intent service = new Intent().setClassName("com.htc.wifidisplay", "com.htc.wifidisplay.engine.service.AllPlayService");
        AppHost.app().startService(service);
        AppHost.app().bindService(service, connection, Context.BIND_AUTO_CREATE);
        AppHost.pump();
        assertNotNull(deviceList);
        deviceList.startScan();
        deviceList.startOnboardingScan();
        settle(200);
        scanShows(HOME, "[WPA2-PSK-CCMP][ESS]", SOFT_AP, "[ESS]");
        settle(500);
    }

    @After
    public void closeTheDeviceList() {
        if (deviceList != null) {
            AppHost.app().unbindService(connection);
        }
    }

    /** Starts set-up with the intent that the device list sends for an unconfigured AllPlay speaker. */
    private AllPlayOnboardingActivity startSetUp() throws Exception {
        Intent it = new Intent(WfdConstants.onboardingAction);
        it.putExtra("extra_player_name", SOFT_AP);
        it.putExtra("extra_player_id", SOFT_AP);
        it.putExtra("extra_ssid", UiHelper.getConnectedWifiSsid(AppHost.app()));
        it.putExtra("extra_bind_service_type", 1);
        it.putExtra("com.htc.wifidisplay.dismissmediaoutputdialog", true);
        it.setFlags(0x10008000);
        AppHost.app().startActivity(it);
        AppHost.pump();
        Activity top = AppHost.topActivity();
        assertTrue(top instanceof AllPlayOnboardingActivity);
        return (AllPlayOnboardingActivity) top;
    }

    /** The dialog fragment the screen shows, once it is of the given class and showing. */
    private <T extends DialogFragment> T awaitFragment(Activity activity, Class<T> cls) throws Exception {
        for (int i = 0; i < 300; i++) {
            Fragment fragment = activity.getFragmentManager().findFragmentByTag("dialog");
            if (cls.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return cls.cast(fragment);
            }
            settle(50);
        }
        throw new AssertionError("no " + cls.getSimpleName() + " showing; toasts " + ShadowToast.getTextOfLatestToast());
    }

    private void awaitToast(String text) throws Exception {
        for (int i = 0; i < 300 && !ShadowToast.showedToast(text); i++) {
            settle(50);
        }
        assertTrue("toast " + text + "; latest " + ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(text));
    }

    private static void type(TextView field, String text) {
        field.setText(text);
    }

    /** Answers the password dialog for the phone's network, after Next has refused an empty password. */
    private RenameSpeakerDialogFragment enterPassword(AllPlayOnboardingActivity activity) throws Exception {
        return enterPassword(activity, HOME);
    }

    /** Answers the password dialog for the given network, after Next has refused an empty password. */
    private RenameSpeakerDialogFragment enterPassword(AllPlayOnboardingActivity activity, String network) throws Exception {
        WifiPasswordDialogFragment password = awaitFragment(activity, WifiPasswordDialogFragment.class);
        HtcAlertDialog dialog = (HtcAlertDialog) password.getDialog();
        assertEquals(network, ((TextView) dialog.findViewById(R.id.wifi_show)).getText().toString());
        Button next = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse("no Next without a password", next.isEnabled());
        type((TextView) dialog.findViewById(R.id.password_input), "  ");
        assertFalse("no Next with a blank password", next.isEnabled());
        type((TextView) dialog.findViewById(R.id.password_input), "secret");
        assertTrue(next.isEnabled());
        next.performClick();
        return awaitFragment(activity, RenameSpeakerDialogFragment.class);
    }

    /** After the rename, the speaker is put on the network and the screen says so. */
    private void awaitOnboarded(AllPlayOnboardingActivity activity) throws Exception {
        awaitToast(AppHost.app().getString(R.string.toast_rename_success));
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            settle(50);
        }
        assertTrue(activity.isFinishing());
        // The toast names the network the phone is on. The stand-in reports the speaker onboarded
        // while the phone is still on its SoftAP; a real speaker is found after the phone is back.
        assertTrue(ShadowToast.getTextOfLatestToast().toString(), ShadowToast.showedToast(
                AppHost.app().getString(R.string.toast_connect_to_wifi_success, joined())));
    }

    @Test
    public void setsUpTheSpeakerOnThePhonesNetworkUnderANewName() throws Exception {
        AllPlayOnboardingActivity activity = startSetUp();
        // Connected to the speaker, its Wi-Fi list holds the phone's network, so its password is asked.
        RenameSpeakerDialogFragment rename = enterPassword(activity);
        HtcAlertDialog dialog = (HtcAlertDialog) rename.getDialog();
        type((TextView) dialog.findViewById(R.id.input_text), "Study");
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        awaitOnboarded(activity);
    }

    /** The rename dialog refuses an empty name and renames the speaker to a default name picked from its list. */
    @Test
    public void theRenameDialogRefusesAnEmptyNameAndRenamesToAPickedDefault() throws Exception {
        AllPlayOnboardingActivity activity = startSetUp();
        RenameSpeakerDialogFragment rename = enterPassword(activity);
        HtcAlertDialog dialog = (HtcAlertDialog) rename.getDialog();
        TextView name = (TextView) dialog.findViewById(R.id.input_text);
        assertEquals(SOFT_AP, name.getText().toString());
        Button connect = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(AppHost.app().getString(R.string.dialog_button_connect), connect.getText().toString());
        type(name, " ");
        assertFalse("no rename to an empty name", connect.isEnabled());

        String[] defaults = AppHost.app().getResources().getStringArray(R.array.speaker_names);
        dialog.findViewById(R.id.default_name_button).performClick();
        Spinner spinner = (Spinner) dialog.findViewById(R.id.default_name_spinner);
        spinner.setSelection(2);
        settle(100);
        assertEquals(defaults[2], name.getText().toString());
        assertTrue(connect.isEnabled());
        connect.performClick();
        awaitOnboarded(activity);
        assertTrue(ShadowToast.showedToast(AppHost.app().getString(R.string.toast_rename_success)));
    }

    /** When the speaker does not see the phone's network, the user picks one from the speaker's Wi-Fi list. */
    @Test
    public void withoutThePhonesNetworkInItsListTheSpeakerGoesOnThePickedOne() throws Exception {
        scanShows("Cafe", "[WPA2-PSK-CCMP][ESS]", SOFT_AP, "[ESS]");
        settle(500);
        AllPlayOnboardingActivity activity = startSetUp();
        WifiListDialogFragment wifiList = awaitFragment(activity, WifiListDialogFragment.class);
        ListView list = (ListView) wifiList.getDialog().findViewById(R.id.wifi_list_view);
        assertEquals(1, list.getCount());
        settle(100);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        RenameSpeakerDialogFragment rename = enterPassword(activity, "Cafe");
        HtcAlertDialog dialog = (HtcAlertDialog) rename.getDialog();
        type((TextView) dialog.findViewById(R.id.input_text), "Study");
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        awaitOnboarded(activity);
    }

    /** Cancel on the password leaves the speaker: the phone returns to its network and the screen ends. */
    @Test
    public void cancellingThePasswordReturnsThePhoneToItsNetwork() throws Exception {
        AllPlayOnboardingActivity activity = startSetUp();
        WifiPasswordDialogFragment password = awaitFragment(activity, WifiPasswordDialogFragment.class);
        assertEquals(SOFT_AP, joined());
        ((HtcAlertDialog) password.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        for (int i = 0; i < 300 && !(activity.isFinishing() && HOME.equals(joined())); i++) {
            settle(50);
        }
        assertTrue(activity.isFinishing());
        assertEquals(HOME, joined());
    }
}
