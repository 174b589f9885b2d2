package com.htc.allplaysharemodule.service;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

/**
 * The Class ZoneShuffleTask.
 */
class ZoneShuffleTask implements Runnable
{
    
    /** The zone. */
    final IZone zone;
    
    /** The shuffle. */
    final int shuffle;
    
    /** The owner. */
    final UiActionListener owner;
    
    /**
     * Instantiates a new zone shuffle task.
     *
     * @param owner the owner
     * @param zone the zone
     * @param shuffle the shuffle
     */
    ZoneShuffleTask(UiActionListener owner, IZone zone, int shuffle)
    {
        this.owner = owner;
        this.zone = zone;
        // shuffle holds the callback's newState value unchanged.
        this.shuffle = shuffle;
    }
    

    @Override
    public void run()
    {
        List<PlaybackListener> listeners = this.owner.manager.listeners;
        if (listeners != null && listeners.size() > 0)
        {
            for (PlaybackListener listener : listeners)
            {
                // Null entries are skipped; every other listener gets the same zone and shuffle
                // value, in list order.
                if (listener != null)
                    listener.onZoneShuffleStateChanged(this.zone, shuffle);
            }
        }
    }
}
