/*
 * Builds the rows of the settings list from the activity's static viewTypes table: each position's
 * type picks a layout and the position picks the content, read from the activity's device name,
 * selected value and dongle info. Row widgets get their own listeners that call back into the
 * activity. Views are recycled through a ViewHolder kept in each row's tag.
 */
package com.htc.wifidisplay.activities;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.htc.lib1.cc.widget.HtcEditText;
import com.htc.lib1.cc.widget.HtcListItemLabeledLayout;
import com.htc.lib1.cc.widget.HtcListItemSeparator;
import com.htc.lib1.cc.widget.HtcListItemSingleText;
import com.htc.lib1.cc.widget.HtcRimButton;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.utilities.ResourceUtils;
import com.htc.wifidisplay.utilities.firmware.DongleInfoWrapper;

class SettingsListAdapter extends BaseAdapter {
	Context context = null;
	LayoutInflater inflater = null;

	final AdvancedSettingActivity activity;

	public SettingsListAdapter(AdvancedSettingActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The type comes straight from viewTypes, so a position past its end throws; getCount keeps
	 * the list within it.
	 */
	public int getItemViewType(int position) {
		return AdvancedSettingActivity.viewTypes[position];
	}

	/**
	 * Must cover every type getView inflates, 0 through 3, so a row is only recycled into a view
	 * of its own type.
	 */
	public int getViewTypeCount() {
		return 4;
	}

	public int getCount() {
		return AdvancedSettingActivity.viewTypes.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * No row is selectable as a list item; input goes through the edit text and rim buttons inside
	 * rows.
	 */
	public boolean isEnabled(int position) {
		return false;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A recycled view already holds the holder for its type in its tag, so only a new view
		// inflates a layout; holder fields for other types stay null.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder(this);
			int type = getItemViewType(position);
			if (type == 0) {
				convertView = this.inflater.inflate(
						R.layout.common_separator, parent, false);
				holder.separator = ((HtcListItemSeparator) convertView
						.findViewById(R.id.separator));
			} else if (type == 1) {
				convertView = this.inflater.inflate(
						R.layout.common_label_edit_text, parent, false);
				holder.labeledLayout = ((HtcListItemLabeledLayout) convertView
						.findViewById(R.id.titleText));
				holder.editText = ((HtcEditText) convertView
						.findViewById(R.id.editText));
			} else if (type == 2) {
				convertView = this.inflater.inflate(
						R.layout.common_listitem_rim, parent, false);
				holder.rimButton = ((HtcRimButton) convertView
						.findViewById(R.id.current_item));
			} else if (type == 3) {
				convertView = this.inflater.inflate(
						R.layout.common_listitem_single_text, parent, false);
				holder.singleText = ((HtcListItemSingleText) convertView
						.findViewById(R.id.single_text));
			} else {
				Log.e(activity.logTag, "[getView] position=" + position);
				return null;//abnormal
			}

			convertView.setTag(holder);
		}

		// Content is chosen by position, not type, so viewTypes must put separators at 0, 2, 4 and
		// 6, rim buttons at 3, 5 and 7, the edit row at 1 and single text at 8; otherwise the
		// needed holder field is null and the row stays unfilled.
		switch (position) {

		case 0:
			if (holder.separator != null) {
				holder.separator.setText(0, R.string.device_settings);
			}
			break;
		case 1:
			if (holder.labeledLayout != null) {
				String itemName = activity
						.getString(R.string.change_device_name);

				if (itemName != null) {
					if (ResourceUtils.isUpperCaseStyle(context)) {
						itemName = itemName.toUpperCase();
					}
					holder.labeledLayout.setLabelText(itemName);
				}
			}

			if (holder.editText != null) {
				holder.editText.setFocusable(true);
				holder.editText.setFocusableInTouchMode(true);

				holder.editText
						.setOnEditorActionListener(new DeviceNameEditorActionListener(this));
				// A recycled edit text still carries its old watcher in its tag; removing it first
				// keeps watchers from piling up across rebinds.
				Object oldWatcher = holder.editText.getTag();
				if (oldWatcher instanceof DeviceNameTextWatcher) {
					holder.editText.removeTextChangedListener((DeviceNameTextWatcher) oldWatcher);
				}
				DeviceNameTextWatcher watcher = new DeviceNameTextWatcher(this);
				holder.editText.addTextChangedListener(watcher);
				holder.editText.setTag(watcher);
				// The watcher is added before setText, so it also receives this programmatic
				// change.
				holder.editText.setText(this.activity.deviceName);

			}

			break;
			
		case 2:
			if (holder.separator != null) {
				holder.separator.setText(0, R.string.playback_settings_separator);
			}
			break;
		
		case 3:
			if(holder.rimButton != null){
				holder.rimButton.setText(R.string.playback_settings_btn);
				holder.rimButton.setOnClickListener(new PlaybackSettingsClickListener(this));
			}
			break;
			
		case 4:
			if (holder.separator != null) {
				holder.separator.setText(0, R.string.language_settings);
			}
			break;
			
		case 5:
			if(holder.rimButton != null){
				holder.rimButton.setText(this.activity.selectedValue);
				holder.rimButton.setOnClickListener(new LanguageSettingsClickListener(this));
			}
			break;
			
		case 6:
			if (holder.separator != null) {
				holder.separator.setText(0, R.string.firmware_updates);
			}
			break;
			
		case 7:
			if (holder.rimButton != null) {
				holder.rimButton.setText(R.string.check_for_updates);
				holder.rimButton.setOnClickListener(new FirmwareCheckClickListener(this));
			}
			break;
			
		case 8:
			if (holder.singleText != null) {
				DongleInfoWrapper dongleInfoWrapper = activity.getDongleInfoWrapper();
				if (dongleInfoWrapper != null) {
					if (dongleInfoWrapper.getVersion() != null) {
						// For example, version "1.2" gives the label string, a space, then "1.2".
						holder.singleText.setText(context.getString(R.string.firmware_currect_version)+String.format(" %s", dongleInfoWrapper.getVersion()));
					}
				}
			}
			break;
			
		default:
			Log.e(activity.logTag, "[getView] position=" + position);
			convertView = null;//abnormal
			break;
		}

		return convertView;
	}
}
