package org.schabi.newpipe;

/**
 * Handles for string resources, with the upper half 0x7F13. accept is 2131951643 = 0x7F13001B and
 * youtube_signature_decryption_error is 2131952561 = 0x7F1303B1.
 */
public final class R$string {

    /**
     * Private and empty so the class is never instantiated. It is only a namespace for the static
     * int handles.
     */
    private R$string() {
    }

    /**
     * value for: accept
     */
    public static final int accept = 2131951643;

    /**
     * value for: action_about
     */
    public static final int action_about = 2131951644;

    /**
     * value for: action_history
     */
    public static final int action_history = 2131951645;

    /**
     * value for: action_open_website
     */
    public static final int action_open_website = 2131951646;

    /**
     * value for: action_settings
     */
    public static final int action_settings = 2131951647;

    /**
     * value for: add
     */
    public static final int add = 2131951648;

    /**
     * value for: all
     */
    public static final int all = 2131951653;

    /**
     * value for: allow_disposed_exceptions_key
     */
    public static final int allow_disposed_exceptions_key = 2131951654;

    /**
     * value for: allow_heap_dumping_key
     */
    public static final int allow_heap_dumping_key = 2131951655;

    /**
     * value for: always
     */
    public static final int always = 2131951656;

    /**
     * value for: always_ask_open_action
     */
    public static final int always_ask_open_action = 2131951657;

    /**
     * value for: always_ask_open_action_key
     */
    public static final int always_ask_open_action_key = 2131951658;

    /**
     * value for: app_description
     */
    public static final int app_description = 2131951659;

    /**
     * value for: app_license
     */
    public static final int app_license = 2131951660;

    /**
     * value for: app_license_title
     */
    public static final int app_license_title = 2131951661;

    /**
     * value for: app_name
     */
    public static final int app_name = 2131951662;

    /**
     * value for: app_ui_crash
     */
    public static final int app_ui_crash = 2131951663;

    /**
     * value for: app_update_notification_channel_description
     */
    public static final int app_update_notification_channel_description = 2131951664;

    /**
     * value for: app_update_notification_channel_id
     */
    public static final int app_update_notification_channel_id = 2131951665;

    /**
     * value for: app_update_notification_channel_name
     */
    public static final int app_update_notification_channel_name = 2131951666;

    /**
     * value for: app_update_notification_content_text
     */
    public static final int app_update_notification_content_text = 2131951667;

    /**
     * value for: app_update_notification_content_title
     */
    public static final int app_update_notification_content_title = 2131951668;

    /**
     * value for: append_playlist
     */
    public static final int append_playlist = 2131951670;

    /**
     * value for: audio
     */
    public static final int audio = 2131951672;

    /**
     * value for: audio_m4a_key
     */
    public static final int audio_m4a_key = 2131951673;

    /**
     * value for: audio_streams_empty
     */
    public static final int audio_streams_empty = 2131951674;

    /**
     * value for: audio_webm_key
     */
    public static final int audio_webm_key = 2131951675;

    /**
     * value for: auto
     */
    public static final int auto = 2131951676;

    /**
     * value for: auto_queue_key
     */
    public static final int auto_queue_key = 2131951677;

    /**
     * value for: auto_queue_summary
     */
    public static final int auto_queue_summary = 2131951678;

    /**
     * value for: auto_queue_title
     */
    public static final int auto_queue_title = 2131951679;

    /**
     * value for: autoplay_by_calling_app_summary
     */
    public static final int autoplay_by_calling_app_summary = 2131951680;

    /**
     * value for: autoplay_by_calling_app_title
     */
    public static final int autoplay_by_calling_app_title = 2131951681;

    /**
     * value for: autoplay_through_intent_key
     */
    public static final int autoplay_through_intent_key = 2131951682;

    /**
     * value for: autoplay_title
     */
    public static final int autoplay_title = 2131951683;

    /**
     * value for: background_player
     */
    public static final int background_player = 2131951684;

    /**
     * value for: background_player_append
     */
    public static final int background_player_append = 2131951685;

    /**
     * value for: background_player_key
     */
    public static final int background_player_key = 2131951686;

    /**
     * value for: background_player_playing_toast
     */
    public static final int background_player_playing_toast = 2131951687;

    /**
     * value for: best_resolution
     */
    public static final int best_resolution = 2131951688;

    /**
     * value for: best_resolution_key
     */
    public static final int best_resolution_key = 2131951689;

    /**
     * value for: black_theme_key
     */
    public static final int black_theme_key = 2131951690;

    /**
     * value for: black_theme_title
     */
    public static final int black_theme_title = 2131951691;

    /**
     * value for: blank_page_summary
     */
    public static final int blank_page_summary = 2131951692;

    /**
     * value for: bookmark_playlist
     */
    public static final int bookmark_playlist = 2131951705;

    /**
     * value for: brightness_gesture_control_key
     */
    public static final int brightness_gesture_control_key = 2131951707;

    /**
     * value for: brightness_gesture_control_summary
     */
    public static final int brightness_gesture_control_summary = 2131951708;

    /**
     * value for: brightness_gesture_control_title
     */
    public static final int brightness_gesture_control_title = 2131951709;

    /**
     * value for: c3s_url
     */
    public static final int c3s_url = 2131951710;

    /**
     * value for: cancel
     */
    public static final int cancel = 2131951711;

    /**
     * value for: caption_auto_generated
     */
    public static final int caption_auto_generated = 2131951712;

    /**
     * value for: caption_none
     */
    public static final int caption_none = 2131951713;

    /**
     * value for: caption_setting_description
     */
    public static final int caption_setting_description = 2131951714;

    /**
     * value for: caption_setting_title
     */
    public static final int caption_setting_title = 2131951715;

    /**
     * value for: caption_settings_key
     */
    public static final int caption_settings_key = 2131951716;

    /**
     * value for: caption_user_set_key
     */
    public static final int caption_user_set_key = 2131951717;

    /**
     * value for: channel
     */
    public static final int channel = 2131951718;

    /**
     * value for: channel_page_summary
     */
    public static final int channel_page_summary = 2131951719;

    /**
     * value for: channel_unsubscribed
     */
    public static final int channel_unsubscribed = 2131951720;

    /**
     * value for: channels
     */
    public static final int channels = 2131951721;

    /**
     * value for: charset_letters_and_digits
     */
    public static final int charset_letters_and_digits = 2131951725;

    /**
     * value for: charset_letters_and_digits_value
     */
    public static final int charset_letters_and_digits_value = 2131951726;

    /**
     * value for: charset_most_special_characters
     */
    public static final int charset_most_special_characters = 2131951727;

    /**
     * value for: charset_most_special_value
     */
    public static final int charset_most_special_value = 2131951728;

    /**
     * value for: checksum
     */
    public static final int checksum = 2131951732;

    /**
     * value for: choose_browser
     */
    public static final int choose_browser = 2131951734;

    /**
     * value for: choose_instance_prompt
     */
    public static final int choose_instance_prompt = 2131951735;

    /**
     * value for: clear
     */
    public static final int clear = 2131951736;

    /**
     * value for: clear_finished_download
     */
    public static final int clear_finished_download = 2131951737;

    /**
     * value for: clear_playback_states_key
     */
    public static final int clear_playback_states_key = 2131951738;

    /**
     * value for: clear_playback_states_summary
     */
    public static final int clear_playback_states_summary = 2131951739;

    /**
     * value for: clear_playback_states_title
     */
    public static final int clear_playback_states_title = 2131951740;

    /**
     * value for: clear_search_history_key
     */
    public static final int clear_search_history_key = 2131951741;

    /**
     * value for: clear_search_history_summary
     */
    public static final int clear_search_history_summary = 2131951742;

    /**
     * value for: clear_search_history_title
     */
    public static final int clear_search_history_title = 2131951743;

    /**
     * value for: clear_views_history_key
     */
    public static final int clear_views_history_key = 2131951745;

    /**
     * value for: clear_views_history_summary
     */
    public static final int clear_views_history_summary = 2131951746;

