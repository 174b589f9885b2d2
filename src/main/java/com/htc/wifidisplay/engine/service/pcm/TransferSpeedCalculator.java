/*
 * Tracks average send throughput since construction. For each packet, call processBegin and then
 * processEnd with the byte count. processEnd adds the bytes to a running total and logs the
 * per-packet time along with the overall rate.
 */
package com.htc.wifidisplay.engine.service.pcm;

import android.util.Log;

public class TransferSpeedCalculator 
{	
	 private String LOG_TAG = "TransferSpeedCalculator";	
	 private long totalSendBytes=0;
	 private long startTime = 0;
	 private long beforeTime=0;
	 public int counter = 0;	
	 public long  kbytesPerSecond=0;	
	 private static final long KILOBYTES = 1024;
		
	public TransferSpeedCalculator() {	
		startTime = System.currentTimeMillis();
	}
	
	public void processBegin() 
	{	
		beforeTime = System.currentTimeMillis();
		Log.d(LOG_TAG, " [Start] packet: "+(counter + 1));		
	}

	public void changeTAG(){
		LOG_TAG = "PCM output throughput";
	}
	
	public void processEnd(int send)
	{ 
		long now ,elapsed ; 	
	 
		try {
		
		// Raw bytes are accumulated; conversion to kilobytes happens when the rate is computed.
		totalSendBytes  += send; 
		now = System.currentTimeMillis();
 		// Elapsed time is truncated to whole seconds, so nothing is computed or logged during the
 		// first second. For example, 3,145,728 bytes after 2,500 ms gives 3072 KB / 2 s = 1536
 		// KB/s.
 		elapsed = (now - startTime) / 1000;  
		
 		++counter;
 		if(elapsed!=0)
 		{
			kbytesPerSecond = ( totalSendBytes / KILOBYTES ) / elapsed ;
		
			Log.d(LOG_TAG, " [End] packet: "+ String.valueOf(counter) + " send: "+ (send/KILOBYTES) + " Kbytes "+"take: "+(now - beforeTime) + " ms."+" total: "+kbytesPerSecond + " Kbytes/seconds.");
 		}
		 
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}	

}
