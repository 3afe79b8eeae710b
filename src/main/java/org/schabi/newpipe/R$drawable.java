package org.schabi.newpipe;

/**
 * Handles for drawable resources, with the upper half 0x7F08. arrow_down is 2131230818 =
 * 0x7F080062 and youtube is 2131231321 = 0x7F080259.
 */
public final class R$drawable {

    /**
     * Private and empty so the class is never instantiated. It serves only as a container for the
     * constants.
     */
    private R$drawable() {
    }

    /**
     * value for: arrow_down
     */
    public static final int arrow_down = 2131230818;

    /**
     * value for: arrow_up
     */
    public static final int arrow_up = 2131230819;

    /**
     * value for: background_header
     */
    public static final int background_header = 2131230826;

    /**
     * value for: background_oval_black_transparent
     */
    public static final int background_oval_black_transparent = 2131230827;

    /**
     * value for: buddy
     */
    public static final int buddy = 2131230847;

    /**
     * value for: buddy_channel_item
     */
    public static final int buddy_channel_item = 2131230848;

    /**
     * value for: channel_banner
     */
    public static final int channel_banner = 2131230857;

    /**
     * value for: custom_progress_bar
     */
    public static final int custom_progress_bar = 2131230893;

    /**
     * value for: dark_checked_selector
     */
    public static final int dark_checked_selector = 2131230894;

    /**
     * value for: dark_selector
     */
    public static final int dark_selector = 2131230895;

    /**
     * value for: default_dot
     */
    public static final int default_dot = 2131230896;

    /**
     * value for: dummy_thumbnail
     */
    public static final int dummy_thumbnail = 2131230911;

    /**
     * value for: dummy_thumbnail_dark
     */
    public static final int dummy_thumbnail_dark = 2131230912;

    /**
     * value for: dummy_thumbnail_playlist
     */
    public static final int dummy_thumbnail_playlist = 2131230913;

    /**
     * value for: gruese_die_gema
     */
    public static final int gruese_die_gema = 2131230998;

    /**
     * value for: ic_action_av_fast_forward
     */
    public static final int ic_action_av_fast_forward = 2131231006;

    /**
     * value for: ic_action_av_fast_rewind
     */
    public static final int ic_action_av_fast_rewind = 2131231007;

    /**
     * value for: ic_add
     */
    public static final int ic_add = 2131231008;

    /**
     * value for: ic_add_black_24dp
     */
    public static final int ic_add_black_24dp = 2131231009;

    /**
     * value for: ic_add_white_24dp
     */
    public static final int ic_add_white_24dp = 2131231010;

    /**
     * value for: ic_arrow_back_black_24dp
     */
    public static final int ic_arrow_back_black_24dp = 2131231011;

    /**
     * value for: ic_arrow_back_white_24dp
     */
    public static final int ic_arrow_back_white_24dp = 2131231012;

    /**
     * value for: ic_arrow_down_white
     */
    public static final int ic_arrow_down_white = 2131231013;

    /**
     * value for: ic_arrow_top_left_black_24dp
     */
    public static final int ic_arrow_top_left_black_24dp = 2131231014;

    /**
     * value for: ic_arrow_top_left_white_24dp
     */
    public static final int ic_arrow_top_left_white_24dp = 2131231015;

    /**
     * value for: ic_arrow_up_white
     */
    public static final int ic_arrow_up_white = 2131231016;

    /**
     * value for: ic_backup_black_24dp
     */
    public static final int ic_backup_black_24dp = 2131231017;

    /**
     * value for: ic_backup_white_24dp
     */
    public static final int ic_backup_white_24dp = 2131231018;

    /**
     * value for: ic_blank_page_black_24dp
     */
    public static final int ic_blank_page_black_24dp = 2131231019;

    /**
     * value for: ic_blank_page_white_24dp
     */
    public static final int ic_blank_page_white_24dp = 2131231020;

    /**
     * value for: ic_bookmark_black_24dp
     */
    public static final int ic_bookmark_black_24dp = 2131231021;

