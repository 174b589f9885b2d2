/*
 * Runnable that reports a disconnect result, an event name and a code, to every non-null listener
 * of the dispatcher reached through the callback holder. A null or empty list does nothing.
 */
package com.htc.allplaysharemodule.connect;

import java.util.List;

class ListenerNotifyTask implements Runnable {
        final ServiceEventCallback holder;
        final String eventName;
        final int eventCode;

        /**
         * The errorCode argument is stored as eventCode.
         */
        ListenerNotifyTask(ServiceEventCallback holder, String eventName, int errorCode) {
            this.holder = holder;
            this.eventName = eventName;
            this.eventCode = errorCode;
        }

        @Override
        public void run() {
            List<AllPlayListener> listers = holder.dispatcher.listeners;
            if(listers != null && listers.size() > 0){
                for (AllPlayListener listener: listers) {
                    if (listener != null) {
                        listener.disconnectResult(eventName, eventCode);
                    }
                }
            } 
        }
    }
