package com.valvavia.hot.video.search

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.valvavia.hot.video.AppHost
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.search.SearchRun.texts
import com.valvavia.hot.video.search.SearchRun.until
import com.valvavia.hot.video.utils.UdidUtils
import com.valvavia.hot.video.view.MyOpenPagerAdapter
import com.valvavia.hot.video.view.activity.AuthorDetailActivity
import com.valvavia.hot.video.view.activity.FollowedActivity
import com.valvavia.hot.video.view.activity.SearchActivity
import com.valvavia.hot.video.view.fragment.ui.search.SearchAuthorFragment
import com.vidi.video.downloader.plus.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** Author lists outside the author page: FollowedActivity (the followed authors, or recommendations when none), search's hot-authors tab, the empty Follow tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AuthorListsTest {
    private val server = StandInServer.shared()

    @Before
    fun setUp() = server.reset()

    @After
    fun tearDown() = SearchRun.closeAll()

    private fun followed() = ApiManager.api.fetchFollowed("author", 0, 30).blockingFirst().itemList.orEmpty().map { it.id }

    private fun open() = SearchRun.start(Intent(AppHost.app, FollowedActivity::class.java)).get()

    @Test
    fun theFollowedAuthorsComeFromTheServerAndTheirButtonUnfollows() {
        for (id in listOf(101, 104)) ApiManager.api.follow("author", UdidUtils.getUdid(), id).blockingFirst()
        val page = open()
        val list = page.findViewById<RecyclerView>(R.id.list)
        until { texts(list).containsAll(listOf("Mia Moves", "Whiskers Daily")) }
        assertEquals("Your followed authors", page.findViewById<TextView>(R.id.drawer_layout_title).text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.no_data).visibility)
        assertEquals(listOf("Mia Moves", "Whiskers Daily"), texts(list).filter { it == "Mia Moves" || it == "Whiskers Daily" })

        val mia = SearchRun.row(list, "Mia Moves").findViewById<Button>(R.id.follow)
        assertEquals("Followed", mia.text.toString())
        mia.performClick()
        until { mia.text == "+ Follow" }
        assertTrue(ShadowToast.showedToast("Success"))
        assertEquals(listOf(101), followed())
        until { server.seed.authors.first { it.id == 104 }.followCount == 3399 }
        mia.performClick()
        until { mia.text == "Followed" }
        assertEquals(listOf(104, 101), followed())

        // A row opens its author's page.
        SearchRun.row(list, "Whiskers Daily").findViewById<View>(R.id.msg).performClick()
        val author = SearchRun.nextStarted()!!
        assertEquals(AuthorDetailActivity::class.java.name, author.component!!.className)
        assertEquals(listOf(21, 101), listOf(author.getIntExtra(AuthorDetailActivity.EXTRA_FLAG, 0), author.getIntExtra(AuthorDetailActivity.EXTRA_ID, 0)))
    }

    @Test
    fun followingNobodyShowsRecommendedAuthorsToFollowAndASearchButton() {
        val page = open()
        val list = page.findViewById<RecyclerView>(R.id.list)
        val recommended = ApiManager.api.getRecommend("author").blockingFirst().itemList
        until { texts(list).contains(recommended[0].nickname) }
        assertEquals("Recommend authors", page.findViewById<TextView>(R.id.drawer_layout_title).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.no_data).visibility)

        val follow = SearchRun.row(list, recommended[0].nickname).findViewById<Button>(R.id.follow)
        follow.performClick()
        until { follow.text == "Followed" }
        assertEquals(listOf(recommended[0].id), followed())

        page.findViewById<View>(R.id.retry).performClick()
        assertEquals(SearchActivity::class.java.name, SearchRun.nextStarted()!!.component!!.className)
    }

    @Test
    fun theHotAuthorsTabShowsHomesHotAuthorsAndRefreshesFromTheServer() {
        val home = SearchRun.openHome()
        val hot = ApiManager.api.loadTopData().blockingFirst().accountList.map { it.title }
        home.get().findViewById<View>(R.id.edittext).performClick()
        val pager = SearchRun.follow(home).get().findViewById<ViewPager>(R.id.view_pager)
        pager.currentItem = 1
        val tab = (pager.adapter as MyOpenPagerAdapter).getCurrentFragmentItem() as SearchAuthorFragment
        val list = tab.requireView().findViewById<RecyclerView>(R.id.list)
        until { texts(list).containsAll(hot.take(2)) }

        val first = server.seed.authors.first { it.nickname == hot[0] }
        val follow = SearchRun.row(list, hot[0]).findViewById<Button>(R.id.follow)
        follow.performClick()
        until { follow.text == "Followed" }
        assertEquals(listOf(first.id), followed())

        // The refresh tip reloads the server's recommendations, which leave out the followed author.
        val recommended = ApiManager.api.getRecommend("author").blockingFirst().itemList.map { it.nickname }
        tab.requireView().findViewById<View>(R.id.refresh_tip).performClick()
        until { texts(list).contains(recommended[0]) && !texts(list).contains(hot[0]) }
    }

    @Test
    fun anEmptyFollowTabRecommendsAuthorsToFollowAndOpen() {
        val home = SearchRun.openHome()
        home.get().findViewById<TabLayout>(R.id.home_tab).getTabAt(2)!!.select()
        val recommended = ApiManager.api.getRecommend("author").blockingFirst().itemList
        val list = home.get().findViewById<RecyclerView>(R.id.recommend)
        until { list.visibility == View.VISIBLE && texts(list).contains(recommended[0].nickname) }

        val follow = SearchRun.row(list, recommended[0].nickname).findViewById<Button>(R.id.follow)
        assertEquals("+ Follow", follow.text.toString())
        follow.performClick()
        until { follow.text == "Followed" }
        assertEquals(listOf(recommended[0].id), followed())
        follow.performClick()
        until { follow.text == "+ Follow" }
        assertTrue(followed().isEmpty())

        SearchRun.row(list, recommended[0].nickname).findViewById<View>(R.id.msg).performClick()
        val author = SearchRun.nextStarted()!!
        assertEquals(AuthorDetailActivity::class.java.name, author.component!!.className)
        assertEquals(recommended[0].id, author.getIntExtra(AuthorDetailActivity.EXTRA_ID, 0))
        assertFalse(author.getStringExtra(AuthorDetailActivity.EXTRA_HEAD).isNullOrEmpty())
    }
}
