/*
 * Observer for a media-detail request made for one list item. On success it copies the video URL
 * from the response into the item and queues a download task, whose progress an
 * ObserverDownloadCallback tracks. Every outcome of onNext, and onError, hides the adapter's
 * dialog. On failure it also reports the error with the device id and the item id through
 * ApiManager, subscribing on the io scheduler and handing the result to a ReportErrorObserver.
 */
package com.valvavia.hot.video.view.adapter

import android.util.Log
import com.valvavia.hot.video.model.DetailRequest
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.VideoDetailModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.DownloadUtils
import com.valvavia.hot.video.utils.LogUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.UdidUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class GSYListAdapterDownloadObserver(val adapter: GSYListAdapter,val dataBean: ListDataBean.ItemListBean,val holder:GSYListAdapter.VideoViewHolder ) : Observer<DetailRequest> {
    override fun onError(e: Throwable) {
        adapter.hideDialog()
        ApiManager.api.reportError(UdidUtils.getUdid(), dataBean.id, e.message).subscribeOn(Schedulers.io()).subscribe(ReportErrorObserver())
    }

    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(detailRequest: DetailRequest) {
        try {
            if (detailRequest.graphql.shortcode_media!=null) {
                // A shortcode_media of another type makes this cast throw, and the catch below
                // then hides the dialog and logs the exception.
                val videoDetailModel = detailRequest.graphql.shortcode_media as VideoDetailModel
                // Media that is not a video queues nothing and hides the dialog.
                if (videoDetailModel.isIs_video ) {
                    // The URL is stored on the item before DownloadBean is built from it, so the
                    // task is created from an item that already carries the fetched URL.
                    dataBean.playUrl = videoDetailModel.video_url
                    ToastUtils.show("Start Downloading...")
                    // A Boolean is passed by value, so the callback keeps its own copy of the flag
                    // and this local never changes.
                    var hasDown = false
                    DownloadUtils.getInstance().addTask(DownloadBean(dataBean), ObserverDownloadCallback(this, hasDown))
                    LogUtils.logDownload(dataBean.id)
                    adapter.hideDialog()
                } else {
                    adapter.hideDialog()
                }
            } else {
                adapter.hideDialog()
            }
        } catch (e: Exception) {
            // Any exception in the block, including one from addTask, still hides the dialog, so
            // it is not left showing.
            adapter.hideDialog()
            Log.e(GSYListAdapter.TAG, "onNext: ", e)
        }
    }
}
