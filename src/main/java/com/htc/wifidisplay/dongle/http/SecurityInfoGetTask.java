/*
 * Fetches the security page from the first URL in the background, parses it and applies the name
 * and password to the config. onPostExecute sends onSecurityComplete only if that parse succeeded
 * and the task was not cancelled.
 */
package com.htc.wifidisplay.dongle.http;

import com.htc.wifidisplay.dongle.DongleConfig;

import org.w3c.dom.Document;

public class SecurityInfoGetTask extends BaseHttpGetTask
{

    @Override
    protected Void doInBackground(String... params)
    {
        return fetchSecurity(params);
    }

    @Override
    protected void onPostExecute(Void result)
    {
        notifySecurityLoaded(result);
    }

    public SecurityInfoGetTask(DongleConfig aSettings, GetCallback aListener)
    {
        super(aSettings, aListener);
    }


    /*
     * <security name="..." password="..."></security>
     */
    protected Void fetchSecurity(String... strUrl)
    {
        String responseString;
        
        if (strUrl == null) return null;
        if (this.isCancelled()) return null;

        // Only strUrl[0] is read; further URLs are ignored, and an empty array throws.
        responseString = fetchContent(strUrl[0]);

        // Rechecked after the blocking fetch, so a cancel during the request skips parsing.
        if (this.isCancelled()) return null;        
        Document doc = parseXml(responseString);
        if (doc != null && !this.isCancelled())
        {
            applySecurity(doc);
            complete = true;
        }
        
        return null;
    }    
    
    protected void notifySecurityLoaded(Void result)
    {
        if (complete)
        {
            callback.onSecurityComplete();
        }
    }

}
