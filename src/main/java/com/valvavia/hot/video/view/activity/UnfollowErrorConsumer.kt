/*
 * Swallows every error from the unfollow request with no feedback.
 */
package com.valvavia.hot.video.view.activity

import io.reactivex.functions.Consumer

object UnfollowErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
    }
}
