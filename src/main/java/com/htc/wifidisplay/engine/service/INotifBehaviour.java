/*
 * Extra playback controls that NotifHandler reaches by casting the service binder to this type.
 */
package com.htc.wifidisplay.engine.service;

import android.os.RemoteException;

public interface INotifBehaviour {
    void play(String deviceId, int lpcmViewStyle) throws RemoteException;
    void close() throws RemoteException;
    void closeLPCM() throws RemoteException;
}
