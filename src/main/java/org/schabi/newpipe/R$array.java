package org.schabi.newpipe;

/**
 * Handles for array resources. This class has 26 fields that run without a gap from 2130903040
 * (0x7F030000) to 2130903065 (0x7F030019).
 */
public final class R$array {

    /**
     * Private and empty so no instance can be made. Only the static constants are meant to be
     * used.
     */
    private R$array() {
    }

    /**
     * value for: audio_format_description_list
     */
    public static final int audio_format_description_list = 2130903040;

    /**
     * value for: audio_format_values_list
     */
    public static final int audio_format_values_list = 2130903041;

    /**
     * value for: country_codes
     */
    public static final int country_codes = 2130903042;

    /**
     * value for: country_names
     */
    public static final int country_names = 2130903043;

    /**
     * value for: downloads_maximum_retry_list
     */
    public static final int downloads_maximum_retry_list = 2130903044;

    /**
     * value for: language_codes
     */
    public static final int language_codes = 2130903045;

    /**
     * value for: language_names
     */
    public static final int language_names = 2130903046;

    /**
     * value for: limit_data_usage_description_list
     */
    public static final int limit_data_usage_description_list = 2130903047;

    /**
     * value for: limit_data_usage_values_list
     */
    public static final int limit_data_usage_values_list = 2130903048;

    /**
     * value for: list_view_mode_description
     */
    public static final int list_view_mode_description = 2130903049;

    /**
     * value for: list_view_mode_values
     */
    public static final int list_view_mode_values = 2130903050;

    /**
     * value for: minimize_on_exit_action_description
     */
    public static final int minimize_on_exit_action_description = 2130903051;

    /**
     * value for: minimize_on_exit_action_key
     */
    public static final int minimize_on_exit_action_key = 2130903052;

    /**
     * value for: preferred_open_action_description_list
     */
    public static final int preferred_open_action_description_list = 2130903053;

    /**
     * value for: preferred_open_action_values_list
     */
    public static final int preferred_open_action_values_list = 2130903054;

    /**
     * value for: resolution_list_description
     */
    public static final int resolution_list_description = 2130903055;

    /**
     * value for: resolution_list_values
     */
    public static final int resolution_list_values = 2130903056;

    /**
     * value for: seek_duration_description
     */
    public static final int seek_duration_description = 2130903057;

    /**
     * value for: seek_duration_value
     */
    public static final int seek_duration_value = 2130903058;

    /**
     * value for: service_list
     */
    public static final int service_list = 2130903059;

    /**
     * value for: settings_filename_charset
     */
    public static final int settings_filename_charset = 2130903060;

    /**
     * value for: settings_filename_charset_name
     */
    public static final int settings_filename_charset_name = 2130903061;

    /**
     * value for: theme_description_list
     */
    public static final int theme_description_list = 2130903062;

    /**
     * value for: theme_values_list
     */
    public static final int theme_values_list = 2130903063;

    /**
     * value for: video_format_description_list
     */
    public static final int video_format_description_list = 2130903064;

    /**
     * value for: video_format_values_list
     */
    public static final int video_format_values_list = 2130903065;
}
