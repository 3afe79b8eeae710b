/*
 * Runnable posted after each progress report; once progress reaches 100 it schedules hiding the
 * callback's progress view another 100 ms later, and lower values do nothing.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import com.valvavia.hot.video.utils.ThreadUtils

class GSYListAdapterDownloadProgressRunnable(private val callback: GSYListAdapterDownloadCallback, private val progress: Int) : Runnable {

    override fun run() {
        if (progress >= 100) {
            ThreadUtils.postDelayOnUI(Runnable {
                callback.holder.downloadProgress.visibility = View.GONE
            },100)
        }
    }
}
