/*
 * Fetches several setting pages in one background run and wraps all their text in a single root
 * element. It parses that once and applies the security, language and video values from the
 * result. Success passes from doInBackground to onPostExecute through complete, and onGetFinished
 * is sent only when complete is set.
 */
package com.htc.wifidisplay.dongle.http;

import com.htc.wifidisplay.dongle.DongleConfig;

import org.w3c.dom.Document;

public class ConfigListTask extends BaseHttpGetTask
{

    @Override
    protected Void doInBackground(String... params)
    {
        return fetchAllSettings(params);
    }

    @Override
    protected void onPostExecute(Void result)
    {
        notifyInitLoaded(result);
    }
    
    public ConfigListTask(DongleConfig aSettings, GetCallback aListener)
    {
        super(aSettings, aListener);
    }
    
    /*
     * this includes (security, language, video)
     * 
     * The responses are wrapped into one document:
     * <CommomRoot>
     * <security name="..." password="..."></security>
     * <lang current="yes">en</lang>
     * </CommomRoot>
     */
    protected Void fetchAllSettings(String... strUrl)
    {
        StringBuffer buf = new StringBuffer();
        buf.append("<CommomRoot>");
        for (String url : strUrl)
        {
            // Checked before and after each fetch, so a cancel stops the loop between requests and
            // the parse is skipped.
            if (this.isCancelled()) return null;
            buf.append(fetchContent(url));
            if (this.isCancelled()) return null;
        }
        buf.append("</CommomRoot>");
        Document doc = parseXml(buf.toString());
        // A parse failure or a cancel leaves complete false, so nothing is applied and no
        // completion is reported.
        if (doc != null && !this.isCancelled())
        {
            applySecurity(doc);
            applyLanguages(doc);
            applyVideoFormats(doc);
            complete = true;
        }
      
        return null;
    }
    
    protected void notifyInitLoaded(Void result)
    {
        if (complete)
        {
            callback.onGetFinished();
        }
    }    
    

}
