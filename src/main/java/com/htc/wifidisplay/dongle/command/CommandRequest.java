package com.htc.wifidisplay.dongle.command;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * One POST for HttpPostTask: the full URL and its form fields.
 */
public class CommandRequest {
    private final String url;
    private final List<NameValuePair> params;

    CommandRequest(String url, List<NameValuePair> params) {
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public List<NameValuePair> getParams() {
        return params;
    }
}
