/*
 * Reports a connect-to-Wi-Fi-AP result with the player id, errorEvent, errorCode and message; a
 * null player is sent as an empty id instead of raising an exception.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

public class OnBoardCallback extends EventCallback{
    int errorEvent;
    IPlayer player;
    int errorCode;
    String message;

    @Override
    public void broadcast(){
        try{
            String playerId = ((player != null) ? player.getId() : "");
            callback.onConnectToWifiApResult(playerId, errorEvent, errorCode, message);
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }
}
