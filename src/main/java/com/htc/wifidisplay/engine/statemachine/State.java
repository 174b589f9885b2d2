package com.htc.wifidisplay.engine.statemachine;

import android.os.Message;
import android.util.Log;

/**
 * Base state whose hooks do nothing beyond logging. Subclasses override enter, processMessage and
 * exit, and toString gives the simple class name used in the logs.
 */
public class State {
    private String logTag = "MediaOutputState";

    protected State() {
    }

    protected void enter() {
        Log.d(logTag, "Enter " + this.toString() + " state");
    }

    protected boolean processMessage(Message msg) {
        return false;
    }

    protected void exit() {
        Log.d(logTag, "Exit " + this.toString() + " state");
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    /**
     * The event name comes from EngineMessage, so it prints as null when no EVENT_ field has this
     * value.
     */
    protected void logMessageResult(int what, String subClassName,
            boolean onSuccess) {
        Log.d(logTag, subClassName + " post process message: "
                + EngineMessage.nameOf(what) + " : " + onSuccess);
    }

}
