/*
 * Resolves the HEVC video encoder constant once, at class initialization, by looking up that field
 * name on MediaRecorder.VideoEncoder through HtcField. Because a static block sets it, it is not a
 * compile-time constant.
 */
package com.htc.lib3.media;

import android.media.MediaRecorder;

/**
 * VideoEncoder
 */
public final class HtcMediaRecorderUtils$VideoEncoder {
    public static final int NOT_SUPPORT = Integer.MIN_VALUE;
    
    /**
     * High-Efficiency Video Coding
     */
    public static final int HEVC;

    static {
        HtcField field = new HtcField("HEVC");
        HtcField fields[] = {field};
        HtcField.initFields(fields, MediaRecorder.VideoEncoder.class);
        HEVC = HtcField.getFileld_int(field, null);
    }

    private HtcMediaRecorderUtils$VideoEncoder() { }
}
