package com.valvavia.hot.video.view.fragment.ui.search

import android.content.Intent
import com.valvavia.hot.video.view.ProgressWebView
import com.valvavia.hot.video.view.activity.PlayYtbActivity
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.vidi.video.downloader.plus.R
import org.schabi.newpipe.extractor.InfoItem

/**
 * The search pager's "Video" tab: the web tab opened on YouTube's own search results.
 */
class SearchYtbFragment : SearchWebFragment() {

    override val searchUrl = "https://m.youtube.com/results?search_query="

    // RxBus reads only the registered class's own methods, so the keyword subscriber stands here.
    @Subscribe(tags = [Tag("SEARCHss")], thread = EventThread.MAIN_THREAD)
    fun searchYtb(keyword: String) {
        search(keyword)
    }

    /**
     * A YouTube video the page reaches opens in the app's YouTube player, with the page's url and title.
     */
    override fun openYtbVideo(url: String): Boolean {
        val title = view?.findViewById<ProgressWebView>(R.id.webview)?.title ?: ""
        startActivity(Intent(context, PlayYtbActivity::class.java).putExtra("data", InfoItem(url, title, null)))
        return true
    }

    override fun getPageName(): String {
        return "search_ytb"
    }
}
