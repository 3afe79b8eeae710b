/*
 * Shows a vertical pager of category rows, each row holding a horizontal list of videos, and ties
 * playback, reward coins and one-time guide popups to that pager. Categories come from
 * CommonConfig's cache or from fetchTabListIndex. Each category becomes one VerticalAdapterModel,
 * and loadData appends pages of videos from getTabData to it. ViewPagerLayoutManager page
 * callbacks drive which video plays and which row gets preloaded. The CoinLodingView timer leads
 * to getReward, which grants coins locally, and to requestWatchReward, which asks the server and
 * can stop rewards for a stored wait time. onViewCreated must run initView, and initView runs
 * initData before initRecycler, so the models and tabList exist when updateList builds the
 * adapter.
 */
package com.valvavia.hot.video.view.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.AdTaskModel
import com.valvavia.hot.video.model.AdTaskResquestModel
import com.valvavia.hot.video.model.DetailRequest
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.TabListIndexModel
import com.valvavia.hot.video.model.TabListIndexModel.Category
import com.valvavia.hot.video.model.VerticalAdapterModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.net.api.Api
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.CustomCacheManager
import com.valvavia.hot.video.utils.LogUtils
import com.valvavia.hot.video.utils.MD5Utils
import com.valvavia.hot.video.utils.SPUtils
import com.valvavia.hot.video.utils.TimeUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.UdidUtils
import com.valvavia.hot.video.utils.config.Config
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.view.CoinLodingView
import com.valvavia.hot.video.view.HorizenRecyclerView
import com.valvavia.hot.video.view.OnViewPagerListener
import com.valvavia.hot.video.view.SampleCoverVideo
import com.valvavia.hot.video.view.ViewPagerLayoutManager
import com.valvavia.hot.video.view.activity.ProductActivity
import com.valvavia.hot.video.view.adapter.CategoryAdapter
import com.valvavia.hot.video.view.adapter.CategoryListener
import com.valvavia.hot.video.view.adapter.GSYListAdapter
import com.valvavia.hot.video.view.adapter.VerticalAdapter
import com.valvavia.hot.video.view.adapter.VerticalAdapterListener
import com.valvavia.hot.video.view.adapter.VerticalViewHolder
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.vidi.video.downloader.plus.R

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

import me.jessyan.autosize.utils.AutoSizeUtils

import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

/**
 * Open fragment that overrides the base pager fragment's visibility callback and page name; most
 * of its state is mutable fields shared between network callbacks and view listeners on the main
 * thread.
 */
open class ForYouFragment : BaseViewPagerFragment() {
    /**
     * Receives only the cached first-tab page in initData; while it stays empty, initData fetches
     * row 0 from the network.
     */
    private var data = ArrayList<ArrayList<ListDataBean.ItemListBean>>()
    /**
     * One model per tab, kept in the same order as tabList, so a model's index is its row position
     * in videoList. Its iterators work on a snapshot, so loadData's onNext can remove a model
     * inside a for-loop without a ConcurrentModificationException.
     */
    val verticalAdapterModels = CopyOnWriteArrayList<VerticalAdapterModel>()
    /**
     * Row position last reported by onPageSelected; a slide is logged only when the new position
     * differs from it.
     */
    internal var currentSelected = 0
    private var animation: LottieAnimationView? = null
    private var check_in: RelativeLayout? = null
    private var fresh_coin: View? = null
    var videoList: HorizenRecyclerView? = null
        private set
    private var error: View? = null
    var verticalAdapter: VerticalAdapter? = null
    private var currentPlay = -1
    private var playerCurrent = -1
    private var linearManager: ViewPagerLayoutManager? = null
    private var verticalListener: VerticalAdapterListener? = null
    private var holder: VerticalViewHolder? = null
    var handPopupWindow: PopupWindow? = null
    private var view: LottieAnimationView? = null
    internal var categoryPopu: PopupWindow? = null
    internal var horizontalPopu: PopupWindow? = null
    private var lottieAnimationView: LottieAnimationView? = null
    private var swipeGuidePopu: PopupWindow? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Starts as an empty list rather than null, so the first initData call passes its "null or
     * empty" check and loads categories.
     */
    var tabList: ArrayList<Category>? = ArrayList()
    private val tabUrl = SparseArray<Category>()
    private var videoPlayer: SampleCoverVideo? = null
    /**
     * Index reported by the adapter's play() callback; getReward compares it with the coin view's
     * playing id to decide whether to restart the timer.
     */
    internal var currentPlaying = 0
    /**
     * Copy of currentPlaying taken when the coin timer finishes.
     */
    private var currentFininshPlaying = 0
    private var vibrator: Vibrator? = null
    private var right_slide: LottieAnimationView? = null
    /**
     * Set once the server answers the reward request with Config.LIMIT_CODE; afterwards getReward
     * hides the coin view and requestWatchReward sends no request.
     */
    private var hasStopReward = false


    /**
     * Value of the tab whose category button was pressed last; the category popup ignores a pick
     * equal to it, and clickTab measures the scroll distance from its row.
     */
    private var currentTab: String? = null


    private var coinView: CoinLodingView? = null
    /**
     * Set together with hasStopReward; once true, resume() returns at once so the coin timer is
     * not restarted.
     */
    private var coinHasInvisiable: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private var rootView: View? = null
    /**
     * The hierarchy is inflated once and reused for every later view creation until onDestroy
     * clears rootView. As a result, onViewCreated and initView can run again on the same views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_foryou, container, false)
        }
        return rootView
    }

    /**
     * Every terminal callback of loadData's request (next, error, complete) sets it back to false.
     */
    var hasload = false


    /**
     * Runs only while tabList is null or empty. With cached categories, it builds one model per
     * category and gives the first model the cached videos, if any. With no cached categories, it
     * falls back to CommonConfig's originCageList and loads row 0, or shows the error view when
     * that is null too. This fallback path returns early. If only the categories were cached, data
     * stays empty and row 0 is fetched at the end.
     */
    private fun initData() {
        if (tabList == null || tabList!!.size == 0) {
            tabList = CommonConfig.getInstance().cageList
            val cacheList = CommonConfig.getInstance().videoList
            if (tabList != null && tabList!!.size > 0) {
                var first = ArrayList<ListDataBean.ItemListBean>()
                if (cacheList != null && cacheList!!.size > 0) {
                    Log.d("test_load", "size:" + cacheList!!.size)
                    data.add(cacheList)
                    // cacheList and first are the same list object, so the model built below sees
                    // this autoplay flag on its first video.
                    cacheList[0].shouldAutoPlay = true
                    first = cacheList
                }
                initCategoryPopu(tabList!!)
                val model = VerticalAdapterModel(first, 0)
                model.tab = tabList!![0]
                verticalAdapterModels.add(model)
                // Every other tab starts with no videos and is filled later by loadData, reached
                // through preloadVideo, clickTab or the adapter's load callback.
                for (i in 1 until tabList!!.size) {
                    val model1 = VerticalAdapterModel(ArrayList(), 0)
                    model1.tab = tabList!![i]
                    verticalAdapterModels.add(model1)
                }
            }
            // Reached when the cache had no categories; tabList is then a copy of originCageList,
            // so later removals do not touch the config's list.
            if (tabList == null || tabList!!.size == 0) {
                if (CommonConfig.getInstance().originCageList != null) {
                    tabList = ArrayList(CommonConfig.getInstance().originCageList!!)
                    for (i in tabList!!.indices) {
                        val model = VerticalAdapterModel(ArrayList(), 0)
                        model.tab = tabList!![i]

                        verticalAdapterModels.add(model)
                    }
                    initCategoryPopu(tabList!!)
                    loadVertical(0)
                }
                if (CommonConfig.getInstance().originCageList == null) {
                    showError()
                }
                return
            }

            // Empty data means the cache had categories but no videos, so the first tab is
            // requested.
            if (data.size == 0) {
                loadVertical(0)
            }
        }
    }

