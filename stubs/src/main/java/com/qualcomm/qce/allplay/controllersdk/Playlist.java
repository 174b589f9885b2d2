/*
 * Stand-in for the AllPlay controller SDK class of this name (its Java side is missing here); written
 * from the app's calls. The simulated speaker network behind it is AllPlayControllerSDK.
 */
package com.qualcomm.qce.allplay.controllersdk;

import java.util.ArrayList;
import java.util.List;

public class Playlist {
	private final List<MediaItem> mItems = new ArrayList<MediaItem>();

	public Playlist() {
	}

	public void addItem(MediaItem item) {
		mItems.add(item);
	}

	public void addItem(int index, MediaItem item) {
		mItems.add(index, item);
	}

	public MediaItem getItemAt(int index) {
		return (index >= 0 && index < mItems.size()) ? mItems.get(index) : null;
	}

	public List<MediaItem> getItems() {
		return new ArrayList<MediaItem>(mItems);
	}

	public int getSize() {
		return mItems.size();
	}
}
