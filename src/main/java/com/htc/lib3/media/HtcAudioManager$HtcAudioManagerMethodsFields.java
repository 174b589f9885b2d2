/*
 * Looks up named methods and static int constants of android.media.AudioManager by reflection and
 * copies the constant values into static fields of HtcAudioManager. The descriptors are built
 * first and gathered into method_list and field_list. The static initializer then binds them and
 * reads the constants, once, when the class is first initialized.
 */
package com.htc.lib3.media;

import java.util.Map;

class HtcAudioManager$HtcAudioManagerMethodsFields
{
	// Declare the methods we used.	
	static HtcMethod 
					 GET_DEVICE_VOLUME				= new HtcMethod("getDeviceVolume", int.class, int.class),
					 SET_DEVICE_VOLUME				= new HtcMethod("setDeviceVolume", int.class, int.class, int.class),
					 REQUEST_FIXED_DLNA_VOLUME		= new HtcMethod("requestFixedDLNAVolume", int.class),
					 ABANDON_FIXED_DLNA_VOLUME		= new HtcMethod("abandonFixedDLNAVolume"),
					 FORCE_SOUND_EFFECT				= new HtcMethod("forceSoundEffect", int.class),
					 RESTORE_SOUND_EFFECT			= new HtcMethod("restoreSoundEffect"),
					 SET_VOLUME_PANEL_PARAMS		= new HtcMethod("setVolumePanelParameters", Map.class),
					 LOCK_MUSIC_VOLUME_TO_MAX		= new HtcMethod("lockMusicVolumeToMax", boolean.class),
					 SET_GLOBAL_EFFECT				= new HtcMethod("setGlobalEffect", int.class),
					 GET_GLOBAL_EFFECT				= new HtcMethod("getGlobalEffect"),
					 GET_SOUND_EFFECT				= new HtcMethod("getSoundEffect"),
					 SET_DLNAPLAYING_ON				= new HtcMethod("setDLNAPlayingOn", boolean.class);

	static HtcMethod[] method_list =
	{
		GET_DEVICE_VOLUME, SET_DEVICE_VOLUME, REQUEST_FIXED_DLNA_VOLUME, REQUEST_FIXED_DLNA_VOLUME,
		ABANDON_FIXED_DLNA_VOLUME, FORCE_SOUND_EFFECT, RESTORE_SOUND_EFFECT, SET_VOLUME_PANEL_PARAMS,
		LOCK_MUSIC_VOLUME_TO_MAX, SET_GLOBAL_EFFECT, GET_GLOBAL_EFFECT, GET_SOUND_EFFECT,
		SET_DLNAPLAYING_ON
	};
	
	// Declare fields we used
	static HtcField m_DEVICE_OUT_SPEAKER = new HtcField("DEVICE_OUT_SPEAKER");

	static HtcField m_GLOBAL_SOUNDEFFECT_NONE = new HtcField("GLOBAL_SOUNDEFFECT_NONE");
	static HtcField m_GLOBAL_SOUNDEFFECT_BEATS = new HtcField("GLOBAL_SOUNDEFFECT_BEATS");
	static HtcField m_GLOBAL_SOUNDEFFECT_SRS = new HtcField("GLOBAL_SOUNDEFFECT_SRS");
	static HtcField m_GLOBAL_SOUNDEFFECT_ERROR = new HtcField("GLOBAL_SOUNDEFFECT_ERROR");
	/**
	 * initFields resolves each name with Class.getField, so only public fields are found; a
	 * missing name leaves its descriptor unbound.
	 */
	static HtcField[] field_list =
	{
		m_DEVICE_OUT_SPEAKER, m_GLOBAL_SOUNDEFFECT_NONE, m_GLOBAL_SOUNDEFFECT_BEATS, m_GLOBAL_SOUNDEFFECT_SRS,m_GLOBAL_SOUNDEFFECT_ERROR
	};
	
	/**
	 * Static initializers run in textual order, so this block must stay after the lists; placed
	 * above them, method_list and field_list would still be null.
	 */
	static
	{
		// init methods of the AudioManager class
		HtcMethod.initMethods(method_list, android.media.AudioManager.class);

		// init fields of the AudioManager class
		HtcField.initFields(field_list, android.media.AudioManager.class);

		// A null instance reads the static field; an unbound descriptor or a failed read yields
		// NO_SUCH_FIELD_INT (0x80000000), which callers can test for.
		HtcAudioManager.DEVICE_OUT_SPEAKER = HtcField.getFileld_int(m_DEVICE_OUT_SPEAKER, null);
		
		// Each constant falls back on its own, so one missing name leaves the others intact.
		HtcAudioManager.GLOBAL_SOUNDEFFECT_NONE = HtcField.getFileld_int(m_GLOBAL_SOUNDEFFECT_NONE, null);
		HtcAudioManager.GLOBAL_SOUNDEFFECT_BEATS = HtcField.getFileld_int(m_GLOBAL_SOUNDEFFECT_BEATS, null);
		HtcAudioManager.GLOBAL_SOUNDEFFECT_SRS = HtcField.getFileld_int(m_GLOBAL_SOUNDEFFECT_SRS, null);
		HtcAudioManager.GLOBAL_SOUNDEFFECT_ERROR = HtcField.getFileld_int(m_GLOBAL_SOUNDEFFECT_ERROR, null);
	}
}
