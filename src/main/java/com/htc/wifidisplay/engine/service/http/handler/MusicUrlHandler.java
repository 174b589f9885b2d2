/*
 * Serves audio files over HTTP by hash id. handle takes the id that follows the music prefix in
 * the request URI and looks it up in the id-to-path playlist map, which refreshPlaylist can
 * replace at any time. When a file exists at that path, handle sends it as an audio/L16 entity. A
 * missing id, a missing map, an unknown id or an absent file leaves the response without an
 * entity.
 */
package com.htc.wifidisplay.engine.service.http.handler;

import android.util.Log;

import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;

import java.io.File;
import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.FileEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class MusicUrlHandler implements HttpRequestHandler {
	
	private String LOG_TAG = "MusicUrlHandler";
	Map<String, String> playlist;
	
	public MusicUrlHandler(Map<String, String> playlist) {
		this.playlist = playlist;
	}
	
	public void refreshPlaylist(final Map<String, String> playlist){
		this.playlist = playlist;
	}
	
	@Override
	public void handle(HttpRequest request, HttpResponse response, HttpContext context) {	
		Log.d(LOG_TAG, " [handle]+ ");
		
		// get the hashId from the request URI
		String hashId = extractHashId(request);
		
		// check if playlist contains the hashId
		if(hashId == null)
			Log.d(LOG_TAG, " [handle] hashId == null ");
		else if(playlist == null) {
			Log.d(LOG_TAG, " [handle] playlist == null");
		}else if(checkIfPlaylistContainsHashId(hashId)){
			// create entity to be used by response object
			File file = new File(playlist.get(hashId));
			if(AllPlayUtils.checkFileExisted(file)) {
				FileEntity entity = new FileEntity(file, "audio/L16");
				response.setHeader("Content-Type", "audio/L16");
				response.setEntity(entity);				
			}
		}
		
		Log.d(LOG_TAG, " [handle]- ");		
	}


	private boolean checkIfPlaylistContainsHashId(String hashId) {
		// True only when the id is a key and its path is non-null, so the File built in handle
		// never receives a null path.
		return (playlist.containsKey(hashId) && (playlist.get(hashId) != null))?true:false;				
	}

	private String extractHashId(HttpRequest request) {
		String uri = request.getRequestLine().getUri();	
		String hashId = null;
		if(AllPlayUtils.isStringNotEmpty(uri) && uri.trim().startsWith(AllPlayUtils.removeURIPatternTail("/music/*"))) {
			// Cutting at the pattern length minus one drops exactly the seven characters of
			// "/music/", so "/music/abc" gives "abc". Any query string after the id stays part of
			// it.
			hashId = uri.trim().substring("/music/*".length()-1);
			Log.d(LOG_TAG, "hashId = "+ hashId);
		}
		return hashId;
	}

}
