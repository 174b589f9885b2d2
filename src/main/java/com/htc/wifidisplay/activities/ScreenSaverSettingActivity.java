/*
 * Edits a dongle's screen-saver playback settings: a photo selection, a playback speed code and a
 * start-screen delay code. onCreate builds a three-row list, starts with the empty view visible
 * and the list hidden, and requests the dongle's current values through a
 * ScreenSaverSettingManager whose listener objects report back into this activity. The edited
 * fields playSpeed, startScreenTime and photoCount are compared by hasSettingsChanged with the
 * baseline fields to decide whether the Apply buttons have anything to send. submitAllSettings
 * packs the values into a ScreenSaverSettings with state flags and hands it to a manager kept in a
 * field, so onDestroy can detach its listener.
 */
package com.htc.wifidisplay.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.htc.lib1.cc.app.HtcProgressDialog;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcEmptyView;
import com.htc.lib1.cc.widget.HtcFooter;
import com.htc.lib1.cc.widget.HtcFooterButton;
import com.htc.lib1.cc.widget.HtcListItem2LineText;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.TubeApplication;
import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;
import com.htc.wifidisplay.screensaver.ScreenSaverSettingManager;
import com.htc.wifidisplay.screensaver.ScreenSaverSettings;
import com.htc.wifidisplay.utilities.ProductStrings;
import com.htc.wifidisplay.vo.MediaLinkInfo;

import java.util.ArrayList;

public class ScreenSaverSettingActivity extends ThemedActivity {
	
	private static final String TAG = "ScreenSaverSettingActivity";
	
	/**
	 * Number of photos picked through request 1000. Any value above zero on its own counts as a
	 * change and makes submitAllSettings send the image part.
	 */
	private int photoCount = 0;
	
	HtcEmptyView emptyView = null;
	HtcListView settingsList = null;
	
	private HtcFooter footer = null;
	HtcFooterButton doneButton = null;
	HtcFooterButton cancelButton = null;
	
	private ArrayList<Uri> photoUris = null;
	private HtcProgressDialog progressDialog = null;
	private ScreenSaverSettingManager settingsManager = null;
	
	boolean uploading = false; // flag to indicate uploading show dialog

	/**
	 * Both failure dialogs are kept so onDestroy can dismiss them, and sendFailDialog also stops a
	 * second send-failure dialog from stacking on the first.
	 */
	HtcAlertDialog getFailDialog = null;
	HtcAlertDialog sendFailDialog = null;
	
	/**
	 * Baseline and edited codes start out equal. 1004 renders as empty text in
	 * getPlaybackSpeedText, and 2006 matches no start-screen case, so both rows read blank until
	 * these fields are set.
	 */
	int originalSpeed = 1004;
	int originalStartTime = 2006;
	int playSpeed = 1004;
	int startScreenTime = 2006;
	
	Menu menu = null;
	
	SettingsAdapter adapter = null;

	/**
	 * Built during construction with this activity and attached to the list in setupLayout2.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ScreenSaverItemClickListener(this);
	
	/**
	 * Set on each alert dialog this class builds and keeps.
	 */
	protected DialogInterface.OnKeyListener keyListener = new ScreenSaverDialogKeyListener(this);
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The layout and adapter are set up before the dongle is queried, so they already exist
        // when any reply arrives.
        setupActionBarTitle(getString(R.string.playback_settings), null);

		this.setupLayout2();

