/*
 * Gives access to the platform's wireless display manager service through reflection. All state is
 * static and shared by every instance. init loads the manager class, looks up the service by a
 * name read from a static field, and marks itself inited only when both steps work; otherwise it
 * resets everything so a later call retries. Each query or command then checks the inited flag and
 * invokes the named method on the service object. It falls back to null, false or -1 when not
 * inited or when the call yields nothing.
 */
package com.htc.wifidisplay.utilities.firmware;

import android.content.Context;
import android.util.Log;

import com.htc.service.DongleInfo;
import com.htc.wifidisplay.utilities.DebugLog;

import java.util.List;

public class WirelessDisplayReflection {
	/**
	 * Helper holding the manager class; it is null until init and again after a failed init.
	 */
	private static ReflectionHelper reflection = null;
	/**
	 * Service name read from HtcService and reused by later lookups until a failed init clears it.
	 */
	private static String serviceName = null;
	private static Object managerService = null;
	private static boolean inited = false;
	private static WirelessDisplayReflection instance = null;

	public static boolean isInited() {
		return inited;
	}

	/**
	 * Created lazily; the object carries no state of its own, since every field is static.
	 */
	public static WirelessDisplayReflection getInstance() {
		if (instance == null) {
			instance = new WirelessDisplayReflection();
		}
		return instance;
	}
	
	/*
	 * Initialize how the class works
	 */
	public static boolean init(Context context) {
		if (!inited) {
			if (reflection == null) {
				reflection = new ReflectionHelper();
			}
			if (reflection.getLoadedClass() == null) {
				reflection
						.loadClass("com.htc.service.WirelessDisplayManager");
			}
			if (reflection.getLoadedClass() != null) {
				managerService = getWirelessDisplayManager(context);
				if (managerService != null) {
					inited = true;
				}
			}
			// Any failed step clears all static state, so the next init starts over from loading
			// the class.
			if (!inited) {

				if (reflection != null) {
					reflection.unloadClass();
					reflection = null;
				}
				serviceName = null;
				managerService = null;
				Log.e("WirelessDisplayReflection",
						"[WirelessDisplayReflection] init WirelessDisplayReflection failed.");
				return false;
			}
		} else {
			Log.d("WirelessDisplayReflection",
					"[WirelessDisplayReflection] already inited, dont need to init again.");
		}
		// Returns true both on a fresh success and when already inited.
		return true;
	}

	public static Object getWirelessDisplayManager(Context context) {

		if (serviceName == null) {
			ReflectionHelper htcService = new ReflectionHelper();
			htcService.loadClass("com.htc.service.HtcService");
			// If the field can't be read, the helper returns null and String.valueOf caches the
			// text "null" as the name.
			serviceName = String.valueOf(htcService.getFieldObject(
					"WIRELESS_DISPLAY_SERVICE", null));
		}
		// An unknown name gives null here, which leaves init failing.
		Object ret = context.getSystemService(serviceName);
		Log.d("WirelessDisplayReflection",
				String.format("getWirelessDisplayManager service: %s, ret: %s", DebugLog.stringForLog(serviceName), DebugLog.objectForLog(ret)));
		return ret;
	}

	public int getMirrorModeState() {
		if (isInited()) {
			// If the call fails, the result is null and -1 is returned.
			Object result = reflection.invokeMethod(managerService,
					"getMirrorModeState", null, null);
			// For example, a returned Integer 2 gives 2, while a failed call and an uninitialized
			// state both give -1.
			return result == null ? -1 : ((Integer) result).intValue();
		} else {
			Log.e("WirelessDisplayReflection",
					"WirelessDisplayReflection is not inited.");
			return -1;
		}
	}

	public DongleInfo getCurrentDongle() {
		if (isInited()) {
			Object result = reflection.invokeMethod(managerService,
					"getCurrentDongle", null, null);
			// A null from a failed call passes straight through the cast.
			return (DongleInfo) result;
		} else {
			return null;
		}
	}

	public static boolean getMirrorDisplayStatus() {
		if (isInited()) {
			Object result = reflection.invokeMethod(managerService,
					"getMirrorDisplayStatus", null, null);
			return result != null && ((Boolean) result).booleanValue();
		} else {
			Log.e("WirelessDisplayReflection",
					"WirelessDisplayReflection is not inited.");
			return false;
		}
	}

	@SuppressWarnings("unchecked")
	public List<DongleInfo> getDongleList() {
		if (isInited()) {
			Object result = reflection.invokeMethod(managerService,
					"getDiscoveryDongleList", null, null);
			// Unchecked cast of whatever the service returns; it is null when the call fails.
			return (List<DongleInfo>) result;
		} else {
			return null;
		}
	}

	public String getDonglePattern(String dongleMacAddress) {
		if (!isInited()) {
			Log.e("WirelessDisplayReflection",
					"WirelessDisplayReflection is not inited.");
			return null;
		} else {
			Class[] paramsClass = new Class[] { String.class };
			// String.valueOf turns a null address into the text "null" before it reaches the
			// service.
			Object[] params = new Object[] { String.valueOf(dongleMacAddress) };
			String result = null;
			try {
				 // A null result likewise comes back as the text "null" rather than null.
				 result = String.valueOf(reflection.invokeMethod(managerService,
						"getDonglePattern", paramsClass, params));
			} catch (NullPointerException e) {
				Log.e("WirelessDisplayReflection",
						"setDonglePattern NullPointerException caught!");
				e.printStackTrace();
			} catch (IndexOutOfBoundsException e) {
				Log.e("WirelessDisplayReflection",
						"setDonglePattern IndexOutOfBoundsException caught!");
				e.printStackTrace();
			}
			
			return result;
		}
	}

	public void setDonglePattern(String dongleMacAddress, String pattern) {
		if (!isInited()) {
			Log.e("WirelessDisplayReflection",
					"WirelessDisplayReflection is not inited.");
			return;
		}
		Class[] paramsClass = new Class[] { String.class, String.class };
		Object[] params = new Object[] { String.valueOf(dongleMacAddress),
				String.valueOf(pattern) };
		// The service's result, if any, is discarded.
		reflection.invokeMethod(managerService, "setDonglePattern",
				paramsClass, params);
	}
	
	public static boolean mirrorModeStartStop(boolean enable) 
	{
		if (!isInited()) {
			Log.e("WirelessDisplayReflection",
					"WirelessDisplayReflection is not inited.");
			return false;
		}
		Class[] paramsClass = new Class[] { boolean.class };
		Object[] params = new Object[] { enable };
		Object result = reflection.invokeMethod(managerService, "mirrorModeStartStop",
				paramsClass, params);
		// A null result from a failed call returns false.
		return result != null && (Boolean) result;
	}
	
	/*
	 * To set finger gesture function enable or disable
	 */
	public static void setFingerGestureEnable(boolean enable) 
	{
		if (!isInited()) {
			Log.e("WirelessDisplayReflection",
					"WirelessDisplayReflection is not inited.");
			return;
		}
		Class[] paramsClass = new Class[] { boolean.class };
		Object[] params = new Object[] { enable };
		// Follows the same pattern as mirrorModeStartStop, but nothing is returned.
		reflection.invokeMethod(managerService, "setFingerGestureEnable",
				paramsClass, params);
	}

}
