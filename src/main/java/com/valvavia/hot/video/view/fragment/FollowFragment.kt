/*
 * Shows a paged feed of videos from followed accounts in a RecyclerView, with pull-to-refresh,
 * paging as the user scrolls, an empty state with recommended authors, a retry view and a
 * coin-reward widget. load() requests the page at offset page, and updateUI() does one of three
 * things with the result: it creates the GSYListAdapter on the first result, replaces the
 * adapter's data after refresh(), or inserts the new items. The scroll listener built in
 * initRecycler() calls load() near the end of the list, guarded by hasload and hasData, and its
 * first scroll preloads a play URL through preload(). A coin click grants a reward locally and
 * then calls requestWatchReward(). A limit error from that request sets hasStopReward and stores
 * an end time under Config.FUTURE_TASK, and clearExpiredStopReward() lifts the stop once that time
 * has passed.
 */
package com.valvavia.hot.video.view.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.valvavia.hot.video.App
import com.valvavia.hot.video.home.HomeActivity
import com.valvavia.hot.video.model.AdTaskModel
import com.valvavia.hot.video.model.AdTaskResquestModel
import com.valvavia.hot.video.model.DetailRequest
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.RecModel
import com.valvavia.hot.video.model.VideoDetailModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.net.api.Api
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.MD5Utils
import com.valvavia.hot.video.utils.SPUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.UdidUtils
import com.valvavia.hot.video.utils.config.Config
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.view.CoinLodingView
import com.valvavia.hot.video.view.SampleCoverVideo
import com.valvavia.hot.video.view.activity.ProductActivity
import com.valvavia.hot.video.view.activity.RecommendAdapter
import com.valvavia.hot.video.view.activity.SearchActivity
import com.valvavia.hot.video.view.adapter.GSYListAdapter
import com.hwangjr.rxbus.RxBus
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.vidi.video.downloader.plus.R

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.android.synthetic.main.fragment_follow.*

import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

class FollowFragment : BaseViewPagerFragment() {
    /**
     * Returns the PAGE constant, which onResume, onDestroy and onDestroyView also use as their log
     * tag.
     */
    override fun getPageName(): String {
        return PAGE
    }

    /**
     * Becomes false once a page comes back empty, and the scroll listener stops paging while it is
     * false; refresh() and the recommendation pull-to-refresh set it back to true.
     */
    private var hasData: Boolean = true
    var videoList: RecyclerView? = null
        private set
    private var recommend: RecyclerView? = null
    /**
     * The list given to GSYListAdapter when it is created; addRefreshAd() swaps in the first page
     * or a refreshed page, and the scroll listener reads its size to decide when to load more.
     */
    var data: ArrayList<ListDataBean.ItemListBean>? = ArrayList()
        private set
    private var adapter: GSYListAdapter? = null
    private var playListener: GSYListAdapter.PlayListener? = null
    private var videoPlayer: SampleCoverVideo? = null
    /**
     * Adapter position of the player last registered through the play listener; -1 means none, and
     * load() and refresh() restore it.
     */
    private var currentPlay = -1
    private var playerCurrent = -1

    private var error: View? = null
    /**
     * Items whose detail request preload() has already started, so that each item is fetched at
     * most once.
     */
    private val hasLoadList = CopyOnWriteArrayList<ListDataBean.ItemListBean>()
    /**
     * Lets only the first onScrolled callback call shouldPreload().
     */
    private var firstPreload = true
    var swipRefresh: SwipeRefreshLayout? = null
        private set
    var swip_refresh_rec: SwipeRefreshLayout? = null
        private set
    private var noData: View? = null
    private var up: View? = null
    private var refreshListener: SwipeRefreshLayout.OnRefreshListener? = null
    private var refresh = false
    private var rootView: View? = null
    private var isNodata = false
    private var coinView: CoinLodingView? = null
    /**
     * Model from the last getReward() call; a non-null model passed to getReward() is applied only
     * when this field already holds a non-null model.
     */
    private var lastAdTaskModel: AdTaskModel? = null
    /**
     * Set by the limit error in requestWatchReward(); while it is true, reward clicks show a
     * throttled toast instead of sending a request.
     */
    private var hasStopReward = false
    private var vibrator: Vibrator? = null
    /**
     * Time in milliseconds of the last "no more coin" toast, used to show that toast at most once
     * every 5000 ms.
     */
    private var lastShow: Long = 0
    /**
     * Blocks repeated coin clicks while a reward is in progress; getReward(), the stopped branch
     * and the request error can clear it.
     */
    private var isRequestWatchReward = false
    private var isFirstIn = true
    /**
     * True while a preload request is pending, so that shouldPreload() starts only one at a time.
     */
    private var isPreload = false
    /**
     * Adapter positions whose picture was clicked. Each new position advances the coin widget by
     * one step, and a reward click clears the set once it holds five or more.
     */
    private val ids = hashSetOf<Int>()
    private var recAuthorList: ArrayList<RecModel>? = ArrayList()

