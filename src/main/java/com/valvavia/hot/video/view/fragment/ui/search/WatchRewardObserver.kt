/*
 * Reacts to an AdTaskModel request outcome. A success code shows the data as a toast and records a
 * time entry. An HTTP limit error reads a wait duration from the error body's message, broadcasts
 * it over RxBus and saves the resulting deadline to preferences. Subscription and completion are
 * ignored, so no disposable is kept.
 */
package com.valvavia.hot.video.view.fragment.ui.search

import com.valvavia.hot.video.model.AdTaskModel
import com.valvavia.hot.video.utils.SPUtils
import com.valvavia.hot.video.utils.TimeUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.config.Config
import com.hwangjr.rxbus.RxBus

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

class WatchRewardObserver : Observer<AdTaskModel> {


    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: AdTaskModel) {
        // Only code 0 counts as success, and any other code is silently dropped.
        if (t.getCode() == 0) {
            ToastUtils.show(t.data)
            TimeUtils.put("23fsf")
        }
    }

    override fun onError(e: Throwable) {
        if (e is HttpException) {
            try {
                // Other HTTP codes and non-HTTP errors get no reaction at all.
                if (e.code() == Config.LIMIT_CODE) {
                    val body = e.response().errorBody().string()
                    val jsonObject = JSONObject(body)
                    val message = jsonObject.getString("message")
                    if (message != null && message.isNotEmpty()) {
                        val currentTimeStamp = System.currentTimeMillis()
                        // the message carries the remaining wait in milliseconds
                        val lastTimeStamp = message.toLong()
                        RxBus.get().post("fwvs", "2")
                        RxBus.get().post("cwffsfs", message)
                        // Stores an absolute deadline: now 1,000,000 plus message "60000" gives
                        // 1,060,000.
                        SPUtils.getInstance().put(Config.FUTURE_TASK, currentTimeStamp + lastTimeStamp, true)
                    }
                }
            } catch (exception: IOException) {
                exception.printStackTrace()
            } catch (exception: JSONException) {
                exception.printStackTrace()
            }
        }
    }

    override fun onComplete() {

    }

}
