/*
 * Describes a view and presenter pair for a list of download tasks, each carried as a
 * DownloadBean. The presenter takes task actions, item clicks and ad checks, and the view draws
 * the task list, the detail screens and native ads from two ad libraries.
 */
package com.valvavia.hot.video.download.saved

import com.valvavia.hot.video.BasePresenter
import com.valvavia.hot.video.BaseView
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.utils.DownloadUtils
import com.facebook.ads.NativeAd

interface DownloadContract {

    interface View : BaseView<Presenter> {

        fun showTasks(
            adList: MutableList<DownloadBean>
        )

        fun addTask(downloadBean: DownloadBean)

        fun updateTask(downloadBean: DownloadBean)


        fun finishView()

        fun showVideoDetailUI(item: DownloadBean)

        fun showImageDetailUI(item: DownloadBean)

        fun showNoTask()
        fun showGoogleAd(view: android.view.View)
        fun isShowingAd(): Boolean
        fun loadWithNativeAd(nativeAd: NativeAd)
        fun showMopubAdView(nativeAd: com.mopub.nativeads.NativeAd)
    }

    interface Presenter : BasePresenter {

        fun initData()


        /**
         * These task operations mirror the view's addTask and updateTask, so the list shown can
         * follow the presenter's changes.
         */
        fun addTask(downloadBean: DownloadBean)
        fun updateTask(downloadBean: DownloadBean)
        fun deleteTask(downloadBean: DownloadBean)
        fun pauseTask(downloadBean: DownloadBean)

        fun finish()

        fun saveData()

        fun clickVideo(item: DownloadBean)

        fun clickImage(item: DownloadBean)

        fun refresh()
        /**
         * The outcome of this download goes back through the given callback, not through the View.
         */
        fun downloadTask(downloadBean: DownloadBean, callback: DownloadUtils.DownloadCallback)
        fun checkAd()
        fun pageShow()
    }
}
