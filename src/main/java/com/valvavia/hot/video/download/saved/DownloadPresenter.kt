/*
 * Connects a download-list view to DownloadRepository. User actions such as delete, pause,
 * download and add go to the repository, and list results come back through a callback that calls
 * showTasks or showNoTask. The constructor sets itself as the view's presenter. checkAd chooses
 * how to render the cached "follow" ad by its runtime type, and retries once after a delay when no
 * ad is ready.
 */
package com.valvavia.hot.video.download.saved

import android.view.LayoutInflater

import com.valvavia.hot.video.App
import com.valvavia.hot.video.data.BaseDataSource
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.DownloadUtils
import com.valvavia.hot.video.utils.NativeAdSource
import com.valvavia.hot.video.utils.ThreadUtils
import com.valvavia.hot.video.utils.ViewUtils
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.vidi.video.downloader.plus.R

import org.json.JSONObject

/**
 * Listens to user actions from the UI, retrieves the data and updates the
 * UI as required.
 */
class DownloadPresenter(
    private val repository: DownloadRepository,
    val view: DownloadContract.View
) : DownloadContract.Presenter {

    /**
     * Set on the first missing-ad attempt and never cleared, so each presenter schedules at most
     * one delayed retry.
     */
    private var hasLoadAd = false

    override fun deleteTask(bean: DownloadBean) {
        repository.deleteTask(bean)
        // The repository has already removed the bean from its cache and database, so the reload
        // shows the list without it.
        initData()
    }

    private var firstLoad = true

    override fun downloadTask(bean: DownloadBean, callback: DownloadUtils.DownloadCallback) {
        repository.downloadTask(bean, callback)
    }

    override fun pauseTask(bean: DownloadBean) {
        repository.pauseTask(bean)
    }

    override fun clickImage(bean: DownloadBean) {
        view.showImageDetailUI(bean)
    }

    override fun clickVideo(bean: DownloadBean) {
        view.showVideoDetailUI(bean)
    }

    init {
        this.view.presenter = this
    }

    override fun finish() {
        view.finishView()
    }

    override fun checkAd() {
        // Returns early so a new ad is not placed over one that is already showing.
        if (view.isShowingAd()) {
            return
        }
        val adView = CommonConfig.getInstance().getAd("follow")
        when (adView) {
            null -> {
                if (!hasLoadAd){
                    hasLoadAd = true
                    // Checks again after 5000 ms on the UI thread. If the ad is still null,
                    // nothing more is scheduled because hasLoadAd is already true.
                    ThreadUtils.postDelayOnUI(Runnable { checkAd() }, 5000)
                }
            }
            is NativeAd -> {
                //添加FB广告
                view.loadWithNativeAd(adView)
            }
            is UnifiedNativeAd -> {
                //添加Google广告
                val unifiedAdView = LayoutInflater.from(App.getInstance())
                    .inflate(R.layout.ad_unified_search_type, null) as UnifiedNativeAdView
                // A failure while building or sending the log event is only printed, and the ad is
                // still populated and shown.
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("page_url", "download")
                    jsonObject.put("page_url_parameter", "manager")
                    jsonObject.put("ad_local", "download_banner_advertisement")
                    jsonObject.put("card_type", "banner_advertisement")
                    jsonObject.put("source_channel", "google")
                    SensorLogHandler.getInstance().handleCardShow(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                ViewUtils.populateUnifiedNativeAdView(adView, unifiedAdView)
                view.showGoogleAd(unifiedAdView)
            }
            is NativeAdSource -> {
                val mopubRenderer =
                    CommonConfig.getInstance().getMopubRenderer("searchResult")
                // Without a renderer for "searchResult", no ad is dequeued. An empty queue also
                // shows nothing.
                if (mopubRenderer != null) {
                    adView.registerAdRenderer(mopubRenderer)
                    val nextAd = adView.dequeueAd()

                    if (nextAd != null) {
                        //添加MoPub广告
                        view.showMopubAdView(nextAd)
                    }
                }
            }
        }
    }


    override fun saveData() {
        repository.saveCurrentTasks()
    }

    override fun pageShow() {
        SensorLogHandler.getInstance().handlePageShow("download")
    }

    override fun addTask(bean: DownloadBean) {
        // The bean goes into the repository cache before the view adds its row, so a later
        // initData served from a clean cache includes it.
        repository.startTask(bean)
        view.addTask(bean)
    }

    override fun updateTask(bean: DownloadBean) {
        view.updateTask(bean)
    }

    override fun refresh() {
        // Only marks the cache dirty, so the next initData reads from the database again.
        repository?.refreshTasks()
    }

    override fun initData() {
        // The callback runs on the calling thread when the cache is clean, and on the disk IO
        // executor when the database has to be queried.
        repository.getTasks(object : BaseDataSource.LoadDownloadTasksCallback {
            override fun onDataNotAvailable() {
                view.showNoTask()
            }

            override fun onTasksLoaded(tasks: java.util.ArrayList<DownloadBean>) {
                view.showTasks(tasks)
            }

        })
    }
}
