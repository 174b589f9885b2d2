package com.htc.allplaysharemodule.service;

import com.htc.wifidisplay.engine.service.parcelable.IPlayer;

import java.util.List;

/**
 * The Class PlayerUpdateStatusTask.
 */
class PlayerUpdateStatusTask implements Runnable {

	/** The owner. */
	final UiActionListener owner;
	
	/** The status. */
	final String status;
	
	/** The player. */
	final IPlayer player;

	/**
	 * Instantiates a new player update status task.
	 * 
	 * @param owner
	 *            the owner
	 * @param player
	 *            the player
	 * @param status
	 *            the status
	 */
	PlayerUpdateStatusTask(UiActionListener owner, IPlayer player, String status) {
		this.owner = owner;
		this.player = player;
		// status is kept exactly as received and is not checked for null.
		this.status = status;
	}

	
	@Override
	public void run() {
		// The listener list is read at run time; a null or empty list means the status change goes
		// undelivered.
		List<PlaybackListener> listeners = this.owner.manager.listeners;
		if ((listeners != null) && (listeners.size() > 0)) {
			for (PlaybackListener listener : listeners) {
				if (listener != null) {
					listener.onPlayerUpdateStatusChanged(this.player, this.status);
				}
			}
		}

	}
}
