/*
 * Shared base for the background tasks that read dongle settings. Subclasses download XML from a
 * URL with fetchContent, parse it with parseXml, and copy values into the shared DongleConfig
 * through the apply methods. Errors along the way, such as a non-200 status, a caught exception, a
 * null response, a bad document or a bad XPath, go through reportError to callback.onGetError,
 * with the task's tag in front. The failing step then returns null or an empty result, and each
 * apply method writes to the config only when the document is not null.
 */
package com.htc.wifidisplay.dongle.http;

import android.os.AsyncTask;

import com.htc.wifidisplay.dongle.DongleConfig;
import com.htc.wifidisplay.utilities.LogUtil;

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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class BaseHttpGetTask extends AsyncTask<String, Void, Void> {
	protected DongleConfig config;
	protected boolean cancelled = false;
	// Set in doInBackground once a response was parsed; read in onPostExecute.
	protected boolean complete = false;

	protected GetCallback callback;
	protected String tag = "SuperTaskGetHttp";

	protected BaseHttpGetTask(DongleConfig config, GetCallback callback) {
		this.config = config;
		this.callback = callback;
	}

	protected String fetchContent(String strUrl) {
		LogUtil.logMessage(tag, "getFromHttp()");
		LogUtil.logValue(tag, "strUrl", strUrl);
		String contents = null;
		HttpClient httpClient = null;
		try {
			HttpGet mHttpGet = new HttpGet(strUrl);
			HttpParams params = new BasicHttpParams();
			// do not use any proxy
			params.setParameter(ConnRouteParams.DEFAULT_PROXY, ConnRouteParams.NO_HOST);
			// The connection has 60000 ms to open, and a read may wait 55000 ms for data.
			HttpConnectionParams.setConnectionTimeout(params, 60000);
			HttpConnectionParams.setSoTimeout(params, 55000);

			// A new client is built for each call, and the finally block below shuts down its
			// connection manager.
			httpClient = new DefaultHttpClient(params);

			HttpResponse mHttpResponse = httpClient.execute(mHttpGet);
			HttpEntity resEntity = null;
			int status = mHttpResponse.getStatusLine().getStatusCode();
			switch (status) {

			case HttpStatus.SC_OK:
				resEntity = mHttpResponse.getEntity();
				contents = EntityUtils.toString(resEntity, "UTF-8");
				// Video and security bodies are kept out of the log; the security response carries
				// the name and password attributes.
				if (!(this instanceof VideoInfoGetTask) && !(this instanceof SecurityInfoGetTask)) {
					LogUtil.logValue(tag, "ResponseXmlStr", contents);
				}
				break;
			default:
				// For any status other than 200, the status line is reported and null is returned.
				// A caller that passes that null to parseXml gets a second report,
				// NO_RESPONSE_STRING.
				reportError(mHttpResponse.getStatusLine().toString());
				break;
			}
		} catch (Exception e) {
			reportError(e.getMessage());
			LogUtil.logException(tag, e);
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return contents;
	}

	protected Document parseXml(String xml) {
		Document doc = null;
		if (xml != null) {

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			try {
				// DOCTYPE declarations are rejected where the parser supports this feature;
				// otherwise parsing goes on without it.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				// the parser does not support this feature
			}

			DocumentBuilder mDocumentBuilder;
			try {
				mDocumentBuilder = factory.newDocumentBuilder();
				// getBytes uses the platform's default charset, whatever charset the XML declares.
				ByteArrayInputStream bis = new ByteArrayInputStream(xml.getBytes());
				doc = mDocumentBuilder.parse(bis);
			} catch (Exception e) {
				reportError(e.getMessage());
				LogUtil.logException(tag, e);
			}

		} else {
			reportError("NO_RESPONSE_STRING");
		}
		return doc;
	}

	protected void reportError(String message) {
		LogUtil.logValue(tag, "errorMessage", message);
		// A tag of SuperTaskGetHttp and a message of timeout give SuperTaskGetHttp : timeout.
		callback.onGetError(String.format("%s : %s", tag, message));
	}

	protected String evaluateString(Document doc, String expr) {
		String result = null;

		try {
			XPathFactory xpFactory = XPathFactory.newInstance();
			XPath xpath = xpFactory.newXPath();
			XPathExpression compiledExpr = xpath.compile(expr);
			// A STRING evaluation returns an empty string when nothing matches, so the result is
			// null only after an XPath error.
			result = (String) compiledExpr.evaluate(doc, XPathConstants.STRING);
			result = result.trim();
		} catch (XPathExpressionException xpe) {
			reportError(xpe.toString());
		}

		return result;
	}

	protected String evaluateNodeValue(Document doc, String expr) {
		String result = null;

		try {
			XPathFactory xpFactory = XPathFactory.newInstance();
			XPath xpath = xpFactory.newXPath();
			XPathExpression compiledExpr = xpath.compile(expr);

			// The result stays null when no node matches or the element has no child node.
			Node n = (Node) compiledExpr.evaluate(doc, XPathConstants.NODE);
			if (n != null && n.getFirstChild() != null)
				result = n.getFirstChild().getNodeValue().trim(); // an element's own node value is null; read its text child
		} catch (XPathExpressionException xpe) {
			reportError(xpe.toString());
		}

		return result;
	}

	protected ArrayList<String> evaluateNodeValues(Document doc, String expr) {
		ArrayList<String> resolutions = new ArrayList<String>();

		try {
			XPathFactory xpFactory = XPathFactory.newInstance();
			XPath xpath = xpFactory.newXPath();
			XPathExpression compiledExpr = xpath.compile(expr);
			NodeList nodes = (NodeList) compiledExpr.evaluate(doc, XPathConstants.NODESET);
			if (nodes != null) {
				for (int i = 0; i < nodes.getLength(); ++i) {
					Node child = nodes.item(i);
					// Elements with no child node are skipped, so the list can be shorter than the
					// number of matches. No matches give an empty list.
					if (child.getFirstChild() != null) {
						resolutions.add(nodes.item(i).getFirstChild().getNodeValue().trim());
					}
				}
			}
		} catch (XPathExpressionException xpe) {
			reportError(xpe.toString());
		}

		return resolutions;
	}

	protected void applyFirmware(Document xmlDoc) {
		if (xmlDoc != null) {
			// A missing attribute gives an empty string here, not null.
			String firmwareAvailable = evaluateString(xmlDoc, "//firmware/@available");
			firmwareAvailable = (firmwareAvailable != null) ? firmwareAvailable.trim()
					: firmwareAvailable;
			config.setFirmwareAvailable(firmwareAvailable);
		}
	}

	protected void applySecurity(Document xmlDoc) {
		if (xmlDoc != null) {
			config.setSecurityName(evaluateString(xmlDoc, "//security/@name"));

			config.setSecurityPassword(evaluateString(xmlDoc, "//security/@password"));
		}
	}

	protected void applyLanguages(Document xmlDoc) {
		if (xmlDoc != null) {
			// Each value becomes a Locale: en_US gives Locale("en", "US") by position, and fr
			// gives Locale("fr"). The display names are collected in the same order as the
			// locales.
			ArrayList<String> languageStrings = evaluateNodeValues(xmlDoc, "//lang");
			// When the response has no lang elements, the existing lists in config are kept.
			if (languageStrings.size() > 0) {
				ArrayList<Locale> languages = new ArrayList<Locale>();
				ArrayList<String> languageNames = new ArrayList<String>();
				Locale l;
				for (String s : languageStrings) {

					if (s.contains("_")) {
						l = new Locale(s.substring(0, 2), s.substring(3, 5));

					} else {

						l = new Locale(s);
					}

					languages.add(l);
					languageNames.add(l.getDisplayName());

				}

				config.setLanguages(languages);
				config.setLanguageNames(languageNames);
			}
			// This runs after the lists are replaced so that setCurrentLanguage can find its index
			// in the new list.
			config.setCurrentLanguage(evaluateNodeValue(xmlDoc, "//lang[@current='yes']"));
		}
	}

	protected void applyVideoFormats(Document xmlDoc) {

		ArrayList<String> currentFormats = evaluateNodeValues(xmlDoc, "//format");

		if (xmlDoc != null) {

			// Formats are replaced only when at least one was found. The current format is set
			// afterwards so that setCurrentFormat can find its index.
			if (currentFormats.size() > 0) {
				config.setFormats(evaluateNodeValues(xmlDoc, "//format"));
			}

			config.setCurrentFormat(evaluateNodeValue(xmlDoc, "//format[@current='yes']"));
		}

	}

}
