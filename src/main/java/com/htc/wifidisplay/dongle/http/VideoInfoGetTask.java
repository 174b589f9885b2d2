/*
 * Fetches the video page from the first URL in the background, parses it and applies the format
 * list and current format to the config. onPostExecute sends onVideoComplete only when that
 * succeeded without a cancel.
 */
package com.htc.wifidisplay.dongle.http;

import com.htc.wifidisplay.dongle.DongleConfig;

import org.w3c.dom.Document;

public class VideoInfoGetTask extends BaseHttpGetTask
{

    @Override
    protected Void doInBackground(String... params)
    {
        return fetchVideo(params);
    }

    @Override
    protected void onPostExecute(Void result)
    {
        notifyVideoLoaded(result);
    }
    
    public VideoInfoGetTask(DongleConfig aSettings, GetCallback aListener)
    {
        super(aSettings, aListener);
    }


    /**
     * <format current="yes">...</format>
     */
    protected Void fetchVideo(String... strUrl)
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
            applyVideoFormats(doc);
            complete = true;
        }

        return null;
    }
    
    protected void notifyVideoLoaded(Void result)
    {
        if (complete)
        {
            callback.onVideoComplete();
        }
    }    
    

}