		retrieveDongleSettings();
	}

	
	@Override
	protected void setupLayout2() {
		super.setupLayout2();
		
		setContentView(R.layout.main_screen_saver_settings_view);
		
        // The empty view is shown while the list is hidden. All-caps is turned off unless
        // ProductStrings reports the locale as all-caps.
        this.emptyView = (HtcEmptyView) this.findViewById(R.id.loading_text);
        if (emptyView != null) {
        	emptyView.setVisibility(View.VISIBLE);
            if (false == ProductStrings.isAllCapsLocale(this.getApplicationContext())) {
                emptyView.disableAllCaps();
            }
        }

		settingsList = (HtcListView) this.findViewById(R.id.screensaversettinglist);
		if (settingsList != null) {
			settingsList.setVisibility(View.INVISIBLE);
		}
		
		footer = (HtcFooter) this.findViewById(R.id.footer);
		// footer is used without a null check, so the layout must contain R.id.footer.
		footer.ReverseLandScapeSequence(true);

		doneButton = (HtcFooterButton) this.findViewById(R.id.ScreenSaverSettingDone);
		cancelButton = (HtcFooterButton) this.findViewById(R.id.ScreenSaverSettingCancel);
		
		// An existing adapter is reused, so calling setupLayout2 again keeps the same instance and
		// its binding to the activity fields.
		if (adapter == null) {
			adapter = new SettingsAdapter();
		}
		
		if (settingsList != null) {
			settingsList.setAdapter(adapter);
			settingsList.setOnItemClickListener(itemClickListener);
		} else {
			Log.e(this.TAG, "can not find screensaversettinglist");
		}
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		TubeApplication.getEngine();

	} // end of onStart();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		// Clear All
		menu.add(Menu.NONE, 400, Menu.NONE, this.getString(R.string.playback_settings_menu_clearall));

		// The reference is kept so the group that holds item 400 can be toggled;
		// onOptionsItemSelected matches that same id.
		this.menu = menu;
		this.menu.setGroupEnabled(Menu.NONE, false); // disable it at start
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item != null) {
			switch (item.getItemId()) {

			case 400:
				this.showClearAllConfirmDialog();
				break;
				
			default:
				break;
			} // end of switch (item.getItemId())
		} // end of if (item != null)
		
		// Returns true for every item, including null and unknown ids, so all of them count as
		// handled.
		return true;
	}

	/**
	 * Clears all dongle settings and resets local state: speed 1002 (medium label) and start 2003
	 * (startscreenin_10 label). Baseline and edited values are set equal and photoCount goes to 0,
	 * so hasSettingsChanged() is false afterwards. It is synchronized on the activity together
	 * with retrieveDongleSettings.
	 */
	final synchronized void clearAllSettings() {
			
		// Clear all settings
		ScreenSaverSettingManager manager = new ScreenSaverSettingManager(this);
		
		// The callback gets the outcome of the clear request, while the local fields below are
		// reset as soon as this call returns.
		manager.setListener(new ScreenSaverClearCallback(this));
		manager.clearAllSettings();
		
		playSpeed = 1002;
		originalSpeed = 1002;
		startScreenTime = 2003;
		originalStartTime = 2003;
		
		photoCount = 0;
		if (photoUris != null) {
			photoUris.clear();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Each call builds its own manager that is not stored in settingsManager, so onDestroy does
	 * not detach this listener.
	 */
	final synchronized void retrieveDongleSettings() {
		
		// Retrieve the current settings from the dongle.
		ScreenSaverSettingManager manager = new ScreenSaverSettingManager(this);
		manager.setListener(new SettingsRetrieveListener(this));
		manager.getDongleSettings();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult "+requestCode);

        switch(requestCode) {
        // Request 1000 returns picked photos under EXTRA_STREAM. Null data keeps the previous
        // selection. A missing or empty list sets the count to 0, and the adapter is notified
        // whenever a list came back, empty or not.
        case 1000:
			if (data == null) {
				// do nothing
			} else {
				// The returned list replaces photoUris outright. submitAllSettings sends it only
				// when photoCount is above zero.
				this.photoUris = data.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
				if ((this.photoUris == null) || (this.photoUris.size() <= 0)) {
					this.photoCount = 0;
					Log.w(TAG, "receive invalid list " + this.photoUris);
					if (this.adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} else {
					Log.d(TAG, "photoList size = " + this.photoUris.size());
					this.photoCount = this.photoUris.size();
					if (this.adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}
        	break;
        default:
        	// do nothing
        	break;
        }
    }

	/**
	 * Skips when the activity is finishing, since a dialog shown then would have no live window.
	 * The dialog title is the product name.
	 */
	void showProgress(String message) {
		if (this.isFinishing()) {
			Log.w(TAG, "showProgress : activity is finishing. skip");
		} else {
			progressDialog = HtcProgressDialog.show(this,
				ProductStrings.getProductName(this), message, true);
		}		
	}
	
	/**
	 * The reference is cleared only when the dialog was showing. This is called from onPause and
	 * onDestroy.
	 */
	final void dismissProgress() {
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * The dialog is non-cancelable and uses the shared keyListener. OK goes to
	 * ConfirmRetryListener and Cancel to DismissDialogListener.
	 */
	private void showClearAllConfirmDialog() {
		Log.d(TAG, "showClearAllConfirmDialog");
		
		HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(this);
		builder.setTitle(ProductStrings.getProductName(this));
		builder.setMessage(ProductStrings.getStringWithProductName(this, R.string.playback_settings_clear_all));
		builder.setCancelable(false);
		builder.setNegativeButton(this.getText(R.string.va_cancel), new DismissDialogListener(this));
		builder.setPositiveButton(this.getText(R.string.va_ok), new ConfirmRetryListener(this));
		
		if (this.isFinishing()) {
			Log.w(TAG, "showClearAllConfirmDialog : activity is finishing. skip");
		} else {
			HtcAlertDialog dialog = builder.create();
			dialog.setOnKeyListener(this.keyListener);
			dialog.show();
		}
	}
	
	/**
	 * Retry is wired to RetrieveDongleSettingListener and Cancel to DismissClearAndFinishListener.
	 * The dialog is stored in getFailDialog so onDestroy can dismiss it.
	 */
	final void showGetSettingsFailDialog() {
		Log.d(TAG, "showGetSettingsFailDialog");
		
		HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(this);
		builder.setTitle(this.getText(R.string.unable_to_connect));
		builder.setMessage(ProductStrings.getStringWithProductName(this, R.string.connect_error_description, 2));
		builder.setCancelable(false);
		builder.setNegativeButton(this.getText(R.string.va_cancel), new DismissClearAndFinishListener(this));
		builder.setPositiveButton(this.getText(R.string.va_retry), new RetrieveDongleSettingListener(this));
		
		if (this.isFinishing()) {
			Log.w(TAG, "showGetSettingsFailDialog : activity is finishing. skip");
		} else {
			this.getFailDialog = builder.create();
			this.getFailDialog.setOnKeyListener(this.keyListener);
			this.getFailDialog.show();
		}
	}
	
	final void showSendSettingsFailDialog() {
		Log.d(TAG, "showSendSettingsFailDialog");
		// While a send-failure dialog is still up, further failure reports add nothing, so
		// repeated failures show a single dialog.
		if ((sendFailDialog != null) && sendFailDialog.isShowing()) {
			Log.d(TAG, "showSendSettingsFailDialog : Fail dialog is showing. skip");
		} else {
			HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(this);
			builder.setTitle(this.getText(R.string.unable_to_connect));
			builder.setMessage(this.getText(R.string.playback_settings_upload_fail));
			builder.setCancelable(false);
			builder.setNegativeButton(this.getText(R.string.va_cancel), new DismissPendingAndFinishListener(this));
			builder.setPositiveButton(this.getText(R.string.va_retry), new UploadSettingsListener(this));
			
			if (this.isFinishing()) {
				Log.w(TAG, "showSendSettingsFailDialog : activity is finishing. skip");
			} else {
				this.sendFailDialog = builder.create();
				this.sendFailDialog.setOnKeyListener(this.keyListener);
				this.sendFailDialog.show();
			}
		}
	}

	@Override
	protected void onPause() {
		// Dismissing first keeps the progress dialog from staying over whatever screen comes next.
		this.dismissProgress();
		super.onPause();
	}

	// Click listener for Apply button
	public void onClickApplyHandler(View v) {
		Log.d(TAG, "onClickSendPhotoDoneHandler");

		// With nothing changed the screen just closes. Otherwise a non-cancelable Yes/No dialog is
		// shown, and its two listeners take over from there.
		if (this.hasSettingsChanged() == false) {
			// Settings not changed. Nothing to do.
			Log.d(TAG, "The settings are not changed.");
			this.finish();
		} else {
			HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(this);
			builder.setTitle(this.getText(R.string.playback_settings_viewnow_title))
				.setMessage(this.getText(R.string.playback_settings_viewnow_confirm))
				.setCancelable(false).setPositiveButton(R.string.va_yes,
					new ScreenSaverUploadYesClickListener(this))
				.setNegativeButton(R.string.va_no,
					new ScreenSaverUploadNoClickListener(this));

			builder.create().show();
		}
	}

	// Click listener for Cancel button
	public void onClickCancelHandler(View v) {
		Log.d(TAG, "onClickSendPhotoCancelHandler");
		this.finish();
	}
	
	
	
	
	
	// Click listener for Apply & View Now button
	public void onClickApplynViewHandler(View v) {
		
		Log.d(TAG, "onClickApplynViewHandler");

		if (this.hasSettingsChanged() == false) {
			// Settings not changed. Nothing to do.
			Log.d(TAG, "The settings are not changed.");
			this.finish();
		} else {
			// Show progress bar and upload the new image or config. to dongle.
			this.showProgress(this.getString(R.string.playback_settings_uploading_msg));

			// Upload, then view now, therefore, uploading = true.
			this.uploading = true;
			// uploading stays true after this call, and the same value goes to applySettings as
			// viewNow.
			this.submitAllSettings(this.uploading);

		}

	}

	/**
	 * Asks the engine to connect the target dongle when its mirror mode is on or enabling, or when
	 * that check throws. It then sends the settings. Bit 2 and both codes are always included, and
	 * bit 1 with the URIs only when photos are picked. For example, photoCount 0 gives flags
	 * FLAG_BIT_2 with no URIs, while photoCount 3 gives FLAG_BIT_1 | FLAG_BIT_2 with photoUris
	 * attached.
	 */
	void submitAllSettings(boolean viewNow) {
		Log.d(TAG, "submitAllSettings photo count = " + this.photoCount
				+ ", play speed = " + this.playSpeed + ", start screen = "
				+ this.startScreenTime);

		// Check the mirror mode state of the current dongle.
		MediaLinkInfo dongle = WirelessDisplayUtils.getTargetMediaLinkInfo(TubeApplication.getEngine());

		boolean shouldEnableMirrorMode = false;
		try {
			shouldEnableMirrorMode = WirelessDisplayUtils.isThisDongleMirrorModeOnOrEnabling(
					this, dongle.getDongleInfo());
		} catch (Exception e) {
			e.printStackTrace();
			// The state is unknown, so request mirror mode anyway.
			shouldEnableMirrorMode = true;
		}
		
		if (shouldEnableMirrorMode) {
			TubeApplication.getEngine().connectDevice(dongle);
		}

		// This manager is kept in a field, unlike those in clearAllSettings and
		// retrieveDongleSettings, so onDestroy can clear its listener.
		this.settingsManager = new ScreenSaverSettingManager(this);

		this.settingsManager.setListener(new ScreenSaverSettingCallback(this));

		ScreenSaverSettings settings = new ScreenSaverSettings();

		int flags = 0;
		if (this.photoCount > 0) {
			flags |= ScreenSaverSettings.FLAG_BIT_1; // image
			settings.setUris(this.photoUris);
		}

		flags |= ScreenSaverSettings.FLAG_BIT_2; // config.
		settings.setPlaybackSpeed(this.playSpeed);
		settings.setStartScreen(this.startScreenTime);

		settings.setState(flags);
		this.settingsManager.applySettings(settings, viewNow);

	}

	/**
	 * True if either code differs from its baseline or any photo is picked. For example, speeds
	 * 1002/1002 and starts 2003/2003 with photoCount 0 give false, and picking 2 photos alone
	 * gives true.
	 */
	private boolean hasSettingsChanged() {
		return (((this.originalSpeed != this.playSpeed) ||
				 (this.originalStartTime != this.startScreenTime)) || 
				 (this.photoCount > 0));
	}

	/**
	 * Codes 1001 to 1003 map to the fast, medium and slow labels; 1004 and any other code give
	 * empty text.
	 */
	private CharSequence getPlaybackSpeedText(int speed) {
		CharSequence text = "";
		
		switch (speed) {
		case 1004:
			text = "";
			break;
		case 1001:
			text = this.getText(R.string.playbackspeed_fast);
			break;
		case 1002:
			text = this.getText(R.string.playbackspeed_medium);
			break;
		case 1003:
			text = this.getText(R.string.playbackspeed_slow);
			break;
		default:
			break;
		}
		
		return text;
	}
	
	/**
	 * Codes 2001 to 2005 map to their start-screen labels. The 1004 case, the initial 2006 and any
	 * other code give empty text.
	 */
	private CharSequence getStartScreenText(int seconds) {
		CharSequence text = "";
		
		switch (seconds) {
		case 1004:
			text = "";
			break;
		case 2001:
			text = this.getText(R.string.startscreenin_1);
			break;
		case 2002:
			text = this.getText(R.string.startscreenin_5);
			break;
		case 2003:
			text = this.getText(R.string.startscreenin_10);
			break;
		case 2004:
			text = this.getText(R.string.startscreenin_30);
			break;
		case 2005:
			text = this.getText(R.string.startscreenin_N);
			break;
		default:
			break;
		}
		
		return text;
	}
	
	/**
	 * Fixed three-row adapter that reads the activity's current fields on each getView, so
	 * notifyDataSetChanged alone refreshes the rows after a field changes.
	 */
	class SettingsAdapter extends BaseAdapter {

		LayoutInflater inflater = null;
		
		public SettingsAdapter() {
			super();
			
			this.inflater = (LayoutInflater) ScreenSaverSettingActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
		
		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Object getItem(int index) {
			return null;
		}

		@Override
		public long getItemId(int offset) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parentView) {
			
			View view = null;

			if (convertView == null) {
				view = this.inflater.inflate(R.layout.common_screen_saver_setting_listitem, null);
			} else {
				view = convertView;
			}
			
			if (view == null) {
				Log.e(ScreenSaverSettingActivity.this.TAG, "getView : invalid convertView screen_saver_setting_listitem");
				return null;
			}
			
			// text is used without a null check, so the item layout must contain R.id.settingitem.
			HtcListItem2LineText text = (HtcListItem2LineText) view.findViewById(R.id.settingitem);

			switch(position) {
			case 0: // Select Photo
				text.setPrimaryText(R.string.playback_settings_primarytext_selectphoto);
				// The localized pattern must accept an int argument, since photoCount is formatted
				// into it.
				text.setSecondaryText(String.format(ScreenSaverSettingActivity.this.getString(R.string.playback_settings_secondarytext_selectphoto),
						ScreenSaverSettingActivity.this.photoCount));
				break;

			case 1: // Playback speed
				text.setPrimaryText(R.string.playback_settings_primarytext_playbackspeed);
				text.setSecondaryText(ScreenSaverSettingActivity.this.getPlaybackSpeedText(ScreenSaverSettingActivity.this.playSpeed));
				break;
			case 2:
				text.setPrimaryText(R.string.playback_settings_primarytext_startscreensaverin);
				text.setSecondaryText(ScreenSaverSettingActivity.this.getStartScreenText(ScreenSaverSettingActivity.this.startScreenTime));
				break;
				
			default:
				Log.e(ScreenSaverSettingActivity.this.TAG, "invalid position received in getView " + position);
				break;
			}

			return view;
		}
			
	}

	@Override
	protected void onDestroy() {
		
		this.dismissProgress();
		
		// Detaches the upload callback from the manager before the activity goes away.
		if (this.settingsManager != null) {
			this.settingsManager.setListener(null);
			this.settingsManager = null;
		}
		
		// Each dialog is dismissed only while showing, so no dialog window outlives the activity.
		if (this.getFailDialog != null) {
			if (this.getFailDialog.isShowing()) {
				this.getFailDialog.dismiss();
				this.getFailDialog = null;
			}
		}
		
		if (this.sendFailDialog != null) {
			if (this.sendFailDialog.isShowing()) {
				this.sendFailDialog.dismiss();
				this.sendFailDialog = null;
			}
		}
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back finishes at once, without checking for unsaved changes. Every key, Back included,
	    // returns false and is left unconsumed.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
	    	// Finish this activity when user press backkey.
	    	finish();
	    }
	  return false;
	}
	
}
