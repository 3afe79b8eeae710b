/*
 * Builds a two-page following screen: a ViewPager holding a follow feed and a followed list,
 * linked to a TabLayout whose tabs get custom views. Taps on a tab view go through a shared pair
 * of timestamps and a Handler. A lone tap is posted as message 1, which selects the tab and sends
 * page-show and click analytics in jumpTab. A second tap within 200 ms is posted as message 2,
 * which the handler ignores. initView runs after inflation, and initTab sets the adapter before
 * binding the tabs.
 */
package com.valvavia.hot.video.view.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.view.HomeTabAdapter
import com.valvavia.hot.video.view.activity.FollowedFragment
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.vidi.video.downloader.plus.R
import com.hwangjr.rxbus.RxBus

import org.json.JSONException
import org.json.JSONObject

class FollowTabFragment : BaseJavisFragment() {

    companion object {
        private val TAG = FollowTabFragment::class.java.simpleName
    }

    /**
     * Tap times in milliseconds, shared by every tab view, so a tap on tab 0 then on tab 1 within
     * 200 ms also counts as a double tap; both reset to 0 after a double tap.
     */
    internal var mLastTime: Long = 0
    internal var mCurTime: Long = 0
    private lateinit var mList: ArrayList<Fragment>
    private var rootView: View? = null
    private lateinit var mViewPager: ViewPager
    private lateinit var mTablayout: TabLayout
    private var listener: ViewPager.OnPageChangeListener? = null
    private lateinit var viewpagerAdapter: HomeTabAdapter

    /**
     * Message 1 and any unknown code jump to the tab index in arg1; code 2, posted for double
     * taps, is dropped.
     */
    private val handler = object : Handler() {
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            when (message.what) {
                1 -> jumpTab(message.arg1)
                2 -> {
                } //do nothing
                else -> jumpTab(message.arg1)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_follow_tab, container, false)
        // initView needs the inflated tree, so it runs before the view is returned; attachToRoot
        // is false because the fragment system attaches the view itself.
        initView(rootView!!)
        return rootView
    }

    private fun initView(rootView: View) {
        mViewPager = rootView.findViewById(R.id.viewpager)
        mTablayout = rootView.findViewById(R.id.navigation_view)
        val headerLayout = rootView.findViewById<View>(R.id.header_layout)
        // Safe calls keep this working if the layout lacks these optional views.
        headerLayout?.visibility = View.VISIBLE

        val drawerLayoutTip = rootView.findViewById<View>(R.id.drawer_layout_tip)
        drawerLayoutTip?.setOnClickListener { view ->
            RxBus.get().post("SHOW_DRAW_LAYOUT", "s")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        val drawerLayoutTitle = rootView.findViewById<TextView>(R.id.drawer_layout_title)
        drawerLayoutTitle?.text = "Following"
        initTab()
    }

    private fun initTab() {
        mList = ArrayList()
        mList.add(FollowFragment.newInstance())
        mList.add(FollowedFragment.newInstance(1))

        viewpagerAdapter = HomeTabAdapter(childFragmentManager, mList)
        // With a limit of 1 and only two pages, both pages stay created while either is shown.
        mViewPager.offscreenPageLimit = 1
        mViewPager.adapter = viewpagerAdapter

        // The page listener only writes debug logs and changes no state.
        listener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                Log.d(TAG, "onPageScrolled: $position")
            }

            override fun onPageSelected(position: Int) {
                Log.d(TAG, "onPageSelected: $position")
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
        listener?.let {
            mViewPager.addOnPageChangeListener(it)
        }
        // setupWithViewPager creates one tab per adapter page, so the adapter must be set first
        // and custom views assigned afterwards; getTabAt(i) is non-null for i below mList.size.
        mTablayout.setupWithViewPager(mViewPager)
        for (i in 0 until mList.size) {
            mTablayout.getTabAt(i)!!.customView = getItemView(i)
        }

        mTablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            // Reports each tab selection, whether from jumpTab or a swipe, to the analytics
            // helper.
            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab) {
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }
        })
    }

    /**
     * position must be an existing tab index, since getTabAt(position)!! throws otherwise; select
     * is skipped when the tab is already selected.
     */
    private fun jumpTab(position: Int) {
        if (!mTablayout.getTabAt(position)!!.isSelected) {
            mTablayout.getTabAt(position)!!.select()
        }
        val clickContent = JSONObject()
        // Position 0 logs click name follow with a page-show for title=follow, and position 1 logs
        // liked with title=collection. Any other position still sends the click, with only element
        // TAB and action REDIRECT.
        try {
            if (position == 0) {
                clickContent.put(SensorsLogConst.EventKeys.CLICK_NAME, "follow")
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("page_url", "follow")
                    jsonObject.put("page_url_parameter", "title=follow")
                    jsonObject.put("source_channel", "INSTAGRAM")
                    SensorLogHandler.getInstance().handlePageShow(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (position == 1) {
                clickContent.put(SensorsLogConst.EventKeys.CLICK_NAME, "liked")
                val params = JSONObject()
                try {
                    params.put("page_url", "follow")
                    params.put("page_url_parameter", "title=collection")
                    params.put("source_channel", "INSTAGRAM")
                    SensorLogHandler.getInstance().handlePageShow(params)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            clickContent.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "TAB")
            clickContent.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
            SensorLogHandler.getInstance().handleClick(clickContent)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun getItemView(index: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.tab_follow, null)
        val title = view.findViewById<TextView>(com.bumptech.glide.R.id.title)
        // Indexes other than 0 and 1 keep the layout's default title.
        if (index == 0) {
            title.text = "Follow videos"
        } else if (index == 1) {
            title.text = "Follow list"
        }
        // Two taps within 200 ms count as a double tap
        view.setOnClickListener { clicked ->
            mLastTime = mCurTime
            mCurTime = System.currentTimeMillis()
            // Example: taps at 1000 and 1150 ms give 150 < 200, a double tap. After the reset to
            // 0, a third tap compares against 0 and counts as single, as does the very first tap.
            if (mCurTime - mLastTime < 200) {
                mLastTime = 0L
                mCurTime = 0L
                // Removes a still-queued single-tap message, so a double tap does not also jump.
                handler.removeMessages(1)
                val msg = Message.obtain()
                msg.what = 2
                msg.arg1 = index
                handler.sendMessage(msg)
            } else {
                val msg = Message.obtain()
                msg.what = 1
                msg.arg1 = index
                // The 10 ms delay lets a quick following tap cancel this jump through
                // removeMessages(1).
                handler.sendMessageDelayed(msg, 10L)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(clicked)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
