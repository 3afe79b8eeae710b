/*
 * Drives a vertical pager of tab rows, where each row is a horizontal pager of videos from one
 * tab's VerticalAdapterModel. Binding maps an adapter position onto the shared model list by
 * modulo, so the fixed item count cycles through the tabs. Each row gets a fresh GSYListAdapter
 * over the model's data. Once per holder it also gets a ViewPagerLayoutManager whose page
 * callbacks record the next position in model.current, request more data at the bottom, log
 * analytics and preload the following video. User actions and load requests go to the
 * VerticalAdapterListener set through setListener, and are dropped while none is set.
 */
package com.valvavia.hot.video.view.adapter

import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.CountBean
import com.valvavia.hot.video.model.DetailRequest
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.TabListIndexModel
import com.valvavia.hot.video.model.VerticalAdapterModel
import com.valvavia.hot.video.model.VideoDetailModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.CustomCacheManager
import com.valvavia.hot.video.utils.SPUtils
import com.valvavia.hot.video.utils.TimeUtils
import com.valvavia.hot.video.utils.UdidUtils
import com.valvavia.hot.video.utils.config.Config
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.view.OnViewPagerListener
import com.valvavia.hot.video.view.SampleCoverVideo
import com.valvavia.hot.video.view.ViewPagerLayoutManager
import com.hwangjr.rxbus.RxBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.vidi.video.downloader.plus.R

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.NonNull
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONObject

class VerticalAdapter(private val verticallData: CopyOnWriteArrayList<VerticalAdapterModel>, tabUrl: SparseArray<TabListIndexModel.Category>, private val size: Int, private val pageName: String) : RecyclerView.Adapter<VerticalViewHolder>() {
    /**
     * Stays null until setListener is called; every callback checks it first, so events before
     * then do nothing.
     */
    private var listener: VerticalAdapterListener? = null

    fun setListener(listener: VerticalAdapterListener) {
        this.listener = listener
    }

