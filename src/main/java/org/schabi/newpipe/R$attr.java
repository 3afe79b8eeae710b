package org.schabi.newpipe;

/**
 * Handles for attribute resources, all with the upper half 0x7F04. audio is 2130968631 =
 * 0x7F040037 and windowBackground is 2130969395 = 0x7F040333.
 */
public final class R$attr {

    /**
     * Private constructor: the class is a holder for static int constants and is never
     * instantiated.
     */
    private R$attr() {
    }

    /**
     * value for: audio
     */
    public static final int audio = 2130968631;

    /**
     * value for: bug
     */
    public static final int bug = 2130968680;

    /**
     * value for: cast
     */
    public static final int cast = 2130968703;

    /**
     * value for: checked_selector_drawable
     */
    public static final int checked_selector_drawable = 2130968713;

    /**
     * value for: clear_history
     */
    public static final int clear_history = 2130968735;

    /**
     * value for: close
     */
    public static final int close = 2130968736;

    /**
     * value for: collapse
     */
    public static final int collapse = 2130968745;

    /**
     * value for: colorPrimary
     */
    public static final int colorPrimary = 2130968769;

    /**
     * value for: contrast_background_color
     */
    public static final int contrast_background_color = 2130968794;

    /**
     * value for: download
     */
    public static final int download = 2130968835;

    /**
     * value for: drag_handle
     */
    public static final int drag_handle = 2130968842;

    /**
     * value for: expand
     */
    public static final int expand = 2130968879;

    /**
     * value for: filter
     */
    public static final int filter = 2130968905;

    /**
     * value for: history
     */
    public static final int history = 2130968941;

    /**
     * value for: ic_add
     */
    public static final int ic_add = 2130968945;

    /**
     * value for: ic_backup
     */
    public static final int ic_backup = 2130968946;

    /**
     * value for: ic_blank_page
     */
    public static final int ic_blank_page = 2130968947;

    /**
     * value for: ic_bookmark
     */
    public static final int ic_bookmark = 2130968948;

    /**
     * value for: ic_channel
     */
    public static final int ic_channel = 2130968949;

    /**
     * value for: ic_delete
     */
    public static final int ic_delete = 2130968950;

    /**
     * value for: ic_grid
     */
    public static final int ic_grid = 2130968951;

    /**
     * value for: ic_hot
     */
    public static final int ic_hot = 2130968952;

    /**
     * value for: ic_import_export
     */
    public static final int ic_import_export = 2130968953;

    /**
     * value for: ic_kiosk_local
     */
    public static final int ic_kiosk_local = 2130968954;

    /**
     * value for: ic_kiosk_recent
     */
    public static final int ic_kiosk_recent = 2130968955;

    /**
     * value for: ic_list
     */
    public static final int ic_list = 2130968956;

    /**
     * value for: ic_playlist_add
     */
    public static final int ic_playlist_add = 2130968957;

    /**
     * value for: ic_playlist_check
     */
    public static final int ic_playlist_check = 2130968958;

    /**
     * value for: ic_restore_defaults
     */
    public static final int ic_restore_defaults = 2130968959;

    /**
     * value for: ic_save
     */
    public static final int ic_save = 2130968960;

    /**
     * value for: ic_settings_update
     */
    public static final int ic_settings_update = 2130968961;

    /**
     * value for: info
     */
    public static final int info = 2130968975;

    /**
     * value for: language
     */
    public static final int language = 2130968999;

    /**
     * value for: options
     */
    public static final int options = 2130969149;

    /**
     * value for: palette
     */
    public static final int palette = 2130969155;

    /**
     * value for: pause
     */
    public static final int pause = 2130969165;

    /**
     * value for: play
     */
    public static final int play = 2130969166;

    /**
     * value for: popup
     */
    public static final int popup = 2130969178;

    /**
     * value for: progress_horizontal_drawable
     */
    public static final int progress_horizontal_drawable = 2130969186;

    /**
     * value for: queue_background_color
     */
    public static final int queue_background_color = 2130969189;

    /**
     * value for: rss
     */
    public static final int rss = 2130969202;

    /**
     * value for: search
     */
    public static final int search = 2130969212;

    /**
     * value for: search_add
     */
    public static final int search_add = 2130969216;

    /**
     * value for: selected
     */
    public static final int selected = 2130969220;

    /**
     * value for: selector_drawable
     */
    public static final int selector_drawable = 2130969221;

    /**
     * value for: separator_color
     */
    public static final int separator_color = 2130969222;

    /**
     * value for: settings
     */
    public static final int settings = 2130969223;

    /**
     * value for: share
     */
    public static final int share = 2130969229;

    /**
     * value for: thumbs_down
     */
    public static final int thumbs_down = 2130969348;

    /**
     * value for: thumbs_up
     */
    public static final int thumbs_up = 2130969349;

    /**
     * value for: toolbar_shadow_drawable
     */
    public static final int toolbar_shadow_drawable = 2130969371;

    /**
     * value for: volume_off
     */
    public static final int volume_off = 2130969391;

    /**
     * value for: windowBackground
     */
    public static final int windowBackground = 2130969395;
}
