/*
 * Holds the dongle's CGI endpoint paths. Each setting group has a read path and a write path.
 * DongleSettingManager uses each one together with DongleSettings.baseUrl.
 */
package com.htc.wifidisplay.callbacks;

public class CgiPaths
{
    /**
     * Each value is the format string with .cgi filled in, e.g. /security/security.cgi; every path
     * starts with a slash.
     */
    public final static String securityPath = String.format("/security/security%s", ".cgi");
    public final static String setSecurityPath = String.format("/security/set_security%s", ".cgi");
    public final static String languagePath = String.format("/language/language%s", ".cgi");
    public final static String setLanguagePath = String.format("/language/set_language%s", ".cgi");    
    public final static String videoPath = String.format("/video/video%s", ".cgi");
    public final static String setVideoPath = String.format("/video/set_video%s", ".cgi");
    public final static String firmwarePath = String.format("/firmware/firmware%s", ".cgi");
    public final static String updateFirmwarePath = String.format("/firmware/update_firmware%s", ".cgi");

}