    /**
     * value for: clear_views_history_title
     */
    public static final int clear_views_history_title = 2131951747;

    /**
     * value for: close
     */
    public static final int close = 2131951748;

    /**
     * value for: comments
     */
    public static final int comments = 2131951750;

    /**
     * value for: conferences
     */
    public static final int conferences = 2131951769;

    /**
     * value for: confirm_prompt
     */
    public static final int confirm_prompt = 2131951770;

    /**
     * value for: content
     */
    public static final int content = 2131951772;

    /**
     * value for: content_country_key
     */
    public static final int content_country_key = 2131951773;

    /**
     * value for: content_language_key
     */
    public static final int content_language_key = 2131951774;

    /**
     * value for: content_language_title
     */
    public static final int content_language_title = 2131951775;

    /**
     * value for: content_not_available
     */
    public static final int content_not_available = 2131951776;

    /**
     * value for: contribution_encouragement
     */
    public static final int contribution_encouragement = 2131951777;

    /**
     * value for: contribution_title
     */
    public static final int contribution_title = 2131951778;

    /**
     * value for: controls_add_to_playlist_title
     */
    public static final int controls_add_to_playlist_title = 2131951779;

    /**
     * value for: controls_background_title
     */
    public static final int controls_background_title = 2131951780;

    /**
     * value for: controls_download_desc
     */
    public static final int controls_download_desc = 2131951781;

    /**
     * value for: controls_popup_title
     */
    public static final int controls_popup_title = 2131951782;

    /**
     * value for: copyright
     */
    public static final int copyright = 2131951783;

    /**
     * value for: could_not_get_stream
     */
    public static final int could_not_get_stream = 2131951784;

    /**
     * value for: could_not_import_all_files
     */
    public static final int could_not_import_all_files = 2131951785;

    /**
     * value for: could_not_load_image
     */
    public static final int could_not_load_image = 2131951786;

    /**
     * value for: could_not_load_thumbnails
     */
    public static final int could_not_load_thumbnails = 2131951787;

    /**
     * value for: could_not_setup_download_menu
     */
    public static final int could_not_setup_download_menu = 2131951788;

    /**
     * value for: create
     */
    public static final int create = 2131951789;

    /**
     * value for: create_playlist
     */
    public static final int create_playlist = 2131951790;

    /**
     * value for: current_service_key
     */
    public static final int current_service_key = 2131951791;

    /**
     * value for: dark_theme_key
     */
    public static final int dark_theme_key = 2131951792;

    /**
     * value for: dark_theme_title
     */
    public static final int dark_theme_title = 2131951793;

    /**
     * value for: debug_pref_screen_key
     */
    public static final int debug_pref_screen_key = 2131951795;

    /**
     * value for: decline
     */
    public static final int decline = 2131951796;

    /**
     * value for: default_audio_format_key
     */
    public static final int default_audio_format_key = 2131951797;

    /**
     * value for: default_audio_format_title
     */
    public static final int default_audio_format_title = 2131951798;

    /**
     * value for: default_audio_format_value
     */
    public static final int default_audio_format_value = 2131951799;

    /**
     * value for: default_content_country_title
     */
    public static final int default_content_country_title = 2131951800;

    /**
     * value for: default_country_value
     */
    public static final int default_country_value = 2131951801;

    /**
     * value for: default_download_threads
     */
    public static final int default_download_threads = 2131951802;

    /**
     * value for: default_file_charset_value
     */
    public static final int default_file_charset_value = 2131951803;

    /**
     * value for: default_kiosk_page_summary
     */
    public static final int default_kiosk_page_summary = 2131951804;

    /**
     * value for: default_language_value
     */
    public static final int default_language_value = 2131951805;

    /**
     * value for: default_popup_resolution_key
     */
    public static final int default_popup_resolution_key = 2131951806;

    /**
     * value for: default_popup_resolution_title
     */
    public static final int default_popup_resolution_title = 2131951807;

    /**
     * value for: default_popup_resolution_value
     */
    public static final int default_popup_resolution_value = 2131951808;

    /**
     * value for: default_resolution_key
     */
    public static final int default_resolution_key = 2131951809;

    /**
     * value for: default_resolution_title
     */
    public static final int default_resolution_title = 2131951810;

    /**
     * value for: default_resolution_value
     */
    public static final int default_resolution_value = 2131951811;

    /**
     * value for: default_service_value
     */
    public static final int default_service_value = 2131951812;

    /**
     * value for: default_theme_value
     */
    public static final int default_theme_value = 2131951813;

    /**
     * value for: default_video_format_key
     */
    public static final int default_video_format_key = 2131951814;

    /**
     * value for: default_video_format_title
     */
    public static final int default_video_format_title = 2131951815;

    /**
     * value for: default_video_format_value
     */
    public static final int default_video_format_value = 2131951816;

    /**
     * value for: delete
     */
    public static final int delete = 2131951818;

    /**
     * value for: delete_all
     */
    public static final int delete_all = 2131951819;

    /**
     * value for: delete_all_history_prompt
     */
    public static final int delete_all_history_prompt = 2131951820;

    /**
     * value for: delete_item_search_history
     */
    public static final int delete_item_search_history = 2131951821;

    /**
     * value for: delete_one
     */
    public static final int delete_one = 2131951822;

    /**
     * value for: delete_playback_states_alert
     */
    public static final int delete_playback_states_alert = 2131951823;

    /**
     * value for: delete_playlist
     */
    public static final int delete_playlist = 2131951824;

    /**
     * value for: delete_playlist_prompt
     */
    public static final int delete_playlist_prompt = 2131951825;

    /**
     * value for: delete_search_history_alert
     */
    public static final int delete_search_history_alert = 2131951826;

    /**
     * value for: delete_stream_history_prompt
     */
    public static final int delete_stream_history_prompt = 2131951827;

    /**
     * value for: delete_view_history_alert
     */
    public static final int delete_view_history_alert = 2131951828;

    /**
     * value for: detail_dislikes_img_view_description
     */
    public static final int detail_dislikes_img_view_description = 2131951829;

    /**
     * value for: detail_drag_description
     */
    public static final int detail_drag_description = 2131951830;

    /**
     * value for: detail_likes_img_view_description
     */
    public static final int detail_likes_img_view_description = 2131951831;

    /**
     * value for: detail_thumbnail_view_description
     */
    public static final int detail_thumbnail_view_description = 2131951832;

    /**
     * value for: detail_uploader_thumbnail_view_description
     */
    public static final int detail_uploader_thumbnail_view_description = 2131951833;

    /**
     * value for: did_you_mean
     */
    public static final int did_you_mean = 2131951834;

    /**
     * value for: disabled
     */
    public static final int disabled = 2131951835;

    /**
     * value for: dismiss
     */
    public static final int dismiss = 2131951836;

    /**
     * value for: donation_encouragement
     */
    public static final int donation_encouragement = 2131951837;

    /**
     * value for: donation_title
     */
    public static final int donation_title = 2131951838;

    /**
     * value for: donation_url
     */
    public static final int donation_url = 2131951839;

    /**
     * value for: download
     */
    public static final int download = 2131951840;

    /**
     * value for: download_already_pending
     */
    public static final int download_already_pending = 2131951841;

    /**
     * value for: download_already_running
     */
    public static final int download_already_running = 2131951842;

    /**
     * value for: download_choose_new_path
     */
    public static final int download_choose_new_path = 2131951843;

    /**
     * value for: download_dialog_title
     */
    public static final int download_dialog_title = 2131951844;

    /**
     * value for: download_failed
     */
    public static final int download_failed = 2131951845;

    /**
     * value for: download_finished
     */
    public static final int download_finished = 2131951846;

    /**
     * value for: download_finished_more
     */
    public static final int download_finished_more = 2131951847;

    /**
     * value for: download_key
     */
    public static final int download_key = 2131951848;

    /**
     * value for: download_path_audio_dialog_title
     */
    public static final int download_path_audio_dialog_title = 2131951849;

