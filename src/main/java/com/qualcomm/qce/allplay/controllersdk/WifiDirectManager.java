package com.qualcomm.qce.allplay.controllersdk;

import android.content.Context;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.WifiP2pManager.ActionListener;
import android.net.wifi.p2p.WifiP2pManager.Channel;
import android.net.wifi.p2p.WifiP2pManager.ConnectionInfoListener;
import android.net.wifi.p2p.WifiP2pManager.DnsSdTxtRecordListener;
import android.net.wifi.p2p.WifiP2pManager.PeerListListener;
import android.net.wifi.p2p.nsd.WifiP2pDnsSdServiceRequest;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * This class is responsible for managing the Wi-Fi P2P communication and interfaces. To support this functionality the 
 * controller must support Wi-Fi P2P on supported Android devices.
 */
class WifiDirectManager implements ConnectionInfoListener, PeerListListener 
{
	/**
	 * Log tag shared by this class and its nested classes.
	 */
	private static final String TAG = "WifiDirectManager";
	/**
	 * Delay before mConnectTimeout gives up on a connect request that the framework accepted: 60 *
	 * 1500 = 90000 ms, that is 90 seconds.
	 */
	private static final long CONNECT_TIMEOUT = (60 * 1500); /* 1.5min in millis */	
	/**
	 * Pause between the end of one discovery chain and the next run of mSearchServices: 1000 * 10
	 * = 10000 ms.
	 */
	private static final int SEARCH_SERVICES_INTERVAL = 1000 * 10; /* 10 sec in millis */
	/**
	 * Period of mRefreshPlayers while a connection is pending: 15000 ms.
	 */
	private static final long REFRESH_TIMEOUT = 15000; /* 15sec in millis */
	
    // Wi-Fi P2P broadcast names
	
	private final String ONBOARDING_INSTANCE_NAME = "myalljoyn-onboarding";
	/**
	 * The full domain names below are matched exactly against the instanceName passed to the
	 * TXT-record listener, so a service announced under any other instance name is not recorded.
	 */
	private final String ONBOARDING_REGISTRATION_TYPE = "_alljoyn-onboarding._tcp.local.";
	private final String ONBOARDING_FULLDOMAIN_NAME = ONBOARDING_INSTANCE_NAME + "." + ONBOARDING_REGISTRATION_TYPE;
	
	private final String ABOUT_INSTANCE_NAME = "myalljoyn-about";
	private final String ABOUT_REGISTRATION_TYPE = "_alljoyn-about._tcp.local.";
	/**
	 * Keys looked up in the TXT record of the about service; a missing key yields null, and the
	 * matching AboutData field stays null.
	 */
	private final String ABOUT_DEVICE_ID = "deviceid";
	private final String ABOUT_MODE = "mode";
	private final String ABOUT_MANUFACTURER = "manufacturer";
	private final String ABOUT_MODEL_NUMBER = "modelnumber";
	private final String ABOUT_SOFTWARE_VERSION = "softwareversion";
	private final String ABOUT_DEVICE_NAME = "devicename";
	/**
	 * Full instance name of the about service; records with this name fill AboutData.
	 */
	private final String ABOUT_FULLDOMAIN_NAME = ABOUT_INSTANCE_NAME + "." + ABOUT_REGISTRATION_TYPE;
	
	private final String PLAYER_INSTANCE_NAME = "myallplay-player";
	private final String PLAYER_REGISTRATION_TYPE = "_allplay-player._tcp.local.";
	/**
	 * Keys looked up in the TXT record of the player service; missing numeric keys leave the
	 * PlayerData defaults in place.
	 */
	private final String PLAYER_PLAYER_STATE = "playerstate";
	private final String PLAYER_APPLICATION = "application";
	private final String PLAYER_VOLUME = "volume";
	private final String PLAYER_VOLUME_MAX = "volume_max";
	private final String PLAYER_CURRENT_TITLE = "current_title";
	private final String PLAYER_CURRENT_ARTIST = "current_artist";
	private final String PLAYER_CURRENT_ALBUM = "current_album";
	private final String PLAYER_NEXT_TITLE = "next_title";
	private final String PLAYER_NEXT_ARTIST = "next_artist";
	private final String PLAYER_NEXT_ALBUM = "next_album";	
	/**
	 * Full instance name of the player service; records with this name fill PlayerData.
	 */
	private final String PLAYER_FULLDOMAIN_NAME = PLAYER_INSTANCE_NAME + "." + PLAYER_REGISTRATION_TYPE;
	/**
	 * Prefix that getDeviceID strips from a player ID to get the device ID used as the key of
	 * mPlayerMap; it is 25 characters long.
	 */
	private final String PLAYER_ID_PREFIX = "net.allplay.MediaPlayer.i";
	
	/**
	 * Receiver registered in the constructor; it forwards P2P broadcasts back to this manager.
	 */
	private WifiDirectBroadcastReceiver mReceiver = null;
	PlayerManager mPlayerManager = null;
	private Context mContext = null;
	/**
	 * Obtained only in setupServices, so it stays null until P2P has been reported enabled; every
	 * path that calls into it is reached only after mEnabled became true.
	 */
	private WifiP2pManager mManager = null;
	private Channel mChannel = null;
	private WifiP2pDnsSdServiceRequest mServiceRequest = null;
	/**
	 * P2pInfo per peer, keyed by WifiP2pDevice.deviceAddress; filled from peer lists and TXT
	 * records and emptied only by completeStop.
	 */
	Map<String, P2pInfo> mDeviceMap = null;
	/**
	 * Players keyed by the device ID from their about data, not by address; an entry exists only
	 * once both about and player data arrived for the device.
	 */
	private Map<String, Player> mPlayerMap = null;
	/**
	 * One single-player zone per discovered player, keyed by the device address, so removal goes
	 * through the player's P2pInfo to find it.
	 */
	private Map<String, Zone> mZoneMap = null;
	/**
	 * Last peer list reported to onPeersAvailable, kept to detect peers that disappeared in the
	 * next list.
	 */
	private WifiP2pDeviceList mDeviceList = null;
	/**
	 * Last P2P state reported by the system; while false, discovery and connect requests are
	 * refused.
	 */
	private boolean mEnabled = false;
	/**
	 * Whether the caller asked for discovery through start(); updateSearchServices runs discovery
	 * only while this and mEnabled are both true.
	 */
	private boolean mStartRequested = false;
	/**
	 * True while the discovery chain is active or scheduled; guards against starting a second
	 * chain and tells updateSearchServices there is something to stop.
	 */
	boolean mDiscoverPeersInProgress = false;
	/**
	 * Local address on the P2P interface, written by the GetWifiDirectIPAddress thread and cleared
	 * in removeGroup.
	 */
	String mLocalP2pIPAddress = null;
	/**
	 * Device a connect has been requested for but the system has not yet reported connected; while
	 * set, discovery is paused.
	 */
	WifiP2pDevice mDesiredWifiP2pDevice = null;
	/**
	 * Device the controller is linked to, set by linkToP2pZone or by addPlayer when a matched
	 * device already reports CONNECTED.
	 */
	private WifiP2pDevice mConnectedWifiP2pDevice = null;
	/**
	 * Device a disconnect was requested for; while set, discovery is paused and further connects
	 * are refused. Cleared by unlinkP2pZone and completeStop.
	 */
	private WifiP2pDevice mDisconnectingWifiP2pDevice = null;
	/**
	 * Device the system reported connected for the pending request; it stays set until
	 * linkToP2pZone, a timeout, a lost connection or cancelConnect clears it.
	 */
	WifiP2pDevice mConnectingWifiP2pDevice = null;
	/**
	 * Device that was connected when a new connect started, so that its expected disconnect in
	 * handleP2pConnectionChanged is not taken as a failure of the new connection.
	 */
	private WifiP2pDevice mOldWifiP2pDevice = null;
	/**
	 * Group information from the last onConnectionInfoAvailable; null means the group owner
	 * address is unknown and requestInfo may ask again.
	 */
	private WifiP2pInfo mConnectedWifiP2pInfo = null;
	/**
	 * Player whose connect is in progress; it is reported DISCONNECTED if the attempt fails or
	 * times out.
	 */
	Player mConnectingPlayer = null;
	/**
	 * Handler on the main looper, used for every delayed task and for delivering callbacks to the
	 * PlayerManager.
	 */
	Handler mHandler = null;
		
	/**
	 *  The Runnable function to update the search services.
	 */
	final Runnable mSearchServices = new Runnable() 
	{
		@Override
		public void run() 
		{
			// Starts the next round of the discovery chain; posted from the DISCOVER_SERVICES
			// step, so rounds repeat every SEARCH_SERVICES_INTERVAL until updateSearchServices
			// removes it.
			trySearchServices(P2pMode.CLEAR_SERVICES);
		}
	};
	
