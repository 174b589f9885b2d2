/*
 * Reports the result of a factory-reset request to one player. When the controller SDK invokes
 * call with an Error, the listener logs it, builds a RESET broadcast carrying the player and the
 * converted error, and hands it to the service. The caller must assign both public fields before
 * the callback fires.
 */
package com.htc.wifidisplay.engine.service.core.listener;

import com.htc.wifidisplay.engine.service.AllPlayService;
import com.htc.wifidisplay.engine.service.callback.EventCallback;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;
import com.qualcomm.qce.allplay.controllersdk.Error;
import com.qualcomm.qce.allplay.controllersdk.IControllerCallback;

public class AllPlayFactoryResetEventListener implements IControllerCallback {

    private static String LOG_TAG = AllPlayFactoryResetEventListener.class.getSimpleName();

    /**
     * Copied into the broadcast as given, so a null player is broadcast as null.
     */
    public IPlayer player;
    public AllPlayService allPlayService;

    @Override
    public void call(Error error) {
        AllPlayUtils.printFactoryResetCallLog(LOG_TAG, error);

        EventCallback.Builder eBuilder = new EventCallback.Builder();
        eBuilder.type = EventCallback.BROADCAST_TYPE.RESET;
        eBuilder.player = this.player;
        eBuilder.errorEvent = AllPlayUtils.convertToClientErrorMode(error);

        // allPlayService is used without a null check, so it must be set before the SDK calls
        // back.
        allPlayService.broadcast(eBuilder);
    }

}
