/*
 * Prints the stack trace of each error it receives, for subscriptions that need no other error
 * handling.
 */
package com.valvavia.hot.video.view.fragment.ui.search

import io.reactivex.functions.Consumer

internal object StackTraceConsumer : Consumer<Throwable?> {
    override fun accept(t: Throwable?) {
        t!!.printStackTrace()
    }
}
