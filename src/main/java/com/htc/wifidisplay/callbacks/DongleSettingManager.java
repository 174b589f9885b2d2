/*
 * Reads and writes a dongle's settings over HTTP. The load and check methods start get tasks, and
 * the commit methods start post tasks that use the shared DongleSettings. Results come back
 * through the GetCallback and PostCallback held here, which update this object's package-private
 * flags and forward to the DongleSettingListener. Completion is counted from that state:
 * onInitComplete needs all three loaded flags true, and onPostComplete needs committedFlags to
 * reach exactly 7. Task references are kept so that stopGetTasks and stopPostTasks can cancel the
 * latest task of each kind.
 */
package com.htc.wifidisplay.callbacks;

import com.htc.wifidisplay.dongle.post.PostResultListener;
import com.htc.wifidisplay.dongle.post.PostTask;
import com.htc.wifidisplay.dongle.post.RequestBuilder;
import com.htc.wifidisplay.dongle.task.FirmwareCheckTask;
import com.htc.wifidisplay.dongle.task.GetTaskListener;
import com.htc.wifidisplay.dongle.task.InitSettingsTask;
import com.htc.wifidisplay.dongle.task.LanguageGetTask;
import com.htc.wifidisplay.dongle.task.SecurityGetTask;
import com.htc.wifidisplay.dongle.task.VideoGetTask;
import com.htc.wifidisplay.utilities.DebugLog;

public class DongleSettingManager
{
    /**
     * Package-private so GetCallback and PostCallback log under the same tag.
     */
    String                   logTag             = "DongleSettingManager";
    private DongleSettings   settings;
    private InitSettingsTask initTask;
    private FirmwareCheckTask firmwareCheckTask;
    private SecurityGetTask  securityGetTask;
    private LanguageGetTask  languageGetTask;
    private VideoGetTask     videoGetTask;
    private PostTask         firmwareUpdateTask;
    private PostTask         securityPostTask;
    private PostTask         languagePostTask;
    private PostTask         videoPostTask;
    DongleSettingListener     listener;
    /**
     * Both callbacks get this instance so they can reach listener, the loaded flags and
     * committedFlags.
     */
    private PostResultListener postCallback     = new PostCallback(this);
    private GetTaskListener   getCallback        = new GetCallback(this);
    
    /**
     * These start true, so a group that is never loaded does not hold back onInitComplete; each
     * load method clears only its own flag.
     */
    Boolean                  securityLoaded     = true;
    Boolean                  languageLoaded     = true;
    Boolean                  videoLoaded        = true;
    
    /**
     * Bit set of finished posts, OR-ed in by PostCallback.onPostComplete; the listener is told
     * when it equals 7.
     */
    int                      committedFlags;
    
    public DongleSettingManager(DongleSettings dSettings, DongleSettingListener dListener)
    {
        settings = dSettings;
        listener = dListener;
    }
    
    /*
     * Flags: 1 = security, 2 = video, 4 = language, 257 = firmware update.
     * The bits of parts not being committed are preset so that all posts
     * together add up to 7.
     */
    public void commitChanges(int flag)
    {
        // Cleared first so bits from an earlier commit do not count toward this one. Example:
        // commitChanges(3) presets 4, the security result makes it 5, the video result makes it 7,
        // and the listener is told once.
        committedFlags = 0;
        // Any other value, such as 8, starts no post and never notifies the listener.
        switch (flag)
        {
            // Nothing to post, so completion is reported at once.
            case 0:
                listener.onPostComplete();
                committedFlags = 0;
                break;
            case 1:
                commitSecurity();
                committedFlags = 6;
                break;
            case 2:
                commitVideo();
                committedFlags = 5;
                break;
            case 4:
                commitLanguage();
                committedFlags = 3;
                break;
            case 3:
                commitSecurity();
                commitVideo();
                committedFlags = 4;
                break;
            case 5:
                commitSecurity();
                commitLanguage();
                committedFlags = 2;
                break;
            case 6:
                commitVideo();
                commitLanguage();
                committedFlags = 1;
                break;
            case 7:
                commitSecurity();
                commitVideo();
                commitLanguage();
                committedFlags = 0;
                break;
            // The firmware update stays outside the 7 scheme: committedFlags stays 0 and
            // PostCallback reports on the 257 result by itself.
            case 257:
                commitFirmwareUpdate();
                break;
        }
    }
    
    public void commitFirmwareUpdate()
    {
        DebugLog.info(logTag, "commitUpdateFirmware()");
        RequestBuilder requestBuilder = new RequestBuilder();
        
        // The number given to each PostTask (1, 2, 4 or 257) is the same code used by
        // commitChanges and tested in PostCallback.onPostComplete.
        firmwareUpdateTask = new PostTask(postCallback, 257);
        firmwareUpdateTask.execute(requestBuilder.build(settings.baseUrl, CgiPaths.updateFirmwarePath,
                "updateFirmware", "<firmware_update update=\"yes\"></firmware_update>"));
    }
    
