package com.valvavia.hot.video.net

import com.valvavia.hot.video.utils.log.SensorLogHandler
import okhttp3.Call
import okhttp3.EventListener
import java.io.IOException

/**
 * Measures each HTTP call and logs its cost in milliseconds as an analytics task.
 */
class HttpEventListener : EventListener() {

    private var callStartNanos = 0L

    override fun callStart(call: Call) {
        callStartNanos = System.nanoTime()
    }

    override fun callEnd(call: Call) {
        logCost()
    }

    override fun callFailed(call: Call, ioe: IOException) {
        logCost()
    }

    private fun logCost() {
        SensorLogHandler.instance.logApiRequestTime(((System.nanoTime() - callStartNanos) / 1000000L).toString())
    }

    companion object {
        @JvmField
        val FACTORY: EventListener.Factory = EventListener.Factory { HttpEventListener() }
    }
}
