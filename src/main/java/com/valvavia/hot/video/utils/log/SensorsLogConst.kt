/*
 * Names the property keys and task identifiers that the logging code writes into analytics events.
 * EventKeys holds JSON key strings, and only its var entries are visible outside it.
 * SensorLogHandler reads TASK_NAME, PAGE_URL and IS_START_NEW from EventKeys. Tasks pairs each
 * task constant with the string sent as task_name, which HandleTask reads through str.
 */
package com.valvavia.hot.video.utils.log

object SensorsLogConst {

    /**
     * The public keys are var, so module code can reassign one, and every event built after that
     * uses the new key name.
     */
    internal object EventKeys {
        var APP_VERSION_NAME = "app_version_name"

        var APP_VERSION_CODE = "app_version_code"

        var ACCOUNT_ID = "account_id"

        private val CLIENT_FIRST_SOURCE = "client_first_source"

        private val CLIENT_LAST_SOURCE = "client_last_source"

        private val TITLE = "title"

        private val ID = "identity"

        private val POSITION = "position"

        private val EXTRA = "extra"

        private val COOKIES = "cookies"

        private val REFER = "refer"

        private val PATH = "path"

        private val IP = "ip"

        private val TYPE = "type"

        private val URL = "url"

        private val MESSAGE = "message"

        private val EMAIL = "email"

        private val NAME = "name"

        private val LAUNCH_SOURCE = "launch_source"

        private val LAUNCH_ACTION = "launch_action"

        private val LAUNCH_ACTIVITY = "launch_activity"

        private val LAUNCH_DATA = "launch_data"

        /**
         * Set on each launch event to 1 or 0.
         */
        var IS_START_NEW = "is_start_new"

        /**
         * Written only for page-show events built from a bare URL string; page-show events given a
         * JSONObject carry whatever keys the caller put in.
         */
        var PAGE_URL = "page_url"

        private val PAGE_URL_PARAMETER = "page_url_parameter"

        private val FROM_PAGE_URL = "from_page_url"

        private val FROM_PAGE_URL_PARAMETER = "from_page_url_parameter"

        private val ELEMENT_TYPE = "element_type"

        private val ELEMENT_TITLE = "element_title"

        private val ELEMENT_ID = "element_id"

        private val ELEMENT_INDEX = "element_index"

        private val ELEMENT_TAG = "element_tag"

        var CLICK_NAME = "click_name"

        var CLICK_ACTION = "click_action"

        private val CLICK_ACTION_URL = "click_action_url"

        var CLICK_ELEMENT = "click_element"

        var P_PRODUCT = "p_product"

        /**
         * Every TASK event carries this key, set to the str of the Tasks constant passed to
         * handleTask.
         */
        var TASK_NAME = "task_name"

        private val TASK_ACTION = "task_action"

        var TASK_RESULT = "task_result"

        var TASK_STATUS = "task_status"

        private val TASK_ID = "task_id"

        private val START_TIME = "start_time"

        private val END_TIME = "end_time"

        private val DURATION_TIME = "duration_time"

        private val VIDEO_ID = "video_id"

        private val VIDEO_TITLE = "video_title"

        private val PLAY_ID = "play_id"

        private val PLAY_URL = "play_url"

        private val PLAYER_TYPE = "player_type"

        private val PLAYER_TARGET_TYPE = "player_target_type"

        private val PLAY_FRAMEWORK_ERROR_CODE = "framework_error"

        private val PLAY_IMPL_ERROR_CODE = "impl_error"

        private val PLAY_RATE = "play_rate"

        private val PLAYER_CDN_INFO = "player_cdn_info"

        private val PLAYER_ONLINE_URL = "player_online_url"

        private val VIDEO_DURATION = "video_duration"

        private val VIDEO_PLAYER_DURATION_DIFFERENCE = "video_player_duration_difference"

        private val AUTHOR_ID = "author_id"

        private val BAND_WIDTH_STATE = "band_width_state"

        private val BAND_WIDTH_VALUE = "band_width_value"

        private val IMAGE_URL = "image_url"

        private val IS_PREFETCH = "is_prefetch"

