package com.htc.wifidisplay.engine.service.http.handler;

import android.content.Context;
import android.util.Log;

import com.htc.wifidisplay.engine.service.HttpLPCMService;
import com.htc.wifidisplay.engine.service.pcm.CircularPipedStream;
import com.htc.wifidisplay.engine.service.pcm.PCMAudioStreamer;
import com.htc.wifidisplay.engine.service.pcm.PCMReader;
import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;
import com.htc.wifidisplay.engine.service.utils.TokenGenerator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * Serves the captured audio as an LPCM HTTP stream. A request gets a body only when the reader and
 * the streamer are both running, a pipe exists, and the URI token matches the current token.
 */
public class StreamHandler implements HttpRequestHandler {
	private String LOG_TAG = StreamHandler.class.getSimpleName();
	private OutputStream bos;
	private InputStream is;
	private Context ctx;
	private PCMReader pcmReader;
    private PCMAudioStreamer pcmStreamer;
    private CircularPipedStream byteBuffer;


	public StreamHandler(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response, HttpContext context) {
		Log.d(LOG_TAG," [handle]+ ");
		
		// get the input stream from the output stream
		if (bos != null) {
			is = byteBuffer.getInputStream();
		}
        // retrieve the token from requested uri
        // create the lpcm http response from the http response
   	    // feed the LPCM PCM stream to http response for streaming.
		if ( isStreaming() && bos != null && is != null ) {
        	// A wrong or missing token leaves the response without an entity.
        	if ( isAllowtoStreaming(extractToken(request)) ) {
        		response.setEntity(getEntityFromUri(response)); 
        		if (ctx instanceof HttpLPCMService) {
        			((HttpLPCMService) ctx).onLPCMStart();
        		}
        	}
			Log.d(LOG_TAG," [handle]- ");
		}
	}
	
	private String extractToken(HttpRequest request) {
        String tokenId = "";
        String requestedUri = request.getRequestLine().getUri();
        Log.d(LOG_TAG, " [extractToken] uri = "+requestedUri);
        
        //request.getRequestLine().getUri() like as /lpcm/32Byte
        //check the uri is =allplay uri 
        if ( AllPlayUtils.isStringNotEmpty(requestedUri) 
        	 && requestedUri.trim().startsWith(AllPlayUtils.removeURIPatternTail("/lpcm/*")))
        {
        	tokenId = requestedUri.trim().substring(("/lpcm/*").length()-1);
            Log.d(LOG_TAG, "tokenId = "+tokenId);
        }
        return tokenId;
    }
	
    private boolean isAllowtoStreaming(String requestedToken) {
        boolean isAllow = false;
        // A null token is never allowed.
        if (requestedToken != null) {
            isAllow = requestedToken.equals(TokenGenerator.getToken());
            Log.d(LOG_TAG, " isAllowtoStreaming = "+isAllow);
        }
        return isAllow;
    }

	private HttpEntity getEntityFromUri(HttpResponse response) {
		return process(response);
	}

