package com.htc.allplaysharemodule.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.htc.allplaysharemodule.log.Logger;
import com.htc.allplaysharemodule.log.UiHelper;
import com.htc.allplaysharemodule.ResourceIds.LayoutIds;
import com.htc.allplaysharemodule.ResourceIds.StringIds;
import com.htc.allplaysharemodule.ResourceIds.StyleIds;
import com.htc.allplaysharemodule.ResourceIds.ViewIds;
import com.htc.lib1.cc.widget.HtcRimButton;

import java.util.Collection;

/**
 * @brief Child item view of the zone info list.
 */
public class ZoneInfoItemView extends RelativeLayout {
	private static String logTag = ZoneInfoItemView.class.getSimpleName();
	String mZoneId;
	private String mTrackName, mArtistName;
	private ImageView mAlbumArtImageView, mPlaybackStatusImage;
	private TextView mTitleTextView, mTrackTextView, mArtistTextView;
	private HtcRimButton mGroupButton;
	OnGroupClickListener mGroupClickListener = null;

	private OnClickListener mGroupButtonClickListener = new GroupClickForwarder(this);

	/**
	 * call back interface when user click the group button
	 */
	public interface OnGroupClickListener {
		void onGroupClick(View v, String zoneId);
	}

	public ZoneInfoItemView(Context context) {
		super(context);
	}

	public ZoneInfoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZoneInfoItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns null when the inflater is null. The layout's root must be a ZoneInfoItemView or the
	 * cast throws. initViews runs here, so a view built any other way must call it itself, or
	 * every setter finds null fields and quietly does nothing.
	 */
	public static ZoneInfoItemView createView(LayoutInflater inflater) {
		ZoneInfoItemView view = null;
		if (null == inflater) {
			if (Logger.debugEnabled) {
				Logger.warning(logTag, "createNewZoneInfoItemView: inflater is null");
			}
		} else {

			// There is no parent, so the root's layout_* attributes are not resolved against a
			// container here.
			view = (ZoneInfoItemView) inflater.inflate(LayoutIds.specific_zone_info_list_item, null);

			if (null != view) {
				view.initViews();
			}
		}

		return view;
	}

	public void initViews() {
		mTitleTextView = (TextView) this.findViewById(ViewIds.title);

		mGroupButton = (HtcRimButton) this.findViewById(ViewIds.group);
		if (mGroupButton != null) {
			mGroupButton.setTextAppearance(getContext(), StyleIds.button_primary_xs);
			mGroupButton.setText(UiHelper.getUpperCaseString(getContext(), StringIds.group));
		}

		mAlbumArtImageView = (ImageView) this.findViewById(ViewIds.album_art);

		mTrackTextView = (TextView) this.findViewById(ViewIds.track_name);
		mArtistTextView = (TextView) this.findViewById(ViewIds.artist_name);

		mPlaybackStatusImage = (ImageView) this.findViewById(ViewIds.playback_status);

		// Calling initViews again drops any earlier zone, track and artist.
		mZoneId = null;
		mTrackName = null;
		mArtistName = null;
	}

	/**
	 * Set title, one line per element
	 * 
	 * @param title
	 *            List of elements to put in title
	 */
	public void setTitle(Collection<String> title) {
		if (mTitleTextView != null) {
			if (null == title) {
				mTitleTextView.setText(StringIds.music_comm_st_unknown);
			} else {
				StringBuilder sb = new StringBuilder();
				for (String item : title) {
					// Every element gets a trailing newline and the last one is cut off, so ["A",
					// "B"] becomes "A\nB". An empty collection gives empty text rather than the
					// unknown string, and a null element appears as "null".
					sb.append(item).append("\n");
				}
				if (sb.length() > 0) {
					sb.deleteCharAt(sb.length() - 1);
				}
				mTitleTextView.setText(sb.toString());
			}
		}
	}

