package com.htc.wifidisplay.engine.service.blackfire.callback;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder contract for the service. Each method maps to a TRANSACTION_ code in the stub, and the
 * proxy and stub must serialize arguments in the same order. Any method can throw RemoteException
 * if the service process dies.
 */
public interface IBlackfireServiceBinder extends IInterface {
    public void startScan() throws RemoteException;
    public void stopScan() throws RemoteException;
    public List<IBlackFireInfo> getAvailableList() throws RemoteException;
    public boolean connect(int groupNum) throws RemoteException;
    public void disconnect(int groupNum) throws RemoteException;
    public void registerCallback(IBlackfireEventCallback callback) throws RemoteException;
    public void unregisterCallback(IBlackfireEventCallback callback) throws RemoteException;
    public IBlackFireInfo getActiveDevice() throws RemoteException;
    public boolean editZone(String name, List <String> names) throws RemoteException;
    public boolean deleteZone(String name) throws RemoteException;
    public void setModifiedDeviceInfo(IDevice group) throws RemoteException;
    public boolean setZoneName(String oldName, String newName) throws RemoteException;
    public boolean getIsLibReady() throws RemoteException;
    public void setModifiedDeviceInfoReconnect(IDevice device) throws RemoteException;
    public void connectToWifiAp(String ssid, String password,
                                                               String authProtocol, String wifiSecurityId) throws RemoteException;
    public void setPlayerName(String oldName, String newName) throws RemoteException;
}
