/*
 * Receives playback callbacks and forwards only play-started and play-ended to the registered
 * Handler, as empty Messages with BlackfireEvent codes. Every other callback just logs, and the
 * two query methods return fixed answers. Messages are built by createEmptyMessage and sent by
 * notifyPlaybackStateChange. Both helpers do nothing once unRegisterHandler has cleared the
 * Handler.
 */
package com.htc.wifidisplay.engine.service.blackfire;

import android.os.Handler;
import android.os.Message;

import com.renravio.MediaController;
import com.renravio.MediaItem;

public class BlackFirePlayStateHandler implements MediaController.PlayStateHandler {
    
    private static final String TAG = "BlackFirePlayStateHandler";
    /**
     * Set to null by unRegisterHandler; every helper checks it before use.
     */
    private Handler mHandler = null;
    
    public BlackFirePlayStateHandler(Handler handler){
        mHandler = handler;
    }
    
    public void unRegisterHandler(){
        mHandler = null;
    }

    @Override
    public void onSourceError(int deviceid, String msgError) {
        BlackfireLog.d(TAG, "onSourceError........." + deviceid + " msg:" + msgError);
    }
    
    // Playback StateChange
    @Override
    public void onPlayEnded(boolean b) {
        // The boolean argument is only logged; the posted Message carries no args.
        BlackfireLog.d(TAG, "onPlayEnded........." + b);
        notifyPlaybackStateChange(createEmptyMessage(BlackfireEvent.EVENT_PLAY_ENDED));
    }
    
    @Override
    public void onPlayStarted() {
        BlackfireLog.d(TAG, "onPlayStarted.........");
        notifyPlaybackStateChange(createEmptyMessage(BlackfireEvent.EVENT_PLAY_STARTED));
    }

    @Override
    public void alert(String title, String msg) {
        BlackfireLog.d(TAG, "alert.........title : " + title + "; message : " + msg);
    }
    
    @Override
    public void onMoveNext() {
        BlackfireLog.d(TAG, "onMoveNext.........");
    }
    
    @Override
    public void useLocalDevice(boolean b) {
        BlackfireLog.d(TAG, "useLocalDevice.........");
    }
    
    @Override
    public void Play() {
        BlackfireLog.d(TAG, "Play.........");
    }
    
    @Override
    public void Update() {
        BlackfireLog.d(TAG, "Update.........");
    }
    
    @Override
    public void Stop() {
        BlackfireLog.d(TAG, "Stop.........");
    }
    
    @Override
    public void Unload() {
        BlackfireLog.d(TAG, "Unload.........");
    }
    
    @Override
    public int LoadTrack(MediaItem mediaitem) {
        BlackfireLog.d(TAG, "LoadTrack.........");
        // Reports 0 for every item without loading anything.
        return 0;
    }

    @Override
    public boolean IsLoaded(boolean b) {
        BlackfireLog.d(TAG, "IsLoaded.........");
        // Reports not loaded, whatever the argument.
        return false;
    }

    @Override
    public void onPlayRecovered() {
        BlackfireLog.d(TAG, "onPlayRecovered");
    }

    // Internal functions
    private void notifyPlaybackStateChange(Message msg) {
        // createEmptyMessage returns null when no Handler is set, and this check keeps that null
        // from reaching sendMessage.
        if (mHandler != null)
            mHandler.sendMessage(msg);
    }

    private Message createMessage(int event, int argu1, int argu2, Object object) {
        // Builds a Message with both int args and a payload, or returns null when no Handler is
        // registered.
        return mHandler != null ? mHandler.obtainMessage(event, argu1, argu2, object) : null;
    }
    
    private Message createEmptyMessage(int event) {
        return mHandler != null ? mHandler.obtainMessage(event) : null;
    }
}
