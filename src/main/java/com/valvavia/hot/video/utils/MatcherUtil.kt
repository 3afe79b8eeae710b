/*
 * Derives a local file name for a video URL. First it builds a fallback from the URL's MD5 digest
 * plus ".mp4", or from the current time plus ".mp4" if the digest throws IOException. If the regex
 * finds a path segment ending in .mp4 or .3gp, that trimmed segment is used instead; otherwise the
 * fallback is returned.
 */
package com.valvavia.hot.video.utils

import android.util.Log
import java.io.IOException
import java.util.regex.Pattern

object MatcherUtil {
    // matches a path segment after a slash that ends in .mp4 or .3gp
    private var FACEBOOK_REGEX = "(?<=\\/)[^/]+(\\.mp4|\\.3gp)"

    fun getName(url: String): String {
        val pattern = Pattern.compile(FACEBOOK_REGEX)
        val matcher = pattern.matcher(url)
        var finaName = System.currentTimeMillis().toString() + ""
        Log.d("MatcherUtil", "getName: $url")
        try {
            val md5 = MD5Utils.md5Digest(url)
            if (md5 != null) {
                finaName = "$md5.mp4"
            } else {
                throw NullPointerException()
            }
        } catch (e: IOException) {
            finaName = System.currentTimeMillis().toString() + ".mp4"
            e.printStackTrace()
        }


        if (matcher.find()) {
            Log.d("MatcherUtil", "getName: " + matcher.group(0))
            val something = matcher.group(0)
            // trim leading and trailing whitespace / control characters
            var startFlag = false
            var startIndex = 0
            var endIndex = something.length - 1
            while (startIndex <= endIndex) {
                val currentChar = if (startFlag) something[endIndex] else something[startIndex]
                val currentCharIsEmptyChar = currentChar <= ' '
                if (!startFlag) {
                    if (!currentCharIsEmptyChar) {
                        startFlag = true
                    } else {
                        startIndex++
                    }
                } else {
                    if (!currentCharIsEmptyChar) {
                        break
                    } else {
                        endIndex--
                    }
                }
            }
            var name = something.subSequence(startIndex, endIndex + 1).toString()
            if (name.length == 4 && name == ".mp4") {
                name = "$finaName.mp4"
            }
            // Keeps only the last 32 characters so the extension survives; a 40-character name
            // keeps characters 8 to 39.
            if (name.length > 32) {
                val startIndex2 = name.length - 32
                val endIndex2 = name.length
                name = name.substring(startIndex2, endIndex2)
            }
            Log.d("md5 name", "getName: $name")
            return name
        }

        return "" + finaName
    }
}
