package com.valvavia.hot.video

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.os.Looper
import android.view.View
import com.liulishuo.okdownload.OkDownloadProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The host's part of a start under Robolectric, and no more: the install-time grant of the manifest's normal
 * permissions, the launcher intent, starting the activity that an activity started (Android's order of
 * callbacks), time passing, and screenshots of the window.
 */
object AppHost {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Android grants the normal-protection permissions a manifest asks for when the app is installed (the
     * dangerous ones the app asks for at run time). Robolectric's package manager knows no platform
     * permission, so their protection levels are the platform's, listed here.
     */
    fun install() {
        val asked = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        shadowOf(app).grantPermissions(*asked.filter { it in NORMAL }.toTypedArray())
    }

    /**
     * Android creates the manifest's providers when the process starts; OkDownload takes its context from its
     * own. Robolectric creates none, so this one is created from its manifest entry; the device's shared storage
     * has room (Robolectric's StatFs reports none).
     */
    fun startOkDownload() {
        startProvider(OkDownloadProvider::class.java)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 shl 16, 1 shl 15, 1 shl 15)
    }

    /** The manifest's provider of this class, created from its entry as the process creates it. */
    fun <T : ContentProvider> startProvider(cls: Class<T>) {
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.first { it.name == cls.name }
        Robolectric.buildContentProvider(cls).create(info)
    }

    /** Ends the activities a test started, as the user leaving them would, so none stays on the bus for the next test. */
    fun closeAll(started: MutableList<ActivityController<out Activity>>) {
        started.reversed().forEach { c ->
            try {
                if (!c.get().isDestroyed) c.pause().stop().destroy()
            } catch (e: Throwable) {
            }
        }
        started.clear()
    }

    private val NORMAL = setOf("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
        "android.permission.ACCESS_WIFI_STATE", "android.permission.VIBRATE", "android.permission.WAKE_LOCK",
        "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.FOREGROUND_SERVICE",
        "com.android.launcher.permission.INSTALL_SHORTCUT")

    /** The MAIN/LAUNCHER activity of the manifest, started as the home screen starts it. */
    fun launch(): ActivityController<out Activity> = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    fun start(intent: Intent): ActivityController<out Activity> {
        val info = app.packageManager.resolveActivity(intent, 0) ?: error("no activity in the manifest for $intent")
        val cls = Class.forName(info.activityInfo.name).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().also { shown = it.get() }
    }

    /** The activity in front, whose window the display draws. */
    private var shown: Activity? = null
    private var frame: Bitmap? = null

    /**
     * Lets ms of time pass: real time for the app's worker threads and the server, and the same time on the
     * main looper's clock, whose due messages (timers, posted results) run as it goes; after each step the
     * display draws the window in front (Robolectric lays views out but draws nothing, so scrolls and
     * drawer slides that advance in draw() would stand still). A pace below STEP lets the clock run ahead
     * of real time (a test's fast run: the server then seems slower to the app).
     */
    fun pass(ms: Long, pace: Long = STEP) {
        var left = ms
        while (left > 0) {
            Thread.sleep(pace)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP))
            shown?.window?.decorView?.takeIf { it.width > 0 && it.height > 0 }?.let { draw(it, frame) }?.let { frame = it }
            left -= STEP
        }
    }

    private fun draw(view: View, into: Bitmap?): Bitmap {
        val bmp = into?.takeIf { it.width == view.width && it.height == view.height }
            ?: Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        bmp.eraseColor(0)
        view.draw(Canvas(bmp))
        return bmp
    }

    /**
     * Lets time pass until done() holds, at most maxMs at the given pace; then, as the app's threads and the
     * server run in real time, at real pace until maxMs of real time has gone. Says whether done() holds.
     */
    fun passUntil(maxMs: Long, pace: Long = STEP, done: () -> Boolean): Boolean {
        val start = System.currentTimeMillis()
        var waited = 0L
        while (!done() && (waited < maxMs || System.currentTimeMillis() - start < maxMs)) {
            pass(STEP, if (waited < maxMs) pace else STEP)
            waited += STEP
        }
        return done()
    }

    /** Lets time pass until `from` starts another activity (at most maxMs); then starts that one in its place. */
    fun follow(from: ActivityController<out Activity>, maxMs: Long, pace: Long = STEP): ActivityController<out Activity>? {
        if (!passUntil(maxMs, pace) { shadowOf(app).peekNextStartedActivity() != null }) return null
        val next = shadowOf(app).nextStartedActivity
        from.pause()
        val started = start(next)
        if (from.get().isFinishing) from.stop().destroy() else from.stop()
        return started
    }

    /** Draws the activity's window into target/screen-<name>.png. */
    fun screenshot(activity: Activity, name: String): File {
        val bmp = draw(activity.window.decorView, null)
        val out = File("target/screen-$name.png")
        FileOutputStream(out).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out.absoluteFile
    }

    private const val STEP = 50L
}
