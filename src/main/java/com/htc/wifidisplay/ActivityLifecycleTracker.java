/*
 * Tracks every activity of the app through lifecycle callbacks and keeps two pieces of shared
 * static state in TubeApplication: the list of live activities and the current
 * WirelessDeviceEngine. Activities other than MediaOutputActivity get an engine from
 * WirelessDeviceEngine.getInstance when started and release it when stopped. MediaOutputActivity
 * manages its own engine, which is adopted into the shared field on resume when it is non-null.
 * Every pause and resume toggles the media-output foreground flag in FingerGestureUtil and
 * WirelessDisplayUtils, passing the shared engine.
 */
package com.htc.wifidisplay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.htc.wifidisplay.activities.MediaOutputActivity;
import com.htc.wifidisplay.dongle.WirelessDisplayUtils;
import com.htc.wifidisplay.engine.EngineCallback;
import com.htc.wifidisplay.engine.WirelessDeviceEngine;
import com.htc.wifidisplay.utilities.FingerGestureUtil;

class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    final TubeApplication application;

    ActivityLifecycleTracker(TubeApplication tubeApplication) {
        this.application = tubeApplication;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d("TubeApplication", String.format("onActivityCreated: %s", new Object[]{activity}));
        // The shared list holds an activity from creation until onActivityDestroyed removes it.
        TubeApplication.activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d("TubeApplication", String.format("onActivityDestroyed: %s", new Object[]{activity}));
        TubeApplication.activities.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d("TubeApplication", String.format("onActivityPaused: %s", new Object[]{activity}));
        // The flag is cleared on any activity's pause, not only MediaOutputActivity's.
        FingerGestureUtil.setMediaOutputInForeground(false);
        WirelessDisplayUtils.setMediaOutputInForeground(TubeApplication.engine, false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d("TubeApplication", String.format("onActivityResumed: %s", new Object[]{activity}));
        // A null engine from MediaOutputActivity keeps whatever engine the shared field already
        // held.
        if (activity.getComponentName().getClassName().equals(MediaOutputActivity.class.getName())) {
            WirelessDeviceEngine engine = MediaOutputActivity.getEngine();
            if (engine != null) {
                TubeApplication.engine = engine;
            }
        }
        // This runs after the engine adoption above, so WirelessDisplayUtils receives the adopted
        // engine; the flag is set true on any activity's resume.
        FingerGestureUtil.setMediaOutputInForeground(true);
        WirelessDisplayUtils.setMediaOutputInForeground(TubeApplication.engine, true);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d("TubeApplication", String.format("onActivityStarted: %s", new Object[]{activity}));
        if (!activity.getComponentName().getClassName().equals(MediaOutputActivity.class.getName())) {
            // Each such start overwrites the shared field; onActivityStopped later releases
            // through that same field.
            TubeApplication.engine = WirelessDeviceEngine.getInstance(TubeApplication.appContext, null);
        } else {
            Log.d("TubeApplication", "onActivityStarted : handle engine init by MediaOutputActivity itself");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d("TubeApplication", String.format("onActivityStopped: %s", new Object[]{activity}));
        if (!activity.getComponentName().getClassName().equals(MediaOutputActivity.class.getName())) {
            // The release goes through the shared field, which holds the engine most recently
            // assigned by any activity, not necessarily the one this activity started.
            TubeApplication.engine.releaseInstance((EngineCallback) null);
        } else {
            Log.d("TubeApplication", "onActivityStarted : handle engine destory by MediaOutputActivity itself");
        }
    }
}
