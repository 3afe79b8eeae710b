/*
 * Download callback that reflects one task's progress on a list item's progress view and announces
 * completion once. Each progress report posts a GSYListAdapterDownloadProgressRunnable 100 ms
 * later, which hides the view once progress reaches 100. The Ref.BooleanRef hasDown is shared by
 * reference, so whoever holds the same ref sees the flag flip and the success toast and snackbar
 * fire only once.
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
import kotlin.jvm.internal.Ref

class GSYListAdapterDownloadCallback(val adapter: GSYListAdapter, val holder: GSYListAdapter.VideoViewHolder, val hasDown: Ref.BooleanRef) : DownloadUtils.DownloadCallback {
    override fun taskStart() {

    }

    /**
     * An error only hides the progress view; no message is shown to the user.
     */
    override fun downloadError(realCause: Exception) {
        holder.downloadProgress.visibility = View.GONE
    }

    override fun updateProgress(progre: Int) {
        ThreadUtils.postDelayOnUI(GSYListAdapterDownloadProgressRunnable(this, progre),100)
        // hasDown is set before anything is shown, so repeated completion reports such as 98, 100,
        // 100 produce one toast and one snackbar.
        if (progre >= 100 && !hasDown.element) {
            hasDown.element = true
            ToastUtils.show("Download success")
            try {
                val currentView = CommonConfig.getInstance().currentView
                if (currentView != null) {
                    val snackBar = Snackbar.make(currentView, adapter.mContext.getString(R.string.enjoy_video), Snackbar.LENGTH_LONG)
                    // The snackbar action opens DownloadActivity using the adapter's context.
                    snackBar.setAction("view") {
                        val intent = Intent(adapter.mContext, DownloadActivity::class.java)
                        adapter.mContext.startActivity(intent)
                    }
                    snackBar.show()
                } else {
                    // This throw lands in the empty catch below, so a missing current view just
                    // skips the snackbar; any exception from Snackbar.make or show is swallowed
                    // the same way.
                    throw NullPointerException()
                }
            } catch (e: Exception) {
            }
        }
    }
}
