/*
 * Stand-in for the AllPlay controller SDK class of this name (its Java side is missing here); written
 * from the app's calls. A group of speakers of the simulated network kept by AllPlayControllerSDK:
 * one playlist, player state, loop and shuffle mode. Requests answer through PlayerManager's
 * callbacks and events on its handler, as the SDK does.
 */
package com.qualcomm.qce.allplay.controllersdk;

import java.util.ArrayList;
import java.util.List;

public class Zone {
	String mID;
	final List<Player> mPlayers = new ArrayList<Player>();
	private Playlist mPlaylist = new Playlist();
	private int mIndexPlaying = -1;
	private int mPosition;
	private PlayerState mPlayerState = PlayerState.STOPPED;
	private LoopMode mLoopMode = LoopMode.NONE;
	private ShuffleMode mShuffleMode = ShuffleMode.LINEAR;

	Zone(Player lead) {
		mID = AllPlayControllerSDK.zoneIdOf(lead);
		mPlayers.add(lead);
	}

	public String getID() {
		return mID;
	}

	public String getDisplayName() {
		StringBuilder name = new StringBuilder();
		for (Player player : getPlayers()) {
			name.append(name.length() == 0 ? "" : " + ").append(player.getDisplayName());
		}
		return name.toString();
	}

	public Player getLeadPlayer() {
		synchronized (mPlayers) {
			return mPlayers.isEmpty() ? null : mPlayers.get(0);
		}
	}

	public List<Player> getPlayers() {
		synchronized (mPlayers) {
			return new ArrayList<Player>(mPlayers);
		}
	}

	public List<Player> getSlavePlayers() {
		List<Player> players = getPlayers();
		return players.isEmpty() ? players : players.subList(1, players.size());
	}

	public synchronized Playlist getPlaylist() {
		return mPlaylist;
	}

	public synchronized MediaItem getCurrentItem() {
		return mPlaylist.getItemAt(mIndexPlaying);
	}

	public synchronized int getIndexPlaying() {
		return mIndexPlaying;
	}

	public synchronized int getNextIndex() {
		int next = mIndexPlaying + 1;
		if (mLoopMode == LoopMode.ONE) {
			next = mIndexPlaying;
		} else if (next >= mPlaylist.getSize()) {
			next = (mLoopMode == LoopMode.ALL && mPlaylist.getSize() > 0) ? 0 : -1;
		}
		return next;
	}

	public synchronized MediaItem getNextItem() {
		return mPlaylist.getItemAt(getNextIndex());
	}

	public synchronized LoopMode getLoopMode() {
		return mLoopMode;
	}

	public synchronized ShuffleMode getShuffleMode() {
		return mShuffleMode;
	}

	/** The zone's volume is its lead speaker's; setting it sets every speaker of the zone. */
	public int getVolume() {
		Player lead = getLeadPlayer();
		return (lead != null) ? lead.getVolume() : 0;
	}

	public int getMaxVolume() {
		return Player.MAX_VOLUME;
	}

	public Error setVolume(int volume) {
		Error error = Error.NONE;
		for (Player player : getPlayers()) {
			error = player.setVolume(volume);
		}
		return error;
	}

	public synchronized PlayerState getPlayerState() {
		return mPlayerState;
	}

	public synchronized int getPlayerPosition() {
		return mPosition;
	}

	public synchronized Error setPlayerPosition(int position) {
		if (mIndexPlaying < 0) {
			return Error.REQUEST;
		}
		mPosition = position;
		return Error.NONE;
	}

	public void playAsync(IControllerCallback callback) {
		playAsync(getIndexPlaying() < 0 ? 0 : getIndexPlaying(), callback);
	}

	public void playAsync(int index, IControllerCallback callback) {
		Error error = Error.REQUEST;
		synchronized (this) {
			if (index >= 0 && index < mPlaylist.getSize()) {
				if (index != mIndexPlaying) {
					mPosition = 0;
				}
				mIndexPlaying = index;
				error = Error.NONE;
			}
		}
		finish(callback, error, error == Error.NONE ? PlayerState.PLAYING : null, false);
	}

	public void playAsync(MediaItem item, int position, boolean paused, LoopMode loopMode, IControllerCallback callback) {
		Playlist playlist = new Playlist();
		playlist.addItem(item);
		playAsync(playlist, 0, position, paused, loopMode, getShuffleMode(), callback);
	}

