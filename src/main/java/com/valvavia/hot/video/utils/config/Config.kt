/*
 * Config gathers preference-key strings, download state codes and a download folder path, and puts
 * indexed get and set operators over the app's default SharedPreferences. Every value is stored as
 * a string. Booleans are written with toString and read back with parseBoolean. Writes go through
 * SharePrefSubmitor, which applies them or commits them off the calling thread. The preferences
 * object is fetched from App.getInstance() on first use, so the App instance must exist before any
 * get or set runs.
 */
package com.valvavia.hot.video.utils.config

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Environment
import android.preference.PreferenceManager

import com.valvavia.hot.video.App
import com.valvavia.hot.video.utils.SPUtils

object Config {

    private val AD_FOLLOW_RECOMMEND = "svwds"
    private val AD_FOLLOW_RECOMMEND_GOOGLE = "sfwds"
    private val AD_FORYOU_RECOMMEND = "f2sf"
    val AD_LAND = "sfsf2sfsfsf"
    private val AD_LAND_GOOGLE = "scsgego"
    private val AD_PROVIDER = "sdfscw"
    private val ASSETS_CHANNEL_FILE_NAME = "channel.mf"
    val CHECK_AUTHORDETAIL_ANIMATION = "rootViewSF"
    private val CHECK_IN_TASK = "fsfsfsfsfsf"
    val CHECK_PROGRESS = "sdfsdgw"
    private val CONVERTED = "fwfwfgwfwefwf"
    private val DEFAULT_CHANNEL = "wandoujia_debug"
    /**
     * Download states START 1, PAUSE 2, FINISH 3 and DOWNLOADING 4 are separate Int constants, so
     * callers compare them with plain equality.
     */
    val DOWNLOADING = 4
    val DOWNLOAD_PATH: String
    private val DOWNLOAD_PAGE_TASK = "fwfwfwfsdfsdf"
    private val DOWNLOAD_TASK = "WFWFW"

    val FINISH = 3
    private val FOLLOW_TASK = "fwfsfsf"
    private val FORYOU_TASK = "fwfsgwd"
    private val FOLLOW_PAGE_TASK = "fwgsd"
    private val FEEDBACK_TASK = "fwfsgdcw"
    val FUTURE_TASK = "wfgsd"
    private val KEY_FIRST_CHANNEL = "first_channel"
    val LIMIT_CODE = 429

    /**
     * Read once, when Config is first touched. A later change to the flag stored under
     * SharedConfig.IS_DEBUG is not seen by this value until the process restarts.
     */
    val IS_DEBUG = SPUtils.getInstance().getBoolean(SharedConfig.IS_DEBUG, false)
    val LOAD_AUTHOR_AD = "swgsd"
    val LOAD_SEARCH_AD = "sgfsdf"
    val M_AD_LAND = "wsvwff"
    private val MMMMM = "vswd"
    val NEW_SHOW_BET = "betpi"
    val NEW_USER_CONFIG = "sdfwv"

    val NUM_NUM = "fwfsdfwfsdfsd"
    val PAUSE = 2
    val PROGRESS_ANIMATION = "sdgswdsd"

    private val REMAIN = "fwf"
    private val SEARCH_TASK = "fwfvsdfsdf"
    private val SEARCH_TIMES = "sdeg"
    private val SHOULD_SHOW_FIRST_ANIMATE = "sdfwdsvsd"
    val SHOW_FRESH_COINS_POPU = "2sgs"
    val SHOW_FRESH_COINS_POPU_TIME = "wtse"
    private val SHOW_HORIZONTAL = "wgsdfw"
    val SHOW_HORIZONTAL_PLAY = "sfwfwfs"
    val SHOW_RATE_US = "SHOW_RATE_US"
    val SHOW_SHOW_LEFT_PER_ROUND = "SHOW_SHOW_LEFT_PER_ROUND"

    val SHOW_SWIPE_WITH_PROGRESS = "wgcs"
    val SIGN_REWARD = "sdfsdfs"
    val START = 1
    val VERTICAL_TIME = "wgd"
    private var sharedPreferences: SharedPreferences? = null

    init {
        // Built once at object initialization. For example, if external storage is
        // /storage/emulated/0, DOWNLOAD_PATH becomes /storage/emulated/0/download/chosen/download.
        val path = Environment.getExternalStorageDirectory().toString()
        DOWNLOAD_PATH = "$path/download/chosen/download"
    }

