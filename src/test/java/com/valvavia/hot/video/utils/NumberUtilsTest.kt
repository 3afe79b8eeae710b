package com.valvavia.hot.video.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class NumberUtilsTest {
    @Test
    fun countsFromAThousandShowInThousands() {
        assertEquals("999", NumberUtils.getShowNumber(999))
        assertEquals("1.0k", NumberUtils.getShowNumber(1000))
        assertEquals("12.3k", NumberUtils.getShowNumber(12345))
    }
}
