/*
 * Drives the settings screen of the download section: it registers itself on the view, picks an ad
 * for the view to show, and starts a bulk download of a category. checkAd reads the cached
 * "follow" ad from CommonConfig and hands it to the view method that matches its runtime type. If
 * no ad is cached yet, it checks once more after a delay, guarded by hasLoadAd. startDownload asks
 * the repository for one page of a category, queues each video or picture item with the
 * repository, and then posts a SHOW_DOWNLOAD event on RxBus.
 */
package com.valvavia.hot.video.download.settings

import android.view.LayoutInflater
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.TabListIndexModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.NativeAdSource
import com.valvavia.hot.video.utils.ThreadUtils
import com.valvavia.hot.video.utils.ViewUtils
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.hwangjr.rxbus.RxBus
import com.vidi.video.downloader.plus.R
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class SettingsPresenter(val repository: SettingRepository, val view: SettingsContract.View) : SettingsContract.Presenter {
    /**
     * Set on the first empty check so that only one delayed retry is ever posted. It is never
     * reset, so if the ad is still missing when the retry runs, nothing is shown.
     */
    private var hasLoadAd = false

    init {
        view.presenter = this
    }

    override fun checkAd() {
        // Returns early while an ad is on screen, so a retry or a repeat call does not replace it.
        if (view.isShowingAd()) {
            return
        }
        val addata = CommonConfig.getInstance().getAd("follow")
        if (addata == null) {
            if (!hasLoadAd) {
                hasLoadAd = true
                // Re-runs the check once on the UI thread 5000 ms later. For example, an empty
                // check at t=0 leads to a single further check at t=5 s.
                ThreadUtils.postDelayOnUI(Runnable { checkAd() }, 5000)
            }
        } else if (addata is NativeAd) {
            view.loadWithNativeAd(addata)
        } else if (addata is UnifiedNativeAd) {
            val adView = LayoutInflater.from(App.getInstance()).inflate(R.layout.ad_unified_search_type, null) as UnifiedNativeAdView
            val jb = JSONObject()
            try {
                jb.put("page_url", "download")
                jb.put("page_url_parameter", "settings")
                jb.put("ad_local", "download_banner_advertisement")
                jb.put("card_type", "banner_advertisement")
                jb.put("source_channel", "google")
                // The analytics event is logged before the ad view is populated. A JSON failure is
                // only printed, so the ad is still shown.
                SensorLogHandler.getInstance().handleCardShow(jb)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            ViewUtils.populateUnifiedNativeAdView(addata, adView)
            view.showGoogleAd(adView)
        } else if (addata is NativeAdSource) {
            // NativeAdSource ads need a renderer registered before dequeueAd. With no
            // "searchResult" renderer, or an empty queue, nothing is shown and no retry is made.
            val renderer = CommonConfig.getInstance().getMopubRenderer("searchResult")
            if (renderer != null) {
                addata.registerAdRenderer(renderer)
                val mopubAd = addata.dequeueAd()
                if (mopubAd != null) {
                    view.showMopubAdView(mopubAd)
                }
            }

        }
    }

    override fun startDownload(index: Int, currentCategory: TabListIndexModel.Category) {
        view.showLoadingUi()
        repository.fetCategoryVideos(index, currentCategory, object : SettingRepository.FetchCategoryCallback {
            override fun success(listDataBean: ListDataBean) {
                view.hideLoadingUi()
                // The loading UI is swapped for the started-downloading UI before any item is
                // queued, so the UI does not wait for detail lookups.
                view.showStartDownloadingUi()
                // Items whose type is neither "video" nor "picture" are skipped. For example, a
                // page with two videos, one without playUrl, queues one video at once and the
                // other after its detail request returns.
                for (dl in listDataBean.itemList) {
                    if ("video" == dl.type) {
                        if (dl.playUrl != null) {
                            repository.downloadVideo(DownloadBean(dl))
                        } else {
                            // As the feed does, a video without a direct url is resolved through its
                            // detail page before it is queued.
                            ApiManager.api.getDetail(dl.playUrlList[0]).subscribeOn(Schedulers.io()).subscribe({
                                // There is no observeOn, so the url is written and the download
                                // queued on the io thread.
                                dl.playUrl = it.graphql.shortcode_media.video_url
                                repository.downloadVideo(DownloadBean(dl))
                            }, {
                                it.printStackTrace()
                                // Each video has its own subscription, so a failed lookup skips
                                // only that video. The error UI is posted to the UI thread because
                                // this callback runs off it.
                                ThreadUtils.postOnUI(Runnable { view.showErrorUi() })
                            })
                        }
                    } else if ("picture" == dl.type) {
                        repository.downloadPiture(dl)
                    }
                }
                // Posted right after the loop, before any pending detail lookups finish, with tag
                // SHOW_DOWNLOAD and payload "sf".
                RxBus.get().post("SHOW_DOWNLOAD", "sf")
            }

            override fun error() {
                // On a failed fetch nothing is queued and no RxBus event is posted.
                view.hideLoadingUi()
                view.showErrorUi()
            }
        })
    }
}
