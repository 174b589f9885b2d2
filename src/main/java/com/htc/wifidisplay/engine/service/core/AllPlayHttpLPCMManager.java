/*
 * Keeps one process-wide manager that wraps the AllPlay controller SDK's PlayerManager for the
 * HTTP LPCM service. It resolves zones, players and devices, and checks whether a zone's playlist
 * starts with an LPCM item. Players and devices are matched by display name, and a zone can be
 * found by zone ID, lead-player ID or MAC address. getInstance builds the manager, which starts a
 * handler thread, links the event listener back to this manager and the service, and registers a
 * Wi-Fi receiver. When Wi-Fi drops while the HTTP server runs, the receiver asks AllPlayService to
 * close; release undoes the setup and clears the shared static state.
 */
package com.htc.wifidisplay.engine.service.core;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.htc.wifidisplay.engine.service.AllPlayService;
import com.htc.wifidisplay.engine.service.HttpLPCMService;
import com.htc.wifidisplay.engine.service.core.listener.AllPlayControllerHttpLPCMEventListener;
import com.htc.wifidisplay.engine.service.notification.MusicNotificationManager;
import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;
import com.qualcomm.qce.allplay.controllersdk.Device;
import com.qualcomm.qce.allplay.controllersdk.Player;
import com.qualcomm.qce.allplay.controllersdk.PlayerManager;
import com.qualcomm.qce.allplay.controllersdk.Playlist;
import com.qualcomm.qce.allplay.controllersdk.Zone;

import java.util.ArrayList;
import java.util.List;

public class AllPlayHttpLPCMManager
{
	private static String LOG_TAG = AllPlayHttpLPCMManager.class
			.getSimpleName();
	public static final int INVALID_VOLUME = -1;
	private static ContentResolver contentResolver;
	private static HttpLPCMService httpLPCMService;
	private static Context mAppContext;
	/**
	 * Static and package-visible, so it outlives any one instance; getPlayerManager reassigns it
	 * on each lookup, and the Wi-Fi receiver treats null (as left by release) as a signal to do
	 * nothing.
	 */
	static PlayerManager mPlayerManager;
	private static Application mApplication;
	private static AllPlayHttpLPCMManager mInstance;
	private HandlerThread thread;
	private Handler handler;
	private MusicNotificationManager playbackManager;
	/**
	 * The constructor points this listener back at the manager and the service, and the Wi-Fi
	 * receiver later reads its service to see whether the HTTP server is running.
	 */
	private AllPlayControllerHttpLPCMEventListener mAllPlayHTTPLPCMListener = new AllPlayControllerHttpLPCMEventListener();

	private WifiBroadcastReceiver mWifiReceiver;

	private AllPlayHttpLPCMManager(Application application, Context context,
			HttpLPCMService service)
	{
		if(null == context)
		{
			Log.w(LOG_TAG, " constructor null context ");
		}
		mApplication = application;
		mAppContext = context;
		contentResolver = mAppContext.getContentResolver();
		mPlayerManager = PlayerManager.getInstance(application);
		// Back-references are set before the receiver is registered, so a broadcast arriving right
		// after registration already finds the service on the listener.
		mAllPlayHTTPLPCMListener.manager = this;
		mAllPlayHTTPLPCMListener.service = service;

		thread = new HandlerThread(AllPlayUtils.HTTP_LPCM_SERVICE);
		thread.start();
		// The handler is bound to the new thread's looper; release quits that looper, which ends
		// the thread.
		handler = new Handler(thread.getLooper());

		// register WifiBroadcastReceiver
		mWifiReceiver = new WifiBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		// Stays registered until release unregisters it, so release must be called to avoid
		// leaking the receiver.
		mAppContext.registerReceiver(mWifiReceiver, intentFilter);
	}

	/**
	 * Only the first call builds the manager; later calls return the existing one and ignore their
	 * application and service arguments until release clears mInstance.
	 */
	public static synchronized AllPlayHttpLPCMManager getInstance(
			Application application, HttpLPCMService service)
	{
		if(null == mInstance)
		{
			mInstance = new AllPlayHttpLPCMManager(application,
					application.getApplicationContext(), service);
		}
		return mInstance;
	}

	/**
	 * Refreshes the shared static mPlayerManager on every call, so each lookup below works against
	 * the SDK manager for the given context.
	 */
	public PlayerManager getPlayerManager(Context context)
	{
		mPlayerManager = PlayerManager.getInstance(context);
		Log.d(LOG_TAG, "[getPlayerManager]  manager = " + mPlayerManager);
		return mPlayerManager;
	}

