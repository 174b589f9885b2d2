/*
 * Runs on its own thread to turn a list of content URIs into JPEG copies in the app cache
 * directory, each no larger than 720 pixels on its shorter side. run checks its inputs, resolves
 * each URI to a file path through the content resolver, and then convertFiles converts the files
 * one by one on this thread. Each converted file is reported to the handler as a message with what
 * 12341 and the path in obj. The run ends with a message with what 12342, whose arg1 is 0 after
 * the loop or -1 when setup fails.
 */
package com.htc.wifidisplay.screensaver;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FileConverter extends Thread {
	/**
	 * A weak reference, so the thread does not keep the context alive; if the context has been
	 * collected before run reads it, the run reports -1 and stops.
	 */
	private WeakReference<Context> contextRef = null;
	private ArrayList<Uri> uris = null;
	private Handler handler = null;
    /**
     * Appended to the base name of every output file, whatever the source format.
     */
    private final String extension = ".jpg";
	public FileConverter(Context context,ArrayList<Uri> uris,Handler handler){
		contextRef = new WeakReference<Context>(context);
		this.uris = uris;
		this.handler = handler;
	}

	@Override
	public void run() {
		// No Runnable is passed to the Thread constructor, so Thread.run has nothing further to
		// invoke here.
		super.run();
		
		// Each early exit sends a single -1 completion message and no per-file messages.
		if (uris == null || uris.isEmpty()) {
			Log.e("FileConverter", "invalid file uri list");
			notifyConvertComplete(-1);
			return;
		}

		// Get mContext
		if (contextRef == null) {
			Log.e("FileConverter", "invalid context (weakreference)");
			notifyConvertComplete(-1);
			return;
		}

		Context mContext = contextRef.get();

		if (mContext == null) {
			Log.e("FileConverter", "invalid context");
			notifyConvertComplete(-1);
			return;
		}

		// Get File paths
		String[] arrFiles = getFilePaths(mContext,uris);

		// Convert files
		if (arrFiles == null || arrFiles.length == 0) { //contain null
			Log.e("FileConverter", "startSendPhotoTask : fail when retrieve file path list");
			notifyConvertComplete(-1);
			return;
		}
		
		// arrFiles can still hold null slots for URIs that could not be resolved; convertFile
		// answers each one with a -1 completion message, and the loop then moves to the next file.
		convertFiles(mContext, arrFiles);
	}
	
	/**
	 * Reads the image size without decoding pixels, then decodes it subsampled by an integer
	 * factor and scales it exactly to the target size. It writes the result to the cache as JPEG
	 * at quality 80. Success reports the new path. A compression or write failure reports the
	 * source path instead. Invalid input sends a -1 completion message and no file message.
	 */
	private void convertFile(Context context, String strFile) {
		String strNewFileName;
		
		if (strFile == null) {
			Log.e("FileConverter", "convertLargeFile null source path");
			notifyConvertComplete(-1);
			return;
		}
		
		// The output name is the cache directory plus the part from the last slash up to the last
		// dot, so "/sdcard/DCIM/a.png" becomes cacheDir + "/a.jpg"; keeping the slash supplies the
		// path separator.
		int nIndexBegin = strFile.lastIndexOf("/");
        int nIndexEnd = strFile.lastIndexOf(".");
        // A dot before the last slash belongs to a directory, not an extension, so the whole file
        // name is kept: "/d.x/photo" gives "/photo.jpg".
        if (nIndexEnd <= nIndexBegin) {
        	nIndexEnd = strFile.length();
        }
        String strTemp = context.getCacheDir() + strFile.substring(nIndexBegin, nIndexEnd) + extension;
        strNewFileName = strTemp;
        if (strNewFileName == null || strNewFileName.trim().length() <= 0) {
        	Log.e("FileConverter", String.format("convertLargeFile invalid path: %s", strNewFileName));            
        	notifyConvertComplete(-1);
            return;
        }
        
        final int IMAGE_MAX_WIDTH = 720;  
        final int IMAGE_MAX_HEIGHT = 720;
        boolean bPicUpdated = false;
        int nSF = 1;

        int nTargetW = -1;
        int nTargetH = -1;
        
        // Check, if resizing is needed
        BitmapFactory.Options optBasic = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; when
        // decoding fails they are not positive, which the check below catches.
        optBasic.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(strFile, optBasic);                   
        int nOrgW = optBasic.outWidth;
        int nOrgH = optBasic.outHeight;

        Log.d("FileConverter", "convertLargeFile image W: " + nOrgW + ", H: " + nOrgH);
        
        if (nOrgW <= 0 || nOrgH <= 0) {
        	Log.e("FileConverter", "convertLargeFile invalid metrics retrieved for the bitmap");
        	notifyConvertComplete(-1);
            return;
        }
        
        // The shorter side is limited to 720: landscape images are checked by height, portrait and
        // square ones by width. Example 4000x3000: nSF = 3000/720 = 4, target 4000*720/3000 = 960
        // by 720. Example 1080x1920: nSF = 1, target 720 by 1920*720/1080 = 1280. Otherwise nSF
        // stays 1 and there is no resize.
        if(nOrgW > nOrgH) {
        	//720p limitation
        	if(nOrgH > IMAGE_MAX_HEIGHT) {
        		bPicUpdated = true;
        		nSF = nOrgH/IMAGE_MAX_HEIGHT;
        		nTargetW = (nOrgH > IMAGE_MAX_HEIGHT) ? (nOrgW * IMAGE_MAX_HEIGHT / nOrgH) : nOrgW;  
                nTargetH = (nOrgH > IMAGE_MAX_HEIGHT) ? IMAGE_MAX_HEIGHT : nOrgH;
        	}
        } else {
        	//720p limitation
        	if(nOrgW > IMAGE_MAX_WIDTH) {
        		bPicUpdated = true;
        		nSF = nOrgW/IMAGE_MAX_WIDTH;
        		nTargetW = (nOrgW > IMAGE_MAX_WIDTH) ? IMAGE_MAX_WIDTH : nOrgW;
                nTargetH = (nOrgW > IMAGE_MAX_WIDTH) ? (nOrgH * IMAGE_MAX_WIDTH / nOrgW) : nOrgH;
        	}
        }        
        
                
        // Decode
        optBasic.inJustDecodeBounds = false;
        // The sample factor only cuts memory use while decoding, and the decoder may round it to a
        // power of two, so the exact size comes from the scaling step below.
        optBasic.inSampleSize = nSF;        
        Bitmap bmpRet = BitmapFactory.decodeFile(strFile, optBasic);
		
		
        
        if (bmpRet == null) {
        	Log.e("FileConverter", String.format("null bitmap from %s", strFile));
        	notifyConvertComplete(-1);
            return;
        }
        
        Log.d("FileConverter", String.format("convertLargeFile bitmap W: %d, H: %d, inSampleSize: %d", bmpRet.getWidth(), bmpRet.getHeight(), nSF));
        
        // Resize
        if (bPicUpdated) {
        	Log.d("FileConverter", String.format("convertLargeFile resize (W, H) from (%d, %d) to (%d, %d)",
        			bmpRet.getWidth(), bmpRet.getHeight(), nTargetW, nTargetH));
        	Bitmap bmpOrg = bmpRet;
        	Bitmap bmpNewRet = Bitmap.createScaledBitmap(bmpRet, nTargetW, nTargetH, true);
        	bmpRet = bmpNewRet;
        	// After resizing, the origin bitmap should be recycled, unless the scaled one is the same object.
        	if (bmpOrg != bmpRet) {
        		bmpOrg.recycle();
        	}
        }
        
        if (bmpRet == null) {
        	Log.e("FileConverter", "convertLargeFile invalid bitmap");
        	notifyConvertComplete(-1);
        	return;
        }
        
        Log.d("FileConverter", String.format("convertLargeFile final bitmap W: %d, H: %d", bmpRet.getWidth(), bmpRet.getHeight()));
        
        // .JPG
        boolean bCompressSucceed = false;
        
        FileOutputStream fosCache = null;
        try {
        	// FileOutputStream truncates any existing file of that name, so sources that share a
        	// base name write to the same cache path.
        	fosCache = new FileOutputStream(strNewFileName);
			bmpRet.compress(Bitmap.CompressFormat.JPEG, 80, fosCache);
			fosCache.flush();
			bCompressSucceed = true;
		} catch (OutOfMemoryError e) {
			Log.e("FileConverter", e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("FileConverter", e.getMessage());
			e.printStackTrace();
		} finally {	
			if (fosCache != null) {
				try {
					fosCache.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The bitmap is recycled on every path once writing ends, whether it succeeded or not.
			bmpRet.recycle();
		}
		
        if (bCompressSucceed) {
        	notifyFileConverted(strNewFileName);
        } else {
        	notifyFileConverted(strFile);
        }
	}
	
	/**
	 * The 0 completion is sent after every entry has been attempted, even if some entries already
	 * sent -1 completions.
	 */
	private void convertFiles(Context context, String... arrFiles){
		for (String strFile : arrFiles) {
            Log.d("FileConverter", "strFile = " + strFile);
            convertFile(context, strFile);
		}
        notifyConvertComplete(0);
	}
	
	private void notifyFileConverted(String strFile) {
		Log.d("FileConverter", "notifyFileConvertedEvent " + strFile + ", mFileConvertTaskHandler = " + handler);
		Message message = new Message();
		message.what = 12341;
		message.obj = strFile;
		if(handler != null)
            handler.sendMessage(message);

	}
	
    private void notifyConvertComplete(int errorcode) {
    	Log.d("FileConverter", "notifyFileConvertComplete " + errorcode + ", mFileConvertTaskHandler = " + handler);
    	Message message = new Message();
    	message.what = 12342;            
    	message.arg1 = errorcode;
    	if(handler != null)
    		handler.sendMessage(message);            
    }
    
    /**
     * Queries the DATA column, the file-system path, for each URI. The array has one slot per URI,
     * in the same order. A slot stays null when the query returns no row. The method returns null
     * only for a null or empty list.
     */
    private String[] getFilePaths(Context context,ArrayList<Uri> bundleFileUri){
    	String[] arrFiles = null;
    	if (bundleFileUri == null || bundleFileUri.isEmpty()) {
    		Log.e("FileConverter", "getFilePathList invalid listFileUri " + bundleFileUri);	            
    	}else{
    		final int nCount = bundleFileUri.size();
    		arrFiles = new String[nCount];

    		for (int i = 0; i < nCount; i++) {
    			Uri uri = bundleFileUri.get(i);
    			Cursor c  = context.getContentResolver().query(uri, new String[]{ MediaStore.MediaColumns.DATA }, null, null, null);
    			if (c != null && c.getCount() > 0 && c.moveToFirst()) {
    				c.moveToFirst();
    				String sourcePath = c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA));
    				arrFiles[i] = sourcePath;

    				Log.d("FileConverter", "add file to send " + arrFiles[i]);
    			} else {
    				Log.e("FileConverter", "startSendPhotoTask invalid uri " + uri);
    			}

    			// Closing the cursor on each pass keeps cursors from piling up over long lists.
    			if (c != null && !c.isClosed()) {
    				c.close();
    			}
    		}
    	}
    	return arrFiles;
    }

    
}
