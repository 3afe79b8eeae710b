/*
 * RxJava error handler that shows a throwable's localized message through ToastUtils.debugShow and
 * does nothing when that message is null.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.functions.Consumer

object AddVideoErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.localizedMessage?.let { ToastUtils.debugShow(it) }
    }
}
