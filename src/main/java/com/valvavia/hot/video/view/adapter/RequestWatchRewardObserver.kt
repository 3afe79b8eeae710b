/*
 * Observes a reward request for watching an ad. On success it vibrates, shows the returned data in
 * a toast and records the key through TimeUtils. On an HTTP error it reads the JSON error body and
 * shows either a fixed string or the server's message.
 */
package com.valvavia.hot.video.view.adapter

import android.os.Vibrator

import com.valvavia.hot.video.model.AdTaskModel
import com.valvavia.hot.video.utils.TimeUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.config.Config
import com.vidi.video.downloader.plus.R

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

class RequestWatchRewardObserver(private val vibrator: Vibrator, val key: String) : Observer<AdTaskModel> {
    override fun onComplete() {
    }

    override fun onNext(t: AdTaskModel) {
        // Only code 0 counts as success. Any other code is ignored silently, so nothing is
        // recorded under key.
        if (t.code == 0) {
            vibrator.vibrate(300)
            ToastUtils.show(t.data)
            TimeUtils.put(key)
        }
    }

    override fun onError(e: Throwable) {
        // Errors that are not HttpException instances are dropped without any user feedback.
        if (e is HttpException) {
            try {
                // An error body that is not valid JSON lands in the JSONException branch, so no
                // toast is shown.
                val string = e.response().errorBody().string()
                val json = JSONObject(string)
                // The limit answer's message is the wait in milliseconds, so it gets its own text.
                if (e.code() == Config.LIMIT_CODE) ToastUtils.show(R.string.no_more_coin) else ToastUtils.show(json.getString("message"))
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    override fun onSubscribe(d: Disposable) {

    }

}
