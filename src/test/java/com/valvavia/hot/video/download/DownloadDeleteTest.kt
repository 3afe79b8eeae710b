package com.valvavia.hot.video.download

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.valvavia.hot.video.AppHost
import com.valvavia.hot.video.download.DownloadRun.page
import com.valvavia.hot.video.download.saved.DownloadManagerFragment
import com.valvavia.hot.video.feed.ForYouRun
import com.valvavia.hot.video.feed.ForYouRun.card
import com.valvavia.hot.video.feed.ForYouRun.until
import com.valvavia.hot.video.home.HomeActivity
import com.valvavia.hot.video.home.HomeRun
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.search.SearchRun
import com.valvavia.hot.video.utils.DownloadUtils
import com.valvavia.hot.video.utils.config.Config
import com.vidi.video.downloader.plus.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RoboConfig
import standin.StandInServer
import java.io.File

/** Deleting a Saved row while downloads run (alone in its JVM, as every download test). */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(qualifiers = "w360dp-h640dp-xhdpi")
class DownloadDeleteTest {
    private val server = StandInServer.shared()

    @Before
    fun setUp() = server.reset()

    @After
    fun tearDown() = HomeRun.closeAll()

    private fun list(home: HomeActivity) = home.page<DownloadManagerFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)

    private fun titles(home: HomeActivity) = list(home).children.map { it.findViewById<TextView>(R.id.title).text.toString() }.toList()

    private fun row(home: HomeActivity, title: String) = SearchRun.row(list(home), title)

    @Test
    fun aRowDeletedWhileDownloadingStaysGoneAndAPauseAfterADeleteKeepsTheDownload() {
        val (gone, kept, third, fourth) = server.seed.items.sortedByDescending { it.playCount }.take(4)
        val name = "video-${kept.id}.mp4"
        server.slow["video-${gone.id}.mp4"] = 131_072
        server.slow[name] = 196_608
        val home = ForYouRun.openToDownload(server)
        val utils = DownloadUtils.getInstance()
        // Two finished downloads, stored before.
        for (done in listOf(third, fourth)) {
            utils.addTask(DownloadBean(DownloadRun.videos("hot").first { it.id == done.id }), null)
            assertTrue(until { utils.downloadBeanDao.load(done.id.toLong())?.type == Config.FINISH })
        }
        val f = ForYouRun.forYou(home)
        assertTrue(until { card(f, 0, 0) != null })
        card(f, 0, 0)!!.download.performClick()
        ForYouRun.row(f, 0)!!.horizontal_list.smoothScrollToPosition(1)
        assertTrue(until { card(f, 0, 1) != null })
        card(f, 0, 1)!!.download.performClick()
        assertTrue(until { utils.TASK_QUENE.size == 2 })

        // On Saved the user deletes the first while it downloads, then goes to Settings, which pauses the other.
        val pager = DownloadRun.openDownloadTab(home).page<DownloadManagerFragment>().requireView().parent as ViewPager
        pager.currentItem = 0
        assertTrue(until { titles(home).toSet() == setOf(gone.description, kept.description, third.description, fourth.description) })
        row(home, gone.description).findViewById<View>(R.id.close).performClick()
        pager.currentItem = 1
        // Longer than the rest of its download: it stays gone.
        assertFalse(until(8000) { utils.downloadBeanDao.load(gone.id.toLong()) != null })
        assertFalse(File(Config.DOWNLOAD_PATH, "${gone.id}.mp4").exists())

        // After a new start too. There the user deletes a finished one, then resumes the other from its row,
        // pauses it from its percent and resumes it again: it ends with the server's bytes, stored with its url.
        HomeRun.closeAll()
        val again = DownloadRun.openDownloadTab(HomeRun.openHome())
        assertTrue(until { titles(again).isNotEmpty() })
        assertEquals(setOf(kept.description, third.description, fourth.description), titles(again).toSet())
        row(again, third.description).findViewById<View>(R.id.close).performClick()
        assertTrue(until { titles(again).toSet() == setOf(kept.description, fourth.description) })
        row(again, kept.description).findViewById<View>(R.id.action).performClick()
        val current = row(again, kept.description).findViewById<TextView>(R.id.current)
        assertTrue(until { current.text.isNotEmpty() })
        current.performClick()
        assertTrue(until { utils.TASK_QUENE.isEmpty() })
        row(again, kept.description).findViewById<View>(R.id.action).performClick()
        assertTrue(until(30_000) { utils.downloadBeanDao.load(kept.id.toLong())?.type == Config.FINISH })
        assertArrayEquals(server.video(name), File(Config.DOWNLOAD_PATH, "${kept.id}.mp4").readBytes())
        assertEquals("${server.url()}/media/$name", utils.downloadBeanDao.load(kept.id.toLong()).url)
        // After a further delete, its cell shows the play mark, which plays its file.
        row(again, fourth.description).findViewById<View>(R.id.close).performClick()
        assertTrue(until { titles(again) == listOf(kept.description) && row(again, kept.description).findViewById<View>(R.id.thumbImage).isShown })
        row(again, kept.description).findViewById<View>(R.id.thumbImage).performClick()
        SearchRun.playAnything()
        val play = SearchRun.nextStarted()!!
        assertEquals("${kept.id}", play.getStringExtra("data"))
        val player = HomeRun.keep(AppHost.start(play)).get().findViewById<GSYVideoView>(R.id.player)
        assertTrue(until { player.currentState == GSYVideoView.CURRENT_STATE_PLAYING })
    }
}