    val preferences: SharedPreferences?
        @Synchronized
        get() {
            if (sharedPreferences == null) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance())
            }
            return sharedPreferences
        }

    @SuppressLint("CommitPrefEdits")
    operator fun set(key: String, value: String?) {
        // The editor is handed to SharePrefSubmitor instead of being committed here. Below API 9
        // the commit runs on a background thread, so a get straight after this may still return
        // the old value.
        val editor = preferences!!.edit()
        editor.putString(key, value)
        SharePrefSubmitor.submit(editor)
    }

    /**
     * Stores "true" or "false" as a string, so the key must be read back through the Boolean get
     * below rather than as a native boolean.
     */
    operator fun set(key: String, value: Boolean) {
        set(key, value.toString())
    }

    operator fun get(key: String, defaultValue: String): String? {
        return preferences!!.getString(key, defaultValue)
    }

    /**
     * parseBoolean is true only for "true" in any letter case. Any other stored text gives false,
     * not defaultValue: a stored "yes" with default true returns false. A missing key falls back
     * to defaultValue.toString() and round-trips to the default. The catch returns the default
     * when getString throws, as it does when the key holds a value that is not a String.
     */
    operator fun get(key: String, defaultValue: Boolean): Boolean {
        try {
            return java.lang.Boolean.parseBoolean(get(key, defaultValue.toString()))
        } catch (e: Exception) {
            return defaultValue
        }

    }

    object SharedConfig {


        private val HAS_SHOW_GUIDE = "safevsfsfd"
        private val LAUNCH = "swfssffsj"

        private val LAST_LAUNCH_TIME = "safasdfwfwfw"
        private val LAST_SHOW_POPU = "wfsosfsfww"
        private val PLAY_NUM = "sfwfwfwdfsoiosjsd"

        private val SHOULD_SHOW_FBAD = "adfwfsgsfw"
        val IS_DEBUG = "asdfasfsafsafsdf"

        val PAY_EMAIL = "sadfasfsf"
        private val DEFAULT_UA = "sdfsfwfsdfs"
        val RATE = "fws"
        val UDID = "SDfw"


    }

    object Const {

        private val ADD_PAGE = "加号"
        private val FACEBOOK_PAGE = "Facebook"
        private val FINISHED_PAGE = "下载完成页"
        private val GUIDE_PAGE = "引导页"
        val INSTANCE_ID = "woofjwf"

        private val INS_PAGE = "Instagram"
        private val LANDING_AD_PAGE = "LANDING_AD_PAGE"
        private val MAIN_PAGE = "首页"
        private val PLAY_NUM = "safwefwef"

        private val PROGRESS_PAGE = "下载进度页"
        private val TAB_PAGE = "TAB页"
        val FIRST_LAUNCH_DETAIL = "fwwfwfwf"
        val FIRST_LAUNCH_VIEW = "23f2"
    }

    object Log {


        private val BACK = "back"


        private val BONUS_BAG_SHOW = "bonus_bag_show"
        private val CLICK_TAB = "click_tab"
        private val DELETE_ALERT = "delete_alert"
        private val DELETE_CANCEL = "cancel_delete"
        private val DELETE_DOWNLOAD = "delete_download"
        private val DELETE_VIDEO = "delete"
        private val DOWNLOAD = "download"
        private val DOWN_POPU = "showPopu"
        private val FINISH_DOWN_POPU = "showFinishPopu"
        private val GUIDE1 = "showGuide1"
        private val GUIDE2 = "showGuide2"
        private val GUIDE3 = "showGuide3"
        private val GUIDE4 = "showGuide4"
        private val LANGUAGE = "language"
        private val LOG_FB = "log_in"
        val FEED_BACK = "feed_back"

        val LAUNCH_APP_INDEX = "launch_app_index"
        val LAUNCH_APP_INDEX_2 = "launch_app_index_2"
        val PLAY_TIME = "play_gap"
        val PLAY_TIME_2 = "play_gap2"
        val SHOW_RATE = "show_rate"
        private val PLAY_VIDEO = "play"
        private val REFRESH = "refresh"
        private val RESUME_DOWNLOAD = "continue"
        private val SERARCH = "search"
        private val SETTINGS_CONFIG = "settings_config"
        private val SETTING_NEW_USER = "setting_new_user"
        private val SETTING_NEW_USER_COINS = "setting_new_user_coins"
        private val SHARE_VIDEO = "share"
        private val SHOW_GUIDE = "showGuide"
    }
}
