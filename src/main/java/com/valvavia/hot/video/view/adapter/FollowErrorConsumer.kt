/*
 * Shared stateless handler for a failed follow request; shows a generic failure toast.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.functions.Consumer

internal object FollowErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        ToastUtils.show("Failed")
    }
}
