package com.valvavia.hot.video.utils

/**
 * Conversions for display.
 */
object ConvertUtils {

    /**
     * Formats a video length in seconds (as the lists carry it) as m:ss, h:mm:ss or d:hh:mm:ss,
     * showing at most precision fields from the largest one.
     */
    fun millis2FitTimeSpanWith(duration: Long, precision: Int): String {
        val units = longArrayOf(86400, 3600, 60, 1)
        var rest = if (duration < 0) 0 else duration
        val parts = ArrayList<Long>()
        for (unit in units) {
            parts.add(rest / unit)
            rest %= unit
        }
        var start = 0
        while (start < parts.size - 2 && parts[start] == 0L) {
            start++
        }
        return parts.subList(start, parts.size).take(Math.max(precision, 1))
            .mapIndexed { i, v -> if (i == 0) v.toString() else String.format("%02d", v) }
            .joinToString(":")
    }
}
