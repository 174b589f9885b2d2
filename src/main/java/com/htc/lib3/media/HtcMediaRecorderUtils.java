/*
 * Wraps MediaRecorder methods and constants that this code reaches only by reflection, so callers
 * compile against the public MediaRecorder API. The nested HtcMediaRecorderMethods holder binds
 * each HtcMethod descriptor to MediaRecorder. Each public static wrapper passes a recorder and its
 * arguments to HtcMethod.invokeHtcMethod. The three setHtcParameter overloads first check the key
 * against HtcZoeMetadata and throw IllegalArgumentException before any reflective call. The
 * VideoSource, OutputFormat, VideoEncoder and AudioEncoder holders resolve static int fields of
 * the same names on the matching MediaRecorder nested classes once, when each holder initializes.
 */
package com.htc.lib3.media;

import android.media.MediaRecorder;
import android.view.Surface;

import com.htc.lib0.media.zoe.HtcZoeMetadata;

public class HtcMediaRecorderUtils {
    
    /**
     * The private constructor blocks instantiation; every member is static.
     */
    private HtcMediaRecorderUtils() {}

    private static final String TAG = "HtcMediaRecorderUtils";

    /**
     * Java runs this holder's static initializer only on first access to one of its fields, so the
     * reflective binding happens on the first wrapper call rather than when HtcMediaRecorderUtils
     * loads.
     */
    private static class HtcMediaRecorderMethods {
        static HtcMethod SET_HTC_PARAMETER_INT =
                new HtcMethod("setHtcParameter", String.class, int.class);
        static HtcMethod SET_HTC_PARAMETER_STRING =
                new HtcMethod("setHtcParameter", String.class, String.class);
        static HtcMethod SET_HTC_PARAMETER_BYTE_ARRAY =
                new HtcMethod("setHtcParameter", String.class, byte[].class, int.class, int.class, boolean.class);
        static HtcMethod SET_LOCATION_EX =
                new HtcMethod("setLocationEx", float.class, float.class);
        /**
         * The cast makes the varargs parameter itself null instead of a one-element array holding
         * null; these methods take no arguments.
         */
        static HtcMethod PRE_STOP_ZOE_RECORDING =
                new HtcMethod("preStopZoeRecording", (Class[])null);
        static HtcMethod GET_HTC_RECORD_SURFACE =
                new HtcMethod("getHtcRecordSurface", (Class[])null);
        static HtcMethod PAUSE_EX =
                new HtcMethod("pauseEx", (Class[])null);
        static HtcMethod RESUME_EX =
                new HtcMethod("resumeEx", (Class[])null);
        static HtcMethod QUERY_CAPABILITY =
                new HtcMethod("isFeatureSupported", String.class);

        /**
         * This array is what initMethods receives, so a descriptor left out of it is not passed to
         * initMethods.
         */
        static HtcMethod[] list = {
                SET_HTC_PARAMETER_INT,
                SET_HTC_PARAMETER_STRING,
                SET_HTC_PARAMETER_BYTE_ARRAY,
                SET_LOCATION_EX,
                PRE_STOP_ZOE_RECORDING,
                GET_HTC_RECORD_SURFACE,
                PAUSE_EX,
                RESUME_EX,
                QUERY_CAPABILITY,
        };

        static {
            HtcMethod.initMethods(list, MediaRecorder.class);
        }
    }

    /**
     * Accepts only keys that HtcZoeMetadata reports as int-valued and not read-only; a read-only
     * key is rejected even when it is a valid int key, and the throw happens before any
     * reflection.
     */
    public static void setHtcParameter(MediaRecorder recorder, String key, int value)
            throws NoSuchMethodException {
        if (!HtcZoeMetadata.isMetadataKeyValidForInt(key)
                || HtcZoeMetadata.isKeyReadOnly(key)) {
            throw new IllegalArgumentException("Invalid key " + key);
        }
        HtcMethod.invokeHtcMethod(recorder, HtcMediaRecorderMethods.SET_HTC_PARAMETER_INT, key,
                value);
    }

