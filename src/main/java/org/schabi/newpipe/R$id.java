package org.schabi.newpipe;

/**
 * Handles for id resources, with the upper half 0x7F0A. action_append_playlist is 2131361841 =
 * 0x7F0A0031 and toggleOrientation is 2131362591 = 0x7F0A031F.
 */
public final class R$id {

    /**
     * Private constructor keeps the class uninstantiable. Only its static constants are used.
     */
    private R$id() {
    }

    /**
     * value for: action_append_playlist
     */
    public static final int action_append_playlist = 2131361841;

    /**
     * value for: action_history
     */
    public static final int action_history = 2131361853;

    /**
     * value for: action_history_clear
     */
    public static final int action_history_clear = 2131361854;

    /**
     * value for: action_play_with_kodi
     */
    public static final int action_play_with_kodi = 2131361862;

    /**
     * value for: action_search
     */
    public static final int action_search = 2131361866;

    /**
     * value for: action_settings
     */
    public static final int action_settings = 2131361867;

    /**
     * value for: action_show_downloads
     */
    public static final int action_show_downloads = 2131361868;

    /**
     * value for: action_show_license
     */
    public static final int action_show_license = 2131361869;

    /**
     * value for: action_switch_background
     */
    public static final int action_switch_background = 2131361870;

    /**
     * value for: action_switch_main
     */
    public static final int action_switch_main = 2131361871;

    /**
     * value for: action_switch_popup
     */
    public static final int action_switch_popup = 2131361872;

    /**
     * value for: action_system_audio
     */
    public static final int action_system_audio = 2131361873;

    /**
     * value for: action_website
     */
    public static final int action_website = 2131361875;

    /**
     * value for: cancel
     */
    public static final int cancel = 2131361960;

    /**
     * value for: checksum
     */
    public static final int checksum = 2131361973;

    /**
     * value for: clear_list
     */
    public static final int clear_list = 2131361977;

    /**
     * value for: delete
     */
    public static final int delete = 2131362035;

    /**
     * value for: error_message_view
     */
    public static final int error_message_view = 2131362073;

    /**
     * value for: filter
     */
    public static final int filter = 2131362113;

    /**
     * value for: md5
     */
    public static final int md5 = 2131362270;

    /**
     * value for: menu_filter_all
     */
    public static final int menu_filter_all = 2131362273;

    /**
     * value for: menu_filter_channel
     */
    public static final int menu_filter_channel = 2131362274;

    /**
     * value for: menu_filter_playlist
     */
    public static final int menu_filter_playlist = 2131362275;

    /**
     * value for: menu_filter_video
     */
    public static final int menu_filter_video = 2131362276;

    /**
     * value for: menu_item_bookmark
     */
    public static final int menu_item_bookmark = 2131362277;

    /**
     * value for: menu_item_openInBrowser
     */
    public static final int menu_item_openInBrowser = 2131362278;

    /**
     * value for: menu_item_rss
     */
    public static final int menu_item_rss = 2131362279;

    /**
     * value for: menu_item_screen_rotation
     */
    public static final int menu_item_screen_rotation = 2131362280;

    /**
     * value for: menu_item_share
     */
    public static final int menu_item_share = 2131362281;

    /**
     * value for: menu_item_share_error
     */
    public static final int menu_item_share_error = 2131362282;

    /**
     * value for: menu_options_about_group
     */
    public static final int menu_options_about_group = 2131362283;

    /**
     * value for: menu_services_group
     */
    public static final int menu_services_group = 2131362284;

    /**
     * value for: menu_tabs_group
     */
    public static final int menu_tabs_group = 2131362285;

    /**
     * value for: menu_video_options
     */
    public static final int menu_video_options = 2131362286;

    /**
     * value for: okay
     */
    public static final int okay = 2131362355;

    /**
     * value for: pause
     */
    public static final int pause = 2131362372;

    /**
     * value for: pause_downloads
     */
    public static final int pause_downloads = 2131362373;

    /**
     * value for: queue
     */
    public static final int queue = 2131362397;

    /**
     * value for: retry
     */
    public static final int retry = 2131362416;

    /**
     * value for: search_filter_group
     */
    public static final int search_filter_group = 2131362445;

    /**
     * value for: sha1
     */
    public static final int sha1 = 2131362472;

    /**
     * value for: source
     */
    public static final int source = 2131362492;

    /**
     * value for: start
     */
    public static final int start = 2131362513;

    /**
     * value for: start_downloads
     */
    public static final int start_downloads = 2131362514;

    /**
     * value for: switchBackground
     */
    public static final int switchBackground = 2131362529;

    /**
     * value for: switchPopup
     */
    public static final int switchPopup = 2131362530;

    /**
     * value for: switch_mode
     */
    public static final int switch_mode = 2131362531;

    /**
     * value for: toggleOrientation
     */
    public static final int toggleOrientation = 2131362591;
}
