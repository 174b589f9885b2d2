/*
 * Holds one media entry's metadata plus playing and interrupted flags; calling either setter
 * leaves the two flags not both true.
 */
package com.renravio;

import android.graphics.drawable.Drawable;

public class MediaItem {
    public String artist;
    public long id;
    String album_id;
    Drawable coverart;
    public Object reference = null;
    Object mAlbumImage = null;

    String trackid;

    public boolean video = false;

    public String file;

    String url;

    boolean isPlaying = false;
    boolean loaded = false;

    boolean mDiscontinuity = false;

    @Override
    public String toString() {
        // Returns null when title is unset.
        return title;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isInterrupted() {
        return mDiscontinuity;
    }

    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
        // Starting playback clears the interrupted flag. setInterrupted(false) makes no call back,
        // so the mutual calls stop after one step.
        if (isPlaying)
            setInterrupted(false);
    }

    public void setInterrupted(boolean disc) {
        this.mDiscontinuity = disc;
        // Marking the item interrupted stops playback through setPlaying(false), which likewise
        // calls nothing further.
        if (disc)
            setPlaying(false);
    }

    public String title;

}
