/*
 * Count-down timer for the push-button setup screen. On each tick it passes the remaining time to
 * the activity and shows the remaining whole seconds in the WpsCountDownText view. On finish it
 * drops its context and asks WirelessDisplayUtils for the mirror status. The context must be a
 * PbcOnDongleActivity, because onTick casts it.
 */
package com.htc.wifidisplay.activities;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.TubeApplication;
import com.htc.wifidisplay.dongle.WirelessDisplayUtils;
import com.htc.wifidisplay.utilities.DebugLog;
import com.htc.wifidisplay.utilities.ResourceUtils;

public class PbcOnDongleActivityCountDownTimer extends CountDownTimer
{
  private String tag = "PbcOnDongleActivityCountDownTimer";
  private Context context = null;

  public PbcOnDongleActivityCountDownTimer(long millisInFuture, long countDownInterval, Context context)
  {
    super(millisInFuture, countDownInterval);
    DebugLog.log(this.tag, "PbcOnDongleActivityCountDownTimer-start()");
    this.context = context;
  }

  @Override
  public void onFinish()
  {
    if (this.context != null)
      this.context = null;
    // Uses the application instance rather than the screen's context, which was just cleared.
    WirelessDisplayUtils.getMirrorStatus(TubeApplication.getInstance());
  }

  @Override
  public void onTick(long millisUntilFinished)
  {
    ((PbcOnDongleActivity)this.context).updateRemainingTime(millisUntilFinished);
    TextView countDownText = (TextView)((PbcOnDongleActivity)this.context).findViewById(R.id.WpsCountDownText);
    // Integer division truncates: 4500 ms left shows 4 seconds, and the last tick under 1000 ms
    // shows 0.
    int seconds = (int)(millisUntilFinished / 1000L);
    // The count picks the plural form, so 1 and 4 seconds can use different wording.
    String quantityString = this.context.getResources().getQuantityString(R.plurals.second_remains, seconds);
    countDownText.setText(ResourceUtils.formatQuantity(this.context, quantityString, seconds));
  }
}
