package com.valvavia.hot.video.search

import android.Manifest
import android.content.Intent
import android.view.View
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.AppHost
import com.valvavia.hot.video.utils.DownloadUtils
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.search.SearchRun.until
import com.valvavia.hot.video.view.activity.PlayerActivity
import com.vidi.video.downloader.plus.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.io.File

/** The player a paid search result opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PlayerActivityTest {
    private val server = StandInServer.shared()

    @Before
    fun setUp() {
        server.reset()
        AppHost.install()
        AppHost.startOkDownload()
        SearchRun.playAnything()
    }

    @After
    fun tearDown() = SearchRun.closeAll()

    @Test
    fun aPaidYoutubeResultResolvesItsStreamThenPlaysAndDownloads() {
        val found = ApiManager.api.searchIns("https://www.instagram.com/web/search/topsearch/?context=blended&include_reel=true", "cats")
            .blockingFirst().users.first { it.type == 5 }.user
        // The intent SearchFragment starts once the video is paid for.
        val playing = SearchRun.start(Intent(AppHost.app, PlayerActivity::class.java).putExtra("URL", found))
        val page = playing.get() as PlayerActivity
        until { page.player!!.currentState == GSYVideoView.CURRENT_STATE_PLAYING }
        val stream = "${server.url()}/media/youtube-${found.id}.mp4"
        assertEquals(stream, page.model!!.url)

        shadowOf(AppHost.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        page.findViewById<View>(R.id.download).performClick()
        until { ShadowToast.showedToast("Start Downloading...") }
        until(30_000, 50) { SearchRun.downloaded(stream) }

        // The snackbar's "view" opens the downloads screen, which lists it; delete there takes the row, the record and the file.
        until { SearchRun.find(page.window.decorView, "view") != null }
        SearchRun.click(page.window.decorView, "view")
        val list = SearchRun.follow(playing).get().findViewById<RecyclerView>(R.id.recycler_view)
        until { list.childCount == 1 }
        val dao = DownloadUtils.getInstance().downloadBeanDao
        val file = dao.loadAll().single().let { File(it.filePath, it.tempName) }
        assertTrue(SearchRun.texts(list.getChildAt(0)).contains(found.title))
        list.getChildAt(0).findViewById<View>(R.id.close).performClick()
        until { list.childCount == 0 }
        assertFalse(file.exists())
        assertEquals(0, dao.count())
    }
}
