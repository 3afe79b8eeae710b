/*
 * Installs itself as the process-wide default uncaught exception handler. On a crash it collects
 * Build fields and a fixed version into infos and reports the stack trace plus those entries to
 * MobclickAgent. When storage permission is granted and external storage is mounted, it also
 * writes them to a timestamped file under /sdcard/crash/. init must run first with a Context,
 * because the report and the permission check use mContext. After handling, the process waits
 * three seconds and is killed.
 */
package com.valvavia.hot.video.view.activity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.core.content.ContextCompat
import com.umeng.analytics.MobclickAgent
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告.
 */
class CrashHandler
/**
 * 保证只有一个CrashHandler实例
 */
private constructor() : Thread.UncaughtExceptionHandler {

    private var mContext: Context? = null

    // Whatever handler was installed before init; it receives the exception only when
    // handleException returns false.
    private var mDefaultHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * 存储设备信息
     */
    private val infos = HashMap<String, String>()

    /**
     * 用于格式化日期,作为日志文件名的一部分
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")

    /**
     * 初始化
     *
     * @param context
     */
    fun init(context: Context) {
        mContext = context
        // Read before setDefaultUncaughtExceptionHandler, because afterwards
        // getDefaultUncaughtExceptionHandler would return this object itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // handleException declines only for a null throwable, so any real exception takes the else
        // branch: wait 3000 ms, then killProcess and System.exit(1).
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler!!.uncaughtException(thread, ex)
        } else {
            try {
                Thread.sleep(3000)
            } catch (e: InterruptedException) {
                Log.e(TAG, "error : ", e)
            }

            android.os.Process.killProcess(android.os.Process.myPid())
            System.exit(1)
        }
    }

    private fun handleException(ex: Throwable?): Boolean {
        if (ex == null) {
            return false
        }
        collectDeviceInfo(mContext)
        saveCrashInfo2File(ex)
        return true
    }


    /**
     * 收集设备参数信息
     *
     * @param ctx
     */
    fun collectDeviceInfo(ctx: Context?) {
        infos.put("versionName", "1.0.61")
        infos.put("versionCode", 61.toString())

        // Each static field of Build is read by reflection with get(null) and stored under its
        // name; a field that throws is logged and skipped, and repeated calls overwrite the same
        // keys in infos.
        val fields = Build::class.java!!.getDeclaredFields()
        for (field in fields) {
            try {
                field.setAccessible(true)
                infos.put(field.getName(), field.get(null).toString())
                Log.d(TAG, field.getName() + " : " + field.get(null))
            } catch (e: Exception) {
                Log.e(TAG, "an error occured when collect crash info", e)
            }

        }
    }

    /**
     * 保存错误信息到文件中
     *
     * @param ex
     * @return 返回文件名称
     */
    private fun saveCrashInfo2File(ex: Throwable): String? {
        ex.printStackTrace()
        val sb = StringBuffer()

        val sw = StringWriter()
        val pw = PrintWriter(sw)
        ex.printStackTrace(pw)
        pw.close()
        val result = sw.toString()
        sb.append(result)
        // Device entries follow the stack trace as key=value lines, in HashMap iteration order.
        for ((key, value) in infos) {
            sb.append(key + "=" + value + "\n")
        }
        MobclickAgent.reportError(mContext, "catch_${sb}")
        // The MobclickAgent report above is sent regardless; only the file write needs
        // WRITE_EXTERNAL_STORAGE.
        if (ContextCompat.checkSelfPermission(mContext!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            try {
                val timestamp = System.currentTimeMillis()
                val time = formatter.format(Date())
                // The name joins the formatter's yyyy-MM-dd-HH-mm-ss time and the epoch
                // milliseconds, giving crash-<time>-<millis>.log.
                val fileName = "crash-$time-$timestamp.log"
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    val dir = File("/sdcard/crash/")
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    val fos = FileOutputStream("/sdcard/crash/$fileName")
                    fos.write(sb.toString().toByteArray())
                    fos.close()
                }
                return fileName
            } catch (e: Exception) {
                Log.e(TAG, "an error occured while writing file...", e)
            }

        return null
    }

    companion object {

        private var TAG = "CrashHandler"

        /**
         * 获取CrashHandler实例 ,单例模式
         */
        val instance = CrashHandler()
    }
}