    /**
     * value for: download_path_audio_key
     */
    public static final int download_path_audio_key = 2131951850;

    /**
     * value for: download_path_audio_summary
     */
    public static final int download_path_audio_summary = 2131951851;

    /**
     * value for: download_path_audio_title
     */
    public static final int download_path_audio_title = 2131951852;

    /**
     * value for: download_path_dialog_title
     */
    public static final int download_path_dialog_title = 2131951853;

    /**
     * value for: download_path_summary
     */
    public static final int download_path_summary = 2131951854;

    /**
     * value for: download_path_title
     */
    public static final int download_path_title = 2131951855;

    /**
     * value for: download_path_video_key
     */
    public static final int download_path_video_key = 2131951856;

    /**
     * value for: download_thumbnail_key
     */
    public static final int download_thumbnail_key = 2131951857;

    /**
     * value for: download_thumbnail_summary
     */
    public static final int download_thumbnail_summary = 2131951858;

    /**
     * value for: download_thumbnail_title
     */
    public static final int download_thumbnail_title = 2131951859;

    /**
     * value for: download_to_sdcard_error_message
     */
    public static final int download_to_sdcard_error_message = 2131951860;

    /**
     * value for: download_to_sdcard_error_title
     */
    public static final int download_to_sdcard_error_title = 2131951861;

    /**
     * value for: downloads
     */
    public static final int downloads = 2131951862;

    /**
     * value for: downloads_cross_network
     */
    public static final int downloads_cross_network = 2131951863;

    /**
     * value for: downloads_maximum_retry
     */
    public static final int downloads_maximum_retry = 2131951864;

    /**
     * value for: downloads_maximum_retry_default
     */
    public static final int downloads_maximum_retry_default = 2131951865;

    /**
     * value for: downloads_queue_limit
     */
    public static final int downloads_queue_limit = 2131951866;

    /**
     * value for: downloads_storage_ask
     */
    public static final int downloads_storage_ask = 2131951867;

    /**
     * value for: downloads_storage_ask_summary
     */
    public static final int downloads_storage_ask_summary = 2131951868;

    /**
     * value for: downloads_storage_ask_summary_kitkat
     */
    public static final int downloads_storage_ask_summary_kitkat = 2131951869;

    /**
     * value for: downloads_storage_ask_title
     */
    public static final int downloads_storage_ask_title = 2131951870;

    /**
     * value for: downloads_storage_use_saf_summary
     */
    public static final int downloads_storage_use_saf_summary = 2131951871;

    /**
     * value for: downloads_storage_use_saf_title
     */
    public static final int downloads_storage_use_saf_title = 2131951872;

    /**
     * value for: downloads_title
     */
    public static final int downloads_title = 2131951873;

    /**
     * value for: drawer_close
     */
    public static final int drawer_close = 2131951874;

    /**
     * value for: drawer_header_action_paceholder_text
     */
    public static final int drawer_header_action_paceholder_text = 2131951875;

    /**
     * value for: drawer_header_description
     */
    public static final int drawer_header_description = 2131951876;

    /**
     * value for: drawer_open
     */
    public static final int drawer_open = 2131951877;

    /**
     * value for: duration_live
     */
    public static final int duration_live = 2131951880;

    /**
     * value for: duration_live_button
     */
    public static final int duration_live_button = 2131951881;

    /**
     * value for: empty_subscription_feed_subtitle
     */
    public static final int empty_subscription_feed_subtitle = 2131951883;

    /**
     * value for: empty_view_no_comments
     */
    public static final int empty_view_no_comments = 2131951884;

    /**
     * value for: empty_view_no_videos
     */
    public static final int empty_view_no_videos = 2131951885;

    /**
     * value for: enable_disposed_exceptions_summary
     */
    public static final int enable_disposed_exceptions_summary = 2131951886;

    /**
     * value for: enable_disposed_exceptions_title
     */
    public static final int enable_disposed_exceptions_title = 2131951887;

    /**
     * value for: enable_leak_canary_summary
     */
    public static final int enable_leak_canary_summary = 2131951888;

    /**
     * value for: enable_leak_canary_title
     */
    public static final int enable_leak_canary_title = 2131951889;

    /**
     * value for: enable_playback_resume_key
     */
    public static final int enable_playback_resume_key = 2131951890;

    /**
     * value for: enable_playback_resume_summary
     */
    public static final int enable_playback_resume_summary = 2131951891;

    /**
     * value for: enable_playback_resume_title
     */
    public static final int enable_playback_resume_title = 2131951892;

    /**
     * value for: enable_playback_state_lists_key
     */
    public static final int enable_playback_state_lists_key = 2131951893;

    /**
     * value for: enable_playback_state_lists_summary
     */
    public static final int enable_playback_state_lists_summary = 2131951894;

    /**
     * value for: enable_playback_state_lists_title
     */
    public static final int enable_playback_state_lists_title = 2131951895;

    /**
     * value for: enable_queue_limit
     */
    public static final int enable_queue_limit = 2131951896;

    /**
     * value for: enable_queue_limit_desc
     */
    public static final int enable_queue_limit_desc = 2131951897;

    /**
     * value for: enable_search_history_key
     */
    public static final int enable_search_history_key = 2131951898;

    /**
     * value for: enable_search_history_summary
     */
    public static final int enable_search_history_summary = 2131951899;

    /**
     * value for: enable_search_history_title
     */
    public static final int enable_search_history_title = 2131951900;

    /**
     * value for: enable_watch_history_key
     */
    public static final int enable_watch_history_key = 2131951901;

    /**
     * value for: enable_watch_history_summary
     */
    public static final int enable_watch_history_summary = 2131951902;

    /**
     * value for: enable_watch_history_title
     */
    public static final int enable_watch_history_title = 2131951903;

    /**
     * value for: enqueue
     */
    public static final int enqueue = 2131951906;

    /**
     * value for: enqueue_on_background
     */
    public static final int enqueue_on_background = 2131951907;

    /**
     * value for: enqueue_on_popup
     */
    public static final int enqueue_on_popup = 2131951908;

    /**
     * value for: err_dir_create
     */
    public static final int err_dir_create = 2131951910;

    /**
     * value for: error_connect_host
     */
    public static final int error_connect_host = 2131951911;

    /**
     * value for: error_details_headline
     */
    public static final int error_details_headline = 2131951912;

    /**
     * value for: error_download_resource_gone
     */
    public static final int error_download_resource_gone = 2131951913;

    /**
     * value for: error_file_creation
     */
    public static final int error_file_creation = 2131951914;

    /**
     * value for: error_http_no_content
     */
    public static final int error_http_no_content = 2131951915;

    /**
     * value for: error_http_not_found
     */
    public static final int error_http_not_found = 2131951916;

    /**
     * value for: error_http_unsupported_range
     */
    public static final int error_http_unsupported_range = 2131951917;

    /**
     * value for: error_insufficient_storage
     */
    public static final int error_insufficient_storage = 2131951918;

    /**
     * value for: error_occurred_detail
     */
    public static final int error_occurred_detail = 2131951919;

    /**
     * value for: error_path_creation
     */
    public static final int error_path_creation = 2131951920;

    /**
     * value for: error_permission_denied
     */
    public static final int error_permission_denied = 2131951921;

    /**
     * value for: error_postprocessing_failed
     */
    public static final int error_postprocessing_failed = 2131951922;

    /**
     * value for: error_postprocessing_stopped
     */
    public static final int error_postprocessing_stopped = 2131951923;

    /**
     * value for: error_progress_lost
     */
    public static final int error_progress_lost = 2131951924;

    /**
     * value for: error_report_button_text
     */
    public static final int error_report_button_text = 2131951925;

    /**
     * value for: error_report_title
     */
    public static final int error_report_title = 2131951926;

    /**
     * value for: error_snackbar_action
     */
    public static final int error_snackbar_action = 2131951927;

    /**
     * value for: error_snackbar_message
     */
    public static final int error_snackbar_message = 2131951928;

