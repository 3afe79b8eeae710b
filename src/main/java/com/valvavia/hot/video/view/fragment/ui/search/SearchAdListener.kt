/*
 * Receives native ad callbacks for a search result banner. Only a click does anything: it sends a
 * click event tagged with the card index given at construction and a facebook source channel.
 */
package com.valvavia.hot.video.view.fragment.ui.search

import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener
import org.json.JSONObject

class SearchAdListener(private val cardIndex: Int) : NativeAdListener {
    override fun onMediaDownloaded(ad: Ad?) {
    }

    override fun onLoggingImpression(ad: Ad?) {
    }

    override fun onAdLoaded(ad: Ad?) {
    }

    override fun onError(ad: Ad?, error: AdError?) {
    }

    /**
     * Each click builds a fresh event, and a JSON failure only prints a trace. The load,
     * impression, media and error callbacks send nothing.
     */
    override fun onAdClicked(ad: Ad?) {
        val obj = JSONObject()
        try {
            obj.put("page_url", "search_result")
            obj.put("ad_local", "search_result_banner_advertisement")
            obj.put("card_index", cardIndex)
            obj.put("card_type", "banner_advertisement")
            obj.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "ADVERTISE_CARD")
            obj.put("source_channel", "facebook")
            SensorLogHandler.getInstance().handleClick(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
