/*
 * Mirrors the phone's music-stream volume onto the AllPlay zone currently taking LPCM audio. The
 * constructor first resolves the AudioManager intent action and extra names through
 * ReflectionUtil. onReceive then matches each broadcast against those names, reads the new music
 * volume, rescales it and sends it to the zone the manager returns for
 * AllPlayService.currentLPCMZoneId. Nothing is sent when the names were not resolved, the stream
 * is not music, the volume is negative, or the manager, zone id or zone is null.
 */
package com.htc.wifidisplay.engine.service.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

import com.htc.wifidisplay.engine.service.AllPlayService;
import com.htc.wifidisplay.engine.service.core.AllPlayHttpLPCMManager;
import com.htc.wifidisplay.engine.service.utils.ReflectionUtil;
import com.qualcomm.qce.allplay.controllersdk.Zone;

public class AllPlayMediaButtonReceiver extends BroadcastReceiver {
	private static final String LOG_TAG = "AllPlayMediaButtonReceiver";
	private AllPlayHttpLPCMManager manager;
	/**
	 * Filled by initReflectionParms; when this or either extra name below is null, onReceive does
	 * nothing with the broadcast.
	 */
	public String VOLUME_CHANGED_ACTION;
	public String EXTRA_VOLUME_STREAM_TYPE;
	public String EXTRA_VOLUME_STREAM_VALUE;
	/**
	 * Static, so it is shared by all instances and overwritten with the AudioSystem value each
	 * time a receiver is constructed.
	 */
	public static int DEVICE_OUT_SPEAKER = -1;

	public AllPlayMediaButtonReceiver(AllPlayHttpLPCMManager manager) {
		this.manager = manager;
		initReflectionParms();
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent == null) {
			Log.e(LOG_TAG, " [" + LOG_TAG + "] null intent..");
			return;
		}

		String ActionName = intent.getAction();

		Log.d(LOG_TAG, " [" + LOG_TAG + "] ActionName = " + ActionName);

		if (VOLUME_CHANGED_ACTION != null && ActionName != null && ActionName.equals(VOLUME_CHANGED_ACTION)) {
			if (EXTRA_VOLUME_STREAM_TYPE != null && EXTRA_VOLUME_STREAM_VALUE != null) {
				// A missing stream-type extra reads as -1, which never equals STREAM_MUSIC, so
				// only music-stream changes get through.
				if (intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
					int newVol = intent.getIntExtra(EXTRA_VOLUME_STREAM_VALUE, -1);
					Log.d(LOG_TAG, " [" + LOG_TAG + "] New volume = " + newVol);
					// Convert old volume to allplay volume(0~100)
					if (newVol < 0) {
						Log.d(LOG_TAG, " [" + LOG_TAG + "] invalid New volume = " + newVol);
					} else {
						// Integer rescale: a value of 15 becomes 100, and 7 becomes 700 / 15 = 46
						// with the fraction dropped.
						newVol = newVol * 100 / 15;
						if (manager != null && AllPlayService.currentLPCMZoneId.get() != null) {
							Zone zone = manager.queryZoneById(AllPlayService.currentLPCMZoneId.get());
							if (zone != null) {
								Log.d(LOG_TAG, " [" + LOG_TAG + "] set New converted volume = " + newVol);
								zone.setVolume(newVol);
							}
						}
					}
				}
			} else {
				Log.w(LOG_TAG, "[" + LOG_TAG + "] Get VolumeChanged Error");
			}
		}
	}

	private void initReflectionParms() {
		ReflectionUtil reflectionUtil = new ReflectionUtil();
		reflectionUtil.loadClass("android.media.AudioManager");
		VOLUME_CHANGED_ACTION = (String) reflectionUtil.getFieldObject("VOLUME_CHANGED_ACTION", null);
		EXTRA_VOLUME_STREAM_TYPE = (String) reflectionUtil.getFieldObject("EXTRA_VOLUME_STREAM_TYPE", null);
		EXTRA_VOLUME_STREAM_VALUE = (String) reflectionUtil.getFieldObject("EXTRA_VOLUME_STREAM_VALUE", null);
		Log.d(LOG_TAG, " [initReflectionParms] VOLUME_CHANGED_ACTION = " + VOLUME_CHANGED_ACTION);
		Log.d(LOG_TAG, " [initReflectionParms] EXTRA_VOLUME_STREAM_TYPE = " + EXTRA_VOLUME_STREAM_TYPE);
		Log.d(LOG_TAG, " [initReflectionParms] EXTRA_VOLUME_STREAM_VALUE = " + EXTRA_VOLUME_STREAM_VALUE);

		reflectionUtil = new ReflectionUtil();
		reflectionUtil.loadClass("android.media.AudioSystem");
		DEVICE_OUT_SPEAKER = reflectionUtil.getFieldInt("DEVICE_OUT_SPEAKER", null);
		Log.d(LOG_TAG, " [initReflectionParms] DEVICE_OUT_SPEAKER = " + DEVICE_OUT_SPEAKER);
	}

}
