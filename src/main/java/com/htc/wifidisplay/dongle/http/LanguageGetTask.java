/*
 * Fetches the language page from the first URL in the background, parses it and applies the
 * language values to the config. onPostExecute sends onLanguageComplete only if the parse
 * succeeded and the task was not cancelled.
 */
package com.htc.wifidisplay.dongle.http;

import com.htc.wifidisplay.dongle.DongleConfig;

import org.w3c.dom.Document;

public class LanguageGetTask extends BaseHttpGetTask
{

    @Override
    protected Void doInBackground(String... params)
    {
       return fetchLanguage(params);
    }
    
    @Override
    protected void onPostExecute(Void result)
    {
        notifyLanguageLoaded(result);
    }

    
    public LanguageGetTask(DongleConfig aSettings, GetCallback aListener)
    {
        super(aSettings, aListener);
    }


    /**
     * <lang current="yes">en</lang>
     */
    protected Void fetchLanguage(String... strUrl)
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
            applyLanguages(doc);
            complete = true;
        }
    
        return null;
    }
    
    protected void notifyLanguageLoaded(Void result)
    {
        if (complete)
        {
            callback.onLanguageComplete();
        }
    }    
    

}
