package com.valvavia.hot.video.shop

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.AppHost
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.net.api.Api
import com.valvavia.hot.video.utils.SPUtils
import com.valvavia.hot.video.utils.UdidUtils
import com.valvavia.hot.video.view.activity.ProductActivity
import com.valvavia.hot.video.view.fragment.WalletFragment
import com.vidi.video.downloader.plus.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** The coin shop in ProductActivity's NavHost, opened by the intent the wallet and the feeds use. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShopTest {
    private val server = StandInServer.shared()
    private lateinit var shop: FragmentActivity
    private lateinit var shopRun: ActivityController<out Activity>

    @Before
    fun setUp() {
        server.reset()
        freshPrefs()
    }

    private fun open(coins: Int? = null, intent: Intent = Intent(AppHost.app, ProductActivity::class.java)): FragmentActivity {
        AppHost.install()
        coins?.let { server.user(UdidUtils.getUdid()).coins = it }
        shopRun = AppHost.start(intent)
        shop = shopRun.get() as FragmentActivity
        assertTrue(AppHost.passUntil(5000, FAST) { list().childCount > 0 && text(R.id.coin_num) == "${serverCoins()}" })
        ShadowDialog.getLatestDialog()?.dismiss()
        return shop
    }

    private fun nav(): NavController = shop.findNavController(R.id.product_nav_fragment)
    /** Views of the page in front (null while the NavHost swaps pages). */
    private fun view(id: Int): View = shop.findViewById(id)
    private fun shown(id: Int): Boolean = shop.findViewById<View>(id)?.visibility == View.VISIBLE
    private fun text(id: Int) = shop.findViewById<TextView>(id)?.text?.toString()
    private fun list(): RecyclerView = shop.findViewById(R.id.list) ?: RecyclerView(shop)
    private fun rows(list: RecyclerView?) = (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) }
    private fun rowText(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
    private fun serverCoins() = ApiManager.api.fetchSetting(Api.API_ + Api.SETTING).blockingFirst().data.user.coins
    private fun popup() = shadowOf(AppHost.app).latestPopupWindow
    private fun dialog() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.buy_number_et).text.toString()
    private fun dialogTitle() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.title).text.toString()

    /** Another player's bet, straight to the server. */
    private fun otherBet(productId: Int, times: Int, client: String) {
        val url = "${server.url()}/api/v1/duobao/order/add?productId=$productId&times=$times&clientId=$client"
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { assertTrue(it.body()!!.string().contains("\"code\":0")) }
    }

    /** Taps the product's cell in the list and waits for its detail page. */
    private fun detail(name: String) {
        rows(list()).first { rowText(it, R.id.title) == "win $name" }.findViewById<View>(R.id.layout).performClick()
        assertTrue(AppHost.passUntil(5000, FAST) { nav().currentDestination!!.id == R.id.productDetailFragment && text(R.id.title) == name })
    }

    /** Opens the bet popup, types n and confirms. */
    private fun bet(n: Int) {
        view(R.id.bet_button).performClick()
        val pop = popup()
        assertTrue(pop.isShowing)
        pop.contentView.findViewById<EditText>(R.id.buy_number_et).setText("$n")
        pop.contentView.findViewById<View>(R.id.ok).performClick()
    }

    @Test
    fun theListShowsTheOpenPeriodsWithTheirProgressAndAWelcomeOnce() {
        otherBet(1, 20, "other")
        AppHost.install()
        shop = AppHost.start(Intent(AppHost.app, ProductActivity::class.java)).get() as FragmentActivity
        assertTrue(AppHost.passUntil(5000, FAST) { list().childCount == 3 })
        assertEquals("Welcome to LuckyBet", dialogTitle())
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals("${serverCoins()}", text(R.id.coin_num))
        val periods = ApiManager.api.getProductList(15, 0).blockingFirst().itemList!!
        assertEquals(periods.map { "win ${it.productName}" }, rows(list()).map { rowText(it, R.id.title) })
        assertEquals(listOf("Progress 40%", "Progress 0%", "Progress 0%"), rows(list()).map { rowText(it, R.id.progress_text) })
        assertEquals(View.GONE, view(R.id.buttons).visibility)

        // The welcome dialog shows on the first visit only.
        shop.finish()
        shop = AppHost.start(Intent(AppHost.app, ProductActivity::class.java)).get() as FragmentActivity
        assertTrue(AppHost.passUntil(5000, FAST) { list().childCount == 3 })
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aBetTakesTheCoinsAndShowsItsNumbers() {
        open()
        val start = serverCoins()
        detail("5000 coins")
        assertEquals("Draw No. 1", text(R.id.price))
        assertEquals(View.VISIBLE, view(R.id.not_involved_in).visibility)
        bet(3)
        assertTrue(AppHost.passUntil(5000, FAST) { rows(shop.findViewById(R.id.order_list)).size == 1 })
        assertEquals("Bet Success", dialogTitle())
        assertEquals(start - 30, serverCoins())
        assertTrue(AppHost.passUntil(3000, FAST) { text(R.id.coin_num) == "${start - 30}" })
        assertEquals(View.GONE, view(R.id.not_involved_in).visibility)

        val order = rows(shop.findViewById(R.id.order_list))[0]
        assertEquals("3", rowText(order, R.id.ids))
        order.findViewById<View>(R.id.bet_num_detail).performClick()
        AppHost.pass(200, FAST)
        val numbers = popup().contentView.findViewById<RecyclerView>(R.id.enough_money_layout)
        val mine = ApiManager.api.getMyOrderList(0, 50).blockingFirst().itemList[0].numbers
        assertEquals(mine, rows(numbers).map { rowText(it, R.id.bet_number) })
        assertEquals("3", popup().contentView.findViewById<TextView>(R.id.times).text.toString())
        popup().contentView.findViewById<View>(R.id.ok).performClick()

        // Back on the list, the period's progress and my latest order come from the server again.
        view(R.id.go_back).performClick()
        assertTrue(AppHost.passUntil(5000, FAST) { list().childCount > 0 && rowText(rows(list())[0], R.id.progress_text) == "Progress 6%" })
        assertEquals(View.VISIBLE, view(R.id.buttons).visibility)
        assertEquals(1, shop.findViewById<RecyclerView>(R.id.history_list).adapter!!.itemCount)
    }

    @Test
    fun betsBeyondTheCoinsOrWhatIsLeftAreRefused() {
        open(coins = 50)
        detail("iPhone")
        view(R.id.bet_button).performClick()
        assertEquals("Not enough coins", dialog())
        ShadowDialog.getLatestDialog().dismiss()

        // 50 coins pay for 5 bets of 10: more is cut down to 5 as it is typed.
        view(R.id.go_back).performClick()
        AppHost.pass(500, FAST)
        detail("5000 coins")
        view(R.id.bet_button).performClick()
        val pop = popup()
        val amount = pop.contentView.findViewById<EditText>(R.id.buy_number_et)
        amount.setText("9")
        assertEquals("5", amount.text.toString())
        assertEquals("50", pop.contentView.findViewById<TextView>(R.id.cost_num).text.toString())

        // Others buy all but 3 meanwhile: the server refuses and its message is shown.
        otherBet(1, 20, "a"); otherBet(1, 20, "b"); otherBet(1, 7, "c")
        pop.contentView.findViewById<View>(R.id.ok).performClick()
        assertTrue(AppHost.passUntil(5000, FAST) { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.buy_number_et).text == "Only 3 bets are left" })
        assertEquals(50, serverCoins())
    }

    @Test
    fun aSoldOutPeriodDrawsItsNumberAndTheNextOneOpens() {
        otherBet(1, 20, "a"); otherBet(1, 20, "b")
        open()
        detail("5000 coins")
        bet(10)
        assertTrue(AppHost.passUntil(5000, FAST) { shown(R.id.award_layout) })
        val drawn = ApiManager.api.getProductHistoryList("1", 50, 0).blockingFirst().itemList.single()
        assertEquals("Lucky No. ${drawn.awardNumber}", text(R.id.award_num))
        val mine = ApiManager.api.getMyOrderList(0, 50).blockingFirst().itemList.single()
        val status = if (drawn.awardNumber in mine.numbers) R.id.award_status else R.id.award_status_lose
        assertEquals(if (status == R.id.award_status) "WIN" else "LOSE", text(status))

        // The bet button of a drawn period opens the product's next period.
        view(R.id.bet_button).performClick()
        assertTrue(AppHost.passUntil(5000, FAST) { text(R.id.price) == "Draw No. 2" })
        assertEquals(View.GONE, view(R.id.award_layout).visibility)

        // "View more" lists the product's drawn periods.
        view(R.id.view_more_history).performClick()
        assertTrue(AppHost.passUntil(5000, FAST) { nav().currentDestination!!.id == R.id.historyOrderFragment && list().childCount == 1 })
        assertEquals("History Award", text(R.id.title))
        assertEquals(drawn.awardNumber, rowText(rows(list())[0], R.id.times))
        assertEquals("${drawn.periodIndex}", rowText(rows(list())[0], R.id.period_index))
    }

    @Test
    fun myOrdersListTheServersOrdersOrOfferABet() {
        open()
        // No orders yet: from the bottom button the page offers "Go and bet", which goes back.
        view(R.id.my_orders).performClick()
        assertTrue(AppHost.passUntil(5000, FAST) { shown(R.id.bet_button) })
        assertEquals("My orders", text(R.id.title))
        view(R.id.bet_button).performClick()
        assertEquals(R.id.productListFragment, nav().currentDestination!!.id)

        // From the list's "My history" it opens the first product instead.
        AppHost.pass(500, FAST)
        view(R.id.view_more_history).performClick()
        assertTrue(AppHost.passUntil(5000, FAST) { shown(R.id.bet_button) })
        view(R.id.bet_button).performClick()
        assertTrue(AppHost.passUntil(5000, FAST) { nav().currentDestination!!.id == R.id.productDetailFragment && text(R.id.title) == "5000 coins" })
        bet(2)
        assertTrue(AppHost.passUntil(5000, FAST) { rows(shop.findViewById(R.id.order_list)).size == 1 })
        ShadowDialog.getLatestDialog().dismiss()

        view(R.id.my_orders).performClick()
        assertTrue(AppHost.passUntil(5000, FAST) { nav().currentDestination!!.id == R.id.historyOrderFragment && list().childCount == 1 })
        assertEquals(View.VISIBLE, list().visibility)
        assertEquals("5000 coins", rowText(rows(list())[0], R.id.name))
        assertEquals("2", rowText(rows(list())[0], R.id.times))
    }

    @Test
    fun theHeaderGoesBackClosesOrSendsToTheWallet() {
        AppHost.install()
        val home = AppHost.follow(AppHost.launch(), 8000, FAST)!!.get() as FragmentActivity
        open()
        detail("iPhone")
        view(R.id.go_back).performClick()
        assertEquals(R.id.productListFragment, nav().currentDestination!!.id)
        view(R.id.go_back).performClick()
        assertTrue(shop.isFinishing)

        // "Get coins" closes the shop on the home screen's wallet.
        open()
        view(R.id.coins_layout).performClick()
        assertTrue(shop.isFinishing)
        AppHost.pass(200, FAST)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.contentFrame) is WalletFragment)
    }

    @Test
    fun aLinkWithProductAndPeriodOpensThatPeriodOnce() {
        val intent = Intent(AppHost.app, ProductActivity::class.java).putExtra("productId", 2).putExtra("periodId", 2)
        open(intent = intent)
        assertTrue(AppHost.passUntil(5000, FAST) { nav().currentDestination!!.id == R.id.productDetailFragment && text(R.id.title) == "iPhone" })
        // Back on the list, the shop leaves the screen and comes back: the link is not followed again.
        view(R.id.go_back).performClick()
        assertEquals(R.id.productListFragment, nav().currentDestination!!.id)
        shopRun.pause().stop().restart().start().resume()
        AppHost.pass(1000, FAST)
        assertEquals(R.id.productListFragment, nav().currentDestination!!.id)
    }

    @Test
    fun withdrawFromTheShopNeedsTheMinimumThenTheServerTakesTheCoins() {
        open()
        view(R.id.withdraw_btn).performClick()
        assertEquals("Not enough coins", (popup().contentView as android.view.ViewGroup).getChildAt(0).let { (it as TextView).text.toString() })
        popup().contentView.findViewById<View>(R.id.ok).performClick()
        shop.finish()

        val per = server.seed.wallet.currency["coins"].asInt
        open(coins = per + 5)
        view(R.id.withdraw_btn).performClick()
        val pop = popup()
        pop.contentView.findViewById<EditText>(R.id.enough_money).setText("me@example.com")
        pop.contentView.findViewById<View>(R.id.ok).performClick()
        assertTrue(AppHost.passUntil(5000, FAST) { text(R.id.coin_num) == "5" })
        assertEquals(5, serverCoins())
        assertEquals("me@example.com", server.user(UdidUtils.getUdid()).withdrawals.single()["email"])
    }

    @Test
    fun theRulesPageOpensTheProductOrClosesTheShop() {
        open()
        view(R.id.rule).performClick()
        AppHost.pass(200, FAST)
        assertEquals(R.id.introductionFragment2, nav().currentDestination!!.id)
        assertEquals(listOf("Win cash now", "Earn more coins"), listOf(text(R.id.history), text(R.id.withdraw_btn)))
        view(R.id.contact).performClick()
        popup().contentView.findViewById<EditText>(R.id.buy_number_et).setText("more prizes please")
        popup().contentView.findViewById<View>(R.id.ok).performClick()
        assertFalse(popup().isShowing)
        assertEquals("thanks for your feedback ~", ShadowToast.getTextOfLatestToast())
        // "Win cash now" opens the list's first product.
        view(R.id.history).performClick()
        val first = ApiManager.api.getProductList(15, 0).blockingFirst().itemList!![0].productName
        assertTrue(AppHost.passUntil(5000, FAST) { nav().currentDestination!!.id == R.id.productDetailFragment && text(R.id.title) == first })
        nav().popBackStack(R.id.productListFragment, false)
        AppHost.pass(200, FAST)
        view(R.id.rule).performClick()
        AppHost.pass(200, FAST)
        view(R.id.withdraw_btn).performClick()
        assertTrue(shop.isFinishing)
    }

    private companion object {
        const val FAST = 5L
    }
}

/**
 * SPUtils keeps the preferences of the first Application of the test JVM, so what one test stored would
 * reach the next: each test starts from a fresh install's empty preferences.
 */
internal fun freshPrefs() {
    val sp = SPUtils::class.java.getDeclaredField("sp").apply { isAccessible = true }.get(SPUtils.getInstance())
    (sp as SharedPreferences).edit().clear().commit()
}
