/*
 * Resolves the QCELP audio encoder constant once, at class initialization, by looking up a field
 * of that name on MediaRecorder.AudioEncoder through HtcField.
 */
package com.htc.lib3.media;

import android.media.MediaRecorder;

/**
 * AudioEncoder
 */
public final class HtcMediaRecorderUtils$AudioEncoder {
    public static final int NOT_SUPPORT = Integer.MIN_VALUE;
    
    public static final int QCELP;

    static {
        HtcField field = new HtcField("QCELP");
        HtcField fields[] = {field};
        HtcField.initFields(fields, MediaRecorder.AudioEncoder.class);
        QCELP = HtcField.getFileld_int(field, null);
    }

    private HtcMediaRecorderUtils$AudioEncoder() { }
}
