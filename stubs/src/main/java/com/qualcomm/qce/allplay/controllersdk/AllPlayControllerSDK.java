/*
 * Stand-in for the AllPlay controller SDK's native library "AllPlayControllerSDK", which talks to the
 * speakers on the network. PlayerManager keeps its System.loadLibrary and its native methods: the tiny
 * JNI library built from stubs/src/main/c/AllPlayControllerSDK.c is what it loads, and each of its
 * native functions only hands the call to dispatch() here. This class keeps a small simulated speaker
 * network (players, zones of players, their playlists, volume, loop and shuffle mode, display names)
 * and reports changes through PlayerManager's up-calls (the IControllerEventListener events and the
 * request callbacks) on PlayerManager's handler, as the native SDK does.
 *
 * The speakers come from the Java system property "stubs.allplay" that the run supplies, read when the
 * manager starts and on each refreshPlayerList():
 *     stubs.allplay=<id>=<display name>[;<id>=<display name>...]
 * e.g. -Dstubs.allplay="spk1=Living room;spk2=Kitchen". Each speaker starts in a zone of its own.
 * Unconfigured speakers are the Wi-Fi networks named "<name><6 hex digits>_AJ" that the phone's
 * scan shows (OnboardingManager); when the phone has joined one, the speaker is found on it, and
 * onboarding it puts it on the simulated network.
 */
