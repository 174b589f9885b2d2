/*
 * Runs one background fetch of the firmware page, parses it and applies the firmware values to the
 * config. If that succeeded, onPostExecute reports onFirmwareCheckComplete.
 */
package com.htc.wifidisplay.dongle.http;

import android.util.Log;

import com.htc.wifidisplay.dongle.DongleConfig;

import org.w3c.dom.Document;

/**
 * Fetches the firmware page and stores its available attribute in the config.
 */
public class FirmwareGetTask extends BaseHttpGetTask
{
    @Override
    protected Void doInBackground(String... params)
    {
        return fetchFirmware(params);
    }
    
    @Override
    protected void onPostExecute(Void result)
    {
        notifyFirmwareChecked(result);
    }

    public FirmwareGetTask(DongleConfig aSettings, GetCallback aListener)
    {
        super(aSettings, aListener);
    }

    protected Void fetchFirmware(String... strUrl)
    {
        String responseString;
        
        if (strUrl == null) return null;
        if (this.isCancelled()) return null;

        // Only the first URL is used, so at least one must be given; an empty array throws here.
        responseString = fetchContent(strUrl[0]);

        if (this.isCancelled()) return null;
        Document doc = parseXml(responseString);
        // complete stays false on a parse failure or a cancel, so no completion is reported in
        // those cases.
        if (doc != null && !this.isCancelled())
        {
            applyFirmware(doc);
            complete = true;
        }
  
        return null;
    }
    /**
     * Called after firmware check only when it's not canceled
     */
    protected void notifyFirmwareChecked(Void result)
    {
        Log.d(tag, "onPostExecute isComplete = " + complete);
        if (complete)
        {
            callback.onFirmwareCheckComplete();
        }
    }
}
