/*
 * Singleton that loads streaming backends by class name and passes each start, stop, discovery and
 * listener call on to all of them, holding a Wi-Fi multicast lock while discovery runs. start()
 * sets the started flag only if every backend started, and the discovery methods do nothing until
 * then, so start() must come before startDiscovery(). setWifiService records the current IP
 * address and schedules a check every second; when the address changes, discovery is restarted on
 * every backend.
 */
package com.melmelio.sdk.streamcast;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

public class StreamCastManagerImpl implements StreamCastManager {
    /**
     * Used as the tag of the multicast lock.
     */
    private static final String TAG = StreamCastManagerImpl.class.getCanonicalName();
    private static final Logger LOG = Logger.getLogger(StreamCastManagerImpl.class.getCanonicalName());
    /**
     * Each name N maps to "<this package>.<n in lower case>.NStreamCastBackend", e.g. "RAOP" gives
     * com.melmelio.sdk.streamcast.raop.RAOPStreamCastBackend. Backends that cannot be loaded are
     * skipped.
     */
    private static final String[] KNOWN_BACKEND_NAMES = new String[] { "RAOP" };
	
	/**
	 * Null until setWifiService is called; without it lockMultiCast only logs a warning and no IP
	 * polling runs.
	 */
	private WifiManager mWifiService = null;
	private WifiManager.MulticastLock mMulticastLock = null;
	// a variable used to detect connectivity changes
	private int mIpAddress = 0;
	/**
	 * The default Handler constructor binds it to the looper of the thread that first builds this
	 * singleton.
	 */
	private Handler mConnectionChangeHandler = new ConnectionChangeHandler();

	/**
	 * Set by start() only when every backend succeeds, and cleared by stop().
	 */
	private boolean mStackStarted = false;
	
	private static StreamCastManagerImpl INSTANCE;
	
	private Set<StreamCastBackend> backends;
	
	private StreamCastManagerImpl() {
		backends = new HashSet<StreamCastBackend>();
		instantiateBackends();
	}
	
	/**
	 * This method allows to get an instance of the current manager
	 */
	public static StreamCastManagerImpl getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new StreamCastManagerImpl();
		}
		return INSTANCE;
	}
	
	@Override
	public void setDeviceListener(DeviceListener mListener) {
		// Only backends loaded at construction receive the listener; if none loaded, nothing
		// happens.
		for (StreamCastBackend sBackend : backends) {
			sBackend.setDeviceListener(mListener);
		}
	}
	
	/**
	 * Instantiate the corresponding streamcast backend
	 */
	private void instantiateBackends() {
		for (String backendName : KNOWN_BACKEND_NAMES) {
			String classSimpleName = backendName + "StreamCastBackend" ;
			String classFullName = String.format("%s.%s.%s", getClass().getPackage().getName(), backendName.toLowerCase(),classSimpleName) ;
			try {
				Class<?> backendClass = Class.forName(classFullName);
				// Needs an accessible no-argument constructor; an InstantiationException or
				// IllegalAccessException is logged and that backend is skipped.
				Object instance = backendClass.newInstance();
				if (instance instanceof StreamCastBackend) {
					backends.add((StreamCastBackend) instance);
				} else {
					LOG.severe("classFullName does not implement StreamCastBackend");
				}
			} catch (ClassNotFoundException e) {
				LOG.fine("StreamCastBackend " + classFullName + " is not available");
			} catch (InstantiationException iE) {
				LOG.severe(iE.toString());
			} catch (IllegalAccessException aE) {
				LOG.severe(aE.toString());
			}
		}
	}
	
	/**
	 * This method needs to be called to enable the stream cast manager to
	 * function properly.
	 * 
	 * @param wifiService
	 *            the wifiService to set
	 */
	@Override
	public void setWifiService(WifiManager wifiService) {
		LOG.info("Wifi service set.");
		this.mWifiService = wifiService;
		if (mWifiService != null) {
			// The baseline address that the handler compares against each second.
			mIpAddress = mWifiService.getConnectionInfo().getIpAddress();
			LOG.info("IP Address: " + mIpAddress);
			// post handler response for ip address changes
			mConnectionChangeHandler.sendEmptyMessageDelayed(0, 1000);
		}
	}

	@Override
	public boolean start() {
		LOG.info("Starting stack...");
		boolean succeed = true ;
		for (StreamCastBackend sBackend : backends) {
			// This short-circuits: once one backend returns false, the remaining backends are not
			// started.
			succeed = succeed && sBackend.start() ;
		}
		mStackStarted = succeed;
		return succeed;
	}

	@Override
	public boolean stop() {
		LOG.info("Stopping stack...");
		boolean succeed = true ;
		for (StreamCastBackend sBackend : backends) {
			// The same short-circuit applies here, but the lock is released and the flag cleared
			// whatever the backends return.
			succeed = succeed && sBackend.stop() ;
		}
		
		if (mMulticastLock != null && mMulticastLock.isHeld()) {
			unlockMultiCast();
		}
		mStackStarted = false;
		return succeed;
	}

	@Override
	public void startDiscovery(){
		if (true == mStackStarted) {
			lockMultiCast();
    		for (StreamCastBackend sBackend : backends) {
    			sBackend.startDiscovery();
    		}	
        }

	}

	@Override
	public void stopDiscovery(){
		if (true == mStackStarted) {
			// Releases the lock before stopping the backends, and logs a warning if no lock is
			// held.
			unlockMultiCast();
			for (StreamCastBackend sBackend : backends) {
    			sBackend.stopDiscovery();
    		}
		}
	}
	
	private void restartDiscovery(){
		if (true == mStackStarted) {
    		for (StreamCastBackend sBackend : backends) {
    			sBackend.restartDiscovery();
    		}
		}
	}

	private final class ConnectionChangeHandler extends Handler {
		@Override
		public void handleMessage(final Message msg) {
			// Polling stops here for good when no Wi-Fi service is set, because the next check is
			// scheduled only inside this branch.
			if (mWifiService != null) {
				final WifiInfo info = mWifiService.getConnectionInfo();
				// Any change in the integer address triggers a discovery restart, which happens
				// only after start() has succeeded.
				if (info.getIpAddress() != mIpAddress) {
					mIpAddress = info.getIpAddress();
					LOG.info("new IP Address: " + mIpAddress);
					restartDiscovery();
				}
				// redo check every second
				mConnectionChangeHandler.sendEmptyMessageDelayed(0, 1000);
			}
		}

	}
	
	private void lockMultiCast() {
		LOG.info("Acquiring multicast lock.");
		if (mWifiService == null) {
			LOG.warning("Multicast can't be locked, wifi service unknown.");
		} else if ((mMulticastLock != null) && (mMulticastLock.isHeld())) {
			LOG.warning("Multicast already locked.");
		} else {
			// A new lock is created each time, whenever no held lock exists.
			mMulticastLock = mWifiService.createMulticastLock(TAG);
			mMulticastLock.acquire();
		}
	}

	private void unlockMultiCast() {
		LOG.info("Releasing multicast lock.");
		if ((mMulticastLock != null) && (mMulticastLock.isHeld())) {
			mMulticastLock.release();
		} else {
			LOG.warning("StreamCast has no multicast locked.");
		}
	}

}