	/**
	 * The Runnable function to timeout the connect.
	 */
	final Runnable mConnectTimeout = new Runnable()
	{
		@Override
		public void run() 
		{
			// Runs CONNECT_TIMEOUT after the framework accepted a connect request unless
			// linkToP2pZone, addPlayer, cancelConnect or a lost connection removed it first.
			Log.e(TAG, "[ConnectTimeout]");
			
			// Clearing both pending fields lets updateSearchServices resume discovery and lets a
			// new connect through the guards in connect(Player).
			mDesiredWifiP2pDevice = null;
			mConnectingWifiP2pDevice = null;
			
			updateSearchServices();
			
			if (mConnectingPlayer != null)
			{
				mConnectingPlayer.setConnectionState(ConnectionState.DISCONNECTED);
				handlePlayerConnectionStateChanged(mConnectingPlayer, ConnectionState.DISCONNECTED);
				
				mConnectingPlayer = null;
			}
		}
	};
	
	/**
	 * Asks the PlayerManager to refresh its list every REFRESH_TIMEOUT while a connection is
	 * pending; it stops on its own once mConnectingWifiP2pDevice is cleared, for example by
	 * linkToP2pZone.
	 */
	final Runnable mRefreshPlayers = new Runnable()
	{
		@Override
		public void run() 
		{
			if (mConnectingWifiP2pDevice != null)
			{
				mPlayerManager.refreshPlayerList();
				mHandler.postDelayed(mRefreshPlayers, REFRESH_TIMEOUT);
			}
		}
	};	
	
	// PUBLIC INTERFACE
	
	/**
	 * WifiDirectManager constructor.
	 * 
	 * @param context 			- the application context
	 * @param playerManager 	- the PlayerManager
	 */
	public WifiDirectManager(Context context, PlayerManager playerManager)
	{		
    	mContext = context;
    	mPlayerManager = playerManager;
		// Synchronized wrappers because the maps are touched both from framework callbacks and
		// from PlayerManager calls.
		mDeviceMap = Collections.synchronizedMap(new HashMap<String, P2pInfo>());
    	mPlayerMap = Collections.synchronizedMap(new HashMap<String, Player>());
    	mZoneMap = Collections.synchronizedMap(new HashMap<String, Zone>());
    	    	
    	//  Indicates a change in the Wi-Fi P2P status.
        IntentFilter intentFilter = new IntentFilter(); 
        // The receiver only sees the four actions added here; each one maps to one of the handle
        // methods below.
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        
        //  Indicates a change in the list of available peers.
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        
        //  Indicates the state of Wi-Fi P2P connectivity has changed.
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        
        //  Indicates this device's configuration details have changed.
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
                
        // Main-looper handler, so delayed tasks and PlayerManager callbacks run on the UI thread
        // whatever thread created this manager.
        mHandler = new Handler(Looper.getMainLooper());
    	// Registering here means broadcasts can arrive before start(); the handlers check mEnabled
    	// and mStartRequested before acting.
    	mReceiver = new WifiDirectBroadcastReceiver(this);        
        mContext.registerReceiver(mReceiver, intentFilter);
	}
	
	/**
	 * Get the connection information about the P2P group.
	 * 
	 * @param info - the WifiP2pInfo containing the connection information.
	 */
	@Override
	public void onConnectionInfoAvailable(WifiP2pInfo info)
	{
		Log.d(TAG, "[onConnectionInfoAvailable]");

		// Stored even when null, so getWifiDirectIPAddress returns null until a non-null result
		// arrives.
		mConnectedWifiP2pInfo = info;
		
		if (mConnectedWifiP2pInfo == null)
		{
    		Log.d(TAG, "[onConnectionInfoAvailable] info is null");			
		}
		else
		{
    		Log.d(TAG, "[[onConnectionInfoAvailable] info " + mConnectedWifiP2pInfo.toString());							

	    	// Finding the local address needs a socket, and Android does not allow network I/O on
	    	// the main thread, so the work runs on a new thread.
	    	Thread wifiDirectThread = new Thread(new GetWifiDirectIPAddress(this, info));
	    	wifiDirectThread.start();						
		}
	}

	/**
	 * Get details about the list of available peers.
	 * 
	 * @param peers - the WifiP2pDeviceList containing the list of available peers.
	 */
	@Override
	public void onPeersAvailable(WifiP2pDeviceList peers)
	{
		// Only called back after handleP2pPeersChanged requested peers, which requires discovery
		// to be started and P2P enabled.
		Log.e(TAG, "[onPeersAvailable] size " + peers.getDeviceList().size());

		for (WifiP2pDevice d : peers.getDeviceList())
		{
			Log.e(TAG, "[onPeersAvailable] name " + d.deviceName);
			Log.e(TAG, "[onPeersAvailable] address " + d.deviceAddress);
			Log.e(TAG, "[onPeersAvailable] primary " + d.primaryDeviceType);
			Log.e(TAG, "[onPeersAvailable] secondary " + d.secondaryDeviceType);
			Log.e(TAG, "[onPeersAvailable] status " + d.status);
			Log.e(TAG, "[onPeersAvailable] service " + d.isServiceDiscoveryCapable());
			Log.e(TAG, "[onPeersAvailable] toString " + d.toString());
		}

		// On the first list received oldPeers is null, so the list is only stored and the merge
		// below first runs on the second list.
		WifiP2pDeviceList oldPeers = mDeviceList;
		mDeviceList = peers;

		if (oldPeers != null)
		{
			Collection<WifiP2pDevice> newPeers = peers.getDeviceList();

			// A peer present before but absent now loses its player and zone through removePlayer,
			// found via the device ID in its P2pInfo; its P2pInfo itself stays in mDeviceMap.
			// Presence is judged by WifiP2pDevice.equals.
			for (WifiP2pDevice p : oldPeers.getDeviceList())
			{
				if (!newPeers.contains(p))
				{
					if (mDeviceMap.containsKey(p.deviceAddress))
					{
						P2pInfo info = mDeviceMap.get(p.deviceAddress);

						removePlayer(info.getDeviceID());
					}
					else
					{
						continue;
					}
				}
			}

			// New peers get a P2pInfo without about or player data; known peers get the fresher
			// WifiP2pDevice, whose status field the connection logic reads.
			for (WifiP2pDevice p : newPeers)
			{
				if (!mDeviceMap.containsKey(p.deviceAddress))
				{
					P2pInfo info = new P2pInfo(this, p);

					mDeviceMap.put(p.deviceAddress, info);
				}
				else
				{
					P2pInfo info = mDeviceMap.get(p.deviceAddress);

					info.setWifiP2pDevice(p);
				}
			}
		}
	}
	
	// Package interface.
	
	/**
	 * Get the local Wifi Direct IP address.
	 * @return - a string containing the IP address.
	 */
	String getLocalWifiDirectIPAddress()
	{
		return mLocalP2pIPAddress;
	}
	
	/**
	 * Start the search for the ALLPlay devices on this Android devices.
	 */
	void start()
	{
		// Repeated calls are ignored, so start and stop only act on a change of state.
		if (!mStartRequested)
		{	
			mStartRequested = true;
			updateSearchServices();
		}
	}

	/**
	 * Stop the search for the ALLPlay devices on this Android devices.
	 */
	void stop()
	{
		if (mStartRequested)
		{
			mStartRequested = false;
			updateSearchServices();
		}
	}
	
	/**
	 * Is the searcg for ALLPlay zones/players enabled?
	 * 
	 * @return - true if the search is enabled.
	 */
	boolean isStarted()
	{
		return mStartRequested;
	}
	
	/**
	 * Is the Wi-Fi P2P enabled?
	 * 
	 * @return - true if Wi-Fi P2P is enabled, false otherwise.
	 */
	boolean isEnabled()
	{
		return mEnabled;
	}
	
