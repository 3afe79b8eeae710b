package com.valvavia.hot.video.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

/**
 * Device helpers: installed apps, screen size, clipboard, API level and the launcher shortcut.
 */
object SystemUtil {

    fun checkAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun copy(content: String, context: Context) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText(null, content))
    }

    fun aboveApiLevel(level: Int): Boolean = Build.VERSION.SDK_INT >= level

    /**
     * Asks the launcher to pin a shortcut that opens the app's launch activity.
     */
    fun addShortcut(activity: Activity) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        val info = ShortcutInfoCompat.Builder(activity, activity.packageName)
            .setShortLabel(activity.applicationInfo.loadLabel(activity.packageManager))
            .setIcon(IconCompat.createWithResource(activity, activity.applicationInfo.icon))
            .setIntent(intent)
            .build()
        ShortcutManagerCompat.requestPinShortcut(activity, info, null)
    }
}
