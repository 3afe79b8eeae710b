package com.valvavia.hot.video.view.activity

import io.reactivex.functions.Consumer

/**
 * Errors from follow are dropped; button text and isFollowed stay unchanged.
 */
object FollowErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
    }
}
