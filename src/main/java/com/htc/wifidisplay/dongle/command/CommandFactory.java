package com.htc.wifidisplay.dongle.command;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Builds the POST requests for the dongle: baseUrl + path, with the XML body as one form field.
 */
public class CommandFactory {

    public CommandRequest createRequest(String baseUrl, String path, String name, String body) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(name, body));
        return new CommandRequest(baseUrl + path, params);
    }
}