    fun setCurrentPlay(currentPlay: Int) {
        this.currentPlay = currentPlay
    }

    /**
     * Inflates the layout and wires the views straight away; onViewCreated runs initView() again
     * on the same rootView, which finds the same views and sets their listeners again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_follow, container, false)
        initView()
        return rootView
    }

    /**
     * On first entry, if data already holds items, page is set to 1 and those items are shown
     * without a network request; isFirstIn stops this from happening again when the view is
     * recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initRecycler()
        if (isFirstIn) {
            if (data != null && data!!.size > 0) {
                page = 1
                updateUI(data!!)
            }
            isFirstIn = false
        }
    }

    /**
     * Looks up the views from rootView and attaches the click and refresh listeners; it needs
     * rootView to be set and an activity to be attached, because it reads the vibrator service
     * through activity!!.
     */
    fun initView() {
        rootView?.findViewById<View>(R.id.edittext)?.setOnClickListener {
            var statistics = JSONObject()
            try {
                statistics.put(SensorsLogConst.EventKeys.CLICK_NAME, "explore")
                statistics.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                statistics.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
                statistics.put("page_url_parameter", "title=follow")
                statistics.put("page_url", "play")
                SensorLogHandler.getInstance().handleClick(statistics)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            var intent = Intent(context, SearchActivity::class.java)
            startActivity(intent)
        }
        recommend = rootView!!.findViewById(R.id.recommend)
        coinView = rootView!!.findViewById(R.id.coin_view)
        coinView!!.setListener(object : CoinLodingView.Listener {
            override fun finished() {
            }

            // The order matters here: getReward(null) grants the coins and clears
            // isRequestWatchReward locally, and only then does requestWatchReward() contact the
            // server, whose limit error can stop later rewards.
            override fun click() {
                if (isRequestWatchReward) {
                    return
                }
                isRequestWatchReward = true
                var statistics = JSONObject()
                try {
                    statistics.put(SensorsLogConst.EventKeys.CLICK_NAME, "get_coins")
                    statistics.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "ICON")
                    statistics.put("page_url", "follow")
                    statistics.put("page_url_parameter", "title=follow")
                    statistics.put("click_label", 0)
                    SensorLogHandler.getInstance().handleClick(statistics)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Clicked positions start counting again toward the next reward after five or more
                // distinct clicks.
                if (ids.size >= 5) {
                    ids.clear()
                }
                clearExpiredStopReward()
                getReward(null)
                requestWatchReward(22)
            }

            // Only shows a toast and logs the click with click_label 1; no reward is granted and
            // no request is sent.
            override fun clickUnComplete() {
                ToastUtils.show("Watch 10 works to earn coin rewards")
                var statistics = JSONObject()
                try {
                    statistics.put(SensorsLogConst.EventKeys.CLICK_NAME, "get_coins")
                    statistics.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "ICON")
                    statistics.put("page_url", "follow")
                    statistics.put("page_url_parameter", "title=follow")
                    statistics.put("click_label", 1)
                    SensorLogHandler.getInstance().handleClick(statistics)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
        // If a reward-stop end time other than 0 is stored, the coin widget is hidden when the
        // view is built.
        if (SPUtils.getInstance().getLong(Config.FUTURE_TASK, 0) != 0L){
            coinView!!.visibility = View.INVISIBLE
        }
        up = rootView!!.findViewById(R.id.up)
        up!!.setOnClickListener {
            if (videoList != null) {
                videoList!!.scrollToPosition(0)
            }
        }
        // Scrolls to the top first so that the refreshed first page is shown from its start.
        rootView!!.findViewById<View>(R.id.refresh).setOnClickListener {
            if (videoList != null) {
                videoList!!.scrollToPosition(0)
            }
            refresh()
        }

        videoList = rootView!!.findViewById(R.id.video_list)
        swipRefresh = rootView!!
                .findViewById(R.id.swip_refresh)
        swip_refresh_rec = rootView!!
                .findViewById(R.id.swip_refresh_rec)
        // Pulling the main list restarts from offset 0; pulling the recommendation list only
        // re-enables paging and loads at the current offset.
        refreshListener = SwipeRefreshLayout.OnRefreshListener {
            refresh()
        }
        swipRefresh!!.setOnRefreshListener(refreshListener)
        swip_refresh_rec?.setOnRefreshListener {
            hasData = true
            load()
        }
        vibrator = activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Either reports that rewards are stopped or sends a signed ad-task request. The fr argument
     * is not read. The network result arrives on the main thread, where a success goes to
     * getReward() and a limit error turns the stop on.
     */
    fun requestWatchReward(fr: Int) {
        synchronized(this) {
            // Drops an expired stop first, so a click after the stored end time takes the request
            // branch.
            clearExpiredStopReward()
            if (hasStopReward) {
                val time = System.currentTimeMillis()
                // For example, clicks at 0, 3000 and 5200 ms show the toast at 0 and at 5200 only.
                if (time - lastShow >= 5000) {
                    ToastUtils.show(getString(R.string.no_more_coin))
                    lastShow = time
                }
                isRequestWatchReward = false
                // When the remote config switch is on, the stopped state also opens
                // ProductActivity.
                if (CommonConfig.getInstance().dbSwitch) {
                    startActivity(Intent(activity, ProductActivity::class.java))
                }
                return
            } else {
                // A new UUID for each request; the same string is sent as a parameter and is also
                // mixed into the MD5 signature together with the device id, a string resource and
                // a fixed suffix.
                val uuid = UUID.randomUUID()
                var sign: String? = ""
                try {
                    sign = MD5Utils.md5Digest(UdidUtils.getUdid() + getString(R.string.hel_name) + uuid + "42")
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                if (sign != null) {
                    AdTaskResquestModel(uuid.toString(), sign)
                    // bindToLifecycle ties the subscription to the fragment lifecycle; the request
                    // runs on the io scheduler and the callbacks run on the main thread, where
                    // views can be touched.
                    ApiManager.getApi().adTask(Api.API + Api.AD_TASK, uuid.toString(), sign!!)
                            .compose(bindToLifecycle<AdTaskModel>())
                            .subscribeOn(Schedulers.io()).
                                    observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<AdTaskModel> {
                                override fun onSubscribe(d: Disposable) {

                                }

                                override fun onNext(t: AdTaskModel) {
                                    getReward(t)
                                }

                                override fun onError(e: Throwable) {
                                    // Clearing the flag lets the user click again after any
                                    // failure; only an HTTP error with Config.LIMIT_CODE whose
                                    // JSON body has a non-empty message starts the stop.
                                    isRequestWatchReward = false
                                    if (e is HttpException) {
                                        try {
                                            if (e.code() == Config.LIMIT_CODE) {
                                                val string = e.response()!!.errorBody()!!.string()
                                                val json = JSONObject(string)
                                                val message = json.getString("message")
                                                if (message != null && !message.isEmpty()) {
                                                    // Until the stored end time, every later click goes
                                                    // to the toast branch at the top of
                                                    // requestWatchReward.
                                                    hasStopReward = true
                                                    var currentTime = System.currentTimeMillis()
                                                    // The message is read as a duration in milliseconds
                                                    // and added to the current time; a message of
                                                    // 3600000 at time T stores T + 3600000 as the end of
                                                    // the stop.
                                                    val future = message.toLong()
                                                    RxBus.get().post("fwvs", "2")
                                                    RxBus.get().post("cwffsfs", message)
                                                    Log.d(TAG, "onError: message" + message)
                                                    SPUtils.getInstance().put(Config.FUTURE_TASK, currentTime + future, true)
                                                    coinView!!.visibility = View.INVISIBLE
                                                }
                                            }
                                        } catch (e: IOException) {
                                            e.printStackTrace()
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }

                                    }
                                }

                                override fun onComplete() {

                                }

                            })
                } else {
                    throw NullPointerException()
                }
                return
            }
        }
    }

    /**
     * With a stored end time E, a call at E - 1 keeps the stop and a call at E or later clears it;
     * only the flag is reset, and the stored time stays in place.
     */
    private fun clearExpiredStopReward() {
        if (hasStopReward && System.currentTimeMillis() >= SPUtils.getInstance().getLong(Config.FUTURE_TASK, 0)) {
            hasStopReward = false
        }
    }

    /**
     * With null, it stores null and, unless rewards are stopped, vibrates for 300 ms, shows "Coins
     * +30", resets the widget's progress and re-enables clicks. A non-null model passes the first
     * check only when the previously stored model was non-null; otherwise the call returns without
     * changing anything.
     */
    private fun getReward(adTaskModel: AdTaskModel?) {
        if (adTaskModel != null && lastAdTaskModel == null) {
            return
        }
        lastAdTaskModel = adTaskModel
        // While rewards are stopped, the widget is removed from the layout instead of granting
        // coins.
        if (hasStopReward) {
            coinView?.visibility = View.GONE
            return
        }
        vibrator!!.vibrate(300)
        ToastUtils.show("Coins +30")
        coinView!!.setProgress(0)
        isRequestWatchReward = false
    }

    /**
     * Resets to offset 0 and sets refresh, so that updateUI() replaces the adapter data instead of
     * inserting into it. The flag is set after load() has been called but before its result is
     * handled, because the response is delivered on the main thread only after this method
     * returns.
     */
    private fun refresh() {
        page = 0
        hasData = true
        adapter?.removeAlldata()
        load()
        pause()
        swipRefresh?.let {
            it.isRefreshing = true
        }
        refresh = true
        currentPlay = -1
    }

    /**
     * Showing the page resumes the visible player; hiding it pauses playback through the shared
     * GSYVideoManager.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        if (isVisible) {
            playCurrent()
        } else {
            GSYVideoManager.onPause()
        }
    }

    /**
     * Resumes only the player in the last completely visible row, and only when that row is a
     * TYPE_NORMAL video holder whose player is visible; otherwise it does nothing. Any exception
     * thrown while resuming is ignored.
     */
    private fun playCurrent() {
        if (linearManager != null) {
            var position = linearManager!!.findLastCompletelyVisibleItemPosition()
            if (position != RecyclerView.NO_POSITION) {
                val item: RecyclerView.ViewHolder? = videoList!!.findViewHolderForAdapterPosition(position)
                if (item == null) {
                    return
                }
                if (item.itemViewType != GSYListAdapter.TYPE_NORMAL
                ) {
                    return
                }
                if ((item as GSYListAdapter.VideoViewHolder).gsyVideoPlayer.visibility != View.VISIBLE) {
                    return
                }
                val player = (item as GSYListAdapter.VideoViewHolder).gsyVideoPlayer
                try {
                    player.onVideoResume()
                } catch (e: Exception) {

                }
            }
        }
    }

    /**
     * Does nothing when the fragment is detached. The first result creates the adapter over data;
     * later results either replace the whole list after refresh() or are inserted after the
     * existing items.
     */
    fun updateUI(itemList: ArrayList<ListDataBean.ItemListBean>) {
        if (activity == null) {
            return
        }
        hideError()
        hideSearch()
        videoList?.visibility = View.VISIBLE
        recommend?.visibility = View.GONE
        if (adapter == null) {
            refresh = false
            addRefreshAd(itemList)
            // The adapter is built over this.data, which addRefreshAd() has just set to itemList.
            adapter = GSYListAdapter(this.data, activity!!, "follow", "no_follow")
            adapter?.setTagLog("follow_videos")
            adapter?.setNormalType(GSYListAdapter.TYPE_NORMAL_FOLLOW)
            playListener = object : GSYListAdapter.PlayListener {
                override fun play(position: Int) {
                }

                override fun clickLike() {
                }

                override fun clickPic(position: Int) {
                    // HashSet.add returns false for a position that is already counted, so each
                    // picture advances the widget only once until ids is cleared.
                    if (ids.add(position)) {
                        coinView!!.loadStep()
                    }
                }

                // Keeps the player so that pause() and reset() act on it, and passes the position
                // on to HomeActivity.
                override fun register(gsyVideoPlayer: SampleCoverVideo, position: Int) {
                    videoPlayer = gsyVideoPlayer
                    setCurrentPlay(position)
                    var activity = activity as HomeActivity?
                    activity?.recordPlay(position)
                }

            }
            adapter?.setPlayListener(playListener!!)
            // Called here so that the scroll listener and layout manager exist before the adapter
            // is attached.
            initRecycler()
            ToastUtils.debugShow("new adapter data")
            videoList?.adapter = adapter
        } else {
            if (refresh) {
                refresh = false
                addRefreshAd(itemList)
                adapter?.replace(this.data!!)
                ToastUtils.debugShow("replace data")
            } else {
                ToastUtils.debugShow("insert data")
                adapter?.insert(itemList)
            }
        }

    }

    private val scroller = FollowFragmentScroller(App.getInstance()!!)
    /**
     * Fetches the detail for the item at position in data, using the first entry of its
     * playUrlList, and writes the video URL into the item's playUrl when the response marks it as
     * a video. A position outside the list returns at once.
     */
    private fun preload(data: ArrayList<ListDataBean.ItemListBean>, position: Int) {
        if (position >= data.size || position < 0) {
            return
        }
        val itemListBean = data[position]
        if (itemListBean.playUrlList == null) {
            isPreload = false
            return
        }
        // An item is requested at most once across all scrolls, because it stays in hasLoadList
        // even when its request fails.
        if (hasLoadList.contains(itemListBean)) {
            isPreload = false
            return
        }
        hasLoadList.add(itemListBean)
        if (itemListBean.edges != null) {
            shouldScrollComment()
        }
        ApiManager.getApi().getDetail(itemListBean.playUrlList[0])
                .subscribeOn(Schedulers.io())//请求网络 线程
                .compose(bindToLifecycle<DetailRequest>())//感知生命周期，和rxlifecycle配合使用
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DetailRequest> {

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(baseMode: DetailRequest) {
                        isPreload = false
                        try {
                            if (baseMode.getGraphql().getShortcode_media() != null) {
                                val model = baseMode.getGraphql().getShortcode_media() as VideoDetailModel
                                if (model.isIs_video) {
                                    itemListBean.playUrl = model.video_url
                                    Log.d(TAG, "onNext预加载成功: " + itemListBean.id)
                                }
                            }

                        }catch (e:Exception){
                            // Any failure while reading the response is reported with the device
                            // id, the item id and the exception message, and the report
                            // subscription runs on the io scheduler.
                            ApiManager.getApi().reportError(UdidUtils.getUdid(), itemListBean.getId(), e.message).subscribeOn(Schedulers.io()).subscribe(ReportErrorObserver())
                        }

                    }

                    override fun onError(e: Throwable) {
                        ApiManager.getApi().reportError(UdidUtils.getUdid(), itemListBean.getId(), e.message).subscribeOn(Schedulers.io()).subscribe(ReportErrorObserver())
                        isPreload = false
                    }

                    override fun onComplete() {

                    }
                })

    }

    /**
     * Hides the error view only if it has been inflated and is showing, and then brings the list
     * container back.
     */
    private fun hideError() {
        if (error != null && error?.visibility == View.VISIBLE) {
            error?.visibility = View.GONE
            swipRefresh?.visibility = View.VISIBLE
        }
    }

    private fun hideSearch() {
        if (noData != null) {
            if (noData!!.visibility == View.VISIBLE) {
                noData!!.visibility = View.GONE
                swipRefresh!!.visibility = View.VISIBLE
            }
        }
    }

    private fun addRefreshAd(data: ArrayList<ListDataBean.ItemListBean>) {
        this.data = data
    }

    /**
     * Created again on each initRecycler() call; playCurrent() and the scroll listener read item
     * positions from it.
     */
    private var linearManager: LinearLayoutManager? = null
    /**
     * Called from onViewCreated and again when the adapter is first created. Removing the previous
     * scroll listener first keeps only one listener attached, so a single scroll cannot trigger
     * paging twice.
     */
    private fun initRecycler() {
        scrollListener?.let { videoList?.removeOnScrollListener(it) }
        linearManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        videoList?.layoutManager = linearManager
        scrollListener = object : RecyclerView.OnScrollListener() {
            var firstVisiable: Int = 0
            var lastVisiable: Int = 0
            var completePosition: Int = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Log.d(TAG, "onScrollStateChanged: ")
                if (linearManager != null) {
                    firstVisiable = linearManager!!.findFirstVisibleItemPosition()
                    lastVisiable = linearManager!!.findLastVisibleItemPosition()
                    // Load the next page when close to the end of the list
                    if (lastVisiable < data!!.size - 3 || !hasData) {
                        return
                    }
                    if (hasload) {
                        return
                    }
                    hasload = true
                    load()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Log.d(TAG, "onScrolled: $dy")
                if (firstPreload) {
                    firstPreload = false
                    shouldPreload()
                }
                // Scrolling up while items are present shows the back-to-top button; any other
                // scroll hides it.
                if (dy < 0) {
                    if (data!!.size > 0) {
                        if (up != null && up!!.visibility == View.INVISIBLE) {
                            up?.visibility = View.VISIBLE
                        }
                        return
                    }

                }
                if (up != null && up!!.visibility == View.VISIBLE) {
                    up?.visibility = View.INVISIBLE
                }
            }

            // Uses the last completely visible row, or the last partly visible row when no row is
            // fully visible (-1).
            private fun shouldPreload() {
                completePosition = linearManager!!.findLastCompletelyVisibleItemPosition()
                lastVisiable = linearManager!!.findLastVisibleItemPosition()
                if (completePosition == -1) {
                    completePosition = lastVisiable
                }

                if (!isPreload) {
                    isPreload = true
                    preload(data!!, completePosition)
                }
            }
        }
        videoList?.addOnScrollListener(scrollListener!!)
        if (adapter != null) {
            videoList?.adapter = this.adapter
            adapter?.setPlayListener(playListener!!)
        }

    }

    /**
     * Set before a load triggered by scrolling, and cleared by every result, error or completion.
     */
    var hasload = false
    /**
     * Offset of the next page counted in items, not a page index: it goes 0, then 10, then 20 with
     * PAGE_NUM at 10.
     */
    var page = 0
    /**
     * Shows the progress view, resets the current player and requests PAGE_NUM items at offset
     * page. The result arrives on the main thread, and a non-empty page advances the offset and
     * goes to updateUI().
     */
    fun load() {
        showLoading()
        reset()
        currentPlay = -1

        var time = 0L
        ApiManager.getApi().getFollow(PAGE_NUM, page)
                .subscribeOn(Schedulers.io())//请求网络 线程
                .compose(bindToLifecycle<ListDataBean>())//感知生命周期，和rxlifecycle配合使用
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ListDataBean> {

                    override fun onSubscribe(d: Disposable) {
                        time = System.currentTimeMillis()
                    }

                    override fun onNext(baseMode: ListDataBean) {
                        hideLoading()
                        // A page counts as data only when its count is positive and its item list
                        // is non-empty.
                        if (baseMode.getCount() > 0 && baseMode.getItemList() != null && baseMode.getItemList().size > 0) {

                            page += PAGE_NUM
                            updateUI(baseMode.getItemList())
                            RxBus.get().post("load", "")
                            // isNodata records that the page held fewer items than its count
                            // reports.
                            if (baseMode.getItemList().size < baseMode.getCount() || baseMode.getCount() == 0) {
                                isNodata = true
                            }
                            // A non-empty page brings back the coin widget and hides both the
                            // recommendation view and the empty-state view.
                            coinView?.visibility = View.VISIBLE
                            swip_refresh_rec?.visibility = View.GONE
                            no_data?.visibility = View.GONE

                        } else {
                            // An empty page stops paging on scroll; if nothing has been shown yet,
                            // the empty state appears, with the recommended authors when the
                            // response contains any.
                            hasData = false
                            if (data?.size == 0) {
                                swip_refresh_rec?.visibility = View.VISIBLE
                                coinView?.visibility = View.INVISIBLE
                                showSearch()
                                Log.d(TAG, "onNext: nodata")
                                if (baseMode.recAuthorList != null && baseMode.recAuthorList.size > 0) {
                                    up?.visibility = View.INVISIBLE
                                    initRecommend(baseMode.recAuthorList)
                                }
                            }
                        }
                        var tim = System.currentTimeMillis() - time
                        hasload = false
                        swipRefresh?.let {
                            it.setRefreshing(false)
                        }
                        swip_refresh_rec?.let {
                            it.setRefreshing(false)

                        }


                    }

                    // The error view is shown only when no items are on screen; when items are
                    // already shown, a failed page gives no visible error.
                    override fun onError(e: Throwable) {
                        hideLoading()
                        swipRefresh?.let {
                            it.setRefreshing(false)

                        }
                        swip_refresh_rec?.let {
                            it.setRefreshing(false)

                        }
                        if (data?.size == 0) {
                            showError()
                        }
                        hasload = false
                    }

                    override fun onComplete() {
                        hasload = false
                    }
                })

    }

    private fun hideLoading() {
        progress?.visibility = View.GONE
    }

    private fun showLoading() {
        progress?.visibility = View.VISIBLE
    }

    /**
     * recAuthorList must hold at least one entry for add(1, ...), and the caller's size check
     * ensures this.
     */
    private fun initRecommend(recAuthorList: ArrayList<RecModel>) {
        if (context == null) {
            return
        }
        this.recAuthorList = recAuthorList
        // Placeholder item shown after the first recommended author
        this.recAuthorList?.add(1, RecModel(-2))
        recommend?.let {
            it.adapter = RecommendAdapter(context!!, this.recAuthorList!!)
            it.layoutManager = LinearLayoutManager(context)
        }
        recommend?.visibility = View.VISIBLE

    }

    /**
     * Shows the empty-state view and sets its retry button to log the click and open
     * SearchActivity.
     */
    private fun showSearch() {
        no_data?.visibility = View.VISIBLE
        no_data?.let {
            it.findViewById<View>(R.id.retry)
                    ?.setOnClickListener {
                        var statistics = JSONObject()
                        try {
                            statistics.put(SensorsLogConst.EventKeys.CLICK_NAME, "expore")
                            statistics.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                            statistics.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
                            statistics.put("page_url_parameter", "title=follow")
                            statistics.put("page_url", "follow")
                            SensorLogHandler.getInstance().handleClick(statistics)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val intent = Intent(context, SearchActivity::class.java)
                        startActivity(intent)
                    }
        }

    }

    /**
     * A ViewStub can be inflated only once, so the first call inflates it and keeps the result in
     * error, while later calls only switch visibility. Both paths set retry to reload the page,
     * show the refresh spinner and swap the error view for the list.
     */
    fun showError() {
        if (error == null) {
            error = (rootView?.findViewById<View>(R.id.error) as ViewStub).inflate()
            if (error != null) {
                swipRefresh?.let {
                    it.visibility = View.GONE
                }
                error?.let {
                    it.visibility = View.VISIBLE
                }
                error?.findViewById<View>(R.id.retry)
                        ?.setOnClickListener {
                            load()
                            swipRefresh?.let {
                                it.isRefreshing = true
                            }
                            error?.let {
                                it.visibility = View.GONE
                            }
                            swipRefresh?.let {
                                it.visibility = View.VISIBLE
                            }
                        }
            }
        } else {
            error?.let {
                it.visibility = View.VISIBLE
            }
            swipRefresh?.let {
                it.visibility = View.GONE
            }
            error?.findViewById<View>(R.id.retry)
                    ?.setOnClickListener {
                        load()
                        swipRefresh?.let {
                            it.isRefreshing = true
                        }
                        error?.let {
                            it.visibility = View.GONE
                        }
                        swipRefresh?.let {
                            it.visibility = View.VISIBLE
                        }
                    }
        }
    }

    /**
     * Requests the first page the first time this page becomes visible.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        load()
    }

    override fun onResume() {
        super.onResume()
        Log.d(getPageName(), "onResume: ")
    }

    /**
     * Pauses the registered player and stops any fling when the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        pause()
        videoList?.stopScroll()
    }

    /**
     * Does nothing until a player has been registered; otherwise it pauses that player and posts
     * an RxBus event.
     */
    private fun pause() {
        videoPlayer?.let {
            it.onVideoPause()
            RxBus.get().post("fsfs", "sdf")
        }
    }

    /**
     * Resets the registered player; load() calls this before each request.
     */
    private fun reset() {
        videoPlayer?.let {
            it.onVideoReset()
        }
    }


    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Expects scrollListener to be non-null, as set by initRecycler() during onViewCreated, and
     * removes it before dropping the references.
     */
    override fun onDestroy() {
        Log.d(getPageName(), "onDestroy: ")
        rootView = null
        swipRefresh = null
        videoList?.removeOnScrollListener(scrollListener!!)

        scrollListener = null
        refreshListener = null
        stopScroll()
        super.onDestroy()
    }

    private fun shouldScrollComment() {
    }

    private fun stopScroll() {
    }

    override fun onDestroyView() {
        playerCurrent = -1
        super.onDestroyView()
        Log.d(getPageName(), "onDestroyView: ")
    }

    companion object {

        private const val PAGE = "FOLLOW"
        private var TAG: String = "ForYouFragment"
        /**
         * Page size passed to getFollow, and the step added to page after each non-empty result.
         */
        var PAGE_NUM = 10
            private set
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): FollowFragment {
            val args = Bundle()
            val fragment = FollowFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
