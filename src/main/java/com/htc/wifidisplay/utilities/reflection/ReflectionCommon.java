/*
 * Holds at most one class, loaded by name, and runs reflective lookups against it: call loadClass
 * first, then invokeMethod or getFieldObject, and unloadClass to drop the class. Each failure is
 * logged and turned into a null result instead of an exception.
 */
package com.htc.wifidisplay.utilities.reflection;

import android.util.Log;

import com.htc.wifidisplay.utilities.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionCommon {

	private final String tag = "ReflectionCommon";
	private Class loadedClass = null;

	public ReflectionCommon() {
		
	}
	
	public Class getLoadedClass() {
		Class c = null;
		if (loadedClass != null) {
			c = loadedClass;
		} else {
			Log.e(tag, "no class load.");
		}
		return c;
	}
	
	/**
	 * A null name is ignored, and a failed load leaves any previously loaded class in place.
	 */
	public void loadClass(String className) {
		Log.d(tag, String.format("loadClass: %s", LogUtil.protectString(className)));
		if (className != null) {
			try {
				loadedClass = Class.forName(className);
			} catch (ClassNotFoundException e) {
				Log.e(tag, "no " + className + " class");
				e.printStackTrace();		
			}
		}
	}

	/**
	 * Looks up a public method, including inherited ones, on the loaded class; a null paramTypes
	 * and a null param both mean no arguments. A null return can mean a failed lookup, an
	 * exception thrown by the target, or a void method.
	 */
	public Object invokeMethod(Object target, String methodName, Class[] paramTypes, Object... param) {
		Object result = null;
		
		if (loadedClass == null) {
			Log.e(tag, "There is no class loaded");
		} else {
			 Method m = null;
			try {
				m = loadedClass.getMethod(methodName, paramTypes);
			} catch (NoSuchMethodException e) {
				Log.e(tag, "no " + methodName + " class");
				e.printStackTrace();				
			}
			
			if (m != null) {
				try {
					Log.d(tag, "invoke method " + methodName);
					result = m.invoke(target, param);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}
	
	/**
	 * A null target reads a static public field.
	 */
	public Object getFieldObject(String fieldName, Object target) {
		Object result = null;
		Log.d(tag, String.format("getFieldObject: %s, %s", LogUtil.protectString(fieldName), LogUtil.protectObject(target)));
		if (loadedClass == null) {
			Log.e(tag, "getFieldObject, there is no class loaded");
		} else {
			try {
				Field field = loadedClass.getField(fieldName);
				result = field.get(target);
				Log.d(tag, String.format("getFieldObject get: %s, %s", LogUtil.protectObject(field), result));
			} catch (NoSuchFieldException e) {
				Log.e(tag, "no " + fieldName + " field");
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
