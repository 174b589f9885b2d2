package com.htc.allplaysharemodule.service;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

/**
 * The Class ZonePlayerStateTask.
 */
class ZonePlayerStateTask implements Runnable
{
    
    /** The zone. */
    final IZone           zone;
    
    /** The owner. */
    final UiActionListener  owner;
    
    /** The newState. */
    final int newState;
    
    /**
     * Instantiates a new zone player state task.
     *
     * @param owner the owner
     * @param zone the zone
     * @param newState the new state
     */
    ZonePlayerStateTask(UiActionListener owner, IZone zone, int newState)
    {
        this.owner = owner;
        this.zone = zone;
        this.newState = newState;
    }
    
   
    /**
     * Delivers the same zone and newState to every non-null listener, in list order.
     */
    @Override
    public void run()
    {
        // Read at run time, so the recipients are whatever the manager holds then, not at callback
        // time.
        List<PlaybackListener> listeners = this.owner.manager.listeners;
        if (listeners != null && listeners.size() > 0)
        {
            for (PlaybackListener listener : listeners)
            {
                if (listener != null)
                    listener.onZonePlayerStateChanged(this.zone, this.newState);
            }
        }
    }
}
