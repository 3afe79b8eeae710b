package com.valvavia.hot.video.download

import com.valvavia.hot.video.AppHost
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.GreenDaoManager
import com.valvavia.hot.video.utils.DownloadUtils
import com.valvavia.hot.video.utils.config.Config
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
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

/** A video download as the players start it: DownloadUtils.addTask with the feed's item (OkDownload works in real time). */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(qualifiers = "w360dp-h640dp-xhdpi")
class DownloadEngineTest {
    private val server = StandInServer.shared()

    @Before
    fun setUp() {
        server.reset()
        AppHost.install()
        AppHost.startOkDownload()
    }

    @Test
    fun aVideoIsDownloadedIntoTheFolderAndStoredFinished() {
        val item = DownloadRun.videos("music").first()
        val progress = CopyOnWriteArrayList<Int>()
        DownloadUtils.getInstance().addTask(DownloadBean(item), object : DownloadUtils.DownloadCallback {
            override fun updateProgress(p: Int) { progress.add(p) }
            override fun downloadError(e: Exception) {}
            override fun taskStart() {}
        })
        assertTrue(AppHost.passUntil(20_000) { progress.contains(100) })
        val file = File(Config.DOWNLOAD_PATH, "${item.id}.mp4")
        assertArrayEquals(URL(item.playUrl).readBytes(), file.readBytes())
        val row = GreenDaoManager.getInstance().getmDaoSession().downloadBeanDao.load(item.id.toLong())
        assertEquals(Config.FINISH, row.type)
    }
}