	private void sendScanningBroadcast()
	{
		Intent intent = new Intent();
		intent.setAction(AllPlayService.SCAN_ACTION);
		if(null != mAppContext)
		{
			intent.setClass(mAppContext, AllPlayService.class);
			mAppContext.startService(intent);
		}
	}

	private boolean isValidIPAddress(String ipAddress)
	{
		if(ipAddress != null && !ipAddress.equals("0.0.0.0"))
		{
			return !ipAddress.equals("");
		}
		else
		{
			return false;
		}
	}

	/**
	 * Unregisters the receiver before the context reference is dropped, then clears the static
	 * fields so the next getInstance starts from scratch.
	 */
	public void release()
	{
		Log.d(LOG_TAG, " [release]+");
		if(null != mAppContext)
		{
			mAppContext.unregisterReceiver(mWifiReceiver);
		}
		mPlayerManager = null;
		playbackManager = null;
		mAllPlayHTTPLPCMListener = null;
		mApplication = null;
		mAppContext = null;
		httpLPCMService = null;
		contentResolver = null;
		if(null != handler)
		{
			if(null != handler.getLooper())
			{
				// quitSafely lets messages already due run before the looper stops, instead of
				// dropping everything queued.
				handler.getLooper().quitSafely();
			}
			handler = null;
		}
		mInstance = null;
		Log.d(LOG_TAG, " [release]-");
	}

	/**
	 * Returns false for an empty ID, an unknown zone, or a zone whose playlist is empty or
	 * missing.
	 */
	public boolean isLPCMInPlaylist(String zoneId)
	{
		boolean ret = false;
		if(!AllPlayUtils.isZoneIdEmpty(zoneId))
		{
			Zone zone = queryZoneById(zoneId);
			if(null != zone)
			{
				ret = queryLPCMItem(zone);
			}
		}
		return ret;
	}

	/**
	 * Only the first playlist item decides the result: in a three-item playlist where only item 0
	 * is LPCM, the answer is true; where only item 2 is LPCM, it is false.
	 */
	public boolean queryLPCMItem(Zone zone)
	{
		boolean ret = false;
		if(zone == null)
		{
			Log.d(LOG_TAG, " [queryLPCMItem] zone = null or empty");
			return ret;
		}
		Playlist playlist = zone.getPlaylist();
		if(null == playlist || playlist.getSize() == 0)
		{
			Log.d(LOG_TAG, " [queryLPCMItem] playlist = null or empty");
		}
		else if(null != playlist && playlist.getSize() > 0)
		{
			ret = AllPlayUtils.isLPCMItem(playlist.getItemAt(0));
			Log.d(LOG_TAG, " [queryLPCMItem] isLPCMItem = " + ret);
		}
		return ret;
	}

	public synchronized String replaceP2pLPCMUrl(String tidalTrackUrl)
	{
		String ret = "";
		String localDirectIp = "";
		if(AllPlayUtils.isStringEmpty(localDirectIp))
		{
			Log.d(LOG_TAG, " [replaceP2pLPCMUrl] localDirectIp = null or empty");
			return ret;
		}
		ret = tidalTrackUrl.replace(AllPlayUtils.P2P_SERVER_IP, "");
		return ret;
	}

	public AllPlayControllerHttpLPCMEventListener getEventListener()
	{
		return mAllPlayHTTPLPCMListener;
	}

	/**
	 * Never returns null; when the SDK has no zone list, an empty list is returned, so callers can
	 * iterate directly.
	 */
	public List<Zone> getAllZones()
	{
		Log.d(LOG_TAG, " [getAllZones]+");
		List<Zone> zones = mPlayerManager.getAvailableZones();
		if(null == zones)
		{
			zones = new ArrayList<Zone>();
		}
		Log.d(LOG_TAG, " [getAllZones]-");
		return zones;
	}

	/**
	 * Scans every zone's players and returns the first zone that has a player equal to the given
	 * one, so a player listed in two zones resolves to the earlier zone in SDK order.
	 */
	public Zone queryZoneByPlayer(Player player)
	{
		Zone zone = null;
		if(player == null)
		{
			return zone;
		}
		Log.d(LOG_TAG, " [queryZoneByPlayer]+ playerId = " + player.getID());
		List<Zone> zones = getAllZones();
		if(null != zones)
		{
			for(Zone z : zones)
			{
				List<Player> players = z.getPlayers();
				if(null != players)
				{
					for(Player p : players)
					{
						if(p.equals(player))
						{
							return z;
						}
					}
				}
			}
		}
		Log.d(LOG_TAG, " [queryZoneByPlayer]-");
		return zone;
	}