    @NonNull
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): VerticalViewHolder {
        val itemview =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_vertical, viewGroup, false)
        return VerticalViewHolder(itemview)
    }

    override fun onBindViewHolder(viewHolder: VerticalViewHolder, position: Int) {
        // Guards the modulo below, which would divide by zero on an empty model list.
        if (verticallData.size == 0) return
        // Wraps the position into the model list: with three tabs, layout position 4 gives 4 % 3 =
        // 1, the second tab.
        val finalSize = viewHolder.layoutPosition % verticallData.size
        val model = verticallData[finalSize]
        // The holder keeps the model, so callbacks created on an earlier bind read whichever model
        // the holder holds now.
        viewHolder.model = model
        Log.d("Foryou", " finalSize" + finalSize + ",layoutPosition:" + viewHolder.layoutPosition + ",p:" + position + ",tab:" + viewHolder.model!!.tab.name + ",current" + viewHolder.model?.current)
        viewHolder.itemView.tag = position
        viewHolder.tvTag.text = String.format("%s", viewHolder.model!!.tab.name)
        viewHolder.tagLayout.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                if (listener != null) {
                    listener!!.clickCategory(v, viewHolder.model!!.tab)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // Retry shows only when the row has no videos; tapping it makes the same load request,
        // type 3, that reaching the last page makes.
        if (viewHolder.model!!.data != null && viewHolder.model!!.data.size > 0) {
            viewHolder.retry.visibility = View.GONE
        } else {
            viewHolder.retry.visibility = View.VISIBLE
            viewHolder.retry.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View?) {
                    if (listener != null) {
                        listener!!.load(viewHolder.model!!.tab, 3)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
        }
        // The layout manager and its page listener are built once per holder and kept across
        // rebinds, which is why the listener reads viewHolder.model on each event instead of a
        // captured model.
        if (viewHolder.layoutManager == null) {
            viewHolder.layoutManager =
                ViewPagerLayoutManager(viewHolder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
            viewHolder.layoutManager!!.setOnViewPagerListener(object : OnViewPagerListener {
                override fun onInitComplete() {}
                override fun onPageRelease(isNext: Boolean, position: Int) {
                    Log.d("tetete", "onPageRelease: " + viewHolder.model!!.tab.name + "position" + position)
                    // Ad pages have no player to pause, so release handling stops here for them.
                    if (viewHolder.horizontal_list.findViewHolderForLayoutPosition(position)?.itemViewType == GSYListAdapter.TYPE_AD) {
                        return
                    }
                    val holder = viewHolder.horizontal_list.findViewHolderForLayoutPosition(position) as GSYListAdapter.VideoViewHolder?
                    if (holder?.itemViewType == GSYListAdapter.TYPE_NORMAL) {
                        holder?.gsyVideoPlayer?.onVideoPause()
                    }
                    // Runs for every released non-ad page, after any pause.
                    CommonConfig.instance.firstLoadForyou()
                }

                override fun onPageSelected(position: Int, isBottom: Boolean) {
                    Log.d("tetete", "onPageSelected: " + viewHolder.model!!.tab.name + "position" + position)

                    // Reaching the last page asks the listener for more items of this tab.
                    if (isBottom) {
                        if (listener != null) {
                            listener!!.load(viewHolder.model!!.tab, 3)
                        }
                    }
                    val nextPosition = position + 1
                    // Stores the page after the selected one: selecting page 2 stores 3, and the
                    // posted scroll on a later rebind opens the row there.
                    viewHolder.model!!.current = nextPosition
                    // 这里好像是广告
                    if (viewHolder.horizontal_list.findViewHolderForLayoutPosition(position)?.itemViewType == GSYListAdapter.TYPE_AD) {
                        return
                    }
                    // Any page past the first posts HIDE_RIGHT on the RxBus.
                    if (position > 0) {
                        RxBus.get().post("HIDE_RIGHT", "s")
                    }
                    // While the animation flag is off, each selection resets the stored vertical
                    // time, records the progress animation time and sends a horizontal_slide
                    // analytics event carrying the selected video's id.
                    if (!CommonConfig.instance.isShowAnimation) {
                        SPUtils.getInstance().put(Config.VERTICAL_TIME, 0, true)
                        TimeUtils.put(Config.PROGRESS_ANIMATION)
                        Log.d("Foryou", "onPageSelected: " + viewHolder.model!!.tab.name + ",final:" + finalSize)
                        val jsonObject = JSONObject()
                        try {
                            jsonObject.put("video_id", viewHolder.model!!.data[position].id)
                            jsonObject.put("task_name", "horizontal_slide")
                            jsonObject.put("page_url", "play")
                               jsonObject.put("page_url_parameter", "title=foryou")
                            SensorLogHandler.getInstance()
                                .handleTask(SensorsLogConst.Tasks.HORIZONTAL_SLIDE, jsonObject)
                        } catch (e: Exception) {
                            // A failed event build or index lookup is only printed, and selection
                            // handling goes on.
                            e.printStackTrace()
                        }
                    }
                    // A normal video page gets its player preloaded; any other type, including a
                    // holder not yet laid out, pauses the shared GSYVideoManager.
                    if (viewHolder.horizontal_list.findViewHolderForLayoutPosition(position)?.itemViewType == GSYListAdapter.TYPE_NORMAL) {
                        val holder =
                            viewHolder.horizontal_list.findViewHolderForLayoutPosition(position) as GSYListAdapter.VideoViewHolder?
                        holder?.gsyVideoPlayer?.preload()
                    } else {
                        GSYVideoManager.instance().pause()
                    }

                    // Preloads only an item that exists: with 5 items and page 4 selected,
                    // nextPosition is 5, which is out of range, so nothing is cached.
                    if (nextPosition < viewHolder.model!!.data.size) {
                        val bean = viewHolder.model!!.data[nextPosition]
                        preloadCache(bean)
                        CustomCacheManager.cacheImage(bean.cover)
                    }
                    if (listener != null) {
                        listener!!.onPageSelected()
                    }
                }
            })
        }

        // A new adapter is made on every bind over the current model's data, replacing the one
        // from any earlier bind of this holder.
        viewHolder.adapter = GSYListAdapter(model.data, viewHolder.itemView.context, "foryou", viewHolder.model!!.tab.value)
        viewHolder.adapter!!.setTagLog("foryou")
        // Player events are forwarded to the listener; clickPic and register do nothing.
        viewHolder.adapter!!.setPlayListener(object : GSYListAdapter.PlayListener {
            override fun clickPic(index: Int) {}
            override fun swipe() {
                if (listener != null) {
                    listener!!.showGuide()
                }
            }

            override fun clickLike() {
                if (listener != null) {
                    listener!!.clickLike()
                }
            }

            override fun play(index: Int) {
                if (listener != null) {
                    listener!!.play(index)
                }
            }

            override fun register(gsyVideoPlayer: SampleCoverVideo, index: Int) {

            }
        })
        viewHolder.horizontal_list.layoutManager = viewHolder.layoutManager
        viewHolder.horizontal_list.adapter = viewHolder.adapter
        // Read now, before the posted scroll runs.
        val current = model.current
        // A row bound before its videos arrive keeps its point, so it opens there once they do.
        val loaded = model.data.isNotEmpty()
        // Posting defers the scroll until after binding returns, when the list already has this
        // bind's layout manager and adapter.
        viewHolder.horizontal_list.post(object : Runnable {
            override fun run() {
                Log.d("Foryou", "scrollto$current")
                viewHolder.horizontal_list.scrollToPosition(current)
                // After opening at current, the stored point moves one ahead, so the next rebind
                // opens one page further on.
                if (loaded) model.current += 1
                Log.d("Foryou:", model.tab.name + ":" + model.current)
            }
        })

    }

    /**
     * Warms the video cache for one item. Ads are skipped, and a known origin URL is cached
     * directly. Otherwise the detail of the first play URL is fetched on the IO scheduler and its
     * video URL is cached on the main thread.
     */
    private fun preloadCache(bean: ListDataBean.ItemListBean) {
        if (bean.type == "ad") {
            return
        }
        if (bean.originPlayUrl != null) {
            CustomCacheManager.instance()
                .cacheUrl(App.instance, bean.originPlayUrl, null)

        } else {
            ApiManager.getApi().getDetail(bean.playUrlList[0]).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DetailRequest> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(detailRequest: DetailRequest) {
                        // Any exception while reading the response, including a failed cast, is
                        // swallowed, and the item is simply not cached.
                        try {
                            if (detailRequest.graphql != null && detailRequest.graphql.shortcode_media != null) {
                                val videoDetailModel = detailRequest.graphql.shortcode_media as VideoDetailModel
                                if (videoDetailModel.isIs_video) {
                                    // The resolved URL is stored on the bean as well as cached.
                                    bean.playUrl = videoDetailModel.video_url
                                    CustomCacheManager.instance().cacheUrl(
                                        App.instance, bean.playUrl, null
                                    )
                                }
                            }
                        } catch (ignored: Exception) {
                        }
                    }

                    override fun onError(e: Throwable) {
                        // A failed detail request is reported with the device id, item id and
                        // error message; the report's own result and errors are ignored.
                        ApiManager.getApi().reportError(UdidUtils.getUdid(), bean.id, e.message)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Observer<CountBean> {
                                override fun onSubscribe(d: Disposable) {}
                                override fun onNext(countBean: CountBean) {}
                                override fun onError(e: Throwable) {}
                                override fun onComplete() {}
                            })
                    }

                    override fun onComplete() {}
                })
        }

    }

    override fun getItemCount(): Int {
        // Fixed count with no link to the model list size; onBindViewHolder wraps positions by
        // modulo, so the rows keep cycling through the tabs.
        return 1000
    }
}
