package com.valvavia.hot.video.net

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.net.api.Api
import com.valvavia.hot.video.recommend.RecommendAuthorAdapter
import com.valvavia.hot.video.utils.SPUtils
import com.valvavia.hot.video.utils.config.Config
import com.valvavia.hot.video.view.fragment.WalletFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/** The app's own calls against the stand-in server: what they post changes what later calls return. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RoboConfig(qualifiers = "w360dp-h640dp-xhdpi")
class StandInServerTest {
    private val server = StandInServer.shared()

    @Before
    fun setUp() {
        server.reset()
        assertEquals(server.url(), ApiManager.BASE_URL)
    }

    @Test
    fun aFollowTappedInTheAuthorListIsInTheFollowedList() {
        val recommended = ApiManager.api.getRecommend("author").blockingFirst().itemList
        val bean = recommended[0]
        assertFalse(bean.isFollowed)
        assertTrue(ApiManager.api.fetchFollowed("author", 0, 30).blockingFirst().itemList.orEmpty().isEmpty())

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = RecommendAuthorAdapter(activity, recommended)
        activity.setContentView(list)
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        val holder = list.findViewHolderForAdapterPosition(0) as RecommendAuthorAdapter.SearchHolder
        holder.follow.performClick()
        waitFor { holder.follow.text == "Followed" }

        val followed = ApiManager.api.fetchFollowed("author", 0, 30).blockingFirst().itemList
        assertEquals(listOf(bean.id), followed.map { it.id })
        assertTrue(followed[0].isFollowed)
        assertFalse(ApiManager.api.getRecommend("author").blockingFirst().itemList.any { it.id == bean.id })
    }

    @Test
    fun rewardClaimsNeedTheAppsChecksumAndStopAtTheDailyLimit() {
        val coins = { ApiManager.api.fetchSetting(Api.API_ + Api.SETTING).blockingFirst().data.user.coins }
        val start = coins()
        assertNotEquals(0, ApiManager.api.adTask(Api.API_ + Api.AD_TASK, "nonce", "0".repeat(32)).blockingFirst().code)
        assertEquals(start, coins())

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val wallet = WalletFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, wallet).commitNow()
        SPUtils.getInstance().put(Config.FUTURE_TASK, -1L, true)
        val reward = server.seed.wallet.adReward
        wallet.requestWatchReward("test")
        waitFor { coins() == start + reward }
        repeat(server.seed.wallet.adDailyLimit) { wallet.requestWatchReward("test") }
        waitFor { SPUtils.getInstance().getLong(Config.FUTURE_TASK) > System.currentTimeMillis() }
        assertEquals(start + reward * server.seed.wallet.adDailyLimit, coins())
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
