/*
 * Hosts the home screen: a four-page NoScrollViewPager (Trending, For you, Follow, Download) bound
 * to a TabLayout with custom tab views, plus a search box and a drawer tip. onViewCreated calls
 * initView, which builds the page list once and wires the adapter, page listener and tab views
 * through initTab. It then applies any "key_play" argument through handleAction. Page changes
 * write the current position and a For-you flag into CommonConfig, send page-show analytics, and
 * pause playback or post RxBus tags. RxBus subscriber methods let other screens switch pages or
 * call into the page at index 1, and lifecycle callbacks pause or release GSYVideoManager playback
 * and reset SPUtils flags.
 */
package com.valvavia.hot.video.home

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.valvavia.hot.video.download.DownloadTabFragment
import com.valvavia.hot.video.recommend.RecommendFragment
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.SPUtils
import com.valvavia.hot.video.utils.config.Config
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.view.HomeTabAdapter
import com.valvavia.hot.video.view.NoScrollViewPager
import com.valvavia.hot.video.view.activity.SearchActivity
import com.valvavia.hot.video.view.fragment.BaseJavisFragment
import com.valvavia.hot.video.view.fragment.CommonFragment
import com.valvavia.hot.video.view.fragment.FollowFragment
import com.valvavia.hot.video.view.fragment.ForYouFragment
import com.valvavia.hot.video.view.redpacket.RedPacketView
import com.google.android.material.tabs.TabLayout
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.umeng.analytics.MobclickAgent
import com.vidi.video.downloader.plus.R

import java.text.SimpleDateFormat
import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

class HomeFragment : BaseJavisFragment() {

