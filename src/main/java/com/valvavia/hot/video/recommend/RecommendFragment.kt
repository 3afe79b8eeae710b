/*
 * Shows the recommend list in a RecyclerView backed by RecommendMultiAdapter and passes every tap
 * to RecommendPresenter, while implementing the View calls that presenter is given. Loading starts
 * from onResume while the adapter is missing or empty, and the pull-to-refresh and refresh-button
 * handlers reload on demand. Two flags coordinate an extra author entry: isHadAddAuthorAd stores
 * the result of addAuthorAd, or true when the adapter is null, and shouldChaNi lets the next
 * loadChaNiData call try that add. Opening a video list is done by posting a Bundle on the
 * "SHOW_VIDEO_LIST" RxBus event.
 */
package com.valvavia.hot.video.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.valvavia.hot.video.data.Injection
import com.valvavia.hot.video.model.ChannelAccountBean
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.RecommendModel
import com.valvavia.hot.video.model.TagListBean
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.view.fragment.BaseViewPagerFragment
import com.hwangjr.rxbus.RxBus
import com.vidi.video.downloader.plus.R
import kotlinx.android.synthetic.main.fragment_recommend.*

import org.json.JSONObject

class RecommendFragment : BaseViewPagerFragment(), RecommendContract.View {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: RecommendContract.Presenter

    private var listAdapter: RecommendMultiAdapter? = null

    /**
     * Kept across view re-creation, so onCreateView returns the same inflated layout instead of
     * inflating a new one.
     */
    private var rootView: View? = null

    /**
     * Set to true by both reload handlers and by setShouldChaNi. loadChaNiData consumes it, so it
     * triggers at most one add attempt per setting.
     */
    private var shouldChaNi = false

    /**
     * True once addAuthorAd has reported success or the adapter was null. Both reload handlers
     * reset it so that a later visibility change or loadChaNiData can add the entry again.
     */
    private var isHadAddAuthorAd = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // context!! throws if the fragment is not attached; onCreate runs after attachment, so the
        // context is present here.
        presenter = RecommendPresenter(this, Injection.provideRecommendRepository(context!!))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reusing the view keeps the adapter and its rows, which is why onViewCreated and onResume
        // skip setup once the adapter holds data.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recommend, container, false)
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when nothing is shown yet, meaning the adapter was never created or holds
        // zero items. A populated list is left untouched on every resume.
        if (listAdapter == null || listAdapter?.data?.size == 0) {
            presenter.loadData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the adapter exists but is empty, initView runs again and replaces the adapter and
        // listeners. A populated adapter keeps its existing wiring.
        if (listAdapter == null || listAdapter?.data?.size == 0) {
            initView()
        }
    }

    fun setShouldChaNi(shouldChaNi: Boolean) {
        this.shouldChaNi = shouldChaNi
    }

    private fun initView() {
        // Pull-to-refresh clears the author flag and sets shouldChaNi before reloading, so the
        // following loadChaNiData call may add the author entry again.
        swip_refresh?.setOnRefreshListener {
            isHadAddAuthorAd = false
            shouldChaNi = true
            presenter.loadData()
        }
        // Starts with an empty list; rows arrive later through showTopData.
        listAdapter = RecommendMultiAdapter(context!!, ArrayList<RecommendModel>(), object : RecommendMultiAdapter.RecommendListener {
            override fun clickTag(tag: TagListBean.TagBean) {
                presenter.clickTag(tag)
            }

            override fun clickVideo(video: ListDataBean.ItemListBean, position: Int) {
                presenter.clickVideo(video, position)
            }

            override fun viewMoreVideo() {
                presenter.viewMoreVideo()
                val properties = JSONObject()
                // Analytics run after the presenter call. Any exception from building or sending
                // the event is printed and never leaves the click handler.
                try {
                    properties.put(SensorsLogConst.EventKeys.CLICK_NAME, "more")
                    properties.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                    properties.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
                    properties.put("page_url", "trending")
                    SensorLogHandler.getInstance().handleClick(properties)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        // The safe calls skip setup when the synthetic view lookup returns null.
        list?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter!!
        }
        // Performs the same reset and reload as pull-to-refresh, but starts from a click on this
        // view.
        refresh?.apply {
            setOnClickListener {
                shouldChaNi = true
                isHadAddAuthorAd = false
                presenter.loadData()
            }
        }
    }

    override fun hideRefresh() {
        swip_refresh?.isRefreshing = false
    }

    override fun showTopData(t: ArrayList<RecommendModel>) {
        // Does nothing if initView has not created the adapter yet.
        listAdapter?.insertData(t)
    }

    /**
     * Lets outside code mark the author entry as added or not added, which controls whether the
     * next visibility change or loadChaNiData call tries again.
     */
    fun setHadAddAuthorAd(isHadAddAuthorAd: Boolean) {
        this.isHadAddAuthorAd = isHadAddAuthorAd
    }

    override fun onFragmentVisibleChange(visible: Boolean) {
        super.onFragmentVisibleChange(visible)
        // Each time the page becomes visible without the entry, addAuthorAd is tried again. A
        // false result leaves the flag false so a later visibility change retries, while a null
        // adapter counts as done.
        if (visible && !isHadAddAuthorAd) {
            isHadAddAuthorAd = listAdapter?.addAuthorAd(ChannelAccountBean(2)) ?: true
        }
    }

    override fun loadChaNiData() {
        // shouldChaNi is cleared before the add attempt, so a failed attempt is not retried here
        // until a reload or setShouldChaNi sets the flag again.
        if (shouldChaNi) {
            shouldChaNi = false
            if (!isHadAddAuthorAd) {
                isHadAddAuthorAd = listAdapter?.addAuthorAd(ChannelAccountBean(2)) ?: true
            }
        }
    }

    override fun launchTagVideoList(tag: TagListBean.TagBean) {
        // Opens the list with no preloaded items and lets the receiver fetch from loadurl, which
        // embeds the tag id; for example, tag id 7 gives /api/v1/index/tab/tag/video?tagId=7.
        val data = Bundle()
        data.putInt("flag", 21)
        data.putSerializable("data", ArrayList<ListDataBean.ItemListBean>())
        data.putInt("position", 0)
        data.putInt("page", 0)
        data.putString("tagname", tag.showName)
        data.putInt("tagflag", 2)
        data.putString("loadurl", "/api/v1/index/tab/tag/video?tagId=${tag.id}")
        RxBus.get().post("SHOW_VIDEO_LIST", data)
    }

    override fun launchVideoList(list: ArrayList<ListDataBean.ItemListBean>, position: Int) {
        val data = Bundle()
        data.putInt("flag", 21)
        data.putSerializable("data", list)
        data.putInt("position", 0)//这里点击查看更多的话，直接跳转到第一个位置
        // Both branches send page 0 and the same top-videos URL; an empty list additionally sets
        // tagflag, and the position argument is never put in the Bundle.
        if (list.size > 0) {
            data.putInt("page", 0)
            data.putString("loadurl", "/api/v1/index/tab/video/top?type=like")
        } else {
            data.putInt("tagflag", 2)
            data.putInt("page", 0)
            data.putString("loadurl", "/api/v1/index/tab/video/top?type=like")
        }
        RxBus.get().post("SHOW_VIDEO_LIST", data)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Fires only on first visibility and logs the page as "trending", while getPageName
        // returns "hot".
        SensorLogHandler.getInstance().handlePageShow("trending")
    }

    override fun getPageName(): String {
        return "hot"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
