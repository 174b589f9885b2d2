/*
 * Contract for starting an LPCM connection to a device by its id.
 */
package com.htc.wifidisplay.engine.service;

import android.os.RemoteException;

public interface LPCMConnect {

    void connectLPCM(String deviceId) throws RemoteException;

}