    /**
     * The same rule applies as for the int overload, but the key must be valid for String values.
     */
    public static void setHtcParameter(MediaRecorder recorder, String key, String value)
            throws NoSuchMethodException {
        if (!HtcZoeMetadata.isMetadataKeyValidForString(key)
                || HtcZoeMetadata.isKeyReadOnly(key)) {
            throw new IllegalArgumentException("Invalid key " + key);
        }
        HtcMethod.invokeHtcMethod(recorder, HtcMediaRecorderMethods.SET_HTC_PARAMETER_STRING, key,
                value);
    }

    /**
     * The key rule depends on isData: true needs a data key, false needs an int or String metadata
     * key, and both need a key that is not read-only. For example, a writable int key passes with
     * isData false but fails with isData true unless it is also a data key. Offset and length are
     * forwarded unchecked.
     */
    public static void setHtcParameter(MediaRecorder recorder, String key, byte[] data,
            int offset, int length, boolean isData) throws NoSuchMethodException {
        boolean result = false;
        if (!HtcZoeMetadata.isKeyReadOnly(key)) {
            if (isData == true && HtcZoeMetadata.isDataKeyValid(key)) {
                result = true;
            } else if (isData == false
                    && (HtcZoeMetadata.isMetadataKeyValidForInt(key) || HtcZoeMetadata
                            .isMetadataKeyValidForString(key))) {
                result = true;
            }
        }
        if (result == false) {
            throw new IllegalArgumentException("Invalid key " + key);
        }
        HtcMethod.invokeHtcMethod(recorder, HtcMediaRecorderMethods.SET_HTC_PARAMETER_BYTE_ARRAY,
                key, data, offset, length, isData);
    }

    public static final class VideoSource {
        private VideoSource() {}

        public static final int NOT_SUPPORT = Integer.MIN_VALUE;

        public static final int GRALLOC_BUFFER;

        static {
            HtcField VIDEO_SOURCE_GRALLOC_BUFFER = new HtcField("GRALLOC_BUFFER");
            HtcField.initFields(new HtcField[] { VIDEO_SOURCE_GRALLOC_BUFFER },
                    MediaRecorder.VideoSource.class);
            // A null target reads a static field; the final field is assigned only here, so the
            // value stays fixed once the class has initialized.
            GRALLOC_BUFFER = HtcField.getFileld_int(VIDEO_SOURCE_GRALLOC_BUFFER, null);
        }
    }

    public static final class OutputFormat {
        private OutputFormat() {}

        public static final int NOT_SUPPORT = Integer.MIN_VALUE;

        public static final int QCP;
        public static final int ZOE_STORY;
        public static final int MPEG_4_PAUSEABLE;
        public static final int FLAC;
        public static final int MKV;
        static {
            HtcField OUTPUT_FORMAT_QCP = new HtcField("QCP");
            HtcField OUTPUT_FORMAT_ZOE_STORY = new HtcField("ZOE_STORY");
            HtcField OUTPUT_FORMAT_MPEG_4_PAUSEABLE = new HtcField("MPEG_4_PAUSEABLE");
            HtcField OUTPUT_FORMAT_FLAC = new HtcField("FLAC");
            HtcField OUTPUT_FORMAT_MKV = new HtcField("MKV");

            // All five names are resolved in one initFields call against
            // MediaRecorder.OutputFormat, and each one is then read as a static int.
            HtcField.initFields(new HtcField[] { OUTPUT_FORMAT_QCP, OUTPUT_FORMAT_ZOE_STORY,
                    OUTPUT_FORMAT_MPEG_4_PAUSEABLE, OUTPUT_FORMAT_FLAC, OUTPUT_FORMAT_MKV, },
                    MediaRecorder.OutputFormat.class);
            QCP = HtcField.getFileld_int(OUTPUT_FORMAT_QCP, null);
            ZOE_STORY = HtcField.getFileld_int(OUTPUT_FORMAT_ZOE_STORY, null);
            MPEG_4_PAUSEABLE = HtcField.getFileld_int(OUTPUT_FORMAT_MPEG_4_PAUSEABLE, null);
            FLAC = HtcField.getFileld_int(OUTPUT_FORMAT_FLAC, null);
            MKV = HtcField.getFileld_int(OUTPUT_FORMAT_MKV, null);
        }
    }

