/*
 * Serves HTTP requests on one accepted connection with the HttpService and HttpContext taken from
 * its WebServer. run calls handleRequest, one request and response per call, until the thread is
 * interrupted, the connection closes or isRunning is false; any protocol or I/O exception ends the
 * loop, and the finally block always shuts the connection down.
 */
package com.htc.wifidisplay.engine.service.http;

import android.util.Log;

import java.io.IOException;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpService;

public class WorkerThread extends Thread {
	private static final String LOG_TAG = "WorkerThread";
	private DefaultHttpServerConnection conn;
	private BasicHttpContext httpContext;
	private HttpService httpService;
	private boolean isRunning = false;

	public WorkerThread(final WebServer webServer, final DefaultHttpServerConnection conn) {
		// Copied once here, so a later stopThread on the server does not reach this worker.
		isRunning = webServer.isRunning;
		httpService = webServer.httpService;
		this.conn = conn;
		this.httpContext = webServer.httpContext;
	}

	public void run() {
		Log.d(LOG_TAG, "New connection thread");
		try {
			if ((conn != null) && (httpContext != null) && (httpService != null)) {
				while (!Thread.interrupted() && conn.isOpen() && isRunning) {
					httpService.handleRequest(conn, httpContext);
				}
			}
		} catch (ConnectionClosedException closed) {
			closed.printStackTrace();
		} catch (IOException iO) {
			iO.printStackTrace();
		} catch (HttpException http) {
			http.printStackTrace();
		} finally {
			// Terminate connection
			try {
				if (conn != null) {
					conn.shutdown();
				}
			} catch (IOException ignore) {
			}
		}
	}
}
