/*
 * Shows the user's liked videos as a paged vertical list and runs a coin widget that asks the
 * server for a watch reward. onViewCreated binds the views, starts the first load, then installs
 * the layout manager and scroll listener. Each load result goes to updateUI: the first page builds
 * the GSYListAdapter, and later pages are either appended or, after refresh, replace what is
 * shown. The scroll listener asks for the next page as the list nears its end, and the hasload and
 * isNodata flags stop repeat requests. Image taps add positions to ids and advance the coin view,
 * whose completed click calls requestWatchReward; a limit response stores an end time in SPUtils
 * that blocks further reward requests until it passes.
 */
package com.valvavia.hot.video.view.fragment

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valvavia.hot.video.App
import com.valvavia.hot.video.home.HomeActivity
import com.valvavia.hot.video.model.AdTaskModel
import com.valvavia.hot.video.model.AdTaskResquestModel
import com.valvavia.hot.video.model.LikedListModel
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.net.api.Api
import com.valvavia.hot.video.utils.MD5Utils
import com.valvavia.hot.video.utils.SPUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.UdidUtils
import com.valvavia.hot.video.utils.config.Config
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.view.CoinLodingView
import com.valvavia.hot.video.view.SampleCoverVideo
import com.valvavia.hot.video.view.adapter.GSYListAdapter
import com.hwangjr.rxbus.RxBus
import com.vidi.video.downloader.plus.R
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class LikedVideoFragment : BaseJavisFragment() {
    var swipRefresh: SwipeRefreshLayout? = null
        private set
    var videoList: RecyclerView? = null
        private set
    private var up: View? = null
    /**
     * Set by refresh() and read by the next updateUI, so the page that arrives after a refresh
     * replaces the adapter's contents instead of being appended.
     */
    private var refresh = false
    private var rootView: View? = null
    /**
     * Guard against overlapping reward requests. The coin click sets it; the stop-window early
     * return, onNext and onError clear it.
     */
    private var isRequestWatchReward = false
    /**
     * Lets the replay of existing data in onViewCreated run only on the first view creation of
     * this fragment instance.
     */
    private var isFirstIn = true

    private var adapter: GSYListAdapter? = null
    /**
     * List handed to the adapter on creation or replace. refresh() and addRefreshAd swap the
     * reference rather than clearing it. Its size drives the near-end check and the choice to show
     * the empty state.
     */
    var data = arrayListOf<ListDataBean.ItemListBean>()
    private var recommend: RecyclerView? = null
    private var linearManager: LinearLayoutManager? = null
    /**
     * Speed is 1/densityDpi ms per pixel, so at 480 dpi one pixel takes about 0.0021 ms. A
     * vertical snap of -1 aligns the target's top with the list's top.
     */
    private val scroller: LinearSmoothScroller = object : LinearSmoothScroller(App.instance!!) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return 1.0f / displayMetrics.densityDpi
        }

        override fun getVerticalSnapPreference(): Int {
            return -1 // SNAP_TO_START
        }
    }

    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * True while a scroll-triggered load is pending. Every load callback clears it, so a new
     * near-end scroll can request again.
     */
    var hasload = false
    private var refreshListener: SwipeRefreshLayout.OnRefreshListener? = null

    /**
     * Position of the player last registered by the adapter, or -1 when none. load() and refresh()
     * reset it.
     */
    var currentPlay = -1
    private var playerCurrent = -1
    /**
     * Item offset sent to getLiked. It grows by PAGE_NUM after each non-empty page, so the
     * requests go 0, 10, 20 with the default PAGE_NUM.
     */
    var page = 0
    private var videoPlayer: SampleCoverVideo? = null
    private var noData: View? = null
    private var playListener: GSYListAdapter.PlayListener? = null
    private val hasLoadList = CopyOnWriteArrayList<ListDataBean.ItemListBean>()
    private var firstPreload = true
    private var coinView: CoinLodingView? = null
    private var hasStopReward = false
    /**
     * Time in ms of the last "no more coin" toast, used to show that toast at most once every 5000
     * ms.
     */
    private var lastShow: Long = 0
    private var error: View? = null
    private var vibrator: Vibrator? = null
    protected fun getPageName(): String {
        return PAGE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView =
            inflater.inflate(R.layout.fragment_liked_video, container, false)
        return rootView
    }

    /**
     * initView must run before load(), because the load callbacks use swipRefresh, and showSearch
     * uses up and rootView. load() is asynchronous, so initRecycler still sets the layout manager
     * before any result reaches updateUI.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        load()
        SensorLogHandler.getInstance().handlePageShow("like")
        initRecycler()

        // On the first creation only, any items already in data are shown at once and page is set
        // to 1. On later view recreation this branch is skipped.
        if (isFirstIn) {

            if (data.size > 0) {
                page = 1
                updateUI(data)
            }
            isFirstIn = false
        }
    }

    fun initView() {

        // Uses the fragment's view, which exists here because initView is called from
        // onViewCreated.
        view?.findViewById<ImageView>(R.id.drawer_layout_tip)?.setOnClickListener {
            RxBus.get().post("SHOW_DRAW_LAYOUT", "s")
        }
        recommend = rootView!!.findViewById(R.id.recommend)

        coinView = rootView!!.findViewById(R.id.coin_view)
        coinView!!.visibility = View.INVISIBLE
        // click fires when the widget's progress is complete; clickUnComplete fires before that
        // and only shows the hint and logs the tap with click_label 1.
        coinView!!.setListener(object : CoinLodingView.Listener {
            override fun click() {
                if (isRequestWatchReward) {
                    return
                }
                isRequestWatchReward = true
                val obj = JSONObject()
                try {
                    obj.put(SensorsLogConst.EventKeys.CLICK_NAME, "get_coins")
                    obj.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "ICON")
                    obj.put("page_url", "follow")
                    obj.put("page_url_parameter", "title=collection")
                    obj.put("click_label", 0)
                    SensorLogHandler.getInstance().handleClick(obj)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Once five or more positions have been counted, the set is emptied so counting
                // for the next reward starts from zero. Smaller sets are kept.
                if (ids.size >= 5) {
                    ids.clear()
                }
                requestWatchReward(22)
            }

            override fun clickUnComplete() {
                ToastUtils.show("Watch 10 works to earn coin rewards")
                val obj = JSONObject()
                try {
                    obj.put(SensorsLogConst.EventKeys.CLICK_NAME, "get_coins")
                    obj.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "ICON")
                    obj.put("page_url", "follow")
                    obj.put("page_url_parameter", "title=collection")
                    obj.put("click_label", 1)
                    SensorLogHandler.getInstance().handleClick(obj)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun finished() {
            }
        })
        // A non-zero FUTURE_TASK means requestWatchReward stored a stop end time earlier, so the
        // widget stays hidden.
        if (SPUtils.getInstance().getLong(Config.FUTURE_TASK, 0L) != 0L){
            coinView!!.visibility = View.INVISIBLE
        }
        up = rootView!!.findViewById(R.id.up)
        up!!.setOnClickListener {
            if (videoList != null) {
                videoList?.scrollToPosition(0)
            }
        }

        // Jumps to the top before refresh() so the reloaded first page is shown from its start.
        rootView!!.findViewById<View>(R.id.refresh).setOnClickListener {
            if (videoList != null) {
                videoList?.scrollToPosition(0)
            }
            refresh()
        }
        videoList = rootView!!.findViewById(R.id.video_list)
        swipRefresh = rootView!!.findViewById(R.id.swip_refresh)
        refreshListener = SwipeRefreshLayout.OnRefreshListener {
            refresh()
        }
        swipRefresh!!.setOnRefreshListener(refreshListener)
        // Kept for the 300 ms buzz on a successful reward in requestWatchReward.
        vibrator = activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator //震动
    }

    fun requestWatchReward(task: Int) {
        synchronized(this) {
            // Once a limit response has been seen, no further reward requests are sent until the
            // stored end time. The toast is shown at most once per 5000 ms, and the in-flight flag
            // is cleared so later taps reach this check again.
            if (hasStopReward && System.currentTimeMillis() >= SPUtils.getInstance().getLong(Config.FUTURE_TASK, 0)) {
                hasStopReward = false
            }
            if (hasStopReward) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastShow >= 5000L) {

                    ToastUtils.show(getString(R.string.no_more_coin))
                    lastShow = currentTime
                }
                isRequestWatchReward = false
                return
            }
            // Each request gets a fresh random id. The signature is an MD5 digest of the device
            // udid, a string resource, that id and a fixed suffix, so it changes with every call.
            val requestId = UUID.randomUUID()
            var sign: String? = ""
            try {
                sign = MD5Utils.md5Digest(
                    UdidUtils.getUdid()
                        .toString() + getString(R.string.hel_name) + requestId + "42"
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }
            AdTaskResquestModel(requestId.toString(), sign!!)

            ApiManager.getApi().adTask(
                Api.API_ + Api.AD_TASK,
                requestId.toString(), sign
            ).compose(bindToLifecycle<AdTaskModel>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<AdTaskModel> {

                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(model: AdTaskModel) {

                        // Only code 0 counts as success: the device vibrates, the returned data is
                        // shown as a toast, and the coin progress resets to 0.
                        if (model.code == 0) {
                            vibrator!!.vibrate(300L)
                            ToastUtils.show(model.data)
                            coinView!!.setProgress(0)
                        }

                        isRequestWatchReward = false
                    }

                    override fun onError(e: Throwable) {
                        isRequestWatchReward = false
                        if (e is HttpException) {

                            // On Config.LIMIT_CODE the error body's "message" is read as a
                            // duration in ms and added to now. For example, message "3600000" at
                            // time T stores T+3600000 in FUTURE_TASK, and hasStopReward blocks
                            // requests until then.
                            if (e.code() == Config.LIMIT_CODE) {
                                try {
                                    val errorBody = e.response()!!.errorBody()!!.string()
                                    val obj = JSONObject(errorBody)
                                    val message: String = obj.getString("message")
                                    if (message != null && message.isNotEmpty()) {
                                        hasStopReward = true
                                        val currentTime = System.currentTimeMillis()
                                        val timeScape: Long = message.toLong()

                                        // Two RxBus events are posted so that other subscribers
                                        // learn of the stop; the second one carries the raw
                                        // duration string.
                                        RxBus.get().post("fwvs", "2")
                                        RxBus.get().post("cwffsfs", message)
                                        Log.d(TAG, "onError: message$message")
                                        SPUtils.getInstance().put(
                                            Config.FUTURE_TASK,
                                            currentTime + timeScape,
                                            true
                                        )
                                        if (coinView != null) {
                                            coinView!!.visibility = View.INVISIBLE
                                        } else {
                                            throw  NullPointerException()
                                        }
                                    }
                                } catch (e1: IOException) {
                                    e1.printStackTrace()
                                } catch (e1: JSONException) {
                                    e1.printStackTrace()
                                }

                            }
                        }
                    }

                    override fun onComplete() {

                    }
                })
        }
    }

    /**
     * 刷新，置页码为0，置refresh为true，即说明要清空数据重新设置adapter
     */
    private fun refresh() {
        // data is replaced before load() so that, if the result is empty, the empty-state check
        // sees size 0. refresh is set after load(), but the result is delivered later on the main
        // thread, so updateUI still sees the flag.
        page = 0
        isNodata = false
        data = arrayListOf<ListDataBean.ItemListBean>();
        adapter?.removeAlldata()
        load()
        pause()
        swipRefresh?.isRefreshing = true
        refresh = true
        currentPlay = -1
    }

    /**
     * The first call builds the adapter on the given list. Later calls either replace everything,
     * when refresh is set, or append itemList to what is shown.
     */
    fun updateUI(itemList: ArrayList<ListDataBean.ItemListBean>) {
        hideError()
        hideSearch()
        Log.d(TAG, "updateUI: " + itemList.size)
        videoList!!.visibility = View.VISIBLE
        recommend!!.visibility = View.GONE
        // addRefreshAd runs before the adapter is built so that the adapter and data refer to the
        // same new list.
        if (adapter == null) {
            refresh = false
            addRefreshAd(itemList)
            adapter = GSYListAdapter(
                this@LikedVideoFragment.data,
                this@LikedVideoFragment.activity!!, "follow", "no_follow"
            )
            adapter!!.setTagLog("Like")
            adapter!!.setNormalType(GSYListAdapter.TYPE_NORMAL_LIKED)

            playListener = object : GSYListAdapter.PlayListener {
                override fun play(position: Int) {
                }

                override fun clickPic(position: Int) {
                    // ids is a set, so tapping the same position again does not advance the coin
                    // progress; only new positions call loadStep.
                    if (ids.add(position)) {
                        coinView!!.loadStep()
                    }
                }

                override fun clickLike() {

                }

                // Saves the player so that pause() and reset() can act on the video that is
                // playing now.
                override fun register(gsyVideoPlayer: SampleCoverVideo, position: Int) {
                    videoPlayer = gsyVideoPlayer
                    currentPlay = position
                    (activity as HomeActivity?)?.recordPlay(position)
                }

            }

            adapter!!.setPlayListener(playListener!!)
            initRecycler()
            ToastUtils.debugShow("new adapter data")
            videoList!!.adapter = adapter
        } else {
            if (refresh) {
                refresh = false
                addRefreshAd(itemList)
                adapter!!.replace(this@LikedVideoFragment.data)
                ToastUtils.debugShow("replace data")
            } else {
                ToastUtils.debugShow("insert data")
                adapter!!.insert(itemList)
            }
        }
    }

    /**
     * Restores the list container only when the error view is actually showing; otherwise it does
     * nothing.
     */
    private fun hideError() {
        if (error != null) {
            if (error!!.getVisibility() == View.VISIBLE) {
                error!!.setVisibility(View.GONE)
                swipRefresh!!.visibility = View.VISIBLE
            }
        }
    }

    private fun hideSearch() {
        if (noData != null) {
            if (noData!!.getVisibility() == View.VISIBLE) {
                noData!!.setVisibility(View.GONE)
                swipRefresh!!.visibility = View.VISIBLE
            }
        }
    }

    private fun addRefreshAd(data: ArrayList<ListDataBean.ItemListBean>) {
        this@LikedVideoFragment.data = data
    }

    /**
     * Builds a new layout manager on every call. When an adapter already exists, as after view
     * recreation, it is reattached together with its play listener.
     */
    private fun initRecycler() {
        linearManager = LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false)

        videoList!!.layoutManager = linearManager
        scrollListener = object : RecyclerView.OnScrollListener() {
            private var lastVisiable: Int = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Log.d(TAG, "onScrolled: " + dy)
                if (firstPreload) {

                    firstPreload = false
                }
                // The up button shows only while the user scrolls upward through a non-empty list,
                // and hides on any other scroll.
                if (dy < 0 && data.size > 0) {
                    if (up!!.visibility == View.INVISIBLE) {
                        up!!.visibility = View.VISIBLE
                    }
                } else {

                    if (up!!.visibility == View.VISIBLE) {
                        up!!.visibility = View.INVISIBLE
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                Log.d(TAG, "onScrollStateChanged: ")
                if (linearManager == null) return
                // Near-end example: with 10 items, a last visible position of 7 meets 7 >= 10-3
                // and triggers a load. hasload is set first, so later scroll changes do nothing
                // until the response arrives.
                lastVisiable = linearManager!!.findLastVisibleItemPosition()
                if (lastVisiable >= data.size - 3) {
                    if (hasload || isNodata) return
                    hasload = true

                    load()
                }
            }
        }
        videoList!!.addOnScrollListener(scrollListener!!)
        if (adapter != null) {
            videoList!!.adapter = adapter
            adapter!!.setPlayListener(playListener!!)
        }
    }

    /**
     * Set when the server returns an empty page. It blocks scroll loads until refresh() clears it.
     */
    private var isNodata = false

    /**
     * Resets the current player, then asks for PAGE_NUM liked items starting at offset page. The
     * request runs on the io scheduler and its result is delivered on the main thread.
     */
    fun load() {
        reset()
        currentPlay = -1
        val hasLoadTime = LongArray(1)
        ApiManager.getApi()
            .getLiked("like", page, PAGE_NUM).subscribeOn(Schedulers.io())
            .compose(this.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<LikedListModel> {
                override fun onSubscribe(d: Disposable) {
                    hasLoadTime[0] = System.currentTimeMillis()
                }

                override fun onNext(listDataBean: LikedListModel) {
                    // A page counts only if count is positive and itemList is non-empty. Anything
                    // else marks the end of the data.
                    if (listDataBean.count > 0 && listDataBean.itemList != null && listDataBean.itemList.size > 0) {
                        updateUI(listDataBean.itemList)
                        // page advances only after a page has been shown, so a failed or empty
                        // load leaves the offset unchanged for the next attempt.
                        page += PAGE_NUM
                        RxBus.get().post("load", "")
                    } else {
                        isNodata = true
                        if (data.size == 0) {
                            showSearch()
                        }
                    }
                    hasload = false
                    swipRefresh!!.isRefreshing = false
                }

                // On failure the spinner stops, and the empty state appears only if nothing is
                // listed yet, so a failed later page leaves the shown items alone.
                override fun onError(e: Throwable) {
                    swipRefresh!!.isRefreshing = false
                    if (data.size == 0) {
                        showSearch()
                    }
                    hasload = false
                }

                override fun onComplete() {
                    hasload = false
                }
            })
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is cached in noData and only made
     * visible on later calls. The retry listener is set again on each call.
     */
    private fun showSearch() {
        up!!.visibility = View.INVISIBLE
        if (noData == null) {
            noData = (rootView!!.findViewById<View>(R.id.no_data) as ViewStub).inflate()
            if (noData != null) {
                noData!!.visibility = View.VISIBLE
                noData!!.findViewById<View>(R.id.retry_btn)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            val obj = JSONObject()
                            try {
                                obj.put(SensorsLogConst.EventKeys.CLICK_NAME, "expore")
                                obj.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                                obj.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
                                obj.put("page_url_parameter", "title=collection")
                                obj.put("page_url", "follow")
                                SensorLogHandler.getInstance().handleClick(obj)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // The retry button logs the click and then only posts an RxBus event;
                            // it does not call load().
                            RxBus.get().post("wfdcs", "sdf")
                        }
                    })
            }
        } else {
            noData!!.visibility = View.VISIBLE
            noData!!.findViewById<View>(R.id.retry_btn)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val obj = JSONObject()
                        try {
                            obj.put(SensorsLogConst.EventKeys.CLICK_NAME, "expore")
                            obj.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                            obj.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
                            obj.put("page_url_parameter", "title=collection")
                            obj.put("page_url", "follow")
                            SensorLogHandler.getInstance().handleClick(obj)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        RxBus.get().post("wfdcs", "sdf")
                    }
                })
        }
    }



    override fun onResume() {
        super.onResume()
        Log.d(getPageName(), "onResume: ")
    }


    /**
     * Pauses the registered video and stops any fling, so no playback or scrolling goes on while
     * the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        pause()
        videoList!!.stopScroll()
    }

    /**
     * The RxBus event is posted only when a player has been registered.
     */
    private fun pause() {
        if (videoPlayer != null) {
            videoPlayer!!.onVideoPause()
            RxBus.get().post("fsfs", "sdf")
        }
    }

    private fun reset() {
        if (videoPlayer != null) {
            videoPlayer!!.onVideoReset()
        }
    }

    override fun onDestroy() {
        Log.d(getPageName(), "onDestroy: ")
        rootView = null
        swipRefresh = null
        // The scroll listener is removed before its reference is dropped, so the RecyclerView no
        // longer calls back into this fragment.
        videoList!!.removeOnScrollListener(scrollListener!!)
        scrollListener = null
        refreshListener = null
        stopScroll()
        super.onDestroy()
    }

    override fun onDestroyView() {
        playerCurrent = -1
        super.onDestroyView()
        Log.d(getPageName(), "onDestroyView: ")
    }

    private fun stopScroll() {
    }

    /**
     * Positions tapped since the last reward claim, used to count coin progress steps.
     */
    private val ids = HashSet<Int>()

    companion object {

        private var PAGE = "LIKED"
        private val TAG = LikedVideoFragment::class.java.simpleName

        // Page size for getLiked, and also the step by which page advances.
        var PAGE_NUM = 10
        // Returns a fragment with an empty arguments bundle; the fragment reads no arguments.
        fun newInstance(): LikedVideoFragment {
            val args = Bundle()
            val fragment = LikedVideoFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