    /**
     * The popup and its adapter are built on the first call only; later calls return without
     * change, so the adapter keeps the list object passed the first time.
     */
    private fun initCategoryPopu(tabList: ArrayList<Category>) {
        if (categoryPopu == null) {
            val contentView = LayoutInflater.from(App.getInstance()).inflate(R.layout.popu_category, null)
            // The last argument makes the popup focusable, so it takes touches and key events
            // while shown.
            categoryPopu = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            val category_list = contentView.findViewById<RecyclerView>(R.id.category_list)
            val adapter = CategoryAdapter(tabList, context!!)
            adapter.listener = object : CategoryListener {
                override fun onClickCategory(category: Category) {
                    if (categoryPopu != null) {
                        categoryPopu!!.dismiss()
                    }
                    // Picking the tab the popup was opened from only closes the popup.
                    if (category.value == currentTab) {
                        return
                    }
                    clickTab(category)
                }
            }
            category_list.adapter = adapter
            category_list.layoutManager = LinearLayoutManager(context)
            categoryPopu!!.isOutsideTouchable = true
            categoryPopu!!.setOnDismissListener(PopupWindow.OnDismissListener { })
            categoryPopu!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        }
    }

    /**
     * Logs the pick, then moves the pager to the chosen tab's row once the adapter and layout
     * manager exist. A tab with no model only triggers a request. A known tab with no videos is
     * requested and scrolled to at the same time, so the row fills in when the response arrives.
     */
    private fun clickTab(category: Category) {
        val object1 = JSONObject()
        try {
            object1.put(SensorsLogConst.EventKeys.CLICK_NAME, category.value)
            object1.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "SELECT")
            object1.put(SensorsLogConst.EventKeys.CLICK_ACTION, "SELECTED")
            object1.put("page_url", "play")
            object1.put("page_url_parameter", "title=foryou")
            SensorLogHandler.getInstance().handleClick(object1)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (verticalAdapter != null && linearManager != null) {
            val postion = findClickPostion(category)
            Log.d(TAG, "clickTab: postion:" + postion)
            // -1 means no model carries this tab's value, for example after an empty response
            // removed it; no row is scrolled in that case.
            if (postion == -1) {
                loadData(category, 1)
            } else {
                val model = verticalAdapterModels[postion]
                if (model.data.size == 0) {
                    loadData(category, 1)
                }
                val current = frontRow()
                val first = linearManager!!.findFirstCompletelyVisibleItemPosition()
                Log.d(TAG, "clickTab: last" + current + ",first:" + first)
                var currentIndex = 0;
                var targetIndex = 0;
                for (i in verticalAdapterModels.indices) {

                    if (verticalAdapterModels[i].tab.value == currentTab) {
                        currentIndex = i;
                    }
                    if (verticalAdapterModels[i].tab.value == category.value) {
                        targetIndex = i
                    }
                }
                // The scroll is relative to the row in front: it shifts by targetIndex -
                // currentIndex. E.g. visible row 7, current tab at index 2 and target at index 4
                // give 7 - 2 + 4 = 9. If currentTab matches no model, currentIndex stays 0.
                val target = current - currentIndex + targetIndex


                linearManager!!.smoothScrollToPosition(videoList!!, null, target)
            }
        }
    }

    /**
     * Requests the next page of one tab and merges it into that tab's model. next_data is 0 when
     * the tab has no model or its model is still empty, and 1 once it holds videos. For example, a
     * tab at row 3 holding 5 videos sends 1, and the same tab with no videos sends 0.
     */
    internal fun loadData(tab: Category, page: Int) {
        reset()
        currentPlay = -1
        val verticalPosition = findVerticalPosition(tab)
        var next_data = 0
        if (verticalPosition > -1) {
            if (verticalPosition < verticalAdapterModels.size) {
                next_data = if (verticalAdapterModels[verticalPosition].data.size <= 0) {
                    0
                } else {
                    1
                }
            } else {
                next_data = 1
            }

        }

        // URL is BASE_URL plus the tab's url, with next_data and LOAD_SIZE (5) items.
        // bindToLifecycle ties the subscription to the fragment's lifecycle, and results are
        // delivered on the main thread.
        ApiManager.getApi().getTabData(ApiManager.BASE_URL + tab.url, next_data, LOAD_SIZE).subscribeOn(Schedulers.io())
                .compose<ListDataBean>(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ListDataBean> {
            override fun onSubscribe(d: Disposable) {

            }


            override fun onNext(listDataBean: ListDataBean) {
                // Counts as data only when count is positive and itemList is non-empty; anything
                // else goes to the removal branch below.
                if (listDataBean.count > 0 && listDataBean.itemList != null && listDataBean.itemList!!.size > 0) {
                    // Looked up again because the models can change while the request is in
                    // flight, for example when another empty response removed a row.
                    val verticalPosition = findVerticalPosition(tab)
                    Log.d(TAG, "onNext: tab:" + tab.name)
                    // Only a non-ad first item is handed to preloadCache, which warms the video
                    // cache for it.
                    if (listDataBean.itemList!![0].type != "ad") {
                        preloadCache(listDataBean.itemList!![0])
                    }
                    Log.d(TAG, "onNext: verticalPosition:$verticalPosition")

                    if (verticalPosition != -1) {
                        // The first page marks its first video to autoplay and rebinds that row;
                        // later pages are appended without a notify.
                        if (verticalAdapterModels[verticalPosition].data.size == 0) {
                            verticalAdapterModels[verticalPosition].data.addAll(listDataBean.itemList!!)
                            verticalAdapterModels[verticalPosition].data[0].shouldAutoPlay = true
                            verticalAdapter!!.notifyItemChanged(verticalPosition)
                        } else {
                            verticalAdapterModels[verticalPosition].data.addAll(listDataBean.itemList!!)
                        }

                    }
                } else {
                    // An empty answer with no rows at all shows the error view. Otherwise, the
                    // tab's model and its category are removed, and a new adapter is built because
                    // the tab count is a constructor argument.
                    if (verticalAdapterModels.size == 0) {
                        showError()
                        Log.d(TAG, "onNext: nodata")
                    } else {

                        // This loop iterates a snapshot of the copy-on-write list, so removing the
                        // model inside it does not throw.
                        for (model in verticalAdapterModels) {
                            if (tab.value == model.tab.value) {
                                verticalAdapterModels.remove(model)
                                // The listener is attached again because the new adapter starts
                                // without one.
                                verticalAdapter = VerticalAdapter(verticalAdapterModels, tabUrl, tabList!!.size, "")
                                verticalAdapter!!.setListener(verticalListener!!)
                                videoList!!.adapter = verticalAdapter
                                // tabList is a plain ArrayList, so the loop breaks right after the
                                // removal instead of continuing over the changed list.
                                for (category in tabList!!) {
                                    if (tab.value == category.value) {
                                        tabList!!.remove(category)
                                        initCategoryPopu(tabList!!)
                                        categoryPopu?.contentView?.findViewById<RecyclerView>(R.id.category_list)?.adapter?.notifyDataSetChanged()
                                        break
                                    }

                                }
                            }
                        }
                        // If every tab came back empty and was removed, the error view replaces
                        // the feed.
                        if (verticalAdapterModels.size == 0) {
                            showError()
                        }

                    }
                }
                hasload = false
            }

            // Failures show the error view only when no rows exist; with rows present, the failed
            // page is simply dropped.
            override fun onError(e: Throwable) {
                hasload = false
                if (verticalAdapterModels.size == 0) {
                    showError()
                }
            }

            override fun onComplete() {
                hasload = false
            }
        })
    }

