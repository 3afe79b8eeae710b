/*
 * Shows recommended authors in a RecyclerView, taken from the CommonConfig cache or, when that is
 * empty, from the "author" recommend request. onViewCreated fills data, and onFragmentFirstVisible
 * binds it to a RecommendAuthorAdapter through initView. A successful network load replaces data,
 * inserts a ChannelAccountBean(2) entry and rebuilds the adapter. Pull-to-refresh and taps on
 * refresh_tip repeat the request, and pending requests are cleared when the view is destroyed.
 */
package com.valvavia.hot.video.view.fragment.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.valvavia.hot.video.model.ChannelAccountBean
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.recommend.RecommendAuthorAdapter
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.view.fragment.BaseViewPagerFragment
import com.vidi.video.downloader.plus.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_search_author_3.*

/**
 * 推荐作者
 */
class SearchAuthorFragment : BaseViewPagerFragment() {

    private var param1: String? = null
    private var param2: String? = null
    // The list given to the adapter; initData refills this instance in place, while a network load
    // assigns a new list.
    var data: ArrayList<ChannelAccountBean>? = arrayListOf()
    // Collects request subscriptions so that onDestroyView can cancel them together.
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_author_3, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    // The cached authors are copied into data first. The network is used only when that cache is
    // empty. Otherwise a ChannelAccountBean(2) placeholder is inserted at position 2, after the
    // first two authors, or at the end of a shorter list.
    private fun initData() {
        data!!.clear()
        data!!.addAll(ArrayList(CommonConfig.getInstance().recommendAuthors))
        // When the cache is empty, no placeholder is added here; loadData adds one once results
        // arrive.
        if (data.isNullOrEmpty()) {
            loadData()
        } else {
            val empty = ChannelAccountBean(2)
            // With 5 authors the placeholder goes to index 2; with 1 author coerceAtMost gives 1,
            // so it goes last.
            data?.add(2.coerceAtMost(data!!.size), empty)
        }
    }

    private fun loadData() {
        // The request runs on the io scheduler, and its result is handled on the main thread,
        // where views may be touched.
        disposables.add(ApiManager.getApi().getRecommend("author")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val refresh = swipe_refresh
                refresh?.isRefreshing = false
                // A missing or empty itemList leaves the current data and adapter unchanged.
                if (it.itemList != null && it.itemList.size > 0) {
                    data = ArrayList(it.itemList)
                    val empty = ChannelAccountBean(2)
                    this.data?.add(2.coerceAtMost(data!!.size), empty)
                    initView()
                }
            }, {
                // On failure only the refresh spinner stops, and the list keeps its contents.
                it.printStackTrace()
                //隐藏刷新动画
                val refresh = swipe_refresh
                refresh?.isRefreshing = false
            }))
    }

    private fun initView() {
        // A new adapter is built on each call, so it always wraps the current data reference.
        val adapter = data?.let { RecommendAuthorAdapter(context!!, it) }
        list.adapter = adapter
        list.layoutManager = LinearLayoutManager(context)
        swipe_refresh?.setOnRefreshListener {
            loadData()
        }

        // The list scrolls to the top before fetching, so the reloaded list is seen from its
        // start.
        refresh_tip?.setOnClickListener {
            list?.scrollToPosition(0)
            loadData()
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        initView()
    }

    override fun getPageName(): String {
        return "search_author"
    }

    override fun onDestroyView() {
        // Clearing keeps callbacks away from a destroyed layout, and unlike dispose it still
        // allows later subscriptions.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores both strings in the arguments Bundle, which onCreate reads back.
         */
        fun newInstance(param1: String, param2: String) =
            SearchAuthorFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
