/*
 * Applies a follow response on the main thread, and code 0 counts as success. On success it
 * toasts, may request a watch reward when the time check passes, and shows a snackbar only in
 * normal list mode. It then sets the checked icon and marks the author as followed. Any other code
 * toasts the server message.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.TimeUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.google.android.material.snackbar.Snackbar
import com.vidi.video.downloader.plus.R
import io.reactivex.functions.Consumer

internal class FollowSuccessConsumer(private val parent: FollowClickListener) : Consumer<CommonResponse> {
    override fun accept(commonResponse: CommonResponse) {
        if (commonResponse.code == 0) {
            ToastUtils.show("Success")
            if (TimeUtils.checkTime("sfgw2")) {
                parent.adapter.requestWatchReward("sfgw2")
            }
            if (parent.adapter.normalType == GSYListAdapter.TYPE_NORMAL) {
                try {
                    // The anchor is a shared global view; if it is null or the snackbar cannot be
                    // built, the exception is swallowed and the icon and flag updates below still
                    // run.
                    val snackbar = Snackbar.make(CommonConfig.instance.currentView!!, "More videos of the author ~", Snackbar.LENGTH_LONG)
                    snackbar.setAction("view", FollowSnackbarClickListener)
                    snackbar.show()
                } catch (e: Exception) {
                }
            }
            parent.holder.follow.setImageResource(R.drawable.checked)
            if (parent.dataBean.author != null) {
                parent.dataBean.author.isFollowed = true
            }
        } else {
            ToastUtils.show("Failed" + commonResponse.msg)
        }
    }
}
