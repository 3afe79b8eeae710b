package com.valvavia.hot.video.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.AppHost
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.search.SearchRun.texts
import com.valvavia.hot.video.search.SearchRun.until
import com.valvavia.hot.video.view.activity.AuthorDetailActivity
import com.valvavia.hot.video.view.activity.PlayActivity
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
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** The author page, opened as the author rows open it (flag 21) and as a search avatar opens an unknown author (flag 22). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AuthorDetailTest {
    private val server = StandInServer.shared()

    @Before
    fun setUp() = server.reset()

    @After
    fun tearDown() = SearchRun.closeAll()

    private fun followed() = ApiManager.api.fetchFollowed("author", 0, 30).blockingFirst().itemList.orEmpty().map { it.id }

    /** The intent an author row (RecommendAdapter, RecommendPopupAdapter, MyFollowedRecyclerViewAdapter) starts. */
    private fun rowIntent(id: Int) = ApiManager.api.getRecommend("author").blockingFirst().itemList.first { it.id == id }.let {
        Intent(AppHost.app, AuthorDetailActivity::class.java).putExtra(AuthorDetailActivity.EXTRA_FLAG, 21)
            .putExtra(AuthorDetailActivity.EXTRA_ID, it.id).putExtra(AuthorDetailActivity.EXTRA_LINK, it.link)
            .putExtra(AuthorDetailActivity.EXTRA_HEAD, it.avatar)
    }

    @Test
    fun theAuthorsWorksComeFromTheServerAndFollowTogglesTheServersFollowList() {
        val author = server.seed.authors.first { it.username == "pitchside_clips" }
        val page = SearchRun.start(rowIntent(author.id)).get() as AuthorDetailActivity
        val grid = page.findViewById<RecyclerView>(R.id.list)
        val works = server.seed.items.filter { it.author == author.id }
        until { grid.adapter?.itemCount == works.size && grid.childCount == works.size }
        assertEquals("Pitchside", page.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("Goals, saves and skills,", page.findViewById<TextView>(R.id.desc).text.toString())
        val follow = page.findViewById<Button>(R.id.follow)
        assertEquals("+ Follow", follow.text.toString())

        follow.performClick()
        until { follow.text == "Followed" }
        assertTrue(ShadowToast.showedToast("Success"))
        assertEquals(listOf(author.id), followed())
        until { author.followCount == 5101 }
        // Then it offers the authors the server recommends.
        until { shadowOf(AppHost.app).latestPopupWindow != null }
        val popup = shadowOf(AppHost.app).latestPopupWindow
        val rec = popup.contentView.findViewById<RecyclerView>(R.id.recommend_list)
        val recommended = ApiManager.api.getRecommend("author").blockingFirst().itemList.map { it.nickname }
        until { popup.isShowing && texts(rec).contains(recommended[0]) }
        assertFalse(texts(rec).contains("Pitchside"))
        popup.contentView.findViewById<View>(R.id.ok).performClick()

        // Unfollow.
        follow.performClick()
        until { follow.text == "+ Follow" }
        assertEquals(emptyList<Int>(), followed())
        until { author.followCount == 5100 }

        // A work opens the author's works player at that position.
        grid.getChildAt(1).findViewById<View>(R.id.thumbImage).performClick()
        val play = SearchRun.nextStarted()!!
        assertEquals(PlayActivity::class.java.name, play.component!!.className)
        assertEquals(listOf(21, 1), listOf(play.getIntExtra("flag", 0), play.getIntExtra("position", -1)))
        @Suppress("UNCHECKED_CAST")
        assertEquals(works.map { it.id }, (play.getSerializableExtra("data") as List<ListDataBean.ItemListBean>).map { it.id })
    }

    @Test
    fun withoutAnAuthorThePageSaysSoAndCloses() {
        val page = SearchRun.start(Intent(AppHost.app, AuthorDetailActivity::class.java)).get()
        assertTrue(ShadowToast.showedToast("Some thing went wrong"))
        assertTrue(page.isFinishing)
    }

    @Test
    fun anInstagramAuthorFromSearchShowsItsProfileAndIsFollowedByName() {
        val user = ApiManager.api.searchIns("https://www.instagram.com/web/search/topsearch/?context=blended&include_reel=true", "whiskers")
            .blockingFirst().users.first { it.type == 0 }
        // The intent AuthorClickListener starts for an author the server has no works of.
        val intent = Intent(AppHost.app, AuthorDetailActivity::class.java).putExtra(AuthorDetailActivity.EXTRA_FLAG, 22)
            .putExtra(AuthorDetailActivity.EXTRA_HEAD, user.user.profile_pic_url)
            .putExtras(Bundle().apply {
                putSerializable(AuthorDetailActivity.EXTRA_USER, user)
                putString(AuthorDetailActivity.EXTRA_USER_NAME, user.user.username)
            })
        val page = SearchRun.start(intent).get() as AuthorDetailActivity
        assertEquals("Whiskers Daily", page.findViewById<TextView>(R.id.name).text.toString())
        assertEquals(user.user.byline, page.findViewById<TextView>(R.id.desc).text.toString())
        val grid = page.findViewById<RecyclerView>(R.id.list)
        val works = server.seed.items.filter { it.author == 101 }
        until { grid.childCount == works.size }
        assertFalse(page.swipeRefresh!!.isRefreshing)

        val follow = page.findViewById<Button>(R.id.follow)
        follow.performClick()
        until { follow.text == "Followed" }
        assertEquals(listOf(101), followed())
        assertFalse(follow.hasOnClickListeners())
    }

    @Test
    fun anInstagramAuthorWithoutAProfilePageShowsNoData() {
        val user = ApiManager.api.searchIns("https://www.instagram.com/web/search/topsearch/?context=blended&include_reel=true", "laugh")
            .blockingFirst().users.first { it.type == 0 }
        user.user.username = "no_such_author"
        val intent = Intent(AppHost.app, AuthorDetailActivity::class.java).putExtra(AuthorDetailActivity.EXTRA_FLAG, 22)
            .putExtras(Bundle().apply { putSerializable(AuthorDetailActivity.EXTRA_USER, user) })
        val page = SearchRun.start(intent).get()
        until { page.findViewById<View>(R.id.nodata).visibility == View.VISIBLE }
        assertEquals(View.GONE, page.findViewById<View>(R.id.swip_refresh).visibility)
    }
}
