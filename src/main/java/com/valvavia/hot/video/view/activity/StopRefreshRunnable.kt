/*
 * Clears the activity's swipe-refresh spinner once LoadNewAuthorRunnable's load ends.
 */
package com.valvavia.hot.video.view.activity

class StopRefreshRunnable(private val loader: LoadNewAuthorRunnable) : Runnable {
    override fun run() {
        loader.activity.swipeRefresh!!.isRefreshing = false
    }

}