    /**
     * value for: ic_bookmark_white_24dp
     */
    public static final int ic_bookmark_white_24dp = 2131231022;

    /**
     * value for: ic_brightness_high_white_72dp
     */
    public static final int ic_brightness_high_white_72dp = 2131231023;

    /**
     * value for: ic_brightness_low_white_72dp
     */
    public static final int ic_brightness_low_white_72dp = 2131231024;

    /**
     * value for: ic_brightness_medium_white_72dp
     */
    public static final int ic_brightness_medium_white_72dp = 2131231025;

    /**
     * value for: ic_bug_report_black_24dp
     */
    public static final int ic_bug_report_black_24dp = 2131231026;

    /**
     * value for: ic_bug_report_white_24dp
     */
    public static final int ic_bug_report_white_24dp = 2131231027;

    /**
     * value for: ic_cast_black_24dp
     */
    public static final int ic_cast_black_24dp = 2131231028;

    /**
     * value for: ic_cast_white_24dp
     */
    public static final int ic_cast_white_24dp = 2131231029;

    /**
     * value for: ic_channel_black_24dp
     */
    public static final int ic_channel_black_24dp = 2131231030;

    /**
     * value for: ic_channel_white_24dp
     */
    public static final int ic_channel_white_24dp = 2131231031;

    /**
     * value for: ic_close_black_24dp
     */
    public static final int ic_close_black_24dp = 2131231032;

    /**
     * value for: ic_close_white_24dp
     */
    public static final int ic_close_white_24dp = 2131231033;

    /**
     * value for: ic_delete_black_24dp
     */
    public static final int ic_delete_black_24dp = 2131231034;

    /**
     * value for: ic_delete_sweep_black_24dp
     */
    public static final int ic_delete_sweep_black_24dp = 2131231035;

    /**
     * value for: ic_delete_sweep_white_24dp
     */
    public static final int ic_delete_sweep_white_24dp = 2131231036;

    /**
     * value for: ic_delete_white_24dp
     */
    public static final int ic_delete_white_24dp = 2131231037;

    /**
     * value for: ic_drag_handle_black_24dp
     */
    public static final int ic_drag_handle_black_24dp = 2131231038;

    /**
     * value for: ic_drag_handle_white_24dp
     */
    public static final int ic_drag_handle_white_24dp = 2131231039;

    /**
     * value for: ic_expand_less_black_24dp
     */
    public static final int ic_expand_less_black_24dp = 2131231040;

    /**
     * value for: ic_expand_less_white_24dp
     */
    public static final int ic_expand_less_white_24dp = 2131231041;

    /**
     * value for: ic_expand_more_black_24dp
     */
    public static final int ic_expand_more_black_24dp = 2131231042;

    /**
     * value for: ic_expand_more_white_24dp
     */
    public static final int ic_expand_more_white_24dp = 2131231043;

    /**
     * value for: ic_fiber_manual_record_black_24dp
     */
    public static final int ic_fiber_manual_record_black_24dp = 2131231044;

    /**
     * value for: ic_fiber_manual_record_white_24dp
     */
    public static final int ic_fiber_manual_record_white_24dp = 2131231045;

    /**
     * value for: ic_file_download_black_24dp
     */
    public static final int ic_file_download_black_24dp = 2131231046;

    /**
     * value for: ic_file_download_white_24dp
     */
    public static final int ic_file_download_white_24dp = 2131231047;

    /**
     * value for: ic_filter_list_black_24dp
     */
    public static final int ic_filter_list_black_24dp = 2131231048;

    /**
     * value for: ic_filter_list_white_24dp
     */
    public static final int ic_filter_list_white_24dp = 2131231049;

    /**
     * value for: ic_fullscreen_exit_black_24dp
     */
    public static final int ic_fullscreen_exit_black_24dp = 2131231050;

    /**
     * value for: ic_fullscreen_exit_white
     */
    public static final int ic_fullscreen_exit_white = 2131231051;

    /**
     * value for: ic_fullscreen_white
     */
    public static final int ic_fullscreen_white = 2131231052;

