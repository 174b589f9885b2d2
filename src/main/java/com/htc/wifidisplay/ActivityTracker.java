/*
 * Keeps TubeApplication's static activity list and shared engine in step with activity lifecycle
 * events. Created activities join the list and destroyed ones leave it. Start and stop obtain or
 * release the engine for every activity except MediaOutputActivity, which manages its own engine
 * and hands it over on resume. Pause and resume set the media-output-in-foreground flag in both
 * FingerGestureUtil and WirelessDisplayUtils, so the flag follows whichever activity is visible.
 */
package com.htc.wifidisplay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.htc.wifidisplay.activities.MediaOutputActivity;
import com.htc.wifidisplay.engine.DeviceEventListener;
import com.htc.wifidisplay.engine.WirelessDeviceEngine;
import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;
import com.htc.wifidisplay.utilities.FingerGestureUtil;

class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    final TubeApplication app;
    ActivityTracker(TubeApplication app) {
        this.app = app;
    }
    public void onActivityCreated(Activity activity, Bundle arg1) {
        Log.d("TubeApplication", String.format("onActivityCreated: %s", activity));
        app.activities.add(activity);
    }
    public void onActivityDestroyed(Activity activity) {
        Log.d("TubeApplication", String.format("onActivityDestroyed: %s", activity));
        app.activities.remove(activity);
    }
    public void onActivityPaused(Activity activity) {
        Log.d("TubeApplication", String.format("onActivityPaused: %s", activity));
        FingerGestureUtil.setMediaOutputInForeground(false);
        WirelessDisplayUtils.setMediaOutputInForeground(app.engine, false);
    }
    public void onActivityResumed(Activity activity) {
        Log.d("TubeApplication", String.format("onActivityResumed: %s", activity));        
        // When MediaOutputActivity resumes, the app takes the engine that activity built. A null
        // engine leaves the previous app.engine in place, because onActivityStarted skipped this
        // activity.
        if (activity.getComponentName().getClassName().equals(MediaOutputActivity.class.getName())) {
            WirelessDeviceEngine engine = MediaOutputActivity.getEngine();
            if (engine != null) {
                app.engine = engine;
            }
        }
        // This runs for every resumed activity. When one activity pauses and the next resumes, the
        // false from the pause is followed by true, so the flag ends up set.
        FingerGestureUtil.setMediaOutputInForeground(true);
        WirelessDisplayUtils.setMediaOutputInForeground(app.engine, true);
    }
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
    public void onActivityStarted(Activity activity) {
        Log.d("TubeApplication", String.format("onActivityStarted: %s", activity));
        if(!activity.getComponentName().getClassName().equals(MediaOutputActivity.class.getName())){
            // Every start except MediaOutputActivity's asks for the engine with the app context
            // and a null listener; the matching stop below releases it with a null listener.
            app.engine = WirelessDeviceEngine.getInstance(app.appContext, null);
        }
        else{
            Log.d("TubeApplication", "onActivityStarted : handle engine init by MediaOutputActivity itself");
        }
    }
    public void onActivityStopped(Activity activity) {
        Log.d("TubeApplication", String.format("onActivityStopped: %s", activity));
        if(!activity.getComponentName().getClassName().equals(MediaOutputActivity.class.getName())){
            app.engine.releaseInstance((DeviceEventListener) null);
        }
        else{
            Log.d("TubeApplication", "onActivityStarted : handle engine destory by MediaOutputActivity itself");
        }
    }
}
