package com.htc.lib3.media;

import android.util.Log;

import java.lang.reflect.Field;

/**
 * Reflect accessing HTC fields of Android platforms
 *
 * Implements reflect to access HTC fields.
 *
 * This simple class resembles java.lang.reflect class to avoid name confusions
 */
class HtcField 
{
	private static final String TAG = "HtcField";

	/**
	 * Field not found.
	 */
	public static final int NO_SUCH_FIELD_INT = 0x80000000;

	String fieldName;
	/**
	 * Null until initFields finds the field. It stays null if the name is empty or the lookup
	 * fails.
	 */
	Field field;

	/**
	 * Create a HTC field object
	 */
	public HtcField(String name)
	{
		fieldName = name;

		// clear field
		field = null;
	}

	/**
	 * Look up the public fields of cls for a list of HtcFields.
	 * Fields without a name are skipped; a missing field is reported and skipped.
	 *
	 * @param fields list of HTC field objects
	 * @param cls class holding the fields
	 */
	public static void initFields(HtcField[] fields, Class<?> cls)
	{
		for(HtcField field:fields) {
			try
			{
				// Entries with a null or empty name are skipped and keep a null field.
				if(field.fieldName!=null && field.fieldName.length()!=0) {
					// getField finds only public fields, including inherited ones.
					field.field = cls.getField(field.fieldName);
					Log.d(TAG, cls.getName() + " found field : " + field.fieldName);
				}
			}
			catch (NoSuchFieldException e) {
				 e.printStackTrace();
			}
		}
	}

	public static int getFileld_int(HtcField mhField, Object instance) {

		// A missing or unreadable field returns NO_SUCH_FIELD_INT.
		int r = NO_SUCH_FIELD_INT;

		if(mhField!=null && mhField.field!=null)
		{
			try {
				r = mhField.field.getInt(instance);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return r ;
	}
}
