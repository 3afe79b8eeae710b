package com.valvavia.hot.video.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Suppress("DEPRECATION")
object FileUtil {
    private const val TAG = "FileUtil"

    /**
     * 判断SD卡是否可用
     */
    private fun isSDAvailable(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    fun getFolderName(name: String): String {
        var fileName = ""
        val file =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name)
        if (!file.exists()) {
            if (file.mkdirs()) {
                fileName = file.absolutePath
            }
        } else {
            fileName = file.absolutePath
        }
        return fileName
    }

    /**
     * 获取最新文件
     */
    @Synchronized
    fun getNewFile(context: Context, folderName: String): File? {
        var path = ""

        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(Date())
        if (isSDAvailable()) {
            // 文件保存路径
            path = getFolderName(folderName).ifEmpty { context.filesDir.path } + File.separator + timestamp + ".png"
        } else {
            // 文件保存路径
            path = context.filesDir.path + File.separator + timestamp + ".png"
        }
        // A name already taken (the batch saves pictures on parallel workers, often in one millisecond) gets a number.
        val base = path.removeSuffix(".png")
        var n = 0
        while (runCatching { !File(path).createNewFile() }.getOrDefault(false)) path = base + "_" + ++n + ".png"
        return if (TextUtils.isEmpty(path)) null else File(path)
    }

    fun getPrivateFile(context: Context, folderName: String, fileName: String): File? {
        var path: String? = ""

        path = context.filesDir.path + File.separator + fileName
        return if (TextUtils.isEmpty(path)) null else File(path)
    }

    /**
     * Gets the content:// URI from the given corresponding path to a file
     *
     * @return content Uri
     */
    fun getImageContentUri(context: Context, videoFile: File): Uri? {
        val filePath = videoFile.absolutePath

        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID), MediaStore.Images.Media.DATA + "=? ",
            arrayOf(filePath), null
        )?.use {cursor ->
            if (cursor.moveToFirst()) {
                val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toString() + "")
            }
        }
        return if (videoFile.exists()) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DATA, filePath)
            // A host under scoped storage refuses the path (Mutation of _data): no uri, the caller falls back.
            try {
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            } catch (e: IllegalArgumentException) {
                null
            }
        } else {
            null
        }
    }
}