	/**
	 * Connect to an ALLPlay device
	 * 
	 * @param player - the player to connect to over Wi-Fi P2P
	 */
	void connect(Player player)
	{
		// Each refusal below reports the player's unchanged state, so the PlayerManager always
		// gets an answer for the request.
		if (!mEnabled)
    	{
    		Log.d(TAG, "[connect] p2p disabled");
    	
			handlePlayerConnectionStateChanged(player, player.getConnectionState());
    	}
		else if (player.getP2pInfo() == null)
		{
    		Log.d(TAG, "[connect] p2p info null for player=" + player.getDisplayName());
    	
			handlePlayerConnectionStateChanged(player, player.getConnectionState());
		}
		else
		{
			if (!mDeviceMap.containsKey(player.getP2pInfo().getWifiP2pDevice().deviceAddress))
			{
	    		Log.d(TAG, "[connect] device not found for player=" + player.getDisplayName());
	    	
				handlePlayerConnectionStateChanged(player, player.getConnectionState());
			}
			else if (mDesiredWifiP2pDevice != null && !player.getP2pInfo().getWifiP2pDevice().deviceAddress.equals(mDesiredWifiP2pDevice.deviceAddress))
			{
				Log.d(TAG, "[connect] device don't match, nothing to do");
			
				handlePlayerConnectionStateChanged(player, player.getConnectionState());
			}
			else if (mConnectingWifiP2pDevice != null)
			{
				// A request for the device already being connected gets no immediate callback,
				// since the pending attempt will report the outcome; a request for another device
				// is refused.
				Log.d(TAG, "[connect] connecting, nothing to do");
			
				if (!player.getP2pInfo().getWifiP2pDevice().deviceAddress.equals(mConnectingWifiP2pDevice.deviceAddress))
				{
					handlePlayerConnectionStateChanged(player, player.getConnectionState());
				}
			}
			else if (mConnectedWifiP2pDevice != null && mConnectedWifiP2pDevice.deviceAddress.equals(player.getP2pInfo().getWifiP2pDevice().deviceAddress))
			{
				Log.d(TAG, "[connect] already connected, nothing to do");
			
				handlePlayerConnectionStateChanged(player, player.getConnectionState());			
			}
			else if (mDisconnectingWifiP2pDevice != null)
			{
				// No connect is started while a disconnect is still in progress.
				handlePlayerConnectionStateChanged(player, player.getConnectionState());
			}
			else
			{
				// Remembering the current device lets handleP2pConnectionChanged ignore the
				// disconnect from it that the switch to a new device causes.
				mOldWifiP2pDevice = mConnectedWifiP2pDevice;				
				mDesiredWifiP2pDevice = player.getP2pInfo().getWifiP2pDevice();
								
				// The CONNECTING state is set before the callback is posted, so the PlayerManager
				// sees it immediately.
				player.setConnectionState(ConnectionState.CONNECTING);
				mConnectingPlayer = player;				
				
				handlePlayerConnectionStateChanged(player, player.getConnectionState());
				
				// Starts the connect chain: clear service requests, remove any group, cancel any
				// pending connect, then connect to mDesiredWifiP2pDevice.
				updateConnect(P2pMode.CLEAR_SERVICES);
	    	}
		}
	}
	
	/**
	 * Disconnect from the ALLPlay device connected to the controller over P2P.
	 * 
	 * @param player - the player to disconnect from over Wi-Fi P2P
	 */
	void disconnect(Player player)
	{
		// Refuses, with the unchanged state, a player whose device is no longer among the known
		// peers.
		if (player.getP2pInfo() != null && !mDeviceMap.containsKey(player.getP2pInfo().getWifiP2pDevice().deviceAddress))
		{
    		Log.d(TAG, "[connect] device not found for player=" + player.getDisplayName());
    	
			handlePlayerConnectionStateChanged(player, player.getConnectionState());
		}    	
		else if (player.getP2pInfo() == null || player.getP2pInfo().getWifiP2pDevice().status != WifiP2pDevice.CONNECTED)
    	{
    		// Only a device whose latest WifiP2pDevice status is CONNECTED can be disconnected;
    		// otherwise the request is answered with the unchanged state.
    		Log.d(TAG, "[disconnect] null p2p or not connected");
    		
			handlePlayerConnectionStateChanged(player, player.getConnectionState());
    	}
    	else if (mDesiredWifiP2pDevice != null)
    	{
    		// A disconnect for the device being connected gets no immediate callback; any other
    		// device is answered with its unchanged state.
    		Log.d(TAG, "[disconnect] current connecting desired, return");

    		if (!player.getP2pInfo().getWifiP2pDevice().deviceAddress.equals(mDesiredWifiP2pDevice.deviceAddress))
        	{		
				handlePlayerConnectionStateChanged(player, player.getConnectionState());
        	}
    	}
    	else if (mConnectingWifiP2pDevice != null)
    	{
    		Log.d(TAG, "[disconnect] current connecting, return");

    		if (!player.getP2pInfo().getWifiP2pDevice().deviceAddress.equals(mConnectingWifiP2pDevice.deviceAddress))
        	{		
    			handlePlayerConnectionStateChanged(player, player.getConnectionState());
        	}
    	}
    	else if (mDisconnectingWifiP2pDevice != null && !player.getP2pInfo().getWifiP2pDevice().deviceAddress.equals(mDisconnectingWifiP2pDevice.deviceAddress))
    	{
    		Log.d(TAG, "[disconnect] current disconnecting, return");
    		
			handlePlayerConnectionStateChanged(player, player.getConnectionState());    		
    	}
    	else
    	{					
    		// Marks the disconnect in progress; the chain removes the group, and with
    		// mDesiredWifiP2pDevice null cancelConnect ends by resuming discovery instead of
    		// connecting.
    		mDisconnectingWifiP2pDevice = player.getP2pInfo().getWifiP2pDevice();

    		updateConnect(P2pMode.CLEAR_SERVICES);
    	}
	}
	
    /**
     * Get all ALLPlay players discovered over Wi-Fi P2P.
     * 
     * @return - a list of players discovered over Wi-Fi P2P.
     */
    List<Player> getP2pPlayers()
    {
        // Builds a new list each call, so callers can keep or sort it without affecting the map.
        List<Player> playerList = new ArrayList<Player>();

        for(Player player : mPlayerMap.values())
        {
        	playerList.add(player);
        }
        
        // Uses the natural ordering of Player.
        Collections.sort(playerList);

        return playerList;
    }
	
	/**
	 * Get all ALLPlay zones discovered over Wi-Fi P2P.
	 * 
	 * @return - a list of zones discovered over Wi-Fi P2P.
	 */
	List<Zone> getP2pZones()
	{
        List<Zone> zoneList = new ArrayList<Zone>();

        for(Zone zone : mZoneMap.values())
        {
        	zoneList.add(zone);
        }
        
        Collections.sort(zoneList);

        return zoneList;
	}
	
	/**
	 * Get the P2P properties of a zone.
	 *  
	 * @param zone - the zone to get the properties for over Wi-Fi P2P.
	 * @return - the properties of the zone
	 */
	Zone getP2pZone(Zone zone)
	{
		Log.d(TAG, "[getP2pZone]");
						
		// Linear search by equals, returning the instance held in the map rather than the
		// argument.
		for (Zone z : mZoneMap.values())
		{
			if (z.equals(zone))
			{
				return z;
			}
		}
		
		return null;
	}
	
	/**
	 * Get the P2P information about a player
	 * 
	 * @param player - the player to get the information about.
	 * @return - the information about the player
	 */
	Player getP2pPlayer(Player player)
	{
		Log.d(TAG, "[getP2pPlayer]");
		
		for (Player p : mPlayerMap.values())
		{
			if (p.equals(player))
			{
				return p;
			}
		}
		
		return null;
	}
	
	/**
	 * Convert the playerState string to a PlayerState.
	 *  
	 * @param playerState - a string containing the player state info.
	 * @return - the player state.
	 */
	PlayerState getPlayerState(String playerState)
	{
		PlayerState ps;
		
        // Matching is case-insensitive; null and any unrecognized text, such as "idle", become
        // STOPPED.
        if(playerState == null)
        {
            ps = PlayerState.STOPPED;
        }
        else if(playerState.equalsIgnoreCase("playing"))
        {
            ps = PlayerState.PLAYING;
        }
        else if(playerState.equalsIgnoreCase("transitioning"))
        {
            ps = PlayerState.TRANSITIONING;
        }
        else if(playerState.equalsIgnoreCase("paused"))
        {
            ps = PlayerState.PAUSED;
        }
        else if(playerState.equalsIgnoreCase("buffering"))
        {
            ps = PlayerState.BUFFERING;
        }
        else
        {
            ps = PlayerState.STOPPED;
        }
        
        return ps;
	}
	
	/**
	 * Callback for when the Wi-Fi P2P state has changed.
	 * 
	 * @param enabled - enable or disable Wi-Fi P2P.
	 */
	void handleP2pStateChanged(boolean enabled)
	{
		// Stored before acting so that completeStop and setupServices see the new state.
		mEnabled = enabled;
		
        if (!mEnabled)
    	{	
    		Log.d(TAG, "[handleP2pStateChanged] P2p state disabled");
			
			completeStop();
    	}
    	else
    	{
    		Log.d(TAG, "[handleP2pStateChanged] P2p state enabled");
			
    		// Enabling sets up the manager, channel and TXT-record listener; discovery still waits
    		// for start().
    		setupServices();
    	}
	}
	
	/**
	 * Callback for when the Wi-Fi peers have changed.
	 */
	void handleP2pPeersChanged()
	{
		// Both flags are checked because mManager is null until P2P has been enabled once, and
		// peers are only wanted while discovery is requested.
		if (mStartRequested && mEnabled)
		{
			mManager.requestPeers(mChannel, this);
		}		
	}
	
	/**
	 * Get the IP address over Wi-Fi P2P for a player.
	 * 
	 * @param player - the player to get the IP address for.
	 * @return - a string containing the IP address of the player.
	 */
	String getWifiDirectIPAddress(Player player)
	{
		// Returns the group owner address only for the player whose device is the connected one
		// and only after connection info has arrived; every other case gives null.
		if (player == null || player.getP2pInfo() == null || mConnectedWifiP2pInfo == null)
		{
			return null;
		}
		else if (mConnectedWifiP2pDevice == null || !player.getP2pInfo().getWifiP2pDevice().deviceAddress.equals(mConnectedWifiP2pDevice.deviceAddress))
		{
			return null;
		}
		
		return mConnectedWifiP2pInfo.groupOwnerAddress.getHostAddress();
	}
	
