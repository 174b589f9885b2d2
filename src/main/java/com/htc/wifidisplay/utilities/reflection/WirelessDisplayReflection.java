/*
 * Reaches the platform wireless display manager through reflection, keeping all state in static
 * fields shared by every caller. init loads the manager class, looks up the system service, and
 * sets inited only when a manager object comes back. Each later call goes through the one
 * ReflectionCommon against that manager. Methods used before a successful init return -1, false or
 * null, and a failed init clears its state so the next init retries.
 */
package com.htc.wifidisplay.utilities.reflection;

import android.content.Context;
import android.util.Log;

import com.htc.service.DongleInfo;
import com.htc.wifidisplay.utilities.LogUtil;

import java.util.List;

public class WirelessDisplayReflection {

	private static ReflectionCommon reflection = null;
	private static String serviceName = null;
	private static Object manager = null;
	private static boolean inited = false;
	private static WirelessDisplayReflection instance = null;
	
	public static boolean isInited() {
		return inited;
	}
	
    public static WirelessDisplayReflection getInstance() {
        if (instance == null) {
            instance = new WirelessDisplayReflection();
        }

        return instance;
    }
    
	/**
	 * Returns true both on first success and when already inited. The class is loaded only if not
	 * yet loaded, and a failure clears reflection, serviceName and manager so a later call starts
	 * over.
	 */
	public static boolean init(Context context) {
		boolean result = true;
		
		if (!inited) {
			if (reflection == null) {
				reflection = new ReflectionCommon();
			}
			
			if (reflection.getLoadedClass() == null) {
				reflection.loadClass("com.htc.service.WirelessDisplayManager");
			}
			
			if (reflection.getLoadedClass() != null) {
				manager = getWirelessDisplayManager(context);
				if (manager != null) {
					inited = true;
				}
			}
			
			if (!inited) {
				if (reflection != null) {
					reflection.unloadClass();
					reflection = null;
				}
				
				serviceName = null;
				manager = null;
				result = false;
				
				Log.e("WirelessDisplayReflection", "[WirelessDisplayReflection] init WirelessDisplayReflection failed.");
			}
		} else {
			Log.d("WirelessDisplayReflection", "[WirelessDisplayReflection] already inited, dont need to init again.");
		}
		
		return result;
	}

	public static Object getWirelessDisplayManager(Context context) {
		// The system service name is read once from HtcService's static field
		if (serviceName == null) {
			ReflectionCommon htcService = new ReflectionCommon();
			htcService.loadClass("com.htc.service.HtcService");
			Object compatibleServiceName_obj = htcService.getFieldObject("WIRELESS_DISPLAY_SERVICE", null);
			// String.valueOf turns a missing field into the text null, which is then used as the
			// service name. init clears serviceName on failure, so the field is read again next
			// time.
			serviceName = String.valueOf(compatibleServiceName_obj);
		}

		Object managerObj = context.getSystemService(serviceName);

		String logstr = "getWirelessDisplayManager service: %s, ret: %s";
		Log.d("WirelessDisplayReflection", String.format(logstr, LogUtil.protectString(serviceName), LogUtil.protectObject(managerObj)));
		return managerObj;
	}
	
	public int getMirrorModeState() {
		// -1 means not inited or a failed call.
		int result = -1;
		
		if (!isInited()) {
			Log.e("WirelessDisplayReflection", "WirelessDisplayReflection is not inited.");
		} else {
			Object state = reflection.invokeMethod(manager, "getMirrorModeState", null, (Object[]) null);
			// A failed call returns null from invokeMethod, which maps to -1; otherwise the
			// Integer is unboxed.
			result = (state == null) ? -1 : (Integer) state;
		}
		
		return result;
	}

    /**
     * Unlike getMirrorModeState, the uninited case returns null without logging; a failed call
     * also yields null.
     */
    public DongleInfo getCurrentDongle() {
    	DongleInfo dongle = null;
    	
    	if (isInited()) {
    		dongle = (DongleInfo) reflection.invokeMethod(manager, "getCurrentDongle", null, (Object[]) null);
    	}
    	
    	return dongle;
    }
    

   public static boolean getMirrorDisplayStatus() {
        boolean result = false;
        
		if (!isInited()) {
			Log.e("WirelessDisplayReflection", "WirelessDisplayReflection is not inited.");
		} else {
			// Boolean.TRUE.equals maps a null result from a failed call to false.
			result = Boolean.TRUE.equals(reflection.invokeMethod(manager, "getMirrorDisplayStatus", null, (Object[]) null));
		}
		
		return result;
    }

   public List<DongleInfo> getDiscoveryDongleList() {
   		List<DongleInfo> dongleList = null;

   		if (isInited()) {
			dongleList = (List) reflection.invokeMethod(manager, "getDiscoveryDongleList", null, (Object[]) null);
		}
		
		return dongleList;
   }

   	public String getDonglePattern(String key) {
   		String result = null;
   		
		if (!isInited()) {
			Log.e("WirelessDisplayReflection", "WirelessDisplayReflection is not inited.");
		} else {
	   		Class[] classes = new Class[] {String.class};
			// String.valueOf turns a null key into the text null before the call.
			final Object[] nparam = new Object[] { String.valueOf(key)};

			try {
				// A failed call returns null from invokeMethod, which String.valueOf turns into
				// the text null, so callers get a null reference only when not inited.
				result = String.valueOf(reflection.invokeMethod(manager, "getDonglePattern", classes, nparam));
			} catch (NullPointerException e) {
				Log.e("WirelessDisplayReflection", "setDonglePattern NullPointerException caught!");
				e.printStackTrace();
			} catch (IndexOutOfBoundsException e) {
				Log.e("WirelessDisplayReflection", "setDonglePattern IndexOutOfBoundsException caught!");
				e.printStackTrace();
			}
		}
		
		return result;
   	}

   	public void setDonglePattern(String key, String pattern) {
   		if (!isInited()) {
			Log.e("WirelessDisplayReflection", "WirelessDisplayReflection is not inited.");
			return;
		}
   		
   		Class[] classes = new Class[] {String.class, String.class};
		final Object[] nparam = new Object[] { String.valueOf(key), String.valueOf(pattern) };
		reflection.invokeMethod(manager, "setDonglePattern", classes, nparam);
   	}

   	public static boolean mirrorModeStartStop(boolean enter) {
   		boolean result = false;
   		
   		if (!isInited()) {
			Log.e("WirelessDisplayReflection", "WirelessDisplayReflection is not inited.");
		} else {
			// boolean.class matches a primitive boolean parameter, and Method.invoke unboxes the
			// Boolean argument to fit it. A null result from a failed call counts as false.
			Class[] classes = new Class[] {boolean.class};
			final Object[] nparam = new Object[] {Boolean.valueOf(enter)};
			result = Boolean.TRUE.equals(reflection.invokeMethod(manager, "mirrorModeStartStop", classes, nparam));
		}
		
		return result;
   	}
   	
   	/**
   	 * Failures are only logged; nothing tells the caller whether the setting was applied.
   	 */
   	public static void setFingerGestureEnable(boolean enable) {
   		if (!isInited()) {
			Log.e("WirelessDisplayReflection", "WirelessDisplayReflection is not inited.");
		} else {
			Class[] classes = new Class[] {boolean.class};
			final Object[] nparam = new Object[] {Boolean.valueOf(enable)};
			reflection.invokeMethod(manager, "setFingerGestureEnable", classes, nparam);
		}
   	}
}
