package com.valvavia.hot.video.view.fragment.ui.search

import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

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

    override fun getPageName(): String {
        return "search_ytb"
    }
}
