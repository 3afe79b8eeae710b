/*
 * Facebook native ad listener that reports only ad clicks to SensorLogHandler, tagged as a
 * detail-page banner advertisement. Errors, loads, impressions and media downloads are ignored.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener
import org.json.JSONObject

class NativeAdTrackingListener :NativeAdListener{
    override fun onError(ad: Ad?, adError: AdError?) {
    }

    override fun onAdLoaded(ad: Ad?) {
    }

    override fun onAdClicked(ad: Ad?) {
        // Failures while building or logging the event are printed, so the ad SDK's callback never
        // sees an exception.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_url", "detail")
            jsonObject.put("ad_local", "detail_banner_advertisement")
            jsonObject.put("card_type", "banner_advertisement")
            jsonObject.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "ADVERTISE_CARD")
            jsonObject.put("source_channel","facebook")
            SensorLogHandler.getInstance().handleClick(jsonObject)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onLoggingImpression(ad: Ad?) {
    }

    override fun onMediaDownloaded(ad: Ad?) {
    }
}
