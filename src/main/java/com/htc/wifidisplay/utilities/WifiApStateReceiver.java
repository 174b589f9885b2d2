/*
 * Handles state-change broadcasts: it reads the previous and current state extras under
 * WifiApManager's key names and passes only finished transitions to the manager's listener.
 * Disabling to disabled reports false, and enabling to enabled reports true. Every other pair is
 * only logged, including missing extras that read as -1, and so is a null listener.
 */
package com.htc.wifidisplay.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class WifiApStateReceiver extends BroadcastReceiver {

	/**
	 * The listener is read from the manager on each broadcast, so replacing it there takes effect
	 * on the next one.
	 */
	final WifiApManager manager;

	WifiApStateReceiver(WifiApManager apManager) {
		super();
		manager = apManager;
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		Log.d("WifiApManager", String.format("onReceive: %s",
				new Object[] { intent }));
		int previousState = intent
				.getIntExtra(WifiApManager.extraPreviousWifiApState, -1);
		int state = intent.getIntExtra(WifiApManager.extraWifiApState, -1);
		Log.d("WifiApManager", String.format("wifi ap state changed: %d -> %d",
				new Object[] { Integer.valueOf(previousState), Integer.valueOf(state) }));
		if (WifiApManager.stateDisabling == previousState
				&& WifiApManager.stateDisabled == state) {
			if (manager.listener != null)
				manager.listener.onWifiApStateChanged(false);
			else
				Log.d("WifiApManager",
						"skip notify wifi ap disabled, null listener");
		} else if (WifiApManager.stateEnabling == previousState
				&& WifiApManager.stateEnabled == state) {
			if (manager.listener != null)
				manager.listener.onWifiApStateChanged(true);
			else
				Log.d("WifiApManager",
						"skip notify wifi ap enabled, null listener");
		}
	}
}
