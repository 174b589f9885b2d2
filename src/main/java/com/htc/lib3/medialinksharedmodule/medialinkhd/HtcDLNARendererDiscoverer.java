/*
 * Waits for one DLNA renderer to appear, matched by id or by IP address, and reports either a
 * discovery or a timeout to a single listener. startDiscover stores the listener and asks
 * HtcDLNAServiceManager to refresh its renderer list; renderers are then fed to
 * checkIfMatchRenderer. setTimeout arms a daemon Timer whose task reports onTimeout instead. Both
 * paths hold the mTimerObj lock and clear the listener while notifying, so each stored listener
 * receives at most one of the two callbacks.
 */
package com.htc.lib3.medialinksharedmodule.medialinkhd;

import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNARendererData;
import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNAStatusBarData;

import java.util.Timer;
import java.util.TimerTask;

class HtcDLNARendererDiscoverer
{
	private static final String LOG_TAG = "HtcDLNADiscoverRendererHelper";
	private HtcDLNAServiceManager mManager = null;

	private String mRendererID = null;
	private long mRendererIP = -1;
	private DLNAStatusBarData mStatusBarData = null;
	private HtcDLNARendererDiscoverListener mRendererDiscoverListener = null;
	private Timer mDiscoverTimer = null;
	private boolean mTimeoutFlag = false;
	/**
	 * Both the timer task and checkIfMatchRenderer hold this lock while they read and clear
	 * mRendererDiscoverListener and mTimeoutFlag.
	 */
	private Object mTimerObj = new Object();

	private class ConnectTimerTask extends TimerTask
	{
		@Override
		public void run()
		{
			Log.d(LOG_TAG, "Renderer discoverer timeout!!!");

			synchronized (mTimerObj)
			{
				mTimeoutFlag = true;

				// Notify client that DMR is not found!
				if (null != mRendererDiscoverListener)
				{
					mRendererDiscoverListener.onTimeout();
					mRendererDiscoverListener = null;
				}
			}
		}
	}

	public HtcDLNARendererDiscoverer(final HtcDLNAServiceManager manager)
	{
		mManager = manager;
	}

	/**
	 * Cancels any earlier timer first, so only the latest timeout can fire; timeout is in
	 * milliseconds, as Timer.schedule expects, and the daemon flag keeps the timer thread from
	 * holding the process open.
	 */
	public void setTimeout(final long timeout)
	{
		if (null != mDiscoverTimer)
		{
			mDiscoverTimer.cancel();
		}

		mTimeoutFlag = false;
		mDiscoverTimer = new Timer(true);
		mDiscoverTimer.schedule(new ConnectTimerTask(), timeout);
	}

	public void cancelTimer()
	{
		if (null != mDiscoverTimer)
		{
			mDiscoverTimer.cancel();
			mDiscoverTimer.purge();
			mDiscoverTimer = null;
		}

		mTimeoutFlag = false;
	}

	public void setRendererID(final String id)
	{
		mRendererID = id;
	}

	/**
	 * Stores getIPLong's value plus one, and isRendererFound(long) compares against that stored
	 * value: if getIPLong returns 100, only 101 matches. Until this method is called, the stored
	 * value is -1.
	 */
	public void setRendererIP(final String ip)
	{
		mRendererIP = WirelessDisplayHelper.getIPLong(ip);
		mRendererIP += 1;

		Log.d(LOG_TAG, "[setRendererIP] ip = " + ip + ", long = " + mRendererIP);
	}

	public boolean isRendererFound(final long rendererIP)
	{
		Log.d(LOG_TAG, "[isRendererFound] ip = " + rendererIP + ", mRendererIP = " + mRendererIP);
		return (mRendererIP == rendererIP);
	}

	/**
	 * id must not be null, because equals is called on it.
	 */
	public boolean isRendererFound(final String id)
	{
		Log.d(LOG_TAG, "[isRendererFound] id = " + id + ", mRendererID = " + mRendererID);
		return (id.equals(mRendererID));
	}

	public boolean checkIfMatchRenderer(final DLNARendererData renderer)
	{
		boolean matched = false;
		Log.d(LOG_TAG, "[checkIfMatchRenderer] ip = " + renderer.getIpAddress() + ", renderer = " + renderer.getRendererId());

		synchronized (mTimerObj)
		{
			if (null != mRendererDiscoverListener)
			{
				// Once a timeout has fired, later matches are ignored until setTimeout or
				// cancelTimer resets the flag.
				if (mTimeoutFlag == false)
				{
					if (isRendererFound(renderer.getIpAddress()) || isRendererFound(renderer.getRendererId()))
					{
						if (null != mDiscoverTimer)
						{
							mDiscoverTimer.cancel();
						}

						// The listener is cleared before onDiscovered runs, so a later renderer or
						// the timer task finds no listener and does not report again.
						HtcDLNARendererDiscoverListener listener = mRendererDiscoverListener;
						mRendererDiscoverListener = null;
						listener.onDiscovered(renderer.getRendererId(), renderer.getRendererName());
						matched = true;
					}
				}
			}
		}

		return matched;
	}

	public void startDiscover(final HtcDLNARendererDiscoverListener listener)
	{
		mRendererDiscoverListener = listener;

		// Trigger service manager which refresh Renderer list!
		mManager.refreshRendererList();
	}

	public void setStatusBarData(final DLNAStatusBarData statusBarData)
	{
		mStatusBarData = statusBarData;
	}

	public DLNAStatusBarData getStatusBarData()
	{
		return mStatusBarData;
	}
}
