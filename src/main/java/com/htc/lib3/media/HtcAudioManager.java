/*
 * Wraps AudioManager operations that are not part of the public SDK surface, so that callers reach
 * them through static helpers taking an AudioManager instance. When the class loads, a nested
 * holder resolves every target method and field against AudioManager.class and copies the field
 * values into the public static ints here. Each helper rejects a null manager, boxes its arguments
 * into an Object array in the target's parameter order, and invokes the resolved method. Only
 * NoSuchMethodException and IllegalArgumentException from the invocation are turned into
 * HDKException; anything else thrown propagates unchanged.
 */
package com.htc.lib3.media;

import android.media.AudioManager;

import com.htc.lib0.HDKLib0Util.HDKException;

import java.util.Map;

public class HtcAudioManager
{
    private static final String TAG = "HtcAudioManager";
    private static final String HTC_AUDIOMANAGER = "android.media.AudioManager";

    /**
     * Reads 0 until the holder's static block assigns the value taken from AudioManager's field of
     * the same name.
     */
    public static int DEVICE_OUT_SPEAKER = 0;

    /**
     * The four effect codes follow the same scheme as DEVICE_OUT_SPEAKER; before the holder runs,
     * all four are 0 and cannot be told apart.
     */
    public static int GLOBAL_SOUNDEFFECT_NONE = 0;
    public static int GLOBAL_SOUNDEFFECT_BEATS = 0;
    public static int GLOBAL_SOUNDEFFECT_SRS = 0;
    public static int GLOBAL_SOUNDEFFECT_ERROR = 0;
    
    /** {@hide} */
    public static final byte VOLUMEPANEL_SCREEN_MODE_PORTRAIT = 0;
    /** {@hide} */
    public static final byte VOLUMEPANEL_SCREEN_MODE_LANDSCAPE = 1;
    /** {@hide} */
    public static final byte VOLUMEPANEL_SCREEN_MODE_IPORTRAIT = 2;
    /** {@hide} */
    public static final byte VOLUMEPANEL_SCREEN_MODE_ILANDSCAPE = 3;
    /** {@hide} */
    public static final byte VOLUMEPANEL_LAYOUT_ALIGN_LEFT = 0;
    /** {@hide} */
    public static final byte VOLUMEPANEL_LAYOUT_ALIGN_RIGHT = 1;
    /** {@hide} */
    public static final byte VOLUMEPANEL_LAYOUT_ALIGN_TOP = 2;
    /** {@hide} */
    public static final byte VOLUMEPANEL_LAYOUT_ALIGN_BOTTOM = 3;
    /** {@hide} */
    public static final byte VOLUMEPANEL_LAYOUT_ALIGN_CENTER = 4;
    /** {@hide} */
    public static final String VOLUMEPANEL_PARAMETER_KEY_SCREEN_MODE = "volumepanel_key_screen_mode";
    /** {@hide} */
    public static final String VOLUMEPANEL_PARAMETER_KEY_LAYOUT = "volumepanel_key_layout";

    // Forces the reflection lookups and the field values above to be loaded
    static {
        // Creating an instance forces the holder class to initialize, which runs its static block.
        // Without this, the holder would initialize only when a helper first touches it, and code
        // reading these public fields before that would see 0.
        new HtcAudioManagerMethodsFields();
    }

    /**
     * Holds the method and field descriptors and resolves them once during class initialization.
     * Any later reference from a helper reuses those results.
     */
    private static class HtcAudioManagerMethodsFields {
        /**
         * Each descriptor pairs a method name with its exact parameter types. These are primitive
         * classes such as int.class, not Integer.class, so they must match AudioManager's declared
         * signature.
         */
        static HtcMethod GET_DEVICE_VOLUME = new HtcMethod("getDeviceVolume", int.class, int.class);
        static HtcMethod SET_DEVICE_VOLUME = new HtcMethod("setDeviceVolume", int.class, int.class, int.class);
        static HtcMethod REQUEST_FIXED_DLNA_VOLUME = new HtcMethod("requestFixedDLNAVolume", int.class);
        static HtcMethod ABANDON_FIXED_DLNA_VOLUME = new HtcMethod("abandonFixedDLNAVolume");
        static HtcMethod FORCE_SOUND_EFFECT = new HtcMethod("forceSoundEffect", int.class);
        static HtcMethod RESTORE_SOUND_EFFECT = new HtcMethod("restoreSoundEffect");
        static HtcMethod SET_VOLUME_PANEL_PARAMS = new HtcMethod("setVolumePanelParameters", Map.class);
        static HtcMethod LOCK_MUSIC_VOLUME_TO_MAX = new HtcMethod("lockMusicVolumeToMax", boolean.class);
        static HtcMethod SET_GLOBAL_EFFECT = new HtcMethod("setGlobalEffect", int.class);
        static HtcMethod GET_GLOBAL_EFFECT = new HtcMethod("getGlobalEffect");
        static HtcMethod GET_SOUND_EFFECT = new HtcMethod("getSoundEffect");
        static HtcMethod SET_DLNAPLAYING_ON = new HtcMethod("setDLNAPlayingOn", boolean.class);

