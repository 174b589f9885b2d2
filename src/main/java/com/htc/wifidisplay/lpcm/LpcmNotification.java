/*
 * Builds the ongoing status-bar notification shown while audio output is mirrored. It uses a
 * custom small layout whose title is the audio output label and whose subtitle is the given media
 * output name. serviceIntent is the intent the close button starts as a service; this class never
 * assigns it, so subclasses do. Text colors come from two list styles applied to a throwaway
 * TextView, resolved on first use and cached per instance. Tapping the notification opens the
 * media output activity.
 */
package com.htc.wifidisplay.lpcm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.htc.lib1.cc.util.NotificationUtil;
import com.htc.wifidisplay.R;

public abstract class LpcmNotification {

	protected Intent serviceIntent;
	
	protected Context context;
	/**
	 * 0 means not yet resolved, so a style whose color really is 0 is looked up again on each
	 * call.
	 */
	private int primaryTextColor = 0;
	private int secondaryTextColor = 0;
	
	protected LpcmNotification(Context context) {
		this.context = context;
		// initialize runs inside this constructor, before subclass field initializers execute, so
		// any value it assigns to a subclass field that has an initializer is later overwritten.
		initialize();
	}
	
	protected abstract void initialize();
	
	public Notification createNotification(String mediaOutput) {
		Log.d("LPCMNotification", String.format("createNotification: %s", mediaOutput));
		
		// Colors are resolved before the views are built, since buildRemoteViews applies only
		// nonzero values.
		initTextColors();
		
		RemoteViews remoteView = buildRemoteViews(mediaOutput);
		
		Notification streamingNotification = 
				new Notification.Builder(context.getApplicationContext())
					.setOngoing(true)
					.setPriority(6)
					.setAutoCancel(false)
					.build();
		
		// The custom view, flags and icon are set on the built object. FLAG_NO_CLEAR keeps the
		// notification when the user clears all.
		streamingNotification.contentView = remoteView;
		streamingNotification.flags |= Notification.FLAG_NO_CLEAR;
		streamingNotification.icon = R.drawable.stat_notify_media_link_play;
		Intent intent = new Intent ();
		intent.setClassName("com.htc.wifidisplay", "com.htc.wifidisplay.activities.MediaOutputActivity");
		// CLEAR_TOP brings an existing instance of the activity forward and finishes the
		// activities above it, instead of stacking another one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT makes each call reuse one PendingIntent and
		// update it; IMMUTABLE stops senders from changing it.
		streamingNotification.contentIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		
		NotificationUtil.enableNotificationFeatures(streamingNotification, "EXTRA_HTC_FEATURE_SPECIAL_PRIORITY");
			
		return streamingNotification;
	}

	private void initTextColors ()
	{
		// The primary branch also fills the secondary color so one TextView serves both; the block
		// below covers a cached primary color with a missing secondary one.
		if (primaryTextColor == 0) {
            TextView tv = new TextView(context);
            applyTextAppearance(tv, R.style.fixed_list_primary_m);
            primaryTextColor = tv.getTextColors().getDefaultColor();
              Log.d("LPCMNotification", String.format("prim text color: %d", primaryTextColor));
            
            if (secondaryTextColor == 0) {
                applyTextAppearance(tv, R.style.fixed_list_secondary_m);
                secondaryTextColor = tv.getTextColors().getDefaultColor();
                  Log.d("LPCMNotification", String.format("prim text color: %d", primaryTextColor));
            }
        }
		
		 if (secondaryTextColor == 0) {
             TextView tv = new TextView(context);
             applyTextAppearance(tv, R.style.fixed_list_secondary_m);
             secondaryTextColor = tv.getTextColors().getDefaultColor();
               Log.d("LPCMNotification", String.format("secondary text color: %d", secondaryTextColor));
         }
	}
	
	private void applyTextAppearance (TextView tv, int textAppearance) {
		try {
			// Some old versions of android do not have this method
			tv.setTextAppearance(textAppearance);
		} catch (NoSuchMethodError ex) {
			tv.setTextAppearance(context, textAppearance);
		}
	}
	
	private RemoteViews buildRemoteViews (String mediaOutput) {
		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.specific_small_statusbar);
		
		// An unresolved color leaves the layout's own text color in place.
		if (primaryTextColor != 0) {
			contentView.setInt(R.id.trackname, "setTextColor", primaryTextColor);
		}
		if (secondaryTextColor != 0) {
			contentView.setInt(R.id.artistzone, "setTextColor", secondaryTextColor);
		}
		
		contentView.setTextViewText(R.id.trackname, context.getString(R.string.audio_output));
		contentView.setTextViewText(R.id.artistzone, mediaOutput);
		
		// Always the small list-item art, because this path passes false.
		setAlbumArt(contentView, false);
		// The play/pause and next buttons are hidden; the close button stays active.
		contentView.setViewVisibility(R.id.playpauseimagebtn, View.INVISIBLE);
		contentView.setViewVisibility(R.id.nextbtn, View.INVISIBLE);
		
		contentView.setOnClickPendingIntent(R.id.close_button,
				PendingIntent.getService(context.getApplicationContext(), 0/*requestCode*/, 
				serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		
		return contentView;
	}
	
	private void setAlbumArt(RemoteViews remoteViews, boolean isLargeNotification) {
		if (remoteViews != null) {
			if (isLargeNotification) {
				remoteViews.setImageViewResource(R.id.icon, R.drawable.music_default_albumart_detail);
			}
			else {
				remoteViews.setImageViewResource(R.id.icon, R.drawable.music_default_albumart_list_item);
			}
		}
		else {
			Log.i("LPCMNotification",
					"RemoteViews is null, bigNotification: " + isLargeNotification);
		}

	}
}
