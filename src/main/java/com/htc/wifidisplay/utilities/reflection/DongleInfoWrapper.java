/*
 * Holds a DongleInfo and forwards each getter to it, adding no state of its own. Several getters
 * are aliases: pairing status and dongle mode return the status, firmware version returns the
 * version, IP address returns the inet address, and address returns the station BSSID.
 */
package com.htc.wifidisplay.utilities.reflection;

import com.htc.service.DongleInfo;

public class DongleInfoWrapper 
{
	private DongleInfo dongleInfo;
	
	/**
	 * The DongleInfo is stored as given; if it is null, every method except getDongleInfo throws
	 * NullPointerException.
	 */
	public DongleInfoWrapper(DongleInfo dongleInfo)
	{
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
	
	public int getPairingStatus()
	{
		return getStatus();
	}
	
	public int getDongleMode()
	{
		return getStatus();
	}
	
	public String getVersion()
	{
		return dongleInfo.getVersion();
	}
	
	public String getFirmwareVersion()
	{
		return getVersion();
	}
	
	public String getInetAddress()
	{
		return dongleInfo.getInetAddress();
	}
	
	public String getIpAddress()
	{
		return getInetAddress();
	}
	
	public String getStaBssid()
	{
		return dongleInfo.getStaBssid();
	}
	
	/*
	 * The station BSSID is what tells dongles apart.
	 */
	public String getAddress()
	{
		return getStaBssid();
	}
	
	@Override
	public String toString()
	{
		return dongleInfo.toString();
	}
}
