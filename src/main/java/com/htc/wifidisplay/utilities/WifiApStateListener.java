/*
 * Defines a one-method callback that is handed a boolean enable flag.
 */
package com.htc.wifidisplay.utilities;

public interface WifiApStateListener {

	void onWifiApStateChanged(boolean enable);
}
