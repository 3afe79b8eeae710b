package com.valvavia.hot.video.search

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.valvavia.hot.video.AppHost
import com.valvavia.hot.video.model.InsUserModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.net.api.Api
import com.valvavia.hot.video.search.SearchRun.texts
import com.valvavia.hot.video.search.SearchRun.until
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.SPUtils
import com.valvavia.hot.video.utils.UdidUtils
import com.valvavia.hot.video.view.MyOpenPagerAdapter
import com.valvavia.hot.video.view.activity.AuthorDetailActivity
import com.valvavia.hot.video.view.activity.PlayerActivity
import com.valvavia.hot.video.view.fragment.WalletFragment
import com.vidi.video.downloader.plus.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** The Search tab: the rows the server finds, following a found author, opening one, paying for and playing a video. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SearchFragmentTest {
    private val server = StandInServer.shared()
    private lateinit var home: ActivityController<out Activity>
    private lateinit var search: ActivityController<out Activity>

    @Before
    fun setUp() {
        server.reset()
        // The daily search reward is open (the preferences outlive a test here).
        SPUtils.getInstance().put("23fsf", 0L, true)
    }

    @After
    fun tearDown() = SearchRun.closeAll()

    private fun coins() = ApiManager.api.fetchSetting(Api.API_ + Api.SETTING).blockingFirst().data.user.coins

    /** Home, its search box, then a keyboard search for key; the Search tab's list once it shows wanted. */
    private fun searchFor(key: String, wanted: String): RecyclerView {
        if (!::search.isInitialized) {
            home = SearchRun.openHome()
            home.get().findViewById<View>(R.id.edittext).performClick()
            search = SearchRun.follow(home)
        }
        val edit = search.get().findViewById<EditText>(R.id.edittext)
        edit.setText(key)
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val pager = search.get().findViewById<ViewPager>(R.id.view_pager)
        until { SearchRun.find(pager, wanted) != null }
        return (pager.adapter as MyOpenPagerAdapter).getCurrentFragmentItem().requireView().findViewById(R.id.list)
    }

    private fun popup() = shadowOf(AppHost.app).latestPopupWindow

    @Test
    fun followingAFoundAuthorFollowsOnTheServerAndOffersMoreAuthors() {
        val list = searchFor("mia", "Mia Moves")
        assertTrue(texts(list).contains("@moves_by_mia"))
        val follow = SearchRun.row(list, "Mia Moves").findViewById<Button>(R.id.follow)
        follow.performClick()
        until { follow.text == "Followed" }
        assertTrue(ShadowToast.showedToast("Success"))
        val mia = server.seed.authors.first { it.username == "moves_by_mia" }
        assertEquals(listOf(mia.id), ApiManager.api.fetchFollowed("author", 0, 30).blockingFirst().itemList.map { it.id })
        until { mia.followCount == 3401 }

        // The popup offers the authors the server still recommends; following one there follows it too.
        val recommended = ApiManager.api.getRecommend("author").blockingFirst().itemList
        until { popup()?.isShowing == true }
        val rec = popup()!!.contentView.findViewById<RecyclerView>(R.id.recommend_list)
        until { texts(rec).contains(recommended[0].nickname) }
        assertFalse(texts(rec).contains("Mia Moves"))
        val recFollow = SearchRun.row(rec, recommended[0].nickname).findViewById<Button>(R.id.follow)
        recFollow.performClick()
        until { recFollow.text == "Followed" }
        assertEquals(listOf(recommended[0].id, mia.id), ApiManager.api.fetchFollowed("author", 0, 30).blockingFirst().itemList.map { it.id })
        popup()!!.contentView.findViewById<View>(R.id.ok).performClick()
        assertFalse(popup()!!.isShowing)
    }

    @Test
    fun aFoundAuthorsAvatarOpensItsAuthorPage() {
        val list = searchFor("pitch", "Pitchside")
        SearchRun.row(list, "Pitchside").findViewById<View>(R.id.icon).performClick()
        until { shadowOf(AppHost.app).peekNextStartedActivity() != null }
        val intent = SearchRun.nextStarted()!!
        assertEquals(AuthorDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(21, intent.getIntExtra(AuthorDetailActivity.EXTRA_FLAG, 0))
        assertEquals(server.seed.authors.first { it.username == "pitchside_clips" }.id, intent.getIntExtra(AuthorDetailActivity.EXTRA_ID, 0))
        val page = SearchRun.start(intent).get()
        until { SearchRun.find(page.window.decorView, "Pitchside") != null }
    }

    @Test
    fun aVideoResultCostsCoinsOnceThenPlaysAndTheFirstSearchOfTheDayEarnsTheReward() {
        val start = coins()
        val list = searchFor("cats", "Cats vs cucumbers compilation")
        // The first search of the day claims the watch reward.
        until { coins() == start + server.seed.wallet.adReward }
        assertTrue(ShadowToast.showedToast("+${server.seed.wallet.adReward} coins"))

        val local = CommonConfig.getInstance().coin
        val price = CommonConfig.getInstance().phVideoCoins
        assertEquals(server.seed.config["phVideoCoins"].asInt, price)
        SearchRun.row(list, "Cats vs cucumbers compilation").findViewById<View>(R.id.follow).performClick()
        val ask = popup()!!
        assertTrue(ask.isShowing)
        assertEquals("This Video will cost $price coins", ask.contentView.findViewById<TextView>(R.id.desc).text.toString())
        ask.contentView.findViewById<View>(R.id.ok).performClick()
        val player = SearchRun.nextStarted()!!
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        val bean = player.getSerializableExtra("URL") as InsUserModel.UsersBean.UserBean
        assertEquals(listOf("ytb", "hvYt0000001"), listOf(bean.type, bean.id))
        until { coins() == start + server.seed.wallet.adReward - price && CommonConfig.getInstance().coin == local - price }

        // Paid once: the same video opens again at no cost.
        SearchRun.row(list, "Cats vs cucumbers compilation").findViewById<View>(R.id.follow).performClick()
        assertEquals(PlayerActivity::class.java.name, SearchRun.nextStarted()!!.component!!.className)
        assertFalse(ask.isShowing)

        // A later search that day claims nothing more.
        searchFor("football", "Football skills tutorial")
        AppHost.pass(1000, SearchRun.FAST)
        assertEquals(start + server.seed.wallet.adReward - price, coins())
    }

    @Test
    fun withoutEnoughCoinsAVideoResultSendsToTheWallet() {
        server.user(UdidUtils.getUdid()).coins = 20
        val list = searchFor("guitar", "Easy guitar cover for beginners")
        SearchRun.row(list, "Easy guitar cover for beginners").findViewById<View>(R.id.follow).performClick()
        val ask = popup()!!
        assertEquals("Insufficient coins", ask.contentView.findViewById<TextView>(R.id.title).text.toString())
        ask.contentView.findViewById<View>(R.id.ok).performClick()
        assertTrue(search.get().isFinishing)
        assertNull(SearchRun.nextStarted())
        until { (home.get() as FragmentActivity).supportFragmentManager.findFragmentById(R.id.contentFrame) is WalletFragment }
        // Nothing was spent (the search still earned the day's reward).
        until { coins() == 20 + server.seed.wallet.adReward }
    }
}
