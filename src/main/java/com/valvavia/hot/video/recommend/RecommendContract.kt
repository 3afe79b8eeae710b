/*
 * Declares the contract between the recommend screen's View and Presenter: the View receives data
 * and navigation calls, and the Presenter takes load requests and taps on videos, tags and the
 * more button.
 */
package com.valvavia.hot.video.recommend

import com.valvavia.hot.video.BasePresenter
import com.valvavia.hot.video.BaseView
import com.valvavia.hot.video.model.ListDataBean.ItemListBean
import com.valvavia.hot.video.model.RecommendModel
import com.valvavia.hot.video.model.TagListBean.TagBean

interface RecommendContract {

    interface View : BaseView<Presenter> {

        fun showTopData(t: ArrayList<RecommendModel>)

        fun launchVideoList(list: ArrayList<ItemListBean>, position: Int)

        fun launchTagVideoList(tag: TagBean)

        /**
         * Has an empty default body, so implementers need not override it.
         */
        fun hideTopVideos() {}

        fun loadChaNiData()

        fun hideRefresh()
    }

    interface Presenter : BasePresenter {

        fun loadData()

        fun clickVideo(video: ItemListBean, position: Int)

        fun clickTag(tag: TagBean)

        fun viewMoreVideo()
    }

}
