package com.htc.allplaysharemodule.grouping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.htc.allplaysharemodule.R;
import com.htc.allplaysharemodule.ShareHost;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.wifidisplay.engine.service.binder.IAllPlayServiceBinder;
import com.htc.wifidisplay.host.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

/** The grouping screen that the device list's Group button opens for an AllPlay zone. */
public class AllPlayGroupActivityTest extends ShareHost {

    /** Starts the screen with the intent that the device list sends for an AllPlay zone's Group button. */
    private AllPlayGroupActivity openGroup(String zoneId) throws Exception {
        return openGroup(zoneId, false);
    }

    /** The intent that the device list sends for a zone's Group button. */
    private Intent groupIntent(String zoneId, boolean blackfire) {
        Intent intent = new Intent(AppHost.app(), AllPlayGroupActivity.class);
        if (blackfire) {
            intent.putExtra("extra_bind_service_type", 2);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("extra_zone_id", zoneId);
        intent.putExtra("extra_default_albumart_id", R.drawable.icon_btn_menu_light);
        return intent;
    }

    /** Starts the screen with the intent that the device list sends for a zone's Group button. */
    private AllPlayGroupActivity openGroup(String zoneId, boolean blackfire) throws Exception {
        AppHost.app().startActivity(groupIntent(zoneId, blackfire));
        AppHost.pump();
        Activity top = AppHost.topActivity();
        assertTrue(top instanceof AllPlayGroupActivity);
        return (AllPlayGroupActivity) top;
    }

    /** The group dialog of the screen, once the speakers are listed. */
    private HtcAlertDialog groupDialog(AllPlayGroupActivity activity) throws Exception {
        for (int i = 0; i < 100; i++) {
            GroupDialogFragment fragment = (GroupDialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
            Dialog dialog = fragment == null ? null : fragment.getDialog();
            if (dialog != null && dialog.isShowing()) {
                return (HtcAlertDialog) dialog;
            }
            settle(50);
        }
        throw new AssertionError("the group dialog did not show");
    }

    /** Each speaker row of the dialog by the speaker's name, with its check box state. */
    private Map<String, GroupSpeakerDialog.ItemViewHolder> rows(HtcAlertDialog dialog) {
        ListView list = (ListView) dialog.findViewById(R.id.listview);
        Map<String, GroupSpeakerDialog.ItemViewHolder> rows = new LinkedHashMap<String, GroupSpeakerDialog.ItemViewHolder>();
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            if (tag instanceof GroupSpeakerDialog.ItemViewHolder) {
                GroupSpeakerDialog.ItemViewHolder holder = (GroupSpeakerDialog.ItemViewHolder) tag;
                rows.put(firstText(holder.textView), holder);
            }
        }
        return rows;
    }

    private Map<String, Boolean> checks(HtcAlertDialog dialog) {
        Map<String, Boolean> checks = new LinkedHashMap<String, Boolean>();
        for (Map.Entry<String, GroupSpeakerDialog.ItemViewHolder> row : rows(dialog).entrySet()) {
            checks.put(row.getKey(), row.getValue().checkBox.isChecked());
        }
        return checks;
    }

    private String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = firstText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** Taps a speaker's row, as the user does to check or uncheck it. */
    private void tap(HtcAlertDialog dialog, String speaker) {
        ListView list = (ListView) dialog.findViewById(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getTag() instanceof GroupSpeakerDialog.ItemViewHolder
                    && speaker.equals(firstText(((GroupSpeakerDialog.ItemViewHolder) row.getTag()).textView))) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row " + speaker);
    }

    /** Presses OK and lets the screen run until it has finished. */
    private void ok(AllPlayGroupActivity activity, HtcAlertDialog dialog) throws Exception {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            settle(50);
        }
        assertTrue("the screen finishes once the zone is updated", activity.isFinishing());
        settle(200);
    }

    @Test
    public void listsTheSpeakersWithTheZonesCheckedAndOkEditsOrDeletesTheZone() throws Exception {
        AllPlayGroupActivity activity = openGroup("zone-spk1");
        HtcAlertDialog dialog = groupDialog(activity);
        Map<String, Boolean> expected = new LinkedHashMap<String, Boolean>();
        expected.put("Living room", true);
        expected.put("Kitchen", false);
        expected.put("Bedroom", false);
        assertEquals(expected, checks(dialog));

        // Another set: the zone is edited to hold the checked speakers.
        tap(dialog, "Kitchen");
        ok(activity, dialog);
        activity = openGroup("zone-spk1");
        dialog = groupDialog(activity);
        expected.put("Kitchen", true);
        assertEquals(expected, checks(dialog));

        // None checked: the zone is deleted, and each speaker stands alone again.
        tap(dialog, "Living room");
        tap(dialog, "Kitchen");
        ok(activity, dialog);
        activity = openGroup("zone-spk2");
        dialog = groupDialog(activity);
        expected.put("Living room", false);
        expected.put("Kitchen", true);
        assertEquals(expected, checks(dialog));
    }

    /** A screen that closes before the service has connected leaves the service's events to the one still open. */
    @Test
    public void aScreenClosedBeforeTheServiceConnectsLeavesTheOtherListening() throws Exception {
        ActivityController<AllPlayGroupActivity> first =
                Robolectric.buildActivity(AllPlayGroupActivity.class, groupIntent("zone-spk1", false)).create().start();
        ActivityController<AllPlayGroupActivity> second =
                Robolectric.buildActivity(AllPlayGroupActivity.class, groupIntent("zone-spk1", false)).create().start();
        first.stop();
        second.resume();
        // The screen finishes when the service's edit result reaches it.
        HtcAlertDialog dialog = groupDialog(second.get());
        tap(dialog, "Kitchen");
        ok(second.get(), dialog);
        second.pause().stop().destroy();
        first.destroy();
    }

    /** The same screen for a Blackfire group, through the Blackfire service's group binder. */
    @Test
    public void aBlackfireGroupIsEditedThroughTheBlackfireService() throws Exception {
        System.setProperty("stubs.blackfire", "101,Kitchen,1,Kitchen,30;102,Den,2,Den,20");
        // The device list scans with the service's group binder and shows the speakers it finds.
        final IAllPlayServiceBinder[] deviceList = new IAllPlayServiceBinder[1];
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                deviceList[0] = IAllPlayServiceBinder.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        AppHost.app().bindService(new Intent("com.htc.wifidisplay.engine.service.blackfire.groupservice")
                .setClassName(AppHost.app(), "com.htc.wifidisplay.engine.service.blackfire.BlackfireService"),
                connection, Context.BIND_AUTO_CREATE);
        AppHost.pump();
        deviceList[0].startScan();
        settle(2500);

        AllPlayGroupActivity activity = openGroup("1", true);
        HtcAlertDialog dialog = groupDialog(activity);
        Map<String, Boolean> expected = new LinkedHashMap<String, Boolean>();
        expected.put("Kitchen", true);
        expected.put("Den", false);
        assertEquals(expected, checks(dialog));
        tap(dialog, "Den");
        ok(activity, dialog);

        // Back in the device list, which scans again until the speakers report their new group.
        deviceList[0].startScan();
        settle(2500);
        activity = openGroup("1", true);
        dialog = groupDialog(activity);
        expected.put("Den", true);
        assertEquals(expected, checks(dialog));
        deviceList[0].stopScan();
        AppHost.app().unbindService(connection);
    }
}
