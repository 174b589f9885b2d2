/*
 * Drives LPCM mirroring: startLpcm puts the hosting service in the foreground, starts PCM capture
 * and takes over the music volume, and stopLpcm undoes these steps. Taking over the volume means
 * enabling DLNA playing mode by reflection, turning off the global sound effect, broadcasting and
 * setting a system property that mirroring is on, and listening for volume changes that a
 * VolumeForwarder passes to the listener held here. setDeviceInitVolume maps the user's volume
 * onto the sound card scale and saves the prior device volume in a static field, which
 * releaseSystemVolume restores once.
 */
package com.htc.wifidisplay.lpcm;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

import com.htc.lib0.HDKLib0Util;
import com.htc.lib3.media.HtcAudioManager;
import com.htc.wifidisplay.engine.service.utils.HtcWrapSystemProperties;

import java.lang.reflect.Method;

public class LpcmManager {

	private PcmReader pcmReader;
	
	private Context context;
	/**
	 * Upper end of the user volume scale shared with AudioVolumeAdjuster; both convert between it
	 * and the 0 to 15 stream index.
	 */
	public static int maxVolume = 100;

	//broadcast announcing the LPCM mirroring state
	private static String allPlayLpcmAction = "com.htc.intent.action.ALL_PLAY_LPCM";
	private static String mirrorExtra = "mirror";
	private static String appPlatformPermission = "com.htc.permission.APP_PLATFORM";
	
	//used to record system stream music's original setup for restore back later
	private static int savedSystemVolume = -1;
	
	/**
	 * The context must be a Service, because foreground promotion and demotion cast it to one.
	 */
	public LpcmManager(Context context) {
		this.context = context;
		pcmReader = PcmReader.getInstance();
	}
	
	public void startLpcm(Notification notification) {
		Log.d("LPCMManager", "startLPCM+");
		
		// Order is foreground, then capture, then volume control; stopLpcm stops capture and
		// leaves the foreground before it releases the volume.
		promoteToForeground(notification);
		
		pcmReader.startPcm();
		controlSystemVolume();
		
		Log.d("LPCMManager", "startLPCM-");
	}
	
	private void promoteToForeground(Notification notification) {
		Service service = (Service) context; // TODO: ugly to cast to service
		service.startForeground(199928, notification);
	}
	
