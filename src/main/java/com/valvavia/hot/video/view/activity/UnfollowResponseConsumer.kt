/*
 * Handles the unfollow response: code 0 resets the button to "+ Follow", clears isFollowed so the
 * next tap follows again, and toasts "Success"; other codes toast "Failed" and leave state
 * unchanged.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.functions.Consumer

class UnfollowResponseConsumer : Consumer<CommonResponse> {
    private var listener: AuthorDetailFollowClickListener? = null

    constructor(listener: AuthorDetailFollowClickListener) {
        this.listener = listener
    }

    override fun accept(t: CommonResponse?) {
        if (t!!.code == 0) {
            listener!!.activity.follow!!.text = "+ Follow"
            listener!!.activity.isFollowed = false
            ToastUtils.show("Success")
        } else {
            ToastUtils.show("Failed")
        }
    }

}
