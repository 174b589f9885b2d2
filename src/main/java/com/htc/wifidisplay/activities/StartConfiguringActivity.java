/*
 * Shown while a dongle is being configured: a configuring image, a two-row list with a progress
 * row and a text row, and a footer whose only button is a Cancel. onCreate registers two receivers
 * under the APP_DEFAULT permission, one for configuring progress and one for display state
 * changes, and onDestroy unregisters both. setProgressNumber pushes a new value into the progress
 * row. Audio focus handed over by the launching intent is released in onStop or on Back through
 * switchStatusBarBackground. Back also cancels the engine's running task and closes the screen.
 */
package com.htc.wifidisplay.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.htc.lib1.cc.widget.HtcListItem1LineTextProgressBar;
import com.htc.lib1.cc.widget.HtcListItemSingleText;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.TubeApplication;
import com.htc.wifidisplay.activities.tutorial.TutorialActivity;
import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;
import com.htc.wifidisplay.utilities.AudioFocusUtil;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.utilities.WfdConstants;
import com.htc.wifidisplay.utilities.reflection.DongleInfoWrapper;
import com.htc.wifidisplay.vo.MediaLinkInfo;

public class StartConfiguringActivity extends TutorialActivity {

	/**
	 * One entry per row: position 0 uses the progress layout and position 1 the single-text
	 * layout. Its length is also the adapter's row count.
	 */
	private static int viewTypes[] = { 0, 1 };

