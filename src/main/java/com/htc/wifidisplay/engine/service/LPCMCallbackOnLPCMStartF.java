package com.htc.wifidisplay.engine.service;

import com.htc.wifidisplay.engine.service.callback.EventCallback;
import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;
import com.qualcomm.qce.allplay.controllersdk.Error;

/**
 * The event that a speaker started pulling the LPCM stream of a zone. AllPlayService passes it
 * through the shared controller event adapter and broadcasts its builder as LPCM_CONNECTED.
 */
public class LPCMCallbackOnLPCMStartF {

    private final String zoneId;

    private final EventCallback.Builder eventBuilder = new EventCallback.Builder();

    public LPCMCallbackOnLPCMStartF(String zoneId) {
        this.zoneId = zoneId;
        eventBuilder.type = EventCallback.BROADCAST_TYPE.LPCM_CONNECTED;
        eventBuilder.zoneId = zoneId;
        eventBuilder.errorEvent = AllPlayUtils.convertToClientErrorMode(Error.NONE);
    }

    public String getZoneId() {
        return zoneId;
    }

    public EventCallback.Builder getEventBuilder() {
        return eventBuilder;
    }
}
