package com.valvavia.hot.video.recommend

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.valvavia.hot.video.AppHost
import com.valvavia.hot.video.home.HomeActivity
import com.valvavia.hot.video.home.HomeRun
import com.valvavia.hot.video.home.HomeRun.FAST
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.UdidUtils
import com.valvavia.hot.video.view.activity.AuthorDetailActivity
import com.valvavia.hot.video.view.fragment.FollowTabFragment
import com.valvavia.hot.video.view.fragment.VideoListFragment
import com.vidi.video.downloader.plus.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowView
import standin.Hot
import standin.StandInServer

/** The Trending tab: hot tags, videos and authors from the server, and where each leads. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TrendingTest {
    private val server = StandInServer.shared()

    @Before
    fun setUp() = server.reset()

    @After
    fun tearDown() {
        HomeRun.closeAll()
        ShadowView.setUseRealViewAnimations(false)
    }

    private fun page(home: HomeActivity) = home.supportFragmentManager.findFragmentById(R.id.contentFrame)

    /** Home, then the Trending tab tapped, its three sections shown; returns the sections' list. */
    private fun openTrending(home: HomeActivity = HomeRun.openHome()): RecyclerView {
        assertTrue(AppHost.passUntil(3_000, FAST) { home.findViewById<View>(R.id.home_tab) != null })
        home.findViewById<TabLayout>(R.id.home_tab).getTabAt(0)!!.customView!!.performClick()
        assertTrue(AppHost.passUntil(10_000, FAST) { HomeRun.texts(home.window.decorView).containsAll(listOf("Hot Tags", "Hot Videos", "Hot Authors")) })
        AppHost.pass(300, FAST) // the tab shown adds the ad slot to the authors, and the sections are drawn anew
        return HomeRun.find(home.window.decorView, "Hot Tags")!!.let { sectionOf(it).parent as RecyclerView }
    }

    private fun sectionOf(v: View): View = if (v.parent is RecyclerView) v else sectionOf(v.parent as View)

    /** The inner list of the section titled so. */
    private fun inner(home: HomeActivity, title: String): RecyclerView =
        sectionOf(HomeRun.find(home.window.decorView, title)!!).findViewById(R.id.list)

    @Test
    fun aHotTagOpensTheServersVideosOfThatTag() {
        val home = HomeRun.openHome()
        openTrending(home)
        val hot = ApiManager.api.loadTopData().blockingFirst()
        val tags = inner(home, "Hot Tags")
        assertEquals(hot.tagList.size, tags.adapter!!.itemCount)
        assertEquals(hot.videoList.size, inner(home, "Hot Videos").adapter!!.itemCount)
        // The authors, and an ad slot after the first one, collapsed as no ad fills.
        val authors = inner(home, "Hot Authors")
        assertEquals(hot.accountList.size + 1, authors.adapter!!.itemCount)
        assertEquals(View.GONE, authors.findViewHolderForAdapterPosition(1)!!.itemView.visibility)

        val tag = hot.tagList[1]
        HomeRun.click(tags, tag.showName)
        AppHost.pass(300, FAST)
        val list = page(home) as VideoListFragment
        assertEquals(tag.showName, home.findViewById<TextView>(R.id.drawer_layout_title).text.toString())
        val expected = ApiManager.api.getTabData("/api/v1/index/tab/tag/video?tagId=${tag.id}", 0, 10).blockingFirst().itemList
        assertTrue(expected.isNotEmpty())
        assertTrue(AppHost.passUntil(10_000, FAST) { list.data21.isNotEmpty() })
        assertEquals(expected.map { it.id }, list.data21.map { it.id })
        assertTrue(AppHost.passUntil(5_000, FAST) { HomeRun.texts(home.window.decorView).contains(expected[0].description) })
    }

    @Test
    fun aHotVideoOpensFromItselfAndMoreOpensTheMostLiked() {
        val home = HomeRun.openHome()
        openTrending(home)
        val videos = inner(home, "Hot Videos")
        val holder = videos.findViewHolderForAdapterPosition(1) as RecommendVideoAdapter.ViewHolder
        holder.thumbImage.performClick()
        AppHost.pass(300, FAST)
        val hot = ApiManager.api.loadTopData().blockingFirst().videoList
        assertEquals(hot[1].id, (page(home) as VideoListFragment).data21[0].id)

        home.onBackPressed()
        openTrending(home)
        sectionOf(HomeRun.find(home.window.decorView, "Hot Videos")!!).findViewById<View>(R.id.more).performClick()
        AppHost.pass(300, FAST)
        val more = page(home) as VideoListFragment
        val liked = ApiManager.api.getTabData("/api/v1/index/tab/video/top?type=like", 0, 10).blockingFirst().itemList
        assertTrue(AppHost.passUntil(10_000, FAST) { more.data21.isNotEmpty() })
        assertEquals(liked.map { it.id }, more.data21.map { it.id })
    }

    @Test
    fun anAuthorRowFollowsAndUnfollowsOnTheServerAndOpensTheAuthor() {
        val home = HomeRun.openHome()
        openTrending(home)
        val authors = inner(home, "Hot Authors")
        val row = authors.findViewHolderForAdapterPosition(0) as RecommendAuthorAdapter.SearchHolder
        val author = server.seed.authors.first { it.nickname == row.nickName.text.toString() }
        val fans = author.followCount
        val followed = { ApiManager.api.fetchFollowed("author", 0, 30).blockingFirst().itemList.orEmpty().map { it.id } }
        assertEquals("+ Follow", row.follow.text.toString())

        row.follow.performClick()
        assertTrue(AppHost.passUntil(5_000, FAST) { row.follow.text.toString() == "Followed" })
        assertTrue(HomeRun.toasted("Success"))
        assertEquals(listOf(author.id), followed())
        assertTrue(AppHost.passUntil(3_000, FAST) { author.followCount == fans + 1 })
        // The snackbar's "view" leads to the followed authors.
        AppHost.pass(300, FAST)
        HomeRun.click(home.window.decorView, "view")
        AppHost.pass(300, FAST)
        assertTrue(page(home) is FollowTabFragment)

        home.onBackPressed()
        openTrending(home)
        val again = inner(home, "Hot Authors").findViewHolderForAdapterPosition(0) as RecommendAuthorAdapter.SearchHolder
        again.follow.performClick()
        assertTrue(AppHost.passUntil(5_000, FAST) { again.follow.text.toString() == "+ Follow" })
        assertEquals(emptyList<Int>(), followed())
        assertTrue(AppHost.passUntil(3_000, FAST) { author.followCount == fans })

        again.msg.performClick()
        val open = shadowOf(AppHost.app).nextStartedActivity
        assertEquals(AuthorDetailActivity::class.java.name, open.component!!.className)
        assertEquals(21, open.getIntExtra(AuthorDetailActivity.EXTRA_FLAG, -1))
        assertEquals(author.id, open.getIntExtra(AuthorDetailActivity.EXTRA_ID, -1))
        assertEquals("https://www.instagram.com/${author.username}/", open.getStringExtra(AuthorDetailActivity.EXTRA_LINK))
    }

    @Test
    fun aPullOrRefreshShowsWhatTheServerNowHoldsAndKeepsTheListWhenItHasNothing() {
        val home = HomeRun.openHome()
        val sections = openTrending(home)
        val refresh = (sections.parent.parent as View).findViewById<View>(R.id.refresh)
        val loads = { synchronized(server.heard) { server.heard.count { it.first == "GET /api/v1/index/tab/hot" } } }
        val authors = { inner(home, "Hot Authors") }
        val row = { authors().findViewHolderForAdapterPosition(0) as RecommendAuthorAdapter.SearchHolder }
        val author = server.seed.authors.first { it.nickname == row().nickName.text.toString() }
        assertEquals("+ Follow", row().follow.text.toString())
        // Followed elsewhere (another page, another device): the list learns it on a pull, with one ad slot again.
        assertEquals(0, ApiManager.api.follow("author", UdidUtils.getUdid(), author.id).blockingFirst().code)
        val before = loads()
        val swipe = home.findViewById<SwipeRefreshLayout>(R.id.swip_refresh)
        pull(swipe)
        assertTrue(passDrawn(home, 5_000) { loads() == before + 1 && row().follow.text.toString() == "Followed" })
        assertTrue(passDrawn(home, 3_000) { !swipe.isRefreshing })
        AppHost.pass(300, FAST)
        assertEquals(server.seed.hot.authors.size + 1, authors().adapter!!.itemCount)

        // Nothing hot on the server: the Refresh button's load leaves what was shown.
        server.seed.hot = Hot()
        refresh.performClick()
        assertTrue(AppHost.passUntil(5_000, FAST) { loads() == before + 2 })
        AppHost.pass(300, FAST)
        assertEquals(author.nickname, row().nickName.text.toString())
        assertTrue(HomeRun.texts(home.window.decorView).containsAll(listOf("Hot Tags", "Hot Videos", "Hot Authors")))
    }

    /** A finger dragging the list down from its top, as far as a thumb goes. */
    private fun pull(swipe: SwipeRefreshLayout) {
        ShadowView.setUseRealViewAnimations(true)
        val t = SystemClock.uptimeMillis()
        val x = swipe.width / 2f
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100f, 0))
        for (i in 1..20) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 100f + i * 40f, 0))
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, 900f, 0))
        assertTrue(swipe.isRefreshing)
    }

    /**
     * AppHost.pass, with the frame time a display's draw gives the window, so view animations (the refresh
     * spinner's, whose end starts the load) run as drawn and end with their view's onAnimationEnd.
     */
    private fun passDrawn(home: HomeActivity, maxMs: Long, done: () -> Boolean): Boolean {
        val info = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(home.window.decorView)
        val time = info.javaClass.getDeclaredField("mDrawingTime").apply { isAccessible = true }
        return AppHost.passUntil(maxMs, FAST) { time.setLong(info, SystemClock.uptimeMillis()); done() }
    }
}
