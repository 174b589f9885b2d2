package com.htc.wifidisplay.utilities;

import com.htc.wifidisplay.enginecontrol.PackageMarker;

import java.lang.reflect.Field;

public class StateNameUtil {
    /**
     * Indexed by message code. Slot 0 is empty because the codes handled in getStateName start at
     * 1.
     */
    public static final String[] wfdMessageNames = {
            "", 
            "MSG_WFD_STATE_CHANGED", 
            "MSG_MIRROR_MODE_STATE_CHANGED",
            "MSG_CONFIGURING_STATE_CHANGED"
    };

    /**
     * The position equals the mirror mode state value, so any new state must be appended in value
     * order.
     */
    public static final String[] mirrorModeNames = {
    	"MIRROR_MODE_DISPLAY_DISABLING",	//0
        "MIRROR_MODE_DISPLAY_DISABLED",		//1
        "MIRROR_MODE_DISPLAY_ENABLING", 	//2
        "MIRROR_MODE_DISPLAY_ENABLED", 		//3
        "MIRROR_MODE_DISPLAY_PAUSE", 		//4
        "MIRROR_MODE_DISPLAY_UNKNOWN",      //5
        "MIRROR_MODE_OUT_OF_RANGE", 		//6
        "MIRROR_MODE_APP_PAUSE",			// 7
    };

    /**
     * get the state name for a message code
     * @param code, the message code (index into wfdMessageNames)
     * @param state, the state value
     * @return the name of the PackageMarker STATE_ constant for code 1, the mirror mode name for code 2,
     * the state value itself for code 3, otherwise an empty string
     */
    public static String getStateName(int code, int state){
    	String name="";
    	
    	switch(code){
    	case 1: // MSG_WFD_STATE_CHANGED
            PackageMarker pm = new PackageMarker();
            String pmName;
            // Only public fields are scanned. The first field whose name contains "STATE_" and
            // whose value equals state is returned, so two fields with the same value give
            // whichever getFields lists first.
            Field[] fields = pm.getClass().getFields();
    		for (Field f : fields) {
    			pmName = f.getName();
    			if (pmName.contains("STATE_")) {
    				int pmValue=0;
    				try {
						pmValue = (Integer)f.get(pm);
					} catch (IllegalArgumentException e) {
						LogUtil.logException("MessageToString", e);
					} catch (IllegalAccessException e) {
						LogUtil.logException("MessageToString", e);
					}
					if(state==pmValue)
						return f.getName();
    			}
    		}
    		break;
     	case 2: // MSG_MIRROR_MODE_STATE_CHANGED
            // A state at or past the table end gets a fixed label instead of an index error.
            name=(mirrorModeNames.length>state)?mirrorModeNames[state]:"UNDEFINE MIRROR MODE STATE";
            break;
     	case 3: // MSG_CONFIGURING_STATE_CHANGED
     		return String.valueOf(state);
    	default:
    		return "";
    	}
    	return name;

    }
}
