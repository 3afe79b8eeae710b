/*
 * Singleton RxJava error consumer that shows the failure's localized message as a debug toast.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.utils.ToastUtils

import io.reactivex.functions.Consumer

object RemoveErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        ToastUtils.debugShow(e.localizedMessage)
    }

}