    public void commitSecurity()
    {
        RequestBuilder requestBuilder = new RequestBuilder();
        securityPostTask = new PostTask(postCallback, 1);
        String securityFormat = "<security name=\"%s\" password=\"%s\"></security>";
        // Both values are escaped so that a quote or ampersand cannot end the attribute early; for
        // example, a"b is sent as a&quot;b.
        String security = String.format(securityFormat, escapeXml(settings.getSecurityName()),
                escapeXml(settings.getSecurityPassword()));
        securityPostTask.execute(requestBuilder.build(settings.baseUrl, CgiPaths.setSecurityPath,
                "setSecurity", security));
    }
    
    public void commitVideo()
    {
        DebugLog.debug(logTag, "post:vi", settings.getVideoFormat());
        RequestBuilder requestBuilder = new RequestBuilder();
        videoPostTask = new PostTask(postCallback, 2);
        String videoFormat = "<video><format current=\"yes\">%s</format></video>";
        // escapeXml passes null through, and String.format then writes the text null into the
        // element.
        String video = String.format(videoFormat, escapeXml(settings.getVideoFormat()));
        videoPostTask.execute(requestBuilder.build(settings.baseUrl, CgiPaths.setVideoPath, "setVideo",
                video));
    }
    
    public void commitLanguage()
    {
        DebugLog.debug(logTag, "post:lan", settings.getLanguage());
        RequestBuilder requestBuilder = new RequestBuilder();
        languagePostTask = new PostTask(postCallback, 4);
        String languageFormat = "<languages><lang current=\"yes\">%s</lang></languages>";
        String language = String.format(languageFormat, escapeXml(settings.getLanguage()));
        languagePostTask.execute(requestBuilder.build(settings.baseUrl, CgiPaths.setLanguagePath, "setLang",
                language));
    }
    
    public void checkFirmware()
    {
        firmwareCheckTask = new FirmwareCheckTask(settings, getCallback);
        // baseUrl and the path are joined with no separator, so the path supplies the leading
        // slash.
        String strUrl = settings.baseUrl + CgiPaths.firmwarePath;
        DebugLog.debug(logTag, "strURL " + strUrl);
        firmwareCheckTask.execute(strUrl);
        DebugLog.error(logTag, "strURL " + strUrl);
    }
    
    /**
     * If this result arrives before loadLanguage has cleared languageLoaded, onInitComplete fires
     * after security alone, so start both loads before either can finish.
     */
    public void loadSecurity()
    {
        // Set back to true by the get callback once the task completes
        securityLoaded = false;
        securityGetTask = new SecurityGetTask(settings, getCallback);
        String strSecurity = settings.baseUrl + CgiPaths.securityPath;
        securityGetTask.execute(strSecurity);
    }
    
    public void loadLanguage()
    {
        // Set back to true by the get callback once the task completes
        languageLoaded = false;
        languageGetTask = new LanguageGetTask(settings, getCallback);
        String strLanguage = settings.baseUrl + CgiPaths.languagePath;
        languageGetTask.execute(strLanguage);
    }
    
    /**
     * Cancels the latest task of each get kind; the null checks skip kinds that were never
     * started. GetCallback calls this on any get error, so the other reads stop as well.
     */
    public void stopGetTasks()
    {
        DebugLog.info(logTag, "~~~GET: stopAllGetTask()");
        if (firmwareCheckTask != null) firmwareCheckTask.cancel(true);
        if (initTask != null) initTask.cancel(true);
        if (languageGetTask != null) languageGetTask.cancel(true);
        if (securityGetTask != null) securityGetTask.cancel(true);
        if (videoGetTask != null) videoGetTask.cancel(true);
    }
    
    /**
     * Cancels the latest post of each kind; committedFlags is left as it is until the next
     * commitChanges call clears it.
     */
    public void stopPostTasks()
    {
        if (firmwareUpdateTask != null) firmwareUpdateTask.cancel(true);
        if (securityPostTask != null) securityPostTask.cancel(true);
        if (languagePostTask != null) languagePostTask.cancel(true);
        if (videoPostTask != null) videoPostTask.cancel(true);
    }
    
    /**
     * Replaces the five characters XML reserves, e.g. a"b&c becomes a&quot;b&amp;c. null passes
     * through unchanged.
     */
    private static String escapeXml(String value)
    {
        if (value == null) return null;
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char ch = value.charAt(i);
            switch (ch)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }
    
    /**
     * Fires onInitComplete on every call that finds all three flags true. For example, with
     * security and language both pending, the first result stays silent and the second one
     * notifies.
     */
    final void notifyIfAllLoaded()
    {
        if (securityLoaded && languageLoaded && videoLoaded)
        {
            DebugLog.info(logTag, "~~~GET OK: " + "onHttpGetComplete()");
            listener.onInitComplete();
        }
    }
}
