/*
 * Counts down the push-button wait on the dongle screen. Each tick stores the remaining time in
 * the activity and shows the remaining seconds, and finishing marks the wait as timed out in the
 * display engine.
 */
package com.htc.wifidisplay.activities;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.TubeApplication;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.utilities.ProductStrings;
import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;

public class PbcOnDongleCountDownTimer extends CountDownTimer {

	/**
	 * Must be a PbcOnDongleActivity, because every tick casts it to that type.
	 */
	private Context context;
    private String tag = "PbcOnDongleActivityCountDownTimer";

	public PbcOnDongleCountDownTimer(long millisInFuture, long countDownInterval, Context context) {

		super(millisInFuture, countDownInterval);
        LogUtil.logMessage(this.tag, "PbcOnDongleActivityCountDownTimer-start()");
		this.context = context;
	}

	@Override
	public void onTick(long millisUntilFinished) {

        ((PbcOnDongleActivity) context).setTimeoutMillis(millisUntilFinished);

        TextView textView = (TextView) ((PbcOnDongleActivity) context)
                .findViewById(R.id.WpsCountDownText);
        // Integer division truncates, so 29,999 ms shows 29 seconds and 999 ms shows 0.
        int remainingSeconds = (int) (millisUntilFinished / 1000);
        String textStr = context.getResources().getQuantityString(R.plurals.second_remains,
                remainingSeconds);
        // The same count picks the plural form and is also passed to the product-name formatter.
        textStr = ProductStrings.formatWithProductName(context, textStr, remainingSeconds);
        textView.setText(textStr);
	}

	@Override
	public void onFinish() {
		if (context != null) {
			// Clearing the context drops the timer's reference to the activity once the countdown
			// is over.
			context = null;
		}
        WirelessDisplayUtils.setMediaLinkWpsTimeout(TubeApplication.getEngine());
	}
}
