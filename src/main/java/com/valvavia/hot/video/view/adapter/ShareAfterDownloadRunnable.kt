/*
 * Runs on the UI thread after a download finishes. Unless the adapter has been dismissed, position
 * 2 opens DownloadActivity and other positions start sharing with 2. The downloading state is
 * hidden either way.
 */
package com.valvavia.hot.video.view.adapter

import android.content.Intent

import com.valvavia.hot.video.download.DownloadActivity

class ShareAfterDownloadRunnable(private val owner: SavePicCallback) : Runnable {

    override fun run() {
        if (!owner.adapter.hasDismiss) {
            if (owner.position == 2) {//去看下载视频
                val intent = Intent(
                    owner.adapter.mContext,
                    DownloadActivity::class.java
                )
                owner.adapter.mContext.startActivity(intent)
            } else {
                owner.adapter.startShare(
                    owner.dataBean,
                    2
                )
            }
        }
        owner.adapter.hideDownloading()
    }

}
