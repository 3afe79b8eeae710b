package com.valvavia.hot.video.feed

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_PLAYING
import com.valvavia.hot.video.feed.ForYouRun.card
import com.valvavia.hot.video.feed.ForYouRun.forYou
import com.valvavia.hot.video.feed.ForYouRun.until
import com.valvavia.hot.video.home.HomeRun
import com.valvavia.hot.video.model.GreenDaoManager
import com.valvavia.hot.video.utils.config.Config as AppConfig
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer
import java.io.File
import java.net.URL

/** The row's download button (alone in its JVM: the app keeps its download folder from the first start). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ForYouDownloadTest {
    private val server = StandInServer.shared()

    @Before
    fun setUp() = server.reset()

    @After
    fun tearDown() = HomeRun.closeAll()

    private fun item(id: Int) = server.seed.items.first { it.id == id }

    @Test
    fun downloadFromTheRowSavesTheVideo() {
        val first = server.seed.items.maxByOrNull { it.playCount }!!
        val downloads = first.downloadCount
        val home = ForYouRun.openToDownload(server)
        val f = forYou(home)
        assertTrue(until { card(f, 0, 0)?.gsyVideoPlayer?.currentState == CURRENT_STATE_PLAYING })
        card(f, 0, 0)!!.download.performClick()
        val file = File(AppConfig.DOWNLOAD_PATH, "${first.id}.mp4")
        assertTrue(HomeRun.toasted("Start Downloading..."))
        assertTrue(until { HomeRun.toasted("Download success") })
        assertArrayEquals(URL(server.url() + "/media/video-${first.id}.mp4").readBytes(), file.readBytes())
        assertEquals(AppConfig.FINISH, GreenDaoManager.getInstance().getmDaoSession().downloadBeanDao.load(first.id.toLong()).type)
        assertEquals(downloads + 1, item(first.id).downloadCount)
    }
}
