// Stand-in for HTC's DLNA library exception: thrown by HtcDLNAServiceManager for a session cookie
// it can't use.
package com.htc.lib3.medialinksharedmodule.medialinkhd;

public class CookieException extends Exception {
    public CookieException(String message) {
        super(message);
    }
}
