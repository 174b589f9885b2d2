package com.htc.allplaysharemodule.service;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

import java.util.List;

/**
 * The Class PlayerVolumeStateTask.
 */
class PlayerVolumeStateTask implements Runnable {

	/** The owner. */
	final UiActionListener owner;
	
	/** The newState. */
	final int newState;
	
	/** The player. */
	final IPlayer player;

	/**
	 * Instantiates a new player volume state task.
	 * 
	 * @param owner
	 *            the owner
	 * @param player
	 *            the player
	 * @param newState
	 *            the new state
	 */
	PlayerVolumeStateTask(UiActionListener owner, IPlayer player, int newState) {
		this.owner = owner;
		this.player = player;
		// newState is stored as received, with no range check.
		this.newState = newState;
	}

	
	@Override
	public void run() {
		// The list is read at run time; null or empty means no listener learns of the volume
		// change.
		List<PlaybackListener> listeners = this.owner.manager.listeners;
		if ((listeners != null) && (listeners.size() > 0)) {
			for (PlaybackListener listener : listeners) {
				if (listener != null) {
					listener.onPlayerVolumeStateChanged(this.player, this.newState);
				}
			}
		}

	}
}
