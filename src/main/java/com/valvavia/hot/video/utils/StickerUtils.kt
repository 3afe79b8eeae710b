package com.valvavia.hot.video.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import java.io.File
import java.io.FileOutputStream

/**
 * Writes pictures to files and tells the media store about them.
 */
object StickerUtils {

    /** Writes the bitmap to file as PNG; false when there is no bitmap or the write fails. */
    fun saveImageToGallery(file: File, bitmap: Bitmap?): Boolean {
        if (bitmap == null) {
            return false
        }
        return try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun notifySystemGallery(context: Context, file: File) {
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
    }
}
