package com.valvavia.hot.video.utils

import java.text.DecimalFormat

/**
 * Formats counts for display, turning 1000 and above into thousands with one decimal: 1234 becomes
 * "1.2k".
 */
object NumberUtils {
    private var df = DecimalFormat("0.0")

    fun getShowNumber(number: Int): String {
        if (number < 1000) {
            return number.toString()
        } else {
            return df.format(number * 1.0 / 1000) + "k"
        }
    }
}