	/**
	 * Applied to row 0's progress bar on every getView.
	 */
	private int progressNumber;
	private ConfiguringAdapter adapter = null;
	/**
	 * True only when the launching intent says focus is held. It is cleared once abandoning focus
	 * succeeds, so focus is given up at most once.
	 */
	private boolean hasAudioFocus = false;

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}
	
	// Returns true for an old dongle: version starting with "m"/"M" or major version below 2.
	final boolean applyThemeBackgrounds() {
		boolean result = false;
		
		MediaLinkInfo oInfo = WirelessDisplayUtils.getTargetMediaLinkInfo(TubeApplication.getEngine());
		DongleInfoWrapper dongleInfo = oInfo.getDongleInfo();
		Log.d(tag, "isOldDongle? "+LogUtil.protectObject(dongleInfo));
		
		String majorVersion = "";
		String DongleVersion = "";

		if (dongleInfo != null) {
			DongleVersion = dongleInfo.getVersion();
			Log.d(tag, "dongle version is " + dongleInfo.getVersion());
			if (DongleVersion != null) {
				try {
					final int firstPoint;
					// For example, "1.5" has major "1" and gives true, and "2.0" gives false. A
					// version with no dot, such as "3", is never parsed and gives false, and "a.b"
					// throws NumberFormatException and gives false.
					if (DongleVersion.startsWith("m") || DongleVersion.startsWith("M"))
						result = true;
					else if ((firstPoint = DongleVersion.indexOf('.')) != -1) {
						majorVersion = DongleVersion.substring(0, firstPoint);
						Log.d(tag, "version is " + majorVersion);
						
						if (Integer.valueOf(majorVersion).intValue() < 2)
							result = true;
					}
				} catch (NumberFormatException e){
					Log.d(tag, "can not parsing version " + DongleVersion);
				}
			}
		}

		return result;
	}

	@Override
	protected void setupLayout3() {
		super.setupLayout3();
		
        LayoutInflater inflater = getLayoutInflater();
		// The list lives in a separately inflated view that is attached through
		// addCustomBottomView.
		View configView = inflater.inflate(R.layout.common_start_configuring, null);
		HtcListView listView = (HtcListView) configView.findViewById(R.id.listview);
		if(listView != null)
		{
			adapter = new ConfiguringAdapter(this);
			listView.setDividerController(new DividerTypeProvider(this));
			listView.setAdapter(adapter);
			listView.enableAnimation(1, false);
		}
		setImage(R.drawable.icon_intro_configuring);
		
		addCustomBottomView(configView);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The footer shows only the back button, relabelled Cancel, and it uses backClickListener.
		hideProgress(true);
		hideFooter(false);
		hideBackBtn(false);
		hideNextBtn(true);
		setBackBtnText(R.string.va_cancel);
		setBackBtnOnClickListener(backClickListener);
		
		setupLayout3();

		Intent intent = getIntent();
		// A missing extra means no focus is held, so nothing is released later.
		hasAudioFocus = intent.getBooleanExtra("extra_has_audio_focus", false);
		IntentFilter intFilter = new IntentFilter();
		intFilter.addAction(WfdConstants.configuringProgressReceiver);
		// Both receivers require the same permission, so only senders holding it reach them.
		registerReceiver(this.eventReceiver, intFilter, "com.htc.permission.APP_DEFAULT", null);

		final IntentFilter wfdStateChanged = new IntentFilter();
		wfdStateChanged.addAction(WfdConstants.wfdStateChangeReceiver);
		registerReceiver(stateReceiver, wfdStateChanged, "com.htc.permission.APP_DEFAULT", null);
	}

	@Override
	public void onStart() {
		super.onStart();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.eventReceiver);
		// stateReceiver is nulled after unregistering, so a repeated onDestroy cannot unregister
		// it twice.
		if (stateReceiver != null) {
			unregisterReceiver(stateReceiver);
			stateReceiver = null;
		}
	}

	private BroadcastReceiver eventReceiver = new ConfiguringInfoReceiver(this);

	/**
	 * Before setupLayout3 creates the adapter, only the field changes and nothing is redrawn.
	 */
	final void setProgressNumber(int progress) {
		this.progressNumber = progress;
		if(adapter != null)
			adapter.notifyDataSetChanged();

		LogUtil.logValue(tag, "mProgressNumber", this.progressNumber);
	}

	private View.OnClickListener backClickListener = new DoneClickListener(this);

	/* A handler to refresh the client list. */
	protected Handler handler = new StartConfigHandler(this);

	Handler statusHandler = new ProgressMessageHandler(this);

	/**
	 * Holds two rows of two view types. Recycled views carry a ViewHolder tag in which the field
	 * for the other type stays null, and the null checks in getView rely on that.
	 */
	private class ConfiguringAdapter extends BaseAdapter {
		Context context = null;
		private class ViewHolder {
			HtcListItem1LineTextProgressBar	progressItemView	= null;
			HtcListItemSingleText			singleTextView		= null;
		}
		
		LayoutInflater inflater = null;

		public ConfiguringAdapter(Context context) {
			super();
			this.context = context;
			
			inflater = (LayoutInflater) context.getSystemService (
					Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getItemViewType(int position) {
			// position must be 0 or 1, since it indexes viewTypes directly.
			return viewTypes[position];
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}
		@Override
		public int getCount() {
			return viewTypes.length;
		}

		@Override
		@SuppressWarnings("unused")
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder tag;
			View view;
			if(convertView != null)
			{
				view = convertView;
				tag = (ViewHolder)view.getTag();
			}
			else
			{
				tag = new ViewHolder();
				if(getItemViewType(position) == 0)
				{
					view = inflater.inflate(R.layout.common_listitem_1linetext_progressbar, parent, false);
					tag.progressItemView = (HtcListItem1LineTextProgressBar)view.findViewById(R.id.ConfiguringTextProgressBar);
				}
				else if(getItemViewType(position) == 1)
				{
					view = inflater.inflate(R.layout.common_listitem_single_text,parent, false);
					tag.singleTextView = (HtcListItemSingleText)view.findViewById(R.id.single_text);
				}
				else
				{
					Log.e(StartConfiguringActivity.this.tag, "[getView] position="+position);
					return null;
				}
				
				view.setTag(tag);
			}
			if(position == 0)
			{
				if(tag.progressItemView != null)
				{
					tag.progressItemView.setPrimaryText(R.string.configuring);
					// The bar is set from the field on every redraw, which is how
					// setProgressNumber's notify becomes visible.
					tag.progressItemView.getProgressBar().setProgress(progressNumber);
				}
			}
			else if(position == 1)
			{
				if(tag.singleTextView != null)
				{
				}
			}
			else{
					Log.e(StartConfiguringActivity.this.tag, "[getView] position="+position);
					return null;
			}
			return view;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	@Override
	protected void onStop() {
		// Audio focus is released whenever the screen stops.
		switchStatusBarBackground();
		super.onStop();
	}

	/**
	 * Releases audio focus only when it is held. If abandoning fails the flag stays set, so a
	 * later call tries again.
	 */
	final void switchStatusBarBackground() {
		Log.d(tag, String.format("abandonAudioFocus, has focus: %b", hasAudioFocus));
        if (hasAudioFocus && AudioFocusUtil.abandonAudioFocus(getApplicationContext())) {
			hasAudioFocus = false;
		}
	}

	BroadcastReceiver stateReceiver = new ConfigStateReceiver(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
	    	LogUtil.logMessage(tag, "~~~BACKKEY: onKeyDown()");
	    	// Back releases audio focus, cancels the running task, finishes and consumes the key.
	    	switchStatusBarBackground();
	    	WirelessDisplayUtils.cancelMediaLinkRunningTask(TubeApplication.getEngine());
	    	finish();
	    	res = true;
	    }
	    // Keys other than a Back press return false and pass through.
	    return res;
	  }
}
