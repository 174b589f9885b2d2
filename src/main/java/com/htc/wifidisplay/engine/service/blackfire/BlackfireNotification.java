/*
 * Builds an ongoing, non-clearable status-bar notification through one lazily created instance.
 * createLPCMNotification resolves and caches the text colours and creates the close intent once.
 * It then fills a custom RemoteViews with a fixed audio-output title, the given display name and
 * default album art. Finally it wires the close button to a service and the notification body to
 * MediaOutputActivity. Later calls reuse the cached colours and intent.
 */
package com.htc.wifidisplay.engine.service.blackfire;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.htc.lib1.cc.util.NotificationUtil;
import com.htc.wifidisplay.R;

public class BlackfireNotification {

    public static String CLOSE_ACTION = "com.htc.wifidisplay.engine.service.CloseAction";
    public static String ClassName = "com.htc.wifidisplay.engine.service.blackfire.BlackfireService";
    
    private static final int MUSIC_NOTIFICATION_PRIORITY = 6;
    
    private static BlackfireNotification mInstance = null;
    
    private String TAG = "BlackfireNotification";
    
    private Intent mCloseIntent = null;
    
    // Notification Text Color
    private int mNotificationPrimaryTextColor = 0;
    private int mNotificationSecondaryTextColor = 0;
    
    /**
     * The first call creates the instance; later calls return the same one.
     */
    public static BlackfireNotification getInstance() {
        if (mInstance == null) {
            mInstance = new BlackfireNotification();
        }
        return mInstance;
    }
    
    private BlackfireNotification() {
        // Nothing to do.
    }
    
    public Notification createLPCMNotification(String zoneId, String displayName, Context context) {
        BlackfireLog.d(TAG, "[createLPCMNotification]+ zoneId = " + zoneId + " , displayName = "+ displayName);
        // Must run before the colour checks below. A colour left at 0 counts as unresolved and is
        // not applied, so the layout's own colour stays.
        initNotificationTextColor(context);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.specific_small_statusbar);
        if (mNotificationPrimaryTextColor != 0)
            contentView.setInt(R.id.trackname, "setTextColor", mNotificationPrimaryTextColor);
        if (mNotificationSecondaryTextColor != 0)
            contentView.setInt(R.id.artistzone, "setTextColor", mNotificationSecondaryTextColor);
        contentView.setTextViewText(R.id.trackname, context.getString(R.string.audio_output));
        contentView.setTextViewText(R.id.artistzone, displayName);
        
        initNotificationIntents(context.getApplicationContext());
        setDefaultNotificationAlbum(contentView, false);
        // The close PendingIntent targets a service with request code 0. FLAG_UPDATE_CURRENT keeps
        // a single PendingIntent and refreshes its extras, and FLAG_IMMUTABLE stops others from
        // filling in the intent.
        contentView.setOnClickPendingIntent(R.id.close_button, PendingIntent.getService(
                context.getApplicationContext(), 0, mCloseIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Notification.Builder builder = new Notification.Builder(context
                .getApplicationContext()).setOngoing(true)
                .setPriority(MUSIC_NOTIFICATION_PRIORITY)
                .setAutoCancel(false);
        // contentView, flags and icon are set on the built object after build(), not through the
        // builder.
        Notification notif = builder.build();
        notif.contentView = contentView;
        // Together with setOngoing, this keeps clear-all from dismissing the notification, so only
        // code can cancel it.
        notif.flags |= Notification.FLAG_NO_CLEAR;
        
        // set notification content intent and icon
        Intent intent = new Intent();
        BlackfireLog.d(TAG, "[createLPCMNotification] prepare content Intent");
        intent.setClassName("com.htc.wifidisplay", "com.htc.wifidisplay.activities.MediaOutputActivity");
        notif.icon = R.drawable.stat_notify_media_link_play;
        // If MediaOutputActivity already runs in the task, the activities above it are finished
        // rather than a new copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notif.contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        
        NotificationUtil.enableNotificationFeatures(notif, "EXTRA_HTC_FEATURE_SPECIAL_PRIORITY");
        BlackfireLog.d(TAG, "[createLPCMNotification]-");
        
        return notif;        
    }
    
    /**
     * Resolves each colour once by applying a style to a throwaway TextView and caching its
     * default colour. On a first call both colours are 0, so the outer block sets both and the
     * second block is skipped. If only the secondary is still 0, only the second block runs. A
     * style whose colour is 0 gets looked up again on every call.
     */
    private void initNotificationTextColor(Context context) {
        if (mNotificationPrimaryTextColor == 0) {
            TextView tv = new TextView(context);
            tv.setTextAppearance(context,R.style.fixed_list_primary_m);
            mNotificationPrimaryTextColor=tv.getTextColors().getDefaultColor();
            BlackfireLog.d(TAG, "mNotificationPrimaryTextColor: "+mNotificationPrimaryTextColor);
            if (mNotificationSecondaryTextColor == 0) {
                tv.setTextAppearance(context,R.style.fixed_list_secondary_m);
                mNotificationSecondaryTextColor=tv.getTextColors().getDefaultColor();
                BlackfireLog.d(TAG, "mNotificationSecondaryTextColor: "+mNotificationSecondaryTextColor);
            }
        }
        if (mNotificationSecondaryTextColor == 0) {
            TextView tv = new TextView(context);
            tv.setTextAppearance(context,R.style.fixed_list_secondary_m);
            mNotificationSecondaryTextColor=tv.getTextColors().getDefaultColor();
            BlackfireLog.d(TAG, "mNotificationSecondaryTextColor: "+mNotificationSecondaryTextColor);
        }
    }
    
    private void initNotificationIntents(Context appContext) {
        // Built once and reused. The constructor sets BlackfireService as the component, and
        // setClassName then replaces it with the class named by BlackfireService.ClassName.
        if (mCloseIntent==null){
            mCloseIntent = new Intent(appContext, BlackfireService.class);
            mCloseIntent.setAction(BlackfireService.CLOSE_ACTION);
            mCloseIntent.setClassName(appContext, BlackfireService.ClassName);
        }
    }
    
    private void setDefaultNotificationAlbum(RemoteViews updateViews, boolean isNextTrackAlbum){
        if (updateViews != null) {
            // createLPCMNotification passes only false, so the list-item art is shown.
            if (isNextTrackAlbum) {
                updateViews.setImageViewResource(R.id.icon, R.drawable.music_default_albumart_detail);
            } else {
                updateViews.setImageViewResource(R.id.icon, R.drawable.music_default_albumart_list_item);
            }
        } else {
            BlackfireLog.i(TAG, "RemoteViews is null, bigNotification: "+isNextTrackAlbum);
        }
    }
}
