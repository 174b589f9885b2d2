/*
 * Saves the last connected display dongle when the mirror state changes. The broadcast is checked
 * in order: a null intent, a different action and a device without wireless display support each
 * end processing early. Next, a wrapper for the wireless display manager is built, and any failure
 * there is logged and ends processing. Only mirror states 2 and 3 lead to reading the current
 * dongle and saving it through the preference helper.
 */
package com.htc.wifidisplay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.utilities.PreferenceUtil;
import com.htc.wifidisplay.utilities.reflection.DongleInfoWrapper;
import com.htc.wifidisplay.utilities.reflection.HtcWrapWirelessDisplayManager;
import com.htc.wifidisplay.vo.MediaLinkInfo;

public class MirrorStateReceiver extends BroadcastReceiver {

    private static final String TAG = "MirrorStateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive " + intent);
        HtcWrapWirelessDisplayManager htcWirelessDisplayManager;
        if (intent == null) {
            Log.w(TAG, "MirrorStateReceiver invalid intent ");
            return;
        }
        String action = intent.getAction();
        if (action == null || !action.equals("com.htc.MIRROR_DISPLAY_STATE_CHANGED")) {
            Log.w(TAG, "MirrorStateReceiver invalid action " + action);
            return;
        }
        if (!WirelessDisplayUtils.isMlhdSupported()) {
            Log.d(TAG, "No support MLHD");
            return;
        }
        try {
            htcWirelessDisplayManager = new HtcWrapWirelessDisplayManager(context);
        } catch (Exception e) {
            LogUtil.logException(TAG, e);
            Log.e(TAG, "MirrorStateReceiver invalid HtcWrapWirelessDisplayManager ");
            return;
        }

        int nCurrentState = htcWirelessDisplayManager.getMirrorState();
        Log.d(TAG, "nCurrentState = " + nCurrentState);
        // Other state values leave the saved device unchanged.
        if (nCurrentState == 2 || nCurrentState == 3) {
            DongleInfoWrapper currentDongle = htcWirelessDisplayManager.getCurrentDongle();
            Log.d(TAG, "current dongle is " + LogUtil.protectObject(currentDongle));
            updatePreference(context, currentDongle, nCurrentState);
        }
    }

    private void updatePreference(Context context, DongleInfoWrapper dongleInfo, int state) {
        Log.d(TAG, "updatePreference state:" + state);
        // A null dongle is skipped, so a state change without a current dongle keeps the
        // previously saved device.
        if (dongleInfo != null) {
            Log.d(TAG, "savePref Preference to  " + LogUtil.protectObject(dongleInfo));
            // The dongle wrapper is turned into a media link info through its builder before it is
            // saved.
            PreferenceUtil.saveLastDevice(context, new MediaLinkInfo.Builder().setWrapper(dongleInfo).build());
        }
    }
}
