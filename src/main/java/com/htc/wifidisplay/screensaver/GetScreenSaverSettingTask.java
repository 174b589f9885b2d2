/*
 * Fetches screen saver settings from a device at a given IP address and hands them to a listener.
 * doInBackground issues an HTTP GET for /getsetting.cgi and parses the XML reply into a
 * ScreenSaverSettings. onPostExecute, on the UI thread, passes the result to onSuccess, or calls
 * onFailure when any step yielded null. Only the playspeed and startscreen attributes of the first
 * ScreenSaverSettings element are read, each mapped to an integer code. Missing or unknown values
 * keep the object's defaults.
 */
package com.htc.wifidisplay.screensaver;

import android.os.AsyncTask;
import android.util.Log;

import com.htc.wifidisplay.utilities.LogUtil;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetScreenSaverSettingTask extends AsyncTask<Void, Void, ScreenSaverSettings> {

	/**
	 * Called on the UI thread from onPostExecute: one of the two methods runs per completed task,
	 * and neither runs when the listener is null.
	 */
	public interface SettingsListener{
		public void onSuccess(ScreenSaverSettings ssettings);
		public void onFailure();
	}
	private String ipAddress = null;
	private SettingsListener listener = null;
	
	
	public GetScreenSaverSettingTask(String ipAddress,SettingsListener listener){
		this.ipAddress = ipAddress;
		this.listener = listener;
	}
	
	
	@Override
	protected ScreenSaverSettings doInBackground(Void... arg0) {
		return fetchSettings(arg0);
	}
	
	@Override
	protected void onPostExecute(ScreenSaverSettings result) {
		notifyResult(result);
    }
	
	/**
	 * Returns null when the address is null or empty, when the request fails or answers with a
	 * status other than 200, or when the XML has no usable element; notifyResult turns every one
	 * of these into onFailure.
	 */
	protected ScreenSaverSettings fetchSettings(Void... arg0){
		Log.d("GetDongleScreenSaverSettingTask", "GetDongleScreenSaverSettingTask starts to " + LogUtil.protectString(ipAddress));
        ScreenSaverSettings ssSettings = null;        
        
        if (ipAddress == null || ipAddress.isEmpty()) {
        	Log.e("GetDongleScreenSaverSettingTask", "GetDongleScreenSaverSettingTask : invalid ip");            
        } else {
        	String strURL = "http://" + ipAddress + "/getsetting.cgi";
        	
        	String strDongleSettingStream = httpGet(strURL);
        	
        	Log.d("GetDongleScreenSaverSettingTask", "strDongleSettingStream = " + strDongleSettingStream);
        	
        	if (strDongleSettingStream == null || strDongleSettingStream.isEmpty()) {
        		Log.e("GetDongleScreenSaverSettingTask", "GetDongleScreenSaverSettingTask : invalid strDongleSettingStream");                
        	} else {
        		ssSettings = parseSettings(strDongleSettingStream);
        	}
        }
        return ssSettings;
	}
	
	private ScreenSaverSettings parseSettings(String strXMLIn) {
		ScreenSaverSettings ssResult = null;
		Log.d("GetDongleScreenSaverSettingTask", "retrieveInfoFromString");
		if (strXMLIn == null || strXMLIn.isEmpty()) {
			Log.e("GetDongleScreenSaverSettingTask", "retrieveInfoFromString : invalid strXMLIn");
			return ssResult;

		}

		// Parse XML
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		// Do not resolve external entities where the parser supports these features
		try {
			// With external general and parameter entities disabled, the parser does not fetch
			// content the document refers to; a parser that rejects these features throws
			// ParserConfigurationException and keeps its defaults.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// Feature not supported by this parser
		}
		Document doc = null;

		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			// getBytes re-encodes, with the platform default charset, the text that httpGet
			// decoded as UTF-8.
			ByteArrayInputStream dis = new ByteArrayInputStream(strXMLIn.getBytes());
			doc = db.parse(dis);
		} catch (Exception e) {
			LogUtil.logException("GetDongleScreenSaverSettingTask", e);            
		}

		if (doc == null) {
			Log.e("GetDongleScreenSaverSettingTask", "retrieveInfoFromString : invalid doc");
		} else {
			NodeList listNodes = doc.getElementsByTagName("ScreenSaverSettings");

			if (listNodes == null || listNodes.getLength() == 0) {
				Log.e("GetDongleScreenSaverSettingTask", "retrieveInfoFromString : no ScreenSaverSettings in the retrieved file.");                    
			} else {
				// Only the first matching element counts, and the settings are its attributes, not
				// child elements; an element with no attributes gives null rather than an object
				// with defaults.
				NamedNodeMap map = listNodes.item(0).getAttributes();
				if (map == null || map.getLength() == 0) {
					Log.e("GetDongleScreenSaverSettingTask", "retrieveInfoFromString : invalid map");
				} else {
					ssResult = new ScreenSaverSettings();

					// Playback Speed
					Node nodeSpeed = map.getNamedItem("playspeed");
					if (nodeSpeed != null) {
						String strSpeed = nodeSpeed.getTextContent();
						Log.d("GetDongleScreenSaverSettingTask", "setPlaybackSpeed to " + strSpeed);
						// Speed letters map to codes: "F" to 1001, "M" to 1002, "S" to 1003; any
						// other value leaves the constructor default, 1002.
						if ("F".equals(strSpeed)) {
							ssResult.setPlaybackSpeed(1001);
						} else if ("M".equals(strSpeed)) {
							ssResult.setPlaybackSpeed(1002);
						} else if ("S".equals(strSpeed)) {
							ssResult.setPlaybackSpeed(1003);
						}
					}

					// Start Screen
					Node nodeScreen = map.getNamedItem("startscreen");
					if (nodeScreen != null) {
						String strScreen = nodeScreen.getTextContent();
						Log.d("GetDongleScreenSaverSettingTask", "setStartScreenIn to " + strScreen);
						// Start screen strings "1", "5", "10", "30" and "-1" map to 2001 through
						// 2005 in that order; the match is exact, so "05" or " 5" keeps the
						// default, 2003.
						if ("1".equals(strScreen)) {
							ssResult.setStartScreen(2001);
						} else if ("5".equals(strScreen)) {
							ssResult.setStartScreen(2002);
						} else if ("10".equals(strScreen)) {
							ssResult.setStartScreen(2003);
						} else if ("30".equals(strScreen)) {
							ssResult.setStartScreen(2004);
						} else if ("-1".equals(strScreen)) {
							ssResult.setStartScreen(2005);
						}
					}
				}
			}
		}
		return ssResult;
	}
	
	/**
	 * Any null result, whatever caused it, reaches the listener as onFailure with no detail.
	 */
	protected void notifyResult(ScreenSaverSettings result){
        Log.d("GetDongleScreenSaverSettingTask", "GetDongleScreenSaverSettingTask : onPostExecute " + "listener = " + listener + ", result = " + result);
        if (listener != null) {
        	if (result != null) {
        		listener.onSuccess(result);
        	} else {
        		listener.onFailure();
        	}               
        }
	}
	
	private String httpGet(String strUrl) {
        LogUtil.logMessage("GetDongleScreenSaverSettingTask", "getFromHttp()");        
        LogUtil.logValue("GetDongleScreenSaverSettingTask", "strUrl", strUrl);

        String strResultRet = null;

        try {
            HttpGet get = new HttpGet(strUrl);

            HttpParams param = new BasicHttpParams();
            // NO_HOST as the default proxy sends the request straight to the device rather than
            // through a configured proxy.
            param.setParameter(ConnRouteParams.DEFAULT_PROXY, ConnRouteParams.NO_HOST);
            // A 60000 ms connect timeout and a 55000 ms read timeout, so a silent device can hold
            // the background thread for about a minute or more.
            HttpConnectionParams.setConnectionTimeout(param, 60000);
            HttpConnectionParams.setSoTimeout(param, 55000);

            DefaultHttpClient client = new DefaultHttpClient(param);
            // The connection manager is shut down in finally, so its connections are released
            // whether or not the request succeeds.
            try {

            HttpResponse response = client.execute(get);

            int iResponseCode = response.getStatusLine().getStatusCode();
            Log.d("GetDongleScreenSaverSettingTask", "getFromHttp response = " + iResponseCode);            
            // Any status other than 200 leaves the result null without reading the body.
            if (iResponseCode == HttpStatus.SC_OK) {
            	strResultRet = EntityUtils.toString(response.getEntity(), "UTF-8");                
            	LogUtil.logValue("GetDongleScreenSaverSettingTask", "ResponseXmlStr", strResultRet);
            }
            } finally {
                client.getConnectionManager().shutdown();
            }
        } catch (Exception e) {
        	// Exceptions, timeouts and unknown hosts included, are logged and become a null
        	// result.
        	LogUtil.logException("GetDongleScreenSaverSettingTask", e);            
        }
        return strResultRet;
    }
	
}
