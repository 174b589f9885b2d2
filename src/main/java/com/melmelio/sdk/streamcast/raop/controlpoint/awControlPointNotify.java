package com.melmelio.sdk.streamcast.raop.controlpoint;

import android.os.Handler;

//a thread that waits indefinitely for a command to be added to the commandhandler
//and then asks the handler thread to perform the command handling
class awControlPointNotify extends Thread {

    private volatile boolean mfRunning = true;
    private awControlPoint mControlPoint = null;
    private Handler mHandler = null;

    /**
     * The constructor starts the thread, so it runs as soon as it is built.
     */
    awControlPointNotify(awControlPoint commandHandler, Handler handler) {
        mControlPoint = commandHandler;
        mHandler = handler;
        this.start();
    }

    /**
     * Only clears the flag; the loop sees it after WaitForCommand next returns.
     */
    public void Stop() {
        mfRunning = false;
    }

    @Override
    public void run() {
        // Posts one HandleCommand message per wake-up. The handling itself runs on the Handler's
        // thread, not here.
        while (mfRunning) {
            //blocks indefinitely until signaled
            mControlPoint.WaitForCommand();

            //notify the handler thread
            mHandler.sendEmptyMessage(awControlPoint.EventNotify.HandleCommand.ordinal());
        }
    }

}
