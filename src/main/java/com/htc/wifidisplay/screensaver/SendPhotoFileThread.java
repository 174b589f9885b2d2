package com.htc.wifidisplay.screensaver;

import android.util.Log;

import com.htc.wifidisplay.utilities.LogUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * A thread to send photo file to dongle
 *
 */
public class SendPhotoFileThread extends Thread {

    private static final String TAG = "SendPhotoFileThread";

    private static final String URL_FILE_UPLOADING = "/handleFileUploading.cgi";

    /**
     * Cleared from other threads by terminate or setListener while run may be using it. run checks
     * for null before each call.
     */
    private FilePostTaskListener mListener = null;
    /**
     * Guarded by its own lock. addFile appends to it and run drains it.
     */
    private ArrayList<String> mListFiles = null;
    private String mStrDongleIP = null;
    // 0 on success, 1 on network error, 2 on invalid parameter, 3 when aborted
    private int mErrorCode = 0;
    private boolean mTerminated = false;
    private boolean mFinishWhenEmpty = false;
    /**
     * Number of photos put into parts so far, across all batches. It also names the parts, so
     * names run PIC_0, PIC_1 and on across requests, with 30 as the total cap.
     */
    private int mProcessedCount = 0;

    /**
     * A Constructor
     *
     * @param listener  the listener
     * @param dongleIP  IP of dongle
     */
    public SendPhotoFileThread(FilePostTaskListener listener, String dongleIP) {
        Log.d(TAG, "task to " + LogUtil.protectString(dongleIP));
        mListener = listener;
        mStrDongleIP = dongleIP;
        mListFiles = new ArrayList<String>();
        mTerminated = false;
        mFinishWhenEmpty = false;
        mErrorCode = 0;
        mProcessedCount = 0;
    }

    /**
     * Add a file to make post queue
     * @param strFileFullPath    full path of the file to post
     */
    public void addFile(String strFileFullPath) {
        if (mListFiles == null) {
            Log.e(TAG, "addFile : invalid mListFiles");
            return;
        }

        synchronized (mListFiles) {
            mListFiles.add(strFileFullPath);
        }

        //notify
        synchronized (this) {
            // Uses the thread's own monitor rather than the list lock. It wakes run if run is
            // waiting on an empty queue.
            notify();
        }
        Log.d(TAG, "file " + strFileFullPath + " added and notify");
    }

    /**
     * Set if the task will terminate when all files are posted
     *
     * @param bFinishWhenEmpty    true if terminate when the queue is empty
     */
    public void setFinishWhenEmpty(boolean bFinishWhenEmpty) {
        // With this set, run returns after the queue is drained. Without it, run keeps waiting for
        // more files.
        mFinishWhenEmpty = bFinishWhenEmpty;
        // wake the thread in case it already waits on an empty queue
        synchronized (this) {
            notify();
        }
    }

