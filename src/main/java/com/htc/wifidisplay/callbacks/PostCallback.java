/*
 * Counts finished posts for DongleSettingManager by OR-ing each result's flag into committedFlags.
 * It tells the listener when the firmware update finishes or when the set reaches 7.
 */
package com.htc.wifidisplay.callbacks;

import com.htc.wifidisplay.dongle.post.PostResultListener;
import com.htc.wifidisplay.utilities.DebugLog;

class PostCallback implements PostResultListener
{
    final DongleSettingManager manager;
    PostCallback(DongleSettingManager anInstance) {manager = anInstance;}
    @Override
    public void onPostComplete(int commitedFlag)
    {
        DebugLog.info(manager.logTag, "~~~POST OK: onPostComplete()");
        manager.committedFlags = manager.committedFlags | commitedFlag;
        
        DebugLog.debug(manager.logTag, "mCommittedFlag", manager.committedFlags);
        DebugLog.debug(manager.logTag, "commitedFlag", commitedFlag);
        
        // 257 is the firmware update post
        if (commitedFlag == 257) manager.listener.onPostComplete();
        // A 257 result leaves bit 256 set, so the set can never equal 7; the firmware update
        // notifies only through the line above.
        if (manager.committedFlags == 7) manager.listener.onPostComplete();
    }
    
    @Override
    public void onPostError(String errMessage)
    {
        DebugLog.info(manager.logTag, "~~~POST: onError()");
        manager.listener.onPostError(errMessage);
    }
}