    private var param1: String? = null
    private var param2: String? = null
    private var rootView: View? = null
    /**
     * Starts at 1, so the first initTab opens the second page; onTabSelected keeps it current, so
     * a later initTab during view recreation returns to the last selected tab.
     */
    private var currentPosition = 1
    /**
     * Passed as-is to CommonFragment.newInstance when the page list is built.
     */
    private var bundle: Bundle? = null
    private var rewardRain: RedPacketView? = null
    val TAG: String = HomeFragment::class.java.simpleName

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
        // The inflated view is cached and returned again on later calls, so a recreated view
        // hierarchy reuses the same widgets instead of inflating a fresh layout.
        if (rootView == null) rootView = inflater.inflate(R.layout.fragment_home, container, false)
        return rootView

    }

    private var mViewPager: NoScrollViewPager? = null
    private var mTablayout: TabLayout? = null

    /**
     * Needs onCreateView to have set rootView; if it is null the apply block is skipped and
     * nothing is wired.
     */
    fun initView() {
        rootView?.apply {
            mViewPager = findViewById(R.id.viewpager)
            mTablayout = findViewById(R.id.home_tab)
            rewardRain = findViewById(R.id.red_packet)
            // The list is built only when empty, so repeated view creation keeps the same four
            // fragment instances; their order fixes the indexes used everywhere else (0 trending,
            // 1 for you, 2 follow, 3 download).
            if (mList == null || mList.size == 0) {
                mList = ArrayList()
                mList.add(RecommendFragment())
                mList.add(CommonFragment.newInstance(bundle))
                mList.add(FollowFragment.newInstance())
                mList.add(DownloadTabFragment.newInstance())
            }
            initTab()

            // Logs an "explore" click event, then opens SearchActivity; an exception while
            // building or sending the event is only printed and does not stop the navigation.
            this@HomeFragment.rootView!!.findViewById<View>(R.id.edittext).setOnClickListener(object : View.OnClickListener{
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    val `object` = JSONObject()
                    try {
                        `object`.put(SensorsLogConst.EventKeys.CLICK_NAME, "explore")
                        `object`.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                        `object`.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
                        `object`.put("page_url_parameter", "title=home")
                        `object`.put("page_url", "play")
                        SensorLogHandler.getInstance().handleClick(`object`)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val intent = Intent(this@HomeFragment.context, SearchActivity::class.java)
                    this@HomeFragment.startActivity(intent)
                }

            })
            // The tip does not open a drawer itself; it posts the "SHOW_DRAW_LAYOUT" tag on RxBus
            // with payload "s" for a subscriber to act on.
            this@HomeFragment.rootView!!.findViewById<View>(R.id.drawer_layout_tip).setOnClickListener(object : View.OnClickListener{
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    RxBus.get().post("SHOW_DRAW_LAYOUT", "s")
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Only a fragment made with newInstance(play) carries "key_play"; this runs after initView
        // so mViewPager is already set when handleAction switches pages.
        arguments?.getString("key_play") ?.let {
            handleAction(it)
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears SHOW_FRESH_COINS_POPU, reports the pause to MobclickAgent, and pauses any playing
        // video so it does not keep running while the screen is hidden.
        SPUtils.getInstance().put(Config.SHOW_FRESH_COINS_POPU, false, true)
        MobclickAgent.onPause(activity)
        if (GSYVideoManager.instance().isPlaying()) {
            GSYVideoManager.instance().pause()
        }
    }

    override fun onDestroy() {
        // All GSY players are released and the search-ad and author-ad flags set back to true with
        // VERTICAL_TIME reset to 0, so the next HomeFragment starts from these values.
        GSYVideoManager.releaseAllVideos()
        SPUtils.getInstance().put(Config.LOAD_SEARCH_AD, true, true)
        SPUtils.getInstance().put(Config.LOAD_AUTHOR_AD, true, true)
        SPUtils.getInstance().put(Config.VERTICAL_TIME, 0, true)
        super.onDestroy()
    }

    private var listener: ViewPager.OnPageChangeListener? = null
    /**
     * Creates a fresh adapter over mList on each call; an offscreen limit of 2 with four pages
     * means that, with page 1 current, pages 0 through 3 all stay created.
     */
    private fun initTab() {
        viewpagerAdapter = HomeTabAdapter(childFragmentManager, mList)
        mViewPager?.offscreenPageLimit = 2
        mViewPager?.adapter = viewpagerAdapter
        // The previous page listener is removed before a new one is made, so repeated calls do not
        // stack listeners that would each log and pause.
        listener?.let { mViewPager?.removeOnPageChangeListener(it) }
        listener = object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                CommonConfig.getInstance().currentTabPosition = position
                // foryouOn is true only on page 1; e.g. swiping from 1 to 2 sets it false, logs
                // position 2 and pauses GSY playback, while selecting 3 posts SHOW_DOWNLOAD_AD.
                if (position == 1) CommonConfig.getInstance().foryouOn = true else CommonConfig.getInstance().foryouOn = false
                log(position)
                if (position == 3) checkDownloadAd()
                if (position == 2) GSYVideoManager.instance().pause()
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
        mViewPager?.addOnPageChangeListener(listener!!)
        // Old tab listeners are dropped before setupWithViewPager rebuilds the tabs; the loop then
        // gives each of the mList.size tabs a custom view, relying on one tab per page.
        mTablayout?.clearOnTabSelectedListeners()
        mTablayout?.setupWithViewPager(mViewPager)
        for (i in 0 until mList.size) {
            mTablayout!!.getTabAt(i)!!.customView = getItemView(i)
        }
        // Records each selected tab in currentPosition so the next initTab restores it.
        mTablayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab) {
                Log.d(TAG, "onTabSelected: " + tab.position)
                currentPosition = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Restores the remembered page; on the first run this is 1, the For you page.
        mViewPager?.currentItem = currentPosition
    }

    private var mList: ArrayList<Fragment> = arrayListOf()
    private var viewpagerAdapter: HomeTabAdapter? = null
    private fun checkDownloadAd() {
        RxBus.get().post("SHOW_DOWNLOAD_AD", "s")
    }

    private var walletImage: ImageView? = null
    /**
     * Any index above 2 is treated as Download, and that tab's icon is kept in walletImage; the
     * custom view's own click listener routes taps through jumpTab so they are also logged.
     */
    private fun getItemView(index: Int): View {
        val view: View = LayoutInflater.from(activity).inflate(R.layout.tab_rec, null)
        val title: TextView = view.findViewById(R.id.title) as TextView
        val imgIcon : ImageView = view.findViewById(R.id.img)
        when (index) {
            0 -> {
                title.text = "Trending"
                imgIcon.setImageResource(R.drawable.flame)
            }
            1 ->  {
                title.text = "For you"
                imgIcon.setImageResource(R.drawable.love)
            }
            2 -> {
                title.text = "Follow"
                imgIcon.setImageResource(R.drawable.following)
            }
            else -> {
                title.text = "Download"
                imgIcon.setImageResource(R.drawable.wallet_new)
                walletImage = imgIcon
            }
        }
        view.setOnClickListener(object : View.OnClickListener{
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                jumpTab(index)
            }
        })
        return view
    }

    private fun jumpTab(index: Int) {
        val tab: TabLayout.Tab? = mTablayout!!.getTabAt(index)
        // Selects only when not already selected, so tapping the current tab still sends the click
        // event without reselecting it.
        if (!tab!!.isSelected) {
            mTablayout!!.getTabAt(index)!!.select()
        }
        try {
            val `object` = JSONObject()
            // Indexes 0, 2 and above also report a page show by name, while index 1 only records
            // the click; every branch then gets the TAB element and REDIRECT action.
            when (index) {
                0 -> {
                    `object`.put(SensorsLogConst.EventKeys.CLICK_NAME, "trending")
                    SensorLogHandler.getInstance().handlePageShow("trending")
                }
                1 -> `object`.put(SensorsLogConst.EventKeys.CLICK_NAME, "foryou")
                2 -> {
                    `object`.put(SensorsLogConst.EventKeys.CLICK_NAME, "follow")
                    SensorLogHandler.getInstance().handlePageShow("follow")
                }
                else -> {
                    `object`.put(SensorsLogConst.EventKeys.CLICK_NAME, "download")
                    SensorLogHandler.getInstance().handlePageShow("download")
                }
            }
            `object`.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "TAB")
            `object`.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
            SensorLogHandler.getInstance().handleClick(`object`)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }


    /**
     * Position 0 sends nothing; every other position sends the same payload, page_url "play" with
     * "title=follow", whatever the position.
     */
    private fun log(position: Int) {
        when (position) {
            0 -> {
            }
            else -> {
                val `object` = JSONObject()
                try {
                    `object`.put("page_url", "play")

                    `object`.put("page_url_parameter", "title=follow")
                    SensorLogHandler.getInstance().handlePageShow(`object`)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Null until initLimitPopu has run while the fragment had an activity.
     */
    fun getLimitPopu():PopupWindow? {
        return limitPopu
    }


    private var limitPopu: PopupWindow? = null
    private var feedback_et: EditText? = null
    /**
     * Expects the host to be a HomeActivity, which is cast for darkWindow and resetWindow, and
     * needs initView to have set mTablayout, which anchors the popup.
     */
    private fun initLimitPopu(tip: String) {
        // The popup is built once per fragment and reused. The tip text is written on every call.
        if (limitPopu == null && activity != null) {
            val view: View = LayoutInflater.from(activity).inflate(R.layout.popu_tip, null)
            limitPopu = PopupWindow(
                view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            feedback_et = view.findViewById(R.id.buy_number_et) as EditText
            // The ok button only dismisses; the dismiss listener below then calls resetWindow,
            // undoing the darkWindow call made before showing.
            view.findViewById<View>(R.id.ok).setOnClickListener(object : View.OnClickListener{
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    getLimitPopu()?.run {
                        dismiss()
                    }
                }
            })
            // The popup is focusable (fourth constructor argument true) and ignores outside
            // touches; the transparent drawable leaves the layout's own background visible.
            limitPopu!!.isOutsideTouchable = false
            limitPopu!!.setOnDismissListener {
                if (activity != null) {
                    (activity as HomeActivity).resetWindow()
                }
            }
            limitPopu!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // tip is the time string formatted by hideCoin.
        feedback_et?.setText(
            "Get the coins to reach the upper limit and continue to receive it at " + tip
        )
        if (activity != null) {
            (activity as HomeActivity).darkWindow()
        }
        limitPopu?.run {
            showAtLocation(mTablayout, Gravity.CENTER, 0, 0)
        }

    }


    // dayTime is the delay in milliseconds until coins can be collected again
    @Subscribe(tags = [Tag("cwffsfs")], thread = EventThread.MAIN_THREAD)
    fun hideCoin(dayTime:String) {
        // Each subscriber here casts the page at index 1 of mList to ForYouFragment and calls into
        // it on the main thread; this one hides content there before showing the limit popup.
        val fragment:ForYouFragment = mList.get(1) as ForYouFragment
        fragment.run {
            hide()
        }
        try {
            // The payload is read as a Long delay added to now; e.g. "3600000" gives the time one
            // hour ahead, formatted as yyyy-MM-dd HH:mm in the default locale and zone. A
            // non-numeric payload throws, is caught, and no popup is shown.
            val day: Long = dayTime.toLong()
            val currentTime = System.currentTimeMillis()
            val time = day + currentTime
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val date = sdf.format(time)
            initLimitPopu(date)
        } catch ( e:Exception) {
        }
    }


    @Subscribe(tags = [Tag("HIDE_RIGHT")], thread = EventThread.MAIN_THREAD)
    fun hideRight( from:String) {
        // Payload is ignored; only hideRightHand is called on the index-1 page.
        val fragment:ForYouFragment = mList.get(1) as ForYouFragment
        fragment.run {
            hideRightHand()
        }
    }

    @Subscribe(tags = [Tag("SHOW_FORYOU")], thread = EventThread.MAIN_THREAD)
    fun showForyou( from:String) {
        // Payload is ignored; switching to page 1 also fires the page listener.
        mViewPager?.currentItem = 1;

    }

    @Subscribe(tags = [Tag("wfdcs")], thread = EventThread.MAIN_THREAD)
    fun showFollowAnimation(view: String) {
        // Switches to page 1 first, then calls showPlay(4) on it.
        mViewPager?.currentItem = 1;
        var fragment:ForYouFragment = mList.get(1) as ForYouFragment
        fragment.run {
            showPlay(4)
        }
    }

    @Subscribe(tags = [Tag("wfsgds")], thread = EventThread.MAIN_THREAD)
    fun hideCheck(view: String) {
        // Payload is ignored; delegates to hideCheck on the index-1 page.
        val fragment:ForYouFragment = mList.get(1) as ForYouFragment
        fragment.run {
            hideCheck()
        }
    }


    @Subscribe(tags = [Tag("wfdgsd")], thread = EventThread.MAIN_THREAD)
    fun checkAnimate(view: String) {
        // Payload is ignored; delegates to checkAnimate on the index-1 page.
        val fragment:ForYouFragment = mList.get(1) as ForYouFragment
        fragment.run {
            checkAnimate()
        }
    }

    /**
     * Only delegates, so rootView and mList stay referenced and are reused if the view is created
     * again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        /**
         * Empty arguments, so onCreate finds no params and onViewCreated finds no "key_play".
         */
        fun newInstance() = HomeFragment().apply {
            arguments = Bundle()
        }


        /**
         * play is applied in onViewCreated through handleAction.
         */
        fun newInstance(play: String) = HomeFragment().apply {
            arguments = Bundle().apply {
                putString("key_play", play)
            }
        }
    }

    /**
     * Values accepted in "key_play"; "2" and "3" match a branch but leave the pager unchanged.
     */
    private val SHOW_FOLLOW_AUTHOR = "2"
    private val SHAKE_DOWNLOAD = "3"
    private val SHOW_FOLLOW = "follow"
    private val SHOW_TRENDING = "trending"
    private val SHOW_DOWN = "download"
    private val SHOW_FORYOU = "forYou"
    // Switches to the tab named by the "key_play" argument
    fun handleAction(play: String) {
        // Strings matching no value leave the pager where initTab put it, page 1 by default.
        when (play) {
            SHOW_FOLLOW_AUTHOR -> {}
            SHAKE_DOWNLOAD -> {}
            SHOW_TRENDING -> mViewPager?.currentItem = 0;
            SHOW_FORYOU -> mViewPager?.currentItem = 1;
            SHOW_FOLLOW -> mViewPager?.currentItem = 2;
            SHOW_DOWN -> mViewPager?.currentItem = 3;
        }
    }
}
