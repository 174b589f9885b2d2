/*
 * Sends name and value pairs to a device as a multipart form POST to /handleFileUploading.cgi and
 * reports the outcome to a listener. The multipart classes are loaded by name at runtime, and
 * error 2 is reported if they cannot be found or built. doInBackground returns true only for an
 * HTTP 200 reply on a task that is not cancelled. Otherwise errorCode holds 1 for a send failure,
 * 2 for bad input or a multipart setup failure, or 3 for cancellation, and onPostExecute passes it
 * to onFailure.
 */
package com.htc.wifidisplay.screensaver;

import android.os.AsyncTask;
import android.util.Log;

import com.htc.wifidisplay.utilities.LogUtil;

import java.io.IOException;
import java.lang.reflect.Array;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ScreenSaverCommandPostTask extends AsyncTask<BasicNameValuePair,Void,Boolean>{
	private static final String TAG = "ScreenSaverCommandPostTask";
	/**
	 * Called on the UI thread from notifyResult; onFailure gets the errorCode recorded during the
	 * background step.
	 */
	public interface PostListener{
		public void onSuccess();
		public void onFailure(int errorCode);
	}
	
	@Override
	protected Boolean doInBackground(BasicNameValuePair... params) {
		return postFormParams(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		notifyResult(result);
    }
	
	private PostListener listener = null;
	private String ipAddress = null;
	/**
	 * Set by the background step and read by notifyResult after that step finishes; it stays 0
	 * when the post succeeds.
	 */
	private int errorCode = 0;
	public ScreenSaverCommandPostTask(PostListener aListener,String ipAddress){
		Log.d(TAG, "task to " + LogUtil.protectString(ipAddress));
		listener = aListener;
		this.ipAddress = ipAddress;
	}
	
	/**
	 * Each pair becomes one string part, in argument order; a null or empty argument list fails
	 * with 2 before any network use.
	 */
	protected Boolean postFormParams(BasicNameValuePair... paramsToPost){
		boolean bSendResult = true;
        if (paramsToPost == null || paramsToPost.length <= 0) {
        	Log.e(TAG, "FilePostTask : invalid params");
        	errorCode = 2; //invalid params
        	bSendResult = false;
        } else {
    		int nParts = paramsToPost.length;
    		Class<?> partClass;
    		try {
    			partClass = Class.forName("com.android.internal.http.multipart.Part");
    		} catch (ClassNotFoundException e1) {
    			e1.printStackTrace();
    			errorCode = 2;
    			return false;
    		} 
    		// Array.newInstance builds a real Part[] array, which the constructor lookup below
    		// needs; an Object[] would not match that parameter type.
    		Object postParts = Array.newInstance(partClass, nParts); 

    		for(int i=0; i<nParts; i++){
    			//create part for each pair
                Log.d(TAG, "add pair <" + paramsToPost[i].getName() + "," + paramsToPost[i].getValue() + ">");
                try {
                	// Uses the StringPart constructor that takes two Strings, passing the pair's
                	// name and then its value.
                	Object part = Class.forName("com.android.internal.http.multipart.StringPart").getConstructor(String.class, String.class).newInstance(paramsToPost[i].getName(), paramsToPost[i].getValue()); 
                	Array.set(postParts, i, part);
				} catch (Exception e) {
					e.printStackTrace();
					errorCode = 2;
	    			return false;
				} 
            }
    		
    		//send part
        	String url = "http://" + ipAddress + "/handleFileUploading.cgi";

        	HttpClient httpClient;
        	HttpParams param = new BasicHttpParams();

        	// NO_HOST as the default proxy sends the POST straight to the device rather than
        	// through a configured proxy.
        	param.setParameter(ConnRouteParams.DEFAULT_PROXY, ConnRouteParams.NO_HOST);
        	httpClient = new DefaultHttpClient(param);
        	HttpConnectionParams.setConnectionTimeout(param, 60000);
        	HttpConnectionParams.setSoTimeout(param, 55000);

        	Object requestEntity = null;
        	try {
        		Class<?> entityClass = Class.forName("com.android.internal.http.multipart.MultipartEntity");
        		// "[L...Part;" is the JVM name of the Part array class, which selects the
        		// MultipartEntity constructor that takes Part[]. The client is shut down in this
        		// catch because its early return never reaches the finally below.
        		requestEntity = entityClass.getConstructor(Class.forName("[Lcom.android.internal.http.multipart.Part;")).newInstance(postParts); 
        	} catch (Exception e) {
        		e.printStackTrace();
        		errorCode = 2;
        		httpClient.getConnectionManager().shutdown();
        		return false;
        	}

        	HttpPost httppost = new HttpPost(url);
        	httppost.setEntity((HttpEntity)requestEntity);
        	try {
                LogUtil.logSendToDongle(TAG, url);
                HttpResponse response = httpClient.execute(httppost);
                LogUtil.logReceiveFromDongle(TAG, url);

                if (response == null) {
                	Log.e(TAG, "invalid httpResponse");
                	errorCode = 1; // send failed
                	bSendResult = false;
                } else {
                	// Cancellation is checked once the reply has arrived, so a cancelled task
                	// records 3 and fails whatever the reply status.
                	if (this.isCancelled()) {
                		errorCode  = 3;
                		bSendResult = false;
                    } else {
                        StatusLine statusLine = response.getStatusLine();
                    	if (statusLine == null || this.isCancelled()) {
                    		errorCode = 1;
                    		bSendResult = false;
                			Log.e(TAG, "send photo fail statusline = " + statusLine + ", iscancelled = " + this.isCancelled());
                        } else {
                            final int nResponseCode = statusLine.getStatusCode();

                            Log.d(TAG, "http response state "  + nResponseCode);
                            // Only exactly 200 counts as success; any other code, including other
                            // 2xx codes, records 1.
                            if (nResponseCode != 200) {
                            	errorCode = 1;
                            	bSendResult = false;
                            	Log.e(TAG, "send photo fail POST Response =" + nResponseCode);
                            } else {
                            	bSendResult = true;
                            }
                        }
                    }           
                }

            } catch (ClientProtocolException e) {   
                e.printStackTrace();
            	errorCode = 1;
            	bSendResult = false;
            	Log.e(TAG, "send photo fail ClientProtocolException");
            } catch (IOException e) {                    
                e.printStackTrace();
            	errorCode = 1;
            	bSendResult = false;
            	Log.e(TAG, "send photo fail IOException");
            } finally {
            	// Releases the client's connections on every outcome of the request.
            	httpClient.getConnectionManager().shutdown();
            }
        
        }
    	return bSendResult;
	}

    /**
     * Unboxes result, then calls onSuccess or calls onFailure with the stored errorCode.
     */
    protected void notifyResult(Boolean result){
    	Log.d(TAG, "onPostExecute " + result);
    	if(result)
    		listener.onSuccess();
    	else
    		listener.onFailure(errorCode);
    }

}