    /**
     * value for: error_ssl_exception
     */
    public static final int error_ssl_exception = 2131951929;

    /**
     * value for: error_timeout
     */
    public static final int error_timeout = 2131951930;

    /**
     * value for: error_unable_to_load_comments
     */
    public static final int error_unable_to_load_comments = 2131951931;

    /**
     * value for: error_unable_to_load_license
     */
    public static final int error_unable_to_load_license = 2131951932;

    /**
     * value for: error_unknown_host
     */
    public static final int error_unknown_host = 2131951933;

    /**
     * value for: events
     */
    public static final int events = 2131951934;

    /**
     * value for: export_complete_toast
     */
    public static final int export_complete_toast = 2131951974;

    /**
     * value for: export_data
     */
    public static final int export_data = 2131951975;

    /**
     * value for: export_data_summary
     */
    public static final int export_data_summary = 2131951976;

    /**
     * value for: export_data_title
     */
    public static final int export_data_title = 2131951977;

    /**
     * value for: export_ongoing
     */
    public static final int export_ongoing = 2131951978;

    /**
     * value for: export_to
     */
    public static final int export_to = 2131951979;

    /**
     * value for: external_player_unsupported_link_type
     */
    public static final int external_player_unsupported_link_type = 2131951981;

    /**
     * value for: fdroid_vlc_url
     */
    public static final int fdroid_vlc_url = 2131951988;

    /**
     * value for: feed_page_summary
     */
    public static final int feed_page_summary = 2131951989;

    /**
     * value for: file
     */
    public static final int file = 2131951992;

    /**
     * value for: file_deleted
     */
    public static final int file_deleted = 2131951993;

    /**
     * value for: file_name_empty_error
     */
    public static final int file_name_empty_error = 2131951994;

    /**
     * value for: filter
     */
    public static final int filter = 2131951995;

    /**
     * value for: finish
     */
    public static final int finish = 2131951996;

    /**
     * value for: fragment_whats_new
     */
    public static final int fragment_whats_new = 2131952001;

    /**
     * value for: general_error
     */
    public static final int general_error = 2131952004;

    /**
     * value for: generate_unique_name
     */
    public static final int generate_unique_name = 2131952005;

    /**
     * value for: github_url
     */
    public static final int github_url = 2131952007;

    /**
     * value for: give_back
     */
    public static final int give_back = 2131952008;

    /**
     * value for: grid
     */
    public static final int grid = 2131952090;

    /**
     * value for: guru_meditation
     */
    public static final int guru_meditation = 2131952091;

    /**
     * value for: history_cleared
     */
    public static final int history_cleared = 2131952095;

    /**
     * value for: history_disabled
     */
    public static final int history_disabled = 2131952096;

    /**
     * value for: history_empty
     */
    public static final int history_empty = 2131952097;

    /**
     * value for: hold_to_append
     */
    public static final int hold_to_append = 2131952098;

    /**
     * value for: import_complete_toast
     */
    public static final int import_complete_toast = 2131952104;

    /**
     * value for: import_data
     */
    public static final int import_data = 2131952105;

    /**
     * value for: import_data_summary
     */
    public static final int import_data_summary = 2131952106;

    /**
     * value for: import_data_title
     */
    public static final int import_data_title = 2131952107;

    /**
     * value for: import_export_title
     */
    public static final int import_export_title = 2131952108;

    /**
     * value for: import_file_title
     */
    public static final int import_file_title = 2131952109;

    /**
     * value for: import_from
     */
    public static final int import_from = 2131952110;

    /**
     * value for: import_network_expensive_warning
     */
    public static final int import_network_expensive_warning = 2131952111;

    /**
     * value for: import_ongoing
     */
    public static final int import_ongoing = 2131952112;

    /**
     * value for: import_settings
     */
    public static final int import_settings = 2131952113;

    /**
     * value for: import_soundcloud_instructions
     */
    public static final int import_soundcloud_instructions = 2131952114;

    /**
     * value for: import_soundcloud_instructions_hint
     */
    public static final int import_soundcloud_instructions_hint = 2131952115;

    /**
     * value for: import_title
     */
    public static final int import_title = 2131952116;

    /**
     * value for: import_youtube_instructions
     */
    public static final int import_youtube_instructions = 2131952117;

    /**
     * value for: info_dir_created
     */
    public static final int info_dir_created = 2131952119;

    /**
     * value for: info_labels
     */
    public static final int info_labels = 2131952120;

    /**
     * value for: install
     */
    public static final int install = 2131952121;

    /**
     * value for: invalid_directory
     */
    public static final int invalid_directory = 2131952122;

    /**
     * value for: invalid_file
     */
    public static final int invalid_file = 2131952123;

    /**
     * value for: invalid_source
     */
    public static final int invalid_source = 2131952124;

    /**
     * value for: invalid_url_toast
     */
    public static final int invalid_url_toast = 2131952125;

    /**
     * value for: item_deleted
     */
    public static final int item_deleted = 2131952126;

    /**
     * value for: just_once
     */
    public static final int just_once = 2131952128;

    /**
     * value for: kiosk
     */
    public static final int kiosk = 2131952129;

    /**
     * value for: kiosk_page_summary
     */
    public static final int kiosk_page_summary = 2131952130;

    /**
     * value for: kore_not_found
     */
    public static final int kore_not_found = 2131952131;

    /**
     * value for: kore_package
     */
    public static final int kore_package = 2131952132;

    /**
     * value for: label_code
     */
    public static final int label_code = 2131952133;

    /**
     * value for: last_orientation_landscape_key
     */
    public static final int last_orientation_landscape_key = 2131952135;

    /**
     * value for: last_resize_mode
     */
    public static final int last_resize_mode = 2131952136;

    /**
     * value for: later
     */
    public static final int later = 2131952137;

    /**
     * value for: light_parsing_error
     */
    public static final int light_parsing_error = 2131952138;

    /**
     * value for: light_theme_key
     */
    public static final int light_theme_key = 2131952139;

    /**
     * value for: light_theme_title
     */
    public static final int light_theme_title = 2131952140;

    /**
     * value for: limit_data_usage_none_description
     */
    public static final int limit_data_usage_none_description = 2131952141;

    /**
     * value for: limit_data_usage_none_key
     */
    public static final int limit_data_usage_none_key = 2131952142;

    /**
     * value for: limit_mobile_data_usage_key
     */
    public static final int limit_mobile_data_usage_key = 2131952143;

    /**
     * value for: limit_mobile_data_usage_title
     */
    public static final int limit_mobile_data_usage_title = 2131952144;

    /**
     * value for: limit_mobile_data_usage_value
     */
    public static final int limit_mobile_data_usage_value = 2131952145;

    /**
     * value for: list
     */
    public static final int list = 2131952146;

    /**
     * value for: list_thumbnail_view_description
     */
    public static final int list_thumbnail_view_description = 2131952147;

    /**
     * value for: list_view_mode
     */
    public static final int list_view_mode = 2131952148;

    /**
     * value for: list_view_mode_key
     */
    public static final int list_view_mode_key = 2131952149;

    /**
     * value for: list_view_mode_value
     */
    public static final int list_view_mode_value = 2131952150;

    /**
     * value for: live_streams_not_supported
     */
    public static final int live_streams_not_supported = 2131952151;

    /**
     * value for: local
     */
    public static final int local = 2131952152;

    /**
     * value for: localization_changes_requires_app_restart
     */
    public static final int localization_changes_requires_app_restart = 2131952153;

    /**
     * value for: main_bg_subtitle
     */
    public static final int main_bg_subtitle = 2131952154;

    /**
     * value for: main_page_content
     */
    public static final int main_page_content = 2131952155;

    /**
     * value for: main_page_content_key
     */
    public static final int main_page_content_key = 2131952156;

    /**
     * value for: main_page_content_summary
     */
    public static final int main_page_content_summary = 2131952157;

    /**
     * value for: max_retry_desc
     */
    public static final int max_retry_desc = 2131952158;

