/*
 * Forwards fixed-size PCM blocks to the streamer's piped output stream on a dedicated thread. Each
 * pass waits for a permit on the shared semaphore, fetches one block from the streamer and writes
 * it, optionally timing it and dumping it to a file. Nothing runs if the piped output is absent.
 * On exit the pipe is closed and a disconnect is sent unless the streamer is switching.
 */
package com.htc.wifidisplay.engine.service.pcm;

import android.util.Log;

import java.io.IOException;

public class HttpStreamer extends Thread{
	
	private static final String LOG_TAG = "PCMAudioStreamer";
	final PCMAudioStreamer streamer;
	public HttpStreamer(PCMAudioStreamer _streamer){
		 streamer=_streamer;
	}
	 
	@Override
	public void run() {
		if(streamer.pipedOut !=null)
		{
			byte[] bytes  = new byte[PCMReader.PCM_MIN_BUFFER_SIZE];
			
			TransferSpeedCalculator calculator = null;
			DumpFile streamfile = null;
			
			if (streamer.DBG_INFO)
			{				
				 calculator =  new TransferSpeedCalculator();
			}
			
			if(streamer.DUMP_FILE)
			{
				streamfile = new DumpFile("sending.dump");
			}

			try {
				// isRunning is only rechecked after a permit arrives, and PrepareBufferBlock
				// releases one permit per block it queues.
				while ( streamer.isRunning ){				
					streamer.mSem.acquire();
					bytes = streamer.getPCMdata();
					
					if( bytes != null && bytes.length > 0 )
					{
						if(calculator!=null)  
							calculator.processBegin();  
						long start = System.currentTimeMillis();			
						streamer.pipedOut.write(bytes, 0, bytes.length);			
						long end = System.currentTimeMillis();
						if(calculator!=null)  
							calculator.processEnd(bytes.length); 
					
						//Mirror mode Debug only			
						if(streamfile !=null)
							streamfile.dumptoFile(bytes);
					}
					else{
						Log.d(LOG_TAG, " bytes = null (no data)");
					}
				}
				
			} catch (Exception e) {
				Log.d(LOG_TAG, " Exception = "+e);
				e.printStackTrace();
				streamer.isRunning = false;
			}	
			
			try
			{
				if(streamer.pipedOut != null){
					streamer.pipedOut.close();
				}
				if(streamfile !=null)
					streamfile.finishDumpFile();
								
			}
			catch ( IOException ioe)
			{
				ioe.printStackTrace();
			}
			
			 // A disconnect is sent only when a context exists and isSwitch is not set.
			 if ( streamer.context != null && !streamer.isSwitch)
			 {
					Log.d(LOG_TAG, " [run] send Disconnect");
					streamer.sendLPCMDisconnect();

			 }

			Log.d(LOG_TAG, " HttpStreamer exit..");
		}
			
		 
	}	
}
