/*
 * Fetches the recommend payload through ApiManager and reshapes it into an ordered list of
 * sections for the presenter. Each onNext builds the sections fresh from that response. An empty
 * result and a stream error both end in callback.error, and onComplete and onSubscribe do nothing.
 */
package com.valvavia.hot.video.recommend

import com.valvavia.hot.video.data.BaseDataSource
import com.valvavia.hot.video.model.RecommendModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.AppExecutors
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class RecommendRepository(appExecutors: AppExecutors) :
    BaseDataSource {

    companion object {
        /**
         * Each call makes a new repository, and no instance is cached.
         */
        fun getInstance(appExecutors: AppExecutors): RecommendRepository =
            RecommendRepository(appExecutors)
    }

    fun loadTopVideos( callback: TopDataCallback){
        ApiManager.loadTopData(object:Observer<RecommendModel>{
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            // Splits the response into one section per non-empty list: 1 tags, 2 videos, 3 authors.
            override fun onNext(t: RecommendModel) {
                val dataList = ArrayList<RecommendModel>()

                // Sections keep the order tags, videos, authors, and empty lists are skipped. A
                // response with 5 tags, no videos and 3 accounts yields [type 1, type 3], so a
                // section's index does not tell its type.
                if (t.tagList != null && t.tagList.size > 0) {
                    val model = RecommendModel()
                    model.type = 1
                    // The section shares the response's list rather than copying it.
                    model.tagList = t.tagList
                    dataList.add(model)
                }

                if (t.videoList != null && t.videoList.size > 0) {
                    val model = RecommendModel()
                    model.type = 2
                    model.videoList = t.videoList
                    dataList.add(model)
                }

                if (t.accountList != null && t.accountList.size > 0) {
                    val model = RecommendModel()
                    model.type = 3
                    model.accountList = t.accountList
                    dataList.add(model)
                }

                // When all three lists are null or empty, error is called instead of success with
                // an empty list.
                if (dataList.size > 0) {
                    callback?.success(dataList)
                } else {
                    callback?.error()
                }
            }

            override fun onError(e: Throwable) {
                // The Throwable is dropped, so the callback cannot tell a network error from an
                // empty response.
                callback?.error()
            }
        })

    }

    interface TopDataCallback {
        fun success(t:ArrayList<RecommendModel>)
        fun error()
    }
}
