package com.htc.wifidisplay.dongle.task;

/**
 * onGetError may be called from doInBackground, off the main thread. The load callbacks come from
 * onPostExecute.
 */
public interface GetTaskListener
{
    void onFirmwareCheckComplete();
    void onGetError(String message);
    void onSecurityLoaded();
    void onLanguageLoaded();    
    void onVideoLoaded();
    void onInitLoaded();
}
