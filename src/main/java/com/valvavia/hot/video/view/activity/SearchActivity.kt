/*
 * Runs a search screen made of a tabbed ViewPager and a horizontal strip of hot keywords fetched
 * from the API. The tabs start as the two hot tabs, and only when the config switch is on. The
 * first search swaps them once for Search, plus Video and Web when the switch is on. A search
 * comes from the keyboard's search action, or from RxBus under "SEARCH_KEYWORD" when a hot keyword
 * is tapped; it is re-posted as "SEARCHss" after jumping to page 0. The back button steps toward
 * page 0 before leaving the screen.
 */
package com.valvavia.hot.video.view.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager

import com.valvavia.hot.video.BaseActivity
import com.valvavia.hot.video.R.id as chosenId
import com.valvavia.hot.video.model.HotModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.view.MyOpenPagerAdapter
import com.valvavia.hot.video.view.fragment.ui.search.SearchWebFragment
import com.google.android.material.tabs.TabLayout
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.vidi.video.downloader.plus.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SearchActivity : BaseActivity() {
    private var sectionsPagerAdapter: MyOpenPagerAdapter? = null
    private var viewPager: ViewPager? = null
    private var tabList = ArrayList<String>()
    private var loadHot = false
    /**
     * Set by the first switchTab call so that the pages are replaced at most once per activity
     * instance.
     */
    private var hasSwitchTab = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_tab)

        // Pauses whatever the shared GSY player is playing when the search screen opens.
        GSYVideoManager.instance().pause()

        // Must run before the adapter is built, because the adapter receives tabList; with the
        // switch off the adapter starts with no pages.
        initTab()
        sectionsPagerAdapter = MyOpenPagerAdapter(supportFragmentManager, tabList)
        viewPager = findViewById(R.id.view_pager)
        viewPager?.adapter = sectionsPagerAdapter
        // The adapter never holds more than three tabs, so a limit of 4 keeps every page alive
        // while swiping.
        viewPager?.offscreenPageLimit = 4
        val tabs: TabLayout = findViewById(R.id.tabs)
        tabs.setupWithViewPager(viewPager)

        // A search runs only on IME_ACTION_SEARCH with non-empty text; returning false leaves the
        // action unconsumed.
        findViewById<EditText>(chosenId.edittext)?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (findViewById<EditText>(chosenId.edittext)?.text.toString().isNotEmpty())
                    search(findViewById<EditText>(chosenId.edittext).text.toString())
            }
            false
        }

        findViewById<ImageView>(chosenId.reload)?.setOnClickListener {
            loadHot("INSTAGRAM")
        }

        if (!loadHot)
            loadHot("INSTAGRAM")
    }

    private fun initTab() {
        if (CommonConfig.getInstance().switchOn) {
            tabList.add(HOT_VIDEO)
            tabList.add(HOT_AUTHOR)
        }
    }

    /**
     * Replaces both the adapter data and tabList so that onBackPressed checks the new titles, for
     * example [Search, Video, Web] when the switch is on.
     */
    private fun switchTab() {
        if (hasSwitchTab) return
        hasSwitchTab = true
        val newList = ArrayList<String>()
        newList.add(SEARCH)
        if (CommonConfig.getInstance().switchOn) {
            newList.add(VIDEO)
            newList.add(WEB)
        }
        sectionsPagerAdapter?.setNewData(newList)
        tabList = newList
    }

    /**
     * Reached by a direct call from the editor or through the bus; setText writes a tapped hot
     * keyword back into the field before the pages are told about it.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SEARCH_KEYWORD")])
    fun search(newText: String) {
        switchTab()
        findViewById<EditText>(chosenId.edittext)?.setText(newText)
        viewPager?.currentItem = 0
        RxBus.get().post("SEARCHss", newText)
    }

    /**
     * The argument is ignored; any "SWITCH_SEARCHss" event just shows page 0.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SWITCH_SEARCHss")])
    fun switchTab(index: String) {
        viewPager?.currentItem = 0
    }

    private fun loadHot(platform: String) {
        // The request runs on the io scheduler and the result is handled on the main thread; a
        // null or empty itemList leaves the strip hidden, and errors are only printed.
        ApiManager.getApi().fetchHot(platform, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<HotModel>())
                .subscribe(Consumer {
                    if (it.itemList != null && it.itemList!!.size > 0) {
                        findViewById<ImageView>(chosenId.reload).visibility = View.VISIBLE
                        insertHot(ArrayList(it.itemList!!))
                    }
                }, Consumer {
                    it.printStackTrace()
                })
    }

    /**
     * With 2 horizontal rows, 9 keywords fill five columns, the last holding one item.
     */
    private fun insertHot(list: ArrayList<String>) {
        findViewById<RecyclerView>(chosenId.hot).visibility = View.VISIBLE
        findViewById<RecyclerView>(chosenId.hot).adapter = HotAdapter(list)
        findViewById<RecyclerView>(chosenId.hot).layoutManager = StaggeredGridLayoutManager(2, RecyclerView.HORIZONTAL)
    }

    /**
     * On page 2, when the titles are [.., .., "Web"] and the current fragment is a
     * SearchWebFragment whose canGoBack returns true, the press does nothing here. Pages 1 and 2
     * otherwise return to page 0, and only page 0 or a missing pager falls through to the default
     * behaviour.
     */
    override fun onBackPressed() {
        if (viewPager != null) {
            if (viewPager!!.currentItem == 2) {
                if (tabList.size == 3 && tabList[2] == "Web") {
                    val fragment = sectionsPagerAdapter?.getCurrentFragmentItem()
                    if (fragment != null && fragment is SearchWebFragment) {
                        if (!fragment.canGoBack()) {
                            viewPager?.currentItem = 0
                        }
                    } else
                        viewPager?.currentItem = 0
                } else
                    viewPager?.currentItem = 0
            } else if (viewPager!!.currentItem == 1) {
                viewPager?.currentItem = 0
            } else if (viewPager!!.currentItem == 0) {
                super.onBackPressed()
            }
        } else
            super.onBackPressed()
    }

    inner class HotAdapter(val list: ArrayList<String>) : RecyclerView.Adapter<HotAdapter.HotViewHolder>() {
        inner class HotViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val textView: TextView = view.findViewById(R.id.text)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotViewHolder {
            return HotViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_hot, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: HotViewHolder, position: Int) {
            holder.textView.text = list[position]
            // Posts under the tag that search subscribes to, so a tap behaves like typing the
            // keyword and pressing search.
            holder.itemView.findViewById<View>(R.id.click).setOnClickListener {
                RxBus.get().post("SEARCH_KEYWORD", list[position])
            }
        }
    }

    /**
     * Tab titles; onBackPressed compares against the literal "Web", which must stay equal to WEB.
     */
    companion object {
        val VIDEO = "Video"
        val SEARCH = "Search"
        val HOT_VIDEO = "\ud83d\udd25 Videos"
        val HOT_AUTHOR = "\ud83d\udd25 Authors"
        val WEB = "Web"
    }
}
