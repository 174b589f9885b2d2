/*
 * Reports an onboarding outcome to the remote callback as player id, errorEvent, errorCode and
 * message; when player is null the id becomes an empty string, avoiding a NullPointerException.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

public class OnboardingCallback extends EventCallback{
    int errorEvent;
    IPlayer player;
    int errorCode;
    String message;

    @Override
    public void broadcast(){
        try{
            String playerId = ((player != null) ? player.getId() : "");
            callback.onOnboarded(playerId, errorEvent, errorCode, message);
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }
}