        /**
         * Every descriptor that a helper invokes must appear here, because this array is what
         * initMethods resolves.
         */
        static HtcMethod[] method_list = new HtcMethod[] {
            GET_DEVICE_VOLUME,
            SET_DEVICE_VOLUME,
            REQUEST_FIXED_DLNA_VOLUME,
            REQUEST_FIXED_DLNA_VOLUME,
            ABANDON_FIXED_DLNA_VOLUME,
            FORCE_SOUND_EFFECT,
            RESTORE_SOUND_EFFECT,
            SET_VOLUME_PANEL_PARAMS,
            LOCK_MUSIC_VOLUME_TO_MAX,
            SET_GLOBAL_EFFECT,
            GET_GLOBAL_EFFECT,
            GET_SOUND_EFFECT,
            SET_DLNAPLAYING_ON,
        };

        /**
         * Names of AudioManager fields whose values are copied into the public statics of the
         * outer class.
         */
        static HtcField m_DEVICE_OUT_SPEAKER = new HtcField("DEVICE_OUT_SPEAKER");
        static HtcField m_GLOBAL_SOUNDEFFECT_NONE = new HtcField("GLOBAL_SOUNDEFFECT_NONE");
        static HtcField m_GLOBAL_SOUNDEFFECT_BEATS = new HtcField("GLOBAL_SOUNDEFFECT_BEATS");
        static HtcField m_GLOBAL_SOUNDEFFECT_SRS = new HtcField("GLOBAL_SOUNDEFFECT_SRS");
        static HtcField m_GLOBAL_SOUNDEFFECT_ERROR = new HtcField("GLOBAL_SOUNDEFFECT_ERROR");
        static HtcField[] field_list = new HtcField[] {
                m_DEVICE_OUT_SPEAKER,
                m_GLOBAL_SOUNDEFFECT_NONE,
                m_GLOBAL_SOUNDEFFECT_BEATS,
                m_GLOBAL_SOUNDEFFECT_SRS,
                m_GLOBAL_SOUNDEFFECT_ERROR
            };

        static {
            // Method and field resolution must finish before the field values are read. The field
            // descriptors have to be initialized before getFileld_int can use them.
            HtcMethod.initMethods(method_list, AudioManager.class);
            HtcField.initFields(field_list, AudioManager.class);

            // A null receiver is passed because these values are read as class-level constants of
            // AudioManager.
            DEVICE_OUT_SPEAKER = HtcField.getFileld_int(m_DEVICE_OUT_SPEAKER, null);
            GLOBAL_SOUNDEFFECT_NONE = HtcField.getFileld_int(m_GLOBAL_SOUNDEFFECT_NONE, null);
            GLOBAL_SOUNDEFFECT_BEATS = HtcField.getFileld_int(m_GLOBAL_SOUNDEFFECT_BEATS, null);
            GLOBAL_SOUNDEFFECT_SRS = HtcField.getFileld_int(m_GLOBAL_SOUNDEFFECT_SRS, null);
            GLOBAL_SOUNDEFFECT_ERROR = HtcField.getFileld_int(m_GLOBAL_SOUNDEFFECT_ERROR, null);
        }
    }

    /**
     * @param audioManager AudioManager instance 
     * @param device
     * @param aStreamType
     * @throws HDKException
     */
	public static int getDeviceVolume(AudioManager audioManager, int device, int aStreamType) throws HDKException {
        
        if ( audioManager == null ) {
            throw new HDKException("AudioManager is NULL");            
        }
        
        // The ints are autoboxed to Integer, in the (device, stream type) order declared for
        // GET_DEVICE_VOLUME.
        Object[] args = new Object[2];
        args[0] = device;
        args[1] = aStreamType;
        
        try {
            // The cast on an Object result first casts to Integer and then unboxes it. A null
            // result therefore raises NullPointerException, and a non-Integer result raises
            // ClassCastException, and neither is caught here.
            return (int) HtcMethod.invokeHtcMethod(audioManager, HtcAudioManagerMethodsFields.GET_DEVICE_VOLUME, args);
        } catch (NoSuchMethodException e) {
            // The new exception carries only a message, so the original exception and its stack
            // trace are dropped.
            throw new HDKException("Method Invoke failed with NoSuchMethodException");   
        } catch (IllegalArgumentException e) {
            throw new HDKException("Method Invoke failed with IllegalArgumentException");   
        }
	};

