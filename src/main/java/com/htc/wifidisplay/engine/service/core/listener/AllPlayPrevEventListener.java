/*
 * Relays the result of a skip-to-previous request for a zone. When the controller SDK invokes
 * call, the listener logs the Error, packs the zone and the converted error into a PREV_EVENT
 * broadcast, and sends it through the service. Both public fields must be set before the callback
 * fires.
 */
package com.htc.wifidisplay.engine.service.core.listener;

import com.htc.wifidisplay.engine.service.AllPlayService;
import com.htc.wifidisplay.engine.service.callback.EventCallback;
import com.htc.wifidisplay.engine.service.parcelable.IZone;
import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;
import com.qualcomm.qce.allplay.controllersdk.Error;
import com.qualcomm.qce.allplay.controllersdk.IControllerCallback;

public class AllPlayPrevEventListener implements IControllerCallback {

    private static String LOG_TAG = AllPlayPrevEventListener.class.getSimpleName();

    public AllPlayService allPlayService;
    public IZone zone;

    @Override
    public void call(Error error) {
        AllPlayUtils.printPrevCallLog(LOG_TAG, error);

        EventCallback.Builder eBuilder = new EventCallback.Builder();
        eBuilder.type = EventCallback.BROADCAST_TYPE.PREV_EVENT;
        eBuilder.zone = this.zone;
        eBuilder.errorEvent = AllPlayUtils.convertToClientErrorMode(error);

        // Sent for success and failure alike; allPlayService is not null-checked, so it must
        // already be set.
        allPlayService.broadcast(eBuilder);
    }

}
