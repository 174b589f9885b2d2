package com.htc.wifidisplay.dongle.task;

import org.w3c.dom.Document;

/**
 * Fetches the video format list and the current format. Only the first URL is used.
 */
public class VideoGetTask extends BaseHttpTask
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
    
    protected VideoGetTask()
    {
        super(null, null);
    }


    /**
     * <format current="yes">...</format>
     */
    protected Void fetchVideo(String... strUrl)
    {
        String responseString;
        
        if (strUrl == null) return null;
        if (this.isCancelled()) return null;

        responseString = fetchHttp(strUrl[0]);

        if (this.isCancelled()) return null;
        Document doc = parseXml(responseString);
        if (doc != null && !this.isCancelled())
        {
            parseVideo(doc);
            // Reached only with a parsed, uncancelled document. Otherwise onVideoLoaded is never
            // called.
            complete = true;
        }

        return null;
    }
    
    protected void notifyVideoLoaded(Void result)
    {
        if (complete)
        {
            listener.onVideoLoaded();
        }
    }    
    

}
