// stand-in for HTC's Wi-Fi display platform service; the dongle helper completes it
package com.htc.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The Wi-Fi display service's binder interface.
 */
public interface IWfdService extends IInterface {
    void attemptToConfigure(DongleInfo dongle) throws RemoteException;
}