    /**
     * @param audioManager AudioManager instance 
     * @param device
     * @param aStreamType
     * @param aIndex
     * @throws HDKException - if failed
     */
	public static void setDeviceVolume(AudioManager audioManager, int device, int aStreamType, int aIndex) throws HDKException {

        if ( audioManager == null ) {
            throw new HDKException("AudioManager is NULL");            
        }
        
        // The order must follow SET_DEVICE_VOLUME's (int, int, int) signature: device, then stream
        // type, then index.
        Object[] args = new Object[3];
        args[0] = device;
        args[1] = aStreamType;
        args[2] = aIndex;
        
        try {
            // Any value returned by the invoked method is discarded.
            HtcMethod.invokeHtcMethod(audioManager, HtcAudioManagerMethodsFields.SET_DEVICE_VOLUME, args);
        } catch (NoSuchMethodException e) {
            throw new HDKException("Method Invoke failed with NoSuchMethodException");   
        } catch (IllegalArgumentException e) {
            throw new HDKException("Method Invoke failed with IllegalArgumentException");   
        }
	}

    /**
     * @param audioManager AudioManager instance 
     * @param aIndex
     * @throws HDKException - if failed.
     */
	public static void requestFixedDLNAVolume(AudioManager audioManager, int aIndex) throws HDKException {

        if ( audioManager == null ) {
            throw new HDKException("AudioManager is NULL");            
        }
        
        // A single boxed int matches the one int parameter of REQUEST_FIXED_DLNA_VOLUME.
        Object[] args = new Object[1];
        args[0] = aIndex;
        
        try {
            HtcMethod.invokeHtcMethod(audioManager, HtcAudioManagerMethodsFields.REQUEST_FIXED_DLNA_VOLUME, args);
        } catch (NoSuchMethodException e) {
            throw new HDKException("Method Invoke failed with NoSuchMethodException");   
        } catch (IllegalArgumentException e) {
            throw new HDKException("Method Invoke failed with IllegalArgumentException");   
        }
	}

    /**
     * @param audioManager
     * @throws HDKException - if failed.
     */
	public static void abandonFixedDLNAVolume(AudioManager audioManager) throws HDKException {

        if ( audioManager == null ) {
            throw new HDKException("AudioManager is NULL");            
        }
        
        // ABANDON_FIXED_DLNA_VOLUME was declared with no parameter types, so no argument array is
        // built.
        Object[] args = null;
        
        try {
            HtcMethod.invokeHtcMethod(audioManager, HtcAudioManagerMethodsFields.ABANDON_FIXED_DLNA_VOLUME, args);
        } catch (NoSuchMethodException e) {
            throw new HDKException("Method Invoke failed with NoSuchMethodException");   
        } catch (IllegalArgumentException e) {
            throw new HDKException("Method Invoke failed with IllegalArgumentException");   
        }
	}

    /**
     * @param audioManager
     * @param sound
     * @throws HDKException - if failed.
     */
	public static void forceSoundEffect(AudioManager audioManager, int sound) throws HDKException {

        if ( audioManager == null ) {
            throw new HDKException("AudioManager is NULL");            
        }
        
        // The sound code is forwarded without checking it against any constant in this class.
        Object[] args = new Object[1];
        args[0] = sound;
        
        try {
            HtcMethod.invokeHtcMethod(audioManager, HtcAudioManagerMethodsFields.FORCE_SOUND_EFFECT, args);
        } catch (NoSuchMethodException e) {
            throw new HDKException("Method Invoke failed with NoSuchMethodException");   
        } catch (IllegalArgumentException e) {
            throw new HDKException("Method Invoke failed with IllegalArgumentException");   
        }
	}

    /**
     * @param audioManager
     * @throws HDKException
     */
	public static void restoreSoundEffect(AudioManager audioManager) throws HDKException {

        if ( audioManager == null ) {
            throw new HDKException("AudioManager is NULL");            
        }
        
        // As in abandonFixedDLNAVolume, the target takes no parameters.
        Object[] args = null;
        
        try {
            HtcMethod.invokeHtcMethod(audioManager, HtcAudioManagerMethodsFields.RESTORE_SOUND_EFFECT, args);
        } catch (NoSuchMethodException e) {
            throw new HDKException("Method Invoke failed with NoSuchMethodException");   
        } catch (IllegalArgumentException e) {
            throw new HDKException("Method Invoke failed with IllegalArgumentException");   
        }
	}

