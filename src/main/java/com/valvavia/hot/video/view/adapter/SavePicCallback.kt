/*
 * Download callback for a list item's video that drives the adapter's share flow. Each progress
 * update schedules a ShowProgressRunnable, which hides the holder's progress view once progress
 * reaches 100. While the adapter's hasShare flag is false, a completion sets the flag and posts a
 * ShareAfterDownloadRunnable, which opens downloads or starts sharing. A failure sends a failed
 * download task event carrying the video id and source URL, then hides the progress view.
 */
package com.valvavia.hot.video.view.adapter

import android.util.Log
import android.view.View

import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.DownloadUtils
import com.valvavia.hot.video.utils.ThreadUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.vidi.video.downloader.plus.R

import org.json.JSONException
import org.json.JSONObject

class SavePicCallback(
    val adapter: GSYListAdapter,
    val dataBean: ListDataBean.ItemListBean,
    val holder: GSYListAdapter.VideoViewHolder,
    val position: Int
) : DownloadUtils.DownloadCallback {

    override fun taskStart() {
    }

    override fun updateProgress(progress: Int) {
        Log.d("d_progress:", "" + progress)
        // A progress of -11 shows the retry-share toast and hides the downloading state. It then
        // falls through to the normal scheduling below.
        if (progress == -11) {
            ToastUtils.show(R.string.retry_share)
            adapter.hideDownloading()
        }

        ThreadUtils.postDelayOnUI(ShowProgressRunnable(this, progress), 100L)
        if (progress >= 100) {
            // hasShare lives on the adapter, so repeated updates of 100 or more, for example 100
            // then 100, post the share step once.
            if (adapter.hasShare) return
            adapter.hasShare = true
            ThreadUtils.postOnUI(ShareAfterDownloadRunnable(this))
        }

    }

    override fun downloadError(realCause: Exception) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(SensorsLogConst.EventKeys.TASK_STATUS, "fail")
            jsonObject.put("video_id", dataBean.id)
            jsonObject.put("page_url", "download")
            jsonObject.put(
                "page_url_parameter",
                "download_url" + dataBean.originPlayUrl
            )
            SensorLogHandler.getInstance()
                .handleTask(SensorsLogConst.Tasks.DOWNLOAD, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        holder.shareProgress.visibility = View.GONE

    }
}
