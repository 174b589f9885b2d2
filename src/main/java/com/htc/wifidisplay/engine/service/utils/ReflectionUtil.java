/*
 * Wraps one class loaded by name and offers reflective access to it: its name and Class object,
 * calls to its declared or public methods, and reads of its public fields. loadClass must succeed
 * first; until then, and after release, every operation logs and returns null, or -1 for
 * getFieldInt. Checked reflection failures are caught and logged, so a null or -1 result cannot be
 * told apart from a method that returned null or a field that holds -1.
 */
package com.htc.wifidisplay.engine.service.utils;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtil {

	private final String TAG = " ReflectionUtil";
	
	/**
	 * Assigned only on a successful load, so a later failed loadClass leaves the previously loaded
	 * class in place, and the log then reports that old class.
	 */
	private Class<?> mClass = null;
	
	public String getClassName() {
		String className = null;
		if(mClass != null) {
			Log.d(TAG, "[getClassName] Name = " + mClass.getName());
			className = mClass.getName();
		}
		else {
			Log.w(TAG, "[getClassName] Failed. Class is Null.");
		}
		return className;
	}
	
	public Class getClassObject() {
		if(mClass != null) {
			return mClass;
		}
		else {
			Log.w(TAG, "[getClassObject] no class load.");
			return null;
		}
	}
	
	/**
	 * Load the class by class name.
	 * @param className
	 *            String className
	 */
	public void loadClass(String className) {
		Log.d(TAG, "[loadClass] Load class, className = " + className);
		// A null name skips loading entirely, so the previous class stays loaded.
		if (className != null) {
			try {
				mClass = Class.forName(className);
			} catch (ClassNotFoundException e) {
				Log.w(TAG, "[loadClass] no " + className + " class");
				Log.w(TAG, "[loadClass] Failed. Exception = " + Log.getStackTraceString(e));
			}
		}
		
		if(mClass == null) { 
			Log.w(TAG, "[loadClass] Load class failed.");
		}
		else {
			Log.d(TAG, "[loadClass] Load class result: " + mClass.getName());
		}
	}	
	
	
    @SuppressWarnings("unchecked")
	public Object invokePrivateMethod(Object obj, String methodName,
            Class[] parameterTypes, Object... args) {
    	
    	Method method = null;
        Object object = null;
        Log.d(TAG, "[invokePrivateMethod] methodName = " + methodName);
        if (mClass != null) {
        	
        	try {
				// getDeclaredMethod finds methods of any access declared on this class itself, not
				// inherited ones, and setAccessible lifts the access check so private methods can
				// be called.
				method = mClass.getDeclaredMethod(methodName, parameterTypes);
				method.setAccessible(true);
			} catch (NoSuchMethodException e) {
				Log.w(TAG, "[invokePrivateMethod] No " + methodName + " class");
				Log.w(TAG, "[invokePrivateMethod] NoSuchMethodException ");
			}
			
			if( method != null ) {
				 try {
					// For a static method obj is ignored; IllegalArgumentException from mismatched
					// arguments is unchecked and not caught, so it reaches the caller.
					object = method.invoke(obj, args);
				 } catch (IllegalAccessException e) {
					 Log.w(TAG, "[invokePrivateMethod] Failed." );
					 Log.w(TAG, "[invokePrivateMethod] IllegalAccessException " + e);
				} catch (InvocationTargetException e) {
					Log.w(TAG, "[invokePrivateMethod] Failed.");
					Log.w(TAG, "[invokePrivateMethod] InvocationTargetException " + e);
				}
			}
        }
        else {
            Log.w(TAG, "[invokePrivateMethod] There is no class loaded");
        }
        return object;
    }    

    @SuppressWarnings("unchecked")
	public Object invokeMethod(Object obj, String methodName,
            Class[] parameterTypes, Object... args) {
    	
    	Method method = null;
        Object object = null;
        Log.d(TAG, "[invokeMethod] methodName = " + methodName);
        if (mClass != null) {
        	
        	try {
				// getMethod finds public methods only, including inherited ones, so no
				// setAccessible call is needed.
				method = mClass.getMethod(methodName, parameterTypes);
			} catch (NoSuchMethodException e) {
				Log.w(TAG, "[invokeMethod] No " + methodName + " class");
				Log.w(TAG, "[invokeMethod] NoSuchMethodException " + e);
			}
			
			if( method != null ) {
				 try {
					// An exception thrown inside the target method arrives wrapped in
					// InvocationTargetException and is only logged, leaving the result null.
					object = method.invoke(obj, args);
				 } catch (IllegalAccessException e) {
					 Log.w(TAG, "[invokeMethod] Failed.");
					 Log.w(TAG, "[invokeMethod] IllegalAccessException " + e);
				} catch (InvocationTargetException e) {
					Log.w(TAG, "[invokeMethod] Failed.");
					Log.w(TAG, "[invokeMethod] InvocationTargetException " + e);
				}
			}
        }
        else {
            Log.w(TAG, "[invokeMethod] There is no class loaded");
        }
        return object;
    }    
    
	public Object getFieldObject(String fieldName, Object object) {
		Object result = null;
		Log.d(TAG, "[getFieldObject] fieldName = " + fieldName);
		if (mClass != null) {
			try {
				// getField resolves public fields only, including inherited ones; pass null as
				// object for a static field.
				Field field = mClass.getField(fieldName);
				result = field.get(object);
			} catch (NoSuchFieldException e) {
				Log.w(TAG, "[getFieldObject] no " + fieldName + " field");
				Log.w(TAG,
						"[getFieldObject] NoSuchFieldException "
								+ Log.getStackTraceString(e));
			} catch (IllegalAccessException e) {
				Log.w(TAG, "[getFieldObject] Failed");
				Log.w(TAG,
						"[getFieldObject] IllegalAccessException "
								+ Log.getStackTraceString(e));
			}
		} else {
			Log.w(TAG, "[getFieldObject] There is no class loaded");
		}
		return result;
	}
	
	public int getFieldInt(String fieldName, Object object) {
		// -1 is the failure sentinel. getInt also widens byte, short and char fields, while an
		// incompatible type throws an uncaught IllegalArgumentException.
		int found = -1;
		Log.d(TAG, "[getFieldInt] fieldName = " + fieldName);
		if (mClass != null) {
			try {
				Field recField = mClass.getField(fieldName);
				found = recField.getInt(object);
			} catch (NoSuchFieldException e) {
				Log.w(TAG, "[getFieldInt] no " + fieldName + " field");

				Log.w(TAG, "[getFieldInt] NoSuchFieldException " + Log.getStackTraceString(e));
			} catch (IllegalAccessException e) {
				Log.w(TAG, "[getFieldInt] Failed");

				Log.w(TAG, "[getFieldInt] IllegalAccessException " + Log.getStackTraceString(e));
			}
		} else {
			Log.w(TAG, "[getFieldInt]There is no class loaded");
		}
		return found;
	}
	
	/**
	 * Drops the loaded class; calls after this behave as if nothing were loaded until loadClass
	 * succeeds again.
	 */
	public void release() {
		mClass = null;
	}
}
