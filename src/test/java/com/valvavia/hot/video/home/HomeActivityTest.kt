package com.valvavia.hot.video.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.hwangjr.rxbus.RxBus
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.AppHost
import com.valvavia.hot.video.download.DownloadRun
import com.valvavia.hot.video.search.SearchRun
import com.valvavia.hot.video.home.HomeRun.FAST
import com.valvavia.hot.video.home.HomeRun.openHome
import com.valvavia.hot.video.home.HomeRun.toasted
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.UdidUtils
import com.valvavia.hot.video.view.activity.AuthorDetailActivity
import com.valvavia.hot.video.view.activity.ProductActivity
import com.valvavia.hot.video.view.fragment.FollowFragment
import com.valvavia.hot.video.view.fragment.FollowTabFragment
import com.valvavia.hot.video.view.fragment.LikedVideoFragment
import com.valvavia.hot.video.view.fragment.VideoListFragment
import com.valvavia.hot.video.view.fragment.WalletFragment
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
import standin.Item
import standin.StandInServer
import java.text.SimpleDateFormat

/** HomeActivity's own jobs: its drawer, the check-in and feedback there, its bus-driven pages, back, deep links. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeActivityTest {
    private val server = StandInServer.shared()

    @Before
    fun setUp() = server.reset()

    @After
    fun tearDown() = HomeRun.closeAll()

    private fun page(home: HomeActivity) = home.supportFragmentManager.findFragmentById(R.id.contentFrame)

    private fun openDrawer(home: HomeActivity): NavigationView {
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer_layout)
        home.findViewById<View>(R.id.drawer_layout_tip).performClick()
        assertTrue(AppHost.passUntil(3000, FAST) { drawer.isDrawerOpen(GravityCompat.START) })
        AppHost.pass(200, FAST)
        return home.findViewById(R.id.nav_view)
    }

    private fun drawerClosed(home: HomeActivity) =
        AppHost.passUntil(3000, FAST) { !home.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerVisible(GravityCompat.START) }

    @Test
    fun theDrawerShowsTheServersCoinsAndOpensEachPage() {
        val home = openHome()
        val nav = openDrawer(home)
        assertEquals(server.user(UdidUtils.getUdid()).coins.toString(), nav.findViewById<TextView>(R.id.coin_num).text.toString())

        for ((title, page) in listOf("Liked" to LikedVideoFragment::class.java, "Following" to FollowTabFragment::class.java,
                "Wallet" to WalletFragment::class.java, "Home" to HomeFragment::class.java)) {
            if (title != "Liked") openDrawer(home)
            HomeRun.click(nav, title)
            assertTrue(drawerClosed(home))
            assertTrue(title, page.isInstance(page(home)))
            if (title == "Following") assertTrue(page(home)!!.requireView().findViewById<View>(R.id.header_layout).isShown)
        }
        // The home page came back with its tabs.
        assertEquals(1, home.findViewById<TabLayout>(R.id.home_tab).selectedTabPosition)

        // The header's coins lead to the wallet too.
        openDrawer(home).findViewById<View>(R.id.information).performClick()
        assertTrue(drawerClosed(home))
        assertTrue(page(home) is WalletFragment)
    }

    @Test
    fun checkInFromTheDrawerPaysOnceADay() {
        val user = server.user(UdidUtils.getUdid())
        val before = user.coins
        var home = openHome()
        var nav = openDrawer(home)
        val checkIn = nav.findViewById<TextView>(R.id.check_in)
        assertEquals(View.VISIBLE, checkIn.visibility)
        checkIn.performClick()
        assertTrue(AppHost.passUntil(5000, FAST) { checkIn.visibility == View.GONE })
        assertEquals(before + server.seed.wallet.checkinRewards[0], user.coins)
        assertTrue(AppHost.passUntil(5000, FAST) { nav.findViewById<TextView>(R.id.coin_num).text.toString() == user.coins.toString() })
        assertTrue(toasted("Sign in success"))

        // Started again the same day: the button is there, the server refuses and says why.
        HomeRun.closeAll()
        home = openHome()
        nav = openDrawer(home)
        nav.findViewById<TextView>(R.id.check_in).performClick()
        assertTrue(AppHost.passUntil(5000, FAST) { toasted("You have checked in today, come back tomorrow") })
        assertEquals(View.VISIBLE, nav.findViewById<TextView>(R.id.check_in).visibility)
        assertEquals(before + server.seed.wallet.checkinRewards[0], user.coins)
    }

    @Test
    fun feedbackNeedsTextAndThanksForIt() {
        val home = openHome()
        HomeRun.click(openDrawer(home), "Feedback")
        AppHost.pass(300, FAST)
        val popup = home.feedbackPopu!!
        assertTrue(popup.isShowing)
        val ok = popup.contentView.findViewById<View>(R.id.ok)
        ok.performClick()
        assertTrue(toasted(home.getString(R.string.empty_feedback)))
        assertTrue(popup.isShowing)

        popup.contentView.findViewById<EditText>(R.id.buy_number_et).setText("More cat videos, please")
        ok.performClick()
        assertTrue(toasted("thanks for your feedback ~"))
        assertFalse(popup.isShowing)
        assertEquals(1f, home.window.attributes.alpha)
    }

    @Test
    fun aViewLinkOpensItsTabThenTheAuthorAndTheProduct() {
        val home = openHome(Intent(Intent.ACTION_VIEW, Uri.parse("hotvideo://open?tab=trending&authorId=105&productId=2&periodId=2")))
        assertEquals(0, home.findViewById<TabLayout>(R.id.home_tab).selectedTabPosition)
        val app = shadowOf(AppHost.app)
        AppHost.pass(600, FAST)
        val started = listOfNotNull(app.nextStartedActivity, app.nextStartedActivity).associateBy { it.component!!.className }
        val author = started[AuthorDetailActivity::class.java.name]!!
        assertEquals(20, author.getIntExtra(AuthorDetailActivity.EXTRA_FLAG, -1))
        assertEquals(105, author.getIntExtra(AuthorDetailActivity.EXTRA_ID, -1))
        val product = started[ProductActivity::class.java.name]!!
        assertEquals(2, product.getIntExtra("productId", -1))
        assertEquals(2, product.getIntExtra("periodId", -1))

        // Once only: coming back to home opens neither again.
        HomeRun.lastHome!!.pause().resume()
        AppHost.pass(1000, FAST)
        assertEquals(null, app.nextStartedActivity)
    }

    @Test
    fun busEventsChangeThePage() {
        val home = openHome()
        val tabs = { home.findViewById<TabLayout>(R.id.home_tab).selectedTabPosition }
        RxBus.get().post("sgws", "sdf")
        AppHost.pass(300, FAST)
        assertTrue(page(home) is WalletFragment)

        // A wallet task's action opens home at its tab.
        RxBus.get().post("SHOW_ACTION", "follow")
        AppHost.pass(300, FAST)
        assertTrue(page(home) is HomeFragment)
        assertEquals(2, tabs())
        // On home it switches the tab half a second later.
        RxBus.get().post("SHOW_ACTION", "trending")
        AppHost.pass(600, FAST)
        assertEquals(0, tabs())

        RxBus.get().post("svww", "sdf")
        AppHost.pass(300, FAST)
        assertTrue(page(home) is FollowTabFragment)

        RxBus.get().post("SHOW_VIDEO_LIST", Bundle().apply {
            putInt("flag", 21); putInt("page", 0); putInt("tagflag", 2); putString("tagname", "#dogs")
            putSerializable("data", ArrayList<Any>()); putString("loadurl", "/api/v1/index/tab/tag/video?tagId=2")
        })
        AppHost.pass(300, FAST)
        assertTrue(page(home) is VideoListFragment)
    }

    @Test
    fun backClosesTheDrawerReturnsHomeAndExitsOnTwoPressesWithinTwoSeconds() {
        val home = openHome()
        openDrawer(home)
        home.onBackPressed()
        assertTrue(drawerClosed(home))
        RxBus.get().post("sgws", "sdf")
        AppHost.pass(300, FAST)
        home.onBackPressed()
        AppHost.pass(300, FAST)
        assertTrue(page(home) is HomeFragment)
        assertFalse(home.isFinishing)

        home.onBackPressed()
        assertTrue(toasted("Please click BACK again to exit"))
        AppHost.pass(2100, FAST)
        home.onBackPressed()
        assertFalse(home.isFinishing)
        AppHost.pass(1500, FAST)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun theCoinLimitPopupTellsWhenCoinsComeAgain() {
        val home = openHome()
        val wait = 3_600_000L
        RxBus.get().post("cwffsfs", wait.toString())
        AppHost.pass(300, FAST)
        val popup = (page(home) as HomeFragment).getLimitPopu()!!
        assertTrue(popup.isShowing)
        val text = popup.contentView.findViewById<EditText>(R.id.buy_number_et).text.toString()
        val at = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text.substringAfterLast(" at "))!!.time
        assertTrue(text, Math.abs(at - (System.currentTimeMillis() + wait)) < 120_000)
        popup.contentView.findViewById<View>(R.id.ok).performClick()
        assertFalse(popup.isShowing)
        assertEquals(1f, home.window.attributes.alpha)
    }

    @Test
    fun theRateDialogComesAfterTheServersNumberOfSlidesAndLeadsToTheStore() {
        val config = CommonConfig.getInstance()
        // A fresh install: nothing counted, never shown.
        CommonConfig::class.java.getDeclaredField("hasShowRateUs").apply { isAccessible = true }.setBoolean(config, false)
        CommonConfig::class.java.getDeclaredField("slideNum").apply { isAccessible = true }.setInt(config, 0)
        val home = openHome()
        val slides = config.rateUsAfterSlideNum
        assertEquals(server.seed.config["rateUsAfterSlideNum"].asInt, slides)
        repeat(slides - 1) { config.isShouldShowRateUs() }
        AppHost.pass(300, FAST)
        assertFalse(home.ratePopu!!.isShowing)
        config.isShouldShowRateUs()
        AppHost.pass(300, FAST)
        val popup = home.ratePopu!!
        assertTrue(popup.isShowing)
        popup.contentView.findViewById<View>(R.id.rate_btn).performClick()
        val store = shadowOf(AppHost.app).nextStartedActivity
        assertEquals(Uri.parse("market://details?id=" + server.seed.config["rateUsBundleId"].asString), store.data)
        assertFalse(popup.isShowing)
        assertTrue(com.valvavia.hot.video.utils.config.Config[com.valvavia.hot.video.utils.config.Config.SharedConfig.RATE, false])

        // Once per install.
        repeat(slides) { config.isShouldShowRateUs() }
        AppHost.pass(300, FAST)
        assertFalse(home.ratePopu!!.isShowing)
    }

    @Test
    fun authorsFollowedFromTheEmptyFollowTabShowAllTheirPages() {
        // Two authors with more videos than a page.
        server.seed.items = server.seed.items + (100 until 124).map { Item(it, author = 103 + it % 2, description = "Clip $it", width = 1280, height = 720) }
        val theirs = server.seed.items.count { it.author == 103 || it.author == 104 }
        val home = openHome()
        home.findViewById<TabLayout>(R.id.home_tab).getTabAt(2)!!.customView!!.performClick()
        AppHost.pass(300, FAST)
        val follow = DownloadRun.all(home.supportFragmentManager.fragments).filterIsInstance<FollowFragment>().first()
        val recommend = follow.requireView().findViewById<RecyclerView>(R.id.recommend)
        assertTrue(AppHost.passUntil(5000, FAST) { recommend.childCount > 2 })
        for (name in listOf("Strum & Hum", "Mia Moves")) SearchRun.row(recommend, name).findViewById<View>(R.id.follow).performClick()
        assertTrue(AppHost.passUntil(5000, FAST) { server.user(UdidUtils.getUdid()).follows == setOf(103, 104) })

        follow.requireView().findViewById<View>(R.id.refresh).performClick()
        val list = follow.requireView().findViewById<RecyclerView>(R.id.video_list)
        assertTrue(AppHost.passUntil(5000, FAST) { follow.data!!.size == FollowFragment.PAGE_NUM })
        // Scrolling to the end of the list loads the next page, until the server has no more.
        assertTrue(AppHost.passUntil(20_000, FAST) { list.smoothScrollToPosition(follow.data!!.size - 1); follow.data!!.size == theirs })
    }

    @Test
    fun theTabsSwitchOnTap() {
        val home = openHome()
        val tabs = home.findViewById<TabLayout>(R.id.home_tab)
        for (i in listOf(0, 2, 3, 1)) {
            tabs.getTabAt(i)!!.customView!!.performClick()
            AppHost.pass(300, FAST)
            assertEquals(i, tabs.selectedTabPosition)
            assertEquals(i, home.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager).currentItem)
        }
    }
}
