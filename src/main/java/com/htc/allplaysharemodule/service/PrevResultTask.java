package com.htc.allplaysharemodule.service;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

/**
 * The Class PrevResultTask.
 */
class PrevResultTask implements Runnable {

	/** The owner. */
	final UiActionListener owner;
	
	/** The zone. */
	final IZone zone;
	
	/** The result. */
	final int result;

	/**
	 * Instantiates a new prev result task.
	 * 
	 * @param owner
	 *            the owner
	 * @param zone
	 *            the zone
	 * @param result
	 *            the result
	 */
	PrevResultTask(UiActionListener owner, IZone zone, int result) {
		this.owner = owner;
		this.zone = zone;
		this.result = result;
	}

	
	/**
	 * Sends this zone and result to each non-null listener, in list order.
	 */
	@Override
	public void run() {
		List<PlaybackListener> listeners = this.owner.manager.listeners;
		// A null or empty listener list makes this a no-op, and the result is lost.
		if ((listeners != null) && (listeners.size() > 0)) {
			for (PlaybackListener listener : listeners) {
				if (listener != null) {
					listener.onPrevResult(this.zone, this.result);
				}
			}
		}

	}
}
