/*
 * Final state of the machine: every message is only logged and reported as not handled by
 * returning false.
 */
package com.htc.wifidisplay.engine.mediastate;

import android.os.Message;

import com.htc.wifidisplay.engine.EngineLog;

class QuitState extends MediaState {
    private static final String TAG = "MediaStateMachine";

    final MediaStateMachine machine;

    QuitState(MediaStateMachine machine) {
        this.machine = machine;
    }

    @Override
    protected boolean processMessage(Message msg) {
        EngineLog.log(TAG, "Quit the handler");
        return false;
    }

    @Override
    public String toString() {
        return "QuitState";
    }
}
