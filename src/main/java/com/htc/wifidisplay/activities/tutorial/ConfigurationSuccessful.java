/*
 * First of four tutorial screens. It shows an image, a title and a product-named description below
 * the shared wizard layout. Its Close button ends the screen, and its Next button starts the
 * gestures-up screen and finishes this one. onCreate sets the progress step, the footer buttons
 * and their listeners, then calls setupLayout3, which runs the base title and inset setup before
 * adding this screen's own bottom view.
 */
package com.htc.wifidisplay.activities.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.utilities.ProductStrings;
import com.htc.wifidisplay.utilities.WfdConstants;

public class ConfigurationSuccessful extends TutorialActivity {

    @Override
    protected void setupLayout3() {
        // Runs the shared setup first: the action bar title, the cleared description and the
        // insets on the overlap layout that holds this screen's content.
        super.setupLayout3();
        setImage(R.drawable.icon_intro_media_link);
        LayoutInflater inflater = getLayoutInflater();
        View innerLayout = inflater.inflate(
                R.layout.specific_2textviews, null);
        addCustomBottomView(innerLayout);

        // Each text view is null-checked, so a layout without that id leaves the text unset
        // instead of throwing.
        TextView title = (TextView) innerLayout.findViewById(R.id.textveiw1);
        if (title != null) {
            title.setText(R.string.tutorial_configuration_successful_title);
        }

        TextView description = (TextView) innerLayout
                .findViewById(R.id.textveiw2);
        if (description != null) {
            // The description string passes through ProductStrings so that it includes the product
            // name, unlike the plain string resources used for the gesture screens.
            String overallDescription = ProductStrings
                    .getStringWithProductName(
                            ConfigurationSuccessful.this,
                            R.string.tutorial_configuration_successful_description);
            description.setText(overallDescription);
        }
    }

    private android.view.View.OnClickListener backListener = (android.view.View.OnClickListener) (new ConfigurationBackListener(
            this));
    private android.view.View.OnClickListener nextListener = (android.view.View.OnClickListener) (new ConfigurationNextListener(
            this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Step 1 of 4; GesturesUp, GesturesDown and Notifications use steps 2, 3 and 4.
        setProgressBar(1, 4);
        hideFooter(false);
        hideBackBtn(false);
        hideNextBtn(false);

        // Unlike the later screens, the back button here reads Close, and goBack only finishes the
        // activity without starting another screen.
        setBackBtnText(R.string.va_close);
        setNextBtnText(R.string.va_next);
        setBackBtnOnClickListener(backListener);
        setNextBtnOnClickListener(nextListener);

        setupLayout3();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void goBack() {
        finish();
    }

    public void goNext() {
        startActivity(new Intent(WfdConstants.gesturesUpActivity));
        finish();

    }
}
