/*
 * Assembles fixed-size blocks for HttpStreamer from the variable-size chunks returned by the
 * PCMReader singleton. Chunks are appended to a ByteArrayBuffer until it is full. The contents are
 * then copied into mPCMDataQueue and one semaphore permit is released to wake the sender. Any
 * exception clears isRunning, which stops both threads.
 */
package com.htc.wifidisplay.engine.service.pcm;

import android.util.Log;

import java.util.Arrays;

import org.apache.http.util.ByteArrayBuffer;

public class PrepareBufferBlock extends Thread{
	private static final String LOG_TAG = "PCMAudioStreamer";
	private final PCMAudioStreamer streamer;
	public PrepareBufferBlock(PCMAudioStreamer _streamer){
		streamer = _streamer;
	}
	
	@Override
	public void run() {
		PCMReader reader = PCMReader.getInstatnce(streamer.context);
		
		if(reader!=null){			
		
			byte[]   tmpBytes=null;	
			byte[]   bytes = new byte[PCMReader.PCM_MIN_BUFFER_SIZE]; 
			    
		   // A block is handed over once the buffered length reaches the array's capacity, which
		   // starts at FIXED_QUEUE_BLOCK_SIZE.
		   ByteArrayBuffer buffer = new ByteArrayBuffer(PCMAudioStreamer.FIXED_QUEUE_BLOCK_SIZE); 
			
			DumpFile prepareBlockFile = null;
			
			if(streamer.DUMP_FILE)
				prepareBlockFile = new DumpFile("pcm_buffer.dump");

			while ( streamer.isRunning )
			{
				try{				 
					if ( reader != null)
						bytes = reader.read();
					
					int bytesSize = (bytes != null) ? bytes.length : 0;		
					if(bytesSize > 0 && bytes != null)
					{
						buffer.append(bytes, 0, bytesSize);
						 
						if ( prepareBlockFile != null)
							prepareBlockFile.dumptoFile(bytes);

					}
										
					//sync to SEND thread
					if( buffer.isFull())
					{									
						// The copy must happen before clear(), because later appends reuse the
						// same backing array. The release comes after the put so the block is
						// queued before HttpStreamer wakes for it.
						tmpBytes = Arrays.copyOf(buffer.buffer(), buffer.length());
					
						streamer.mPCMDataQueue.put(tmpBytes);
						buffer.clear();
						streamer.mSem.release();			
					}
					
				}
				catch(InterruptedException e)
				{
					streamer.isRunning = false;
					e.printStackTrace();
				}
				catch(Exception e)
				{
					streamer.isRunning = false;
					e.printStackTrace();
				}
			}
			
			if(prepareBlockFile != null)
			{
				prepareBlockFile.finishDumpFile();
			}

		}

		Log.d(LOG_TAG, " PrepareBufferBlock exit...");
	}
}
