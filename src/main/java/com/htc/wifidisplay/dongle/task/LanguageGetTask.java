package com.htc.wifidisplay.dongle.task;

import com.htc.wifidisplay.callbacks.DongleSettings;

import org.w3c.dom.Document;

/**
 * Fetches the language page and fills languages, languageNames and the current language in
 * settings. Only the first URL is used.
 */
public class LanguageGetTask extends BaseHttpTask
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

    
    public LanguageGetTask(DongleSettings aSettings, GetTaskListener aListener)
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

        responseString = fetchHttp(strUrl[0]);

        if (this.isCancelled()) return null;        
        Document doc = parseXml(responseString);
        if (doc != null && !this.isCancelled())
        {
            parseLanguage(doc);
            // Reached only with a parsed, uncancelled document. Otherwise onLanguageLoaded is
            // never called and languageLoaded stays false.
            complete = true;
        }
    
        return null;
    }
    
    protected void notifyLanguageLoaded(Void result)
    {
        if (complete)
        {
            listener.onLanguageLoaded();
        }
    }    
    

}
