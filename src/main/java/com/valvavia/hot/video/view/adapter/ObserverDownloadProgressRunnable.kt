/*
 * Runnable run 100 ms after each progress report. It shows the item's progress view and, at 100 or
 * above, hides it another 100 ms later.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import com.valvavia.hot.video.utils.ThreadUtils

class ObserverDownloadProgressRunnable(private val callback: ObserverDownloadCallback, private val progress: Int) : Runnable {

    override fun run() {
        callback.observer.holder.downloadProgress.visibility = View.VISIBLE
        if (progress >= 100) {
            ThreadUtils.postDelayOnUI(Runnable {
                callback.observer.holder.downloadProgress.visibility = View.GONE
            },100)
        }
    }
}
