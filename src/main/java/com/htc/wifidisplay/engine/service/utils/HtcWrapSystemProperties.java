/*
 * Reads and writes Android system properties by looking up android.os.SystemProperties through
 * reflection on every call. Each method resolves the class and method by name, then invokes the
 * method statically. On any caught reflection failure it prints the stack trace and falls back:
 * get and set return null, while getBoolean and getInt return the caller's default.
 */
package com.htc.wifidisplay.engine.service.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HtcWrapSystemProperties {
	private static final String CLASS_SYSTEMPROPERTIES = "android.os.SystemProperties";

	/**
	 * These are the names of the static methods looked up by reflection. Each lookup also fixes
	 * the parameter types, so a name and its types must match a real signature.
	 */
	private static final String METHOD_GET = "get";
	private static final String METHOD_SET = "set";
	private static final String METHOD_GETBOOLEAN = "getBoolean";
	private static final String METHOD_GETINT = "getInt";
	
	public static String get(String key, String defaultValue) {
        Class c;
        String ret = null;

        try {
            c = Class.forName(CLASS_SYSTEMPROPERTIES);
            Method method = c.getMethod(METHOD_GET, String.class, String.class);
            // Passing the Class object as the receiver is harmless, because Method.invoke ignores
            // the receiver for static methods. Copying the key and default with new String throws
            // NullPointerException for null arguments, and none of the catches handle it.
            ret = (String) method.invoke(c, new String(key),
                    new String(defaultValue));
            
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // On failure this stays null rather than becoming defaultValue, so callers must handle
        // null.
        return ret;
    }
	
	public static String set(String key, String value) {
        Class c;
        String ret = null;

        try {
            c = Class.forName(CLASS_SYSTEMPROPERTIES);
            Method method = c.getMethod(METHOD_SET, String.class, String.class);
            // The result is whatever the invoked method returns, cast to String, or null if any
            // reflection step fails.
            ret = (String) method.invoke(c, new String(key), new String(value));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return ret;
	}
	
	public static boolean getBoolean(String key, boolean def)
	{
		boolean ret = def;

        Class c;

        try {
            c = Class.forName(CLASS_SYSTEMPROPERTIES);
			Method method = c.getMethod(METHOD_GETBOOLEAN, String.class, boolean.class);
			// The reflected method takes a primitive boolean, so def is autoboxed on the way in
			// and the Boolean result is unboxed into ret.
			ret = (Boolean) method.invoke(c, new String(key), def);
		} catch (ClassNotFoundException e) {
            e.printStackTrace();
		} catch (NoSuchMethodException e) {
            e.printStackTrace();
		} catch (IllegalArgumentException e) {
            e.printStackTrace();
		} catch (IllegalAccessException e) {
            e.printStackTrace();
		} catch (InvocationTargetException e) {
            e.printStackTrace();
		}

		return ret;
	}
	public static int getInt(String key, int def)
	{
		// Starting from def means every caught failure returns the caller's default.
		int ret = def;

        Class c;

        try {
            c = Class.forName(CLASS_SYSTEMPROPERTIES);
            Method method = c.getMethod(METHOD_GETINT, String.class, int.class);
            ret = (Integer) method.invoke(c, new String(key), def);
		} catch (ClassNotFoundException e) {
            e.printStackTrace();
		} catch (NoSuchMethodException e) {
            e.printStackTrace();
		} catch (IllegalArgumentException e) {
            e.printStackTrace();
		} catch (IllegalAccessException e) {
            e.printStackTrace();
		} catch (InvocationTargetException e) {
            e.printStackTrace();
		}

		return ret;
	}
}
