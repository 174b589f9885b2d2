package com.htc.wifidisplay.engine.statemachine;

import java.lang.reflect.Field;

/**
 * The message codes of the engine's state machine. Maps event codes back to names by reflection.
 * Only public fields whose names contain "EVENT_" are checked.
 */
public class EngineMessage {
    public static final int EVENT_INIT = 0;
    public static final int EVENT_SCAN = 1;
    public static final int EVENT_CONNECT = 2;
    public static final int EVENT_CONNECTED = 3;
    public static final int EVENT_DISCONNECT = 4;
    public static final int EVENT_DISCONNECTED = 5;
    public static final int EVENT_CANCEL_SCAN = 6;
    public static final int EVENT_DEINIT = 7;
    public static final int EVENT_STOP_SCAN = 8;
    public static final int EVENT_CONNECTING_TIMEOUT = 101;
    public static final int EVENT_DISCONNECTING_TIMEOUT = 102;
    public static final int EVENT_FINALIZE = 103;
    public static final int EVENT_ALL_DRIVERS_READY = 104;
    public static final int EVENT_REGISTER_CALLBACK = 105;
    public static final int EVENT_SERVICE_READY = 106;
    public static final int EVENT_DISCONNECT_DELAY_DONE = 107;

    /**
     * Returns the name of the public EVENT_ field whose value equals what, or null.
     */
    public static String nameOf(int what) {
        EngineMessage names = new EngineMessage();
        Field[] fields = names.getClass().getFields();
        String eventName = null;
        // getFields() returns fields in no particular order, so when two EVENT_ fields share a
        // value, either name may be returned.
        for (Field field : fields) {
            if (field.getName().contains("EVENT_")) {
                int eventCode = 0;
                try {
                    eventCode = (Integer) field.get(names);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                if (what == eventCode) {
                    eventName = field.getName();
                    break;
                }
            }
        }
        return eventName;
    }
}
