/*
 * Shows the scanned Wi-Fi networks as a single-choice list in an alert dialog and hands the chosen
 * network on to a WifiPasswordDialogFragment. Arguments are read in onCreateDialog, and the list
 * checks the row held in the static selectedIndex. The finishActivity flag decides whether
 * stopping or dismissing this dialog also finishes the host activity; both paths that open the
 * password dialog clear it first. isShowing stops the dialog from being shown twice.
 */
package com.htc.allplaysharemodule.onboarding;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.htc.allplaysharemodule.ResourceIds;
import com.htc.allplaysharemodule.log.Logger;
import com.htc.allplaysharemodule.log.UiHelper;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcListItem;
import com.htc.lib1.cc.widget.HtcListItem2LineText;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.lib1.cc.widget.HtcRadioButton;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;

import java.util.ArrayList;
import java.util.List;

public class WifiListDialogFragment extends DialogFragment {

	// Static.
	final static String tag = WifiListDialogFragment.class.getSimpleName();
	/**
	 * Static, so it is shared with ItemClickListener and the adapter across instances; -1 means no
	 * row is checked. newInstance overwrites it, and the adapter sets it to 0 when no default
	 * network is given.
	 */
	static int selectedIndex = -1;
	
	/**
	 * Password dialog opened from this list, kept so onStop can remove it when the activity is
	 * finished.
	 */
	WifiPasswordDialogFragment passwordDialog;

	// Widget.
	private TextView description = null;
	private ImageView divider = null;
	HtcListView listView = null;

	private boolean allowTouchOutsideDismiss = true;
	WifiListAdapter adapter = null;
	private HtcAlertDialog dialog = null;
    List<IScanInfo> scanInfoList = null;
	private String defaultWifi = null;

