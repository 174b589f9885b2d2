/*
 * Callback that receives a pin code result as caller, data, title and a countdown-support flag.
 */
package com.htc.wifidisplay.activities;

public interface PinCodeCallback
{

	public abstract void onResult(String caller, String data, String title, boolean countdown_supported);
}
