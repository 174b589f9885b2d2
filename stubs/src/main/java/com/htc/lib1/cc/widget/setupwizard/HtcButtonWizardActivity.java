// Stand-in for HTC's button wizard screen (com.htc.lib1.cc.widget.setupwizard.HtcButtonWizardActivity): a
// platform Activity whose content is one wizard step: a title and description, an image, the step's own views
// under it, a step indicator, and a footer with Back and Next buttons. The content's root is an HtcOverlapLayout.
package com.htc.lib1.cc.widget.setupwizard;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.htc.lib1.cc.widget.HtcFooter;
import com.htc.lib1.cc.widget.HtcFooterButton;
import com.htc.lib1.cc.widget.HtcOverlapLayout;

public class HtcButtonWizardActivity extends Activity {
    private TextView titleText;
    private TextView descriptionText;
    private ImageView image;
    private FrameLayout bottom;
    private ProgressBar progress;
    private HtcFooter footer;
    private HtcFooterButton backButton;
    private HtcFooterButton nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);

        titleText = new TextView(this);
        titleText.setTextAppearance(android.R.style.TextAppearance_Large);
        titleText.setPadding(padding, padding, padding, 0);
        descriptionText = new TextView(this);
        descriptionText.setPadding(padding, 0, padding, 0);
        descriptionText.setVisibility(View.GONE);
        image = new ImageView(this);
        image.setAdjustViewBounds(true);
        bottom = new FrameLayout(this);
        bottom.setPadding(padding, padding, padding, padding);
        progress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progress.setPadding(padding, 0, padding, 0);
        footer = new HtcFooter(this);
        backButton = new HtcFooterButton(this);
        nextButton = new HtcFooterButton(this);
        footer.addView(backButton);
        footer.addView(nextButton);

        column.addView(titleText);
        column.addView(descriptionText);
        // the image takes the room that the other parts leave, so the footer stays on the screen
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        imageParams.gravity = Gravity.CENTER_HORIZONTAL;
        column.addView(image, imageParams);
        column.addView(bottom, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(progress, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(footer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        HtcOverlapLayout root = new HtcOverlapLayout(this);
        root.addView(column, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
        titleText.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public void setDescriptionText(String text) {
        descriptionText.setText(text);
        descriptionText.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public void setImage(int resId) {
        image.setImageResource(resId);
    }

    public void addCustomBottomView(View view) {
        bottom.addView(view);
    }

    /** Shows that this is step {@code step} of {@code steps}. */
    public void setProgressBar(int step, int steps) {
        progress.setMax(steps);
        progress.setProgress(step);
    }

    public void hideProgress(boolean hide) {
        progress.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void hideFooter(boolean hide) {
        footer.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void hideBackBtn(boolean hide) {
        backButton.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    public void hideNextBtn(boolean hide) {
        nextButton.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    public void setBackBtnText(int resId) {
        backButton.setText(resId);
    }

    public void setNextBtnText(int resId) {
        nextButton.setText(resId);
    }

    public void setBackBtnOnClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setNextBtnOnClickListener(View.OnClickListener listener) {
        nextButton.setOnClickListener(listener);
    }
}
