package com.valvavia.hot.video.utils

import android.content.Context
import android.os.Handler
import com.mopub.nativeads.AdRendererRegistry
import com.mopub.nativeads.MoPubAdRenderer
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.RequestParameters

/**
 * The app's queue of MoPub native ads (MoPub's own NativeAdSource is not public): loadAds fills
 * the cache up to cacheSize, dequeueAd takes the oldest ad and asks for another.
 */
class NativeAdSource(
    private val nativeAdCache: ArrayList<NativeAd>,
    private val cacheSize: Int,
    private val replenishCacheHandler: Handler,
    private val adRendererRegistry: AdRendererRegistry
) {

    interface AdSourceListener {
        fun onAdsAvailable()
    }

    private var adSourceListener: AdSourceListener? = null
    private var moPubNative: MoPubNative? = null
    private var requestParameters: RequestParameters? = null
    private var requestInFlight = false
    private var retries = 0
    private val replenishCacheRunnable = Runnable { replenishCache() }

    fun setAdSourceListener(listener: AdSourceListener?) {
        adSourceListener = listener
    }

    fun registerAdRenderer(renderer: MoPubAdRenderer<*>) {
        adRendererRegistry.registerAdRenderer(renderer)
        moPubNative?.registerAdRenderer(renderer)
    }

    fun loadAds(context: Context, adUnitId: String, requestParameters: RequestParameters?) {
        clear()
        val native = MoPubNative(context, adUnitId, object : MoPubNative.MoPubNativeNetworkListener {
            override fun onNativeLoad(nativeAd: NativeAd) {
                requestInFlight = false
                retries = 0
                nativeAdCache.add(nativeAd)
                if (nativeAdCache.size == 1) {
                    adSourceListener?.onAdsAvailable()
                }
                replenishCache()
            }

            override fun onNativeFail(errorCode: NativeErrorCode?) {
                requestInFlight = false
                if (retries < RETRY_TIMES_MS.size) {
                    replenishCacheHandler.postDelayed(replenishCacheRunnable, RETRY_TIMES_MS[retries++])
                }
            }
        })
        for (renderer in adRendererRegistry.rendererIterable) {
            native.registerAdRenderer(renderer)
        }
        moPubNative = native
        this.requestParameters = requestParameters
        replenishCache()
    }

    /** The oldest cached ad, or null when none has loaded yet. */
    fun dequeueAd(): NativeAd? {
        if (!requestInFlight) {
            replenishCacheHandler.post(replenishCacheRunnable)
        }
        return if (nativeAdCache.isEmpty()) null else nativeAdCache.removeAt(0)
    }

    fun clear() {
        moPubNative?.destroy()
        moPubNative = null
        for (ad in nativeAdCache) {
            ad.destroy()
        }
        nativeAdCache.clear()
        replenishCacheHandler.removeCallbacks(replenishCacheRunnable)
        requestInFlight = false
        retries = 0
    }

    private fun replenishCache() {
        val native = moPubNative ?: return
        if (!requestInFlight && nativeAdCache.size < cacheSize) {
            requestInFlight = true
            native.makeRequest(requestParameters)
        }
    }

    companion object {
        private val RETRY_TIMES_MS = longArrayOf(1000, 3000, 5000, 25000, 60000, 300000)
    }
}
