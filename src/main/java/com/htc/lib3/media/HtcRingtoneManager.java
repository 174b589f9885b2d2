/*
 * Reaches two RingtoneManager methods by reflection; they get and set the actual default ringtone
 * Uri and take an extra String argument. The nested holder binds both HtcMethod descriptors to
 * RingtoneManager on first use. Each wrapper rejects a null manager, packs its arguments into an
 * Object array in the order the descriptor declares, and turns reflection failures into
 * HDKLib0Util.HDKException.
 */
package com.htc.lib3.media;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

import com.htc.lib0.HDKLib0Util;

/**
 * Provides methods to manage actual default ringtone state.
 */
public class HtcRingtoneManager {
    private static final String TAG = "HtcRingtoneManager";

    private static class HtcRingtoneManagerMethods {
        static HtcMethod GET_ACTUAL_DEFAULT_RINGTONE_URI = new HtcMethod(
                "getActualDefaultRingtoneUri", Context.class, int.class, String.class);
        static HtcMethod SET_ACTUAL_DEFAULT_RINGTONE_URI = new HtcMethod(
                "setActualDefaultRingtoneUri", Context.class, int.class, Uri.class, String.class);

        static HtcMethod[] list = {
                GET_ACTUAL_DEFAULT_RINGTONE_URI,
                SET_ACTUAL_DEFAULT_RINGTONE_URI,
        };

        static {
            HtcMethod.initMethods(list, RingtoneManager.class);
        }
    }

    public static Uri getActualDefaultRingtoneUri(RingtoneManager obj, Context context, int type,
            String actual) throws HDKLib0Util.HDKException {
        if (obj == null) {
            throw new HDKLib0Util.HDKException("RingtoneManager is NULL");
        }
        // Element order must match the declared parameter types Context, int and String; type is
        // autoboxed to Integer.
        Object[] param = new Object[3];
        param[0] = context;
        param[1] = type;
        param[2] = actual;
        try {
            return (Uri) HtcMethod.invokeHtcMethod(obj,
                    HtcRingtoneManagerMethods.GET_ACTUAL_DEFAULT_RINGTONE_URI, param);
        } catch (NoSuchMethodException e) {
            throw new HDKLib0Util.HDKException("Method Invoke failed with NoSuchMethodException");
        } catch (IllegalArgumentException e) {
            throw new HDKLib0Util.HDKException("Method Invoke failed with IllegalArgumentException");
        }
    }

    public static void setActualDefaultRingtoneUri(RingtoneManager obj, Context context, int type,
            Uri ringtone, String actual) throws HDKLib0Util.HDKException {
        if (obj == null)
            throw new HDKLib0Util.HDKException("RingtoneManager is NULL");
        // Four arguments follow the declared order Context, int, Uri and String.
        Object[] param = new Object[4];
        param[0] = context;
        param[1] = type;
        param[2] = ringtone;
        param[3] = actual;
        try {
            HtcMethod.invokeHtcMethod(obj,
                    HtcRingtoneManagerMethods.SET_ACTUAL_DEFAULT_RINGTONE_URI, param);
        } catch (NoSuchMethodException e) {
            throw new HDKLib0Util.HDKException("Method Invoke failed with NoSuchMethodException");
        } catch (IllegalArgumentException e) {
            throw new HDKLib0Util.HDKException("Method Invoke failed with IllegalArgumentException");
        }
    }

}
