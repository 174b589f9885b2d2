/*
 * Gathers the module's resource ids into nested holder classes, one per resource kind, so other
 * code can reach them through ResourceIds. Every member is a static final int taken from the R
 * field of the same name, and nothing here computes or checks a value. The lowercase groups layout
 * and string hold the same kinds of id as LayoutIds and StringIds, so callers must use whichever
 * group declares the id they need.
 */
package com.htc.allplaysharemodule;

/**
 * The module's own names for its resource ids, grouped by kind; each holds the id of the same-named
 * resource in R.
 */
public final class ResourceIds {
    /**
     * A layout id names an XML layout to inflate. The activity layout is here, while the dialog
     * and list-item layouts are in LayoutIds.
     */
    public static final class layout {
        public static final int main_allplay_group_activity_layout = R.layout.main_allplay_group_activity_layout;
    }

    public static final class string {
        public static final int progress_dialog_updating_speaker_status = R.string.progress_dialog_updating_speaker_status;
    }

    /**
     * These are not resource ids but indexes. Each R.styleable entry named Group_attr is the
     * position of attr in the Group attribute array, and it is read from the TypedArray that
     * obtainStyledAttributes returns for that array.
     */
    public static final class styleable {
        public static final int ThemeColor_multiply_color = R.styleable.ThemeColor_multiply_color;
        /**
         * The android_ prefix marks the framework attribute android:headerBackground, which is
         * included in the CommonTexture array.
         */
        public static final int CommonTexture_android_headerBackground = R.styleable.CommonTexture_android_headerBackground;
    }

    public static final class LayoutIds {
        public static final int common_enter_pwd_dialog_layout = R.layout.common_enter_pwd_dialog_layout;
        public static final int common_group_list_header = R.layout.common_group_list_header;
        public static final int common_group_list_item = R.layout.common_group_list_item;
        public static final int common_rename_speaker_dialog = R.layout.common_rename_speaker_dialog;
        public static final int htc_spinner_item = R.layout.htc_spinner_item;
        public static final int specific_scan_info_wifi_list_item = R.layout.specific_scan_info_wifi_list_item;
        public static final int specific_speaker_list_dialog_layout = R.layout.specific_speaker_list_dialog_layout;
        public static final int specific_zone_info_list_item = R.layout.specific_zone_info_list_item;
        public static final int wifi_list_dialog_layout = R.layout.wifi_list_dialog_layout;
    }

    /**
     * Ids given to views in layouts and looked up with findViewById. The lookup must run on a view
     * that contains the id, since the same id can appear in several layouts.
     */
    public static final class ViewIds {
        public static final int album_art = R.id.album_art;
        public static final int artist_name = R.id.artist_name;
        public static final int default_name_button = R.id.default_name_button;
        public static final int default_name_spinner = R.id.default_name_spinner;
        public static final int divider = R.id.divider;
        /**
         * Shares its name with StringIds.group, but one comes from R.id and the other from
         * R.string, so the two values are unrelated and can't stand in for each other.
         */
        public static final int group = R.id.group;
        public static final int input_text = R.id.input_text;
        public static final int list_item_albumart = R.id.list_item_albumart;
        public static final int list_item_checkbox = R.id.list_item_checkbox;
        public static final int list_item_text = R.id.list_item_text;
        public static final int listview = R.id.listview;
        public static final int password_input = R.id.password_input;
        public static final int password_label = R.id.password_label;
        public static final int password_region = R.id.password_region;
        public static final int playback_status = R.id.playback_status;
        public static final int radio_button = R.id.radio_button;
        public static final int show_password_checkbox = R.id.show_password_checkbox;
        public static final int show_password_section = R.id.show_password_section;
        public static final int title = R.id.title;
        public static final int track_name = R.id.track_name;
        public static final int wifi_description = R.id.wifi_description;
        public static final int wifi_label = R.id.wifi_label;
        public static final int wifi_list_view = R.id.wifi_list_view;
        public static final int wifi_name_text = R.id.wifi_name_text;
        public static final int wifi_region = R.id.wifi_region;
        public static final int wifi_show = R.id.wifi_show;
    }

    /**
     * Each value is a reference that getString, setText or setTitle resolves to text, not the text
     * itself.
     */
    public static final class StringIds {
        public static final int dialog_button_next = R.string.dialog_button_next;
        public static final int dialog_msg_password = R.string.dialog_msg_password;
        public static final int dialog_title_group_speaker = R.string.dialog_title_group_speaker;
        public static final int dialog_title_remane_speaker = R.string.dialog_title_remane_speaker;
        public static final int dialog_title_wifi_list = R.string.dialog_title_wifi_list;
        public static final int empty_playlist_item_info = R.string.empty_playlist_item_info;
        public static final int group = R.string.group;
        public static final int lpcm_audio_output = R.string.lpcm_audio_output;
        public static final int music_comm_done = R.string.music_comm_done;
        public static final int music_comm_st_unknown = R.string.music_comm_st_unknown;
        public static final int toast_connect_to_wifi_network_error = R.string.toast_connect_to_wifi_network_error;
        public static final int toast_connect_to_wifi_success = R.string.toast_connect_to_wifi_success;
        public static final int unknown_artist_name = R.string.unknown_artist_name;
        public static final int unknown_speaker = R.string.unknown_speaker;
        public static final int untitled = R.string.untitled;
        public static final int va_cancel = R.string.va_cancel;
        public static final int wi_fi = R.string.wi_fi;
        public static final int wifi_content_describe = R.string.wifi_content_describe;
    }

    /**
     * Style resources, applied as a style reference when a view or dialog is built.
     */
    public static final class StyleIds {
        public static final int button_primary_xs = R.style.button_primary_xs;
        public static final int input_default_m = R.style.input_default_m;
    }

    /**
     * Id of an array resource; its entries are read from Resources at run time and are not stored
     * here.
     */
    public static final class ArrayIds {
        public static final int speaker_names = R.array.speaker_names;
    }

    /**
     * Drawable id, loaded through Resources when the icon is needed.
     */
    public static final class DrawableIds {
        public static final int icon_btn_menu_light = R.drawable.icon_btn_menu_light;
    }
}
