/*
 * Completion callback for a player display-name change: the caller fills the public fields
 * describing the request, and call only logs the player, the requested name and the resulting
 * error; deviceId, allPlayService and manager are never read here.
 */
package com.htc.wifidisplay.engine.service.core.listener;

import com.htc.wifidisplay.engine.service.AllPlayService;
import com.htc.wifidisplay.engine.service.core.AllPlayManager;
import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;
import com.qualcomm.qce.allplay.controllersdk.Error;
import com.qualcomm.qce.allplay.controllersdk.IControllerCallback;
import com.qualcomm.qce.allplay.controllersdk.Player;

public class AllPlayDisplayNameChangedEventListener implements IControllerCallback {
	private static String LOG_TAG = "AllPlayDisplayNameChangedEventListener";
    public AllPlayService allPlayService;
    public AllPlayManager manager;
    public Player player;
    public String deviceId;
    public String displayName;


	@Override
	public void call(Error error) {
		AllPlayUtils.printOnPlayerDisplayNameChangedLog(LOG_TAG, player, displayName, error);
	}

}
