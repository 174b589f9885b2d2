/*
 * Enlarges the touch area of a row's settings icon. When run, it builds a TouchDelegate from the
 * view's height at that moment and installs it on the view. A null view or a null delegate leaves
 * the view unchanged.
 */
package com.htc.wifidisplay.adapter;

import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

class TouchAreaRunnable implements Runnable {
    final FoundDevicesAdapter adapter;
    final View view;
    final ImageView settingImageView;

    TouchAreaRunnable(FoundDevicesAdapter adapter, View view, ImageView imageView) {
        this.adapter = adapter;
        this.view = view;
        this.settingImageView = imageView;
    }

    @Override
    public void run() {
        if (this.view != null) {
            TouchDelegate touchDelegate = FoundDevicesAdapter.createTouchDelegate(this.adapter.context, this.settingImageView, this.view.getHeight());
            if (touchDelegate != null) {
                this.view.setTouchDelegate(touchDelegate);
            }
        }
    }
}