    /**
     * value for: max_retry_msg
     */
    public static final int max_retry_msg = 2131952159;

    /**
     * value for: md5
     */
    public static final int md5 = 2131952160;

    /**
     * value for: metadata_cache_wipe_complete_notice
     */
    public static final int metadata_cache_wipe_complete_notice = 2131952168;

    /**
     * value for: metadata_cache_wipe_key
     */
    public static final int metadata_cache_wipe_key = 2131952169;

    /**
     * value for: metadata_cache_wipe_summary
     */
    public static final int metadata_cache_wipe_summary = 2131952170;

    /**
     * value for: metadata_cache_wipe_title
     */
    public static final int metadata_cache_wipe_title = 2131952171;

    /**
     * value for: minimize_on_exit_background_description
     */
    public static final int minimize_on_exit_background_description = 2131952172;

    /**
     * value for: minimize_on_exit_background_key
     */
    public static final int minimize_on_exit_background_key = 2131952173;

    /**
     * value for: minimize_on_exit_key
     */
    public static final int minimize_on_exit_key = 2131952174;

    /**
     * value for: minimize_on_exit_none_description
     */
    public static final int minimize_on_exit_none_description = 2131952175;

    /**
     * value for: minimize_on_exit_none_key
     */
    public static final int minimize_on_exit_none_key = 2131952176;

    /**
     * value for: minimize_on_exit_popup_description
     */
    public static final int minimize_on_exit_popup_description = 2131952177;

    /**
     * value for: minimize_on_exit_popup_key
     */
    public static final int minimize_on_exit_popup_key = 2131952178;

    /**
     * value for: minimize_on_exit_summary
     */
    public static final int minimize_on_exit_summary = 2131952179;

    /**
     * value for: minimize_on_exit_title
     */
    public static final int minimize_on_exit_title = 2131952180;

    /**
     * value for: minimize_on_exit_value
     */
    public static final int minimize_on_exit_value = 2131952181;

    /**
     * value for: missing_file
     */
    public static final int missing_file = 2131952183;

    /**
     * value for: missions_header_finished
     */
    public static final int missions_header_finished = 2131952184;

    /**
     * value for: missions_header_pending
     */
    public static final int missions_header_pending = 2131952185;

    /**
     * value for: most_liked
     */
    public static final int most_liked = 2131952188;

    /**
     * value for: msg_copied
     */
    public static final int msg_copied = 2131952189;

    /**
     * value for: msg_error
     */
    public static final int msg_error = 2131952190;

    /**
     * value for: msg_exists
     */
    public static final int msg_exists = 2131952191;

    /**
     * value for: msg_name
     */
    public static final int msg_name = 2131952192;

    /**
     * value for: msg_popup_permission
     */
    public static final int msg_popup_permission = 2131952193;

    /**
     * value for: msg_running
     */
    public static final int msg_running = 2131952194;

    /**
     * value for: msg_running_detail
     */
    public static final int msg_running_detail = 2131952195;

    /**
     * value for: msg_server_unsupported
     */
    public static final int msg_server_unsupported = 2131952196;

    /**
     * value for: msg_threads
     */
    public static final int msg_threads = 2131952197;

    /**
     * value for: msg_url_malform
     */
    public static final int msg_url_malform = 2131952198;

    /**
     * value for: msg_wait
     */
    public static final int msg_wait = 2131952199;

    /**
     * value for: network_error
     */
    public static final int network_error = 2131952217;

    /**
     * value for: new_and_hot
     */
    public static final int new_and_hot = 2131952218;

    /**
     * value for: next_video_title
     */
    public static final int next_video_title = 2131952220;

    /**
     * value for: no_available_dir
     */
    public static final int no_available_dir = 2131952222;

    /**
     * value for: no_channel_subscribed_yet
     */
    public static final int no_channel_subscribed_yet = 2131952223;

    /**
     * value for: no_comments
     */
    public static final int no_comments = 2131952224;

    /**
     * value for: no_one_listening
     */
    public static final int no_one_listening = 2131952228;

    /**
     * value for: no_one_watching
     */
    public static final int no_one_watching = 2131952229;

    /**
     * value for: no_player_found
     */
    public static final int no_player_found = 2131952230;

    /**
     * value for: no_player_found_toast
     */
    public static final int no_player_found_toast = 2131952231;

    /**
     * value for: no_streams_available_download
     */
    public static final int no_streams_available_download = 2131952232;

    /**
     * value for: no_subscribers
     */
    public static final int no_subscribers = 2131952233;

    /**
     * value for: no_valid_zip_file
     */
    public static final int no_valid_zip_file = 2131952235;

    /**
     * value for: no_videos
     */
    public static final int no_videos = 2131952236;

    /**
     * value for: no_views
     */
    public static final int no_views = 2131952237;

    /**
     * value for: notification_channel_description
     */
    public static final int notification_channel_description = 2131952239;

    /**
     * value for: notification_channel_id
     */
    public static final int notification_channel_id = 2131952240;

    /**
     * value for: notification_channel_name
     */
    public static final int notification_channel_name = 2131952241;

    /**
     * value for: one_item_deleted
     */
    public static final int one_item_deleted = 2131952243;

    /**
     * value for: open_in_browser
     */
    public static final int open_in_browser = 2131952244;

    /**
     * value for: open_in_popup_mode
     */
    public static final int open_in_popup_mode = 2131952245;

    /**
     * value for: override_current_data
     */
    public static final int override_current_data = 2131952246;

    /**
     * value for: overwrite
     */
    public static final int overwrite = 2131952247;

    /**
     * value for: overwrite_failed
     */
    public static final int overwrite_failed = 2131952248;

    /**
     * value for: overwrite_finished_warning
     */
    public static final int overwrite_finished_warning = 2131952249;

    /**
     * value for: overwrite_unrelated_warning
     */
    public static final int overwrite_unrelated_warning = 2131952250;

    /**
     * value for: parsing_error
     */
    public static final int parsing_error = 2131952251;

    /**
     * value for: pause
     */
    public static final int pause = 2131952257;

    /**
     * value for: pause_downloads
     */
    public static final int pause_downloads = 2131952258;

    /**
     * value for: pause_downloads_on_mobile
     */
    public static final int pause_downloads_on_mobile = 2131952259;

    /**
     * value for: pause_downloads_on_mobile_desc
     */
    public static final int pause_downloads_on_mobile_desc = 2131952260;

    /**
     * value for: paused
     */
    public static final int paused = 2131952261;

    /**
     * value for: peertube_instance_add_exists
     */
    public static final int peertube_instance_add_exists = 2131952264;

    /**
     * value for: peertube_instance_add_fail
     */
    public static final int peertube_instance_add_fail = 2131952265;

    /**
     * value for: peertube_instance_add_help
     */
    public static final int peertube_instance_add_help = 2131952266;

    /**
     * value for: peertube_instance_add_https_only
     */
    public static final int peertube_instance_add_https_only = 2131952267;

    /**
     * value for: peertube_instance_add_title
     */
    public static final int peertube_instance_add_title = 2131952268;

    /**
     * value for: peertube_instance_list_key
     */
    public static final int peertube_instance_list_key = 2131952269;

    /**
     * value for: peertube_instance_setup_key
     */
    public static final int peertube_instance_setup_key = 2131952270;

    /**
     * value for: peertube_instance_url_help
     */
    public static final int peertube_instance_url_help = 2131952271;

    /**
     * value for: peertube_instance_url_summary
     */
    public static final int peertube_instance_url_summary = 2131952272;

    /**
     * value for: peertube_instance_url_title
     */
    public static final int peertube_instance_url_title = 2131952273;

    /**
     * value for: peertube_selected_instance_key
     */
    public static final int peertube_selected_instance_key = 2131952274;

    /**
     * value for: permission_denied
     */
    public static final int permission_denied = 2131952275;

    /**
     * value for: play_all
     */
    public static final int play_all = 2131952276;

    /**
     * value for: play_audio
     */
    public static final int play_audio = 2131952277;

