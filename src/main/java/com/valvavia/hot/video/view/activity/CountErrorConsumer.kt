/*
 * Stateless RxJava error consumer that prints any Throwable's stack trace.
 */
package com.valvavia.hot.video.view.activity

import io.reactivex.functions.Consumer

object CountErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
