package com.valvavia.hot.video.feed

import android.graphics.Rect
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valvavia.hot.video.feed.ForYouRun.card
import com.valvavia.hot.video.feed.ForYouRun.forYou
import com.valvavia.hot.video.feed.ForYouRun.until
import com.valvavia.hot.video.home.HomeRun
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.net.api.Api
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.NumberUtils
import com.valvavia.hot.video.view.adapter.GSYListAdapter
import com.valvavia.hot.video.view.adapter.VerticalViewHolder
import com.valvavia.hot.video.view.fragment.ForYouFragment
import com.valvavia.hot.video.view.CoinLodingView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_PAUSE
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_PLAYING
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_PREPAREING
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

/** The For you tab's jobs, from the launcher through the app's own rows, players and buttons to the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ForYouTest {
    private val server = StandInServer.shared()

    @Before
    fun setUp() = server.reset()

    @After
    fun tearDown() = HomeRun.closeAll()

    private fun item(id: Int) = server.seed.items.first { it.id == id }

    private fun hot() = server.seed.items.sortedByDescending { it.playCount }

    @Test
    fun homeOpensForYouAndItsFirstVideoPlays() {
        val first = hot()[0]
        val plays = first.playCount
        val home = ForYouRun.open(server)
        assertEquals(1, home.findViewById<TabLayout>(R.id.home_tab).selectedTabPosition)
        val f = forYou(home)
        assertTrue(until { card(f, 0, 0)?.gsyVideoPlayer?.currentState == CURRENT_STATE_PLAYING })
        val c = card(f, 0, 0)!!
        assertEquals(first.description, c.dec.text.toString())
        assertTrue(until { item(first.id).playCount > plays })
    }

    @Test
    fun pagingToTheNextVideoPlaysIt() {
        val next = hot()[1]
        val plays = next.playCount
        val f = forYou(ForYouRun.open(server))
        assertTrue(until { card(f, 0, 0)?.gsyVideoPlayer?.currentState == CURRENT_STATE_PLAYING })
        ForYouRun.row(f, 0)!!.horizontal_list.smoothScrollToPosition(1)
        assertTrue(until { card(f, 0, 1)?.gsyVideoPlayer?.currentState == CURRENT_STATE_PLAYING })
        assertEquals(next.description, card(f, 0, 1)!!.dec.text.toString())
        assertTrue(until { item(next.id).playCount == plays + 1 })
    }

    @Test
    fun leavingWhileTheFirstVideoLoadsKeepsItPausedUntilTheUserComesBack() {
        // Videos take three seconds to load; the user opens another tab meanwhile.
        val home = ForYouRun.open(server, prepareMs = 3000)
        val f = forYou(home)
        assertTrue(until { card(f, 0, 0)?.gsyVideoPlayer?.currentState == CURRENT_STATE_PREPAREING })
        val tabs = home.findViewById<TabLayout>(R.id.home_tab)
        tabs.getTabAt(2)!!.customView!!.performClick()
        assertTrue(until { card(f, 0, 0)!!.gsyVideoPlayer.currentState != CURRENT_STATE_PREPAREING })
        assertEquals(CURRENT_STATE_PAUSE, card(f, 0, 0)!!.gsyVideoPlayer.currentState)
        assertFalse(GSYVideoManager.instance().isPlaying)
        tabs.getTabAt(1)!!.customView!!.performClick()
        assertTrue(until { card(f, 0, 0)?.gsyVideoPlayer?.currentState == CURRENT_STATE_PLAYING && GSYVideoManager.instance().isPlaying })
    }

    @Test
    fun likeIsPostedAndShownAndUnlikeTakesItBack() {
        // A count that shows each unit.
        val first = hot()[0].apply { likeCount = 321 }
        val likes = first.likeCount
        val f = forYou(ForYouRun.open(server))
        assertTrue(until { card(f, 0, 0) != null })
        val c = card(f, 0, 0)!!
        c.like.performClick()
        assertTrue(until { item(first.id).likeCount == likes + 1 })
        assertEquals(R.drawable.liked, shadowOf(c.like_img.drawable).createdFromResId)
        assertEquals(NumberUtils.getShowNumber(likes + 1), c.like_num.text.toString())
        // The Liked page's own call now lists it; a second tap takes the like back.
        assertEquals(listOf(first.id), ApiManager.api.getLiked("like", 0, 10).blockingFirst().itemList?.map { it.id })
        c.like.performClick()
        assertTrue(until { item(first.id).likeCount == likes })
        assertEquals(R.drawable.like_heart, shadowOf(c.like_img.drawable).createdFromResId)
        assertEquals(NumberUtils.getShowNumber(likes), c.like_num.text.toString())
    }

    @Test
    fun aWatchedVideoEarnsCoinsTheServerRecords() {
        val coins = { ApiManager.api.fetchSetting(Api.API_ + Api.SETTING).blockingFirst().data.user.coins }
        val home = ForYouRun.open(server)
        val before = coins()
        val local = CommonConfig.getInstance().coin
        val coin = home.findViewById<CoinLodingView>(R.id.coin_view)
        assertTrue(until { coin.isFinished })
        coin.findViewById<android.view.View>(R.id.animation).performClick()
        assertEquals(local + 30, CommonConfig.getInstance().coin)
        assertTrue(until { coins() == before + server.seed.wallet.adReward })
    }

    /** The row in front: the one under the list's middle. */
    private fun front(f: ForYouFragment): VerticalViewHolder =
        f.videoList!!.let { it.getChildViewHolder(it.findChildViewUnder(it.width / 2f, it.height / 2f)!!) as VerticalViewHolder }

    /** Taps the label of the row in front and picks a category from the popup. */
    private fun pick(f: ForYouFragment, name: String): PopupWindow {
        front(f).tagLayout.performClick()
        val popup = f.categoryPopu!!
        assertTrue(popup.isShowing)
        ForYouRun.pass(200)
        HomeRun.click(popup.contentView, name)
        assertTrue(!popup.isShowing)
        return popup
    }

    private fun shows(f: ForYouFragment, category: String) = until {
        val row = front(f)
        val first = server.seed.items.first { it.cate == category.lowercase() }.description
        row.tvTag.text == category && (row.horizontal_list.findViewHolderForLayoutPosition(0) as GSYListAdapter.VideoViewHolder?)?.dec?.text == first
    }

    @Test
    fun aCategoryPickedFromTheRowLabelComesInFrontWithItsFirstVideo() {
        val f = forYou(ForYouRun.open(server))
        assertTrue(until { card(f, 0, 0) != null })
        pick(f, "Music")
        assertTrue(shows(f, "Music"))
        // Music's first video is 9:16, taller than the list: its counts and actions still show, and its like goes through.
        val music = server.seed.items.first { it.cate == "music" }
        val likes = music.likeCount
        val card = front(f).horizontal_list.findViewHolderForLayoutPosition(0) as GSYListAdapter.VideoViewHolder
        assertTrue(until { actionsShow(f, card) })
        card.like.performClick()
        assertTrue(until { music.likeCount == likes + 1 })
        pick(f, "Sports")
        assertTrue(shows(f, "Sports"))
    }

    /** The card's counts, like, download and share show wholly within the row in front. */
    private fun actionsShow(f: ForYouFragment, card: GSYListAdapter.VideoViewHolder): Boolean {
        val page = Rect().also { front(f).itemView.getGlobalVisibleRect(it) }
        return listOf(card.itemView.findViewById(R.id.counts), card.like, card.download, card.share).all { v ->
            Rect().let { v.getGlobalVisibleRect(it) && page.contains(it) && it.height() == v.height } }
    }

    @Test
    fun aPictureCardSwipedToShowsItsCountsAndActionsAsTheVideosBeforeIt() {
        // Pets: two 16:9 videos, then a picture. Funny: two 16:9 videos, a third made 9:16, then a picture.
        server.seed.items.first { it.id == 14 }.apply { width = 720; height = 1280 }
        val f = forYou(ForYouRun.open(server))
        assertTrue(until { card(f, 0, 0) != null })
        for ((name, picture) in listOf("Pets" to 2, "Funny" to 3)) {
            pick(f, name)
            assertTrue(shows(f, name))
            val list = front(f).horizontal_list
            for (i in 0..picture) {
                list.smoothScrollToPosition(i)
                assertTrue("$name $i", until { (list.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == i &&
                    list.scrollState == RecyclerView.SCROLL_STATE_IDLE && actionsShow(f, list.findViewHolderForLayoutPosition(i) as GSYListAdapter.VideoViewHolder) })
            }
            assertEquals("picture", server.seed.items.first { it.description == (list.findViewHolderForLayoutPosition(picture) as GSYListAdapter.VideoViewHolder).dec.text.toString() }.type)
        }
    }

    @Test
    fun swipingToTheEndOfACategoryBringsItsNextVideosThenItsFirstAgain() {
        // Sports keeps two videos, Pets gets twelve.
        val sports = server.seed.items.filter { it.cate == "sports" }.take(2)
        server.seed.items = server.seed.items.filter { it.cate != "sports" || it in sports } +
            (1..8).map { Item(100 + it, cate = "pets", author = 103, description = "Pet $it", width = 1280, height = 720) }
        val names = server.seed.categories.map { it.asJsonObject["name"].asString }
        val f = forYou(ForYouRun.open(server))
        assertTrue(until { card(f, 0, 0) != null })
        for (name in listOf("Sports", "Pets")) {
            val served = server.seed.items.filter { it.cate == name.lowercase() }.map { it.id }
            pick(f, name)
            assertTrue(shows(f, name))
            val model = f.verticalAdapterModels.first { it.tab.name == name }
            // Each swipe to the last video brings the server's next ones, in its order, then its first ones again.
            repeat(if (served.size > 5) 3 else 2) {
                val size = model.data.size
                val list = front(f).horizontal_list
                // The user swipes one video at a time to the last one.
                assertTrue("$name ${model.data.map { it.id }}", until {
                    val at = (list.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    if (list.scrollState == RecyclerView.SCROLL_STATE_IDLE && at in 0 until size - 1) list.smoothScrollToPosition(at + 1)
                    model.data.size > size
                })
                assertEquals(List(3) { served }.flatten().take(model.data.size), model.data.map { it.id })
            }
        }
        front(f).tagLayout.performClick()
        ForYouRun.pass(200)
        assertEquals(names, HomeRun.texts(f.categoryPopu!!.contentView.findViewById(R.id.category_list)))
    }

    @Test
    fun aCategoryWithNoVideosLeavesThePicker() {
        val ghosts = JsonObject().apply {
            addProperty("name", "Ghosts"); addProperty("value", "ghosts"); addProperty("url", "/api/v1/index/tab/video/top?type=ghosts")
        }
        val names = server.seed.categories.map { it.asJsonObject["name"].asString }
        server.seed.categories = JsonArray().apply { server.seed.categories.forEachIndexed { i, c -> if (i == 2) add(ghosts); add(c) } }
        val f = forYou(ForYouRun.open(server))
        assertTrue(until { card(f, 0, 0) != null })
        val popup = pick(f, "Ghosts")
        assertTrue(until { f.verticalAdapterModels.none { it.tab.name == "Ghosts" } })
        front(f).tagLayout.performClick()
        ForYouRun.pass(200)
        assertEquals(names, HomeRun.texts(popup.contentView.findViewById(R.id.category_list)))
    }
}
