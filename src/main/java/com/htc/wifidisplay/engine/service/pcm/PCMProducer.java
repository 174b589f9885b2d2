/*
 * Captures PCM audio from the reader's AudioRecord and feeds each chunk into a shared blocking
 * queue. The loop runs while the reader's mPCMProducerLoop flag is set. It stops itself if the
 * recorder or buffer is missing or the recorder is not initialized, and it stops on interrupt.
 * Other exceptions are logged and the loop retries.
 */
package com.htc.wifidisplay.engine.service.pcm;

import android.media.AudioRecord;
import android.util.Log;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;

class PCMProducer extends Thread {

    private static final String LOG_TAG = "PCMReader";
    final PCMReader reader;
    BlockingQueue<byte[]> queue;
    private int read_size = 0;
    private byte[] pcmByteArray;    

	PCMProducer(PCMReader _reader,BlockingQueue _queue){
		super();
		reader = _reader;
		queue = _queue;
  	}	
	
	public void run() {
		while ( reader.mPCMProducerLoop )
		{
			try {
				if (reader.mPCMRecord != null && reader.mPCMBuffer != null
			    && reader.mPCMRecord.getState() == AudioRecord.STATE_INITIALIZED)
				{
				    // When the queue holds exactly MAX_BUFFER_QUEUE_SIZE chunks, all pending
				    // chunks are dropped so that capture continues with fresh audio.
				    if ( queue.size() == PCMReader.MAX_BUFFER_QUEUE_SIZE ){
					   Log.w(LOG_TAG, "[PCMProducer][run] queue.clear(): queue.size() == " + queue.size());

					   queue.clear();
				    }

				    // A negative result is an AudioRecord error code, and such a result is neither
				    // copied nor queued.
				    read_size =  reader.mPCMRecord.read(reader.mPCMBuffer, PCMReader.PCM_MIN_BUFFER_SIZE);

				    Log.d(LOG_TAG, "[PCMProducer][run] PCMReader.read(), read_size is " + read_size);

				    if (read_size > 0) {
					   // A fresh array is needed because mPCMBuffer is refilled on the next read.
					   // duplicate() lets get copy read_size bytes without moving the original
					   // buffer's position.
					   pcmByteArray = new byte[read_size];
					   reader.mPCMBuffer.duplicate().get(pcmByteArray);
				    } else if (read_size == 0) {
					  Log.w(LOG_TAG, "[PCMProducer][run] read_size is 0. AudioRecord should not happen");
				    }

				    //blocks while the queue is full
					if (read_size > 0) {
						queue.put(pcmByteArray);
					}
					
				} else {
					   reader.mPCMProducerLoop = false;
					   Log.d(LOG_TAG, "[PCMProducer][run] mPCMRecord == null || mPCMBuffer == null");
				}
			} catch (InterruptedException e) {
				Log.d(LOG_TAG, "[PCMProducer][run] interrupted!");
				e.printStackTrace();
				break;

			}
			catch(Exception e)
			{
				Log.d(LOG_TAG, "[PCMProducer][run] exception!");
				e.printStackTrace();
			}			
		} //while
		Log.d(LOG_TAG, "[PCMProducer][run] exit!");
	}
}
