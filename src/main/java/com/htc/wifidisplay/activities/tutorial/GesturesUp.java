/*
 * Second tutorial screen. It shows the gesture-up image and text. Back reopens the
 * configuration-successful screen and Next opens the gesture-down screen, and each move finishes
 * this activity after starting the target by its action name. The hardware Back key takes the same
 * route as the footer back button.
 */
package com.htc.wifidisplay.activities.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.utilities.WfdConstants;

public class GesturesUp extends TutorialActivity {

	@Override
	protected void setupLayout3() {
		super.setupLayout3();
		setImage(R.drawable.icon_intro_media_tutorial_01);
		LayoutInflater inflater = getLayoutInflater();
		View innerLayout = inflater.inflate(R.layout.specific_2textviews, null);
		addCustomBottomView(innerLayout);

		TextView title = (TextView) innerLayout.findViewById(R.id.textveiw1);
		if (title != null) {
			title.setText(R.string.tutorial_gesture_up_title);
		}

		TextView description = (TextView) innerLayout
				.findViewById(R.id.textveiw2);
		if (description != null) {
			description.setText(R.string.tutorial_gesture_up_description);
		}
	}

	private android.view.View.OnClickListener backListener = (android.view.View.OnClickListener) (new GesturesUpBackListener(
			this));
	private android.view.View.OnClickListener nextListener = (android.view.View.OnClickListener) (new GesturesUpNextListener(
			this));

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Step 2 of 4.
		setProgressBar(2, 4);
		hideFooter(false);
		hideBackBtn(false);
		hideNextBtn(false);

		setBackBtnText(R.string.va_back);
		setNextBtnText(R.string.va_next);

		setBackBtnOnClickListener(backListener);
		setNextBtnOnClickListener(nextListener);

		setupLayout3();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back key-down steps back through the tutorial instead of leaving it. It returns false for
	 * all keys, so none is marked handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			goBack();
		}
		return false;
	}

	public void goBack() {

		// The first screen is started again rather than resumed, since it finished itself when it
		// moved to this screen.
		startActivityForResult(new Intent(
				WfdConstants.configurationSuccessfulActivity), 60);
		finish();

	}

	public void goNext() {

		// Forward and back moves both finish this activity, so at most one of these tutorial
		// screens is left open after a move.
		startActivity(new Intent(WfdConstants.gesturesDownActivity));
		finish();
	}
}
