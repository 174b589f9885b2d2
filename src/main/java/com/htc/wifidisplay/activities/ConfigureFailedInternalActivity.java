/*
 * Shows a failure screen built on the tutorial layout: an image and two messages, with Cancel and
 * Retry buttons. Cancel finishes the activity; Retry asks the engine to connect again to its
 * target media link. While the activity exists, a receiver listens for display state change
 * broadcasts sent with the given permission, and it is unregistered on destroy.
 */
package com.htc.wifidisplay.activities;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.htc.wifidisplay.TubeApplication;
import com.htc.wifidisplay.activities.tutorial.TutorialActivity;
import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.utilities.WfdConstants;
import com.htc.wifidisplay.vo.MediaLinkInfo;

public class ConfigureFailedInternalActivity extends TutorialActivity {
  
  private BroadcastReceiver failureReceiver = new ConfigureFailedReceiver(this);

  @Override
  public void setupLayout3() {
    super.setupLayout3();

    setImage(com.htc.wifidisplay.R.drawable.icon_intro_media_link);
    View bottom = getLayoutInflater().inflate(com.htc.wifidisplay.R.layout.specific_2textviews, null);
    addCustomBottomView(bottom);

    TextView text = (TextView) (bottom.findViewById(com.htc.wifidisplay.R.id.textveiw1));
    if (text != null) {
      text.setText(com.htc.wifidisplay.R.string.configure_failed_unable);
    }
    text = (TextView) (bottom.findViewById(com.htc.wifidisplay.R.id.textveiw2));
    if (text != null) {
      text.setText(com.htc.wifidisplay.R.string.configure_failed_try);
    }
  }

  protected Handler handler = new ConfigureFailedHandler(this);

  private View.OnClickListener exitListener = new ConfigureFailedClickListener(this);

  public void tryAgainHandler() {

    Log.d(tag, "configureFailedInternalTryAgainHan");

    // Any failure while reconnecting is logged and swallowed, so pressing Retry never crashes the
    // screen.
    try {

      MediaLinkInfo info = WirelessDisplayUtils.getTargetMediaLinkInfo(TubeApplication.getEngine());

      TubeApplication.getEngine().connectDevice(info);

    } catch (Exception ex) {

      LogUtil.logException(tag, ex);

    }

  }

  private View.OnClickListener tryAgainListener = new ConfigureFailedOtherClickListener(this);

  public void exitHandler() {

    Log.d(tag, "configureFailedInternalExitHan");

    finish();

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // The buttons are configured before setupLayout3 builds the content; the receiver is
    // registered last.
    hideProgress(true);
    hideFooter(false);
    hideBackBtn(false);
    hideNextBtn(false);

    setBackBtnText(com.htc.wifidisplay.R.string.va_cancel);
    setNextBtnText(com.htc.wifidisplay.R.string.va_retry);
    setBackBtnOnClickListener(exitListener);
    setNextBtnOnClickListener(tryAgainListener);

    setupLayout3();

    IntentFilter ftr = new IntentFilter();
    ftr.addAction(WfdConstants.wfdStateChangeReceiver);
    registerReceiver(failureReceiver, ftr, "com.htc.permission.APP_DEFAULT", null);

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Setting the field to null after unregistering prevents a second unregister call, which would
    // throw.
    if (failureReceiver != null) {
      unregisterReceiver(failureReceiver);
      failureReceiver = null;
    }
  }
}
