/*
 * Last tutorial screen. It shows the notifications image, a title and a product-named description.
 * Back returns to the gesture-down screen, and Finish only closes this activity. The earlier
 * screens each finished themselves when they moved forward, so Finish ends the walk-through
 * without starting anything new.
 */
package com.htc.wifidisplay.activities.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.utilities.ProductStrings;
import com.htc.wifidisplay.utilities.WfdConstants;

public class Notifications extends TutorialActivity {

	@Override
	protected void setupLayout3() {

		super.setupLayout3();
		setImage(R.drawable.icon_intro_media_tutorial_03);
		LayoutInflater inflater = getLayoutInflater();
		View innerLayout = inflater.inflate(R.layout.specific_2textviews, null);
		addCustomBottomView(innerLayout);

		TextView title = (TextView) innerLayout.findViewById(R.id.textveiw1);
		if (title != null) {
			title.setText(R.string.tutorial_notifications_title);
		}

		// Like the first screen, the description goes through ProductStrings so the product name
		// is filled in; a missing view leaves it unset.
		TextView description = (TextView) innerLayout
				.findViewById(R.id.textveiw2);
		if (description != null) {
			String overallDescription = ProductStrings
					.getStringWithProductName(Notifications.this,
							R.string.tutorial_notifications_description);
			description.setText(overallDescription);
		}
	}

	private android.view.View.OnClickListener backListener = (android.view.View.OnClickListener) (new NotificationsBackListener(
			this));
	private android.view.View.OnClickListener nextListener = (android.view.View.OnClickListener) (new NotificationsNextListener(
			this));

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Step 4 of 4, so the progress bar is at its last step and the next button reads Finish.
		setProgressBar(4, 4);
		hideFooter(false);
		hideBackBtn(false);
		hideNextBtn(false);

		setBackBtnText(R.string.va_back);
		setNextBtnText(R.string.va_finish);
		setBackBtnOnClickListener(backListener);
		setNextBtnOnClickListener(nextListener);

		setupLayout3();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back key-down returns to the gesture-down screen instead of closing the tutorial outright.
	 * False is returned for every key.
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
		// The previous screen is recreated by its action name, because it finished itself when it
		// opened this one.
		startActivity(new Intent(WfdConstants.gesturesDownActivity));
		finish();
	}

	public void goNext() {
		// Starts no further screen; closing this one is the whole finish step.
		finish();
	}

}
