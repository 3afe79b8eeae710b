/*
 * Stateless RxJava error consumer that only prints the Throwable's stack trace.
 */
package com.valvavia.hot.video.view.activity

import io.reactivex.functions.Consumer

object LoadRecommendErrorConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
