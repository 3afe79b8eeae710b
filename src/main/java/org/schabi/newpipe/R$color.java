package org.schabi.newpipe;

/**
 * Handles for color resources, with the upper half 0x7F06. audio_already_load_color is 2131099674
 * = 0x7F06001A and white is 2131099987 = 0x7F060153.
 */
public final class R$color {

    /**
     * Private and empty so the class cannot be instantiated. It only groups static constants.
     */
    private R$color() {
    }

    /**
     * value for: audio_already_load_color
     */
    public static final int audio_already_load_color = 2131099674;

    /**
     * value for: audio_left_to_load_color
     */
    public static final int audio_left_to_load_color = 2131099675;

    /**
     * value for: background_notification_color
     */
    public static final int background_notification_color = 2131099680;

    /**
     * value for: background_subtext_color
     */
    public static final int background_subtext_color = 2131099681;

    /**
     * value for: background_title_color
     */
    public static final int background_title_color = 2131099682;

    /**
     * value for: black
     */
    public static final int black = 2131099683;

    /**
     * value for: black_background_color
     */
    public static final int black_background_color = 2131099684;

    /**
     * value for: black_contrast_background_color
     */
    public static final int black_contrast_background_color = 2131099685;

    /**
     * value for: black_separator_color
     */
    public static final int black_separator_color = 2131099687;

    /**
     * value for: black_settings_accent_color
     */
    public static final int black_settings_accent_color = 2131099688;

    /**
     * value for: bluegray
     */
    public static final int bluegray = 2131099689;

    /**
     * value for: dark_background_color
     */
    public static final int dark_background_color = 2131099725;

    /**
     * value for: dark_contrast_background_color
     */
    public static final int dark_contrast_background_color = 2131099726;

    /**
     * value for: dark_dialog_background_color
     */
    public static final int dark_dialog_background_color = 2131099727;

    /**
     * value for: dark_license_background_color
     */
    public static final int dark_license_background_color = 2131099728;

    /**
     * value for: dark_license_text_color
     */
    public static final int dark_license_text_color = 2131099729;

    /**
     * value for: dark_media_ccc_accent_color
     */
    public static final int dark_media_ccc_accent_color = 2131099730;

    /**
     * value for: dark_media_ccc_dark_color
     */
    public static final int dark_media_ccc_dark_color = 2131099731;

    /**
     * value for: dark_media_ccc_primary_color
     */
    public static final int dark_media_ccc_primary_color = 2131099732;

    /**
     * value for: dark_media_ccc_statusbar_color
     */
    public static final int dark_media_ccc_statusbar_color = 2131099733;

    /**
     * value for: dark_peertube_accent_color
     */
    public static final int dark_peertube_accent_color = 2131099734;

    /**
     * value for: dark_peertube_dark_color
     */
    public static final int dark_peertube_dark_color = 2131099735;

    /**
     * value for: dark_peertube_primary_color
     */
    public static final int dark_peertube_primary_color = 2131099736;

    /**
     * value for: dark_peertube_statusbar_color
     */
    public static final int dark_peertube_statusbar_color = 2131099737;

    /**
     * value for: dark_queue_background_color
     */
    public static final int dark_queue_background_color = 2131099738;

    /**
     * value for: dark_ripple_color
     */
    public static final int dark_ripple_color = 2131099739;

    /**
     * value for: dark_selected_color
     */
    public static final int dark_selected_color = 2131099740;

    /**
     * value for: dark_separator_color
     */
    public static final int dark_separator_color = 2131099741;

    /**
     * value for: dark_settings_accent_color
     */
    public static final int dark_settings_accent_color = 2131099742;

    /**
     * value for: dark_shadow_start_color
     */
    public static final int dark_shadow_start_color = 2131099743;

    /**
     * value for: dark_soundcloud_accent_color
     */
    public static final int dark_soundcloud_accent_color = 2131099744;

    /**
     * value for: dark_soundcloud_dark_color
     */
    public static final int dark_soundcloud_dark_color = 2131099745;

    /**
     * value for: dark_soundcloud_primary_color
     */
    public static final int dark_soundcloud_primary_color = 2131099746;

    /**
     * value for: dark_soundcloud_statusbar_color
     */
    public static final int dark_soundcloud_statusbar_color = 2131099747;

    /**
     * value for: dark_youtube_accent_color
     */
    public static final int dark_youtube_accent_color = 2131099748;

    /**
     * value for: dark_youtube_dark_color
     */
    public static final int dark_youtube_dark_color = 2131099749;

    /**
     * value for: dark_youtube_primary_color
     */
    public static final int dark_youtube_primary_color = 2131099750;

    /**
     * value for: dark_youtube_statusbar_color
     */
    public static final int dark_youtube_statusbar_color = 2131099751;

    /**
     * value for: drawer_header_font_color
     */
    public static final int drawer_header_font_color = 2131099794;

    /**
     * value for: duration_background_color
     */
    public static final int duration_background_color = 2131099795;

    /**
     * value for: duration_text_color
     */
    public static final int duration_text_color = 2131099796;

    /**
     * value for: gray
     */
    public static final int gray = 2131099833;

