package com.valvavia.hot.video.utils

import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * MD5 of a string as 32 lower-case hex characters.
 */
object MD5Utils {

    @Throws(IOException::class)
    fun md5Digest(src: String): String? {
        try {
            val bytes = MessageDigest.getInstance("MD5").digest(src.toByteArray(Charsets.UTF_8))
            val sb = StringBuilder()
            for (b in bytes) {
                sb.append(String.format("%02x", b.toInt() and 0xff))
            }
            return sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            throw IOException(e)
        }
    }
}
