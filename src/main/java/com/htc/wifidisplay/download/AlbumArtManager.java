/*
 * Loads album art for a URL in the background and reports each result to every listener waiting on
 * that URL. A request is posted to one worker HandlerThread. There the listener is recorded under
 * the URL, and then a cached file or a local path is decoded, or an HTTP download is queued.
 * Downloaded bitmaps come back to the worker thread to be saved, and decoded bitmaps come back
 * through the decoder callback. Both routes end in sendResultToDownloadTasks, which posts one
 * UiHandler message per waiting listener and then forgets the URL. A reference count kept by
 * getInstance and releaseInstance decides when the worker thread, cache, downloader and decoder
 * are torn down.
 */
package com.htc.wifidisplay.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.htc.wifidisplay.utilities.AsyncImageDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AlbumArtManager {
	
	/**
	 * onAlbumArtPending is called on the worker thread just before an HTTP download is queued,
	 * while onAlbumArtLoaded arrives through UiHandler with a path, a bitmap, or both null on
	 * failure.
	 */
	public interface AlbumArtListener {
		void onAlbumArtPending(String url);
		void onAlbumArtLoaded(String url, String path, Bitmap bitmap);
	}
	
	/**
	 * Created in init with no Looper argument, so it runs callbacks on the thread that made the
	 * first successful getInstance call.
	 */
	private class UiHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_ALBUM_ART_PATH:
				Bundle data = msg.getData();
				if (null == data) {
					HtcLog.error(TAG, "MSG_UPDATE_ALBUM_ART_PATH ERROR");
					break;
				}
				
				String url = data.getString(URL);
				String path = data.getString(PATH);
				Bitmap bitmap = data.getParcelable(BITMAP);
				
				// The listener travels in msg.obj because the Bundle only carries url, path and
				// bitmap; any obj that is not an AlbumArtListener, null included, is dropped
				// without a callback.
				Object listener = msg.obj;
				if (listener instanceof AlbumArtListener) {
					((AlbumArtListener)listener).onAlbumArtLoaded(url, path, bitmap);
				}
				break;
			}
		}
	}
	
	/**
	 * Callback given to the downloader; it moves each finished download onto the worker thread, so
	 * saving to the file cache runs there in order with the load runnables.
	 */
	private class ResultDispatcher implements HttpDownloader.DownloadListener {

		@Override
		public void onDownloadCompleted(String url, Bitmap bitmap, Object listener) {
			
			// save in working thread
			SaveAlbumArtRunnable saveArtRunnable = new SaveAlbumArtRunnable(url, bitmap, listener);
			if (mWorkerHandler != null)
				mWorkerHandler.post(saveArtRunnable);
		}
	}
	
	private class SaveAlbumArtRunnable implements Runnable {
		private Bitmap mBitmap;
		private String mUrl;
		private Object mListener;
		SaveAlbumArtRunnable(String url, Bitmap bitmap, Object param) {
			mBitmap = bitmap;
			mUrl = url;
			mListener = param;
		}

		@Override
		public void run() {
			if (HtcLog.debugEnabled) HtcLog.debug(TAG, "SaveAlbumArtRunnable url = " + mUrl);
			
			// Reads the field once, so a release() that nulls mFileCache partway through cannot
			// switch the cache under this run.
			FileCache fileCache = mFileCache;
			if (fileCache == null) {
				HtcLog.warn(TAG, "File cache is null return bitmap directly");
				decodeOrDispatch(mUrl, null, mBitmap, mListener);
				return;
			}
			
			// check if bitmap == null
			if (null ==  mBitmap) {
				HtcLog.warn(TAG, "bitmap is null");
				decodeOrDispatch(mUrl, null, null, mListener);
				return;
			}
			
			// The bitmap is non-null here, so decodeOrDispatch sends it out directly whatever
			// saveFile returns; the saved file is not decoded again.
			String filePathCreated = fileCache.saveFile(mUrl, mBitmap);
			// A null path still passes the bitmap on.
			decodeOrDispatch(mUrl, filePathCreated, mBitmap, mListener);
		}
	}
	
	class GetAlbumArtRunnable implements Runnable {
		private String mUrl = null;
		private Object mListener = null;
		private int mPriority = 0;
		
		GetAlbumArtRunnable(String url, Object param) {
			mUrl = url;
			mListener = param;
		}
		
		public void setPriority(int priority) {
			mPriority = priority;
		}
		@Override
		public void run() {
			
			if (HtcLog.debugEnabled) HtcLog.debug(TAG, "GetAlbumArtRunnable load mUrl = " + mUrl);
			
			// The listener is registered before any branch is taken because every outcome ends in
			// sendResultToDownloadTasks, which only notifies listeners found in the map for this
			// URL.
			DownloadTask downloadTask = new DownloadTask(mUrl, mListener);
			downloadTask.setPriority(mPriority);
			addToDownloadTaskList(downloadTask);
			
		    // check if it's already in the file cache
			FileCache fileCache = mFileCache;
			if (fileCache != null) {
				String localPath = fileCache.getFilePath(mUrl);
				if (localPath == null) {
					// check if it's remote image
					if (mUrl.startsWith(HTTP)) {
						if (mListener instanceof AlbumArtListener) {
							((AlbumArtListener) mListener).onAlbumArtPending(mUrl);
						}
						// download
						mDownloader.enqueue(downloadTask);
					} else {
						if (HtcLog.debugEnabled) HtcLog.debug(TAG, "GetAlbumArtRunnable this is local album art");
						decodeOrDispatch(mUrl, mUrl, null, mListener);
					}
				} else {
					if (HtcLog.debugEnabled) HtcLog.debug(TAG, "GetAlbumArtRunnable load path not null mUrl = ");
					decodeOrDispatch(mUrl, localPath, null, mListener);
				}
			} else {
				// Without a file cache every URL, local ones included, is sent to the downloader,
				// and no pending callback is fired.
				HtcLog.warn(TAG, "filecache is null download bitmap directly");
				// download bitmap directly
				mDownloader.enqueue(downloadTask);
			}
		} 
		
	}
	
	private Context mContext = null;
	
	private UiHandler mUiHandler = null;
	
	private ResultDispatcher mResultDispatcher = null;
	
	private FileCache mFileCache = null;
	
	private HttpDownloader mDownloader = null;
	
	private Handler mWorkerHandler = null;
	
	private HandlerThread mWorkerThread = null;
	
	private static AlbumArtManager mInstance = null;
	
	/**
	 * Number of getInstance calls not yet matched by releaseInstance; teardown happens only when
	 * it returns to exactly zero.
	 */
	private static int mRefCount = 0;
	
	private final static String TAG = "AllPlayDownloadManager";
	
	private final String PATH = "path";
	private final String URL = "url";
	private final String BITMAP = "bitmap";
	private AsyncImageDecoder imageDecoder = null;
	private HashMap<String, Set<AlbumArtListener>> mDownloadTasks = new HashMap<String, Set<AlbumArtListener>>();
	
	private final int MSG_UPDATE_ALBUM_ART_PATH =10000;
	
	private final String HTTP = "http";

	/**
	 * A null context returns null without touching the count. The application context is stored so
	 * the singleton does not hold on to the caller's context.
	 */
	public static synchronized AlbumArtManager getInstance(Context context) {

		if (null == context ) {
			HtcLog.error(TAG, "context cannot be null in createInstance");
			return null;
		}
		
		if (mInstance == null) {
			mInstance = new AlbumArtManager(context.getApplicationContext());
		}
		mRefCount ++;
		HtcLog.debug(TAG, String.format("createInstance: %d", mRefCount));
		return mInstance;
	}
	
	public static synchronized void releaseInstance() {
		--mRefCount;
		HtcLog.debug(TAG, String.format("clearInstance: %d", mRefCount));
		if (0 == mRefCount && mInstance != null) {
			mInstance.release();
			mInstance = null;
		}
	}
	
	/**
	 * Every request is posted with the same priority of 1. Calls made before getInstance, or after
	 * the last releaseInstance, only log a warning.
	 */
	public static synchronized void getAlbumArt(String url, AlbumArtListener listener) {
		if (HtcLog.debugEnabled) HtcLog.debug(TAG, "getAlbumArtPath  url = " + url);
		if (mInstance != null) {
			mInstance.startLoad(url, listener, 1);
       	} else {
       		HtcLog.warn(TAG, "Need to create instance first");
       	}
	}
	
	public static synchronized void unregisterListener(AlbumArtListener listener) {
		if (HtcLog.debugEnabled) HtcLog.debug(TAG, "unregisterListener");
		if (mInstance != null) {
			mInstance.removeListener(listener);
       	} else {
       		HtcLog.warn(TAG, "Need to create instance first");
       	}
	}
	
	private AlbumArtManager(Context context) {
		mContext = context;
		init();
	}
	
	private void init() {
		mFileCache = new FileCache(mContext);
		
		// A failed initialize leaves mFileCache null, which sends later loads and saves down their
		// no-cache branches.
		if (!mFileCache.initialize()) {
			mFileCache = null;
		}
		
		mDownloader = new HttpDownloader();
        
        mUiHandler = new UiHandler();
        
        mResultDispatcher = new ResultDispatcher();
        mDownloader.setListener(mResultDispatcher);
        
        // init worker thread
        mWorkerThread = new HandlerThread("AllPlayNonUiThread");
        mWorkerThread.start();
        mWorkerHandler = new Handler(mWorkerThread.getLooper());
        imageDecoder = new AsyncImageDecoder(mContext, new DecodeResultListener());
        imageDecoder.setEnabled(true);
	}
	
	private void startLoad(String url, AlbumArtListener listener, int priority) {

		// An empty or null URL skips the task map and the worker thread; the listener gets
		// onAlbumArtLoaded with a null path and a null bitmap.
		if (TextUtils.isEmpty(url)) {
			// url null return null path directly
			sendResultToUiHandler(url, null, null, listener);
            if (HtcLog.debugEnabled) {
                HtcLog.warn(TAG, "url is null");
   	        }
		} else {
			GetAlbumArtRunnable loadRunnable = new GetAlbumArtRunnable(url, listener);
			loadRunnable.setPriority(priority);
			if (mWorkerHandler != null)
				mWorkerHandler.post(loadRunnable);
		}
	}
	
	/**
	 * Quits the worker thread first so no queued runnable starts after the cache is cleared and
	 * the task map emptied.
	 */
	private void release() {
		HtcLog.debug(TAG, "release");
		if (mWorkerThread != null) {
			mWorkerThread.quit();
			mWorkerThread = null;
		}
		if (mFileCache != null) {
			mFileCache.clearLruCache();
			mFileCache = null;
		}
		if (mDownloader != null) {
			mDownloader.clearListener();
			mDownloader.clearPending();
		}
		
		if (mDownloadTasks != null) {
			synchronized (mDownloadTasks) {
				mDownloadTasks.clear();
			}
		}
		
		if (imageDecoder != null)
		    imageDecoder.release();
	}

    /**
     * if need decode then decode else dispatch bitmap
     */
	private void decodeOrDispatch(String url, String filePath, Bitmap bitmap, Object listener) {
		// Three cases: a bitmap is sent as is; no bitmap and no path is sent as a failure with
		// nulls; only a path is queued for decoding.
		if (bitmap != null || filePath == null) {
            // already decoded bitmap filePath == null so means decode has failed
			sendResultToDownloadTasks(url, filePath, bitmap, listener);
		} else {
		    if (imageDecoder != null) {
		        if (HtcLog.debugEnabled) HtcLog.debug(TAG, " add to decode filePath = " + filePath + " url = " + url);
		        // The trailing arguments url, filePath and listener must stay in this order,
		        // because DecodeResultListener reads them back as varags[0], [1] and [2].
		        imageDecoder.decode(0, filePath, 0, url, filePath, listener);
		    }
		}
	}
	
	/**
	 * A Set per URL means a listener that asks twice for the same URL before the result arrives is
	 * notified once.
	 */
	private void addToDownloadTaskList(DownloadTask downloadTask) {
		synchronized (mDownloadTasks) {
			if (downloadTask == null) {
				HtcLog.error(TAG, "addToDownloadTAskList downloadTask is null");
				return;
			}
			
			if (downloadTask.getUrl() == null) {
				HtcLog.error(TAG, "addToDownloadTAskList downloadTask getUrl is null");
				return;
			}
			
			if (mDownloadTasks != null) {
				String url = downloadTask.getUrl();
				Set<AlbumArtListener> listenerSet = mDownloadTasks.get(url);
				if (listenerSet != null) {
					listenerSet.add((AlbumArtListener)downloadTask.getListener());
				} else {
					listenerSet = new HashSet<AlbumArtListener>();
					listenerSet.add((AlbumArtListener)downloadTask.getListener());
					mDownloadTasks.put(url, listenerSet);
				}
			}
		}
	}
	
	/**
	 * When targetUrl is set, param is not used; only listeners still in the map for that URL are
	 * notified, so an unregistered listener receives nothing.
	 */
	private void sendResultToDownloadTasks(String targetUrl, String path,Bitmap bitmap, Object param) {

		synchronized (mDownloadTasks) {
			if (targetUrl == null) {
				HtcLog.error(TAG, "sendResultToDownloadTask url is null");
				sendResultToUiHandler(targetUrl, path, bitmap, param);
				return;
			}
			
			Set<AlbumArtListener> listenerSet = mDownloadTasks.get(targetUrl);
			if (listenerSet != null) {
				Iterator<AlbumArtListener> iterator = listenerSet.iterator();
				if (iterator != null) {
			    	 while (iterator.hasNext()) {
			    		 AlbumArtListener listener = iterator.next();
			    		 sendResultToUiHandler(targetUrl, path, bitmap, listener);
			    	 }
				}
			}
			// Removing the entry after notifying means a later request for the same URL starts a
			// fresh listener set.
			mDownloadTasks.remove(targetUrl);
			if (HtcLog.debugEnabled) HtcLog.debug(TAG, "mDownloadTaskList size = " + mDownloadTasks.size());
		}
	}
	
	/**
	 * Takes the listener out of every URL's set and drops URLs left with no listeners, so their
	 * results are delivered to no one.
	 */
	public void removeListener(AlbumArtListener listener) {
		
		synchronized (mDownloadTasks) {
			if (listener == null) {
				if (HtcLog.debugEnabled) HtcLog.warn(TAG, "unregisterListener listener is null");
				return;
			}
			
			if (mDownloadTasks != null) {
				
				ArrayList<String> removeUrlList = new ArrayList<String>();
				Set<String> urlSet = mDownloadTasks.keySet();
				if (urlSet != null) {
					Iterator<String> url_iterator = urlSet.iterator();
					if (url_iterator != null) {
				    	 while (url_iterator.hasNext()) {
				    		 String url = url_iterator.next();
				    		 if (url != null) {
				    			 Set<AlbumArtListener> listenerSet = mDownloadTasks.get(url);
				    			 if (listenerSet != null) {
				    				 listenerSet.remove(listener);
				    			 }
				    			 if (listenerSet.size() <= 0) {
				    				 removeUrlList.add(url);
				    			 }
				    		 }
				    	 }
					}
				}
				// URLs are removed after the keySet loop, because removing them from the map
				// during that iteration would throw ConcurrentModificationException.
				int removeSize = removeUrlList.size();
				for (int i = 0; i < removeSize; ++i) {
					String url = removeUrlList.get(i);
					mDownloadTasks.remove(url);
				}
				if (HtcLog.debugEnabled) HtcLog.warn(TAG, "unregisterListener listener remove listeners size = " + removeSize);
			}
		}
	}
	
	private void sendResultToUiHandler(String url, String path, Bitmap bitmap, Object param) {
		
		if (mUiHandler != null) {
			if (HtcLog.debugEnabled) HtcLog.debug(TAG, "sendResultToUiHandler url = " + url);
			Message msg = mUiHandler.obtainMessage(MSG_UPDATE_ALBUM_ART_PATH);
			Bundle arg = new Bundle();
			arg.putString(URL, url);
			arg.putString(PATH, path);
			arg.putParcelable(BITMAP, bitmap);
			msg.setData(arg);
			msg.obj = param;
			mUiHandler.sendMessage(msg);
		}
	}
	
	 /**
	  * Receives decoder output and sends it down the same fan-out path as a downloaded bitmap; a
	  * null bmp reaches listeners as a failed load.
	  */
	 class DecodeResultListener implements com.htc.wifidisplay.utilities.DecodeCallback {

        @Override
        public void onImageDecoded(int token, Bitmap bmp, long time, Object... varags) {
  
            if (mUiHandler != null) {
                if (varags != null) {
                    String url = (String)varags[0];
                    String filePath = (String)varags[1];
                    Object listener = varags[2];
                    if (HtcLog.debugEnabled) HtcLog.debug(TAG, "onImageDecoded url = " + url + " filePath = " + filePath);
                    sendResultToDownloadTasks(url, filePath, bmp, listener);
                } else {
                    HtcLog.error(TAG, "onImageDecoded varags is null");
                }
            }
        }
	 }

}
