/*
 * Reports user actions and playback timings to several sinks: a backend counter through
 * ApiManager.api.count, Umeng's MobclickAgent events, SensorLogHandler tasks, and push-delivery
 * results through sendPushResult. Every network call is fire-and-forget: it is subscribed on an io
 * thread, the Disposable is never kept, and the response is used only for a debug log when its
 * code is 0. The only shared state is the TAG string, so methods can be called in any order from
 * any thread. The five counter methods differ only in the action and direction strings they send.
 */
package com.valvavia.hot.video.utils

import android.content.Context
import android.net.Uri
import android.util.Log
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.CountBean
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.config.Config
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

object LogUtils {
    private var TAG = "LogUtils"

    /**
     * Sends a "play"/"increase" count for this id, tagged with the device udid; because the
     * subscription is not stored, the request cannot be cancelled and always runs to the end on an
     * io thread.
     */
    fun logPlay(id: Int) {
        ApiManager.api.count(id, "play", "increase", UdidUtils.udid)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : Observer<CountBean> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(countBean: CountBean) {
                        // A code of 0 counts as success and is only logged at debug level; any
                        // other code is dropped without notice.
                        if (countBean.code == 0) {
                            Log.d(TAG, "log play ok: ")
                        }
                    }

                    // Errors are swallowed and never retried; having onError at all keeps RxJava
                    // from sending the failure to its global error handler.
                    override fun onError(e: Throwable) {
                    }
                })
    }

    fun logLike(id: Int) {
        ApiManager.api.count(id, "like", "increase", UdidUtils.udid)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : Observer<CountBean> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(countBean: CountBean) {
                        if (countBean.code == 0) {
                            Log.d(TAG, "log like ok: ")
                        }
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }

    /**
     * Uses the same "like" counter as logLike but with "decrease", undoing one earlier like; its
     * success log reads the same as logLike's.
     */
    fun cancelLike(id: Int) {
        ApiManager.api.count(id, "like", "decrease", UdidUtils.udid)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : Observer<CountBean> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(countBean: CountBean) {
                        if (countBean.code == 0) {
                            Log.d(TAG, "log like ok: ")
                        }
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }

    /**
     * Same pattern as logPlay with the "share" action.
     */
    fun logShare(id: Int) {
        ApiManager.api.count(id, "share", "increase", UdidUtils.udid)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : Observer<CountBean> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: CountBean) {
                        if (t.code == 0) {
                            Log.d(TAG, "log share ok: ")
                        }
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }

    /**
     * Same pattern as logPlay with the "download" action.
     */
    fun logDownload(id: Int) {
        ApiManager.api.count(id, "download", "increase", UdidUtils.udid)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : Observer<CountBean> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: CountBean) {
                        if (t.code == 0) {
                            Log.d(TAG, "log download ok: ")
                        }
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }

    fun logFeedback(feedback: String) {
        // The feedback text itself becomes the event's label value.
        MobclickAgent.onEvent(App.instance, Config.Log.FEED_BACK, feedback)
    }

    fun logShowRate() {
        MobclickAgent.onEvent(App.instance, Config.Log.SHOW_RATE, "showRate")
    }

    /**
     * Records one successful play-URL request in two sinks: a Umeng PLAY_TIME event with the time
     * as text, and a REQUEST_PLAYURL task marked "success" for page "common_play".
     */
    fun logPlayTime(time: Long) {
        MobclickAgent.onEvent(App.instance, Config.Log.PLAY_TIME, "$time")
        val dataJson = JSONObject()
        try {
            dataJson.put("duration_time", "$time")
            dataJson.put(SensorsLogConst.EventKeys.TASK_RESULT, "success")
            dataJson.put("page_url", "common_play")
            SensorLogHandler.getInstance().handleTask(SensorsLogConst.Tasks.REQUEST_PLAYURL, dataJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Mirrors logPlayTime for a failed request: the task result is "fail", and no Umeng event is
     * sent.
     */
    fun logErrorTime(time: Long) {
        val dataJson = JSONObject()
        try {
            dataJson.put("duration_time", "$time")
            dataJson.put(SensorsLogConst.EventKeys.TASK_RESULT, "fail")
            dataJson.put("page_url", "common_play")
            SensorLogHandler.getInstance().handleTask(SensorsLogConst.Tasks.REQUEST_PLAYURL, dataJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Like logPlayTime, but it uses the PLAY_TIME_2 event and page "really_play", so both stages
     * can be told apart in the same REQUEST_PLAYURL task.
     */
    fun log2PlayTime(time: Long) {
        MobclickAgent.onEvent(App.instance, Config.Log.PLAY_TIME_2, "$time")
        val dataJson = JSONObject()
        try {
            dataJson.put("duration_time", "$time")
            dataJson.put(SensorsLogConst.EventKeys.TASK_RESULT, "success")
            dataJson.put("page_url", "really_play")
            SensorLogHandler.getInstance().handleTask(SensorsLogConst.Tasks.REQUEST_PLAYURL, dataJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun logAppLaunch() {
        MobclickAgent.onEvent(App.instance, Config.Log.LAUNCH_APP_INDEX, "sfsf")
    }

    /**
     * Differs from logAppLaunch only in the event id.
     */
    fun logAppLaunch0() {
        MobclickAgent.onEvent(App.instance, Config.Log.LAUNCH_APP_INDEX_2, "sfsf")
    }

    /**
     * Packs two key/value pairs into one Umeng event, using the given context rather than
     * App.instance; if param1 equals param2, the second value overwrites the first and only one
     * pair is sent.
     */
    fun logEvent(param1: String, param1Value: String, param2: String, param2Value: String, mainActivity: Context, eventId: String) {
        val map = HashMap<String, String>()
        map[param1] = param1Value
        map[param2] = param2Value
        MobclickAgent.onEvent(mainActivity, eventId, map)
    }

    /**
     * Reports that a push was received, keyed by the uri's uniqueId query parameter; a null uri or
     * a missing or empty uniqueId sends nothing.
     */
    fun logReceive(uri: Uri?) {
        if (uri != null) {
            val uniqueId = uri.getQueryParameter("uniqueId")
            if (uniqueId != null && uniqueId.isNotEmpty()) {
                ApiManager.api.sendPushResult(uniqueId, "receive")
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(Consumer {

                        }, Consumer {

                        })
            }
        }
    }

    /**
     * Same as logReceive but reports "online", for a push that was opened.
     */
    fun logOpen(uri: Uri?) {
        if (uri != null) {
            val uniqueId = uri.getQueryParameter("uniqueId")
            if (uniqueId != null && uniqueId.isNotEmpty()) {
                ApiManager.api.sendPushResult(uniqueId, "online")
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(Consumer {

                        }, Consumer {

                        })
            }
        }
    }

}
