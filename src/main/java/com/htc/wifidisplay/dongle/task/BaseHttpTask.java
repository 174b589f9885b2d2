/*
 * Base for background reads from the dongle. A subclass fetches a page with fetchHttp, turns it
 * into a DOM with parseXml, and copies values into the shared DongleSettings through the parse
 * methods, which use the XPath helpers. Every failure (HTTP status, I/O, parse or XPath) goes
 * through reportError to the listener's onGetError. The failing step then returns null or an empty
 * list. Values reach the caller through DongleSettings setters, since the AsyncTask result type is
 * Void.
 */
package com.htc.wifidisplay.dongle.task;

import android.os.AsyncTask;

import com.htc.wifidisplay.callbacks.DongleSettings;
import com.htc.wifidisplay.utilities.DebugLog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class BaseHttpTask extends AsyncTask<String, Void, Void>
{
    /**
     * Prefixed to every error message, e.g. "SuperTaskGetHttp : NO_RESPONSE_STRING".
     */
    protected String                     logTag     = "SuperTaskGetHttp";
    protected DongleSettings             settings;
    protected GetTaskListener     listener;
    /**
     * Starts false and is never set in this class; subclasses can use it to carry success from the
     * background step to onPostExecute.
     */
    protected boolean                    complete   = false;
    
    protected BaseHttpTask(DongleSettings aSettings, GetTaskListener aListener)
    {
        settings = aSettings;
        listener = aListener;
    }
    
    /**
     * Returns the body text only for status 200; any other status or any exception is reported and
     * gives null. A new client is built and shut down on each call, so no connection is reused
     * between requests.
     */
    protected String fetchHttp(String strUrl)
    {
        HttpResponse response = null;
        String responseString = null;
        HttpClient httpClient = null;
        DebugLog.info(logTag, "getFromHttp()");
        DebugLog.debug(logTag, "strUrl", strUrl);
        
        try
        {
            HttpGet httpRequest = new HttpGet(strUrl);
            HttpParams httpParams = new BasicHttpParams();
    
            // Connect directly, without any proxy
            httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, ConnRouteParams.NO_HOST);
            // Allows 60 s to connect and 55 s of read inactivity; a timeout throws and is reported
            // by the catch block.
            HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
            HttpConnectionParams.setSoTimeout(httpParams, 55000);
            httpClient = new DefaultHttpClient(httpParams);
            response = httpClient.execute(httpRequest);
            if (response.getStatusLine().getStatusCode() == 200)
            {
                // UTF-8 is used only when the response declares no charset.
                responseString = EntityUtils.toString(response.getEntity(), "UTF-8");
                // The security response holds the password, so it is not logged
                if (!(this instanceof SecurityGetTask))
                    DebugLog.debug(logTag, "ResponseXmlStr", responseString);
            }
            else
            {
                // The status line text becomes the error message, and responseString stays null.
                reportError(response.getStatusLine().toString());
            }
            
        }
        catch (Exception e)
        {
            reportError(e.getMessage());
            DebugLog.error(logTag, e);
        }
        finally
        {
            // Runs on success and failure alike, releasing this call's connections.
            if (httpClient != null)
                httpClient.getConnectionManager().shutdown();
        }
        return responseString;
    }
    
    /**
     * A null input is reported. A parse failure is logged and reported as well, so the listener
     * hears of it through onGetError.
     */
    protected Document parseXml(String respString)
    {
        Document document = null;
        // A failed fetchHttp has already reported its own error, so passing its null here adds a
        // second report.
        if (respString == null)
        {
            reportError("NO_RESPONSE_STRING");
        }
        else
        {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            try
            {
                // Refuse DOCTYPE declarations so no external entities are resolved
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            }
            catch (ParserConfigurationException e)
            {
                // Feature not supported by this parser
            }
            try
            {
                DocumentBuilder db = dbf.newDocumentBuilder();
                document = db.parse(new ByteArrayInputStream(respString.getBytes()));
            }
            catch (Exception e)
            {
                reportError(e.getMessage());
                DebugLog.error(logTag, e);
            }
        }
        return document;
    }
    
    /**
     * Each call sends exactly one onGetError. A listener that stops tasks on error, as GetCallback
     * does, reacts to the first report.
     */
    protected void reportError(String msg)
    {
        DebugLog.debug(logTag, "errorMessage", msg);
        listener.onGetError(String.format("%s : %s", logTag, msg));
    }
    
    /**
     * XPath string evaluation gives the text of the first match, or an empty string when nothing
     * matches, trimmed here; only a malformed expression gives null.
     */
    protected String queryString(Document doc, String query)
    {
        String result;
        try
        {
            XPath xpath = XPathFactory.newInstance().newXPath();
            XPathExpression expr = xpath.compile(query);
            
            result = ((String) expr.evaluate(doc, XPathConstants.STRING)).trim();
            
        }
        catch (XPathExpressionException e)
        {
            reportError(e.toString());
            result = null;
        }
        return result;
    }
    
    /**
     * Returns the trimmed value of the first child of the first matching node, e.g. en for <lang
     * current="yes">en</lang>. No match, or an element with no children, gives null.
     */
    protected String queryNode(Document doc, String query)
    {
        String result = null;
        try
        {
            XPath xpath = XPathFactory.newInstance().newXPath();
            XPathExpression expr = xpath.compile(query);
            Node node = (Node) expr.evaluate(doc, XPathConstants.NODE);
            if (node != null && node.getFirstChild() != null)
                result = node.getFirstChild().getNodeValue().trim();
        }
        catch (XPathExpressionException e)
        {
            reportError(e.toString());
        }

        return result;
    }
    
    /**
     * Never returns null: no match, childless nodes and a bad expression all leave entries out, so
     * callers test size() to see whether anything was found.
     */
    protected ArrayList<String> queryStringList(Document doc, String query)
    {
        ArrayList<String> array = new ArrayList<String>();
        try
        {
            XPath xpath = XPathFactory.newInstance().newXPath();
            XPathExpression expr = xpath.compile(query);
            NodeList list = (NodeList) expr.evaluate(doc, XPathConstants.NODESET);
            if (list != null)
            {
                for (int i = 0; i < list.getLength(); i++)
                {
                    if (list.item(i).getFirstChild() != null)
                        array.add(list.item(i).getFirstChild().getNodeValue().trim());
                }
            }
        }
        catch (XPathExpressionException e)
        {
            reportError(e.toString());
        }
        return array;
    }
    
    /**
     * A null document stores nothing; an XPath error stores null as the firmware value.
     */
    protected void parseFirmware(Document doc)
    {
        if (doc != null)
        {
            // A missing available attribute gives "".
            String available = queryString(doc, "//firmware/@available");
            if (available != null) available = available.trim();
            settings.setFirmwareAvailable(available);
        }
    }
    
    /**
     * Name and password come from the first security element; missing attributes are stored as
     * empty strings rather than null.
     */
    protected void parseSecurity(Document doc)
    {
        if (doc != null)
        {
            settings.setSecurityName(queryString(doc, "//security/@name"));
            settings.setSecurityPassword(queryString(doc, "//security/@password"));
        }
    }
    
    /**
     * Builds the locale list and the display-name list in the same order, so a position in one
     * matches the other. Both lists are set before setLanguage so its index lookup searches the
     * new list. With no lang elements, the earlier lists stay.
     */
    protected void parseLanguage(Document doc)
    {
        if (doc != null)
        {
            // <languages><lang current="yes">en</lang></languages>
            ArrayList<String> lans = queryStringList(doc, "//lang");
            if (lans.size() > 0)
            {
                ArrayList<Locale> languages = new ArrayList<Locale>();
                ArrayList<String> languageNames = new ArrayList<String>();
                
                for (String entry : lans)
                {
                    Locale locale;
                    if (entry.contains("_"))
                    {
                        // Assumes the form ll_CC, e.g. en_US gives Locale(en, US); an entry with
                        // an underscore but fewer than five characters makes substring throw.
                        String l = entry.substring(0, 2);
                        String c = entry.substring(3, 5);
                        locale = new Locale(l, c);
                    }
                    else
                    {
                        locale = new Locale(entry);
                    }
                    
                    languages.add(locale);
                    // Display names use the device's default locale, e.g. English (United States)
                    // for en_US when the default is English.
                    languageNames.add(locale.getDisplayName());
                }
                settings.setLanguages(languages);
                settings.setLanguageNames(languageNames);
            }
            
            // With no current entry, queryNode gives null, and setLanguage stores null as the
            // language without changing the index.
            settings.setLanguage(queryNode(doc, "//lang[@current='yes']"));
        }
    }
    
    /**
     * Follows the same order as parseLanguage. The format list is replaced only when at least one
     * format element exists, and it is set before the current format so setVideoFormat looks up
     * its index in the new list.
     */
    protected void parseVideo(Document doc)
    {
        ArrayList<String> formats = queryStringList(doc, "//format");
        if (doc != null)
        {
            // <video><format>...</format><format current="yes">...</format>
            // </video>
            if (formats.size() > 0)
            {
                settings.setVideoFormats(queryStringList(doc, "//format"));
            }
            // With no current format and a list present, setVideoFormat(null) gets index -1 and
            // stores null as the format.
            settings.setVideoFormat(queryNode(doc, "//format[@current='yes']"));
        }

    }
}
