package com.valvavia.hot.video.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valvavia.hot.video.AppHost
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.search.SearchRun.until
import com.valvavia.hot.video.utils.SPUtils
import com.valvavia.hot.video.utils.config.Config
import com.valvavia.hot.video.view.activity.PlayActivity
import com.valvavia.hot.video.view.activity.PlayYtbActivity
import com.valvavia.hot.video.view.fragment.VideoListFragment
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
import org.robolectric.annotation.Config as RoboConfig
import org.robolectric.shadows.ShadowToast
import org.schabi.newpipe.extractor.InfoItem
import standin.StandInServer

/** The YouTube item player (search's Video results) and the player of an author's works. */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(qualifiers = "w360dp-h640dp-xhdpi")
class PlayersTest {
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
    fun aYoutubeItemWithoutStreamsSaysParseFailed() {
        val item = InfoItem("https://www.youtube.invalid/watch?v=none", "gone", "")
        SearchRun.start(Intent(AppHost.app, PlayYtbActivity::class.java).putExtra("data", item))
        until { ShadowToast.showedToast("parse failed") }
    }

    @Test
    fun theAuthorsWorksOpenInTheirPagerWithTheGuideOnce() {
        SPUtils.getInstance().put(Config.CHECK_AUTHORDETAIL_ANIMATION, 0L, true)
        val works = ApiManager.api.getAuthorList("102", 0, 20).blockingFirst().itemList
        // The extras ListPlayClickListener sends.
        val extras = Bundle().apply { putInt("flag", 21); putInt("position", 1); putSerializable("data", works) }
        val first = SearchRun.start(Intent(AppHost.app, PlayActivity::class.java).putExtras(extras)).get() as PlayActivity
        AppHost.pass(200, SearchRun.FAST)
        val list = first.supportFragmentManager.findFragmentById(R.id.container) as VideoListFragment
        assertEquals(works.map { it.id }, (list.requireArguments().getSerializable("data") as List<*>).map { (it as ListDataBean.ItemListBean).id })
        val guide = shadowOf(AppHost.app).latestPopupWindow
        assertTrue(guide.isShowing)
        guide.contentView.findViewById<View>(R.id.guide_horizontal).performClick()
        assertFalse(guide.isShowing)

        // The guide shows once a day; without extras there is nothing to play.
        SearchRun.start(Intent(AppHost.app, PlayActivity::class.java).putExtras(extras))
        AppHost.pass(200, SearchRun.FAST)
        assertTrue(guide === shadowOf(AppHost.app).latestPopupWindow)
        assertTrue(SearchRun.start(Intent(AppHost.app, PlayActivity::class.java)).get().isFinishing)
    }
}
