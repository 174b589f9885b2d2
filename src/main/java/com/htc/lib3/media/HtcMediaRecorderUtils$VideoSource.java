/*
 * Resolves the GRALLOC_BUFFER video source constant once, at class initialization, by looking up
 * that field name on MediaRecorder.VideoSource through HtcField.
 */
package com.htc.lib3.media;

import android.media.MediaRecorder;

/**
 * VideoSource
 */
public final class HtcMediaRecorderUtils$VideoSource {
    public static final int NOT_SUPPORT = Integer.MIN_VALUE;
    
    /**
     * Specifies that the gralloc buffer as the video source.
     */
    public static final int GRALLOC_BUFFER;

    static {
        HtcField field = new HtcField("GRALLOC_BUFFER");
        HtcField fields[] = {field};
        HtcField.initFields(fields, MediaRecorder.VideoSource.class);
        GRALLOC_BUFFER = HtcField.getFileld_int(field, null);
    }
    
    /**
     * The constructor is private, so the class only carries its static constants and is never
     * instantiated.
     */
    private HtcMediaRecorderUtils$VideoSource() { }
}