    /**
     * value for: gray_transparent
     */
    public static final int gray_transparent = 2131099834;

    /**
     * value for: ic_launcher_background
     */
    public static final int ic_launcher_background = 2131099839;

    /**
     * value for: light_background_color
     */
    public static final int light_background_color = 2131099840;

    /**
     * value for: light_contrast_background_color
     */
    public static final int light_contrast_background_color = 2131099841;

    /**
     * value for: light_dialog_background_color
     */
    public static final int light_dialog_background_color = 2131099842;

    /**
     * value for: light_gray
     */
    public static final int light_gray = 2131099843;

    /**
     * value for: light_license_background_color
     */
    public static final int light_license_background_color = 2131099844;

    /**
     * value for: light_license_text_color
     */
    public static final int light_license_text_color = 2131099845;

    /**
     * value for: light_media_ccc_accent_color
     */
    public static final int light_media_ccc_accent_color = 2131099846;

    /**
     * value for: light_media_ccc_dark_color
     */
    public static final int light_media_ccc_dark_color = 2131099847;

    /**
     * value for: light_media_ccc_primary_color
     */
    public static final int light_media_ccc_primary_color = 2131099848;

    /**
     * value for: light_media_ccc_statusbar_color
     */
    public static final int light_media_ccc_statusbar_color = 2131099849;

    /**
     * value for: light_peertube_accent_color
     */
    public static final int light_peertube_accent_color = 2131099850;

    /**
     * value for: light_peertube_dark_color
     */
    public static final int light_peertube_dark_color = 2131099851;

    /**
     * value for: light_peertube_primary_color
     */
    public static final int light_peertube_primary_color = 2131099852;

    /**
     * value for: light_peertube_statusbar_color
     */
    public static final int light_peertube_statusbar_color = 2131099853;

    /**
     * value for: light_queue_background_color
     */
    public static final int light_queue_background_color = 2131099854;

    /**
     * value for: light_ripple_color
     */
    public static final int light_ripple_color = 2131099855;

    /**
     * value for: light_selected_color
     */
    public static final int light_selected_color = 2131099856;

    /**
     * value for: light_separator_color
     */
    public static final int light_separator_color = 2131099857;

    /**
     * value for: light_settings_accent_color
     */
    public static final int light_settings_accent_color = 2131099858;

    /**
     * value for: light_shadow_start_color
     */
    public static final int light_shadow_start_color = 2131099859;

    /**
     * value for: light_soundcloud_accent_color
     */
    public static final int light_soundcloud_accent_color = 2131099860;

    /**
     * value for: light_soundcloud_dark_color
     */
    public static final int light_soundcloud_dark_color = 2131099861;

    /**
     * value for: light_soundcloud_primary_color
     */
    public static final int light_soundcloud_primary_color = 2131099862;

    /**
     * value for: light_soundcloud_statusbar_color
     */
    public static final int light_soundcloud_statusbar_color = 2131099863;

    /**
     * value for: light_youtube_accent_color
     */
    public static final int light_youtube_accent_color = 2131099864;

    /**
     * value for: light_youtube_dark_color
     */
    public static final int light_youtube_dark_color = 2131099865;

    /**
     * value for: light_youtube_primary_color
     */
    public static final int light_youtube_primary_color = 2131099866;

    /**
     * value for: light_youtube_statusbar_color
     */
    public static final int light_youtube_statusbar_color = 2131099867;

    /**
     * value for: live_duration_background_color
     */
    public static final int live_duration_background_color = 2131099868;

    /**
     * value for: middle_gray
     */
    public static final int middle_gray = 2131099881;

    /**
     * value for: playlist_stream_count_background_color
     */
    public static final int playlist_stream_count_background_color = 2131099943;

    /**
     * value for: playlist_stream_count_text_color
     */
    public static final int playlist_stream_count_text_color = 2131099944;

    /**
     * value for: selected_background_color
     */
    public static final int selected_background_color = 2131099960;

    /**
     * value for: subscribe_background_color
     */
    public static final int subscribe_background_color = 2131099962;

    /**
     * value for: subscribe_text_color
     */
    public static final int subscribe_text_color = 2131099963;

    /**
     * value for: subscribed_background_color
     */
    public static final int subscribed_background_color = 2131099964;

    /**
     * value for: subscribed_text_color
     */
    public static final int subscribed_text_color = 2131099965;

    /**
     * value for: subtitle_already_load_color
     */
    public static final int subtitle_already_load_color = 2131099966;

    /**
     * value for: subtitle_left_to_load_color
     */
    public static final int subtitle_left_to_load_color = 2131099967;

    /**
     * value for: transparent_background_color
     */
    public static final int transparent_background_color = 2131099983;

    /**
     * value for: video_already_load_color
     */
    public static final int video_already_load_color = 2131099984;

    /**
     * value for: video_left_to_load_color
     */
    public static final int video_left_to_load_color = 2131099985;

    /**
     * value for: video_overlay_color
     */
    public static final int video_overlay_color = 2131099986;

    /**
     * value for: white
     */
    public static final int white = 2131099987;
}
