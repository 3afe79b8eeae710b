package com.valvavia.hot.video.utils

import com.valvavia.hot.video.utils.config.Config
import java.util.Calendar

/**
 * Time gates kept in preferences: put records now under a key, the checks tell whether that
 * record allows the action again.
 */
object TimeUtils {

    fun put(key: String) {
        SPUtils.getInstance().put(key, System.currentTimeMillis(), true)
    }

    /** True when the key was not recorded today (a daily task is still open). */
    fun checkTime(key: String): Boolean {
        val last = SPUtils.getInstance().getLong(key, 0L)
        val today = Calendar.getInstance()
        val then = Calendar.getInstance()
        then.timeInMillis = last
        return today.get(Calendar.YEAR) != then.get(Calendar.YEAR) ||
                today.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)
    }

    /** True when no coin limit from the server is pending and the key is still open today. */
    fun checkLimit(key: String): Boolean {
        return SPUtils.getInstance().getLong(Config.FUTURE_TASK, 0L) <= System.currentTimeMillis() && checkTime(key)
    }

    /** True when the key was recorded more than the given hours ago, or never. */
    fun checkOtherTime(key: String, hours: Int = 24): Boolean {
        return checkOtherTimeMin(key, hours * 60)
    }

    /** True when the key was recorded more than the given minutes ago, or never. */
    fun checkOtherTimeMin(key: String, minutes: Int): Boolean {
        val last = SPUtils.getInstance().getLong(key, 0L)
        return System.currentTimeMillis() - last > minutes * 60 * 1000L
    }

    /** The like guide shows once a day. */
    fun checkLikeNum(): Boolean {
        return checkTime("clicklike2")
    }

    /**
     * True when the fresh-coins popup may show: its flag is on (default given) and it has not
     * shown today; the showing is then recorded under timeKey.
     */
    fun getCoinShowPopu(timeKey: String, showKey: String, defaultShow: Boolean): Boolean {
        val show = SPUtils.getInstance().getBoolean(showKey, defaultShow) && checkTime(timeKey)
        if (show) {
            put(timeKey)
        }
        return show
    }
}
