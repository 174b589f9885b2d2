/*
 * Applies Java reflection to one class chosen at runtime by name. loadClass stores that class, and
 * the invoke and field methods then look up members on it and call or read them on a given object.
 * When no class is loaded or reflection fails, each method logs the problem and returns a neutral
 * value instead of throwing: null, or -1 for getFieldInt. The stored class stays until release
 * clears it or a later successful loadClass replaces it.
 */
package com.htc.wifidisplay.engine.service.blackfire.utility;

import android.util.Log;

import com.htc.wifidisplay.engine.service.blackfire.BlackfireLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtil {
	/* Member Variable */
	private final String TAG = " ReflectionUtil";
	/**
	 * Every lookup uses this class; it stays null until a load succeeds.
	 */
	private Class<?> mClass = null;
	
	public ReflectionUtil() {
		// Default constructor.
	}
	
	public String getClassName() {
		String ssResult = null;
		
		if (mClass != null) {
			BlackfireLog.d(TAG, "[getClassName] Name = " + mClass.getName());
			ssResult = mClass.getName();
		} else {
			BlackfireLog.w(TAG, "[getClassName] Failed. Class is Null.");
		}
		
		return ssResult;
	}
	
	public Class getClassObject() {
		Class result = null;
		if (mClass != null)
			result = mClass;
		else
			BlackfireLog.w(TAG, "[getClassObject] no class load.");
			
		return result;
	}
	
	/**
	 * A null name or a failed lookup leaves mClass unchanged, so a class from an earlier
	 * successful call stays loaded and is the one reported below.
	 */
	public void loadClass(String ssClassName) {
		BlackfireLog.d(TAG, "[loadClass] Load class, className = " + ssClassName);
		
		if (null != ssClassName) {
			try {
				// Class.forName also initialises the class if it has not been initialised yet.
				mClass = Class.forName(ssClassName);
			} catch (ClassNotFoundException e) {
				BlackfireLog.w(TAG, "[loadClass] no " + ssClassName + " class");
				BlackfireLog.w(TAG, "[loadClass] Failed. Exception = " + Log.getStackTraceString(e));
			}
		}

		if (null == mClass) {
			BlackfireLog.w(TAG, "[loadClass] Load class failed.");
		} else {
			BlackfireLog.d(TAG, "[loadClass] Load class result: " + mClass.getName());
		}
	}
	
	
	/* Invoke reflection method. */
	public Object invokePrivateMethod(Object obj, String ssMethodName, Class[] part, Object... params) {
		BlackfireLog.d(TAG, "[invokePrivateMethod] methodName = " + ssMethodName);
		Object res = null;
		
		if (mClass == null) {
			BlackfireLog.w(TAG, "[invokePrivateMethod] There is no class loaded");
		} else {
			Method method = null;
			
			try {
				// getDeclaredMethod finds methods of any visibility declared directly in the
				// loaded class, but not inherited ones. setAccessible lifts the access check so
				// that private methods can be called.
				method = mClass.getDeclaredMethod(ssMethodName, part);
				method.setAccessible(true);
			} catch (NoSuchMethodException e) {
				BlackfireLog.w(TAG, "[invokePrivateMethod] No " + ssMethodName + " class");
				BlackfireLog.w(TAG, "[invokePrivateMethod] NoSuchMethodException ");
				
			}
			
			if (null != method) {
				try {
					// obj may be null for a static method, and params must match part in count and
					// type. A null result can mean either a failure or a method that returned null
					// or void.
					res = method.invoke(obj, params);
				} catch (IllegalAccessException e) {
					BlackfireLog.w(TAG, "[invokePrivateMethod] Failed.");
					BlackfireLog.w(TAG, "[invokePrivateMethod] IllegalAccessException " + e);
				} catch (InvocationTargetException e) {
					BlackfireLog.w(TAG, "[invokePrivateMethod] Failed.");
					BlackfireLog.w(TAG, "[invokePrivateMethod] InvocationTargetException " + e);
				}
			}
		}
		
		return res;
	}
	
	public Object invokeMethod(Object obj, String ssMethodName, Class[] part, Object... params) {
		BlackfireLog.d(TAG, "[invokeMethod] methodName = " + ssMethodName);
		
		Object res = null;

		if (mClass == null) {
			BlackfireLog.w(TAG, "[invokeMethod] There is no class loaded");
		} else {
			Method method = null;
			
			try {
				// getMethod finds only public methods, including inherited ones, so no change to
				// access is needed.
				method = mClass.getMethod(ssMethodName, part);
			} catch (NoSuchMethodException e) {
				BlackfireLog.w(TAG, "[invokeMethod] No " + ssMethodName + " class");
				BlackfireLog.w(TAG, "[invokeMethod] NoSuchMethodException " + e);
			}

			if (null != method) {
				try {
					res = method.invoke(obj, params);
				} catch (IllegalAccessException e) {
					BlackfireLog.w(TAG, "[invokeMethod] Failed.");
					BlackfireLog.w(TAG, "[invokeMethod] IllegalAccessException " + e);
				} catch (InvocationTargetException e) {
					BlackfireLog.w(TAG, "[invokeMethod] Failed.");
					BlackfireLog.w(TAG, "[invokeMethod] InvocationTargetException " + e);
				}
			}
		}
		
		return res;
	}
	
	
	public Object getFieldObject(String ssObjName, Object obj) {
		BlackfireLog.d(TAG, "[getFieldObject] fieldName = " + ssObjName);
		
		Object res = null;
		
		if (mClass == null) {
			BlackfireLog.w(TAG, "[getFieldObject] There is no class loaded");
		} else {
			try {
				// getField sees only public fields, including inherited ones; obj is ignored when
				// the field is static.
				Field field = mClass.getField(ssObjName);
				res = field.get(obj);
			} catch (NoSuchFieldException e) {
				BlackfireLog.w(TAG, "[getFieldObject] no " + ssObjName + " field");
				BlackfireLog.w(TAG, "[getFieldObject] NoSuchFieldException " + Log.getStackTraceString(e));
			} catch (IllegalAccessException e) {
				BlackfireLog.w(TAG, "[getFieldObject] Failed");
				BlackfireLog.w(TAG, "[getFieldObject] IllegalAccessException " + Log.getStackTraceString(e));
			}
		}

		return res;
	}
	
	public int getFieldInt(String ssIntName, Object obj) {
		BlackfireLog.d(TAG, "[getFieldInt] fieldName = " + ssIntName);
	
		// -1 signals failure, so a field whose real value is -1 cannot be told apart from an
		// error.
		int res = -1;
		
		if (mClass == null) {
			BlackfireLog.w(TAG, "[getFieldInt]There is no class loaded");
		} else {
			try {
				Field field = mClass.getField(ssIntName);
				// getInt also widens byte, short and char fields to int.
				res = field.getInt(obj);
			} catch (NoSuchFieldException e) {
				BlackfireLog.w(TAG, "[getFieldInt] no " + ssIntName + " field");
				BlackfireLog.w(TAG, "[getFieldInt] NoSuchFieldException " + Log.getStackTraceString(e));
			} catch (IllegalAccessException e) {
				BlackfireLog.w(TAG, "[getFieldInt] Failed");
				BlackfireLog.w(TAG, "[getFieldInt] IllegalAccessException " + Log.getStackTraceString(e));
			}
		}
		
		return res;
	}
	
	public void release() {
		// After this call, every lookup logs that no class is loaded until loadClass succeeds
		// again.
		mClass = null;
	}
}