    public static final class VideoEncoder {
        private VideoEncoder() {}

        public static final int NOT_SUPPORT = Integer.MIN_VALUE;

        public static final int HEVC;
        static {
            HtcField VIDEO_ENCODER_HEVC = new HtcField("HEVC");
            HtcField.initFields(new HtcField[] { VIDEO_ENCODER_HEVC },
                    MediaRecorder.VideoEncoder.class);
            HEVC = HtcField.getFileld_int(VIDEO_ENCODER_HEVC, null);
        }
    }

    public static final class AudioEncoder {
        private AudioEncoder() {}

        public static final int NOT_SUPPORT = Integer.MIN_VALUE;

        public static final int QCELP;
        public static final int FLAC;
        
        static {
            HtcField AUDIO_ENCODER_QCELP = new HtcField("QCELP");
            HtcField AUDIO_ENCODER_FLAC = new HtcField("FLAC");
            // Both encoder names are resolved together against MediaRecorder.AudioEncoder before
            // either value is read.
            HtcField.initFields(new HtcField[] { AUDIO_ENCODER_QCELP, AUDIO_ENCODER_FLAC },
                    MediaRecorder.AudioEncoder.class);
            QCELP = HtcField.getFileld_int(AUDIO_ENCODER_QCELP, null);
            FLAC = HtcField.getFileld_int(AUDIO_ENCODER_FLAC, null);
        }
    }

    /**
     * Latitude and longitude are passed as given; nothing here checks their range.
     */
    public static void setLocationEx(MediaRecorder recorder, float latitude, float longitude)
            throws NoSuchMethodException {
        HtcMethod.invokeHtcMethod(recorder, HtcMediaRecorderMethods.SET_LOCATION_EX, latitude,
                longitude);
    }

    public static void preStopZoeRecording(MediaRecorder recorder) throws NoSuchMethodException {
        HtcMethod.invokeHtcMethod(recorder, HtcMediaRecorderMethods.PRE_STOP_ZOE_RECORDING);

    }
    
    public static void pauseEx(MediaRecorder recorder) throws NoSuchMethodException {
        HtcMethod.invokeHtcMethod(recorder, HtcMediaRecorderMethods.PAUSE_EX);
    }
    
    public static void resumeEx(MediaRecorder recorder) throws NoSuchMethodException {
        HtcMethod.invokeHtcMethod(recorder, HtcMediaRecorderMethods.RESUME_EX);
    }

    /**
     * The reflective result is cast to Surface, so a result of any other type throws
     * ClassCastException here.
     */
    public static Surface getHtcRecordSurface(MediaRecorder recorder) throws NoSuchMethodException {
        return (Surface) HtcMethod.invokeHtcMethod(recorder,
                HtcMediaRecorderMethods.GET_HTC_RECORD_SURFACE);
    }

    /**
     * Whether HD audio is supported or not.
     * 
     * @param recorder
     *            the recorder to query
     * @return true:yes, false:no
     * @throws NoSuchMethodException
     *             Framework error
     */
    public static Boolean isHDAudioSupported(MediaRecorder recorder) throws NoSuchMethodException {
        // Queries the general isFeatureSupported method with the HDAudio feature name; a null
        // result passes through the cast and reaches the caller as null.
        return (Boolean) HtcMethod.invokeHtcMethod(recorder,
                HtcMediaRecorderMethods.QUERY_CAPABILITY, ("HDAudio"));
    }
}
