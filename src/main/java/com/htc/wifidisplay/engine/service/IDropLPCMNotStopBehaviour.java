package com.htc.wifidisplay.engine.service;

import android.os.RemoteException;

/**
 * NotifHandler casts serviceBinder to this for CHECK_ACTIVE_LPCM when arg1 == 1.
 */
public interface IDropLPCMNotStopBehaviour {

    /**
     * just disconnect without stop lpcming
     */
    void disconnectNotStop(String zoneId) throws RemoteException;
}