    /**
     * value for: play_btn_text
     */
    public static final int play_btn_text = 2131952278;

    /**
     * value for: play_queue_audio_settings
     */
    public static final int play_queue_audio_settings = 2131952279;

    /**
     * value for: play_queue_remove
     */
    public static final int play_queue_remove = 2131952280;

    /**
     * value for: play_queue_stream_detail
     */
    public static final int play_queue_stream_detail = 2131952281;

    /**
     * value for: play_with_kodi_title
     */
    public static final int play_with_kodi_title = 2131952282;

    /**
     * value for: playback_pitch
     */
    public static final int playback_pitch = 2131952284;

    /**
     * value for: playback_reset
     */
    public static final int playback_reset = 2131952285;

    /**
     * value for: playback_speed_control
     */
    public static final int playback_speed_control = 2131952286;

    /**
     * value for: playback_step
     */
    public static final int playback_step = 2131952287;

    /**
     * value for: playback_tempo
     */
    public static final int playback_tempo = 2131952288;

    /**
     * value for: player_gesture_controls_summary
     */
    public static final int player_gesture_controls_summary = 2131952289;

    /**
     * value for: player_gesture_controls_title
     */
    public static final int player_gesture_controls_title = 2131952290;

    /**
     * value for: player_recoverable_failure
     */
    public static final int player_recoverable_failure = 2131952291;

    /**
     * value for: player_stream_failure
     */
    public static final int player_stream_failure = 2131952292;

    /**
     * value for: player_unrecoverable_failure
     */
    public static final int player_unrecoverable_failure = 2131952293;

    /**
     * value for: playlist
     */
    public static final int playlist = 2131952294;

    /**
     * value for: playlist_add_stream_success
     */
    public static final int playlist_add_stream_success = 2131952295;

    /**
     * value for: playlist_creation_success
     */
    public static final int playlist_creation_success = 2131952296;

    /**
     * value for: playlist_delete_failure
     */
    public static final int playlist_delete_failure = 2131952297;

    /**
     * value for: playlist_name_input
     */
    public static final int playlist_name_input = 2131952298;

    /**
     * value for: playlist_no_uploader
     */
    public static final int playlist_no_uploader = 2131952299;

    /**
     * value for: playlist_thumbnail_change_success
     */
    public static final int playlist_thumbnail_change_success = 2131952300;

    /**
     * value for: playlists
     */
    public static final int playlists = 2131952301;

    /**
     * value for: popup_mode_share_menu_title
     */
    public static final int popup_mode_share_menu_title = 2131952306;

    /**
     * value for: popup_player
     */
    public static final int popup_player = 2131952307;

    /**
     * value for: popup_player_key
     */
    public static final int popup_player_key = 2131952308;

    /**
     * value for: popup_playing_append
     */
    public static final int popup_playing_append = 2131952309;

    /**
     * value for: popup_playing_toast
     */
    public static final int popup_playing_toast = 2131952310;

    /**
     * value for: popup_remember_size_pos_key
     */
    public static final int popup_remember_size_pos_key = 2131952311;

    /**
     * value for: popup_remember_size_pos_summary
     */
    public static final int popup_remember_size_pos_summary = 2131952312;

    /**
     * value for: popup_remember_size_pos_title
     */
    public static final int popup_remember_size_pos_title = 2131952313;

    /**
     * value for: popup_resizing_indicator_title
     */
    public static final int popup_resizing_indicator_title = 2131952314;

    /**
     * value for: post_processing
     */
    public static final int post_processing = 2131952315;

    /**
     * value for: preferred_open_action_default
     */
    public static final int preferred_open_action_default = 2131952316;

    /**
     * value for: preferred_open_action_key
     */
    public static final int preferred_open_action_key = 2131952317;

    /**
     * value for: preferred_open_action_last_selected_key
     */
    public static final int preferred_open_action_last_selected_key = 2131952318;

    /**
     * value for: preferred_open_action_settings_summary
     */
    public static final int preferred_open_action_settings_summary = 2131952319;

    /**
     * value for: preferred_open_action_settings_title
     */
    public static final int preferred_open_action_settings_title = 2131952320;

    /**
     * value for: preferred_open_action_share_menu_title
     */
    public static final int preferred_open_action_share_menu_title = 2131952321;

    /**
     * value for: preferred_player_fetcher_notification_message
     */
    public static final int preferred_player_fetcher_notification_message = 2131952322;

    /**
     * value for: preferred_player_fetcher_notification_title
     */
    public static final int preferred_player_fetcher_notification_title = 2131952323;

    /**
     * value for: previous_export
     */
    public static final int previous_export = 2131952324;

    /**
     * value for: privacy_policy_encouragement
     */
    public static final int privacy_policy_encouragement = 2131952325;

    /**
     * value for: privacy_policy_title
     */
    public static final int privacy_policy_title = 2131952326;

    /**
     * value for: privacy_policy_url
     */
    public static final int privacy_policy_url = 2131952327;

    /**
     * value for: queued
     */
    public static final int queued = 2131952330;

    /**
     * value for: reCaptcha_title
     */
    public static final int reCaptcha_title = 2131952333;

    /**
     * value for: reCaptchaActivity
     */
    public static final int reCaptchaActivity = 2131952332;

    /**
     * value for: read_full_license
     */
    public static final int read_full_license = 2131952334;

    /**
     * value for: read_privacy_policy
     */
    public static final int read_privacy_policy = 2131952335;

    /**
     * value for: recaptcha_request_toast
     */
    public static final int recaptcha_request_toast = 2131952336;

    /**
     * value for: recently_added
     */
    public static final int recently_added = 2131952337;

    /**
     * value for: recovering
     */
    public static final int recovering = 2131952338;

    /**
     * value for: refresh
     */
    public static final int refresh = 2131952339;

    /**
     * value for: rename
     */
    public static final int rename = 2131952340;

    /**
     * value for: rename_playlist
     */
    public static final int rename_playlist = 2131952341;

    /**
     * value for: report_error
     */
    public static final int report_error = 2131952342;

    /**
     * value for: resize_fill
     */
    public static final int resize_fill = 2131952343;

    /**
     * value for: resize_fit
     */
    public static final int resize_fit = 2131952344;

    /**
     * value for: resize_zoom
     */
    public static final int resize_zoom = 2131952345;

    /**
     * value for: restore_defaults
     */
    public static final int restore_defaults = 2131952346;

    /**
     * value for: restore_defaults_confirmation
     */
    public static final int restore_defaults_confirmation = 2131952347;

    /**
     * value for: resume_on_audio_focus_gain_key
     */
    public static final int resume_on_audio_focus_gain_key = 2131952348;

    /**
     * value for: resume_on_audio_focus_gain_summary
     */
    public static final int resume_on_audio_focus_gain_summary = 2131952349;

    /**
     * value for: resume_on_audio_focus_gain_title
     */
    public static final int resume_on_audio_focus_gain_title = 2131952350;

    /**
     * value for: retry
     */
    public static final int retry = 2131952351;

    /**
     * value for: rss_button_title
     */
    public static final int rss_button_title = 2131952353;

    /**
     * value for: saved_tabs_invalid_json
     */
    public static final int saved_tabs_invalid_json = 2131952362;

    /**
     * value for: saved_tabs_key
     */
    public static final int saved_tabs_key = 2131952363;

    /**
     * value for: screen_brightness_key
     */
    public static final int screen_brightness_key = 2131952364;

    /**
     * value for: screen_brightness_timestamp_key
     */
    public static final int screen_brightness_timestamp_key = 2131952365;

    /**
     * value for: screen_rotation
     */
    public static final int screen_rotation = 2131952366;

    /**
     * value for: search
     */
    public static final int search = 2131952367;

    /**
     * value for: search_history_deleted
     */
    public static final int search_history_deleted = 2131952368;

    /**
     * value for: search_no_results
     */
    public static final int search_no_results = 2131952370;

    /**
     * value for: seek_duration_default_value
     */
    public static final int seek_duration_default_value = 2131952371;

