/*
 * Thin holder for a DongleInfo: every getter and toString forward to the wrapped object, and
 * getDongleInfo hands it back for calls that need the raw type, such as attemptToConfigure.
 */
package com.htc.wifidisplay.utilities.firmware;

import com.htc.service.DongleInfo;

public class DongleInfoWrapper 
{
	private DongleInfo dongleInfo;
	
	/*
	 * Show dongle status
	 */
	public final static String[] stateNames = DongleInfo.getStateName; 
	
	public DongleInfoWrapper(DongleInfo dongleInfo)
	{
		// There is no null check, so a null argument makes each forwarding method throw
		// NullPointerException.
		this.dongleInfo = dongleInfo;
	}
	
	public DongleInfo getDongleInfo()
	{
		return dongleInfo;
	}
	
	public String getName()
	{
		return dongleInfo.getName();
	}
	
	/*
	 * Get status
	 */
	public int getStatus()
	{
		return dongleInfo.getStatus();
	}
	
	public String getVersion()
	{
		return dongleInfo.getVersion();
	}
	
	public String getInetAddress()
	{
		return dongleInfo.getInetAddress();
	}
	
	public String getStaBssid()
	{
		return dongleInfo.getStaBssid();
	}
	
	@Override
	public String toString()
	{
		return dongleInfo.toString();
	}
}