    /**
     * value for: ic_grid_black_24dp
     */
    public static final int ic_grid_black_24dp = 2131231053;

    /**
     * value for: ic_grid_white_24dp
     */
    public static final int ic_grid_white_24dp = 2131231054;

    /**
     * value for: ic_headset_black_24dp
     */
    public static final int ic_headset_black_24dp = 2131231055;

    /**
     * value for: ic_headset_white_24dp
     */
    public static final int ic_headset_white_24dp = 2131231056;

    /**
     * value for: ic_history_black_24dp
     */
    public static final int ic_history_black_24dp = 2131231057;

    /**
     * value for: ic_history_white_24dp
     */
    public static final int ic_history_white_24dp = 2131231058;

    /**
     * value for: ic_import_export_black_24dp
     */
    public static final int ic_import_export_black_24dp = 2131231059;

    /**
     * value for: ic_import_export_white_24dp
     */
    public static final int ic_import_export_white_24dp = 2131231060;

    /**
     * value for: ic_info_outline_black_24dp
     */
    public static final int ic_info_outline_black_24dp = 2131231061;

    /**
     * value for: ic_info_outline_white_24dp
     */
    public static final int ic_info_outline_white_24dp = 2131231062;

    /**
     * value for: ic_kiosk_local_black_24dp
     */
    public static final int ic_kiosk_local_black_24dp = 2131231065;

    /**
     * value for: ic_kiosk_local_white_24dp
     */
    public static final int ic_kiosk_local_white_24dp = 2131231066;

    /**
     * value for: ic_kiosk_recent_black_24dp
     */
    public static final int ic_kiosk_recent_black_24dp = 2131231067;

    /**
     * value for: ic_kiosk_recent_white_24dp
     */
    public static final int ic_kiosk_recent_white_24dp = 2131231068;

    /**
     * value for: ic_language_black_24dp
     */
    public static final int ic_language_black_24dp = 2131231069;

    /**
     * value for: ic_language_white_24dp
     */
    public static final int ic_language_white_24dp = 2131231070;

    /**
     * value for: ic_list_black_24dp
     */
    public static final int ic_list_black_24dp = 2131231071;

    /**
     * value for: ic_list_white_24dp
     */
    public static final int ic_list_white_24dp = 2131231072;

    /**
     * value for: ic_menu_more
     */
    public static final int ic_menu_more = 2131231078;

    /**
     * value for: ic_more_vert_black_24dp
     */
    public static final int ic_more_vert_black_24dp = 2131231082;

    /**
     * value for: ic_more_vert_white_24dp
     */
    public static final int ic_more_vert_white_24dp = 2131231083;

    /**
     * value for: ic_newpipe_triangle_white
     */
    public static final int ic_newpipe_triangle_white = 2131231088;

    /**
     * value for: ic_newpipe_update
     */
    public static final int ic_newpipe_update = 2131231089;

    /**
     * value for: ic_palette_black_24dp
     */
    public static final int ic_palette_black_24dp = 2131231090;

    /**
     * value for: ic_palette_white_24dp
     */
    public static final int ic_palette_white_24dp = 2131231091;

    /**
     * value for: ic_pause_black_24dp
     */
    public static final int ic_pause_black_24dp = 2131231092;

    /**
     * value for: ic_pause_white
     */
    public static final int ic_pause_white = 2131231093;

    /**
     * value for: ic_pause_white_24dp
     */
    public static final int ic_pause_white_24dp = 2131231094;

    /**
     * value for: ic_picture_in_picture_black_24dp
     */
    public static final int ic_picture_in_picture_black_24dp = 2131231095;

    /**
     * value for: ic_picture_in_picture_white_24dp
     */
    public static final int ic_picture_in_picture_white_24dp = 2131231096;

    /**
     * value for: ic_play_arrow_black_24dp
     */
    public static final int ic_play_arrow_black_24dp = 2131231097;

    /**
     * value for: ic_play_arrow_white
     */
    public static final int ic_play_arrow_white = 2131231098;