	/**
	 * Set group button visible or gone
	 * 
	 * @param visible
	 *            true, set visible, false, set gone
	 */
	public void setGroupVisible(boolean visible) {
		if (mGroupButton != null) {
			if (visible) {
				mGroupButton.setVisibility(View.VISIBLE);
			} else {
				mGroupButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Set playback status visible or gone
	 * 
	 * @param visible
	 *            true, set visible, false, set gone
	 */
	public void setPlaybackStatusVisible(boolean visible) {
		if (mPlaybackStatusImage != null) {
			if (visible) {
				mPlaybackStatusImage.setVisibility(View.VISIBLE);
			} else {
				mPlaybackStatusImage.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Set playback status image resource
	 * 
	 * @param resId
	 *            image resource id
	 */
	public void setPlaybackStatusImage(int resId) {
		// Ids of zero or below are ignored, so the previous image stays.
		if (resId <= 0) {
			if (Logger.debugEnabled) {
				Logger.warning(logTag, "setPlaybackStatusImage resId <= 0");
			}
			return;
		}
		if (mPlaybackStatusImage != null) {
			mPlaybackStatusImage.setImageResource(resId);
		}
	}

	/**
	 * Set PlaybackStatusImage ThemeColor
	 * 
	 * @param themeColor
	 *            Color for current flavor
	 */
	public void setPlaybackStatusImageThemeColor(int themeColor) {
		if (mPlaybackStatusImage == null) {
			if (Logger.debugEnabled) {
				Logger.warning(logTag, "setPlaybackStatusImageThemeColor, mPlaybackStatus is null.");
			}

		} else {
			// SRC_ATOP tints only the drawn pixels, keeping the icon's shape and transparency.
			mPlaybackStatusImage.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
		}
	}

	/**
	 * Set album art resource
	 * 
	 * @param resId
	 *            album art resource id can't be 0
	 */
	public void setAlbumArtResource(int resId) {
		if (resId <= 0) {
			if (Logger.debugEnabled) {
				Logger.warning(logTag, "setAlbumArtResource, resId <= 0");
			}
			return;
		}
		if (mAlbumArtImageView != null) {
			mAlbumArtImageView.setImageResource(resId);
		}
	}

	/**
	 * Set album art bitmap
	 * 
	 * @param bitmap
	 *            album art bitmap
	 */
	public void setAlbumArtBitmap(Bitmap bitmap) {
		if (mAlbumArtImageView != null) {
			mAlbumArtImageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * @param trackName
	 *            track name
	 */
	public void setTrackName(String trackName) {
		// Without the text view, the name is not stored either.
		if (mTrackTextView == null) {
			if (Logger.debugEnabled) {
				Logger.warning(logTag, "mTrackTextView is null");
			}
			return;
		}
		this.mTrackName = trackName;
		// Null, blank, or the literal "<unknown>" shows the untitled string. mTrackName still
		// keeps the raw value.
		if (this.mTrackName == null || TextUtils.isEmpty(this.mTrackName.trim()) || "<unknown>".equals(this.mTrackName)) {
			mTrackTextView.setText(StringIds.untitled);
		} else {
			mTrackTextView.setText(this.mTrackName);
		}
	}

	/**
	 * @param artistName
	 *            artist name
	 */
	public void setArtistName(String artistName) {
		if (mArtistTextView == null) {
			if (Logger.debugEnabled) {
				Logger.warning(logTag, "mArtistTextView is null");
			}
			return;
		}
		this.mArtistName = artistName;
		// Same rule as the track name, with the unknown-artist string as the fallback.
		if (mArtistName == null || TextUtils.isEmpty(mArtistName.trim()) || "<unknown>".equals(this.mArtistName)) {
			mArtistTextView.setText(StringIds.unknown_artist_name);
		} else {
			mArtistTextView.setText(this.mArtistName);
		}
	}

	/**
	 * Set artist name visible or gone
	 * 
	 * @param visible
	 *            true, set visible, false, set gone
	 */
	public void setArtistNameVisible(boolean visible) {
		if (mArtistTextView == null) {
			if (Logger.debugEnabled) {
				Logger.warning(logTag, "mArtistTextView is null");
			}

		} else {
			if (visible) {
				mArtistTextView.setVisibility(View.VISIBLE);
			} else {
				mArtistTextView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Clear track and artist info and hide the artist name
	 */
	public void resetTrackAndArtist() {
		if (mTrackTextView != null) {
			mTrackName = null;
			// Reset shows the empty-playlist text, not the untitled fallback, and also hides the
			// artist line.
			mTrackTextView.setText(StringIds.empty_playlist_item_info);
		}
		if (mArtistTextView != null) {
			mArtistName = null;
			mArtistTextView.setText(StringIds.unknown_artist_name);
			mArtistTextView.setVisibility(View.GONE);
		}
	}

	public void setZoneId(String zoneId) {
		mZoneId = zoneId;
	}

	/**
	 * Get zone id
	 */
	public String getZoneId() {
		return mZoneId;
	}

	/**
	 * Set OnGroupClickListener
	 * 
	 * @param listener
	 *            group click listener
	 */
	public void setGroupClickListener(OnGroupClickListener listener) {
		// The listener is stored even when there is no button. The button always gets the shared
		// mGroupButtonClickListener, even when listener is null.
		mGroupClickListener = listener;
		if (mGroupButton != null) {
			mGroupButton.setOnClickListener(mGroupButtonClickListener);
		}
	}

}
