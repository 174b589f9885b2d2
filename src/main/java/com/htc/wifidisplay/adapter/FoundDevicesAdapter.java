/*
 * Turns a list of wireless output devices into the rows of an Android list, keeping each row's
 * kind and data in sparse arrays keyed by row position. updateData rebuilds that model in a fixed
 * order: the phone row, any missing-permission rows, one prioritized connected device, an AllPlay
 * speaker section, a Blackfire speaker section, and an "other" section. getView then reads the
 * view type at a position and hands off to a per-type builder that reuses convertView through
 * holders stored as view tags. When mode is 1 (zone mode), speaker rows get a setting button whose
 * clicks open a settings activity, a speaker-choice dialog or a rename dialog; otherwise speaker
 * groups are drawn as ZoneInfoItemView rows. Group lookups by ID read two maps that are refilled
 * on each build.
 */
package com.htc.wifidisplay.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.htc.allplaysharemodule.grouping.AllPlayGroupActivity;
import com.htc.allplaysharemodule.view.widget.ZoneInfoItemView;
import com.htc.lib1.cc.util.HtcCommonUtil;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcAutoCompleteTextView;
import com.htc.lib1.cc.widget.HtcListItem;
import com.htc.lib1.cc.widget.HtcListItem2LineText;
import com.htc.lib1.cc.widget.HtcListItemMessageBody;
import com.htc.lib1.cc.widget.HtcListItemSeparator;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.activities.MediaOutputActivity;
import com.htc.wifidisplay.dialog.AlertDialogDecorator;
import com.htc.wifidisplay.dialog.DownloadBoomSoundDialog;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.utilities.PermissionHelper;
import com.htc.wifidisplay.utilities.SkinUtil;
import com.htc.wifidisplay.utilities.WifiDisplayUtils;
import com.htc.wifidisplay.vo.AllPlayInfo;
import com.htc.wifidisplay.vo.BlackfireInfo;
import com.htc.wifidisplay.vo.MediaLinkInfo;
import com.htc.wifidisplay.vo.MyPhoneInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Row positions are dense from 0, because each add* helper writes at the position it is given and
 * returns the next free one, which the caller passes to the following helper.
 */
public class FoundDevicesAdapter extends BaseAdapter{

    private static final String TAG = "FoundDevicesAdapter";
	/**
	 * Used for resources, the inflater, dialogs, and starting activities and broadcasts.
	 */
	Context context;
	/**
	 * Only the value 1 turns on zone mode (see isZoneMode). The value is fixed at construction, so
	 * views inflated for one mode are never reused in the other.
	 */
	private int mode = 0;
	private LayoutInflater inflater;
    /**
     * Holds a clone of the last list given to updateData, or null. buildItems treats index 0 as
     * the phone.
     */
    private ArrayList<WirelessDeviceInfo> deviceList = new ArrayList<WirelessDeviceInfo>();
    /**
     * Maps getGroupID to the AllPlay group shown in the current layout. getAllPlayInfo reads it,
     * and it is emptied at the start of every updateData.
     */
    private HashMap<String, AllPlayInfo> allPlayInfos = new HashMap<String, AllPlayInfo>();
    /**
     * Same role as allPlayInfos for Blackfire groups, but keyed by getGroupIDString.
     */
    private HashMap<String, BlackfireInfo> blackfireInfos = new HashMap<String, BlackfireInfo>();
    MediaOutputActivity.MediaOutputListener listener;
    /**
     * Decides which permission rows appear and supplies the body text they show.
     */
    private PermissionHelper permissionManager;
    
    /**
     * The row model itself: position to view type. Every row writes exactly one entry here, so its
     * size is getCount.
     */
    private SparseIntArray viewTypes = new SparseIntArray();
    /**
     * Has entries only at device-type positions; separator and permission positions leave it
     * empty.
     */
    private SparseArray<WirelessDeviceInfo> devices = new SparseArray<WirelessDeviceInfo>();
    /**
     * Has entries only at separator positions.
     */
    private SparseArray<String> separatorTitles = new SparseArray<String>();
    /**
     * Has entries only at permission positions. Its values are DLNA or HTC_CONNECT.
     */
    private SparseArray<PermissionHelper.PermissionScope> permissionTypes = new SparseArray<PermissionHelper.PermissionScope>();
    
    /**
     * Static, so the hit-area padding is measured once and shared by every adapter instance. The
     * value -1 means it has not been measured yet.
     */
    private static int touchOffsetX = -1;
	private static int touchOffsetY = -1;
	    
    /**
     * These values are returned by getItemViewType and must stay within 0 to getViewTypeCount()-1.
     * ListView recycles views per type, so it only hands back a convertView that was built for the
     * same type.
     */
    private static final int SEPARATOR_VIEW_TYPE = 0;
    private static final int DEVICE_VIEW_TYPE = 1;
    private static final int ALL_PLAY_VIEW_TYPE = 2;
    private static final int BLACK_FIRE_VIEW_TYPE = 3;
    private static final int PERMISSION_TYPE = 4;

	/**
	 * Stored as the row tag under R.id.DeviceListItem. settingButton is filled in only in zone
	 * mode.
	 */
	private static class DeviceViewHolder {
		// The layout container of a device
		HtcListItem2LineText titleView;
		ImageView settingButton;
	}
	
	/**
	 * Also stored under R.id.DeviceListItem. It cannot be confused with DeviceViewHolder, because
	 * permission rows and device rows have different view types and are recycled separately.
	 */
	private static class MessageBodyViewHolder {
		// The layout container of a permission item
		HtcListItemMessageBody messageBody;
	}
	
	/**
	 * Used for both AllPlay and Blackfire rows in zone mode. It is stored under
	 * R.id.AllPlaySettingListItem.
	 */
	private static class AllPlayViewHolder {
		// The layout container of a device
		HtcListItem2LineText titleView;
		ImageView settingButton;
	}
	
	/**
	 * Builds a usable model before any data arrives: the phone row at 0, followed by any
	 * permission rows starting at 1.
	 */
	public FoundDevicesAdapter(Context context, int mode) {
	    Log.d(TAG, "new FoundDevicesAdapter");
		this.context = context;
	    // If this is null, getView returns a blank HtcListItem for every row.
	    this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    this.mode = mode;
	    // PermissionHelper receives the application context rather than the possibly shorter-lived
	    // context passed in.
	    permissionManager = new PermissionHelper(context.getApplicationContext());
	    // addMyPhoneItem returns 1, so permission rows start at position 1.
	    addPermissionItems(addMyPhoneItem());
	}
	
