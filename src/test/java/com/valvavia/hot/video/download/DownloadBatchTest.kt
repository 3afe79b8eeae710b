package com.valvavia.hot.video.download

import android.Manifest
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.AppHost
import com.valvavia.hot.video.download.DownloadRun.page
import com.valvavia.hot.video.download.settings.DownloadSettingFragment
import com.valvavia.hot.video.home.HomeRun
import com.valvavia.hot.video.model.GreenDaoManager
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.config.Config
import com.vidi.video.downloader.plus.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig
import standin.Item
import standin.StandInServer
import java.io.File
import java.net.URL

/** The Settings page's batch download of a category (alone in its JVM, as every download test). */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(qualifiers = "w360dp-h640dp-xhdpi")
class DownloadBatchTest {
    private val server = StandInServer.shared()

    @Before
    fun setUp() {
        server.reset()
        AppHost.install()
        AppHost.startOkDownload()
    }

    @Test
    fun goOnACategoryStoresEachOfItsVideosWithTheServersBytesAndItsPictures() {
        // A second picture: the batch saves the two within moments of each other.
        server.seed.items = server.seed.items + Item(90, "picture", "music", 104, description = "Second picture", width = 720, height = 720)
        val home = DownloadRun.openDownloadTab()
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val page = home.page<DownloadSettingFragment>().requireView()
        // Music holds a video the server lists without a direct url, and pictures; the user swipes the categories to it.
        val categories = page.findViewById<RecyclerView>(R.id.category_list)
        categories.smoothScrollToPosition(2)
        assertTrue(AppHost.passUntil(2000, DownloadRun.FAST) { HomeRun.find(categories, "Music") != null })
        HomeRun.click(categories, "Music")
        page.findViewById<View>(R.id.go).performClick()
        val items = ApiManager.api.getTabData(ApiManager.BASE_URL + "/api/v1/index/tab/video/top?type=music", 0, 10).blockingFirst().itemList
        assertTrue(items.any { it.playUrl == null } && items.any { it.type == "picture" })
        val dao = GreenDaoManager.getInstance().getmDaoSession().downloadBeanDao
        val stored = { items.map { dao.load(it.id.toLong())?.type } }
        val expected = items.map { if (it.type == "picture") 6 else Config.FINISH }
        val done = AppHost.passUntil(30_000) { stored() == expected }
        assertTrue("stored ${stored()}", done)
        for (i in items) {
            val (served, saved) = if (i.type == "picture") "cover-${i.id}.png" to File(dao.load(i.id.toLong()).filePath)
                else "video-${i.id}.mp4" to File(Config.DOWNLOAD_PATH, "${i.id}.mp4")
            assertArrayEquals(URL("${server.url()}/media/$served").readBytes(), saved.readBytes())
        }
    }
}
