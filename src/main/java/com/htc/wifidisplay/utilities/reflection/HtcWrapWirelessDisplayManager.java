/*
 * Gives callers one object for the wireless display service, reached through
 * WirelessDisplayReflection. The constructor fetches its shared instance and initialises it with
 * the context. Instance methods then delegate to that instance or to static methods of the same
 * class, and wrap DongleInfo results in DongleInfoWrapper. The two static attemptToConfigure
 * overloads bypass the reflection and pass the unwrapped dongle to one of two IWfdService
 * interfaces.
 */
package com.htc.wifidisplay.utilities.reflection;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.htc.service.DongleInfo;
import com.htc.service.IWfdService;

import java.util.ArrayList;
import java.util.List;

public class HtcWrapWirelessDisplayManager 
{
	private WirelessDisplayReflection reflection;
	
	public HtcWrapWirelessDisplayManager(Context context) throws ClassNotFoundException
	{
		/* 
		 * Initialize wireless display service reflection
		 */
		if(reflection == null)
		{
			reflection = WirelessDisplayReflection.getInstance();
			// If init reports failure, the constructor throws ClassNotFoundException, so no
			// instance exists without an initialised reflection.
			boolean isInited = WirelessDisplayReflection.init(context);
			if(!isInited)
				throw new ClassNotFoundException("MediaLink Service Class Not found");
		}
	}
	
	public static void attemptToConfigure(DongleInfoWrapper dongleInfo, IWfdService mService) throws RemoteException
	{
		try
		{
			Log.d("HtcWrapWirelessDisplayManager", "attemptToConfigure ..");
			mService.attemptToConfigure(dongleInfo.getDongleInfo());
		}
		catch (RemoteException e)
		{
			// The new RemoteException carries only the caught exception's toString text as its
			// message; the caught exception is not attached as its cause.
			throw new RemoteException("" + e);
		}
	}
	
	public static void attemptToConfigure(DongleInfoWrapper dongleInfo, 
			com.htc.wfdservice.IWfdService mService) throws RemoteException
	{
		try
		{
			Log.d("HtcWrapWirelessDisplayManager", "attemptToConfigure_legacy ..");
			mService.attemptToConfigure(dongleInfo.getDongleInfo());
		}
		catch (RemoteException e)
		{
			// Same rethrow as the other overload, for the com.htc.wfdservice interface.
			throw new RemoteException("" + e);
		}
	}
	
	public int getMirrorState()
	{
		Log.d("HtcWrapWirelessDisplayManager", "getMirrorState ..");
		return reflection.getMirrorModeState();
	}
	
	/*
	 * Get MediaLink server the device is connecting
	 */	
	public DongleInfoWrapper getCurrentDongle()
	{
		DongleInfo ret = reflection.getCurrentDongle();
		// A null from the reflection is returned as null rather than wrapped, so callers must
		// check for it.
		if(ret != null)
		{
			return new DongleInfoWrapper(ret);
		}
		return null;
	}
	
	public DongleInfoWrapper getDongleInfo()
	{
		return getCurrentDongle();
	}
	
	/*
	 * Is mirror display on or off?
	 */ 
	public boolean getMirrorStatus()
	{
		return WirelessDisplayReflection.getMirrorDisplayStatus();
	}
	
	/*
	 * Get discovered dongle list
	 */
	public List<DongleInfoWrapper> getDongleList()
	{
		// A null list from getDiscoveryDongleList gives an empty list.
		List<DongleInfo> getList = reflection.getDiscoveryDongleList();
		List<DongleInfoWrapper> returnList = new ArrayList<DongleInfoWrapper>();
		
		for(int i = 0; getList != null && i < getList.size(); i++)
		{
			// Each call makes a fresh wrapper for every entry, keeping the order of the discovered
			// list.
			returnList.add(new DongleInfoWrapper(getList.get(i)));
		}
		
		return returnList;
	}

	/*
	 * Get dongle pattern
	 */
	public String getPinCode(String key)
	{
		return reflection.getDonglePattern(key);
	}
	
	public String getPasscode(String key)
	{
		// Both key lookups read the dongle pattern that savePinCode writes through
		// setDonglePattern.
		return getPinCode(key);
	}
	
	/*
	 * Save dongle pattern
	 */
	public void savePinCode(String key, String value)
	{
		reflection.setDonglePattern(key, value);
	}
	
	/*
	 * Set mirror mode start stop
	 */
	public boolean setMirrorEnabled(boolean enable)
	{
		return WirelessDisplayReflection.mirrorModeStartStop(enable);
	}
	
	/*
	 * To set finger gesture function enable or disable
	 */
	public void setFingerGestureEnable(boolean enable)
	{
		WirelessDisplayReflection.setFingerGestureEnable(enable);
	}
}
