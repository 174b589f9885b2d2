/*
 * Loads a class by its fully qualified name and then reads public fields from it by name, either
 * as an Object or as an int. The loaded class is kept in an instance field, so loadClass must run
 * before either getter. Lookup and access failures are logged and turned into a default return
 * value rather than thrown.
 */
package com.htc.wifidisplay.utilities;

import android.util.Log;

import java.lang.reflect.Field;

public class ReflectionUtil {
	private final String tag = " ReflectionUtil";
	private Class<?> loadedClass = null;

	/**
	 * A null name or a failed lookup leaves loadedClass unchanged, so a previously loaded class
	 * stays in use and is logged as the result.
	 */
	public void loadClass(String classFullName) {
		Log.d(tag, "[loadClass] Load class, className = " + classFullName);
		if (classFullName != null) {
			try {
				loadedClass = Class.forName(classFullName);
			} catch (ClassNotFoundException e) {
				Log.w(tag, "[loadClass] no " + classFullName + " class");

				Log.w(tag, "[loadClass] Failed. Exception = " + Log.getStackTraceString(e));
			}
		}
		if (loadedClass == null) {
			Log.w(tag, "[loadClass] Load class failed.");
		} else {
			Log.d(tag, "[loadClass] Load class result: " + loadedClass.getName());
		}
	}

	public Object getFieldObject(String fieldName, Object obj) {
		Object sub_obj = null;
		Log.d(tag, "[getFieldObject] fieldName = " + fieldName);
		if (loadedClass == null) {
			Log.w(tag, "[getFieldObject] There is no class loaded");
		} else {
			try {
				// getField finds only public fields, inherited ones included. For a static field
				// obj may be null; for an instance field obj must be an instance of the loaded
				// class.
				sub_obj = loadedClass.getField(fieldName).get(obj);
			} catch (NoSuchFieldException e) {
				Log.w(tag, "[getFieldObject] no " + fieldName + " field");

				Log.w(tag, "[getFieldObject] NoSuchFieldException " + Log.getStackTraceString(e));
			} catch (IllegalAccessException e) {
				Log.w(tag, "[getFieldObject] Failed");

				Log.w(tag, "[getFieldObject] IllegalAccessException " + Log.getStackTraceString(e));
			}
		}
		return sub_obj;
	}
	public int getFieldInt(String fieldName, Object obj)
	{
		// -1 is the value returned on failure, so a field that really holds -1 looks the same as a
		// failure.
		int result = -1;
		Log.d(tag, "[getFieldInt] fieldName = " + fieldName);
		if (loadedClass == null)
		{
			Log.w(tag, "[getFieldInt]There is no class loaded");
		}
		else
		{
			try
			{
				Field field = loadedClass.getField(fieldName);
				result = field.getInt(obj);
			}
			catch (NoSuchFieldException e)
			{
				Log.w(tag, "[getFieldInt] no " + fieldName + " field");

				Log.w(tag, "[getFieldInt] NoSuchFieldException " + Log.getStackTraceString(e));
			}
			catch (IllegalAccessException e)
			{
				Log.w(tag, "[getFieldInt] Failed");

				Log.w(tag, "[getFieldInt] IllegalAccessException " + Log.getStackTraceString(e));
			}
		}
		return result;
	}
}
