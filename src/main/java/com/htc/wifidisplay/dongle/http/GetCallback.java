/*
 * Notices from the http get tasks: one completion per page kind, plus errors.
 */
package com.htc.wifidisplay.dongle.http;

public interface GetCallback
{
    void onFirmwareCheckComplete();
    void onGetError(String message);
    void onSecurityComplete();
    void onLanguageComplete();    
    void onVideoComplete();
    void onGetFinished();
}
