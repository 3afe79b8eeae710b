package com.valvavia.hot.video.search

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.search.SearchRun.texts
import com.valvavia.hot.video.search.SearchRun.titles
import com.valvavia.hot.video.search.SearchRun.until
import com.valvavia.hot.video.view.activity.SearchActivity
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

/** SearchActivity as the home search box opens it: the server's hot words, the pager of tabs, searching. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SearchActivityTest {
    private val server = StandInServer.shared()

    @Before
    fun setUp() = server.reset()

    @After
    fun tearDown() = SearchRun.closeAll()

    @Test
    fun theHomeSearchBoxOpensSearchWhereHotWordsAndTheKeyboardSearchTheServer() {
        val home = SearchRun.openHome()
        home.get().findViewById<View>(R.id.edittext).performClick()
        val search = SearchRun.follow(home).get() as SearchActivity
        val hot = search.findViewById<RecyclerView>(R.id.hot)
        val pager = search.findViewById<ViewPager>(R.id.view_pager)
        val words = ApiManager.api.fetchHot("INSTAGRAM", 9).blockingFirst().itemList!!
        until { hot.visibility == View.VISIBLE && texts(hot).isNotEmpty() }
        assertEquals(words.size, hot.adapter!!.itemCount)
        assertEquals(words.take(texts(hot).size), texts(hot))
        // The config the app loaded at start switches the hot tabs on.
        assertEquals(listOf(SearchActivity.HOT_VIDEO, SearchActivity.HOT_AUTHOR), titles(pager))

        // A hot word searches: the pager turns into Search/Video/Web and Search lists what the server finds.
        SearchRun.click(hot, "guitar cover")
        until { texts(pager).contains("Easy guitar cover for beginners") }
        assertEquals(listOf(SearchActivity.SEARCH, SearchActivity.VIDEO, SearchActivity.WEB), titles(pager))
        assertEquals(0, pager.currentItem)
        val edit = search.findViewById<EditText>(R.id.edittext)
        assertEquals("guitar cover", edit.text.toString())

        // The keyboard's search action does the same with what was typed.
        edit.setText("strum")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        until { texts(pager).containsAll(listOf("Strum & Hum", "@strum_and_hum")) }
        assertTrue("Easy guitar cover for beginners" !in texts(pager))

        // Both searches were counted: reloading the hot words puts them first.
        search.findViewById<View>(R.id.reload).performClick()
        until { texts(hot).take(2) == listOf("guitar cover", "strum") }

        // Back goes from the Web tab to the first tab, and from there leaves search.
        pager.currentItem = 2
        search.onBackPressed()
        assertEquals(0, pager.currentItem)
        search.onBackPressed()
        assertTrue(search.isFinishing)
    }
}