	/**
	 * Update the Display data on the ListView
	 * 
	 * @param list devices
	 */
	public void updateData(ArrayList<WirelessDeviceInfo> list) {
	    // The clone is shallow: later adds or removes on the caller's list do not change the rows,
	    // but the device objects themselves are shared.
	    deviceList = list == null ? null : (ArrayList<WirelessDeviceInfo>)list.clone();
	    // Clears all row arrays and both group maps before rebuilding, so nothing from the
	    // previous layout survives at higher positions.
	    clearItems();
	    allPlayInfos.clear();
	    blackfireInfos.clear();
		if (deviceList != null) {
		    // We add default my phone item
            if (deviceList.size() == 0 ) {
                // For an empty list, and likewise for null below, only the default phone row and
                // any permission rows are shown.
                addPermissionItems(addMyPhoneItem());
            } else {
                for (WirelessDeviceInfo info : deviceList) {
                    Log.d(TAG, "updateData : " + info);
                }
                clearItems();
                // buildItems takes index 0 of the list as the phone row, so callers must put the
                // phone first.
                buildItems(deviceList);
            }
		} else {
		    Log.e(TAG, "updateData list == null");
		    addPermissionItems(addMyPhoneItem());
		}
		// Tells ListView to query getCount and getView again for the new model.
		notifyDataSetChanged();
	}
	
    /**
     * Always fills slot 0 with a fresh MyPhoneInfo marked connected, and returns 1.
     */
    private int addMyPhoneItem() {
        Log.d(TAG, "initialMap new MyPhoneInfo");
        WirelessDeviceInfo myPhone = new MyPhoneInfo(context);
        myPhone.setConnected(true);
        return addDeviceItem(0, myPhone);
    }
    
    /**
     * Records a separator at position and returns position + 1. For example, addSeparator(3,
     * title) fills row 3 and returns 4.
     */
    private int addSeparator(int position, String title) {
        viewTypes.put(position, SEPARATOR_VIEW_TYPE);
        separatorTitles.put(position, title);
        position++;
        return position;
    }
    
    /**
     * Adds at most two rows, DLNA first, then HTC_CONNECT. Starting at 1 with both permissions
     * missing, it fills rows 1 and 2 and returns 3. With both granted, it returns 1 unchanged.
     */
    private int addPermissionItems(int position) {
        Log.d(TAG, String.format("addPermissionData: %d", position));
        if (!permissionManager.hasDlnaPermission()) {
            Log.d(TAG, "add dlna permission item");
            viewTypes.put(position, PERMISSION_TYPE);
            permissionTypes.put(position, PermissionHelper.PermissionScope.DLNA);
            position++;
        }
        
        if (!permissionManager.hasRequiredPermissions()) {
            Log.d(TAG, "add htc connect permission item");
            viewTypes.put(position, PERMISSION_TYPE);
            permissionTypes.put(position, PermissionHelper.PermissionScope.HTC_CONNECT);
            position++;
        }
        return position;
    }
	
    /**
     * In zone mode, an unconfigured AllPlay or Blackfire entry falls back to a plain device row,
     * and getDeviceView then shows the unconfigured text for it. All other types always get
     * DEVICE_VIEW_TYPE.
     */
    private int addDeviceItem(int position, WirelessDeviceInfo device) {
        if (ConnectionType.ALL_PLAY.equals(device.getType())) {
            if (!device.isConfigured() && isZoneMode()) {
                viewTypes.put(position, DEVICE_VIEW_TYPE);
            } else {
                viewTypes.put(position, ALL_PLAY_VIEW_TYPE);
            }
        } else if (ConnectionType.BLACK_FIRE.equals(device.getType())) {
            if (!device.isConfigured() && isZoneMode()) {
                viewTypes.put(position, DEVICE_VIEW_TYPE);
            } else {
                viewTypes.put(position, BLACK_FIRE_VIEW_TYPE);
            }
        } else {
            viewTypes.put(position, DEVICE_VIEW_TYPE);            
        }
        devices.put(position, device);
        position++;
        return position;
    }
    
    /**
     * Works in two passes. First it scans the list to pick the special indices and gather the
     * speaker groups; then it lays out the rows in display order.
     */
    private void buildItems(ArrayList<WirelessDeviceInfo> deviceList) {
        final int deviceCount = deviceList.size();
        ArrayList<AllPlayInfo> allPlaylist = new ArrayList<AllPlayInfo>();
        ArrayList<BlackfireInfo> blackFirelist = new ArrayList<BlackfireInfo>();
        // The value -1 means none found. When several devices match a slot, the last matching
        // index wins, because each match overwrites the previous one.
        int otherConnectedIndex = -1;
        int bluetoothIndex = -1;
        int configuredAllPlayIndex = -1;
        int configuredBlackFireIndex = -1;
        WirelessDeviceInfo device;
        
        for (int index = 0; index < deviceList.size(); index++) {
            device = deviceList.get(index);
            if (device == null) {
                continue;
            }
            // 1. other connected device
            if (isOtherConnected(device)) {
                // A connected Bluetooth device is tracked apart from other connected devices,
                // because it is shown above the sections only when nothing else is competing for
                // that spot.
                if (ConnectionType.BlUETOOTH.equals(device.getType())) {
                    bluetoothIndex = index;
                } else {
                    otherConnectedIndex = index;
                }
            // 2. ALLPlay devices
            } else if (ConnectionType.ALL_PLAY.equals(device.getType())) {
                // The cast relies on every ALL_PLAY entry being an AllPlayInfo. The same holds for
                // BLACK_FIRE and BlackfireInfo below.
                final AllPlayInfo allPlayInfo = (AllPlayInfo) device;
                allPlaylist.add(allPlayInfo);
                // isShowOutputIcon marks an AllPlay group that is in use. That keeps a connected
                // Bluetooth device out of the top slot.
                if (allPlayInfo.isShowOutputIcon()) {
                    configuredAllPlayIndex = index;
                }
                // 3. Blackfire devices
            } else if (ConnectionType.BLACK_FIRE.equals(device.getType())) {
                final BlackfireInfo blackfireInfo = (BlackfireInfo) device;
                blackFirelist.add(blackfireInfo);
                if (blackfireInfo.isConnected()) {
                    configuredBlackFireIndex = index;
                }
            }
            
        }
        
        // The count excludes speaker groups, leaving the phone plus the other devices. For [phone,
        // connected Bluetooth, AllPlay group showing its output icon] that gives 3 - 1 - 0 = 2
        // with both bluetoothIndex and configuredAllPlayIndex set, so the first branch of
        // shouldShowOtherSeparator returns true.
        boolean showOtherSeparator = shouldShowOtherSeparator(deviceCount - allPlaylist.size() - blackFirelist.size(), otherConnectedIndex, bluetoothIndex, configuredAllPlayIndex, configuredBlackFireIndex);
        
        if (deviceList.size() > 0) {
            int position = 0;
            // my phone
            device = deviceList.get(position);
            // Writes the phone row at position 0 and moves on to 1.
            position = addDeviceItem(position, device);
            // Permission rows always sit directly under the phone row, ahead of every device.
            position = addPermissionItems(position);
            
            // handle other connected devices
            // show another connected device in the highest priority, if doesn't connected, we show bluetooth
            if (otherConnectedIndex != -1) {
                // The device placed here is skipped later by isOtherDevice, so it never appears
                // twice.
                position = addDeviceItem(position, deviceList.get(otherConnectedIndex));
            } else if (bluetoothIndex != -1 
                    && configuredAllPlayIndex == -1 && configuredBlackFireIndex == -1) {
                // we don't show bluetooth item here if a speaker group is in use
                position = addDeviceItem(position, deviceList.get(bluetoothIndex));
            }
            
            // The maps are refilled in the same order as the rows below, so a later put for a
            // duplicate group ID replaces the earlier one.
            allPlayInfos.clear();
            blackfireInfos.clear();
            
            // AllPlay Groups
            if (hasAllPlay(allPlaylist)) {
                // Uses AllPlayInfo's natural ordering. Blackfire groups are not sorted and keep
                // their input order.
                Collections.sort(allPlaylist);
                position = addSeparator(position, context.getResources().getString(R.string.allplay_speakers_separator));
                for (AllPlayInfo info : allPlaylist) {
                    position = addDeviceItem(position, info);
                    allPlayInfos.put(info.getGroupID(), info);
                }
            }
            
            // show BlackFire Groups
            if (hasBlackfire(blackFirelist)) {
                // Every Blackfire group is listed under its own separator, with no filtering.
                position = addSeparator(position, context.getResources().getString(R.string.blackfire_speakers_separator));
                for (BlackfireInfo info : blackFirelist) {
                    position = addDeviceItem(position, info);
                    blackfireInfos.put(info.getGroupIDString(), info);
                }
            }
            
            // build other devices
            if (showOtherSeparator) {
                // The loop starts at 1 to skip the phone. It keeps only devices that are neither
                // speaker groups nor the device already placed at the top.
                position = addSeparator(position, context.getResources().getString(R.string.other_speakers_separator));
                
                // start with second element
                for (int index = 1; index < deviceList.size(); index++) {
                    if (!ConnectionType.ALL_PLAY.equals(deviceList.get(index).getType())
                            && !ConnectionType.BLACK_FIRE.equals(deviceList.get(index).getType())) {
                        // Combined with the type checks above, this leaves each remaining
                        // non-group device in list order.
                        if (isOtherDevice(index, otherConnectedIndex, bluetoothIndex, configuredAllPlayIndex, configuredBlackFireIndex)) {
                            position = addDeviceItem(position, deviceList.get(index));
                        }
                    }
                }
            }
            
        }
    }
    
