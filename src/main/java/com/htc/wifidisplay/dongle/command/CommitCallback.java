package com.htc.wifidisplay.dongle.command;

/**
 * Results of an HttpPostTask. onError runs on the worker thread, onComplete on the main thread.
 */
public interface CommitCallback {
    void onComplete(int commitedFlag);
    void onError(String errMsg);
}
