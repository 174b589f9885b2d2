/*
 * Tears down the AllPlay service's worker state on this handler's thread. It interrupts and waits
 * on the notification and broadcast threads, stops the SDK, then releases and drops the manager
 * and binder. Last, it quits its own looper and clears releaseHandler.
 */
package com.htc.wifidisplay.engine.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class ReleaseHandler extends Handler {

    //Fields
    final AllPlayService service;

    //Constructors
    public ReleaseHandler(AllPlayService factory, Looper looper) {
        super(looper);
        service = factory;
    }

    //Methods
    @Override
    public void handleMessage(Message msg) {
        Log.d(AllPlayService.LOG_TAG, " [ReleaseHandler] [handleMessage]");

        if (service.notifThread != null) {
            service.notifThread.interrupt();

            try {
                Log.d(AllPlayService.LOG_TAG, " [ReleaseHandler] [notifThread] finishing");
                // Waits at most 5000 ms (5*1000); if the thread is still alive after that,
                // teardown goes on regardless.
                service.notifThread.join(5*1000);
                Log.d(AllPlayService.LOG_TAG, " [ReleaseHandler] [notifThread] finished");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (service.broadcastThread != null) {
            service.broadcastThread.interrupt();

            try {
                Log.d(AllPlayService.LOG_TAG, " [ReleaseHandler] [broadcastThread] finishing");
                service.broadcastThread.join(5*1000);
                Log.d(AllPlayService.LOG_TAG, " [ReleaseHandler] [broadcastThread] finished");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        service.stopAllPlaySDK();

        if (service.mAllPlayManager != null) {
            service.mAllPlayManager.release();
        }

        // Both references are nulled after release, so null checks on them elsewhere, such as the
        // manager check in HttpLPCMServiceConnection, skip the released objects.
        service.mAllPlayManager = null;
        service.serviceBinder = null;

        Log.d(AllPlayService.LOG_TAG, " [ReleaseHandler] Stop ReleaseThread Self");
        if (service.releaseHandler != null) {
            // Quitting ends this handler's own looper once this message returns, and any messages
            // still queued on it are discarded.
            if(service.releaseHandler.getLooper()!=null)
                service.releaseHandler.getLooper().quit();
            service.releaseHandler = null;
        }

        Log.d(AllPlayService.LOG_TAG, " [ReleaseHandler] Finished");
    }
}
