/*
 * Receives DongleSettingManager's completion and error notices for dongle reads and writes.
 */
package com.htc.wifidisplay.callbacks;

public interface DongleSettingListener
{
    void onFirmwareCheckComplete();
    void onInitComplete();
    void onPostComplete();
    void onPostError(String errMessage);
    void onGetError(String errMessage);
}