	/**
	 * Call back to handle when the Wi-Fi P2P has changed.
	 * @param networkInfo - the P2P network info
	 */
	void handleP2pConnectionChanged(NetworkInfo networkInfo)
	{
		if (!mEnabled)
    	{
    		Log.d(TAG, "[handleP2pConnectionChanged] p2p disabled");
    	}
    	else
    	{
    		Log.d(TAG, "[handleP2pConnectionChanged] p2p enabled");
			
			// The isConnected result from the broadcast decides between finishing a pending
			// connect and handling a lost or ended connection.
			if (networkInfo.isConnected())
	    	{
	    		Log.d(TAG, "[handleP2pConnectionChanged] connected");
			
	    		// A pending request means this connection is the one asked for: it moves from
	    		// desired to connecting, which lets discovery resume so the player's records can
	    		// be received.
	    		if (mDesiredWifiP2pDevice != null)
	    		{
	    			Log.d(TAG, "[handleP2pConnectionChanged] requesting 1");

	    			// The reply arrives in onConnectionInfoAvailable, which starts the local
	    			// address lookup.
	    			mManager.requestConnectionInfo(mChannel, WifiDirectManager.this);
					
	    			mConnectingWifiP2pDevice = mDesiredWifiP2pDevice;								
	    			mDesiredWifiP2pDevice = null;

	    			updateSearchServices();	
					
					// Starts the periodic refresh that runs until mConnectingWifiP2pDevice is
					// cleared.
					mHandler.postDelayed(mRefreshPlayers, REFRESH_TIMEOUT);		    			
	    		}
	    		else
	    		{
	    			Log.d(TAG, "[handleP2pConnectionChanged] requesting 2");
					
					// A connection not asked for here, such as one already up at start, still gets
					// its info fetched if a known player's device reports CONNECTED.
					requestInfo();
	    		}
	    	}
	    	else
	    	{
	    		Log.d(TAG, "[handleP2pConnectionChanged] disconnected");
	    		
	    		// The group address is dropped on any disconnect so getWifiDirectIPAddress stops
	    		// returning it.
	    		mConnectedWifiP2pInfo = null;
	    		
	    		// Skipped while a requested disconnect is running and while switching devices (old
	    		// and desired both set), since a disconnect is expected then.
	    		if (mDisconnectingWifiP2pDevice == null && (mOldWifiP2pDevice == null || mDesiredWifiP2pDevice == null))
	    		{
	    			// A connect still pending at this point has failed, so its timeout is
	    			// cancelled and its player reported DISCONNECTED.
	    			if (mDesiredWifiP2pDevice != null || mConnectingWifiP2pDevice != null)
	    			{
	    				Log.e(TAG, "[handleP2pConnectionChanged] disconnecting while connecting");
		    			
						mHandler.removeCallbacks(mConnectTimeout);

						if (mConnectingPlayer != null)
						{
							mConnectingPlayer.setConnectionState(ConnectionState.DISCONNECTED);
							handlePlayerConnectionStateChanged(mConnectingPlayer, ConnectionState.DISCONNECTED);
							
							mConnectingPlayer = null;
						}
	    			}
	    			
		    		mDesiredWifiP2pDevice = null;	    			
		    		mConnectingWifiP2pDevice = null;
	    			mOldWifiP2pDevice = null;
	    			
	    			// Stops peer discovery, then restarts the discovery chain once the stop
	    			// completes or fails.
	    			stopSearchServices(true);
	    		}
	    	}
    	}
	}
	
	/**
	 * When the controller connects to the ALLPlay group owner over Wi-Fi P2P, the controller tells the player
	 * what zone the player belongs. Perform any player and zone updates as a result of the zone linkage.
	 * 
	 * @param zone - the zone that is now linked to a player once it is determined a player joined this zone. 
	 * @return - true if the linkage completed successfully.
	 */
	boolean linkToP2pZone(Zone zone)
	{
		Log.d(TAG, "[linkToP2pZone]");

		Player leadPlayer = zone.getLeadPlayer();
				
		if (leadPlayer == null)
		{			
			return false;
		}
		
		// The lead player's full ID is turned into the device ID that keys mPlayerMap; for example
		// the prefix followed by "ABC123.x" gives "ABC123".
		String deviceID = getDeviceID(leadPlayer.getID());		
		
		Player player = mPlayerMap.get(deviceID);
		
		if (player == null)
		{
			return false;
		}
		
		Log.d(TAG, "[linkToP2pZone] FOUND!");
		
		// Gives the discovered player the full ID of the matching lead player, so that both refer
		// to the same device from here on.
		player.setID(leadPlayer.getID());

		// The zone is found through the device address, because mZoneMap is keyed by address, not
		// by ID.
		Zone z = mZoneMap.get(player.getP2pInfo().getWifiP2pDevice().deviceAddress);
		
		if (z != null)
		{
			z.setID(zone.getID());
		}


		// This is where a pending connect completes: the device becomes connected and every
		// pending field and the timeout are cleared.
		mConnectedWifiP2pDevice = player.getP2pInfo().getWifiP2pDevice();
		mDesiredWifiP2pDevice = null;		
		mConnectingWifiP2pDevice = null;
		mOldWifiP2pDevice = null;
		
		mHandler.removeCallbacks(mConnectTimeout);
		
		// Fetches group info if none is cached, which also starts the local address lookup.
		requestInfo();
		
    	// Reports CONNECTED only on a real change, so repeated links do not send duplicate
    	// callbacks.
    	if (player.getConnectionState() != ConnectionState.CONNECTED)
    	{
    		player.setConnectionState(ConnectionState.CONNECTED);
    		handlePlayerConnectionStateChanged(player, ConnectionState.CONNECTED);
    	}    	

    	mConnectingPlayer = null;
		
		return true;
	}
	
	/**
	 * When the controller disconnects from the ALLPlay group owner over Wi-Fi P2P, the controller 
	 * tells the player what zone the player belongs. Perform any player and zone updates as a result 
	 * of the zone linkage.
	 * 
	 * @param zone - the zone that is now linked to a player once it is determined a player joined this zone.
	 * @return - true if the linkage completed successfully.
	 */
	boolean unlinkP2pZone(Zone zone)
	{
		Log.d(TAG, "[unlinkP2pZone]");
		
		Player leadPlayer = zone.getLeadPlayer();
		
		if (leadPlayer == null)
		{
			return false;
		}
		
		String deviceID = getDeviceID(leadPlayer.getID());		
		
		Player player = mPlayerMap.get(deviceID);
		
		if (player == null)
		{
			return false;
		}
		
		Log.d(TAG, "[unlinkP2pZone] FOUND!");
		
		// Only a device that was connected or being disconnected is reported DISCONNECTED;
		// clearing mDisconnectingWifiP2pDevice here is what ends a disconnect started by
		// disconnect(Player).
		if (mDisconnectingWifiP2pDevice != null || mConnectedWifiP2pDevice != null)
		{
			mDisconnectingWifiP2pDevice = null;
			mConnectedWifiP2pDevice = null;
	    	player.setConnectionState(ConnectionState.DISCONNECTED);
			handlePlayerConnectionStateChanged(player, ConnectionState.DISCONNECTED);
		}
		
		// Clearing the IDs undoes the linkage made by linkToP2pZone or addPlayer.
		player.setID(null);
		
		Zone z = mZoneMap.get(player.getP2pInfo().getWifiP2pDevice().deviceAddress);
		
		if (z != null)
		{
			z.setID(null);
		}
		
		// If the PlayerManager had the device among its onboarding devices, the player and zone
		// are dropped and marked configuring, so the next complete TXT records re-create them
		// through addPlayer.
		if (mPlayerManager.removeOnboardingDevice(leadPlayer.getID()))
		{
			Log.d(TAG, "[unlinkP2pZone] currently onboarding");
			
			player.getP2pInfo().setConfiguring(true);
			removePlayer(deviceID);
		}
		
		return true;
	}
	