    /**
     * Thread main task
     */
    @Override
    public void run() {
        // Each pass drains the queue and posts it as one request. A failed batch is reported and
        // the loop goes on, so onError can come more than once and still be followed by
        // onPostComplete.
        while (!mTerminated) {
            Log.d(TAG, "prepare to post " + mListFiles.size() + " files");
            // The copy is taken under the lock, so addFile is not blocked during the network post.
            ArrayList<String> listTmp = new ArrayList<String>();
            synchronized (mListFiles) {
                for (String strFile : mListFiles) {
                    Log.d(TAG, "add file " + strFile + " to send");
                    listTmp.add(strFile);

                }
                mListFiles.clear();
            }
            if(!listTmp.isEmpty())
            {
                if (!postFiles(listTmp)) {
                    Log.e(TAG, "post files error");
                    FilePostTaskListener listener = mListener;
                    if (null != listener) {
                        listener.onError(mErrorCode);
                    }
                }
                // continue post file while the queue is not empty
                continue;
            } else if(mFinishWhenEmpty && null != mListener) {
                //queue is empty, post complete
                mListener.onPostComplete();
                return;
            } else{
                //queue is empty, but task continue, so wait for notify
                synchronized (this) {
                    try {
                        if (!mTerminated) {
                            boolean bEmpty;
                            synchronized (mListFiles) {
                                bEmpty = mListFiles.isEmpty();
                            }
                            if (bEmpty && !(mFinishWhenEmpty && null != mListener)) {
                                this.wait();
                            }
                        } else {
                            Log.d(TAG, "FILE POST TASK ABORT B");
                            // terminate clears the listener first, so this report goes out only if
                            // setListener was called afterwards.
                            mErrorCode = 3;
                            if (null != mListener) {
                                mListener.onError(mErrorCode);
                            }

                            return;
                        }
                    } catch (InterruptedException e) {
                        // An interrupt is only logged; the loop then checks the flag and the queue
                        // again.
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached once mTerminated is seen at the top of the loop.
        mErrorCode = 3;
        if (null != mListener) {
            mListener.onError(mErrorCode);
            Log.d(TAG, "FILE POST TASK ABORT A");
        }

    }

    /**
     * Terminate the post task
     */
    public void terminate() {
        Log.d(TAG, "SendPhotoFileThread : terminateThread");
        // Cleared before the flag is set, so a thread stopping now reports nothing.
        mListener = null;
        mTerminated = true;
        synchronized (this) {
            // notify thread to abort
            this.notify();
        }
    }

    public void setListener(FilePostTaskListener listener) {
        mListener = listener;
    }

    /**
     * Post files
     *
     * @param listFiles    the file name list
     * @return  false if error occurred, true otherwise
     */
    private boolean postFiles(ArrayList<String> listFiles) {
        // Sends at most 30 minus mProcessedCount files of the batch in one multipart POST, and the
        // rest of the batch is dropped. For example, with 28 already sent and 5 queued, nCount is
        // 2 and 3 are never sent. Once 30 have been sent, every later batch fails with code 2.
        boolean result = false;
        if(mStrDongleIP == null || mStrDongleIP.isEmpty()) {
            Log.e(TAG, "postFiles : invalid mStrDongleIP = " + LogUtil.protectString(mStrDongleIP));
            mErrorCode = 2;
            return false;
        }

        if (listFiles == null || listFiles.isEmpty()) {
            Log.e(TAG, "postFiles : invalid listFiles = " + listFiles);
            mErrorCode = 2;
            return false;
        }

        // Create parts for all file parts, at most 30 photos are sent in total.
        int nCount = Math.min(listFiles.size(), 30 - mProcessedCount);
        if (nCount <= 0) {
            Log.e(TAG, "postFiles : invalid nCount = " + nCount);
            mErrorCode = 2;
            return false;
        }

        Log.d(TAG, "postFiles processed count " + mProcessedCount + ", nCount = " + nCount);

        Class<?> clzPart;
        Object oPartArray;
        try {
            // The multipart classes are platform-internal and loaded by reflection. If they cannot
            // be loaded, the batch fails with code 2.
            clzPart = Class.forName("com.android.internal.http.multipart.Part");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            mErrorCode = 2;
            return false;
        }

        try {
            // Sized for nCount. A missing file is skipped and does not advance
            // mProcessedCount, so the next file takes its name: files 0 and 2 present and file 1
            // missing give PIC_0, PIC_1.
            oPartArray = Array.newInstance(clzPart, nCount);
            int nParts = 0;

            for (int i = 0; i < nCount; i++) {
                String strFile = listFiles.get(i);
                File fileToSend = new File(strFile);
                if (!fileToSend.exists()) {
                    Log.w(TAG, "file does not exists " + strFile);
                    continue;
                }
                String strPart = String.format("PIC_%d", mProcessedCount);
                Log.d(TAG, "add file part " + strPart);

                Class<?> clzFilePart = Class.forName("com.android.internal.http.multipart.FilePart");
                Constructor<?> constructor = clzFilePart.getConstructor(String.class, File.class);
                Object filePart = constructor.newInstance(strPart, fileToSend);
                Array.set(oPartArray, nParts++, filePart);

                mProcessedCount ++;
            }
            if (nParts < nCount) {
                oPartArray = Arrays.copyOf((Object[]) oPartArray, nParts);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mErrorCode = 2;
            return false;
        }

        HttpClient httpClient = null;
        try {
            HttpParams httpParameters = new BasicHttpParams();

            // Connect directly, without a proxy
            httpParameters.setParameter(ConnRoutePNames.DEFAULT_PROXY,
                    ConnRouteParams.NO_HOST);
            httpClient = new DefaultHttpClient(httpParameters);

            // Allows 60 s to connect and 55 s between data reads.
            int timeoutConnection = 60000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = 55000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            Class<?> clzMultipartEntity;
            Object oMultipartEntity;
            try {
                clzMultipartEntity = Class.forName("com.android.internal.http.multipart.MultipartEntity");
                // The constructor takes a Part[], which is looked up by its array type name.
                Constructor<?> constructor = clzMultipartEntity.getConstructor(Class.forName("[Lcom.android.internal.http.multipart.Part;"));
                oMultipartEntity = constructor.newInstance(oPartArray);


            } catch (Exception e1) {
                e1.printStackTrace();
                mErrorCode = 2;
                return false;
            }

            // Plain HTTP to the dongle's IP on the default port.
            String url = "http://" + mStrDongleIP + URL_FILE_UPLOADING;
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity((HttpEntity) oMultipartEntity);

            LogUtil.logSendToDongle(TAG, url);
            final HttpResponse response = httpClient.execute(httpPost);
            LogUtil.logReceiveFromDongle(TAG, url);

            if (null  == response) {
                Log.e(TAG, "invalid httpResponse");
                mErrorCode = 1;
                return false;
            }
            StatusLine statusLine = response.getStatusLine();
            if (null == statusLine) {
                mErrorCode = 1;
                Log.e(TAG, "send photo fail statusline = " + statusLine);
                return false;
            }
            int nState = statusLine.getStatusCode();

            Log.d(TAG, "http response state " + nState);
            // Only 200 counts as success; any other status gives code 1.
            if (nState != HttpStatus.SC_OK) {
                // POST request not successful
                mErrorCode = 1;
                Log.e(TAG, "send photo fail POST Response =" + nState);
                return false;
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            mErrorCode = 1;
            Log.e(TAG, "send photo fail ClientProtocolException");
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            mErrorCode = 1;
            Log.e(TAG, "send photo fail IOException");
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure is treated as bad input (code 2), not as a network error.
            mErrorCode = 2;
            return false;
        } finally {
            if (null != httpClient) {
                httpClient.getConnectionManager().shutdown();
            }
        }

        // Reset so a success after an earlier failed batch leaves no stale code.
        mErrorCode = 0;
        result = true;
        return result;
    }

    /**
     * A interface used to notify file post status to upper layer
     *
     */
    public interface FilePostTaskListener {
        /**
         * Notify the task is completed successfully
         */
        void onPostComplete();

        /**
         * Notify error occurred
         *
         * @param nErrorIndex    the error code
         */
        void onError(int nErrorIndex);
    }
}