    /**
     * @param audioManager
     * @param params
     * @throws HDKException
     */
	public static void setVolumePanelParameters(AudioManager audioManager, Map params) throws HDKException {
        if ( audioManager == null ) {
            throw new HDKException("AudioManager is NULL");            
        }
        
        // The map goes through as it is, including a null map. Nothing here checks its keys or
        // values against the VOLUMEPANEL_* constants.
        Object[] args = new Object[1];
        args[0] = params;
        
        try {
            HtcMethod.invokeHtcMethod(audioManager, HtcAudioManagerMethodsFields.SET_VOLUME_PANEL_PARAMS, args);
        } catch (NoSuchMethodException e) {
            throw new HDKException("Method Invoke failed with NoSuchMethodException");   
        } catch (IllegalArgumentException e) {
            throw new HDKException("Method Invoke failed with IllegalArgumentException");   
        }
	}

    /**
     * @param audioManager
     * @param lock
     * @throws HDKException
     */
	public static void lockMusicVolumeToMax(AudioManager audioManager, boolean lock) throws HDKException {

        if ( audioManager == null ) {
            throw new HDKException("AudioManager is NULL");            
        }
        
        Object[] args = new Object[1];
        // The boolean is autoboxed to Boolean, matching the boolean.class parameter of
        // LOCK_MUSIC_VOLUME_TO_MAX.
        args[0] = lock;
        
        try {
            HtcMethod.invokeHtcMethod(audioManager, HtcAudioManagerMethodsFields.LOCK_MUSIC_VOLUME_TO_MAX, args);
        } catch (NoSuchMethodException e) {
            throw new HDKException("Method Invoke failed with NoSuchMethodException");   
        } catch (IllegalArgumentException e) {
            throw new HDKException("Method Invoke failed with IllegalArgumentException");   
        }
	}

	/**
	 * Passes index on unchecked and does no range test against the GLOBAL_SOUNDEFFECT_* values. It
	 * fails in the same way as the other helpers.
	 */
	public static void setGlobalEffect(AudioManager audioManager, int index) throws HDKException {
        if ( audioManager == null ) {
            throw new HDKException("AudioManager is NULL");            
        }
        
        Object[] args = new Object[1];
        args[0] = index;
        
        try {
            HtcMethod.invokeHtcMethod(audioManager, HtcAudioManagerMethodsFields.SET_GLOBAL_EFFECT, args);
        } catch (NoSuchMethodException e) {
            throw new HDKException("Method Invoke failed with NoSuchMethodException");   
        } catch (IllegalArgumentException e) {
            throw new HDKException("Method Invoke failed with IllegalArgumentException");   
        }
    }

    /**
     * @param audioManager
     * @return
     * @throws HDKException - if failed.
     */
	public static int getGlobalEffect(AudioManager audioManager) throws HDKException {

        if ( audioManager == null ) {
            throw new HDKException("AudioManager is NULL");            
        }
        
        try {
            // The two-argument form of invokeHtcMethod is used because GET_GLOBAL_EFFECT has no
            // parameters. The int result follows the same unboxing rule as getDeviceVolume.
            return (int) HtcMethod.invokeHtcMethod(audioManager, HtcAudioManagerMethodsFields.GET_GLOBAL_EFFECT);
        } catch (NoSuchMethodException e) {
            throw new HDKException("Method Invoke failed with NoSuchMethodException");   
        } catch (IllegalArgumentException e) {
            throw new HDKException("Method Invoke failed with IllegalArgumentException");   
        }
	}

    /**
     * @param audioManager
     * @return
     * @throws HDKException - if failed
     */
	public static int getSoundEffect(AudioManager audioManager) throws HDKException {
        if ( audioManager == null ) {
            throw new HDKException("AudioManager is NULL");            
        }
        
        try {
            // This uses the same no-argument call and unboxing as getGlobalEffect, but targets
            // GET_SOUND_EFFECT.
            return (int) HtcMethod.invokeHtcMethod(audioManager, HtcAudioManagerMethodsFields.GET_SOUND_EFFECT);
        } catch (NoSuchMethodException e) {
            throw new HDKException("Method Invoke failed with NoSuchMethodException");   
        } catch (IllegalArgumentException e) {
            throw new HDKException("Method Invoke failed with IllegalArgumentException");   
        }
	}

	public static void setDLNAPlayingOn(AudioManager audioManager, boolean on) throws HDKException {
        if ( audioManager == null ) {
            throw new HDKException("AudioManager is NULL");            
        }
        
        // The boolean is boxed to match SET_DLNAPLAYING_ON's single boolean.class parameter.
        Object[] args = new Object[1];
        args[0] = on;
        
        try {
            HtcMethod.invokeHtcMethod(audioManager, HtcAudioManagerMethodsFields.SET_DLNAPLAYING_ON, args);
        } catch (NoSuchMethodException e) {
            throw new HDKException("Method Invoke failed with NoSuchMethodException");   
        } catch (IllegalArgumentException e) {
            throw new HDKException("Method Invoke failed with IllegalArgumentException");   
        }
	}
}
