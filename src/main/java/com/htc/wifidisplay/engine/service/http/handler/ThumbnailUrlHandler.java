/*
 * Serves thumbnail images over HTTP by hash id. handle reads the id after the thumbnail prefix of
 * the request URI and looks it up in the id-to-path map, which refreshThumbnailList can replace.
 * It returns an existing file with a MIME type taken from the image header. Requests with no id,
 * no map, an unknown id or no file on disk get no entity. A public overload pulls the same id out
 * of a full address string.
 */
package com.htc.wifidisplay.engine.service.http.handler;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;

import java.io.File;
import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.FileEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class ThumbnailUrlHandler implements HttpRequestHandler {
	
	private String LOG_TAG = "ThumbnailUrlHandler";
	Map<String, String> thumbnailList;
	
	public ThumbnailUrlHandler(Map<String, String> thumbnailList) {
		this.thumbnailList = thumbnailList;
	}
	
	public void refreshThumbnailList(final Map<String, String> thumbnailList){
		this.thumbnailList = thumbnailList;
	}
	
	@Override
	public void handle(HttpRequest request, HttpResponse response, HttpContext context) {	
		Log.d(LOG_TAG, " [handle]+ ");
		
		// get the hashId from the request URI
		String hashId = extractHashId(request);
		
		// check if thumbnailList contains the hashId
		if(hashId == null)
			Log.d(LOG_TAG, " [handle] hashId == null ");
		else if(thumbnailList == null) {
			Log.d(LOG_TAG, " [handle] thumbnailList == null");
		}else if(checkIfThumbnailListContainsHashId(hashId)){
			// create entity to be used by response object
			File file = new File(thumbnailList.get(hashId));
			if(AllPlayUtils.checkFileExisted(file)) {
				String contentType = getImageContentType(file);
				FileEntity entity = new FileEntity(file, contentType);
				response.setHeader("Content-Type", contentType);
				response.setEntity(entity);				
			}
		}
		
		Log.d(LOG_TAG, " [handle]- ");		
	}


	private String getImageContentType(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, only the image header is decoded, so outMimeType is filled
		// without loading the pixels into memory.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		// When BitmapFactory does not recognize the file format, outMimeType stays null and the
		// generic binary type is sent instead.
		return (options.outMimeType != null) ? options.outMimeType : "application/octet-stream";
	}

	private boolean checkIfThumbnailListContainsHashId(String hashId) {
		return (thumbnailList.containsKey(hashId) && (thumbnailList.get(hashId) != null))?true:false;				
	}

	private String extractHashId(HttpRequest request) {
		String uri = request.getRequestLine().getUri();	
		String hashId = null;
		if(AllPlayUtils.isStringNotEmpty(uri) && uri.trim().startsWith(AllPlayUtils.removeURIPatternTail("/thumbnail/*"))) {
			// Length minus one strips the eleven characters of "/thumbnail/", so "/thumbnail/abc"
			// gives "abc".
			hashId = uri.trim().substring("/thumbnail/*".length()-1);
			Log.d(LOG_TAG, "hashId = "+ hashId);
		}
		return hashId;
	}
	
	public String extractHashId(String deviceAddress) {
		String hashId = null;
		// Unlike the request variant, this accepts the prefix anywhere in the string and cuts from
		// its first occurrence, so "x/thumbnail/abc" yields "abc".
		int startIndex = deviceAddress.trim().indexOf(AllPlayUtils.removeURIPatternTail("/thumbnail/*"));
		if(AllPlayUtils.isStringNotEmpty(deviceAddress) && startIndex != -1) {
			
			hashId = deviceAddress.substring(startIndex).trim().substring("/thumbnail/*".length()-1);
			Log.d(LOG_TAG, "hashId = "+ hashId);
		}
		return hashId;
	}

}