        private val CELLULAR_NOTIFICATION = "cellular_notification"

        private val DAILY_PUSH = "daily_push"

        private val WIFI_AUTO_PLAY = "wifi_auto_play"

        private val AUTO_TRANSLATE = "auto_translate"

        private val INTERNAL_CACHE = "internal_cache"

        private val DOWNLOAD_RESULT = "download_result"

        private val DOWNLOAD_URL = "download_url"

        private val ACTUAL_URL = "actual_url"

        private val VERIFY_TYPE = "verify_type"

        private val MESSAGE_DIGEST = "message_digest"

        private val TRACK_INFO = "track_info"

        private val TOTAL_SIZE = "total_size"

        private val DOWNLOAD_SIZE = "download_size"

        private val ORGNIZATION = "orgnization"

        private val AUTO_DOWNLOAD = "auto_download"

        private val ENABLE_NOTIFICATION = "enable_notification"

        private val ALERT_MOBILE_NETWORK = "alert_mobile_network"

        private val CAN_SWITCH_RETRY_URL = "can_switch_retry_url"

        private val MULTI_CDN_URL_COUNT = "multi_cdn_url_count"

        private val HOST_NAME = "host_name"

        private val ADDRESSES = "addresses"

        private val TEST_HOSTS = arrayOf("203.0.113.14", "baidu.com", "content.example", "analytics.example")
    }

    /**
     * The server receives str, not the constant's name, and the two can differ: SETTING_STATE
     * sends "settings_state". Renaming a constant leaves reported data unchanged, but editing a
     * str changes the task name seen in analytics.
     */
    enum class Tasks private constructor(val str: String) {
        LANDING_DURATION("landing_duration"),
        RED_ENVELOPE("red_envelope"),
        REQUEST_HOMETAB("request_hometab"),
        VIDEO_REQUEST_TIME("video_request_time"),
        HORIZONTAL_SLIDE("horizontal_slide"),
        VERTICAL_SLIDE("vertical_slide"),
        PARSE_URL("parse_url"),
        REQUEST_PLAYURL("request_playurl"),
        AD_REQUEST_TIME("ad_request_time"),
        BET_WELCOME_POP("bet_welcome_pop"),
        ADCONFIG_REQUEST_TIME("adconfig_request_time"),
        PLAYER("player"),
        /**
         * Used by logApiRequestTime, whose events carry cost_time alongside task_name.
         */
        REQUEST_TIME_LOG("request_time_log"),
        DOWNLOAD_FAILED("download_failed"),
        PLAYER_NEW("player_new"),
        DOWNLOAD("download"),
        WAITING_TIME("waiting_time"),
        PLAYER_CHANGE_DECODER("player_change_decoder"),
        MARKET_GRADE_GUIDE("market_grade_guide"),
        REGULAR_NOTIFICATION("regular_notification"),
        IRREGULAR_NOTIFICATION("irregular_notification"),
        SHOW_NOTIFICATION("show_notification"),
        VIDEO_ASYNC_DESTROY_TIME("video_async_destroy_time"),
        VIDEO_DOWNLOAD("video_download"),
        SEND_AD_TRACK("send_ad_track"),
        LOGIN("login"),
        FEEDBACK("feedback"),
        CONTRIBUTE("contribute"),
        SETTING_STATE("settings_state"),
        API_REQUEST_TIME("api_request_time"),
        BEHAVIOR_REQUEST_TIME("behavior_request_time"),
        VIDEO_REQUEST_ERROR("video_request_error"),
        JOB_SERVICE_START("job_service_start"),
        LOCAL_DNS_LOOK_UP_ERROR("local_dns_look_up_error"),
        CAPTION_PARSE_ERROR("caption_parse_error"),
        SWITCH("switch"),
        REFRESH_SELECTED_NOTIFICATION("refresh_selected_notification"),
        CLICK_REFRESH_SELECTED_NOTIFICATION("click_refresh_selected_notification"),
        MANUAL_REFRESH("manual_refresh"),
        DISCOVERY_BUBBLE("discovery_bubble"),
        NOTIFICATION_BUBBLE("notification_bubble"),
        INFO("info")
    }
}
