package com.valvavia.hot.video.shop

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.valvavia.hot.video.AppHost
import com.valvavia.hot.video.home.HomeFragment
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.net.api.Api
import com.valvavia.hot.video.utils.UdidUtils
import com.valvavia.hot.video.view.activity.ProductActivity
import com.valvavia.hot.video.view.activity.SearchActivity
import com.valvavia.hot.video.view.fragment.WalletFragment
import com.vidi.video.downloader.plus.R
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

/** The wallet as the drawer's "Wallet" item opens it in HomeActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WalletTest {
    private val server = StandInServer.shared()
    private lateinit var home: FragmentActivity

    @Before
    fun setUp() {
        server.reset()
        freshPrefs()
    }

    /** From the launcher to HomeActivity, then the drawer's Wallet item; returns the wallet's view. */
    private fun openWallet(coins: Int? = null): View {
        if (!::home.isInitialized) {
            AppHost.install()
            home = AppHost.follow(AppHost.launch(), 8000, FAST)!!.get() as FragmentActivity
        }
        coins?.let { server.user(UdidUtils.getUdid()).coins = it }
        menu(R.id.nav_slideshow)
        menu(R.id.nav_wallet)
        val wallet = home.supportFragmentManager.findFragmentById(R.id.contentFrame) as WalletFragment
        val view = wallet.requireView()
        val shown = serverCoins().toString()
        assertTrue(AppHost.passUntil(5000, FAST) { view.findViewById<TextView>(R.id.coins_num).text == shown })
        return view
    }

    private fun menu(id: Int) {
        home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        AppHost.pass(100, FAST)
    }

    private fun serverCoins() = ApiManager.api.fetchSetting(Api.API_ + Api.SETTING).blockingFirst().data.user.coins

    private fun popup() = shadowOf(AppHost.app).latestPopupWindow

    private fun tile(row: ViewGroup, i: Int) = row.getChildAt(i).findViewById<TextView>(R.id.coins_num).text.toString()

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    @Test
    fun checkInAddsTheDaysRewardAndASecondCheckInTheSameDayShowsTheServersMessage() {
        val view = openWallet()
        val start = serverCoins()
        val row = view.findViewById<ViewGroup>(R.id.check_in)
        val rewards = server.seed.wallet.checkinRewards
        assertEquals(rewards.map { "+$it" }, (0 until row.childCount).map { tile(row, it) })

        row.getChildAt(0).performClick()
        assertTrue(AppHost.passUntil(5000, FAST) { tile(row, 0) == "${rewards[0]}" })
        assertEquals(start + rewards[0], serverCoins())
        assertTrue(AppHost.passUntil(5000, FAST) { view.findViewById<TextView>(R.id.coins_num).text == "${start + rewards[0]}" })
        assertEquals(1, ApiManager.api.fetchProgress(Api.API_ + Api.DAILY_CHECK_PROGRESS).blockingFirst().data!!.days)
        assertEquals("+${rewards[1]}", tile(row, 1))

        // Tomorrow's tile is the clickable one now; the server refuses a second check-in today.
        row.getChildAt(1).performClick()
        assertTrue(AppHost.passUntil(5000, FAST) { ShadowToast.getTextOfLatestToast() == "You have checked in today, come back tomorrow" })
        assertEquals(start + rewards[0], serverCoins())
        assertEquals("+${rewards[1]}", tile(row, 1))
    }

    @Test
    fun taskRowsOpenTheirPages() {
        val view = openWallet()
        val daily = rows(view.findViewById(R.id.daily_mission))
        assertEquals(listOf("Explore your favorite content", "Follow the author you like", "Download your favorite content"),
            daily.map { it.findViewById<TextView>(R.id.name).text.toString() })
        daily[0].findViewById<View>(R.id.button).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(AppHost.app).nextStartedActivity.component!!.className)

        // "Watch 10 subscriptions" opens the home page on its Follow tab.
        val surprise = rows(view.findViewById(R.id.surprise_mission))
        surprise[1].findViewById<View>(R.id.button).performClick()
        AppHost.pass(500, FAST)
        val page = home.supportFragmentManager.findFragmentById(R.id.contentFrame)
        assertTrue(page is HomeFragment)
        assertEquals(2, page!!.requireView().findViewById<ViewPager>(R.id.viewpager).currentItem)
    }

    @Test
    fun theDailyRewardLimitClosesTheSurpriseTasksUntilTheServersTime() {
        openWallet()
        val wallet = home.supportFragmentManager.findFragmentById(R.id.contentFrame) as WalletFragment
        val start = serverCoins()
        val w = server.seed.wallet
        wallet.requestWatchReward("f22d")
        assertTrue(AppHost.passUntil(5000, FAST) { ShadowToast.getTextOfLatestToast() == "+${w.adReward} coins" })
        assertEquals(start + w.adReward, serverCoins())
        repeat(w.adDailyLimit) { wallet.requestWatchReward("f22d") }
        AppHost.pass(2000, FAST)
        assertEquals(start + w.adReward * w.adDailyLimit, serverCoins())

        val view = openWallet()
        val surprise = rows(view.findViewById(R.id.surprise_mission))
        assertEquals(listOf("Finished", "Finished"), surprise.map { it.findViewById<TextView>(R.id.button).text.toString() })
        assertEquals("Go", rows(view.findViewById(R.id.daily_mission))[0].findViewById<TextView>(R.id.button).text.toString())
        assertTrue(AppHost.passUntil(3000, FAST) { view.findViewById<TextView>(R.id.surprise_remain).text.startsWith("Ready in :") })
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.daily_remain).visibility)
    }

    @Test
    fun withdrawNeedsTheMinimumThenTheServerTakesTheCoins() {
        var view = openWallet()
        view.findViewById<View>(R.id.question).performClick()
        popup().contentView.findViewById<View>(R.id.withdraw_btn).performClick()
        assertEquals("Not enough coins", ((popup().contentView as ViewGroup).getChildAt(0) as TextView).text)
        popup().contentView.findViewById<View>(R.id.ok).performClick()

        val currency = server.seed.wallet.currency
        val coins = currency["coins"].asInt * 2 + 123
        view = openWallet(coins)
        view.findViewById<View>(R.id.question).performClick()
        popup().contentView.findViewById<View>(R.id.withdraw_btn).performClick()
        val withdraw = popup()
        assertTrue(withdraw.isShowing)
        withdraw.contentView.findViewById<View>(R.id.ok).performClick()
        assertEquals("Please input your account", ShadowToast.getTextOfLatestToast())
        withdraw.contentView.findViewById<EditText>(R.id.enough_money).setText("me@example.com")
        withdraw.contentView.findViewById<View>(R.id.ok).performClick()
        val left = coins - 2 * currency["coins"].asInt
        assertTrue(AppHost.passUntil(5000, FAST) { view.findViewById<TextView>(R.id.coins_num).text == "$left" })
        assertFalse(withdraw.isShowing)
        val done = server.user(UdidUtils.getUdid()).withdrawals.single()
        assertEquals("me@example.com", done["email"])
        assertEquals(2, done["multiple"])
        assertEquals("Withdrawal of ${done["amount"]} submitted", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun freeCashToWinOpensTheShop() {
        val view = openWallet()
        view.findViewById<View>(R.id.fresh_coin).performClick()
        assertEquals(ProductActivity::class.java.name, shadowOf(AppHost.app).nextStartedActivity.component!!.className)
        view.findViewById<View>(R.id.question).performClick()
        popup().contentView.findViewById<View>(R.id.withdraw_btn2).performClick()
        assertEquals(ProductActivity::class.java.name, shadowOf(AppHost.app).nextStartedActivity.component!!.className)
    }

    private companion object {
        const val FAST = 5L
    }
}
