package com.htc.wifidisplay.engine.statemachine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.htc.wifidisplay.engine.EngineLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs states on a single Handler. Each message goes to the current state first, then any recorded
 * transition is performed, and deferred messages are sent again after a transition. After quit
 * the handler is null and the proxy calls do nothing.
 */
public class StateMachine {

    /** Name of the state machine */
    private String name;

    /** Message handler */
    private StateMachineHandler handler;

    public StateMachine(String name, Looper looper) {
        init(name, looper);
    }

   

    private void init(String name, Looper looper) {
        this.name = name;
        if (looper == null) {
            // Handler() binds to the looper of the calling thread, so that thread needs one.
            handler = new StateMachineHandler(this);
        } else {
            handler = new StateMachineHandler(looper, this);
        }
    }

    public void quit() {
        if (handler != null) {
            handler.quit();
            handler = null;
        }
    }


	private static class StateMachineHandler extends Handler {

        /** The machine this handle is associated with. */
        private StateMachine machine;

        /** The current state */
        private State currentState = new UnknownState();

        /** The destination state when transition */
        private State nextState;

        /** The state entered when quitting */
        private State quitState = new QuitState();

        /** A list of messages that will be processed right after state transition */
        private List<Message> deferredMessages = new ArrayList<Message>();

        /**
         * Creates the handler on the given looper.
         * 
         * @param looper
         * @param machine
         */
        private StateMachineHandler(Looper looper, StateMachine machine) {
            super(looper);
            this.machine = machine;
            if (this.machine == null) {
                Log.e("MediaStateMachine", "state machine could not be empty");
            }
        }

        /**
         * Creates the handler on the looper of the current thread.
         * 
         * @param machine
         */
        private StateMachineHandler(StateMachine machine) {
            this.machine = machine;
            if (this.machine == null) {
                Log.e("MediaStateMachine", "state machine could not be empty");
            }
            this.deferredMessages.clear();
        }

        public void setCurrentState(State state) {
            // Replaces the state directly, without exit or enter.
            currentState = state;
        }

        public String describeState() {
            return currentState.toString();
        }

        @Override
        public final void handleMessage(Message msg) {
            EngineLog.log("MediaStateMachine", "handleMessage: " + msg.what + " :" + EngineMessage.nameOf(msg.what) +" obj:" +msg.obj + " isPendingEvent:" + (msg.arg2 == 1) );
            // This order lets a state call transitionTo while processing. That call only records
            // nextState, and exit and enter run afterwards.
            processInCurrentState(msg);
            performTransition();
        }

        private void processInCurrentState(Message msg) {
            currentState.processMessage(msg);
            // A what of -1 is reserved. The current state still sees it, and then the machine
            // moves to quitState.
            if (msg.what == -1) { //this message is specified to quit looper
                transitionTo(quitState);
                EngineLog.log("MediaStateMachine", "Quit the looper");
            }
        }

        private void performTransition() {
            // A transition to an equal state runs no exit or enter and does not resend deferred
            // messages.
            if (nextState != null && !nextState.equals(currentState)) {
                EngineLog.log("MediaStateMachine", String.format("state transition: %s -> %s",
                        currentState, nextState));
                currentState.exit();
                currentState = nextState;
                currentState.enter();
                nextState = null;

                // the quit state was reached, quit the looper
                if (currentState == quitState) {
                    // Deferred messages are dropped before the looper quits, so none is resent to
                    // it.
                    synchronized (deferredMessages) {
                        deferredMessages.clear();
                    }
                    this.getLooper().quit();
                    EngineLog.log("MediaStateMachine", "quit looper");
                }
                // Snapshot and clear under the lock, then send outside it. A message deferred
                // while these are being resent waits for the next transition.
                if (deferredMessages.size() > 0) {
                    List<Message> oldDeferredMessages;
                    synchronized (deferredMessages) {
                        oldDeferredMessages = new ArrayList<Message>(deferredMessages.size());
                        for (Message m : deferredMessages) {
                            oldDeferredMessages.add(m);
                        }
                        Collections.copy(oldDeferredMessages, deferredMessages);
                        deferredMessages.clear();
                    }
                    for (Message m : oldDeferredMessages) {
                        // Resent messages go to the back of the queue, behind messages already
                        // waiting.
                        sendMessage(m);
                    }
                }
            }
        }