    /**
     * value for: ic_play_arrow_white_24dp
     */
    public static final int ic_play_arrow_white_24dp = 2131231099;

    /**
     * value for: ic_play_circle_filled_white_24dp
     */
    public static final int ic_play_circle_filled_white_24dp = 2131231100;

    /**
     * value for: ic_play_circle_transparent
     */
    public static final int ic_play_circle_transparent = 2131231101;

    /**
     * value for: ic_playlist_add_black_24dp
     */
    public static final int ic_playlist_add_black_24dp = 2131231102;

    /**
     * value for: ic_playlist_add_check_black_24dp
     */
    public static final int ic_playlist_add_check_black_24dp = 2131231103;

    /**
     * value for: ic_playlist_add_check_white_24dp
     */
    public static final int ic_playlist_add_check_white_24dp = 2131231104;

    /**
     * value for: ic_playlist_add_white_24dp
     */
    public static final int ic_playlist_add_white_24dp = 2131231105;

    /**
     * value for: ic_playlist_play_white_24dp
     */
    public static final int ic_playlist_play_white_24dp = 2131231106;

    /**
     * value for: ic_remove
     */
    public static final int ic_remove = 2131231107;

    /**
     * value for: ic_repeat_white
     */
    public static final int ic_repeat_white = 2131231108;

    /**
     * value for: ic_replay_white
     */
    public static final int ic_replay_white = 2131231109;

    /**
     * value for: ic_rss_feed_black_24dp
     */
    public static final int ic_rss_feed_black_24dp = 2131231110;

    /**
     * value for: ic_rss_feed_white_24dp
     */
    public static final int ic_rss_feed_white_24dp = 2131231111;

    /**
     * value for: ic_save_black_24dp
     */
    public static final int ic_save_black_24dp = 2131231112;

    /**
     * value for: ic_save_white_24dp
     */
    public static final int ic_save_white_24dp = 2131231113;

    /**
     * value for: ic_screen_rotation_black_24dp
     */
    public static final int ic_screen_rotation_black_24dp = 2131231114;

    /**
     * value for: ic_screen_rotation_white
     */
    public static final int ic_screen_rotation_white = 2131231115;

    /**
     * value for: ic_search_black_24dp
     */
    public static final int ic_search_black_24dp = 2131231116;

    /**
     * value for: ic_search_white_24dp
     */
    public static final int ic_search_white_24dp = 2131231117;

    /**
     * value for: ic_settings_backup_restore_black_24dp
     */
    public static final int ic_settings_backup_restore_black_24dp = 2131231118;

    /**
     * value for: ic_settings_backup_restore_white_24dp
     */
    public static final int ic_settings_backup_restore_white_24dp = 2131231119;

    /**
     * value for: ic_settings_black_24dp
     */
    public static final int ic_settings_black_24dp = 2131231120;

    /**
     * value for: ic_settings_update_black
     */
    public static final int ic_settings_update_black = 2131231121;

    /**
     * value for: ic_settings_update_white
     */
    public static final int ic_settings_update_white = 2131231122;

    /**
     * value for: ic_settings_white_24dp
     */
    public static final int ic_settings_white_24dp = 2131231123;

    /**
     * value for: ic_share_black_24dp
     */
    public static final int ic_share_black_24dp = 2131231124;

    /**
     * value for: ic_share_white_24dp
     */
    public static final int ic_share_white_24dp = 2131231125;

    /**
     * value for: ic_shuffle_white_24dp
     */
    public static final int ic_shuffle_white_24dp = 2131231126;

    /**
     * value for: ic_thumb_down_black_24dp
     */
    public static final int ic_thumb_down_black_24dp = 2131231127;

    /**
     * value for: ic_thumb_down_white_24dp
     */
    public static final int ic_thumb_down_white_24dp = 2131231128;

    /**
     * value for: ic_thumb_up_black_24dp
     */
    public static final int ic_thumb_up_black_24dp = 2131231129;

    /**
     * value for: ic_thumb_up_white_24dp
     */
    public static final int ic_thumb_up_white_24dp = 2131231130;

