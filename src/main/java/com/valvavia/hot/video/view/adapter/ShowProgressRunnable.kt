/*
 * When the captured progress is 100 or more, hides the owner's share progress view after a further
 * 100 ms.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View

import com.valvavia.hot.video.utils.ThreadUtils

class ShowProgressRunnable(
    private val owner: SavePicCallback,
    private val progress: Int
) :
    Runnable {

    override fun run() {
        if (progress >= 100) {
            ThreadUtils.postDelayOnUI({ owner.holder.shareProgress.visibility = View.GONE }, 100)
        }
    }
}