    /**
     * The first call with categories creates the adapter and attaches linearManager, so
     * initRecycler must set linearManager and verticalListener before calling it. Later calls
     * re-attach the existing adapter, which is null when tabList was null on the first call.
     */
    private fun updateList() {
        if (verticalAdapter == null && tabList != null) {
            verticalAdapter = VerticalAdapter(verticalAdapterModels, tabUrl, tabList!!.size, "")
            verticalAdapter!!.setListener(verticalListener!!)
            videoList!!.adapter = verticalAdapter
            videoList!!.layoutManager = linearManager
        } else {
            videoList!!.adapter = verticalAdapter
        }
    }

    /**
     * Linear search by tab value under the fragment's monitor; returns the first matching row or
     * -1.
     */
    private fun findVerticalPosition(category: Category): Int {
        synchronized(this) {
            for (i in verticalAdapterModels.indices) {
                if (verticalAdapterModels[i].tab.value == category.value) {
                    return i
                }
            }
            return -1
        }
    }

    /**
     * The row in front: the last one wholly shown, or the one shown when a row is taller than the list.
     */
    private fun frontRow(): Int =
        linearManager!!.findLastCompletelyVisibleItemPosition().takeIf { it != -1 } ?: linearManager!!.findFirstVisibleItemPosition()

    /**
     * Same search by tab value as findVerticalPosition, but without taking the monitor.
     */
    private fun findClickPostion(category: Category): Int {
        for (i in verticalAdapterModels.indices) {
            if (verticalAdapterModels[i].tab.value == category.value) {
                return i
            }
        }
        return -1
    }