package com.qualcomm.qce.allplay.controllersdk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AllPlayControllerSDK {
	static final String PROPERTY = "stubs.allplay";

	private static final Map<String, Player> sPlayers = new LinkedHashMap<String, Player>();
	private static final List<Zone> sZones = new ArrayList<Zone>();
	private static final Set<String> sReset = new HashSet<String>();
	private static final List<Runnable> sHeld = new ArrayList<Runnable>();
	private static boolean sHolding;
	private static boolean sStarted;
	private static String sKeyStorePath;

	private AllPlayControllerSDK() {
	}

	/** Called by every native function of PlayerManager through the JNI library. */
	static synchronized Object dispatch(PlayerManager pm, String method, Object[] args) {
		switch (method) {
			case "create":
				return null;
			case "setKeyStorePath":
				sKeyStorePath = (String) args[0];
				return null;
			case "getKeyStorePath":
				return sKeyStorePath;
			case "startManager":
				sStarted = true;
				refresh(pm);
				return null;
			case "stopManager":
				stop(pm);
				return null;
			case "isStartedNative":
				return sStarted;
			case "refreshPlayerList":
				refresh(pm);
				return null;
			case "getAvailableZonesArray":
				synchronized (sPlayers) {
					return sZones.toArray(new Zone[0]);
				}
			case "getPartyModeEnabledPlayersArray":
			case "getAllPlayersArray":
				synchronized (sPlayers) {
					return sPlayers.values().toArray(new Player[0]);
				}
			case "createZoneWithLeadAsync":
				hold();
				finish(pm, args[2], createZone((Player) args[0], (Player[]) args[1]));
				return null;
			case "createZoneWithLead":
				return createZone((Player) args[0], (Player[]) args[1]);
			case "createZoneAsync":
				hold();
				finish(pm, args[1], createZone(first((Player[]) args[0]), (Player[]) args[0]));
				return null;
			case "createZone":
				return createZone(first((Player[]) args[0]), (Player[]) args[0]);
			case "editZoneAsync":
				hold();
				finish(pm, args[2], editZone((Zone) args[0], (Player[]) args[1]));
				return null;
			case "editZone":
				return editZone((Zone) args[0], (Player[]) args[1]);
			case "deleteZoneAsync":
				hold();
				finish(pm, args[1], deleteZone((Zone) args[0]));
				return null;
			case "deleteZone":
				return deleteZone((Zone) args[0]);
			case "enableConnection":
				return sStarted;
			default:
				throw new UnsupportedOperationException(method);
		}
	}

	static void post(Runnable runnable) {
		synchronized (sHeld) {
			if (sHolding) {
				sHeld.add(runnable);
				return;
			}
		}
		PlayerManager.getInstance().getHandler().post(runnable);
	}

	/** Holds back the events of a request until its callback is posted: the SDK answers first. */
	private static void hold() {
		synchronized (sHeld) {
			sHolding = true;
		}
	}

	static String zoneIdOf(Player lead) {
		return "zone-" + lead.getID();
	}

	/** A MAC-like address made from the speaker ID, the form PlayerManager.getDeviceData reads. */
	static String macOf(String id) {
		int hash = (id == null) ? 0 : id.hashCode();
		return String.format("02:00:00:%02X:%02X:%02X", (hash >> 16) & 0xff, (hash >> 8) & 0xff, hash & 0xff);
	}

	/** Brings the network in line with the setting: new speakers join, removed ones leave. */
	private static void refresh(PlayerManager pm) {
		if (!sStarted) {
			return;
		}
		Map<String, String> speakers = new LinkedHashMap<String, String>();
		String setting = System.getProperty(PROPERTY, "");
		for (String entry : setting.split(";")) {
			int eq = entry.indexOf('=');
			if (eq > 0) {
				speakers.put(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
			}
		}
		List<String> gone = new ArrayList<String>();
		synchronized (sPlayers) {
			for (String id : sPlayers.keySet()) {
				if (!speakers.containsKey(id)) {
					gone.add(id);
				}
			}
		}
		for (String id : gone) {
			leave(pm, id);
		}
		discoverSoftAP(pm);
		for (Map.Entry<String, String> speaker : speakers.entrySet()) {
			boolean known;
			synchronized (sPlayers) {
				known = sPlayers.containsKey(speaker.getKey()) || sReset.contains(speaker.getKey());
			}
			if (!known) {
				join(pm, speaker.getKey(), speaker.getValue());
			}
		}
	}

	/**
	 * With the phone on an unconfigured speaker's SoftAP ("<name><6 hex digits>_AJ"), the speaker
	 * is found there: PlayerManager matches it to its onboardee by the MAC's last three bytes.
	 */
	private static void discoverSoftAP(PlayerManager pm) {
		String ssid = OnboardingManager.getInstance().getCurrentSSID();
		if (ssid != null && ssid.matches(".*[0-9A-Fa-f]{6}_AJ")) {
			String hex = ssid.substring(ssid.length() - 9, ssid.length() - 3);
			pm.getDeviceData("02:00:00:" + hex.substring(0, 2) + ":" + hex.substring(2, 4) + ":" + hex.substring(4, 6), ssid);
		}
	}

	private static void stop(PlayerManager pm) {
		List<String> ids;
		synchronized (sPlayers) {
			ids = new ArrayList<String>(sPlayers.keySet());
		}
		for (String id : ids) {
			leave(pm, id);
		}
		sStarted = false;
	}

	/** A speaker appears on the network as a device with a player in a zone of its own. */
	private static void join(final PlayerManager pm, String id, String name) {
		final Player player = new Player(id, name);
		final Zone zone = new Zone(player);
		pm.getDeviceData(macOf(id), id);
		final Device device = deviceOf(pm, id);
		if (device != null) {
			device.mDisplayName = name;
		}
		synchronized (sPlayers) {
			sPlayers.put(id, player);
			sZones.add(zone);
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (device != null) {
					pm.onDeviceAdded(device);
				}
				pm.onZoneAdded(zone);
			}
		});
	}

	private static void leave(final PlayerManager pm, String id) {
		final Player player;
		synchronized (sPlayers) {
			player = sPlayers.remove(id);
		}
		if (player == null) {
			return;
		}
		detach(pm, player);
		final Device device = deviceOf(pm, id);
		if (device != null) {
			post(new Runnable() {
				@Override
				public void run() {
					pm.onDeviceRemoved(device);
				}
			});
		}
	}

	static void onboarded(final Device device) {
		final PlayerManager pm = PlayerManager.getInstance();
		String ssid = device.getSoftAPDisplayName();
		final String name = (ssid != null && ssid.endsWith("_AJ")) ? ssid.substring(0, ssid.length() - 3) : String.valueOf(ssid);
		final Player player = new Player(name, name);
		final Zone zone = new Zone(player);
		device.setID(player.getID());
		device.mDisplayName = name;
		synchronized (sPlayers) {
			sPlayers.put(player.getID(), player);
			sZones.add(zone);
		}
		post(new Runnable() {
			@Override
			public void run() {
				pm.onboardingStateChanged(player.getID(), OnboardingState.ONBOARDED);
				pm.onZoneAdded(zone);
			}
		});
	}

	static void setDisplayName(final Device device, final String name, IControllerCallback callback) {
		final PlayerManager pm = PlayerManager.getInstance();
		final Player player;
		synchronized (sPlayers) {
			player = sPlayers.get(device.getID());
		}
		Error error = Error.INVALID_PLAYER;
		if (player != null) {
			error = (name == null || name.isEmpty()) ? Error.REQUEST : Error.NONE;
		}
		finish(pm, pm.newUserData(callback), error);
		if (error == Error.NONE) {
			player.mDisplayName = name;
			device.mDisplayName = name;
			post(new Runnable() {
				@Override
				public void run() {
					pm.onDeviceDisplayNameChanged(device, name);
					pm.onPlayerDisplayNameChanged(player, name);
				}
			});
		}
	}

	/** A reset speaker forgets its network and leaves it; it stays away until the run restarts. */
	static void factoryReset(Device device, IControllerCallback callback) {
		final PlayerManager pm = PlayerManager.getInstance();
		String id = device.getID();
		boolean known;
		synchronized (sPlayers) {
			known = (id != null) && sPlayers.containsKey(id);
			if (known) {
				sReset.add(id);
			}
		}
		finish(pm, pm.newUserData(callback), known ? Error.NONE : Error.INVALID_PLAYER);
		if (known) {
			leave(pm, id);
		}
	}

	private static Error createZone(Player lead, Player[] players) {
		Zone zone = zoneOf(lead);
		if (zone == null) {
			return Error.INVALID_PLAYER;
		}
		List<Player> wanted = new ArrayList<Player>();
		wanted.add(lead);
		for (Player player : players) {
			if (player != null && !wanted.contains(player)) {
				wanted.add(player);
			}
		}
		return regroup(zone, wanted);
	}

	private static Error editZone(Zone zone, Player[] players) {
		List<Player> wanted = new ArrayList<Player>();
		Player lead = (zone != null) ? zone.getLeadPlayer() : null;
		for (Player player : players) {
			if (player != null && !wanted.contains(player)) {
				wanted.add(player.equals(lead) ? 0 : wanted.size(), player);
			}
		}
		if (zone == null || !sZones.contains(zone) || wanted.isEmpty()) {
			return Error.REQUEST;
		}
		return regroup(zone, wanted);
	}

	/** Deleting a zone leaves each of its speakers in a zone of its own. */
	private static Error deleteZone(Zone zone) {
		if (zone == null || !sZones.contains(zone)) {
			return Error.REQUEST;
		}
		List<Player> lead = new ArrayList<Player>();
		lead.add(zone.getLeadPlayer());
		return regroup(zone, lead);
	}

	/**
	 * Regroups as the speakers do: the zone goes away and a zone of the wanted speakers (the first
	 * leads) takes its place; speakers it drops get zones of their own.
	 */
	private static Error regroup(final Zone zone, List<Player> wanted) {
		final PlayerManager pm = PlayerManager.getInstance();
		for (Player player : wanted) {
			if (player == null || !sPlayers.containsValue(player)) {
				return Error.INVALID_PLAYER;
			}
		}
		List<Player> dropped = zone.getPlayers();
		dropped.removeAll(wanted);
		for (Player player : wanted) {
			if (zoneOf(player) != zone) {
				detach(pm, player);
			}
		}
		final List<Zone> added = new ArrayList<Zone>();
		Zone regrouped = new Zone(wanted.get(0));
		regrouped.mPlayers.addAll(wanted.subList(1, wanted.size()));
		added.add(regrouped);
		for (Player player : dropped) {
			added.add(new Zone(player));
		}
		synchronized (sPlayers) {
			sZones.remove(zone);
			sZones.addAll(added);
		}
		post(new Runnable() {
			@Override
			public void run() {
				pm.onZoneRemoved(zone);
				for (Zone own : added) {
					pm.onZoneAdded(own);
				}
			}
		});
		return Error.NONE;
	}

	/** Takes a speaker out of its zone; a zone left empty is removed. */
	private static void detach(final PlayerManager pm, Player player) {
		final Zone zone = zoneOf(player);
		if (zone == null) {
			return;
		}
		final String oldId = zone.getID();
		final boolean removed;
		synchronized (zone.mPlayers) {
			zone.mPlayers.remove(player);
			removed = zone.mPlayers.isEmpty();
			if (!removed) {
				zone.mID = zoneIdOf(zone.mPlayers.get(0));
			}
		}
		if (removed) {
			synchronized (sPlayers) {
				sZones.remove(zone);
			}
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (removed) {
					pm.onZoneRemoved(zone);
				} else {
					if (!oldId.equals(zone.getID())) {
						pm.onZoneIDChanged(zone, oldId);
					}
					pm.onZonePlayersListChanged(zone);
				}
			}
		});
	}

	private static Zone zoneOf(Player player) {
		synchronized (sPlayers) {
			for (Zone zone : sZones) {
				if (zone.getPlayers().contains(player)) {
					return zone;
				}
			}
		}
		return null;
	}

	private static Device deviceOf(PlayerManager pm, String id) {
		List<Device> devices = pm.getAllDevices();
		synchronized (devices) {
			for (Device device : devices) {
				if (id.equals(device.getID())) {
					return device;
				}
			}
		}
		return null;
	}

	private static Player first(Player[] players) {
		return (players != null && players.length > 0) ? players[0] : null;
	}

	private static void finish(final PlayerManager pm, final Object userData, final Error error) {
		List<Runnable> held;
		synchronized (sHeld) {
			sHolding = false;
			held = new ArrayList<Runnable>(sHeld);
			sHeld.clear();
		}
		if (userData != null) {
			post(new Runnable() {
				@Override
				public void run() {
					pm.onRequestFinished(userData, error);
				}
			});
		}
		for (Runnable event : held) {
			post(event);
		}
	}
}
