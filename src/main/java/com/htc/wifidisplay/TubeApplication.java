/*
 * Application class that registers an ActivityTracker on create and unregisters it on terminate.
 * It also holds process-wide static state: the live activity list, the current engine and the
 * application context. ActivityTracker writes the list and the engine, while closeAll and
 * launchTube read them. appContext is only set in onCreate, so getAppContext and launchTube depend
 * on that having run.
 */
package com.htc.wifidisplay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.htc.wifidisplay.engine.WirelessDeviceEngine;

import java.util.ArrayList;
import java.util.List;

public class TubeApplication extends Application {
    final private ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityTracker(this);
    static final List<Activity> activities = new ArrayList<Activity>();
    static WirelessDeviceEngine engine = null;
    public static WirelessDeviceEngine getEngine() {
        return engine;
    }
    static Context appContext = null;
    public static void closeAll() {
        Log.d("TubeApplication", "closeAll");
        // Loop over a copy, because finishing activities can lead to onActivityDestroyed removing
        // entries from the live list while the loop runs.
        List<Activity> tempList = new ArrayList<Activity>(activities);
        if (tempList != null && !tempList.isEmpty()) {
            // The first tracked activity, the oldest created, moves its whole task to the back
            // before any activity is finished.
            tempList.get(0).moveTaskToBack(true);            
        }    
        if (tempList != null) {
            for (Activity activity: tempList) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
    @Override
    public void onCreate() {
        Log.d("TubeApplication", "onCreate");
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        appContext = this.getApplicationContext();
        super.onCreate();
    }
    @Override
    public void onTerminate() {
        Log.d("TubeApplication", "onTerminate");
        unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        super.onTerminate();
    }
    public static Context getAppContext() {
        return appContext;
    }
    /**
     * Opens the app's launcher screen in a new task; the action bar of that screen calls it.
     */
    public static void launchTube() {
        Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }
}
