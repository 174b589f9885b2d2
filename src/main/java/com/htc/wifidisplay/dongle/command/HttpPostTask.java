/*
 * Posts each CommandRequest's parameters as a URL-encoded form to its URL, one after another on a
 * background thread through a single HttpClient. Errors go to the listener's onError from that
 * worker thread as they happen. After the loop, onPostExecute on the UI thread calls onComplete
 * with the constructor's code only if at least one request got HTTP 200.
 */
package com.htc.wifidisplay.dongle.command;

import android.os.AsyncTask;

import com.htc.wifidisplay.utilities.LogUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpPostTask extends AsyncTask<CommandRequest, Void, Void> {

    private String TAG = "PostTask";

    protected CommitCallback listener;

    /**
     * Set once and never cleared, so one 200 among several requests still triggers onComplete even
     * if others failed.
     */
    private boolean succeeded = false;

    protected int resultCode;

    /**
     * The code is not used for the requests themselves; it is only handed back through onComplete.
     */
    public HttpPostTask(CommitCallback l, int code) {
        listener = l;
        resultCode = code;
    }

    @Override
    protected Void  doInBackground(CommandRequest... requests) {
        HttpResponse httpResponse = null;
        HttpClient  httpClient = null;
        StatusLine  responseStatus = null;
        int         statusCode = 0;
        ResponseHandler<String> responseHandler = new BasicResponseHandler();
        String content;
        HttpParams httpParameters = new BasicHttpParams();
        // Connect directly, bypassing any default proxy
        httpParameters.setParameter("http.route.default-proxy", ConnRouteParams.NO_HOST);
        // The connect timeout is 60 s and the socket timeout is 55 s; expiry throws and ends the
        // loop through the catch below.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
        HttpConnectionParams.setSoTimeout(httpParameters, 55000);

        httpClient = new DefaultHttpClient(httpParameters);

        for(CommandRequest req : requests) {
            HttpPost post;
            // Logged before the cancellation check, so a URL is logged even when its request is
            // then skipped.
            LogUtil.logSendToDongle(TAG, req.getUrl());
            // Cancellation is polled between each step; breaking out still reaches the shutdown
            // below.
            if(isCancelled())
                break;
            post = new HttpPost(req.getUrl());
            try {

                post.setEntity(new UrlEncodedFormEntity(req.getParams()));
                if(isCancelled())
                    break;
                httpResponse = httpClient.execute(post);
                if(isCancelled())
                    break;
                if(httpResponse.getStatusLine() != null && !isCancelled()) {
                    responseStatus = httpResponse.getStatusLine();
                    statusCode = responseStatus.getStatusCode();
                    if(statusCode == HttpStatus.SC_OK) {
                        // The body is read into a string only for logging.
                        content = responseHandler.handleResponse(httpResponse);

                        succeeded = true;
                        LogUtil.logValue(TAG, "POST Response",content);
                    } else {
                        // A non-200 status is reported but the loop moves on to the next request,
                        // unlike an exception.
                        listener.onError("HTTP_POST_ERROR");
                    }

                } else {
                    listener.onError("HTTP_POST_ERROR");
                }
            } catch(Exception ex) {
                // The message may be null; the first exception stops all remaining requests.
                listener.onError(ex.getMessage());
                LogUtil.logException(TAG, ex);
                break;
            }

        }

        // Releases pooled connections once per task, after all requests or an early break.
        httpClient.getConnectionManager().shutdown();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // AsyncTask skips this on cancellation, so a cancelled task never calls onComplete.
        reportResult(result);
    }

    /**
     * Nothing is reported when no request succeeded, since failures already went through onError.
     */
    protected void reportResult(Void result) {
        if(succeeded)
            listener.onComplete(resultCode);
    }
}