    /**
     * value for: seek_duration_key
     */
    public static final int seek_duration_key = 2131952372;

    /**
     * value for: seek_duration_title
     */
    public static final int seek_duration_title = 2131952373;

    /**
     * value for: select_a_channel
     */
    public static final int select_a_channel = 2131952374;

    /**
     * value for: select_a_kiosk
     */
    public static final int select_a_kiosk = 2131952375;

    /**
     * value for: selection
     */
    public static final int selection = 2131952376;

    /**
     * value for: service_kiosk_string
     */
    public static final int service_kiosk_string = 2131952377;

    /**
     * value for: service_title
     */
    public static final int service_title = 2131952378;

    /**
     * value for: set_as_playlist_thumbnail
     */
    public static final int set_as_playlist_thumbnail = 2131952379;

    /**
     * value for: settings
     */
    public static final int settings = 2131952380;

    /**
     * value for: settings_category_appearance_title
     */
    public static final int settings_category_appearance_title = 2131952381;

    /**
     * value for: settings_category_clear_data_title
     */
    public static final int settings_category_clear_data_title = 2131952382;

    /**
     * value for: settings_category_debug_title
     */
    public static final int settings_category_debug_title = 2131952383;

    /**
     * value for: settings_category_downloads_title
     */
    public static final int settings_category_downloads_title = 2131952384;

    /**
     * value for: settings_category_history_title
     */
    public static final int settings_category_history_title = 2131952385;

    /**
     * value for: settings_category_other_title
     */
    public static final int settings_category_other_title = 2131952386;

    /**
     * value for: settings_category_player_behavior_title
     */
    public static final int settings_category_player_behavior_title = 2131952387;

    /**
     * value for: settings_category_player_title
     */
    public static final int settings_category_player_title = 2131952388;

    /**
     * value for: settings_category_popup_title
     */
    public static final int settings_category_popup_title = 2131952389;

    /**
     * value for: settings_category_updates_title
     */
    public static final int settings_category_updates_title = 2131952390;

    /**
     * value for: settings_category_video_audio_title
     */
    public static final int settings_category_video_audio_title = 2131952391;

    /**
     * value for: settings_file_charset_key
     */
    public static final int settings_file_charset_key = 2131952392;

    /**
     * value for: settings_file_charset_title
     */
    public static final int settings_file_charset_title = 2131952393;

    /**
     * value for: settings_file_replacement_character_default_value
     */
    public static final int settings_file_replacement_character_default_value = 2131952394;

    /**
     * value for: settings_file_replacement_character_key
     */
    public static final int settings_file_replacement_character_key = 2131952395;

    /**
     * value for: settings_file_replacement_character_summary
     */
    public static final int settings_file_replacement_character_summary = 2131952396;

    /**
     * value for: settings_file_replacement_character_title
     */
    public static final int settings_file_replacement_character_title = 2131952397;

    /**
     * value for: sha1
     */
    public static final int sha1 = 2131952399;

    /**
     * value for: share
     */
    public static final int share = 2131952400;

    /**
     * value for: share_dialog_title
     */
    public static final int share_dialog_title = 2131952401;

    /**
     * value for: short_billion
     */
    public static final int short_billion = 2131952403;

    /**
     * value for: short_million
     */
    public static final int short_million = 2131952404;

    /**
     * value for: short_thousand
     */
    public static final int short_thousand = 2131952405;

    /**
     * value for: show_age_restricted_content
     */
    public static final int show_age_restricted_content = 2131952406;

    /**
     * value for: show_age_restricted_content_title
     */
    public static final int show_age_restricted_content_title = 2131952407;

    /**
     * value for: show_comments_key
     */
    public static final int show_comments_key = 2131952408;

    /**
     * value for: show_comments_summary
     */
    public static final int show_comments_summary = 2131952409;

    /**
     * value for: show_comments_title
     */
    public static final int show_comments_title = 2131952410;

    /**
     * value for: show_error
     */
    public static final int show_error = 2131952411;

    /**
     * value for: show_higher_resolutions_key
     */
    public static final int show_higher_resolutions_key = 2131952412;

    /**
     * value for: show_higher_resolutions_summary
     */
    public static final int show_higher_resolutions_summary = 2131952413;

    /**
     * value for: show_higher_resolutions_title
     */
    public static final int show_higher_resolutions_title = 2131952414;

    /**
     * value for: show_hold_to_append_key
     */
    public static final int show_hold_to_append_key = 2131952415;

    /**
     * value for: show_hold_to_append_summary
     */
    public static final int show_hold_to_append_summary = 2131952416;

    /**
     * value for: show_hold_to_append_title
     */
    public static final int show_hold_to_append_title = 2131952417;

    /**
     * value for: show_info
     */
    public static final int show_info = 2131952418;

    /**
     * value for: show_info_key
     */
    public static final int show_info_key = 2131952419;

    /**
     * value for: show_next_and_similar_title
     */
    public static final int show_next_and_similar_title = 2131952420;

    /**
     * value for: show_next_video_key
     */
    public static final int show_next_video_key = 2131952421;

    /**
     * value for: show_original_time_ago_key
     */
    public static final int show_original_time_ago_key = 2131952422;

    /**
     * value for: show_original_time_ago_summary
     */
    public static final int show_original_time_ago_summary = 2131952423;

    /**
     * value for: show_original_time_ago_title
     */
    public static final int show_original_time_ago_title = 2131952424;

    /**
     * value for: show_play_with_kodi_key
     */
    public static final int show_play_with_kodi_key = 2131952425;

    /**
     * value for: show_play_with_kodi_summary
     */
    public static final int show_play_with_kodi_summary = 2131952426;

    /**
     * value for: show_play_with_kodi_title
     */
    public static final int show_play_with_kodi_title = 2131952427;

    /**
     * value for: show_search_suggestions_key
     */
    public static final int show_search_suggestions_key = 2131952428;

    /**
     * value for: show_search_suggestions_summary
     */
    public static final int show_search_suggestions_summary = 2131952429;

    /**
     * value for: show_search_suggestions_title
     */
    public static final int show_search_suggestions_title = 2131952430;

    /**
     * value for: skip_silence_checkbox
     */
    public static final int skip_silence_checkbox = 2131952431;

    /**
     * value for: sorry_string
     */
    public static final int sorry_string = 2131952433;

    /**
     * value for: soundcloud
     */
    public static final int soundcloud = 2131952434;

    /**
     * value for: start
     */
    public static final int start = 2131952436;

    /**
     * value for: start_accept_privacy_policy
     */
    public static final int start_accept_privacy_policy = 2131952437;

    /**
     * value for: start_downloads
     */
    public static final int start_downloads = 2131952438;

    /**
     * value for: start_here_on_background
     */
    public static final int start_here_on_background = 2131952439;

    /**
     * value for: start_here_on_main
     */
    public static final int start_here_on_main = 2131952440;

    /**
     * value for: start_here_on_popup
     */
    public static final int start_here_on_popup = 2131952441;

    /**
     * value for: stop
     */
    public static final int stop = 2131952443;

    /**
     * value for: storage_permission_denied
     */
    public static final int storage_permission_denied = 2131952444;

    /**
     * value for: storage_use_saf
     */
    public static final int storage_use_saf = 2131952445;

    /**
     * value for: stream_info_selected_tab_key
     */
    public static final int stream_info_selected_tab_key = 2131952446;

    /**
     * value for: subscribe_button_title
     */
    public static final int subscribe_button_title = 2131952448;

    /**
     * value for: subscribed_button_title
     */
    public static final int subscribed_button_title = 2131952449;

    /**
     * value for: subscribers_count_not_available
     */
    public static final int subscribers_count_not_available = 2131952450;

    /**
     * value for: subscription_change_failed
     */
    public static final int subscription_change_failed = 2131952451;

    /**
     * value for: subscription_page_summary
     */
    public static final int subscription_page_summary = 2131952452;

    /**
     * value for: subscription_update_failed
     */
    public static final int subscription_update_failed = 2131952453;

