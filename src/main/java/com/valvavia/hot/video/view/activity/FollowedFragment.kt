/*
 * Shows a paged list of followed authors with pull-to-refresh and load-more on scroll, and falls
 * back to recommended authors when the followed request returns no item list while nothing has
 * been loaded yet. onCreateView builds the views in initView, then onViewCreated starts the first
 * load and shows the refresh spinner. load asks the API for num items from offset start, and the
 * shared flags hasload, hasData, isRefresh and hasRecommend decide whether another request may
 * start and whether results go to the adapter's replace or insert. Results are observed on the
 * main thread, where the flags and views are updated. Page shows and button clicks are also
 * reported to the analytics handlers.
 */
package com.valvavia.hot.video.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.valvavia.hot.video.R.id
import com.valvavia.hot.video.model.ChannelAccountBean
import com.valvavia.hot.video.model.FollowedBean
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.vidi.video.downloader.plus.R
import com.hwangjr.rxbus.RxBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class FollowedFragment : androidx.fragment.app.Fragment() {


    /**
     * Overwritten in onCreate from ARG_COLUMN_COUNT when arguments exist; Bundle.getInt gives 0 if
     * that key is absent, and the value stays 1 if there are no arguments.
     */
    private var mColumnCount = 1

    /**
     * The list handed to the adapter at creation; the scroll listener and the recommend fallback
     * in load both read its size.
     */
    private val data = ArrayList<ChannelAccountBean>()
    private var recyclerView: RecyclerView? = null
    private var linearManager: LinearLayoutManager? = null
    /**
     * Offset of the next page; load adds the size of each received list, so it goes 0, 30, 60
     * while full pages arrive, and refresh sets it back to 0.
     */
    private var start: Int = 0
    private val num: Int = 30
    /**
     * Set by refresh so the next non-null result goes to adapter.replace instead of insert;
     * cleared after any result whose list is non-null.
     */
    var isRefresh: Boolean = false
    /**
     * Turned false once a page has fewer than num items, which stops scroll-triggered loads;
     * refresh sets it true again.
     */
    var hasData: Boolean = true
    /**
     * Set by the scroll listener just before it calls load and cleared on success or error, so
     * scrolling cannot start a second request while one is pending.
     */
    private var hasload: Boolean = false
    /**
     * True while recommendations are shown; it blocks scroll loading, and the next non-null
     * followed result replaces them and clears it.
     */
    private var hasRecommend: Boolean = false
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var adapter: MyFollowedRecyclerViewAdapter? = null
    private var nodata: View? = null
    private var title: View? = null
    private var swipe: SwipeRefreshLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            mColumnCount = it.getInt(ARG_COLUMN_COUNT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_followed_list, container, false)
        initView(view)
        return view
    }

    private fun initView(view: View) {
        recyclerView = view.findViewById(R.id.list)
        val context = view.getContext()
        linearManager = LinearLayoutManager(context)
        recyclerView!!.setLayoutManager(linearManager)
        nodata = view.findViewById(R.id.no_data)
        title = view.findViewById(R.id.drawer_layout_title)
        // The retry view logs an "explore" click and then opens SearchActivity.
        view.findViewById<View>(R.id.retry).setOnClickListener { v ->
            val json = JSONObject()
            // JSONObject.put declares JSONException, so the catch keeps the logging from stopping
            // the navigation below it.
            try {
                json.put(SensorsLogConst.EventKeys.CLICK_NAME, "explore")
                json.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                json.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
                json.put("page_url", "follow_list")
                SensorLogHandler.getInstance().handleClick(json)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val intent = Intent(getContext(), SearchActivity::class.java)
            startActivity(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        adapter = getContext()?.let { MyFollowedRecyclerViewAdapter(it, data) }
        recyclerView!!.setAdapter(adapter)

        swipe = view.findViewById(R.id.swip_refresh)
        swipe!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refresh()
            }

        })

        // Load-more is decided only when the scroll state changes, not on every scrolled pixel, so
        // onScrolled does nothing extra.
        scrollListener = object : RecyclerView.OnScrollListener() {
            private var lastVisiable: Int = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (linearManager == null || !hasData) {
                    return
                }
                lastVisiable = linearManager!!.findLastVisibleItemPosition()
                // Triggers when the last visible row is the last item: with 30 items, position 29
                // passes 29 >= 29; with no items, findLastVisibleItemPosition gives -1, which
                // passes -1 >= -1.
                if (lastVisiable >= data.size - 1) {
                    if (hasload || hasRecommend) {
                        return
                    } else {
                        hasload = true
                    }
                    load()
                }
            }

        }
        recyclerView!!.addOnScrollListener(scrollListener!!)
    }

    private fun refresh() {
        isRefresh = true
        start = 0
        hasData = true
        load()
    }

    /**
     * The first load runs here without setting hasload, and the spinner turned on at the end of
     * this method is turned off by load's success or error handler.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        load()

        val json = JSONObject()
        try {
            json.put("page_url", "follow_list")
            json.put("source_channel", "INSTAGRAM")
            SensorLogHandler.getInstance().handlePageShow(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Posts "SHOW_DRAW_LAYOUT" with the event "s" on RxBus for subscribers of that tag.
        requireView().findViewById<ImageView>(R.id.drawer_layout_tip)?.setOnClickListener {
            RxBus.get().post("SHOW_DRAW_LAYOUT", "s")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        swipe!!.isRefreshing = true
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * Fallback used by load when the followed request returns no list and data is empty; only a
     * non-empty result changes the view, and a failure shows the no-data view.
     */
    private fun loadRecommend() {
        ApiManager.getApi().getRecommend("author")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<FollowedBean> {
                override fun accept(t: FollowedBean?) {
                    if (t!!.itemList != null && t.itemList.size > 0) {
                        insertRecommend(t.itemList)
                        requireView().findViewById<TextView>(R.id.drawer_layout_title)
                            ?.text = "Recommend authors"
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable?) {
                    showError()
                }
            })
    }

    private fun showError() {
        nodata!!.setVisibility(View.VISIBLE)
    }

    private fun hideError() {
        nodata!!.setVisibility(View.GONE)
    }

    /**
     * Adds an extra ChannelAccountBean(2) at index 1, which needs at least one item; loadRecommend
     * checks size > 0. A list of 5 becomes 6 with the extra entry second. The no-data view is made
     * visible together with the list.
     */
    private fun insertRecommend(list: ArrayList<ChannelAccountBean>) {
        list.add(1, ChannelAccountBean(2))
        adapter!!.replace(list)
        hasRecommend = true
        showError()
    }


    /**
     * Requests num authors from offset start; on success with a non-null list it hides the no-data
     * view, sets the title, advances start and passes the list to the adapter.
     */
    private fun load() {
        ApiManager.getApi().fetchFollowed("author", start, num)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<FollowedBean> {
                override fun accept(t: FollowedBean?) {
                    if (t!!.itemList != null) {
                        hideError()
                        requireView().findViewById<TextView>(R.id.drawer_layout_title)
                            ?.text = "Your followed authors"
                        // A short page marks the end: 12 items < 30 sets hasData false, while
                        // exactly 30 keeps it true, so one more request may come back with 0
                        // items.
                        if (num > t!!.itemList.size) {
                            hasData = false
                        }
                        start += t.itemList.size
                        // Each branch puts an extra ChannelAccountBean(2) at index 0 of the
                        // received page. hasRecommend is checked before isRefresh, so a refresh
                        // while recommendations are shown also replaces; only a plain load-more
                        // goes through updateUi and insert.
                        if (hasRecommend) {
                            t.itemList.add(0, ChannelAccountBean(2))
                            adapter!!.replace(t.itemList)
                            hasRecommend = false
                        } else if (isRefresh) {
                            t.itemList.add(0, ChannelAccountBean(2))
                            adapter!!.replace(t.itemList)
                        } else {
                            t.itemList.add(0, ChannelAccountBean(2))
                            updateUi(t.itemList)
                        }
                        isRefresh = false
                    } else if (data.size == 0) {
                        loadRecommend()
                    }
                    // Cleared on success and in the error handler, so the next scroll can load
                    // again and the spinner stops either way.
                    hasload = false
                    swipe!!.isRefreshing = false
                }
            }, object : Consumer<Throwable> {
                // Errors leave the list and the no-data view as they were and only release the
                // load guard and spinner.
                override fun accept(e: Throwable?) {
                    hasload = false
                    swipe!!.isRefreshing = false
                }
            })
    }

    private fun updateUi(list: java.util.ArrayList<ChannelAccountBean>) {
        adapter!!.insert(list)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * These overrides forward visibility changes to SensorsDataAutoTrackHelper, which uses them
     * for fragment page tracking.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this ,hidden)
    }
    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this ,isVisibleToUser)
    }
    companion object {

        /**
         * Key under which newInstance stores the column count that onCreate reads back.
         */
        private var ARG_COLUMN_COUNT = "column-count"

        fun newInstance(columnCount: Int): FollowedFragment {
            val fragment = FollowedFragment()
            val args = Bundle()
            args.putInt(ARG_COLUMN_COUNT, columnCount)
            fragment.setArguments(args)
            return fragment
        }
    }
}