	/**
	 * Get the device ID from an ALLPlay device ID.
	 * @param playerID - the ALLPlay device ID
	 * @return - the device ID of the ALLPlay device.
	 */
	String getDeviceID(String playerID)
	{
		if (playerID == null)
		{			
			return null;
		}
		else if (playerID.contains(PLAYER_ID_PREFIX))
		{
			// The last dot decides the form. With the 25-character prefix, "…iABC123.x" has its
			// last dot at 31, above 25, so characters 25 to 31 give "ABC123"; "…iABC123" has its
			// last dot inside the prefix at 23, so everything after the prefix, "ABC123", is
			// returned.
			int index = playerID.lastIndexOf(".");
			
			if (index > PLAYER_ID_PREFIX.length())
			{
				return playerID.substring(PLAYER_ID_PREFIX.length(), index);
			}
			else
			{
				return (playerID.substring(PLAYER_ID_PREFIX.length()));
			}
		}
		
		// IDs without the prefix are returned unchanged, so a bare device ID maps to itself.
		return playerID;
	}
	/**
	 * Remove a player discovered over Wi-Fi P2P.
	 * @param deviceID - the device ID of the ALLPlay device.
	 * @return - true if the player was found.
	 */
	boolean removePlayer(String deviceID)
	{
		if (deviceID == null)
		{
			return false;
		}
		
		// A null ID or an unknown player returns false and changes nothing.
		Player player = mPlayerMap.get(deviceID);
		
		if (player == null)
		{
			return false;
		}
		else
		{
			// The address is read before the entry is removed; it is the key of the matching zone.
			String address = player.getP2pInfo().getWifiP2pDevice().deviceAddress;
			
			mPlayerMap.remove(deviceID);		
			// The onboarding entry is removed for the player's full ID, which may be null if the
			// player was never linked.
			mPlayerManager.removeOnboardingDevice(player.getID());
			
			// The PlayerManager hears about the removal only if a zone existed; the method returns
			// true either way.
			Zone zone = mZoneMap.get(address);
			
			if (zone != null)
			{
				mZoneMap.remove(address);
				mPlayerManager.onZoneRemovedFromP2p(zone);
			}
		}
		
		return true;
	}
	
	/**
	 * Get the Wi-Fi P2P info about the P2P connection to this ALLPlay device.
	 */
	private void requestInfo()
	{
		// Only asks while no info is cached, and at most once per call: the first known player
		// whose device reports CONNECTED triggers the request.
		if (mConnectedWifiP2pInfo == null)
	    {
			for (P2pInfo info : mDeviceMap.values())
			{
				if (mPlayerMap.containsKey(info.getDeviceID()))
				{
					if (info.getWifiP2pDevice().status == WifiP2pDevice.CONNECTED)
					{
						mManager.requestConnectionInfo(mChannel, WifiDirectManager.this);
						return;
					}
				}
			}
	    }
	}
	
	/**
	 * PRIVATE INTERFACE
	 * 
	 * @param player - the player who's connection state is changing.
	 * @param state - the new connection state.
	 */
	final void handlePlayerConnectionStateChanged(final Player player, final ConnectionState state)
    {
    	// Always posted, even from the main thread, so the PlayerManager callback runs after the
    	// current step and never inside a framework callback.
    	mHandler.post(new Runnable()
    	{
			@Override
			public void run() 
			{
				mPlayerManager.onPlayerConnectionStateChanged(player, state);
			}
    	});
    }
	
	private void removeGroup()
	{		
		// Local connection state is cleared before the asynchronous removal, so lookups stop
		// returning the old group at once.
		mConnectedWifiP2pInfo = null;
		mLocalP2pIPAddress = null;		
		mConnectedWifiP2pDevice = null;
		
		// Success and failure both go on to CANCEL_CONNECT, so a failure, such as when there is no
		// group, never stops the chain.
		mManager.removeGroup(mChannel, new ActionListener()
    	{
			@Override
			public void onSuccess() 
			{
	    		Log.d(TAG, "[removeGroup] removeGroup successful");
				
				nextStep();
			}

			@Override
			public void onFailure(int reason) 
			{
	    		Log.d(TAG, "[removeGroup] removeGroup failed=" + reason);
				
				nextStep();
			}
	
			private void nextStep()
			{
				updateConnect(P2pMode.CANCEL_CONNECT);		
			}
    	});
	}
	
	private void cancelConnect()
	{
		// Clearing the pending device and the timeout first means a late timeout cannot report on
		// the attempt being cancelled.
		mConnectingWifiP2pDevice = null;
		
		mHandler.removeCallbacks(mConnectTimeout);
		
		mManager.cancelConnect(mChannel, new ActionListener() 
		{
			@Override
			public void onSuccess() 
			{
	    		Log.d(TAG, "[cancelConnect] cancelConnect successful");
				
				nextStep();
			}

			@Override
			public void onFailure(int reason) 
			{
	    		Log.d(TAG, "[cancelConnect] cancelConnect failed=" + reason);
				
				nextStep();
			}
			
			private void nextStep()
			{
				// The chain ends here: a pending target is connected to, otherwise discovery is
				// allowed to resume.
				if (mDesiredWifiP2pDevice != null)
	            {
					updateConnect(P2pMode.CONNECT);	            				
	            }
				else
				{
					updateSearchServices();
				}
			}
		});
	}
	
	final void updateConnect(P2pMode action)
	{
		// Called at every step so discovery pauses while a connect or disconnect target is set and
		// resumes once both are cleared.
		updateSearchServices();
		
		// Order of the connect chain: CLEAR_SERVICES, then REMOVE_GROUP, then CANCEL_CONNECT, then
		// CONNECT; each step's callback calls this method for the next step, and steps outside the
		// chain do nothing here.
		switch (action)
		{
		case CLEAR_SERVICES:
			clearServices();
			break;
			
		case REMOVE_GROUP:
			removeGroup();
			break;
			
		case CANCEL_CONNECT:
			cancelConnect();
			break;
			
		case CONNECT:
			connect();
			break;
			
		default:
			break;
		}
	}
	
	private void connect()
	{
		// Precondition: mDesiredWifiP2pDevice is non-null; this is only reached from cancelConnect
		// after checking it.
		final WifiP2pConfig config = new WifiP2pConfig();

		config.deviceAddress = mDesiredWifiP2pDevice.deviceAddress;
		// Push-button setup needs no PIN entry.
		config.wps.setup = WpsInfo.PBC;
		// Intent 0 is the lowest preference for group ownership, leaving the role to the player.
		config.groupOwnerIntent = 0;
		
		mManager.connect(mChannel, config, new ActionListener() 
		{
			@Override
			public void onSuccess() 
			{
		    	Log.d(TAG, "[connect] connect " + config.deviceAddress + " successful");
				
				// The timeout starts only when the framework accepts the request, since the actual
				// connection is reported later through a broadcast.
				mHandler.postDelayed(mConnectTimeout, CONNECT_TIMEOUT);						
			}

			@Override
			public void onFailure(int reason) 
			{
				//failure logic
				Log.d(TAG, "[connect] connect " + config.deviceAddress + " failed with errorCode=" + reason);
				
				// A refused request clears the target, resumes discovery and reports the player
				// DISCONNECTED.
				mDesiredWifiP2pDevice = null;
				updateSearchServices();
	                			
    			if (mConnectingPlayer != null)
    			{
    				mConnectingPlayer.setConnectionState(ConnectionState.DISCONNECTED);		
    				handlePlayerConnectionStateChanged(mConnectingPlayer, ConnectionState.DISCONNECTED);									
    				
    				mConnectingPlayer = null;
    			}	                			
			}
		});
	}
	
	final void updateSearchServices()
	{
		// Discovery runs only while started, enabled and with no connect or disconnect target; for
		// example a call from connect(Player) after setting the desired device falls into the stop
		// branch.
		if (mStartRequested && mEnabled && mDesiredWifiP2pDevice == null && mDisconnectingWifiP2pDevice == null)
		{
			// The flag prevents a second chain from starting while one is active or scheduled.
			if (!mDiscoverPeersInProgress)
			{
				mDiscoverPeersInProgress = true;

				trySearchServices(P2pMode.CLEAR_SERVICES);
			}
		}
		else
		{
			// Stopping removes the next scheduled round; peer discovery itself is stopped only
			// when no target is set, because the connect chain handles the radio in that case.
			if (mDiscoverPeersInProgress)
			{
				mHandler.removeCallbacks(mSearchServices);
				mDiscoverPeersInProgress = false;
				
				if (mDesiredWifiP2pDevice == null && mDisconnectingWifiP2pDevice == null)
				{
					stopSearchServices(false);
				}
			}
		}
	}
	
	private void clearServices()
	{
		// Success and failure both continue to REMOVE_GROUP, so the connect chain always proceeds.
		mManager.clearServiceRequests(mChannel, new ActionListener() 
		{			
			@Override
			public void onSuccess() 
			{
				Log.d(TAG, "[clearServices] clearServiceRequests onSuccess");
				
				nextStep();
			}
			
	        @Override
	        public void onFailure(int reason) 
	        {
        	
	        	Log.e(TAG, "[clearServices] clearServiceRequests onFailure reason=" + reason);
				
				nextStep();
	        }
		
			private void nextStep()
			{
				updateConnect(P2pMode.REMOVE_GROUP);		
			}
	    });
		
	}
	
