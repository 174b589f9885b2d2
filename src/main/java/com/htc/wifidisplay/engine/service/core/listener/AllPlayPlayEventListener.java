/*
 * Handles the result of a play request for a zone, with extra steps for LPCM playback. call first
 * broadcasts PLAY_EVENT. It then runs up to four independent blocks in order, each keyed on the
 * flags and the error: a regular playing notification, a one-shot P2P_LPCM broadcast, the LPCM
 * success setup, and LPCM teardown for the errors isInvalid accepts. The caller sets the public
 * fields before the SDK calls back, and call clears the flags it consumes.
 */
package com.htc.wifidisplay.engine.service.core.listener;

import android.os.RemoteException;
import android.util.Log;

import com.htc.wifidisplay.engine.service.AllPlayService;
import com.htc.wifidisplay.engine.service.binder.IHttpLPCMServiceBinder;
import com.htc.wifidisplay.engine.service.callback.EventCallback;
import com.htc.wifidisplay.engine.service.core.AllPlayManager;
import com.htc.wifidisplay.engine.service.parcelable.IZone;
import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;
import com.qualcomm.qce.allplay.controllersdk.Error;
import com.qualcomm.qce.allplay.controllersdk.IControllerCallback;
import com.qualcomm.qce.allplay.controllersdk.Player;

public class AllPlayPlayEventListener implements IControllerCallback {

    private static String LOG_TAG = AllPlayPlayEventListener.class.getSimpleName();

    public AllPlayService allPlayService;
    public IZone zone;
    public IHttpLPCMServiceBinder stub;
    public Player player;
    public boolean notifUpdate = false;  // true = only update, false = first time showing
    /**
     * Selects the LPCM path instead of the regular notification; cleared after LPCM success or
     * after an error that isInvalid accepts.
     */
    public boolean isLPCM = false;
    /**
     * One-shot: the P2P_LPCM broadcast is sent once for any error, then this is cleared.
     */
    public boolean callbackLPCM = false;
    public AllPlayManager manager;
    /**
     * Forces delayPlaying even when startHttpStreaming returns false; cleared only on LPCM
     * success.
     */
    public boolean shouldPause = false;
    /**
     * Passed unchanged to both volume utilities on the LPCM success path.
     */
    public int vol;

    @Override
    public void call(Error error) {
        AllPlayUtils.printPlayCallLog(LOG_TAG, error);

        EventCallback.Builder eBuilder = new EventCallback.Builder();
        eBuilder.type = EventCallback.BROADCAST_TYPE.PLAY_EVENT;
        eBuilder.zone = this.zone;
        eBuilder.errorEvent = AllPlayUtils.convertToClientErrorMode(error);

        allPlayService.broadcast(eBuilder);
        
        // LPCM plays skip this block; notifUpdate picks the plain update over the first-time
        // notification.
        if (stub != null && zone != null && error == Error.NONE && !isLPCM) {
            try {
                if (notifUpdate)
                    stub.showPlayingNotification(zone.getZoneId());
                else
                    stub.showFirstTimePlayingNotification(zone.getZoneId());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (callbackLPCM) {
            EventCallback.Builder b = new EventCallback.Builder();
            b.type = EventCallback.BROADCAST_TYPE.P2P_LPCM;
            b.zone = this.zone;
            b.errorEvent = AllPlayUtils.convertToClientErrorMode(error);
            allPlayService.broadcast(b);
            callbackLPCM = false;
        }
        // On LPCM success, the zone id is recorded and the volume is fixed before the
        // notification, streaming and LPCM_CONNECTED steps.
        if (isLPCM && stub != null && error == Error.NONE && zone != null) {
            AllPlayService.currentLPCMZoneId.set(zone.getZoneId());
            AllPlayUtils.requestFixedSystemVolume(allPlayService, vol);
            AllPlayUtils.syncAllPlayVolToSystemMediaVolume(allPlayService, vol, true);

            // Show LPCM notification
            try {
                stub.showLPCMNotification(zone.getZoneId());
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Start HTTP streaming and delay playing the zone if needed
            try {
                boolean result = stub.startHttpStreaming();
                // If startHttpStreaming returns true, or returns false while shouldPause is true,
                // the zone's playing is delayed; false with shouldPause false lets it play at
                // once.
                if (zone != null && manager != null &&
                        (result || shouldPause)) {
                    Log.d(LOG_TAG, " [call] delayed playing zone");
                    manager.delayPlaying(zone.getZoneId());
                }
            } catch (RemoteException e) {
                // A RemoteException here skips delayPlaying, but the LPCM_CONNECTED broadcast
                // below still goes out.
                e.printStackTrace();
            }

            // Broadcast LPCM connected
            EventCallback.Builder b = new EventCallback.Builder();
            b.type = EventCallback.BROADCAST_TYPE.LPCM_CONNECTED;
            b.zone = this.zone;
            b.errorEvent = AllPlayUtils.convertToClientErrorMode(error);
            allPlayService.broadcast(b);

            // Update flags
            isLPCM = false;
            shouldPause = false;
        }
        // Reached with isLPCM still true only when the error is not NONE or the stub or zone was
        // missing above. Errors isInvalid rejects leave isLPCM set for a later call.
        if (isLPCM && stub != null && isInvalid(error)) {
            try {
                stub.stopLPCM("isLPCM play callback", false);
                // onLPCMDisconnected runs, and the shared zone id is cleared, only when the static
                // holder exists.
                if (AllPlayService.currentLPCMZoneId != null) {
                    allPlayService.onLPCMDisconnected();
                    AllPlayService.currentLPCMZoneId.set(null);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Update flags
            isLPCM = false;
        }
    }

    /**
     * Returns true, and logs the error, for the nine listed Error values. Any other value,
     * including NONE, returns false.
     */
    private boolean isInvalid(Error error) {
        boolean result = false;
        if(error == Error.INVALID_PLAYER 
                || error == Error.FORMAT 
                || error == Error.NETWORK 
                || error == Error.AUTHENTICATION
                || error == Error.STREAM 
                || error == Error.MEDIA_RULES_ENGINE 
                || error == Error.REQUEST 
                || error == Error.NOT_CONNECTED
                || error == Error.UNKNOWN) {
            Log.d(LOG_TAG, " error = " + error);
            result = true;
        }
        return result;
    }

}