        /**
         * Keeps a copy of a message that should not be processed now; the copy is sent again
         * after the next state transition.
         * 
         * @param msg
         */
        public final void deferMessage(Message msg) {
            Message newMsg = new Message();
            // A copy is kept because the looper recycles the original after handleMessage returns.
            newMsg.copyFrom(msg);
            // handleMessage logs this as isPendingEvent.
            newMsg.arg2 = 1; // mark this message is a pending(deferred) event already
            synchronized (deferredMessages) {
                deferredMessages.add(newMsg);
            }
        }

        /**
         * Sets the destination state; the transition is performed after the current state
         * processes the message.
         * 
         * @param destState
         */
        public final void transitionTo(State destState) {
            EngineLog.log("MediaStateMachine", "StateMachine.transitionTo  destState "+ destState);
            nextState = destState;
        }
        
        /**
         * Quit the looper right away.
         */
        public void quit() {
            // move to quit state
            transitionTo(quitState);

            // remove all messages before quitting
            EngineMessage Message = new EngineMessage();
             // Removes queued messages for every public field value of EngineMessage. A field
             // whose value is not an Integer throws, and that is only printed.
             Class clazz = Message.getClass();
            Field[] Fields = clazz.getFields();
            for(Field field : Fields)
            {
            	try {
					removeMessages(((Integer)field.get(Message)).intValue());
					
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
           

            // drop the deferred messages
            synchronized (deferredMessages) {
                deferredMessages.clear();
            }

            // quit the looper
            this.getLooper().quit();
            EngineLog.log("MediaStateMachine", "quit looper right now");
        }
        

        // //////////////////////////////////////////////////////////////
        // Stub state objects
        // //////////////////////////////////////////////////////////////
        /**
         * Initial state until a real state is set.
         */
        private class UnknownState extends State {

            @Override
            protected boolean processMessage(Message message) {

                EngineLog.log("MediaStateMachine", "state is not init.");
                return false;
            }
            
            @Override 
            protected void enter(){
            	EngineLog.log("MediaStateMachine", "enter unknow state");
            }
            @Override 
            protected void exit(){
            	EngineLog.log("MediaStateMachine", "exit unknow state");
            }
            
            @Override
            public String toString() {
                return "UnknownState";
            }
        }

        /**
         * State reached when the state machine quits.
         */
        private class QuitState extends State {

            @Override
            protected boolean processMessage(Message message) {
                EngineLog.log("MediaStateMachine", "Quit the handler");
                return false;
            }

            @Override
            public String toString() {
                return "QuitState";
            }
        }

		

       
    }
    
    public void setCurrentState(State UnknownStateInit) {
        if (handler != null) {
            handler.setCurrentState(UnknownStateInit);
        }
    }
    

    public String toString() {
        if (handler != null) {
            return name + ":state " + handler.describeState();
        }
        // Returns null after quit.
        return null;
    }

    /**
     * Sets the destination state; the transition is performed after the current state
     * processes the message.
     * 
     * @param destState
     */
    public final void transitionTo(State destState) {
        if (handler != null) {
            handler.transitionTo(destState);
        }
    }
    
    /**
     * Keeps a copy of a message that should not be processed now; the copy is sent again after
     * the next state transition.
     * 
     * @param msg
     */
    public final void deferMessage(Message msg) {
        if (handler != null) {
            handler.deferMessage(msg);
        }
    }
    // //////////////////////////////////////////////////////////////////////
    // Proxy of Handler
    // //////////////////////////////////////////////////////////////////////
    public final Message obtainMessage(int what) {
        // No null check here. After quit the message has no target.
        return Message.obtain(handler, what);
    }

    public final Message obtainMessage(int what, Object obj) {
        return Message.obtain(handler, what, obj);
    }

    public final void sendCommand(int what) {
        if (handler != null) {
            handler.sendMessage(obtainMessage(what));
        }
    }

    public final void sendCommand(int what, Object obj) {
        if (handler != null) {
            handler.sendMessage(obtainMessage(what, obj));
        }
    }

    public final void sendMessage(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public final void sendMessageDelayed(int what, long delayMillis) {
        if (handler != null) {
            handler.sendMessageDelayed(obtainMessage(what), delayMillis);
        }
    }

    public final void removeMessages(int what) {
        if (handler != null) {
            handler.removeMessages(what);
        }
    }
}