	private HttpEntity process(HttpResponse response) {
		HttpEntity entity = null;
		try {
			// A length of -1 marks the content length as unknown, so the body streams from the
			// pipe until it ends. If this throws, the headers are not set and null is returned.
			entity = new InputStreamEntity(is, -1);
			addLPCMHeader(response);
	        Log.d(LOG_TAG, " [process] is Streaming : " + entity.isStreaming());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}

	private void addLPCMHeader(HttpResponse response) {
		if (response != null) {
			response.setHeader("SERVER", "UPnP/1.0 AwoX/1.1");
			// 16-bit samples at 48000 Hz in 2 channels is 48000 * 2 * 2 = 192000 bytes per second.
			response.setHeader("Content-Type", "audio/L16;rate=48000;channels=2");
			// addHeader keeps any existing value with this name. setHeader replaces it.
			response.addHeader("transferMode.dlna.org", "Streaming");
			response.addHeader("contentFeatures.dlna.org",
							"DLNA.ORG_PN=LPCM;DLNA.ORG_OP=01;DLNA.ORG_FLAGS=01700000000000000000000000000000");
			response.setHeader("CACHE-CONTROL", "no-cache");
			response.setHeader("PRAGMA", "no-cache");
			response.setHeader("Accept-Ranges", "bytes");
		}
	}

	/**
	 * Each start makes a fresh pipe, and handle reads from that pipe. Returns false if the
	 * streamer was never looked up (only startStreaming and handle do that) or is already running.
	 */
	public boolean startHttpStreaming() {
		boolean isStart = false;
		if (pcmStreamer != null && !pcmStreamer.isStarted()) {
			try {
		        byteBuffer = new CircularPipedStream(ctx, PCMAudioStreamer.FIXED_BLOCK_SIZE);
		        bos = byteBuffer.getOutputStream();
			} catch (Exception e) {
			    e.printStackTrace();
			}
			pcmStreamer.resetSemaphore();
            pcmStreamer.setPCMAudioStreamer(bos);
            // here start PCM_AUDIO streamer if not already started
            Log.d(LOG_TAG, " [startHttpStreaming] PCM Streamer startThread");
            pcmStreamer.setSwitchLPCM(false);
            pcmStreamer.startStreaming();
            isStart = true;
        }
		return isStart;
	}

    public void stopHttpStreaming() {
        if (pcmStreamer != null && pcmStreamer.isStarted()) {
        Log.d(LOG_TAG, " [stopHttpStreaming] pcmStreamer stop the streaming");
            // The switch flag is set before the stop, so the streamer sees it while stopping. The
            // reader keeps running.
            pcmStreamer.setSwitchLPCM(true);
            pcmStreamer.stopStreaming(); //stop the pcmstreamer to avoid the data to BO 
        }
    }
	
	public void startStreaming() {
        pcmReader = PCMReader.getInstatnce(ctx);
		pcmStreamer = PCMAudioStreamer.getInstance(ctx);
		// The audio settings are changed before the reader starts. stopStreaming restores them.
		if (pcmReader != null && !pcmReader.isStarted()) {
			// start the AUDIO PCM reader if not already started
			Log.d(LOG_TAG, " [startStreaming] PCM Reader startThread");
			//adjust the audio setting for the http streaming
			AllPlayUtils.requestMediaVoluemControl(ctx);
			AllPlayUtils.turnOffBeatsEffect(ctx);
			AllPlayUtils.disableBoomSound(ctx);
			
			pcmReader.start();
		}
        if (pcmStreamer != null && !pcmStreamer.isStarted()) {
            try {
                byteBuffer = new CircularPipedStream(ctx, PCMAudioStreamer.FIXED_BLOCK_SIZE);
                bos = byteBuffer.getOutputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
            pcmStreamer.resetSemaphore();
            pcmStreamer.setPCMAudioStreamer(bos);
            // here start PCM_AUDIO streamer if not already started
            Log.d(LOG_TAG, " [startStreaming] PCM Streamer startThread");
            pcmStreamer.setSwitchLPCM(false);
            pcmStreamer.startStreaming();
        }
    }

	// for checking of audio streamer.
	private boolean isStreaming() {
		boolean isRunning = false;
		// The singletons are looked up again on every request, so the cached fields follow the
		// current instances.
		pcmReader = PCMReader.getInstatnce(ctx);
		pcmStreamer = PCMAudioStreamer.getInstance(ctx);
		
		if (pcmReader != null && pcmReader.isStarted() 
				&& pcmStreamer != null && pcmStreamer.isStarted()) {
			isRunning = true;
		}
		return isRunning;
	}

    //for relative clear for LPCM and HTTPRequest
    public void stopStreaming(boolean switchLPCM){
        // Shuts down in the reverse order of startStreaming: the streamer stops first, then the
        // reader.
        if (pcmStreamer != null && pcmStreamer.isStarted()) {
            // here stop PCM_AUDIO streamer if started
            Log.d(LOG_TAG, " [stopStreaming] pcmStreamer stop the streaming");
            pcmStreamer.setSwitchLPCM(switchLPCM);
            pcmStreamer.stopStreaming(); //stop the pcmstreamer to avoid the data to BO 
        }
        if (pcmReader != null && pcmReader.isStarted()) {
            // here stop PCM_AUDIO reader
            Log.d(LOG_TAG, " [stopStreaming] pcmReader stop and release");

            //restore the audio setting in lps
            AllPlayUtils.releaseMediaVoluemControl(ctx);
            AllPlayUtils.restoreSystemMediaVolume(ctx);
            AllPlayUtils.abandonFixedSystemVolume(ctx);
            
            AllPlayUtils.restoreBeatsEffect(ctx);
            AllPlayUtils.enableBoomSound(ctx); 
            
            // An interrupt only cuts the wait short. The reader is still released, and the
            // interrupt status is not restored.
            try {
                Thread.sleep(180); //sleep 180ms before releasing the reader
            } catch (InterruptedException e) {
                e.printStackTrace();
            }  
            pcmReader.stopAndRelease();
        }
    }
	
	/** Class to create a byte buffer to pass PCM data for streaming.
	 * 
	 */
	public class ByteArrayInOutStream extends ByteArrayOutputStream {

		public ByteArrayInOutStream(int size) {
			super(size);
		}

		public ByteArrayInputStream getInputStream() {

			ByteArrayInputStream inInputStream = null;

			if ( buf == null ) {
				Log.d("ByteArrayInOutStream", "buf == null " );

			} else {
				// Reads span only the bytes that have been written.
				inInputStream = new ByteArrayInputStream(buf, 0, count);
			}
			return inInputStream;
		}
	}
}
