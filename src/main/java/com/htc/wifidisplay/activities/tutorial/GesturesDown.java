/*
 * Third tutorial screen. It shows the gesture-down image and text, links back to the gestures-up
 * screen and forward to the notifications screen. Each move starts the target activity by its
 * action name and finishes this one, so the screens replace one another instead of stacking. The
 * hardware Back key goes through the same goBack as the footer button.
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

public class GesturesDown extends TutorialActivity {

    @Override
    protected void setupLayout3() {
        super.setupLayout3();
        setImage(R.drawable.icon_intro_media_tutorial_02);
        LayoutInflater inflater = getLayoutInflater();
        View innerLayout = inflater.inflate(
                R.layout.specific_2textviews, null);
        addCustomBottomView(innerLayout);

        // Missing text views are skipped, so the screen still opens with only the image if the
        // layout lacks either id.
        TextView title = (TextView) innerLayout.findViewById(R.id.textveiw1);
        if (title != null) {
            title.setText(R.string.tutorial_gesture_down_title);
        }

        TextView description = (TextView) innerLayout
                .findViewById(R.id.textveiw2);
        if (description != null) {
            description.setText(R.string.tutorial_gesture_down_description);
        }
    }

    private android.view.View.OnClickListener backListener = (android.view.View.OnClickListener) (new GesturesDownBackListener(
            this));
    private android.view.View.OnClickListener nextListener = (android.view.View.OnClickListener) (new GesturesDownNextListener(
            this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Step 3 of 4.
        setProgressBar(3, 4);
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
     * On Back key-down it moves to the previous tutorial screen. It returns false for every key,
     * so no key is reported as handled, and no key other than Back key-down triggers anything
     * here.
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
        // The gestures-up screen is started fresh, because it finished itself when it moved
        // forward to this one.
        startActivity(new Intent(WfdConstants.gesturesUpActivity));
        finish();
    }

    public void goNext() {

        // Request code 60 is passed, but this activity finishes right after, so navigation moves
        // forward instead of waiting on the next screen.
        startActivityForResult(
                new Intent(WfdConstants.notificationsActivity), 60);
        finish();

    }
}
