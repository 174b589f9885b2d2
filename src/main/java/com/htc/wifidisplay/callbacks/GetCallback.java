/*
 * Turns get task results into DongleSettingManager state changes and listener calls. Each load
 * result sets its flag and asks the manager whether all loads are done. An error stops every get
 * task before the message is forwarded.
 */
package com.htc.wifidisplay.callbacks;

import com.htc.wifidisplay.dongle.task.GetTaskListener;
import com.htc.wifidisplay.utilities.DebugLog;

class GetCallback implements GetTaskListener
{
    final DongleSettingManager manager;
    GetCallback(DongleSettingManager anInstance) {manager = anInstance;}
    @Override
    public void onFirmwareCheckComplete()
    {
        DebugLog.info(manager.logTag, "~~~GET OK: onFirmwareCheckUpdateComplete()");
        manager.listener.onFirmwareCheckComplete();
    }

    @Override
    public void onSecurityLoaded()
    {
        manager.securityLoaded = true;
        manager.notifyIfAllLoaded();
    }

    @Override
    public void onLanguageLoaded()
    {
        manager.languageLoaded = true;
        manager.notifyIfAllLoaded();
    }

    @Override
    public void onVideoLoaded()
    {
        manager.videoLoaded = true;
        manager.notifyIfAllLoaded();
    }

    @Override
    public void onGetError(String errMessage)
    {
        DebugLog.info(manager.logTag, "~~~GET: onError()");
        manager.stopGetTasks();
        manager.listener.onGetError(errMessage);
    }

    @Override
    public void onInitLoaded()
    {
        manager.listener.onInitComplete();
    }
}
