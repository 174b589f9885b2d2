/*
 * Keeps one class loaded by name and reaches its public members by reflection. loadClass must
 * succeed before invokeMethod or getFieldObject can work, and unloadClass clears the class again.
 * Lookup and invocation failures are logged and turn into a null result instead of an exception.
 */
package com.htc.wifidisplay.utilities.firmware;

import android.util.Log;

import com.htc.wifidisplay.utilities.DebugLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionHelper {
	private final String tag = "ReflectionCommon";
	private Class<?> loadedClass = null;

	public Class getLoadedClass() {
		if (loadedClass != null) {
			return loadedClass;
		} else {
			Log.e(tag, "no class load.");
			return null;
		}
	}

	public void loadClass(String className) {
		Log.d(tag, String.format("loadClass: %s", DebugLog.stringForLog(className)));
		try {
			// A null name, or a name that fails to load, leaves any previously loaded class in
			// place.
			if (className != null){
				loadedClass = Class.forName(className);
			}
		} catch (ClassNotFoundException e) {
			Log.e(tag, "no " + className + " class");
			e.printStackTrace();
		}
	}

	public Object invokeMethod(Object instance, String name,
			Class[] paramsClass, Object... params) {
		Object result = null;
		if (loadedClass == null) {
			Log.e(tag, "There is no class loaded");
		} else {
			Method method = null;
			try {
				// getMethod matches only public methods, inherited ones included; a null
				// paramsClass means no parameters.
				method = loadedClass.getMethod(name, paramsClass);
			} catch (NoSuchMethodException e) {
				Log.e(tag, "no " + name + " class");
				e.printStackTrace();
			}

			if (method != null) {
				try {
					Log.d(tag, "invoke method " + name);
					// Pass a null instance for static methods. A void method, or a call that
					// throws, also gives null, so callers can't tell these cases apart.
					result = method.invoke(instance, params);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public Object getFieldObject(String name, Object instance) {
		Object result = null;
		Log.d(tag, String.format("getFieldObject: %s, %s", DebugLog.stringForLog(name), DebugLog.objectForLog(instance)));
		if (loadedClass == null) {
			Log.e(tag, "getFieldObject, there is no class loaded");
		} else {
			Field field = null;
			try {
				field = loadedClass.getField(name);
				// As with methods, a null instance reads a static field.
				result = field.get(instance);
				Log.d(tag, String.format("getFieldObject get: %s, %s", DebugLog.objectForLog(field), result));
			} catch (NoSuchFieldException e) {
				Log.e(tag, "no " + name + " field");
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public void unloadClass() {
		loadedClass = null;
	}
}
