/*
 * Singleton RxJava error consumer that prints the stack trace of each throwable it receives.
 */
package com.valvavia.hot.video.view.fragment.ui.search

import io.reactivex.functions.Consumer

object RecommendDataErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
         e.printStackTrace()
    }
}
