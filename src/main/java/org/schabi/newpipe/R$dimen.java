package org.schabi.newpipe;

/**
 * Handles for dimension resources, with the upper half 0x7F07. activity_horizontal_margin is
 * 2131165263 = 0x7F07004F and video_item_search_uploader_text_size is 2131165583 = 0x7F07018F.
 */
public final class R$dimen {

    /**
     * Private constructor: no instances, static fields only.
     */
    private R$dimen() {
    }

    /**
     * value for: activity_horizontal_margin
     */
    public static final int activity_horizontal_margin = 2131165263;

    /**
     * value for: activity_vertical_margin
     */
    public static final int activity_vertical_margin = 2131165264;

    /**
     * value for: app_bar_height
     */
    public static final int app_bar_height = 2131165265;

    /**
     * value for: appbar_padding_top
     */
    public static final int appbar_padding_top = 2131165267;

    /**
     * value for: channel_avatar_size
     */
    public static final int channel_avatar_size = 2131165279;

    /**
     * value for: channel_item_description_to_details_margin
     */
    public static final int channel_item_description_to_details_margin = 2131165280;

    /**
     * value for: channel_item_detail_title_text_size
     */
    public static final int channel_item_detail_title_text_size = 2131165281;

    /**
     * value for: channel_rss_title_size
     */
    public static final int channel_rss_title_size = 2131165282;

    /**
     * value for: channel_subscribers_text_size
     */
    public static final int channel_subscribers_text_size = 2131165283;

    /**
     * value for: comment_item_content_text_size
     */
    public static final int comment_item_content_text_size = 2131165285;

    /**
     * value for: comment_item_title_text_size
     */
    public static final int comment_item_title_text_size = 2131165286;

    /**
     * value for: fab_margin
     */
    public static final int fab_margin = 2131165347;

    /**
     * value for: file_picker_items_text_size
     */
    public static final int file_picker_items_text_size = 2131165351;

    /**
     * value for: header_footer_text_size
     */
    public static final int header_footer_text_size = 2131165387;

    /**
     * value for: kiosk_title_text_size
     */
    public static final int kiosk_title_text_size = 2131165398;

    /**
     * value for: play_queue_thumbnail_height
     */
    public static final int play_queue_thumbnail_height = 2131165518;

    /**
     * value for: play_queue_thumbnail_width
     */
    public static final int play_queue_thumbnail_width = 2131165519;

    /**
     * value for: playlist_ctrl_height
     */
    public static final int playlist_ctrl_height = 2131165520;

    /**
     * value for: playlist_ctrl_seperator_margin
     */
    public static final int playlist_ctrl_seperator_margin = 2131165521;

    /**
     * value for: playlist_detail_subtext_size
     */
    public static final int playlist_detail_subtext_size = 2131165522;

    /**
     * value for: playlist_detail_title_text_size
     */
    public static final int playlist_detail_title_text_size = 2131165523;

    /**
     * value for: playlist_detail_uploader_image_size
     */
    public static final int playlist_detail_uploader_image_size = 2131165524;

    /**
     * value for: playlist_detail_uploader_layout_height
     */
    public static final int playlist_detail_uploader_layout_height = 2131165525;

    /**
     * value for: playlist_item_thumbnail_height
     */
    public static final int playlist_item_thumbnail_height = 2131165526;

    /**
     * value for: playlist_item_thumbnail_stream_count_width
     */
    public static final int playlist_item_thumbnail_stream_count_width = 2131165527;

    /**
     * value for: playlist_item_thumbnail_width
     */
    public static final int playlist_item_thumbnail_width = 2131165528;

    /**
     * value for: playlist_item_title_text_size
     */
    public static final int playlist_item_title_text_size = 2131165529;

    /**
     * value for: popup_default_width
     */
    public static final int popup_default_width = 2131165530;

    /**
     * value for: popup_minimum_width
     */
    public static final int popup_minimum_width = 2131165531;

    /**
     * value for: software_component_item_padding
     */
    public static final int software_component_item_padding = 2131165535;

    /**
     * value for: subscription_import_export_item_height
     */
    public static final int subscription_import_export_item_height = 2131165536;

    /**
     * value for: subscription_import_export_item_icon_margin
     */
    public static final int subscription_import_export_item_icon_margin = 2131165537;

