/*
 * Looks up eight MediaRecorder methods once, when the class initializes, matching each by name and
 * exact parameter types so callers can run them through HtcMethod.invokeHtcMethod. A method the
 * platform lacks keeps a null Method, and invoking it then throws NoSuchMethodException.
 */
package com.htc.lib3.media;

import android.media.MediaRecorder;

class HtcMediaRecorderUtils$HtcMediaRecorderMethods {
    static HtcMethod SET_HTC_PARAMETER_INT =
            new HtcMethod("setHtcParameter", String.class, int.class);
    static HtcMethod SET_HTC_PARAMETER_STRING =
            new HtcMethod("setHtcParameter", String.class, String.class);
    static HtcMethod SET_HTC_PARAMETER_BYTE_ARRAY =
            new HtcMethod("setHtcParameter", String.class, byte[].class, int.class, int.class, boolean.class);
    static HtcMethod SET_LOCATION_EX = new HtcMethod("setLocationEx", float.class, float.class);
    /**
     * Casting null to Class[] passes a null parameter array instead of an array holding one null,
     * and getMethod treats a null array as no parameters.
     */
    static HtcMethod PRE_STOP_ZOE_RECORDING =
            new HtcMethod("preStopZoeRecording", (Class[])null);
    static HtcMethod GET_HTC_RECORD_SURFACE =
            new HtcMethod("getHtcRecordSurface", (Class[])null);
    static HtcMethod PAUSE_EX = new HtcMethod("pauseEx", (Class[])null);
    static HtcMethod RESUME_EX = new HtcMethod("resumeEx", (Class[])null);

    /**
     * Must stay below the fields it lists: static initializers run in text order, so a list
     * declared earlier would hold nulls.
     */
    static HtcMethod list[] = {
            SET_HTC_PARAMETER_INT,
            SET_HTC_PARAMETER_STRING,
            SET_HTC_PARAMETER_BYTE_ARRAY,
            SET_LOCATION_EX,
            PRE_STOP_ZOE_RECORDING,
            GET_HTC_RECORD_SURFACE,
            PAUSE_EX,
            RESUME_EX
    };

    static {
        HtcMethod.initMethods(list, MediaRecorder.class);
    }

    private HtcMediaRecorderUtils$HtcMediaRecorderMethods() { }
}
