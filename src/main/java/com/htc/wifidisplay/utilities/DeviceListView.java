/*
 * Fixes this list view's height in portrait to a share of the device's real display height. The
 * constructor and onConfigurationChanged both route the current orientation through setListHeight,
 * which computes the portrait and landscape heights at most once each and keeps them in fields.
 * onMeasure reads only listHeight and applies it only in portrait.
 */
package com.htc.wifidisplay.utilities;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.htc.lib1.cc.widget.HtcListView;

public class DeviceListView extends HtcListView {

    /**
     * Log tag shared by every log call in this class.
     */
    private final String tag = "DeviceListView";
    /**
     * Cached per-orientation heights in pixels; zero means "not yet computed".
     */
    private int portraitHeight = 0;
    private int landscapeHeight = 0;
    private int listHeight = 0;
    private Context context = null;

    public DeviceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setListHeight(context.getResources().getConfiguration().orientation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // In landscape the superclass measurement stands. In portrait the width follows the spec
        // and the height is forced to listHeight, whatever the content or heightMeasureSpec asks
        // for.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),listHeight);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        setListHeight(newConfig.orientation);
    }

    private void setListHeight(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (portraitHeight == 0) {
                portraitHeight = this.calculateListHeight(orientation);
            }
            listHeight = portraitHeight;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (landscapeHeight == 0) {
                landscapeHeight = this.calculateListHeight(orientation);
            }
            listHeight = landscapeHeight;
        }
    }

    private int calculateListHeight(int orientation) {
        WindowManager mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics realMetrics = new DisplayMetrics();
        // Real metrics cover the whole display, including areas used by system bars.
        mWindowManager.getDefaultDisplay().getRealMetrics(realMetrics);
        Log.d(tag, "realMetrics.widthPixels  = " + realMetrics.widthPixels
                + " , heightPixels = " + realMetrics.heightPixels
                + " , orientation = " + orientation);

        // The cast truncates, e.g. a 1920 pixel tall display gives 1082.88, stored as 1082.
        int deviceListHeight = (int)(realMetrics.heightPixels * 0.5640);
        Log.d(tag, "deviceListHeight = " + deviceListHeight);

        return deviceListHeight;
    }

}
