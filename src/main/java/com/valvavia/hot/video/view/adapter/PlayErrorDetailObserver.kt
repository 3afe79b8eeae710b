/*
 * Handles a detail lookup made after a playback error. When the returned media is a video, it
 * writes its video URL into the parent callback's item and preloads that holder's player. If the
 * lookup itself fails, it reports the item id and the given url to the error endpoint, whose reply
 * ReportErrorObserver ignores.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.model.DetailRequest
import com.valvavia.hot.video.model.VideoDetailModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.UdidUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PlayErrorDetailObserver(private val parent: VideoPlayCallback,
                              private val url: String?) : Observer<DetailRequest> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(detailRequest: DetailRequest) {
        try {
            if (detailRequest.graphql.shortcode_media != null) {
                val model = detailRequest.graphql.shortcode_media as VideoDetailModel
                if (model.isIs_video) {
                    parent.dataBean.playUrl = model.video_url
                    parent.holder.gsyVideoPlayer.preload()
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onError(e: Throwable) {
        ApiManager.api.reportError(UdidUtils.getUdid(), parent.dataBean.id, url)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReportErrorObserver())
    }

    override fun onComplete() {
    }

}
