/*
 * Resolves three MediaRecorder.OutputFormat constants, QCP, ZOE_STORY and MPEG_4_PAUSEABLE,
 * together in one static block when the class initializes, looking each up by field name through
 * HtcField.
 */
package com.htc.lib3.media;

import android.media.MediaRecorder;

/**
 * OutputFormat
 */
public final class HtcMediaRecorderUtils$OutputFormat {
    /**
     * Stands for the qcp format
     */
    public static final int QCP;
    
    /**
     * Stands for the Zoe story format
     */
    public static final int ZOE_STORY;

    public static final int NOT_SUPPORT = Integer.MIN_VALUE;
    
    public static final int MPEG_4_PAUSEABLE;

    static {
        HtcField field3 = new HtcField("MPEG_4_PAUSEABLE");
        HtcField field2 = new HtcField("ZOE_STORY");
        HtcField field1 = new HtcField("QCP");
        // Each value below is read back from its own HtcField object, not by its position in this
        // array.
        HtcField fields[] = {field1, field2, field3};
        HtcField.initFields(fields, MediaRecorder.OutputFormat.class);
        QCP = HtcField.getFileld_int(field1, null);
        ZOE_STORY = HtcField.getFileld_int(field2, null);
        MPEG_4_PAUSEABLE = HtcField.getFileld_int(field3, null);
    }

    private HtcMediaRecorderUtils$OutputFormat() { }
}
