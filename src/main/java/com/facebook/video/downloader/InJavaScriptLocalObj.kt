/*
 * Receives strings from page JavaScript through a WebView bridge and posts each non-empty video
 * address on the RxBus under the UPDATE_URL tag, whether it arrived wrapped in JSON or as a raw
 * string.
 */
package com.facebook.video.downloader

import android.util.Log
import android.webkit.JavascriptInterface
import com.hwangjr.rxbus.RxBus
import org.json.JSONObject

class InJavaScriptLocalObj {
    private val TAG = "InJavaScriptLocalObj"
    @JavascriptInterface
    fun getSource(html:String) {
        Log.d(TAG,html)
        // Input must be a JSON object holding a string src field; otherwise JSONException is
        // thrown.
        val json = JSONObject(html)
        val url = json.getString("src")
        Log.d(TAG,url)
        if (url!=null&&url.isNotEmpty()){
            RxBus.get().post("UPDATE_URL", url)
        }
    }

    @JavascriptInterface
    fun getMp4(html: String) {
        Log.d(TAG, html)
        if (html.isNotEmpty()){
            RxBus.get().post("UPDATE_URL", html)
        }
    }

    @JavascriptInterface
    fun log(type: String) {
        Log.d(TAG, type)
    }
}
