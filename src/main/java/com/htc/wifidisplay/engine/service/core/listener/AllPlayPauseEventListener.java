/*
 * Relays the result of a pause request for a zone and, on success, asks the HTTP LPCM binder to
 * show a paused notification. The PAUSE_EVENT broadcast always goes out first, whatever the error.
 * The binder step runs only when the stub and zone are set and the error is NONE. The caller must
 * set all three fields before the callback.
 */
package com.htc.wifidisplay.engine.service.core.listener;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.AllPlayService;
import com.htc.wifidisplay.engine.service.binder.IHttpLPCMServiceBinder;
import com.htc.wifidisplay.engine.service.callback.EventCallback;
import com.htc.wifidisplay.engine.service.parcelable.IZone;
import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;
import com.qualcomm.qce.allplay.controllersdk.Error;
import com.qualcomm.qce.allplay.controllersdk.IControllerCallback;

public class AllPlayPauseEventListener implements IControllerCallback {

    private static String LOG_TAG = AllPlayPauseEventListener.class.getSimpleName();

    public AllPlayService allPlayService;
    public IZone zone;
    public IHttpLPCMServiceBinder stub;

    @Override
    public void call(Error error) {
        AllPlayUtils.printPauseCallLog(LOG_TAG, error);

        EventCallback.Builder eBuilder = new EventCallback.Builder();
        eBuilder.type = EventCallback.BROADCAST_TYPE.PAUSE_EVENT;
        eBuilder.zone = this.zone;
        eBuilder.errorEvent = AllPlayUtils.convertToClientErrorMode(error);

        allPlayService.broadcast(eBuilder);
        
        // A missing stub or zone skips the notification without affecting the broadcast already
        // sent.
        if (stub != null && zone != null && error == Error.NONE) {
            try {
                stub.showPausedNotification(zone.getZoneId());
            } catch (RemoteException e1) {
                // A RemoteException from the binder is printed and swallowed, so call never throws
                // it back to the SDK.
                e1.printStackTrace();
            }
        }
    }
}
