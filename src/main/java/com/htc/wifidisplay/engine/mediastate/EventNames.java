package com.htc.wifidisplay.engine.mediastate;

import java.lang.reflect.Field;

/**
 * Maps event codes back to names by reflection. Only public fields whose names contain "EVENT_"
 * are checked.
 */
public class EventNames {
    /**
     * Returns the name of the public EVENT_ field whose value equals what, or null.
     */
    public static String getEventName(int what) {
        EventNames names = new EventNames();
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
