package com.valvavia.hot.video.download

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.valvavia.hot.video.AppHost
import com.valvavia.hot.video.home.HomeActivity
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.net.ApiManager
import com.vidi.video.downloader.plus.R

/** What the download tests share. */
internal object DownloadRun {
    const val FAST = 5L

    /** The videos of a feed list, as the server hands them to the app. */
    fun videos(type: String): List<ListDataBean.ItemListBean> =
        ApiManager.api.getTabData(ApiManager.BASE_URL + "/api/v1/index/tab/video/top?type=$type", 0, 20)
            .blockingFirst().itemList.filter { it.type == "video" }

    /** From the launcher through the landing timer to HomeActivity (or on the given one), then a tap on its Download tab. */
    fun openDownloadTab(home: HomeActivity = launch()): HomeActivity {
        home.findViewById<TabLayout>(R.id.home_tab).getTabAt(3)!!.customView!!.performClick()
        AppHost.pass(300, FAST)
        return home
    }

    private fun launch(): HomeActivity {
        AppHost.install()
        return AppHost.follow(AppHost.launch(), 6000, FAST)!!.get() as HomeActivity
    }

    /** Each of these views of a Saved cell shows, wholly within the cell. */
    fun inCell(cell: View, vararg ids: Int) = Rect().let { c ->
        cell.getGlobalVisibleRect(c) && ids.all { id ->
            val v = cell.findViewById<View>(id)
            Rect().let { v.isShown && v.width > 0 && v.getGlobalVisibleRect(it) && c.contains(it) && it.width() == v.width && it.height() == v.height }
        }
    }

    inline fun <reified T : Fragment> HomeActivity.page(): T = all(supportFragmentManager.fragments).filterIsInstance<T>().first()

    fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
}