	private void controlSystemVolume() {
		Log.d("LPCMManager", "controlSystemVolume+");
		
		setDlnaPlayingOn(true);

		AudioManager audioManager =  (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		
		//turn off the Beats sound effect
		try {
			HtcAudioManager.forceSoundEffect(audioManager, HtcAudioManager.GLOBAL_SOUNDEFFECT_NONE);
		} catch (HDKLib0Util.HDKException e) {
			Log.e("LPCMManager", "turn off Beats effect failed");
		}

		Intent intent = new Intent (allPlayLpcmAction);
		intent.putExtra (mirrorExtra, true);
		context.sendBroadcast(intent, appPlatformPermission);
		
		HtcWrapSystemProperties.set("htc.allplay.mirror", "1");
		
		// A new forwarder is passed on each start. It reads this manager's listener field on every
		// event, so setListener and clearListener take effect without registering again.
		AudioVolumeAdjuster.getInstance().startListening (context, new VolumeForwarder (this));
		
		Log.d("LPCMManager", "controlSystemVolume-");
	}
	
	private void setDlnaPlayingOn(boolean on) {
		AudioManager audioManager =  (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager == null) {
			Log.w("LPCMManager", "setDLNAPlayingOn Failed. AudioManager is Null.");
			return;
		}	
		else {
	        // Called by reflection; any failure, such as the method being absent, is only printed.
	        try {
	            Class<?> c = Class.forName("android.media.AudioManager");
	            Method m = c.getMethod("setDLNAPlayingOn", boolean.class);
	            m.invoke (audioManager, on);
	            Log.d("LPCMManager", "setDLNAPlayingOn: " + on);
	            
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
		}
	}
	
	public void stopLpcm() {
		Log.d("LPCMManager", "stopLPCM+");
		
		pcmReader.stopPcm();
		demoteFromForeground();
		releaseSystemVolume();
		
		Log.d("LPCMManager", "stopLPCM-");
	}
	
	private void demoteFromForeground() {
		Service service = (Service) context;
		service.stopForeground(true);
	}
	
	private void releaseSystemVolume() {
		Log.d("LPCMManager", "releaseSystemVolume+");
		
		AudioVolumeAdjuster audioVolumeAdjuster = AudioVolumeAdjuster.getInstance();
		// Listening stops before the volume is restored, so any volume broadcast the restore
		// causes reaches no listener.
		audioVolumeAdjuster.stopListening(context);
		setDlnaPlayingOn(false);

		//restore env
		AudioManager audioManager =  (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int device = audioVolumeAdjuster.getSpeakerDevice();
		try{
			//restore system volume first
			if (savedSystemVolume != -1) {
				Log.d("LPCMManager", String.format("restore system vol: %d", savedSystemVolume));
				HtcAudioManager.setDeviceVolume(audioManager, AudioManager.STREAM_MUSIC, device, savedSystemVolume);
				// Resetting to -1 makes a later release skip the restore until setDeviceInitVolume
				// saves a value again.
				savedSystemVolume = -1;
			} else {
				Log.d("LPCMManager", "skip restore system vol to -1");
			}
			// These run even when no volume was saved. A failure in any call skips the rest of the
			// try block, but the broadcast and the property update below still run.
			HtcAudioManager.abandonFixedDLNAVolume(audioManager);
			HtcAudioManager.restoreSoundEffect(audioManager);
		}catch(HDKLib0Util.HDKException e){
			e.printStackTrace();
		}

		Intent intent = new Intent (allPlayLpcmAction);
		intent.putExtra (mirrorExtra, false);
		context.sendBroadcast(intent, appPlatformPermission);
		
		HtcWrapSystemProperties.set("htc.allplay.mirror", "0"); 
		Log.d("LPCMManager", "releaseSystemVolume-");
	}

	public PcmBuffer getPcmBuffer() {
		return pcmReader.getPcmBuffer();
	}

	public void setDeviceInitVolume(int volume) {
		//volume is the user's setting range from 0 ~ max_volume
		Log.d("LPCMManager", String.format("setDeviceInitVolume: %d", volume));
		
		AudioVolumeAdjuster audioVolumeAdjuster = AudioVolumeAdjuster.getInstance();
		audioVolumeAdjuster.setInitVolume(volume);

		int device = audioVolumeAdjuster.getSpeakerDevice();
		AudioManager audioManager =  (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		//sound card volume is range from 0 ~ 15
		int newVolume = 15 * volume / maxVolume;
		// Example: user volume 50 gives 15*50/100 = 7, and 100 gives 15. Values outside 0 to
		// maxVolume are not clamped.
		try {
			HtcAudioManager.requestFixedDLNAVolume(audioManager, newVolume);
			// The device volume is read after the fixed volume is requested but before the new
			// index is set, and is kept for releaseSystemVolume to restore.
			savedSystemVolume = HtcAudioManager.getDeviceVolume(audioManager, AudioManager.STREAM_MUSIC, device);
			Log.d("LPCMManager", String.format("system vol: %d, set to: %d", savedSystemVolume, newVolume));
			HtcAudioManager.setDeviceVolume(audioManager, AudioManager.STREAM_MUSIC, device, newVolume);
		} catch (HDKLib0Util.HDKException e) {
			e.printStackTrace();
		}
		Log.d("LPCMManager", "setDeviceInitVolume-");
	}
	public boolean isPcmStarted() {
		return pcmReader.isRunning();
	}
    public int getPcmBufferSize(){
        return pcmReader.getPcmBufferSize();
    }
	
	public void setListener(VolumeListener listener) {
		this.listener = listener;
	}

	public void clearListener() {
		this.listener = null;
	}
	/**
	 * VolumeForwarder reads this directly on each event; while it is null, events are dropped.
	 */
	VolumeListener listener;
}
