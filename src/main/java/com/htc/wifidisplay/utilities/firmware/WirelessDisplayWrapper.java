/*
 * Exposes the reflective wireless display calls in terms of DongleInfoWrapper. Construction
 * triggers the shared static init and throws ClassNotFoundException if it fails, so a wrapper that
 * exists always sits over an inited reflection, since the inited flag never goes back to false.
 * Queries and commands then delegate, some through the instance and some through static methods of
 * the same class. The two attemptToConfigure overloads pass the raw DongleInfo to one of two
 * service interfaces.
 */
package com.htc.wifidisplay.utilities.firmware;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.htc.service.DongleInfo;
import com.htc.service.IWfdService;

import java.util.ArrayList;
import java.util.List;

public class WirelessDisplayWrapper 
{
	private static WirelessDisplayReflection sharedReflection = null;
	private WirelessDisplayReflection reflection;
	
	public WirelessDisplayWrapper(Context context) throws ClassNotFoundException
	{
		/* 
		 * Initialize wireless display service reflection
		 */
		if(reflection == null)
		{
			// The field is null in every new object, so this branch runs on each construction;
			// init returns at once when the shared state is already inited.
			reflection = WirelessDisplayReflection.getInstance();
			boolean isInited = WirelessDisplayReflection.init(context);
			if(!isInited)
				throw new ClassNotFoundException("MediaLink Service Class Not found");
		}
	}
	
	public static void attemptToConfigure(DongleInfoWrapper dongleInfoWrapper, IWfdService mService) throws RemoteException
	{
		try
		{
			Log.d("HtcWrapWirelessDisplayManager", "attemptToConfigure ..");
			mService.attemptToConfigure(dongleInfoWrapper.getDongleInfo());
		}
		catch (RemoteException e)
		{
			// The rethrown exception keeps only the original's toString text as its message, not
			// its stack trace or cause.
			throw new RemoteException("" + e);
		}
	}
	
	public static void attemptToConfigure(DongleInfoWrapper dongleInfoWrapper, 
			com.htc.wfdservice.IWfdService mService) throws RemoteException
	{
		try
		{
			Log.d("HtcWrapWirelessDisplayManager", "attemptToConfigure_legacy ..");
			mService.attemptToConfigure(dongleInfoWrapper.getDongleInfo());
		}
		catch (RemoteException e)
		{
			throw new RemoteException("" + e);
		}
	}
	
	public int getMirrorModeState()
	{
		Log.d("HtcWrapWirelessDisplayManager", "getMirrorModeState ..");
		// A result of -1 signals a failed reflective call.
		return (int) reflection.getMirrorModeState();
	}
	
	/*
	 * Get MediaLink server the device is connecting
	 */	
	public DongleInfoWrapper getCurrentDongle()
	{
		// A null dongle yields null rather than a wrapper around null.
		DongleInfo ret = reflection.getCurrentDongle();
		if(ret != null)
		{
			return new DongleInfoWrapper(ret);
		}
		return null;
	}
	
	/*
	 * Is mirror display on or off?
	 */ 
	public boolean isMirrorDisplayOn()
	{
		return WirelessDisplayReflection.getMirrorDisplayStatus();
	}
	
	/*
	 * Get discovered dongle list
	 */
	public List<DongleInfoWrapper> getDongleList()
	{
		// Requires an inited reflection. Otherwise getDongleList returns null and an empty
		// list is returned.
		List<DongleInfo> getList = reflection.getDongleList();
		List<DongleInfoWrapper> returnList = new ArrayList<DongleInfoWrapper>();
		
		for(int i = 0; getList != null && i < getList.size(); i++)
		{
			returnList.add(new DongleInfoWrapper(getList.get(i)));
		}
		
		return returnList;
	}

	/*
	 * Get dongle pattern
	 */
	public String getDonglePattern(String key)
	{
		// The key is passed to the service as the dongle's MAC address parameter; a failed call
		// returns the text "null".
		return reflection.getDonglePattern(key);
	}
	
	/*
	 * Save dongle pattern
	 */
	public void setDonglePattern(String key, String value)
	{
		reflection.setDonglePattern(key, value);
	}
	
	/*
	 * Set mirror mode start stop
	 */
	public boolean mirrorModeStartStop(boolean enable)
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