    /**
     * value for: subscriptions_export_unsuccessful
     */
    public static final int subscriptions_export_unsuccessful = 2131952454;

    /**
     * value for: subscriptions_import_unsuccessful
     */
    public static final int subscriptions_import_unsuccessful = 2131952455;

    /**
     * value for: switch_to_background
     */
    public static final int switch_to_background = 2131952457;

    /**
     * value for: switch_to_main
     */
    public static final int switch_to_main = 2131952458;

    /**
     * value for: switch_to_popup
     */
    public static final int switch_to_popup = 2131952459;

    /**
     * value for: switch_view
     */
    public static final int switch_view = 2131952460;

    /**
     * value for: tab_about
     */
    public static final int tab_about = 2131952461;

    /**
     * value for: tab_bookmarks
     */
    public static final int tab_bookmarks = 2131952462;

    /**
     * value for: tab_choose
     */
    public static final int tab_choose = 2131952463;

    /**
     * value for: tab_contributors
     */
    public static final int tab_contributors = 2131952464;

    /**
     * value for: tab_licenses
     */
    public static final int tab_licenses = 2131952465;

    /**
     * value for: tab_main
     */
    public static final int tab_main = 2131952466;

    /**
     * value for: tab_new
     */
    public static final int tab_new = 2131952467;

    /**
     * value for: tab_subscriptions
     */
    public static final int tab_subscriptions = 2131952468;

    /**
     * value for: theme_key
     */
    public static final int theme_key = 2131952476;

    /**
     * value for: theme_title
     */
    public static final int theme_title = 2131952477;

    /**
     * value for: thumbnail_cache_wipe_complete_notice
     */
    public static final int thumbnail_cache_wipe_complete_notice = 2131952478;

    /**
     * value for: title_activity_about
     */
    public static final int title_activity_about = 2131952482;

    /**
     * value for: title_activity_background_player
     */
    public static final int title_activity_background_player = 2131952484;

    /**
     * value for: title_activity_history
     */
    public static final int title_activity_history = 2131952485;

    /**
     * value for: title_activity_popup_player
     */
    public static final int title_activity_popup_player = 2131952487;

    /**
     * value for: title_history_search
     */
    public static final int title_history_search = 2131952489;

    /**
     * value for: title_history_view
     */
    public static final int title_history_view = 2131952490;

    /**
     * value for: title_last_played
     */
    public static final int title_last_played = 2131952491;

    /**
     * value for: title_licenses
     */
    public static final int title_licenses = 2131952492;

    /**
     * value for: title_most_played
     */
    public static final int title_most_played = 2131952493;

    /**
     * value for: toast_no_player
     */
    public static final int toast_no_player = 2131952494;

    /**
     * value for: toggle_orientation
     */
    public static final int toggle_orientation = 2131952495;

    /**
     * value for: top_50
     */
    public static final int top_50 = 2131952496;

    /**
     * value for: tracks
     */
    public static final int tracks = 2131952497;

    /**
     * value for: trending
     */
    public static final int trending = 2131952498;

    /**
     * value for: unbookmark_playlist
     */
    public static final int unbookmark_playlist = 2131952501;

    /**
     * value for: undo
     */
    public static final int undo = 2131952502;

    /**
     * value for: unhook_checkbox
     */
    public static final int unhook_checkbox = 2131952503;

    /**
     * value for: unknown_content
     */
    public static final int unknown_content = 2131952505;

    /**
     * value for: unsubscribe
     */
    public static final int unsubscribe = 2131952506;

    /**
     * value for: update_app_key
     */
    public static final int update_app_key = 2131952507;

    /**
     * value for: update_pref_screen_key
     */
    public static final int update_pref_screen_key = 2131952509;

    /**
     * value for: updates_setting_description
     */
    public static final int updates_setting_description = 2131952510;

    /**
     * value for: updates_setting_title
     */
    public static final int updates_setting_title = 2131952511;

    /**
     * value for: upload_date_text
     */
    public static final int upload_date_text = 2131952512;

    /**
     * value for: url_not_supported_toast
     */
    public static final int url_not_supported_toast = 2131952513;

    /**
     * value for: use_external_audio_player_key
     */
    public static final int use_external_audio_player_key = 2131952514;

    /**
     * value for: use_external_audio_player_title
     */
    public static final int use_external_audio_player_title = 2131952515;

    /**
     * value for: use_external_video_player_key
     */
    public static final int use_external_video_player_key = 2131952516;

    /**
     * value for: use_external_video_player_summary
     */
    public static final int use_external_video_player_summary = 2131952517;

    /**
     * value for: use_external_video_player_title
     */
    public static final int use_external_video_player_title = 2131952518;

    /**
     * value for: use_inexact_seek_key
     */
    public static final int use_inexact_seek_key = 2131952519;

    /**
     * value for: use_inexact_seek_summary
     */
    public static final int use_inexact_seek_summary = 2131952520;

    /**
     * value for: use_inexact_seek_title
     */
    public static final int use_inexact_seek_title = 2131952521;

    /**
     * value for: use_old_player_key
     */
    public static final int use_old_player_key = 2131952522;

    /**
     * value for: use_tor_key
     */
    public static final int use_tor_key = 2131952523;

    /**
     * value for: use_tor_summary
     */
    public static final int use_tor_summary = 2131952524;

    /**
     * value for: use_tor_title
     */
    public static final int use_tor_title = 2131952525;

    /**
     * value for: user_report
     */
    public static final int user_report = 2131952526;

    /**
     * value for: users
     */
    public static final int users = 2131952527;

    /**
     * value for: video
     */
    public static final int video = 2131952528;

    /**
     * value for: video_3gp_key
     */
    public static final int video_3gp_key = 2131952529;

    /**
     * value for: video_is_age_restricted
     */
    public static final int video_is_age_restricted = 2131952530;

    /**
     * value for: video_mp4_key
     */
    public static final int video_mp4_key = 2131952531;

    /**
     * value for: video_player
     */
    public static final int video_player = 2131952532;

    /**
     * value for: video_player_key
     */
    public static final int video_player_key = 2131952533;

    /**
     * value for: video_streams_empty
     */
    public static final int video_streams_empty = 2131952534;

    /**
     * value for: video_webm_key
     */
    public static final int video_webm_key = 2131952535;

    /**
     * value for: videos
     */
    public static final int videos = 2131952536;

    /**
     * value for: view
     */
    public static final int view = 2131952537;

    /**
     * value for: view_count_text
     */
    public static final int view_count_text = 2131952538;

    /**
     * value for: view_on_github
     */
    public static final int view_on_github = 2131952539;

    /**
     * value for: volume_gesture_control_key
     */
    public static final int volume_gesture_control_key = 2131952540;

    /**
     * value for: volume_gesture_control_summary
     */
    public static final int volume_gesture_control_summary = 2131952541;

    /**
     * value for: volume_gesture_control_title
     */
    public static final int volume_gesture_control_title = 2131952542;

    /**
     * value for: watch_history_deleted
     */
    public static final int watch_history_deleted = 2131952543;

    /**
     * value for: watch_history_states_deleted
     */
    public static final int watch_history_states_deleted = 2131952544;

    /**
     * value for: website_encouragement
     */
    public static final int website_encouragement = 2131952546;

    /**
     * value for: website_title
     */
    public static final int website_title = 2131952547;

    /**
     * value for: website_url
     */
    public static final int website_url = 2131952548;

    /**
     * value for: what_device_headline
     */
    public static final int what_device_headline = 2131952549;

    /**
     * value for: what_happened_headline
     */
    public static final int what_happened_headline = 2131952550;

    /**
     * value for: yes
     */
    public static final int yes = 2131952557;

    /**
     * value for: your_comment
     */
    public static final int your_comment = 2131952559;

    /**
     * value for: youtube
     */
    public static final int youtube = 2131952560;

    /**
     * value for: youtube_signature_decryption_error
     */
    public static final int youtube_signature_decryption_error = 2131952561;
}
