/*
 * Runs a message-driven state machine on an Android Handler: each message goes to the current
 * MediaState, then any state requested through transitionTo is applied by calling exit on the old
 * state and enter on the new one. States can defer messages; the deferred copies wait until the
 * next real state change and are then sent to this handler again. A message whose what is -1, or a
 * call to quit2, moves the machine to QuitState and quits the looper. The machine starts in
 * UnknownState.
 */
package com.htc.wifidisplay.engine.mediastate;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.htc.wifidisplay.engine.EngineLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MediaStateMachine extends Handler {
    private static final String TAG = "MediaStateMachine";

    /**
     * Starting state; it ignores every message, so messages have no effect until setState or
     * transitionTo picks another state.
     */
    private MediaState currentState = new UnknownState(this);
    private MediaState quitState = new QuitState(this);

    private StateMachine stateMachine;
    private MediaState nextState;
    /**
     * Deferred message copies waiting for the next state change; they are sent again in the order
     * they were deferred.
     */
    private List<Message> pendingMessages = new ArrayList<Message>();

    private MediaStateMachine(Looper looper, StateMachine stateMachine) {
        super(looper);
        this.stateMachine = stateMachine;

        if (stateMachine == null) {
            Log.e(TAG, "state machine could not be empty");
        }
    }

    /**
     * No looper is passed, so the implicit no-argument Handler constructor binds this handler to
     * the calling thread's Looper.
     */
    MediaStateMachine(StateMachine stateMachine) {

        this.stateMachine = stateMachine;

        if (stateMachine == null) {
            Log.e(TAG, "state machine could not be empty");
        }

        pendingMessages.clear();
    }

    public void setState(MediaState state) {
        currentState = state;
    }

    public String getStateName() {
        return currentState.toString();
    }

    @Override
    public final void handleMessage(Message msg) {
        EngineLog.log(TAG, "handleMessage: " + msg.what +
                " :" + EventNames.getEventName(msg.what) +
                " obj:" + msg.obj +
                " isPendingEvent:" +
                (msg.arg2 == 1));

        // Delivery comes first, so a transitionTo call made while a state processes the message
        // takes effect only once that message is done.
        deliverToCurrentState(msg);
        performTransition();
    }

    private void deliverToCurrentState(Message msg) {
        currentState.processMessage(msg);

        // A what of -1 is the quit request, and the current state still sees it first.
        if (msg.what == -1) {
            transitionTo(quitState);
            EngineLog.log(TAG, "Quit the looper");
        }
    }

    private void performTransition() {
        // Only a requested state different from the current one leads to exit, enter and the
        // resending of deferred messages.
        if (nextState != null && !nextState.equals(currentState)) {
            EngineLog.log(TAG, String.format("state transition: %s -> %s",
                    currentState, nextState));

            currentState.exit();
            currentState = nextState;
            currentState.enter();

            nextState = null;

            // Deferred messages are dropped here so none is sent to a looper that is quitting.
            if (currentState == quitState) {
                synchronized (pendingMessages) {
                    pendingMessages.clear();
                }

                getLooper().quit();
                EngineLog.log(TAG, "quit looper");
            }

            // Deferred messages are copied and cleared while holding the lock, then sent after it
            // is released.
            if (pendingMessages.size() > 0) {
                List<Message> msgCopy;

                synchronized (pendingMessages) {
                    msgCopy = new ArrayList<Message>(pendingMessages.size());

                    for (Message msg : pendingMessages) {
                        msgCopy.add(msg);
                    }

                    Collections.copy(msgCopy, pendingMessages);
                    pendingMessages.clear();
                }

                for (Message msg : msgCopy) {
                    sendMessage(msg);
                }
            }
        }
    }

    public final void deferMessage(Message msg) {
        // A copy is kept because the Looper recycles the original Message after handleMessage
        // returns; arg2 of 1 is what handleMessage logs as a pending event.
        Message newMsg = new Message();
        newMsg.copyFrom(msg);
        newMsg.arg2 = 1; // mark as pending event

        synchronized (pendingMessages) {
            pendingMessages.add(newMsg);
        }
    }

    /**
     * Only records the target; the switch happens in performTransition after the current message,
     * and a later call before then replaces it.
     */
    public final void transitionTo(MediaState destState) {
        EngineLog.log(TAG, "StateMachine.transitionTo  destState " + destState);

        nextState = destState;
    }

    /**
     * Quits the state machine right now, dropping queued and deferred messages.
     */
    public void quit2() {
        transitionTo(quitState);

        EventNames names = new EventNames();
        Field[] fields = names.getClass().getFields();

        // Removes queued messages for each public field of EventNames read as an Integer; a field
        // whose read or cast fails is printed and skipped.
        for (Field field : fields) {
            try {
                removeMessages(((Integer) field.get(names)).intValue());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        synchronized (pendingMessages) {
            pendingMessages.clear();
        }

        getLooper().quit();
        EngineLog.log(TAG, "quit looper right now");
    }

}
