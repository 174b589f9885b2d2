/*
 * Converts a message code and its integer argument into a readable name for logging. Code 1 scans
 * the public fields of MlhdPlaceholder by reflection for a "STATE_" field whose value equals the
 * argument. Code 2 indexes mirrorModeStateNames, and code 3 returns the argument as text; any
 * other code yields an empty string. messageNames lists these codes by index, with slot 0 left
 * empty.
 */
package com.htc.wifidisplay.utilities;

import com.htc.wifidisplay.dongle.MlhdPlaceholder;

import java.lang.reflect.Field;

public class MessageNames {
	public static final String messageNames[] = {
		"",
		"MSG_WFD_STATE_CHANGED",
		"MSG_MIRROR_MODE_STATE_CHANGED",
		"MSG_CONFIGURING_STATE_CHANGED",
	};

	public static final String mirrorModeStateNames[] = {
		"MIRROR_MODE_DISPLAY_DISABLING",
		"MIRROR_MODE_DISPLAY_DISABLED",
		"MIRROR_MODE_DISPLAY_ENABLING",
		"MIRROR_MODE_DISPLAY_ENABLED",
		"MIRROR_MODE_DISPLAY_PAUSE",
		"MIRROR_MODE_DISPLAY_UNKNOWN",
		"MIRROR_MODE_OUT_OF_RANGE",
		"MIRROR_MODE_APP_PAUSE",
	};

	public static String getMessageName(int what, int nArgs) {
		String name = "";
		switch(what) {
			case 1: // MSG_WFD_STATE_CHANGED
				MlhdPlaceholder invoker = new MlhdPlaceholder();
				// getFields returns public fields, including inherited ones, and the first
				// matching field wins.
				Field[] declaredFields = invoker.getClass().getFields();
				for(Field f : declaredFields) {
					if(f.getName().contains("STATE_")) {
						int id = 0;
						try {
							id = (Integer) f.get(invoker);
						} catch (IllegalArgumentException e) {
							LogUtil.logException("MessageToString", e);
						} catch (IllegalAccessException e) {
							LogUtil.logException("MessageToString", e);
						}
						if (nArgs == id) {
							name = f.getName();
							break;
						}
					}
				}
				break;

			case 2: // MSG_MIRROR_MODE_STATE_CHANGED
				// An in-range argument indexes directly, e.g. 3 gives
				// "MIRROR_MODE_DISPLAY_ENABLED"; values of 8 or more fall back to the undefined
				// label.
				if (mirrorModeStateNames.length > nArgs) {
					name = mirrorModeStateNames[nArgs];
				} else {
					name = "UNDEFINE MIRROR MODE STATE";
				}
				break;

			case 3: // MSG_CONFIGURING_STATE_CHANGED
				name = String.valueOf(nArgs);
				break;
		}

		return name;
	}
}
