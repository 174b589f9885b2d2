/*
 * Handler that turns a message's arg1 code, of the kind DongleSettingStateListener sends, into
 * DongleSettingActivity updates on the handler's looper thread. Code 1 clears the dialog, marks
 * the activity initialized and refreshes its views; 2 and 4 set dialog states 3 and 4; 3 clears
 * the dialog and finishes; 0 and unknown codes only log.
 */
package com.htc.wifidisplay.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.htc.wifidisplay.utilities.DebugLog;
import com.htc.wifidisplay.utilities.IntentConstants;

class DongleSettingHandler extends Handler
{

	final DongleSettingActivity activity;

	DongleSettingHandler(DongleSettingActivity dongleSettingActivity)
	{
		activity = dongleSettingActivity;
	}

	public void handleMessage(Message message)
	{
		DebugLog.logTrace(activity.tag);
		DebugLog.logEnter(activity.tag, "handleMessage()");
		DebugLog.logValue(activity.tag, "HttpState", Integer.valueOf(message.arg1));
		switch (message.arg1)
		{

		case 1:
			activity.setDialogState(0);
			activity.initialized = true;
			activity.refreshViews();
			break;

		case 2:
			activity.setDialogState(3);
			break;

		case 3:
			activity.setDialogState(0);

			// When the launching intent asked for the tutorial, the success screen is started
			// before finishing, so it appears once this activity closes.
			boolean bShowTutorial = 
				activity.getIntent().getBooleanExtra("com.htc.wifidisplay.intent.extra.EXTRA_SHOW_TUTORIAL", false);
			if (bShowTutorial)
				activity.startActivity(new Intent(IntentConstants.configurationSuccessfulActivity));

			activity.finish();
			break;

		case 4:
			activity.setDialogState(4);
			break;

		case 0:
		default:
			break;

		}
		DebugLog.logExit(activity.tag, "handleMessage()");
	}
}
