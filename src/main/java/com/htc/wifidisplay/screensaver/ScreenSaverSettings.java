/*
 * Mutable holder for screen saver settings: a list of image URIs, a start screen code, a playback
 * speed code and an integer state; GetScreenSaverSettingTask fills the two codes from the device
 * reply.
 */
package com.htc.wifidisplay.screensaver;

import android.net.Uri;

import java.util.ArrayList;

public class ScreenSaverSettings {

	/**
	 * Distinct single-bit values 1, 2 and 4 that can be combined with bitwise OR; nothing in this
	 * class reads them.
	 */
	public static int FLAG_BIT_1 = 1;
	public static int FLAG_BIT_2 = 1 << 1;
	public static int FLAG_BIT_4 = 1 << 2;

	private ArrayList<Uri> uris = null;
	private int startScreen = 10;
	private int playbackSpeed = 1001;
	private int state = 0;

	/**
	 * The constructor overrides the field initializers, so a new object starts with start screen
	 * 2003 and speed 1002, not 10 and 1001.
	 */
	public ScreenSaverSettings() {
		startScreen = 2003;
		playbackSpeed = 1002;
		this.state = 0;
	}

	public void setState(int state) {
		this.state = state;

	}

	public int getState() {
		return this.state;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this object.
	 */
	public ArrayList<Uri> getUris() {
		return uris;
	}

	public void setUris(ArrayList<Uri> uris) {
		this.uris = uris;
	}

	public int getStartScreen() {
		return startScreen;
	}

	public void setStartScreen(int startScreen) {
		this.startScreen = startScreen;
	}

	public int getPlaybackSpeed() {
		return playbackSpeed;
	}

	public void setPlaybackSpeed(int playbackSpeed) {
		this.playbackSpeed = playbackSpeed;
	}

}
