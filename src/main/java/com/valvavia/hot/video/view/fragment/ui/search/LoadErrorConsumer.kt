/*
 * Singleton RxJava error consumer that prints the stack trace of each throwable it receives.
 */
package com.valvavia.hot.video.view.fragment.ui.search

import io.reactivex.functions.Consumer

object LoadErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
         t.printStackTrace()
    }
}
