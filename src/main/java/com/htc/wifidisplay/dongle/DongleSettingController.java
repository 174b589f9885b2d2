/*
 * Reads and writes dongle settings over HTTP and reports the results to a ConnectionEventListener.
 * Each fetch method clears its done flag and starts a get task. GetCallbackAdapter then sets the
 * flag back and calls notifyGetComplete, which tells the listener once all three flags are true.
 * Commits start post tasks that share one PostCommitListener, which ORs each finished setting's
 * bit into committedFlags and reports completion at 7, or at once for a firmware update. The last
 * task of each kind stays in a field so the stop methods can cancel it.
 */
package com.htc.wifidisplay.dongle;

import com.htc.wifidisplay.callbacks.CgiPaths;
import com.htc.wifidisplay.dongle.command.CommandFactory;
import com.htc.wifidisplay.dongle.command.CommitCallback;
import com.htc.wifidisplay.dongle.command.HttpPostTask;
import com.htc.wifidisplay.dongle.http.ConfigListTask;
import com.htc.wifidisplay.dongle.http.FirmwareGetTask;
import com.htc.wifidisplay.dongle.http.GetCallback;
import com.htc.wifidisplay.dongle.http.LanguageGetTask;
import com.htc.wifidisplay.dongle.http.SecurityInfoGetTask;
import com.htc.wifidisplay.dongle.http.VideoInfoGetTask;
import com.htc.wifidisplay.utilities.LogUtil;

public class DongleSettingController {

	public DongleSettingController(DongleConfig inDongleConfig,
			ConnectionEventListener l) {
		config = inDongleConfig;
		this.listener = l;
	}

	private CommitCallback commitCallback = new PostCommitListener(this);

	private HttpPostTask commitFirmwareTask;

	// Bits: 1 = security, 2 = video, 4 = language. Settings that are not
	// committed are pre-marked as done so that completion is reached at 7.
	public void commitSelected(int index) {
		// This is cleared first so that bits left over from an earlier commit do not count toward
		// this one.
		committedFlags = 0;

		// index uses the same bitmask. For example, 5 = security (1) + language (4), so
		// committedFlags becomes 2, and the bits 1 and 4 from the two posts then bring it to 7.
		// 257 is a separate code for a firmware update and leaves the mask at 0.
		switch (index) {

		// Here the listener is told right away and no request is sent.
		case 0:
			listener.onSettingsCommitted();
			committedFlags = 0;
			// Nothing has changed. No need to commit to dongle.
			break;

		case 1:
			commitSecurity();
			committedFlags = 6;
			break;
		case 2:
			commitVideo();
			committedFlags = 5;
			break;
		case 3:
			commitSecurity();
			commitVideo();
			committedFlags = 4;
			break;
		case 4:
			commitLanguage();
			committedFlags = 3;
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
		case 257:
			commitFirmwareUpdate();
			break;
		// Any other index sends nothing and reports nothing.
		default:
			break;
		}

	}
	
	public void commitFirmwareUpdate() {
		LogUtil.logMessage(tag, "commitUpdateFirmware()");
		CommandFactory cf = new CommandFactory();
		// 257 is the code that PostCommitListener checks to report a firmware commit on its own.
		commitFirmwareTask=new HttpPostTask(commitCallback, 257);
		String body="<firmware_update update=\"yes\"></firmware_update>";
		commitFirmwareTask.execute(cf
				.createRequest(config.baseUrl, CgiPaths.updateFirmwarePath, "updateFirmware", body));
	}

	private HttpPostTask securityTask;

	public void commitSecurity() {
		CommandFactory cf = new CommandFactory();
		securityTask=new HttpPostTask(commitCallback, 1);
		// The name and password go into XML attribute values, so they are escaped first.
		securityTask.execute(cf.createRequest(config.baseUrl, CgiPaths.setSecurityPath, "setSecurity",
				String.format("<security name=\"%s\" password=\"%s\"></security>",
				escapeXml(config.getSecurityName()), escapeXml(config.getSecurityPassword()))));
	}