	/**
	 * Tries three matches per zone in list order and returns the first hit: the zone's own ID,
	 * then, for zones that AllPlayUtils reports as not configured but that are connected, the lead
	 * player's ID, then a MAC address found on the lead player's device.
	 */
	public Zone queryZoneById(String zoneId)
	{
		Zone zone = null;
		if(AllPlayUtils.isZoneIdEmpty(zoneId))
		{
			Log.d(LOG_TAG, " [queryZoneById] zoneId is empty");
			return zone;
		}
		if(null != getPlayerManager(mAppContext))
		{
			List<Zone> zones = mPlayerManager.getAvailableZones();
			if(zones == null || zones.size() == 0)
			{
				Log.d(LOG_TAG, " [queryZoneById] zones is empty");
				zones = new ArrayList<Zone>();
			}
			for(Zone z : zones)
			{
				if(zoneId.equals(z.getID()))
				{
					return z;
				}
				else if(!AllPlayUtils.isZoneConfigured(z,this) && isConnected(z))
				{
					Player leadZone = z.getLeadPlayer();
					if(leadZone != null && zoneId.equals(leadZone.getID()))
					{
						return z;
					}
					else if(AllPlayUtils.doesPlayerContainsThisMacAddress(
							zoneId, playerToDevice(z.getLeadPlayer())))
					{
						return z;
					}
				}
			}
		}
		Log.d(LOG_TAG, " [queryZoneById]- zone not found in SDK");
		return zone;
	}

	/**
	 * Pairs a device with a player by display name, not by ID, although the logs print IDs. A null
	 * name becomes empty, so a device with no name matches the first player whose name is null or
	 * empty.
	 */
	public com.qualcomm.qce.allplay.controllersdk.Player deviceToPlayer(
			Device device)
	{
		Log.d(LOG_TAG, " [deviceToPlayer]+ ");
		com.qualcomm.qce.allplay.controllersdk.Player player = null;
		if (device == null) {
			Log.d(LOG_TAG, " [deviceToPlayer] device == null ");
			return player;
		}
		if(null != getPlayerManager(mAppContext)) {
			List<Player> allPlayer = mPlayerManager.getAllPlayers();
			if(null == allPlayer || allPlayer.size() == 0) {
				// An empty or missing player list ends the search early with null, the same result
				// as finding no match.
				return null;
			}
			String deviceId = device.getDisplayName();
			Log.d(LOG_TAG, " [deviceToPlayer] deviceId = "+device.getID());
			if(null == deviceId) {
				deviceId = "";
			}
			for(Player p : allPlayer) {
				String playerId = p.getDisplayName();
				Log.d(LOG_TAG, " [deviceToPlayer] playerId = "+p.getID());
				if(null == playerId) {
					playerId = "";
				}
				if(deviceId.equals(playerId)) {
					Log.d(LOG_TAG, " [deviceToPlayer] equals = "+playerId);
					return p;
				}
			}
		}
		Log.d(LOG_TAG, " [deviceToPlayer]- ");
		return player;
	}

	/**
	 * Mirror of deviceToPlayer: the first device whose display name equals the player's wins, with
	 * null names treated as empty.
	 */
	public Device playerToDevice(com.qualcomm.qce.allplay.controllersdk.Player player)
    {
		Log.d(LOG_TAG, " [playerToDevice]+ ");
		Device device = null;
		if (player == null) {
			Log.d(LOG_TAG, " [playerToDevice] player == null ");
			return device;
		}
		if(null != getPlayerManager(mAppContext)) {
			List<Device> allDevices = mPlayerManager.getAllDevices();
			if(null == allDevices || allDevices.size() == 0) {
				return null;
			}
			String playerId = player.getDisplayName();
			Log.d(LOG_TAG, " [playerToDevice] playerId = "+player.getID());
			if(null == playerId) {
				playerId = "";
			}
			// Holds the SDK's device list as a lock while iterating, so code that locks the same
			// list cannot change it mid-scan.
			synchronized (allDevices) {
				for(Device d : allDevices) {
					String deviceId = d.getDisplayName();
					Log.d(LOG_TAG, " [playerToDevice] deviceId = "+d.getID());
					if(null == deviceId) {
						deviceId = "";
					}
					if(playerId.equals(deviceId)) {
						Log.d(LOG_TAG, " [playerToDevice] equals = "+playerId);
						return d;
					}
				}
			}
		}
		Log.d(LOG_TAG, " [playerToDevice]- ");
		return device;
	}

	/**
	 * False when the zone is null, has no lead player, or the lead player's display name matches
	 * no device; otherwise the device's own connection check decides.
	 */
	public boolean isConnected(Zone zone)
	{
		boolean isConnected = false;
		if(null == zone)
		{
			return isConnected;
		}
		com.qualcomm.qce.allplay.controllersdk.Player leadPlayer = zone
				.getLeadPlayer();
		if(null != leadPlayer)
		{
			Device device = playerToDevice(leadPlayer);
			if(null != device)
			{
				isConnected = device.hasValidConnection();
			}
		}
		return isConnected;
	}

