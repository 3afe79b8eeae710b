package com.valvavia.hot.video.search

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.valvavia.hot.video.AppHost
import org.junit.Assert.assertTrue
import java.io.File
import com.valvavia.hot.video.utils.DownloadUtils
import com.valvavia.hot.video.utils.config.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.android.controller.ActivityController

/** What the search-area tests share: starting screens as the app does, letting time pass, reading the screen. */
internal object SearchRun {
    const val FAST = 5L
    private val started = ArrayList<ActivityController<out Activity>>()

    /** From the launcher through the landing timer to HomeActivity. */
    fun openHome(): ActivityController<out Activity> {
        AppHost.install()
        val landing = keep(AppHost.launch())
        return keep(AppHost.follow(landing, 6000, FAST)!!).also { AppHost.pass(300, FAST) }
    }

    /** Robolectric's media player plays only sources it is told of; here every source plays (directly or cached). */
    fun playAnything() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }

    fun start(intent: Intent) = keep(AppHost.start(intent))

    /** The activity `from` starts next, started in its place. */
    fun follow(from: ActivityController<out Activity>, maxMs: Long = 5000) = keep(AppHost.follow(from, maxMs, FAST)!!)

    /** The intent of the activity started last (and not started here), if any. */
    fun nextStarted(): Intent? = shadowOf(AppHost.app).nextStartedActivity

    /** Lets time pass until done holds (a pace of 50 keeps the clock to real time, for downloads). */
    fun until(maxMs: Long = 10_000, pace: Long = FAST, done: () -> Boolean) = assertTrue("timed out", AppHost.passUntil(maxMs, pace, done))

    /** Whether the app holds url as a finished download with its file on disk (one download per test class: OkDownload keeps the first test's store). */
    fun downloaded(url: String) = DownloadUtils.getInstance().downloadBeanDao.loadAll()
        .any { it.url == url && it.type == Config.FINISH && File(it.filePath, it.tempName).length() > 0 }

    /** Ends the activities a test started, so none stays on the bus for the next test. */
    fun closeAll() = AppHost.closeAll(started)

    private fun keep(c: ActivityController<out Activity>) = c.also { started.add(it) }

    fun titles(pager: ViewPager) = (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() }

    /** The texts of the shown TextViews under root. */
    fun texts(root: View): List<String> = ArrayList<String>().also { collect(root, it) }

    private fun collect(v: View, into: MutableList<String>) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView) into.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), into)
    }

    fun find(v: View, text: String): TextView? {
        if (v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Clicks the shown text, or the first ancestor of it that takes clicks. */
    fun click(root: View, text: String) {
        var v: View? = find(root, text) ?: error("no \"$text\" on screen")
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
    }

    /** The row of a list that shows this text. */
    fun row(list: ViewGroup, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { find(it, text) != null }
}