	/**
	 * & is replaced first so that the & in entities added by the later replacements is not escaped
	 * a second time. For example, a<b&c becomes a&lt;b&amp;c. A null input is returned as null,
	 * which String.format prints as null.
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	private HttpPostTask videoTask;

	public void commitVideo() {
		LogUtil.logValue(tag, "post:vi", config.getCurrentFormat());
		CommandFactory cf = new CommandFactory();
		// 2 is the video bit. The format text goes into the element body unescaped.
		videoTask=new HttpPostTask(commitCallback, 2);
		videoTask.execute(cf.createRequest(config.baseUrl, CgiPaths.setVideoPath, "setVideo",
				String.format("<video><format current=\"yes\">%s</format></video>",
				config.getCurrentFormat())));
	}

	private HttpPostTask languageTask;

	public void commitLanguage() {
		LogUtil.logValue(tag, "post:lan", config.getCurrentLanguage());
		CommandFactory cf = new CommandFactory();
		// 4 is the language bit, and the language string goes into the element body unescaped.
		languageTask=new HttpPostTask(commitCallback, 4);
		languageTask.execute(cf.createRequest(config.baseUrl, CgiPaths.setLanguagePath, "setLang",
				String.format("<languages><lang current=\"yes\">%s</lang></languages>",
				config.getCurrentLanguage())));
	}

	String tag = "DongleSettingManager";
 
	private LanguageGetTask languageGetTask;
	private ConfigListTask configTask;
 
	
	/**
	 * The firmware result comes back through onFirmwareCheckComplete and is not part of the
	 * three-flag check in notifyGetComplete. Because execute only starts the task, the receive log
	 * below is written when the request starts.
	 */
	public void fetchFirmware(){
		firmwareGetTask=new FirmwareGetTask(config, getCallback);
		String strUrl = config.baseUrl + CgiPaths.firmwarePath;
		LogUtil.logSendToDongle(tag, "strURL " + strUrl);
		firmwareGetTask.execute(strUrl);
		LogUtil.logReceiveFromDongle(tag, "strURL " + strUrl);
	}

	private GetCallback getCallback=new GetCallbackAdapter(this);
	/**
	 * These start as true so that settings which were never fetched do not hold back
	 * notifyGetComplete. Only the settings whose fetch was started must report back.
	 */
	Boolean videoFetched = true;
	Boolean securityFetched = true;
	Boolean languageFetched = true;
	private VideoInfoGetTask videoInfoTask;
	private SecurityInfoGetTask securityInfoTask;

	public void fetchVideo() {
	 	videoFetched = false;
		videoInfoTask=new VideoInfoGetTask(config, getCallback);
		videoInfoTask.execute(config.baseUrl + CgiPaths.videoPath);
	}

 
	public void fetchSecurity() {
		securityFetched = false;
		securityInfoTask=new SecurityInfoGetTask(config, getCallback);
		securityInfoTask.execute(config.baseUrl + CgiPaths.securityPath);
	}

	public void fetchLanguage() {
		languageFetched = false;
		languageGetTask=new LanguageGetTask(config, getCallback);
		languageGetTask.execute(config.baseUrl + CgiPaths.languagePath);
	}
 
	/**
	 * This runs after each settings get reports. The listener hears once all flags are true, for
	 * example after both fetchVideo and fetchLanguage have reported.
	 */
	final void notifyGetComplete() {
		if (videoFetched && securityFetched && languageFetched) {
		 
			LogUtil.logMessage(tag, "~~~GET OK: onHttpGetComplete()");
			listener.onSettingsFetched();
		}
	}

	ConnectionEventListener listener;
	private FirmwareGetTask firmwareGetTask;
	int committedFlags;

	public void stopAllGetTasks()

	{
		// if an operation get failed, stop all get operations

		LogUtil.logMessage(tag, "~~~GET: stopAllGetTask()");

		// Each task field stays null until its fetch method first runs. cancel(true) may also
		// interrupt a request that is already running.
		if (firmwareGetTask!=null) {
			firmwareGetTask.cancel(true);
		}
		if (configTask != null) {
			configTask.cancel(true);
		}
		if (securityInfoTask != null) {
			securityInfoTask.cancel(true);
		}
		if (videoInfoTask != null) {
			videoInfoTask.cancel(true);
		}
		if (languageGetTask != null) {
			languageGetTask.cancel(true);
		}

	}
	
	public void stopAllCommitTasks()

	{
		if (commitFirmwareTask!=null) {
			commitFirmwareTask.cancel(true);
		}
		if (securityTask != null) {
			securityTask.cancel(true);
		}
		if (languageTask != null) {
			languageTask.cancel(true);
		}
		if (videoTask != null) {
			videoTask.cancel(true);
		}
		
	}

	DongleConfig config;
 
}
