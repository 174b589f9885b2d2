// stand-in for HTC's Wi-Fi display platform service; the dongle helper completes it
package com.htc.wfdservice;

import android.os.IInterface;
import android.os.RemoteException;

import com.htc.service.DongleInfo;

/**
 * The older binder interface of the Wi-Fi display service.
 */
public interface IWfdService extends IInterface {
    void attemptToConfigure(DongleInfo dongle) throws RemoteException;
}