	final void trySearchServices(P2pMode service)
	{
		// One discovery round: clear service requests, add a fresh DNS-SD request, discover peers,
		// discover services, then schedule the next round; each step continues whether the
		// previous one succeeded or failed.
		switch (service)
		{
		case CLEAR_SERVICES:
			mManager.clearServiceRequests(mChannel, new ActionListener() 
			{			
				@Override
				public void onSuccess() 
				{
					Log.d(TAG, "[trySearchServices] clearServiceRequests onSuccess");
					
					nextStep();
				}
				
		        @Override
		        public void onFailure(int reason) 
		        {
	        	
		        	Log.e(TAG, "[trySearchServices] clearServiceRequests onFailure reason=" + reason);
					
					nextStep();
		        }
			
				private void nextStep()
				{
					trySearchServices(P2pMode.ADD_SERVICES);
				}
		    });
			break;
			
		case ADD_SERVICES:
			// A new request object is made each round, replacing the one cleared in the first
			// step.
			mServiceRequest = WifiP2pDnsSdServiceRequest.newInstance();
			mManager.addServiceRequest(mChannel, mServiceRequest, new ActionListener() 
			{			
				@Override
				public void onSuccess() 
				{
					Log.d(TAG, "[trySearchServices] addServiceRequest onSuccess");
					
					nextStep();
				}
				
		        @Override
		        public void onFailure(int reason) 
		        {
	        	
		        	Log.e(TAG, "[trySearchServices] addServiceRequest onFailure reason=" + reason);
					
					nextStep();
		        }
			
				private void nextStep()
				{
					trySearchServices(P2pMode.START_PEERS);
				}
		    });
			break;
			
		case START_PEERS:
			// Peer discovery makes the system send peer-change broadcasts, which lead to
			// onPeersAvailable through handleP2pPeersChanged.
			mManager.discoverPeers(mChannel, new ActionListener() 
			{			
				@Override
				public void onSuccess() 
				{
					Log.d(TAG, "[trySearchServices] discoverPeers onSuccess");
					
					nextStep();
				}
				
		        @Override
		        public void onFailure(int reason) 
		        {
	        	
		        	Log.e(TAG, "[trySearchServices] discoverPeers onFailure reason=" + reason);
					
					nextStep();
		        }
			
				private void nextStep()
				{
					trySearchServices(P2pMode.DISCOVER_SERVICES);					
				}
		    });
			break;
			
		case DISCOVER_SERVICES:
			// Service responses arrive in the TXT-record listener set up in setupServices.
			mManager.discoverServices(mChannel, new ActionListener() 
			{			
				@Override
				public void onSuccess() 
				{
					Log.d(TAG, "[trySearchServices] discoverServices onSuccess");
				}
				
		        @Override
		        public void onFailure(int reason) 
		        {
	        	
		        	Log.e(TAG, "[trySearchServices] discoverServices onFailure reason=" + reason);
		        }
		    });
		
			// Scheduled right after the request without waiting for its result, so rounds start
			// about every 10 seconds.
			mHandler.postDelayed(mSearchServices, SEARCH_SERVICES_INTERVAL);
			break;
			
		default:
			break;
		}
	}
	
	private void stopSearchServices(final boolean restart)
	{
		// With restart true the discovery flag is reset and updateSearchServices decides whether
		// to begin again; with false only peer discovery is stopped.
		mManager.stopPeerDiscovery(mChannel, new ActionListener() 
		{
            @Override
            public void onSuccess() 
            {
            	Log.d(TAG, "[stopSearchServices] stopPeerDiscovery onSuccess");
            	
            	nextStep();
            }

            @Override
            public void onFailure(int reason) 
            {
            	Log.d(TAG, "[stopSearchServices] Stop peer discovery failed with reason " + reason + ".");
            	
            	nextStep();
            }
            
            private void nextStep()
            {
            	if (restart)
            	{
    				mHandler.removeCallbacks(mSearchServices);
    				mDiscoverPeersInProgress = false;
    				updateSearchServices();	            		
            	}
            }
        });
	}
	
	private void setupServices()
	{
    	// Called each time P2P is reported enabled, so the manager and channel are obtained again
    	// on each enable.
    	mManager = (WifiP2pManager)mContext.getSystemService(Context.WIFI_P2P_SERVICE);
    	// Channel callbacks run on the main looper, the same thread as mHandler.
    	mChannel = mManager.initialize(mContext, Looper.getMainLooper(), null);
    	mManager.setDnsSdResponseListeners(mChannel, 
        	new WifiP2pManager.DnsSdServiceResponseListener() 
        {
			// Service responses without TXT data are ignored; all data comes from the TXT-record
			// listener.
			@Override
			public void onDnsSdServiceAvailable(String instanceName, String registrationType, WifiP2pDevice srcDevice) 
			{
			}
        }, new DnsSdTxtRecordListener()
        {
        	@Override
        	public void onDnsSdTxtRecordAvailable(String instanceName, Map<String, String> record, WifiP2pDevice device) 
        	{
        		Log.d(TAG, "[onDnsSdTxtRecordAvailable] instanceName=" + instanceName);
        		Log.d(TAG, "[onDnsSdTxtRecordAvailable] deviceName=" + device.deviceName);
        		Log.d(TAG, "[onDnsSdTxtRecordAvailable] deviceAddress=" + device.deviceAddress);
        		Log.d(TAG, "[onDnsSdTxtRecordAvailable] primaryType=" + device.primaryDeviceType);
        		Log.d(TAG, "[onDnsSdTxtRecordAvailable] secondaryType=" + device.secondaryDeviceType);
        		Log.d(TAG, "[onDnsSdTxtRecordAvailable] status=" + device.status);
        		
        		for (Entry<String, String> entry : record.entrySet())
        		{
        			Log.d(TAG, "[onDnsSdTxtRecordAvailable] record key=" + entry.getKey() + " value=" + entry.getValue());
        		}
				
        		String deviceAddress = device.deviceAddress;
        		AboutData aboutData = null;
        		OnboardingData onOnboardingData = null;
        		PlayerData playerData = null;
        		
        		// Only the three known instance names register the device in mDeviceMap; other
        		// names leave all three data objects null.
        		if (instanceName.equals(ONBOARDING_FULLDOMAIN_NAME) || instanceName.equals(ABOUT_FULLDOMAIN_NAME) || instanceName.equals(PLAYER_FULLDOMAIN_NAME))
        		{
        			if (!mDeviceMap.containsKey(deviceAddress))
        			{
        				P2pInfo info = new P2pInfo(WifiDirectManager.this, device);
        				
        				mDeviceMap.put(deviceAddress, info);
        			}
        			else
        			{
        				P2pInfo info = mDeviceMap.get(deviceAddress);
        				
        				info.setWifiP2pDevice(device);
        			}
        			
        			if (instanceName.equals(ABOUT_FULLDOMAIN_NAME))
        			{        				
        				aboutData = new AboutData(WifiDirectManager.this);
        				
        				aboutData.setDeviceID(record.get(ABOUT_DEVICE_ID));
        				aboutData.setManufacturer(record.get(ABOUT_MANUFACTURER));
        				aboutData.setModelNumber(record.get(ABOUT_MODEL_NUMBER));
        				aboutData.setFirmwareVersion(record.get(ABOUT_SOFTWARE_VERSION));
        				aboutData.setDisplayName(record.get(ABOUT_DEVICE_NAME));

        				// A mode missing or not a number leaves the default MODE_UNCONFIGURED; a
        				// number is mapped by SystemMode.systemMode, for example "3" to
        				// MODE_DIRECT.
        				Integer mode = parseRecordInt(record.get(ABOUT_MODE));
        				
        				if (mode != null)
        				{	        				
        					aboutData.setSystemMode(SystemMode.systemMode(mode));
        				}
        			}
        			else if (instanceName.equals(PLAYER_FULLDOMAIN_NAME))
        			{
        				playerData = new PlayerData(WifiDirectManager.this);
        				
        				// A missing player state gives STOPPED through getPlayerState.
        				playerData.setPlayerState(getPlayerState(record.get(PLAYER_PLAYER_STATE)));
        				
        				Integer volume = parseRecordInt(record.get(PLAYER_VOLUME));
        				
        				if (volume != null)
        				{
        					playerData.setVolume(volume);	        					
        				}
        				
        				Integer maxVolume = parseRecordInt(record.get(PLAYER_VOLUME_MAX));
        				
        				if (maxVolume != null)
        				{
        					playerData.setMaxVolume(maxVolume);
        				}        				

        				String titleNow = record.get(PLAYER_CURRENT_TITLE);
        				String artistNow = record.get(PLAYER_CURRENT_ARTIST);
        				String albumNow = record.get(PLAYER_CURRENT_ALBUM);
        				String sourceNow = record.get(PLAYER_APPLICATION);
        			
        				// A current item is built only when at least one of its four fields is
        				// present, so an empty record keeps the current item null.
        				if ((titleNow != null) || (artistNow != null) || (albumNow != null) || (sourceNow != null))
        				{
        					MediaItem titleItem = new MediaItem();
        					
        					titleItem.setTitle(titleNow);
        					titleItem.setArtist(artistNow);
        					titleItem.setAlbum(albumNow);
        					titleItem.setContentSource(sourceNow);
        					
        					playerData.setCurrentItem(titleItem);
        				}
        				
        				String titleNext = record.get(PLAYER_NEXT_TITLE);
        				String artistNext = record.get(PLAYER_NEXT_ARTIST);
        				String albumNext = record.get(PLAYER_NEXT_ALBUM);
        			
        				// The next item is built the same way from its three fields; it carries no
        				// content source.
        				if ((titleNext != null) || (artistNext != null) || (albumNext != null))
        				{
        					MediaItem titleItem = new MediaItem();
        					
        					titleItem.setTitle(titleNext);
        					titleItem.setArtist(artistNext);
        					titleItem.setAlbum(albumNext);
        					
        					playerData.setNextItem(titleItem);
        				}
        			}
        			else if (instanceName.equals(ONBOARDING_FULLDOMAIN_NAME))
        			{
        				onOnboardingData = new OnboardingData(WifiDirectManager.this);
        			}        			
        		}
        		
        		// Called for every record, but addPlayer does nothing for an address that is not
        		// in mDeviceMap.
        		addPlayer(deviceAddress, aboutData, onOnboardingData, playerData);
        		
		    	// Only logged; records from a device that is not group owner are still used.
		    	if (!device.isGroupOwner())
		    	{
		    		Log.w(TAG, "[onDnsSdServiceAvailable] " + instanceName + " not group owner");
		    	}        		
        	}
        });
	}

