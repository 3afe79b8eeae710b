package com.valvavia.hot.video.download

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.valvavia.hot.video.download.DownloadRun.page
import com.valvavia.hot.video.download.saved.DownloadManagerFragment
import com.valvavia.hot.video.feed.ForYouRun
import com.valvavia.hot.video.feed.ForYouRun.card
import com.valvavia.hot.video.feed.ForYouRun.until
import com.valvavia.hot.video.home.HomeActivity
import com.valvavia.hot.video.home.HomeRun
import com.valvavia.hot.video.utils.DownloadUtils
import com.valvavia.hot.video.utils.config.Config
import com.vidi.video.downloader.plus.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RoboConfig
import standin.StandInServer
import java.io.File

/** A download left mid-way by leaving the Saved page: stored paused, and resumed from its row (alone in its JVM, as every download test). */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(qualifiers = "w360dp-h640dp-xhdpi")
class DownloadPauseTest {
    private val server = StandInServer.shared()

    @Before
    fun setUp() = server.reset()

    @After
    fun tearDown() = HomeRun.closeAll()

    private fun saved(home: HomeActivity) = home.page<DownloadManagerFragment>().requireView()

    /** The Saved page's one row offers its download button (a paused download). */
    private fun pausedRow(home: HomeActivity): View? = saved(home).findViewById<RecyclerView>(R.id.recycler_view)
        .takeIf { it.childCount == 1 }?.getChildAt(0)?.findViewById<View>(R.id.action)?.takeIf { it.visibility == View.VISIBLE }

    @Test
    fun aDownloadLeftMidWayIsPausedAndResumesInItsRow() {
        val first = server.seed.items.maxByOrNull { it.playCount }!!
        val id = first.id.toLong()
        val name = "video-$id.mp4"
        server.slow[name] = 196_608
        val home = ForYouRun.openToDownload(server)
        val f = ForYouRun.forYou(home)
        assertTrue(until { card(f, 0, 0) != null })
        card(f, 0, 0)!!.download.performClick()
        val utils = DownloadUtils.getInstance()
        assertTrue(until { (utils.TASK_QUENE[id]?.task?.info?.totalOffset ?: 0) > server.slow[name]!! / 2 })
        // A second tap while it runs leaves the one running download queued.
        card(f, 0, 0)!!.download.performClick()
        ForYouRun.pass(500)
        assertTrue(utils.TASK_QUENE.containsKey(id))

        // The Download tab (made at the start, with nothing stored) opens on Settings: the user goes to Saved, which
        // lists the download, then leaves it for Settings, which pauses it: stored paused, not finished.
        val pager = saved(DownloadRun.openDownloadTab(home)).parent as ViewPager
        pager.currentItem = 0
        assertTrue(until(2000) { saved(home).findViewById<RecyclerView>(R.id.recycler_view).childCount == 1 })
        pager.currentItem = 1
        assertTrue(until { utils.TASK_QUENE.isEmpty() })
        ForYouRun.pass(1000)
        assertEquals(Config.PAUSE, utils.downloadBeanDao.load(id).type)
        pager.currentItem = 0
        assertTrue(until(2000) { pausedRow(home) != null })
        assertTrue(until { DownloadRun.inCell(pausedRow(home)!!.parent.parent as View, R.id.cover, R.id.title, R.id.action, R.id.close) })

        // After a new start too; its button resumes it in its one row, to the server's last byte.
        HomeRun.closeAll()
        val again = DownloadRun.openDownloadTab(HomeRun.openHome())
        assertTrue(until(5000) { pausedRow(again) != null })
        // Past half when it stopped: its percent rises from there while it downloads, and a tap on it pauses.
        val stopped = utils.downloadBeanDao.load(id).currentSize
        val current = (pausedRow(again)!!.parent as View).findViewById<TextView>(R.id.current)
        pausedRow(again)!!.performClick()
        assertTrue(until { current.text.removePrefix("Download:").removeSuffix("%").toString().toLongOrNull() in stopped + 1..99 })
        current.performClick()
        assertTrue(until { utils.TASK_QUENE.isEmpty() && utils.downloadBeanDao.load(id).type == Config.PAUSE })
        assertTrue(until(2000) { pausedRow(again) != null })
        pausedRow(again)!!.performClick()
        assertTrue(until(30_000) { utils.downloadBeanDao.load(id).type == Config.FINISH })
        assertEquals(1, saved(again).findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        assertArrayEquals(server.video(name), File(Config.DOWNLOAD_PATH, "$id.mp4").readBytes())
    }
}
