/*
 * Initial state of MediaStateMachine before a real state is set: enter and exit only log, and each
 * message is logged and reported as not handled by returning false.
 */
package com.htc.wifidisplay.engine.mediastate;

import android.os.Message;

import com.htc.wifidisplay.engine.EngineLog;

class UnknownState extends MediaState {
    private static final String TAG = "MediaStateMachine";

    final MediaStateMachine machine;

    UnknownState(MediaStateMachine machine) {
        this.machine = machine;
    }

    @Override
    protected void enter() {
        EngineLog.log(TAG, "enter unknow state");
    }

    @Override
    protected boolean processMessage(Message msg) {
        // just log and do nothing
        EngineLog.log(TAG, "state is not init.");

        return false;
    }

    @Override
    protected void exit() {
        EngineLog.log(TAG, "exit unknow state");
    }

    @Override
    public String toString() {
        return "UnknownState";
    }

}
