/*
 * Watches system volume broadcasts and turns changes of the music stream index into listener
 * callbacks on the 0 to LpcmManager.maxVolume scale. The single shared instance replaces its
 * literal action, extra-key and speaker-device values with constants read by reflection when it is
 * created. startListening registers one receiver and stores the listener, and stopListening drops
 * both, so the two calls are meant to alternate. setInitVolume seeds the last known volume, which
 * the receiver compares against so that it skips unchanged values.
 */
package com.htc.wifidisplay.lpcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

import com.htc.wifidisplay.utilities.ReflectionUtil;

public class AudioVolumeAdjuster {
	
	VolumeChangeReceiver volumeChangeReceiver;
	private static AudioVolumeAdjuster instance = null;
	
	private String volumeChangeAction = "android.media.VOLUME_CHANGED_ACTION";
	private String volumeStreamTypeExtra = "android.media.EXTRA_VOLUME_STREAM_TYPE";
	private String volumeStreamValueExtra = "android.media.EXTRA_VOLUME_STREAM_VALUE";
	
	private int speakerDevice = 2; // AudioSystem.DEVICE_OUT_SPEAKER
	
	private VolumeListener listener = null;
	
	/**
	 * Last volume on the 0 to maxVolume scale; an event that maps to this same value is not
	 * forwarded.
	 */
	private int initVolume = 0;
	
	/**
	 * Lazily creates the shared instance on first call; later calls return that same object.
	 */
	public static AudioVolumeAdjuster getInstance() {
		if (instance == null) {
			instance = new AudioVolumeAdjuster();
		}
		return instance;
	}
	
	private AudioVolumeAdjuster () {
		loadConstants();
	}
	
	private void loadConstants () {
		ReflectionUtil refUtil = new ReflectionUtil();
		refUtil.loadClass("android.media.AudioManager");
		volumeChangeAction = (String) refUtil.getFieldObject("VOLUME_CHANGED_ACTION", null);
		volumeStreamTypeExtra = (String) refUtil.getFieldObject("EXTRA_VOLUME_STREAM_TYPE", null);
		volumeStreamValueExtra = (String) refUtil.getFieldObject("EXTRA_VOLUME_STREAM_VALUE", null);
		refUtil.loadClass("android.media.AudioSystem");
		speakerDevice = refUtil.getFieldInt("DEVICE_OUT_SPEAKER", null);
	}
	
	public int getSpeakerDevice() {
		return speakerDevice;
	}
	
	/**
	 * The listener is replaced on every call, even when a receiver is already registered and
	 * registration is skipped. The permission argument limits delivery to broadcasters holding
	 * that permission.
	 */
	public void startListening (Context context, VolumeListener listener) {
		this.listener = listener;
		if (volumeChangeReceiver == null)
		{
			volumeChangeReceiver = new VolumeChangeReceiver();
			IntentFilter intentFilter = new IntentFilter(volumeChangeAction);
			context.registerReceiver(volumeChangeReceiver, intentFilter, "com.htc.permission.APP_MEDIA", null);
		} else {
			Log.d("AudioVolumeAdjuster", "volumeChangeRcvr not null, skip register rcvr");
		}
	}
	
	/**
	 * The listener is cleared even when no receiver is held and unregistering is skipped, so
	 * forwarding stops either way.
	 */
	public void stopListening (Context context) {
		listener = null;
		if (volumeChangeReceiver != null)
		{
			context.unregisterReceiver(volumeChangeReceiver);
			volumeChangeReceiver = null;
		} else {
			Log.d("AudioVolumeAdjuster", "volumeChangeRcvr is null, skip unregister rcvr");
		}
	}

    public void setInitVolume(int volume) {
    	Log.d("AudioVolumeAdjuster", String.format("setInitVolume: %d", volume));
    	initVolume = volume;
    }
    
	private class VolumeChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d("AudioVolumeAdjuster", String.format("onReceive: %s", action));
			
			if (volumeChangeAction.equals(action))
			{
				// -1 marks a missing extra, both for the index and for the stream type.
				int newIndex = intent.getIntExtra(volumeStreamValueExtra, -1);

		    	int streamType = intent.getIntExtra(volumeStreamTypeExtra, -1);
		    	if(AudioManager.STREAM_MUSIC == streamType)
		    	{
		    		if (newIndex == -1) {
		    			Log.w("AudioVolumeAdjuster", "new vol is -1");
		    		}
		    		else {
		    			//scale the stream index (0-15) back to the 0-maxVolume range
		    			int newVolume = LpcmManager.maxVolume * newIndex / 15;
		    			Log.d("AudioVolumeAdjuster", String.format("volume change: %d, from %d to %d", 
		    					newIndex, initVolume, newVolume));
		    			// Example with maxVolume 100: index 7 gives 100*7/15 = 46 after integer
		    			// division. If initVolume was seeded with 50, then 46 differs from it and
		    			// is forwarded.
		    			if (listener != null && newVolume != initVolume) {
		    				Log.d("AudioVolumeAdjuster", String.format("onVolumeChanged: %d", newVolume));
		    				listener.onVolumeChanged(newVolume);
		    			}
		    			// The baseline updates even when no listener is set, so a listener
		    			// attached later compares against the latest value.
		    			initVolume = newVolume;
		    		}
		    	}
			}
		}
	}
}
