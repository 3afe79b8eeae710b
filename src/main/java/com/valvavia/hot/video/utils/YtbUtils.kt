package com.valvavia.hot.video.utils

import java.net.URL
import java.util.regex.Pattern

/**
 * Recognises YouTube pages and video links.
 */
object YtbUtils {

    private val VIDEO_ID = Pattern.compile("(?:[?&]v=|youtu\\.be/|/shorts/|/embed/)([\\w-]{11})")

    fun isYoutubeURL(url: URL): Boolean {
        val host = url.host.toLowerCase()
        return host == "youtu.be" || host == "youtube.com" || host.endsWith(".youtube.com")
    }

    /** The video id of a YouTube video link, or "-1" when the url is no such link. */
    fun isYtbVideo(url: String?): String {
        if (url == null) {
            return "-1"
        }
        try {
            if (!isYoutubeURL(URL(url))) {
                return "-1"
            }
        } catch (e: Exception) {
            return "-1"
        }
        val matcher = VIDEO_ID.matcher(url)
        return if (matcher.find()) matcher.group(1) ?: "-1" else "-1"
    }
}
