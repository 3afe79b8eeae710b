/*
 * Keeps play-timing and progress state in a singleton and turns it into analytics events. A caller
 * first records a start or progress value (setTiem, set2Tiem, log3PlayTime or a logPlayProgress
 * overload), and a later call reads that state back and reports it. The first two timers pass
 * elapsed milliseconds to LogUtils, log3PlayTimeTask sends "player_new" to both SensorLogHandler
 * and Firebase, and the logPlay overloads send WAITING_TIME tasks. Each start/report pair shares
 * its own fields, and a report call is dropped when its id differs from the id last recorded.
 */
package com.valvavia.hot.video.utils

import android.os.Bundle
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst.EventKeys
import com.valvavia.hot.video.utils.log.SensorsLogConst.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object LogTimeUtils {

    /**
     * Written by setTiem and read by both logPlayTime and setErrorTime, so those two measure from
     * the same start.
     */
    private var currentModelId = 0
    private var currentTime: Long = 0

    private var current2ModelId = 0
    private var current2Time: Long = 0

    // 播放详情页的时间
    private var currentPlayId = 0
    private var currentLink = ""
    private var currentCategory = ""
    private var currentProgress = 0
    private var currentDuration = 0
    private var pageParameter = ""


    // 播放详情页 等待时间
    private var playId = ""
    private var playProgress = 0
    private var playDuration = 0


    /**
     * A later call replaces the stored id and start time, so only the most recent model can be
     * timed.
     */
    fun setTiem(modelId: Int) {
        currentModelId = modelId
        currentTime = System.currentTimeMillis()
    }

    /**
     * currentTime is not reset here, so repeated calls for the same id all measure from the one
     * start; before any setTiem, only id 0 matches and the elapsed value is the whole epoch time
     * in ms.
     */
    fun logPlayTime(modelId: Int) {
        val current = System.currentTimeMillis()
        val use = current - currentTime
        if (modelId == currentModelId) {
            LogUtils.logPlayTime(use)
        }
    }

    ///////////////////第二种

    fun set2Tiem(modelId: Int) {
        current2ModelId = modelId
        current2Time = System.currentTimeMillis()
    }

    /**
     * Same rule as logPlayTime, but using the second, independent pair of fields set by set2Tiem.
     */
    fun log2PlayTime(modelId: Int) {
        val current = System.currentTimeMillis()
        val use = current - current2Time
        if (modelId == current2ModelId) {
            LogUtils.log2PlayTime(use)
        }
    }

    //Player1 列表播放器界面的时间
    private var current3ModelId = 0
    private var current3ModelIdPageName = ""
    private var current3ModelIdStartTime: Long = 0
    /**
     * Only records the start, id and page; log3PlayTimeTask does the reporting.
     */
    fun log3PlayTime(modelId: Int, pageName: String) {
        current3ModelIdStartTime = System.currentTimeMillis()
        current3ModelId = modelId
        current3ModelIdPageName = pageName
    }

    /**
     * Example: start at 10,000 ms, call at 45,000 ms, video duration 30 s gives residential_time
     * 35,000, duration_time capped to 30,000 and progress 1.0. The start is not cleared, so
     * calling again for the same id reports again from the same start.
     */
    fun log3PlayTimeTask(currentData: ListDataBean.ItemListBean) {
        if (current3ModelId != currentData.id) {
            return
        }
        val json = JSONObject()
        val array = JSONArray()
        var currentEndTime: Long = -1
        try {
            currentEndTime = System.currentTimeMillis()
            var lingquTime = currentEndTime - current3ModelIdStartTime
            // residential time is the uncapped stay, duration time is capped at the video length
            val residentialTime = lingquTime.toInt()
            // The duration is in seconds, so it is scaled to ms before the comparison and the cap.
            if (lingquTime > currentData.duration * 1000L) {
                lingquTime = currentData.duration * 1000L
            }
            if (currentData.tagList != null && currentData.tagList.size > 0) {
                for (i in currentData.tagList.indices) {
                    if (currentData.tagList[i] == null) continue
                    array.put(currentData.tagList[i].name)
                }
            }
            json.put("duration_time", lingquTime)
            json.put("residential_time", residentialTime)
            json.put("library", currentData.library)
            json.put("video_id", currentData.id)
            val name = currentData.author?.username
            json.put(
                "author_name",
                name
            )
            // A zero or negative duration would make the division meaningless, so progress is
            // reported as 0 instead.
            if (currentData.duration <= 0) {
                json.put("progress", 0)
            } else {
                json.put("progress", lingquTime.toDouble() / (currentData.duration * 1000.0))
            }
            json.put("page_url", current3ModelIdPageName)
            json.put("tag_name", array)
            json.put("source_channel", "INSTAGRAM")
            SensorLogHandler.getInstance().handleTask(Tasks.PLAYER_NEW, json)
            // firebase
            val bundle = Bundle()
            bundle.putString("page_url", "landing")
            bundle.putLong("duration_time", lingquTime)
            bundle.putInt("residential_time", residentialTime)
            bundle.putString("library", currentData.library)
            bundle.putInt("video_id", currentData.id)
            bundle.putString("author_name", name)
            if (currentData.duration <= 0) {
                bundle.putDouble("progress", 0.0)
            } else {
                bundle.putDouble("progress", lingquTime.toDouble() / (currentData.duration * 1000.0))
            }
            bundle.putString("page_url", current3ModelIdPageName)
            // A Bundle cannot hold a JSONArray, so the tag names are sent as its JSON text.
            bundle.putString("tag_name", array.toString())
            bundle.putString("source_channel", "INSTAGRAM")
            FirebaseAnalytics.getInstance(App.getInstance()).logEvent("player_new", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Stores progress for logPlay(dataBean, link). The first call for a new playId captures every
     * field, while later calls for the same id only update progress, so link, category, duration
     * and parameter stay as first given.
     */
    fun logPlayProgress(
        playId: Int,
        link: String,
        category: String,
        progress: Int,
        duration: Int,
        parameter: String
    ) {
        // A currentPlayId of 0 marks that nothing is pending, which logPlay(dataBean, link)
        // checks.
        if (currentPlayId != playId) {
            currentPlayId = playId
            currentLink = link
            currentCategory = category
            pageParameter = parameter
            currentProgress = progress
            currentDuration = duration
        } else {
            currentProgress = progress
        }
    }

    /**
     * Shares setTiem's start time and id, so it reports time since the last setTiem.
     */
    fun setErrorTime(modelId: Int) {
        val current = System.currentTimeMillis()
        val use = current - currentTime
        if (modelId == currentModelId) {
            LogUtils.logErrorTime(use)
        }
    }

    /**
     * Sends the progress and duration last stored by logPlayProgress(id, progress, duration),
     * whichever id that call used; only video_id comes from the argument.
     */
    fun logPlay(id: String, psoition: Int) {
        val json = JSONObject()
        try {
            json.put(EventKeys.TASK_STATUS, playProgress)
            json.put("duration_time", playDuration)
            json.put("video_id", id)
            SensorLogHandler.getInstance().handleTask(Tasks.WAITING_TIME, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    fun logPlayProgress(id: String, progress: Int, duration: Int) {
        playId = id
        playDuration = duration
        playProgress = progress
    }


    /**
     * Video id, progress and duration come from stored state, while library and tags come from
     * dataBean. The early return stops a second report until logPlayProgress records a new id.
     */
    fun logPlay(dataBean: ListDataBean.ItemListBean, link: String?) {
        if (currentPlayId == 0) {
            return
        }
        val json = JSONObject()
        try {
            val tagJSONArray = JSONArray()
            if (dataBean.tagList != null && dataBean.tagList.size > 0) {
                for (i in dataBean.tagList.indices) {
                    if (dataBean.tagList[i] == null) continue
                    tagJSONArray.put(dataBean.tagList[i].name)
                }
            }
            json.put(EventKeys.TASK_STATUS, currentProgress)
            json.put("duration_time", currentDuration)
            json.put("library", dataBean.library)
            json.put("video_id", currentPlayId)
            json.put("page_url", "play")
            json.put("page_url_parameter", pageParameter)
            json.put("tag_name", tagJSONArray)
            SensorLogHandler.getInstance().handleTask(Tasks.WAITING_TIME, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even when building the event failed, so each stored play is reported at most once.
        currentPlayId = 0
    }


}
