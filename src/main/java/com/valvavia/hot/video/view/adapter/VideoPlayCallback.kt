/*
 * Player callback bound to one list item that keeps the adapter's playback state and logging in
 * step with the GSYVideoPlayer lifecycle. When preparation starts it clears hasPostRxbus and sets
 * a timing mark. Once prepared it records the start time, current id and item on the adapter,
 * registers the player with any play listener, logs, and checks ad loading. In normal type,
 * stopping shows the ad dialog, while preparing or resuming posts an RxBus event. A playback error
 * fetches the detail for the first play URL and reports the failure.
 */
package com.valvavia.hot.video.view.adapter

import android.util.Log

import androidx.recyclerview.widget.RecyclerView

import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.LogTimeUtils
import com.valvavia.hot.video.utils.LogUtils
import com.valvavia.hot.video.utils.UdidUtils
import com.hwangjr.rxbus.RxBus
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoPlayCallback(
    private val adapter: GSYListAdapter,
    val dataBean: ListDataBean.ItemListBean,
    val holder: GSYListAdapter.VideoViewHolder,
    private val position: Int,
    private val viewHolder: RecyclerView.ViewHolder
) :
    GSYSampleCallBack() {

    override fun onPrepared(url: String?, vararg objects: Any) {
        LogTimeUtils.logPlayTime(dataBean.id)
        LogTimeUtils.log2PlayTime(dataBean.id)
        LogTimeUtils.log3PlayTime(dataBean.id, adapter.pageName)
        // startTime, currentVideoId and currentData are shared adapter state, so the most recently
        // prepared item overwrites them.
        adapter.startTime = System.currentTimeMillis()
        adapter.currentVideoId = dataBean.id
        adapter.currentData = dataBean

        if (adapter.playListener != null) {
            // register runs before play, so the listener has the player view and position before
            // it receives the id.
            adapter.playListener!!.register(holder.gsyVideoPlayer, position)
            adapter.playListener!!.play(dataBean.id)
        }
        Log.d(GSYListAdapter.TAG, "onPrepared: ")
        LogUtils.logPlay(dataBean.id)
        if (adapter.normalType == GSYListAdapter.TYPE_NORMAL) {
            RxBus.get().post("sdfwfwf", "sdf")
        }
        CommonConfig.instance.checkLoadAd()
        // The base class is called last, after the adapter state is set.
        super.onPrepared(url, *objects)
    }

    override fun onClickStartIcon(url: String?, vararg objects: Any?) {
        adapter.log1(dataBean)
        super.onClickStartIcon(url, *objects)
    }

    override fun onClickStop(url: String?, vararg objects: Any?) {
        if (adapter.normalType == GSYListAdapter.TYPE_NORMAL) {
            // The cast requires the stored view holder to be a VideoViewHolder; any other type
            // throws ClassCastException.
            adapter.showAdDialog(viewHolder as GSYListAdapter.VideoViewHolder)
        }
        super.onClickStop(url, *objects)
    }

    override fun onClickResume(url: String?, vararg objects: Any?) {
        if (adapter.normalType == GSYListAdapter.TYPE_NORMAL) {
            RxBus.get().post("sdfwfwf", "sdf")
        }
        super.onClickResume(url, *objects)
    }

    override fun onStartPrepared(url: String?, vararg objects: Any?) {
        adapter.hasPostRxbus = false
        LogTimeUtils.set2Tiem(dataBean.id)
        super.onStartPrepared(url, *objects)
    }

    override fun onPlayError(url: String?, vararg objects: Any) {
        LogTimeUtils.setErrorTime(dataBean.id)
        // Takes the first entry of playUrlList, so an empty list throws before either request is
        // sent.
        val detailUrl =
            dataBean.playUrlList[0]
        ApiManager.getApi().getDetail(detailUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                PlayErrorDetailObserver(
                    this,
                    url
                )
            )
        // Both requests run on the IO scheduler and deliver on the main thread; neither waits for
        // the other.
        ApiManager.getApi().reportError(UdidUtils.getUdid(), dataBean.id, url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PlayErrorCountObserver())
    }

    override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
        super.onEnterFullscreen(url, *objects)
        val videoManager = GSYVideoManager.instance()
        // The manager is a shared instance, so clearing isNeedMute here affects every player that
        // uses it.
        videoManager.isNeedMute = false
    }

    override fun onAutoComplete(url: String?, vararg objects: Any) {
        super.onAutoComplete(url, *objects)
        LogTimeUtils.logPlay(dataBean, "")
    }

}
