/*
 * Binds a descriptor for MediaPlayer's hdk_invoke(Parcel, Parcel) by reflection once, on class
 * initialization; the private constructor blocks instantiation.
 */
package com.htc.lib3.media;

class HtcMediaPlayer$HtcMediaPlayerMethods
{
	// Declare the methods we used.	
	static HtcMethod HDK_INVOKE = new HtcMethod("hdk_invoke", android.os.Parcel.class, android.os.Parcel.class);
	static HtcMethod[] method_list = {HDK_INVOKE};	

	static
	{
		HtcMethod.initMethods(method_list, android.media.MediaPlayer.class);
	}	

	private HtcMediaPlayer$HtcMediaPlayerMethods() {}
}
