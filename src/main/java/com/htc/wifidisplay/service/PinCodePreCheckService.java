/*
 * Checks a pin against the connected dongle over HTTP on the IntentService worker thread, then
 * hands the outcome to PinCodeHandler. onHandleIntent reads the caller and pin extras and fetches
 * dongle info. checkPinCode sends the pin as a query parameter and maps the XML reply to a result
 * code. The handler then calls notifyResult, which broadcasts the result, saves the pin on
 * success, and either disconnects or closes the app. serviceCaller and pinCode are shared between
 * those steps: checkPinCode writes pinCode on the worker thread, and notifyResult reads it later
 * from the handler.
 */
package com.htc.wifidisplay.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.htc.wifidisplay.TubeApplication;
import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.utilities.reflection.DongleInfoWrapper;
import com.htc.wifidisplay.utilities.reflection.HtcWrapWirelessDisplayManager;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PinCodePreCheckService extends IntentService {

    private static final String TAG = "PinCodePreCheckService";

    /**
     * These values serve as Message.what codes. checkPinCode's return value goes straight to
     * obtainMessage, so it must be one of them.
     */
    static final int MSG_CHECK_PIN_OK = 1;
    static final int MSG_CHECK_PIN_FAIL = 2;
    static final int MSG_UNKNOWN = 3;

    // String attached for
    // /patternUploading.cgi while ckecking pincode
    private static String patternQueryFormat = "?pattern=%s";
    /**
     * Bundle key under which the dongle STA BSSID travels to PinCodeHandler.
     */
    static String keyDongleStabssid = "key_dongle_stabssid";

    /**
     * The value "pincodefromuser" means the pin comes from the intent; any other value uses the
     * pin stored for the dongle.
     */
    String serviceCaller = "pincodefromwds";
    private String pinCode = null;
    private DongleInfoWrapper dongle = null;
    /**
     * The handler is built while the service is constructed, which the framework does on the main
     * thread, so results are handled there rather than on the worker thread.
     */
    private Handler handler = new PinCodeHandler(this);

    public PinCodePreCheckService() {
        super("PinCodePreCheckService");
    }

    @Override
    public void onDestroy() {
        // Drops queued results and callbacks so none run against a destroyed service.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "onHandleIntent " + intent);

        if (!WirelessDisplayUtils.isMlhdSupported()) {
            Log.d(TAG, "No support MLHD");
            return;
        }

        String strPinCodeFromIntent = null;
        // The field is reset for each intent because it outlives a single request.
        serviceCaller = "pincodefromwds";
        if (intent != null && intent.hasExtra("pin_code_check_caller")) {
            serviceCaller = intent.getStringExtra("pin_code_check_caller");
        }
        if (intent != null && intent.hasExtra("pin_code_check_code")) {
            strPinCodeFromIntent = intent.getStringExtra("pin_code_check_code");
        }
        Log.d(TAG, "onHandleIntent caller : " +
                serviceCaller +
                ", strPinCodeFromIntent = " + LogUtil.protectString(strPinCodeFromIntent));

        // A failure to create the manager, or to read dongle info, is reported as MSG_UNKNOWN.
        HtcWrapWirelessDisplayManager wdMgr = null;
        try {
            wdMgr = new HtcWrapWirelessDisplayManager(getApplicationContext());
        } catch (Exception e) {
            Log.e(TAG, "onHandleIntent invalid wdMgr");
            if (null != handler) {
                handler.sendEmptyMessage( MSG_UNKNOWN );
            }
            return;
        }

        try {
            dongle = wdMgr.getDongleInfo();
            Log.d(TAG, "mDongle = " + LogUtil.protectObject(dongle));
        } catch (Exception exception) {
            Log.w(TAG, String.format("Exception: %s", exception));
            exception.printStackTrace();

            if (null != handler) {
                handler.sendEmptyMessage( MSG_UNKNOWN );
            }
            return;
        }

        if (dongle != null) {
            int nRet = checkPinCode(dongle, strPinCodeFromIntent);
            Log.d(TAG, "nRet = " + nRet + ", handler = " + handler);

            if (null != handler) {
                Bundle b = new Bundle();
                // The BSSID goes with the result so notifyResult can store the pin under that
                // dongle.
                b.putString(keyDongleStabssid, dongle.getStaBssid());
                Message msg = handler.obtainMessage(nRet);
                msg.setData(b);
                handler.sendMessage(msg);
            }
        } else {
            Log.w(TAG, "can not get dongle info");
            if (null != handler) {
                handler.sendEmptyMessage( MSG_UNKNOWN );
            }
        }

    } // onHandleIntent

    /**
     * The broadcast is sent before the manager is created. If creation throws, the result is still
     * broadcast, but the pin save and the disconnect or close are skipped.
     */
    void notifyResult(boolean bPass, String szDongleSSID) {
        Log.d(TAG, "notifyPinCodeCheckResult " + bPass
            + ", dongle = " + LogUtil.protectString(szDongleSSID));

        if (!WirelessDisplayUtils.isMlhdSupported()) {
            Log.d(TAG, "No support MLHD");
            return;
        }

        /* broadcast the result */
        Intent i = new Intent("com.htc.wifidisplay.INTENT_PINCODE_CHECK_DONE");
        i.putExtra("extra_pincode_check_result", bPass);
        Log.d(TAG, "sendBroadcast::PINCODE_CHECK_RESULT_BROADCAST");
        this.getApplicationContext().sendBroadcast( i );

        HtcWrapWirelessDisplayManager wdMgr = null;
        try {
            wdMgr = new HtcWrapWirelessDisplayManager(getApplicationContext()) ;
        } catch (Exception e) {
            Log.e(TAG, "HtcWrapWirelessDisplayManager Exception");
            return;
        }

        if (bPass && (null != wdMgr) && null != szDongleSSID) {
            Log.d(TAG, "save pin code " + LogUtil.protectString(pinCode)
                    + " for " + LogUtil.protectString(szDongleSSID));
            // A null pin or a pin of "0" is never saved.
            if (null != pinCode && !pinCode.equals("0")) {
                wdMgr.savePinCode(szDongleSSID, pinCode);
            }
        }

        if (bPass == false) {
            Log.d(TAG, "stop mirror due to pin code check fail" );
            WirelessDisplayUtils.disconnectMediaLink(TubeApplication.getEngine());
        } else {
            Log.d(TAG, "pin code check complete.... close app" );
            TubeApplication.closeAll();
        }

    } // notifyResult

    /**
     * Returns MSG_UNKNOWN for an unsupported device, a missing dongle, a missing IP, a manager
     * failure or a socket failure. Otherwise it returns the HTTP verdict. For example, with caller
     * "pincodefromuser" and pin "1234", it requests /patternUploading.cgi?pattern=1234 on the
     * dongle IP.
     */
    private int checkPinCode(DongleInfoWrapper dongle, String strPinCodeFromUser) {
        Log.d(TAG, "checkPinCode+ strPinCodeFromUser: " + LogUtil.protectString(strPinCodeFromUser)
                 + ", mServiceCaller: " + serviceCaller );

        int nRet = MSG_UNKNOWN;
        // pinCode is cleared first so an early return leaves nothing stale for notifyResult to
        // save.
        pinCode = null;

        if (!WirelessDisplayUtils.isMlhdSupported()) {
            Log.d(TAG, "No support MLHD");
            return nRet;
        }

        if (dongle == null) {
            Log.w(TAG, "checkPinCode- invalid dongle info");
            return nRet;
        }

        String ip = dongle.getIpAddress();
        Log.d(TAG, "connect to " + LogUtil.protectString(ip) + " to check pin code");

        if (null != ip && !ip.isEmpty()) {
            HtcWrapWirelessDisplayManager wdMgr = null;
            try {
                wdMgr = new HtcWrapWirelessDisplayManager(getApplicationContext());
            } catch (Exception e) {
                Log.e(TAG, "checkPinCode- invalid wdMgr");
                return nRet;
            }

            // The stored pin is looked up by STA BSSID.
            String strPinCode = wdMgr.getPinCode(dongle.getStaBssid());
            if (strPinCode == null || strPinCode.isEmpty()) {
                strPinCode = "2"; //Pin cod "2" can used for default pin code
            }
            Log.d(TAG, "get pin code " + LogUtil.protectString(strPinCode) + " for dongle " + LogUtil.protectString(dongle.getStaBssid()) );
            Log.d(TAG, "strPinCode = " + LogUtil.protectString(strPinCode));

            StringBuilder pattern = new StringBuilder(100);
            pattern.append("http://").append(ip).append("/patternUploading.cgi");
            if ("pincodefromuser".equals(serviceCaller)) {
                pattern.append(String.format(patternQueryFormat, strPinCodeFromUser));
                pinCode = strPinCodeFromUser;
            } else {
                pattern.append(String.format(patternQueryFormat, strPinCode));
                pinCode = strPinCode;
            }

            String strCheckPinCodeResult = getFromHttp(pattern.toString());
            Log.d(TAG, "strCheckPinCodeResult = " + strCheckPinCodeResult);

            // A non-200 reply or an empty body counts as a wrong pin. The socket_exception
            // sentinel from getFromHttp counts as unknown, and any other body is parsed.
            if (null == strCheckPinCodeResult || strCheckPinCodeResult.isEmpty()) {
                Log.e(TAG, "CheckPinCodeTask : invalid strCheckPinCodeResult");
                nRet = MSG_CHECK_PIN_FAIL;
            } else if (null != strCheckPinCodeResult && strCheckPinCodeResult.equals("socket_exception")) {
                Log.e(TAG, "socket time out exception during checking pin code");
                nRet = MSG_UNKNOWN;
            } else {
                boolean result = retrieveCheckPinCodeResult(strCheckPinCodeResult);
                Log.d(TAG, "retrieveCheckPinCodeResultFromString result:" + result );

                if (result == true) {
                    Log.d(TAG,"send MSG_CHECK_PIN_OK" );
                    nRet = MSG_CHECK_PIN_OK;
                } else {
                    Log.d(TAG, "send MSG_CHECK_PIN_FAIL" );
                    nRet = MSG_CHECK_PIN_FAIL;
                }
            }

        } else {
            Log.e(TAG, "checkPinCode- invalid ip");
        }

        return nRet;
    }

    /**
     * Returns the UTF-8 body only on status 200, null for other statuses, and "socket_exception"
     * for any exception, including the 60 s connect and 55 s read timeouts. Setting the default
     * proxy to NO_HOST sends the request straight to the dongle. The finally block shuts the
     * connection manager down on every path.
     */
    private String getFromHttp(String strUrl) {
        LogUtil.logMessage(TAG, "getFromHttp()");
        LogUtil.logValue(TAG, "strUrl", strUrl);

        String xmlStr = null;
        DefaultHttpClient client = null;
        try {
            HttpGet getRequest = new HttpGet(strUrl);
            HttpParams params = new BasicHttpParams();
            params.setParameter(ConnRouteParams.DEFAULT_PROXY, ConnRouteParams.NO_HOST);
            HttpConnectionParams.setConnectionTimeout(params, 60000);
            HttpConnectionParams.setSoTimeout(params, 55000);

            client = new DefaultHttpClient(params);
            HttpResponse res = client.execute(getRequest);

            int iResponseFlag = res.getStatusLine().getStatusCode();
            Log.d(TAG, "getFromHttp response = " + iResponseFlag);
            if (iResponseFlag == 200) {
                xmlStr = EntityUtils.toString(res.getEntity(), HTTP.UTF_8);
                LogUtil.logValue(TAG, "ResponseXmlStr", xmlStr);
            }

        } catch (Exception e) {
            LogUtil.logException(TAG, e);
            return "socket_exception";
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }

        return xmlStr;
    } // getFromHttp

    /**
     * Returns true only when the first GetPattern element has a pattern attribute exactly equal to
     * "true". For example, <GetPattern pattern="true"/> gives true, while "True", a missing
     * attribute or unparsable XML gives false.
     */
    private Boolean retrieveCheckPinCodeResult(String strXMLIn) {
        Log.d(TAG, "retrieveCheckPinCodeResultFromString");

        Boolean bCheckPinCodeSuccess = false;

        if (null == strXMLIn || strXMLIn.isEmpty()) {
            Log.e(TAG, "retrieveCheckPinCodeResultFromString : invalid strXMLIn" );
            return bCheckPinCodeSuccess;
        }

        Document dom = null;
        String TAG_PATTERN = "GetPattern";
        String ATTR_PATTERN = "pattern";

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            DocumentBuilder db = dbf.newDocumentBuilder();
            // getBytes uses the platform default charset to turn the body back into bytes for the
            // parser.
            ByteArrayInputStream temp = new ByteArrayInputStream(strXMLIn.getBytes());
            dom = db.parse(temp);
        } catch (Exception e) {
            LogUtil.logException(TAG, e);
        }

        if (null == dom) {
            Log.e(TAG, "retrieveInfoFromString : invalid doc");
            return bCheckPinCodeSuccess;
        }

        NodeList getPatternNodes = dom.getElementsByTagName(TAG_PATTERN);
        if (getPatternNodes == null || getPatternNodes.getLength() == 0) {
            Log.e(TAG, "retrieveInfoFromString : no GetPattern in the retrieved file.");
            return bCheckPinCodeSuccess;
        }

        Node checkPincodeResultNode = getPatternNodes.item(0);
        NamedNodeMap map = checkPincodeResultNode.getAttributes();

        if (map != null && map.getLength() != 0) {
            Node gettingCheckPincodeResultAttr = map.getNamedItem(ATTR_PATTERN);
            if( null != gettingCheckPincodeResultAttr  ) {
                String value = gettingCheckPincodeResultAttr.getTextContent();

                Log.d(TAG, "check pin code result is " + value );

                bCheckPinCodeSuccess = "true".equals(value);
            }
        } else {
            Log.e(TAG, "retrieveInfoFromString : invalid map");
        }

        return bCheckPinCodeSuccess;
    }  // retrieveCheckPinCodeResult

} // class PinCodePreCheckService
