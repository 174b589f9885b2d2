/*
 * Checked exception that carries only a text description of a playback failure.
 */
package com.melmelio.sdk.streamcast;

public class PlaybackException extends Exception {

	public PlaybackException(String description) {
		super(description);
	}

}