    /**
     * These are the candidates for the single top slot under the phone. Connected speaker groups
     * are excluded because they appear in their own sections.
     */
    private boolean isOtherConnected(WirelessDeviceInfo info) {
        return info.isConnected() 
                && !ConnectionType.MY_PHONE.equals(info.getType())
                && !ConnectionType.ALL_PLAY.equals(info.getType())
                && !ConnectionType.BLACK_FIRE.equals(info.getType());
    }
    
    /**
     * Here deviceCount means the phone plus the non-group devices. At 1 or less no separator is
     * shown. At exactly 2, with the second device already placed at the top, a separator would
     * head an empty section, so none is shown, unless an active group held Bluetooth back from the
     * top. At 2 with no special index, or at 3 or more, the separator is shown.
     */
    private boolean shouldShowOtherSeparator(int deviceCount, int otherConnectedIndex, int bluetoothIndex
            , int configuredAllPlayIndex, int configuredBlackFireIndex) {
        boolean showOtherSeparator = false;
        if (deviceCount > 1) {
            if (deviceCount == 2 && configuredAllPlayIndex != -1 && bluetoothIndex != -1) {
                // (bluetooth and allplay case, bluetooth goes under the separator.)
                showOtherSeparator = true;
            } else if (deviceCount == 2 && configuredBlackFireIndex != -1 && bluetoothIndex != -1) {
                // (bluetooth and BlackFire case, bluetooth goes under the separator.)
                showOtherSeparator = true;
            } else if (deviceCount == 2 && (otherConnectedIndex != -1 || bluetoothIndex != -1)) {
                // we have one specific device and remote device
                showOtherSeparator = false;
            } else {
                showOtherSeparator = true;
            }
        }
        return showOtherSeparator;
    }
    
    private boolean hasAllPlay(ArrayList<AllPlayInfo> allplaylist) {
        return allplaylist.size() > 0;
    }
    
    private boolean hasBlackfire(ArrayList<BlackfireInfo> blackFirelist) {
        return blackFirelist.size() > 0;
    }
    
    /**
     * A device counts as "other" unless it was placed at the top. Bluetooth was placed there only
     * when no other device was connected and no group was active. For example, with Bluetooth at 1
     * and a configured AllPlay group, this returns true for index 1, so Bluetooth is listed under
     * the separator.
     */
    private boolean isOtherDevice(int index, int otherConnectedIndex, int bluetoothIndex, int configuredAllPlayIndex, int configuredBlackFireIndex) {
        return index != otherConnectedIndex    // show other connected
                && !(index == bluetoothIndex   // show bluetooth when no other device
                && otherConnectedIndex == -1
                && configuredAllPlayIndex == -1
                && configuredBlackFireIndex == -1);
    }

    /**
     * Resets only the row model. The group maps are cleared separately by updateData and
     * buildItems.
     */
    private void clearItems() {
        viewTypes.clear();
        devices.clear();
        separatorTitles.clear();
        permissionTypes.clear();
    }
    
	/**
	 * override method, return list size
	 */
	@Override
	public int getCount() {
	    // item number = item array + category headers
		return viewTypes.size();
	}

	/**
	 * override method, return item from position
	 */
	@Override
	public Object getItem(int position) {
	    // The returned object depends on the row type: a String title for separators, a
	    // PermissionScope for permission rows, otherwise a WirelessDeviceInfo. Callers must check
	    // getItemViewType before casting.
	    Object item = null;
	    if (viewTypes.get(position) == SEPARATOR_VIEW_TYPE) {
	        item = separatorTitles.get(position);
	    } else if (viewTypes.get(position) == PERMISSION_TYPE) {
	        item = permissionTypes.get(position);
	    } else {
	        item = devices.get(position);
	    }
		return item;
	}

