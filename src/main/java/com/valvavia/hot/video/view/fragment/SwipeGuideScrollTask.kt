/*
 * Runnable that smooth-scrolls the holder's horizontal list sideways by originX pixels. The finish
 * log is written as soon as the scroll starts, not when it ends.
 */
package com.valvavia.hot.video.view.fragment

import android.util.Log

import com.valvavia.hot.video.view.adapter.VerticalViewHolder

class SwipeGuideScrollTask(private val viewHolder: VerticalViewHolder, private val originX: Int) : Runnable {
    override fun run() {
        viewHolder.horizontal_list.smoothScrollBy(originX, 0)
        Log.d(ForYouFragment.TAG, "showSwipeGuide: finish")
    }

}
