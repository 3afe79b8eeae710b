package com.valvavia.hot.video.download

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.valvavia.hot.video.AppHost
import com.valvavia.hot.video.download.DownloadRun.FAST
import com.valvavia.hot.video.download.DownloadRun.page
import com.valvavia.hot.video.download.saved.DownloadManagerFragment
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.GreenDaoManager
import com.valvavia.hot.video.utils.DownloadUtils
import com.valvavia.hot.video.utils.config.Config
import com.vidi.video.downloader.plus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RoboConfig
import standin.StandInServer
import java.io.File

/** The download store as the Download tab uses it: a finished download is listed under Saved, then deleted. */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(qualifiers = "w360dp-h640dp-xhdpi")
class DownloadTabTest {
    private val server = StandInServer.shared()

    @Before
    fun setUp() {
        server.reset()
        AppHost.install()
        AppHost.startOkDownload()
    }

    @Test
    fun aFinishedDownloadIsListedUnderSavedAndDeleted() {
        val item = DownloadRun.videos("music").first()
        val dao = GreenDaoManager.getInstance().getmDaoSession().downloadBeanDao
        DownloadUtils.getInstance().addTask(DownloadBean(item), null)
        assertTrue(AppHost.passUntil(20_000) { dao.load(item.id.toLong())?.type == Config.FINISH })
        val file = File(Config.DOWNLOAD_PATH, "${item.id}.mp4")
        assertTrue(file.exists())

        val home = DownloadRun.openDownloadTab()
        val saved = home.page<DownloadManagerFragment>()
        // With something stored, the tab opens on Saved.
        assertEquals(0, (saved.requireView().parent as ViewPager).currentItem)
        val list = saved.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(AppHost.passUntil(5_000, FAST) { list.childCount == 1 })
        val row = list.getChildAt(0)
        assertEquals(item.description, row.findViewById<TextView>(R.id.title).text.toString())
        assertTrue(DownloadRun.inCell(row, R.id.cover, R.id.thumbImage, R.id.title, R.id.close))
        // The tab has no header of its own.
        assertEquals(View.GONE, home.page<DownloadTabFragment>().requireView().findViewById<View>(R.id.header_layout).visibility)

        row.findViewById<View>(R.id.close).performClick()
        val tips = saved.requireView().findViewById<View>(R.id.download_tips)
        assertTrue(AppHost.passUntil(5_000, FAST) { tips.visibility == View.VISIBLE })
        assertEquals(View.GONE, list.visibility)
        assertFalse(file.exists())
        assertNull(dao.load(item.id.toLong()))
    }
}
