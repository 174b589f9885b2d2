/*
 * Holds one queued download's URL, listener, priority and creation time in elapsedRealtime
 * milliseconds. The URL and listener are fixed when the task is built; only the priority can be
 * set later.
 */
package com.htc.wifidisplay.download;

import android.os.SystemClock;

public class DownloadTask {
	
	private long startTime = 0;
	
	private int priority = 0;
	
	private String url;
	
	private Object listener = null;
	
	private int requestCount = 0;
	
	public DownloadTask(String url, Object listener) {
		this.startTime = SystemClock.elapsedRealtime();
		
		this.url = url;
		this.listener = listener;
	}
	
	public void setPriority(int priority) {
		this.priority = priority;
	}
	
	public int getPriority() {
		return this.priority;
	}
	
	public String getUrl() {
		return url;
	}
	
	public long getStartTime() {
		return startTime;
	}
	
	public Object getListener() {
		return listener;
	}
	
	/**
	 * Each call adds one to the count, so the first call returns true and every later call returns
	 * false.
	 */
	public boolean isFirstRequest() {
		requestCount ++;
		if (requestCount <= 1) {
			return true;
		}
		return false;
	}
}