	/**
	 * Returns null for a missing or malformed value, for example "12a", so callers keep the
	 * current default instead of failing.
	 */
	private static Integer parseRecordInt(String value)
	{
		if (value == null)
		{
			return null;
		}
		
		try
		{
			return Integer.valueOf(value);
		}
		catch (NumberFormatException e)
		{
			Log.w(TAG, "[parseRecordInt] invalid number value=" + value);
			return null;
		}
	}

	final void addPlayer(String deviceAddress, AboutData about, OnboardingData onboarding, PlayerData player)
	{
		// Merges one record's data into the device's P2pInfo and creates or updates its Player and
		// Zone once both about and player data are known.
		if (mDeviceMap.containsKey(deviceAddress))
		{
			P2pInfo info = mDeviceMap.get(deviceAddress);
			
			// On first arrival each part is stored only if absent; later updates are handled in
			// the branch for known players.
			if (info.getAboutData() == null && about != null)
			{
				info.setAboutData(about);
			}

			if (info.getPlayerData() == null && player != null)
			{
				info.setPlayerData(player);
			}

			if (info.getOnboardingData() == null && onboarding != null)
			{
				info.setOnboardingData(onboarding);
			}
			
			// A player needs both parts, because its map key is the device ID from the about data
			// and its state comes from the player data.
			if (info.getAboutData() != null && info.getPlayerData() != null)
			{
				if (!mPlayerMap.containsKey(info.getDeviceID()))
				{
					Player p = new Player(info);
					
					String deviceID = null;
					Player o = null;
					
					// Looks for an unconfigured player from the PlayerManager with the same device
					// ID, such as a device reached through onboarding.
					for (Player onboarded : mPlayerManager.getUnconfiguredPlayers())
					{
						deviceID = getDeviceID(onboarded.getID());

						if (p.getP2pInfo().getDeviceID().equals(deviceID))
						{
							o = onboarded;
							break;
						}
					}
					
					// Every new player gets its own zone, keyed by the device address.
					Zone z = new Zone(p);

					mPlayerMap.put(info.getDeviceID(), p);
					mZoneMap.put(deviceAddress, z);
					
					// A match copies the known player's full ID and zone ID, linking the
					// discovered device to it.
					if (o != null)
					{
						p.setID(o.getID());
						
						Zone foundZone = mPlayerManager.getZone(o);
						
						if (foundZone != null)
						{
							z.setID(foundZone.getID());
						}						
						
						// A matched device that already reports CONNECTED while no device is
						// connected is adopted as the connected one, with the same clearing as in
						// linkToP2pZone.
						if (info.getWifiP2pDevice().status == WifiP2pDevice.CONNECTED && mConnectedWifiP2pDevice == null)
						{
							mConnectedWifiP2pDevice = info.getWifiP2pDevice();
							
							mDesiredWifiP2pDevice = null;		
							mConnectingWifiP2pDevice = null;
							mOldWifiP2pDevice = null;
							
							mHandler.removeCallbacks(mConnectTimeout);
							
							requestInfo();													
						}
						
						
						// Reports CONNECTED for every matched player, whether or not its device
						// status is CONNECTED.
						handlePlayerConnectionStateChanged(p, ConnectionState.CONNECTED);				
					}
					
					// The new zone is announced after the player and zone are in the maps, so
					// lookups made from the callback find them.
					mPlayerManager.onZoneAddedFromP2p(z);
				}
				else
				{
					Player p = mPlayerMap.get(info.getDeviceID());
					Zone z = mZoneMap.get(deviceAddress);
					
					if (about != null)
					{
						// Compared with the stored name before it is replaced; the change is
						// reported only while the player is not connected.
						boolean displayNameChanged = info.getDisplayName().equals(about.getDisplayName()) ? false : true;
						
						info.setAboutData(about);
						
						if (displayNameChanged && !p.isConnected())
						{
							mPlayerManager.onPlayerDisplayNameChangedFromP2p(p, about.getDisplayName());	
						}
					}
					
					if (onboarding != null)
					{						
						info.setOnboardingData(onboarding);
					}
					
					if (player != null)
					{							
						// The old values come from the stored data before it is replaced; a
						// missing earlier value counts as volume 0 and state STOPPED.
						boolean volumeChanged = info.getVolume() != player.getVolume() ? true : false;
						boolean playerStateChanged = info.getPlayerState().equals(player.getPlayerState()) ? false : true;
						// Null-safe comparison: two null items count as unchanged, a null against
						// a non-null item as changed, otherwise MediaItem.equals decides.
						boolean currentItemChanged = info.getCurrentItem() == null ? player.getCurrentItem() == null ? false : true : !info.getCurrentItem().equals(player.getCurrentItem());
						boolean nextItemChanged = info.getNextItem() == null ? player.getNextItem() == null ? false : true : !info.getNextItem().equals(player.getNextItem());
						
						info.setPlayerData(player);
						
						if (volumeChanged && !p.isConnected())
						{							
							mPlayerManager.onPlayerVolumeStateChangedFromP2p(p, player.getVolume());										
						}
						
						// Any of the three changes triggers one state notification for the zone,
						// and only while the zone is not connected.
						if ((playerStateChanged || currentItemChanged || nextItemChanged) && !z.isConnected())
						{
							mPlayerManager.onZonePlayerStateChangedFromP2p(z, player.getPlayerState());										
						}
					}
				}
			}
		}
	}
	
	void completeStop()
	{
		mDisconnectingWifiP2pDevice = null;
		mDesiredWifiP2pDevice = null;
		
		// Drops all discovered devices, players and zones without notifying the PlayerManager.
		mDeviceMap.clear();
		mPlayerMap.clear();
		mZoneMap.clear();
		
		// stop() only acts if discovery was started; it clears the flag and lets
		// updateSearchServices stop the discovery chain.
		stop();
	}

	/**
	 * Finds the controller's own address on the P2P interface and sends it to the group owner in
	 * one UDP packet.
	 */
	static class GetWifiDirectIPAddress implements Runnable 
	{
		private WifiP2pInfo mInfo = null;
		/**
		 * Destination port on the group owner for the address packet.
		 */
		private final int CONNECT_PORT = 9000;	
		final WifiDirectManager manager;		

		public GetWifiDirectIPAddress(WifiDirectManager manager, WifiP2pInfo info)
		{
			this.manager = manager;

			mInfo = info;
		}
		
		@Override
		public void run() 
		{			
			// A null info only logs, and the local address stays unset.
			if (mInfo != null)
			{
		    	DatagramSocket socket = null;
				
		    	try
				{
					socket = new DatagramSocket();
					
					// Connecting a datagram socket sends nothing; it binds the socket to the route
					// toward the group owner, so the local address read next is the one on the P2P
					// interface.
					socket.connect(new InetSocketAddress(mInfo.groupOwnerAddress.getHostAddress(), CONNECT_PORT));
					
					String address = socket.getLocalAddress().getHostAddress();
					
					ByteBuffer buffer = ByteBuffer.allocate(address.length() + 2);
					
					// putChar writes two bytes in big-endian order, the ByteBuffer default.
					buffer.putChar('I');
					buffer.put(address.getBytes());
					
					DatagramPacket packet = new DatagramPacket(buffer.array(), address.length() + 2);
					
					socket.send(packet);
					
			    	// Set only after the send succeeded; a socket error leaves the previous value.
			    	manager.mLocalP2pIPAddress = address;        				    	
			    			    			    	
					Log.d(TAG, "[GetWifiDirectAddress] address=" + address + ", dest=" +  mInfo.groupOwnerAddress.getHostAddress());		    	
				} 
				catch (SocketException e)
				{
					Log.e(TAG, "[GetWifiDirectAddress] " + e);
				}
				catch (IOException e)
				{
					Log.e(TAG, "[GetWifiDirectAddress] " + e);
				}
				finally
				{
					// Closes the socket on both success and failure.
					if(socket != null)
					{
						socket.close();
					}        
				}
			}
			else
			{			
				Log.d(TAG, "[GetWifiDirectAddress] info is null");
			}
		}
	}

