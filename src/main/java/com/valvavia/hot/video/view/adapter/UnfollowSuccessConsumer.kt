/*
 * Applies a cancel-follow response on the main thread. On code 0 it toasts, resets the icon to the
 * add drawable and clears the author's followed flag. It then shows a snackbar anchored to the
 * follow view, with no reward check or list-mode test, unlike the follow path. Other codes toast
 * the server message.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.utils.ToastUtils
import com.google.android.material.snackbar.Snackbar
import com.vidi.video.downloader.plus.R
import io.reactivex.functions.Consumer

internal class UnfollowSuccessConsumer(private val parent: FollowClickListener) : Consumer<CommonResponse> {
    override fun accept(commonResponse: CommonResponse) {
        if (commonResponse.code == 0) {
            ToastUtils.show("Success")
            parent.holder.follow.setImageResource(R.drawable.follow_add)
            if (parent.dataBean.author != null) {
                parent.dataBean.author.isFollowed = false
            }
            // Any failure to build or show the snackbar is swallowed; the icon and flag are
            // already updated by then.
            try {
                val snackbar = Snackbar.make(parent.holder.follow, "More videos of the author ~", Snackbar.LENGTH_LONG)
                snackbar.setAction("view", UnfollowSnackbarClickListener)
                snackbar.show()
            } catch (e: Exception) {
            }
        } else {
            ToastUtils.show("Failed" + commonResponse.msg)
        }
    }
}
