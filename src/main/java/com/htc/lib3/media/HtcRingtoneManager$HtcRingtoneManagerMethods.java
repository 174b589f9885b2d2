/*
 * Looks up two RingtoneManager methods once, when the class initializes: one gets and one sets the
 * actual default ringtone URI, and each takes an extra trailing String. A lookup miss leaves the
 * Method null, so invokeHtcMethod throws NoSuchMethodException.
 */
package com.htc.lib3.media;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

class HtcRingtoneManager$HtcRingtoneManagerMethods {
    static HtcMethod GET_ACTUAL_DEFAULT_RINGTONE_URI = 
        new HtcMethod("getActualDefaultRingtoneUri", Context.class, int.class, String.class);
    static HtcMethod SET_ACTUAL_DEFAULT_RINGTONE_URI = 
        new HtcMethod("setActualDefaultRingtoneUri", Context.class, int.class, Uri.class, String.class);

    static HtcMethod list[] = {
        GET_ACTUAL_DEFAULT_RINGTONE_URI,
        SET_ACTUAL_DEFAULT_RINGTONE_URI
    };

    static {
        HtcMethod.initMethods(list, RingtoneManager.class);
    }

    private HtcRingtoneManager$HtcRingtoneManagerMethods() {}
}
