/*
 * Download callback used by GSYListAdapterDownloadObserver. For each progress report it posts an
 * ObserverDownloadProgressRunnable, which keeps the item's progress view visible and hides it
 * after completion. The first completion is announced with a toast and a snackbar that links to
 * DownloadActivity. Its hasDown flag is a plain field owned by this instance.
 */
package com.valvavia.hot.video.view.adapter

import android.content.Intent
import android.view.View
import com.valvavia.hot.video.download.DownloadActivity
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.DownloadUtils
import com.valvavia.hot.video.utils.ThreadUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.google.android.material.snackbar.Snackbar
import com.vidi.video.downloader.plus.R

class ObserverDownloadCallback(val observer: GSYListAdapterDownloadObserver, var hasDown:Boolean) : DownloadUtils.DownloadCallback {
    override fun taskStart() {

    }

    override fun downloadError(realCause: Exception) {
        observer.holder.downloadProgress.visibility = View.GONE
    }

    override fun updateProgress(progress: Int) {
        ThreadUtils.postDelayOnUI(ObserverDownloadProgressRunnable(this, progress),100)
        // hasDown is set first, so later reports at 100 or above skip the announcement; each
        // callback instance announces at most once.
        if (progress >= 100 && !hasDown) {
            hasDown = true
            ToastUtils.show("Download success")
            try {
                val currentView = CommonConfig.getInstance().currentView
                if (currentView != null) {
                    val snackBar = Snackbar.make(currentView,observer.adapter.mContext.getString(R.string.enjoy_video), Snackbar.LENGTH_LONG)
                    snackBar.setAction("view") {
                        val intent = Intent(observer.adapter.mContext, DownloadActivity::class.java)
                        observer.adapter.mContext.startActivity(intent)
                    }
                    snackBar.show()
                } else {
                    // The exception is caught right below, so when there is no current view only
                    // the toast appears.
                    throw NullPointerException()
                }
            } catch (e: Exception) {
            }
        }
    }
}
