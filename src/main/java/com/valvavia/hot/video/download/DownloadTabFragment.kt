/*
 * Hosts two pages in a ViewPager tied to a TabLayout: a Saved page built by
 * DownloadManagerFragment and a Settings page built by DownloadSettingFragment. When it starts, it
 * opens Saved if the greenDAO store has any download record and Settings if it has none. Each tab
 * uses a custom view whose click goes through a Handler. The handler selects the tab and sends
 * Sensors analytics page-show and click events. An RxBus SHOW_DOWNLOAD event switches back to
 * Saved.
 */
package com.valvavia.hot.video.download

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
import com.valvavia.hot.video.download.saved.DownloadManagerFragment
import com.valvavia.hot.video.download.settings.DownloadSettingFragment
import com.valvavia.hot.video.model.DownloadBeanDao
import com.valvavia.hot.video.model.GreenDaoManager
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.view.HomeTabAdapter
import com.valvavia.hot.video.view.fragment.BaseViewPagerFragment
import com.google.android.material.tabs.TabLayout
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.vidi.video.downloader.plus.R
import org.json.JSONException
import org.json.JSONObject

class DownloadTabFragment : BaseViewPagerFragment() {
    private var rootView: View? = null

    /**
     * Times in milliseconds of the latest and previous tab clicks; both are reset to 0 after a
     * double click.
     */
    internal var mCurTime: Long = 0
    internal var mLastTime: Long = 0

    /**
     * Messages carry the tab position in arg1; single clicks (what 1), double clicks (what 2) and
     * any other kind all end in jumpTab.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: android.os.Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 //单击
                -> jumpTab(msg.arg1)
                2 //双击
                -> jumpTab(msg.arg1)
                else -> jumpTab(msg.arg1)
            }
        }
    }

    private var mList: ArrayList<Fragment>? = null
    private var viewpagerAdapter: HomeTabAdapter? = null
    private var listener: ViewPager.OnPageChangeListener? = null
    private var mTablayout: TabLayout? = null
    private var mViewPager: ViewPager? = null

    companion object {
        val TAG = DownloadTabFragment::class.java.simpleName

        fun newInstance(): DownloadTabFragment {
            return DownloadTabFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_follow_tab, container, false)
        initView(rootView!!)
        return rootView
    }

    private fun initView(view: View) {
        mViewPager = view.findViewById(R.id.viewpager)
        mTablayout = view.findViewById(R.id.navigation_view)
        initTab()
    }

    private fun initTab() {
        mList = ArrayList()
        mList!!.add(DownloadManagerFragment.newInstance())
        mList!!.add(DownloadSettingFragment.newInstance())
        viewpagerAdapter = HomeTabAdapter(childFragmentManager, mList!!)
        // A limit of 1 keeps the page on either side alive, so with two pages both stay alive.
        mViewPager!!.offscreenPageLimit = 1
        mViewPager!!.adapter = viewpagerAdapter
        listener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                Log.d(TAG, "onPageScrolled: $position")
            }

            override fun onPageSelected(position: Int) {
                Log.d(TAG, "onPageSelected: $position")
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }
        mViewPager!!.addOnPageChangeListener(listener!!)
        // setupWithViewPager creates one tab for each adapter page, so getTabAt must not be called
        // before this; the loop below then relies on getTabAt returning a tab for each index.
        mTablayout!!.setupWithViewPager(mViewPager)

        val count = mList!!.size
        for (i in 0 until count) {
            val tab = mTablayout!!.getTabAt(i)
            tab!!.customView = getItemView(i)
        }

        mTablayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }
        })

        // Picks the start page from the full DAO query: one or more records gives index 0, an
        // empty store gives index 1.
        val dao = GreenDaoManager.getInstance().getmDaoSession().downloadBeanDao
        val models = dao.queryBuilder()
                .orderDesc(DownloadBeanDao.Properties.CreateTime)
                .list()
        if (models.size > 0) {
            mViewPager?.currentItem = 0
        } else {
            mViewPager?.currentItem = 1
        }
    }

    /**
     * Selects the tab only if it is not already selected. It then reports a page show for
     * positions 0 and 1, followed by one TAB/REDIRECT click event. A position other than 0 or 1
     * sends the click event with no click name.
     */
    private fun jumpTab(position: Int) {
        if (!mTablayout!!.getTabAt(position)!!.isSelected)
            mTablayout!!.getTabAt(position)!!.select()

        val clickEvent = JSONObject()
        if (position == 0) {
            //download event
            val downloadParams = JSONObject()
            try {
                clickEvent.put(SensorsLogConst.EventKeys.CLICK_NAME, "download")
                // This inner catch takes any Exception from the page-show params or from
                // handlePageShow. Only a failed put of the click name reaches the outer catch,
                // which returns before any click event is sent.
                try {
                    downloadParams.put("page_url", "download")
                    downloadParams.put("page_url_parameter", "title=download")
                    downloadParams.put("source_channel", "INSTAGRAM")
                    SensorLogHandler.getInstance().handlePageShow(downloadParams)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                return
            }

        } else if (position == 1) {
            //collection event
            try {
                clickEvent.put(SensorsLogConst.EventKeys.CLICK_NAME, "liked")
            } catch (e: JSONException) {
                e.printStackTrace()
                return
            }

            // Position 1 reports its click name as "liked" but its page-show parameter as
            // title=collection.
            val collectionParams = JSONObject()
            try {
                collectionParams.put("page_url", "download")
                collectionParams.put("page_url_parameter", "title=collection")
                collectionParams.put("source_channel", "INSTAGRAM")
                SensorLogHandler.getInstance().handlePageShow(collectionParams)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

        try {
            clickEvent.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "TAB")
            clickEvent.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
            SensorLogHandler.getInstance().handleClick(clickEvent)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Inflates a tab view titled "Saved" for 0 or "Settings" for 1, and gives any other position
     * the layout's own text. Its click handler tells a double click from a single click by time.
     */
    private fun getItemView(position: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.tab_follow, null)
        val title = view.findViewById<TextView>(R.id.title)
        if (position == 0) {
            title.text = "Saved"
        } else if (position == 1) {
            title.text = "Settings"
        }
        view.setOnClickListener {
            mLastTime = mCurTime
            mCurTime = System.currentTimeMillis()
            // Example: a click at 1000 ms and another at 1150 ms give 150 < 200. Both times reset
            // to 0, any pending single-click message is removed, and a what-2 message is sent at
            // once. The next click then compares against 0 and counts as a single click.
            if (mCurTime - mLastTime < 200) {
                mCurTime = 0
                mLastTime = 0
                handler.removeMessages(1)
                val msg2 = Message.obtain()
                msg2.what = 2
                msg2.arg1 = position
                handler.sendMessage(msg2)

            } else {
                //单击
                val msg1 = Message.obtain()
                msg1.what = 1
                msg1.arg1 = position
                // A single click is posted with a 10 ms delay, so a double-click check can remove
                // it only while it is still pending.
                handler.sendMessageDelayed(msg1, 10)
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Switches to the Saved page whenever a SHOW_DOWNLOAD event is delivered on the main thread;
     * the string payload is ignored.
     */
    @Subscribe(tags = [Tag("SHOW_DOWNLOAD")],thread = EventThread.MAIN_THREAD)
    fun showDownload(i:String) {
        mViewPager?.currentItem = 0
    }


    override fun getPageName(): String {
        return "download_tab"
    }
}
