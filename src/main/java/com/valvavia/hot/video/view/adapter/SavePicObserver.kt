/*
 * Observer for a media-detail request started from a ShareClickListener. For a video it stores the
 * fetched URL on the listener's item and calls the adapter's savePicAndShare with the item, 1 and
 * the holder. Separately, it copies the comment edges onto the item when there are more than two.
 * Errors hide the adapter's dialog and are reported through ApiManager with the device id and the
 * item id.
 */
package com.valvavia.hot.video.view.adapter

import android.util.Log
import com.valvavia.hot.video.model.DetailRequest
import com.valvavia.hot.video.model.VideoDetailModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.UdidUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class SavePicObserver( val listener: ShareClickListener) : Observer<DetailRequest> {
    override fun onNext(detailRequest: DetailRequest) {
        try {
            if (detailRequest.graphql.shortcode_media!=null){
                val videoDetailModel = detailRequest.graphql.shortcode_media as VideoDetailModel
                if (videoDetailModel.isIs_video ) {
                    // The URL is stored first, so savePicAndShare receives an item that already
                    // holds it.
                    listener.dataBean.playUrl = videoDetailModel.video_url
                    listener.adapter.savePicAndShare(listener.dataBean, 1, listener.holder)
                }
                videoDetailModel.edge_media_to_comment?.let {
                    videoDetailModel.edge_media_to_comment.edges?.let {
                        // Edges are copied only when there are more than two: three entries
                        // replace the item's edges, while two or fewer leave them unchanged.
                        if (videoDetailModel.edge_media_to_comment.edges.size>2){
                            listener.dataBean.edges = videoDetailModel.edge_media_to_comment.edges
                        }
                    }

                }
            }
        } catch (e: Exception) {
            // Only this exception path and onError hide the dialog; a successful onNext does not
            // hide it here.
            listener.adapter.hideDialog()
            Log.e(GSYListAdapter.TAG, "onNext: ", e)
        }
    }

    override fun onError(e: Throwable) {
        listener.adapter.hideDialog()
        ApiManager.api.reportError(UdidUtils.getUdid(), listener.dataBean.id, e.message).subscribeOn(Schedulers.io()).subscribe(ReportErrorObserver())
    }

    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }
}
