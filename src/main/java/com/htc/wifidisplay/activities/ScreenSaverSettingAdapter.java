/*
 * Shows three fixed rows for the screen-saver settings: the selected photo count, the play speed
 * and the screen-saver start delay. Each row is a two-line item whose secondary text is built from
 * the activity's current fields at bind time. Calling notifyDataSetChanged after those fields
 * change therefore refreshes the text. Items carry no data object and every id is 0.
 */
package com.htc.wifidisplay.activities;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.htc.lib1.cc.widget.HtcListItem2LineText;
import com.htc.wifidisplay.R;

class ScreenSaverSettingAdapter extends BaseAdapter {

    final ScreenSaverSettingActivity activity;
    LayoutInflater inflater;    

    public ScreenSaverSettingAdapter(ScreenSaverSettingActivity screensaversettingactivity) {
        super();
        inflater = null;
        this.activity = screensaversettingactivity;
        inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        // The count is fixed at 3, matching cases 0 to 2 in getView.
        return 3;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        View view1 = null;
        View itemView;
        if (view == null) {
            // Inflating with a null parent means the item's root layout parameters are not applied
            // against the list.
            itemView = inflater.inflate(R.layout.common_screen_saver_setting_listitem, null);
        } else {
            itemView = view;
        }
        // A null inflation result is logged and null is returned as the row.
        if (itemView == null) {
            Log.e("ScreenSaverSettingActivity", "getView : invalid convertView screen_saver_setting_listitem");
        } else {
            // There is only one view type, so a recycled view always has this layout and contains
            // the settingitem widget.
            HtcListItem2LineText htclistitem2linetext = (HtcListItem2LineText) itemView.findViewById(R.id.settingitem);
            switch (i) {
            case 0:
                htclistitem2linetext.setPrimaryText(R.string.playback_settings_primarytext_selectphoto);
                // The count is formatted into the resource string; for example, a
                // selectedPhotoCount of 5 fills the string's argument with 5.
                String s = String.format(activity.getString(R.string.playback_settings_secondarytext_selectphoto), new Object[] {
                        Integer.valueOf(activity.selectedPhotoCount)
                });
                htclistitem2linetext.setSecondaryText(s);
                break;

            case 1:
                htclistitem2linetext.setPrimaryText(R.string.playback_settings_primarytext_playbackspeed);
                // The working playSpeed is shown, not originalPlaySpeed, so unsaved edits appear
                // in the list.
                htclistitem2linetext.setSecondaryText((CharSequence) activity.getPlaySpeedText(activity.playSpeed));
                break;

            case 2:
                htclistitem2linetext.setPrimaryText(R.string.playback_settings_primarytext_startscreensaverin);
                htclistitem2linetext.setSecondaryText((CharSequence) activity.getStartScreenInText(activity.startScreenIn));
                break;

            default:
                // An unexpected position is logged, but the inflated view is still returned with
                // its layout's default text.
                Log.e("ScreenSaverSettingActivity", (new StringBuilder()).append("invalid position received in getView ").append(i).toString());
                break;
            }
            view1 = itemView;
        }
        return view1;
    }
}