	/**
	 * override method, return item id
	 */
	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across updateData.
		return position;
	}

	/**
	 * Returns -1 for positions past the end. isInsideGroup relies on this when it looks one row
	 * beyond the last.
	 */
	@Override
	public int getItemViewType(int position) {
	    return viewTypes.size() > position ? viewTypes.get(position) : -1;
	}
	
	/**
	 * True when neither this row nor the next one is a separator. For rows [device, separator,
	 * device], position 0 gives false and position 2 gives true, because position 3 returns -1.
	 */
	public boolean isInsideGroup(int position) {
        return getItemViewType(position) != SEPARATOR_VIEW_TYPE && getItemViewType(position + 1) != SEPARATOR_VIEW_TYPE;
    }

    /**
     * Must equal the number of view type constants (0 to 4). Adding a type means raising this
     * value.
     */
    @Override
	public int getViewTypeCount() {
		return 5;
	}

	/**
	 * Three cases fall back to a blank HtcListItem: no inflater, a position outside the model, or
	 * an unknown type.
	 */
	@Override
	public View getView(final int position,final View convertView,final ViewGroup parent) {
	    View v = null;
	    if (inflater == null) {
	        v = new HtcListItem(context);
	    } else if (position < 0 || position >= viewTypes.size()) {
	        Log.e(TAG, "fail to get display item, position = " + position);
	        v = new HtcListItem(context);
        } else {
            // return item view
            switch (getItemViewType(position)) {
            case SEPARATOR_VIEW_TYPE: {
                v = getSeparatorView(position, convertView, parent);
                break;
            }
            case DEVICE_VIEW_TYPE: {
                v = getDeviceView(position, convertView, parent);
                break;
            }
            case ALL_PLAY_VIEW_TYPE: {
                v = getAllPlayView(position, convertView, parent);
                break;
            }
            case BLACK_FIRE_VIEW_TYPE: {
                v = getBlackfireView(position, convertView, parent);
                break;
            }
            case PERMISSION_TYPE: {
                v = getPermissionView(position, convertView, parent);
                break;
            }
            default: {
                Log.e(TAG, "getView, type = " + getItemViewType(position) + " not defined");
                v = new HtcListItem(context);
                break;
            }
            }
        }
		return v;
	}
	   
    /**
     * Returning false makes ListView ask isEnabled for each row.
     */
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Only separators are disabled, so permission rows stay clickable.
     */
    @Override
    public boolean isEnabled(int position) {
        boolean enabled = false;
        if (!isSeparator(position)) {
            enabled = true;
        }
        return enabled;
    }
        
    /**
     * Will be called by the adapter to get a view that displays the data at the specified position in the data set.
     * You can either create a View manually or inflate it from an XML layout file.
     * When the View is inflated, the parent View (GridView, ListView...) will apply layout parameters defined in the layout file. 
     * 
     * @param position The position of the item within the adapter's data set of the item whose view we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view is non-null and of an appropriate type before using. If it is not possible to convert this view to display the correct data, this method can create a new view. 
     * @param parent The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position. 
     */
    private View getSeparatorView(final int position,
            final View convertView,
            final ViewGroup parent) {
        View v = null;
        // A position that is not a separator yields a null title here.
        final String title = separatorTitles.get(position);
        // to reduce findViewById(),  each HtcListItemSeparator object will
        // hold holder as tag data, convertView should be same as v.
        if (convertView == null) {
            HtcListItemSeparator li = 
                    (HtcListItemSeparator) inflater.inflate(R.layout.common_separator_listitem, parent, false);
            li.setTag(R.id.SeparatorListItem, li);
            v = li;
        } else {
            // A separator stores itself as its own tag at inflation, so a recycled row yields the
            // separator back. A view without that tag gives null and falls through to the blank
            // item.
            v = (HtcListItemSeparator) convertView.getTag(R.id.SeparatorListItem);
        }

        // Set the associated metadata
        if (v == null) {
            Log.e(TAG, "getView SEPARATOR_VIEW_TYPE : invalid holder" );
            v = new HtcListItem(context);
        } else {
            HtcListItemSeparator li = (HtcListItemSeparator)v;
            li.setText(0, title);
        }
        return v;
    }
        
	/**
	 * The primary line depends on the scope; the body shows the full permission message from
	 * PermissionHelper.
	 */
	private View getPermissionView(final int position,
			final View convertView,
			final ViewGroup parent){
	    View v = null;
        MessageBodyViewHolder holder;
        if (convertView == null) {
            v = inflater.inflate(R.layout.common_listitem_message_body, parent, false);
            holder = new MessageBodyViewHolder();            
            holder.messageBody = (HtcListItemMessageBody)v.findViewById(R.id.message_body);
            v.setTag(R.id.DeviceListItem, holder);
        } else {
            v = convertView;
            holder = (MessageBodyViewHolder) v.getTag(R.id.DeviceListItem);
        }
        // Any scope other than HTC_CONNECT, including DLNA, gets the DLNA primary line.
        PermissionHelper.PermissionScope type = permissionTypes.get(position);
        if (PermissionHelper.PermissionScope.HTC_CONNECT == type) {
            holder.messageBody.setPrimaryText(R.string.permission_listitem_primary_line_htc_connect);
        } else {
            holder.messageBody.setPrimaryText(R.string.permission_listitem_primary_line_dlna);
        }
        final String message = permissionManager.getPermissionMessage(type);
        // A message spanning more than one line gets the plural secondary string; a single-line
        // message gets the _single_item variant.
        if (message.contains("\n")) {
            holder.messageBody.setSecondaryText(R.string.permission_listitem_seondary_line);
        } else {
            holder.messageBody.setSecondaryText(R.string.permission_listitem_seondary_line_single_item);
        }

        holder.messageBody.setBodyText(message);
        return v;
	}
	
	/**
	 * Draws plain device rows: the phone, other devices, and speaker groups left unconfigured in
	 * zone mode. The second line is chosen from the connection state and the type.
	 */
	private View getDeviceView(
			final int position,
			final View convertView,
			final ViewGroup parent) {
        View v = null;

        final DeviceViewHolder holder;
        if (convertView == null) {
            v = inflater.inflate(R.layout.common_scanning_device_complete_listitem, parent, false);
            holder = new DeviceViewHolder();
            holder.titleView = (HtcListItem2LineText) v.findViewById(R.id.DeviceTitle);
            // The setting button and its listener are set up once at inflation and are not
            // replaced when the row is reused for another device.
            if (isZoneMode()) {
                holder.settingButton = (ImageView) v.findViewById(R.id.SettingButton);
                holder.settingButton.setOnClickListener(new DongleSettingClickListener(this));
            }
            v.setTag(R.id.DeviceListItem, holder);
        } else {
            v = convertView;
            holder = (DeviceViewHolder) v.getTag(R.id.DeviceListItem);
        }

        // Set the associated metadata
        if (holder == null) {
            Log.e(TAG, "getView DEVICE_VIEW_TYPE : invalid holder" );
            v = new HtcListItem(context);
        } else {
            WirelessDeviceInfo info = devices.get(position);
            ConnectionType type = info.getType();
            holder.titleView.setPrimaryText(info.getDeviceName());
            if (isZoneMode()) {
                // Hidden on every bind, so a recycled row does not keep the button from an earlier
                // connected MediaLink row. Only the connected MLHD case below shows it again.
                holder.settingButton.setVisibility(View.INVISIBLE);
            }
            // set secondary text first
            holder.titleView.setSecondaryTextVisibility(View.VISIBLE);
            // Any connected device other than the phone or MLHD shows the connected label. MLHD
            // always goes through the switch, even when connected. The line above makes the second
            // line visible again, because the MY_PHONE case hides it and recycled rows would
            // otherwise stay hidden.
            if (info.isConnected() && !ConnectionType.MY_PHONE.equals(type) && !ConnectionType.MLHD.equals(type)) {
                holder.titleView.setSecondaryText(getConnectedLabel(type));
            } else {
                // Reached for devices that are not connected, and for the phone and MLHD in any
                // state.
                switch (type) {
                case WIFI_DISPLAY: {
                    holder.titleView.setSecondaryText(R.string.chromecast);
                    break;
                }
                case DMR: {
                    holder.titleView.setSecondaryText(R.string.dlna);
                    break;
                }
                case MIRACAST: {
                    holder.titleView.setSecondaryText(R.string.miracast_device);
                    break;
                }
                case MLHD: {
                    int res ;
                    holder.titleView.setSecondaryText(getMediaLinkStatus((MediaLinkInfo) info));
                    // This cast requires the root of common_scanning_device_complete_listitem to
                    // be an HtcListItem.
                    HtcListItem listItem = (HtcListItem) v;
                    if (info.isConnected()) {
                        // A connected MediaLink device shows the connected text; in zone mode it
                        // also shows the setting button with a divider and the last component
                        // aligned.
                        res = R.string.list_item_second_line_description_connected;
                        holder.titleView.setSecondaryText(res);
                        if (isZoneMode()) {
                            holder.settingButton.setVisibility(View.VISIBLE);
                            listItem.setVerticalDividerEnabled(true);
                            listItem.setLastComponentAlign(true);
                        }
                    } else {
                        res = getMediaLinkStatus((MediaLinkInfo) info);
                        holder.titleView.setSecondaryText(res);
                        if (isZoneMode()) {
                            listItem.setVerticalDividerEnabled(false);
                            holder.settingButton.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                }
                // AllPlay and Blackfire reach this switch only as unconfigured entries in zone
                // mode that are not connected.
                case ALL_PLAY: {
                    holder.titleView.setSecondaryText(R.string.unconfig_zone_item_text);
                    break;
                }
                case BLACK_FIRE: {
                    holder.titleView.setSecondaryText(R.string.unconfig_zone_item_text);
                    break;
                }
                case AIRPLAY: {
                    holder.titleView.setSecondaryText(R.string.list_item_airplay_device);
                    break;
                }
                case BlUETOOTH: {
                    holder.titleView.setSecondaryText(R.string.a2dp);
                    break;
                }
                // The phone row drops its second line entirely.
                case MY_PHONE: {
                    holder.titleView.setSecondaryTextVisibility(View.GONE);
                    break;
                }
                default: {
                    break;
                }
                }
            }
            
        }

		return v;
	}

	/**
	 * Appends the type name in parentheses after the connected string. For BlUETOOTH it formats
	 * "%s (%s)" from the connected string and the a2dp string. Types with no case, such as
	 * MY_PHONE, get the connected string alone.
	 */
	private String getConnectedLabel(ConnectionType type) {
	    int res = -1;
	    switch(type) {
	    case MIRACAST:
	        res = R.string.miracast_device;
	        break;
	    case WIFI_DISPLAY:
	        res = R.string.chromecast;
	        break;
	    case BlUETOOTH:
	        res = R.string.a2dp;
	        break;
	    case AIRPLAY:
	        res = R.string.list_item_airplay_device;
	        break;
	    case DMR:
	        res = R.string.dlna;
	        break;
	    case MLHD:
	        res = R.string.menu_medialink_HD_option;
	        break;
	    case ALL_PLAY:
	        res = R.string.allplay_name;
	        break;
	    case BLACK_FIRE:
	        res = R.string.blackfire_speaker_name;
	        break;
	    default:
	        break;
	    }
	    String label;
	    if (res == -1) {
	        label = context.getString(R.string.list_item_second_line_description_connected);
	    } else {
	        label = String.format("%s (%s)", context.getString(R.string.list_item_second_line_description_connected), context.getString(res));
	    }
		return label;
	}
	
	/**
	 * The checks run in order: pairing status 4 gives the unconfigured text, otherwise a
	 * configured device gives the recognized text, and anything else keeps the pincode text.
	 */
	private int getMediaLinkStatus(MediaLinkInfo info) {
		int res = R.string.list_item_second_line_description_pincode;
		// 4: the dongle is not configured yet
		if (4 == info.getDongleInfo().getPairingStatus()) {
			res = R.string.list_item_second_line_description_unconfigured;
		} else if (info.isConfigured()) {
			res = R.string.list_item_second_line_description_recognized;
		}

		return res;
	}
	
	/**
	 * In zone mode it draws a settings row with a button for the group. Otherwise it draws a
	 * ZoneInfoItemView with playback state and member names.
	 */
	private View getAllPlayView(final int position,
            final View convertView,
            final ViewGroup parent) {
        
        // The cast relies on addDeviceItem assigning ALL_PLAY_VIEW_TYPE only to ALL_PLAY entries.
        final AllPlayInfo info = (AllPlayInfo) devices.get(position);
        
	    View convertViewLocal = convertView;
	    // allplay
        if (isZoneMode()) {
            // The divider and last-component alignment are set once at inflation; reused rows keep
            // them.
            final AllPlayViewHolder holder;
            if (null == convertViewLocal) {
                final View v = inflater.inflate(R.layout.specific_allplay_setting_listitem, parent, false);
                HtcListItem listItem = (HtcListItem) v;
                listItem.setLastComponentAlign(true);
                listItem.setVerticalDividerEnabled(true);
                
                holder = new AllPlayViewHolder();
                holder.titleView = (HtcListItem2LineText) v.findViewById(R.id.AllPlayDeviceTitle);
                holder.settingButton = (ImageView) v.findViewById(R.id.AllPlaySettingButton);
                v.setTag(R.id.AllPlaySettingListItem, holder);
                convertViewLocal = v;
            } else {
                holder = (AllPlayViewHolder) convertViewLocal.getTag(R.id.AllPlaySettingListItem);
            }

            // Set the associated metadata
            if (holder == null) {
                Log.e(TAG, "getView ALL_PLAY_VIEW_TYPE : invalid holder" );
                convertViewLocal = new HtcListItem(context);
            } else {
                // Starts from the group's display name; the debug branch below may append the
                // group ID.
                final StringBuffer sb = new StringBuffer(AllPlayInfo.getDisplayName(info));
                if (LogUtil.debugMediaOutputEnabled) {
                    String groupID = info.getGroupID();
                    // Only the last 17 characters of a long ID are kept. A 20-character ID gives
                    // substring(3), which is 17 characters, while an 18-character ID is appended
                    // whole.
                    if (groupID != null && groupID.length() > 18) {
                        sb.append(" ").append(info.getGroupID().substring(groupID.length() - 17));
                    } else {
                        sb.append(" ").append(info.getGroupID());
                    }
                    Log.d(TAG, "getAllPlayView ENABLE_LOG " + sb.toString());
                }
                holder.titleView.setPrimaryText(sb.toString());
                // With debug output on, the second line lists the flags. Otherwise it shows
                // connected when the output icon is on, and the AllPlay name when it is not.
                if (LogUtil.debugMediaOutputEnabled) {
                    sb.setLength(0);
                    sb.append(context.getString(R.string.allplay_name));
                    if (info.isConfigured()) {
                        sb.append(" Configured ");
                    }
                    if (info.isShowOutputIcon()) {
                        sb.append(" LPCMing ");
                    }
                    holder.titleView.setSecondaryText(sb.toString());
                } else if (info.isShowOutputIcon()) {
                    holder.titleView.setSecondaryText(R.string.list_item_second_line_description_connected);
                } else {
                    holder.titleView.setSecondaryText(R.string.allplay_name);
                }
                
                // A new listener is attached on every bind, so a reused row's click acts on the
                // group the row shows now.
                holder.settingButton.setOnClickListener(new AllPlayClickListener(info));
                final View v = convertViewLocal;
                final ImageView button = holder.settingButton;
                // Posting defers the work to the UI thread's queue until after getView returns,
                // instead of running it during binding.
                v.post(new TouchAreaRunnable(this, v, button));
            }
        } else {
            // The cast on reuse relies on ListView returning only views built for
            // ALL_PLAY_VIEW_TYPE, which outside zone mode are always ZoneInfoItemView.
            ZoneInfoItemView zoneInfoItemView;
            if (null == convertViewLocal){
                zoneInfoItemView = ZoneInfoItemView.createView(inflater);
            } else {
                zoneInfoItemView = (ZoneInfoItemView) convertViewLocal;
            }
            zoneInfoItemView.setZoneId(info.getGroupID());
            // The default art is set when there is no thumbnail, or when the group is playing LPCM
            // or showing the output icon.
            if (TextUtils.isEmpty(info.getThumbnailURL()) || info.isLPCM() || info.isShowOutputIcon()) {
                zoneInfoItemView.setAlbumArtResource(R.drawable.music_default_albumart_list_item);
            }
            
            
            // An active output shows the indicator and the audio output text, with the artist
            // hidden.
            if (info.isShowOutputIcon()) {
                zoneInfoItemView.setPlaybackStatusImage(R.drawable.icon_indicator_output_light);
                zoneInfoItemView.setPlaybackStatusImageThemeColor(HtcCommonUtil.getCommonThemeColor(context, 8));
                zoneInfoItemView.setPlaybackStatusVisible(true);
                zoneInfoItemView.setTrackName(context.getString(R.string.audio_output));
                zoneInfoItemView.setArtistNameVisible(false);
            } else {
                zoneInfoItemView.setPlaybackStatusVisible(false);
                // LPCM shows the same audio output text but without the indicator.
                if (info.isLPCM()) {
                    zoneInfoItemView.setTrackName(context.getString(R.string.audio_output));
                    zoneInfoItemView.setArtistNameVisible(false);
                } else if (info.getMusicInfo() == null) {
                    Log.d(TAG, "allPlayInfoPlus.getMusicInfo() == null ");
                    zoneInfoItemView.resetTrackAndArtist();
                } else {
                    zoneInfoItemView.setTrackName(info.getMusicInfo().getSongTitle());
                    zoneInfoItemView.setArtistName(info.getMusicInfo().getArtistName());
                    zoneInfoItemView.setArtistNameVisible(true);
                }
            }
            // This runs last, so for an unconfigured group the unconfigured text replaces any
            // track name set above. A configured group shows the names of all its devices and an
            // active group area.
            if (info.isConfigured()) {
                zoneInfoItemView.setTitle(getDeviceNames(info));
                zoneInfoItemView.setGroupVisible(true);
                zoneInfoItemView.setGroupClickListener(new AllPlayZoneClickListener(this));
            } else {
                zoneInfoItemView.setTitle(Arrays.asList(new String[]{info.getDeviceName()}));
                zoneInfoItemView.setTrackName(context.getString(R.string.unconfig_zone_item_text));
                zoneInfoItemView.setGroupVisible(false);
            }
            
            convertViewLocal = zoneInfoItemView;
            
        }
	    return convertViewLocal;
	}

	/**
	 * Positions past the end are not separators, because getItemViewType returns -1 for them.
	 */
	public boolean isSeparator(final int position) {
		return getItemViewType(position) == SEPARATOR_VIEW_TYPE;
	}
	
    /**
     * The broadcast goes only to receivers holding com.htc.permission.APP_DEFAULT, and is sent
     * after the activity is started.
     */
    void openAllPlayGroup(final String groupId, ConnectionType type) {
        startAllPlayGroupActivity(context, groupId, type);
        context.sendBroadcast(new Intent("com.htc.wifidisplay.dismissmediaoutputdialog"), "com.htc.permission.APP_DEFAULT");
    }
    
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK clears
     * whatever task it lands in. Blackfire groups add the bind service type extra; AllPlay groups
     * do not.
     */
    private void startAllPlayGroupActivity(Context context, String zoneId, ConnectionType connectionType) {
        Log.d(TAG, "startAllPlayGroupActivity " + zoneId);
        final Intent intent = new Intent();
        intent.setClass(this.context, AllPlayGroupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("extra_zone_id", zoneId);
        intent.putExtra("extra_default_albumart_id", R.drawable.music_default_albumart_list_item);
        if (connectionType == ConnectionType.BLACK_FIRE) {
            intent.putExtra("extra_bind_service_type", 2);
        }
        this.context.startActivity(intent);
    }
    
    /**
     * The name and value arrays are parallel by index. -1 means no item starts checked. The window
     * type is set on the dialog before show().
     */
    void showSelectSpeakerDialog(final String groupId, final String[] dlgListItemName, final String[] dlgListItemValue, ConnectionType connectionType) {
        Log.d(TAG, "showSelectSpeakerDialog");
        final HtcAlertDialog dialog = new HtcAlertDialog.Builder(SkinUtil.createThemeWrapper(context))
                .setTitle(R.string.select_speaker_title)
                .setSingleChoiceItems(dlgListItemName, -1, new SpeakerDialogClickListener(this, dlgListItemValue, connectionType, groupId, dlgListItemName))
                .create();
        final AlertDialogDecorator arrowAlertDialog = new AlertDialogDecorator(context, dialog, "SelectSpeaker");
        arrowAlertDialog.getDialog().getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        arrowAlertDialog.getDialog().show();
    }
    
    /**
     * Called by AllPlayClickListener when the AllPlay package is not installed.
     */
    private void showNoAllPlayDialog() {
        final DownloadBoomSoundDialog dialog = new DownloadBoomSoundDialog(SkinUtil.createThemeWrapper(context), 2);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }
    
    /**
     * WifiDisplayUtils.setConnectedToRemoteDevice runs first, and then an implicit intent with the
     * DEFAULT category goes out, carrying the player, speaker name and zone ID.
     */
    void startAllPlaySettingActivity(String groupId, final String deviceID, String deviceName) {
        Log.d(TAG, "startAllPlaySettingActivity " + groupId + " , deviceID = " + deviceID +  " , deviceName = " + deviceName);
        WifiDisplayUtils.setConnectedToRemoteDevice();
        Intent allPlaySpeakerIntent = new Intent("com.htc.intent.action.ALLPLAY_SPEAKERSETTINGS");
        allPlaySpeakerIntent.addCategory("android.intent.category.DEFAULT");
        allPlaySpeakerIntent.putExtra("extra_player_id", deviceID);
        allPlaySpeakerIntent.putExtra("extra_speaker_name", deviceName);
        allPlaySpeakerIntent.putExtra("extra_zone_id", groupId);
        allPlaySpeakerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        
        context.startActivity(allPlaySpeakerIntent);        
    }
    
    /**
     * Returns null for a group ID that is not in the current layout. Every stored key is logged
     * first.
     */
    AllPlayInfo getAllPlayInfo(String groupID) {
        Log.d(TAG, "getAllPlayInfo groupID : " + groupID );
        AllPlayInfo info = null;
        if (allPlayInfos != null) {
            for (String id : allPlayInfos.keySet()) {
                Log.d(TAG, "getAllPlayInfo id : " + id + " , name = " + allPlayInfos.get(id));
            }
            info = allPlayInfos.get(groupID);
        }
        
        return info;
    }
    
    /**
     * Returns null for an ID that is not in the current layout. Keys are getGroupIDString values,
     * not the int getGroupID.
     */
    BlackfireInfo getBlackfireInfo(String groupID) {
        Log.d(TAG, "getBlackFireInfo groupID : " + groupID );
        BlackfireInfo info = null;
        if (blackfireInfos != null) {
            for (String id : blackfireInfos.keySet()) {
                Log.d(TAG, "getBlackFireInfo id : " + id + " , name = " + blackfireInfos.get(id));
            }
            info = blackfireInfos.get(groupID);
        }
        
        return info;
    }
    
    /**
     * Names follow the order of getDevicesIDs. A null info or an empty ID list gives an empty
     * list, never null.
     */
    private List<String> getDeviceNames(AllPlayInfo allPlayInfo) {
        final List<String> deviceNames = new ArrayList<String>();
        if (allPlayInfo != null) {
            List<String> deviceIds = allPlayInfo.getDevicesIDs();
            if (deviceIds != null && deviceIds.size() > 0) {
                for (int index = 0; index < deviceIds.size(); index++) {
                    deviceNames.add(allPlayInfo.getDeviceName(deviceIds.get(index)));
                }
            }
        }
        return deviceNames;
    }
    
    /**
     * Only mode 1 counts as zone mode.
     */
    private boolean isZoneMode() {
        return mode == 1;
    }
    
    /**
     * Enlarges the button's hit rect so taps near it still reach the button. height is the row
     * height supplied by the caller.
     */
    static TouchDelegate createTouchDelegate(Context c, final ImageView button, int height) {
        TouchDelegate touchDelegate = null;
        if (null == button) {
            Log.e(TAG, "button == null");
            return null;
        }
        if (touchOffsetX == -1 && null != button) {
            final DisplayMetrics metrics = new DisplayMetrics();
            final WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            // The horizontal padding is the space between the button's right edge and the display
            // width. With a width of 1080, x of 960 and a button width of 96, it is 24.
            final int padding = (int)(metrics.widthPixels - button.getX() - button.getWidth());
            touchOffsetX = padding;
        }
        
        // The vertical padding is half the leftover height. A row of 144 with a button of 96 gives
        // 24, so the hit area grows to the full row height.
        if (touchOffsetY == -1) {
            final int buttonHeight = button.getHeight();
            touchOffsetY = (height - buttonHeight) / 2; 
        }
        
        // If either cached offset is not positive, no delegate is made.
        if (touchOffsetX <= 0 || touchOffsetY <= 0) {
            Log.e(TAG, " getTouchDelegate count fail");
            return null;
        }

        // getHitRect is in the parent's coordinates. With the example offsets, 960..1056 grows to
        // 936..1080 horizontally.
        final Rect bounds = new Rect();
        button.getHitRect(bounds);
        bounds.right += touchOffsetX;
        bounds.left -= touchOffsetX;
        bounds.top -= touchOffsetY;
        bounds.bottom += touchOffsetY;
        touchDelegate = new TouchDelegate(bounds, button);
        
        return touchDelegate;
    }
    	
	/**
	 * Mirrors getAllPlayView for Blackfire groups, reusing AllPlayViewHolder and the AllPlay
	 * settings layout in zone mode.
	 */
	private View getBlackfireView(final int position,
            final View convertView,
            final ViewGroup parent) {
        
        final BlackfireInfo info = (BlackfireInfo) devices.get(position);
        
        View convertViewLocal = convertView;
        if (isZoneMode()) {
            final AllPlayViewHolder holder;
            if (null == convertViewLocal) {
                final View v = inflater.inflate(R.layout.specific_allplay_setting_listitem, parent, false);
                HtcListItem listItem = (HtcListItem) v;
                listItem.setLastComponentAlign(true);
                listItem.setVerticalDividerEnabled(true);
                
                holder = new AllPlayViewHolder();
                holder.titleView = (HtcListItem2LineText) v.findViewById(R.id.AllPlayDeviceTitle);
                holder.settingButton = (ImageView) v.findViewById(R.id.AllPlaySettingButton);
                v.setTag(R.id.AllPlaySettingListItem, holder);
                convertViewLocal = v;
            } else {
                holder = (AllPlayViewHolder) convertViewLocal.getTag(R.id.AllPlaySettingListItem);
            }

            // Set the associated metadata
            if (holder == null) {
                Log.e(TAG, "getView ALL_PLAY_VIEW_TYPE : invalid holder" );
                convertViewLocal = new HtcListItem(context);
            } else {
                // With debug output on, "Group" and the numeric group ID are appended to the name.
                final StringBuffer sb = new StringBuffer(info.getDeviceName());
                if (LogUtil.debugMediaOutputEnabled) {
                    info.getGroupIDString();
                    sb.append(" ").append("Group" + info.getGroupID());
                    Log.d(TAG, "getAllPlayView ENABLE_LOG " + sb.toString());
                }
                holder.titleView.setPrimaryText(sb.toString());
                // Here the second line comes from isConnected; AllPlay rows use isShowOutputIcon
                // instead.
                if (info.isConnected()) {
                    holder.titleView.setSecondaryText(R.string.list_item_second_line_description_connected);
                } else {
                    holder.titleView.setSecondaryText(R.string.blackfire_speaker_name);
                }
                holder.settingButton.setOnClickListener(new BlackfireClickListener(info));
                final View v = convertViewLocal;
                final ImageView button = holder.settingButton;
                // Deferred the same way as for AllPlay rows, so it runs after getView has
                // returned.
                v.post(new TouchAreaRefresher(this, v, button));
            }
        } else {
            ZoneInfoItemView zoneInfoItemView;
            if (null == convertViewLocal){
                zoneInfoItemView = ZoneInfoItemView.createView(inflater);
            } else {
                zoneInfoItemView = (ZoneInfoItemView) convertViewLocal;
            }
            // Uses the string form of the group ID, the same key as blackfireInfos.
            zoneInfoItemView.setZoneId(info.getGroupIDString());
            // Blackfire rows always show the default art, with no thumbnail check.
            zoneInfoItemView.setAlbumArtResource(R.drawable.music_default_albumart_list_item);
            // Both branches show the audio output text with no artist; only the indicator differs.
            if (info.isConnected()) {
                zoneInfoItemView.setPlaybackStatusImage(R.drawable.icon_indicator_output_light);
                zoneInfoItemView.setPlaybackStatusImageThemeColor(HtcCommonUtil.getCommonThemeColor(context, 8));
                zoneInfoItemView.setPlaybackStatusVisible(true);
                zoneInfoItemView.setTrackName(context.getString(R.string.audio_output));
                zoneInfoItemView.setArtistNameVisible(false);
            } else {
                zoneInfoItemView.setPlaybackStatusVisible(false);
                zoneInfoItemView.setTrackName(context.getString(R.string.audio_output));
                zoneInfoItemView.setArtistNameVisible(false);
            }
            // A configured group lists its device names and gets a group click listener. An
            // unconfigured one shows its own name and the unconfigured text.
            if (info.isConfigured()) {
                zoneInfoItemView.setTitle(info.getDeviceNameList());
                zoneInfoItemView.setGroupVisible(true);
                zoneInfoItemView.setGroupClickListener(new BlackFireZoneClickListener(this));
            } else {
                zoneInfoItemView.setTitle(Arrays.asList(new String[]{info.getDeviceName()}));
                zoneInfoItemView.setTrackName(context.getString(R.string.unconfig_zone_item_text));
                zoneInfoItemView.setGroupVisible(false);
            }
            convertViewLocal = zoneInfoItemView;
        }
        return convertViewLocal;
    }

    public void setListener(MediaOutputActivity.MediaOutputListener listener) {
        this.listener = listener;
    }
    
    /**
     * The field starts with the current name, and select-all-on-focus means typing replaces it.
     * The Done button passes the field and the IDs to RenameClickListener.
     */
    void showRenameDialog(String zoneId, String deviceId, String deviceName, boolean isCheckGrouping) {
        Log.d(TAG, "showRenameDialog");
        final View v2 = inflater.inflate(R.layout.common_rename_speaker_dialog, null);
        final HtcAutoCompleteTextView nameEditText = (HtcAutoCompleteTextView) v2.findViewById(R.id.input_text);
        nameEditText.setText(deviceName);
        nameEditText.setSelectAllOnFocus(true);
        final HtcAlertDialog dialog = new HtcAlertDialog.Builder(SkinUtil.createThemeWrapper(context))
                .setTitle(R.string.dialog_title_remane_speaker)
                .setView(v2)
                .setNeutralButton(R.string.music_comm_done, new RenameClickListener(this, nameEditText, zoneId, deviceId, isCheckGrouping))
                .create();
        final AlertDialogDecorator arrowAlertDialog = new AlertDialogDecorator(context, dialog, "Rename");
        arrowAlertDialog.getDialog().getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        arrowAlertDialog.getDialog().show();
        
    }
    
    /**
     * Captures the group as it was when the row was bound; the click reads its device list at
     * click time.
     */
    private class AllPlayClickListener implements View.OnClickListener {
        private AllPlayInfo allPlayInfo;
        AllPlayClickListener(AllPlayInfo allPlayInfo) {
            this.allPlayInfo = allPlayInfo;
        }

        public void onClick(View v) {
            // Nothing else happens unless the com.htc.allplay package is installed.
            boolean isInstall = WifiDisplayUtils.isAppInstalled(context.getPackageManager(), "com.htc.allplay");  
            if (isInstall) {
                // An empty group only logs and opens nothing.
                if (allPlayInfo == null || allPlayInfo.getDeviceCount() <= 0) {
                    Log.e(TAG, "AllPlaySettingOnClickListener info == null or info.getDeviceCount() == 0");
                } else {
                    String deviceId = null;
                    String deviceName = null;
                    final String dlgListItemName[] = new String[allPlayInfo.getDeviceCount()];
                    final String dlgListItemValue[] = new String[allPlayInfo.getDeviceCount()];
                    final String groupID = allPlayInfo.getGroupID();
                    final List<String> deviceIdList = allPlayInfo.getDevicesIDs();
                    // A single speaker goes straight to its settings. Otherwise the user picks
                    // from a dialog.
                    if (deviceIdList.size() == 1) {
                        deviceId = deviceIdList.get(0);
                        deviceName = allPlayInfo.getDeviceName(deviceId);
                        startAllPlaySettingActivity(groupID, deviceId, deviceName);
                    } else {
                        int index = 0;
                        // Fills parallel arrays in list order. For IDs [a, b], values become [a,
                        // b] and names become [name of a, name of b].
                        for (final String deviceIndex : deviceIdList) {
                            dlgListItemValue[index] = deviceIndex;
                            dlgListItemName[index] = allPlayInfo.getDeviceName(deviceIndex);
                            index++;
                        }
                        showSelectSpeakerDialog(groupID, dlgListItemName, dlgListItemValue, ConnectionType.ALL_PLAY);
                    }
                }
            } else {
                showNoAllPlayDialog();
            }
        }        
    }
    
    /**
     * Renames a speaker directly for a one-device group, or first asks which speaker to rename
     * when there are more.
     */
    private class BlackfireClickListener implements View.OnClickListener {
        private BlackfireInfo blackfireInfo;
        BlackfireClickListener(BlackfireInfo blackfireInfo) {
            this.blackfireInfo = blackfireInfo;
        }

        public void onClick(View v) {
            Log.d(TAG, "show rename dialog");
            // A size of zero or less only logs.
            final int size = blackfireInfo.getDeviceListSize();
            if (size <= 0) {
                Log.e(TAG, "blackfire size error.");
            } else {
                // Any exception raised while reading the arrays or opening a dialog is printed and
                // swallowed, so the click does nothing further.
                try {
                    // The numeric group ID is converted to the string form the dialogs take as the
                    // zone ID.
                    final String groupID = Integer.toString(blackfireInfo.getGroupID());
                    final String[] deviceIdArray = blackfireInfo.getDeviceIdsArray();
                    final String[] deviceNameArray = blackfireInfo.getDeviceNameArray();
                    
                    if (size == 1) {
                        // isConnected is passed as the isCheckGrouping flag for the rename.
                        showRenameDialog(groupID, deviceIdArray[0], deviceNameArray[0], blackfireInfo.isConnected());
                    } else {
                        showSelectSpeakerDialog(groupID, deviceNameArray, deviceIdArray, ConnectionType.BLACK_FIRE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }        
    }    
}
