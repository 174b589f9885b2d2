package com.htc.allplaysharemodule.service;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

import java.util.List;

/**
 * The Class ZonePlaylistTask.
 */
class ZonePlaylistTask implements Runnable
{
    
    /** The zone. */
    final IZone zone;
    
    /** The playlist. */
    final List playlist; 
    
    /** The owner. */
    final UiActionListener owner;
    
    /**
     * Instantiates a new zone playlist task.
     *
     * @param owner the owner
     * @param zone the zone
     * @param playlist the playlist
     */
    ZonePlaylistTask(UiActionListener owner, IZone zone, List playlist)
    {
        this.owner = owner;
        this.zone  = zone;
        // Stored by reference, so every listener receives this same List object.
        this.playlist = playlist;
    }
    

    @Override
    public void run()
    {
        List<PlaybackListener> listeners = this.owner.manager.listeners;
        // With a null or empty listeners list, the playlist change is dropped; run() does not
        // retry.
        if (listeners != null && listeners.size() > 0)
        {
            for (PlaybackListener listener : listeners)
            {
                if (listener != null)
                    listener.onZonePlaylistChanged(this.zone, this.playlist);
            }
        }
    }
}
