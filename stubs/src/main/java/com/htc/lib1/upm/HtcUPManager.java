// Stand-in for HTC's user-profile (usage statistics) manager (com.htc.lib1.upm.HtcUPManager). There is no HTC
// usage-statistics service here: each record goes to the log.
package com.htc.lib1.upm;

import android.content.Context;
import android.util.Log;

public class HtcUPManager {
    private static final String TAG = "HtcUPManager";
    private static HtcUPManager instance;

    private HtcUPManager() {
    }

    public static synchronized HtcUPManager getInstance(Context context) {
        if (instance == null) {
            instance = new HtcUPManager();
        }
        return instance;
    }

    public void write(String appId, String category, String action, String label, int value) {
        Log.i(TAG, appId + " " + category + " " + action + " " + label + " " + value);
    }
}
