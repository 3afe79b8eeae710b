/*
 * Pairs a presenter that checks for an ad and starts a download with a view that shows loading,
 * download-start and error states and renders a native ad from one of three ad networks.
 */
package com.valvavia.hot.video.download.settings

import com.valvavia.hot.video.BasePresenter
import com.valvavia.hot.video.BaseView
import com.valvavia.hot.video.model.TabListIndexModel
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

interface SettingsContract{
    interface Presenter:BasePresenter{
        fun checkAd()
        fun startDownload(width:Int, type: TabListIndexModel.Category)
    }
    interface View: BaseView<Presenter>{
        fun showLoadingUi()
        fun hideLoadingUi()
        fun showStartDownloadingUi()
        /**
         * There is one render method per native ad type: Facebook Audience Network, MoPub and
         * Google.
         */
        fun loadWithNativeAd(nativeAd:NativeAd)
        /**
         * The MoPub type is written with its full name because the imported NativeAd already
         * refers to the Facebook class.
         */
        fun showMopubAdView(nativeAd: com.mopub.nativeads.NativeAd)
        fun showGoogleAd(unifiedNativeAdView: UnifiedNativeAdView)
        fun isShowingAd():Boolean
        fun showErrorUi()
    }
}
