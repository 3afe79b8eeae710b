/*
 * Swallows any error it receives without logging or changing state.
 */
package com.valvavia.hot.video.view.fragment.ui.search

import io.reactivex.functions.Consumer

internal object EnoughCoinErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {}
}