    /**
     * Retry path from the error view. On success, it replaces tabList and appends one model per
     * tab to whatever verticalAdapterModels already holds, then builds the popup, loads row 0 and
     * attaches the adapter. Either outcome is reported with the request's duration.
     */
    private fun loadTabList() {
        ToastUtils.debugShow("no tab data")
        // A one-element array holds the start time read by both callbacks; for example, a start at
        // 10000 ms and an answer at 11200 ms log a duration of "1200".
        val start = longArrayOf(System.currentTimeMillis())
        ApiManager.getApi().fetchTabListIndex()
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<TabListIndexModel>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TabListIndexModel> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(tabListBean: TabListIndexModel) {

                        if (tabListBean.itemList != null && tabListBean.itemList!!.size > 0) {
                            hideError()
                            tabList = ArrayList(tabListBean.itemList!!)
                            for (i in tabListBean.itemList!!.indices) {
                                val model = VerticalAdapterModel(ArrayList(), 0)
                                model.tab = tabList!![i]
                                verticalAdapterModels.add(model)
                            }
                            initCategoryPopu(tabList!!)
                            loadVertical(0)
                            updateList()
                        } else {
                            // An empty answer only falls back to originCageList when no categories
                            // exist yet; existing tabs are kept as they are.
                            if (tabList == null || tabList!!.size <= 0) {
                                if (CommonConfig.getInstance().originCageList == null) {
                                    showError()
                                } else {
                                    tabList = CommonConfig.getInstance().originCageList
                                    for (i in tabList!!.indices) {
                                        val model = VerticalAdapterModel(ArrayList(), 0)
                                        model.tab = tabList!![i]
                                        verticalAdapterModels.add(model)

                                    }
                                    initCategoryPopu(tabList!!)
                                    loadVertical(0)
                                    updateList()
                                }
                            }
                        }
                        LogUtils.logAppLaunch()
                        val duration = System.currentTimeMillis() - start[0]
                        val `object` = JSONObject()
                        try {
                            `object`.put("duration_time", duration.toString())
                            `object`.put(SensorsLogConst.EventKeys.TASK_RESULT, "success")
                            `object`.put("page_url", "fetchTabListIndex")
                            SensorLogHandler.getInstance().handleTask(SensorsLogConst.Tasks.REQUEST_HOMETAB, `object`)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }

                    // The fallback runs only when tabList is null; an empty list skips it.
                    // hideError needs the error view to have been inflated already, which holds
                    // here because this request is started from its retry button.
                    override fun onError(e: Throwable) {
                        if (tabList == null) {
                            tabList = CommonConfig.getInstance().originCageList
                            if (tabList != null && tabList!!.size > 0) {
                                hideError()
                                for (i in tabList!!.indices) {
                                    val model = VerticalAdapterModel(ArrayList(), 0)
                                    model.tab = tabList!![i]
                                    verticalAdapterModels.add(model)
                                }
                                initCategoryPopu(tabList!!)
                                loadVertical(0)
                                updateList()
                            }
                        }
                        val duration = System.currentTimeMillis() - start[0]
                        val `object` = JSONObject()
                        try {
                            // Empty or null messages are left out; longer ones are cut to their
                            // first 150 characters, so a 400-character message logs characters 0
                            // to 149.
                            var reason: String? = e.message
                            if (!TextUtils.isEmpty(reason)) {
                                if (reason != null && reason.length > 150) {
                                    reason = reason.substring(0, 150)
                                }
                                `object`.put("fail_reason", reason)
                            }
                            `object`.put("duration_time", duration.toString())
                            `object`.put(SensorsLogConst.EventKeys.TASK_RESULT, "fail")
                            `object`.put("page_url", "fetchTabListIndex")
                            SensorLogHandler.getInstance().handleTask(SensorsLogConst.Tasks.REQUEST_HOMETAB, `object`)
                        } catch (e1: JSONException) {
                            e1.printStackTrace()
                        }

                    }

                    override fun onComplete() {

                    }
                })
    }


    /**
     * Last position reported by onPageRelease.
     */
    internal var lastRelease = 0

    /**
     * 12.5 dp in pixels, set in initOther; at a density of 2, it is 25 px. hideAnimationPopu
     * subtracts it from the coin's target X.
     */
    var walletGap: Int = 0

    /**
     * RxBus subscriber on tag "SHOW_SWITCH", run on the main thread. The string payload is not
     * read; the bet button's visibility simply follows dbSwitch again.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SHOW_SWITCH")])
    open fun showSwitch(str: String) {
        if (CommonConfig.getInstance().dbSwitch) {
            fresh_coin?.visibility = View.VISIBLE
        } else {
            fresh_coin?.visibility = View.GONE
        }

    }

    /**
     * Binds views and listeners, then runs initData, initRecycler and initOther in that order.
     * initRecycler needs videoList and the models that initData creates, and initData needs a
     * context for the category popup.
     */
    fun  initView() {
        if (context != null) {
            vibrator = context!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        check_in = rootView!!.findViewById(R.id.check_in)
        fresh_coin = rootView!!.findViewById(R.id.bet_button)
        if (CommonConfig.getInstance().dbSwitch) {
            fresh_coin!!.visibility = View.VISIBLE
        } else {
            fresh_coin!!.visibility = View.GONE
        }
        fresh_coin!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val `object` = JSONObject()
                try {
                    `object`.put(SensorsLogConst.EventKeys.CLICK_NAME, "free_cash_to_win")
                    `object`.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                    `object`.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
                    `object`.put("page_url", "foryou")
                    SensorLogHandler.getInstance().handleClick(`object`)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                startActivity(Intent(activity, ProductActivity::class.java))
            }
        })

        val coins = rootView!!.findViewById<TextView>(R.id.check_in_coins)
        // Reward amount stored under SIGN_REWARD, 100 when nothing is stored.
        val coin = SPUtils.getInstance().getInt(Config.SIGN_REWARD, 100)
        if (coins != null) {
            coins.text = "" + coin
        }
        right_slide = rootView!!.findViewById(R.id.right_slide) as LottieAnimationView
        animation = rootView!!.findViewById(R.id.get_coin) as LottieAnimationView

        // Because rootView is reused, initView can run again on the same view, and clearing first
        // keeps the end listener from being added twice.
        animation!!.removeAllAnimatorListeners()
        animation!!.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }

            // When the coin animation ends, the coin flies off toward the wallet area.
            override fun onAnimationEnd(animator: Animator) {
                hideAnimationPopu()
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        })
        coinView = rootView!!.findViewById(R.id.coin_view) as CoinLodingView
        coinView!!.setListener(object : CoinLodingView.Listener {

            // Called when the watch timer completes. It records which video finished and, on the
            // very first completion, shows the new-user tip.
            override fun finished() {
                hasFinishTask = true
                currentFininshPlaying = currentPlaying
                checkFirstShowView()
            }

            // hasRequestReward blocks repeated taps until getReward or the request's error clears
            // it. getReward(null) grants the coins locally right away, and requestWatchReward then
            // asks the server.
            override fun click() {
                if (hasRequestReward) {
                    return
                }
                hasRequestReward = true
                val `object` = JSONObject()
                try {
                    `object`.put(SensorsLogConst.EventKeys.CLICK_NAME, "get_coins")
                    `object`.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "ICON")
                    `object`.put("page_url", "play")
                    `object`.put("page_url_parameter", "title=foryou")
                    `object`.put("click_label", "0")
                    SensorLogHandler.getInstance().handleClick(`object`)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                getReward(null)
                requestWatchReward(2)
            }

            // A tap before the timer completes shows a hint, logs click_label "1", and opens
            // ProductActivity when dbSwitch is on.
            override fun clickUnComplete() {
                ToastUtils.show("Watch 30s video to earn coin rewards")
                val `object` = JSONObject()
                try {
                    `object`.put(SensorsLogConst.EventKeys.CLICK_NAME, "get_coins")
                    `object`.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "ICON")
                    `object`.put("page_url", "play")
                    `object`.put("page_url_parameter", "title=foryou")
                    `object`.put("click_label", "1")
                    SensorLogHandler.getInstance().handleClick(`object`)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (CommonConfig.getInstance().dbSwitch) {
                    startActivity(Intent(activity, ProductActivity::class.java))
                }
            }
        })

        // A non-zero FUTURE_TASK is written by requestWatchReward when rewards were limited; the
        // coin view then starts hidden.
        if (SPUtils.getInstance().getLong(Config.FUTURE_TASK, 0) != 0L) {
            coinView!!.visibility = View.GONE
        }
        videoList = rootView!!.findViewById(R.id.video_list)

        initData()
        initRecycler()
        initOther()
    }


    /**
     * The view is ready here, so initView's findViewById calls on rootView succeed. The
     * first-launch guide is checked after the feed is set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        checkFirstLaunchDetail()
    }


    /**
     * Config flag defaults to true; the tip is shown once and the flag is then stored as false.
     */
    private fun checkFirstShowView() {
        val flag = Config.Const.FIRST_LAUNCH_VIEW
        if (Config.get(flag, true)) {
            initFresherPopu()
            Config.set(flag, false)
        }
    }

    private fun initOther() {
        walletGap = AutoSizeUtils.dp2px(context!!, 12.5f)
    }

    /**
     * Pauses the coin timer, if any; playback is paused separately.
     */
    open fun pause(tag: String) {
        Log.d(TAG, "pause: ")
        if (coinView != null) {
            coinView!!.pause()
        }
    }

    /**
     * Does nothing after a reward limit. An unfinished timer resumes if it had started; otherwise,
     * it is bound to the current video and restarted.
     */
    open fun resume(tag: String) {
        if (coinHasInvisiable) {
            return
        }

        if (coinView != null && !coinView!!.isFinished) {
            if (coinView!!.isStarted) {
                coinView!!.resume()
            } else {
                coinView!!.setPlayingId(currentPlaying)
                coinView!!.reloading()
            }
        }
    }


    /**
     * Puts the coin back at its start pose, since hideAnimationPopu leaves it shrunk to 0 and
     * moved away. It then plays from 25% progress, and is skipped while the coin view is gone.
     */
    internal fun showAnimation() {
        if (coinView != null && coinView!!.visibility == View.GONE) {
            return
        }
        animation!!.translationX = 0f
        animation!!.translationY = 0f
        animation!!.scaleX = 0.8f
        animation!!.scaleY = 0.8f
        animation!!.visibility = View.VISIBLE
        animation!!.playAnimation()
        animation!!.progress = 0.25f

    }

    /**
     * Moves, then shrinks, the coin in one 500 ms AnimatorSet, with all four animators running
     * together.
     */
    fun hideAnimationPopu() {

        if (coinView != null && coinView!!.visibility == View.GONE) {
            return
        }
        Log.d(TAG, "hideAnimationPopu: left" + animation!!.left + "width:" + animation!!.width)
        // Fly the coin towards the wallet area on the right of the screen
        val targetX = CommonConfig.getInstance().width / 6 * 5 - walletGap
        // For a 1080 px wide screen, 1080 / 6 * 5 = 900; minus a 25 px gap gives 875. A coin at
        // left 400 with width 200 has its centre at 500, so it moves 375 px right. On a 1920 px
        // tall screen, it also moves 1060 px down.
        val moveToX = (targetX - (animation!!.left + animation!!.width / 2)).toFloat()
        val moveX = ObjectAnimator.ofFloat(animation, View.TRANSLATION_X, 0f, moveToX)
        val moveY = ObjectAnimator.ofFloat(animation, View.TRANSLATION_Y, 0f, CommonConfig.getInstance().height / 2f + 100)
        val down_scale_y = ObjectAnimator.ofFloat(animation, View.SCALE_Y, 0.8f, 0f)
        val down_scale_x = ObjectAnimator.ofFloat(animation, View.SCALE_X, 0.8f, 0f)
        val set = AnimatorSet()
        set.play(moveX).with(moveY).with(down_scale_x).with(down_scale_y)
        set.duration = 500
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animatin: Animator) {
                // Leaves the coin hidden and rewound for the next showAnimation, then posts "2" on
                // the RxBus tag "wwrts".
                animation!!.progress = 0.0f
                animation!!.pauseAnimation()
                animation!!.visibility = View.GONE

                RxBus.get().post("wwrts", "2")
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        set.start()
    }

    /**
     * Shows the new_tip view with a five-cycle shake; tapping it hides it.
     */
    private fun initFresherPopu() {
        getView()?.findViewById<View>(R.id.new_tip)?.visibility = View.VISIBLE
        getView()?.findViewById<View>(R.id.new_tip)?.startAnimation(shakeAnimation(5))
        getView()?.findViewById<View>(R.id.new_tip)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                getView()?.findViewById<View>(R.id.new_tip)?.visibility = View.GONE
            }
        })
    }

    /**
     * Model passed to the last getReward call; the local call from the coin view stores null here.
     */
    private var lastAdTaskModel: AdTaskModel? = null
    private var hasFinishTask = false

    var hasRequestReward = false

    /**
     * Handles both the local grant (null model) and the server's answer. When rewards are stopped,
     * it hides the coin view and shows a throttled toast. Otherwise, it plays the coin animation,
     * vibrates for 300 ms, adds 30 to the coin count, hides the tip and shakes the bet button.
     */
    private fun getReward(adTaskModel: AdTaskModel?) {
        // The reward was already shown locally; ignore the later server answer
        if (adTaskModel != null && lastAdTaskModel == null) {
            return
        }
        lastAdTaskModel = adTaskModel
        if (hasStopReward) {
            if (coinView != null) {
                coinView!!.visibility = View.GONE
            }
            hasRequestReward = false
            val currentrTime = System.currentTimeMillis()
            // Toast throttle shared through lastShow: a toast at 10000 ms blocks another at 13000
            // ms and allows one at 15000 ms.
            if (currentrTime - lastShow >= 5000) {
                val message = getString(R.string.no_more_coin)
                ToastUtils.show(message)
                lastShow = currentrTime
            }
            return
        }
        showAnimation()
        vibrator!!.vibrate(300)
        // If the timer belongs to another video, it restarts for the one now playing; otherwise,
        // only its animation is hidden.
        if (coinView!!.playing != currentPlaying) {
            coinView!!.setPlayingId(currentPlaying)
            coinView!!.reloading()
        } else {
            coinView!!.hideAnimation()
        }
        val coin = CommonConfig.getInstance().coin

        CommonConfig.getInstance().coin = coin + 30
        if (requireView().findViewById<TextView>(R.id.new_tip).visibility == View.VISIBLE) {
            requireView().findViewById<View>(R.id.new_tip).visibility = View.GONE
        }
        showPlay(43)
        hasRequestReward = false
    }

    /**
     * Runs under the fragment's monitor. A fresh random request id is sent with an MD5 signature
     * over the device id, a string resource, that id and 42 concatenated in this order. Once
     * rewards are stopped, no request is sent; the user gets a throttled toast and, with dbSwitch
     * on, is sent to ProductActivity.
     */
    fun requestWatchReward(from_tag: Int) {
        synchronized(this) {
            val requestId = UUID.randomUUID()

            if (!hasStopReward) {

                var md5Str = ""


                try {
                    md5Str = MD5Utils.md5Digest(UdidUtils.udid + getString(R.string.hel_name) + requestId + 42)!!
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                val requestModele = AdTaskResquestModel(requestId.toString(), md5Str)
                ApiManager.getApi().adTask(Api.API_ + Api.AD_TASK, requestId.toString(), md5Str)
                        .compose(bindToLifecycle<AdTaskModel>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<AdTaskModel> {
                            override fun onSubscribe(d: Disposable) {

                            }


                            override fun onNext(adTaskModel: AdTaskModel) {
                                getReward(adTaskModel)
                            }

                            // Any failure releases the tap guard. Only an HTTP error whose code
                            // equals Config.LIMIT_CODE changes state: its body's "message" is read
                            // and, when non-empty, stops rewards.
                            override fun onError(e: Throwable) {
                                hasRequestReward = false
                                if (e is HttpException) {
                                    val httpException = e
                                    try {
                                        if (httpException.code() == Config.LIMIT_CODE) {
                                            val cancelRewardString = httpException.response()!!.errorBody()!!.string()
                                            val obj : org.json.JSONObject = JSONObject(cancelRewardString);
                                            val message : String = obj.getString("message")

                                            if (message.isEmpty()) {
                                                return
                                            }
                                            coinHasInvisiable = true
                                            hasStopReward = true
                                            Log.d(TAG, "onError: message" + message)

                                            // The message holds the wait time until rewards are available again
                                            val now = System.currentTimeMillis()
                                            // The stored value is the current time plus the
                                            // message as milliseconds; for example, "3600000" at
                                            // time T stores T + 3600000 under FUTURE_TASK. It then
                                            // posts "2" on "fwvs" and the message on "cwffsfs".
                                            val backoff = java.lang.Long.parseLong(message)
                                            RxBus.get().post("fwvs", "2")
                                            SPUtils.getInstance().put(Config.FUTURE_TASK, now + backoff, true)
                                            coinView!!.visibility = View.GONE
                                            RxBus.get().post("cwffsfs", message)
                                        }

                                    } catch (e2: IOException) {
                                        e2.printStackTrace()
                                    } catch (e1: JSONException) {
                                        e1.printStackTrace()
                                    }

                                }
                            }

                            override fun onComplete() {

                            }
                        })
            } else {
                // Releases the tap guard here too, since no request will answer and clear it.
                hasRequestReward = false
                val currentrTime = System.currentTimeMillis()
                if (currentrTime - lastShow >= 5000) {
                    val message = getString(R.string.no_more_coin)
                    ToastUtils.show(message)
                    lastShow = currentrTime
                }
                val `object` = JSONObject()
                try {
                    `object`.put(SensorsLogConst.EventKeys.CLICK_NAME, "free_cash_to_win")
                    `object`.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                    `object`.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
                    `object`.put("page_url", "foryou")
                    SensorLogHandler.getInstance().handleClick(`object`)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (CommonConfig.getInstance().dbSwitch) {
                    startActivity(Intent(activity, ProductActivity::class.java))
                }
            }
        }

    }

    /**
     * Two-step guide shown on the first launch only. A tap on the horizontal hand or the
     * background swaps to the vertical hand, and a further tap dismisses. The window is dimmed to
     * alpha 0.3 while shown and restored on dismiss. The flag is stored as false right after
     * showing, so an outside-touch dismissal also ends the guide for good.
     */
    private fun checkFirstLaunchDetail() {
        val flag = Config.Const.FIRST_LAUNCH_DETAIL
        if (Config.get(flag, true)) {
            val contentView = LayoutInflater.from(context).inflate(R.layout.popup_detail_guide, null)
            val horizontalHand = contentView.findViewById<LottieAnimationView>(R.id.guide_horizontal)
            val verticalHand = contentView.findViewById<LottieAnimationView>(R.id.guide_vertical)
            // Full-screen and focusable, so the guide takes all touches until it is dismissed.
            val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
            verticalHand
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            verticalHand.pauseAnimation()
                            popupWindow.dismiss()
                        }
                    })
            horizontalHand.playAnimation()
            horizontalHand.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Second step of the guide: swap the horizontal hint for the vertical one
                    horizontalHand.pauseAnimation()
                    horizontalHand.visibility = View.GONE
                    verticalHand.visibility = View.VISIBLE
                    verticalHand.playAnimation()
                }
            })
            val iv_guide = contentView.findViewById<View>(R.id.iv_guide)
            iv_guide.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (horizontalHand.visibility == View.VISIBLE) {
                        horizontalHand.pauseAnimation()
                        horizontalHand.visibility = View.GONE
                        verticalHand.visibility = View.VISIBLE
                        verticalHand.playAnimation()
                    } else {
                        verticalHand.pauseAnimation()
                        popupWindow.dismiss()
                    }
                }
            })
            popupWindow.isOutsideTouchable = true
            // Undoes the dimming applied below, whichever way the popup is closed.
            popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    if (activity != null) {
                        val lp = activity!!.window.attributes
                        lp.alpha = 1f
                        activity!!.window.attributes = lp
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    }
                }
            })
            popupWindow.setBackgroundDrawable(ColorDrawable(0x00000000))
            if (activity != null) {
                val lp = activity!!.window.attributes
                lp.alpha = 0.3f
                activity!!.window.attributes = lp
                activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            if (rootView != null) {
                popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0)
            }
            Config.set(flag, false)
        }
    }

    /**
     * Creates the paging layout manager only when a context is present, and wires page events. A
     * selected page logs the slide, advances the swipe-guide counter, preloads the next row and
     * plays the selected row. The adapter listener built here must exist before updateList runs at
     * the end.
     */
    private fun initRecycler() {
        Log.d(TAG, "initRecycler: " + PAGE)
        linearManager = if (context == null) null else ViewPagerLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        if (linearManager != null) {
            linearManager!!.setOnViewPagerListener(object : OnViewPagerListener {
                override fun onInitComplete() {
                    // -1 lets playCurrentPosition use the row in front.
                    playCurrentPosition(-1, 1)
                }

                // Remembers the position of the page that moved off screen.
                override fun onPageRelease(isNext: Boolean, position: Int) {
                    lastRelease = position
                }

                override fun onPageSelected(position: Int, isBottom: Boolean) {
                    // The bound check guards against rows removed after an empty response.
                    if (currentSelected != position && position < verticalAdapterModels.size) {
                        logVerticalSlide(verticalAdapterModels[position])
                    }
                    currentSelected = position
                    checkShouldShowLeftSomething(position)
                    // Asks for the following row's data ahead of time; preloadVideo wraps the
                    // position past the last tab back to 0.
                    preloadVideo(position + 1)
                    playCurrentPosition(position, 1)
                }
            })
        }
        videoList!!.layoutManager = linearManager
        verticalListener = object : VerticalAdapterListener {
            override fun play(positon: Int) {
                currentPlaying = positon
            }

            override fun clickLike() {
                showPlay(0)
            }

            // Records the row's tab, then toggles the category popup below the pressed view.
            override fun clickCategory(v: View?, tab: Category) {
                currentTab = tab.value
                Log.d(TAG, "clickCategory: currentTab=" + currentTab!!)
                if (categoryPopu != null) {
                    if (categoryPopu!!.isShowing) {
                        categoryPopu!!.dismiss()
                    } else {
                        categoryPopu!!.showAsDropDown(v, 0, 0)
                    }
                }
            }

            override fun load(tab: Category, page: Int) {
                loadData(tab, page)
            }

            // Shows the swipe guide the first time the adapter asks, then stores the preference as
            // false.
            override fun showGuide() {
                if (SPUtils.getInstance().getBoolean(Config.SHOW_SWIPE_WITH_PROGRESS, true)) {
                    SPUtils.getInstance().put(Config.SHOW_SWIPE_WITH_PROGRESS, false, true)
                    showSwipeGuide()
                }
            }

            override fun onPageSelected() {
                checkSearchAnimation()
                CommonConfig.getInstance().isShouldShowRateUs()
            }
        }
        updateList()
    }

    internal fun checkSearchAnimation() {

    }

    /**
     * Counts row changes in VERTICAL_TIME while right_slide is hidden, but only in rounds
     * TimeUtils currently allows. When the count has reached tabList.size - 1 and row 0 is
     * selected, it resets the count, shows the swipe guide and records the round's time. With 4
     * tabs, the guide appears on row 0 once the count reads 3.
     */
    internal fun checkShouldShowLeftSomething(current_categroy: Int) {

        val check_v = TimeUtils.checkOtherTimeMin(Config.SHOW_SHOW_LEFT_PER_ROUND, 1)
        if (check_v) {
            var current = SPUtils.getInstance().getInt(Config.VERTICAL_TIME, 0)
            if (current == tabList!!.size - 1) {
                if (current_categroy == 0) {
                    SPUtils.getInstance().put(Config.VERTICAL_TIME, 0, true)
                    showSwipeGuide()
                    TimeUtils.put(Config.SHOW_SHOW_LEFT_PER_ROUND)
                }

            } else if (right_slide != null && right_slide!!.visibility == View.GONE) {
                ++current
                SPUtils.getInstance().put(Config.VERTICAL_TIME, current, true)
            }
        }
    }

    /**
     * Logs the id of the row's current video; a row with no videos throws inside the try, and
     * nothing is logged.
     */
    internal fun logVerticalSlide(model: VerticalAdapterModel) {
        val `object` = JSONObject()
        try {
            val videoId = model.data[model.current].id
            `object`.put("video_id", videoId)
            `object`.put("task_name", "vertical_slide")
            `object`.put("page_url", "play")
            SensorLogHandler.getInstance().handleTask(SensorsLogConst.Tasks.VERTICAL_SLIDE, `object`)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the swipe-guide popup once, then shows it dimmed and centred unless already showing.
     * isShowAnimation stays true until dismissal. Tapping the animation, its end or an outside
     * touch dismisses it. The front row's horizontal list is also nudged sideways as a hint.
     */
    internal fun showSwipeGuide() {
        if (swipeGuidePopu == null) {
            val contentView = LayoutInflater.from(context).inflate(R.layout.popu_swipe_guide, null)
            swipeGuidePopu = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            lottieAnimationView = contentView.findViewById(R.id.guide_horizontal)
            lottieAnimationView!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    swipeGuidePopu!!.dismiss()
                }
            })
            lottieAnimationView!!.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    if (swipeGuidePopu != null) {
                        swipeGuidePopu!!.dismiss()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            swipeGuidePopu!!.isOutsideTouchable = true
            swipeGuidePopu!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    lottieAnimationView!!.pauseAnimation()
                    resetWindow()
                    CommonConfig.getInstance().isShowAnimation = false
                }
            })
            swipeGuidePopu!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        }
        if (swipeGuidePopu!!.isShowing) {
            return
        }
        darkWindow()
        swipeGuidePopu!!.showAtLocation(rootView, Gravity.CENTER, 0, 0)
        if (lottieAnimationView != null) {
            lottieAnimationView!!.playAnimation()

        }
        CommonConfig.getInstance().isShowAnimation = true
        if (linearManager != null) {
            val current = frontRow()
            if (current != -1) {
                val holder = videoList!!.findViewHolderForLayoutPosition(current) as VerticalViewHolder?
                if (holder != null && holder.layoutManager != null) {
                    val first = holder.layoutManager!!.findFirstCompletelyVisibleItemPosition()
                    val itemHolder = holder.horizontal_list.findViewHolderForAdapterPosition(first)
                    if (first != -1 && itemHolder != null) {
                        // Scrolls out by the first item's left plus 300 and back by the same
                        // amount 1500 ms later; with left 40, the list moves 340 px right, then
                        // 340 px left.
                        val targetX = itemHolder!!.itemView.left + 300;
                        val origin = targetX - 300
                        Log.d(TAG, "showSwipeGuide: targetX:" + targetX + ",origin:" + origin)
                        holder.horizontal_list.smoothScrollBy(targetX, 0)
                        // Scroll back after the hint has been shown
                        holder.horizontal_list.postDelayed(Runnable {
                            holder.horizontal_list.smoothScrollBy(-(origin + 300), 0)
                        }, 1500)

                    }
                }
            }
        }

    }

    /**
     * Dims the activity window behind popups; resetWindow reverses it.
     */
    private fun darkWindow() {
        if (activity == null) {
            return
        }
        val lp = activity!!.window.attributes
        lp.alpha = 0.3f
        activity!!.window.attributes = lp
        activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    private fun resetWindow() {
        if (activity == null) {
            return
        }
        val lp = activity!!.window.attributes
        lp.alpha = 1.0f
        activity!!.window.attributes = lp
        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * Reuses the detail-guide layout but wires only its horizontal hand. The popup is built once
     * and replayed on later calls. Dismissing it restarts playback in the row in front.
     */
    internal fun initHandHorizontalPopu() {
        if (horizontalPopu == null) {
            val contentView = LayoutInflater.from(context).inflate(R.layout.popup_detail_guide, null)
            horizontalPopu = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
            view = contentView.findViewById(R.id.guide_horizontal)
            view!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    view!!.pauseAnimation()
                    horizontalPopu!!.dismiss()
                }
            })

            horizontalPopu!!.isOutsideTouchable = true
            horizontalPopu!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    playCurrentPosition(-1, 11)
                }
            })
            horizontalPopu!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        }
        view!!.playAnimation()
        horizontalPopu!!.showAtLocation(rootView, Gravity.CENTER, 0, 0)
    }

    /**
     * Set in onPause and consumed by the next playCurrentPosition call made while the page is not
     * visible, which then plays nothing.
     */
    private var hasPause = false
    private var isVisible1 = false

    /**
     * Shows the horizontal hand guide only when TimeUtils allows it for SHOW_HORIZONTAL_PLAY.
     */
    fun checkAnimate() {
        if (TimeUtils.checkOtherTime(Config.SHOW_HORIZONTAL_PLAY)) {
            initHandHorizontalPopu()
        }
    }

    /**
     * Plays the last fully visible video in the given row. The work is posted to the horizontal
     * list so it runs after that list's pending layout. Nothing happens when the row's holder is
     * not laid out, when no models exist, or when the item is an ad.
     */
    internal fun playCurrentPosition(position: Int, delay: Int) {
        Log.d("tetetetee", "playCurrentPosition: position" + position)
        if (hasPause && !isVisible1) {
            hasPause = false
            return
        }
        if (linearManager != null) {
            var current = position
            // -1 means use the row in front.
            if (current == -1) {
                current = frontRow()
            }
            if (current != -1) {
                if (verticalAdapterModels.size == 0) {
                    return
                }
                val holder = videoList!!.findViewHolderForLayoutPosition(current) as VerticalViewHolder?
                if (holder != null && holder.layoutManager != null) {
                    holder.horizontal_list!!.post(object : Runnable {
                        override fun run() {
                            var pos = 0
                            if (holder.layoutManager != null) {
                                pos = holder.layoutManager!!.findLastCompletelyVisibleItemPosition()
                            }
                            Log.d(TAG, "playCurrentPosition: current" + pos)
                            val videoHolder = holder.horizontal_list!!.findViewHolderForLayoutPosition(pos)
                            if (videoHolder != null && videoHolder.itemViewType != GSYListAdapter.TYPE_AD) {
                                videoHolder as GSYListAdapter.VideoViewHolder
                                if (videoHolder.itemViewType == GSYListAdapter.TYPE_NORMAL) {
                                    // A player that already left its normal state is resumed; a
                                    // fresh one is preloaded and kept in videoPlayer.
                                    if (videoHolder.gsyVideoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_NORMAL) {
                                        videoHolder.gsyVideoPlayer.onVideoResume()
                                    } else {
                                        videoHolder.gsyVideoPlayer.preload()
                                        videoPlayer = videoHolder.gsyVideoPlayer
                                    }
                                }
                            }
                        }
                    })
                }
            }
        }
    }


    /**
     * Loads more videos for a row only when fewer than two remain from its current index. For
     * example, with current 3, a row with 5 videos is skipped, while a row with 4 videos is
     * requested. A position equal to the tab count wraps to row 0.
     */
    internal fun preloadVideo(position: Int) {
        var postion = position
        if (postion == tabList!!.size) {
            postion = 0
        }

        if (postion >= verticalAdapterModels.size) {
            return
        }
        if (verticalAdapterModels[postion].current + 2 <= verticalAdapterModels[postion].data.size) {
            return
        }
        ToastUtils.debugShow("load " + postion)
        if (postion < tabList!!.size) {
            val tab = tabList!![postion]
            loadData(tab, 0)
        }
    }

    /**
     * Requests the tab at the given row, if that row exists.
     */
    internal fun loadVertical(position: Int) {

        if (position < tabList!!.size) {
            val tab = tabList!![position]
            loadData(tab, 0)
        }
    }

    /**
     * Warms the video cache for one item. A direct originPlayUrl is cached at once. Otherwise, the
     * first playUrlList entry is resolved through getDetail, and its video_url is cached; failures
     * are ignored.
     */
    internal fun preloadCache(bean: ListDataBean.ItemListBean) {
        if (bean.type == "ad") {
            return
        }
        if (bean.originPlayUrl != null) {
            CustomCacheManager.instance().cacheUrl(App.getInstance(), bean.originPlayUrl, null)
        } else {
            ApiManager.getApi().getDetail(bean.playUrlList[0]).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<DetailRequest> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(detail: DetailRequest) {
                    if (detail.graphql?.shortcode_media?.video_url != null) {
                        CustomCacheManager.instance().cacheUrl(App.getInstance(), detail.graphql.shortcode_media.video_url, null)
                    }
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
        }
    }


    /**
     * Builds a new hand popup on each call; showPlay calls it only while handPopupWindow is null.
     */
    private fun initHandPopu() {

        val contentView = LayoutInflater.from(App.getInstance()).inflate(R.layout.popu_hand, null)
        contentView.findViewById<View>(R.id.animation_view).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                handPopupWindow!!.dismiss()
            }
        })
        handPopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        handPopupWindow!!.isOutsideTouchable = true
        handPopupWindow!!.setOnDismissListener(PopupWindow.OnDismissListener { })
        handPopupWindow!!.setBackgroundDrawable(ColorDrawable(0x00000000))
    }

    fun showPlay(type: Int) {
        // 43 and 44 only shake fresh_coin or new_tip. The other types act on the video item in the
        // row in front.
        if (type == 43) {
            fresh_coin?.startAnimation(shakeAnimation(5))

            return
        }

        if (type == 44) {
            getView()?.findViewById<View>(R.id.new_tip)?.startAnimation(shakeAnimation(5))

            return
        }


        if (handPopupWindow == null) {
            initHandPopu()
        }
        // Type 0 shows the hand popup under the like button after the next frame, type 1 shakes
        // the download button, and type 4 shakes the like button. Any other type finds the item
        // but does nothing.
        if (linearManager != null) {

            val currentVertical = frontRow()
            if (currentVertical != -1) {
                // Unlike playCurrentPosition, the row and item are looked up by adapter position
                // here, and an ad row returns before the cast.
                var itemHolder: RecyclerView.ViewHolder? = videoList!!.findViewHolderForAdapterPosition(currentVertical)
                if (itemHolder == null) {
                    ToastUtils.debugShow("destory")
                    return
                }
                if (itemHolder.itemViewType == GSYListAdapter.TYPE_AD) {
                    ToastUtils.debugShow("ad")
                    return
                }
                holder = itemHolder as VerticalViewHolder
                val layoutManager = holder!!.horizontal_list?.layoutManager
                if (layoutManager != null) {
                    val current = (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                    if (current != -1) {
                        itemHolder = holder!!.horizontal_list?.findViewHolderForAdapterPosition(current)
                        if (itemHolder != null) {
                            val horizontalHolder = itemHolder as GSYListAdapter.VideoViewHolder?
                            when (type) {
                                0 -> rootView?.post(Runnable {
                                    handPopupWindow?.showAsDropDown(horizontalHolder!!.like_img, 0, 0)
                                })

                                1 -> horizontalHolder!!.download.startAnimation(shakeAnimation(5))
                                4 -> horizontalHolder!!.like_img.startAnimation(shakeAnimation(5))
                            }
                        }
                    }
                }
            } else {
                ToastUtils.debugShow("ccccc")
            }
        } else {
            ToastUtils.debugShow("fffff")
        }


    }


    /**
     * Time of the last "no more coin" toast; both getReward and requestWatchReward read and update
     * it.
     */
    private var lastShow: Long = 0


    override fun onFragmentVisibleChange(isVisible: Boolean) {
        Log.d(getPageName(), "visible:$isVisible")
        isVisible1 = isVisible
        // A hidden page pauses all GSY playback. When shown again, the row in front is
        // played.
        if (!isVisible) {
            GSYVideoManager.onPause()
        } else {
            playCurrentPosition(-1, 1)
        }
    }


    /**
     * A ViewStub can be inflated only once and leaves the hierarchy when it is, so the inflated
     * view is kept in error and reused. The first retry listener also logs the click; later calls
     * replace it with one that only reloads the tabs.
     */
    open fun showError() {
        if (error == null) {
            error = (rootView!!.findViewById(R.id.error) as ViewStub).inflate()
            if (error != null) {
                error!!.visibility = View.VISIBLE
                error!!.findViewById<View>(R.id.retry).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        loadTabList()
                        val `object` = JSONObject()
                        try {
                            `object`.put(SensorsLogConst.EventKeys.CLICK_NAME, "try_again")
                            `object`.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "button")
                            `object`.put(SensorsLogConst.EventKeys.CLICK_ACTION, "TRYAGAIN")
                            `object`.put(SensorsLogConst.EventKeys.PAGE_URL, PAGE)
                            SensorLogHandler.getInstance().handleClick(`object`)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }
                })
            }
        } else {
            error!!.visibility = View.VISIBLE
            error!!.findViewById<View>(R.id.retry).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    loadTabList()
                }
            })
        }
    }

    /**
     * Expects showError to have inflated the error view first.
     */
    fun hideError() {
        error!!.visibility = View.GONE
    }

    fun hideCheck() {
        if (check_in != null) {
            check_in!!.visibility = View.GONE
        }
    }

    /**
     * INVISIBLE keeps the coin view's space in the layout, unlike the GONE used when rewards stop.
     */
    fun hide() {
        if (coinView != null) {
            coinView!!.visibility = View.INVISIBLE
        }
    }

    fun hideRightHand() {
        right_slide?.visibility = View.GONE
    }


    /**
     * Playback restarts only while the base fragment reports this page as visible.
     */
    override fun onResume() {


        if (isVisible1) {
            playCurrentPosition(-1, 1)
        }
        super.onResume()
        Log.d(getPageName(), "onResume: ")
    }

    override fun getPageName(): String {
        return "Foryou"
    }

    /**
     * hasPause is set after pausing, so the next playCurrentPosition made while the page is hidden
     * is skipped. The shared GSY player is paused only if it is playing.
     */
    override fun onPause() {

        super.onPause()
        Log.d(getPageName(), "onPause")
        pause()
        hasPause = true
        if (GSYVideoManager.instance().isPlaying) {
            GSYVideoManager.instance().pause()
        }


    }

    /**
     * Clearing rootView makes the next onCreateView inflate a new hierarchy.
     */
    override fun onDestroy() {
        Log.d(getPageName(), "onDestroy: ")
        rootView = null
        if (videoList != null && scrollListener != null) {
            videoList!!.removeOnScrollListener(scrollListener!!)
            scrollListener = null
        }
        super.onDestroy()
    }

    /**
     * rootView survives here, so a view created again before onDestroy reuses the same hierarchy
     * and listeners.
     */
    override fun onDestroyView() {
        playerCurrent = -1
        super.onDestroyView()
        Log.d(getPageName(), "onDestroyView: ")
    }


    private fun reset() {
    }

    private fun pause() {
    }

    companion object {
        val TAG = "ForYouFragment"
        private val EXTRA_TAB_LIST = "sdfsfwfsf"
        private val EXTRA_TAB_LIST_DATA = "sdfsssssfwfsf"
        private val PAGE_NUM = 30
        private val UPDATE_VERTICAL = 20
        private val UPDATE_HORIZONTAL = 22
        /**
         * Page size sent with every getTabData request.
         */
        private var LOAD_SIZE = 5
        private val REQUSET_DOWNLOAD = 523

        private val HORIZONTAL = 323
        private val VERTICAL = 3232

        /**
         * Moves the view 0 to 20 px on X for 1000 ms. CycleInterpolator turns this into counts
         * sine waves, each swinging to +20 and -20 px and back; with 5, each wave takes 200 ms.
         */
        fun shakeAnimation(counts: Int): Animation {
            val translateAnimation = TranslateAnimation(0f, 20f, 0f, 0f)
            val cycleInterpolator = CycleInterpolator(counts.toFloat())
            translateAnimation.interpolator = cycleInterpolator
            translateAnimation.duration = 1000
            return translateAnimation
        }
    }


}
