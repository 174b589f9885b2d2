/*
 * Reacts to handler messages for the ConfigureFailedInternalActivity. A message of type 1 carries
 * a state in arg1. States 41 and 48 each start the activity named by a WfdConstants action and
 * then finish this one, and every other message is only logged.
 */
package com.htc.wifidisplay.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.utilities.StateNameUtil;
import com.htc.wifidisplay.utilities.WfdConstants;

class ConfigureFailedHandler extends Handler {
	final ConfigureFailedInternalActivity activity;

	ConfigureFailedHandler(final ConfigureFailedInternalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int nType = msg.what;
		LogUtil.logValue(this.activity.tag, "msg.what", nType);

		// Only type 1 carries a state in arg1, so any other what value is logged above and then
		// dropped.
		if (nType != 1) {
			return;
		}

		int nState = msg.arg1;
		LogUtil.logValue(this.activity.tag, "nState = ",StateNameUtil.getStateName(nType, nState));
		
		final Intent toRedirectTo;
		switch (nState) {
		case 41:
			toRedirectTo = new Intent(WfdConstants.pbcOnDongleActivity);
			this.activity.startActivity(toRedirectTo);
			this.activity.finish();
			break;

		case 48:
			this.activity.startActivity(new Intent(WfdConstants.startConfiguringActivity));
			this.activity.finish();
			break;

		// Any other state leaves the failure screen showing.
		default:
			break;
		}

	}
}
