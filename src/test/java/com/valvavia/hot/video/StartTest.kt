package com.valvavia.hot.video

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.valvavia.hot.video.home.HomeActivity
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.view.activity.NewLandingActivity
import com.vidi.video.downloader.plus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** The start as the launcher makes it, through the app's own path: NewLandingActivity, its timer, HomeActivity's tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {
    private val server = StandInServer.shared()

    @Before
    fun setUp() = server.reset()

    @Test
    fun theLauncherOpensHomeWithItsTabsFromTheServer() {
        AppHost.install()
        val landing = AppHost.launch()
        assertTrue(landing.get() is NewLandingActivity)
        // No landing ad fills, so the landing screen waits for its 5 s timer.
        AppHost.pass(4500, FAST)
        assertNull(shadowOf(AppHost.app).peekNextStartedActivity())
        val home = AppHost.follow(landing, 1500, FAST)!!
        assertTrue(home.get() is HomeActivity)
        assertTrue(landing.get().isFinishing)

        val tabs = home.get().findViewById<TabLayout>(R.id.home_tab)!!
        assertEquals(listOf("Trending", "For you", "Follow", "Download"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.title)!!.text.toString() })
        assertEquals(1, tabs.selectedTabPosition)

        // What the server answers: Trending's hot tags and authors, the first video of For you's first category.
        val hot = ApiManager.api.loadTopData().blockingFirst()
        val first = ApiManager.api.load().blockingFirst().cateList[0]
        val video = ApiManager.api.getTabData(first.url, 0, 5).blockingFirst().itemList[0]
        val expected = hot.tagList.map { it.showName } + hot.accountList.map { it.title } + first.name + video.description
        assertTrue(expected.size > 4)
        AppHost.passUntil(30_000, FAST) { texts(home.get()).containsAll(expected) }
        assertEquals(expected, expected.filter { it in texts(home.get()) })
    }

    private fun texts(activity: Activity) = ArrayList<String>().also { collect(activity.window.decorView, it) }

    private fun collect(v: View, into: MutableList<String>) {
        if (v is TextView) into.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), into)
    }

    private companion object {
        const val FAST = 5L
    }
}
