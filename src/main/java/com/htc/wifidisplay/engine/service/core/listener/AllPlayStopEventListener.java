/*
 * Relays the result of a stop request for a zone. When the controller SDK invokes call, the
 * listener logs the Error, builds a STOP_EVENT broadcast carrying the zone and the converted
 * error, and sends it through the service. Both public fields must be set before the callback
 * arrives.
 */
package com.htc.wifidisplay.engine.service.core.listener;

import com.htc.wifidisplay.engine.service.AllPlayService;
import com.htc.wifidisplay.engine.service.callback.EventCallback;
import com.htc.wifidisplay.engine.service.parcelable.IZone;
import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;
import com.qualcomm.qce.allplay.controllersdk.Error;
import com.qualcomm.qce.allplay.controllersdk.IControllerCallback;

public class AllPlayStopEventListener implements IControllerCallback {

    private static String LOG_TAG = AllPlayStopEventListener.class.getSimpleName();

    public IZone zone;
    public AllPlayService allPlayService;

    @Override
    public void call(Error error) {
        AllPlayUtils.printStopCallLog(LOG_TAG, error);

        EventCallback.Builder eBuilder = new EventCallback.Builder();
        eBuilder.type = EventCallback.BROADCAST_TYPE.STOP_EVENT;
        eBuilder.zone = this.zone;
        eBuilder.errorEvent = AllPlayUtils.convertToClientErrorMode(error);

        // Broadcast for every error value, and allPlayService must be non-null here since it is
        // not checked.
        allPlayService.broadcast(eBuilder);
    }

}
