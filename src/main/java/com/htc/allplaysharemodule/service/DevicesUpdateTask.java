package com.htc.allplaysharemodule.service;

import java.util.List;

/**
 * The Class DevicesUpdateTask.
 */
class DevicesUpdateTask implements Runnable
{
    
    /** The deviceInfos. */
    final List deviceInfos;
    
    /** The owner. */
    final UiActionListener      owner;

    /**
     * Instantiates a new devices update task.
     *
     * @param owner the owner
     * @param deviceInfos the device infos
     */
    DevicesUpdateTask(UiActionListener owner, List deviceInfos)
    {
        this.owner = owner;
        this.deviceInfos = deviceInfos;
    }
    

    /**
     * INFORM CALLBACK HANDLE.
     */
    @Override
    public void run() {
		// Listeners are read when run() executes, not when the task was built, so later additions
		// or removals count.
		List<PlaybackListener> listeners = owner.manager.listeners;
		if ((listeners != null) && (listeners.size() > 0)) {
			for (PlaybackListener listener : listeners) {
				// Null entries are skipped. A null or empty list means the update reaches no one.
				if (listener != null)
					listener.onDevicesUpdate(deviceInfos);
			}
		}
	}
}