    /**
     * value for: subscription_import_export_item_icon_size
     */
    public static final int subscription_import_export_item_icon_size = 2131165538;

    /**
     * value for: text_margin
     */
    public static final int text_margin = 2131165543;

    /**
     * value for: video_item_detail_description_text_size
     */
    public static final int video_item_detail_description_text_size = 2131165553;

    /**
     * value for: video_item_detail_description_to_details_margin
     */
    public static final int video_item_detail_description_to_details_margin = 2131165554;

    /**
     * value for: video_item_detail_error_panel_margin
     */
    public static final int video_item_detail_error_panel_margin = 2131165555;

    /**
     * value for: video_item_detail_like_image_height
     */
    public static final int video_item_detail_like_image_height = 2131165556;

    /**
     * value for: video_item_detail_like_image_width
     */
    public static final int video_item_detail_like_image_width = 2131165557;

    /**
     * value for: video_item_detail_like_margin
     */
    public static final int video_item_detail_like_margin = 2131165558;

    /**
     * value for: video_item_detail_likes_text_size
     */
    public static final int video_item_detail_likes_text_size = 2131165559;

    /**
     * value for: video_item_detail_next_text_size
     */
    public static final int video_item_detail_next_text_size = 2131165560;

    /**
     * value for: video_item_detail_title_text_size
     */
    public static final int video_item_detail_title_text_size = 2131165561;

    /**
     * value for: video_item_detail_upload_date_text_size
     */
    public static final int video_item_detail_upload_date_text_size = 2131165562;

    /**
     * value for: video_item_detail_uploader_image_size
     */
    public static final int video_item_detail_uploader_image_size = 2131165563;

    /**
     * value for: video_item_detail_uploader_text_size
     */
    public static final int video_item_detail_uploader_text_size = 2131165564;

    /**
     * value for: video_item_detail_views_text_size
     */
    public static final int video_item_detail_views_text_size = 2131165565;

    /**
     * value for: video_item_grid_thumbnail_image_height
     */
    public static final int video_item_grid_thumbnail_image_height = 2131165566;

    /**
     * value for: video_item_grid_thumbnail_image_width
     */
    public static final int video_item_grid_thumbnail_image_width = 2131165567;

    /**
     * value for: video_item_search_card_horizontal_margin
     */
    public static final int video_item_search_card_horizontal_margin = 2131165568;

    /**
     * value for: video_item_search_card_padding
     */
    public static final int video_item_search_card_padding = 2131165569;

    /**
     * value for: video_item_search_card_radius
     */
    public static final int video_item_search_card_radius = 2131165570;

    /**
     * value for: video_item_search_card_vertical_margin
     */
    public static final int video_item_search_card_vertical_margin = 2131165571;

    /**
     * value for: video_item_search_duration_horizontal_padding
     */
    public static final int video_item_search_duration_horizontal_padding = 2131165572;

    /**
     * value for: video_item_search_duration_margin
     */
    public static final int video_item_search_duration_margin = 2131165573;

    /**
     * value for: video_item_search_duration_text_size
     */
    public static final int video_item_search_duration_text_size = 2131165574;

    /**
     * value for: video_item_search_duration_vertical_padding
     */
    public static final int video_item_search_duration_vertical_padding = 2131165575;

    /**
     * value for: video_item_search_height
     */
    public static final int video_item_search_height = 2131165576;

    /**
     * value for: video_item_search_image_right_margin
     */
    public static final int video_item_search_image_right_margin = 2131165577;

    /**
     * value for: video_item_search_padding
     */
    public static final int video_item_search_padding = 2131165578;

    /**
     * value for: video_item_search_thumbnail_image_height
     */
    public static final int video_item_search_thumbnail_image_height = 2131165579;

    /**
     * value for: video_item_search_thumbnail_image_width
     */
    public static final int video_item_search_thumbnail_image_width = 2131165580;

    /**
     * value for: video_item_search_title_text_size
     */
    public static final int video_item_search_title_text_size = 2131165581;

    /**
     * value for: video_item_search_upload_date_text_size
     */
    public static final int video_item_search_upload_date_text_size = 2131165582;

    /**
     * value for: video_item_search_uploader_text_size
     */
    public static final int video_item_search_uploader_text_size = 2131165583;
}