	/**
	 * Fields from the about TXT record; the device ID here is the key of mPlayerMap.
	 */
	static class AboutData
	{
		final WifiDirectManager manager;
		private String mDeviceID = null;	
		private String mManufacturer = null;
		private String mModelNumber = null;
		private String mFirmwareVersion = null;	
		private String mDisplayName = null;
		/**
		 * Stays MODE_UNCONFIGURED unless the record carried a numeric mode.
		 */
		private SystemMode mSystemMode = SystemMode.MODE_UNCONFIGURED;

		AboutData(WifiDirectManager manager)
		{
			this.manager = manager;
		}
		
		public String getDeviceID() 
		{
			return mDeviceID;
		}
		
		public void setDeviceID(String deviceID) 
		{
			mDeviceID = deviceID;
		}
		
		public String getDisplayName() 
		{
			return mDisplayName;
		}
		public void setDisplayName(String displayName) 
		{
			mDisplayName = displayName;
		}

		public void setSystemMode(SystemMode mode) 
		{
			mSystemMode = mode;
		}
		
		/**
		 * Only MODE_DIRECT counts as guest mode.
		 */
		public boolean isGuestModeEnabled() 
		{
			return mSystemMode == SystemMode.MODE_DIRECT;
		}	
		
		/**
		 * Both MODE_CONFIGURED and MODE_DIRECT count as configured; the other three modes do not.
		 */
		public boolean isConfigured() 
		{
			return mSystemMode == SystemMode.MODE_CONFIGURED || mSystemMode == SystemMode.MODE_DIRECT;
		}
		
		public void setManufacturer(String manufacturer) 
		{	
			this.mManufacturer = manufacturer;
		}
		
		public String getManufacturer() 
		{	
			return mManufacturer;
		}
		
		public void setFirmwareVersion(String firmwareVersion) 
		{	
			this.mFirmwareVersion = firmwareVersion;
		}
		
		public String getFirmwareVersion() 
		{	
			return mFirmwareVersion;
		}
		
		public void setModelNumber(String modelNumber) 
		{	
			this.mModelNumber = modelNumber;
		}
		
		public String getModelNumber() 
		{	
			return mModelNumber;
		}
	}

	/**
	 * Carries no record fields; its presence only marks that the device sent an onboarding record.
	 */
	static class OnboardingData 
	{
		final WifiDirectManager manager;
		
		OnboardingData(WifiDirectManager manager)
		{
			this.manager = manager;
		}
	}

	/**
	 * All that is known about one peer: its latest WifiP2pDevice and the data parsed from its TXT
	 * records, with getters that answer defaults while data is missing.
	 */
	static class P2pInfo
	{
		final WifiDirectManager manager;	
		/**
		 * Replaced on each peer list and each TXT record, so its status reflects the latest
		 * report.
		 */
		private WifiP2pDevice mDevice = null;	
		private AboutData mAboutData = null;
		private OnboardingData mOnboardingData = null;
		private PlayerData mPlayerData = null;
		/**
		 * Set by unlinkP2pZone when the device is being onboarded.
		 */
		private boolean mIsConfiguring = false;
		
		public P2pInfo(WifiDirectManager manager, WifiP2pDevice device)
		{
			this.manager = manager;
			
			mDevice = device;
		}
		
		public void setWifiP2pDevice(WifiP2pDevice device) 
		{
			mDevice = device;
		}
		
		public WifiP2pDevice getWifiP2pDevice() 
		{
			return mDevice;
		}
		
		public AboutData getAboutData() 
		{
			return mAboutData;		
		}
		
		public void setAboutData(AboutData data) 
		{
			mAboutData = data;		
		}
		
		public OnboardingData getOnboardingData() 
		{
			return mOnboardingData;		
		}
		
		public void setOnboardingData(OnboardingData data) 
		{
			mOnboardingData = data;		
		}
		
		public PlayerData getPlayerData() 
		{
			return mPlayerData;		
		}
		
		public void setPlayerData(PlayerData data) 
		{
			mPlayerData = data;		
		}
		
		public boolean isConfiguring() 
		{
			return mIsConfiguring;
		}
		
		public void setConfiguring(boolean isConfiguring) 
		{
			mIsConfiguring = isConfiguring;
		}
		
		// From AboutData
		
		public String getDeviceID() 
		{
			// Null until about data arrives, which keeps such devices out of mPlayerMap.
			return mAboutData != null ? mAboutData.getDeviceID() : null;
		}

		public String getDisplayName() 
		{
			return mAboutData != null ? mAboutData.getDisplayName() : null;	
		}
		
		public boolean isGuestModeEnabled() 
		{
			return mAboutData != null ? mAboutData.isGuestModeEnabled() : false;	
		}
		
		public boolean isConfigured() 
		{
			return mAboutData != null ? mAboutData.isConfigured() : false;	
		}
		
		public String getManufacturer() 
		{	
			return mAboutData != null ? mAboutData.getManufacturer() : null;	
		}
		
		public String getFirmwareVersion() 
		{	
			return mAboutData != null ? mAboutData.getFirmwareVersion() : null;	
		}
		
		public String getModelNumber() 
		{	
			return mAboutData != null ? mAboutData.getModelNumber() : null;	
		}
		
		// From PlayerData
		
		public PlayerState getPlayerState() 
		{
			// Without player data the state is STOPPED and the item getters below return null.
			return mPlayerData != null ? mPlayerData.getPlayerState() : PlayerState.STOPPED;
		}
		
		public MediaItem getCurrentItem() 
		{
			return mPlayerData != null ? mPlayerData.getCurrentItem() : null;
		}
		
		public MediaItem getNextItem() 
		{
			return mPlayerData != null ? mPlayerData.getNextItem() : null;
		}
		
		public int getVolume() 
		{
			// Without player data both volume values are 0.
			return mPlayerData != null ? mPlayerData.getVolume() : 0;
		}
		
		public int getMaxVolume() 
		{
			return mPlayerData != null ? mPlayerData.getMaxVolume() : 0;
		}
	}

	/**
	 * Steps of the discovery chain (the first four) and of the connect chain (CLEAR_SERVICES and
	 * the last three); each value is handled by trySearchServices or updateConnect.
	 */
	enum P2pMode
	{
		CLEAR_SERVICES,
		ADD_SERVICES,
		START_PEERS,
		DISCOVER_SERVICES,
		REMOVE_GROUP,
		CANCEL_CONNECT,
		CONNECT
	}

	/**
	 * The player data contains the information about the p2p player.
	 */
	static class PlayerData 
	{	
		final WifiDirectManager manager;
		private MediaItem mCurrentItem = null;
		private MediaItem mNextItem = null;
		/**
		 * Defaults hold when the record lacks the matching key or has a non-numeric value.
		 */
		private PlayerState mPlayerState = PlayerState.STOPPED;
		private int mMaxVolume = 0;
		private int mVolume = 0;
		
		PlayerData(WifiDirectManager manager)
		{
			this.manager = manager;
		}
		
		public void setPlayerState(PlayerState playerState) 
		{
			this.mPlayerState = playerState;
		}
		
		public PlayerState getPlayerState() 
		{
			return mPlayerState;
		}
		
		public MediaItem getCurrentItem() 
		{
			return mCurrentItem;
		}
		
		public void setCurrentItem(MediaItem currentItem) 
		{
			this.mCurrentItem = currentItem;
		}
		
		public MediaItem getNextItem()
		{
			return mNextItem;
		}

		public void setNextItem(MediaItem nextItem) 
		{
			this.mNextItem = nextItem;
		}
		
		public void setVolume(int volume) 
		{
			this.mVolume = volume;
		}
		
		public int getVolume() 
		{
			return mVolume;
		}
		
		public void setMaxVolume(int maxVolume) 
		{
			this.mMaxVolume = maxVolume;
		}
		
		public int getMaxVolume() 
		{
			return mMaxVolume;
		}
	}

	/**
	 * Operating mode sent as a number under the mode key of the about record.
	 */
	enum SystemMode
	{
		MODE_CONFIGURED,
		MODE_CONFIGURING,
		MODE_UNCONFIGURED,
		MODE_DIRECT,
		MODE_UPDATING;
		
		/**
		 * Maps the record number to a mode: 0 configured, 1 configuring, 2 unconfigured, 3 direct,
		 * 4 updating.
		 */
		static SystemMode systemMode(int systemMode)
		{
			SystemMode mode;
			
			switch (systemMode)
			{
			case 0:
				mode = SystemMode.MODE_CONFIGURED;
				break;
				
			case 1:
				mode = SystemMode.MODE_CONFIGURING;
				break;
				
			case 2:
				mode = SystemMode.MODE_UNCONFIGURED;
				break;
			
			case 3:
				mode = SystemMode.MODE_DIRECT;
				break;
			
			case 4:
				mode = SystemMode.MODE_UPDATING;
				break;
				
			// Any other number, such as -1 or 7, is treated as unconfigured.
			default:
				mode = SystemMode.MODE_UNCONFIGURED;
				break;						
			}
			
			return mode;
		}
	}
}
