/*
 * Forwards one event to the Sensors Analytics SDK, with the enum's str as the event name and the
 * JSONObject as its properties. InvalidDataException is declared for Java callers, and
 * SensorLogHandler's tasks catch it.
 */
package com.valvavia.hot.video.utils.log

import android.content.Context
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.exceptions.InvalidDataException
import org.json.JSONObject

internal object SensorsLogSender {

    @Throws(InvalidDataException::class)
    fun sendLog(context: Context, events: Events, map: JSONObject) {
        SensorsDataAPI.sharedInstance(context).track(events.str, map)
    }

    enum class Events private constructor(val str: String) {
        ACTIVE("active"),
        LAUNCH("launch"),
        CLICK("click"),
        PAGE_SHOW("page_show"),
        CARD_SHOW("card_show"),
        TASK("task")
    }

}
