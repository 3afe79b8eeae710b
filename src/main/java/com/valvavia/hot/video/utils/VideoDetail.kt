/*
 * Grabs a frame from a remote video and saves it as an image the app can hand out through its
 * FileProvider. getOnlineThumbnail reads the frame with MediaMetadataRetriever, releases the
 * retriever whatever happens, writes the bitmap as PNG under the public Downloads/chosen folder,
 * and returns a content URI string. It returns null when the frame can't be read, no bitmap comes
 * back, or writing the file throws an IOException.
 */
package com.valvavia.hot.video.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.util.Log
import androidx.core.content.FileProvider
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.DownloadBean
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

object VideoDetail {
    private var TAG = "VideoDetail"
    private val ids = CopyOnWriteArrayList<Long>()

    fun getOnlineThumbnail(videoModel: DownloadBean, context: Context): String? {
        val media = MediaMetadataRetriever()
        val bitmap: Bitmap?
        try {
            // The URL is opened with an empty header map; the frame time 2 is in microseconds, so
            // this asks for the frame nearest the very start, and errors from either call end in
            // null.
            media.setDataSource(videoModel.url, HashMap<String, String>())
            bitmap = media.getFrameAtTime(2)
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "getOnlineThumbnail: ", e)
            return null
        } catch (e: RuntimeException) {
            Log.e(TAG, "getOnlineThumbnail RuntimeException: ", e)
            return null
        } finally {
            try {
                // Release runs on every path, and its own RuntimeException is swallowed so it
                // cannot replace the result or the exception being handled.
                media.release()
            } catch (ignored: RuntimeException) {
            }

        }
        // Check if we have a valid bitmap.

        if (bitmap == null) {
            return null
        }


        val folder = File(Environment.getExternalStorageDirectory().absolutePath + "/" + Environment.DIRECTORY_DOWNLOADS + "/chosen/")
        if (!folder.exists()) {
            folder.mkdirs()
        }

        // The name is the current time in milliseconds plus "a", with no extension; a leftover
        // file with the same name is deleted first.
        val fileName = Environment.getExternalStorageDirectory().absolutePath + "/" + Environment.DIRECTORY_DOWNLOADS + "/chosen/" + System.currentTimeMillis() + "a"
        val file = File(fileName)
        if (file.exists()) {
            file.delete()
        }
        try {
            val out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)
            out.flush()
            out.close()
            // The content URI string, not the file path, is returned; it uses the authority
            // packageName plus ".fileprovider", and the !! needs App.instance to be set.
            val imageUri = FileProvider.getUriForFile(context, App.instance!!.packageName + ".fileprovider", file).toString()
            val path = imageUri
            Log.i("save image", "已经保存$path")

            return path
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // If writing fails, null is returned.
        return null
    }
}
