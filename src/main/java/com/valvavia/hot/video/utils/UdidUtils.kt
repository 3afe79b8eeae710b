package com.valvavia.hot.video.utils

import com.valvavia.hot.video.App
import com.valvavia.hot.video.utils.config.Config

/**
 * The device id sent to the server: computed once by UmengUtil, then read from preferences.
 */
object UdidUtils {

    private var cached: String? = null

    @get:JvmName("udid")
    val udid: String
        get() = getUdid()

    @Synchronized
    fun getUdid(): String {
        if (cached.isNullOrEmpty()) {
            cached = Config[Config.SharedConfig.UDID, ""]
            if (cached.isNullOrEmpty()) {
                cached = UmengUtil.getUdid(App.instance)
            }
        }
        return cached ?: ""
    }
}
