/*
 * RxJava observer for a detail request about one list item. On a successful reply whose media is a
 * video, it replaces the bean's playUrl with the detail's video URL and asks the cache manager to
 * cache the bean's originPlayUrl. On error, it sends the device id, the item id and the error
 * message to the report endpoint. The subscribe and complete callbacks are empty.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.DetailRequest
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.VideoDetailModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.CustomCacheManager
import com.valvavia.hot.video.utils.UdidUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PreloadDetailObserver(var bean: ListDataBean.ItemListBean) : Observer<DetailRequest> {

    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(detailRequest: DetailRequest) {
        // Any exception here, including a failed cast on the next lines, is swallowed, so a
        // malformed reply never reaches onError or the error report.
        try {
            if (detailRequest.graphql.shortcode_media != null) {
                // The cast throws if the media is not a VideoDetailModel, and the catch below
                // absorbs it.
                val mediaDetail = detailRequest.graphql.shortcode_media as VideoDetailModel
                if (mediaDetail.isIs_video) {
                    bean.playUrl = mediaDetail.getVideo_url()
                    CustomCacheManager.instance().cacheUrl(App.getInstance(), bean.originPlayUrl, null)
                }
            }
        } catch (e: Exception) {
        }

    }

    override fun onError(e: Throwable) {
        // The report request runs on the io scheduler and delivers its result on the main thread
        // to ReportErrorObserver, whose callbacks are all empty.
        ApiManager.getApi().reportError(UdidUtils.getUdid(), bean.id, e.message).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ReportErrorObserver())
    }

}
