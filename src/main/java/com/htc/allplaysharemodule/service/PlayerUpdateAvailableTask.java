package com.htc.allplaysharemodule.service;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

import java.util.List;

/**
 * The Class PlayerUpdateAvailableTask.
 */
class PlayerUpdateAvailableTask implements Runnable {

	/** The owner. */
	final UiActionListener owner;
	
	/** The player. */
	final IPlayer player;

	/**
	 * Instantiates a new player update available task.
	 * 
	 * @param owner
	 *            the owner
	 * @param player
	 *            the player
	 */
	PlayerUpdateAvailableTask(UiActionListener owner, IPlayer player) {
		this.owner = owner;
		this.player = player;
	}

	
	@Override
	public void run() {
		// Fetched when run() executes, so the listener set can differ from the one at callback
		// time.
		List<PlaybackListener> listeners = this.owner.manager.listeners;
		if ((listeners != null) && (listeners.size() > 0)) {
			for (PlaybackListener listener : listeners) {
				// Null entries are skipped; each remaining listener is notified once per task.
				if (listener != null) {
					listener.onPlayerUpdateAvailable(this.player);
				}
			}
		}

	}

}