	/**
	 * Set by either show overload and cleared on the dismiss paths, so a second show while the
	 * dialog is up is ignored.
	 */
	private boolean isShowing = false;
	/**
	 * When true, onStop and dismiss finish the host activity.
	 */
	boolean finishActivity = true;
	
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	public static WifiListDialogFragment newInstance(List<IScanInfo> wifiInfoList, String defaultWifi, boolean allowTouchOutsideDismiss, int selectedIndex) {
		WifiListDialogFragment fragment = new WifiListDialogFragment();
		WifiListDialogFragment.selectedIndex = selectedIndex;
		Bundle args = new Bundle();
		args.putBoolean("allow_touch_outside_dismiss", allowTouchOutsideDismiss);
		// The cast requires the caller to pass an ArrayList; any other List type throws
		// ClassCastException here.
		args.putParcelableArrayList("extra_wifi_list", (ArrayList<IScanInfo>) wifiInfoList);
		args.putString("extra_default_wifi", defaultWifi);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Logger.debugEnabled) {
			Logger.debug(tag, "onCreate()");
		}
	}
	
	@Override
	public void onStart() {
		if (Logger.debugEnabled) {
			Logger.debug(tag, "onStart()");
		}
		super.onStart();
	}

	@Override
	public void onResume() {
		if (Logger.debugEnabled) {
			Logger.debug(tag, "onResume()");
		}
		super.onResume();

	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.info(tag, "onStop mFinishActivity is "+finishActivity);
		// A stop with the flag still set ends the flow: any stored password dialog is removed
		// first, then the host activity is finished.
		if (finishActivity) {
			if (passwordDialog != null) {
				UiHelper.removeDialog(getFragmentManager(),passwordDialog);
				passwordDialog = null;
			}
			getActivity().finish();
		}
	}

	@Override
	public void onDestroy() {
		if (Logger.debugEnabled) {
			Logger.debug(tag, "onStop()");
		}
		super.onDestroy();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (Logger.debugEnabled) {
			Logger.info(tag, "onCreateDialog");
		}

		Bundle args = getArguments();
		// Without arguments the list stays null, so the adapter shows zero rows, and outside taps
		// still cancel.
		if (args != null) {
			allowTouchOutsideDismiss = args.getBoolean("allow_touch_outside_dismiss");
			scanInfoList = args.getParcelableArrayList("extra_wifi_list");
			defaultWifi = args.getString("extra_default_wifi");
		}

		
		HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(getActivity());
		if (Logger.debugEnabled) {
			Logger.info(tag, "onCreateDialog, scanWifiList is " + scanInfoList);
		}

		View wifiCustomRegion = getActivity().getLayoutInflater().inflate(
				ResourceIds.LayoutIds.wifi_list_dialog_layout, null);
		description = (TextView)wifiCustomRegion.findViewById(ResourceIds.ViewIds.wifi_description);
		description.setText(ResourceIds.StringIds.wifi_content_describe);
		
		divider = (ImageView) wifiCustomRegion.findViewById(ResourceIds.ViewIds.divider);
		divider.setVisibility(View.VISIBLE);
		
		listView = (HtcListView) wifiCustomRegion.findViewById(ResourceIds.ViewIds.wifi_list_view);
		// Customize.
		adapter = new WifiListAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		
		builder.setView(wifiCustomRegion);
		builder.setTitle(ResourceIds.StringIds.dialog_title_wifi_list);
		dialog = builder.create();
		if(dialog != null){
			// An outside tap cancels the dialog, and onCancel then reopens the password dialog
			// instead of ending the flow.
			dialog.setCanceledOnTouchOutside(allowTouchOutsideDismiss);
		}
		return dialog;
	}

	@Override
	public void show(FragmentManager manager, String fragmentTag) {

		if (!isShowing) {
			isShowing = true;
			if (Logger.debugEnabled) {
				Logger.debug(tag, "show");
			}
			super.show(manager, fragmentTag);
		} else {
			 if (Logger.debugEnabled) {
			 Logger.debug(tag,"Do not show this dialog because it is showing");
			 }
		}
	}

	@Override
	public int show(FragmentTransaction transaction, String fragmentTag) {
		// -1 is returned when the call is ignored because the dialog is already showing; otherwise
		// the id from the base show.
		int id = -1;
		if (!isShowing) {
			if (Logger.debugEnabled) {
				Logger.debug(tag, "show");
			}
			isShowing = true;
			id = super.show(transaction, fragmentTag);
		} else {
			 if (Logger.debugEnabled) {
			 Logger.debug(tag,"do not show this dialog because it is showing");
			 }
		}
		return id;
	}

	/**
	 * Adapter over scanInfoList that draws each network as a row with its SSID and a radio button
	 * checked only at selectedIndex.
	 */
	class WifiListAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;

		WifiListAdapter() {
			inflater = getActivity().getLayoutInflater();
			// With no default network the first row is preselected; otherwise the index given to
			// newInstance stands.
			if (defaultWifi == null) {
				selectedIndex = 0;
			}
		}

		public int getCount() {
			return (scanInfoList != null) ? scanInfoList.size() : 0;
		}

		public Object getItem(int position) {
			return (scanInfoList != null) ? scanInfoList.get(position) : null;
		}

		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			HtcListItem2LineText nameText;
			HtcRadioButton radioButton;

			private void setName(String ssid) {

				nameText.setPrimaryText(ssid);
			}
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			if (Logger.debugEnabled) {
				Logger.debug(tag, "getView position = " + position);
			}
			ViewHolder viewHolder = null;
			// Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				view = inflater.inflate(ResourceIds.LayoutIds.specific_scan_info_wifi_list_item, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.nameText = (HtcListItem2LineText) view.findViewById(ResourceIds.ViewIds.wifi_name_text);
				viewHolder.radioButton = (HtcRadioButton) view.findViewById(ResourceIds.ViewIds.radio_button);
				viewHolder.radioButton.setVisibility(View.VISIBLE);
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (ViewHolder) view.getTag();
			}

			// Each row shows only the SSID, so the secondary line is hidden on every bind,
			// recycled rows included.
			viewHolder.nameText.setSecondaryTextVisibility(View.GONE);

			IScanInfo scanWifi = (IScanInfo) getItem(position);
			viewHolder.setName(scanWifi.getSSID());
			// Both branches set the state because a recycled view may still carry a check; e.g.
			// with selectedIndex 2, the view that showed row 2 and is reused for row 7 must be
			// unchecked.
			if (position == selectedIndex) {
				viewHolder.radioButton.setChecked(true);
			} else {
				viewHolder.radioButton.setChecked(false);
			}
			
			((HtcListItem)view).setLastComponentAlign(true);
			return view;
		}

	}

	@Override
	public void dismiss() {
		if (Logger.debugEnabled) {
			Logger.warning(tag, "dismiss");
		}
		// Nothing happens unless the fragment is resumed, and isShowing is then left set; when it
		// does dismiss, a set finishActivity also finishes the activity.
		if (isResumed()) {
			isShowing = false;
			super.dismiss();
			if(finishActivity){
				getActivity().finish();
			}
		} else {
			if (Logger.debugEnabled) {
				Logger.warning(tag, "dismiss(), isResumed() is false, do nothing.");
			}
		}
	}

	@Override
	public void dismissAllowingStateLoss() {
		if (Logger.debugEnabled) {
			Logger.warning(tag, "dismissAllowingStateLoss");
		}

		// Unlike dismiss, this path clears isShowing and dismisses even when not resumed, and
		// never finishes the activity.
		isShowing = false;
		super.dismissAllowingStateLoss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (Logger.debugEnabled) {
			Logger.warning(tag, "onDismiss");
		}
		isShowing = false;
		super.onDismiss(dialog);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (Logger.debugEnabled) {
			Logger.debug(tag, "onCancel mDefaultWifi is " + defaultWifi + " , scanWifiList is " + scanInfoList);
		}
		// Cancelling does not end the flow: the flag is cleared so onStop keeps the activity, and
		// the password dialog is reopened for defaultWifi with its password field shown.
		finishActivity = false;
		passwordDialog = WifiPasswordDialogFragment.newInstance(scanInfoList, defaultWifi, false);
		UiHelper.showDialog(getFragmentManager(),passwordDialog);
	}
}
