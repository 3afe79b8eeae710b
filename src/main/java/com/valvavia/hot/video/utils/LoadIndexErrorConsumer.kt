package com.valvavia.hot.video.utils

import android.text.TextUtils
import android.util.Log

import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.net.BaseInterceptor
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst

import io.reactivex.functions.Consumer

import org.json.JSONException
import org.json.JSONObject

internal class LoadIndexErrorConsumer(val time: LongArray) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Log.e("loadtab", "" + throwable.localizedMessage)
        val duration = System.currentTimeMillis() - time[0]

        val jsonObject = JSONObject()
        try {
            var message = throwable.message
            if (!TextUtils.isEmpty(message)) {
                if (message!!.length > 150) {
                    message = message.substring(0, 150)
                }
                // fall back to the direct address when the primary host can't be resolved
                if (message != null && message.contains("Unable to resolve host \"primary.example\"")) {
                    ApiManager.update(BaseInterceptor.SERVER ?: "http://203.0.113.10")
                }
                jsonObject.put("fail_reason", message)
            }
            jsonObject.put("duration_time", duration.toString())
            jsonObject.put(SensorsLogConst.EventKeys.TASK_RESULT, "fail")
            SensorLogHandler.instance.handleTask(
                SensorsLogConst.Tasks.REQUEST_HOMETAB,
                jsonObject
            )
        } catch (e: JSONException) {
        }
    }
}