	public void playAsync(Playlist playlist, int index, int position, boolean paused, LoopMode loopMode, ShuffleMode shuffleMode, IControllerCallback callback) {
		Error error = Error.REQUEST;
		synchronized (this) {
			if (playlist != null && index >= 0 && index < playlist.getSize()) {
				mPlaylist = playlist;
				mIndexPlaying = index;
				mPosition = position;
				mLoopMode = loopMode;
				mShuffleMode = shuffleMode;
				error = Error.NONE;
			}
		}
		finish(callback, error, error == Error.NONE ? (paused ? PlayerState.PAUSED : PlayerState.PLAYING) : null, true);
	}

	public void pauseAsync(IControllerCallback callback) {
		Error error = (getPlayerState() == PlayerState.STOPPED) ? Error.REQUEST : Error.NONE;
		finish(callback, error, error == Error.NONE ? PlayerState.PAUSED : null, false);
	}

	public void stopAsync(IControllerCallback callback) {
		synchronized (this) {
			mPosition = 0;
		}
		finish(callback, Error.NONE, PlayerState.STOPPED, false);
	}

	public void nextAsync(IControllerCallback callback) {
		int next = getNextIndex();
		if (next < 0) {
			finish(callback, Error.REQUEST, null, false);
		} else {
			playAsync(next, callback);
		}
	}

	public void previousAsync(IControllerCallback callback) {
		int index = getIndexPlaying();
		playAsync(index > 0 ? index - 1 : index, callback);
	}

	public void clearPlaylistAsync(IControllerCallback callback) {
		synchronized (this) {
			mPlaylist = new Playlist();
			mIndexPlaying = -1;
			mPosition = 0;
		}
		finish(callback, Error.NONE, PlayerState.STOPPED, true);
	}

	public void setLoopModeAsync(final LoopMode loopMode, IControllerCallback callback) {
		synchronized (this) {
			mLoopMode = loopMode;
		}
		finish(callback, Error.NONE, null, false);
		AllPlayControllerSDK.post(new Runnable() {
			@Override
			public void run() {
				PlayerManager.getInstance().onZoneLoopStateChanged(Zone.this, loopMode);
			}
		});
	}

	public void setShuffleModeAsync(final ShuffleMode shuffleMode, IControllerCallback callback) {
		synchronized (this) {
			mShuffleMode = shuffleMode;
		}
		finish(callback, Error.NONE, null, false);
		AllPlayControllerSDK.post(new Runnable() {
			@Override
			public void run() {
				PlayerManager.getInstance().onZoneShuffleStateChanged(Zone.this, shuffleMode);
			}
		});
	}

	public void setPlayerPositionAsync(int position, IControllerCallback callback) {
		finish(callback, setPlayerPosition(position), null, false);
	}

	public void updatePlaylistAsync(Playlist playlist, int index, IControllerCallback callback) {
		Error error = Error.REQUEST;
		synchronized (this) {
			if (playlist != null && index >= -1 && index < playlist.getSize()) {
				mPlaylist = playlist;
				mIndexPlaying = index;
				error = Error.NONE;
			}
		}
		finish(callback, error, (error == Error.NONE && index < 0) ? PlayerState.STOPPED : null, error == Error.NONE);
	}

	/**
	 * Answers a request as the SDK does: the callback, then the state and playlist events, all on
	 * PlayerManager's handler.
	 */
	private void finish(IControllerCallback callback, Error error, final PlayerState newState, final boolean playlistChanged) {
		final PlayerManager playerManager = PlayerManager.getInstance();
		final Object userData = playerManager.newUserData(callback);
		final Error result = error;
		AllPlayControllerSDK.post(new Runnable() {
			@Override
			public void run() {
				if (userData != null) {
					playerManager.onRequestFinished(userData, result);
				}
				if (playlistChanged) {
					playerManager.onZonePlaylistChanged(Zone.this, getPlaylist());
				}
				if (newState != null) {
					synchronized (Zone.this) {
						mPlayerState = newState;
					}
					playerManager.onZonePlayerStateChanged(Zone.this, newState);
				}
			}
		});
	}
}
