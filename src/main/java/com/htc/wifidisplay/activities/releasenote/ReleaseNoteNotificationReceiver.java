/*
 * Handles the dongle firmware update broadcast by disconnecting the engine's media link and
 * starting the release note dialog activity, copying the dongle IP and version extras across.
 * Other actions, and intents with no action, are ignored.
 */
package com.htc.wifidisplay.activities.releasenote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.htc.wifidisplay.TubeApplication;
import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.utilities.WfdConstants;

public class ReleaseNoteNotificationReceiver extends BroadcastReceiver {

	protected String logTag = "ReleaseNoteNotificationReceiver";
	public ReleaseNoteNotificationReceiver() {

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String sAction = intent.getAction();
		Log.d(logTag, "onReceive : " + sAction);
		if (sAction != null) {

			if (sAction.equals("com.htc.wifidisplay.intent.DONGLE_FIRMWARE_UPDATE")) {

				// The media link is dropped before the update dialog opens.
				WirelessDisplayUtils
						.disconnectMediaLink(TubeApplication.getEngine());

				Intent notificationIntent = new Intent(WfdConstants.releaseNoteDialogAction);
                notificationIntent.putExtra("com.htc.wifidisplay.intent.extra.DONGLE_IP_ADDR",
                        intent.getStringExtra("com.htc.wifidisplay.intent.extra.DONGLE_IP_ADDR"));
                notificationIntent.putExtra("com.htc.wifidisplay.intent.extra.DONGLE_VERSION",
                        intent.getStringExtra("com.htc.wifidisplay.intent.extra.DONGLE_VERSION"));

                // NEW_TASK is required because a receiver's context is not an activity.
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LogUtil.logValue(logTag, "EXTRA_DONGLE_IP_ADDR",
                        LogUtil.protectString(intent.getStringExtra("com.htc.wifidisplay.intent.extra.DONGLE_IP_ADDR")));
                LogUtil.logValue(logTag, "EXTRA_DONGLE_VERSION",
                        intent.getStringExtra("com.htc.wifidisplay.intent.extra.DONGLE_VERSION"));
                context.startActivity(notificationIntent);

            }
        }
	}
}
