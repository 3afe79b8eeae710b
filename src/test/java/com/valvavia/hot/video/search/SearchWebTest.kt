package com.valvavia.hot.video.search

import android.Manifest
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebResourceRequest
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.facebook.video.downloader.InJavaScriptLocalObj
import com.valvavia.hot.video.AppHost
import com.valvavia.hot.video.search.SearchRun.until
import com.valvavia.hot.video.view.MyOpenPagerAdapter
import com.valvavia.hot.video.view.ProgressWebView
import com.valvavia.hot.video.view.fragment.ui.search.SearchWebFragment
import com.valvavia.hot.video.view.fragment.ui.search.SearchYtbFragment
import com.valvavia.hot.video.view.activity.PlayYtbActivity
import com.valvavia.hot.video.utils.DownloadUtils
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import java.io.File
import java.net.URL
import com.vidi.video.downloader.plus.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** The Video and Web tabs: their web view loads the search (Robolectric renders no page: the page's script bridge and requests are played here). */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(qualifiers = "w360dp-h640dp-xhdpi")
class SearchWebTest {
    private val server = StandInServer.shared()
    private lateinit var pager: ViewPager

    @Before
    fun setUp() {
        server.reset()
        AppHost.install()
        AppHost.startOkDownload()
    }

    @After
    fun tearDown() = SearchRun.closeAll()

    private fun tab(index: Int): SearchWebFragment {
        pager.currentItem = index
        AppHost.pass(100, SearchRun.FAST)
        return (pager.adapter as MyOpenPagerAdapter).getCurrentFragmentItem() as SearchWebFragment
    }

    private fun web(f: SearchWebFragment) = f.requireView().findViewById<ProgressWebView>(R.id.webview)

    @Test
    fun theVideoTabOpensItsYoutubeVideosInThePlayerAndTheWebTabOffersItsPagesVideo() {
        SearchRun.playAnything()
        val home = SearchRun.openHome()
        home.get().findViewById<View>(R.id.edittext).performClick()
        val searching = SearchRun.follow(home)
        val search = searching.get()
        search.findViewById<EditText>(R.id.edittext).apply { setText("guitar cover") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        pager = search.findViewById(R.id.view_pager)
        val ytb = tab(1)
        assertTrue(ytb is SearchYtbFragment)
        val yview = web(ytb)
        until { shadowOf(yview).lastLoadedUrl == "https://m.youtube.com/results?search_query=" + Uri.encode("guitar cover") }
        // The user opens a video there; the page's request for it passes the client, and the YouTube player takes it.
        for (n in listOf(2, 1)) {
            val id = server.seed.youtube[n]["id"].asString
            val watch = "https://m.youtube.com/watch?v=$id"
            yview.loadUrl(watch)
            shadowOf(yview).webViewClient.shouldInterceptRequest(yview, request(watch))
            val playing = SearchRun.follow(searching)
            val player = playing.get() as PlayYtbActivity
            val hd = "${server.url()}/media/youtube-$id-720.mp4"
            until { player.videoUrl == hd && player.findViewById<NormalGSYVideoPlayer>(R.id.player).currentState == GSYVideoView.CURRENT_STATE_PLAYING }
            if (n == 2) {
                shadowOf(AppHost.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                player.findViewById<View>(R.id.download).performClick()
                until(30_000, 50) { SearchRun.downloaded(hd) }
                val row = DownloadUtils.getInstance().downloadBeanDao.loadAll().first { it.url == hd }
                assertArrayEquals(URL(hd).readBytes(), File(row.filePath, row.tempName).readBytes())
            }
            // Back to the tab.
            playing.pause().stop().destroy()
            searching.restart().resume()
        }
        assertEquals("", ytb.currentUrl)

        val f = tab(2)
        val view = web(f)
        until { shadowOf(view).lastLoadedUrl == "https://www.google.com/search?tbm=vid&q=" + Uri.encode("guitar cover") }
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val download = f.requireView().findViewById<View>(R.id.download)
        download.performClick()
        assertTrue(ShadowToast.showedToast("Resolving  url ..."))
        // A site script hands the page's video to the app's bridge.
        // Two of them, each listed under its file name.
        val names = listOf("video-6.mp4", "video-7.mp4")
        for (name in names) {
            val video = "${server.url()}/media/$name"
            (shadowOf(view).getJavascriptInterface("java_obj") as InJavaScriptLocalObj).getMp4(video)
            until { f.currentUrl == video }
            download.performClick()
            assertTrue(ShadowToast.showedToast("Start downloading..."))
            until(30_000, 50) { SearchRun.downloaded(video) }
        }
        val stored = DownloadUtils.getInstance().downloadBeanDao.loadAll()
        assertEquals(names, names.map { n -> stored.first { it.url == "${server.url()}/media/$n" }.title })
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
