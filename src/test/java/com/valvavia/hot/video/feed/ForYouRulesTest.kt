package com.valvavia.hot.video.feed

import android.view.View
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_PLAYING
import com.valvavia.hot.video.feed.ForYouRun.card
import com.valvavia.hot.video.feed.ForYouRun.forYou
import com.valvavia.hot.video.feed.ForYouRun.until
import com.valvavia.hot.video.home.HomeRun
import com.valvavia.hot.video.utils.SPUtils
import com.valvavia.hot.video.utils.config.Config as AppConfig
import com.valvavia.hot.video.view.CoinLodingView
import com.vidi.video.downloader.plus.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** The rules the For you jobs rest on: the server's reward limit, a video resolved through its detail page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ForYouRulesTest {
    private val server = StandInServer.shared()

    @Before
    fun setUp() = server.reset()

    @After
    fun tearDown() = HomeRun.closeAll()

    @Test
    fun theServersRewardLimitHidesTheCoinAndTellsWhenItComesBack() {
        server.seed.wallet.adDailyLimit = 0
        val home = ForYouRun.open(server)
        val coin = home.findViewById<CoinLodingView>(R.id.coin_view)
        assertTrue(until { coin.isFinished })
        coin.findViewById<android.view.View>(R.id.animation).performClick()
        // The server answers 429 with the ms until its day ends: the coin goes, the app stores when rewards
        // come back (a later start hides the coin until then) and the limit popup tells that time.
        val limitPopup = { ForYouRun.home(home).getLimitPopu()?.takeIf { it.isShowing } }
        assertTrue(until { limitPopup() != null })
        assertTrue(coin.visibility != View.VISIBLE)
        val back = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertEquals(back.toDouble(), SPUtils.getInstance().getLong(AppConfig.FUTURE_TASK, 0).toDouble(), 60_000.0)
        val tip = "Get the coins to reach the upper limit and continue to receive it at " + SimpleDateFormat("yyyy-MM-dd HH:mm").format(back)
        assertTrue(HomeRun.texts(limitPopup()!!.contentView).contains(tip))
        HomeRun.closeAll()
        val again = HomeRun.openHome()
        assertEquals(View.GONE, again.findViewById<CoinLodingView>(R.id.coin_view).visibility)
    }

    @Test
    fun aVideoWithoutADirectUrlIsResolvedThroughItsDetailPageAndPlays() {
        val first = server.seed.items.maxByOrNull { it.playCount }!!
        first.detail = true
        val f = forYou(ForYouRun.open(server))
        assertTrue(until { card(f, 0, 0)?.gsyVideoPlayer?.currentState == CURRENT_STATE_PLAYING })
        assertEquals(first.description, card(f, 0, 0)!!.dec.text.toString())
        assertTrue(server.heard.any { it.first == "GET /www.instagram.com/p/HV${first.id}/" })
        assertTrue(server.failures.isEmpty())
    }
}