	/**
	 * Same lookup path as isConnected, but reports whether the lead player's device is onboarded.
	 */
	public boolean isConfigured(Zone zone)
	{
		boolean isConfigured = false;
		if(null == zone)
		{
			return isConfigured;
		}
		com.qualcomm.qce.allplay.controllersdk.Player leadPlayer = zone
				.getLeadPlayer();
		if(null != leadPlayer)
		{
			Device device = playerToDevice(leadPlayer);
			if(null != device)
			{
				isConfigured = device.isOnboarded();
			}
		}
		return isConfigured;
	}

    /**
     * Inner class so it can read the manager's fields; it reacts only to the two Wi-Fi actions
     * registered in the constructor.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            Log.d(LOG_TAG, "[WifiBroadcastReceiver][onReceive] ---------------------------------------------------------");
            Log.d(LOG_TAG, "[WifiBroadcastReceiver][onReceive] action = " + action);
            if (AllPlayUtils.isStringEmpty(action)) {
                return;
            }
            if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION) || action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {

                // Stays null for WIFI_STATE_CHANGED_ACTION, since only
                // NETWORK_STATE_CHANGED_ACTION carries NetworkInfo; in that case only the radio
                // state below decides.
                NetworkInfo.State networkState = null;
                // Get the connection state from NETWORK_STATE_CHANGED_ACTION
                if(action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION))
                {
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if(networkInfo != null)
                    {
                        networkState = networkInfo.getState();
                        Log.d(LOG_TAG, "[WifiBroadcastReceiver][onReceive] Wifi Network connection state is " + networkState);
                    }
                }

                WifiManager wifiManager = (WifiManager) mAppContext.getSystemService(Context.WIFI_SERVICE);
                boolean WifiFunctionEnabled = false;

                int WifiFunctionState = wifiManager.getWifiState();
                // ENABLING counts as on, so turning Wi-Fi on never triggers a close; DISABLED,
                // DISABLING or an unknown state count as off.
                if (WifiFunctionState == WifiManager.WIFI_STATE_ENABLED
                    || WifiFunctionState == WifiManager.WIFI_STATE_ENABLING
                   ) {
                    WifiFunctionEnabled = true;
                }

                Log.d(LOG_TAG, "[WifiBroadcastReceiver][onReceive] WifiFunctionEnabled is " + WifiFunctionEnabled + ", WifiFunctionState = " + WifiFunctionState);

                if(null == mPlayerManager)
                {
                    Log.w(LOG_TAG, "[WifiBroadcastReceiver][onReceive] PlayerManager is Null. Do nothing.");
                    return;
                }
                else
                {
                    // Closes when the network is reported DISCONNECTED or the radio is not on. A
                    // CONNECTED network with Wi-Fi enabled leaves playback alone.
                    if ((networkState != null && networkState == NetworkInfo.State.DISCONNECTED) || !WifiFunctionEnabled)
                    {
                        // While a speaker is being onboarded, Wi-Fi changes are expected, so they
                        // are ignored rather than shutting down the server.
                        if ( true == mPlayerManager.isOnboarding()) {
                            Log.d(LOG_TAG, "[WifiBroadcastReceiver][onReceive] it is Onboarding. Ignore this wifi state change.");
                            return;
                        }
                        if(null != mAllPlayHTTPLPCMListener.service)
                        {
                            if(true == mAllPlayHTTPLPCMListener.service.isHttpServerRunning())
                            {
                                Log.d(LOG_TAG,"[WifiBroadcastReceiver][onReceive] HttpServer is Running, send CLOSE_ACTION");
                                Intent closeIntent = new Intent();
                                closeIntent.setAction(AllPlayService.CLOSE_ACTION);
                                closeIntent.setClass(context, AllPlayService.class);
                                if (null != playbackManager) {
                                    // The zone ID is attached only after setPlaybackManager has
                                    // supplied a notification manager; otherwise the close intent
                                    // goes out without it.
                                    closeIntent.putExtra(AllPlayService.ZONE_ID, playbackManager.zoneId);
                                }
                                context.startService(closeIntent);
                            }
                        }
                    }
                }
            }
            Log.d(LOG_TAG, "[WifiBroadcastReceiver][onReceive] ---------------------------------------------------------");
        }
    }

    /**
     * Supplies the zone the Wi-Fi receiver names when it asks AllPlayService to close; release
     * clears it again.
     */
    public void setPlaybackManager(MusicNotificationManager playbackManager) {
        this.playbackManager = playbackManager;
    }
}
