package com.valvavia.hot.video.feed

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.valvavia.hot.video.AppHost
import com.valvavia.hot.video.download.DownloadRun
import com.valvavia.hot.video.download.DownloadRun.page
import com.valvavia.hot.video.download.saved.DownloadManagerFragment
import com.valvavia.hot.video.feed.ForYouRun.card
import com.valvavia.hot.video.feed.ForYouRun.forYou
import com.valvavia.hot.video.feed.ForYouRun.until
import com.valvavia.hot.video.home.HomeRun
import com.valvavia.hot.video.model.GreenDaoManager
import com.valvavia.hot.video.view.activity.ImageDetailActivity
import com.vidi.video.downloader.plus.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import java.io.File
import java.net.URL

/** A picture card's download button (alone in its JVM, as every download test). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ForYouPictureTest {
    private val server = StandInServer.shared()

    @Before
    fun setUp() = server.reset()

    @After
    fun tearDown() = HomeRun.closeAll()

    @Test
    fun aPictureCardIsSavedListedUnderSavedAndOpensInTheViewer() {
        val picture = server.seed.items.first { it.type == "picture" }.apply { playCount = 99_999 }
        val home = ForYouRun.openToDownload(server)
        val f = forYou(home)
        assertTrue(until { card(f, 0, 0) != null })
        card(f, 0, 0)!!.download.performClick()
        val dao = GreenDaoManager.getInstance().getmDaoSession().downloadBeanDao
        assertTrue(until { dao.load(picture.id.toLong())?.type == 6 })
        val file = File(dao.load(picture.id.toLong()).filePath)
        assertArrayEquals(URL("${server.url()}/media/cover-${picture.id}.png").readBytes(), file.readBytes())
        assertTrue(until { HomeRun.toasted("saved at ${file.absolutePath}") })

        // The Download tab, made at the start with nothing stored, opens on Settings: the user goes to Saved.
        val saved = DownloadRun.openDownloadTab(home).page<DownloadManagerFragment>().requireView()
        (saved.parent as ViewPager).currentItem = 0
        val list = saved.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(until { list.childCount == 1 })
        // Its cell shows the picture, and so does the viewer it opens.
        val cover = list.getChildAt(0).findViewById<ImageView>(R.id.cover)
        assertTrue(until { DownloadRun.inCell(list.getChildAt(0), R.id.cover, R.id.title, R.id.close) })
        assertTrue(until { shadowOf(cover.drawable).createdFromResId != R.drawable.black_video })
        cover.performClick()
        val viewer = shadowOf(AppHost.app).nextStartedActivity
        assertEquals(ImageDetailActivity::class.java.name, viewer.component!!.className)
        val image = AppHost.start(viewer).get().findViewById<ImageView>(R.id.image)
        assertTrue(until { image.drawable != null })
    }
}
