package com.htc.lib3.medialinksharedmodule.medialinkhd;

import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNAContentItemDetails;

/**
 * The listener for updating the current service capabilities
 */
public class HtcDLNAControllerStatusListener
{

	/**
	 * Update your media controller after service receiving the update
	 * callback; for example, progress, is full-screen, and so on.
	 * 
	 * @param info
	 */
	public void onControllerInfoupdated(final HtcDLNAServiceManager.ControllerInfo info) {
	}

	/**
	 * Update DLNA content playback state.
	 * 
	 * @param playState
	 */
	public void onPlayStateChanged(final int playState) {
	}

	/**
	 * Retrieves the updated metadata of the current item.
	 * 
	 * @param postion current playback postion
	 * @param itemDetails
	 */
	public void onItemDetailsUpdated(final long postion, final DLNAContentItemDetails itemDetails) {
	}

	/**
	 * Retrieves the updated metadata of the current item.
	 * 
	 * @param id The content playback id.
	 * @param itemDetails
	 */
	public void onItemDetailsUpdated(final String id, final DLNAContentItemDetails itemDetails) {
	}

	/**
	 * Retrieves the updated metadata of the current item.
	 * 
	 * @param id The content playback id.
	 * @param postion current playback postion
	 * @param itemDetails
	 */
	public void onItemDetailsUpdated(final String id, final long postion,
			final DLNAContentItemDetails itemDetails) {
	}

	/**
	 * Retrieves the result to client while GetCurrentItemAsyncByID is called.
	 * 
	 * @param requestId
	 * @param srcId device udn
	 * @param itemDetails item details
	 */
	public void onItemDetailsUpdated(final String requestId, final String srcId,
			final DLNAContentItemDetails itemDetails) {
	}

	/**
	 * Update current playback position in ms.
	 * 
	 * @param position
	 */
	public void onUpdatePosition(final long position) {
	}

	/**
	 * The method will be called when error occurs.
	 * 
	 * @param requestId
	 * @param errCode
	 * @param errorStr
	 */
	public void onError(final String requestId, final int errCode, final String errorStr) {
	}

	/**
	 * Current playback is completed.
	 * 
	 * @param flag
	 */
	public void onPlaybackCompleted(final int flag) {
	}

	/**
	 * ControlPoint you can use this to do something for AsynControl
	 * 
	 * @param requestId
	 * @param flag
	 * @param errorStr
	 */
	public void onResponse(final String requestId, final int flag, final String errorStr) {
	}

	/**
	 * The downloaded album art of the connected renderer.
	 * 
	 * @param requestId
	 * @param albumArtTag
	 * @param downloadedPath
	 */
	public void onAlbumArtDownloaded(final String requestId, final String albumArtTag,
			final String downloadedPath) {
	}
}
