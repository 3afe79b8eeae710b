/*
 * RxJava error consumers for the follow request. An instance hides the activity's loading state,
 * and the companion object ignores the error.
 */
package com.valvavia.hot.video.view.activity

import io.reactivex.functions.Consumer

class FollowErrorConsumer<T>(private val activity: AuthorDetailActivity) : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        activity.hideLoading()
    }

    companion object : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
        }
    }
}