    /**
     * value for: ic_volume_down_white_72dp
     */
    public static final int ic_volume_down_white_72dp = 2131231131;

    /**
     * value for: ic_volume_mute_white_72dp
     */
    public static final int ic_volume_mute_white_72dp = 2131231132;

    /**
     * value for: ic_volume_off_black_24dp
     */
    public static final int ic_volume_off_black_24dp = 2131231133;

    /**
     * value for: ic_volume_off_white_24dp
     */
    public static final int ic_volume_off_white_24dp = 2131231134;

    /**
     * value for: ic_volume_off_white_72dp
     */
    public static final int ic_volume_off_white_72dp = 2131231135;

    /**
     * value for: ic_volume_up_white_72dp
     */
    public static final int ic_volume_up_white_72dp = 2131231136;

    /**
     * value for: ic_whatshot_black_24dp
     */
    public static final int ic_whatshot_black_24dp = 2131231137;

    /**
     * value for: ic_whatshot_white_24dp
     */
    public static final int ic_whatshot_white_24dp = 2131231138;

    /**
     * value for: light_checked_selector
     */
    public static final int light_checked_selector = 2131231145;

    /**
     * value for: light_selector
     */
    public static final int light_selector = 2131231146;

    /**
     * value for: music
     */
    public static final int music = 2131231165;

    /**
     * value for: new_play_arrow
     */
    public static final int new_play_arrow = 2131231175;

    /**
     * value for: not_available_monkey
     */
    public static final int not_available_monkey = 2131231178;

    /**
     * value for: np_logo_nude_shadow
     */
    public static final int np_logo_nude_shadow = 2131231192;

    /**
     * value for: place_holder_circle
     */
    public static final int place_holder_circle = 2131231195;

    /**
     * value for: place_holder_cloud
     */
    public static final int place_holder_cloud = 2131231196;

    /**
     * value for: place_holder_gadse
     */
    public static final int place_holder_gadse = 2131231197;

    /**
     * value for: place_holder_peertube
     */
    public static final int place_holder_peertube = 2131231198;

    /**
     * value for: place_holder_youtube
     */
    public static final int place_holder_youtube = 2131231199;

    /**
     * value for: player_controls_bg
     */
    public static final int player_controls_bg = 2131231202;

    /**
     * value for: player_top_controls_bg
     */
    public static final int player_top_controls_bg = 2131231203;

    /**
     * value for: progress_circular_white
     */
    public static final int progress_circular_white = 2131231216;

    /**
     * value for: progress_soundcloud_horizontal_dark
     */
    public static final int progress_soundcloud_horizontal_dark = 2131231217;

    /**
     * value for: progress_soundcloud_horizontal_light
     */
    public static final int progress_soundcloud_horizontal_light = 2131231218;

    /**
     * value for: progress_youtube_horizontal_dark
     */
    public static final int progress_youtube_horizontal_dark = 2131231219;

    /**
     * value for: progress_youtube_horizontal_light
     */
    public static final int progress_youtube_horizontal_light = 2131231220;

    /**
     * value for: selected_dot
     */
    public static final int selected_dot = 2131231242;

    /**
     * value for: service
     */
    public static final int service = 2131231243;

    /**
     * value for: soundcloud
     */
    public static final int soundcloud = 2131231251;

    /**
     * value for: splash_background
     */
    public static final int splash_background = 2131231252;

    /**
     * value for: splash_forground
     */
    public static final int splash_forground = 2131231253;

    /**
     * value for: subtitle
     */
    public static final int subtitle = 2131231256;

    /**
     * value for: tab_selector
     */
    public static final int tab_selector = 2131231259;

    /**
     * value for: toolbar_shadow_dark
     */
    public static final int toolbar_shadow_dark = 2131231263;

    /**
     * value for: toolbar_shadow_light
     */
    public static final int toolbar_shadow_light = 2131231264;

    /**
     * value for: video
     */
    public static final int video = 2131231273;

    /**
     * value for: youtube
     */
    public static final int youtube = 2131231321;
}
